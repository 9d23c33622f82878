/*
 * Opens the label filter screen, walks its nested view groups down to one label, taps it, and
 * checks that the label's text is toasted and the screen finishes.
 */
package com.midenix.peanut.view.activityimpl;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LabelFilterActivityTest extends AppTest {

    @Test
    public void tappingALabelNamesItAndCloses() throws Exception {
        LabelFilterActivity filter = Robolectric.buildActivity(LabelFilterActivity.class).setup().get();
        ViewGroup groups = (ViewGroup) filter.findViewById(R.id.label_filter_label_layout);
        // Each child of the label layout is a group whose first child is its heading text; here
        // the second group is the hobbies group.
        ViewGroup hobbies = (ViewGroup) groups.getChildAt(1);
        assertEquals("爱好", ((TextView) hobbies.getChildAt(0)).getText().toString());
        // Second child of the first group's second child: this is the label whose text is checked
        // and then clicked.
        View label = ((ViewGroup) ((ViewGroup) groups.getChildAt(0)).getChildAt(1)).getChildAt(1);
        assertEquals("吼吼吼吼", ((TextView) label).getText().toString());
        label.performClick();
        // The click's effects are posted to the main looper, so it is run until idle before the
        // toast and finishing are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("吼吼吼吼", ShadowToast.getTextOfLatestToast());
        assertTrue(filter.isFinishing());
    }
}
