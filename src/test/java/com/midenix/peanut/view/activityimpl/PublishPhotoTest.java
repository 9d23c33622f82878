/*
 * Tests publishing a picture from a stubbed device picture library, and two edge cases of the
 * picture picker and the publish screen. Pictures is both a ContentProvider registered under the
 * MediaStore authority and a holder of static helpers: put writes a real PNG into the cache and
 * records its path in the static path field, and query then reports that file as the library's
 * only picture. SelectPictureTest reuses put and grid. The main test moves from the home screen's
 * own space through the picker and the publish screen, then checks the stored post on the server
 * and the home list.
 */
package com.midenix.peanut.view.activityimpl;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.util.LocalImageHelper;
import com.midenix.peanut.view.fragmentimpl.PhotoFragment;
import com.midenix.peanut.view.widget.PullZoomRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PublishPhotoTest extends AppTest {

    /** The device's picture library: one picture, in the Camera album. */
    public static class Pictures extends ContentProvider {
        /**
         * Written by put and read by query; put must run before the app queries the library, or
         * the DATA column comes back null.
         */
        public static String path;

        /** Draws a width x height picture into the cache as the library's one picture. */
        public static File put(String name, int width, int height) throws Exception {
            File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            FileOutputStream out = new FileOutputStream(picture);
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            path = picture.getAbsolutePath();
            // The provider is registered before LocalImageHelper.init runs, so any media query
            // made from there is answered by this class.
            Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
            LocalImageHelper.init(RuntimeEnvironment.getApplication());
            return picture;
        }

        /** The picker's grid on the screen, once it shows the camera cell and the picture. */
        public static GridView grid(Activity screen) throws Exception {
            // A count of 2 is one camera cell plus the single picture, so the wait ends only once
            // the picker has read the library.
            final GridView grid = waitForView(screen, R.id.gridview);
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return grid.getAdapter() != null && grid.getAdapter().getCount() == 2;
                }
            });
            return grid;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Returns one row for any uri, selection or order, and its columns are exactly the
            // requested projection: _ID gets 7, DATA gets the file path, and every other column
            // gets "Camera". For example, the projection [_data, bucket_display_name] yields
            // [path, "Camera"].
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = MediaStore.Images.Media._ID.equals(projection[i]) ? (Object) 7L
                        : MediaStore.Images.Media.DATA.equals(projection[i]) ? path : "Camera";
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        /**
         * The library is read only: insert, delete and update change nothing and report that
         * nothing changed.
         */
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

    @Test
    public void aPickedPictureIsPublishedFromTheEmptySpaceAndTopsTheOwnPosts() throws Exception {
        final String userId = registerOnServer("13400001111", "secret", 1);
        logIn("13400001111", "secret");
        // The library must hold the picture before HomeActivity starts, so that the picker reads
        // it.
        Pictures.put("beach.png", 300, 200);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home, R.id.home_tab5);
        // With no posts the own space shows only its link to publishing.
        final View link = waitForView(home, R.id.upload);
        // The upload link is waited for by its visibility, because the own space fills in only
        // after its posts have loaded.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return link.getVisibility() == View.VISIBLE;
            }
        });
        link.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        // The support FragmentActivity stores fragment routing in the upper 16 bits of a request
        // code started from a fragment, so only the lower 16 bits are compared.
        assertEquals(4484, picker.requestCode & 0xffff);
        final DynamicPublishPhoto publish = open(picker.intent);

        final GridView grid = waitForView(publish, R.id.gridview);
        final TextView topic = publish.findViewById(R.id.tv_dynamic_topic_guide);
        // The grid and the topic guide text load separately, and both must be ready before the
        // test taps the picture.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter() != null && grid.getAdapter().getCount() == 2 && "旅行".contentEquals(topic.getText());
            }
        });
        // Position 0 is the camera cell, so position 1 is the picture; clicking its image view
        // selects it.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.imageView).performClick();
        tap(publish, R.id.album_finish);

        SendMultiMediaActivity send = follow(SendMultiMediaActivity.class);
        type(send, R.id.dynamic_text, "海边的日落");
        final ViewGroup tags = send.findViewById(R.id.tag_view);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tags.getChildCount() > 1;
            }
        });
        // Child 0 is taken to be the page's own topic, so child 1 checks that a different tag can
        // be chosen and becomes the post's topic.
        tags.getChildAt(1).performClick(); // a tag other than the page's topic
        assertEquals("#美食#", ((TextView) tags.getChildAt(1)).getText().toString());
        tap(send, R.id.send_new);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Sending finishes the picker screen, and the result code it leaves is then
                // checked.
                return publish.isFinishing();
            }
        });
        assertEquals(4449, shadowOf(publish).getResultCode());

        // Reads page 1 of the user's own posts straight from the server, so the check does not
        // depend on the app's list.
        JSONObject request = new JSONObject();
        request.put("page", 1);
        request.put("otherId", userId);
        JSONArray posts = server.call("/topic/getHomePageTopicContents.gg", null, request)
                .getJSONObject("content").getJSONArray("data");
        assertEquals(1, posts.size());
        assertEquals("海边的日落", posts.getJSONObject(0).getString("contentDesc"));
        assertEquals("美食", posts.getJSONObject(0).getString("topicName"));
        assertEquals(300, posts.getJSONObject(0).getIntValue("width"));
        assertTrue(posts.getJSONObject(0).getString("firstFramePath").startsWith(server.address() + "/files/"));
        // header, the hidden link, the upload card, the post, the end row
        assertEquals(5, ((PullZoomRecyclerView) home.findViewById(R.id.pull_zoom_recyclerView)).getRecyclerView().getAdapter().getItemCount());
    }

    @Test
    public void aCameraResultReachingThePickerMadeAnewLeavesItOpen() throws Exception {
        // Opens the picker screen directly, with no earlier picker to receive the result.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicPublishPhoto.class);
        intent.putExtra("dynamicPublishPhoto", 1);
        DynamicPublishPhoto publish = open(intent);
        // The picker that opened the camera went with its process; the one made anew gets the result.
        PhotoFragment picker = (PhotoFragment) publish.getSupportFragmentManager().findFragmentById(R.id.container1);
        // Hands a camera result with no data straight to the fragment, as happens after the
        // process was recreated; the screen must not finish because of it.
        picker.onActivityResult(4247, Activity.RESULT_OK, null);
        assertFalse(publish.isFinishing());
    }

    @Test
    public void withNothingToPublishThePublishScreenCloses() throws Exception {
        // The intent names a source page but carries no content, so the publish screen has nothing
        // to show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendMultiMediaActivity.class);
        intent.putExtra("from", "from_topic_page");
        SendMultiMediaActivity send = open(intent);
        assertTrue(send.isFinishing());
        // The screen closes at once and explains why with a toast.
        assertEquals("未找到发布内容", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
