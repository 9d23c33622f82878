/*
 * Covers the woman's video-greeting screen through a shared helper. The helper opens the screen,
 * lets it launch the recorder, fakes a recording by advancing the main looper clock and then stops
 * it. One test keeps a 4.5 second recording and checks the server record against the screen's
 * result extras. The other shows that a 2.5 second recording is refused with a toast and that
 * nothing is stored. Recording length is the only thing the two cases vary.
 */
package com.midenix.peanut.view.activityimpl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.os.Looper;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FemaleSendVideoHiActivityTest extends AppTest {

    /** Opens the screen, which opens the recorder, and records for the milliseconds with the camera filming. */
    private FemaleSendVideoHiActivity record(long millis) throws Exception {
        // setup() takes the screen to resumed, and on the way it starts the recording screen.
        // follow is given that screen's class to reach it.
        FemaleSendVideoHiActivity screen = Robolectric.buildActivity(FemaleSendVideoHiActivity.class).setup().get();
        final RecordVideoActivity recorder = follow(RecordVideoActivity.class);
        // The first tap starts recording, so the MediaRecorder's output path can only be read
        // after it.
        tap(recorder, R.id.record_video_btn);
        // The MediaRecorder sits in a private field read by reflection, and its shadow reports the
        // path the output goes to.
        String path = shadowOf((MediaRecorder) ReflectionHelpers.getField(recorder, "recorder")).getOutputPath();
        // A few bytes are written so the output file exists with content when recording stops.
        FileOutputStream out = new FileOutputStream(path);
        out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        out.close();
        // Registering a frame at time 0 for this path lets a first frame be taken from the file.
        ShadowMediaMetadataRetriever.addFrame(path, 0, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
        // Advancing the looper clock by millis is the time spent recording. With 4500 the server
        // later stores 4 seconds, so the length is kept in whole seconds and the remainder is
        // dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // The second tap stops recording, and the recorder then finishes, handing control back to
        // the greeting screen.
        tap(recorder, R.id.record_video_btn);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return recorder.isFinishing();
            }
        });
        return screen;
    }

    @Test
    public void aWomanRecordsAVideoAndKeepsItAsHerGreeting() throws Exception {
        String userId = registerOnServer("12900003333", "secret", 1);
        logIn("12900003333", "secret");
        final FemaleSendVideoHiActivity screen = record(4500);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((RadioButton) screen.findViewById(R.id.rb_video_text_1)).isChecked();
            }
        });
        tap(screen, R.id.btn_send);
        // Unlike the other greeting tests, this one checks finishing right after the send tap,
        // with no wait.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JSONObject video = (JSONObject) server.userField(userId, "authVideo");
        // 4500 ms recorded gives 4 seconds kept.
        assertEquals(4, video.getIntValue("seconds"));
        // The video path extra equals the url the server stored, not the local output path.
        assertEquals(video.getString("url"), shadowOf(screen).getResultIntent().getStringExtra("recodedVideoPath"));
        assertEquals(video.getString("firstFrameUrl"), shadowOf(screen).getResultIntent().getStringExtra("firstFrameUrl"));
        assertEquals("录了一段视频和你打个招呼", shadowOf(screen).getResultIntent().getStringExtra("videoMsgText"));
    }

    @Test
    public void aVideoOfThreeSecondsOrLessIsRefusedAndTheScreenCloses() throws Exception {
        String userId = registerOnServer("12900004444", "secret", 1);
        logIn("12900004444", "secret");
        // 2500 ms gives 2 whole seconds, too short, so the screen closes by itself without any
        // send tap.
        final FemaleSendVideoHiActivity screen = record(2500);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        assertEquals("视频太短", ShadowToast.getTextOfLatestToast());
        // A missing authVideo field shows that no video reached the server.
        assertNull(server.userField(userId, "authVideo"));
    }
}
