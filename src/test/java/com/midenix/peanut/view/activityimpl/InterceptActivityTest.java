/*
 * Checks how IntentUtils.actionIntercept routes a status code to InterceptActivity. A code of 0 is
 * not intercepted, while the negative codes here start the screen, whose message and button target
 * depend on the code. The followed activity is inspected for its text, and its button is tapped to
 * see where it leads and that the screen closes.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.widget.TextView;

import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.util.IntentUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class InterceptActivityTest extends AppTest {

    @Test
    public void anIncompleteProfileIsRefusedWithALinkToTheProfile() throws Exception {
        // A code of 0 returns false, so no intercept screen is started by this call.
        assertFalse(IntentUtils.actionIntercept(0));
        // -52 with the say-hi action returns true and starts the screen followed next, which shows
        // the profile message.
        assertTrue(IntentUtils.actionIntercept(-52, InterceptActivity.INTERCEPT_SAY_HI));
        InterceptActivity intercept = follow(InterceptActivity.class);
        assertEquals(intercept.getString(R.string.intercept_userinfo_text),
                ((TextView) intercept.findViewById(R.id.intercept_tv)).getText().toString());
        tap(intercept, R.id.intercept_btn);
        Intent profile = nextStarted();
        assertEquals(ZiLiaoActivity.class.getName(), profile.getComponent().getClassName());
        // The profile screen must receive action_from 1; -1 is only the default read back if the
        // extra were absent.
        assertEquals(1, profile.getIntExtra("action_from", -1));
        assertTrue(intercept.isFinishing());
    }

    @Test
    public void aDailyLimitNamesTheRefusedAction() throws Exception {
        // -55 selects the daily limit message, which is formatted with the name of the say-hi
        // action, and its button only closes the screen.
        assertTrue(IntentUtils.actionIntercept(-55, InterceptActivity.INTERCEPT_SAY_HI));
        InterceptActivity intercept = follow(InterceptActivity.class);
        assertEquals(intercept.getString(R.string.intercept_upper_limit_text, "打招呼"),
                ((TextView) intercept.findViewById(R.id.intercept_tv)).getText().toString());
        tap(intercept, R.id.intercept_btn);
        assertTrue(intercept.isFinishing());
    }
}
