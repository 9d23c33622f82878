/*
 * Tests the visitor list. A second account is registered through the server, and its session
 * fetches the first user's space info, which is expected to count as a visit. The first user then
 * signs in and opens the visitor fragment in FragContainerActivity. The test waits until the
 * visitor's nickname appears, then checks that the new-visit marker shows and the empty page is
 * hidden.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.view.activityimpl.FragContainerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class VisitorFragmentTest extends AppTest {

    @Test
    public void theListShowsWhoViewedMySpace() throws Exception {
        String me = registerOnServer("12700008222", "secret", 0);
        JSONObject visitor = new JSONObject();
        visitor.put("mobileNo", "12700008333");
        visitor.put("password", "secret");
        visitor.put("nickName", "来访者");
        visitor.put("sex", 1);
        // Only the session id is kept, because the visit below is made through that session.
        String session = server.call("/user/register.gg", null, visitor).getString("sessionId");
        JSONObject look = new JSONObject();
        look.put("lookUserId", me);
        server.call("/space/getUserInfo1.gg", session, look);
        logIn("12700008222", "secret");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragContainerActivity.class);
        intent.putExtra(FragContainerActivity.KEY_FRAGMENT, VisitorFragment.class.getName());
        final FragContainerActivity visitors = open(intent);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The name view may not exist until a row is shown, so a null view keeps the wait
                // going.
                TextView name = (TextView) visitors.findViewById(R.id.user_name);
                return name != null && "来访者".equals(name.getText().toString());
            }
        });
        assertEquals(View.VISIBLE, visitors.findViewById(R.id.user_new).getVisibility());
        assertEquals(View.GONE, visitors.findViewById(R.id.empty_page).getVisibility());
    }
}
