package peanut.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The message tab's notifications and what answers them. A like of a user's space (/main/praise.gg),
 * a praise from the praise dialogs (/love/likeSomeOne.gg, with a message kept on the notification)
 * and an invitation to complete the profile leave a notification with the user, kept on the user
 * under "notifies": id, from, msgType, createTime, read (true once listed to the user), answered.
 * Praises are answered by thanking or liking back (revolvePraise), which likes the sender in turn.
 * Also kept on the users: autoRevolve (praises are liked back at once), userTerm, question answers,
 * answer authorizations and the verified identity; and the praise search (/love/getRecommend.gg),
 * whose times are kept under "praiseSearches".
 */
class NotifyEndpoints {

    /** A praise, and one liking back a praise of the receiver's, to a woman and to a man. */
    static final String PRAISE_TO_WOMAN = "1210001";
    static final String PRAISE_BACK_TO_WOMAN = "1211001";
    static final String PRAISE_TO_MAN = "1110001";
    static final String PRAISE_BACK_TO_MAN = "1120001";
    /** Invitations to upload photos (invite type 0) and an avatar (type 1). */
    static final String[] INVITES = {"1241101", "1243101"};
    /** The greetings offered to two users who like each other; a template's guid is its index plus one. */
    static final String[] TEMPLATES = {"你好，很高兴认识你", "看了你的资料，觉得我们很合得来", "周末有空一起喝杯咖啡吗？"};

    private final ApiServer server;
    final LetterEndpoints places;

    NotifyEndpoints(ApiServer server) {
        this.server = server;
        this.places = new LetterEndpoints(server);
    }

    void register(Map<String, ApiServer.Endpoint> endpoints) {
        endpoints.put("/main/getUserNotify.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return userNotify(session, body.getIntValue("toUserId"));
            }
        });
        endpoints.put("/main/revolvePraise.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return revolvePraise(session, body.getString("guid"));
            }
        });
        endpoints.put("/msg/sendTemplateMsg.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return sendTemplate(session, body.getIntValue("guid"), body.getString("toUserId"));
            }
        });
        endpoints.put("/main/answerQA.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return answerQa(session, body.getString("showUserId"), body.getIntValue("questionId"), body.getIntValue("answerId"));
            }
        });
        endpoints.put("/love/likeSomeOne.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return likeSomeOne(session, body.getString("likedUserId"), body.getString("message"));
            }
        });
        endpoints.put("/love/getNotifyLike.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return notifyLike(session);
            }
        });
        endpoints.put("/love/recommendArea.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return recommendArea(session);
            }
        });
        endpoints.put("/love/getRecommend.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return recommend(session);
            }
        });
        endpoints.put("/female/authorization/authorizeRevolvePraise.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return autoRevolve(session, body.getString("type"));
            }
        });
        endpoints.put("/female/authorization/getLoveQuestion.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return loveQuestion(session, body.getString("userId"));
            }
        });
        endpoints.put("/female/authorization/authorizeJHQuestion.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return authorizeAnswer(session, body);
            }
        });
        endpoints.put("/user/idVerify.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return idVerify(session, body.getString("realName"), body.getString("identityNo"));
            }
        });
    }

    /**
     * Tells to that from liked the space: a praise, or a liking back when to liked from before. A
     * user who answers praises automatically likes a praise back at once.
     */
    JSONObject praised(JSONObject from, JSONObject to) {
        boolean back = SpaceEndpoints.array(from, "praises").contains(to.getString("userId"));
        boolean man = to.getIntValue("sex") == 0;
        JSONObject notify = notify(from, to, back ? (man ? PRAISE_BACK_TO_MAN : PRAISE_BACK_TO_WOMAN) : (man ? PRAISE_TO_MAN : PRAISE_TO_WOMAN));
        if (!back && "all".equals(to.getString("autoRevolve"))) {
            revolve(to, notify);
        }
        return notify;
    }

    /** Tells to that from invites the user to upload photos (type 0) or an avatar (type 1). */
    void invited(JSONObject from, JSONObject to, int type) {
        if (type >= 0 && type < INVITES.length) {
            notify(from, to, INVITES[type]);
        }
    }

    JSONObject notify(JSONObject from, JSONObject to, String msgType) {
        JSONArray notifies = SpaceEndpoints.array(to, "notifies");
        JSONObject notify = new JSONObject();
        notify.put("id", to.getString("userId") + "-" + (notifies.size() + 1));
        notify.put("from", from.getString("userId"));
        notify.put("msgType", msgType);
        notify.put("createTime", System.currentTimeMillis());
        notify.put("read", false);
        notify.put("answered", false);
        notifies.add(notify);
        return notify;
    }

    /**
     * The notifications of the signed-in user, newest first: praises in group2 (all of them when
     * toUserId is not 0, else those not answered yet) and invitations in group5. Listing them marks
     * them read; the answer still says which were unread.
     */
    JSONObject userNotify(ApiServer.Session session, int toUserId) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONArray praises = new JSONArray();
        JSONArray invites = new JSONArray();
        for (Object item : SpaceEndpoints.array(me, "notifies")) {
            JSONObject notify = (JSONObject) item;
            boolean invite = notify.getString("msgType").startsWith("124");
            if (invite || toUserId != 0 || !notify.getBooleanValue("answered")) {
                (invite ? invites : praises).add(0, view(notify));
                notify.put("read", true);
            }
        }
        JSONObject answer = ApiServer.ok();
        answer.put("group2", praises);
        answer.put("group5", invites);
        return answer;
    }

    /** A notification as the app shows it: the sender's profile and place, and what happened. */
    private JSONObject view(JSONObject notify) {
        JSONObject from = server.users.get(notify.getString("from"));
        JSONObject area = places.area(from.getIntValue("provinceId"), from.getIntValue("cityId"));
        JSONObject view = new JSONObject();
        view.put("id", notify.getString("id"));
        view.put("showUserId", Long.parseLong(from.getString("userId")));
        view.put("nickName", from.getString("nickName"));
        view.put("userIcon", from.getString("userIcon"));
        view.put("age", ApiServer.age(from.getString("birthday")));
        view.put("province", area.getString("provinceName"));
        view.put("city", area.getString("cityName"));
        view.put("msgType", notify.getString("msgType"));
        view.put("createTime", notify.getLongValue("createTime"));
        view.put("read", notify.getBooleanValue("read"));
        view.put("step", notify.getBooleanValue("answered") ? 1 : 0);
        return view;
    }

    /**
     * Answers the praise guid of the signed-in user: its sender is liked in turn. opStatus is 1 when
     * the praise went back, 2 when it was a liking back (the two now like each other; template holds
     * greetings to start with).
     */
    JSONObject revolvePraise(ApiServer.Session session, String guid) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        for (Object item : SpaceEndpoints.array(me, "notifies")) {
            JSONObject notify = (JSONObject) item;
            if (notify.getString("id").equals(guid) && !notify.getString("msgType").startsWith("124")) {
                if (notify.getBooleanValue("answered")) {
                    return ApiServer.fail(-8, "已经回复过了");
                }
                String msgType = notify.getString("msgType");
                revolve(me, notify);
                JSONObject answer = ApiServer.ok();
                boolean match = PRAISE_BACK_TO_MAN.equals(msgType) || PRAISE_BACK_TO_WOMAN.equals(msgType);
                answer.put("opStatus", match ? 2 : 1);
                if (match) {
                    answer.put("template", templates());
                }
                return answer;
            }
        }
        return ApiServer.fail(-9, "通知不存在");
    }

    /** The greetings to start with, each with its guid. */
    static JSONArray templates() {
        JSONArray templates = new JSONArray();
        for (int i = 0; i < TEMPLATES.length; i++) {
            JSONObject template = new JSONObject();
            template.put("guid", i + 1);
            template.put("content", TEMPLATES[i]);
            templates.add(template);
        }
        return templates;
    }

    /**
     * The signed-in user praises likedUserId once, and the praised user is told; a message sent
     * with it reaches the praised user's chat.
     */
    JSONObject likeSomeOne(ApiServer.Session session, String likedUserId, String message) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONObject liked = likedUserId == null ? null : server.users.get(likedUserId);
        if (liked == null || liked == me) {
            return ApiServer.noSuchUser();
        }
        JSONArray praises = SpaceEndpoints.array(liked, "praises");
        if (praises.contains(me.getString("userId"))) {
            return ApiServer.fail(-8, "已经赞过了");
        }
        praises.add(me.getString("userId"));
        JSONObject notify = praised(me, liked);
        if (message != null && message.trim().length() > 0) {
            notify.put("message", message.trim());
            server.message(me.getString("userId"), likedUserId, message.trim());
        }
        return ApiServer.ok();
    }

    /** How many users recommendArea lists. */
    static final int AREA_SIZE = 10;

    /**
     * The praises of the signed-in user not liked back yet, newest first, each with its sender's
     * profile, the message sent with it and how well the two match (the share of interests they
     * have in common, in percent); errorCode -61 when there are none.
     */
    JSONObject notifyLike(ApiServer.Session session) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONArray likes = new JSONArray();
        for (Object item : SpaceEndpoints.array(me, "notifies")) {
            JSONObject notify = (JSONObject) item;
            if (notify.getString("msgType").startsWith("124")) {
                continue;
            }
            JSONObject from = server.users.get(notify.getString("from"));
            if (SpaceEndpoints.array(from, "praises").contains(me.getString("userId"))) {
                continue;
            }
            JSONObject area = places.area(from.getIntValue("provinceId"), from.getIntValue("cityId"));
            JSONObject like = new JSONObject();
            String id = notify.getString("id");
            like.put("guid", Long.parseLong(id.substring(id.lastIndexOf('-') + 1)));
            like.put("showUserId", Long.parseLong(from.getString("userId")));
            like.put("nickName", from.getString("nickName"));
            like.put("userIcon", from.getString("userIcon"));
            like.put("age", ApiServer.age(from.getString("birthday")));
            like.put("province", area.getString("provinceName"));
            like.put("city", area.getString("cityName"));
            like.put("sign", from.getString("sign"));
            like.put("height", from.getIntValue("height"));
            like.put("conste", SpaceEndpoints.constellation(from.getString("birthday")));
            like.put("industry", from.getString("industry"));
            like.put("matchDegree", matchDegree(me, from));
            like.put("message", notify.getString("message"));
            likes.add(0, like);
        }
        if (likes.isEmpty()) {
            return ApiServer.fail(-61, "还没有人赞你");
        }
        JSONObject answer = ApiServer.ok();
        answer.put("notifyLikes", likes);
        return answer;
    }

    /** The share of the two users' interests they have in common, in percent. */
    static int matchDegree(JSONObject one, JSONObject other) {
        JSONArray mine = SpaceEndpoints.array(one, "interests");
        JSONArray theirs = SpaceEndpoints.array(other, "interests");
        java.util.Set<Object> all = new java.util.HashSet<Object>(mine);
        all.addAll(theirs);
        int common = 0;
        for (Object interest : mine) {
            if (theirs.contains(interest)) {
                common++;
            }
        }
        return all.isEmpty() ? 0 : common * 100 / all.size();
    }

    /** Users of the other sex in the signed-in user's province, those of the same city first. */
    JSONObject recommendArea(ApiServer.Session session) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONArray sameCity = new JSONArray();
        JSONArray sameProvince = new JSONArray();
        for (JSONObject user : server.users.values()) {
            if (user.getIntValue("sex") == me.getIntValue("sex") || user.getIntValue("provinceId") != me.getIntValue("provinceId")) {
                continue;
            }
            JSONObject area = places.area(user.getIntValue("provinceId"), user.getIntValue("cityId"));
            JSONObject view = new JSONObject();
            view.put("showUserId", Long.parseLong(user.getString("userId")));
            view.put("nickName", user.getString("nickName"));
            view.put("userIcon", user.getString("userIcon"));
            view.put("age", ApiServer.age(user.getString("birthday")));
            view.put("province", area.getString("provinceName"));
            view.put("city", area.getString("cityName"));
            (user.getIntValue("cityId") == me.getIntValue("cityId") ? sameCity : sameProvince).add(view);
        }
        sameCity.addAll(sameProvince);
        JSONObject answer = ApiServer.ok();
        answer.put("recommendAreaUsers", new JSONArray(sameCity.subList(0, Math.min(AREA_SIZE, sameCity.size()))));
        return answer;
    }

    /** Users a praise search finds at most, and the wait before the next search. */
    static final int RECOMMEND_SIZE = 5;
    static final long RECOMMEND_INTERVAL = 10 * 60 * 1000L;

    /**
     * A praise search: up to RECOMMEND_SIZE users of the other sex the signed-in user has neither
     * praised nor passed, newest first, with the wait before the next search (intervalMillis) and
     * the searches made today. A search within the wait is refused (-60) with the time left; with
     * nobody left to find, intervalMillis is -1.
     */
    JSONObject recommend(ApiServer.Session session) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        long now = System.currentTimeMillis();
        JSONArray searches = SpaceEndpoints.array(me, "praiseSearches");
        long last = searches.isEmpty() ? 0 : searches.getLongValue(searches.size() - 1);
        if (now - last < RECOMMEND_INTERVAL) {
            JSONObject answer = ApiServer.fail(-60, "请稍后再来配对");
            answer.put("intervalMillis", last + RECOMMEND_INTERVAL - now);
            return answer;
        }
        String myId = me.getString("userId");
        JSONArray found = new JSONArray();
        List<JSONObject> users = new ArrayList<JSONObject>(server.users.values());
        for (int i = users.size() - 1; i >= 0 && found.size() < RECOMMEND_SIZE; i--) {
            JSONObject user = users.get(i);
            String userId = user.getString("userId");
            if (user.getIntValue("sex") != me.getIntValue("sex") && !SpaceEndpoints.array(user, "praises").contains(myId)
                    && !SpaceEndpoints.array(me, "passes").contains(userId) && !SpaceEndpoints.blocked(user, myId)) {
                JSONObject view = ApiServer.userView(user);
                view.put("userId", Long.parseLong(userId));
                view.put("activeTime", user.containsKey("activeTime") ? user.getLongValue("activeTime") : user.getLongValue("registerTime"));
                found.add(view);
            }
        }
        JSONObject answer = ApiServer.ok();
        answer.put("recommendUsers", found);
        if (found.isEmpty()) {
            answer.put("intervalMillis", -1);
        } else {
            searches.add(now);
            answer.put("intervalMillis", RECOMMEND_INTERVAL);
        }
        long today = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        int times = 0;
        for (int i = 0; i < searches.size(); i++) {
            if (searches.getLongValue(i) >= today) {
                times++;
            }
        }
        answer.put("searchedTimes", times);
        return answer;
    }

    /** Marks the praise answered and likes its sender, who hears of it unless already liked. */
    private void revolve(JSONObject me, JSONObject notify) {
        notify.put("answered", true);
        notify.put("read", true);
        JSONObject sender = server.users.get(notify.getString("from"));
        JSONArray praises = SpaceEndpoints.array(sender, "praises");
        if (!praises.contains(me.getString("userId"))) {
            praises.add(me.getString("userId"));
            praised(me, sender);
        }
    }

    /** Sends toUserId the greeting template guid as a message of the signed-in user. */
    JSONObject sendTemplate(ApiServer.Session session, int guid, String toUserId) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        if (toUserId == null || !server.users.containsKey(toUserId)) {
            return ApiServer.noSuchUser();
        }
        if (guid < 1 || guid > TEMPLATES.length) {
            return ApiServer.fail(-10, "没有这句招呼");
        }
        server.message(me.getString("userId"), toUserId, TEMPLATES[guid - 1]);
        return ApiServer.ok();
    }

    /**
     * Keeps the signed-in user's answer to the question showUserId attached to a praise. opStatus 3
     * (with greetings in obj) when it is the answer showUserId gave to the question, else 0.
     */
    JSONObject answerQa(ApiServer.Session session, String showUserId, int questionId, int answerId) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONObject user = showUserId == null ? null : server.users.get(showUserId);
        if (user == null) {
            return ApiServer.noSuchUser();
        }
        JSONObject entry = new JSONObject();
        entry.put("from", me.getString("userId"));
        entry.put("questionId", questionId);
        entry.put("answerId", answerId);
        SpaceEndpoints.array(user, "qaAnswers").add(entry);
        JSONObject question = user.getJSONObject("loveQuestion");
        boolean agree = question != null && String.valueOf(answerId).equals(question.getString("answerId"));
        JSONObject answer = ApiServer.ok();
        answer.put("opStatus", agree ? 3 : 0);
        if (agree) {
            answer.put("obj", templates());
        }
        return answer;
    }

    /**
     * Turns on answering praises automatically: type "0" all of them (isSucceed 1), "1" those of users
     * meeting the user's conditions, which needs conditions set (isSucceed 2 when there are none).
     */
    JSONObject autoRevolve(ApiServer.Session session, String type) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        if ("1".equals(type) && me.getJSONObject("userTerm") == null) {
            JSONObject answer = ApiServer.ok();
            answer.put("isSucceed", 2);
            return answer;
        }
        me.put("autoRevolve", "1".equals(type) ? "term" : "all");
        return ApiServer.ok();
    }

    /** The 15-second question the user set ("loveQuestion": questionObj) and the user's own answer. */
    JSONObject loveQuestion(ApiServer.Session session, String userId) {
        if (server.user(session) == null) {
            return ApiServer.notSignedIn();
        }
        JSONObject user = userId == null ? null : server.users.get(userId);
        if (user == null) {
            return ApiServer.noSuchUser();
        }
        JSONObject question = user.getJSONObject("loveQuestion");
        if (question == null) {
            return ApiServer.fail(-11, "对方还没有设置问题");
        }
        JSONObject answer = ApiServer.ok();
        answer.put("questionObj", question.getJSONObject("questionObj"));
        answer.put("rightAnswerId", question.getString("answerId"));
        return answer;
    }

    /** Keeps that the signed-in user lets the asker see the answer given to a question. */
    JSONObject authorizeAnswer(ApiServer.Session session, JSONObject body) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        SpaceEndpoints.array(me, "answerAuths").add(body);
        return ApiServer.ok();
    }

    /** Verifies the signed-in user by a real name and an 18-character ID number. */
    JSONObject idVerify(ApiServer.Session session, String realName, String identityNo) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        if (realName == null || realName.trim().length() < 2 || identityNo == null || !identityNo.matches("\\d{17}[\\dXx]")) {
            return ApiServer.fail(-13, "姓名或身份证号不正确");
        }
        me.put("realName", realName.trim());
        me.put("identityNo", identityNo.toUpperCase());
        return ApiServer.ok();
    }
}
