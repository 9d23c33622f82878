package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.model.impl.Tab2ModelImpl;
import com.midenix.peanut.view.widget.NavigationBar;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class GradeRecordActivityTest extends AppTest {

    @Test
    public void myRatingsListTheUsersIRatedNewestFirst() throws Exception {
        final String man = registerOnServer("12800001111", "secret", 0);
        String first = registerOnServer("12800002222", "secret", 1);
        String second = registerOnServer("12800003333", "secret", 1);
        logIn("12800001111", "secret");
        Tab2ModelImpl rating = new Tab2ModelImpl();
        rating.score(first, 3, null);
        rating.score(second, 5, null);
        rating.score(first, 4, null);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                JSONArray scores = (JSONArray) server.userField(man, "scores");
                return scores != null && scores.size() == 2 && scores.getJSONObject(1).getIntValue("score") == 4;
            }
        });

        GradeRecordActivity record = Robolectric.buildActivity(GradeRecordActivity.class).setup().get();
        final ListView list = (ListView) record.findViewById(R.id.grade_record_el);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getChildCount() == 2;
            }
        });
        TextView title = (TextView) ((NavigationBar) record.findViewById(R.id.navigation)).getChildAt(2);
        assertEquals("我的评分记录(2)", title.getText().toString());
        assertEquals("用户2222", ((TextView) list.getChildAt(0).findViewById(R.id.grade_record_child_item_nickname)).getText().toString());
        assertEquals("4", ((TextView) list.getChildAt(0).findViewById(R.id.grade_record_child_item_grade)).getText().toString());

        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent space = nextStarted();
        assertEquals(HerSpaceActivity.class.getName(), space.getComponent().getClassName());
        assertEquals(second, space.getStringExtra("KEY_USERID"));
    }
}
