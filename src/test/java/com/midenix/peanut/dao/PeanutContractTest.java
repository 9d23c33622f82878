/*
 * Checks PeanutContract's user storage through the app's ContentResolver. With nothing stored, the
 * newest user is null, and otherwise it is the one inserted last. A second insert with an existing
 * user id replaces that row's mobile number rather than adding a row, and updatePortraitAndState
 * reports one changed row.
 */
package com.midenix.peanut.dao;

import android.content.ContentResolver;

import com.midenix.peanut.AppTest;
import com.midenix.peanut.model.bean.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class PeanutContractTest extends AppTest {

    private static User user(String id, String mobile) {
        User user = new User();
        user.setUserId(id);
        user.setMobileNo(mobile);
        user.setPassword("pw" + id);
        return user;
    }

    @Test
    public void theNewestUserIsTheLastToLogInAndARepeatedLoginReplacesItsRow() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Starts empty because AppTest resets the open helper singleton before each test.
        assertNull(PeanutContract.getNewestUser(resolver));
        PeanutContract.insertOrUpdateUser(resolver, user("1", "13800000001"));
        // The short pauses keep the inserts apart in time, so which one is newest is never a tie.
        Thread.sleep(5);
        PeanutContract.insertOrUpdateUser(resolver, user("2", "13800000002"));
        assertEquals("2", PeanutContract.getNewestUser(resolver).getUserId());
        Thread.sleep(5);
        User again = user("1", "13800000009");
        PeanutContract.insertOrUpdateUser(resolver, again);
        assertEquals("13800000009", PeanutContract.getNewestUser(resolver).getMobileNo());

        again.setPortrait_path("/sdcard/a.jpg");
        again.setUseStatus(3);
        assertEquals(1, PeanutContract.UserEntry.updatePortraitAndState(resolver, again));
        assertEquals("/sdcard/a.jpg", PeanutContract.getNewestUser(resolver).getPortrait_path());
    }
}
