/*
 * Checks that the fans list inside the home screen shows a user who followed the signed-in woman.
 * The follow is made on the server with the follower's own session before she signs in. The home
 * fragment's pager is then moved to its third page so that the fans list is created.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.view.activityimpl.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class MyFansListFragmentTest extends AppTest {

    @Test
    public void theHomeTabShowsWhoFollowsMe() throws Exception {
        String woman = registerOnServer("12700001111", "secret", 1);
        registerOnServer("12700002222", "secret", 0);
        // sessionOf gives the follower's session without signing the app in as him.
        String session = sessionOf("12700002222", "secret");
        JSONObject follow = new JSONObject();
        follow.put("userId", woman);
        server.call("/user/follow.gg", session, follow);

        logIn("12700001111", "secret");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((HomeFragment2) home.mFragment1).binding.viewpager.setCurrentItem(2);
        // The fans list is looked up only after the pager has moved to index 2, where it is
        // expected to appear.
        final RecyclerView fans = waitForView(home, R.id.fans_list);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fans.getChildCount() > 0;
            }
        });
        // The first row must show the follower's nickname.
        assertEquals("用户2222", ((TextView) fans.getChildAt(0).findViewById(R.id.fans_name)).getText().toString());
    }
}
