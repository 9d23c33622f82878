package peanut.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The signed-in user's own space: the avatar at full size, the WeChat certification, the users who
 * liked (collected) the user and those the user collects, the profile data of the profile screen
 * (height, figure, education, industry, income, nation, hometown), the questions the user
 * answered (QaEndpoints keeps the answers), each answer a tag the profile may show. Kept on the
 * user objects: weixinUid, collectsSeenTime, the profile data and hiddenTags.
 */
class MineEndpoints {

    /** The profile data and the app's list that names each id ("" for a number kept as it is). */
    private static final String[][] PROFILE_DATA = {
            {"educationId", "education", "degrees"},
            {"industryId", "industry", "industry"},
            {"incomeId", "income", "income"},
            {"figureId", "figure", "figure"},
            {"nationId", "nation", "nation"},
    };

    private final ApiServer server;

    MineEndpoints(ApiServer server) {
        this.server = server;
    }

    void register(Map<String, ApiServer.Endpoint> endpoints) {
        endpoints.put("/space/updateNewInfo.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                // label ids (the character labels) or the texts of the label editor
                return body.containsKey("ids") ? saveLabels(session, "characters", body.getString("type"), body.getString("ids"))
                        : updateTexts(session, body, "sexView", "want");
            }
        });
        endpoints.put("/space/updateILikeUserInfo.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return body.containsKey("ids") ? saveLabels(session, "likeCharacters", body.getString("type"), body.getString("ids"))
                        : updateTexts(session, body, "satisfieds", "sexViews");
            }
        });
        endpoints.put("/user/getMyAllFans.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return allFans(session);
            }
        });
        endpoints.put("/strategy/prepareTalkAnswerToFans.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return shareTalkAnswer(session, body.getString("answerId"));
            }
        });
        endpoints.put("/strategy/sendDatingToFans.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return shareDating(session, body.getString("datingType"), body.getString("datingTime"));
            }
        });
        endpoints.put("/user/getUserBigIcon.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return bigIcon(session, body.getString("userId"));
            }
        });
        endpoints.put("/msg/getCollectList.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return collectList(session, body.getIntValue("read") == 1);
            }
        });
        endpoints.put("/space/getMeCollect.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return follows(session, true, body.getIntValue("page"), body.getIntValue("size"));
            }
        });
        endpoints.put("/space/getCollectMe.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return follows(session, false, body.getIntValue("page"), body.getIntValue("size"));
            }
        });
        endpoints.put("/space/cancelCollect.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return cancelCollect(session, body.getString("collectId"), body.getString("targetId"));
            }
        });
        endpoints.put("/user/bindWeixin.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return bindWeChat(session, body.getString("uid"));
            }
        });
        endpoints.put("/qa/getMeQAList.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return myAnswers(session, body.getIntValue("page"), body.getIntValue("size"));
            }
        });
        endpoints.put("/qa/getCommonQAList.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return commonAnswers(session, body.getString("lookUserId"));
            }
        });
        endpoints.put("/space/getUserTagList.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return tagList(session);
            }
        });
        endpoints.put("/space/updateUserTag.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return updateTags(session, body.getJSONArray("tags"));
            }
        });
        endpoints.put("/msg/getMyVisitor.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return visitorsSince(session, body.getLongValue("timestamp"));
            }
        });
        endpoints.put("/dynamic/getMyLikeDynamics.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return likedDynamics(session, body.getLongValue("commonTime"));
            }
        });
        endpoints.put("/user/getFollowings.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return followings(session, body.getIntValue("page"));
            }
        });
        endpoints.put("/space/delUserNotes.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return deleteNote(session, body.getString("notesId"));
            }
        });
        endpoints.put("/space/getPersonalDataOptions.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return options(session, body.getString("type"), body.getIntValue("sex"));
            }
        });
    }

    /** The address of the user's avatar at full size: the picture the user uploaded. */
    JSONObject bigIcon(ApiServer.Session session, String userId) {
        if (server.user(session) == null) {
            return ApiServer.notSignedIn();
        }
        JSONObject user = userId == null ? null : server.users.get(userId);
        if (user == null) {
            return ApiServer.noSuchUser();
        }
        if (user.getString("userIcon") == null) {
            return ApiServer.fail(-30, "还没有头像");
        }
        JSONObject answer = ApiServer.ok();
        answer.put("bigUrl", user.getString("userIcon"));
        return answer;
    }

    /**
     * The users who liked (collected) the signed-in user, the latest first, each with isRead 0 until
     * the list was read once; unseenOnly leaves the seen ones out. None at all is refused with -26.
     */
    JSONObject collectList(ApiServer.Session session, boolean unseenOnly) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        final JSONObject times = me.containsKey("collectedTimes") ? me.getJSONObject("collectedTimes") : new JSONObject();
        List<String> ids = new ArrayList<String>(times.keySet());
        java.util.Collections.sort(ids, new java.util.Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Long.compare(times.getLongValue(b), times.getLongValue(a));
            }
        });
        long seen = me.getLongValue("collectsSeenTime");
        JSONArray list = new JSONArray();
        for (String id : ids) {
            JSONObject user = server.users.get(id);
            long time = times.getLongValue(id);
            if (user == null || !SpaceEndpoints.array(user, "collects").contains(me.getString("userId"))
                    || (unseenOnly && time <= seen)) {
                continue;
            }
            JSONObject like = new JSONObject();
            like.put("userId", id);
            like.put("nickName", user.getString("nickName"));
            like.put("userIcon", user.getString("userIcon"));
            like.put("content", "喜欢了你");
            like.put("collectTime", time);
            like.put("isRead", time <= seen ? 1 : 0);
            like.put("myUserId", me.getString("userId"));
            list.add(like);
        }
        if (list.isEmpty()) {
            return ApiServer.fail(-26, "还没有人喜欢你");
        }
        me.put("collectsSeenTime", times.getLongValue(ids.get(0)));
        JSONObject answer = ApiServer.ok();
        answer.put("collectMsgViewList", list);
        return answer;
    }

    /** A follow (collect) of the user from by the user to, named from:to. */
    private static JSONObject collectView(JSONObject from, JSONObject to) {
        JSONObject collect = new JSONObject();
        collect.put("collectId", from.getString("userId") + ":" + to.getString("userId"));
        collect.put("launchUserId", from.getString("userId"));
        collect.put("launchNickName", from.getString("nickName"));
        collect.put("launchUserIcon", from.getString("userIcon"));
        collect.put("collectUserId", to.getString("userId"));
        collect.put("collectNickName", to.getString("nickName"));
        collect.put("collectUserIcon", to.getString("userIcon"));
        JSONObject times = to.getJSONObject("collectedTimes");
        collect.put("collectTime", times == null ? 0 : times.getLongValue(from.getString("userId")));
        return collect;
    }

    /**
     * Page page (from 1) of size follows: of the users the signed-in user collects (mine), the latest
     * first, or of the users who collect the user. None (more) is refused, -27 for the first and -26
     * for the second.
     */
    JSONObject follows(ApiServer.Session session, boolean mine, int page, int size) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        List<JSONObject> all = new ArrayList<JSONObject>();
        if (mine) {
            for (Object id : SpaceEndpoints.array(me, "collects")) {
                JSONObject user = server.users.get(String.valueOf(id));
                if (user != null) {
                    all.add(0, collectView(me, user));
                }
            }
        } else {
            for (JSONObject user : server.users.values()) {
                if (SpaceEndpoints.array(user, "collects").contains(me.getString("userId"))) {
                    all.add(collectView(user, me));
                }
            }
            java.util.Collections.sort(all, new java.util.Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return Long.compare(b.getLongValue("collectTime"), a.getLongValue("collectTime"));
                }
            });
        }
        size = size > 0 ? size : 10;
        int from = (Math.max(page, 1) - 1) * size;
        if (from >= all.size()) {
            return mine ? ApiServer.fail(-27, "还没有关注任何人") : ApiServer.fail(-26, "还没有人关注你");
        }
        JSONObject answer = ApiServer.ok();
        answer.put("userViewList", new JSONArray(new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + size)))));
        return answer;
    }

    /** Ends the signed-in user's follow (collect) of the user targetId. */
    JSONObject cancelCollect(ApiServer.Session session, String collectId, String targetId) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        if (targetId == null || !SpaceEndpoints.array(me, "collects").remove(targetId)) {
            return ApiServer.fail(-5, "还没有关注Ta");
        }
        JSONObject user = server.users.get(targetId);
        if (user != null && user.getJSONObject("collectedTimes") != null) {
            user.getJSONObject("collectedTimes").remove(me.getString("userId"));
        }
        return ApiServer.ok();
    }

    /**
     * Binds the WeChat account uid to the signed-in user, which certifies the user's WeChat
     * (weixinStatus 1); an account bound to another user is refused.
     */
    JSONObject bindWeChat(ApiServer.Session session, String uid) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        if (uid == null || uid.trim().isEmpty()) {
            return ApiServer.fail(-2, "微信授权失败");
        }
        for (JSONObject user : server.users.values()) {
            if (uid.equals(user.getString("weixinUid")) && user != me) {
                return ApiServer.fail(-2, "该微信已绑定其他账号");
            }
        }
        me.put("weixinUid", uid);
        me.put("weixinStatus", 1);
        return ApiServer.ok();
    }

    /** Page page (from 1) of size questions the signed-in user answered, the latest first. */
    JSONObject myAnswers(ApiServer.Session session, int page, int size) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (Map.Entry<String, Object> entry : QaEndpoints.answers(me).entrySet()) {
            JSONObject question = QaEndpoints.question(entry.getKey());
            JSONObject chosen = QaEndpoints.answerOf(String.valueOf(entry.getValue()));
            if (question == null || chosen == null) {
                continue;
            }
            JSONObject qa = new JSONObject();
            qa.put("questionId", entry.getKey());
            qa.put("questionContent", question.getString("questionContent"));
            qa.put("answerId", chosen.getString("answerId"));
            qa.put("answerContent", chosen.getString("answerContent"));
            all.add(0, qa);
        }
        size = size > 0 ? size : 10;
        int from = Math.min(all.size(), (Math.max(page, 1) - 1) * size);
        JSONObject answer = ApiServer.ok();
        answer.put("userQACount", all.size());
        answer.put("userQAViewList", new JSONArray(new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + size)))));
        return answer;
    }

    /** The questions the signed-in user and the user lookUserId both answered, with both answers. */
    JSONObject commonAnswers(ApiServer.Session session, String lookUserId) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONObject user = lookUserId == null ? null : server.users.get(lookUserId);
        if (user == null) {
            return ApiServer.noSuchUser();
        }
        JSONArray list = new JSONArray();
        for (String questionId : QaEndpoints.answers(user).keySet()) {
            String mine = QaEndpoints.answers(me).getString(questionId);
            JSONObject question = QaEndpoints.question(questionId);
            if (mine == null || question == null) {
                continue;
            }
            String theirs = QaEndpoints.answers(user).getString(questionId);
            JSONObject common = new JSONObject();
            common.put("questionId", questionId);
            common.put("questionContent", question.getString("questionContent"));
            common.put("answerId", mine);
            common.put("answerContent", QaEndpoints.answerOf(mine).getString("answerContent"));
            common.put("userIcon", me.getString("userIcon"));
            common.put("lookUserAnswerId", theirs);
            common.put("lookUserAnswerContent", QaEndpoints.answerOf(theirs).getString("answerContent"));
            common.put("lookUserIcon", user.getString("userIcon"));
            list.add(common);
        }
        JSONObject answer = ApiServer.ok();
        answer.put("commonQAViewList", list);
        return answer;
    }

    /**
     * The user's tags: each answer the user gave earns its text as a tag (named by the answer's
     * id); isShow 0 shows it in the profile, 1 for those the user hid (hiddenTags).
     */
    static JSONArray tags(JSONObject user) {
        JSONArray tags = new JSONArray();
        for (Object answerId : QaEndpoints.answers(user).values()) {
            JSONObject chosen = QaEndpoints.answerOf(String.valueOf(answerId));
            if (chosen == null) {
                continue;
            }
            JSONObject tag = new JSONObject();
            tag.put("tagId", chosen.getString("answerId"));
            tag.put("tagName", chosen.getString("answerContent"));
            tag.put("isShow", SpaceEndpoints.array(user, "hiddenTags").contains(chosen.getString("answerId")) ? 1 : 0);
            tags.add(tag);
        }
        return tags;
    }

    /** The signed-in user's tags, in the order earned. */
    JSONObject tagList(ApiServer.Session session) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONObject answer = ApiServer.ok();
        answer.put("userTagViewList", tags(me));
        return answer;
    }

    /** Shows (isShow 0) or hides (1) the signed-in user's tags; an unknown tag changes nothing. */
    JSONObject updateTags(ApiServer.Session session, JSONArray changes) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        List<String> owned = new ArrayList<String>();
        for (Object tag : tags(me)) {
            owned.add(((JSONObject) tag).getString("tagId"));
        }
        for (int c = 0; changes != null && c < changes.size(); c++) {
            if (!owned.contains(changes.getJSONObject(c).getString("tagId"))) {
                return ApiServer.fail(-2, "没有这个标签");
            }
        }
        JSONArray hidden = SpaceEndpoints.array(me, "hiddenTags");
        for (int c = 0; changes != null && c < changes.size(); c++) {
            String tagId = changes.getJSONObject(c).getString("tagId");
            hidden.remove(tagId);
            if (changes.getJSONObject(c).getIntValue("isShow") != 0) {
                hidden.add(tagId);
            }
        }
        return ApiServer.ok();
    }

    /**
     * What is wrong with the profile data of an update (an id past its list, a height outside
     * 100 to 250 cm), or null when nothing is.
     */
    static String checkProfileData(JSONObject body) {
        for (String[] data : PROFILE_DATA) {
            int id = body.getIntValue(data[0]);
            if (id < 0 || id > SpaceEndpoints.appArray(data[2]).length) {
                return "没有这个选项";
            }
        }
        int height = body.getIntValue("height");
        if (height != 0 && (height < 100 || height > 250)) {
            return "身高不对";
        }
        return null;
    }

    /** Keeps the profile data an update sets (a zero id or height leaves the field), each id with its name. */
    static void putProfileData(JSONObject user, JSONObject body) {
        for (String[] data : PROFILE_DATA) {
            int id = body.getIntValue(data[0]);
            if (id > 0) {
                user.put(data[0], id);
                user.put(data[1], SpaceEndpoints.appArray(data[2])[id - 1]);
            }
        }
        if (body.getIntValue("height") > 0) {
            user.put("height", body.getIntValue("height"));
        }
        if (body.getIntValue("nativeProvinceId") > 0) {
            user.put("nativeProvinceId", body.getIntValue("nativeProvinceId"));
            user.put("nativeCityId", String.valueOf(body.getIntValue("nativeCityId")));
        }
        if (body.getIntValue("purposeId") > 0) {
            user.put("purposeId", body.getIntValue("purposeId"));
        }
        for (String key : PROFILE_TEXTS) {
            String text = body.getString(key);
            if (text != null && !text.trim().isEmpty()) {
                user.put(key, text.trim());
            }
        }
    }

    /** The profile's texts an edit of one field sets: the part liked best in oneself, the dating wishes, the views. */
    private static final String[] PROFILE_TEXTS = {"satisfied", "datingType", "datingTime", "sexView", "want", "satisfieds", "sexViews"};

    /** Keeps the texts of those keys the body sets (an absent or empty one leaves the field); at least one must be set. */
    JSONObject updateTexts(ApiServer.Session session, JSONObject body, String... keys) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONObject texts = new JSONObject();
        for (String key : keys) {
            String text = body.getString(key);
            if (text != null && !text.trim().isEmpty()) {
                texts.put(key, text);
            }
        }
        if (texts.isEmpty()) {
            return ApiServer.fail(-2, "写点什么吧");
        }
        putProfileData(me, texts);
        return ApiServer.ok();
    }

    /** The ids of all who follow the signed-in user. */
    JSONObject allFans(ApiServer.Session session) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONArray fans = new JSONArray();
        for (JSONObject user : server.users.values()) {
            if (FollowEndpoints.follows(user).contains(me.getString("userId"))) {
                fans.add(Long.parseLong(user.getString("userId")));
            }
        }
        JSONObject answer = ApiServer.ok();
        answer.put("fans", fans);
        return answer;
    }

    /**
     * Shares the signed-in user's interview answer (its id, "userId-questionId") with her fans: it
     * must be hers and answered; the shares are kept ("sharedTalkAnswers").
     */
    JSONObject shareTalkAnswer(ApiServer.Session session, String answerId) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        String prefix = me.getString("userId") + "-";
        JSONObject answers = me.getJSONObject("talkAnswers");
        if (answerId == null || !answerId.startsWith(prefix) || answers == null
                || !answers.containsKey(answerId.substring(prefix.length()))) {
            return ApiServer.fail(-21, "回答不存在");
        }
        SpaceEndpoints.array(me, "sharedTalkAnswers").add(answerId);
        return ApiServer.ok();
    }

    /** Shares the signed-in user's dating wishes (a type and a time) with her fans; the shares are kept ("sharedDatings"). */
    JSONObject shareDating(ApiServer.Session session, String datingType, String datingTime) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        if (datingType == null || datingType.trim().isEmpty() || datingTime == null || datingTime.trim().isEmpty()) {
            return ApiServer.fail(-2, "请填写约会意愿");
        }
        JSONObject dating = new JSONObject();
        dating.put("datingType", datingType.trim());
        dating.put("datingTime", datingTime.trim());
        dating.put("time", System.currentTimeMillis());
        SpaceEndpoints.array(me, "sharedDatings").add(dating);
        return ApiServer.ok();
    }

    /** Adds the user's profile data and the tags the user shows to the view of the user's space. */
    static void showProfileData(JSONObject user, JSONObject view) {
        for (String[] data : PROFILE_DATA) {
            if (user.containsKey(data[0])) {
                view.put(data[0], user.get(data[0]));
                view.put(data[1], user.get(data[1]));
            }
        }
        for (String key : new String[]{"height", "purposeId", "characters"}) {
            if (user.containsKey(key)) {
                view.put(key, user.get(key));
            }
        }
        for (String key : PROFILE_TEXTS) {
            if (user.containsKey(key)) {
                view.put(key, user.get(key));
            }
        }
        JSONObject nativePlace = SpaceEndpoints.area(user.getIntValue("nativeProvinceId"), user.getString("nativeCityId"));
        if (nativePlace != null) {
            view.put("nativePlace", nativePlace);
        }
        JSONArray shown = new JSONArray();
        for (Object tag : tags(user)) {
            if (((JSONObject) tag).getIntValue("isShow") == 0) {
                shown.add(tag);
            }
        }
        view.put("userTagViewList", shown);
    }

    /** The app's interest lists, in the order of its categories. */
    private static final String[] INTEREST_ARRAYS = {"hobby_sport", "hobby_music", "hobby_movie", "hobby_food", "hobby_book"};

    /**
     * The choices of an option list as id and name: the interests (id: category times 100 plus
     * position, both from 1; with their greetings), or the character labels of the sex (0 a man's; id: position plus 1).
     */
    static JSONArray optionList(String type, int sex) {
        JSONArray list = new JSONArray();
        if ("INTEREST".equals(type)) {
            for (int c = 0; c < INTEREST_ARRAYS.length; c++) {
                String[] names = SpaceEndpoints.appArray(INTEREST_ARRAYS[c]);
                for (int i = 0; i < names.length; i++) {
                    JSONObject interest = option((c + 1) * 100 + i + 1, names[i]);
                    // The greetings offered for the interest: to one who has it, and to one who shares it.
                    interest.put("sentence", "看到你喜欢" + names[i] + "，能和我聊聊吗？");
                    interest.put("commonSentence", "我也喜欢" + names[i] + "，我们一起聊聊吧！");
                    list.add(interest);
                }
            }
        } else if ("CHARACTER".equals(type)) {
            String[] names = SpaceEndpoints.appArray(sex == 0 ? "character_man" : "character_woman");
            for (int i = 0; i < names.length; i++) {
                list.add(option(i + 1, names[i]));
            }
        }
        return list;
    }

    private static JSONObject option(int id, String name) {
        JSONObject option = new JSONObject();
        option.put("id", String.valueOf(id));
        option.put("name", name);
        return option;
    }

    /** The choices of the option list type for the sex; an unknown list is refused. */
    JSONObject options(ApiServer.Session session, String type, int sex) {
        if (server.user(session) == null) {
            return ApiServer.notSignedIn();
        }
        JSONArray list = optionList(type, sex);
        if (list.isEmpty()) {
            return ApiServer.fail(-1, "没有这个选项列表");
        }
        JSONObject answer = ApiServer.ok();
        answer.put("list", list);
        return answer;
    }

    /**
     * Keeps under key the names of the character labels with those ids ("&" between them): the
     * user's own (of the user's sex) or those the user likes in others (of the other sex). An id
     * that names no label is refused.
     */
    JSONObject saveLabels(ApiServer.Session session, String key, String type, String ids) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        if (!"CHARACTER".equals(type)) {
            return ApiServer.fail(-1, "没有这个选项列表");
        }
        int sex = me.getIntValue("sex");
        JSONArray options = optionList(type, "likeCharacters".equals(key) ? 1 - sex : sex);
        JSONArray names = new JSONArray();
        for (String id : ids == null || ids.isEmpty() ? new String[0] : ids.split("&")) {
            String name = null;
            for (Object option : options) {
                if (id.equals(((JSONObject) option).getString("id"))) {
                    name = ((JSONObject) option).getString("name");
                }
            }
            if (name == null) {
                return ApiServer.fail(-1, "没有这个选项");
            }
            names.add(name);
        }
        me.put(key, names);
        return ApiServer.ok();
    }

    /**
     * The visitors of the signed-in user's space (kept by SpaceEndpoints when a space is viewed)
     * whose latest visit is after timestamp, the latest first, and the timestamp to ask from next:
     * the latest visit, or timestamp when there is none.
     */
    JSONObject visitorsSince(ApiServer.Session session, long timestamp) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONObject times = me.containsKey("visitTimes") ? me.getJSONObject("visitTimes") : new JSONObject();
        JSONArray list = new JSONArray();
        long next = timestamp;
        for (Object id : SpaceEndpoints.array(me, "visitors")) {
            JSONObject visitor = server.users.get(String.valueOf(id));
            long time = times.getLongValue(String.valueOf(id));
            if (visitor == null || time <= timestamp) {
                continue;
            }
            next = Math.max(next, time);
            JSONObject view = new JSONObject();
            view.put("userId", visitor.getString("userId"));
            view.put("nickName", visitor.getString("nickName"));
            view.put("icon", visitor.getString("userIcon"));
            view.put("sex", visitor.getIntValue("sex"));
            view.put("age", visitor.containsKey("age") ? visitor.getIntValue("age") : ApiServer.age(visitor.getString("birthday")));
            view.put("sign", visitor.getString("sign"));
            view.put("purpose", visitor.containsKey("purpose") ? visitor.getString("purpose") : "");
            view.put("visitTime", String.valueOf(time));
            list.add(view);
        }
        JSONObject answer = ApiServer.ok();
        answer.put("visitors", list);
        answer.put("timestamp", next);
        return answer;
    }

    private static final int LIKED_PAGE = 10;

    /**
     * A page of the dynamics the signed-in user liked (DynamicEndpoints keeps the likes and their
     * times), the latest like first, from those liked before commonTime (0: all): each with its
     * publisher, what it was, when it was liked and msgPrivilege 1 once the user greeted the
     * publisher. The next page is asked for with the page's commonTime.
     */
    JSONObject likedDynamics(ApiServer.Session session, long commonTime) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        final String myId = me.getString("userId");
        List<JSONObject> liked = new ArrayList<JSONObject>();
        for (JSONObject post : server.topics.posts) {
            long time = likeTime(post, myId);
            if (post.getJSONArray("likes").contains(myId) && (commonTime <= 0 || time < commonTime)) {
                liked.add(post);
            }
        }
        java.util.Collections.sort(liked, new java.util.Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(likeTime(b, myId), likeTime(a, myId));
            }
        });
        JSONArray data = new JSONArray();
        long next = commonTime;
        for (JSONObject post : liked.subList(0, Math.min(LIKED_PAGE, liked.size()))) {
            JSONObject poster = server.users.get(post.getString("userId"));
            JSONObject item = new JSONObject();
            item.put("userCode", poster.getString("userId"));
            item.put("nickName", poster.getString("nickName"));
            item.put("userIcon", poster.getString("userIcon"));
            String text = post.getString("text");
            item.put("likeDesc", "喜欢了Ta的动态" + (text == null || text.isEmpty() ? "" : "：" + text));
            item.put("likeTime", String.valueOf(likeTime(post, myId)));
            item.put("msgPrivilege", greeted(myId, poster.getString("userId")) ? 1 : 0);
            data.add(item);
            next = likeTime(post, myId);
        }
        JSONObject content = new JSONObject();
        content.put("data", data);
        content.put("commonTime", next);
        JSONObject answer = ApiServer.ok();
        answer.put("content", content);
        answer.put("hasNext", liked.size() > LIKED_PAGE ? 1 : 0);
        return answer;
    }

    private static long likeTime(JSONObject post, String userId) {
        JSONObject times = post.getJSONObject("likeTimes");
        return times == null ? 0 : times.getLongValue(userId);
    }

    private boolean greeted(String from, String to) {
        for (JSONObject message : server.messages) {
            if (from.equals(message.getString("from")) && to.equals(message.getString("to"))) {
                return true;
            }
        }
        return false;
    }

    private static final int FOLLOWINGS_PAGE = 20;

    /**
     * Page page (from 1) of the users the signed-in user follows (FollowEndpoints keeps the
     * follows), the latest follow first, each with friend 1 when the user follows back.
     */
    JSONObject followings(ApiServer.Session session, int page) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        List<Object> ids = new ArrayList<Object>(FollowEndpoints.follows(me));
        java.util.Collections.reverse(ids);
        int from = Math.min(ids.size(), (Math.max(page, 1) - 1) * FOLLOWINGS_PAGE);
        JSONArray list = new JSONArray();
        for (Object id : ids.subList(from, Math.min(ids.size(), from + FOLLOWINGS_PAGE))) {
            JSONObject user = server.users.get(String.valueOf(id));
            if (user == null) {
                continue;
            }
            JSONObject view = new JSONObject();
            view.put("userId", Long.parseLong(user.getString("userId")));
            view.put("nickName", user.getString("nickName"));
            view.put("icon", user.getString("userIcon"));
            view.put("sex", user.getIntValue("sex"));
            view.put("age", user.containsKey("age") ? user.getIntValue("age") : ApiServer.age(user.getString("birthday")));
            view.put("sign", user.getString("sign"));
            view.put("purpose", user.getString("purpose"));
            JSONObject bean = new JSONObject();
            bean.put("followUserView", view);
            bean.put("friend", FollowEndpoints.follows(user).contains(me.getString("userId")) ? 1 : 0);
            list.add(bean);
        }
        JSONObject answer = ApiServer.ok();
        answer.put("isSucceed", 1);
        answer.put("followings", list);
        answer.put("hasNext", from + FOLLOWINGS_PAGE < ids.size() ? 1 : 0);
        return answer;
    }

    /**
     * Page page (from 1) of size notes of the user (size 0: all), the latest first, as the note
     * lists show them: with their ids, photos, publishing time, praise count and isPraiseId 1 for
     * a note the signed-in user praised.
     */
    static JSONObject notesList(ApiServer server, ApiServer.Session session, String userId, int page, int size) {
        JSONObject user = userId == null ? null : server.users.get(userId);
        if (user == null) {
            return ApiServer.noSuchUser();
        }
        JSONObject me = server.user(session);
        String myId = me == null ? null : me.getString("userId");
        JSONArray notes = SpaceEndpoints.array(user, "notes");
        JSONArray list = new JSONArray();
        for (int i = notes.size() - 1; i >= 0; i--) {
            JSONObject note = notes.getJSONObject(i);
            JSONObject view = RecommendEndpoints.noteView(user, note, i, myId);
            view.put("firstPhoto", note.getString("firstPhoto"));
            view.put("publishTime", note.getLongValue("publishTime"));
            view.put("isPraiseId", view.getIntValue("isPraiseNotes"));
            list.add(view);
        }
        if (size > 0) {
            int from = Math.min(list.size(), (Math.max(page, 1) - 1) * size);
            list = new JSONArray(new ArrayList<Object>(list.subList(from, Math.min(list.size(), from + size))));
        }
        JSONObject answer = ApiServer.ok();
        answer.put("userNotesViewList", list);
        return answer;
    }

    /** Deletes the signed-in user's note notesId; another user's note can't be deleted. */
    JSONObject deleteNote(ApiServer.Session session, String notesId) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONArray notes = SpaceEndpoints.array(me, "notes");
        for (int i = 0; i < notes.size(); i++) {
            if (RecommendEndpoints.notesId(me, i).equals(notesId)) {
                notes.remove(i);
                return ApiServer.ok();
            }
        }
        return ApiServer.fail(-30, "动态不存在");
    }
}
