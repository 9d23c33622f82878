/*
 * Runs a full fished-bottle flow. A woman registered on the test server throws a bottle to a man,
 * and the man logs in and opens the fourth home tab. He taps the praise area of the first row in
 * the new-notice list. The test then waits until the server records the woman as praised by the
 * man and the bottle screen that opened closes itself.
 */
package com.midenix.peanut.view.activityimpl;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

public class StackActivityTest extends AppTest {

    @Test
    public void aBottleInTheMessageTabIsFishedAndAnsweredAsAPraise() throws Exception {
        // The last argument is 1 for the woman and 0 for the man. The returned value is the user's
        // id on the server, which later server lookups use.
        final String woman = registerOnServer("12600001111", "secret", 1);
        final String man = registerOnServer("12600002222", "secret", 0);
        server.meet.throwBottle(woman, man);

        logIn("12600002222", "secret");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home, R.id.home_tab4);
        final RecyclerView rows = waitForView(home, R.id.praise_noti_new_recyclerview);
        // The rows arrive after a load, so the test waits for at least one child. Without this
        // wait, getChildAt(0) would be null.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getChildCount() > 0;
            }
        });
        rows.getChildAt(0).findViewById(R.id.praise_noti_new_item_praise_layout).performClick();
        // follow takes the StackActivity that the click started. Its finishing is awaited below as
        // the sign that the answer went through.
        final StackActivity bottle = follow(StackActivity.class);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The praises field is absent until the answer reaches the server, so null counts
                // as not yet done rather than as a failure.
                JSONArray praised = (JSONArray) server.userField(woman, "praises");
                return praised != null && praised.contains(man);
            }
        });
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bottle.isFinishing();
            }
        });
    }
}
