/*
 * Tests sign-up and third-party login. The first test walks the sign-up screens: sex, profile,
 * avatar, home, completion, topics and recommendations. It checks that the profile fields and
 * password stored locally match the server's record, and that the chosen topic is saved. The
 * second test taps the QQ login, which is cancelled; a toast says so and the login screen stays
 * open with no new screen started.
 */
package com.midenix.peanut.view.activityimpl;

import android.widget.LinearLayout;

import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.dao.PeanutContract;
import com.midenix.peanut.model.bean.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SignUpTest extends AppTest {

    @Test
    public void signUpWithProfileSkipsTheAvatarChoosesTopicsAndReachesHome() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        tap(register, R.id.register_sign_up);
        SelectSexActivity sex = follow(SelectSexActivity.class);
        tap(sex, R.id.male_btn_iv);
        tap(sex, R.id.common_btn);
        FullInfoActivity info = follow(FullInfoActivity.class);

        // An empty nickname must leave the next button unclickable.
        type(info, R.id.complete_user_info_nickname, "");
        assertFalse(info.findViewById(R.id.common_btn).isClickable());
        type(info, R.id.complete_user_info_nickname, "小明");
        tap(info, R.id.common_btn);
        UploadAvatarActivity avatar = follow(UploadAvatarActivity.class);
        // The newest user saved in the app's local database gives the id used to read the server's
        // record.
        User stored = PeanutContract.getNewestUser(RuntimeEnvironment.getApplication().getContentResolver());
        assertEquals(101, server.userField(stored.getUserId(), "cityId"));
        // The birthday on the server must equal the one shown on the profile screen.
        assertEquals(((android.widget.TextView) info.findViewById(R.id.user_birthday_tv)).getText().toString(), server.userField(stored.getUserId(), "birthday"));
        assertEquals("小明", server.userField(stored.getUserId(), "nickName"));
        // The password the app keeps locally is the one the server holds.
        assertEquals(stored.getPassword(), server.userField(stored.getUserId(), "password"));

        // Moving on from the avatar screen without choosing an avatar.
        tap(avatar, R.id.login_with_account);
        // Home starts first, and the completion screen is started after it.
        follow(HomeActivity.class);
        RegistCompleteActivity complete = follow(RegistCompleteActivity.class);
        tap(complete, R.id.btn_start);
        SelectTopicActivity topics = follow(SelectTopicActivity.class);
        LinearLayout rows = (LinearLayout) topics.findViewById(R.id.ll_topics);
        ((LinearLayout) rows.getChildAt(0)).getChildAt(1).performClick();
        tap(topics, R.id.common_btn);
        follow(CommendGirlsActivity.class);
        // The topics are compared as their string form, so both the order and the single entry
        // count.
        assertEquals("[2]", String.valueOf(server.userField(stored.getUserId(), "topics")));
    }

    @Test
    public void thirdPartyLoginIsCancelledAndStaysOnTheLoginScreen() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The QQ login ends cancelled, and its toast appears once that answer comes back.
        tap(register, R.id.register_qq);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("已取消登录", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
        // No screen was started, so the user stays on the login screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
