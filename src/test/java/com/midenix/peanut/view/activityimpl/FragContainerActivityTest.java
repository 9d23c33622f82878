/*
 * Checks both halves of the fragment container. The first half is the intent IntentUtils.toMark
 * builds when started from a fragment. The second is how the container turns such an intent into a
 * shown fragment with arguments. The test reuses the built intent's extras but swaps in a local
 * empty page as the fragment class, so the container runs without the real target fragment.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.util.IntentUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FragContainerActivityTest extends AppTest {

    /** A page for the screen to show. */
    public static class Page extends BaseFragment {
    }

    @Test
    public void theScreenShowsTheFragmentItsExtraNamesWithTheExtrasAsArguments() throws Exception {
        // A bare FragmentActivity hosts the fragment, so toMark starts from a fragment attached to
        // an activity.
        FragmentActivity pair = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaseFragment tasks = new BaseFragment();
        // commitNow attaches the fragment synchronously, before toMark starts anything through it.
        pair.getSupportFragmentManager().beginTransaction().add(tasks, "tasks").commitNow();
        IntentUtils.toMark(tasks, "42", true, 8200, "FLAG_PAIR_TRUE");
        ShadowActivity.IntentForResult mark = shadowOf(pair).getNextStartedActivityForResult();
        // A start made through a support fragment packs extra bits above the low 16 of the request
        // code, so only the low 16 bits are compared with 8200.
        assertEquals(8200, mark.requestCode & 0xffff);
        assertEquals(FragContainerActivity.class.getName(), mark.intent.getComponent().getClassName());
        assertEquals("com.midenix.peanut.view.fragmentimpl.SpaceMarkFragment",
                mark.intent.getStringExtra(FragContainerActivity.KEY_FRAGMENT));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragContainerActivity.class);
        // putExtras copies every extra of the built intent, including the user id and page flag,
        // which then arrive as the fragment's arguments.
        intent.putExtras(mark.intent);
        // Replacing KEY_FRAGMENT makes the container create the empty Page. It is a public static
        // class so it can be instantiated by name.
        intent.putExtra(FragContainerActivity.KEY_FRAGMENT, Page.class.getName());
        FragContainerActivity container = open(intent);
        Fragment shown = container.getSupportFragmentManager().findFragmentById(R.id.frag_container);
        assertTrue(shown instanceof Page);
        assertEquals("FLAG_PAIR_TRUE", shown.getArguments().getString("KEY_FROM_PAGE"));
        assertEquals("42", shown.getArguments().getString("KEY_USERID"));
        // finishSelf has to close the container.
        container.finishSelf();
        assertTrue(container.isFinishing());
    }
}
