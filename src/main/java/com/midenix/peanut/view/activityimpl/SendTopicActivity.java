/*
 * Composes a forum post for one theme whose id and name come from the starting intent; without
 * both, the screen closes at once. The text is capped at 1000 characters. Pictures come from the
 * shared static Constants.mSelectedImage list, shown in a grid. The send button is enabled or
 * disabled whenever the text or the grid changes. Sending sets the uploading flag and shows a
 * progress dialog. Each presenter callback for success, failure, server error or denial clears the
 * flag and dismisses that dialog.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.SendTrendGridAdapter;
import com.midenix.peanut.model.bean.BbsTheme;
import com.midenix.peanut.presenter.SendTopicPresenter;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.KeyBoardUtil;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.PreferenceUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.ISendTopicView;
import com.midenix.peanut.view.custome.MyDialogListener;
import com.midenix.peanut.view.custome.MyTextWatcher;
import com.midenix.peanut.view.holder.SendTopicThemeHolder;
import com.midenix.peanut.view.widget.NavigationBar;

import java.util.List;

public class SendTopicActivity extends BaseActivity implements ISendTopicView, View.OnClickListener {

    private NavigationBar navigationBar;
    private GridView topicGridView;
    SendTrendGridAdapter gridAdapter;
    private TextView themeNameView;
    private String themeId;
    private String themeName;
    EditText contentEdit;
    TextView textNumPrompt;

    private SendTopicPresenter presenter;
    private SendTopicThemeHolder themeHolder;

    /**
     * Blocks a second send while a request is in flight. It is set just before the presenter call
     * and cleared in each result callback.
     */
    private boolean uploading;
    private DialogFragment progressDialog;

    /**
     * Request code for picking pictures. onActivityResult ignores it and only refreshes the grid.
     */
    public static final int REQUEST_CODE = 1001;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newtopic);
        themeId = getIntent().getStringExtra("KEY_TOPIC_THEMEID");
        themeName = getIntent().getStringExtra("KEY_TOPIC_THEMENAME");
        if (StringUtil.isEmpty(themeId) || StringUtil.isEmpty(themeName)) {
            UIUtils.showToastSafe("未设置主题");
            finish();
            // Returns so no views are bound and no presenter is created for a screen that is
            // already finishing.
            return;
        }
        navigationBar = (NavigationBar) findViewById(R.id.navigation);
        navigationBar.setLeftBtnOnClickListener(this);
        navigationBar.setRightBtnOnClickListener(this);

        contentEdit = (EditText) findViewById(R.id.send_trend_text);
        textNumPrompt = (TextView) findViewById(R.id.send_trend_text_num_prompt);
        themeNameView = (TextView) findViewById(R.id.a_newtopic_themename);
        themeNameView.setText(UIUtils.getString(R.string.tt, themeName));
        topicGridView = (GridView) findViewById(R.id.a_send_topic_gridview);

        gridAdapter = new SendTrendGridAdapter();
        topicGridView.setAdapter(gridAdapter);

        gridAdapter.registerDataSetObserver(new DataSetObserver() {
            public final void onChanged() {
                // The text watcher also calls updateRightButton, so whichever listener fires last
                // decides the button state.
                updateRightButton(gridAdapter.getCount() > 0);
                super.onChanged();
            }
        });
        topicGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
                // Only the cell whose index equals the picture count opens the picker; taps on
                // other cells do nothing. Example: with 2 pictures selected, position 2 opens it.
                if (position == Constants.mSelectedImage.size()) {
                    Intent intent = new Intent(getApplicationContext(), SelectPictureActivity.class);
                    startActivityForResult(intent, REQUEST_CODE);
                }
            }
        });

        contentEdit.addTextChangedListener(new MyTextWatcher() {
            public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
                int l = charsequence.toString().length();
                if (l > 1000) {
                    // setText fires this watcher again with exactly 1000 characters, and that pass
                    // updates the counter. Example: pasting up to 1005 characters truncates first,
                    // then the re-entry shows "1000/1000".
                    contentEdit.setText(charsequence.subSequence(0, 1000));
                } else {
                    textNumPrompt.setText((new StringBuilder()).append(charsequence.toString().length()).append("/1000").toString());
                }
                // Uses the raw length, before the trim and emoji filter applied on send. Text made
                // only of spaces enables the button but is rejected on click.
                updateRightButton(l > 0);
            }

        });

        presenter = new SendTopicPresenter(this);
    }

    final void updateRightButton(boolean flag) {
        navigationBar.setRightBtnClickable(flag);
        if (flag)
            navigationBar.setRightBtnBackgroun(R.drawable.tab1_fragment_empty_btn_bg_new_selector);
        else
            navigationBar.setRightBtnBackgroun(R.drawable.send_trend_btn_bg_def);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.navi_left_btn:
                // Confirm closes the keyboard and leaves the screen. Cancel keeps the draft.
                DialogUtils.showDialogFragment("退出此次编辑？", new MyDialogListener() {
                    public final void onConfirm(DialogFragment dialogfragment) {
                        dialogfragment.dismiss();
                        KeyBoardUtil.closeKeybord(contentEdit, getApplicationContext());
                        finish();
                    }

                    public final void onCancel() {
                    }
                }, getSupportFragmentManager());
                break;

            case R.id.navi_right_btn:
                if (uploading) {
                    UIUtils.showToastSafe("正在上传，请稍候");
                    return;
                }
                String s = contentEdit.getText().toString().trim();
                String trimmed = StringUtil.emojiFilte(s);
                // The emptiness check runs on the trimmed text after emoji filtering.
                if (StringUtil.isEmpty(trimmed)) {
                    UIUtils.showToastSafe("写点内容吧...");
                    return;
                }
                KeyBoardUtil.closeKeybord(contentEdit, getApplicationContext());
                progressDialog = DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                uploading = true;
                // Text-only and photo posts use different presenter calls. The shared static list
                // itself is passed for photo posts.
                if (Constants.mSelectedImage == null || Constants.mSelectedImage.size() == 0) {
                    presenter.sendTopic(themeId, trimmed);
                } else {
                    presenter.sendPhotoTopic(themeId, trimmed, Constants.mSelectedImage);
                }
                // Saved as soon as the send starts, whatever its outcome. refreshListView falls
                // back to it when the intent carries no theme id.
                PreferenceUtil.getInstance().setLastThemeId(themeId);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for any request or result code. The notify also triggers the adapter observer,
        // which updates the send button.
        if (null != Constants.mSelectedImage) { //返回来的时候刷新页面
            gridAdapter.notifyDataSetChanged();
        }
    }

    public void back() {
        finish();
    }

    public void onSendTopicFail() {
        uploading = false;
        progressDialog.dismiss();
    }

    public void onSendTopicSuccess() {
        uploading = false;
        progressDialog.dismiss();
        // The caller receives 4353 as the result code.
        setResult(4353);
        UIUtils.showToastSafe("发表话题成功");
        KeyBoardUtil.closeKeybord(contentEdit, getApplicationContext());
        finish();
    }

    @Override
    public void refreshListView(List<BbsTheme> result) {
        // A null or empty theme list closes the screen.
        if (result == null || result.size() == 0) {
            finish();
            return;
        }
        LogUtil.i(TAG, " refreshListView size -->" + result.size());
        themeHolder = new SendTopicThemeHolder();
        String selectedId = null;
        // The selected theme is the intent's theme id if present, otherwise the last id saved by a
        // send, otherwise null.
        if (getIntent() != null && !StringUtil.isEmpty(getIntent().getStringExtra("KEY_TOPIC_THEMEID"))) {
            selectedId = getIntent().getStringExtra("KEY_TOPIC_THEMEID");
            LogUtil.i(TAG, "    pass  themeId-->" + selectedId);
        } else if (!StringUtil.isEmpty(PreferenceUtil.getInstance().getLastThemeId())) {
            selectedId = PreferenceUtil.getInstance().getLastThemeId();
            LogUtil.i(TAG, "    last  themeId-->" + selectedId);
        }
        themeHolder.setSelectedTheme(selectedId);
        themeHolder.setData(result);
    }

    @Override
    public void onSendTopicServerError() {
        uploading = false;
        progressDialog.dismiss();
        UIUtils.showToastSafe("服务响应出错");
    }

    @Override
    public void onSendTopicDenil() {
        uploading = false;
        progressDialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
