package peanut.server;

import com.alibaba.fastjson.JSONArray;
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
        endpoints.put("/qa/getUserTalkQa.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return talkQa(session, body.getString("userId"));
            }
        });
        endpoints.put("/qa/answerTalkQA.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return answerTalkQa(session, body.getString("answerId"), body.getString("content"));
            }
        });
        endpoints.put("/user/setAutoReply.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return setAutoReply(session, body);
            }
        });
    }

    /** The questions of the editor's interview (小编专访); a question's id is its index plus one. */
    static final String[] TALK_QUESTIONS = {"你理想中的周末是怎样度过的？", "你最近一次被感动是因为什么？", "你希望另一半有什么样的性格？", "你最想去的地方是哪里？"};

    /** The interview questions, each with the answer of the user userId (and the answer's id) where there is one. */
    JSONObject talkQa(ApiServer.Session session, String userId) {
        if (server.user(session) == null) {
            return ApiServer.notSignedIn();
        }
        JSONObject user = userId == null ? null : server.users.get(userId);
        if (user == null) {
            return ApiServer.noSuchUser();
        }
        JSONObject answers = user.getJSONObject("talkAnswers");
        JSONArray content = new JSONArray();
        for (int i = 0; i < TALK_QUESTIONS.length; i++) {
            String questionId = String.valueOf(i + 1);
            JSONObject item = new JSONObject();
            item.put("questionId", questionId);
            item.put("question", TALK_QUESTIONS[i]);
            if (answers != null && answers.containsKey(questionId)) {
                item.put("_id", userId + "-" + questionId);
                item.put("answer", answers.getString(questionId));
            }
            content.add(item);
        }
        JSONObject answer = ApiServer.ok();
        answer.put("content", content);
        return answer;
    }

    /** Keeps the signed-in user's answer to the interview question questionId (sent as answerId). */
    JSONObject answerTalkQa(ApiServer.Session session, String questionId, String text) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        int index;
        try {
            index = Integer.parseInt(questionId) - 1;
        } catch (NumberFormatException e) {
            index = -1;
        }
        if (index < 0 || index >= TALK_QUESTIONS.length) {
            return ApiServer.fail(-21, "问题不存在");
        }
        if (text == null || text.trim().isEmpty()) {
            return ApiServer.fail(-22, "回答不能为空");
        }
        JSONObject answers = me.getJSONObject("talkAnswers");
        if (answers == null) {
            answers = new JSONObject();
            me.put("talkAnswers", answers);
        }
        answers.put(questionId, text.trim());
        JSONObject answer = ApiServer.ok();
        answer.put("content", text.trim());
        return answer;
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
