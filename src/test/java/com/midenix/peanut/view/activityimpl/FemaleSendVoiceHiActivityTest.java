/*
 * Covers the woman's voice-greeting screen, which begins recording as soon as it opens. A helper
 * fills the recorder's output file, lets main-looper time pass and taps the record button to stop.
 * One test sends a 4.5 second recording and checks the server's audio record. The other shows that
 * a 2.5 second recording is rejected, once on stopping and once on sending, and is never stored.
 */
package com.midenix.peanut.view.activityimpl;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.function.soundrecorder.Recorder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FemaleSendVoiceHiActivityTest extends AppTest {

    /** Opens the screen, which starts recording, lets the microphone speak for the seconds and ends the recording. */
    private FemaleSendVoiceHiActivity record(long millis) throws Exception {
        // The screen starts recording during setup, so the recorder is already running when this
        // returns.
        FemaleSendVoiceHiActivity screen = Robolectric.buildActivity(FemaleSendVoiceHiActivity.class).setup().get();
        // The MediaRecorder is taken from the Recorder singleton's private field, not from the
        // screen.
        MediaRecorder recorder = ReflectionHelpers.getField(Recorder.getInstance(), "recorder");
        FileOutputStream out = new FileOutputStream(shadowOf(recorder).getOutputPath());
        // Content is written to the output path so the stopped recording is a non-empty file.
        out.write("#!AMR\n hello".getBytes(StandardCharsets.US_ASCII));
        out.close();
        // The time passed is in milliseconds; 4500 gives a recording the server later keeps as 4
        // seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // Tapping the record button while recording stops it, and a too-short length is already
        // reported at this point.
        tap(screen, R.id.record_button);
        return screen;
    }

    @Test
    public void aWomanRecordsHerVoiceGreetingAndKeepsItAsHerSign() throws Exception {
        String userId = registerOnServer("12700008888", "secret", 1);
        logIn("12700008888", "secret");
        final FemaleSendVoiceHiActivity screen = record(4500);
        tap(screen, R.id.btn_send);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JSONObject audio = (JSONObject) server.userField(userId, "authAudio");
        // 4.5 seconds of looper time becomes 4 whole seconds.
        assertEquals(4, audio.getIntValue("seconds"));
        assertTrue(audio.getString("url").startsWith(server.address() + "/files/"));
    }

    @Test
    public void aVoiceOfThreeSecondsOrLessIsNotKept() throws Exception {
        String userId = registerOnServer("12700009999", "secret", 1);
        logIn("12700009999", "secret");
        final FemaleSendVoiceHiActivity screen = record(2500);
        // The too-short toast appears as soon as recording stops, before any send.
        assertEquals("录制语音太短", ShadowToast.getTextOfLatestToast());
        // A send after a short recording is refused with a second toast, and the screen stays
        // open.
        tap(screen, R.id.btn_send);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "请先录制3秒以上的语音".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(screen.isFinishing());
        // A missing authAudio field shows that nothing was uploaded.
        assertNull(server.userField(userId, "authAudio"));
    }
}
