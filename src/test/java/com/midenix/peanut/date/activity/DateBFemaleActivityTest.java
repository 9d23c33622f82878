/*
 * Tests the woman's date home screen against the test server's date store. openWithRows starts the
 * screen and waits until its list lays out the given number of rows. In the first case a second
 * invite arrives and a refresh shows both. Responding to the older one opens a chat with the man,
 * records her as the taker on the server and drops the row, and two shortcuts then start their
 * screens. In the second case another woman takes the date first, so responding toasts failure,
 * empties the list and starts nothing.
 */
package com.midenix.peanut.date.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.questions.LetterShortcutSettingActivity;
import com.midenix.peanut.questions.QuestionsAllActivity;
import com.midenix.peanut.view.activityimpl.ChatNewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class DateBFemaleActivityTest extends AppTest {

    private DateBFemaleActivity openWithRows(final int rows) throws Exception {
        DateBFemaleActivity home = Robolectric.buildActivity(DateBFemaleActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) home.findViewById(R.id.date_female_home_content);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getChildCount counts laid-out rows, not adapter items, so this also waits for
                // layout; the null check covers the time before an adapter is set.
                return list.getAdapter() != null && list.getChildCount() == rows;
            }
        });
        return home;
    }

    @Test
    public void sheTakesAMansDateAndChatsWithHim() throws Exception {
        String man = registerOnServer("13700001111", "secret", 0);
        registerOnServer("13700002222", "secret", 1);
        // invite returns the date's id, used later to ask the server who took it.
        String first = server.dates.invite(man, "看电影", "周六晚上", "13700002222");
        logIn("13700002222", "secret");
        final DateBFemaleActivity home = openWithRows(1);
        // This invite arrives after the screen has loaded, so only the refresh below can show it.
        server.dates.invite(man, "吃饭", "周日中午", "13700002222");
        ((SwipeRefreshLayout.OnRefreshListener) home).onRefresh();
        final RecyclerView list = (RecyclerView) home.findViewById(R.id.date_female_home_content);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() == 2;
            }
        });
        // Row 1 holds the first invite, so the refreshed list puts the newer one first.
        assertEquals("想约你看电影 · 周六晚上", ((TextView) list.getChildAt(1).findViewById(R.id.date_female_content)).getText().toString());

        list.getChildAt(1).findViewById(R.id.date_female_response).performClick();
        Intent chat = nextStarted();
        assertEquals(ChatNewActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(man, chat.getStringExtra("KEY_USERID"));
        assertEquals("抢单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(server.userField("13700002222", "userId"), server.dates.takenBy(first));
        // Only the taken date leaves; the second invite stays.
        assertEquals(1, list.getAdapter().getItemCount());

        tap(home, R.id.shortcut_more);
        assertEquals(LetterShortcutSettingActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(home, R.id.shortcut_week_day);
        Intent questions = nextStarted();
        assertEquals(QuestionsAllActivity.class.getName(), questions.getComponent().getClassName());
        assertEquals("date3", questions.getStringExtra("coming"));
        // Opening the intent checks that the questions screen starts with the extras it was given.
        open(questions);
    }

    @Test
    public void aDateAnotherWomanTookFirstIsLostAndLeavesTheList() throws Exception {
        String man = registerOnServer("13700003333", "secret", 0);
        registerOnServer("13700004444", "secret", 1);
        registerOnServer("13700005555", "secret", 1);
        String date = server.dates.invite(man, "唱歌", "今晚", "13700004444", "13700005555");
        logIn("13700004444", "secret");
        DateBFemaleActivity home = openWithRows(1);
        JSONObject take = new JSONObject();
        take.put("mongoId", date);
        // Status 1 means the other woman's take succeeded, so this woman's later response comes
        // second.
        assertEquals(1, server.call("/date/femaleResponseDate.gg", sessionOf("13700005555", "secret"), take).getIntValue("status"));

        final RecyclerView list = (RecyclerView) home.findViewById(R.id.date_female_home_content);
        list.getChildAt(0).findViewById(R.id.date_female_response).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "抢单失败".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(0, list.getAdapter().getItemCount());
        // No chat screen is started for a lost date.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
