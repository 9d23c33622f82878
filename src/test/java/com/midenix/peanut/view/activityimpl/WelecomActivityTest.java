/*
 * Checks where the welcome screen sends the user at start-up, using the fake server that AppTest
 * provides. With no stored user it opens the simple login screen. A stored user whose password the
 * server accepts goes home. A refused one gets the server's message as a toast and then the login
 * screen. Tests also read the server's activation count. Each test stores its user before building
 * the activity, so the user is already there when the welcome screen looks for one.
 */
package com.midenix.peanut.view.activityimpl;

import android.os.Looper;

import com.midenix.peanut.AppTest;
import com.midenix.peanut.dao.PeanutContract;
import com.midenix.peanut.model.bean.User;
import com.midenix.peanut.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class WelecomActivityTest extends AppTest {

    /**
     * Builds a User with a fixed id and the given number and password, and writes it through the
     * app's content resolver, which is where the welcome screen finds a stored user.
     */
    private void storeUser(String mobileNo, String password) {
        User user = new User();
        user.setUserId("stored");
        user.setMobileNo(mobileNo);
        user.setPassword(password);
        PeanutContract.insertOrUpdateUser(RuntimeEnvironment.getApplication().getContentResolver(), user);
    }

    @Test
    public void withoutStoredUserActivatesOnceAndOpensTheLoginScreenOnce() throws Exception {
        // First launch, with nothing stored and the activation flag left unset.
        Robolectric.buildActivity(WelecomActivity.class).setup();
        assertEquals(SimpleLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // One activation reached the server during this launch.
        assertEquals(1, server.activationCount());
        // The delayed lookup of the stored user comes after the activation's answer has moved on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // idleFor only moves the paused looper's clock, so a real sleep gives work on other
        // threads time to post back before the looper is drained again.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // No second screen was started, so the late stored-user lookup must not open the login
        // screen a second time.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A second launch in the same process still opens login, but the activation count stays at
        // 1, so the upload is not repeated once done.
        Robolectric.buildActivity(WelecomActivity.class).setup();
        assertEquals(SimpleLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(1, server.activationCount());
    }

    @Test
    public void storedUserLogsInAndGoesHome() throws Exception {
        registerOnServer("13800000001", "secret", 0);
        // Marks the activation as already uploaded, so this launch goes straight to the
        // stored-user login.
        PreferenceUtil.getInstance().setUpLoadActivateTAG(true);
        storeUser("13800000001", "secret");

        Robolectric.buildActivity(WelecomActivity.class).setup();

        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void storedUserLogsInWhileTheActivationIsStillUploaded() throws Exception {
        registerOnServer("13800000003", "secret", 0);
        // Unlike the test above, the activation flag is not set, so the upload and the login both
        // run in this launch.
        storeUser("13800000003", "secret");

        Robolectric.buildActivity(WelecomActivity.class).setup();

        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(1, server.activationCount());
    }

    @Test
    public void refusedLoginShowsTheServerMessageAndOpensTheLoginScreen() throws Exception {
        registerOnServer("13800000002", "secret", 0);
        PreferenceUtil.getInstance().setUpLoadActivateTAG(true);
        // The stored password differs from the registered one, so the server refuses the login.
        storeUser("13800000002", "wrong");

        Robolectric.buildActivity(WelecomActivity.class).setup();

        assertEquals(SimpleLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The toast carries the server's refusal text rather than a message of the app's own.
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }
}
