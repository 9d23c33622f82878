/*
 * Hosts the dynamics feed fragment in a bare activity and checks it against two posts seeded on
 * the test server. The test requires the newest post in the first row and the poster's nickname on
 * the second. A tap on a card must open the detail page with that post's id.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.view.activityimpl.DynamicDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HomeDynamicFragmentTest extends AppTest {

    @Test
    public void listsTheServersDynamicsNewestFirstAndACardOpensItsPage() throws Exception {
        String poster = registerOnServer("13000005555", "secret", 1);
        // The second post is added last and its id is kept, because a newest-first feed must put
        // it in row 0.
        server.topics.addPost(poster, 1, "第一条", Collections.singletonList(server.address() + "/files/a.jpg"), 0, 0);
        long newest = server.topics.addPost(poster, 3, "第二条", Collections.singletonList(server.address() + "/files/b.jpg"), 0, 0);
        registerOnServer("13000006666", "secret", 0);
        logIn("13000006666", "secret");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its view exists before waitForView
        // searches for the list.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeDynamicFragment()).commitNow();
        final RecyclerView feed = waitForView(host, R.id.recycler_view);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two posts mean at least two rows once both are bound.
                return feed.getChildCount() >= 2;
            }
        });
        // The first row is expected to read '电影' followed by the newest post's content.
        assertEquals("电影第二条", ((TextView) feed.getChildAt(0).findViewById(R.id.content_text)).getText().toString());
        assertEquals("用户5555", ((TextView) feed.getChildAt(1).findViewById(R.id.nickname)).getText().toString());

        feed.getChildAt(0).performClick();
        // The card starts its page for a result, so the shadow's for-result queue is read rather
        // than the plain started queue.
        ShadowActivity.IntentForResult detail = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(DynamicDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        // KEY_CID must carry the newest post's id; the default of 0 would fail the check if the
        // extra were absent.
        assertEquals(newest, detail.intent.getLongExtra("KEY_CID", 0));
    }
}
