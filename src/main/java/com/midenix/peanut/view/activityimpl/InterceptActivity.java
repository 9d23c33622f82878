/*
 * Explains why an action was blocked and offers a next step, driven by two intent extras.
 * "intercept_tag" picks one of five setups, -51 to -55, each setting the title, tip text and the
 * action button's target: avatar upload, profile completion, posting through SendTrendActivity,
 * identity verification, or closing. "intercept_source" matters only for -55, where it names the
 * limited action in the tip. The avatar path runs through onActivityResult in two steps: request
 * 4370 takes the picked image and prepares a cache file, then request 4242 uploads that file
 * through InterceptPresenter. startUserInfoUI and close implement InterceptView for that
 * presenter.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.presenter.InterceptPresenter;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.FileUtil;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.InterceptView;
import com.midenix.peanut.view.widget.NavigationBar;

import java.io.File;

public class InterceptActivity extends BaseActivity implements View.OnClickListener,InterceptView{

    private InterceptPresenter presenter;

    private NavigationBar navigationBar;
    private TextView tipText;
    private Button actionButton;
    /**
     * A tag of 0, the default when the extra is absent, matches no case, so the layout keeps its
     * defaults and the button gets no listener.
     */
    private int interceptTag,interceptSource;

    /**
     * Set by the 4370 branch of onActivityResult and read by the 4242 branch; both stay null until
     * an image has been picked.
     */
    private File avatarFile;
    private Uri avatarUri;

    /**
     * Values expected in "intercept_source"; each one picks the action name inserted into the -55
     * tip text.
     */
    public final static int INTERCEPT_SCORE = 1;
    public final static int INTERCEPT_SAY_HI = 2;
    public final static int INTERCEPT_SEND_NOTE = 3;
    public final static int INTERCEPT_SEND_COMMENT = 4;
    public final static int INTERCEPT_SEND_TOPIC = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intercept);

        interceptTag = getIntent().getIntExtra("intercept_tag", 0);
        interceptSource = getIntent().getIntExtra("intercept_source",-1);
        // The presenter receives this activity as its InterceptView, so uploads can call back into
        // startUserInfoUI or close.
        presenter = new InterceptPresenter(this);

        navigationBar = (NavigationBar) findViewById(R.id.intercept_navi);
        navigationBar.setLeftBtnOnClickListener(this);
        tipText = (TextView) findViewById(R.id.intercept_tv);
        actionButton = (Button) findViewById(R.id.intercept_btn);

        // interceptTag holds the server error code that caused the interception
        switch (interceptTag) {
            case -52:
                navigationBar.setTitle(getString(R.string.intercept_userinfo_title));
                tipText.setText(R.string.intercept_userinfo_text);
                actionButton.setText(R.string.intercept_userinfo_btn);
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goCompleteUserInfo();
                    }
                });
                break;
            case -51:
                navigationBar.setTitle(getString(R.string.intercept_avatar_title));
                tipText.setText(R.string.intercept_avatar_text);
                actionButton.setText(R.string.intercept_avatar_btn);
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If no user view is loaded, the click does nothing. An icon status of 0
                        // shows a pending-review toast instead of opening the picker. Otherwise
                        // the picker opens with request code 4370.
                        if (MyApplication.getInstance().getUserView() != null) {
                            if (MyApplication.getInstance().getUserView().getIconStatus() == 0) {
                                UIUtils.showToastSafe("头像正在审核,请耐心等待哦～");
                            } else {
                                IntentUtils.toSelectPic(InterceptActivity.this,1,0,
                                        4370);
                            }
                        }
                    }
                });
                break;
            case -54:
                navigationBar.setTitle(getString(R.string.intercept_autonym_title));
                tipText.setText(R.string.intercept_autonym_text);
                actionButton.setText(R.string.intercept_autonym_btn);
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(InterceptActivity.this,IdentityVerificationActivity.class));
                    }
                });
                break;
            case -53:
                navigationBar.setTitle(getString(R.string.intercept_moments_title));
                tipText.setText(R.string.intercept_moments_text);
                actionButton.setText(R.string.intercept_moments_btn);
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(InterceptActivity.this,
                                SendTrendActivity.class);
                        intent.putExtra("action_from",
                                1);
                        startActivity(intent);
                    }
                });
                break;
            case -55:
                // If intercept_source matches none of the constants (its default is -1), tip stays
                // null and the tip text is set to null.
                String tip = null;
                switch (interceptSource) {
                    case INTERCEPT_SCORE:
                        tip = getString(R.string.intercept_upper_limit_text,"打分");
                        break;
                    case INTERCEPT_SAY_HI:
                        tip = getString(R.string.intercept_upper_limit_text,"打招呼");
                        break;
                    case INTERCEPT_SEND_COMMENT:
                        tip = getString(R.string.intercept_upper_limit_text,"发评论");
                        break;
                    case INTERCEPT_SEND_NOTE:
                        tip = getString(R.string.intercept_upper_limit_text,"发动态");
                        break;
                    case INTERCEPT_SEND_TOPIC:
                        tip = getString(R.string.intercept_upper_limit_text,"发话题");
                        break;
                }
                navigationBar.setTitle(getString(R.string.intercept_upper_limit_title));
                tipText.setText(tip);
                actionButton.setText(R.string.intercept_upper_limit_btn);
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navi_left_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 4242:
                // A cancelled or failed result skips the upload and leaves the prepared file
                // fields as they were.
                if (resultCode != RESULT_OK) {
                    return;
                }
                // Both fields are filled only by the 4370 branch, so a 4242 result that arrives
                // without a prior pick uploads nothing.
                if (avatarUri != null && avatarFile != null) {
                    LogUtil.i(TAG, avatarFile.getAbsolutePath());
                    presenter.uploadAvatar(avatarFile.getAbsolutePath());
                }
                break;
            case 4370:
                // Constants.mSelectedImage is a shared static list filled outside this class; only
                // its first entry is used. An empty or null list ignores the result.
                if (Constants.mSelectedImage != null && Constants.mSelectedImage.size() > 0) {
                    String fileName = new File(Constants.mSelectedImage.get(0)).getName();
                    // The cache file reuses the picked file's name inside the "peanut" disk cache
                    // directory, for example /cache/peanut/img.jpg for a picked /sdcard/img.jpg.
                    avatarFile = new File(FileUtil.getDiskCacheDir(UIUtils.getContext(),
                            "peanut"), fileName);
                    avatarUri = Uri.fromFile(avatarFile);
                    // If the crop intent fails, the error is logged and a cropping-unsupported
                    // toast is shown. avatarFile and avatarUri remain set for a later result.
                    try {
                        IntentUtils.cropImage(this,Constants.mSelectedImage.get(0));
                    } catch (Exception e) {
                        LogUtil.e(TAG, "", e);
                        UIUtils.showToastSafe("系统不支持裁剪图片");
                    }
                }
                break;
        }
    }

    /**
     * go to personal center
     */
    @Override
    public void startUserInfoUI() {
        startActivity(new Intent(this, MySpaceDetailActivity.class));
    }

    /**
     * close activity
     */
    @Override
    public void close() {
        finish();
    }

    /**
     * go to the profile completion screen
     */
    public void goCompleteUserInfo() {
    	// Finishing after the launch removes this screen from the back stack, so returning from
    	// the profile screen skips it.
    	Intent intent  = new Intent(this,ZiLiaoActivity.class);
        intent.putExtra("action_from", 1);
        startActivity(intent);
        finish();
    }
}
