/*
 * Shows a waiting screen for incoming meet details. A count-down starts from the second given in
 * the MEETBARTIME extra while an empty view shows the ONLINE_COUNT. Entries come from
 * Constants.meetDetails at start and from the ACTION_PUSH_TO_MAN2 broadcast, and they collect in
 * meetDetails. Once the list is non-empty, showMeetList replaces the empty view with the gallery
 * and binds a fresh adapter observed by the detail and action layouts. Leaving by the navigation
 * button or the back key posts a MeetBackEvent with the remaining seconds. onDestroy stops the
 * count-down, unregisters the receiver and saves a show flag chosen by the FLAG extra.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.flyup.common.utils.BroadCastManager;
import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.MeetDetailAdapter2;
import com.midenix.peanut.data.MeetDialogConditions;
import com.midenix.peanut.event.MeetBackEvent;
import com.midenix.peanut.model.bean.MeetDetail;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.widget.MeetActionLayout2;
import com.midenix.peanut.view.widget.MeetDetailLayout;
import com.midenix.peanut.view.widget.MeetEmptyView;
import com.midenix.peanut.view.widget.MeetIndicateView;
import com.midenix.peanut.view.widget.MeetWaitingLayout2;
import com.midenix.peanut.view.widget.NavigationBar;
import com.midenix.peanut.view.widget.PagerGallery;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MeetActivity extends BaseActivity {

    public static final String ONLINE_COUNT = "ONLINE_COUNT";
    public static final String MEETBARTIME  = "MEETBARTIME";

    private PagerGallery       gallery;
    private MeetDetailLayout   detailLayout;
    private MeetDetailAdapter2 detailAdapter;
    private MeetEmptyView      emptyView;
    private MeetWaitingLayout2 waitingLayout;
    private MeetIndicateView   indicateView;
    private MeetActionLayout2  actionLayout;
    private PushReceiver       pushReceiver;

    private List<MeetDetail> meetDetails = new ArrayList<MeetDetail>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_meet);

        gallery = (PagerGallery) findViewById(R.id.pagerGallery);
        gallery.setUnselectedAlpha(0.5f);

        detailLayout = (MeetDetailLayout) findViewById(R.id.detailLayout);
        waitingLayout = (MeetWaitingLayout2) findViewById(R.id.waitingLayout);
        indicateView = (MeetIndicateView) findViewById(R.id.select_bg);
        actionLayout = (MeetActionLayout2) findViewById(R.id.actionLayout);

        NavigationBar mNaviBar = (NavigationBar) findViewById(R.id.navigation);
        mNaviBar.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitWithBackEvent();
            }
        });

        // init ui
        waitingLayout.setOnCountDownListener(actionLayout);
        int time = getIntent().getIntExtra(MEETBARTIME, 0);
        waitingLayout.setCurrentSecond(time);

        emptyView = new MeetEmptyView(this);
        // The online count defaults to 1 when the extra is missing, and the empty view is inserted
        // at child index 1 of the gallery's parent.
        emptyView.setOnlineCount(getIntent().getIntExtra(ONLINE_COUNT, 1));
        ((ViewGroup) gallery.getParent()).addView(emptyView, 1);

        // The gallery, detail layout and indicator stay hidden until showMeetList runs.
        UIUtils.gone(gallery, detailLayout, indicateView);

        // broadcast
        pushReceiver = new PushReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_PUSH_TO_MAN2");
        BroadCastManager.registerNotExported(this, pushReceiver, filter);

        // check data
        meetDetails.addAll(Constants.meetDetails);
        if (meetDetails.size() > 0) {
            showMeetList();
        }
    }

    /**
     * Runs at start and on each push. The empty view is removed only the first time, because the
     * field is then nulled. Each call builds a new adapter over the whole list, so a third push
     * shows all three entries.
     */
    private void showMeetList() {
        if (emptyView!=null){
            ((ViewGroup)gallery.getParent()).removeView(emptyView);
            emptyView=null;
        }

        UIUtils.visibility(gallery, detailLayout, indicateView);
        detailAdapter = new MeetDetailAdapter2(MeetActivity.this, gallery);
        detailAdapter.deleteObservers();
        detailAdapter.setDatas(meetDetails);
        detailAdapter.addObserver(detailLayout);
        detailAdapter.addObserver(actionLayout);
        gallery.setAdapter(detailAdapter);
    }

    /**
     * Shared by the navigation button and the back key; the MeetBackEvent carries the waiting
     * layout's current second to its subscribers.
     */
    final void exitWithBackEvent() {
        EventBus.getDefault().post(new MeetBackEvent(waitingLayout.getCurrentSecond()));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (waitingLayout != null) {
            waitingLayout.stop();
        }

        if (pushReceiver != null) {
            unregisterReceiver(pushReceiver);
            pushReceiver = null;
        }

        // FLAG 1 saves the first-show flag and FLAG 2 the second-show flag; a missing extra (-1)
        // or any other value saves nothing.
        int flag = getIntent().getIntExtra("FLAG", -1);
        if (flag == 1) {
            MeetDialogConditions.saveFirstShow(true);
        } else if (flag == 2) {
            MeetDialogConditions.saveSecondShow(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For back, the super call is skipped, so exitWithBackEvent is the only handling; other
        // keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitWithBackEvent();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    final class PushReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The MSG extra is parsed as JSON into a MeetDetail, and a null result is dropped.
            // Otherwise the from extra becomes its uid, the detail is appended, and the gallery is
            // rebuilt.
            if ("ACTION_PUSH_TO_MAN2".equals(intent.getAction())) {
                String from = intent.getStringExtra("from");
                String msg = intent.getStringExtra("MSG");
                LogUtil.i(TAG, "PushReceiver ::" + msg);

                MeetDetail detail = JSON.parseObject(msg, MeetDetail.class);
                if (detail == null) {
                    return;
                }
                detail.setUid(from);
                meetDetails.add(detail);

                showMeetList();
            }
        }
    };
}
