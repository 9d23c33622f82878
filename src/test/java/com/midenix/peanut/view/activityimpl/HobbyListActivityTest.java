/*
 * Checks that a topic added on the hobby list is saved to the server when the user leaves with the
 * back key. The user's topics start as just the first topic of the catalogue. The test ticks the
 * second row and confirms the dialog the back key raises. It then expects both topic ids on the
 * server and a result code of 4388.
 */
package com.midenix.peanut.view.activityimpl;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.data.UserInterestProvider;
import com.midenix.peanut.data.UserParamProvider;
import com.midenix.peanut.model.bean.Topic;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HobbyListActivityTest extends AppTest {

    @Test
    public void aTopicAddedToMyFavouritesIsSavedWhenILeave() throws Exception {
        final String me = registerOnServer("12700008999", "secret", 0);
        logIn("12700008999", "secret");
        // initData loads the topic catalogue asynchronously, and the wait needs at least two
        // topics so a second one can be added.
        UserParamProvider.initData();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserInterestProvider.getTopicList().size() > 1;
            }
        });
        // A copy holding only the first topic becomes the user's current selection, so the list
        // opens with that topic chosen.
        List<Topic> mine = new ArrayList<Topic>(UserInterestProvider.getTopicList().subList(0, 1));
        MyApplication.getInstance().setTopics(mine);

        final HobbyListActivity hobbies = Robolectric.buildActivity(HobbyListActivity.class).setup().get();
        ListView list = (ListView) hobbies.findViewById(R.id.hobbyList);
        // Idling lets the list adapter build its rows.
        shadowOf(Looper.getMainLooper()).idle();
        Topic second = UserInterestProvider.getTopicList().get(1);
        // Row 1 must be the second catalogue topic, so the list follows the catalogue's order.
        assertEquals(second.getName(), ((TextView) list.getChildAt(1).findViewById(R.id.item_content)).getText().toString());
        list.getChildAt(1).performClick();

        // The back key does not finish directly; it shows a dialog whose confirm button saves and
        // leaves.
        hobbies.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        hobbies.getSupportFragmentManager().findFragmentByTag("SingleButtonDialogFragment").getView()
                .findViewById(R.id.mydialog_confirm_btn).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return hobbies.isFinishing();
            }
        });
        // The ids are compared as sets, so the order the server keeps does not matter, but any
        // missing or extra topic fails.
        assertEquals(new HashSet<Object>(Arrays.asList(mine.get(0).getGuid(), second.getGuid())),
                new HashSet<Object>((JSONArray) server.userField(me, "topics")));
        assertEquals(4388, shadowOf(hobbies).getResultCode());
    }
}
