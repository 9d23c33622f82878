/*
 * Checks that TestActivity, started with a Draft extra, reports the draft's path in a toast.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.widget.TextView;

import com.midenix.peanut.AppTest;
import com.midenix.peanut.model.bean.Draft;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class TestActivityTest extends AppTest {

    @Test
    public void aDraftSentToTheScreenIsToldByItsPath() {
        Draft draft = new Draft();
        draft.setPath("/sdcard/draft.mp4");
        Robolectric.buildActivity(TestActivity.class, new Intent().putExtra("draft", draft)).setup();
        // The expected text is a fixed prefix followed by the path set above. Changing either the
        // prefix or the path breaks the match.
        assertEquals("这里是草稿发布页面，要发布的草稿地址为:/sdcard/draft.mp4",
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }
}
