/*
 * Tests account settings against the test server: log-out, the about screen, password change, the
 * blacklist and the account screen with nobody logged in. logInStatus posts credentials straight
 * to the server and returns its status: 1 when they are accepted and 0 when refused, as the
 * password tests use it. The log-out test signs up again from the entry screen. It checks that the
 * new nickname belongs to a separate account, while the old account keeps its nickname and still
 * logs in.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SettingTest extends AppTest {

    /**
     * Goes straight to the server with no session, so it checks stored credentials without
     * touching the app's logged-in state.
     */
    private int logInStatus(String mobileNo, String password) {
        JSONObject body = new JSONObject();
        body.put("mobileNo", mobileNo);
        body.put("password", password);
        return server.call("/user/login.gg", null, body).getIntValue("status");
    }

    @Test
    public void logOutOpensTheEntryWhereASignUpMakesANewAccount() throws Exception {
        registerOnServer("13700005555", "secret", 0);
        logIn("13700005555", "secret");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(setting, R.id.a_setting_exit);
        Intent entry = nextStarted();
        assertEquals(RegisterActivity.class.getName(), entry.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK must be set so no earlier screens stay under the entry after
        // log-out.
        assertTrue((entry.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // The entry intent from log-out is opened, and its sign-up button starts the new account
        // flow.
        tap(open(entry), R.id.register_sign_up);
        SelectSexActivity sex = follow(SelectSexActivity.class);
        tap(sex, R.id.male_btn_iv);
        tap(sex, R.id.common_btn);
        FullInfoActivity info = follow(FullInfoActivity.class);
        type(info, R.id.complete_user_info_nickname, "小明");
        tap(info, R.id.common_btn);
        follow(UploadAvatarActivity.class);
        // Built after the flow so it shows the app's user state once sign-up has reached the
        // avatar screen.
        CountSecurityActivity security = Robolectric.buildActivity(CountSecurityActivity.class).setup().get();
        assertEquals("", ((TextView) security.findViewById(R.id.a_count_username)).getText().toString());
        // The old account keeps the nickname it was registered with: "用户" followed by the number's
        // last four digits, the same form the blacklist shows for 13700009999.
        assertEquals("用户5555", server.userField("13700005555", "nickName"));
        JSONObject search = new JSONObject();
        search.put("keyword", "小明");
        // Exactly one user is named 小明, so the sign-up made a new account instead of renaming the
        // old one.
        assertEquals(1, server.call("/user/searchUsers.gg", null, search).getJSONArray("userList").size());
        // The old account's credentials still log in after the new sign-up.
        assertEquals(1, logInStatus("13700005555", "secret"));
    }

    @Test
    public void aboutShowsTheVersion() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
    }

    @Test
    public void aChangedPasswordIsTheOneThatLogsIn() throws Exception {
        registerOnServer("13700006666", "secret", 0);
        logIn("13700006666", "secret");
        CountModifyActivity modify = Robolectric.buildActivity(CountModifyActivity.class).setup().get();
        type(modify, R.id.a_count_newpassword, "newpass1");
        tap(modify, R.id.commit);
        // After the change the app sends the user back to the login entry screen.
        follow(RegisterActivity.class);
        assertEquals(1, logInStatus("13700006666", "newpass1"));
        // Status 0 means the server refuses the old password after the change.
        assertEquals(0, logInStatus("13700006666", "secret"));
    }

    @Test
    public void aTooShortPasswordIsNotSent() throws Exception {
        registerOnServer("13700007777", "secret", 0);
        logIn("13700007777", "secret");
        CountModifyActivity modify = Robolectric.buildActivity(CountModifyActivity.class).setup().get();
        // Three characters is below the 6–12 length the toast names, so the commit is refused
        // locally.
        type(modify, R.id.a_count_newpassword, "123");
        tap(modify, R.id.commit);
        assertEquals("请输入6-12数字或字母", ShadowToast.getTextOfLatestToast());
        // The server still holds the old password, which shows no request went out.
        assertEquals("secret", server.userField("13700007777", "password"));
    }

    @Test
    public void theBlacklistShowsABlockedUserAndRemovesThem() throws Exception {
        String me = registerOnServer("13700008888", "secret", 0);
        String blocked = registerOnServer("13700009999", "secret", 1);
        String session = sessionOf("13700008888", "secret");
        JSONObject block = new JSONObject();
        block.put("userId", blocked);
        // Blocking goes straight to the server with the owner's session before the app logs in, so
        // the list must load it from the server.
        server.call("/space/saveBlackList.gg", session, block);

        logIn("13700008888", "secret");
        BlackListActivity blackList = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        final ListView list = (ListView) blackList.findViewById(R.id.a_blacklist_listview);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for the row view itself, since the assertions below read the child view's
                // text.
                return list.getChildCount() == 1;
            }
        });
        assertEquals("用户9999", ((TextView) list.getChildAt(0).findViewById(R.id.item_blacklist_name)).getText().toString());
        list.getChildAt(0).findViewById(R.id.item_blacklist_del).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Checks the adapter and not the children, so it does not depend on the list
                // laying out again.
                return list.getAdapter().getCount() == 0;
            }
        });
        // The server's blacklist for the owner is empty, so the removal reached the server and not
        // just the list.
        assertTrue(((JSONArray) server.userField(me, "blacklist")).isEmpty());
    }

    @Test
    public void theAccountScreenOpensWithNoUserInMemory() {
        // No logIn in this test, so the screen opens with no user and shows an empty id.
        CountSecurityActivity security = Robolectric.buildActivity(CountSecurityActivity.class).setup().get();
        assertEquals("", ((TextView) security.findViewById(R.id.a_count_id)).getText().toString());
    }
}
