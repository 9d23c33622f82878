/*
 * Tests that a user who has not paid sees how many people visited but not who. A visitor is
 * registered through the raw register call, which returns its session, and views the user's
 * profile through the server, which records the visit. The test then logs in as the visited user
 * and checks the count text, the hidden visitor grid, and that the unlock button opens the pay
 * page for a result.
 */
package com.midenix.peanut.view.activityimpl;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RecentVisitorActivityTest extends AppTest {

    @Test
    public void anUnpaidUserSeesHowManyVisitedButNotWho() throws Exception {
        String me = registerOnServer("12700006666", "secret", 0);
        JSONObject visitor = new JSONObject();
        visitor.put("mobileNo", "12700007777");
        visitor.put("password", "secret");
        visitor.put("nickName", "访客");
        visitor.put("sex", 1);
        // A raw register call is used here because the visitor's session is needed for the profile
        // request that follows.
        String session = server.call("/user/register.gg", null, visitor).getString("sessionId");
        JSONObject look = new JSONObject();
        look.put("lookUserId", me);
        // Requesting the profile with the visitor's session records the visit that the count then
        // shows.
        server.call("/space/getUserInfo1.gg", session, look);
        logIn("12700006666", "secret");

        final RecentVisitorActivity visitors = Robolectric.buildActivity(RecentVisitorActivity.class).setup().get();
        final TextView count = (TextView) visitors.findViewById(R.id.visitor_num);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The count loads asynchronously, so the test waits for the exact text with one
                // visitor.
                return "有1人来看过你".equals(count.getText().toString());
            }
        });
        // The grid that would name the visitors stays gone for an unpaid user.
        assertEquals(View.GONE, visitors.findViewById(R.id.recent_visitor_grid).getVisibility());
        tap(visitors, R.id.visitor_btn);
        assertEquals(PayInterceptH5Activity.class.getName(),
                shadowOf(visitors).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
