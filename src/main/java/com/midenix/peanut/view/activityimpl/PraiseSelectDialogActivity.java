/*
 * Asks whether to send a praise to the RecommendUser passed under the "praise" extra, offering two
 * actions. One button hands the same user to PraiseMsgDialogActivity and closes this dialog; the
 * other shows a progress dialog and sends a likeSomeOne request through NetworkDataApi with this
 * activity as the callback. onSuccess and onFailure both close the progress dialog. Only a status
 * 1 reply broadcasts the result and finishes.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.HttpException;
import com.flyup.net.NetWorkCallBack;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.RecommendUser;
import com.midenix.peanut.model.bean.User;
import com.midenix.peanut.model.request.LikeSomeOneRequst;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.LogUtil;

public class PraiseSelectDialogActivity extends BaseActivity implements View.OnClickListener, NetWorkCallBack {

    private TextView nickView;
    private RecommendUser recommendUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_praise_select_dialog);
        recommendUser = getIntent().getParcelableExtra("praise");
        nickView = (TextView) findViewById(R.id.praise_selectdig_nick);
        findViewById(R.id.praise_selectdig_addbtn).setOnClickListener(this);
        findViewById(R.id.praise_selectdig_praisebtn).setOnClickListener(this);
        nickView.setText("要向" + recommendUser.getNickName() + "送赞吗?");

        TextView promptView = (TextView) findViewById(R.id.praise_selectdig_prompt);
        // Only a known user with sex 1 gets the extra prompt line; anyone else keeps the layout's
        // text.
        User mUser = MyApplication.getInstance().getUser_2();
        if (null != mUser) {
            if (mUser.getSex() == 1) {
                promptView.setText("              \n可以和赞一起发送消息");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.praise_selectdig_addbtn:
                Intent intent = new Intent(PraiseSelectDialogActivity.this, PraiseMsgDialogActivity.class);
                intent.putExtra("praise", recommendUser);
                startActivity(intent);
                // Finishes so the message dialog replaces this one instead of stacking above it.
                finish();
                break;
            case R.id.praise_selectdig_praisebtn:
                DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                if (recommendUser != null) {
                    LikeSomeOneRequst request = new LikeSomeOneRequst();
                    // The request names the shown user's id and the guid that came with the
                    // recommendation.
                    request.setLikedUserId(recommendUser.getShowUserId());
                    request.setGuid(recommendUser.getGuid());
                    NetworkDataApi.getInstance().likeSomeOne(request, PraiseSelectDialogActivity.this);
                }
                break;
        }
    }

    @Override
    public boolean onStart(String url) {
        return false;
    }

    @Override
    public boolean onSuccess(String url, Object result) {
        DialogUtils.closeProgressFragment();
        // Replies for other URLs only close the progress dialog.
        if (url.equals("/love/likeSomeOne.gg")) {
            CommonResponse res = (CommonResponse) result;
            // Status 1 tells local listeners via "com.midenix.peanut.PRAISE" with tag 1 and closes
            // the dialog. Status -71 shows no toast and keeps the dialog open. Any other status
            // shows the failure toast.
            if (res.getStatus() == 1) {
                Intent intent = new Intent("com.midenix.peanut.PRAISE");
                intent.putExtra("tag", 1);
                // Sent through LocalBroadcastManager, so only receivers registered inside this
                // app's process get it.
                LocalBroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast(intent);
                finish();
            } else if (res.getStatus() != -71) {
                UIUtils.showToastSafe("点赞失败");
                LogUtil.e(TAG, "praise fail !!");
            }
        }
        return false;
    }

    @Override
    public boolean onFailure(String url, HttpException error) {
        // Any network error gives the same toast as a failed status, with no special case for -71,
        // and the dialog stays open so the user can try again.
        UIUtils.showToastSafe("点赞失败");
        DialogUtils.closeProgressFragment();
        return false;
    }

    @Override
    public boolean onLoading(String url, long total, long current, boolean isUploading) {
        return false;
    }
}
