/*
 * Tapping the button shows a progress dialog and sends drawGift with the id from KEY_ID, using
 * this activity as the callback. On a successful response it shows a toast, posts
 * RefreshGirlRewardList on the default EventBus and finishes. A server-reported failure shows the
 * server's error message and keeps the screen open. A network failure shows a fixed toast. Both
 * outcomes close the dialog through the static DialogUtils.closeProgressFragment, since the
 * fragment returned when showing it is not kept.
 */
package com.midenix.peanut.view.activityimpl.reward;

import android.os.Bundle;
import android.view.View;

import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.flyup.net.NetWorkCallBack;
import com.midenix.peanut.R;
import com.midenix.peanut.event.RefreshGirlRewardList;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.view.activityimpl.BaseActivity;
import com.midenix.peanut.view.widget.NavigationBar;

import org.greenrobot.eventbus.EventBus;

/**
 * The signing for a reward's gift, which the man gave the woman for her answer (KEY_ID): once
 * signed, its worth is in her points and her reward list reloads.
 */
public class DrawGiftActivity extends BaseActivity implements NetWorkCallBack<BaseResponse> {

    /**
     * Public, so that callers put the answer id under this same key.
     */
    public static final String KEY_ID = "KEY_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_gift);
        ((NavigationBar) findViewById(R.id.navigation)).setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.draw_gift_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showProgressFragment("", getSupportFragmentManager());
                NetworkDataApi.drawGift(getIntent().getStringExtra(KEY_ID), DrawGiftActivity.this);
            }
        });
    }

    @Override
    public boolean onStart(String url) {
        // Returns false and does nothing when the request starts.
        return false;
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        DialogUtils.closeProgressFragment();
        // With a null response, only the dialog is closed and no message appears.
        if (response != null && response.isSuccessful()) {
            UIUtils.showToast("签收成功，礼物已计入你的积分");
            EventBus.getDefault().post(new RefreshGirlRewardList());
            finish();
        } else if (response != null) {
            UIUtils.showToast(response.getErrorMsg());
        }
        // Returns true for every response, whether or not it reports success.
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        DialogUtils.closeProgressFragment();
        UIUtils.showToast("网络不给力");
        // Returns false after closing the dialog and showing the toast.
        return false;
    }

    @Override
    public boolean onLoading(String url, long count, long current, boolean isUploading) {
        // Progress updates are ignored.
        return false;
    }
}
