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
 * and quick replies, and the editor's interview.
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
        endpoints.put("/plugin/cup2cup/cup2cup.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return cup2cup(session);
            }
        });
        endpoints.put("/love/likeMe.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return likeMe(session, body.getString("likedUserId"));
            }
        });
        endpoints.put("/user/setAutoReply.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return setAutoReply(session, body);
            }
        });
        endpoints.put("/user/getQuickReply.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return quickReply(session);
            }
        });
        endpoints.put("/user/setQuickReply.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return setQuickReply(session, body.getJSONArray("msgs"));
            }
        });
    }

    /** The either-or questions of the 碰碰 game, two answers each. */
    static final String[][] PENG_QUESTIONS = {
            {"周末更想", "宅在家", "出去玩"}, {"更喜欢", "猫", "狗"}, {"吃火锅", "鸳鸯锅", "全辣"},
            {"旅行", "跟团", "自由行"}, {"早上", "早起", "赖床"}, {"看电影", "喜剧", "恐怖片"}};
    /** How many users come into a room. */
    static final int ROOM_SIZE = 5;

    /**
     * Fills the signed-in user's 碰碰 room: users of the other sex, at most ROOM_SIZE, each with
     * three of the game's questions; distance is a bound in km by where they live (the same city,
     * the same province, farther).
     */
    JSONObject cup2cup(ApiServer.Session session) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        List<JSONObject> others = new ArrayList<JSONObject>();
        for (JSONObject user : server.users.values()) {
            if (user.getIntValue("sex") != me.getIntValue("sex")) {
                others.add(user);
            }
        }
        Collections.shuffle(others);
        JSONArray views = new JSONArray();
        for (JSONObject user : others.subList(0, Math.min(ROOM_SIZE, others.size()))) {
            JSONObject area = server.notifies.places.area(user.getIntValue("provinceId"), user.getIntValue("cityId"));
            String near = TopicEndpoints.distance(me, user);
            JSONObject view = new JSONObject();
            view.put("userId", Long.parseLong(user.getString("userId")));
            view.put("nickname", user.getString("nickName"));
            view.put("userIcon", user.getString("userIcon"));
            view.put("age", ApiServer.age(user.getString("birthday")));
            view.put("province", area.getString("provinceName"));
            view.put("city", area.getString("cityName"));
            view.put("distance", "同城".equals(near) ? 10 : "同省".equals(near) ? 100 : 1000);
            List<String[]> questions = new ArrayList<String[]>(java.util.Arrays.asList(PENG_QUESTIONS));
            Collections.shuffle(questions);
            JSONArray quests = new JSONArray();
            for (String[] question : questions.subList(0, 3)) {
                JSONObject quest = new JSONObject();
                quest.put("question", question[0]);
                quest.put("answers", java.util.Arrays.asList(question[1], question[2]));
                quests.add(quest);
            }
            view.put("quests", quests);
            views.add(view);
        }
        JSONObject answer = ApiServer.ok();
        answer.put("views", views);
        return answer;
    }

    /** The signed-in user likes the user likedUserId, who hears of it as a praise of the message tab. */
    JSONObject likeMe(ApiServer.Session session, String likedUserId) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONObject liked = likedUserId == null ? null : server.users.get(likedUserId);
        if (liked == null) {
            return ApiServer.noSuchUser();
        }
        JSONArray praises = SpaceEndpoints.array(liked, "praises");
        if (!praises.contains(me.getString("userId"))) {
            praises.add(me.getString("userId"));
            server.notifies.praised(me, liked);
        }
        return ApiServer.ok();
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

    /** Keeps the signed-in user's answer to the interview question questionId (sent as answerId), and answers it as kept. */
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
        JSONObject kept = new JSONObject();
        kept.put("_id", me.getString("userId") + "-" + questionId);
        kept.put("questionId", questionId);
        kept.put("question", TALK_QUESTIONS[index]);
        kept.put("answer", text.trim());
        JSONObject answer = ApiServer.ok();
        answer.put("content", kept);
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

    /** The number of a user's quick replies. */
    private static final int QUICK_REPLIES = 5;

    /**
     * The signed-in user's quick replies as msg1 to msg5 (msgId, content, status); a slot never
     * filled is left out. A reply sent waits for review (status 0), which nothing gives.
     */
    JSONObject quickReply(ApiServer.Session session) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONArray replies = me.getJSONArray("quickReplies");
        JSONObject answer = ApiServer.ok();
        for (int i = 0; replies != null && i < replies.size(); i++) {
            if (replies.get(i) != null) {
                answer.put("msg" + (i + 1), replies.getJSONObject(i));
            }
        }
        return answer;
    }

    /**
     * Keeps the quick replies sent, trimmed, each waiting for review: one with the msgId of a kept
     * reply replaces its text, one with an empty msgId takes the first free slot. An empty text, an
     * unknown msgId or a sixth reply is refused, and then nothing is kept.
     */
    JSONObject setQuickReply(ApiServer.Session session, JSONArray msgs) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        if (msgs == null || msgs.isEmpty()) {
            return ApiServer.fail(-20, "回复内容不能为空");
        }
        JSONArray kept = me.getJSONArray("quickReplies");
        JSONArray replies = new JSONArray();
        for (int i = 0; i < QUICK_REPLIES; i++) {
            JSONObject reply = kept == null ? null : kept.getJSONObject(i);
            replies.add(reply == null ? null : reply.clone());
        }
        int sent = me.getIntValue("quickRepliesSent");
        for (int m = 0; m < msgs.size(); m++) {
            JSONObject msg = msgs.getJSONObject(m);
            String text = msg.getString("content");
            if (text == null || text.trim().isEmpty()) {
                return ApiServer.fail(-20, "回复内容不能为空");
            }
            String msgId = msg.getString("msgId");
            int slot = -1;
            for (int i = 0; i < QUICK_REPLIES; i++) {
                JSONObject reply = replies.getJSONObject(i);
                if (msgId == null || msgId.isEmpty() ? reply == null : reply != null && msgId.equals(reply.getString("msgId"))) {
                    slot = i;
                    break;
                }
            }
            if (slot < 0) {
                return ApiServer.fail(-21, msgId == null || msgId.isEmpty() ? "最多五条快捷回复" : "回复不存在");
            }
            JSONObject reply = replies.getJSONObject(slot);
            if (reply == null) {
                reply = new JSONObject();
                reply.put("msgId", me.getString("userId") + "-quick-" + (++sent));
                replies.set(slot, reply);
            }
            reply.put("content", text.trim());
            reply.put("status", 0);
        }
        me.put("quickReplies", replies);
        me.put("quickRepliesSent", sent);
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
