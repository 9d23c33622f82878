package peanut.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Posts in topics ("topic contents"): a user's text with pictures, or with a video and its first
 * frame, in one of the server's topics (ids 1 to ApiServer.TOPICS.length), with the users who
 * liked it and its time. Serves the discover feed of all topics, one topic's feed and a topic's
 * posts newer than one the app has, each newest first. Tests add posts with addPost and
 * addVideoPost.
 */
public class TopicEndpoints {

    static final int PAGE_SIZE = 10;

    private final ApiServer server;
    /** The posts, oldest first: cid, userId, topicId, text, images, videoUrl, width, height, likes, createTime. */
    final List<JSONObject> posts = new ArrayList<JSONObject>();
    private long nextCid = 1;

    public TopicEndpoints(ApiServer server) {
        this.server = server;
    }

    void register(Map<String, ApiServer.Endpoint> endpoints) {
        endpoints.put("/topic/getContent.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                for (JSONObject post : posts) {
                    if (post.getLongValue("cid") == body.getLongValue("cid")) {
                        JSONObject answer = ApiServer.ok();
                        answer.put("content", feed(session, post));
                        return answer;
                    }
                }
                return ApiServer.fail(-14, "内容不存在");
            }
        });
        endpoints.put("/topic/getIndexRecommend.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return indexRecommend(session, body.getIntValue("page"));
            }
        });
        endpoints.put("/topic/getIndexRecommend49231V2.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return indexRecommendLasq(body.getIntValue("page"), body.getLongValue("lastTime"));
            }
        });
        endpoints.put("/topic/getTopicContentsLocal.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return postsOf(session, body.getIntValue("page"), false);
            }
        });
        endpoints.put("/topic/getFollowingTopicContent.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return postsOf(session, body.getIntValue("page"), true);
            }
        });
        endpoints.put("/topic/getDiscoverIndex.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return discoverIndex(session, body.getIntValue("page"));
            }
        });
        endpoints.put("/topic/getDiscoverByTopic.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return discoverByTopic(session, body.getIntValue("page"), body.getLongValue("topicId"));
            }
        });
        endpoints.put("/topic/getLastRecommendContents.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return lastContents(session, body.getLongValue("lastId"), body.getLongValue("topicId"));
            }
        });
    }

    /**
     * Adds a post of the user in the topic with its text and pictures (urls), the first of which
     * is width x height; returns the post's id.
     */
    public long addPost(String userId, int topicId, String text, List<String> images, int width, int height) {
        synchronized (server) {
            return add(userId, topicId, text, images, null, width, height);
        }
    }

    /** Adds a video post: the video at videoUrl, of width x height, shown by its first frame. */
    public long addVideoPost(String userId, int topicId, String text, String firstFrame, String videoUrl,
                             int width, int height) {
        List<String> images = new ArrayList<String>();
        images.add(firstFrame);
        synchronized (server) {
            return add(userId, topicId, text, images, videoUrl, width, height);
        }
    }

    /** The user likes the post; a second like of the same user counts once. */
    public void like(long cid, String userId) {
        synchronized (server) {
            JSONObject post = find(cid);
            if (post == null) {
                throw new IllegalArgumentException("no post " + cid);
            }
            if (!post.getJSONArray("likes").contains(userId)) {
                post.getJSONArray("likes").add(userId);
            }
        }
    }

    /** How many posts the server holds. */
    public int postCount() {
        synchronized (server) {
            return posts.size();
        }
    }

    /** Adds the post; topic 0 is none. */
    long add(String userId, int topicId, String text, List<String> images, String videoUrl,
                     int width, int height) {
        if (!server.users.containsKey(userId)) {
            throw new IllegalArgumentException("no user " + userId);
        }
        if (topicId != 0 && topicName(topicId) == null) {
            throw new IllegalArgumentException("no topic " + topicId);
        }
        JSONObject post = new JSONObject();
        long cid = nextCid++;
        post.put("cid", cid);
        post.put("userId", userId);
        post.put("topicId", topicId);
        post.put("text", text);
        post.put("images", new JSONArray(new ArrayList<Object>(images == null ? new ArrayList<String>() : images)));
        post.put("videoUrl", videoUrl);
        post.put("width", width);
        post.put("height", height);
        post.put("likes", new JSONArray());
        post.put("createTime", System.currentTimeMillis());
        posts.add(post);
        return cid;
    }

    private JSONObject find(long cid) {
        for (JSONObject post : posts) {
            if (post.getLongValue("cid") == cid) {
                return post;
            }
        }
        return null;
    }

    /** The name of the topic with that id, or null when there is none. */
    static String topicName(long topicId) {
        return topicId >= 1 && topicId <= ApiServer.TOPICS.length ? ApiServer.TOPICS[(int) topicId - 1] : null;
    }

    /** The posts of the topic, or of all topics for topicId 0, newest first. */
    List<JSONObject> newestFirst(long topicId) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject post : posts) {
            if (topicId == 0 || post.getLongValue("topicId") == topicId) {
                list.add(0, post);
            }
        }
        return list;
    }

    /** Page page (from 1) of the posts, PAGE_SIZE to a page. */
    static List<JSONObject> page(List<JSONObject> list, int page) {
        int from = Math.min(list.size(), (Math.max(page, 1) - 1) * PAGE_SIZE);
        return list.subList(from, Math.min(list.size(), from + PAGE_SIZE));
    }

    /** The answer holding page page of the posts as content.data, and whether more follow. */
    JSONObject feedPage(ApiServer.Session session, List<JSONObject> all, int page) {
        JSONObject content = new JSONObject();
        content.put("data", feeds(session, page(all, page)));
        JSONObject answer = ApiServer.ok();
        answer.put("content", content);
        answer.put("hasNext", hasNext(all, page) ? 1 : 0);
        return answer;
    }

    /** Whether posts follow page page. */
    static boolean hasNext(List<JSONObject> list, int page) {
        return list.size() > Math.max(page, 1) * PAGE_SIZE;
    }

    /** The post as a feed item, as the signed-in user (or nobody) sees it. */
    JSONObject feed(ApiServer.Session session, JSONObject post) {
        JSONObject poster = server.users.get(post.getString("userId"));
        JSONArray images = post.getJSONArray("images");
        JSONObject feed = new JSONObject();
        feed.put("cid", post.getLongValue("cid"));
        feed.put("uid", post.getString("userId"));
        feed.put("userName", poster.getString("nickName"));
        feed.put("icon", poster.getString("userIcon"));
        feed.put("gender", poster.getIntValue("sex"));
        feed.put("online", server.signedIn(post.getString("userId")));
        feed.put("distance", distance(server.user(session), poster));
        feed.put("topicId", post.getLongValue("topicId"));
        feed.put("topicName", topicName(post.getLongValue("topicId")));
        feed.put("contentDesc", post.getString("text"));
        feed.put("firstFramePath", images.isEmpty() ? null : images.getString(0));
        feed.put("url", post.getString("videoUrl"));
        feed.put("type", post.getString("videoUrl") != null ? 1 : 0);
        feed.put("width", post.getIntValue("width"));
        feed.put("height", post.getIntValue("height"));
        feed.put("likeCount", post.getJSONArray("likes").size());
        feed.put("createTime", post.getLongValue("createTime"));
        return feed;
    }

    /** How near the poster lives: the same city, the same province, or nothing known. */
    static String distance(JSONObject me, JSONObject poster) {
        if (me == null || poster.getString("provinceId") == null
                || !poster.getString("provinceId").equals(me.getString("provinceId"))) {
            return "";
        }
        return poster.getString("cityId") != null && poster.getString("cityId").equals(me.getString("cityId")) ? "同城" : "同省";
    }

    JSONArray feeds(ApiServer.Session session, List<JSONObject> list) {
        JSONArray data = new JSONArray();
        for (JSONObject post : list) {
            data.add(feed(session, post));
        }
        return data;
    }

    /** A page of the posts of all topics, newest first, as a plain list. */
    /**
     * A page of the newest posts of the users the signed-in user follows (following), or of the
     * users in the same province.
     */
    JSONObject postsOf(ApiServer.Session session, int page, boolean following) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (JSONObject post : newestFirst(0)) {
            JSONObject poster = server.users.get(post.getString("userId"));
            boolean wanted = following ? FollowEndpoints.follows(me).contains(poster.getString("userId"))
                    : poster.getIntValue("provinceId") == me.getIntValue("provinceId");
            if (wanted) {
                all.add(post);
            }
        }
        return feedPage(session, all, page);
    }

    /** A page of all posts, the most liked first, then the newest. */
    JSONObject indexRecommend(ApiServer.Session session, int page) {
        List<JSONObject> all = newestFirst(0);
        java.util.Collections.sort(all, new java.util.Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.getJSONArray("likes").size() - a.getJSONArray("likes").size();
            }
        });
        return feedPage(session, all, page);
    }

    /**
     * A page of the posters of the newest posts, one entry a post; newCount is how many posts came
     * after lastTime.
     */
    JSONObject indexRecommendLasq(int page, long lastTime) {
        List<JSONObject> all = newestFirst(0);
        JSONArray data = new JSONArray();
        for (JSONObject post : page(all, page)) {
            JSONObject poster = server.users.get(post.getString("userId"));
            JSONObject entry = new JSONObject();
            entry.put("uid", Long.parseLong(poster.getString("userId")));
            entry.put("userName", poster.getString("nickName"));
            entry.put("icon", poster.getString("userIcon"));
            entry.put("age", ApiServer.age(poster.getString("birthday")));
            data.add(entry);
        }
        int newCount = 0;
        for (JSONObject post : all) {
            if (post.getLongValue("createTime") > lastTime) {
                newCount++;
            }
        }
        JSONObject content = new JSONObject();
        content.put("currentTime", System.currentTimeMillis());
        content.put("data", data);
        content.put("newCount", newCount);
        content.put("newDesc", newCount > 0 ? "有" + newCount + "条新内容" : "");
        JSONObject answer = ApiServer.ok();
        answer.put("content", content);
        answer.put("hasNext", hasNext(all, page) ? 1 : 0);
        return answer;
    }

    JSONObject discoverIndex(ApiServer.Session session, int page) {
        List<JSONObject> all = newestFirst(0);
        JSONObject answer = ApiServer.ok();
        answer.put("content", feeds(session, page(all, page)));
        answer.put("hasNext", hasNext(all, page) ? 1 : 0);
        return answer;
    }

    /** A page of one topic's posts, newest first. */
    JSONObject discoverByTopic(ApiServer.Session session, int page, long topicId) {
        if (topicName(topicId) == null) {
            return ApiServer.fail(-9, "话题不存在");
        }
        List<JSONObject> all = newestFirst(topicId);
        return feedPage(session, all, page);
    }

    /** The topic's posts newer than post lastId, newest first. */
    JSONObject lastContents(ApiServer.Session session, long lastId, long topicId) {
        if (topicName(topicId) == null) {
            return ApiServer.fail(-9, "话题不存在");
        }
        List<JSONObject> newer = new ArrayList<JSONObject>();
        for (JSONObject post : newestFirst(topicId)) {
            if (post.getLongValue("cid") > lastId) {
                newer.add(post);
            }
        }
        JSONObject content = new JSONObject();
        content.put("data", feeds(session, newer));
        JSONObject answer = ApiServer.ok();
        answer.put("content", content);
        answer.put("count", newer.size());
        return answer;
    }
}
