/*
 * Reads the user id and KEY_FLAG from the intent, then fills the screen in one of three ways. For
 * QA it hides the scrolling list, shows a separate container and places a SpaceQAFragment in it.
 * For gifts and notes it makes one network request, and on success the callback appends one text
 * row per item to the list through addRow. The list field is bound in onCreate before either
 * request starts, so it is ready when a callback runs. Notes are fetched as a single first page of
 * 20.
 */
package com.midenix.peanut.view.activityimpl;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.DefaultCallBack;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.UserNotesView;
import com.midenix.peanut.model.bean.UserReceiveGiftView;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.model.request.GetUserNotesListRequest;
import com.midenix.peanut.model.response.GetUserNotesListResponse;
import com.midenix.peanut.model.response.GetUserReceiveGiftListResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.view.fragmentimpl.SpaceQAFragment;

import java.util.List;

/**
 * One list of a user's space (KEY_USERID), chosen by KEY_FLAG: 8208 the gifts received, 8196 the
 * questions answered (the signed-in user's own, KEY_IS_USERSELF, or those both answered), any other
 * the user's notes.
 */
public class SpaceLevel2Activity extends BaseActivity {

    /**
     * These values are compared with the KEY_FLAG int that callers put in the intent. Any other
     * value, including 0 when the extra is missing, shows notes.
     */
    private static final int FLAG_GIFTS = 8208;
    private static final int FLAG_QA = 8196;

    /**
     * Rows from the gift and note callbacks are appended here in arrival order. Nothing in this
     * class removes them.
     */
    private LinearLayout list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_level2);
        list = (LinearLayout) findViewById(R.id.level2_list);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String userId = getIntent().getStringExtra("KEY_USERID");
        // KEY_FLAG is read again in the else-if below. Both reads return the same extra, so the
        // branches stay consistent.
        if (getIntent().getIntExtra("KEY_FLAG", 0) == FLAG_QA) {
            ((TextView) findViewById(R.id.level2_title)).setText("QA");
            findViewById(R.id.level2_scroll).setVisibility(View.GONE);
            findViewById(R.id.level2_content).setVisibility(View.VISIBLE);
            // getSerializableExtra returns null when the extra is absent. In that case the
            // fragment receives a null user view.
            UserView userView = (UserView) getIntent().getSerializableExtra("KEY_PARCELABLE_USERVIEW");
            // The fragment goes into level2_content, which has just been made visible while the
            // scroll view holding the row list is hidden.
            getSupportFragmentManager().beginTransaction().replace(R.id.level2_content,
                    new SpaceQAFragment(userView, userId, getIntent().getBooleanExtra("KEY_IS_USERSELF", false))).commit();
        } else if (getIntent().getIntExtra("KEY_FLAG", 0) == FLAG_GIFTS) {
            ((TextView) findViewById(R.id.level2_title)).setText("收到的礼物");
            // Gift images are requested at 80dp by 80dp, converted to pixels for this device.
            NetworkDataApi.getUserReceiveGiftList(userId, UIUtils.dip2px(80), UIUtils.dip2px(80), new DefaultCallBack() {
                @Override
                public boolean onSuccess(String url, Object response) {
                    if (response instanceof GetUserReceiveGiftListResponse) {
                        List<UserReceiveGiftView> gifts = ((GetUserReceiveGiftListResponse) response).getUserReceiveGiftViewList();
                        // The null check sits in the loop condition, so a response without a list
                        // adds no rows.
                        for (int i = 0; gifts != null && i < gifts.size(); i++) {
                            // For example, a gift named "Rose" with a count of 3 becomes the row
                            // "Rose ×3".
                            addRow(gifts.get(i).getGiftName() + " ×" + gifts.get(i).getGiftNum());
                        }
                    }
                    // The base callback's result is returned whether or not rows were added.
                    return super.onSuccess(url, response);
                }
            });
        } else {
            ((TextView) findViewById(R.id.level2_title)).setText("笔记");
            GetUserNotesListRequest request = new GetUserNotesListRequest();
            request.setLookUserId(userId);
            request.setPage(1);
            // Only the first 20 notes are requested. No later page is fetched.
            request.setSize(20);
            NetworkDataApi.getUserNotesList(request, GetUserNotesListResponse.class, new DefaultCallBack() {
                @Override
                public boolean onSuccess(String url, Object response) {
                    if (response instanceof GetUserNotesListResponse) {
                        List<UserNotesView> notes = ((GetUserNotesListResponse) response).getUserNotesViewList();
                        for (int i = 0; notes != null && i < notes.size(); i++) {
                            addRow(notes.get(i).getNotesContent());
                        }
                    }
                    return super.onSuccess(url, response);
                }
            });
        }
    }

    /**
     * Each row gets 12dp of top and bottom padding and no side padding, and is added at the end of
     * the list.
     */
    private void addRow(String text) {
        TextView row = new TextView(this);
        row.setText(text);
        row.setPadding(0, UIUtils.dip2px(12), 0, UIUtils.dip2px(12));
        list.addView(row);
    }
}
