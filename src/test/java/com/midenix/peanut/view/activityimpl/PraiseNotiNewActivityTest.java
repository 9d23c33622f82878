/*
 * Covers the notification folders for praises and photo invitations. In the first test the man
 * praises the woman, who opens the fourth home tab, then the first folder, then the praise list.
 * Tapping the row praises him back: the server records this in his praises and notifies, the row
 * leaves the list and a toast confirms it. The second test posts an invitation to upload photos
 * and checks that tapping it opens DynamicPublishPhoto.
 */
package com.midenix.peanut.view.activityimpl;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class PraiseNotiNewActivityTest extends AppTest {

    @Test
    public void thePraiseFolderListsAPraiseAndLikingBackReachesTheServer() throws Exception {
        final String woman = registerOnServer("12900001111", "secret", 1);
        final String man = registerOnServer("12900002222", "secret", 0);
        praise(sessionOf("12900002222", "secret"), woman);

        logIn("12900001111", "secret");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home, R.id.home_tab4);
        // The folders load from the server after the tab switch, so the list is polled until it
        // has a row.
        final RecyclerView folders = waitForView(home, R.id.praise_noti_new_recyclerview);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return folders.getChildCount() > 0;
            }
        });
        // Only one notification exists, so the first folder is the one that leads to it.
        folders.getChildAt(0).performClick();
        PraiseNotiNewActivity praises = follow(PraiseNotiNewActivity.class);
        final RecyclerView list = waitForView(praises, R.id.praise_noti_new_recyclerview);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() > 0;
            }
        });
        assertEquals("用户2222", ((TextView) list.getChildAt(0).findViewById(R.id.praise_noti_new_item_praise_nick)).getText().toString());
        assertEquals("谢谢他的赞", ((TextView) list.getChildAt(0).findViewById(R.id.praise_noti_new_item_praise_btn)).getText().toString());

        // Tapping the row sends the praise back; the server check and the list check are polled
        // separately because they finish at different times.
        list.getChildAt(0).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // userField returns a plain Object, cast here to JSONArray; it stays null until
                // the man has a praise recorded.
                JSONArray praised = (JSONArray) server.userField(man, "praises");
                return praised != null && praised.contains(woman);
            }
        });
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() == 0;
            }
        });
        // The notification the man receives has message type 1120001.
        assertEquals("1120001", ((JSONArray) server.userField(man, "notifies")).getJSONObject(0).getString("msgType"));
        // The toast is read only after both waits, so the reply has completed.
        assertEquals("赞出去了", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anInvitationToUploadPhotosOpensTheAlbumUpload() throws Exception {
        String woman = registerOnServer("12900001111", "secret", 1);
        registerOnServer("12900002222", "secret", 0);
        JSONObject invite = new JSONObject();
        invite.put("toUserId", woman);
        // Type 0 with the woman's id as toUserId, sent from the man's session.
        invite.put("type", 0);
        server.call("/user/inviteUploadPhoto.gg", sessionOf("12900002222", "secret"), invite);

        logIn("12900001111", "secret");
        InviteNotiNewActivity invites = Robolectric.buildActivity(InviteNotiNewActivity.class).setup().get();
        final RecyclerView list = waitForView(invites, R.id.praise_noti_new_recyclerview);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() > 0;
            }
        });
        // The only invitation is the one just sent, so child 0 is it; the click goes to the row's
        // inner layout view.
        list.getChildAt(0).findViewById(R.id.praise_noti_new_item_praise_layout).performClick();
        assertEquals(DynamicPublishPhoto.class.getName(), nextStarted().getComponent().getClassName());
    }
}
