/*
 * Dialog-style screen that asks the user to verify through WeChat. Close finishes the activity.
 * Enter shows progress and starts a WeChat SSO login. If the login reports status 1 with a user,
 * the user's uid is uploaded with setWeChatUid. Status 0 and -1 each show a toast, and any other
 * status does nothing.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.flyup.net.NetWorkCallBack;
import com.midenix.peanut.R;
import com.midenix.peanut.model.request.SetWeChatUidRequest;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.SharePreferenceUtil;
import com.midenix.peanut.util.UmsAgentManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.selritia.SSOCallback;
import com.selritia.ThirdUserInfo;
import com.selritia.UmengPlatform;

public class IDNoDialogActivty extends BaseActivity implements View.OnClickListener {
    public static final int REQUEST_TAG_VALUE = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.idno_dialog_layout);
        findViewById(R.id.idno_dialog_close).setOnClickListener(this);
        findViewById(R.id.idno_dialog_enter).setOnClickListener(this);
        UmsAgentManager.showIDNoDialog("message");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.idno_dialog_close:
                finish();
                break;
            case R.id.idno_dialog_enter:
                // The progress dialog is closed at the start of the SSO callback, whatever the
                // status.
                DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                UmengPlatform.loginSSO(this, SHARE_MEDIA.WEIXIN, new SSOCallback() {
                    @Override
                    public void onSSOCallback(int status, ThirdUserInfo user) {
                        DialogUtils.closeProgressFragment();
                        // Going by the toasts, 1 means success, 0 means failure and -1 means the
                        // user cancelled.
                        if (status == 1) {
                            // Stored only once the server has accepted the uid.
                            UIUtils.showToastSafe("认证成功");
                            // With status 1 but a null user, the success toast still appears,
                            // nothing is uploaded and the screen stays open.
                            if (user != null) {
                                LogUtil.i(TAG, "WeChat uid == " + user.getUid());
                                LogUtil.i("UID", user.getUid());
                                SetWeChatUidRequest request = new SetWeChatUidRequest();
                                // The third-party uid is sent as the open id.
                                request.setOpenId(user.getUid());
                                NetworkDataApi.getInstance().setWeChatUid(request, new NetWorkCallBack<BaseResponse>() {

                                    @Override
                                    public boolean onStart(String requestUrl) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onSuccess(String requestUrl, BaseResponse responseInfo) {
                                        // The activity closes only when the upload succeeds; a
                                        // failure leaves it open and shows a message.
                                        SharePreferenceUtil.saveWeChatCertiStatus(1);
                                        finish();
                                        return false;
                                    }

                                    @Override
                                    public boolean onFailure(String requestUrl, HttpException e) {
                                        // The progress dialog is already closed here, so only the
                                        // toast is shown.
                                        UIUtils.showToastSafe("认证失败");
                                        return false;
                                    }

                                    @Override
                                    public boolean onLoading(String requestUrl, long count, long current, boolean isUploading) {
                                        return false;
                                    }
                                });
                            }
                        } else if (status == 0) {
                            UIUtils.showToastSafe("认证失败");
                        } else if (status == -1) {
                            UIUtils.showToastSafe("取消认证");
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing beyond the base handling is done with results here.
        super.onActivityResult(requestCode, resultCode, data);

    }
}
