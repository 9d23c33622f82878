/*
 * Lets the user pick a picture, crop it, and then either upload it as the avatar or return the
 * cropped path to the caller. The upload button opens the picker. A result code of 1 means
 * Constants.mSelectedImage holds the choice, and its first entry is sent to IntentUtils.cropImage.
 * The crop comes back under request code 4242 with a KEY_CROP_IMAGE path. With a COME_FROM extra
 * the path is returned under result code 4233; without one it is stored on the user and uploaded,
 * and the startHome callback finishes the page.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.presenter.UploadAvatarPresenter;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.FileUtil;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.IUploadAvatarView;
import com.midenix.peanut.view.widget.NavigationBar;

import java.io.File;

/**
 * 类说明： 从手机选 上传头像
 */
public class PortraitIntroductionActivity extends BaseActivity implements
        View.OnClickListener, IUploadAvatarView {
    private UploadAvatarPresenter presenter;
    public static final int REQUEST_CODE = 1;
    private File cropFile = null;
    private Uri cropUri = null;
    public static final String COME_FROM = "COME_FROM";
    /**
     * Stays -1 when no COME_FROM extra was given; any other value makes the crop result go back to
     * the caller instead of being uploaded.
     */
    private int comeFrom = -1;
    public static final int REQUEST_TAG_VALUE = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portrait_introduction);
        presenter = new UploadAvatarPresenter(this);
        NavigationBar navigationBar = (NavigationBar) findViewById(R.id.navigation);
        navigationBar.setLeftBtnOnClickListener(this);
        findViewById(R.id.upload_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                IntentUtils.toSelectPic(PortraitIntroductionActivity.this, 1, 0, 1);
            }
        });
        if (getIntent() != null) {
            comeFrom = getIntent().getIntExtra(COME_FROM, -1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is checked before requestCode, so any result with code 1 is treated as a
        // picker selection whatever request it answers.
        if (resultCode == 1) {
            if (Constants.mSelectedImage != null
                    && Constants.mSelectedImage.size() > 0) {
                String fileName = new File(Constants.mSelectedImage.get(0))
                        .getName();
                cropFile = new File(FileUtil.getDiskCacheDir(this, "peanut"),
                        fileName);
                cropUri = Uri.fromFile(cropFile);
                IntentUtils.cropImage(this, Constants.mSelectedImage.get(0));
            }
        } else if (requestCode == 4242) {
            if (resultCode == RESULT_OK) {
                String outputPath = data.getStringExtra("KEY_CROP_IMAGE");
                // The caller-return branch wins, and it returns the path even when it is empty.
                // The upload branch needs a non-empty path.
                if (comeFrom != -1) {
                    Intent intent = new Intent();
                    intent.putExtra("cropPath", outputPath);
                    setResult(4233, intent);
                    finish();
                } else if (!StringUtil.isEmpty(outputPath)) {
                    // The local portrait path is stored on the user before the upload starts.
                    MyApplication.getInstance().getUser_2().setPortrait_path(outputPath);
                    presenter.uploadAvatar(outputPath);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void startHome() {
        finish();
    }

    @Override
    public void getUserBigIconSuccess(String imgUrl) {

    }

    @Override
    public void uploadIconSuccess() {

    }

    @Override
    public void onClick(View arg0) {
        int id = arg0.getId();
        switch (id) {
            case R.id.navi_left_btn:
                // The navigation bar's left button closes the page without returning a result.
                finish();
                break;
        }
    }
}
