package peanut.server;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * The games of chance between users: drifting bottles, which reach a user as a notification of the
 * message tab and are answered like a praise.
 */
public class MeetEndpoints {

    /** The notification that a drifting bottle reached a user. */
    static final String BOTTLE = "1142101";

    private final ApiServer server;

    MeetEndpoints(ApiServer server) {
        this.server = server;
    }

    void register(Map<String, ApiServer.Endpoint> endpoints) {
    }

    /**
     * A bottle from the user fromId washes up with the user toId. No screen of the app throws one,
     * so the start and the tests put them in here.
     */
    public void throwBottle(String fromId, String toId) {
        synchronized (server) {
            server.notifies.notify(server.users.get(fromId), server.users.get(toId), BOTTLE);
        }
    }
}
