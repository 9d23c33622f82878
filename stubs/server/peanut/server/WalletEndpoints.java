package peanut.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * The wallet: a user's points (the beibi of the account, counted in cents of a yuan), the history
 * of their changes, and points orders (cash-out to Alipay or WeChat, phone top-ups). An order is
 * kept waiting for payment: money is paid out by hand, which this server never does, so the
 * points it holds stay held.
 */
class WalletEndpoints {

    /** The cashType of a phone top-up; 1 and 2 are cash-outs to Alipay and WeChat. */
    static final int PHONE = 3;
    /** The smallest order, in yuan. */
    static final int MIN_MONEY = 100;

    private final ApiServer server;
    private int nextOrderId = 1;

    WalletEndpoints(ApiServer server) {
        this.server = server;
    }

    void register(Map<String, ApiServer.Endpoint> endpoints) {
        endpoints.put("/wallet/getPointHistory.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return history(session);
            }
        });
        endpoints.put("/wallet/newPointsOrder.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return newOrder(session, body.getIntValue("cashType"), body.getIntValue("money"), body.getString("account"));
            }
        });
        endpoints.put("/wallet/getPointsOrders.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return orders(session, Math.max(1, body.getIntValue("page")), Math.max(1, body.getIntValue("size")));
            }
        });
    }

    /** Adds points to the user's balance and notes why in the history. */
    static void addPoints(JSONObject user, int point, String reason) {
        user.put("beibi", user.getIntValue("beibi") + point);
        JSONObject change = new JSONObject();
        change.put("point", point);
        change.put("reason", reason);
        change.put("time", System.currentTimeMillis());
        list(user, "pointLog").add(0, change);
    }

    /**
     * Credits the user with what another user gave: a gift (type 1) or a red packet (type 2),
     * worth point cents.
     */
    static void addIncome(JSONObject user, JSONObject from, int type, int point) {
        addPoints(user, point, type == 1 ? "收到礼物" : "收到红包");
        JSONObject change = list(user, "pointLog").getJSONObject(0);
        change.put("type", type);
        change.put("from", from.getString("userId"));
        if (type == 1) {
            keepGift(list(user, "gifts"), point);
        }
    }

    /** A gift received shows in the receiver's space: a gift is known by its price, the same gift counted together. */
    private static void keepGift(JSONArray gifts, int point) {
        for (int i = 0; i < gifts.size(); i++) {
            JSONObject gift = gifts.getJSONObject(i);
            if (gift.getIntValue("giftId") == point) {
                gift.put("giftNum", gift.getIntValue("giftNum") + 1);
                return;
            }
        }
        JSONObject gift = new JSONObject();
        gift.put("giftId", String.valueOf(point));
        gift.put("giftName", (point / 100) + "元礼物");
        gift.put("giftNum", 1);
        gifts.add(gift);
    }

    static JSONArray list(JSONObject user, String name) {
        if (!user.containsKey(name)) {
            user.put(name, new JSONArray());
        }
        return user.getJSONArray(name);
    }

    /** The points that orders waiting for payment hold. */
    static int held(JSONObject user) {
        int held = 0;
        for (Object order : list(user, "pointsOrders")) {
            if (((JSONObject) order).getIntValue("state") == 0) {
                held += ((JSONObject) order).getIntValue("amount") * 100;
            }
        }
        return held;
    }

    JSONObject history(ApiServer.Session session) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONObject answer = ApiServer.ok();
        answer.put("currentPoint", me.getIntValue("beibi"));
        answer.put("pointViewList", list(me, "pointLog"));
        return answer;
    }

    /**
     * Takes an order of money yuan if the points not held by earlier orders pay for it; a phone
     * top-up needs a mobile number, a cash-out goes to the user's own account.
     */
    JSONObject newOrder(ApiServer.Session session, int cashType, int money, String account) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        if (cashType < 1 || cashType > PHONE) {
            return ApiServer.fail(-1, "不支持的方式");
        }
        if (cashType == PHONE && (account == null || !account.matches("1\\d{10}"))) {
            return ApiServer.fail(-2, "请输入正确的手机号");
        }
        if (money < MIN_MONEY) {
            return ApiServer.fail(-3, "金额最少" + MIN_MONEY + "元");
        }
        if (money * 100 > me.getIntValue("beibi") - held(me)) {
            return ApiServer.fail(-4, "余额不足");
        }
        JSONObject order = new JSONObject();
        order.put("orderId", String.valueOf(nextOrderId++));
        order.put("type", cashType);
        order.put("amount", money);
        order.put("account", cashType == PHONE ? account : me.getString("mobileNo"));
        order.put("createTime", System.currentTimeMillis());
        order.put("state", 0);
        list(me, "pointsOrders").add(0, order);
        return ApiServer.ok();
    }

    JSONObject orders(ApiServer.Session session, int page, int size) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONArray all = list(me, "pointsOrders");
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
            list.add(all.get(i));
        }
        JSONObject answer = ApiServer.ok();
        answer.put("list", list);
        return answer;
    }
}
