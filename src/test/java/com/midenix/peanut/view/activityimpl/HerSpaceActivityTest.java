package com.midenix.peanut.view.activityimpl;

import android.content.Intent;

import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.view.widget.AttentionLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

public class HerSpaceActivityTest extends AppTest {

    @Test
    public void aUsersSpaceFollowsHer() throws Exception {
        final String woman = registerOnServer("12900001111", "secret", 1);
        final String man = registerOnServer("12900002222", "secret", 0);
        logIn("12900002222", "secret");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HerSpaceActivity.class).putExtra(Constants.INTENT_KEY_SPACE_UID, woman);
        final HerSpaceActivity space = Robolectric.buildActivity(HerSpaceActivity.class, intent).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((AttentionLayout) space.findViewById(R.id.attentionLayout)).getAttention().hasOnClickListeners();
            }
        });
        ((AttentionLayout) space.findViewById(R.id.attentionLayout)).getAttention().performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Object follows = server.userField(man, "follows");
                return follows != null && ((List<?>) follows).contains(woman);
            }
        });
    }
}
