/*
 * Shows a portrait as a full-width square. The source is chosen in order: an IMG_URL extra is
 * loaded directly, a HER_ID extra requests that user's large icon, and otherwise the own user id
 * is taken from the user view, falling back to UserPreference. Only the own-portrait case keeps
 * the upload text, which starts the select, crop and upload flow handled in onActivityResult. A
 * successful upload sets result code 4356.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.StringUtils;
import com.flyup.net.image.ImageLoader;
import com.flyup.utils.UserPreference;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.presenter.UploadAvatarPresenter;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.FileUtil;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.IUploadAvatarView;

import java.io.File;

/**
 * 类说明：查看头像，查看自己的头像时可重新上传
 */
public class PortraitPreviewActivity extends BaseActivity implements
		View.OnClickListener, IUploadAvatarView {
    private UploadAvatarPresenter presenter;
    private ImageView portraitView;
    private TextView uploadText;
    public static final int REQUEST_CODE = 1;
    private File cropFile = null;
    private Uri cropUri = null;
    public static final String IMG_URL = "IMG_URL";
    public static final String HER_ID = "HER_ID";
    private String herId;
    private String imgUrl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_portrait_preview);
        presenter = new UploadAvatarPresenter(this);
        herId = getIntent().getStringExtra(HER_ID);
        imgUrl = getIntent().getStringExtra(IMG_URL);
        portraitView = (ImageView) findViewById(R.id.portrait_preview);
        uploadText = (TextView) findViewById(R.id.upload_portrait);
        DisplayMetrics dm = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width and height are both the screen width in pixels, so a 1080-pixel-wide screen gives
        // a 1080 by 1080 view, centred vertically.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dm.widthPixels,dm.widthPixels);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        portraitView.setLayoutParams(params);
        uploadText.setOnClickListener(this);
        findViewById(R.id.view_back).setOnClickListener(this);
        // Priority: a given URL first, then another user's id, then the own id.
        if(StringUtils.isEmpty(imgUrl)) {
        	if(StringUtils.isEmpty(herId)) {
        		String myId = "";
            	UserView userView = MyApplication.getInstance().getUserView();
            	if(userView!=null) {
            		myId = userView.getUserId();
            	}
        		if(StringUtils.isEmpty(myId))  {
            		// Falls back to the stored id when there is no user view or its id is empty;
            		// if both are empty, nothing is loaded.
            		myId=UserPreference.getUserId();
            	}
                if(!StringUtils.isEmpty(myId)) {
                    // The first argument is 1 here and 2 in the HER_ID branch, and both request
                    // 720 by 720. The URL arrives in getUserBigIconSuccess.
                    presenter.getUserBigIcon(1, Long.parseLong(myId), 720, 720);
                }
        	} else {
            	presenter.getUserBigIcon(2, Long.parseLong(herId), 720, 720);
            	// Another user's portrait can only be viewed, so the upload text is hidden.
            	uploadText.setVisibility(View.GONE);
            }
		} else {
			uploadText.setVisibility(View.GONE);
			ImageLoader.load(portraitView, imgUrl);
		}
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // As in the picker flow, resultCode 1 is checked before requestCode, and only the first
        // selected image is cropped.
        if (resultCode == 1) {
            if(Constants.mSelectedImage != null && Constants.mSelectedImage.size()>0) {
                String fileName = new File(Constants.mSelectedImage.get(0)).getName();
                cropFile = new File(FileUtil.getDiskCacheDir(this, "peanut"), fileName);
                cropUri = Uri.fromFile(cropFile);
                IntentUtils.cropImage(this, Constants.mSelectedImage.get(0));
            }
        } else if (requestCode == 4242) {
            if (resultCode == RESULT_OK) {
                String outputPath = data.getStringExtra("KEY_CROP_IMAGE");
                // An empty crop path skips both storing it and uploading.
                if(!StringUtil.isEmpty(outputPath)) {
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
		ImageLoader.load(portraitView, imgUrl);
	}

	@Override
	public void uploadIconSuccess() {
		// The result is set without finishing, so the caller receives 4356 only when the user
		// leaves this page.
		setResult(4356);
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.upload_portrait) {
			IntentUtils.toSelectPic(this, 1,0, 1);
		} else if(v.getId()==R.id.view_back) {
			finish();
		}
	}

}
