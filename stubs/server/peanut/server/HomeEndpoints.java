package peanut.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The home tab: popularity, the users of the viewer's city, following a user from a list, and
 * searching users.
 */
class HomeEndpoints {

    private static final int PAGE_SIZE = 9;

    private final ApiServer server;

    HomeEndpoints(ApiServer server) {
        this.server = server;
    }

    void register(Map<String, ApiServer.Endpoint> endpoints) {
        endpoints.put("/user/getMyPopularity.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                JSONObject me = server.user(session);
                if (me == null) {
                    return ApiServer.notSignedIn();
                }
                JSONObject content = new JSONObject();
                content.put("poplarity", popularity(me));
                JSONObject answer = ApiServer.ok();
                answer.put("content", content);
                return answer;
            }
        });
        endpoints.put("/user/getTheCityUsers.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return cityUsers(session, body.getIntValue("type"), body.getLongValue("commTime"));
            }
        });
        endpoints.put("/user/follow.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return follow(session, body.getString("userId"));
            }
        });
        endpoints.put("/meet/getSpareTime.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                JSONObject me = server.user(session);
                if (me == null) {
                    return ApiServer.notSignedIn();
                }
                // A chance to meet someone comes every hour after the last meeting: spareTime is the
                // wait left, or -1 while the chance is there (the encounter screens take a time
                // under 1 as "meet now").
                long spare = me.getLongValue("lastMeetTime") + 3600L * 1000 - System.currentTimeMillis();
                JSONObject answer = ApiServer.ok();
                answer.put("spareTime", spare > 0 ? spare : -1);
                answer.put("showType", 1);
                return answer;
            }
        });
        endpoints.put("/user/searchUsers.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return search(body.getString("keyword"));
            }
        });
    }

    /** Ten points a follower, plus what check-ins added. */
    int popularity(JSONObject user) {
        int followers = 0;
        for (JSONObject other : server.users.values()) {
            if (FollowEndpoints.follows(other).contains(user.getString("userId"))) {
                followers++;
            }
        }
        return followers * 10 + user.getIntValue("popularity");
    }

    JSONObject view(JSONObject user) {
        JSONObject view = new JSONObject();
        view.put("userId", Long.parseLong(user.getString("userId")));
        view.put("sex", user.getIntValue("sex"));
        view.put("nickName", user.getString("nickName"));
        view.put("userIcon", user.getString("userIcon"));
        view.put("activeTime", user.getLongValue("registerTime"));
        view.put("videoCertify", user.containsKey("videoUrl"));
        view.put("weixin", user.containsKey("weixin"));
        return view;
    }

    /**
     * Users of the other sex in the viewer's province, newest first, a page after commTime (the
     * time the last page ended at); type 1 also returns the three most popular of them.
     */
    JSONObject cityUsers(ApiServer.Session session, int type, long commTime) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        List<JSONObject> city = new ArrayList<JSONObject>();
        for (JSONObject user : server.users.values()) {
            if (user != me && user.getIntValue("sex") != me.getIntValue("sex")
                    && user.getIntValue("provinceId") == me.getIntValue("provinceId")) {
                city.add(user);
            }
        }
        Collections.sort(city, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.getLongValue("registerTime"), a.getLongValue("registerTime"));
            }
        });
        JSONArray page = new JSONArray();
        long end = commTime;
        for (JSONObject user : city) {
            if ((commTime == 0 || user.getLongValue("registerTime") < commTime) && page.size() < PAGE_SIZE) {
                page.add(view(user));
                end = user.getLongValue("registerTime");
            }
        }
        JSONObject answer = ApiServer.ok();
        answer.put("userList", page);
        answer.put("commTime", end);
        if (type == 1) {
            List<JSONObject> popular = new ArrayList<JSONObject>(city);
            Collections.sort(popular, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return popularity(b) - popularity(a);
                }
            });
            JSONArray top = new JSONArray();
            for (JSONObject user : popular.subList(0, Math.min(3, popular.size()))) {
                top.add(view(user));
            }
            answer.put("popularityList", top);
        }
        return answer;
    }

    /**
     * Follows the user. In a user's first two days each day's third follow earns 20 coins, which
     * the answer names as money.
     */
    JSONObject follow(ApiServer.Session session, String userId) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        if (!server.users.containsKey(userId) || userId.equals(me.getString("userId"))) {
            return ApiServer.noSuchUser();
        }
        JSONArray follows = FollowEndpoints.follows(me);
        int money = 0;
        if (!follows.contains(userId)) {
            follows.add(userId);
            String today = AuthEndpoints.today();
            int todays = today.equals(me.getString("followDay")) ? me.getIntValue("followCount") + 1 : 1;
            me.put("followDay", today);
            me.put("followCount", todays);
            boolean newUser = System.currentTimeMillis() - me.getLongValue("registerTime") < 2L * 24 * 3600 * 1000;
            if (newUser && todays == 3) {
                money = 20;
                WalletEndpoints.addPoints(me, money, "关注奖励");
            }
        }
        JSONObject answer = ApiServer.ok();
        answer.put("money", money);
        answer.put("isOnline", 1);
        // Two users who follow each other are a speed-pair match.
        answer.put("fastMatchStatus", FollowEndpoints.follows(server.users.get(userId)).contains(me.getString("userId")) ? 1 : 0);
        return answer;
    }

    JSONObject search(String keyword) {
        JSONArray found = new JSONArray();
        if (keyword != null && !keyword.isEmpty()) {
            for (JSONObject user : server.users.values()) {
                String nickName = user.getString("nickName");
                if (keyword.equals(user.getString("userId")) || (nickName != null && nickName.contains(keyword))) {
                    found.add(view(user));
                }
            }
        }
        JSONObject answer = ApiServer.ok();
        answer.put("userList", found);
        return answer;
    }
}
