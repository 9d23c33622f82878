/*
 * Checks that the message tab of HomeActivity shows a folder of praises awaiting reply, with their
 * count. A second account praises the first on the server, and the first signs in. Robolectric
 * then builds the home activity and the fourth tab is tapped. The test waits for the folder list
 * to fill before it reads the first folder's title.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.view.activityimpl.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class PraiseNotiNewFragmentTest extends AppTest {

    @Test
    public void theMessageTabShowsAPraiseFolderWithItsCount() throws Exception {
        String woman = registerOnServer("12800001111", "secret", 1);
        registerOnServer("12800002222", "secret", 0);
        praise(sessionOf("12800002222", "secret"), woman);

        logIn("12800001111", "secret");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home, R.id.home_tab4);
        final RecyclerView folders = waitForView(home, R.id.praise_noti_new_recyclerview);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return folders.getChildCount() > 0;
            }
        });
        // The title carries the number of pending praises in parentheses, here one for the single
        // praise made above.
        assertEquals("待回复的赞(1)", ((TextView) folders.getChildAt(0).findViewById(R.id.praise_noti_new_item_dir_title)).getText().toString());
    }
}
