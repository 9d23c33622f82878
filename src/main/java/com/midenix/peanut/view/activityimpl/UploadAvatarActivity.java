/*
 * Lets the user set an avatar or skip straight to the home screen. Tapping the avatar or the
 * sign-in button opens PortraitIntroductionActivity, and its return leads to startHome. A result
 * carrying a picked image in Constants.mSelectedImage starts a crop through IntentUtils. A later
 * result with a crop path shows the picture, stores the path on the application's user and hands
 * it to UploadAvatarPresenter for upload.
 */
package com.midenix.peanut.view.activityimpl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.PicassoUtil;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.presenter.UploadAvatarPresenter;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.FileUtil;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.IUploadAvatarView;

import java.io.File;

public class UploadAvatarActivity extends BaseActivity implements View.OnClickListener, IUploadAvatarView {
	public static final int REQUEST_CODE = 1;
	public static final int REQUEST_CODE_2 = 2;
	public static final int REQUEST_TAG_VALUE = 10;

	private ImageView avatarView;

	private Button signinButton;

	private Button accountButton;

	private UploadAvatarPresenter presenter;
	/**
	 * Cache file named after the picked image, placed in the disk cache directory "peanut"; it is
	 * set just before the crop starts.
	 */
	private File cropFile = null;
	private Uri cropUri = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_avatar);
		presenter = new UploadAvatarPresenter(this);
		avatarView = (ImageView) findViewById(R.id.complete_user_info_head_pic);
		signinButton = (Button) findViewById(R.id.login_with_sigin);
		accountButton = (Button) findViewById(R.id.login_with_account);
		avatarView.setOnClickListener(this);
		signinButton.setOnClickListener(this);
		accountButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.login_with_sigin:
				openPortraitIntroduction();
				break;
			case R.id.login_with_account:
				startHome();
				break;
			case R.id.complete_user_info_head_pic:
				openPortraitIntroduction();
				break;
		}
	}

	private void openPortraitIntroduction() {

		Intent intent = new Intent(this, PortraitIntroductionActivity.class);
		startActivityForResult(intent, REQUEST_CODE_2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is compared with REQUEST_CODE before any request code is checked. So a return
		// from the introduction screen with result 1 takes the crop branch instead of startHome.
		if (resultCode == REQUEST_CODE) {
			if (Constants.mSelectedImage != null && Constants.mSelectedImage.size() > 0) {
				// Only the first selected image is used. A null or empty selection does nothing.
				String imagePath = Constants.mSelectedImage.get(0);
				String fileName = new File(imagePath).getName();
				cropFile = new File(FileUtil.getDiskCacheDir(this, "peanut"), fileName);
				cropUri = Uri.fromFile(cropFile);
				IntentUtils.cropImage(this, Constants.mSelectedImage.get(0));
			}
		} else if (requestCode == 4242) {
			if (resultCode == Activity.RESULT_OK) {
				String iconPath = data.getStringExtra("KEY_CROP_IMAGE");
				if (!StringUtil.isEmpty(iconPath)) {
					// The cropped file is shown at 120 dp and recorded on the application's user
					// before the upload starts.
					PicassoUtil.loadAvatarImg(new File(iconPath), avatarView, UIUtils.dip2px(120), UIUtils.dip2px(120), R.drawable.default_usericon, R.drawable.default_usericon);
					MyApplication.getInstance().getUser_2().setPortrait_path(iconPath);
					presenter.uploadAvatar(iconPath);
				}
			}
		} else if (requestCode == REQUEST_CODE_2) {// 从头像介绍页返回
			startHome();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void startHome() {
		Intent intent = new Intent(this, HomeActivity.class);
		startActivity(intent);
		finish();
	}
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	@Override
	public void getUserBigIconSuccess(String originIcon) {

	}
}
