package peanut.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The income ranks, from the gifts and red packets users received (the income entries of their
 * points history): today's red packets, today's gifts and all of it; the latest receipts; and
 * whether a user may still greet another. And the girlfriend groups (闺蜜团): a woman's group is
 * the women she follows, ranked by their number, by how many checked in today, by their
 * popularity together (charm) and by what they received together (gold).
 */
class RankEndpoints {

    /** How many users a rank and the receipts list hold. */
    static final int LIMIT = 20;

    private final ApiServer server;

    RankEndpoints(ApiServer server) {
        this.server = server;
    }

    void register(Map<String, ApiServer.Endpoint> endpoints) {
        endpoints.put("/rank/getIncomeRank.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return incomeRank(session);
            }
        });
        endpoints.put("/rank/getGiftRedHistory.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return giftRedHistory(session);
            }
        });
        endpoints.put("/virus/getActive.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return myGroup(session, "active");
            }
        });
        endpoints.put("/virus/getCharm.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return myGroup(session, "charm");
            }
        });
        for (final String figure : new String[]{"count", "active", "charm", "gold"}) {
            String name = figure.substring(0, 1).toUpperCase() + figure.substring(1);
            endpoints.put("/virus/get" + name + "Ranking.gg", new ApiServer.Endpoint() {
                @Override
                public JSONObject handle(ApiServer.Session session, JSONObject body) {
                    return groupRank(session, figure);
                }
            });
        }
        endpoints.put("/msg/isCanSayHi.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return isCanSayHi(session, body.getString("receiveId"));
            }
        });
    }

    /** The user's income of that type (0 for both) received on the day (null for any day), in cents. */
    static int income(JSONObject user, int type, String day) {
        int income = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        for (Object entry : WalletEndpoints.list(user, "pointLog")) {
            JSONObject change = (JSONObject) entry;
            int changeType = change.getIntValue("type");
            if (changeType != 0 && (type == 0 || changeType == type)
                    && (day == null || day.equals(format.format(new Date(change.getLongValue("time")))))) {
                income += change.getIntValue("point");
            }
        }
        return income;
    }

    /** The users with income of that type on the day, the highest first. */
    JSONArray rank(int type, String day) {
        List<JSONObject> ranked = new ArrayList<JSONObject>();
        for (JSONObject user : server.users.values()) {
            int income = income(user, type, day);
            if (income > 0) {
                JSONObject view = new JSONObject();
                view.put("userId", Long.parseLong(user.getString("userId")));
                view.put("nickName", user.getString("nickName"));
                view.put("icon", user.getString("userIcon"));
                view.put("age", ApiServer.age(user.getString("birthday")));
                view.put("sex", user.getIntValue("sex"));
                view.put("actionMsg", user.getString("sign"));
                view.put("income", income);
                ranked.add(view);
            }
        }
        Collections.sort(ranked, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.getLongValue("income"), a.getLongValue("income"));
            }
        });
        JSONArray list = new JSONArray();
        list.addAll(ranked.subList(0, Math.min(LIMIT, ranked.size())));
        return list;
    }

    JSONObject incomeRank(ApiServer.Session session) {
        if (server.user(session) == null) {
            return ApiServer.notSignedIn();
        }
        String today = AuthEndpoints.today();
        JSONObject answer = ApiServer.ok();
        answer.put("dailyRedpacketRanking", rank(2, today));
        answer.put("dailyGiftRanking", rank(1, today));
        answer.put("totalRanking", rank(0, null));
        return answer;
    }

    /** The latest gifts and red packets anyone received, the newest first, and the men who gave them. */
    JSONObject giftRedHistory(ApiServer.Session session) {
        if (server.user(session) == null) {
            return ApiServer.notSignedIn();
        }
        List<JSONObject> receipts = new ArrayList<JSONObject>();
        for (JSONObject user : server.users.values()) {
            for (Object entry : WalletEndpoints.list(user, "pointLog")) {
                JSONObject change = (JSONObject) entry;
                if (change.getIntValue("type") != 0) {
                    JSONObject receipt = new JSONObject();
                    receipt.put("userId", user.getString("userId"));
                    receipt.put("nickName", user.getString("nickName"));
                    receipt.put("icon", user.getString("userIcon"));
                    receipt.put("type", change.getIntValue("type"));
                    receipt.put("point", String.valueOf(change.getIntValue("point")));
                    receipt.put("time", change.getLongValue("time"));
                    receipt.put("from", change.getString("from"));
                    receipts.add(receipt);
                }
            }
        }
        Collections.sort(receipts, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.getLongValue("time"), a.getLongValue("time"));
            }
        });
        JSONArray list = new JSONArray();
        JSONArray giftList = new JSONArray();
        JSONArray redList = new JSONArray();
        JSONArray maleList = new JSONArray();
        for (JSONObject receipt : receipts.subList(0, Math.min(LIMIT, receipts.size()))) {
            JSONObject giver = server.users.get(receipt.remove("from"));
            list.add(receipt);
            (receipt.getIntValue("type") == 1 ? giftList : redList).add(receipt);
            if (giver != null && giver.getIntValue("sex") == 0) {
                JSONObject record = new JSONObject();
                record.put("userId", giver.getString("userId"));
                record.put("nickName", giver.getString("nickName"));
                record.put("icon", giver.getString("userIcon"));
                record.put("type", receipt.getIntValue("type"));
                record.put("toNickName", receipt.getString("nickName"));
                maleList.add(record);
            }
        }
        JSONObject answer = ApiServer.ok();
        answer.put("list", list);
        answer.put("giftList", giftList);
        answer.put("redList", redList);
        answer.put("maleList", maleList);
        return answer;
    }

    /** A user may greet another of the other sex once. */
    JSONObject isCanSayHi(ApiServer.Session session, String to) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONObject user = server.users.get(to);
        if (user == null) {
            return ApiServer.noSuchUser();
        }
        boolean greeted = false;
        for (JSONObject message : server.messages) {
            if (me.getString("userId").equals(message.getString("from")) && to.equals(message.getString("to"))) {
                greeted = true;
            }
        }
        JSONObject answer = ApiServer.ok();
        answer.put("isCanSayHi", !greeted && user.getIntValue("sex") != me.getIntValue("sex"));
        return answer;
    }

    /** The women the woman follows: her girlfriend group. */
    List<JSONObject> group(JSONObject woman) {
        List<JSONObject> friends = new ArrayList<JSONObject>();
        for (Object id : FollowEndpoints.follows(woman)) {
            JSONObject friend = server.users.get(String.valueOf(id));
            if (friend != null && friend.getIntValue("sex") == 1) {
                friends.add(friend);
            }
        }
        return friends;
    }

    /** The group's figures: count, active (checked in today), charm (popularity) and gold (income). */
    JSONObject figures(JSONObject woman) {
        String today = AuthEndpoints.today();
        int active = 0;
        int charm = 0;
        long gold = 0;
        List<JSONObject> friends = group(woman);
        for (JSONObject friend : friends) {
            if (today.equals(friend.getString("signDay"))) {
                active++;
            }
            charm += friend.getIntValue("popularity");
            gold += income(friend, 0, null);
        }
        JSONObject figures = new JSONObject();
        figures.put("count", friends.size());
        figures.put("activeCount", active);
        figures.put("charmValue", charm);
        figures.put("amount", gold);
        return figures;
    }

    JSONObject myGroup(ApiServer.Session session, String figure) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONObject figures = figures(me);
        JSONObject answer = ApiServer.ok();
        if (figure.equals("active")) {
            answer.put("myActiveCount", figures.getIntValue("activeCount"));
            answer.put("myCount", figures.getIntValue("count"));
        } else {
            answer.put("myCharmValue", figures.getIntValue("charmValue"));
        }
        return answer;
    }

    /** The women with a girlfriend group, by the figure (count, active, charm or gold), the highest first. */
    JSONObject groupRank(ApiServer.Session session, String figure) {
        if (server.user(session) == null) {
            return ApiServer.notSignedIn();
        }
        final String key = figure.equals("active") ? "activeCount" : figure.equals("charm") ? "charmValue"
                : figure.equals("gold") ? "amount" : "count";
        List<JSONObject> ranked = new ArrayList<JSONObject>();
        for (JSONObject user : server.users.values()) {
            if (user.getIntValue("sex") == 1) {
                JSONObject entry = figures(user);
                if (entry.getIntValue("count") > 0) {
                    entry.put("userId", user.getString("userId"));
                    entry.put("userNickname", user.getString("nickName"));
                    entry.put("userIcon", user.getString("userIcon"));
                    ranked.add(entry);
                }
            }
        }
        Collections.sort(ranked, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.getLongValue(key), a.getLongValue(key));
            }
        });
        JSONArray list = new JSONArray();
        list.addAll(ranked.subList(0, Math.min(LIMIT, ranked.size())));
        JSONObject answer = ApiServer.ok();
        answer.put("list", list);
        return answer;
    }
}
