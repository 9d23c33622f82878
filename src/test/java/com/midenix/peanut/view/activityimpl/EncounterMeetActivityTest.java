/*
 * Tests the encounter screen from a man's side. Opening it with a topic starts EncounterService
 * and records the topic on the server. A broadcast then tells it that a woman answered, and
 * opening her starts ChatNewActivity and records the meeting on the server. The screen is driven
 * through its controller so it can be destroyed at the end.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.Encounter.EncounterService;
import com.midenix.peanut.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class EncounterMeetActivityTest extends AppTest {

    @Test
    public void aCandidateWhoAnswersTheEncounterIsChosenForAChat() throws Exception {
        final String woman = registerOnServer("12600007777", "secret", 1);
        final String man = registerOnServer("12600008888", "secret", 0);
        logIn("12600008888", "secret");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EncounterMeetActivity.class);
        intent.putExtra("topic", "真心交友");
        // Destroyed at the end, so its presenter's online-count timer stops and posts into no later test.
        ActivityController<EncounterMeetActivity> screen = Robolectric.buildActivity(EncounterMeetActivity.class, intent).setup();
        final EncounterMeetActivity meet = screen.get();
        // The next service started by the app must be EncounterService.
        assertEquals(EncounterService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The play count becomes visible once the encounter is under way.
                return meet.findViewById(R.id.encounter_play_count).getVisibility() == View.VISIBLE;
            }
        });
        // The topic from the intent extra is stored on the server as his meetTopic.
        assertEquals("真心交友", server.userField(man, "meetTopic"));

        // The push service tells the man that a woman answered his encounter.
        Intent push = new Intent("ACTION_PUSH_TO_MAN");
        // The woman's id goes in "from" and her profile goes in "MSG" as a JSON string.
        push.putExtra("from", woman);
        JSONObject detail = new JSONObject();
        detail.put("nickName", "用户7777");
        detail.put("sex", 1);
        detail.put("age", 22);
        push.putExtra("MSG", detail.toJSONString());
        // Sent as an application broadcast, so any receiver the screen registered for this action
        // gets it.
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The gallery of candidates appears once the push has been handled.
                return meet.findViewById(R.id.encounter_pagerGallery).getVisibility() == View.VISIBLE;
            }
        });
        tap(meet, R.id.encounter_open_btn);
        // Opening the candidate starts the chat with her.
        Intent chat = nextStarted();
        assertEquals(ChatNewActivity.class.getName(), chat.getComponent().getClassName());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                JSONArray meetings = (JSONArray) server.userField(man, "meetings");
                // meetings is missing until the server records one, so null is checked before the
                // lookup.
                return meetings != null && meetings.contains(woman);
            }
        });
        screen.pause().stop().destroy();
    }
}
