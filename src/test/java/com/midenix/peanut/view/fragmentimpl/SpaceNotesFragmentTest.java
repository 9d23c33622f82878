/*
 * Tests the space-notes fragment on the signed-in user's own notes. An account is registered
 * through a direct server call so that its session can post two notes in order. The same account
 * then signs in, and the fragment is added to a bare FragmentActivity with the user's view and id.
 * The test waits for the list and checks that the later note is on top. It deletes that note
 * through its row control and the confirmation dialog, then waits until the server keeps only the
 * earlier note. waitForList and find locate the ListView by walking the fragment's view tree.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SpaceNotesFragmentTest extends AppTest {

    @Test
    public void myNotesAreListedNewestFirstAndADeletedOneLeavesTheServer() throws Exception {
        JSONObject account = new JSONObject();
        account.put("mobileNo", "12700008888");
        account.put("password", "secret");
        account.put("nickName", "写手");
        account.put("sex", 1);
        // The registration response carries both the user id and the session id used below to post
        // notes as this user.
        JSONObject registered = server.call("/user/register.gg", null, account);
        final String me = registered.getJSONObject("userView").getString("userId");
        // Posted in this order, so the second note is the newer one and is expected at child 0.
        for (String text : new String[]{"第一条", "第二条"}) {
            JSONObject note = new JSONObject();
            note.put("content", text);
            server.call("/recommend/sendPhotoNotes.gg", registered.getString("sessionId"), note);
        }
        logIn("12700008888", "secret");

        FragmentActivity space = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SpaceNotesFragment notes = new SpaceNotesFragment(MyApplication.getInstance().getUserView(), me, true);
        space.getSupportFragmentManager().beginTransaction().add(android.R.id.content, notes).commitNow();
        final ListView list = waitForList(notes);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() >= 2;
            }
        });
        assertEquals("第二条", ((TextView) list.getChildAt(0).findViewById(R.id.item_space_notes_content)).getText().toString());

        list.getChildAt(0).findViewById(R.id.item_space_notes_praise_me_del).performClick();
        // Idling the main looper runs the work the click posted, so the confirmation dialog
        // fragment is added before it is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        space.getSupportFragmentManager().findFragmentByTag("SingleButtonDialogFragment").getView()
                .findViewById(R.id.mydialog_confirm_btn).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                JSONArray kept = (JSONArray) server.userField(me, "notes");
                // Exactly one stored note, holding the first text, shows that the top row's note
                // was the one deleted.
                return kept.size() == 1 && "第一条".equals(kept.getJSONObject(0).getString("notesContent"));
            }
        });
    }

    private static ListView waitForList(final SpaceNotesFragment notes) throws Exception {
        // A one-element array lets the anonymous Callable pass the found list out, since it can
        // only capture effectively final locals.
        final ListView[] found = new ListView[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getView is null until the fragment's view exists; find returns null for it, and
                // the poll tries again.
                found[0] = find(notes.getView());
                return found[0] != null;
            }
        });
        return found[0];
    }

    private static ListView find(android.view.View view) {
        // Depth-first, with a view checked before its children and children in index order, so the
        // first ListView met is returned.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView list = find(((android.view.ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
