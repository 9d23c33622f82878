package peanut.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Follows, the login guide of users to follow, the user's data, and the daily check-in.
 */
class FollowEndpoints {

    private final ApiServer server;

    FollowEndpoints(ApiServer server) {
        this.server = server;
    }

    void register(Map<String, ApiServer.Endpoint> endpoints) {
        endpoints.put("/user/loginGuide.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return loginGuide(session, body.getLongValue("lastLoginTime"));
            }
        });
        endpoints.put("/user/getFollowers.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return followers(session);
            }
        });
        endpoints.put("/user/batchFollow.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return batchFollow(session, body.getJSONArray("userIds"));
            }
        });
        endpoints.put("/user/getUserDatas.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return userDatas(session);
            }
        });
        endpoints.put("/user/getSignStatus.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return signStatus(session);
            }
        });
        endpoints.put("/user/sign.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return sign(session);
            }
        });
    }

    /** The ids a user follows. */
    static JSONArray follows(JSONObject user) {
        if (!user.containsKey("follows")) {
            user.put("follows", new JSONArray());
        }
        return user.getJSONArray("follows");
    }

    /**
     * Users of the other sex the user does not follow yet, those who joined since lastLoginTime
     * first; six of them are shown.
     */
    JSONObject loginGuide(ApiServer.Session session, long lastLoginTime) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        List<JSONObject> newer = new ArrayList<JSONObject>();
        List<JSONObject> older = new ArrayList<JSONObject>();
        for (JSONObject user : server.users.values()) {
            if (user.getIntValue("sex") != me.getIntValue("sex") && !follows(me).contains(user.getString("userId"))) {
                (user.getLongValue("registerTime") > lastLoginTime ? newer : older).add(0, user);
            }
        }
        newer.addAll(older);
        JSONArray list = new JSONArray();
        for (JSONObject user : newer) {
            JSONObject view = new JSONObject();
            view.put("userId", Long.parseLong(user.getString("userId")));
            view.put("icon", user.getString("userIcon"));
            view.put("video", user.containsKey("videoUrl"));
            view.put("honr", user.containsKey("mobileNo"));
            list.add(view);
        }
        JSONObject answer = ApiServer.ok();
        answer.put("list", list);
        answer.put("showNum", Math.min(6, list.size()));
        return answer;
    }

    /** The users who follow the signed-in user, the newest accounts first. */
    JSONObject followers(ApiServer.Session session) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONArray list = new JSONArray();
        for (JSONObject user : server.users.values()) {
            if (follows(user).contains(me.getString("userId"))) {
                JSONObject view = new JSONObject();
                view.put("userId", Long.parseLong(user.getString("userId")));
                view.put("nickName", user.getString("nickName"));
                view.put("icon", user.getString("userIcon"));
                JSONObject bean = new JSONObject();
                bean.put("followUserView", view);
                list.add(0, bean);
            }
        }
        JSONObject answer = ApiServer.ok();
        answer.put("followers", list);
        return answer;
    }

    JSONObject batchFollow(ApiServer.Session session, JSONArray userIds) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        for (int i = 0; userIds != null && i < userIds.size(); i++) {
            String id = userIds.getString(i);
            if (server.users.containsKey(id) && !follows(me).contains(id)) {
                follows(me).add(id);
            }
        }
        return ApiServer.ok();
    }

    JSONObject userDatas(ApiServer.Session session) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONObject baseInfo = new JSONObject();
        baseInfo.put("beibi", me.getIntValue("beibi"));
        JSONObject content = new JSONObject();
        content.put("followingIds", follows(me));
        content.put("baseInfo", baseInfo);
        JSONObject answer = ApiServer.ok();
        answer.put("content", content);
        return answer;
    }

    /** Days checked in in a row, counting today or yesterday as the last. */
    static int streak(JSONObject me) {
        String last = me.getString("signDay");
        String today = AuthEndpoints.today();
        String yesterday = java.time.LocalDate.now().minusDays(1).toString();
        return today.equals(last) || yesterday.equals(last) ? me.getIntValue("signCount") : 0;
    }

    JSONObject signStatus(ApiServer.Session session) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONObject answer = ApiServer.ok();
        answer.put("signCount", streak(me));
        answer.put("isCanSign", AuthEndpoints.today().equals(me.getString("signDay")) ? 0 : 1);
        return answer;
    }

    /** Checks in for today: the streak grows, and it adds 5 coins a day of the streak (100 at most). */
    JSONObject sign(ApiServer.Session session) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        if (AuthEndpoints.today().equals(me.getString("signDay"))) {
            return ApiServer.fail(-10, "今天已签到");
        }
        int count = streak(me) + 1;
        int coins = Math.min(100, 5 * count);
        me.put("signDay", AuthEndpoints.today());
        me.put("signCount", count);
        WalletEndpoints.addPoints(me, coins, "签到");
        me.put("popularity", me.getIntValue("popularity") + count);
        JSONObject answer = ApiServer.ok();
        answer.put("signCount", count);
        answer.put("addPoint", coins);
        answer.put("addPopularity", count);
        return answer;
    }
}
