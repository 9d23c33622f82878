/*
 * Exercises LogInActivity by typing into its fields and tapping its button, once with the right
 * password and once with a wrong one. It also exercises the password reset screen with no prior
 * code check. Outcomes are read from the next started activity, the application's stored user,
 * toasts, and the password field the server keeps.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;

import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class LogInTest extends AppTest {

    @Test
    public void logInWithPhoneAndPasswordGoesHome() throws Exception {
        String userId = registerOnServer("13700001111", "secret", 0);
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        type(login, R.id.login_phone, "13700001111");
        type(login, R.id.login_password, "secret");
        tap(login, R.id.login_btn);
        // A correct login starts HomeActivity; following it succeeds only if that activity was
        // started.
        follow(HomeActivity.class);
        // The user id the application holds after login must equal the one returned at
        // registration.
        assertEquals(userId, MyApplication.getInstance().getUserView().getUserId());
    }

    @Test
    public void aWrongPasswordShowsTheServerMessageAndStays() throws Exception {
        registerOnServer("13700002222", "secret", 0);
        final LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        type(login, R.id.login_phone, "13700002222");
        type(login, R.id.login_password, "nope");
        tap(login, R.id.login_btn);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The toast text comes from the server's error answer, so the test waits for it
                // instead of checking at once.
                return "账号或密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A failed login leaves the login screen open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void aPasswordIsNotResetWithoutACheckedSmsCode() throws Exception {
        registerOnServer("13700003333", "secret", 0);
        // The phone number is passed as the KEY_PHONE_NUM extra; no SMS code check has run before
        // this screen opens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindPasswordThirdActivity.class).putExtra("KEY_PHONE_NUM", "13700003333");
        FindPasswordThirdActivity reset = Robolectric.buildActivity(FindPasswordThirdActivity.class, intent).setup().get();
        type(reset, R.id.sign_in_et_pwd, "newsecret");
        tap(reset, R.id.find_pwd_reset_btn);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "请先验证手机号".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The stored password is still the registered one, so the reset request was refused.
        assertEquals("secret", server.userField("13700003333", "password"));
    }
}
