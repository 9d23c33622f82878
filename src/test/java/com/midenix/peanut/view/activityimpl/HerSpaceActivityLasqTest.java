/*
 * Checks the batch form of her space screen, which is started with one user id and the list of ids
 * in the batch. In the first test a man sends a one-tap greeting, which must both open the next
 * user's space and store one message from him to her. The second opens a woman with no videos and
 * expects the header pager to hold a single page.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.view.View;

import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.util.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class HerSpaceActivityLasqTest extends AppTest {

    @Test
    public void oneTapGreetsHerAndOpensTheNextSpaceOfTheBatch() throws Exception {
        // woman and next form the batch in that order, so next is the space that follows the
        // opened woman.
        final String woman = registerOnServer("12900003333", "secret", 1);
        String next = registerOnServer("12900004444", "secret", 1);
        final String man = registerOnServer("12900005555", "secret", 0);
        logIn("12900005555", "secret");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HerSpaceActivityLasq.class)
                .putExtra(Constants.INTENT_KEY_SPACE_UID, woman)
                .putStringArrayListExtra("KEY_TOPICONTENT_LIST", new ArrayList<String>(Arrays.asList(woman, next)));
        final HerSpaceActivityLasq space = Robolectric.buildActivity(HerSpaceActivityLasq.class, intent).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The letter button becomes visible only once the screen has loaded, so it is
                // polled before tapping.
                return space.findViewById(R.id.letter).getVisibility() == View.VISIBLE;
            }
        });
        tap(space, R.id.letter);
        // The tap starts the next space straight away, while the greeting is still on its way to
        // the server.
        assertEquals(next, nextStarted().getStringExtra(Constants.INTENT_KEY_SPACE_UID));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exactly one message, so a single tap greets once.
                return server.messageCount(man, woman) == 1;
            }
        });
    }

    @Test
    public void withoutVideosTheHeaderShowsHerAvatarAtFullSize() throws Exception {
        String woman = registerOnServer("12900008888", "secret", 1);
        registerOnServer("12900009999", "secret", 0);
        logIn("12900009999", "secret");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HerSpaceActivityLasq.class)
                .putExtra(Constants.INTENT_KEY_SPACE_UID, woman);
        final HerSpaceActivityLasq space = Robolectric.buildActivity(HerSpaceActivityLasq.class, intent).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The pager's adapter is only set once the profile has arrived.
                return space.viewPagerVideo.getAdapter() != null;
            }
        });
        // With no videos the pager holds one page, the avatar shown at full size.
        assertEquals(1, space.viewPagerVideo.getAdapter().getCount());
    }
}
