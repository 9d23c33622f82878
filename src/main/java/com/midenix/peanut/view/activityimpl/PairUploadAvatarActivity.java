/*
 * Shows another user's avatar, VIP badge and a prompt asking the current user either to upload a
 * portrait or to complete their profile. The other user comes from one of two extras, a round pair
 * ("pair") or a notification pair ("noti"), and the KEY_INFO_FILTER extra picks the info or avatar
 * wording. The upload button leads either to profile editing, whose return sends the user home, or
 * to the portrait introduction screen. onActivityResult also crops the first picked image and
 * uploads the cropped path through UploadAvatarPresenter.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.PicassoUtil;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.UserNotifyPairView;
import com.midenix.peanut.model.bean.UserRoundPairView;
import com.midenix.peanut.presenter.UploadAvatarPresenter;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.FileUtil;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.IUploadAvatarView;
import com.midenix.peanut.view.widget.NavigationBar;

import java.io.File;

public class PairUploadAvatarActivity extends BaseActivity implements View.OnClickListener, IUploadAvatarView {

    /**
     * The layout is filled only when exactly one of roundPair and notifyPair is present; with both
     * or neither, the tip and avatar keep their layout defaults.
     */
    private UserRoundPairView roundPair;
    private UserNotifyPairView notifyPair;
    /**
     * Read with default 0; only VALUE_INFO_FILTER (2) selects the profile-info wording and flow,
     * and every other value means the avatar flow.
     */
    private int filterType;
    public static final String KEY_INFO_FILTER = "key_info_filter";
    public static final int VALUE_INFO_FILTER = 2;
    private UploadAvatarPresenter uploadAvatarPresenter;
    /**
     * Set when an image has been picked: a file named like the picked image inside the "peanut"
     * disk cache directory, plus its file Uri.
     */
    private File cropFile = null;
    private Uri cropUri = null;
    /**
     * onActivityResult compares this value against resultCode, not requestCode.
     */
    public static final int REQUEST_CODE = 1;
    public static final int REQUEST_TAG_VALUE = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pair_avatar_filter);
        roundPair = getIntent().getParcelableExtra("pair");
        notifyPair = getIntent().getParcelableExtra("noti");
        filterType = getIntent().getIntExtra(KEY_INFO_FILTER, 0);
        uploadAvatarPresenter = new UploadAvatarPresenter(this);
        NavigationBar navigation = (NavigationBar) findViewById(R.id.navigation);
        navigation.setLeftBtnOnClickListener(this);
        TextView tip = (TextView) findViewById(R.id.pair_avatar_filter_tip);
        ImageView icon = (ImageView) findViewById(R.id.pair_avatar_filter_icon);
        findViewById(R.id.pair_avatar_filter_icon_mask);
        ImageView vip = (ImageView) findViewById(R.id.pair_avatar_filter_icon_vip);
        // Chooses whose avatar to show: checks 1/0 show user 1, checks 0/1 show user 2, and both 1
        // defer to show (1 gives user 1, 2 gives user 2). Any other combination, such as 0/0,
        // loads nothing.
        if (roundPair != null && notifyPair == null) {
            if (roundPair.getPidCheck1() == 1 && roundPair.getPidCheck2() == 0) {
                loadAvatar(tip, icon, roundPair.getUserIcon1(), getFilterText());
                setVisibleIfPositive(vip, roundPair.getVipLevel1());
            } else if (roundPair.getPidCheck1() == 0 && roundPair.getPidCheck2() == 1) {
                loadAvatar(tip, icon, roundPair.getUserIcon2(), getFilterText());
                setVisibleIfPositive(vip, roundPair.getVipLevel2());
            } else if (roundPair.getPidCheck1() == 1 && roundPair.getPidCheck2() == 1) {
                if (roundPair.getShow() == 1) {
                    loadAvatar(tip, icon, roundPair.getUserIcon1(), getFilterText());
                    setVisibleIfPositive(vip, roundPair.getVipLevel1());
                } else if (roundPair.getShow() == 2) {
                    loadAvatar(tip, icon, roundPair.getUserIcon2(), getFilterText());
                    setVisibleIfPositive(vip, roundPair.getVipLevel2());
                }
            }
        } else if (roundPair == null && notifyPair != null) {
            loadAvatar(tip, icon, notifyPair.getUserIcon(), getFilterText());
            setVisibleIfPositive(vip, notifyPair.getVipLevel());
        }
        TextView uploadBtn = (TextView) findViewById(R.id.pair_avatar_filter_upload_btn);
        TextView noUploadBtn = (TextView) findViewById(R.id.pair_avatar_filter_no_upload_btn);
        // Button labels and the bar title follow the same filter type as the tip text.
        if (filterType == VALUE_INFO_FILTER) {
            uploadBtn.setText(getString(R.string.filter_btn_info_text));
            noUploadBtn.setText(getString(R.string.filter_btn_info_cancle_text));
            navigation.setmCenterTitle("完善资料");
        } else {
            uploadBtn.setText(getString(R.string.filter_btn_avatar_text));
            noUploadBtn.setText(getString(R.string.filter_btn_avatar_cancle_text));
            navigation.setmCenterTitle("上传头像");
        }
        noUploadBtn.setOnClickListener(this);
        uploadBtn.setOnClickListener(this);
    }

    /**
     * A level above 0 shows the badge; 0 or a negative level hides it without keeping its space.
     */
    private static void setVisibleIfPositive(ImageView vip, int vipLevel) {
        if (vipLevel > 0) {
            vip.setVisibility(View.VISIBLE);
        } else {
            vip.setVisibility(View.GONE);
        }
    }

    /**
     * For a pair the text depends only on the filter type; for a notification the avatar text
     * depends on isChecked, where 1 gives the success text and 0 or 2 give the plain text. With
     * both or neither source, it returns "".
     */
    private String getFilterText() {
        if (roundPair != null && notifyPair == null) {
            return filterType == VALUE_INFO_FILTER ? getString(R.string.user_info_filter_text_pair) : getString(R.string.user_avatar_filter_text_pair);
        } else if (roundPair == null && notifyPair != null) {
            return filterType == VALUE_INFO_FILTER ? getString(R.string.user_info_filter_text_noti) : (notifyPair.getIsChecked() != 2 && notifyPair.getIsChecked() != 0) ? getString(R.string.user_avatar_filter_text_noti_success) : getString(R.string.user_avatar_filter_text_noti);
        }
        return "";
    }

    /**
     * The tip is set before the image load, and any exception from either step is caught, so the
     * screen stays open without an avatar. The image is requested at 113dp square, with the
     * default user icon as both placeholder and error image.
     */
    private static void loadAvatar(TextView tip, ImageView icon, String src, String text) {
        try {
            tip.setText(text);
            PicassoUtil.loadAvatarImg(src, icon, UIUtils.dip2px(113), UIUtils.dip2px(113), R.drawable.default_usericon, R.drawable.default_usericon);
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navi_left_btn:
                finish();
                break;

            case R.id.pair_avatar_filter_upload_btn:
                // The info path waits for a result so that returning from editing goes home; the
                // avatar path finishes this screen at once.
                if (filterType == VALUE_INFO_FILTER) {
                    // REQUEST_EDIT_INFO is handled in onActivityResult, which goes home whatever
                    // the result.
                    startActivityForResult(new Intent(PairUploadAvatarActivity.this, ZiLiaoActivity.class), IntentUtils.REQUEST_EDIT_INFO);
                } else {
                    startActivity(new Intent(PairUploadAvatarActivity.this, PortraitIntroductionActivity.class));
                    finish();
                }
                break;

            case R.id.pair_avatar_filter_no_upload_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The branches are checked in order: resultCode 1 starts cropping the first selected
        // image, request 4242 with RESULT_OK uploads the cropped path, and REQUEST_EDIT_INFO goes
        // home. Because resultCode is tested first, an edit-info return carrying result code 1
        // takes the crop branch instead of going home.
        if (resultCode == REQUEST_CODE) {
            if (Constants.mSelectedImage != null && Constants.mSelectedImage.size() > 0) {
                String cropFileName = new File(Constants.mSelectedImage.get(0)).getName();
                cropFile = new File(FileUtil.getDiskCacheDir(PairUploadAvatarActivity.this, "peanut"),
                        cropFileName);
                cropUri = Uri.fromFile(cropFile);
                IntentUtils.cropImage(PairUploadAvatarActivity.this, Constants.mSelectedImage.get(0));
            }

        } else if (requestCode == 4242) {
            if (resultCode == RESULT_OK) {
                // The crop result carries its file path in the "KEY_CROP_IMAGE" extra; an empty
                // path skips both the local update and the upload.
                String path = data.getStringExtra("KEY_CROP_IMAGE");
                if (!StringUtil.isEmpty(path)) {
                    // The path is stored on the application's user before the upload starts.
                    MyApplication.getInstance().getUser_2().setPortrait_path(path);

                    uploadAvatarPresenter.uploadAvatar(path);
                }
            }

        } else if (requestCode == IntentUtils.REQUEST_EDIT_INFO) {
            startHome();
        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void getUserBigIconSuccess(String portrait_url) {

    }

    /**
     * Opens HomeActivity with KEY_POSITION 5 and closes this screen.
     */
    @Override
    public void startHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("KEY_POSITION", 5);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // finish() is called before the default back handling.
        finish();
        super.onBackPressed();
    }
}
