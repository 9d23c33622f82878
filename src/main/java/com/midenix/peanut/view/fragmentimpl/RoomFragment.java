/*
 * Shows one of two child views in the home content container, chosen by the room state that
 * RoomHelper reports, and re-reads that state whenever a local "ACTION_ROOM_STATE_CHANGE"
 * broadcast arrives. State 7 shows a locked holder with a countdown. Any other value, or an
 * IllegalStateException while reading it, shows the open holder, which is created once and reused.
 * open() sends at most one roomModel.cup() request at a time by clearing canOpen, and each
 * callback sets it again. A successful callback stores a timestamp and state 3, opens PengActivity
 * and bumps a stored counter.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyup.common.utils.PreferenceUtil;
import com.flyup.common.utils.UIUtils;
import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.databinding.FHomeRoomBinding;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.RoomHelper;
import com.midenix.peanut.view.activityimpl.PengActivity;
import com.midenix.peanut.view.holder.RoomLockedHolder;
import com.midenix.peanut.view.holder.RoomOpenHolder;
import com.midenix.peanut.viewModel.RoomModel;

public class RoomFragment extends BaseFragment {

    private FHomeRoomBinding binding;
    private RoomModel roomModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.i(TAG, "onCreateView");
        // attachToRoot is false because the root is returned to the framework, which attaches it.
        binding = DataBindingUtil.inflate(inflater, R.layout.f_home_room, container, false);
        roomModel = new RoomModel(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_ROOM_STATE_CHANGE");
        // Registered on every view creation and unregistered in onDestroyView, so the two stay
        // paired with the view's lifetime; it is registered before the first check so later
        // changes are not missed.
        LocalBroadcastManager.getInstance(UIUtils.getContext()).registerReceiver(stateReceiver, intentFilter);
        checkRoomState();
        return binding.getRoot();
    }

    BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            // Only one action is added to the filter, so the default branch is a no-op guard.
            switch (intent.getAction()) {
                case "ACTION_ROOM_STATE_CHANGE":
                    LogUtil.i(TAG, "收到 房间 状态 变化 广播 ");
                    checkRoomState();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 根据房间配对状态显示不同页面
     */
    void checkRoomState(){
        try {
            int roomState = RoomHelper.getRoomState();
            LogUtil.i(TAG, "checkHouseState    ----- "+roomState);
            // Only 7 leads to the locked view; 0, 3 and every unlisted value fall through to the
            // open view.
            switch (roomState) {
                case 0:
                    showOpenRoomView();
                    break;
                case 3:
                    showOpenRoomView();
                    break;
                case 7:
                    // A new locked holder replaces the field on every check that reads 7, and its
                    // countdown is started before its view is attached.
                    lockedHolder  = new RoomLockedHolder(this);
                    lockedHolder.startCountDown(true);
                    setHomeContent(lockedHolder.getRootView());
                    break;
                default:
                    showOpenRoomView();
            }
        } catch (IllegalStateException e1){
            e1.printStackTrace();
            showOpenRoomView();
        }
    }

    private void showOpenRoomView() {
        // Created lazily on first use and then kept, so repeated checks reuse the same open view.
        if(openHolder == null){
            openHolder = new RoomOpenHolder(this);
        }
        setHomeContent(openHolder.getRootView());
    }

    RoomOpenHolder openHolder;
    RoomLockedHolder lockedHolder;

    private void setHomeContent(View homeView) {
        // Clearing first keeps at most one child in the container.
        binding.homeContent.removeAllViews();
        // addView throws if the view still has a parent; after the clear only a view attached
        // elsewhere still has one, and such a view is not added here.
        if (homeView.getParent() == null) {
            binding.homeContent.addView(homeView);
        }
        LogUtil.i(TAG,"|--------setContentView------>> "+homeView);
        homeView.setWillNotCacheDrawing(false);
        binding.homeContent.bringChildToFront(homeView);
    }

    /**
     * new Handler() binds onChange delivery to the looper of the thread that constructs the
     * fragment.
     */
    private ContentObserver inboxObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            LogUtil.i(TAG,"信箱变化  uri >> " + uri);
            RoomHelper.getRoomState();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().getContentResolver().unregisterContentObserver(inboxObserver);
        // Pairs with the registration in onCreateView.
        LocalBroadcastManager.getInstance(UIUtils.getContext()).unregisterReceiver(stateReceiver);
    }

    /**
     * True when no room request is in flight; volatile so a change made by one thread is visible
     * to the others.
     */
    volatile boolean canOpen = true;

    public void open() {
        if(canOpen){
            // Cleared before the request so repeated taps issue one cup() call until a callback
            // sets the flag again.
            canOpen = false;
            roomModel.cup();
        }
    }

    public void onGetRoomCallback(boolean response) {
        DialogUtils.closeProgressFragment();
        canOpen = true;
        if (response) {
            PreferenceUtil.saveLong("ROOM_CREATEAT",System.currentTimeMillis());
            // State 3 is one that checkRoomState maps to the open view.
            RoomHelper.saveRoomState(3);
            forwardAnswer();
            PreferenceUtil.increment("CREATE_ROOM_TIMES_IN_DAY",1);
        } else {
            UIUtils.showToast("缘分好像被别人抢走了呢，换个手指再试试?");
        }
    }

    public void onGetRoomByUserIdFail() {
        UIUtils.showToast("缘分好像被别人抢走了呢，换个手指再试试...");
        // Setting the flag again lets the user retry after a failure.
        canOpen = true;
    }

    public void forwardAnswer() {
        canOpen = true;
        Intent intent = new Intent(getActivity(),PengActivity.class);
        startActivity(intent);
    }
}
