/*
 * Tests the reward screens, each hosted in FragContainerActivity by the fragment class name it
 * carries. In the first test, the guide's button leads to a theme list, and picking a theme goes
 * to a payment page. In the second, a list of orders opens the answers stored in the reward table
 * for a tapped order. Posting a commit event then removes that order from the still-open list.
 */
package com.midenix.peanut.view.fragmentimpl.reward;

import android.content.ContentValues;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.dao.PeanutOpenHelper;
import com.midenix.peanut.dao.RewardDao;
import com.midenix.peanut.event.RewardCommitEvent;
import com.midenix.peanut.model.bean.HiBoyPush;
import com.midenix.peanut.model.bean.reward.ManOrderView;
import com.midenix.peanut.view.activityimpl.FragContainerActivity;
import com.midenix.peanut.view.activityimpl.PayInterceptH5Activity;
import com.midenix.peanut.view.activityimpl.reward.GetRewardListActivity;
import com.midenix.peanut.view.activityimpl.reward.RewardThemeSelectActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class RewardMainListFragmentTest extends AppTest {

    /**
     * FragContainerActivity reads the fragment to show from the class name stored under
     * KEY_FRAGMENT.
     */
    private static Intent container(Class<?> fragment) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragContainerActivity.class);
        return intent.putExtra(FragContainerActivity.KEY_FRAGMENT, fragment.getName());
    }

    @Test
    public void theGuideStartsARewardInOneOfTheServersThemesWhichIsPaidFirst() throws Exception {
        FragContainerActivity guide = open(container(RewardMainGuideFragment.class));
        assertEquals(guide.getString(R.string.reward_main_hint1), ((TextView) guide.findViewById(R.id.txt_hint)).getText().toString());
        // Tapping btn_reward starts the theme screen, which follow picks up.
        tap(guide, R.id.btn_reward);
        RewardThemeSelectActivity themes = follow(RewardThemeSelectActivity.class);
        ListView list = (ListView) themes.findViewById(R.id.reward_theme_list);
        // The theme list holds five entries, and the third one's text is checked exactly.
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("晚安语音（语音）", list.getAdapter().getItem(2));
        // The click passes no row view, with position and id both 2.
        list.performItemClick(null, 2, 2);
        // Choosing a theme starts the payment page before anything else.
        assertEquals(PayInterceptH5Activity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * The list row shows contentUrl as reward_name, so the theme name is stored there.
     */
    private static ManOrderView order(String guid, String theme) {
        ManOrderView order = new ManOrderView();
        order.guid = guid;
        order.contentUrl = theme;
        order.countLimit = 3;
        order.timeRemaining = 3600000;
        return order;
    }

    @Test
    public void aRewardWithAnswersOpensThemAndASettledRewardLeavesTheList() throws Exception {
        // The stored answer is an image push with the same guid as the first order, so only that
        // order has answers.
        HiBoyPush push = new HiBoyPush();
        push.setGuid("reward7");
        push.setType(RewardContentFragment.TYPE_IMAGE);
        push.setImgUrl(server.address() + "/files/none.jpg");
        ContentValues answer = new ContentValues();
        answer.put(RewardDao.GUID, "reward7");
        answer.put(RewardDao.READ_STATE, "2");
        // The push goes into the CONTENT column as JSON, beside its guid and a READ_STATE of "2".
        answer.put(RewardDao.CONTENT, JSON.toJSONString(push));
        // The reward table is created first, so the insert below has a table to go into.
        PeanutOpenHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(RewardDao.SQL_CREATE_TABLE);
        PeanutOpenHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().insert(RewardDao.TABLE_NAME, null, answer);
        ArrayList<ManOrderView> orders = new ArrayList<ManOrderView>();
        orders.add(order("reward7", "性感自拍"));
        orders.add(order("reward8", "生活照"));

        FragContainerActivity mine = open(container(RewardMainListFragment.class).putExtra(RewardMainListFragment.REWARD_LIST, orders));
        ListView list = (ListView) mine.findViewById(R.id.list_reward);
        assertEquals("性感自拍", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.reward_name)).getText().toString());
        // The second order, reward8, has no stored answer, so tapping it starts nothing.
        list.performItemClick(null, 1, 1);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        list.performItemClick(null, 0, 0);
        // Tapping reward7 starts GetRewardListActivity with that guid under KEY_GUID.
        Intent answers = nextStarted();
        assertEquals("reward7", answers.getStringExtra(GetRewardListActivity.KEY_GUID));
        GetRewardListActivity pages = open(answers);
        ViewPager pager = (ViewPager) pages.findViewById(R.id.reward_pager);
        // One stored answer gives one page, and its image type shows img_reward while hiding the
        // audio and video frame.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, pages.findViewById(R.id.img_reward).getVisibility());
        assertEquals(View.GONE, pages.findViewById(R.id.frame_audio_video_container).getVisibility());

        // The commit event for reward7 reaches the list still open, taking it from two orders to
        // one, leaving reward8's theme first.
        EventBus.getDefault().post(new RewardCommitEvent("reward7"));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("生活照", ((ManOrderView) list.getAdapter().getItem(0)).contentUrl);
    }
}
