/*
 * Tests the video picker by serving the media store from the in-memory Videos provider below,
 * holding two inserted videos. The test inserts two videos, opens the picker and lays out its
 * grid. It checks that both videos are listed, with durations shown as minutes and seconds. It
 * then taps the second video and checks that the picker finishes with RESULT_OK and that video's
 * path under "KEY_RESULT".
 */
package com.midenix.peanut.view.activityimpl;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SelectVideoActivityTest extends AppTest {

    /** The device's media store: it keeps the videos inserted and has no thumbnails. */
    public static class Videos extends ContentProvider {
        /**
         * Rows are kept in insertion order, and a row's index here is both its _ID in query
         * results and the last segment of the Uri that insert returns.
         */
        final List<ContentValues> videos = new ArrayList<ContentValues>();

        @Override
        public boolean onCreate() {
            // Returning true tells the platform the provider loaded, so the resolver can route
            // calls to it.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor's columns are exactly the caller's projection. Selection, arguments and
            // sort order are ignored, and only the external video Uri yields rows, so any other
            // Uri gets an empty cursor.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI) && i < videos.size(); i++) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    // _ID is the row index boxed as a long, and every other column is read from
                    // the stored values, giving null for a column never inserted. For example, the
                    // second video gives _ID 1 and DATA "/sdcard/DCIM/sea.mp4".
                    row[c] = MediaStore.Video.Media._ID.equals(projection[c]) ? (Object) (long) i : videos.get(i).get(projection[c]);
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "video/mp4";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            videos.add(values);
            // The appended index matches the _ID that query reports: the second insert returns the
            // media Uri ending in "/1".
            return Uri.withAppendedPath(uri, String.valueOf(videos.size() - 1));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Nothing is ever removed, so the count of affected rows is always 0.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Stored values are never changed, and 0 rows are reported.
            return 0;
        }
    }

    /**
     * Duration is in milliseconds. The insert goes through the application's resolver, so it only
     * lands in Videos once that provider is registered for the media authority.
     */
    private static void addVideo(String path, long duration) {
        ContentValues video = new ContentValues();
        video.put(MediaStore.Video.Media.DATA, path);
        video.put(MediaStore.Video.Media.DURATION, duration);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video);
    }

    @Test
    public void thePhonesVideosAreListedAndThePickedOneGoesBack() throws Exception {
        // Registration must come before addVideo, or the inserts would have no provider under that
        // authority.
        Robolectric.setupContentProvider(Videos.class, MediaStore.AUTHORITY);
        addVideo("/sdcard/DCIM/walk.mp4", 65000);
        addVideo("/sdcard/DCIM/sea.mp4", 8000);

        // The picker is built after both inserts, so its query already sees the two rows.
        SelectVideoActivity picker = Robolectric.buildActivity(SelectVideoActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.rv_video);
        // RecyclerView creates no child views until measured and laid out, and getChildAt below
        // would return null without these two calls.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        assertEquals(2, grid.getAdapter().getItemCount());
        // 65000 ms is 65 s, shown as "1:05"; 8000 ms is 8 s, shown as "0:08". Child order follows
        // insertion order.
        assertEquals("1:05", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_duration)).getText().toString());
        assertEquals("0:08", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_duration)).getText().toString());

        // Clicking the overlay view of child 1 picks the second inserted video, sea.mp4.
        grid.getChildAt(1).findViewById(R.id.iv_video_override).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("/sdcard/DCIM/sea.mp4", shadowOf(picker).getResultIntent().getStringExtra("KEY_RESULT"));
    }
}
