package peanut.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Dynamics: the posts a user published (the topic posts), listed as the user's dynamics, shown one
 * at a time with their poster (each showing counts a read), liked once by each user and deleted by
 * their publisher; today's hot ones, and a topic's (with who of its publishers is signed in); and
 * the ways a dynamic's viewer reaches its poster: an invitation to publish, and 勾搭, a greeting
 * bought with 2 of the viewer's coins.
 */
class DynamicEndpoints {

    /** The coins a 勾搭 costs. */
    static final int GOUDA_PRICE = 2;
    /** The text of the invitation to publish a dynamic, by its template id. */
    static final int INVITE_DYNAMIC_TEMPLATE = 2206075;
    static final String INVITE_DYNAMIC_TEXT = "邀请你发布动态，让大家更了解你";
    /**
     * The editor's interview questions (小编专访), asked in this order; a user's answers are kept
     * in talkAnswers by question id, its index plus one.
     */
    static final String[] EDITOR_QUESTIONS = {"你理想中的周末是怎样度过的？", "你最近一次被感动是因为什么？", "你希望另一半有什么样的性格？", "你最想去的地方是哪里？"};

    private final ApiServer server;
    private final TopicEndpoints topics;

    DynamicEndpoints(ApiServer server, TopicEndpoints topics) {
        this.server = server;
        this.topics = topics;
    }

    void register(Map<String, ApiServer.Endpoint> endpoints) {
        endpoints.put("/dynamic/getOtherDynamics.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return dynamicsOf(session, body.getString("uid"), body.getIntValue("page"));
            }
        });
        endpoints.put("/dynamic/getMyDynamics.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                JSONObject me = server.user(session);
                return me == null ? ApiServer.notSignedIn() : dynamicsOf(session, me.getString("userId"), body.getIntValue("page"));
            }
        });
        endpoints.put("/dynamic/getDynamicIndex.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return index(session, body.getIntValue("page"));
            }
        });
        endpoints.put("/dynamic/getEveryDayDynamic.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return hotToday(session);
            }
        });
        endpoints.put("/dynamic/getDynamicListByTopic.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return ofTopic(session, body.getIntValue("topicId"), body.getIntValue("page"), body.getIntValue("sort"));
            }
        });
        endpoints.put("/dynamic/getTopicOnline.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return online(body.getIntValue("topicId"));
            }
        });
        endpoints.put("/user/getUndoneUserTask.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return undoneTask(session);
            }
        });
        endpoints.put("/dynamic/getDynamic.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return dynamic(session, body.getLongValue("guid"));
            }
        });
        endpoints.put("/dynamic/delDynamicById.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return delete(session, body.getLongValue("guid"));
            }
        });
        endpoints.put("/topic/likeTopicContent.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return like(session, body.getLongValue("guid"));
            }
        });
        endpoints.put("/msg/sendInviteLetter.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return invite(session, body.getIntValue("templateId"), body.getString("toUserId"));
            }
        });
        endpoints.put("/msg/sendGouda.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return gouda(session, body.getString("toUserId"));
            }
        });
    }

    private JSONObject post(long guid) {
        for (JSONObject post : topics.posts) {
            if (post.getLongValue("cid") == guid) {
                return post;
            }
        }
        return null;
    }

    /** 1 video, 2 pictures, 3 voice, 4 text only. */
    private static int type(JSONObject post) {
        if (post.getString("videoUrl") != null) {
            return 1;
        } else if (!post.getJSONArray("images").isEmpty()) {
            return 2;
        }
        return post.getString("audioUrl") != null ? 3 : 4;
    }

    private static boolean liked(JSONObject post, JSONObject me) {
        return me != null && post.getJSONArray("likes").contains(me.getString("userId"));
    }

    /** The post's fields shared by a list item and the detail. */
    private JSONObject dynamicOf(JSONObject post, JSONObject me) {
        JSONObject poster = server.users.get(post.getString("userId"));
        JSONObject dynamic = new JSONObject();
        dynamic.put("topicId", post.getIntValue("topicId"));
        dynamic.put("topicName", TopicEndpoints.topicName(post.getLongValue("topicId")));
        dynamic.put("contentDesc", post.getString("text"));
        dynamic.put("createTime", post.getLongValue("createTime"));
        dynamic.put("readCount", post.getIntValue("reads"));
        dynamic.put("likeCount", post.getJSONArray("likes").size());
        dynamic.put("isLike", liked(post, me) ? 1 : 0);
        dynamic.put("images", post.getJSONArray("images"));
        dynamic.put("bgImg", poster.getString("userIcon"));
        if (post.getString("videoUrl") != null) {
            JSONObject video = new JSONObject();
            video.put("url", post.getString("videoUrl"));
            video.put("firstFramePath", post.getJSONArray("images").getString(0));
            video.put("width", post.getIntValue("width"));
            video.put("height", post.getIntValue("height"));
            dynamic.put("video", video);
        }
        if (post.getString("audioUrl") != null) {
            JSONObject audio = new JSONObject();
            audio.put("audioUrl", post.getString("audioUrl"));
            audio.put("audioDuration", post.getLongValue("audioDuration"));
            dynamic.put("audio", audio);
        }
        return dynamic;
    }

    /** A page of the user's dynamics, newest first. */
    JSONObject dynamicsOf(ApiServer.Session session, String userId, int page) {
        if (!server.users.containsKey(userId)) {
            return ApiServer.noSuchUser();
        }
        JSONObject me = server.user(session);
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (JSONObject post : topics.newestFirst(0)) {
            if (userId.equals(post.getString("userId"))) {
                all.add(post);
            }
        }
        JSONArray data = new JSONArray();
        for (JSONObject post : TopicEndpoints.page(all, page)) {
            JSONObject dynamic = dynamicOf(post, me);
            dynamic.put("guid", String.valueOf(post.getLongValue("cid")));
            dynamic.put("type", String.valueOf(type(post)));
            dynamic.put("uid", userId);
            data.add(dynamic);
        }
        JSONObject content = new JSONObject();
        content.put("data", data);
        content.put("commonTime", all.isEmpty() ? 0 : all.get(0).getLongValue("createTime"));
        JSONObject answer = ApiServer.ok();
        answer.put("content", content);
        answer.put("hasNext", TopicEndpoints.hasNext(all, page) ? 1 : 0);
        return answer;
    }

    /**
     * A page of all users' dynamics, newest first, each with its poster and badges; the page says
     * the time its last dynamic was published, and the viewer's video certification.
     */
    JSONObject index(ApiServer.Session session, int page) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        List<JSONObject> all = topics.newestFirst(0);
        List<JSONObject> shown = TopicEndpoints.page(all, page);
        JSONArray data = new JSONArray();
        for (JSONObject post : shown) {
            data.add(withPoster(post, me));
        }
        JSONObject content = new JSONObject();
        content.put("data", data);
        content.put("commonTime", shown.isEmpty() ? 0 : shown.get(shown.size() - 1).getLongValue("createTime"));
        JSONObject answer = ApiServer.ok();
        answer.put("content", content);
        answer.put("myVideoCertifyState", me.containsKey("certificateVideoState") ? me.getIntValue("certificateVideoState") : -1);
        answer.put("hasNext", TopicEndpoints.hasNext(all, page) ? 1 : 0);
        return answer;
    }

    /** The dynamic as a feed of all users' dynamics shows it, with its poster and badges. */
    private JSONObject withPoster(JSONObject post, JSONObject me) {
        JSONObject poster = server.users.get(post.getString("userId"));
        JSONObject dynamic = dynamicOf(post, me);
        dynamic.put("guid", post.getLongValue("cid"));
        dynamic.put("type", type(post));
        dynamic.put("userId", Long.parseLong(poster.getString("userId")));
        JSONObject userInfo = new JSONObject();
        userInfo.put("nickName", poster.getString("nickName"));
        userInfo.put("userIcon", poster.getString("userIcon"));
        userInfo.put("sex", poster.getIntValue("sex"));
        userInfo.put("videoCertify", poster.getIntValue("certificateVideoState") == 1);
        userInfo.put("weixin", poster.getIntValue("weixinStatus") == 1);
        dynamic.put("userInfo", userInfo);
        return dynamic;
    }

    /**
     * Today's hot dynamics: the four of those published since midnight that are liked most, then
     * read most, then newest.
     */
    JSONObject hotToday(ApiServer.Session session) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        long midnight = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        List<JSONObject> today = new ArrayList<JSONObject>();
        for (JSONObject post : topics.newestFirst(0)) {
            if (post.getLongValue("createTime") >= midnight) {
                today.add(post);
            }
        }
        java.util.Collections.sort(today, new java.util.Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int likes = b.getJSONArray("likes").size() - a.getJSONArray("likes").size();
                return likes != 0 ? likes : b.getIntValue("reads") - a.getIntValue("reads");
            }
        });
        JSONArray data = new JSONArray();
        for (JSONObject post : today.subList(0, Math.min(4, today.size()))) {
            data.add(withPoster(post, me));
        }
        JSONObject content = new JSONObject();
        content.put("data", data);
        JSONObject answer = ApiServer.ok();
        answer.put("content", content);
        return answer;
    }

    /**
     * A page of the topic's video, picture and voice dynamics, newest first (sort 1) or most liked
     * first (sort 2), each with its poster and whether the signed-in user follows the poster.
     */
    JSONObject ofTopic(ApiServer.Session session, int topicId, int page, int sort) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        if (TopicEndpoints.topicName(topicId) == null) {
            return ApiServer.fail(-18, "话题不存在");
        }
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (JSONObject post : topics.newestFirst(topicId)) {
            if (type(post) <= 3) {
                all.add(post);
            }
        }
        if (sort == 2) {
            java.util.Collections.sort(all, new java.util.Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return b.getJSONArray("likes").size() - a.getJSONArray("likes").size();
                }
            });
        }
        JSONArray follows = FollowEndpoints.follows(me);
        JSONArray data = new JSONArray();
        List<JSONObject> shown = TopicEndpoints.page(all, page);
        for (JSONObject post : shown) {
            JSONObject poster = server.users.get(post.getString("userId"));
            JSONObject dynamic = dynamicOf(post, me);
            dynamic.put("guid", String.valueOf(post.getLongValue("cid")));
            dynamic.put("type", String.valueOf(type(post)));
            dynamic.put("uid", poster.getString("userId"));
            dynamic.put("follow", follows.contains(poster.getString("userId")));
            JSONObject userInfo = new JSONObject();
            userInfo.put("uid", poster.getString("userId"));
            userInfo.put("nickName", poster.getString("nickName"));
            userInfo.put("userIcon", poster.getString("userIcon"));
            userInfo.put("sex", poster.getIntValue("sex"));
            userInfo.put("age", ApiServer.age(poster.getString("birthday")));
            dynamic.put("userInfo", userInfo);
            data.add(dynamic);
        }
        JSONObject content = new JSONObject();
        content.put("data", data);
        content.put("commonTime", shown.isEmpty() ? 0 : shown.get(shown.size() - 1).getLongValue("createTime"));
        JSONObject answer = ApiServer.ok();
        answer.put("content", content);
        answer.put("hasNext", TopicEndpoints.hasNext(all, page) ? 1 : 0);
        return answer;
    }

    /** The topic's publishers who are signed in now, and how many. */
    JSONObject online(int topicId) {
        JSONArray list = new JSONArray();
        java.util.Set<String> seen = new java.util.HashSet<String>();
        for (JSONObject post : topics.newestFirst(topicId)) {
            String userId = post.getString("userId");
            if (seen.add(userId) && server.signedIn(userId)) {
                list.add(ApiServer.userView(server.users.get(userId)));
            }
        }
        JSONObject answer = ApiServer.ok();
        answer.put("count", list.size());
        answer.put("list", list);
        return answer;
    }

    /** The first of the editor's questions the signed-in user has not answered; no content once all are. */
    JSONObject undoneTask(ApiServer.Session session) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONObject answers = me.getJSONObject("talkAnswers");
        JSONObject answer = ApiServer.ok();
        for (int i = 0; i < EDITOR_QUESTIONS.length; i++) {
            String id = String.valueOf(i + 1);
            if (answers == null || !answers.containsKey(id)) {
                JSONObject question = new JSONObject();
                question.put("questionId", id);
                question.put("question", EDITOR_QUESTIONS[i]);
                answer.put("content", question);
                break;
            }
        }
        return answer;
    }

    /** The dynamic with its poster, as the signed-in user sees it; showing it counts a read. */
    JSONObject dynamic(ApiServer.Session session, long guid) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONObject post = post(guid);
        if (post == null) {
            return ApiServer.fail(-14, "动态不存在");
        }
        post.put("reads", post.getIntValue("reads") + 1);
        JSONObject poster = server.users.get(post.getString("userId"));
        JSONObject content = dynamicOf(post, me);
        content.put("guid", guid);
        content.put("type", type(post));
        content.put("userId", Long.parseLong(poster.getString("userId")));
        content.put("msgPrivilege", greeted(me.getString("userId"), poster.getString("userId")) ? 1 : 0);
        JSONObject userInfo = new JSONObject();
        userInfo.put("nickName", poster.getString("nickName"));
        userInfo.put("userIcon", poster.getString("userIcon"));
        userInfo.put("sex", poster.getIntValue("sex"));
        userInfo.put("age", ApiServer.age(poster.getString("birthday")));
        JSONObject area = SpaceEndpoints.area(poster.getIntValue("provinceId"), poster.getString("cityId"));
        userInfo.put("city", area == null ? "" : area.getString("cityName"));
        userInfo.put("purpose", poster.getString("purpose"));
        content.put("userInfo", userInfo);
        JSONObject answer = ApiServer.ok();
        answer.put("content", content);
        answer.put("isShowFirstFollow", FollowEndpoints.follows(me).isEmpty() && me != poster ? 1 : 0);
        return answer;
    }

    /** Deletes the signed-in user's own dynamic. */
    JSONObject delete(ApiServer.Session session, long guid) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONObject post = post(guid);
        if (post == null) {
            return ApiServer.fail(-14, "动态不存在");
        }
        if (!me.getString("userId").equals(post.getString("userId"))) {
            return ApiServer.fail(-16, "只能删除自己的动态");
        }
        topics.posts.remove(post);
        return ApiServer.ok();
    }

    /** The signed-in user likes the dynamic; a second like counts once. */
    JSONObject like(ApiServer.Session session, long guid) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONObject post = post(guid);
        if (post == null) {
            return ApiServer.fail(-14, "动态不存在");
        }
        if (!liked(post, me)) {
            post.getJSONArray("likes").add(me.getString("userId"));
            if (!post.containsKey("likeTimes")) {
                post.put("likeTimes", new JSONObject());
            }
            post.getJSONObject("likeTimes").put(me.getString("userId"), System.currentTimeMillis());
        }
        JSONObject answer = ApiServer.ok();
        answer.put("likeCount", post.getJSONArray("likes").size());
        return answer;
    }

    /** Whether from has sent to a message. */
    private boolean greeted(String from, String to) {
        for (JSONObject message : server.messages) {
            if (from.equals(message.getString("from")) && to.equals(message.getString("to"))) {
                return true;
            }
        }
        return false;
    }

    /** Sends the user the invitation of the template (only the one to publish a dynamic is known). */
    JSONObject invite(ApiServer.Session session, int templateId, String to) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        if (!server.users.containsKey(to)) {
            return ApiServer.noSuchUser();
        }
        if (templateId != INVITE_DYNAMIC_TEMPLATE) {
            return ApiServer.fail(-17, "没有这种邀请");
        }
        server.message(me.getString("userId"), to, INVITE_DYNAMIC_TEXT);
        return ApiServer.ok();
    }

    /** 勾搭: the signed-in user pays GOUDA_PRICE coins to greet the user and chat with them. */
    JSONObject gouda(ApiServer.Session session, String to) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        if (!server.users.containsKey(to)) {
            return ApiServer.noSuchUser();
        }
        if (me.getIntValue("beibi") < GOUDA_PRICE) {
            return ApiServer.fail(-71, "贝币不足");
        }
        me.put("beibi", me.getIntValue("beibi") - GOUDA_PRICE);
        server.message(me.getString("userId"), to, "你好，想和你聊聊");
        return ApiServer.ok();
    }
}
