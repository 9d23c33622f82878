/*
 * Starts the date selection screen with type 2, picks the second entry of its time group and
 * confirms. The screen must then set RESULT_OK with an intent carrying that entry's text as
 * content and the same type.
 */
package com.midenix.peanut.date.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class DateSelectActivityTest extends AppTest {

    @Test
    public void aChosenTimeGoesBackToTheCaller() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DateSelectActivity.class);
        intent.putExtra("type", 2);
        DateSelectActivity select = Robolectric.buildActivity(DateSelectActivity.class, intent).setup().get();
        ((ViewGroup) select.findViewById(R.id.date_select_time)).getChildAt(1).performClick();
        // The click above on child 1 picked the second time option.
        tap(select, R.id.ate_select_type_confirm);
        ShadowActivity shadow = shadowOf(select);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("明天", shadow.getResultIntent().getStringExtra("content"));
        // The default 0 would show if type were not passed back.
        assertEquals(2, shadow.getResultIntent().getIntExtra("type", 0));
    }
}
