package peanut.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Speed pairing (速配): whether a profile may play (an avatar, album photos, interests), the
 * chances of the day, and rounds of cards of users of the other sex. A right swipe is a follow
 * (/user/follow.gg), which answers fastMatchStatus 1 when the other user follows back.
 */
class SpeedPairEndpoints {

    /** Rounds of cards a day, before the tasks that each earn one more. */
    static final int DAILY_CHANCES = 3;
    /** Cards in a round. */
    static final int ROUND_SIZE = 10;
    /** Album photos whose upload earns a chance. */
    static final int ALBUM_TASK_PHOTOS = 3;

    private static final String[] SIGNS = {"摩羯", "水瓶", "双鱼", "白羊", "金牛", "双子", "巨蟹", "狮子", "处女", "天秤", "天蝎", "射手"};
    /** The day of each month from which its second sign begins. */
    private static final int[] SIGN_STARTS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    private final ApiServer server;

    SpeedPairEndpoints(ApiServer server) {
        this.server = server;
    }

    void register(Map<String, ApiServer.Endpoint> endpoints) {
        endpoints.put("/fastMatch/preConditionV1.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return preCondition(session);
            }
        });
        endpoints.put("/fastMatch/getUserStatus.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                JSONObject me = server.user(session);
                if (me == null) {
                    return ApiServer.notSignedIn();
                }
                return status(me, ApiServer.ok());
            }
        });
        endpoints.put("/fastMatch/getUserListV1.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return userList(session);
            }
        });
    }

    /** Status 1 when the profile has an avatar, album photos and interests; each is told. */
    JSONObject preCondition(ApiServer.Session session) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        int hasIcon = me.getString("userIcon") != null ? 1 : 0;
        int hasAlbum = SpaceEndpoints.array(me, "photos").isEmpty() ? 0 : 1;
        int hasInterests = SpaceEndpoints.array(me, "interests").isEmpty() ? 0 : 1;
        JSONObject answer = hasIcon + hasAlbum + hasInterests == 3 ? ApiServer.ok() : ApiServer.fail(-2, "请先完善资料");
        answer.put("hasIcon", hasIcon);
        answer.put("hasAlbum", hasAlbum);
        answer.put("hasFinishedInterests", hasInterests);
        return answer;
    }

    /** Spends a chance on a round of the cards not dealt to the user before; status 0 without a chance, -1 with nobody to deal. */
    JSONObject userList(ApiServer.Session session) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        if (timesLeft(me) <= 0) {
            return status(me, ApiServer.fail(-71, "今天的速配机会已经用完"));
        }
        JSONArray dealt = SpaceEndpoints.array(me, "fastMatchDealt");
        JSONArray cards = new JSONArray();
        for (JSONObject user : server.users.values()) {
            String userId = user.getString("userId");
            if (cards.size() < ROUND_SIZE && user.getIntValue("sex") != me.getIntValue("sex")
                    && !dealt.contains(userId) && !FollowEndpoints.follows(me).contains(userId)) {
                dealt.add(userId);
                cards.add(card(user));
            }
        }
        if (cards.isEmpty()) {
            // No round is used; a status other than 0 and 1 leaves the page waiting (1 with no cards asks again).
            JSONObject answer = ApiServer.fail(-1, "没有用户了");
            answer.put("status", -1);
            return answer;
        }
        me.put("fastMatchUsed", used(me) + 1);
        me.put("fastMatchDay", AuthEndpoints.today());
        JSONObject answer = status(me, ApiServer.ok());
        answer.put("userList", cards);
        return answer;
    }

    /** Puts the user's chances left today and the state of the tasks that earn more into the answer. */
    JSONObject status(JSONObject me, JSONObject answer) {
        answer.put("timesLeft", timesLeft(me));
        answer.put("isFinishedCertificate", certified(me) ? 1 : 0);
        answer.put("isFinishedAboutMeTask", filled(me, "sign") ? 1 : 0);
        answer.put("isFinishedILikeTask", filled(me, "purpose") ? 1 : 0);
        answer.put("photoAlbumTaskLeftTimes", albumTaskLeft(me));
        return answer;
    }

    private static boolean certified(JSONObject me) {
        return me.getIntValue("certificateVideoState") == 1 || me.getIntValue("weixinStatus") == 1;
    }

    private static boolean filled(JSONObject me, String field) {
        String value = me.getString(field);
        return value != null && !value.trim().isEmpty();
    }

    private static int albumTaskLeft(JSONObject me) {
        return Math.max(0, ALBUM_TASK_PHOTOS - SpaceEndpoints.array(me, "photos").size());
    }

    /** The rounds used today. */
    private static int used(JSONObject me) {
        return AuthEndpoints.today().equals(me.getString("fastMatchDay")) ? me.getIntValue("fastMatchUsed") : 0;
    }

    /** The day's chances plus one for each task done, less those used today. */
    static int timesLeft(JSONObject me) {
        int earned = (certified(me) ? 1 : 0) + (filled(me, "sign") ? 1 : 0) + (filled(me, "purpose") ? 1 : 0)
                + (albumTaskLeft(me) == 0 ? 1 : 0);
        return DAILY_CHANCES + earned - used(me);
    }

    JSONObject card(JSONObject user) {
        JSONObject card = ApiServer.userView(user);
        card.put("age", ApiServer.age(user.getString("birthday")));
        card.put("constellation", constellation(user.getString("birthday")));
        card.put("interests", SpaceEndpoints.array(user, "interests"));
        return card;
    }

    /** The sign of the zodiac of a yyyy-MM-dd birthday, without 座; null when there is none. */
    static String constellation(String birthday) {
        if (birthday == null || birthday.length() < 10) {
            return null;
        }
        int month = Integer.parseInt(birthday.substring(5, 7));
        int day = Integer.parseInt(birthday.substring(8, 10));
        return SIGNS[(day >= SIGN_STARTS[month - 1] ? month : month - 1) % 12];
    }
}
