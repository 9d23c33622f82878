package peanut.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The pairing game: each day a user gets rounds of two registered users of the other sex; picking
 * one or both (stage 1), answering (2), the gift (3) and the end (4) each move a round a stage on.
 * Every move needs a once token. A user's rounds, tokens and picks are kept on the account.
 */
class PairEndpoints {

    /** What a payment of each type costs: 1 a first message, 4 picking both users of a round. */
    static final int[] PRICES = {0, 10, 0, 0, 20};
    /** The first message of a pairing. */
    static final String FIRST_MESSAGE = "我们配对成功了，很高兴认识你";

    /** Rounds in a batch. */
    static final int ROUNDS = 3;
    /** Picks a user can make a day. */
    static final int PICKS_A_DAY = 10;
    /** How long after a batch a new one is free. */
    static final long REFRESH_MILLIS = 2 * 60 * 60 * 1000L;

    private final ApiServer server;
    /** For the names of the users' places. */
    private final LetterEndpoints places;
    private long nextGuid = 1;
    /** What users picked in others' rounds are told: one notification a round and picked user. */
    private final List<JSONObject> notifications = new ArrayList<JSONObject>();

    PairEndpoints(ApiServer server) {
        this.server = server;
        places = new LetterEndpoints(server);
    }

    void register(Map<String, ApiServer.Endpoint> endpoints) {
        endpoints.put("/pair/generateUserPairRoundList.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return roundList(session, body.getIntValue("isMore"));
            }
        });
        endpoints.put("/pair/getOnceToken.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return onceToken(session);
            }
        });
        endpoints.put("/pair/updateUserRound.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return updateRound(session, body);
            }
        });
        endpoints.put("/pair/getUserNotifyList.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return notifyList(session, false);
            }
        });
        endpoints.put("/pair/getUserNotifyHistoryList.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return notifyList(session, true);
            }
        });
        endpoints.put("/pair/updateUserNotify.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return confirmNotify(session, body);
            }
        });
        endpoints.put("/cost/hasMoney.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return hasMoney(session, body.getIntValue("payType"));
            }
        });
        endpoints.put("/msg/sendFirstMsg.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return sendFirstMsg(session, body.getString("receiveId"));
            }
        });
        endpoints.put("/cost/getAdv.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                // The stand-in serves no advertisements.
                return ApiServer.fail(-1, "没有广告");
            }
        });
    }

    static JSONArray rounds(JSONObject user) {
        if (!user.containsKey("pairRounds")) {
            user.put("pairRounds", new JSONArray());
        }
        return user.getJSONArray("pairRounds");
    }

    /** The picks left today, counted afresh each day. */
    static int picksLeft(JSONObject user) {
        if (!AuthEndpoints.today().equals(user.getString("pairDay"))) {
            user.put("pairDay", AuthEndpoints.today());
            user.put("pairPicksLeft", PICKS_A_DAY);
        }
        return user.getIntValue("pairPicksLeft");
    }

    /**
     * The open rounds. A first visit, or a new day, makes a batch; isMore 1 asks for a new batch,
     * which is free once REFRESH_MILLIS have passed since the last (else -60 with the time left).
     */
    JSONObject roundList(ApiServer.Session session, int isMore) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        long now = System.currentTimeMillis();
        long left = me.getLongValue("pairBatchTime") + REFRESH_MILLIS - now;
        boolean newDay = !AuthEndpoints.today().equals(me.getString("pairDay"));
        if (isMore == 1 && left > 0) {
            JSONObject answer = ApiServer.fail(-60, "还不能免费刷新");
            answer.put("intervalMillis", left);
            return answer;
        }
        if (!me.containsKey("pairBatchTime") || newDay || isMore == 1) {
            makeBatch(me, now);
            left = REFRESH_MILLIS;
        }
        JSONArray list = new JSONArray();
        for (Object round : rounds(me)) {
            if (((JSONObject) round).getIntValue("step") <= 4) {
                list.add(round);
            }
        }
        JSONObject answer = ApiServer.ok();
        answer.put("intervalMillis", Math.max(0, left));
        answer.put("selectRCount", picksLeft(me));
        answer.put("userRoundPairViewList", list);
        return answer;
    }

    /** Replaces the open stage-1 rounds by new ones of users of the other sex not yet in a round. */
    private void makeBatch(JSONObject me, long now) {
        me.put("pairBatchTime", now);
        JSONArray rounds = rounds(me);
        List<String> used = new ArrayList<String>();
        for (Iterator<Object> it = rounds.iterator(); it.hasNext(); ) {
            JSONObject round = (JSONObject) it.next();
            if (round.getIntValue("step") == 1) {
                it.remove();
            } else {
                used.add(round.getString("pid1"));
                used.add(round.getString("pid2"));
            }
        }
        List<JSONObject> others = new ArrayList<JSONObject>();
        for (JSONObject user : server.users.values()) {
            if (user.getIntValue("sex") != me.getIntValue("sex") && !used.contains(user.getString("userId"))) {
                others.add(user);
            }
        }
        java.util.Collections.shuffle(others);
        for (int i = 0; i + 1 < others.size() && i / 2 < ROUNDS; i += 2) {
            JSONObject round = new JSONObject();
            round.put("guid", nextGuid++);
            round.put("userId", Long.parseLong(me.getString("userId")));
            round.put("step", 1);
            side(round, "1", others.get(i));
            side(round, "2", others.get(i + 1));
            rounds.add(round);
        }
    }

    /** The first day of each sign of the zodiac from 水瓶 (Jan 20), as month * 100 + day. */
    static final int[] SIGN_STARTS = {120, 219, 321, 420, 521, 622, 723, 823, 923, 1024, 1123, 1222};
    static final String[] SIGNS = {"水瓶", "双鱼", "白羊", "金牛", "双子", "巨蟹", "狮子", "处女", "天秤", "天蝎", "射手", "摩羯"};

    /** The sign of the zodiac of a yyyy-MM-dd birthday; null when there is none. */
    static String constellation(String birthday) {
        if (birthday == null || birthday.length() < 10) {
            return null;
        }
        int day = Integer.parseInt(birthday.substring(5, 7)) * 100 + Integer.parseInt(birthday.substring(8, 10));
        String sign = SIGNS[SIGNS.length - 1];
        for (int i = 0; i < SIGN_STARTS.length; i++) {
            if (day >= SIGN_STARTS[i]) {
                sign = SIGNS[i];
            }
        }
        return sign;
    }

    private void side(JSONObject round, String n, JSONObject user) {
        round.put("pid" + n, Long.parseLong(user.getString("userId")));
        round.put("nickName" + n, user.getString("nickName"));
        round.put("userIcon" + n, user.getString("userIcon"));
        round.put("age" + n, ApiServer.age(user.getString("birthday")));
        round.put("vipLevel" + n, user.getIntValue("vipLevel"));
        round.put("sign" + n, user.getString("sign"));
        round.put("province" + n, user.getString("provinceId"));
        round.put("city" + n, user.getString("cityId"));
        JSONObject area = places.area(user.getIntValue("provinceId"), user.getIntValue("cityId"));
        round.put("area" + n, area.getString("provinceName") + area.getString("cityName"));
        round.put("constellation" + n, constellation(user.getString("birthday")));
    }

    JSONObject onceToken(ApiServer.Session session) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        String token = UUID.randomUUID().toString();
        if (!me.containsKey("onceTokens")) {
            me.put("onceTokens", new JSONArray());
        }
        me.getJSONArray("onceTokens").add(token);
        JSONObject answer = ApiServer.ok();
        answer.put("onceToken", token);
        return answer;
    }

    /**
     * Moves the round guid on from the stage the request names, with the choices sent. At stage 1
     * picking nobody ends the round, and a pick takes one of the day's picks (-71 when none are
     * left: pay to pick more).
     */
    JSONObject updateRound(ApiServer.Session session, JSONObject body) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONArray tokens = me.getJSONArray("onceTokens");
        if (tokens == null || !tokens.remove(body.getString("onceToken"))) {
            return ApiServer.fail(-3, "请求已失效");
        }
        JSONObject round = null;
        for (Object each : rounds(me)) {
            if (((JSONObject) each).getLongValue("guid") == body.getLongValue("guid")) {
                round = (JSONObject) each;
            }
        }
        if (round == null || round.getIntValue("step") > 4) {
            return ApiServer.fail(-4, "配对不存在");
        }
        int step = round.getIntValue("step");
        if (body.getIntValue("step") != step) {
            return ApiServer.fail(-5, "配对已进入下一阶段");
        }
        if (step == 1) {
            if (body.getIntValue("pidCheck1") == 0 && body.getIntValue("pidCheck2") == 0) {
                round.put("step", 5);
                return ApiServer.ok();
            }
            if (picksLeft(me) <= 0) {
                return ApiServer.fail(-71, "今天的选择次数用完了");
            }
            me.put("pairPicksLeft", picksLeft(me) - 1);
        }
        for (String key : new String[]{"pidCheck1", "pidCheck2", "score1", "score2", "answerId1", "answerId2", "isSecret"}) {
            if (body.containsKey(key)) {
                round.put(key, body.get(key));
            }
        }
        round.put("step", step + 1);
        for (String n : new String[]{"1", "2"}) {
            if (round.getIntValue("pidCheck" + n) == 1) {
                notify(me, round, round.getString("pid" + n), step);
            }
        }
        return ApiServer.ok();
    }

    /**
     * Tells the picked user that me paired them at stage step of the round; a later stage replaces an
     * earlier one. isChecked is 1 when only the user was picked, 3 when both were; rSort says which
     * of the round's two the user is.
     */
    private void notify(JSONObject me, JSONObject round, String picked, int step) {
        JSONObject notification = null;
        for (JSONObject each : notifications) {
            if (each.getLongValue("guid") == round.getLongValue("guid") && each.getString("userId").equals(picked)) {
                notification = each;
            }
        }
        if (notification == null) {
            notification = new JSONObject();
            notification.put("id", String.valueOf(notifications.size() + 1));
            notification.put("guid", round.getLongValue("guid"));
            notification.put("userId", picked);
            notification.put("pidChecked", Long.parseLong(me.getString("userId")));
            notification.put("nickName", me.getString("nickName"));
            notification.put("userIcon", me.getString("userIcon"));
            notification.put("vipLevel", me.getIntValue("vipLevel"));
            notifications.add(notification);
        }
        notification.put("step", step);
        notification.put("isSecret", round.getIntValue("isSecret"));
        boolean both = round.getIntValue("pidCheck1") == 1 && round.getIntValue("pidCheck2") == 1;
        notification.put("isChecked", both ? 3 : 1);
        notification.put("rSort", picked.equals(round.getString("pid1")) ? 1 : 2);
        for (String key : new String[]{"pid", "nickName", "userIcon", "age", "area", "vipLevel", "pidCheck"}) {
            notification.put(key + "1", round.get(key + "1"));
            notification.put(key + "2", round.get(key + "2"));
        }
        notification.put("confirmed", false);
    }

    /** The signed-in user's notifications, newest first: those not confirmed yet, or those confirmed. */
    JSONObject notifyList(ApiServer.Session session, boolean confirmed) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONArray list = new JSONArray();
        for (JSONObject notification : notifications) {
            if (notification.getString("userId").equals(me.getString("userId")) && notification.getBooleanValue("confirmed") == confirmed) {
                list.add(0, notification);
            }
        }
        JSONObject answer = ApiServer.ok();
        answer.put("pairNotiViewList", list);
        return answer;
    }

    /** Confirms the notification of round guid; the answer carries the icon and VIP level of the user who paired. */
    JSONObject confirmNotify(ApiServer.Session session, JSONObject body) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONArray tokens = me.getJSONArray("onceTokens");
        if (tokens == null || !tokens.remove(body.getString("onceToken"))) {
            return ApiServer.fail(-3, "请求已失效");
        }
        for (JSONObject notification : notifications) {
            if (notification.getLongValue("guid") == body.getLongValue("guid") && notification.getString("userId").equals(me.getString("userId"))) {
                notification.put("confirmed", true);
                JSONObject answer = ApiServer.ok();
                answer.put("userIcon", notification.getString("userIcon"));
                answer.put("vipLevel", notification.getIntValue("vipLevel"));
                return answer;
            }
        }
        return ApiServer.fail(-4, "配对不存在");
    }

    /**
     * Whether the user's bought balance ("money") covers a payment of payType; -71 (pay) when it
     * does not. The balance grows only by a payment, which the stand-in never delivers.
     */
    JSONObject hasMoney(ApiServer.Session session, int payType) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        int price = payType >= 0 && payType < PRICES.length ? PRICES[payType] : 0;
        if (me.getIntValue("money") < price) {
            return ApiServer.fail(-71, "余额不足");
        }
        return ApiServer.ok();
    }

    /** Opens the conversation of a pairing with its first message to receiveId. */
    JSONObject sendFirstMsg(ApiServer.Session session, String receiveId) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        if (!server.users.containsKey(receiveId)) {
            return ApiServer.noSuchUser();
        }
        server.message(me.getString("userId"), receiveId, FIRST_MESSAGE);
        return ApiServer.ok();
    }
}
