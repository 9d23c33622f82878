/*
 * Tests the voice recorder screen as IntentUtils.toEditVoice opens it. The test starts recording
 * from the microphone and writes known bytes to the recorder's output file. It moves the clock
 * 2500 ms and stops. It then checks the result: OK, a length of 3, a local file that exists and a
 * voice_id URL on the test server serving the same bytes.
 */
package com.midenix.peanut.view.activityimpl;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.util.IntentUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SoundRecordTest extends AppTest {

    @Test
    public void aRecordedVoiceIsUploadedAndComesBackToTheCaller() throws Exception {
        registerOnServer("13600003333", "secret", 1);
        logIn("13600003333", "secret");
        // A plain FragmentActivity serves as the caller, so only the intent that toEditVoice
        // builds is under test.
        FragmentActivity letter = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IntentUtils.toEditVoice(letter, 1137, "说说你的恋爱观");
        // The request code passed to toEditVoice is the one the started screen is bound to.
        assertEquals(1137, shadowOf(letter).getNextStartedActivityForResult().requestCode);
        final SoundRecordActivity record = follow(SoundRecordActivity.class);

        tap(record, R.id.sound_record_btn);
        // Reads the activity's private field named "recorder", so that field name must stay as it
        // is.
        MediaRecorder recorder = ReflectionHelpers.getField(record, "recorder");
        assertEquals(MediaRecorder.AudioSource.MIC, shadowOf(recorder).getAudioSource());
        // The microphone's sound, as the recorder writes it.
        byte[] sound = "#!AMR\n voice".getBytes(StandardCharsets.US_ASCII);
        // The bytes go to the recorder's output path, the file the screen uploads after stopping.
        FileOutputStream out = new FileOutputStream(shadowOf(recorder).getOutputPath());
        out.write(sound);
        out.close();
        // 2500 ms of clock time is reported below as voice_length 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // The same button stops the recording and starts the upload.
        tap(record, R.id.sound_record_btn);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return record.isFinishing();
            }
        });

        assertEquals(Activity.RESULT_OK, shadowOf(record).getResultCode());
        Intent result = shadowOf(record).getResultIntent();
        assertEquals(3, result.getIntExtra("voice_length", -1));
        // The local recording file is still present after the upload.
        assertTrue(new File(result.getStringExtra("KEY_RESULT")).exists());
        String voiceId = result.getStringExtra("voice_id");
        // The voice_id is the uploaded file's URL on the test server, under /files/.
        assertTrue(voiceId.startsWith(server.address() + "/files/"));
        InputStream served = new URL(voiceId).openStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Copies the served stream one byte at a time until read returns -1.
        for (int b = served.read(); b != -1; b = served.read()) {
            bytes.write(b);
        }
        served.close();
        assertArrayEquals(sound, bytes.toByteArray());
    }
}
