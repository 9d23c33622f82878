/*
 * Logs in as one user and opens the look-me dialog for another user, passed as a RecommendUser
 * extra. It then taps the dialog's add button. The test expects the payment screen to start, the
 * dialog to finish, and the other user's quickLooks field on the server to stay unset.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;

import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.RecommendUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class LookMeDialogActivityTest extends AppTest {

    @Test
    public void showingMyselfToHerAsksForAPaymentThatNeverCame() throws Exception {
        final String woman = registerOnServer("12900006666", "secret", 1);
        registerOnServer("12900007777", "secret", 0);
        logIn("12900007777", "secret");
        RecommendUser her = new RecommendUser();
        // The user id string from registration is parsed to the long that the bean holds.
        her.setShowUserId(Long.parseLong(woman));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookMeDialogActivity.class).putExtra("praise", her);
        final LookMeDialogActivity dialog = Robolectric.buildActivity(LookMeDialogActivity.class, intent).setup().get();
        tap(dialog, R.id.look_selectdig_addbtn);
        // Tapping add starts the payment screen first; the dialog's finishing is awaited
        // separately below.
        assertEquals(PayInterceptH5Activity.class.getName(), nextStarted().getComponent().getClassName());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialog.isFinishing();
            }
        });
        // No payment was made, so the server stores no quickLooks value for her.
        assertNull(server.userField(woman, "quickLooks"));
    }
}
