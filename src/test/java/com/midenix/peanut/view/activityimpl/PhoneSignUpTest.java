/*
 * Exercises phone sign-up and phone binding against the test server. waitForCode polls until the
 * server has issued an SMS code for a number, and waitForToast polls until the newest toast has
 * the given text. The tests cover four cases: a wrong code and then the right one at sign-in, the
 * profile flow from InterceptWomanInfoActivity through phone binding to avatar upload, a number
 * that is already registered, and a code request that fails against an unreachable address and
 * then succeeds.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Context;
import android.content.Intent;

import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.dao.PeanutContract;
import com.midenix.peanut.model.bean.User;
import com.midenix.peanut.model.response.Step0Reponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class PhoneSignUpTest extends AppTest {

    /**
     * The server's smsCode stays null until a code has been issued for that number.
     */
    private void waitForCode(final String mobileNo) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.smsCode(mobileNo) != null;
            }
        });
    }

    /**
     * Only the newest toast is compared, so an earlier toast with the same text does not count
     * once another has appeared.
     */
    private void waitForToast(final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void signUpWithPhoneAndSmsCodeCreatesTheAccount() throws Exception {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        type(signIn, R.id.sign_in_et_phone, "13900001111");
        tap(signIn, R.id.sign_in_btn_get_code);
        waitForCode("13900001111");
        // Types a code that cannot be the issued one, 1111 if the real code is 0000 and 0000
        // otherwise, so the wrong-code toast is certain.
        type(signIn, R.id.sign_in_et_validate_code, "0000".equals(server.smsCode("13900001111")) ? "1111" : "0000");
        type(signIn, R.id.sign_in_et_pwd, "secret1");
        tap(signIn, R.id.sign_in);
        waitForToast("验证码错误");

        // Retrying in the same activity with the real code shows that the failed attempt left the
        // form usable.
        type(signIn, R.id.sign_in_et_validate_code, server.smsCode("13900001111"));
        tap(signIn, R.id.sign_in);
        follow(SelectSexActivity.class);
        User stored = PeanutContract.getNewestUser(RuntimeEnvironment.getApplication().getContentResolver());
        assertEquals("13900001111", stored.getMobileNo());
        // The password is read from the server's stored user, which shows that sign-up sent the
        // typed value.
        assertEquals("secret1", server.userField("13900001111", "password"));
    }

    @Test
    public void womanBindsHerPhoneBeforeHerProfile() throws Exception {
        // Profile fields the flow must later send to the server; the nick name is checked there at
        // the end.
        Step0Reponse step0 = new Step0Reponse();
        step0.setNickName("小鹿");
        step0.setProvinceId(1);
        step0.setCityId(101);
        // The intent carries the step0 data and a sex value of 1 under SelectSexActivity's keys.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InterceptWomanInfoActivity.class)
                .putExtra(SelectSexActivity.PARCELABLE_KEY, step0).putExtra(SelectSexActivity.SEX_KEY, 1);
        InterceptWomanInfoActivity intercept = Robolectric.buildActivity(InterceptWomanInfoActivity.class, intent).setup().get();
        tap(intercept, R.id.intercept_next_btn);
        PhoneNumMarkActivity mark = follow(PhoneNumMarkActivity.class);
        type(mark, R.id.et_phone_num, "13900002222");
        tap(mark, R.id.btn_get_mark_num);
        waitForCode("13900002222");
        type(mark, R.id.et_mark_num, server.smsCode("13900002222"));
        tap(mark, R.id.btn_next);
        FullInfoActivity info = follow(FullInfoActivity.class);
        tap(info, R.id.common_btn);
        follow(UploadAvatarActivity.class);
        assertEquals("小鹿", server.userField("13900002222", "nickName"));
        // The sex value given in the intent reaches the server's record.
        assertEquals(1, server.userField("13900002222", "sex"));
        assertEquals("13900002222", PeanutContract.getNewestUser(RuntimeEnvironment.getApplication().getContentResolver()).getMobileNo());
    }

    @Test
    public void aRegisteredNumberCannotBeBoundAgain() throws Exception {
        registerOnServer("13900003333", "secret", 1);
        PhoneNumMarkActivity mark = Robolectric.buildActivity(PhoneNumMarkActivity.class).setup().get();
        type(mark, R.id.et_phone_num, "13900003333");
        tap(mark, R.id.btn_get_mark_num);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // For a number that is already registered, the activity shows this dialog instead
                // of sending a code.
                return mark.getSupportFragmentManager().findFragmentByTag("ImageTwoButtonDialog") != null;
            }
        });
        assertNotNull(mark.getSupportFragmentManager().findFragmentByTag("ImageTwoButtonDialog"));
    }

    @Test
    public void aCodeRequestThatFailsCanBeMadeAgain() throws Exception {
        PhoneNumMarkActivity mark = Robolectric.buildActivity(PhoneNumMarkActivity.class).setup().get();
        // Points the app at a closed local port so the request fails; commit writes at once, so
        // the next tap already reads the new address.
        RuntimeEnvironment.getApplication().getSharedPreferences("peanut_config", Context.MODE_PRIVATE).edit()
                .putString("server_address", "http://127.0.0.1:1").commit();
        type(mark, R.id.et_phone_num, "13900004444");
        tap(mark, R.id.btn_get_mark_num);
        waitForToast("获取验证码失败");
        RuntimeEnvironment.getApplication().getSharedPreferences("peanut_config", Context.MODE_PRIVATE).edit()
                .putString("server_address", server.address()).commit();
        tap(mark, R.id.btn_get_mark_num);
        waitForCode("13900004444");
    }
}
