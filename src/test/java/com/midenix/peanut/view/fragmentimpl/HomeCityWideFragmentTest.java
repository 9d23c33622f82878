/*
 * Drives the city-wide home list and the city search against the test server that AppTest
 * provides. Each test seeds users with registerOnServer and signs one in with logIn. It then
 * builds a real activity through Robolectric and polls the UI or the server state with waitUntil,
 * because the loads finish asynchronously. The first test checks paging and that a follow tap
 * reaches the server. The second checks that a nickname search yields a single row that opens a
 * profile page.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.view.activityimpl.CityWideSearchActivity;
import com.midenix.peanut.view.activityimpl.HerSpaceActivity;
import com.midenix.peanut.view.activityimpl.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomeCityWideFragmentTest extends AppTest {

    @Test
    public void theCityListPagesThroughTheServersUsersAndFollowsOne() throws Exception {
        // Ten extra users, numbered 13100001110 through 13100001119, give the list enough entries
        // for the later wait to see a second page arrive.
        for (int i = 0; i < 10; i++) {
            registerOnServer("131000011" + (10 + i), "secret", 1);
        }
        final String man = registerOnServer("13100002222", "secret", 0);
        logIn("13100002222", "secret");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final RecyclerView list = waitForView(home, R.id.recycler_view);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter can still be null before the fragment attaches it, and a child count
                // above zero shows that the first page has been laid out.
                return list.getAdapter() != null && list.getChildCount() > 0;
            }
        });
        assertEquals(android.view.View.GONE, home.findViewById(R.id.btn_popular).getVisibility());
        // The count after the first load is the baseline; scrolling to its last item should
        // request the next page, and the wait proves this by a larger count.
        final int firstPage = list.getAdapter().getItemCount();
        list.scrollToPosition(firstPage - 1);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() > firstPage;
            }
        });

        // Scroll back to the top so that child 0 is again the first user's row; the wait covers
        // the rebind after the scroll.
        list.scrollToPosition(0);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildAt(0) != null && list.getChildAt(0).findViewById(R.id.fl_follow) != null;
            }
        });
        list.getChildAt(0).findViewById(R.id.fl_follow).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The field can be null until the server records a follow, and the cast expects a
                // list; the wait asks for exactly one entry, so a doubled follow would never
                // satisfy it.
                Object follows = server.userField(man, "follows");
                return follows != null && ((java.util.List<?>) follows).size() == 1;
            }
        });
    }

    @Test
    public void theCitySearchFindsAUserByNickname() throws Exception {
        registerOnServer("13100003333", "secret", 1);
        registerOnServer("13100004444", "secret", 0);
        logIn("13100004444", "secret");
        final CityWideSearchActivity search = Robolectric.buildActivity(CityWideSearchActivity.class).setup().get();
        // The query is the nickname the test expects for 13100003333: the prefix followed by that
        // number's last four digits.
        type(search, R.id.search_input, "用户3333");
        tap(search, R.id.search_btn);
        final LinearLayout results = (LinearLayout) search.findViewById(R.id.search_results);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return results.getChildCount() > 0;
            }
        });
        // Only one seeded user carries that nickname, so exactly one result row is expected.
        assertEquals(1, results.getChildCount());
        results.getChildAt(0).performClick();
        // nextStarted from AppTest yields the intent the row click started, and its target must be
        // HerSpaceActivity.
        assertTrue(nextStarted().getComponent().getClassName().equals(HerSpaceActivity.class.getName()));
    }
}
