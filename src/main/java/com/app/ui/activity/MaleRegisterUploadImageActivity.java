/*
 * Lets a registering user set an avatar from the camera or the gallery, crop it and upload it. The
 * camera button records an output file under the disk cache's "/image/" folder, and the gallery
 * button tries three pick intents in turn. onActivityResult sends camera and gallery results to
 * startPhotoZoom, which starts BaseClipImageActivity with a fresh output Uri. When the crop
 * returns, setPicToView shows a preview, stops the dot animations and uploads the file. The
 * activity is its own HTTP callback: start and failure update the progress overlay, where failure
 * turns it into a retry button. Success stores the image in preferences and the current user, then
 * leaves after two seconds.
 */
package com.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.model.Image;
import com.app.model.User;
import com.app.model.request.UploadImgRequest;
import com.app.model.response.UploadImgResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.wbtech.ums.UmsAgent;
import com.yy.BaseApplication;
import com.yy.ui.BaseClipImageActivity;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.BaseTools;
import com.yy.util.LogUtils;
import com.yy.util.file.FileUtils;
import com.yy.util.image.ImageUtil;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

public class MaleRegisterUploadImageActivity extends YYBaseActivity implements NewHttpResponeCallBack {

    /**
     * Request codes for startActivityForResult; their distinct values are what routes each result
     * in onActivityResult.
     */
    private final int TAKE_PICTURE = 0;
    private final int LOCAL_PICTURE = 1;
    protected final int CROP_PICTURE = 3;
    /**
     * The upload type that upload() passes to UploadImgRequest; it is not reassigned in this
     * class.
     */
    private int uploadType = 1;
    /**
     * The latest photo path. It is set to the camera output file, then replaced by the cropped
     * file in setPicToView, and it is read by upload() retries and by onBackPressed.
     */
    private String mCurrentPhotoPath;
    /**
     * Decoded preview bitmap, recycled in onDestroy.
     */
    private Bitmap mBitmap;
    private ImageView uploadImage;
    private LinearLayout uploadProgressLayout;
    /**
     * Crop destination, created fresh by startPhotoZoom and read back when CROP_PICTURE returns.
     */
    private Uri mCropUri = null;
    /**
     * One looping animation per progress dot, stopped once a preview is shown.
     */
    private AnimationDrawable drawable1;
    private AnimationDrawable drawable2;
    private AnimationDrawable drawable3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.male_register_upload_image_layout);

        uploadProgressLayout = (LinearLayout) findViewById(R.id.upload_progress_layout);
        // An alpha of 178 out of 255 gives the overlay background about 70% opacity.
        uploadProgressLayout.getBackground().setAlpha(178);
        uploadProgressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the overlay uploads mCurrentPhotoPath again; after a failure the overlay
                // reads as a retry prompt.
                upload();
            }
        });
        initViewSub();
    }

    private void initViewSub() {
        ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.male_ask_info_action_bar_fragment);
        actionBarFragment.setTitleNameStyle(R.style.male_ask4_title_bar_style);
        actionBarFragment.setTitleName("上传头像");
        actionBarFragment.setLeftBtnVisible();
        actionBarFragment.setRightBtnVisible(View.VISIBLE);
        // The title-bar button also goes through onBackPressed, so it moves on to the next screen
        // rather than going back.
        actionBarFragment.setRightBtnImage(R.drawable.right_back, new ActionBarFragment.IActionBarRightBtnOnClickListener() {
            @Override
            public void onClick(View v) {
                UmsAgent.onCBtn(mContext, "btnBack");
                onBackPressed();
            }
        });

        View takePhotosView = findViewById(R.id.upload_user_icon_take_photos);
        takePhotosView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Cleared first so that, without an SD card, the path stays empty and
                    // onActivityResult falls back to getImgPath(data).
                    mCurrentPhotoPath = "";
                    // 照相
                    Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (FileUtils.checkSDCard()) {
                        // Names the file after the current time in milliseconds, so each capture
                        // gets its own name.
                        final File file = new File(
                                FileUtils.getDiskCacheDir(getApplicationContext()).getAbsolutePath() + "/image/", System
                                .currentTimeMillis() + ".jpg");
                        i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                        mCurrentPhotoPath = file.getAbsolutePath();
                    }
                    // isIntentSafe checks that some app can handle the capture intent; if none
                    // can, a toast is shown instead.
                    if (BaseTools.isIntentSafe(MaleRegisterUploadImageActivity.this, i)) {
                        startActivityForResult(i, TAKE_PICTURE);
                    } else {
                        BaseTools.showToast(R.string.str_dont_have_camera_app);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseTools.showToast(R.string.str_cant_insert_album);
                }
            }
        });
        View localhostImagesView = findViewById(R.id.upload_user_icon_localhost_images);
        localhostImagesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 图库获取,回调代码在onActivityResult
                try {
                    // Three fallbacks in turn: ACTION_PICK on the media store, then
                    // ACTION_GET_CONTENT with the openable category, then a chooser. Each is tried
                    // only if the one before it threw.
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, LOCAL_PICTURE);
                } catch (Exception e) {
                    e.printStackTrace();
                    // 图库获取,回调代码在onActivityResult
                    try {
                        Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
                        getImage.addCategory(Intent.CATEGORY_OPENABLE);
                        getImage.setType("image/*");
                        startActivityForResult(getImage, LOCAL_PICTURE);

                    } catch (Exception e2) {
                        e2.printStackTrace();
                        // 图库获取,回调代码在onActivityResult
                        try {
                            Intent getImg = new Intent(Intent.ACTION_GET_CONTENT);
                            getImg.setType("image/*");
                            startActivityForResult(Intent.createChooser(getImg, "请选择相册"), LOCAL_PICTURE);

                        } catch (Exception e3) {
                            e2.printStackTrace();
                            BaseTools.showToast("抱歉！无法打开相册");
                        }
                    }
                }
            }
        });
        uploadImage = (ImageView) findViewById(R.id.upload_image);
        uploadProgressLayout = (LinearLayout) findViewById(R.id.upload_progress_layout);
        uploadProgressLayout.getBackground().setAlpha(178);
        uploadProgressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upload();
            }
        });
        initAnima();
    }

    private void initAnima() {
        // Each dot gets its own drawable instance from the same resource, started at once so the
        // dots animate until a preview arrives.
        drawable1 = (AnimationDrawable) getResources().getDrawable(R.drawable.upload_user_icon_list);
        drawable2 = (AnimationDrawable) getResources().getDrawable(R.drawable.upload_user_icon_list);
        drawable3 = (AnimationDrawable) getResources().getDrawable(R.drawable.upload_user_icon_list);
        ImageView dot_1 = (ImageView) findViewById(R.id.dot_1);
        dot_1.setImageDrawable(drawable1);
        drawable1.start();

        ImageView dot_2 = (ImageView) findViewById(R.id.dot_2);
        dot_2.setImageDrawable(drawable2);
        drawable2.start();

        ImageView dot_3 = (ImageView) findViewById(R.id.dot_3);
        dot_3.setImageDrawable(drawable3);
        drawable3.start();


    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 结果码不等于取消时候
        if (resultCode == RESULT_OK) {

            // Results that are not RESULT_OK are ignored, so cancelling the camera, gallery or
            // crop leaves the current state as it is.
            switch (requestCode) {
                case TAKE_PICTURE:
                    if (LogUtils.DEBUG) {
                        LogUtils.d("onActivityResult mCurrentPhotoPath--> " + mCurrentPhotoPath);
                    }

                    // Asks the media scanner to index the captured file so it shows up in the
                    // gallery.
                    galleryAddPic(mCurrentPhotoPath);

                    // The path is empty when no SD card was present at capture time, so it is
                    // resolved from the returned intent instead.
                    if (StringUtils.isEmpty(mCurrentPhotoPath)) {
                        mCurrentPhotoPath = getImgPath(data);
                    }
                    File f = new File(mCurrentPhotoPath);
                    Uri cameraImageUri = Uri.fromFile(f);
                    // Camera and gallery results both go through cropping before anything is
                    // uploaded.
                    startPhotoZoom(cameraImageUri);
                    break;

                case LOCAL_PICTURE:
                    if (data != null) {

                        Uri contentUri = data.getData();
                        if (contentUri != null) {
                            startPhotoZoom(contentUri);
                        }
                    }
                    break;
                case CROP_PICTURE:
                    // mCropUri is set only by startPhotoZoom, so null means no crop was started.
                    if (mCropUri != null) {
                        String filePath = ImageUtil.getPicPathFromUri(mCropUri, this);
                        setPicToView(filePath, mCropUri, uploadType);
                    }
                    break;

            }
        }
    }

    public void startPhotoZoom(Uri uri) {
        if (LogUtils.DEBUG) {
            LogUtils.e("startPhotoZoom uri= " + uri);
        }

        // A new file per crop keeps earlier crops from being overwritten.
        File file = new File(FileUtils.getDiskCacheDir(mContext).getAbsolutePath() + "/image/",
                String.valueOf(System.currentTimeMillis()) + ".jpg");
        mCropUri = Uri.fromFile(file);

        Intent intent = new Intent(BaseApplication.getInstance(), BaseClipImageActivity.class);
        intent.putExtra("imagePath", uri);
        // The output size comes from the img_w and img_h dimensions; the int cast drops any
        // fractional pixels.
        intent.putExtra("outputX", (int) getResources().getDimension(R.dimen.img_w));
        intent.putExtra("outputY", (int) getResources().getDimension(R.dimen.img_h));
        intent.putExtra("imageOutput", mCropUri);
        startActivityForResult(intent, CROP_PICTURE);

    }

    private void setPicToView(String imagePath, Uri uri, int uploadType) {
        if (LogUtils.DEBUG) {
            LogUtils.d("setPicToView -->imagePath " + imagePath + ", imageFileUri " + uri);
        }
        // Recording the cropped path means retries through upload() and the path sent on by
        // onBackPressed both use the cropped file.
        mCurrentPhotoPath = imagePath;

        try {
            mBitmap = ImageUtil.getSmallBitmap(imagePath);
            // The preview is shown only if decoding gave a usable bitmap. Decode errors are
            // caught, and the upload below still runs.
            if (mBitmap != null && !mBitmap.isRecycled()) {
                if (uploadImage != null) {
                    uploadImage.setImageBitmap(mBitmap);
                    uploadImage.setVisibility(View.VISIBLE);
                    if (drawable1 != null) {
                        drawable1.stop();
                    }
                    if (drawable2 != null) {
                        drawable2.stop();
                    }
                    if (drawable3 != null) {
                        drawable3.stop();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!StringUtils.isEmpty(imagePath)) {
            String imageSuffix = FileUtils.getFileExtName(imagePath);
            InputStream is;
            try {
                is = new FileInputStream(new File(imagePath));
                // Starts the upload; progress and the result come back through this activity's
                // callback methods.
                RequestApiData.getInstance().uploadImg(new UploadImgRequest(1, is, imageSuffix), UploadImgResponse.class, this);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Used by the overlay retry. It does nothing when there is no path, and a missing file is only
     * printed.
     */
    public void upload() {
        if (!TextUtils.isEmpty(mCurrentPhotoPath)) {
            String imageSuffix = FileUtils.getFileExtName(mCurrentPhotoPath);
            InputStream is;
            try {
                is = new FileInputStream(new File(mCurrentPhotoPath));
                RequestApiData.getInstance().uploadImg(new UploadImgRequest(uploadType, is, imageSuffix), UploadImgResponse.class, this);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Sends a media-scan broadcast for the file so the system media store picks it up.
     */
    private void galleryAddPic(String mCurrentPhotoPath) {
        try {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File f = new File(mCurrentPhotoPath);
            Uri contentUri = Uri.fromFile(f);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves a file path from a result intent. A content Uri goes through ImageUtil, falling
     * back to the Uri's raw path. Without a Uri, a thumbnail bitmap in the "data" extra is saved
     * to the private file paizhao.jpg, but only when there is no SD card. Otherwise the result is
     * "".
     */
    private String getImgPath(Intent data) {
        String path = "";
        if (data != null) {
            Uri contentUri = data.getData();
            if (contentUri != null) {
                path = ImageUtil.getPicPathFromUri(contentUri, this);
                if (LogUtils.DEBUG) {
                    LogUtils.e("PATH1: " + "从SDCARD获取图片" + path);
                }
                if (StringUtils.isEmpty(path)) {
                    path = contentUri.getPath();
                    if (LogUtils.DEBUG) {
                        LogUtils.e("PATH2: " + "从内存卡获取图片" + path);
                    }
                }
            } else {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    try {
                        Bitmap bmp = (Bitmap) extras.get("data");
                        if (!FileUtils.checkSDCard()) {
                            if (null != bmp) {
                                FileOutputStream outStream = openFileOutput("paizhao.jpg", Context.MODE_PRIVATE);
                                BufferedOutputStream bos = new BufferedOutputStream(outStream);
                                // JPEG quality 100, the highest setting.
                                bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);// 将其压缩的FileOutputPath对应的流当中
                                bos.flush();
                                bos.close();
                                File file = getFileStreamPath("paizhao.jpg");
                                if (file != null) {
                                    path = file.getPath();
                                    if (LogUtils.DEBUG) {
                                        LogUtils.e("PATH3: " + "返回BMP，将其存入内存卡[data/data/]" + path);
                                    }
                                }
                            }
                        }
                        // The bitmap is recycled after saving because only the file path is kept.
                        if (null != bmp && !bmp.isRecycled()) {
                            bmp.recycle();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (LogUtils.DEBUG) {
                            LogUtils.e("上传图片获取图片错误");
                        }
                    }
                }
            }
        }
        return path;
    }

    @Override
    public void onResponeStart(String url) {
        // Only the image-upload API updates the overlay; callbacks for other requests are ignored.
        if ("/photo/uploadImg".equals(url)) {
            uploadProgressLayout.setVisibility(View.VISIBLE);
            // Child 0 is shown as the busy indicator and child 1 must be a TextView holding the
            // status text.
            uploadProgressLayout.getChildAt(0).setVisibility(View.VISIBLE);
            ((TextView) uploadProgressLayout.getChildAt(1)).setText("上传中...");
        }
    }

    @Override
    public void onLoading(String apiName, long count, long current) {

    }

    @Override
    public void onSuccess(String url, Object object) {
        if ("/photo/uploadImg".equals(url) && object instanceof UploadImgResponse) {
            UploadImgResponse uploadInfo = (UploadImgResponse) object;
            // A response without an image does nothing, so the overlay stays in its uploading
            // state.
            if (uploadInfo == null || uploadInfo.getImage() == null) {
                return;
            }
            Image image = uploadInfo.getImage();
            if (image == null) {
                return;
            }
            Tools.showToast("上传头像成功");
            YYApplication application = YYApplication.getInstance();
            // The head URL is saved before the user checks, so preferences are updated even when
            // there is no current user.
            YYPreferences.getInstance().setHeadUrl(image.getThumbnailUrl());
            if (application != null) {
                User user = application.getCurrentUser();
                if (user != null) {
                    user.setImage(image);
                    application.setCurrentUser(user);
                    // The overlay is hidden only when a current user exists.
                    uploadProgressLayout.setVisibility(View.GONE);
                    // After 2000 ms this moves on to MaleAsk4InfoActivity via onBackPressed, unless
                    // back or the title-bar button has already left this screen.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Skips navigation if the screen is already finishing, so the next
                            // screen is not opened twice.
                            if (!isFinishing()) {
                                onBackPressed();
                            }
                        }
                    }, 2000);
                }
            }
        }
    }

    @Override
    public void onFailure(String apiName, Throwable error, int errorNo, String strMsg) {
        if ("/photo/uploadImg".equals(apiName)) {
            uploadProgressLayout.setVisibility(View.VISIBLE);
            // Hides the busy indicator and shows retry text; tapping the overlay then calls
            // upload().
            uploadProgressLayout.getChildAt(0).setVisibility(View.GONE);
            ((TextView) uploadProgressLayout.getChildAt(1)).setText("点击重新上传");
        }
    }

    @Override
    public void onBackPressed() {
        // Back always moves forward to MaleAsk4InfoActivity, passing the path (possibly empty) as
        // "location_url", and does not call super.
        startActivity(new Intent(this, MaleAsk4InfoActivity.class).putExtra("location_url", mCurrentPhotoPath));
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the preview bitmap's pixels when the screen is destroyed.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }
}
