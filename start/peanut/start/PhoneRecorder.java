package peanut.start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start's phone's microphone and camera, which Robolectric's MediaRecorder lacks: when a
 * recording stops, its output file gets what was recorded from start to stop. A sound (AMR) is
 * the AMR file header and a 20 ms speech frame (12.2 kbit/s, its bits zero) for each 20 ms; a video
 * (MPEG-4) is PhoneMedia's video of those seconds, its first frame one solid colour.
 */
@Implements(MediaRecorder.class)
public class PhoneRecorder extends ShadowMediaRecorder {

    private long started;

    @Implementation
    @Override
    protected void start() {
        super.start();
        started = SystemClock.uptimeMillis();
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        long millis = SystemClock.uptimeMillis() - started;
        File file = new File(getOutputPath());
        try {
            if (getOutputFormat() == MediaRecorder.OutputFormat.MPEG_4) {
                PhoneMedia.writeVideo(file, (int) (millis / 1000));
                Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
                new Canvas(frame).drawColor(Color.rgb(240, 200, 80));
                ShadowMediaMetadataRetriever.addFrame(file.getAbsolutePath(), 0, frame);
            } else {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write("#!AMR\n".getBytes("US-ASCII"));
                    for (long frame = 0; frame < millis / 20; frame++) {
                        out.write(0x3C);
                        out.write(new byte[31]);
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("the recording can't be written to " + file, e);
        }
    }
}
