/*
 * Sends an interest greeting from the say-hi dialog. It checks that exactly one message arrives
 * and that isInterestHail turns to 1, both on the UserView given to the dialog and on the server.
 * The dialog's inputs are built from server calls: her profile is parsed into a UserView and the
 * interest options into beans. The dialog is shown over a VideoDetailsActivity, switched to the
 * second interest, and confirmed.
 */
package com.midenix.peanut.view.custome;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.GetPersonalDataOptionsBean;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.view.activityimpl.VideoDetailsActivity;
import com.midenix.peanut.view.widget.InterestsCursorView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SpaceInterestSayhiDialogTest extends AppTest {

    @Test
    public void aGreetingOfHerSecondInterestReachesHer() throws Exception {
        final String her = registerOnServer("12700002222", "secret", 1);
        String me = registerOnServer("12700001111", "secret", 0);
        JSONObject ids = new JSONObject();
        ids.put("ids", Arrays.asList(101, 201));
        // She saves interests 101 and 201 through her own session.
        server.call("/user/saveInterests.gg", sessionOf("12700002222", "secret"), ids);
        logIn("12700001111", "secret");

        // What a space hands the dialog: her profile and her interests with the server's greetings.
        final String mySession = sessionOf("12700001111", "secret");
        JSONObject look = new JSONObject();
        look.put("lookUserId", her);
        UserView herView = JSON.parseObject(server.call("/space/getUserInfo1.gg", mySession, look)
                .getJSONObject("userView").toJSONString(), UserView.class);
        JSONObject type = new JSONObject();
        type.put("type", "INTEREST");
        JSONArray options = server.call("/space/getPersonalDataOptions.gg", mySession, type).getJSONArray("list");
        List<GetPersonalDataOptionsBean> all = JSON.parseArray(options.toJSONString(), GetPersonalDataOptionsBean.class);
        // Option 0 of the full list and the option with id "201"; the order matters because the
        // test taps recycler child 1 to pick the second.
        List<GetPersonalDataOptionsBean> interests = Arrays.asList(all.get(0), all.get(findIndex(all, "201")));

        VideoDetailsActivity activity = Robolectric.buildActivity(VideoDetailsActivity.class).setup().get();
        SpaceInterestSayhiDialog dialog = SpaceInterestSayhiDialog.getInstance();
        dialog.setInterests(interests);
        dialog.setUserView(herView);
        dialog.setActivity(activity);
        dialog.setFromPage(2);
        dialog.show(activity.getSupportFragmentManager(), "sayhi");
        // Draining the main looper lets the dialog fragment create its view before getView is
        // called.
        shadowOf(Looper.getMainLooper()).idle();
        View root = dialog.getView();
        InterestsCursorView cursor = (InterestsCursorView) root.findViewById(R.id.interest_cursor_view);
        // The cursor starts on the first interest's sentence.
        assertEquals(interests.get(0).getSentence(), cursor.getText());

        ((RecyclerView) root.findViewById(R.id.recycler)).getChildAt(1).performClick();
        final String greeting = interests.get(1).getSentence();
        assertEquals(greeting, cursor.getText());
        root.findViewById(R.id.btn_ok).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The poll reads herView itself, so it ends only if the dialog updates the same
                // UserView it was given.
                return herView.getIsInterestHail() == 1;
            }
        });
        assertEquals(1, server.messageCount(me, her));
        // The server reports the hail too when her profile is fetched again.
        assertEquals(1, server.call("/space/getUserInfo1.gg", mySession, look).getJSONObject("userView").getIntValue("isInterestHail"));
    }

    /**
     * Compares each option's id with equals in list order and returns the first match; it returns
     * -1 when none matches, which would make the caller's list lookup throw.
     */
    private static int findIndex(List<GetPersonalDataOptionsBean> interests, String id) {
        for (int i = 0; i < interests.size(); i++) {
            if (id.equals(interests.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }
}
