package com.midenix.peanut;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import peanut.server.ApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs a test against a fresh API server that the app's server address setting points at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        for (String singleton : new String[]{"com.midenix.peanut.dao.PeanutOpenHelper"}) {
            Field field = Class.forName(singleton).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        server = new ApiServer(0).start();
        RuntimeEnvironment.getApplication().getSharedPreferences("peanut_config", Context.MODE_PRIVATE).edit()
                .putString("server_address", server.address()).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, clock included, until the condition holds. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached");
    }

    /** Waits for the next activity the app starts and returns its intent. */
    protected static Intent nextStarted() throws Exception {
        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        final Intent[] started = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = app.getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }
}
