/*
 * Checks the girlfriend-count page of the rank screen. The setup makes the signed-in woman follow
 * two women and a man, and one of those women follow the other. The page must show two rows: the
 * signed-in woman with a count of 2, which leaves out the man, and a second row with 1. The page's
 * fragment is found by scanning rankFragment's child fragments on each poll.
 */
package com.midenix.peanut.view.activityimpl.virus;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.view.fragmentimpl.RankGfCountFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class GirlFriendRankActivityTest extends AppTest {

    /**
     * The body carries the followed userId; the follower is whoever owns the session passed in.
     */
    private void follow(String session, String userId) {
        JSONObject body = new JSONObject();
        body.put("userId", userId);
        server.call("/user/follow.gg", session, body);
    }

    @Test
    public void theWomenAWomanFollowsAreHerGroup() throws Exception {
        registerOnServer("13400001111", "secret", 1);
        String friend1 = registerOnServer("13400002222", "secret", 1);
        String friend2 = registerOnServer("13400003333", "secret", 1);
        String man = registerOnServer("13400004444", "secret", 0);
        // This session belongs to the first friend.
        String other = sessionOf("13400002222", "secret");
        follow(other, friend2);
        String me = sessionOf("13400001111", "secret");
        follow(me, friend1);
        follow(me, friend2);
        follow(me, man);

        logIn("13400001111", "secret");
        final GirlFriendRankActivity rank = Robolectric.buildActivity(GirlFriendRankActivity.class).setup().get();
        // A one-element array lets the anonymous Callable store the list it finds, since captured
        // locals must be effectively final.
        final RecyclerView[] list = new RecyclerView[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The scan repeats on each poll because the count page's view may not exist yet;
                // if several match, the last one with a view wins.
                for (Fragment page : rank.rankFragment.getChildFragmentManager().getFragments()) {
                    if (page instanceof RankGfCountFragment && page.getView() != null) {
                        list[0] = (RecyclerView) page.getView().findViewById(R.id.topic_recyclerview);
                    }
                }
                return list[0] != null && list[0].getChildCount() == 2;
            }
        });
        assertEquals("用户1111", ((TextView) list[0].getChildAt(0).findViewById(R.id.user_name)).getText().toString());
        assertEquals("2人", ((TextView) list[0].getChildAt(0).findViewById(R.id.add_attent)).getText().toString());
        assertEquals("1人", ((TextView) list[0].getChildAt(1).findViewById(R.id.add_attent)).getText().toString());
        // The money text is read from a field of rankFragment and must show 1.
        assertEquals("1", rank.rankFragment.getMoneyText.getText().toString());
    }
}
