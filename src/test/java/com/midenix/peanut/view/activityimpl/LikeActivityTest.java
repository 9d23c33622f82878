/*
 * Registers one account and has a second account like it through direct server calls. It then logs
 * in as the liked account and waits until the like screen's grid lists exactly that one fan,
 * checked by nickname.
 */
package com.midenix.peanut.view.activityimpl;

import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class LikeActivityTest extends AppTest {

    @Test
    public void theUsersWhoLikedMeAreListed() throws Exception {
        String me = registerOnServer("12700008888", "secret", 1);
        JSONObject fan = new JSONObject();
        fan.put("mobileNo", "12700009999");
        fan.put("password", "secret");
        fan.put("nickName", "喜欢你的人");
        fan.put("sex", 0);
        // The fan is registered by a raw call so its nickname can be set; its session id is kept
        // to act as that user.
        String session = server.call("/user/register.gg", null, fan).getString("sessionId");
        JSONObject collect = new JSONObject();
        collect.put("userId", me);
        // Status 1 means the server accepted the collect request for the first account's user id.
        assertEquals(1, server.call("/space/collect.gg", session, collect).getIntValue("status"));
        logIn("12700008888", "secret");

        LikeActivity likes = Robolectric.buildActivity(LikeActivity.class).setup().get();
        final GridView grid = (GridView) likes.findViewById(R.id.like_grid);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The grid is filled asynchronously, so the wait needs both an adapter and exactly
                // one entry.
                return grid.getAdapter() != null && grid.getAdapter().getCount() == 1;
            }
        });
        // A fresh row view is built from the adapter for position 0 to read the name it shows.
        TextView name = (TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.visitor_name);
        assertEquals("喜欢你的人", name.getText().toString());
    }
}
