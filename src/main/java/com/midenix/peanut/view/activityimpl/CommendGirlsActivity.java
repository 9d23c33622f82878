/*
 * Runs the post-registration screen that recommends users. It asks CommendGirlsPresenter for a
 * list, and refreshUI shows up to six of their avatars. One button sends a group greeting and
 * appends the greeted user IDs to the "sayHello" shared preferences. Every outcome — load failure,
 * greeting success or greeting failure — ends in navigateToHome, and the back key is blocked so
 * the user cannot leave another way.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.model.bean.UserInfo;
import com.flyup.net.image.ImageLoader;
import com.flyup.utils.UserPreference;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.presenter.CommendGirlsPresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.util.UmsAgentManager;
import com.midenix.peanut.view.CommendGirlsView;

import java.util.ArrayList;
import java.util.List;

public class CommendGirlsActivity extends BaseActivity implements View.OnClickListener, CommendGirlsView {
    private Button sayHelloButton;
    private TextView commendGirlsText;
    private DialogFragment progressDialog;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;

    private ImageView girlAvatar1, girlAvatar2, girlAvatar3, girlAvatar4, girlAvatar5, girlAvatar6;


    private List<UserInfo> users = new ArrayList<>();
    /**
     * Kept parallel to users by index and passed back unchanged to the presenter with the list.
     */
    private List<Integer> helloFlags = new ArrayList<>();
    private List<ImageView> avatarViews = new ArrayList<>();//推荐女视频头像框；

    private CommendGirlsPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commend_girls);

        UmsAgentManager.enterCommendGrilsInRegist();
        preferences = getSharedPreferences("sayHello", MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        presenter = new CommendGirlsPresenter(this);
        girlAvatar1 = (ImageView) findViewById(R.id.girl_avatar_1);
        girlAvatar2 = (ImageView) findViewById(R.id.girl_avatar_2);
        girlAvatar3 = (ImageView) findViewById(R.id.girl_avatar_3);
        girlAvatar4 = (ImageView) findViewById(R.id.girl_avatar_4);
        girlAvatar5 = (ImageView) findViewById(R.id.girl_avatar_5);
        girlAvatar6 = (ImageView) findViewById(R.id.girl_avatar_6);
        //存到集和里
        avatarViews.add(girlAvatar1);
        avatarViews.add(girlAvatar2);
        avatarViews.add(girlAvatar3);
        avatarViews.add(girlAvatar4);
        avatarViews.add(girlAvatar5);
        avatarViews.add(girlAvatar6);

        commendGirlsText = (TextView) findViewById(R.id.commend_grils_text);

        // For this fid value, users with an even numeric ID see an alternate HTML line; for
        // example, ID 1024 gets it and 1023 keeps the layout text.
        if ("64803".equals(ToolsUtil.getFid(this))) {
            String userId;
            if (MyApplication.getInstance().getUserView() != null) {
                userId = MyApplication.getInstance().getUserView().getUserId();
            } else {
                userId = UserPreference.getUserId();
            }
            if (!StringUtil.isEmpty(userId)) {
                if (Long.parseLong(userId) % 2 == 0) {
                    String text = "这些妹子和你同城，目前还在线哦，<br>赶紧勾搭她们要个视频吧";
                    commendGirlsText.setText(Html.fromHtml(text));
                }
            }
        }
        sayHelloButton = (Button) findViewById(R.id.say_hello);

        sayHelloButton.setOnClickListener(this);

        presenter.getCommendGirlsList();
    }

    @Override
    public void getCommendGirlsFailure() {//获取推荐失败，跳转到主页
        UIUtils.showToast("获取女用户失败");
        navigateToHome();
    }

    @Override
    public void refreshUI(List<UserInfo> userInfos, List<Integer> flags) {
        sayHelloButton.setEnabled(true);
        sayHelloButton.setBackgroundResource(R.drawable.selector_btn_e2373d);
        // Appends rather than replaces, so the avatar loop below always starts from the first
        // users received.
        users.addAll(userInfos);
        helloFlags.addAll(flags);
        // Caps at the six avatar slots, for example 8 users fill 6 avatars and 3 users fill 3. A
        // user with a null entry or an empty icon leaves that slot untouched.
        int count = Math.min(avatarViews.size(), users.size());
        for (int i = 0; i < count; i++) {
            UserInfo userInfo = users.get(i);
            if (userInfo != null && avatarViews.get(i) != null && !StringUtil.isEmpty(userInfo.getUserIcon())) {
                avatarViews.get(i).setVisibility(View.VISIBLE);
                ImageLoader.loadRoundCircleOnline(avatarViews.get(i), userInfo.getUserIcon());
            }
        }
    }

    @Override
    public void sayGroupHelloSuccess() {//打招呼成功，跳转到主页
        // progressDialog is only created in onClick, so the null check covers a callback that
        // arrives before any click.
        if (progressDialog != null) progressDialog.dismiss();
        DialogUtils.showTopToast("你已经勾搭美女成功了", 2000L, getWindowManager());
        navigateToHome();
    }

    @Override
    public void sayGroupHelloFailure() {
        if (progressDialog != null) progressDialog.dismiss();
        UIUtils.showToast("勾搭失败");
        navigateToHome();
    }

    @Override
    public void onClick(View v) {//群发打招呼并记录已打招呼的用户
        switch (v.getId()) {
            case R.id.say_hello:
                UmsAgentManager.commendGrilsInRegist();
                progressDialog = DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                presenter.sayGroupHello(users, helloFlags);
                // Builds a comma-prefixed ID list, for example "" plus users 12 and 34 gives
                // ",12,34". Each click appends again, and this runs whatever the greeting's
                // outcome.
                String str = preferences.getString("sayHelloUsers", "");
                for (UserInfo user : users) {
                    str += "," + user.getUserId();
                }
                preferencesEditor.putString("sayHelloUsers", str);
                preferencesEditor.commit();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super keeps the default back handling from running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//屏蔽返回键
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void navigateToHome() {
        UmsAgentManager.toHomeActivityInRegist();
        // Finishing after starting home removes this screen, so going back from home cannot return
        // to it.
        Intent mIntent = new Intent(this, HomeActivity.class);
        startActivity(mIntent);
        finish();
    }

}
