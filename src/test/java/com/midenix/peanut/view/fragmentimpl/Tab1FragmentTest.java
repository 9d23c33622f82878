/*
 * Tests the first tab's list of users and notes. The tab is hosted in Host, whose
 * HideBottomListener callbacks do nothing. openWithTwoRows attaches the tab and waits until both
 * the adapter and the laid-out rows number two. The first test has a man praise a woman's note
 * from its row. It checks the praised flag on the adapter's item, the single praiser on the
 * server, one counted message between the two accounts, and the shown count. The second test posts
 * a note with one picture and checks that rebinding the same row keeps a single item decoration on
 * its picture list.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.RecommendNotesView;
import com.midenix.peanut.model.bean.UserView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class Tab1FragmentTest extends AppTest {

    /** The older host's part the tab needs: it has no screen in the app. */
    public static class Host extends FragmentActivity implements Tab1Fragment.HideBottomListener {
        /**
         * These tests only look at the list, so the bottom bar and keyboard calls need no effect.
         */
        @Override
        public void hide() {
        }

        @Override
        public void closeKeyBoardIfOpen() {
        }

        @Override
        public void openInputBox(View anchorView, RecommendNotesView recommendNotesView) {
        }
    }

    /** Opens the tab for the signed-in user and waits until its list shows two rows. */
    private static ListView openWithTwoRows() throws Exception {
        final Host host = Robolectric.buildActivity(Host.class).setup().get();
        // commitNow puts the tab's view in place before waitForView looks for the list.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Tab1Fragment()).commitNow();
        final ListView list = waitForView(host, R.id.tab1_layout_list);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both counts are checked because the adapter can hold two items before the list
                // has laid out two child views, and the tests read children by index.
                return list.getAdapter() != null && list.getAdapter().getCount() == 2 && list.getChildCount() == 2;
            }
        });
        return list;
    }

    @Test
    public void aNoteOfTheListIsPraisedOnceAndItsPosterIsTold() throws Exception {
        final String man = registerOnServer("12900008881", "secret", 0);
        JSONObject woman = new JSONObject();
        woman.put("mobileNo", "12900008882");
        woman.put("password", "secret");
        woman.put("nickName", "小红");
        woman.put("sex", 1);
        // Registered through the server call so that the response's session can post the note as
        // her.
        JSONObject registered = server.call("/user/register.gg", null, woman);
        final String womanId = registered.getJSONObject("userView").getString("userId");
        JSONObject note = new JSONObject();
        note.put("content", "今天去爬山了");
        server.call("/recommend/sendPhotoNotes.gg", registered.getString("sessionId"), note);
        logIn("12900008881", "secret");

        final ListView list = openWithTwoRows();
        // Item 0 is the woman's UserView and item 1 her note, which is why the note's row is child
        // 1.
        assertEquals(womanId, ((UserView) list.getAdapter().getItem(0)).getUserId());
        View row = list.getChildAt(1);
        assertEquals("今天去爬山了", ((TextView) row.findViewById(R.id.type_item_signature_layout)).getText().toString());

        row.findViewById(R.id.type2_item_praise_btn).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter's item is watched, not the row, for the praised flag to become 1
                // once the server has answered.
                return ((RecommendNotesView) list.getAdapter().getItem(1)).getIsPraiseNotes() == 1;
            }
        });
        // Her only note must list exactly one praiser, the man, so a second praise from the same
        // tap would show here.
        JSONArray praisers = ((JSONObject) ((JSONArray) server.userField(womanId, "notes")).get(0)).getJSONArray("praisers");
        assertEquals(1, praisers.size());
        assertTrue(praisers.contains(man));
        // The praise is expected to add exactly one message between the man and the woman.
        assertEquals(1, server.messageCount(man, womanId));
        assertEquals("1", ((TextView) list.getChildAt(1).findViewById(R.id.type2_item_praise_btn_num)).getText().toString());
    }

    @Test
    public void aNotesPicturesKeepOneSpacingWhenItsRowIsShownAgain() throws Exception {
        registerOnServer("12900008883", "secret", 0);
        registerOnServer("12900008884", "secret", 1);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 40 by 30 PNG, encoded in Base64, gives the server a picture file for the note.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        JSONObject file = new JSONObject();
        file.put("fileName", "sea.png");
        file.put("file", Base64.getEncoder().encodeToString(png.toByteArray()));
        JSONArray files = new JSONArray();
        files.add(file);
        JSONObject note = new JSONObject();
        note.put("content", "看海");
        note.put("files", files);
        server.call("/recommend/sendPhotoNotes.gg", sessionOf("12900008884", "secret"), note);
        logIn("12900008883", "secret");

        final ListView list = openWithTwoRows();
        View row = list.getChildAt(1);
        RecyclerView pictures = (RecyclerView) row.findViewById(R.id.type2_item_list_pic);
        assertEquals(1, pictures.getAdapter().getItemCount());
        // The list hands the row back for the same note, as it does when it scrolls into view again.
        assertTrue(list.getAdapter().getView(1, row, list) == row);
        // Rebinding the row must not add another decoration; each extra one would add its spacing
        // again each time the row is reused.
        assertEquals(1, pictures.getItemDecorationCount());
    }
}
