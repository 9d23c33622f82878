package com.midenix.peanut.view.fragmentimpl;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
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
                return "我要偶遇".equals(((TextView) host.findViewById(R.id.tv_btn_to_meet)).getText().toString());
            }
        });
        host.findViewById(R.id.ll_btn_to_meet).performClick();
        final MeetActivity2 meet = follow(MeetActivity2.class);

        // The push service tells the man that a woman answered his encounter.
        Intent push = new Intent("ACTION_PUSH_TO_MAN");
        push.putExtra("from", woman);
        JSONObject detail = new JSONObject();
        detail.put("nickName", "用户9999");
        detail.put("sex", 1);
        detail.put("age", 23);
        push.putExtra("MSG", detail.toJSONString());
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return meet.findViewById(R.id.actionLayout).isShown();
            }
        });
        assertEquals("用户9999", ((TextView) meet.findViewById(R.id.userName)).getText().toString());
        tap(meet, R.id.actionLayout);
        assertEquals(ChatNewActivity.class.getName(), nextStarted().getComponent().getClassName());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                JSONArray meetings = (JSONArray) server.userField(man, "meetings");
                return meetings != null && meetings.contains(woman);
            }
        });
    }
}
