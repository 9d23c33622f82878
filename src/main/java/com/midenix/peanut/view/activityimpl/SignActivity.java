/*
 * Shows a daily check-in screen: twenty day cells on a four-row track that snakes left and right,
 * a two-digit counter, and an avatar marker placed on the track. onCreate binds the views, fills
 * dayViews in day order and asks the presenter for the sign status. loadResponse handles a
 * SignStatusResponse by painting progress and adding the avatar. The sign button asks the
 * presenter to sign, and loadSignResponse handles the SignResponse: it repaints progress, slides
 * the avatar one cell, shows a reward dialog and updates saved flags and the cached beibi balance.
 * Both handlers share the layout constants and headImage.
 */
package com.midenix.peanut.view.activityimpl;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.LogUtil;
import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.flyup.utils.UserPreference;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.BaseInfo;
import com.midenix.peanut.model.bean.UserDatas;
import com.midenix.peanut.model.response.SignResponse;
import com.midenix.peanut.model.response.SignStatusResponse;
import com.midenix.peanut.presenter.LogInPresenter;
import com.midenix.peanut.presenter.SingPresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.SharePreferenceUtil;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.view.widget.PlaySognGifDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 签到页
 */

public class SignActivity extends BaseActivity {
    /**
     * Tapping this image closes the screen, like the back button.
     */
    private ImageView stateImage;
    private ImageView headImage;
    /**
     * Show the sign count as two digits, tens and ones.
     */
    TextView signCountTens, signCountOnes;
    /**
     * One cell per day, in day order; onCreate also collects them into dayViews so they can be
     * reached by index.
     */
    TextView signDay1, signDay2, signDay3, signDay4, signDay5, signDay6, signDay7, signDay8, signDay9, signDay10,
            signDay11, signDay12, signDay13, signDay14, signDay15, signDay16, signDay17, signDay18, signDay19,
            signDay20;
    Button signButton;
    TextView bottomText;
    private RelativeLayout mainLayout;
    /**
     * Held as a field so the delayed runnable in loadSignResponse can check and dismiss the same
     * dialog.
     */
    PlaySognGifDialog signGifDialog;

    SingPresenter signPresenter;
    /**
     * Left offset of the first column of the track, in pixels.
     */
    int firstLeftMargin = UIUtils.dip2px(28);
    /**
     * Horizontal distance between neighbouring cells; used for the avatar's initial placement and
     * its slide animation, so both move together if this changes.
     */
    int  dayStepWidth= UIUtils.dip2px(55);
    /**
     * Vertical distance between rows; used both for placement and for the downward slide at the
     * row ends.
     */
    int rowHeight= UIUtils.dip2px(63);
    /**
     * Updated only from a successful sign response.
     */
    int currentSignCount =0;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.sign_activity);
        // Created before any request goes out, since the status request at the end of onCreate
        // uses it.
        signPresenter = new SingPresenter(SignActivity.this);
        mainLayout =  (RelativeLayout)findViewById(R.id.main_layout);

        signCountTens = (TextView) findViewById(R.id.sign_count1);
        signCountOnes = (TextView) findViewById(R.id.sign_count2);
        View backBtn = findViewById(R.id.back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        signButton = (Button) findViewById(R.id.sign_btn);
        bottomText = (TextView) findViewById(R.id.bottom_text);
        bottomText.setText(Html.fromHtml("每日签到可获得<font color='#ff6138'>5-100</font>诚意金奖励"));
        signButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The button is made unclickable before the request, so repeated taps can't send
                // more sign requests while one is pending.
                signButton.setClickable(false);
                signPresenter.userSign();
            }
        });

        stateImage = (ImageView) findViewById(R.id.state_iv);
        stateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        signDay1 = (TextView) findViewById(R.id.sign_iv1);
        signDay2 = (TextView) findViewById(R.id.sign_iv2);
        signDay3 = (TextView) findViewById(R.id.sign_iv3);
        signDay4 = (TextView) findViewById(R.id.sign_iv4);
        signDay5 = (TextView) findViewById(R.id.sign_iv5);
        signDay6 = (TextView) findViewById(R.id.sign_iv6);
        signDay7 = (TextView) findViewById(R.id.sign_iv7);
        signDay8 = (TextView) findViewById(R.id.sign_iv8);
        signDay9 = (TextView) findViewById(R.id.sign_iv9);
        signDay10 = (TextView) findViewById(R.id.sign_iv10);
        signDay11 = (TextView) findViewById(R.id.sign_iv11);
        signDay12 = (TextView) findViewById(R.id.sign_iv12);
        signDay13 = (TextView) findViewById(R.id.sign_iv13);
        signDay14 = (TextView) findViewById(R.id.sign_iv14);
        signDay15 = (TextView) findViewById(R.id.sign_iv15);
        signDay16 = (TextView) findViewById(R.id.sign_iv16);
        signDay17 = (TextView) findViewById(R.id.sign_iv17);
        signDay18 = (TextView) findViewById(R.id.sign_iv18);
        signDay19 = (TextView) findViewById(R.id.sign_iv19);
        signDay20 = (TextView) findViewById(R.id.sign_iv20);
        // Order matters: showSignProgress treats index i as day i+1.
        dayViews.add(signDay1);
        dayViews.add(signDay2);
        dayViews.add(signDay3);
        dayViews.add(signDay4);
        dayViews.add(signDay5);
        dayViews.add(signDay6);
        dayViews.add(signDay7);
        dayViews.add(signDay8);
        dayViews.add(signDay9);
        dayViews.add(signDay10);
        dayViews.add(signDay11);
        dayViews.add(signDay12);
        dayViews.add(signDay13);
        dayViews.add(signDay14);
        dayViews.add(signDay15);
        dayViews.add(signDay16);
        dayViews.add(signDay17);
        dayViews.add(signDay18);
        dayViews.add(signDay19);
        dayViews.add(signDay20);
        // Requested last, after every view is bound, because handling the status touches the
        // counter, the cells and mainLayout.
        signPresenter.getUserSignStatus();
    }

    /**
     * Initialised when the activity is constructed, so the list exists before onCreate adds to it.
     */
    List<TextView> dayViews = new ArrayList<TextView>();

    /**
     * Marks the first signCount cells as done, with their day number in green, and gives the rest
     * the plain background. The loop always runs over 20 cells, so dayViews must hold 20 views. A
     * count above 20 marks every cell.
     */
    private void showSignProgress(int signCount) {
        for (int i = 0; i < 20; i++) {
            if (i < signCount) {
                dayViews.get(i).setBackgroundResource(R.drawable.sign_go_bg3);
                dayViews.get(i).setText((i + 1) + "");
                dayViews.get(i).setGravity(Gravity.CENTER);
                dayViews.get(i).setTextColor(Color.parseColor("#1c7d2c"));
                dayViews.get(i).setTextSize(16);
            } else {
                dayViews.get(i).setBackgroundResource(R.drawable.sign_go_bg1);
            }
        }
        // Chest icons are hidden once the count reaches days 1, 2, 3, 7, 11 and 14. These are the
        // same days loadSignResponse flags as isLight. This code only hides them and never shows
        // them again.
        if (signCount > 0) {
            findViewById(R.id.sign_iv_chest1).setVisibility(View.GONE);
        }
        if (signCount > 1) {
            findViewById(R.id.sign_iv_chest2).setVisibility(View.GONE);
        }
        if (signCount > 2) {
            findViewById(R.id.sign_iv_chest3).setVisibility(View.GONE);
        }
        if (signCount > 6) {
            findViewById(R.id.sign_iv_chest7).setVisibility(View.GONE);
        }
        if (signCount > 10) {
            findViewById(R.id.sign_iv_chest11).setVisibility(View.GONE);
        }
        if (signCount > 13) {
            findViewById(R.id.sign_iv_chest14).setVisibility(View.GONE);
        }

    }

    /**
     * 获取用户签到返回
     *
     * @param response
     */
    public void loadResponse(final SignStatusResponse response) {

        // A null response leaves the screen as it was, with no avatar added.
        if (response != null) {
            // An isCanSign of 0 greys out the button and blocks taps.
            if (response.getIsCanSign() == 0) {
                signButton.setBackgroundResource(R.drawable.sign_btn2);
                signButton.setClickable(false);
            }
            // For example, a count of 14 shows "1" and "4".
            signCountTens.setText("" + response.getSignCount() / 10);
            signCountOnes.setText("" + response.getSignCount() % 10);
            showSignProgress(response.getSignCount());

            int signCount = response.getSignCount();

            // A new avatar view is built here and added to mainLayout below; headImage stays null
            // until this runs.
            headImage = new ImageView(this);
            headImage.setBackgroundResource(R.drawable.sign_head_bg);
            headImage.setPadding(UIUtils.dip2px(2), UIUtils.dip2px(2), UIUtils.dip2px(2), UIUtils.dip2px(5));
            // Loads the logged-in user's portrait, cropped to a circle, into the avatar.
            ImageLoader.loadCircle(headImage, MyApplication.getInstance().getUser_2().getPortrait_path());
            LogUtil.v("mengl",MyApplication.getInstance().getUser_2().getPortrait_path());
            // The avatar is placed at column/row offsets from the track's origin; rows alternate
            // direction, so the marker follows the snake of cells.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(UIUtils.dip2px(33), UIUtils.dip2px(37));
            // Row 0 runs left to right. A count of 3 gives leftMargin = firstLeftMargin + 3 ×
            // dayStepWidth, with the top at 225dp.
            if (signCount < 6) {
                params.leftMargin = firstLeftMargin + signCount * dayStepWidth;
                params.topMargin = UIUtils.dip2px(225);
            } else if (signCount > 5 && signCount < 12) {
                params.topMargin = UIUtils.dip2px(225) + rowHeight;
                params.leftMargin = firstLeftMargin + (11 - signCount) *  dayStepWidth;
            } else if (signCount > 11 && signCount < 18) {
                params.topMargin = UIUtils.dip2px(225) + rowHeight*2;
                params.leftMargin = firstLeftMargin + (signCount - 12) * dayStepWidth;
            } else {
                params.topMargin = UIUtils.dip2px(225) + rowHeight*3;
                params.leftMargin = firstLeftMargin + (23 - signCount) * dayStepWidth;
            }
            mainLayout.addView(headImage,params);
        }

    }

    /**
     * 用户签到返回
     *
     * @param response
     */
    public void loadSignResponse(final SignResponse response) {
        // Only status 1 updates the screen; any other status skips straight to the balance update
        // at the end.
        if (response.getStatus() == 1) {
            boolean isLight = false;
            // isLight is true for counts 0 to 3 and for 7, 11 and 14, and it is passed to the
            // reward dialog.
            if (response.getSignCount() < 4 || response.getSignCount() == 7 || response.getSignCount() == 11
                    || response.getSignCount() == 14) {
                isLight = true;
            }

            signCountTens.setText("" + response.getSignCount() / 10);
            signCountOnes.setText("" + response.getSignCount() % 10);
            showSignProgress(response.getSignCount());
            currentSignCount = response.getSignCount();
            // Counts of 21 or more, or a missing avatar, leave the marker where it is.
            if(currentSignCount<21 && headImage != null){
               if(currentSignCount>= 6 && (currentSignCount <=12 || currentSignCount >=18)){
                   if(currentSignCount ==6 || currentSignCount ==12 || currentSignCount ==18){
                       // This animation must stay in step with the layout in loadResponse. At 6,
                       // 12 and 18 the avatar drops one row and keeps its column. At 7-11 and
                       // 19-20 it moves one cell left, and at 1-5 and 13-17 one cell right.
                       // headImage is only created in loadResponse, so the animation is skipped
                       // until the status response has been handled.
                       ObjectAnimator.ofFloat(headImage,"Y",headImage.getY(),headImage.getY()+ rowHeight).setDuration(1000).start();
                   }else{
                       ObjectAnimator.ofFloat(headImage,"X",headImage.getX(),headImage.getX() - dayStepWidth).setDuration(1000).start();
                   }
               }else{
                   ObjectAnimator.ofFloat(headImage,"X",headImage.getX(),headImage.getX() + dayStepWidth).setDuration(1000).start();
               }
            }
            // point takes the popularity gain and beibi the point gain; they are passed to the
            // dialog in that order.
            int point = response.getAddPopularity();
            int beibi = response.getAddPoint();
            try {
                signGifDialog = new PlaySognGifDialog(this,isLight,point,beibi);
                signGifDialog.show();
                // After 5000 ms the dialog is closed and the screen finishes, but only if the
                // dialog is still showing. If the user already closed it, the screen stays open.
                UIUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (signGifDialog.isShowing()){
                                signGifDialog.dismiss();
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },5000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reaching this point means the sign succeeded, so the button stays greyed out and
            // unclickable.
            signButton.setBackgroundResource(R.drawable.sign_btn2);
            signButton.setClickable(false);
            // A count of exactly 21 shows the completion dialog and stores a per-user flag whose
            // key ends in the user id.
            if (response.getSignCount() == 21) {
                DialogUtils.showSignFinishFristDialog(null, getSupportFragmentManager());
                SharePreferenceUtil.saveBoolean("hasSignFinish" + UserPreference.getUserId(), true);
            }
            // 成功去过签到页
            SharePreferenceUtil.saveBoolean(
                    "hasVisitedSign" + UserPreference.getUserId() + TimeUtil.getRoughDate(), true);
        }

        // 将本地的beibi加上奖励的beibi
        UserDatas userDatas = LogInPresenter.getUserDatas();
        // This runs whatever the status was, but only when the point gain is positive. It adds the
        // gain to the cached BaseInfo in place; for example, a balance of 120 and a gain of 10
        // give 130.
        if (userDatas != null && userDatas.getBaseInfo() != null && response.getAddPoint() > 0) {
            UserDatas latestUserDatas = LogInPresenter.getUserDatas();
            BaseInfo baseInfo = latestUserDatas.getBaseInfo();
            baseInfo.setBeibi(latestUserDatas.getBaseInfo().getBeibi() + response.getAddPoint());
        }
    }
}
