/*
 * Drives the praise-new screen against the test server. Three accounts are registered and the
 * first signs in, and then the fragment is hosted in FragContainerActivity by its class name. The
 * test waits for two candidate thumbnails with the third-registered account shown, then taps the
 * like control. It then checks that the second-registered account replaces it, that one thumbnail
 * is left, and that the server lists the signed-in user among the praised account's praises.
 * shownUserId reads which user the embedded content fragment shows from that fragment's arguments.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.view.activityimpl.FragContainerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PraiseNewFragmentTest extends AppTest {

    @Test
    public void theSearchShowsTheServersCandidatesAndAPraiseMovesToTheNext() throws Exception {
        String me = registerOnServer("12700001111", "secret", 1);
        final String older = registerOnServer("12700002222", "secret", 0);
        final String newer = registerOnServer("12700003333", "secret", 0);
        logIn("12700001111", "secret");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragContainerActivity.class)
                .putExtra(FragContainerActivity.KEY_FRAGMENT, PraiseNewFragment.class.getName());
        final FragContainerActivity activity = open(intent);
        final ViewGroup candidates = waitForView(activity, R.id.praise_new_multImage);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The like button is part of the readiness check because the tap that follows
                // needs it to exist, and the thumbnail count alone says nothing about it.
                return candidates.getChildCount() == 2 && newer.equals(shownUserId(activity))
                        && activity.findViewById(R.id.like_she) != null;
            }
        });

        tap(activity, R.id.like_she);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The shown user changing from the praised account to the other one is the sign
                // that the praise finished and the next candidate moved forward.
                return older.equals(shownUserId(activity));
            }
        });
        // The praised candidate's thumbnail is gone, so one of the two is left.
        assertEquals(1, candidates.getChildCount());
        assertTrue(((JSONArray) server.userField(newer, "praises")).contains(me));
    }

    private static String shownUserId(FragContainerActivity activity) {
        Fragment space = activity.getSupportFragmentManager().findFragmentById(R.id.praise_new_content);
        // A missing content fragment gives null, which never equals a user id, so the polling
        // conditions stay false until the fragment is attached.
        return space == null ? null : space.getArguments().getString("KEY_LOOKUSERID");
    }
}
