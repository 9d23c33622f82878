package com.midenix.peanut.view.fragmentimpl;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.view.activityimpl.FragContainerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MultiSelectFragmentTest extends AppTest {

    @Test
    public void aCharacterLabelChosenIsSavedOnTheServer() throws Exception {
        String me = registerOnServer("12700008111", "secret", 0);
        logIn("12700008111", "secret");
        FragmentActivity space = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaseFragment page = new BaseFragment();
        space.getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
        IntentUtils.startSpaceFullInfo(page, "CHARACTER", "", false, 0);
        final FragContainerActivity labels = open(shadowOf(space).getNextStartedActivityForResult().intent);

        final LinearLayout rows = (LinearLayout) labels.findViewById(R.id.ll_content);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getChildCount() > 0;
            }
        });
        View humour = null;
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) {
                if ("幽默".equals(((TextView) row.getChildAt(i)).getText().toString())) {
                    humour = row.getChildAt(i);
                }
            }
        }
        humour.performClick();
        tap(labels, R.id.save_info);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return labels.isFinishing();
            }
        });
        assertEquals(Arrays.asList("幽默"), server.userField(me, "characters"));
        assertEquals(4467, shadowOf(labels).getResultCode());
    }
}
