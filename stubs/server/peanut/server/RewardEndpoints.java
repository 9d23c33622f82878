package peanut.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The reward tools (悬赏调教工具): the themes the server offers, each asking for one kind of
 * material (type 1 video, 2 pictures, 3 voice) at a level (category 4 pays high, 3 normal), and the
 * material a woman sends for them, at most five a theme. Material waits for a review (status 0)
 * that nothing on the server gives; its sender may delete it.
 * <p>
 * The rewards (悬赏, 私人订制): a man's reward in one of the themes runs for a time and pays a gift;
 * women answer it with pictures, each once, up to the most it takes. A man starts one with a paid
 * gift, which no payment here makes, so tests start them with rewards.startReward; the man gives
 * the gift to one woman who answered (rewards.choose, which no screen does), which ends the reward,
 * and she signs for it: its worth goes to her points.
 */
public class RewardEndpoints {

    /** The most material a theme takes from one woman. */
    static final int SLOTS = 5;
    /** The themes: id, name, level (category), type of material. */
    static final Object[][] THEMES = {
            {1, "撒娇小视频", 4, 1},
            {2, "性感自拍", 4, 2},
            {3, "晚安语音", 3, 3},
            {4, "生活照", 3, 2},
            {5, "唱首歌", 4, 3},
    };

    private final ApiServer server;
    private int nextContentId = 1;
    /** The men's rewards, oldest first. */
    private final List<JSONObject> rewards = new ArrayList<JSONObject>();
    private int nextRewardId = 1;
    private long lastCreateTime;

    RewardEndpoints(ApiServer server) {
        this.server = server;
    }

    void register(Map<String, ApiServer.Endpoint> endpoints) {
        endpoints.put("/tool/uploadSeduceMaterial.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return upload(session, body.getString("rewardId"), body.getIntValue("type"), body.getJSONArray("images"));
            }
        });
        endpoints.put("/tool/getMySeduceMaterialList.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return materialList(session, body.getJSONArray("levels"), body.getJSONArray("types"), body.getJSONArray("statuses"));
            }
        });
        endpoints.put("/tool/delSeduceMaterial.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return delete(session, body.getString("contentId"));
            }
        });
        registerRewards(endpoints);
    }

    private static Object[] theme(String id) {
        for (Object[] theme : THEMES) {
            if (String.valueOf(theme[0]).equals(id)) {
                return theme;
            }
        }
        return null;
    }

    /** The user's material for the theme. */
    private static JSONArray material(JSONObject user, Object themeId) {
        JSONObject all = user.getJSONObject("rewardMaterial");
        if (all == null) {
            all = new JSONObject();
            user.put("rewardMaterial", all);
        }
        String key = String.valueOf(themeId);
        if (!all.containsKey(key)) {
            all.put(key, new JSONArray());
        }
        return all.getJSONArray(key);
    }

    /** Keeps the pictures (addresses the server served) as material of the theme rewardId. */
    JSONObject upload(ApiServer.Session session, String rewardId, int type, JSONArray images) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        Object[] theme = theme(rewardId);
        if (theme == null) {
            return ApiServer.fail(-3100, "悬赏不存在");
        }
        if (type != (Integer) theme[3] || images == null || images.isEmpty()) {
            return ApiServer.fail(-7, "素材不对");
        }
        for (int i = 0; i < images.size(); i++) {
            String image = images.getString(i);
            String prefix = server.address() + "/files/";
            if (image == null || !image.startsWith(prefix) || !server.files.containsKey(image.substring(prefix.length()))) {
                return ApiServer.fail(-7, "素材不对");
            }
        }
        JSONArray kept = material(me, theme[0]);
        if (kept.size() + images.size() > SLOTS) {
            return ApiServer.fail(-3103, "素材位已满，请删除后再上传。");
        }
        for (int i = 0; i < images.size(); i++) {
            JSONObject material = new JSONObject();
            material.put("contentId", String.valueOf(nextContentId++));
            material.put("type", type);
            material.put("status", 0);
            material.put("image", images.getString(i));
            kept.add(material);
        }
        return ApiServer.ok();
    }

    private static boolean wanted(JSONArray filter, int value) {
        return filter == null || filter.isEmpty() || filter.contains(value);
    }

    JSONObject materialList(ApiServer.Session session, JSONArray levels, JSONArray types, JSONArray statuses) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONArray content = new JSONArray();
        for (Object[] theme : THEMES) {
            if (!wanted(levels, (Integer) theme[2]) || !wanted(types, (Integer) theme[3])) {
                continue;
            }
            JSONArray shown = new JSONArray();
            for (Object entry : material(me, theme[0])) {
                if (wanted(statuses, ((JSONObject) entry).getIntValue("status"))) {
                    shown.add(entry);
                }
            }
            JSONObject bean = new JSONObject();
            bean.put("dicCategoryId", theme[0]);
            bean.put("name", theme[1]);
            bean.put("category", theme[2]);
            bean.put("type", theme[3]);
            bean.put("userSeduceMaterialViewList", shown);
            content.add(bean);
        }
        JSONObject answer = ApiServer.ok();
        answer.put("content", content);
        return answer;
    }

    JSONObject delete(ApiServer.Session session, String contentId) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        for (Object[] theme : THEMES) {
            JSONArray kept = material(me, theme[0]);
            for (int i = 0; i < kept.size(); i++) {
                if (kept.getJSONObject(i).getString("contentId").equals(contentId)) {
                    kept.remove(i);
                    return ApiServer.ok();
                }
            }
        }
        return ApiServer.fail(-3104, "素材不存在");
    }

    private void registerRewards(Map<String, ApiServer.Endpoint> endpoints) {
        endpoints.put("/plugin/hiBoy/getRewardTheme.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return themes();
            }
        });
        endpoints.put("/plugin/hiGirl/getRewardGirlList.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return openRewards(session, body.getLongValue("time"), body.getIntValue("pageSize"));
            }
        });
        endpoints.put("/plugin/hiGirl/hasHiBoiChance.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return chance(session, body.getString("guid"));
            }
        });
        endpoints.put("/plugin/hiGirl/addGirlAnswerOrder.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return answer(session, body.getString("rewardId"), body.getJSONArray("images"));
            }
        });
        endpoints.put("/plugin/hiGirl/getMyRewardGirlList.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return answered(session, body.getIntValue("page"), body.getIntValue("pageSize"));
            }
        });
        endpoints.put("/plugin/hiGirl/drawGift.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return drawGift(session, body.getString("id"));
            }
        });
    }

    /**
     * The man (user id or mobile number) starts a reward in the theme, taking at most countLimit
     * answers for minutes, and paying the gift worth point cents; answers its guid.
     */
    public String startReward(String man, int themeId, int countLimit, int minutes, String giftName, int point) {
        synchronized (server) {
            Object[] theme = theme(String.valueOf(themeId));
            lastCreateTime = Math.max(System.currentTimeMillis(), lastCreateTime + 1);
            JSONObject reward = new JSONObject();
            reward.put("guid", "reward" + nextRewardId++);
            reward.put("manId", server.findUser(man).getString("userId"));
            reward.put("contentId", theme[0]);
            reward.put("contentUrl", theme[1]);
            reward.put("type", theme[3]);
            reward.put("countLimit", countLimit);
            reward.put("giftName", giftName);
            reward.put("point", point);
            reward.put("createTime", lastCreateTime);
            reward.put("endTime", lastCreateTime + minutes * 60000L);
            reward.put("answers", new JSONArray());
            rewards.add(reward);
            return reward.getString("guid");
        }
    }

    /** The man gives the reward's gift to a woman (user id or mobile number) who answered it; the reward ends. */
    public void choose(String guid, String woman) {
        synchronized (server) {
            JSONObject reward = reward(guid);
            reward.put("chosen", server.findUser(woman).getString("userId"));
            reward.put("endTime", Math.min(reward.getLongValue("endTime"), System.currentTimeMillis()));
        }
    }

    private JSONObject reward(String guid) {
        for (JSONObject reward : rewards) {
            if (reward.getString("guid").equals(guid)) {
                return reward;
            }
        }
        return null;
    }

    private static long remain(JSONObject reward) {
        return Math.max(0, reward.getLongValue("endTime") - System.currentTimeMillis());
    }

    /** The woman's answer to the reward, or null. */
    private static JSONObject answerOf(JSONObject reward, String userId) {
        for (Object answer : reward.getJSONArray("answers")) {
            if (userId.equals(((JSONObject) answer).getString("girlId"))) {
                return (JSONObject) answer;
            }
        }
        return null;
    }

    JSONObject themes() {
        JSONArray list = new JSONArray();
        for (Object[] theme : THEMES) {
            JSONObject bean = new JSONObject();
            bean.put("id", theme[0]);
            bean.put("name", theme[1]);
            bean.put("category", theme[2]);
            bean.put("type", theme[3]);
            list.add(bean);
        }
        JSONObject answer = ApiServer.ok();
        answer.put("list", list);
        return answer;
    }

    private static JSONObject bean(JSONObject reward) {
        JSONObject bean = new JSONObject();
        for (String key : new String[]{"guid", "contentId", "contentUrl", "type", "countLimit", "giftName", "createTime"}) {
            bean.put(key, reward.get(key));
        }
        bean.put("number", reward.getJSONArray("answers").size());
        bean.put("remainTime", remain(reward));
        return bean;
    }

    /** The running rewards started before time, newest first, with the women answering them. */
    JSONObject openRewards(ApiServer.Session session, long time, int pageSize) {
        if (server.user(session) == null) {
            return ApiServer.notSignedIn();
        }
        JSONArray content = new JSONArray();
        List<String> women = new ArrayList<String>();
        boolean more = false;
        for (int i = rewards.size() - 1; i >= 0; i--) {
            JSONObject reward = rewards.get(i);
            if (remain(reward) == 0) {
                continue;
            }
            for (Object answer : reward.getJSONArray("answers")) {
                String girlId = ((JSONObject) answer).getString("girlId");
                if (!women.contains(girlId)) {
                    women.add(girlId);
                }
            }
            if (reward.getLongValue("createTime") < time) {
                if (content.size() < pageSize) {
                    content.add(bean(reward));
                } else {
                    more = true;
                }
            }
        }
        JSONObject answer = ApiServer.ok();
        answer.put("content", content);
        answer.put("hasNext", more ? 1 : 0);
        if (!women.isEmpty()) {
            JSONArray icons = new JSONArray();
            for (int i = 0; i < women.size() && i < 5; i++) {
                icons.add(server.users.get(women.get(i)).getString("userIcon"));
            }
            JSONObject weiguan = new JSONObject();
            weiguan.put("number", women.size());
            weiguan.put("icons", icons);
            answer.put("weiguan", weiguan);
        }
        return answer;
    }

    JSONObject chance(ApiServer.Session session, String guid) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONObject reward = guid == null ? null : reward(guid);
        boolean may = reward != null && remain(reward) > 0 && answerOf(reward, me.getString("userId")) == null
                && reward.getJSONArray("answers").size() < reward.getIntValue("countLimit");
        JSONObject answer = ApiServer.ok();
        answer.put("content", may ? 1 : 0);
        return answer;
    }

    /** Keeps the woman's pictures (addresses the server served) as her answer to the reward. */
    JSONObject answer(ApiServer.Session session, String guid, JSONArray images) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONObject reward = guid == null ? null : reward(guid);
        if (reward == null || remain(reward) == 0) {
            return ApiServer.fail(-3101, "订制信息已过期");
        }
        if (answerOf(reward, me.getString("userId")) != null) {
            return ApiServer.fail(-3102, "你已参与过该订制");
        }
        if (reward.getJSONArray("answers").size() >= reward.getIntValue("countLimit")) {
            return ApiServer.fail(-3101, "当前参与人数已满员");
        }
        String prefix = server.address() + "/files/";
        for (int i = 0; images != null && i < images.size(); i++) {
            String image = images.getString(i);
            if (image == null || !image.startsWith(prefix) || !server.files.containsKey(image.substring(prefix.length()))) {
                return ApiServer.fail(-7, "素材不对");
            }
        }
        if (reward.getIntValue("type") != 2 || images == null || images.isEmpty()) {
            return ApiServer.fail(-7, "素材不对");
        }
        JSONObject answer = new JSONObject();
        answer.put("id", nextContentId++);
        answer.put("girlId", me.getString("userId"));
        answer.put("images", images);
        answer.put("time", System.currentTimeMillis());
        reward.getJSONArray("answers").add(answer);
        return ApiServer.ok();
    }

    /** A page (from 1) of the rewards the woman answered, her latest answer first. */
    JSONObject answered(ApiServer.Session session, int page, int pageSize) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        String myId = me.getString("userId");
        List<JSONObject> mine = new ArrayList<JSONObject>();
        for (JSONObject reward : rewards) {
            if (answerOf(reward, myId) != null) {
                mine.add(reward);
            }
        }
        java.util.Collections.sort(mine, new java.util.Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(answerOf(b, myId).getLongValue("time"), answerOf(a, myId).getLongValue("time"));
            }
        });
        JSONArray content = new JSONArray();
        int from = Math.max(page - 1, 0) * pageSize;
        for (int i = from; i < mine.size() && i < from + pageSize; i++) {
            JSONObject reward = mine.get(i);
            JSONObject mineAnswer = answerOf(reward, myId);
            JSONObject bean = bean(reward);
            bean.put("id", mineAnswer.getIntValue("id"));
            bean.put("contentType", reward.getIntValue("type"));
            bean.put("touserId", Long.parseLong(reward.getString("manId")));
            String chosen = reward.getString("chosen");
            bean.put("togirlUserId", chosen == null ? 0 : Long.parseLong(chosen));
            if (chosen != null) {
                bean.put("touserName", server.users.get(chosen).getString("nickName"));
                bean.put("tousericon", server.users.get(chosen).getString("userIcon"));
            }
            bean.put("answerType", chosen == null ? 0 : !chosen.equals(myId) ? 2 : mineAnswer.getBooleanValue("drawn") ? 1 : 3);
            content.add(bean);
        }
        JSONObject answer = ApiServer.ok();
        answer.put("content", content);
        answer.put("hasNext", mine.size() > from + pageSize ? 1 : 0);
        return answer;
    }

    /** The woman signs for the gift of the reward she got with her answer id: its worth goes to her points. */
    JSONObject drawGift(ApiServer.Session session, String id) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        for (JSONObject reward : rewards) {
            JSONObject mine = answerOf(reward, me.getString("userId"));
            if (mine != null && String.valueOf(mine.getIntValue("id")).equals(id)) {
                if (!me.getString("userId").equals(reward.getString("chosen")) || mine.getBooleanValue("drawn")) {
                    return ApiServer.fail(-3105, "没有可签收的礼物");
                }
                mine.put("drawn", true);
                WalletEndpoints.addPoints(me, reward.getIntValue("point"), "悬赏礼物：" + reward.getString("giftName"));
                return ApiServer.ok();
            }
        }
        return ApiServer.fail(-3105, "没有可签收的礼物");
    }
}
