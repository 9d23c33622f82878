/*
 * Serves a small media store built on disk: fill() draws three solid-colour JPEGs and writes a
 * three-second MP4 into DCIM/Camera on external storage, recording each as a row in static lists
 * that every provider instance reads. query answers in the caller's projection, newest first,
 * narrowed to one item when the uri ends in a numeric id; openFile opens an item's file by that id
 * and getType picks the MIME type from the path. Nothing is listed until fill() has run, and
 * inserts, updates and deletes change nothing. writeVideo is shared with PhoneRecorder for
 * recorded videos.
 */
package peanut.start;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The start's phone's media store: a few pictures, each one solid colour drawn at the start, and a
 * short video, in the phone's camera folder. It answers the media queries the app makes (pictures
 * and videos newest first, one by its id, its file) from what it holds.
 */
public class PhoneMedia extends ContentProvider {

    private static final String FOLDER = "Camera";
    /**
     * Each row is {id, absolute path, date in seconds}, and video rows add a duration in
     * milliseconds. The lists are static, so a second fill() appends rows again with the same ids.
     */
    private static final List<Object[]> pictures = new ArrayList<Object[]>();
    private static final List<Object[]> videos = new ArrayList<Object[]>();

    /** Draws the pictures and writes the video into the camera folder, newest last. */
    static void fill() throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/" + FOLDER);
        folder.mkdirs();
        int[] colours = {Color.rgb(230, 90, 80), Color.rgb(70, 150, 220), Color.rgb(90, 180, 110)};
        // Seconds rather than milliseconds, the unit the media date columns use.
        long now = System.currentTimeMillis() / 1000;
        for (int i = 0; i < colours.length; i++) {
            File file = new File(folder, "IMG_" + (i + 1) + ".jpg");
            Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            new Canvas(bitmap).drawColor(colours[i]);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // Picture ids run 1 to 3 and dates are now-3, now-2 and now-1, so the last one added
            // is the newest.
            pictures.add(new Object[]{(long) (i + 1), file.getAbsolutePath(), now - colours.length + i});
        }
        File video = new File(folder, "VID_1.mp4");
        writeVideo(video, 3);
        // Id 101 keeps the video apart from picture ids in openFile, which searches both lists.
        // The date is now, newer than every picture, and the duration of 3000 ms matches the three
        // seconds written.
        videos.add(new Object[]{101L, video.getAbsolutePath(), now, 3000L});
    }

    /** An MP4 file of that many seconds: its file type and its movie header, with no tracks. */
    static void writeVideo(File file, int seconds) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            // ISO media boxes begin with their size: 4 size + 4 type + 4 major brand + 4 minor
            // version + 8 compatible brands = 24.
            out.writeInt(24);
            out.writeBytes("ftypisom");
            out.writeInt(0x200);
            out.writeBytes("isommp41");
            out.writeInt(8 + 108);
            out.writeBytes("moov");
            // 108 = 8 box header + 4 version and flags + 4 creation + 4 modification + 4 timescale
            // + 4 duration + 4 rate + 2 volume + 10 reserved + 36 matrix + 24 predefined + 4 next
            // track id.
            out.writeInt(108);
            out.writeBytes("mvhd");
            out.writeInt(0);
            out.writeInt(0);
            out.writeInt(0);
            // A timescale of 1000 units a second makes the duration count milliseconds, e.g. 3
            // seconds gives 3000.
            out.writeInt(1000);
            out.writeInt(seconds * 1000);
            out.writeInt(0x00010000);
            out.writeShort(0x0100);
            out.write(new byte[10]);
            int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
            for (int value : matrix) {
                out.writeInt(value);
            }
            out.write(new byte[24]);
            out.writeInt(1);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        String path = uri.getPath();
        boolean video = path.contains("/video/");
        MatrixCursor cursor = new MatrixCursor(projection);
        // Thumbnail queries get the requested columns with no rows.
        if (path.contains("/thumbnails")) {
            return cursor;
        }
        List<Object[]> items = video ? videos : pictures;
        // A uri like .../images/media/2 selects id 2 alone; any other last segment gives -1 and
        // every item.
        long id = uri.getLastPathSegment().matches("\\d+") ? ContentUris.parseId(uri) : -1;
        // Walking from the end gives newest first, whatever order or selection the caller passes.
        for (int i = items.size() - 1; i >= 0; i--) {
            Object[] item = items.get(i);
            if (id >= 0 && id != (Long) item[0]) {
                continue;
            }
            Object[] row = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                row[c] = value(projection[c], item);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    private static Object value(String column, Object[] item) {
        if (MediaStore.MediaColumns._ID.equals(column)) {
            return item[0];
        } else if (MediaStore.MediaColumns.DATA.equals(column)) {
            return item[1];
        } else if (MediaStore.MediaColumns.DATE_MODIFIED.equals(column) || MediaStore.MediaColumns.DATE_ADDED.equals(column)) {
            return item[2];
        } else if (MediaStore.Video.VideoColumns.DURATION.equals(column)) {
            // Only video rows have a fourth field, so pictures report a null duration.
            return item.length > 3 ? item[3] : null;
        } else if (MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME.equals(column)) {
            return FOLDER;
        }
        // Columns not known here come back null.
        return null;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Ids don't overlap between the lists, so at most one item matches. The requested mode is
        // not used: the file always opens read-only.
        for (List<Object[]> items : new List[]{pictures, videos}) {
            for (Object[] item : items) {
                if (ContentUris.parseId(uri) == (Long) item[0]) {
                    return ParcelFileDescriptor.open(new File((String) item[1]), ParcelFileDescriptor.MODE_READ_ONLY);
                }
            }
        }
        throw new FileNotFoundException(uri.toString());
    }

    @Override
    public String getType(Uri uri) {
        return uri.getPath().contains("/video/") ? "video/mp4" : "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
