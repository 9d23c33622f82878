/*
 * Checks the fifth home tab for the signed-in user's profile and posts. The list inside
 * PullZoomRecyclerView is expected to hold a header, an empty row and an upload card ahead of the
 * posts. A load-more row follows the posts, so the first post sits at adapter position 3. The
 * second test checks that the settings, edit and upload controls each start their own activity.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.view.activityimpl.DynamicPublishPhoto;
import com.midenix.peanut.view.activityimpl.EditInfoActivity;
import com.midenix.peanut.view.activityimpl.HomeActivity;
import com.midenix.peanut.view.activityimpl.SettingActivity;
import com.midenix.peanut.view.holder.TopicSpaceHolder;
import com.midenix.peanut.view.widget.PullZoomRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;


public class MySpaceFragmentTest extends AppTest {

    @Test
    public void theMeTabShowsMyProfileAndMyPosts() throws Exception {
        String me = registerOnServer("12600001111", "secret", 1);
        for (int i = 0; i < 3; i++) {
            // Each post has an empty media list, which makes it a picture post with no video
            // badge.
            server.topics.addPost(me, 1, "我的第" + i + "条", Collections.<String>emptyList(), 300, 400);
        }
        logIn("12600001111", "secret");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home, R.id.home_tab5);
        // The pull-zoom widget wraps the real list, which is reached through getRecyclerView.
        final RecyclerView grid = ((PullZoomRecyclerView) waitForView(home, R.id.pull_zoom_recyclerView)).getRecyclerView();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // header, empty row, the upload card, three posts, load-more row
                return grid.getAdapter() != null && grid.getAdapter().getItemCount() == 7 && grid.findViewHolderForAdapterPosition(3) != null;
            }
        });
        // a picture post carries no video badge
        assertEquals(View.GONE, grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.media_type).getVisibility());
        // The nickname is awaited separately because the profile and the posts load independently.
        final TextView nickname = (TextView) home.findViewById(R.id.tv_nickname);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "用户1111".equals(nickname.getText().toString());
            }
        });
    }

    @Test
    public void theMeTabLeadsToSettingsEditingAndPublishing() throws Exception {
        String me = registerOnServer("12600002222", "secret", 1);
        // One post is enough to make the list populate past the upload card.
        server.topics.addPost(me, 1, "一条", Collections.<String>emptyList(), 300, 400);
        logIn("12600002222", "secret");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home, R.id.home_tab5);
        final RecyclerView grid = ((PullZoomRecyclerView) waitForView(home, R.id.pull_zoom_recyclerView)).getRecyclerView();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the upload card follows the header and the empty row
                return grid.findViewHolderForAdapterPosition(2) instanceof TopicSpaceHolder;
            }
        });
        // Each assertion reads the next started activity right after its own tap, so taps and
        // checks must stay paired in this order.
        tap(home, R.id.iv_setting);
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(home, R.id.tv_edit);
        assertEquals(EditInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The upload button is inside the holder at position 2, the upload card.
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.upload).performClick();
        assertEquals(DynamicPublishPhoto.class.getName(), nextStarted().getComponent().getClassName());
    }
}
