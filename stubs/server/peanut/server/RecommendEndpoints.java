package peanut.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * The older host's recommendation list (推荐): the users of the other sex who meet the filter the
 * signed-in user keeps (an age range, province, city and education; 0 for any), and the notes
 * other users sent, each of which a user may praise once, which leaves its poster a message.
 */
class RecommendEndpoints {

    /** How many users the list holds. */
    static final int LIMIT = 20;

    private final ApiServer server;

    RecommendEndpoints(ApiServer server) {
        this.server = server;
    }

    void register(Map<String, ApiServer.Endpoint> endpoints) {
        endpoints.put("/recommend/recommend.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return recommend(session);
            }
        });
        endpoints.put("/recommend/updateUserTerm.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return updateUserTerm(session, body);
            }
        });
        endpoints.put("/recommend/notePraise.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return notePraise(session, body.getString("byPraiseUserId"), body.getString("notesId"));
            }
        });
    }

    JSONObject updateUserTerm(ApiServer.Session session, JSONObject body) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        int minAge = body.getIntValue("minAge");
        int maxAge = body.getIntValue("maxAge");
        if (minAge < 0 || maxAge < 0 || (maxAge > 0 && minAge > maxAge)) {
            return ApiServer.fail(-7, "年龄范围不对");
        }
        JSONObject term = new JSONObject();
        for (String key : new String[]{"minAge", "maxAge", "provinceId", "cityId", "educationId"}) {
            term.put(key, body.getIntValue(key));
        }
        me.put("userTerm", term);
        return ApiServer.ok();
    }

    /** Whether the user meets the term; a field of 0 asks for nothing. */
    static boolean meets(JSONObject user, JSONObject term) {
        if (term == null) {
            return true;
        }
        int age = ApiServer.age(user.getString("birthday"));
        return (term.getIntValue("minAge") == 0 || age >= term.getIntValue("minAge"))
                && (term.getIntValue("maxAge") == 0 || age <= term.getIntValue("maxAge"))
                && (term.getIntValue("provinceId") == 0 || term.getIntValue("provinceId") == user.getIntValue("provinceId"))
                && (term.getIntValue("cityId") == 0 || term.getIntValue("cityId") == user.getIntValue("cityId"))
                && (term.getIntValue("educationId") == 0 || term.getIntValue("educationId") == user.getIntValue("educationId"));
    }

    JSONObject recommend(ApiServer.Session session) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        String myId = me.getString("userId");
        JSONObject term = me.getJSONObject("userTerm");
        JSONArray users = new JSONArray();
        JSONArray notes = new JSONArray();
        for (JSONObject user : server.users.values()) {
            String userId = user.getString("userId");
            if (userId.equals(myId) || user.getIntValue("sex") == me.getIntValue("sex")
                    || SpaceEndpoints.blocked(user, myId) || !meets(user, term)) {
                continue;
            }
            if (users.size() < LIMIT) {
                JSONObject view = ApiServer.userView(user);
                view.put("age", ApiServer.age(user.getString("birthday")));
                view.put("sign", user.getString("sign"));
                view.put("isSayHi", greeted(myId, userId) ? 1 : 0);
                view.put("isCollect", SpaceEndpoints.array(me, "collects").contains(userId) ? 1 : 0);
                users.add(view);
            }
            JSONArray userNotes = SpaceEndpoints.array(user, "notes");
            for (int i = 0; i < userNotes.size(); i++) {
                notes.add(noteView(user, userNotes.getJSONObject(i), i, myId));
            }
        }
        JSONObject answer = ApiServer.ok();
        answer.put("recommendUsers", users);
        answer.put("recommendNotes", notes);
        return answer;
    }

    private boolean greeted(String from, String to) {
        for (JSONObject message : server.messages) {
            if (from.equals(message.getString("from")) && to.equals(message.getString("to"))) {
                return true;
            }
        }
        return false;
    }

    /** The note's id: its poster's id and its place among the poster's notes, which only grow. */
    static String notesId(JSONObject user, int index) {
        return user.getString("userId") + "_" + index;
    }

    static JSONObject noteView(JSONObject user, JSONObject note, int index, String myId) {
        JSONObject view = new JSONObject();
        view.put("userId", user.getString("userId"));
        view.put("nickName", user.getString("nickName"));
        view.put("userIcon", user.getString("userIcon"));
        view.put("age", ApiServer.age(user.getString("birthday")));
        view.put("notesId", notesId(user, index));
        view.put("notesType", 1);
        view.put("notesContent", note.getString("notesContent"));
        JSONArray photos = new JSONArray();
        JSONArray urls = note.getJSONArray("photos");
        for (int i = 0; urls != null && i < urls.size(); i++) {
            JSONObject photo = new JSONObject();
            photo.put("smallPhotoUrl", urls.getString(i));
            photo.put("bigPhotoUrl", urls.getString(i));
            photos.add(photo);
        }
        view.put("notesPhotos", photos);
        JSONArray praisers = SpaceEndpoints.array(note, "praisers");
        view.put("praiseCount", praisers.size());
        view.put("isPraiseNotes", praisers.contains(myId) ? 1 : 0);
        return view;
    }

    JSONObject notePraise(ApiServer.Session session, String posterId, String notesId) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONObject poster = posterId == null ? null : server.users.get(posterId);
        if (poster == null) {
            return ApiServer.noSuchUser();
        }
        JSONArray notes = SpaceEndpoints.array(poster, "notes");
        JSONObject note = null;
        for (int i = 0; i < notes.size(); i++) {
            if (notesId(poster, i).equals(notesId)) {
                note = notes.getJSONObject(i);
            }
        }
        if (note == null) {
            return ApiServer.fail(-30, "动态不存在");
        }
        JSONArray praisers = SpaceEndpoints.array(note, "praisers");
        String myId = me.getString("userId");
        if (praisers.contains(myId)) {
            return ApiServer.fail(-31, "已赞过了");
        }
        praisers.add(myId);
        String text = "赞了你的动态";
        JSONObject message = server.message(myId, posterId, text);
        JSONObject answer = ApiServer.ok();
        answer.put("message", text);
        answer.put("sendTime", message.getLongValue("time"));
        answer.put("msgContentId", message.getString("id"));
        return answer;
    }
}
