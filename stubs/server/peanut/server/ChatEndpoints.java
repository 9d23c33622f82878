package peanut.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Chat messages between two users, kept in the server's message list.
 */
class ChatEndpoints {

    private final ApiServer server;

    ChatEndpoints(ApiServer server) {
        this.server = server;
    }

    void register(Map<String, ApiServer.Endpoint> endpoints) {
        endpoints.put("/msg/sendMsg.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return send(session, body);
            }
        });
        endpoints.put("/msg/triggerRedMan.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                JSONObject me = server.user(session);
                if (me == null) {
                    return ApiServer.notSignedIn();
                }
                int count = body.getIntValue("count");
                if (count <= 0) {
                    return ApiServer.fail(-15, "红包个数错误");
                }
                me.put("redPackets", me.getIntValue("redPackets") + count);
                return ApiServer.ok();
            }
        });
        endpoints.put("/msg/getMsg.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return conversation(session, body.getString("receiveId"));
            }
        });
    }

    JSONObject send(ApiServer.Session session, JSONObject body) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        String to = body.getString("receiveId");
        String text = body.getString("message");
        if (!server.users.containsKey(to)) {
            return ApiServer.noSuchUser();
        }
        if (SpaceEndpoints.blocked(server.users.get(to), me.getString("userId"))) {
            return ApiServer.fail(-40, "对方已将你拉黑");
        }
        if (text == null || text.trim().isEmpty()) {
            return ApiServer.fail(-13, "消息不能为空");
        }
        JSONObject message = server.message(me.getString("userId"), to, text);
        JSONObject answer = ApiServer.ok();
        answer.put("clientMsgId", body.getIntValue("clientMsgId"));
        answer.put("msgId", message.getString("id"));
        answer.put("sentTime", message.getLongValue("time"));
        return answer;
    }

    /** The messages between the user and the other one, oldest first; the user's unread ones are marked read. */
    JSONObject conversation(ApiServer.Session session, String other) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        String myId = me.getString("userId");
        JSONArray list = new JSONArray();
        int unread = 0;
        for (JSONObject message : server.messages) {
            boolean mine = myId.equals(message.getString("from")) && other.equals(message.getString("to"));
            boolean theirs = other.equals(message.getString("from")) && myId.equals(message.getString("to"));
            if (mine || theirs) {
                if (theirs && !message.getBooleanValue("read")) {
                    unread++;
                    message.put("read", true);
                }
                JSONObject view = new JSONObject();
                view.put("sendId", message.getString("from"));
                view.put("receiveId", message.getString("to"));
                view.put("content", message.getString("content"));
                view.put("sendTime", message.getLongValue("time"));
                list.add(view);
            }
        }
        JSONObject answer = ApiServer.ok();
        answer.put("msgList", list);
        answer.put("unreadCount", unread);
        return answer;
    }
}
