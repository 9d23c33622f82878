package peanut.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The games of chance between users: drifting bottles, which reach a user as a notification of the
 * message tab and are answered like a praise, and the encounter (偶遇); also a user's smart replies
 * and the editor's interview.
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
        endpoints.put("/meet/getOnlineCount.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return onlineCount(session, body.getString("topic"));
            }
        });
        endpoints.put("/meet/getRandomUserIcon.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                JSONObject me = server.user(session);
                if (me == null) {
                    return ApiServer.notSignedIn();
                }
                // With no sex asked for, the avatars are of the other sex than the user's.
                return randomUserIcons(session, body.containsKey("sex") ? body.getIntValue("sex") : 1 - me.getIntValue("sex"));
            }
        });
        endpoints.put("/meet/getHistoryCount.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                if (server.user(session) == null) {
                    return ApiServer.notSignedIn();
                }
                int count = 0;
                for (JSONObject user : server.users.values()) {
                    if (user.getBooleanValue("meetPlayed")) {
                        count++;
                    }
                }
                JSONObject answer = ApiServer.ok();
                answer.put("count", count);
                return answer;
            }
        });
        endpoints.put("/meet/infiniteMeet.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return infiniteMeet(session, body.getIntValue("type"));
            }
        });
        endpoints.put("/meet/selectMeetFemale.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return selectMeet(session, body.getString("uid"));
            }
        });
        endpoints.put("/user/setAutoReply.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return setAutoReply(session, body);
            }
        });
    }

    /** An encounter lasts this long; a user who joined one within it is playing now. */
    static final long MEET_MILLIS = 90 * 1000L;
    /** What an encounter without waiting costs, in 贝币. */
    static final int MEET_PRICE = 20;

    /**
     * The users playing the encounter now; a topic sent joins the signed-in user to the encounter
     * in that topic first.
     */
    JSONObject onlineCount(ApiServer.Session session, String topic) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        long now = System.currentTimeMillis();
        if (topic != null && !topic.isEmpty()) {
            me.put("meetTopic", topic);
            me.put("meetStart", now);
            me.put("meetPlayed", true);
        }
        int count = 0;
        for (JSONObject user : server.users.values()) {
            if (user.containsKey("meetTopic") && now - user.getLongValue("meetStart") < MEET_MILLIS) {
                count++;
            }
        }
        JSONObject answer = ApiServer.ok();
        answer.put("onlineCount", count);
        return answer;
    }

    /** The avatars of the users of the sex who have one, in random order. */
    JSONObject randomUserIcons(ApiServer.Session session, int sex) {
        if (server.user(session) == null) {
            return ApiServer.notSignedIn();
        }
        List<String> icons = new ArrayList<String>();
        for (JSONObject user : server.users.values()) {
            if (user.getIntValue("sex") == sex && user.getString("userIcon") != null) {
                icons.add(user.getString("userIcon"));
            }
        }
        Collections.shuffle(icons);
        JSONObject answer = ApiServer.ok();
        answer.put("list", icons);
        answer.put("sex", sex);
        return answer;
    }

    /**
     * Type 0 tells the price of an encounter without waiting (bei) and the user's balance of 贝币;
     * type 1 pays it from the balance, which only a purchase fills, and none is sold here.
     */
    JSONObject infiniteMeet(ApiServer.Session session, int type) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        int balance = me.getIntValue("beiBalance");
        if (type == 1) {
            if (balance < MEET_PRICE) {
                return ApiServer.fail(-71, "贝币余额不足");
            }
            balance -= MEET_PRICE;
            me.put("beiBalance", balance);
            me.put("lastMeetTime", 0L);
        }
        JSONObject answer = ApiServer.ok();
        answer.put("bei", MEET_PRICE);
        answer.put("balance", balance);
        return answer;
    }

    /** The signed-in user chooses the candidate uid: the two have met, and the next chance waits. */
    JSONObject selectMeet(ApiServer.Session session, String uid) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        if (uid == null || !server.users.containsKey(uid)) {
            return ApiServer.noSuchUser();
        }
        SpaceEndpoints.array(me, "meetings").add(uid);
        me.put("lastMeetTime", System.currentTimeMillis());
        me.remove("meetTopic");
        return ApiServer.ok();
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
