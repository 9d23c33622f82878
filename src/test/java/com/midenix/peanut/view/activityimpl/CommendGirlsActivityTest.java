/*
 * Tests the screen of recommended women that a man sees. Greeting them sends messages on the test
 * server and ends on HomeActivity, and only a recommended woman with an uploaded avatar gets a
 * visible avatar slot. Both tests wait until the say-hello button is enabled before tapping or
 * checking anything.
 */
package com.midenix.peanut.view.activityimpl;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class CommendGirlsActivityTest extends AppTest {

    @Test
    public void aNewManGreetsTheRecommendedWomen() throws Exception {
        final String woman = registerOnServer("13600001111", "secret", 1);
        String man = registerOnServer("13600002222", "secret", 0);
        // Logs in through the real login screen instead of the logIn helper.
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        type(login, R.id.login_phone, "13600002222");
        type(login, R.id.login_password, "secret");
        tap(login, R.id.login_btn);
        // Takes the activity the login started off the queue, so it is not mistaken for what the
        // greeting starts later.
        nextStarted();

        final CommendGirlsActivity girls = Robolectric.buildActivity(CommendGirlsActivity.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return girls.findViewById(R.id.say_hello).isEnabled();
            }
        });
        // Only one woman is registered, so the greeting must leave exactly one message from him to
        // her.
        tap(girls, R.id.say_hello);
        // The greeting is expected to move on to HomeActivity.
        follow(HomeActivity.class);
        assertEquals(1, server.messageCount(man, woman));
    }

    @Test
    public void onlyAWomanWithAnAvatarShowsASlot() throws Exception {
        registerOnServer("13600003333", "secret", 1);
        registerOnServer("13600004444", "secret", 1);
        JSONObject icon = new JSONObject();
        icon.put("fileName", "icon.png");
        // A tiny base64 body is enough for the server to record an avatar for this woman.
        icon.put("file", "AA==");
        server.call("/user/uploadIcon.gg", sessionOf("13600004444", "secret"), icon);
        registerOnServer("13600005555", "secret", 0);
        logIn("13600005555", "secret");
        final CommendGirlsActivity girls = Robolectric.buildActivity(CommendGirlsActivity.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return girls.findViewById(R.id.say_hello).isEnabled();
            }
        });
        // Newest first: the woman with an avatar, then the one without.
        assertEquals(View.VISIBLE, girls.findViewById(R.id.girl_avatar_1).getVisibility());
        // The woman without an avatar has her slot hidden but still taking up space: INVISIBLE,
        // not GONE.
        assertEquals(View.INVISIBLE, girls.findViewById(R.id.girl_avatar_2).getVisibility());
    }
}
