/*
 * Answers a dare with a picture and text, and checks that the answer fires exactly one
 * RefreshDmxEvent. A real PNG is written to the cache directory so the send screen has a file to
 * upload. DmxList is registered on the default EventBus to count refresh events. The send screen
 * is started through IntentUtils from a plain host activity and picked up with follow.
 */
package com.midenix.peanut.view.activityimpl.light;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;

import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.event.RefreshDmxEvent;
import com.midenix.peanut.util.IntentUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class SendMultiMediaWithTextTest extends AppTest {

    /** A list of 大冒险 that reloads when one is answered. */
    public static class DmxList {
        /**
         * Incremented on each refresh event delivered while the object is registered; read only
         * after it is unregistered.
         */
        int reloads;

        @Subscribe
        public void onRefresh(RefreshDmxEvent event) {
            reloads++;
        }
    }

    @Test
    public void aPictureWithItsTextAnswersTheDmxAndTheListsReload() throws Exception {
        registerOnServer("13800005555", "secret", 0);
        logIn("13800005555", "secret");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dare.png");
        FileOutputStream out = new FileOutputStream(picture);
        // A 100 by 100 ARGB bitmap compressed as PNG; PNG is lossless, so the quality argument has
        // no effect.
        Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        final DmxList list = new DmxList();
        EventBus.getDefault().register(list);

        FragmentActivity picker = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The host is a bare FragmentActivity, so the send screen is reached only through the
        // helper's intent.
        IntentUtils.startSendMultiMediaWithTextAct(picker, picture.getAbsolutePath(), "17");
        final SendMultiMediaWithTextActivity send = follow(SendMultiMediaWithTextActivity.class);
        type(send, R.id.et_text, "我做到了");
        tap(send, R.id.tv_commit);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return send.isFinishing();
            }
        });
        // Unregistering before the assert stops the default bus from delivering later tests'
        // events to this object; exactly one reload means the answer fired one refresh.
        EventBus.getDefault().unregister(list);
        assertEquals(1, list.reloads);
    }
}
