/*
 * Tests that a man logging in through the login screen reaches the recommendation screen and
 * greets every recommended woman with one tap. The test logs in through LogInActivity rather than
 * the logIn helper so that the real login path opens RecommendActivity. After the tap the app goes
 * on to HomeActivity, and the server must hold one message from the man to each of the two women.
 */
package com.midenix.peanut.view.activityimpl;

import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class RecommendActivityTest extends AppTest {

    @Test
    public void aManLoggingInGreetsTodaysRecommendedWomenAtOnce() throws Exception {
        String first = registerOnServer("13500001111", "secret", 1);
        String second = registerOnServer("13500002222", "secret", 1);
        String man = registerOnServer("13500003333", "secret", 0);
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        type(login, R.id.login_phone, "13500003333");
        type(login, R.id.login_password, "secret");
        tap(login, R.id.login_btn);
        final RecommendActivity recommend = follow(RecommendActivity.class);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The greet button becomes visible only after the recommendations load; tapping it
                // earlier could greet nobody.
                return recommend.findViewById(R.id.ll_say_hello).isShown();
            }
        });
        tap(recommend, R.id.ll_say_hello);
        // Reaching HomeActivity marks the end of the greeting step, and the message counts are
        // checked only after that.
        follow(HomeActivity.class);
        assertEquals(1, server.messageCount(man, first));
        assertEquals(1, server.messageCount(man, second));
    }
}
