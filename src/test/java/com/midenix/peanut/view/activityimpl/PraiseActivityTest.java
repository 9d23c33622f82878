/*
 * Checks the praise grid. After the second account likes the first through likeSomeOne, the first
 * account's PraiseActivity lists the liker, and tapping the liker's head opens HerSpaceActivity
 * with the liker's id.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.util.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class PraiseActivityTest extends AppTest {

    @Test
    public void theGridShowsWhoPraisedMeAndOpensTheirSpace() throws Exception {
        String woman = registerOnServer("12940001111", "secret", 1);
        String man = registerOnServer("12940002222", "secret", 0);
        String session = sessionOf("12940002222", "secret");
        JSONObject like = new JSONObject();
        like.put("likedUserId", woman);
        server.call("/love/likeSomeOne.gg", session, like);

        logIn("12940001111", "secret");
        PraiseActivity praises = Robolectric.buildActivity(PraiseActivity.class).setup().get();
        final GridView grid = (GridView) praises.findViewById(R.id.praise_grid);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll measures the grid and lays it out at 1080 by 1920 so it creates child
                // views for the adapter's items; getChildCount counts only views that have been
                // created.
                grid.measure(0, 0);
                grid.layout(0, 0, 1080, 1920);
                return grid.getChildCount() > 0;
            }
        });
        // The nick shown ends with the last four digits of the liker's number.
        assertEquals("用户2222", ((TextView) grid.getChildAt(0).findViewById(R.id.recent_visitor_user_nick)).getText().toString());

        grid.getChildAt(0).findViewById(R.id.recent_visitor_user_head).performClick();
        Intent space = nextStarted();
        assertEquals(HerSpaceActivity.class.getName(), space.getComponent().getClassName());
        // The extra holds the id returned when the liker was registered.
        assertEquals(man, space.getStringExtra(Constants.INTENT_KEY_SPACE_UID));
    }
}
