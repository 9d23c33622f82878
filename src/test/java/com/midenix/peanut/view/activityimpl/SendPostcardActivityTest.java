/*
 * Tests love letters end to end against the test server. writeLetter opens the letter list and
 * keeps tapping send until a screen starts, then follows it into SendPostcardActivity. record
 * drives a recorder screen: the first tap starts recording, the given bytes go into the
 * MediaRecorder's output file, the main looper's clock moves ahead, and a second tap stops. Once
 * the recorder finishes, its result is handed back to the letter screen. The man's test then reads
 * the letter as the recipient and compares the sender, the whole-second length and the served
 * video bytes. The last test opens a received video letter built from a bean and checks that the
 * app's player plays its path.
 */
package com.midenix.peanut.view.activityimpl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.loverletter.LoverLetterBean;
import com.midenix.peanut.model.bean.AreaView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SendPostcardActivityTest extends AppTest {

    /** Opens the letters and, once the server has said a letter may be sent, the letter's screen. */
    private static SendPostcardActivity writeLetter() throws Exception {
        // The letter list is built before the wait, so its own calls to the server can complete
        // while the condition is polled.
        final LoverLetterActivity letters = Robolectric.buildActivity(LoverLetterActivity.class).setup().get();
        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Tapping inside the condition repeats the tap on each check, so a tap made before
                // the server's permission arrived does not leave the wait stuck.
                tap(letters, R.id.send_postcard);
                // peek leaves the started intent queued, so follow below can still consume it.
                return app.peekNextStartedActivity() != null;
            }
        });
        // Throws whatever follow throws if the started screen is not a SendPostcardActivity.
        return follow(SendPostcardActivity.class);
    }

    /** Records for the milliseconds, the recorder's file getting the bytes, and hands the finished recorder's result to the letter. */
    private static void record(SendPostcardActivity letter, final Activity recorder, int button, byte[] recorded, long millis) throws Exception {
        tap(recorder, button);
        // Reads the recorder activity's private field named "recorder", so renaming that field
        // breaks this helper. The shadow gives the path the activity told the recorder to write
        // to.
        String path = shadowOf((MediaRecorder) ReflectionHelpers.getField(recorder, "recorder")).getOutputPath();
        // The bytes are written where the recorder's output goes, which is the file the activity
        // reads and uploads after stopping.
        FileOutputStream out = new FileOutputStream(path);
        out.write(recorded);
        out.close();
        // Registers a 32×24 frame at time 0 for that path, so a metadata retriever asked for the
        // first frame of the file finds one.
        ShadowMediaMetadataRetriever.addFrame(path, 0, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
        // Moving the main looper's clock by millis is what makes the recording last that long as
        // far as the activity's timing is concerned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // The same button toggles, so this second tap stops the recording.
        tap(recorder, button);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return recorder.isFinishing();
            }
        });
        // Finishing the recorder does not by itself call the letter's onActivityResult here. This
        // call pairs the letter's pending request intent with the recorder's code and data.
        shadowOf(letter).receiveResult(shadowOf(letter).getNextStartedActivityForResult().intent,
                shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
    }

    @Test
    public void aMansLetterTakesTheVideoHeRecordsUploadedAndIsSent() throws Exception {
        // The man's id is kept to compare with the letter's fromUserId once the recipient fetches
        // it.
        String him = registerOnServer("12800001111", "secret", 0);
        registerOnServer("12800002222", "secret", 1);
        logIn("12800001111", "secret");
        final SendPostcardActivity letter = writeLetter();
        tap(letter, R.id.llf_letter_man_video_btn_1);
        // These exact bytes must come back from the server's file URL at the end.
        byte[] video = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
        // 4500 ms of recording is reported as time 4 in the received letter.
        record(letter, follow(RecordVideoActivity.class), R.id.record_video_btn, video, 4500);
        // The upload's answer gives the letter the server's video.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // releaseLetter.videoId is only set once the upload's answer arrives. Tapping send
                // before that would send the letter without the server's video.
                return ReflectionHelpers.getField(ReflectionHelpers.getField(letter, "releaseLetter"), "videoId") != null;
            }
        });
        tap(letter, R.id.llf_letter_envelope_send_btn_1);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return letter.isFinishing();
            }
        });
        // The finished letter screen reports hasLetter 1 to its caller, and the default 0 means
        // the extra was missing.
        assertEquals(1, shadowOf(letter).getResultIntent().getIntExtra("hasLetter", 0));

        String her = sessionOf("12800002222", "secret");
        // The letter is fetched with the recipient's own session, which shows it reached her and
        // not only the sender.
        JSONObject received = server.call("/plugin/loveLetter/getMyLetter.gg", her, null).getJSONObject("loveLetterBean");
        assertEquals(him, received.getString("fromUserId"));
        assertEquals(4, received.getIntValue("time"));
        InputStream served = new URL(received.getString("videoPath")).openStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Copies the served stream one byte at a time until read returns -1 at its end.
        for (int b = served.read(); b != -1; b = served.read()) {
            bytes.write(b);
        }
        served.close();
        assertArrayEquals(video, bytes.toByteArray());
    }

    @Test
    public void aWomansRecordedVoiceReachesHerLetter() throws Exception {
        registerOnServer("12800003333", "secret", 1);
        logIn("12800003333", "secret");
        SendPostcardActivity letter = writeLetter();
        tap(letter, R.id.llf_letter_content_voice_icon_1);
        // 2500 ms of voice. The voice button opened the SoundRecordActivity that follow picks up.
        record(letter, follow(SoundRecordActivity.class), R.id.sound_record_btn, "#!AMR\n".getBytes("US-ASCII"), 2500);
        // The voice player layout only turns visible after the recorder's result reaches the
        // letter.
        assertEquals(View.VISIBLE, letter.findViewById(R.id.llf_letter_content_voice_player_layout).getVisibility());
    }

    @Test
    public void aReceivedLettersVideoPlaysOnTheAppsPlayer() throws Exception {
        // The letter comes from a bean passed in the intent, so no server call is involved. The
        // areaView is set because the received screen reads it.
        LoverLetterBean letter = new LoverLetterBean();
        letter.type = ReceiverPostcardActivity.POSTCARD_VIDEO;
        letter.videoPath = "/sdcard/letter.mp4";
        letter.firstFramePath = "/sdcard/letter.jpg";
        letter.areaView = new AreaView();
        ReceiverPostcardActivity received = Robolectric.buildActivity(ReceiverPostcardActivity.class,
                new Intent().putExtra("letterResponse", letter)).setup().get();
        tap(received, R.id.postcard_user_video);
        PlayDynVideoActivity player = follow(PlayDynVideoActivity.class);
        // The VideoView is the first child of the dyn_video container, not that view itself.
        VideoView video = (VideoView) ((ViewGroup) player.findViewById(R.id.dyn_video)).getChildAt(0);
        assertEquals(letter.videoPath, shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
    }
}
