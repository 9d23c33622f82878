package peanut.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A user's space as another user sees it: the profile (each look is a visit), the topics the user
 * likes and whether the viewer follows the user, how well the two match, impressions sent to the
 * space, likes and passes, collecting, greetings, invitations to upload photos, reports, blocks
 * and the blacklist, and the user's posts; the signed-in user's edits of the own profile. Kept on
 * the user objects: visitors, subtitles, praises, passes, collects, invites, reports, blacklist,
 * sign, purpose, interests, interestHails, the gifts received (kept by WalletEndpoints), and the
 * optional notes, audioSign and videoUrl; the profile screen's data is MineEndpoints'.
 */
class SpaceEndpoints {

    private final ApiServer server;
    /** The posts of the topic feeds, or null when the server has none. */
    private final TopicEndpoints topics;
    private static JSONArray addresses;

    SpaceEndpoints(ApiServer server, TopicEndpoints topics) {
        this.server = server;
        this.topics = topics;
    }

    void register(Map<String, ApiServer.Endpoint> endpoints) {
        endpoints.put("/space/getUserInfo1.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return userInfo(session, body.getString("lookUserId"));
            }
        });
        endpoints.put("/user/getSimpleUserInfo.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                JSONObject user = server.users.get(body.getString("userId"));
                if (user == null) {
                    return ApiServer.noSuchUser();
                }
                JSONObject answer = ApiServer.ok();
                answer.put("userView", ApiServer.userView(user));
                return answer;
            }
        });
        endpoints.put("/space/getMeUserInfo.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return meUserInfo(session);
            }
        });
        endpoints.put("/space/extendInfo.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return extendInfo(session, body.getString("userId"));
            }
        });
        endpoints.put("/space/extendUserInfo.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return extendUserInfo(session, body.getString("userId"));
            }
        });
        endpoints.put("/user/unfollow.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return unfollow(session, body.getString("userId"));
            }
        });
        endpoints.put("/msg/sayHi.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return sayHi(session, body.getString("receiveId"), body.getString("message"));
            }
        });
        endpoints.put("/msg/sayInterestHail.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return sayInterestHail(session, body.getString("userId"), body.getString("interestId"), body.getString("text"));
            }
        });
        endpoints.put("/space/getUserReceiveGiftList.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                // An empty userId names the signed-in user (the own space asks so).
                String userId = body.getString("userId");
                return list(userId == null || userId.isEmpty() ? session.userId : userId, "gifts", "userReceiveGiftViewList");
            }
        });
        endpoints.put("/msg/getVisitorList.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return visitors(session, body.getString("userId"), body.getIntValue("page"), body.getIntValue("size"));
            }
        });
        endpoints.put("/space/putSubtitle.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return putSubtitle(session, body.getString("userId"), body.getString("subtitle"));
            }
        });
        endpoints.put("/space/getUserSubtitle.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return subtitles(body.getString("userId"));
            }
        });
        endpoints.put("/space/getUserAudioSign.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return audioSign(body.getString("userId"));
            }
        });
        endpoints.put("/space/getUserVedio.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return videos(body.getString("userId"));
            }
        });
        endpoints.put("/space/getUserNotesList.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return MineEndpoints.notesList(server, session, body.getString("lookUserId"), body.getIntValue("page"), body.getIntValue("size"));
            }
        });
        endpoints.put("/msg/getPraiseList.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return praiseList(session, body.getIntValue("read"));
            }
        });
        endpoints.put("/space/getMedalList.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return medals(body.getString("userId"));
            }
        });
        endpoints.put("/user/inviteUploadPhoto.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return invite(session, body.getString("toUserId"), body.getIntValue("type"));
            }
        });
        endpoints.put("/msg/getCollectNum.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return collectNum(session, body.getString("userId"));
            }
        });
        endpoints.put("/report/reportUser.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return report(session, body.getString("toUserId"), body.getIntValue("reportType"), body.getString("reason"));
            }
        });
        endpoints.put("/space/saveBlackList.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return block(session, body.getString("userId"));
            }
        });
        endpoints.put("/space/getBlackList.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return blackList(session);
            }
        });
        endpoints.put("/space/delBlackList.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return unblock(session, body.getString("userId"));
            }
        });
        endpoints.put("/space/collect.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return collect(session, body.getString("userId"));
            }
        });
        endpoints.put("/space/updateUserSign.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return updateSign(session, body.getString("sign"));
            }
        });
        endpoints.put("/space/updateUserInfo.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return updateUserInfo(session, body);
            }
        });
        endpoints.put("/user/saveInterests.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return saveInterests(session, body.getJSONArray("ids"));
            }
        });
        endpoints.put("/main/praise.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return praise(session, body.getString("contentId"), body.getIntValue("praiseType"));
            }
        });
        endpoints.put("/love/quickLook.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return quickLook(session, body.getString("likedUserId"));
            }
        });
        if (topics != null) {
            endpoints.put("/topic/getHomePageTopicContents.gg", new ApiServer.Endpoint() {
                @Override
                public JSONObject handle(ApiServer.Session session, JSONObject body) {
                    return homePage(session, body.getString("otherId"), body.getIntValue("page"));
                }
            });
        }
    }

    /** What showing oneself in a user's recommendations for three days costs, of the bought balance. */
    static final int QUICK_LOOK_PRICE = 10;
    static final long QUICK_LOOK_DAYS_MS = 3L * 24 * 60 * 60 * 1000;

    /**
     * Puts the signed-in user into the recommendations of userId for three days ("quickLooks" of
     * that user: who, until when), paid from the bought balance ("money"). The balance grows only
     * by a payment, which the stand-in never delivers, so without it the answer's status is -71
     * (pay), the status the app reads.
     */
    JSONObject quickLook(ApiServer.Session session, String userId) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONObject user = server.users.get(userId);
        if (user == null) {
            return ApiServer.noSuchUser();
        }
        if (me.getIntValue("money") < QUICK_LOOK_PRICE) {
            JSONObject answer = ApiServer.fail(-71, "余额不足");
            answer.put("status", -71);
            return answer;
        }
        me.put("money", me.getIntValue("money") - QUICK_LOOK_PRICE);
        JSONObject look = new JSONObject();
        look.put("userId", me.getString("userId"));
        look.put("until", System.currentTimeMillis() + QUICK_LOOK_DAYS_MS);
        array(user, "quickLooks").add(look);
        return ApiServer.ok();
    }


    /** The array kept under key on the user, made empty when there is none. */
    static JSONArray array(JSONObject user, String key) {
        if (!user.containsKey(key)) {
            user.put(key, new JSONArray());
        }
        return user.getJSONArray(key);
    }

    /** Whether owner has blocked userId. */
    static boolean blocked(JSONObject owner, String userId) {
        return array(owner, "blacklist").contains(userId);
    }

    /** How many users follow the user. */
    int followers(String userId) {
        int count = 0;
        for (JSONObject other : server.users.values()) {
            if (FollowEndpoints.follows(other).contains(userId)) {
                count++;
            }
        }
        return count;
    }

    /** The user's space as viewer (null for nobody) sees it. */
    JSONObject spaceView(JSONObject user, JSONObject viewer) {
        JSONObject view = ApiServer.userView(user);
        if (!view.containsKey("age")) {
            view.put("age", ApiServer.age(user.getString("birthday")));
        }
        for (String key : new String[]{"sign", "purpose", "weixinStatus", "certificateVideoState", "iconStatus", "interests"}) {
            if (user.containsKey(key)) {
                view.put(key, user.get(key));
            }
        }
        view.put("activeTime", user.containsKey("activeTime") ? user.getLongValue("activeTime") : user.getLongValue("registerTime"));
        JSONObject area = area(user.getIntValue("provinceId"), user.getString("cityId"));
        if (area != null) {
            view.put("area", area);
        }
        JSONArray photos = new JSONArray();
        for (Object url : array(user, "photos")) {
            photos.add(photo(String.valueOf(url)));
        }
        if (photos.isEmpty() && user.getString("userIcon") != null) {
            photos.add(photo(user.getString("userIcon")));
        }
        view.put("photoList", photos);
        MineEndpoints.showProfileData(user, view);
        if (viewer != null) {
            String viewerId = viewer.getString("userId");
            view.put("loveStatus", array(user, "praises").contains(viewerId) ? 1 : 0);
            view.put("isCollect", array(viewer, "collects").contains(user.getString("userId")) ? 1 : 0);
            view.put("isSayHi", greeted(viewerId, user.getString("userId")) ? 1 : 0);
            view.put("isInterestHail", array(user, "interestHails").contains(viewerId) ? 1 : 0);
        }
        return view;
    }

    private static JSONObject photo(String url) {
        JSONObject photo = new JSONObject();
        photo.put("smallPhotoUrl", url);
        photo.put("bigPhotoUrl", url);
        return photo;
    }

    /** Whether the server holds a message from one user to the other. */
    boolean greeted(String from, String to) {
        for (JSONObject message : server.messages) {
            if (from.equals(message.getString("from")) && to.equals(message.getString("to"))) {
                return true;
            }
        }
        return false;
    }

    /** The province and city by name, from the app's address list; null when it is not known. */
    static synchronized JSONObject area(int provinceId, String cityId) {
        if (provinceId < 1) {
            return null;
        }
        if (addresses == null) {
            File file = new File("src/main/assets/address.json");
            try {
                addresses = file.exists() ? JSON.parseArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) : new JSONArray();
            } catch (java.io.IOException e) {
                addresses = new JSONArray();
            }
        }
        JSONObject area = new JSONObject();
        area.put("provinceId", provinceId);
        if (provinceId <= addresses.size()) {
            JSONObject province = addresses.getJSONObject(provinceId - 1);
            area.put("provinceName", province.getString("name"));
            JSONArray cities = province.getJSONArray("cities");
            for (int i = 0; cities != null && i < cities.size(); i++) {
                if (cities.getJSONObject(i).getString("id").equals(cityId)) {
                    area.put("cityName", cities.getJSONObject(i).getString("name"));
                    area.put("cityId", cityId);
                }
            }
        }
        return area;
    }

    /** The user's profile; the look counts as a visit of the viewer, the latest first. */
    JSONObject userInfo(ApiServer.Session session, String userId) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONObject user = server.users.get(userId);
        if (user == null) {
            return ApiServer.noSuchUser();
        }
        String myId = me.getString("userId");
        if (!myId.equals(userId)) {
            JSONArray visitors = array(user, "visitors");
            visitors.remove(myId);
            visitors.add(0, myId);
            if (!user.containsKey("visitTimes")) {
                user.put("visitTimes", new JSONObject());
            }
            user.getJSONObject("visitTimes").put(myId, System.currentTimeMillis());
        }
        JSONObject answer = ApiServer.ok();
        answer.put("userView", spaceView(user, me));
        answer.put("msgPrivilege", greeted(myId, userId) ? 1 : 0);
        answer.put("notesCount", array(user, "notes").size());
        answer.put("userQACount", 0);
        return answer;
    }

    /** The signed-in user's own space; visitUnReadNum counts the visitors since the visitor list was last read. */
    JSONObject meUserInfo(ApiServer.Session session) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        int visits = array(me, "visitors").size();
        JSONObject answer = ApiServer.ok();
        answer.put("userView", spaceView(me, null));
        answer.put("notesCount", array(me, "notes").size());
        answer.put("userQACount", 0);
        answer.put("visitNum", visits);
        answer.put("visitUnReadNum", Math.max(0, visits - me.getIntValue("visitorsSeen")));
        return answer;
    }

    /** The topics the user likes, and whether the signed-in user follows the user. */
    JSONObject extendInfo(ApiServer.Session session, String userId) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONObject user = server.users.get(userId);
        if (user == null) {
            return ApiServer.noSuchUser();
        }
        JSONArray list = new JSONArray();
        for (Object id : array(user, "topics")) {
            int topicId = Integer.parseInt(String.valueOf(id));
            JSONObject topic = new JSONObject();
            topic.put("guid", topicId);
            topic.put("name", TopicEndpoints.topicName(topicId));
            topic.put("state", 0);
            list.add(topic);
        }
        JSONObject answer = ApiServer.ok();
        answer.put("topics", list);
        answer.put("follow", FollowEndpoints.follows(me).contains(userId));
        return answer;
    }

    private static JSONObject interest(Object topicId) {
        int id = Integer.parseInt(String.valueOf(topicId));
        JSONObject interest = new JSONObject();
        interest.put("name", TopicEndpoints.topicName(id));
        interest.put("type", id);
        return interest;
    }

    /**
     * How well the two match: 50, plus 10 for each topic both like and 10 for the same province, at
     * most 99; the user's topics and those both like; the users the user has moved (followers and
     * likes); and the star sign of the user's birthday.
     */
    JSONObject extendUserInfo(ApiServer.Session session, String userId) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONObject user = server.users.get(userId);
        if (user == null) {
            return ApiServer.noSuchUser();
        }
        JSONArray theirs = new JSONArray();
        JSONArray shared = new JSONArray();
        for (Object id : array(user, "topics")) {
            theirs.add(interest(id));
            if (array(me, "topics").contains(id)) {
                shared.add(interest(id));
            }
        }
        int fate = 50 + 10 * shared.size();
        if (user.getIntValue("provinceId") > 0 && user.getIntValue("provinceId") == me.getIntValue("provinceId")) {
            fate += 10;
        }
        JSONObject answer = ApiServer.ok();
        answer.put("fatePoint", Math.min(99, fate));
        answer.put("userInterestList", theirs);
        answer.put("interestList", shared);
        answer.put("hotPoint", followers(userId) + array(user, "praises").size());
        answer.put("constellations", constellation(user.getString("birthday")));
        return answer;
    }

    private static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    private static final int[] SIGN_STARTS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /** The star sign of a yyyy-MM-dd birthday; empty when there is none. */
    static String constellation(String birthday) {
        if (birthday == null || birthday.length() < 10) {
            return "";
        }
        int month = Integer.parseInt(birthday.substring(5, 7));
        int day = Integer.parseInt(birthday.substring(8, 10));
        return day < SIGN_STARTS[month - 1] ? SIGNS[month - 1] : SIGNS[month];
    }

    JSONObject unfollow(ApiServer.Session session, String userId) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        if (!FollowEndpoints.follows(me).remove(userId)) {
            return ApiServer.fail(-5, "还没有关注Ta");
        }
        return ApiServer.ok();
    }

    JSONObject sayHi(ApiServer.Session session, String to, String text) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONObject user = server.users.get(to);
        if (user == null) {
            return ApiServer.noSuchUser();
        }
        if (user.getIntValue("sex") == me.getIntValue("sex")) {
            return ApiServer.fail(-14, "同性之间不能聊天");
        }
        if (blocked(user, me.getString("userId"))) {
            return ApiServer.fail(-40, "对方已将你拉黑");
        }
        if (text == null || text.trim().isEmpty()) {
            return ApiServer.fail(-13, "消息不能为空");
        }
        JSONObject message = server.message(me.getString("userId"), to, text.trim());
        JSONObject answer = ApiServer.ok();
        answer.put("msgId", message.getString("id"));
        answer.put("sentTime", message.getLongValue("time"));
        return answer;
    }

    /**
     * Greets the user through one of the user's interests, as a greeting is sent; the greeter is
     * kept on the user (interestHails), whose space then tells the greeter so. Nothing pays a
     * greeting here, so bei (the 诚意金 earned) is 0.
     */
    JSONObject sayInterestHail(ApiServer.Session session, String to, String interestId, String text) {
        JSONObject user = server.users.get(to);
        if (user != null && !array(user, "interests").contains(Integer.valueOf(interestId))) {
            return ApiServer.fail(-1, "Ta没有这个兴趣");
        }
        JSONObject answer = sayHi(session, to, text);
        if (answer.getIntValue("status") == 1) {
            array(user, "interestHails").add(server.user(session).getString("userId"));
            answer.put("bei", 0);
        }
        return answer;
    }

    /** The entries kept under key on the user, newest first, as the list named field. */
    JSONObject list(String userId, String key, String field) {
        JSONObject user = server.users.get(userId);
        if (user == null) {
            return ApiServer.noSuchUser();
        }
        JSONArray list = new JSONArray();
        for (Object entry : array(user, key)) {
            list.add(0, entry);
        }
        JSONObject answer = ApiServer.ok();
        answer.put(field, list);
        return answer;
    }

    /**
     * Page page (from 1) of size visitors of the user (none: the signed-in user), the latest first,
     * each with when it came and whether it was seen (isRead); reading one's own marks them read.
     * isVip is 1 for a user with a VIP level, who may see the visitors in the app.
     */
    JSONObject visitors(ApiServer.Session session, String userId, int page, int size) {
        if (userId == null && server.user(session) != null) {
            userId = server.user(session).getString("userId");
        }
        JSONObject user = server.users.get(userId);
        if (user == null) {
            return ApiServer.noSuchUser();
        }
        JSONArray visitors = array(user, "visitors");
        JSONObject me = server.user(session);
        int unread = Math.max(0, visitors.size() - user.getIntValue("visitorsSeen"));
        if (me != null && userId.equals(me.getString("userId"))) {
            me.put("visitorsSeen", visitors.size());
        }
        size = size > 0 ? size : 10;
        int from = Math.min(visitors.size(), (Math.max(page, 1) - 1) * size);
        JSONArray list = new JSONArray();
        for (Object id : visitors.subList(from, Math.min(visitors.size(), from + size))) {
            JSONObject visitor = server.users.get(String.valueOf(id));
            JSONObject view = new JSONObject();
            view.put("userId", visitor.getString("userId"));
            view.put("userIcon", visitor.getString("userIcon"));
            view.put("nickName", visitor.getString("nickName"));
            view.put("age", visitor.containsKey("age") ? visitor.getIntValue("age") : ApiServer.age(visitor.getString("birthday")));
            view.put("purpose", visitor.getString("purpose"));
            JSONObject times = user.getJSONObject("visitTimes");
            view.put("visitorTime", times == null ? 0 : times.getLongValue(visitor.getString("userId")));
            view.put("isRead", visitors.indexOf(id) < unread ? 0 : 1);
            list.add(view);
        }
        JSONObject answer = ApiServer.ok();
        answer.put("visitorViewList", list);
        answer.put("visitAllNum", visitors.size());
        answer.put("isVip", user.getIntValue("vipLevel") > 0 ? 1 : 0);
        return answer;
    }

    JSONObject putSubtitle(ApiServer.Session session, String userId, String subtitle) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONObject user = server.users.get(userId);
        if (user == null) {
            return ApiServer.noSuchUser();
        }
        if (subtitle == null || subtitle.trim().isEmpty()) {
            return ApiServer.fail(-13, "弹幕不能为空");
        }
        if (blocked(user, me.getString("userId"))) {
            return ApiServer.fail(-40, "对方已将你拉黑");
        }
        JSONObject entry = new JSONObject();
        entry.put("subtitle", subtitle.trim());
        entry.put("userId", me.getString("userId"));
        entry.put("time", System.currentTimeMillis());
        array(user, "subtitles").add(entry);
        return ApiServer.ok();
    }

    /** The impressions sent to the user's space, oldest first. */
    JSONObject subtitles(String userId) {
        JSONObject user = server.users.get(userId);
        if (user == null) {
            return ApiServer.noSuchUser();
        }
        JSONArray list = new JSONArray();
        for (Object entry : array(user, "subtitles")) {
            JSONObject view = new JSONObject();
            view.put("subtitle", ((JSONObject) entry).getString("subtitle"));
            list.add(view);
        }
        JSONObject answer = ApiServer.ok();
        answer.put("subtitleList", list);
        return answer;
    }

    /** The user's voice signature (audioSign: audioPath, time); refused when the user has none. */
    JSONObject audioSign(String userId) {
        JSONObject user = server.users.get(userId);
        if (user == null) {
            return ApiServer.noSuchUser();
        }
        JSONObject sign = user.getJSONObject("audioSign");
        if (sign == null) {
            return ApiServer.fail(-30, "没有语音签名");
        }
        JSONObject answer = ApiServer.ok();
        answer.put("audioPath", sign.getString("audioPath"));
        answer.put("time", sign.getLongValue("time"));
        return answer;
    }

    /** The user's video, shown by the avatar until it plays; none when the user has no video. */
    JSONObject videos(String userId) {
        JSONObject user = server.users.get(userId);
        if (user == null) {
            return ApiServer.noSuchUser();
        }
        JSONArray list = new JSONArray();
        if (user.getString("videoUrl") != null) {
            JSONObject video = new JSONObject();
            video.put("vedioPath", user.getString("videoUrl"));
            video.put("firstFramePath", user.getString("userIcon"));
            list.add(video);
        }
        JSONObject answer = ApiServer.ok();
        answer.put("vedios", list);
        return answer;
    }

    /**
     * The users who liked the signed-in user, the latest first, with when (their praise
     * notification's time) and whether the user has seen it; read 1 asks for the unseen only.
     */
    JSONObject praiseList(ApiServer.Session session, int read) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONArray list = new JSONArray();
        for (Object id : array(me, "praises")) {
            JSONObject from = server.users.get(String.valueOf(id));
            JSONObject notify = null;
            for (Object item : array(me, "notifies")) {
                JSONObject each = (JSONObject) item;
                if (from.getString("userId").equals(each.getString("from")) && !each.getString("msgType").startsWith("124")) {
                    notify = each;
                }
            }
            boolean seen = notify == null || notify.getBooleanValue("read");
            if (read == 1 && seen) {
                continue;
            }
            JSONObject view = new JSONObject();
            view.put("launchUserId", from.getString("userId"));
            view.put("launchNickName", from.getString("nickName"));
            view.put("launchUserIcon", from.getString("userIcon"));
            view.put("praiseUserId", me.getString("userId"));
            view.put("praiseNickName", me.getString("nickName"));
            view.put("praiseUserIcon", me.getString("userIcon"));
            view.put("praiseType", 1);
            view.put("praiseTime", notify == null ? 0 : notify.getLongValue("createTime"));
            view.put("isRead", seen ? 1 : 0);
            list.add(0, view);
        }
        JSONObject answer = ApiServer.ok();
        answer.put("praiseViewList", list);
        return answer;
    }

    /**
     * What the user's medals are earned by: followers, visitors, messages sent, the VIP level,
     * questions answered, forum topics and comments sent, notes and ratings given.
     */
    JSONObject medals(String userId) {
        JSONObject user = server.users.get(userId);
        if (user == null) {
            return ApiServer.noSuchUser();
        }
        int sent = 0;
        for (JSONObject message : server.messages) {
            if (userId.equals(message.getString("from"))) {
                sent++;
            }
        }
        JSONObject answer = ApiServer.ok();
        answer.put("likeUserCount", followers(userId));
        answer.put("lookUserCount", array(user, "visitors").size());
        answer.put("msgToNum", sent);
        answer.put("userLevel", user.getIntValue("vipLevel"));
        answer.put("qaCount", QaEndpoints.answers(user).size());
        answer.put("sendTopicCount", server.bbs.sentCount(userId, false));
        answer.put("sendCommentCount", server.bbs.sentCount(userId, true));
        answer.put("sendNotesCount", array(user, "notes").size());
        answer.put("scoreUserCount", BbsEndpoints.scoreCount(user));
        return answer;
    }

    /** Invites the user to upload photos (type 0) or an avatar (type 1), once for each. */
    JSONObject invite(ApiServer.Session session, String userId, int type) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONObject user = server.users.get(userId);
        if (user == null) {
            return ApiServer.noSuchUser();
        }
        String invite = me.getString("userId") + ":" + type;
        JSONArray invites = array(user, "invites");
        if (invites.contains(invite)) {
            return ApiServer.fail(-6, "已经邀请过了");
        }
        invites.add(invite);
        server.notifies.invited(me, user, type);
        return ApiServer.ok();
    }

    /**
     * For userId 0, how many users the signed-in user collects; otherwise how many users collected
     * the user, 1 or none meaning the signed-in user. Both as collectNum and total.
     */
    JSONObject collectNum(ApiServer.Session session, String userId) {
        if (userId == null || "0".equals(userId) || "1".equals(userId)) {
            JSONObject me = server.user(session);
            if (me == null) {
                return ApiServer.notSignedIn();
            }
            if ("0".equals(userId)) {
                JSONObject answer = ApiServer.ok();
                answer.put("collectNum", array(me, "collects").size());
                answer.put("total", array(me, "collects").size());
                return answer;
            }
            userId = me.getString("userId");
        }
        int count = 0;
        for (JSONObject other : server.users.values()) {
            if (array(other, "collects").contains(userId)) {
                count++;
            }
        }
        JSONObject answer = ApiServer.ok();
        answer.put("collectNum", count);
        answer.put("total", count);
        return answer;
    }

    JSONObject report(ApiServer.Session session, String userId, int type, String reason) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONObject user = server.users.get(userId);
        if (user == null) {
            return ApiServer.noSuchUser();
        }
        if (type < 1) {
            return ApiServer.fail(-7, "请选择举报原因");
        }
        JSONObject entry = new JSONObject();
        entry.put("from", me.getString("userId"));
        entry.put("type", type);
        entry.put("reason", reason);
        entry.put("time", System.currentTimeMillis());
        array(user, "reports").add(entry);
        return ApiServer.ok();
    }

    /** Blocks the user, who can then neither greet nor message the signed-in user nor send impressions; the follow ends. */
    JSONObject block(ApiServer.Session session, String userId) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        if (userId == null || !server.users.containsKey(userId) || userId.equals(me.getString("userId"))) {
            return ApiServer.noSuchUser();
        }
        if (!blocked(me, userId)) {
            array(me, "blacklist").add(userId);
        }
        FollowEndpoints.follows(me).remove(userId);
        return ApiServer.ok();
    }

    /** The users the signed-in user blocked, latest first. */
    JSONObject blackList(ApiServer.Session session) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONArray list = new JSONArray();
        for (Object userId : array(me, "blacklist")) {
            JSONObject user = server.users.get(userId);
            JSONObject black = new JSONObject();
            black.put("userId", userId);
            black.put("nickName", user.getString("nickName"));
            list.add(0, black);
        }
        JSONObject answer = ApiServer.ok();
        answer.put("list", list);
        return answer;
    }

    /** Takes the user off the signed-in user's blacklist. */
    JSONObject unblock(ApiServer.Session session, String userId) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        if (!array(me, "blacklist").remove(userId)) {
            return ApiServer.noSuchUser();
        }
        return ApiServer.ok();
    }

    /**
     * Collects the user, who keeps when (collectedTimes); the user gets a message saying so, which
     * the answer describes.
     */
    JSONObject collect(ApiServer.Session session, String userId) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONObject user = server.users.get(userId);
        if (user == null) {
            return ApiServer.noSuchUser();
        }
        JSONArray collects = array(me, "collects");
        if (collects.contains(userId)) {
            return ApiServer.fail(-27, "已经喜欢过Ta了");
        }
        collects.add(userId);
        if (!user.containsKey("collectedTimes")) {
            user.put("collectedTimes", new JSONObject());
        }
        user.getJSONObject("collectedTimes").put(me.getString("userId"), System.currentTimeMillis());
        JSONObject message = server.message(me.getString("userId"), userId, "喜欢了你");
        JSONObject answer = ApiServer.ok();
        answer.put("message", "喜欢了Ta");
        answer.put("sendTime", message.getLongValue("time"));
        answer.put("msgContentId", message.getString("id"));
        return answer;
    }

    JSONObject updateSign(ApiServer.Session session, String sign) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        if (sign == null || sign.length() > 140) {
            return ApiServer.fail(-15, "签名不能超过140个字");
        }
        me.put("sign", sign);
        return ApiServer.ok();
    }

    /**
     * Changes the fields the request sets in the signed-in user's profile: nickName (not blank),
     * birthday (yyyy-MM-dd, the age follows it), provinceId with cityId, and purposeId (a position
     * in the app's purpose list, from 1, kept as its name), and the profile screen's data
     * (MineEndpoints.putProfileData). A null or zero field stays as it is; a wrong one changes nothing.
     */
    JSONObject updateUserInfo(ApiServer.Session session, JSONObject body) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        String nickName = body.getString("nickName");
        if (nickName != null && nickName.trim().isEmpty()) {
            return ApiServer.fail(-2, "昵称不能为空");
        }
        String birthday = body.getString("birthday");
        if (birthday != null) {
            try {
                LocalDate.parse(birthday);
            } catch (DateTimeParseException e) {
                return ApiServer.fail(-2, "生日格式不对");
            }
        }
        int purposeId = body.getIntValue("purposeId");
        String[] purposes = appArray("purpose");
        if (purposeId < 0 || purposeId > purposes.length) {
            return ApiServer.fail(-2, "没有这个交友目的");
        }
        String wrong = MineEndpoints.checkProfileData(body);
        if (wrong != null) {
            return ApiServer.fail(-2, wrong);
        }
        if (nickName != null) {
            me.put("nickName", nickName.trim());
        }
        if (birthday != null) {
            me.put("birthday", birthday);
            me.put("age", ApiServer.age(birthday));
        }
        if (body.getIntValue("provinceId") > 0) {
            me.put("provinceId", body.getIntValue("provinceId"));
            me.put("cityId", String.valueOf(body.getIntValue("cityId")));
        }
        if (purposeId > 0) {
            me.put("purpose", purposes[purposeId - 1]);
        }
        MineEndpoints.putProfileData(me, body);
        return ApiServer.ok();
    }

    /** Makes the interests with those ids (from the app's interest lists) the signed-in user's. */
    JSONObject saveInterests(ApiServer.Session session, JSONArray ids) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONArray interests = new JSONArray();
        for (int i = 0; ids != null && i < ids.size(); i++) {
            if (!interests.contains(ids.getIntValue(i))) {
                interests.add(ids.getIntValue(i));
            }
        }
        me.put("interests", interests);
        return ApiServer.ok();
    }

    private static final Map<String, String[]> appArrays = new HashMap<String, String[]>();

    /** The items of the app's string array of that name, from its resources; none when it is not there. */
    static synchronized String[] appArray(String name) {
        if (!appArrays.containsKey(name)) {
            List<String> items = new ArrayList<String>();
            File[] files = new File("src/main/res/values").listFiles();
            for (int f = 0; files != null && f < files.length; f++) {
                try {
                    String xml = new String(Files.readAllBytes(files[f].toPath()), StandardCharsets.UTF_8);
                    Matcher array = Pattern.compile("<string-array name=\"" + name + "\">(.*?)</string-array>", Pattern.DOTALL).matcher(xml);
                    if (array.find()) {
                        Matcher item = Pattern.compile("<item>(.*?)</item>").matcher(array.group(1));
                        while (item.find()) {
                            items.add(item.group(1).trim());
                        }
                    }
                } catch (IOException e) {
                    // an unreadable file holds none
                }
            }
            appArrays.put(name, items.toArray(new String[0]));
        }
        return appArrays.get(name);
    }

    /**
     * Likes (praiseType 1) or passes on (0) the user contentId. opStatus is 1 for a new like or pass
     * and 2 for one given before; isLove is 1 once the two like each other.
     */
    JSONObject praise(ApiServer.Session session, String userId, int praiseType) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONObject user = server.users.get(userId);
        if (user == null || userId.equals(me.getString("userId"))) {
            return ApiServer.noSuchUser();
        }
        String myId = me.getString("userId");
        JSONArray list = praiseType == 1 ? array(user, "praises") : array(me, "passes");
        String entry = praiseType == 1 ? myId : userId;
        boolean before = list.contains(entry);
        if (!before) {
            list.add(entry);
            if (praiseType == 1) {
                server.notifies.praised(me, user);
            }
        }
        JSONObject answer = ApiServer.ok();
        answer.put("opStatus", before ? 2 : 1);
        answer.put("isLove", praiseType == 1 && array(me, "praises").contains(userId) ? 1 : 0);
        return answer;
    }

    /** Page page (from 1) of the user's posts, newest first. */
    JSONObject homePage(ApiServer.Session session, String userId, int page) {
        if (userId == null || !server.users.containsKey(userId)) {
            return ApiServer.noSuchUser();
        }
        List<JSONObject> posts = new ArrayList<JSONObject>();
        for (JSONObject post : topics.posts) {
            if (userId.equals(post.getString("userId"))) {
                posts.add(0, post);
            }
        }
        JSONObject content = new JSONObject();
        content.put("data", topics.feeds(session, TopicEndpoints.page(posts, page)));
        JSONObject answer = ApiServer.ok();
        answer.put("content", content);
        answer.put("hasNext", TopicEndpoints.hasNext(posts, page) ? 1 : 0);
        return answer;
    }
}
