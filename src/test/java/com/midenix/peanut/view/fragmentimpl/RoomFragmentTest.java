/*
 * Tests the room fragment hosted in a bare FragmentActivity. room() attaches it with commitNow, so
 * its views exist before any tap. One test opens the room and follows into PengActivity. It checks
 * the stored room state, one saved PengDao record, and that the other user's name and a question
 * are shown. The other test stores a room state of 7 first, then checks that opening leads to the
 * payment page and saves nothing.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.dao.PengDao;
import com.midenix.peanut.util.RoomHelper;
import com.midenix.peanut.view.activityimpl.PayInterceptH5Activity;
import com.midenix.peanut.view.activityimpl.PengActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RoomFragmentTest extends AppTest {

    private static FragmentActivity room() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RoomFragment()).commitNow();
        return host;
    }

    @Test
    public void openingTheRoomFillsItAndThePengGameMeetsItsFirstUser() throws Exception {
        registerOnServer("12600001212", "secret", 1);
        registerOnServer("12600001313", "secret", 0);
        logIn("12600001313", "secret");
        FragmentActivity host = room();
        tap(host, R.id.open);
        final PengActivity peng = follow(PengActivity.class);
        // Right after opening, the stored room state reads 3; the locked test stores 7 instead
        // before building the fragment.
        assertEquals(3, RoomHelper.getRoomState());
        assertEquals(1, PengDao.total());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The name and question are read only after the answer panel shows, so they are
                // not read from a half-loaded screen.
                return peng.findViewById(R.id.answer_panel).getVisibility() == View.VISIBLE;
            }
        });
        // The expected name is the fixed label followed by the last four digits of the other
        // account's number.
        assertEquals("用户1212", ((TextView) peng.findViewById(R.id.r_name)).getText().toString());
        assertTrue(((TextView) peng.findViewById(R.id.answer_question)).getText().toString().startsWith("Q:"));
    }

    @Test
    public void aLockedRoomOpensOnlyForAPayingUser() throws Exception {
        registerOnServer("12600001313", "secret", 0);
        logIn("12600001313", "secret");
        // The state is saved before room() builds the fragment, so the fragment finds it when it
        // makes its view.
        RoomHelper.saveRoomState(7);
        FragmentActivity host = room();
        // In this state the room's view has a timer.
        assertTrue(host.findViewById(R.id.timer) != null);
        tap(host, R.id.open);
        follow(PayInterceptH5Activity.class);
        // A locked room that asks for payment leaves PengDao empty.
        assertEquals(0, PengDao.total());
    }
}
