/*
 * Tests the third tab's theme list in a bare FragmentActivity. After sign-in it waits for more
 * than two list children and checks the theme name at child 1. It then clicks that item and checks
 * that the next started intent opens TopicThemeDetailActivity with that theme's id and name.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.view.activityimpl.TopicThemeDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class Tab3FragmentTest extends AppTest {

    @Test
    public void theThemesListAndOneOpensItsTopics() throws Exception {
        registerOnServer("12900008888", "secret", 1);
        logIn("12900008888", "secret");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Tab3Fragment()).commitNow();
        final ListView themes = waitForView(host, R.id.tab3_layout_list);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // More than two children means the row at index 1 is laid out before it is read.
                return themes.getChildCount() > 2;
            }
        });
        assertEquals("美食", ((TextView) themes.getChildAt(1).findViewById(R.id.item_topic_header_tag_name)).getText().toString());

        // performItemClick goes through the list's item-click listener for position 1, as a tap on
        // that row would.
        themes.performItemClick(themes.getChildAt(1), 1, 1);
        Intent theme = nextStarted();
        assertEquals(TopicThemeDetailActivity.class.getName(), theme.getComponent().getClassName());
        assertEquals("2", theme.getStringExtra("KEY_TOPIC_THEMEID"));
        assertEquals("美食", theme.getStringExtra("KEY_TOPIC_THEMENAME"));
    }
}
