/*
 * Tests editing one's own profile through EditInfoActivity and the editors it opens. Rows of the
 * baseInfo group are reached by index: 0 for the nickname, 1 for the birthday and 4 for the sign.
 * The sign editor saves straight to the server. The nickname editor and the birthday popup instead
 * hand their value to the profile screen, which sends it when its right navigation button is
 * tapped. Each saved value is checked in the server's user fields.
 */
package com.midenix.peanut.view.activityimpl;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.view.custome.PickerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditInfoActivityTest extends AppTest {

    /** Taps the row of the profile screen and returns what it starts. */
    private static ShadowActivity.IntentForResult tapRow(EditInfoActivity edit, int row) {
        ((ViewGroup) edit.findViewById(R.id.baseInfo)).getChildAt(row).performClick();
        // The tapped row starts its editor for a result. Returning that request lets the test open
        // the editor and later route its result back under the same intent.
        return shadowOf(edit).getNextStartedActivityForResult();
    }

    @Test
    public void aNewNicknameAndSignAreSavedOnTheServer() throws Exception {
        final String me = registerOnServer("12900003333", "secret", 0);
        logIn("12900003333", "secret");
        final EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class).setup().get();

        // The sign is saved by its own editor, so no result has to be routed back for this row.
        SpaceEditTextActivity sign = open(tapRow(edit, 4).intent);
        type(sign, R.id.f_space_ziliao_sign_edittext, "爱爬山的程序员");
        tap(sign, R.id.navi_right_btn);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "爱爬山的程序员".equals(server.userField(me, "sign"));
            }
        });

        ShadowActivity.IntentForResult started = tapRow(edit, 0);
        SpaceEditTextActivity nickname = open(started.intent);
        type(nickname, R.id.f_space_ziliao_sign_edittext, "山里人");
        tap(nickname, R.id.navi_right_btn);
        // A non-empty nickname closes the editor right away.
        assertTrue(nickname.isFinishing());
        // Hands the editor's result to the profile screen, which keeps the new nickname until it
        // is saved.
        shadowOf(edit).receiveResult(started.intent, shadowOf(nickname).getResultCode(), shadowOf(nickname).getResultIntent());
        // Saving on the profile screen sends the nickname to the server and finishes the screen.
        tap(edit, R.id.navi_right_btn);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return edit.isFinishing();
            }
        });
        assertEquals("山里人", server.userField(me, "nickName"));
        // Uses the session id the app stored at login to query the server as this user.
        String session = RuntimeEnvironment.getApplication().getSharedPreferences("peanut_session", 0).getString("sessionId", null);
        JSONObject mine = server.call("/space/getMeUserInfo.gg", session, null).getJSONObject("userView");
        assertEquals("山里人", mine.getString("nickName"));
        assertEquals("爱爬山的程序员", mine.getString("sign"));
        // The profile screen reports RESULT_OK to its caller after saving.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    @Test
    public void anEmptyNicknameIsRefused() throws Exception {
        final String me = registerOnServer("12900004444", "secret", 0);
        logIn("12900004444", "secret");
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class).setup().get();

        SpaceEditTextActivity nickname = open(tapRow(edit, 0).intent);
        // Input made only of spaces must count as empty, so it is trimmed before the check.
        type(nickname, R.id.f_space_ziliao_sign_edittext, "  ");
        tap(nickname, R.id.navi_right_btn);
        // A refused nickname shows a toast, keeps the editor open and leaves the server's default
        // nickname in place.
        assertEquals("写点什么吧", ShadowToast.getTextOfLatestToast());
        assertFalse(nickname.isFinishing());
        assertEquals("用户4444", server.userField(me, "nickName"));
    }

    @Test
    public void aLeapDayBirthdayIsPickedAndSaved() throws Exception {
        final String me = registerOnServer("12900005555", "secret", 0);
        logIn("12900005555", "secret");
        final EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class).setup().get();

        tapRow(edit, 1);
        // The birthday row opens a popup window that holds the year, month and day pickers.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        PickerView year = (PickerView) picker.findViewById(R.id.user_picker_year);
        // The year is picked by its displayed text, because its index depends on the range the
        // picker offers.
        year.setValueInternal(java.util.Arrays.asList(year.getDisplayedValues()).indexOf("2000"), true);
        ((PickerView) picker.findViewById(R.id.user_picker_month)).setValueInternal(1, true);
        ((PickerView) picker.findViewById(R.id.user_picker_day)).setValueInternal(28, true);
        // Month index 1 and day index 28 give February 29, as the assertion below expects. 2000 is
        // a leap year, so the date exists. Tapping the title confirms the choice.
        picker.findViewById(R.id.user_info_dialog_title_tv).performClick();
        View row = ((ViewGroup) edit.findViewById(R.id.baseInfo)).getChildAt(1);
        assertEquals("2000-02-29", ((TextView) row.findViewById(R.id.base_info_content)).getText().toString());
        tap(edit, R.id.navi_right_btn);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The birthday reaches the server only after the profile screen is saved.
                return "2000-02-29".equals(server.userField(me, "birthday"));
            }
        });
    }
}
