/*
 * Tests the second tab's stack of user cards in a bare FragmentActivity. In the first test a man
 * signs in with two women registered. Giving the front card four stars stores one score for that
 * card's user on the server and leaves one card, which shows the next woman. The second test
 * detaches and reattaches the fragment, which rebuilds its view, and checks that the cards start
 * again from the first woman.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class Tab2FragmentTest extends AppTest {

    @Test
    public void starsOnTheFrontCardRateItsUserAndTheNextComesForward() throws Exception {
        final String man = registerOnServer("12900009991", "secret", 0);
        final String first = registerOnServer("12900009992", "secret", 1);
        registerOnServer("12900009993", "secret", 1);
        logIn("12900009991", "secret");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Tab2Fragment()).commitNow();
        final FrameLayout cards = waitForView(host, R.id.grade_card_layout);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // There are two cards, one for each registered woman; the signed-in man is not
                // among them.
                return cards.getChildCount() == 2;
            }
        });
        // The front card is the last child, since later children of a FrameLayout draw on top, and
        // it shows the first-registered woman.
        assertEquals("用户9992", ((TextView) cards.getChildAt(1).findViewById(R.id.tab2_card_nickname)).getText().toString());

        cards.getChildAt(1).findViewById(R.id.start_four).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                JSONArray scores = (JSONArray) server.userField(man, "scores");
                // The stored score and the card removal are awaited together because either may
                // finish first.
                return scores != null && scores.size() == 1 && cards.getChildCount() == 1;
            }
        });
        JSONArray scores = (JSONArray) server.userField(man, "scores");
        // The score is stored against the user whose card was in front, with the star value 4.
        assertEquals(first, scores.getJSONObject(0).getString("userId"));
        assertEquals(4, scores.getJSONObject(0).getIntValue("score"));
        // After removal the remaining card is child 0 and shows the second-registered woman.
        assertEquals("用户9993", ((TextView) cards.getChildAt(0).findViewById(R.id.tab2_card_nickname)).getText().toString());
    }

    @Test
    public void theCardsShowAgainFromTheFirstUserWhenTheTabsViewIsMadeAgain() throws Exception {
        registerOnServer("12900009994", "secret", 0);
        registerOnServer("12900009995", "secret", 1);
        registerOnServer("12900009996", "secret", 1);
        logIn("12900009994", "secret");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Tab2Fragment tab = new Tab2Fragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        final FrameLayout cards = waitForView(host, R.id.grade_card_layout);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cards.getChildCount() == 2;
            }
        });

        // Detaching and then attaching destroys and recreates the fragment's view while the same
        // fragment instance is kept, so state held in its fields survives.
        host.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        // The layout is looked up again because the old FrameLayout belonged to the destroyed
        // view.
        final FrameLayout again = waitForView(host, R.id.grade_card_layout);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return again.getChildCount() == 2;
            }
        });
        // The front card shows the first woman again, so the new view loads the cards from the
        // start.
        assertEquals("用户9995", ((TextView) again.getChildAt(1).findViewById(R.id.tab2_card_nickname)).getText().toString());
    }
}
