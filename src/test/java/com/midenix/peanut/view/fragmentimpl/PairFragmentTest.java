/*
 * Checks the third home tab, which pairs server users into rounds. Two users are registered with
 * sex 0 and a birthday, alongside two other users with sex 1. One of those two then signs in, and
 * HomeActivity opens on tab 3. The test expects a countdown row plus a single round whose two ages
 * match the birthdays. It also checks the tab badge and the navigation bar's guide button.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.view.activityimpl.GreenHandsGuideActivity;
import com.midenix.peanut.view.activityimpl.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.time.Period;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class PairFragmentTest extends AppTest {

    /**
     * This goes through the register endpoint because it needs the birthday field; the nickname
     * repeats the prefix-plus-last-four-digits pattern, since substring(7) of an 11-digit number
     * keeps its last four digits.
     */
    private void registerWoman(String mobileNo, String birthday) {
        JSONObject account = new JSONObject();
        account.put("mobileNo", mobileNo);
        account.put("password", "secret");
        account.put("nickName", "用户" + mobileNo.substring(7));
        account.put("sex", 0);
        account.put("birthday", birthday);
        server.call("/user/register.gg", null, account);
    }

    private static String age(String birthday) {
        // Whole years from the birthday up to today plus the suffix; computing this at run time
        // keeps the expectation right on any day, and a birthday not yet reached this year counts
        // one year less.
        return Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears() + "岁";
    }

    @Test
    public void theThirdTabShowsTodaysRoundsOfTheServersUsers() throws Exception {
        registerOnServer("12700001111", "secret", 1);
        registerWoman("12700002222", "1998-03-01");
        registerWoman("12700003333", "1991-10-20");
        registerOnServer("12700004444", "secret", 1);
        logIn("12700001111", "secret");

        // KEY_TAB set to 3 makes the home screen open on its third tab.
        Intent intent = new Intent().putExtra(HomeActivity.KEY_TAB, 3);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        final RecyclerView list = waitForView(home, R.id.pair_list);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // More than one item and more than one child mean the round row has been bound
                // after the countdown row.
                return list.getAdapter().getItemCount() > 1 && list.getChildCount() > 1;
            }
        });
        // The countdown row, then the one round the two women make.
        assertEquals(2, list.getAdapter().getItemCount());
        TextView left = (TextView) list.getChildAt(1).findViewById(R.id.left_pair_age);
        TextView right = (TextView) list.getChildAt(1).findViewById(R.id.right_pair_age);
        // Sets are compared because the side each woman lands on is not fixed.
        assertEquals(new HashSet<String>(Arrays.asList(age("1998-03-01"), age("1991-10-20"))),
                new HashSet<String>(Arrays.asList(left.getText().toString(), right.getText().toString())));
        // One round should show as '1' on the tab badge.
        assertEquals("1", ((TextView) home.findViewById(R.id.home_tab3_badge)).getText().toString());
        // A tab's bar: no way back, and the right button names the guide it opens.
        assertEquals(android.view.View.GONE, home.findViewById(R.id.navi_left_btn).getVisibility());
        TextView guide = (TextView) home.findViewById(R.id.navi_right_btn);
        assertEquals("新手指南", guide.getText().toString());
        // The guide button must start GreenHandsGuideActivity, which nextStarted reads.
        guide.performClick();
        assertEquals(GreenHandsGuideActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
