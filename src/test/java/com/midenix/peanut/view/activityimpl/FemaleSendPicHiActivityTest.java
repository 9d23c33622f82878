/*
 * Drives the woman's picture-greeting screen against the test server. A registered woman logs in
 * and the screen asks for a picture. The test answers with a PNG it wrote, switches the suggested
 * text and sends. The checks cover both the result handed back to the caller and the photo record
 * the server keeps.
 */
package com.midenix.peanut.view.activityimpl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.util.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FemaleSendPicHiActivityTest extends AppTest {

    @Test
    public void aWomanPicksAPictureChoosesATextAndKeepsItAsHerGreeting() throws Exception {
        // The third argument is 1 for women throughout these tests and 0 for men.
        String userId = registerOnServer("12700007777", "secret", 1);
        logIn("12700007777", "secret");
        // A real 40 by 30 PNG is written to the app cache, so the picked path points at a readable
        // image.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "hi.png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        final FemaleSendPicHiActivity screen = Robolectric.buildActivity(FemaleSendPicHiActivity.class).setup().get();
        // Setting up the screen launches the picture picker for a result straight away, so the
        // test reads that started intent instead of tapping anything.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SelectPictureActivity.class.getName(), pick.getComponent().getClassName());
        // mSelectedImage is a static list, so it is cleared before use. The result sent below
        // carries no data, so the picked path reaches the screen only through this list.
        Constants.mSelectedImage.clear();
        Constants.mSelectedImage.add(picture.getAbsolutePath());
        // Request code 1 with a null data intent is delivered as the picker's answer.
        shadowOf(screen).receiveResult(pick, 1, null);

        final RadioButton first = (RadioButton) screen.findViewById(R.id.rb_video_text_1);
        // The first text option is checked only after the picture has been handled, so the test
        // polls for it before reading its label.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return first.isChecked();
            }
        });
        assertEquals("这是我今天拍的，好看吗？", first.getText().toString());
        // tv_change relabels the same first radio button with the next preset text rather than
        // checking a different button.
        tap(screen, R.id.tv_change);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return first.getText().toString().equals("分享一张我喜欢的风景");
            }
        });

        // Sending finishes the screen asynchronously, so the test waits for finishing before
        // reading the result.
        tap(screen, R.id.btn_send);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("分享一张我喜欢的风景", shadowOf(screen).getResultIntent().getStringExtra("picMsgText"));
        // The server keeps the photo as the first entry of authPhotos, holding the chosen text and
        // a url under its /files/ path.
        JSONObject kept = ((JSONArray) server.userField(userId, "authPhotos")).getJSONObject(0);
        assertEquals("分享一张我喜欢的风景", kept.getString("text"));
        assertTrue(kept.getString("url").startsWith(server.address() + "/files/"));
    }
}
