/*
 * Tests the rank screen's pages: today's red-packet list, the notice tickers on the all-income and
 * gift pages, the gift-to-all-fans popup, and greeting a giver from the screen's own ticker.
 * Income is set up on the server with giveIncome before logging in. The pages are fragments inside
 * rankFragment's pager and appear only after the pager creates them, so pageView, dayList and
 * tickerShowingOne look them up inside waitUntil. The Before method pauses frame drawing, because
 * the tickers keep animating.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.view.fragmentimpl.RankAllFragment;
import com.midenix.peanut.view.fragmentimpl.RankDayFragment;
import com.midenix.peanut.view.fragmentimpl.RankGiftFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RankActivityTest extends AppTest {

    /** The rank pages' notices slide on and on: frames are drawn only as the test's clock goes on. */
    @Before
    public void drawFramesOnlyAsTimeGoes() {
        ShadowChoreographer.setPaused(true);
    }

    /** The list of today's red-packet page, once the pager made it. */
    private static RecyclerView dayList(RankActivity rank) {
        // Returns null until the pager has created the day page and its view, so callers must
        // poll.
        View page = pageView(rank, RankDayFragment.class);
        return page == null ? null : (RecyclerView) page.findViewById(R.id.topic_recyclerview);
    }

    /** The view of the rank page of the given kind, once the pager made it. */
    private static View pageView(RankActivity rank, Class<? extends Fragment> kind) {
        // Returns the view of the first child fragment of that class whose view exists; fragments
        // without a view yet are skipped.
        for (Fragment page : rank.rankFragment.getChildFragmentManager().getFragments()) {
            if (kind.isInstance(page) && page.getView() != null) {
                return page.getView();
            }
        }
        return null;
    }

    /** The notice ticker of the rank page of the given kind, once it shows a notice. */
    private static ViewGroup tickerShowingOne(final RankActivity rank, final Class<? extends Fragment> kind) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View page = pageView(rank, kind);
                // One child in limitScroll means the ticker is showing a notice.
                return page != null && ((ViewGroup) page.findViewById(R.id.limitScroll)).getChildCount() == 1;
            }
        });
        // The page is looked up again after the wait, since the wait only reports success.
        return (ViewGroup) pageView(rank, kind).findViewById(R.id.limitScroll);
    }

    @Test
    public void todaysRedPacketsRankTheirReceivers() throws Exception {
        registerOnServer("13500001111", "secret", 0);
        registerOnServer("13500002222", "secret", 1);
        registerOnServer("13500003333", "secret", 1);
        // The amounts are in hundredths: 2000 shows as ￥20.00, which puts 3333 above 2222's 500.
        // The 9900 entry of the other kind does not count here, since 2222 still ranks second.
        server.giveIncome("13500001111", "13500002222", 2, 500);
        server.giveIncome("13500001111", "13500003333", 2, 2000);
        server.giveIncome("13500001111", "13500002222", 1, 9900);

        logIn("13500002222", "secret");
        final RankActivity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView day = dayList(rank);
                // Two rows are expected: the two receivers of the day's red packets.
                return day != null && day.getChildCount() == 2;
            }
        });
        RecyclerView day = dayList(rank);
        assertEquals("用户3333", ((TextView) day.getChildAt(0).findViewById(R.id.user_name)).getText().toString());
        assertEquals("￥20.00", ((TextView) day.getChildAt(0).findViewById(R.id.add_attent)).getText().toString());
        assertEquals("你目前位列第2名", rank.rankFragment.myRankText.getText().toString());
    }

    @Test
    public void theAllIncomePageTicksTheLatestReceipt() throws Exception {
        registerOnServer("13500001212", "secret", 0);
        registerOnServer("13500003434", "secret", 1);
        server.giveIncome("13500001212", "13500003434", 2, 600);

        logIn("13500003434", "secret");
        RankActivity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
        ViewGroup ticker = tickerShowingOne(rank, RankAllFragment.class);
        // The ticker row keeps its text as the view's tag, so the tag is compared.
        assertEquals("用户3434 刚收到了红包", ticker.getChildAt(0).getTag());
    }

    @Test
    public void aGiftToAllFansGoesToThePayPage() throws Exception {
        registerOnServer("13500005555", "secret", 1);
        logIn("13500005555", "secret");
        final RankActivity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
        // A one-element array lets the anonymous Callable hand the found button back to the test.
        final View[] send = new View[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Fragment page : rank.rankFragment.getChildFragmentManager().getFragments()) {
                    if (page instanceof RankGiftFragment && page.getView() != null) {
                        send[0] = page.getView().findViewById(R.id.btn_send_to_all_fans);
                    }
                }
                return send[0] != null;
            }
        });
        send[0].performClick();
        // The button opens a popup window; its second child is the option that leads to payment.
        ViewGroup panel = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        panel.getChildAt(1).performClick();
        Intent pay = nextStarted();
        assertEquals(PayInterceptH5Activity.class.getName(), pay.getComponent().getClassName());
        assertEquals(RankActivity.PAY_TYPE_GIFT, pay.getIntExtra("KEY_TYPE", 0));
    }

    @Test
    public void aGiftReceivedWithNoRedPacketShowsInTheGiftPageTicker() throws Exception {
        registerOnServer("13500009999", "secret", 0);
        registerOnServer("13500001212", "secret", 1);
        // This test's income is the kind that the gift page ticker reports.
        server.giveIncome("13500009999", "13500001212", 1, 600);

        logIn("13500001212", "secret");
        RankActivity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
        ViewGroup ticker = tickerShowingOne(rank, RankGiftFragment.class);
        assertEquals("用户1212 刚收到了礼物", ((TextView) ticker.findViewById(R.id.tv_text)).getText().toString());
    }

    @Test
    public void aManWhoGaveIsGreetedFromTheTicker() throws Exception {
        final String man = registerOnServer("13500006666", "secret", 0);
        registerOnServer("13500007777", "secret", 1);
        final String me = registerOnServer("13500008888", "secret", 1);
        server.giveIncome("13500006666", "13500007777", 2, 800);

        logIn("13500008888", "secret");
        RankActivity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
        // The screen's own ticker list, separate from the page tickers; clicking its first row
        // opens a chat with the giver.
        final ListView ticker = (ListView) rank.findViewById(R.id.listView1);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ticker.getAdapter() != null;
            }
        });
        ticker.performItemClick(null, 0, 0);
        assertEquals(ChatNewActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The greeting is sent asynchronously, so the test waits until the server holds one
        // message from me to the man.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.messageCount(me, man) == 1;
            }
        });
    }
}
