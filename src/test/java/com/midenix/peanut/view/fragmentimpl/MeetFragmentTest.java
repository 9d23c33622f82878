/*
 * Covers the encounter flow as seen by a signed-in user and simulates the push service with local
 * broadcasts. In the first test the meet fragment's button opens MeetActivity2. A pushed answer
 * then shows a candidate, and choosing her opens a chat and records the meeting on the server. The
 * second test opens MeetActivity2 directly and feeds two candidates through the candidate helper.
 * It then checks that selecting the second card shows her own purpose and sign fields and none of
 * the first card's.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.Gallery;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.view.activityimpl.ChatNewActivity;
import com.midenix.peanut.view.activityimpl.MeetActivity2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MeetFragmentTest extends AppTest {

    @Test
    public void aWomanWhoAnswersTheEncounterIsChosenForAChat() throws Exception {
        final String woman = registerOnServer("12600009999", "secret", 1);
        final String man = registerOnServer("12600001010", "secret", 0);
        logIn("12600001010", "secret");
        final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MeetFragment()).commitNow();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The button label switching to '我要偶遇' is how the test knows the fragment has
                // finished loading.
                return "我要偶遇".equals(((TextView) host.findViewById(R.id.tv_btn_to_meet)).getText().toString());
            }
        });
        host.findViewById(R.id.ll_btn_to_meet).performClick();
        // follow, from AppTest, turns the activity the click started into a running MeetActivity2.
        final MeetActivity2 meet = follow(MeetActivity2.class);

        // The push service tells the man that a woman answered his encounter.
        Intent push = new Intent("ACTION_PUSH_TO_MAN");
        push.putExtra("from", woman);
        JSONObject detail = new JSONObject();
        detail.put("nickName", "用户9999");
        detail.put("sex", 1);
        detail.put("age", 23);
        // The candidate's details travel as a JSON string under MSG, with from carrying her user
        // id.
        push.putExtra("MSG", detail.toJSONString());
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The action layout becoming visible is the signal that the broadcast was handled
                // and the candidate shown.
                return meet.findViewById(R.id.actionLayout).isShown();
            }
        });
        assertEquals("用户9999", ((TextView) meet.findViewById(R.id.userName)).getText().toString());
        // Tapping the action must start ChatNewActivity, which nextStarted reads right after the
        // tap.
        tap(meet, R.id.actionLayout);
        assertEquals(ChatNewActivity.class.getName(), nextStarted().getComponent().getClassName());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The meetings field can be null before the server's first write, and the test
                // expects it to come to contain the woman's id.
                JSONArray meetings = (JSONArray) server.userField(man, "meetings");
                return meetings != null && meetings.contains(woman);
            }
        });
    }

    @Test
    public void theNextCandidateShowsHerOwnPurposeAndSign() throws Exception {
        // No one is signed in here; the activity is opened straight from an explicit intent.
        final MeetActivity2 meet = open(new Intent(RuntimeEnvironment.getApplication(), MeetActivity2.class));
        // The first candidate has a sign but no purpose, and the second has a purpose but no sign,
        // so the fields of the selected card can be told apart from those of the other card.
        candidate("12600002222", "用户2222", "喜欢旅行", null);
        candidate("12600003333", "用户3333", null, "交朋友");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two broadcasts should give two gallery entries before selection is tried.
                return ((Gallery) meet.findViewById(R.id.pagerGallery)).getCount() == 2;
            }
        });
        ((Gallery) meet.findViewById(R.id.pagerGallery)).setSelection(1);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Selecting position 1 must rebind the user name to the second candidate before
                // her fields are checked.
                return "用户3333".equals(((TextView) meet.findViewById(R.id.userName)).getText().toString());
            }
        });
        assertTrue(meet.findViewById(R.id.tv_purpose).isShown());
        assertEquals("交朋友", ((TextView) meet.findViewById(R.id.tv_purpose)).getText().toString());
        // Her missing sign must show as empty rather than keeping the first candidate's sign.
        assertEquals("", ((TextView) meet.findViewById(R.id.tv_sign)).getText().toString());
    }

    /** The push service tells the man that a woman answered his encounter. */
    private void candidate(String mobileNo, String nickName, String sign, String purpose) {
        // This action differs from the one the first test sends, and each call registers a fresh
        // sender with sex 1 whose id goes into from.
        Intent push = new Intent("ACTION_PUSH_TO_MAN2");
        push.putExtra("from", registerOnServer(mobileNo, "secret", 1));
        JSONObject detail = new JSONObject();
        detail.put("nickName", nickName);
        detail.put("age", 23);
        detail.put("sign", sign);
        detail.put("purpose", purpose);
        push.putExtra("MSG", detail.toJSONString());
        RuntimeEnvironment.getApplication().sendBroadcast(push);
    }
}
