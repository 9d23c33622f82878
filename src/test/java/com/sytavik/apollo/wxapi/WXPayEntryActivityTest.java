/*
 * Checks that the pay result screen's left navigation button finishes the screen with result code
 * 202.
 */
package com.sytavik.apollo.wxapi;

import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WXPayEntryActivityTest extends AppTest {

    @Test
    public void leavingThePayResultWithoutAPaymentAnswersCancelled() {
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        tap(result, R.id.navi_left_btn);
        assertTrue(result.isFinishing());
        // The result code is read from the shadow after the screen finishes.
        assertEquals(202, shadowOf(result).getResultCode());
    }
}
