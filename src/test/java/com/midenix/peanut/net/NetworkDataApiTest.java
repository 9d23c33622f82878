/*
 * Tests NetworkDataApi's failure and callback paths against the test server. recorder() returns a
 * callback that stores the failing URL and HttpException before the default handling runs, and
 * waitForFailure runs the main looper until one is stored. An unserved path fails with 404 and the
 * path as given. A closed port fails with code 0, and the immediate call returns null.
 */
package com.midenix.peanut.net;

import android.content.Context;

import com.flyup.net.DefaultCallBack;
import com.flyup.net.HttpException;
import com.midenix.peanut.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class NetworkDataApiTest extends AppTest {

    /**
     * One-slot arrays let the anonymous callback write its results; JUnit makes a fresh instance
     * per test, so they start null.
     */
    private final HttpException[] failure = new HttpException[1];
    private final String[] failedUrl = new String[1];

    private DefaultCallBack recorder() {
        return new DefaultCallBack() {
            @Override
            public boolean onFailure(String url, HttpException e) {
                failedUrl[0] = url;
                failure[0] = e;
                return super.onFailure(url, e);
            }
        };
    }

    private void waitForFailure() throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return failure[0] != null;
            }
        });
    }

    @Test
    public void aPathTheServerDoesNotServeFailsWithItsHttpStatusAndThePathConstant() throws Exception {
        NetworkDataApi.post("/no/such/path.gg", null, Object.class, recorder());
        waitForFailure();
        assertEquals(404, failure[0].code);
        assertEquals("/no/such/path.gg", failedUrl[0]);
    }

    @Test
    public void anUnreachableServerFailsWithCodeZeroAndImmeCallsReturnNull() throws Exception {
        server.stop();
        // Points the app at the loopback address on port 1, where no test server runs.
        RuntimeEnvironment.getApplication().getSharedPreferences("peanut_config", Context.MODE_PRIVATE).edit()
                .putString("server_address", "http://127.0.0.1:1").commit();
        assertNull(NetworkDataApi.getTheCityUsersImme(1, 0));
        NetworkDataApi.getMyPopularity(0, recorder());
        waitForFailure();
        assertEquals(0, failure[0].code);
        // AppTest's @After stops whatever server this field holds, so it must hold a running one
        // again.
        server = new peanut.server.ApiServer(0).start();
    }

    @Test
    public void aNullCallbackIsAllowed() throws Exception {
        final Object[] answer = new Object[1];
        // A request without a callback must not throw; the second call then shows that requests
        // still complete.
        NetworkDataApi.getTopicList(null);
        NetworkDataApi.getTopicList(new DefaultCallBack() {
            @Override
            public boolean onSuccess(String url, Object response) {
                answer[0] = response;
                return super.onSuccess(url, response);
            }
        });
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answer[0] != null;
            }
        });
    }
}
