/*
 * Drives the dialog activity with Robolectric after a login, taps its enter button and waits for a
 * toast with a fixed text. It then checks that the dialog stays open until its close button is
 * tapped.
 */
package com.midenix.peanut.view.activityimpl;

import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class IDNoDialogActivtyTest extends AppTest {

    @Test
    public void theWeChatSignInIsCancelledSoTheDialogStaysUntilClosed() throws Exception {
        registerOnServer("12900005555", "secret", 1);
        logIn("12900005555", "secret");
        IDNoDialogActivty dialog = Robolectric.buildActivity(IDNoDialogActivty.class).setup().get();
        tap(dialog, R.id.idno_dialog_enter);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "取消认证".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The dialog must still be open after the toast; only the close tap below finishes it.
        assertFalse(dialog.isFinishing());
        tap(dialog, R.id.idno_dialog_close);
        assertTrue(dialog.isFinishing());
    }
}
