/*
 * Covers material that a woman uploads for reward themes. In the first test, one picture sent
 * straight to the fake server shows as under review in the tools list, and deleting it through the
 * confirm dialog empties that theme's material on the server. The second test shows that the
 * server takes at most five uploads per theme. sendPicture does the upload in two calls: the image
 * first, then its returned URLs as material.
 */
package com.midenix.peanut.view.activityimpl.reward;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Base64;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class RewardGetGiftToolsActivityTest extends AppTest {

    /** Signs the woman in on the server and sends a picture as material for the theme rewardId. */
    private JSONObject sendPicture(String session, String rewardId) {
        JSONObject file = new JSONObject();
        file.put("fileName", "me.jpg");
        file.put("file", Base64.getEncoder().encodeToString(new byte[]{1, 2, 3}));
        JSONObject upload = new JSONObject();
        upload.put("files", new JSONArray(java.util.Collections.<Object>singletonList(file)));
        JSONArray urls = server.call("/upload/uploadImage.gg", session, upload).getJSONArray("content");
        JSONObject material = new JSONObject();
        material.put("images", urls);
        material.put("rewardId", rewardId);
        material.put("type", 2);
        return server.call("/tool/uploadSeduceMaterial.gg", session, material);
    }

    @Test
    public void aMaterialWaitsForReviewAndItsSenderDeletesIt() throws Exception {
        registerOnServer("12900007771", "secret", 1);
        String session = sessionOf("12900007771", "secret");
        // Status 1 is the accepted answer; the upload happens before the app signs in, so the list
        // loads it on start.
        assertEquals(1, sendPicture(session, "2").getIntValue("status"));
        logIn("12900007771", "secret");

        final RewardGetGiftToolsActivity tools = Robolectric.buildActivity(RewardGetGiftToolsActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) tools.findViewById(R.id.topic_recyclerview);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Row 1 is read below, so the wait needs an adapter and at least two children.
                return list.getAdapter() != null && list.getChildCount() > 1;
            }
        });
        // The theme that got the picture sits at child 1 of the list.
        View row = list.getChildAt(1);
        assertEquals("性感自拍", ((TextView) row.findViewById(R.id.reward_name)).getText().toString());
        // One upload fills only the first material slot; the second slot stays hidden.
        assertEquals(View.VISIBLE, row.findViewById(R.id.reward_sc1_layout).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.reward_sc2_layout).getVisibility());
        assertEquals("审核中...", ((TextView) row.findViewById(R.id.reward_sc1_status)).getText().toString());

        // Deleting asks for confirmation in a SingleButtonDialogFragment, found by its tag once it
        // is attached.
        row.findViewById(R.id.del1).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tools.getSupportFragmentManager().findFragmentByTag("SingleButtonDialogFragment") != null;
            }
        });
        tools.getSupportFragmentManager().findFragmentByTag("SingleButtonDialogFragment").getView()
                .findViewById(R.id.mydialog_confirm_btn).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                JSONObject material = (JSONObject) server.userField("12900007771", "rewardMaterial");
                // The server's rewardMaterial map is keyed by theme id, and theme "2" must be left
                // with an empty array.
                return material.getJSONArray("2").isEmpty();
            }
        });
        // Child 1 is looked up again because the list redraws after the delete.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.reward_sc1_layout).getVisibility());
    }

    @Test
    public void aThemeTakesFivePiecesOfMaterialAtMost() throws Exception {
        registerOnServer("12900007772", "secret", 1);
        String session = sessionOf("12900007772", "secret");
        for (int i = 0; i < 5; i++) {
            // The first five uploads to theme "4" are all accepted.
            assertEquals(1, sendPicture(session, "4").getIntValue("status"));
        }
        // The sixth upload gets error code -3103 instead of a status.
        assertEquals(-3103, sendPicture(session, "4").getIntValue("errorCode"));
    }
}
