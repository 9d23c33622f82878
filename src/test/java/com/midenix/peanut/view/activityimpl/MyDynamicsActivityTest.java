/*
 * Tests the screen that lists the logged-in user's own posts, which are added directly to the test
 * server's topic store. One test deletes a post through the row's confirm dialog and waits for
 * both the server count and the list to shrink. Another checks that a refresh resets paging, so a
 * later load-more fetches the second page again. A third rebinds a recycled row to check that a
 * hidden content view is shown again. Two helpers open the screen and count the adapter's data
 * rows.
 */
package com.midenix.peanut.view.activityimpl;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.BaseRecyclerViewAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class MyDynamicsActivityTest extends AppTest {

    @Test
    public void listsMyPublishedPostsAndDeletingOneRemovesItOnTheServer() throws Exception {
        String me = registerOnServer("13000011111", "secret", 1);
        server.topics.addPost(me, 1, "去海边", Collections.singletonList(server.address() + "/files/sea.jpg"), 0, 0);
        server.topics.addPost(me, 2, "吃火锅", Collections.singletonList(server.address() + "/files/pot.jpg"), 0, 0);
        String other = registerOnServer("13000012222", "secret", 0);
        // A post by another user is stored too; it must not appear, so only two rows are expected.
        server.topics.addPost(other, 2, "不是我的", Collections.singletonList(server.address() + "/files/x.jpg"), 0, 0);
        logIn("13000011111", "secret");

        final RecyclerView list = myPostsShowingTwoRows();
        // The newest post comes first. Its shown text joins a prefix chosen by the post's second
        // addPost argument (2 here, 1 below) with the post's words.
        assertEquals("美食吃火锅", ((TextView) list.getChildAt(0).findViewById(R.id.tv_dynamic_content)).getText().toString());
        assertEquals("旅行去海边", ((TextView) list.getChildAt(1).findViewById(R.id.tv_dynamic_content)).getText().toString());

        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the alert sends the delete. Three posts were stored in all, so two remain
        // once the server has removed one.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.topics.postCount() == 2;
            }
        });
        // The list updates only after the server answers, so the test waits until the remaining
        // post of mine is the first row.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() >= 1 && "旅行去海边".contentEquals(
                        ((TextView) list.getChildAt(0).findViewById(R.id.tv_dynamic_content)).getText());
            }
        });
    }

    @Test
    public void aRefreshStartsPagingAgainSoLoadingMoreBringsThePageAfterTheFirst() throws Exception {
        String me = registerOnServer("13000013333", "secret", 1);
        // Twelve posts are stored: a first page holds ten, which leaves two for a second page.
        for (int i = 0; i < 12; i++) {
            server.topics.addPost(me, 2, "帖" + i, Collections.singletonList(server.address() + "/files/p.jpg"), 0, 0);
        }
        logIn("13000013333", "secret");
        MyDynamicsActivity activity = Robolectric.buildActivity(MyDynamicsActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rcv_dynamic_list);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // rows counts adapter data rather than child views, so it reflects how many posts
                // were fetched.
                return list.getAdapter() != null && rows(list) == 10;
            }
        });
        // Expected to bring the data to 12 rows, the ten of the first page plus the remaining two.
        loadMore(list, 12);
        // Back at the top, so the refreshed first page shows without its load-more row.
        list.scrollToPosition(0);
        // Calling onRefresh directly reloads from the first page, and the wait below requires the
        // data to drop back to ten rows.
        activity.onRefresh();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list) == 10;
            }
        });
        // Reaching twelve again shows that the refresh restarted paging, so this load fetched the
        // page after the first.
        loadMore(list, 12);
    }

    @Test
    public void aRowThatShowedAPostWithoutWordsShowsTheWordsOfThePostItIsBoundToNext() throws Exception {
        String me = registerOnServer("13000014444", "secret", 1);
        server.topics.addPost(me, 2, "吃火锅", Collections.singletonList(server.address() + "/files/pot.jpg"), 0, 0);
        // This newer post has empty words, so it is listed first and its content view is hidden.
        server.topics.addPost(me, 0, "", Collections.singletonList(server.address() + "/files/sea.jpg"), 0, 0);
        logIn("13000014444", "secret");
        final RecyclerView list = myPostsShowingTwoRows();
        RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(0));
        TextView content = (TextView) row.itemView.findViewById(R.id.tv_dynamic_content);
        // The row for the wordless post keeps its content view GONE.
        assertEquals(View.GONE, content.getVisibility());
        // recycled for the post below it
        list.getAdapter().bindViewHolder(row, row.getAdapterPosition() + 1);
        // Binding the next post to the same holder must set its text and switch the view back to
        // VISIBLE.
        assertEquals("美食吃火锅", content.getText().toString());
        assertEquals(View.VISIBLE, content.getVisibility());
    }

    /** Opens my posts and waits for two rows. */
    private static RecyclerView myPostsShowingTwoRows() throws Exception {
        MyDynamicsActivity activity = Robolectric.buildActivity(MyDynamicsActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rcv_dynamic_list);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // This counts laid-out child views, so at least two rows must be on screen, not
                // merely loaded.
                return list.getChildCount() >= 2;
            }
        });
        return list;
    }

    private static int rows(RecyclerView list) {
        // Casts the adapter to BaseRecyclerViewAdapter; the size of its data list counts loaded
        // posts, including rows that are not laid out.
        return ((BaseRecyclerViewAdapter<?>) list.getAdapter()).getData().size();
    }
}
