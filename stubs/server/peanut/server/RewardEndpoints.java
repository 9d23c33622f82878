package peanut.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * The reward tools (悬赏调教工具): the themes the server offers, each asking for one kind of
 * material (type 1 video, 2 pictures, 3 voice) at a level (category 4 pays high, 3 normal), and the
 * material a woman sends for them, at most five a theme. Material waits for a review (status 0)
 * that nothing on the server gives; its sender may delete it.
 */
class RewardEndpoints {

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
}
