package peanut.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The signed-in user's own space: notes posted to it (text and pictures), the voice sign, the
 * avatar at full size, the WeChat certification, the users who liked (collected) the user and
 * those the user collects, the profile data of the profile screen (height, figure, education,
 * industry, income, nation, hometown), and the questions a user answers, each answer earning a
 * tag the profile may show. Kept on the user objects: notes, audioSign, weixinUid, collectsSeenTime,
 * the profile data, answers (question id to answer id, in the order answered) and tags.
 */
class MineEndpoints {

    /** The code for a question answered before. */
    static final int ANSWERED = -31;
    /** The code for no question left to answer. */
    static final int NO_QUESTION = -32;

    /**
     * The server's questions: the question, then each answer with the tag it earns ("answer|tag").
     */
    private static final String[][] QUESTIONS = {
            {"周末你更喜欢怎么过？", "宅在家里看剧|宅", "出去旅行|旅行达人", "约朋友聚会|社交达人", "去健身房|运动控"},
            {"你最看重另一半的什么？", "性格|重感觉", "外表|颜控", "才华|才华控", "责任心|靠谱"},
            {"吵架之后你会？", "主动道歉|暖心", "等对方先开口|慢热", "冷静一下再说|理性"},
            {"你喜欢什么样的约会？", "看电影|电影迷", "吃美食|吃货", "逛公园|文艺", "打游戏|游戏宅"},
            {"你的作息是？", "早睡早起|早起族", "夜猫子|夜猫子", "看心情|随性"},
    };

    /** The profile data and the app's list that names each id ("" for a number kept as it is). */
    private static final String[][] PROFILE_DATA = {
            {"educationId", "education", "degrees"},
            {"industryId", "industry", "industry"},
            {"incomeId", "income", "income"},
            {"figureId", "figure", "figure"},
            {"nationId", "nation", "nation"},
    };

    private final ApiServer server;
    private final Random random = new Random();

    MineEndpoints(ApiServer server) {
        this.server = server;
    }

    void register(Map<String, ApiServer.Endpoint> endpoints) {
        endpoints.put("/recommend/sendPhotoNotes.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return sendNote(session, body.getString("note"), body.getJSONArray("files"));
            }
        });
        endpoints.put("/space/putAudioSign.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return putAudioSign(session, body, body.getIntValue("time"));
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
        endpoints.put("/qa/getRandomQuestion.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return randomQuestion(session, body.getString("questionId"));
            }
        });
        endpoints.put("/qa/getUserQuestion.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return userQuestion(body.getString("userId"));
            }
        });
        endpoints.put("/qa/answer.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return answer(session, body.getString("questionId"), body.getString("answerId"));
            }
        });
        endpoints.put("/qa/getQAById.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return qaById(session, body.getString("questionId"), body.getString("lookUserId"));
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
    }

    /** Stores a file ({fileName, file in base64}) of the user and returns the address it is served at. */
    private String store(JSONObject user, JSONObject file) {
        String name = user.getString("userId") + "_" + System.nanoTime() + "_" + file.getString("fileName");
        server.files.put(name, Base64.getDecoder().decode(file.getString("file")));
        return server.address() + "/files/" + name;
    }

    /** A note in the signed-in user's space: its text (140 characters at most) and pictures (9 at most). */
    JSONObject sendNote(ApiServer.Session session, String text, JSONArray files) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        text = text == null ? "" : text.trim();
        int pictures = files == null ? 0 : files.size();
        if (text.isEmpty() && pictures == 0) {
            return ApiServer.fail(-13, "说点什么吧");
        }
        if (text.length() > 140 || pictures > 9) {
            return ApiServer.fail(-2, "最多140个字、9张图片");
        }
        JSONArray photos = new JSONArray();
        for (int i = 0; i < pictures; i++) {
            JSONObject file = files.getJSONObject(i);
            if (file == null || file.getString("file") == null) {
                return ApiServer.fail(-2, "图片读取失败");
            }
            photos.add(store(me, file));
        }
        JSONArray notes = SpaceEndpoints.array(me, "notes");
        JSONObject note = new JSONObject();
        note.put("notesId", me.getString("userId") + "_" + (notes.size() + 1));
        note.put("notesContent", text);
        note.put("firstPhoto", photos.isEmpty() ? null : photos.getString(0));
        note.put("photos", photos);
        note.put("createTime", System.currentTimeMillis());
        notes.add(note);
        return ApiServer.ok();
    }

    /** Makes the recording the signed-in user's voice sign, time seconds long. */
    JSONObject putAudioSign(ApiServer.Session session, JSONObject file, int time) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        if (file.getString("file") == null || time < 1) {
            return ApiServer.fail(-2, "录音读取失败");
        }
        JSONObject sign = new JSONObject();
        sign.put("audioPath", store(me, file));
        sign.put("time", time);
        me.put("audioSign", sign);
        return ApiServer.ok();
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

    /** The question of that id (q1, q2 ...) with its answers, or null. */
    static JSONObject question(String questionId) {
        int index = questionIndex(questionId);
        if (index < 0) {
            return null;
        }
        String[] question = QUESTIONS[index];
        JSONObject view = new JSONObject();
        view.put("questionId", questionId);
        view.put("questionContent", question[0]);
        JSONArray answers = new JSONArray();
        for (int a = 1; a < question.length; a++) {
            String[] answerAndTag = question[a].split("\\|");
            JSONObject answer = new JSONObject();
            answer.put("questionId", questionId);
            answer.put("answerId", questionId + "a" + a);
            answer.put("answerContent", answerAndTag[0]);
            answer.put("tagId", questionId + "t" + a);
            answer.put("tagName", answerAndTag[1]);
            answers.add(answer);
        }
        view.put("answerList", answers);
        return view;
    }

    private static int questionIndex(String questionId) {
        for (int i = 0; i < QUESTIONS.length; i++) {
            if (("q" + (i + 1)).equals(questionId)) {
                return i;
            }
        }
        return -1;
    }

    /** The user's answers: question id to answer id, in the order answered. */
    static JSONObject answers(JSONObject user) {
        if (!user.containsKey("answers")) {
            user.put("answers", new JSONObject(true));
        }
        return user.getJSONObject("answers");
    }

    /** A question the signed-in user has not answered, other than lastQuestionId. */
    JSONObject randomQuestion(ApiServer.Session session, String lastQuestionId) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        List<String> open = new ArrayList<String>();
        for (int i = 0; i < QUESTIONS.length; i++) {
            String id = "q" + (i + 1);
            if (!answers(me).containsKey(id) && !id.equals(lastQuestionId)) {
                open.add(id);
            }
        }
        if (open.isEmpty()) {
            return ApiServer.fail(NO_QUESTION, "没有更多题目了");
        }
        JSONObject answer = ApiServer.ok();
        answer.put("qaView", question(open.get(random.nextInt(open.size()))));
        return answer;
    }

    /** The user's own question: the first the user answered; none when the user answered none. */
    JSONObject userQuestion(String userId) {
        JSONObject user = userId == null ? null : server.users.get(userId);
        if (user == null) {
            return ApiServer.noSuchUser();
        }
        JSONObject answer = ApiServer.ok();
        for (String questionId : answers(user).keySet()) {
            answer.put("qaView", question(questionId));
            break;
        }
        return answer;
    }

    /** Answers a question once; the answer's tag becomes the signed-in user's, shown in the profile. */
    JSONObject answer(ApiServer.Session session, String questionId, String answerId) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONObject question = question(questionId);
        JSONObject picked = null;
        for (int i = 0; question != null && i < question.getJSONArray("answerList").size(); i++) {
            JSONObject answer = question.getJSONArray("answerList").getJSONObject(i);
            if (answer.getString("answerId").equals(answerId)) {
                picked = answer;
            }
        }
        if (picked == null) {
            return ApiServer.fail(-2, "没有这个答案");
        }
        if (answers(me).containsKey(questionId)) {
            return ApiServer.fail(ANSWERED, "已经回答过了");
        }
        answers(me).put(questionId, answerId);
        JSONArray tags = SpaceEndpoints.array(me, "tags");
        for (int i = 0; i < tags.size(); i++) {
            if (tags.getJSONObject(i).getString("tagName").equals(picked.getString("tagName"))) {
                return ApiServer.ok();
            }
        }
        JSONObject tag = new JSONObject();
        tag.put("tagId", picked.getString("tagId"));
        tag.put("tagName", picked.getString("tagName"));
        tag.put("isShow", 0);
        tags.add(tag);
        return ApiServer.ok();
    }

    /**
     * The question of the user lookUserId: type 2 with both answers when both answered it, type 1
     * with the question otherwise.
     */
    JSONObject qaById(ApiServer.Session session, String questionId, String lookUserId) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONObject user = lookUserId == null ? null : server.users.get(lookUserId);
        if (user == null) {
            return ApiServer.noSuchUser();
        }
        JSONObject question = question(questionId);
        if (question == null) {
            return ApiServer.fail(-2, "没有这道题");
        }
        JSONObject answer = ApiServer.ok();
        String mine = answers(me).getString(questionId);
        String theirs = answers(user).getString(questionId);
        if (mine == null || theirs == null) {
            answer.put("type", 1);
            answer.put("qaView", question);
            return answer;
        }
        JSONObject common = new JSONObject();
        common.put("questionId", questionId);
        common.put("questionContent", question.getString("questionContent"));
        common.put("answerId", mine);
        common.put("answerContent", answerContent(question, mine));
        common.put("userIcon", me.getString("userIcon"));
        common.put("lookUserAnswerId", theirs);
        common.put("lookUserAnswerContent", answerContent(question, theirs));
        common.put("lookUserIcon", user.getString("userIcon"));
        answer.put("type", 2);
        answer.put("commonQAView", common);
        return answer;
    }

    /** Page page (from 1) of size questions the signed-in user answered, the latest first. */
    JSONObject myAnswers(ApiServer.Session session, int page, int size) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (Map.Entry<String, Object> entry : answers(me).entrySet()) {
            JSONObject question = question(entry.getKey());
            String answerId = String.valueOf(entry.getValue());
            JSONObject qa = new JSONObject();
            qa.put("questionId", entry.getKey());
            qa.put("questionContent", question.getString("questionContent"));
            qa.put("answerId", answerId);
            qa.put("answerContent", answerContent(question, answerId));
            qa.put("tagName", answerTag(question, answerId));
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
        for (String questionId : answers(user).keySet()) {
            if (answers(me).containsKey(questionId)) {
                list.add(qaById(session, questionId, lookUserId).getJSONObject("commonQAView"));
            }
        }
        JSONObject answer = ApiServer.ok();
        answer.put("commonQAViewList", list);
        return answer;
    }

    private static String answerTag(JSONObject question, String answerId) {
        JSONArray answers = question.getJSONArray("answerList");
        for (int i = 0; i < answers.size(); i++) {
            if (answers.getJSONObject(i).getString("answerId").equals(answerId)) {
                return answers.getJSONObject(i).getString("tagName");
            }
        }
        return null;
    }

    private static String answerContent(JSONObject question, String answerId) {
        JSONArray answers = question.getJSONArray("answerList");
        for (int i = 0; i < answers.size(); i++) {
            if (answers.getJSONObject(i).getString("answerId").equals(answerId)) {
                return answers.getJSONObject(i).getString("answerContent");
            }
        }
        return null;
    }

    /** The signed-in user's tags, in the order earned. */
    JSONObject tagList(ApiServer.Session session) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONObject answer = ApiServer.ok();
        answer.put("userTagViewList", SpaceEndpoints.array(me, "tags"));
        return answer;
    }

    /** Shows (isShow 0) or hides (1) the signed-in user's tags; an unknown tag changes nothing. */
    JSONObject updateTags(ApiServer.Session session, JSONArray changes) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONArray tags = SpaceEndpoints.array(me, "tags");
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (int c = 0; changes != null && c < changes.size(); c++) {
            JSONObject tag = null;
            for (int i = 0; i < tags.size(); i++) {
                if (tags.getJSONObject(i).getString("tagId").equals(changes.getJSONObject(c).getString("tagId"))) {
                    tag = tags.getJSONObject(i);
                }
            }
            if (tag == null) {
                return ApiServer.fail(-2, "没有这个标签");
            }
            found.add(tag);
        }
        for (int c = 0; c < found.size(); c++) {
            found.get(c).put("isShow", changes.getJSONObject(c).getIntValue("isShow") == 0 ? 0 : 1);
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
    }

    /** Adds the user's profile data and the tags the user shows to the view of the user's space. */
    static void showProfileData(JSONObject user, JSONObject view) {
        for (String[] data : PROFILE_DATA) {
            if (user.containsKey(data[0])) {
                view.put(data[0], user.get(data[0]));
                view.put(data[1], user.get(data[1]));
            }
        }
        for (String key : new String[]{"height", "purposeId"}) {
            if (user.containsKey(key)) {
                view.put(key, user.get(key));
            }
        }
        JSONObject nativePlace = SpaceEndpoints.area(user.getIntValue("nativeProvinceId"), user.getString("nativeCityId"));
        if (nativePlace != null) {
            view.put("nativePlace", nativePlace);
        }
        JSONArray shown = new JSONArray();
        for (Object tag : SpaceEndpoints.array(user, "tags")) {
            if (((JSONObject) tag).getIntValue("isShow") == 0) {
                shown.add(tag);
            }
        }
        view.put("userTagViewList", shown);
    }
}
