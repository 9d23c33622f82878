/*
 * Exercises the plain space screen from a logged-in viewer. It covers following a woman, what a
 * woman may do in a man's space, the server's refusal of a self-follow, and a profile that arrives
 * before the pages are laid out. Because the profile loads asynchronously after setup, tests wait
 * on signs of bound data, such as a click listener being set, before acting.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;

import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.view.widget.AttentionLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class HerSpaceActivityTest extends AppTest {

    @Test
    public void aUsersSpaceFollowsHer() throws Exception {
        final String woman = registerOnServer("12900001111", "secret", 1);
        final String man = registerOnServer("12900002222", "secret", 0);
        logIn("12900002222", "secret");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HerSpaceActivity.class).putExtra(Constants.INTENT_KEY_SPACE_UID, woman);
        final HerSpaceActivity space = Robolectric.buildActivity(HerSpaceActivity.class, intent).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The follow button only gets its click listener once the profile is bound, so a
                // click before that would do nothing.
                return ((AttentionLayout) space.findViewById(R.id.attentionLayout)).getAttention().hasOnClickListeners();
            }
        });
        ((AttentionLayout) space.findViewById(R.id.attentionLayout)).getAttention().performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // follows is the man's list of followed ids on the server and is absent until his
                // first follow.
                Object follows = server.userField(man, "follows");
                return follows != null && ((List<?>) follows).contains(woman);
            }
        });
    }

    /**
     * Opens the space for userId and returns once the avatar view has a click listener, a sign
     * that the profile has been bound.
     */
    private HerSpaceActivity openSpace(String userId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HerSpaceActivity.class).putExtra(Constants.INTENT_KEY_SPACE_UID, userId);
        final HerSpaceActivity space = Robolectric.buildActivity(HerSpaceActivity.class, intent).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return space.findViewById(R.id.shape_imageview).hasOnClickListeners();
            }
        });
        return space;
    }

    @Test
    public void inHisSpaceSheOffersAGreetingToAManAndCannotChangeHisAvatar() throws Exception {
        String man = registerOnServer("12900003333", "secret", 0);
        registerOnServer("12900004444", "secret", 1);
        logIn("12900004444", "secret");
        HerSpaceActivity space = openSpace(man);
        // When a woman views a man, clicking his avatar starts no activity, so she cannot change
        // his picture from here.
        space.findViewById(R.id.shape_imageview).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        space.findViewById(R.id.letter).performClick();
        // Idling runs the pending fragment transaction so the dialog can be found by its tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.support.v4.app.DialogFragment hello = (android.support.v4.app.DialogFragment) space.getSupportFragmentManager().findFragmentByTag("sayHello");
        // The greeting dialog must open with the preset greeting text.
        assertEquals("嗨，看了你的资料，想认识一下你", ((android.widget.TextView) hello.getDialog().findViewById(R.id.say_hello_text)).getText().toString());
    }

    @Test
    public void aUserCannotFollowHimself() {
        String me = registerOnServer("12900005555", "secret", 0);
        com.alibaba.fastjson.JSONObject follow = new com.alibaba.fastjson.JSONObject();
        follow.put("userId", me);
        // The server is called directly with the user's own id, and status 0 is its refusal.
        assertEquals(0, server.call("/user/follow.gg", sessionOf("12900005555", "secret"), follow).getIntValue("status"));
    }

    @Test
    public void aProfileThatComesBeforeTheInfoPageIsMadeShowsOnIt() throws Exception {
        String man = registerOnServer("12900006666", "secret", 0);
        registerOnServer("12900007777", "secret", 1);
        logIn("12900007777", "secret");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HerSpaceActivity.class).putExtra(Constants.INTENT_KEY_SPACE_UID, man);
        // Only create() runs here, so the profile can arrive while the screen is not started and
        // its pages are not laid out.
        ActivityController<HerSpaceActivity> controller = Robolectric.buildActivity(HerSpaceActivity.class, intent).create();
        final HerSpaceActivity space = controller.get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return space.userView != null; // the profile came while the pages are not laid out
            }
        });
        // The remaining lifecycle steps lay out the pages, and the age view must then show from
        // the profile that came earlier.
        controller.start().resume().visible();
        waitForView(space, R.id.her_info_age);
    }
}
