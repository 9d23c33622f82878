/*
 * Tests that a trend with text and a gallery picture is stored among the user's notes. The picture
 * grid starts with a single cell; clicking it opens the multi-image chooser, where the one gallery
 * picture is picked and confirmed. After the chooser's result is handed back, the grid holds two
 * cells. The test then types the text and publishes, and checks the result code and the stored
 * note, whose first photo is served from the test server.
 */
package com.midenix.peanut.view.activityimpl;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.util.Constants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SendTrendTest extends AppTest {

    @Test
    public void aTrendOfTextAndAChosenPictureIsKeptAmongTheUsersNotes() throws Exception {
        String userId = registerOnServer("13700004444", "secret", 0);
        logIn("13700004444", "secret");
        // Puts a single 200×200 picture where the chooser looks, so its grid ends with exactly one
        // item.
        PublishPhotoTest.Pictures.put("park.png", 200, 200);

        // The own space empties the shared picks before it opens the trend.
        Constants.mSelectedImage.clear();
        // action_from 1 is the value the own space passes, as the comment above says.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendTrendActivity.class);
        intent.putExtra("action_from", 1);
        final SendTrendActivity trend = open(intent);
        final GridView pictures = trend.findViewById(R.id.send_trend_pic_grid);
        // Before anything is chosen the grid holds one cell, and clicking it at position 0 starts
        // the chooser.
        assertEquals(1, pictures.getAdapter().getCount());
        pictures.performItemClick(pictures.getAdapter().getView(0, null, pictures), 0, 0);
        // The request intent is kept so it can be paired with the chooser's result in
        // receiveResult below.
        Intent choose = shadowOf(trend).getNextStartedActivityForResult().intent;
        MultiImageChooseActivity chooser = follow(MultiImageChooseActivity.class);
        final GridView grid = chooser.findViewById(R.id.multi_image_grid);
        // The chooser's grid fills after the screen opens, so the click waits until the single
        // picture is listed.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter().getCount() == 1;
            }
        });
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        tap(chooser, R.id.navi_right_btn);
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // The result carries no data intent, yet the count rising to 2 shows the pick still
        // reached the trend.
        shadowOf(trend).receiveResult(choose, Activity.RESULT_OK, null);
        // Two cells after one pick: the chosen picture plus the cell that was there before.
        assertEquals(2, pictures.getAdapter().getCount());

        type(trend, R.id.send_trend_text, "公园散步");
        tap(trend, R.id.navi_right_btn);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return trend.isFinishing();
            }
        });
        // The trend screen finishes with result code 4360 after a successful publish.
        assertEquals(4360, shadowOf(trend).getResultCode());
        JSONObject request = new JSONObject();
        request.put("lookUserId", userId);
        // The notes are read with no session, looked up by lookUserId alone.
        JSONArray notes = server.call("/space/getUserNotesList.gg", null, request).getJSONArray("userNotesViewList");
        assertEquals(1, notes.size());
        assertEquals("公园散步", notes.getJSONObject(0).getString("notesContent"));
        // firstPhoto must be a URL under the test server's /files/, so the chosen picture was
        // uploaded.
        assertTrue(notes.getJSONObject(0).getString("firstPhoto").startsWith(server.address() + "/files/"));
    }
}
