/*
 * Changes the signed-in woman's education on the profile edit screen and checks the choice reaches
 * the fake server. The test waits for the profile to load, then picks a value in the popup picker
 * and confirms it. It saves through the right navigation button and waits for the screen to
 * finish. Finally it reads the result back both as the stored field and through the profile
 * endpoint.
 */
package com.midenix.peanut.view.activityimpl;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.view.custome.PickerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ZiLiaoActivityTest extends AppTest {

    @Test
    public void aPickedEducationIsSavedOnTheServer() throws Exception {
        final String me = registerOnServer("12700003333", "secret", 1);
        logIn("12700003333", "secret");
        final ZiLiaoActivity ziliao = Robolectric.buildActivity(ZiLiaoActivity.class).setup().get();
        // Waiting for the loaded nickname makes sure the save carries fields fetched from the
        // server; the nickname is checked again after the save to show it was not blanked.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "用户3333".equals(((TextView) ziliao.findViewById(R.id.a_ziliao_nickname)).getText().toString());
            }
        });

        tap(ziliao, R.id.a_ziliao_education);
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((PickerView) picker.findViewById(R.id.picker_common_picker)).setValue(2);
        picker.findViewById(R.id.picker_common_confirm).performClick();
        assertEquals("本科", ((TextView) ziliao.findViewById(R.id.a_ziliao_education_text)).getText().toString());

        // The right navigation button saves, and the screen finishes once the save is done, which
        // is why the wait is on isFinishing.
        tap(ziliao, R.id.navi_right_btn);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ziliao.isFinishing();
            }
        });
        assertEquals("本科", server.userField(me, "education"));
        // Reads the session id that the app stored in its "peanut_session" preferences, so the
        // profile is fetched as the same signed-in user.
        String session = RuntimeEnvironment.getApplication().getSharedPreferences("peanut_session", 0).getString("sessionId", null);
        JSONObject mine = server.call("/space/getMeUserInfo.gg", session, null).getJSONObject("userView");
        assertEquals(3, mine.getIntValue("educationId"));
        assertEquals("用户3333", mine.getString("nickName"));
    }
}
