/*
 * Shows a waiting screen with a countdown and then, once meet details exist, a paged gallery of
 * them with detail and action panels. The details start as a copy of Constants.meetDetails. They
 * grow as "ACTION_PUSH_TO_MAN2" broadcasts arrive, each parsed from JSON and appended before
 * showMeetList refreshes the views. The adapter is made on first use and notifies the detail and
 * action layouts as observers. Back posts the waiting layout's current second through EventBus;
 * destroy stops the countdown, unregisters the receiver and saves a dialog flag from the launching
 * intent.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;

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
import com.midenix.peanut.view.widget.MeetDetailLayout2;
import com.midenix.peanut.view.widget.MeetWaitingLayout2;
import com.midenix.peanut.view.widget.PagerGallery;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MeetActivity2 extends BaseActivity {
    /**
     * Intent extra key for the online count shown while waiting; 1 is used when the extra is
     * absent.
     */
    public static final String ONLINE_COUNT = "ONLINE_COUNT";
    /**
     * Intent extra key for the second the waiting countdown is set to; 0 when absent.
     */
    public static final String MEETBARTIME = "MEETBARTIME";
    private PagerGallery pagerGallery;
    private MeetActionLayout2 actionLayout;
    private MeetWaitingLayout2 waitingLayout;
    private MeetDetailLayout2 detailLayout;
    private MeetDetailAdapter2 meetAdapter;
    /**
     * Handed to the adapter on the first showMeetList, so items the receiver appends later reach
     * the adapter when it is notified.
     */
    private List<MeetDetail> meetDetails = new ArrayList<MeetDetail>();
    private PushReceiver pushReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_meet2);
        pagerGallery = (PagerGallery) findViewById(R.id.pagerGallery);
        detailLayout = (MeetDetailLayout2) findViewById(R.id.detailLayout);
        waitingLayout = (MeetWaitingLayout2) findViewById(R.id.waitingLayout);
        actionLayout = (MeetActionLayout2) findViewById(R.id.actionLayout);
        actionLayout.setViewVisible(false);
        // The action layout receives the waiting layout's countdown callbacks, so it must
        // implement that listener type.
        waitingLayout.setOnCountDownListener(actionLayout);
        waitingLayout.setOnlineCountText(getIntent().getIntExtra(ONLINE_COUNT, 1));
        waitingLayout.setCurrentSecond(getIntent().getIntExtra(MEETBARTIME, 0));
        // Gallery and detail panel stay hidden until at least one meet detail exists.
        UIUtils.gone(pagerGallery, detailLayout);
        pushReceiver = new PushReceiver();
        IntentFilter pushfilter = new IntentFilter();
        pushfilter.addAction("ACTION_PUSH_TO_MAN2");
        // Registered through the BroadCastManager helper; onDestroy removes it with the activity's
        // own unregisterReceiver.
        BroadCastManager.registerNotExported(this, pushReceiver, pushfilter);
        // Copies the references into this activity's own list, so pushes appended later do not
        // change Constants.meetDetails.
        meetDetails.addAll(Constants.meetDetails);
        if(meetDetails.size()>0){
            showMeetList();
        }

    }

    /**
     * The first call creates and wires the adapter, tells the waiting layout a match arrived and
     * swaps the background. Later calls only notify the adapter of the changed list. Every call
     * updates the meet count, for example 3 after three details.
     */
    private void showMeetList(){
        UIUtils.visibility(pagerGallery, detailLayout);
        if (meetAdapter == null) {
            meetAdapter = new MeetDetailAdapter2(this, pagerGallery);
            // Any existing observers are cleared before the detail and action layouts are added,
            // so each is registered once.
            meetAdapter.deleteObservers();
            meetAdapter.setDatas(meetDetails);
            meetAdapter.addObserver(detailLayout);
            meetAdapter.addObserver(actionLayout);
            pagerGallery.setAdapter(meetAdapter);
            waitingLayout.onGetMeetFemale();
            findViewById(R.id.root).setBackgroundResource(R.drawable.meet_bg_pic1);
        } else {
            meetAdapter.notifyDataSetChanged();
        }
        waitingLayout.setMeetCount(meetDetails.size());

    }

    final class PushReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if ("ACTION_PUSH_TO_MAN2".equals(intent.getAction())) {
                String uid = intent.getStringExtra("from");
                String data = intent.getStringExtra("MSG");
                LogUtil.i(TAG, "PushReceiver ::" + data);
                // A null parse result is dropped without touching the list or the views.
                MeetDetail meetDetail = JSON.parseObject(data, MeetDetail.class);
                if (meetDetail == null) {
                    return;
                }
                // The uid comes from the broadcast's "from" extra, not from the JSON body.
                meetDetail.setUid(uid);
                meetDetails.add(meetDetail);
                showMeetList();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (waitingLayout != null) {
            waitingLayout.stop();
        }
        if (actionLayout != null) {
            actionLayout.setViewVisible(false);
        }
        if (pushReceiver != null) {
            unregisterReceiver(pushReceiver);
            pushReceiver = null;
        }
        // FLAG 1 saves the first-show mark and 2 the second; any other value, including the -1
        // default for a missing extra, saves nothing.
        int flag = getIntent().getIntExtra("FLAG",-1);
        if(flag==1){
            MeetDialogConditions.saveFirstShow(true);
        }else if(flag==2){
            MeetDialogConditions.saveSecondShow(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK){
            // The current second goes out in a MeetBackEvent before finishing. Returning false
            // skips super, so the default back handling does not run here.
            EventBus.getDefault().post(new MeetBackEvent(waitingLayout.getCurrentSecond()));
            finish();
            return false;
        }else {
            return super.onKeyDown(keyCode,event);
        }
    }
}
