package com.midenix.peanut;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.flyup.common.utils.ThreadManager;
import com.midenix.peanut.adapter.BaseRecyclerViewAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import peanut.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
        com.midenix.peanut.util.FragmentFactory.clearFragment();
        // The topic list is kept for the app's run; each test's server has its own.
        Object topicList = com.midenix.peanut.data.TopicListProvider.getInstance(null);
        for (String kept : new String[]{"topics", "waiting"}) {
            Field field = topicList.getClass().getDeclaredField(kept);
            field.setAccessible(true);
            field.getType().getMethod("clear").invoke(field.get(topicList));
        }
        Field loading = topicList.getClass().getDeclaredField("loading");
        loading.setAccessible(true);
        loading.set(topicList, false);
        server = new ApiServer(0).start();
        RuntimeEnvironment.getApplication().getSharedPreferences("peanut_config", Context.MODE_PRIVATE).edit()
                .putString("server_address", server.address()).commit();
    }

    @After
    public void stopServer() throws Exception {
        // Answers still on their way would reach the next test's main looper: let them land in this one's.
        for (ThreadManager.ThreadPoolProxy pool : new ThreadManager.ThreadPoolProxy[]{ThreadManager.getSinglePool(), ThreadManager.getLongPool()}) {
            ThreadPoolExecutor tasks = (ThreadPoolExecutor) pool.getPool();
            for (int i = 0; i < 500 && (tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty()); i++) {
                Thread.sleep(10);
            }
        }
        server.stop();
    }

    /** Runs the main looper, clock included, until the condition holds. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("condition not reached");
    }

    /** Scrolls the list to its end, so its load-more row fetches the next page, and waits for rows items. */
    protected static void loadMore(final RecyclerView list, final int rows) throws Exception {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((BaseRecyclerViewAdapter<?>) list.getAdapter()).getData().size() == rows;
            }
        });
    }

    /** Opens the screen the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the next screen the app starts, checks which it is and opens it. */
    protected static <T extends Activity> T follow(Class<T> expected) throws Exception {
        Intent intent = nextStarted();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    /** A finger's tap on the view: one that is off or not clickable takes none. */
    protected static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("not clickable: " + activity.getResources().getResourceEntryName(id), view.isEnabled() && view.isClickable());
        view.performClick();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Registers an account on the server as the app would, and returns its user id. */
    protected String registerOnServer(String mobileNo, String password, int sex) {
        JSONObject account = new JSONObject();
        account.put("mobileNo", mobileNo);
        account.put("password", password);
        account.put("nickName", "用户" + mobileNo.substring(7));
        account.put("sex", sex);
        return server.call("/user/register.gg", null, account).getJSONObject("userView").getString("userId");
    }

    /** Signs the account in on the server, as another phone would, and returns its session id. */
    protected String sessionOf(String mobileNo, String password) {
        JSONObject login = new JSONObject();
        login.put("mobileNo", mobileNo);
        login.put("password", password);
        return server.call("/user/login.gg", null, login).getString("sessionId");
    }

    /** The signed-in user of the session praises (likes) the user userId, as the app's like does. */
    protected void praise(String session, String userId) {
        JSONObject praise = new JSONObject();
        praise.put("contentId", userId);
        praise.put("praiseType", 1);
        server.call("/main/praise.gg", session, praise);
    }

    /** Logs the account in through the log-in screen, and drops the screen it leads to. */
    protected void logIn(String mobileNo, String password) throws Exception {
        Activity login = Robolectric.buildActivity(com.midenix.peanut.view.activityimpl.LogInActivity.class).setup().get();
        type(login, R.id.login_phone, mobileNo);
        type(login, R.id.login_password, password);
        tap(login, R.id.login_btn);
        nextStarted();
    }

    /** Waits until the screen shows a view with that id, and returns it. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T waitForView(final Activity activity, final int id) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(id) != null;
            }
        });
        return (T) activity.findViewById(id);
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
