/*
 * Checks the list of ratings a man has given. Three ratings are posted through the rating tab's
 * model. The record screen must then list each rated user once, newest first, with the latest
 * score. The rate helper blocks until the server shows each rating as the rater's last, so one
 * rating never races the next or the screen.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.model.impl.Tab2ModelImpl;
import com.midenix.peanut.view.widget.NavigationBar;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class GradeRecordActivityTest extends AppTest {

    /** Rates the user through the rating tab's model and waits until it is the rater's newest rating. */
    private void rate(Tab2ModelImpl rating, final String rater, final String userId, final int score) throws Exception {
        // The callback is null, so nothing on the client waits for the reply; the poll below does
        // that instead.
        rating.score(userId, score, null);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                JSONArray scores = (JSONArray) server.userField(rater, "scores");
                // An absent or empty scores field means the rating hasn't landed yet.
                if (scores == null || scores.isEmpty()) {
                    return false;
                }
                // Only the last entry is checked, and it must match the score as well as the id,
                // so a repeat rating of the same user still waits for its new score.
                JSONObject newest = scores.getJSONObject(scores.size() - 1);
                return userId.equals(newest.getString("userId")) && newest.getIntValue("score") == score;
            }
        });
    }

    @Test
    public void myRatingsListTheUsersIRatedNewestFirst() throws Exception {
        final String man = registerOnServer("12800001111", "secret", 0);
        String first = registerOnServer("12800002222", "secret", 1);
        String second = registerOnServer("12800003333", "secret", 1);
        logIn("12800001111", "secret");
        Tab2ModelImpl rating = new Tab2ModelImpl();
        // Ratings go first, then second, then first again. That gives two rows, first with 4 as
        // the newest and second with 5, and a count of 2, not 3.
        rate(rating, man, first, 3);
        rate(rating, man, second, 5);
        rate(rating, man, first, 4);

        GradeRecordActivity record = Robolectric.buildActivity(GradeRecordActivity.class).setup().get();
        final ListView list = (ListView) record.findViewById(R.id.grade_record_el);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list fills asynchronously after setup, so the test polls for both rows.
                return list.getAdapter() != null && list.getChildCount() == 2;
            }
        });
        // The title is read as the navigation bar's third child view, so this relies on the bar's
        // child order.
        TextView title = (TextView) ((NavigationBar) record.findViewById(R.id.navigation)).getChildAt(2);
        assertEquals("我的评分记录(2)", title.getText().toString());
        // Row 0 must be the user whose number ends in 2222, that is first, with 4 replacing the
        // earlier 3.
        assertEquals("用户2222", ((TextView) list.getChildAt(0).findViewById(R.id.grade_record_child_item_nickname)).getText().toString());
        assertEquals("4", ((TextView) list.getChildAt(0).findViewById(R.id.grade_record_child_item_grade)).getText().toString());

        // Clicking row 1 must open second's space, with its id as KEY_USERID.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent space = nextStarted();
        assertEquals(HerSpaceActivity.class.getName(), space.getComponent().getClassName());
        assertEquals(second, space.getStringExtra("KEY_USERID"));
    }
}
