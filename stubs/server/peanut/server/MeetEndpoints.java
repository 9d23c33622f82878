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
        endpoints.put("/user/getAutoReply.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return autoReply(session);
            }
        });
        endpoints.put("/user/setAutoReply.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return setAutoReply(session, body);
            }
        });
    }

    /** The three kinds of smart reply: after an avatar upload, after a post, after a like of a post. */
    private static final String[] REPLIES = {"upIconReply", "putDynamicReply", "likeDynamicReply"};

    /** The signed-in user's smart replies; a reply never sent has state -1, one sent waits for review (0). */
    JSONObject autoReply(ApiServer.Session session) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONObject replies = me.getJSONObject("autoReplies");
        JSONObject content = new JSONObject();
        for (String reply : REPLIES) {
            String text = replies == null ? null : replies.getString(reply);
            content.put(reply + "Temp", text == null ? "" : text);
            content.put(reply + "State", text == null ? -1 : 0);
        }
        JSONObject answer = ApiServer.ok();
        answer.put("content", content);
        return answer;
    }

    /** Keeps the replies sent, trimmed; an empty one is dropped. At least one must have text. */
    JSONObject setAutoReply(ApiServer.Session session, JSONObject body) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONObject replies = new JSONObject();
        for (String reply : REPLIES) {
            String text = body.getString(reply + "Temp");
            if (text != null && !text.trim().isEmpty()) {
                replies.put(reply, text.trim());
            }
        }
        if (replies.isEmpty()) {
            return ApiServer.fail(-20, "回复内容不能为空");
        }
        me.put("autoReplies", replies);
        return ApiServer.ok();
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
