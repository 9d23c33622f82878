package com.midenix.peanut.view.fragmentimpl;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.view.activityimpl.AttentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class MyAttentListFragmentTest extends AppTest {

    @Test
    public void theListShowsWhomIFollowAndWhetherTheyFollowBack() throws Exception {
        String her = registerOnServer("12700008666", "secret", 1);
        JSONObject me = new JSONObject();
        me.put("mobileNo", "12700008777");
        me.put("password", "secret");
        me.put("nickName", "我");
        me.put("sex", 0);
        String session = server.call("/user/register.gg", null, me).getString("sessionId");
        JSONObject follow = new JSONObject();
        follow.put("userId", her);
        server.call("/user/follow.gg", session, follow);
        logIn("12700008777", "secret");

        final AttentActivity attent = Robolectric.buildActivity(AttentActivity.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView name = (TextView) attent.findViewById(R.id.user_name);
                return name != null && "用户8666".equals(name.getText().toString());
            }
        });
        assertEquals("已关注", ((TextView) attent.findViewById(R.id.add_attent)).getText().toString());
    }
}
