package peanut.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The forum (/bbs/*): its themes, the topics users post in them with their pictures, comments on
 * topics and answers to comments, the reminders these leave their receivers, and reports of
 * content. A theme is one of the server's topics (ApiServer.TOPICS), numbered from 1. Also the
 * older host's rating tab (/score/*): users of the other sex to rate with one to five stars, and
 * the list of the ratings a user gave, kept on the user as "scores".
 */
class BbsEndpoints {

    private final ApiServer server;
    /** Topics: topicId, themeId, userId, content, crateTime, photoList. */
    private final List<JSONObject> topics = new ArrayList<JSONObject>();
    /** Comments: commentId, topicId, sendUserId, toUserId, content, isReplay, createTime. */
    private final List<JSONObject> comments = new ArrayList<JSONObject>();
    /** Reminders: remindId, receiveUserId, sendUserId, remindContent, topicId, remindTime, isRead. */
    private final List<JSONObject> reminds = new ArrayList<JSONObject>();
    /** Reports of content: the reporter, targetId, content, contentType, reportType, userId, nickName. */
    final List<JSONObject> reports = new ArrayList<JSONObject>();
    private int nextId = 1;
    private long lastTime;

    BbsEndpoints(ApiServer server) {
        this.server = server;
    }

    void register(Map<String, ApiServer.Endpoint> endpoints) {
        endpoints.put("/bbs/getBbsTheme.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return themes();
            }
        });
        endpoints.put("/bbs/getBbsTopicList.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return topicList(body.getString("themeId"), body.getIntValue("page"), body.getIntValue("size"));
            }
        });
        endpoints.put("/bbs/getBbsTopic.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return topic(body.getString("topicId"));
            }
        });
        endpoints.put("/bbs/getBbsCommentList.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return commentList(body.getString("topicId"), body.getIntValue("page"), body.getIntValue("size"));
            }
        });
        endpoints.put("/bbs/getBbsUserRemind.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return userReminds(session, body.getIntValue("isRead"));
            }
        });
        endpoints.put("/bbs/getMeTopicList.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return myTopics(session);
            }
        });
        endpoints.put("/bbs/sendTopic.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return sendTopic(session, body.getString("themeId"), body.getString("content"), null);
            }
        });
        endpoints.put("/bbs/sendPhotoTopic.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return sendTopic(session, body.getString("themeId"), body.getString("content"), body.getJSONArray("files"));
            }
        });
        endpoints.put("/bbs/sendComment.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return sendComment(session, body);
            }
        });
        endpoints.put("/bbs/delUserRemind.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return readRemind(session, body.getString("remindId"));
            }
        });
        endpoints.put("/bbs/delAllUserRemind.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return clearReminds(session);
            }
        });
        endpoints.put("/bbs/delTopicComment.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return deleteComment(session, body.getString("commentId"));
            }
        });
        endpoints.put("/bbs/delTopic.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return deleteTopic(session, body.getString("topicId"));
            }
        });
        endpoints.put("/score/getScoreUserList.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return scoreUsers(session, body.getIntValue("size"));
            }
        });
        endpoints.put("/score/score.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return score(session, body.getString("scoreUserId"), body.getIntValue("score"));
            }
        });
        endpoints.put("/score/getMyScore.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return myScores(session);
            }
        });
        endpoints.put("/report/reportContent.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return reportContent(session, body);
            }
        });
    }

    /** The themes with the number of topics and comments posted in each. */
    JSONObject themes() {
        JSONArray list = new JSONArray();
        for (int i = 0; i < ApiServer.TOPICS.length; i++) {
            list.add(theme(String.valueOf(i + 1)));
        }
        JSONObject answer = ApiServer.ok();
        answer.put("themeList", list);
        return answer;
    }

    /** The theme of that id, or null when there is none. */
    private JSONObject theme(String themeId) {
        int index;
        try {
            index = Integer.parseInt(themeId) - 1;
        } catch (NumberFormatException e) {
            return null;
        }
        if (index < 0 || index >= ApiServer.TOPICS.length) {
            return null;
        }
        JSONObject theme = new JSONObject();
        theme.put("themeId", themeId);
        theme.put("themeName", ApiServer.TOPICS[index]);
        theme.put("themeContent", "聊聊" + ApiServer.TOPICS[index]);
        theme.put("order", index + 1);
        theme.put("themeStatus", 1);
        int topicNum = 0;
        int commentNum = 0;
        for (JSONObject topic : topics) {
            if (themeId.equals(topic.getString("themeId"))) {
                topicNum++;
                commentNum += commentsOf(topic.getString("topicId")).size();
            }
        }
        theme.put("topicNum", topicNum);
        theme.put("commentNum", commentNum);
        return theme;
    }

    /** A page (from 1) of the theme's topics, the newest first; -20 for a theme the server doesn't hold. */
    JSONObject topicList(String themeId, int page, int size) {
        if (theme(themeId) == null) {
            return ApiServer.fail(-20, "话题不存在");
        }
        List<JSONObject> inTheme = new ArrayList<JSONObject>();
        for (int i = topics.size() - 1; i >= 0; i--) {
            if (themeId.equals(topics.get(i).getString("themeId"))) {
                inTheme.add(topics.get(i));
            }
        }
        JSONObject answer = ApiServer.ok();
        answer.put("bbsTopicViewList", views(page(inTheme, page, size)));
        return answer;
    }

    /** One topic; -21 when it is not there (or was deleted). */
    JSONObject topic(String topicId) {
        JSONObject topic = findTopic(topicId);
        if (topic == null) {
            return ApiServer.fail(-21, "话题不存在");
        }
        JSONObject answer = ApiServer.ok();
        answer.put("bbsTopicView", view(topic));
        return answer;
    }

    /** A page (from 1) of the topic's comments, the newest first; -21 for a topic that is not there. */
    JSONObject commentList(String topicId, int page, int size) {
        if (findTopic(topicId) == null) {
            return ApiServer.fail(-21, "话题不存在");
        }
        List<JSONObject> newest = new ArrayList<JSONObject>();
        List<JSONObject> all = commentsOf(topicId);
        for (int i = all.size() - 1; i >= 0; i--) {
            newest.add(all.get(i));
        }
        JSONArray list = new JSONArray();
        for (JSONObject comment : page(newest, page, size)) {
            JSONObject view = new JSONObject();
            view.putAll(comment);
            JSONObject sender = server.users.get(comment.getString("sendUserId"));
            if (sender != null) {
                view.put("sendNickName", sender.getString("nickName"));
                view.put("sendUserIcon", sender.getString("userIcon"));
            }
            JSONObject to = server.users.get(comment.getString("toUserId"));
            if (to != null) {
                view.put("toNickName", to.getString("nickName"));
            }
            list.add(view);
        }
        JSONObject answer = ApiServer.ok();
        answer.put("bbsCommentViewList", list);
        return answer;
    }

    /** The user's reminders, the newest first: those still new for isRead 1, all of them for any other value. */
    JSONObject userReminds(ApiServer.Session session, int isRead) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONArray list = new JSONArray();
        for (int i = reminds.size() - 1; i >= 0; i--) {
            JSONObject remind = reminds.get(i);
            if (!me.getString("userId").equals(remind.getString("receiveUserId"))
                    || (isRead == 1 && remind.getIntValue("isRead") != 1)) {
                continue;
            }
            JSONObject view = new JSONObject();
            view.putAll(remind);
            JSONObject sender = server.users.get(remind.getString("sendUserId"));
            if (sender != null) {
                view.put("sendNickName", sender.getString("nickName"));
                view.put("sendIcon", sender.getString("userIcon"));
            }
            JSONObject topic = findTopic(remind.getString("topicId"));
            if (topic != null) {
                view.put("topicContent", topic.getString("content"));
                JSONArray photos = topic.getJSONArray("photoList");
                if (photos != null && !photos.isEmpty()) {
                    view.put("topicFirstPhoto", photos.getJSONObject(0).getString("smallPhotoUrl"));
                }
            }
            list.add(view);
        }
        JSONObject answer = ApiServer.ok();
        answer.put("remindViewList", list);
        return answer;
    }

    /** The user's own topics, the newest first. */
    JSONObject myTopics(ApiServer.Session session) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        List<JSONObject> mine = new ArrayList<JSONObject>();
        for (int i = topics.size() - 1; i >= 0; i--) {
            if (me.getString("userId").equals(topics.get(i).getString("userId"))) {
                mine.add(topics.get(i));
            }
        }
        JSONObject answer = ApiServer.ok();
        answer.put("bbsTopicViewList", views(mine));
        return answer;
    }

    /**
     * Posts a topic in the theme, with the pictures ({fileName, file in base64}) if any: -23 for
     * one without text or in a theme the server doesn't hold.
     */
    JSONObject sendTopic(ApiServer.Session session, String themeId, String content, JSONArray files) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        if (theme(themeId) == null || content == null || content.trim().isEmpty()) {
            return ApiServer.fail(-23, "话题发表失败");
        }
        JSONObject topic = new JSONObject();
        String topicId = String.valueOf(nextId++);
        topic.put("topicId", topicId);
        topic.put("themeId", themeId);
        topic.put("userId", me.getString("userId"));
        topic.put("content", content);
        topic.put("crateTime", now());
        JSONArray photos = new JSONArray();
        for (int i = 0; files != null && i < files.size(); i++) {
            JSONObject file = files.getJSONObject(i);
            if (file == null || file.getString("file") == null) {
                continue;
            }
            String name = me.getString("userId") + "_bbs_" + topicId + "_" + i + "_" + file.getString("fileName");
            server.files.put(name, Base64.getDecoder().decode(file.getString("file")));
            JSONObject photo = new JSONObject();
            photo.put("photoId", topicId + "_" + i);
            photo.put("smallPhotoUrl", server.address() + "/files/" + name);
            photo.put("bigPhotoUrl", server.address() + "/files/" + name);
            photos.add(photo);
        }
        topic.put("photoList", photos);
        topics.add(topic);
        return ApiServer.ok();
    }

    /**
     * Comments on a topic (isReplay 1) or answers a comment's sender there (isReplay 0); the
     * receiver gets a reminder unless it is the sender. -24 for an empty comment, -21 for a topic
     * that is not there.
     */
    JSONObject sendComment(ApiServer.Session session, JSONObject body) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONObject topic = findTopic(body.getString("topicId"));
        if (topic == null) {
            return ApiServer.fail(-21, "话题不存在");
        }
        String content = body.getString("commentContent");
        if (content == null || content.trim().isEmpty()) {
            return ApiServer.fail(-24, "评论失败");
        }
        String to = body.getString("receiveUserId");
        if (to == null || !server.users.containsKey(to)) {
            to = topic.getString("userId");
        }
        JSONObject comment = new JSONObject();
        comment.put("commentId", String.valueOf(nextId++));
        comment.put("topicId", topic.getString("topicId"));
        comment.put("sendUserId", me.getString("userId"));
        comment.put("toUserId", to);
        comment.put("content", content);
        comment.put("isReplay", body.getIntValue("isReplay"));
        comment.put("createTime", now());
        comments.add(comment);
        if (!to.equals(me.getString("userId"))) {
            JSONObject remind = new JSONObject();
            remind.put("remindId", String.valueOf(nextId++));
            remind.put("receiveUserId", to);
            remind.put("sendUserId", me.getString("userId"));
            remind.put("remindContent", content);
            remind.put("topicId", topic.getString("topicId"));
            remind.put("remindTime", comment.getLongValue("createTime"));
            remind.put("isRead", 1);
            reminds.add(remind);
        }
        return ApiServer.ok();
    }

    /** Marks one of the user's reminders read. */
    JSONObject readRemind(ApiServer.Session session, String remindId) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        for (JSONObject remind : reminds) {
            if (remind.getString("remindId").equals(remindId) && me.getString("userId").equals(remind.getString("receiveUserId"))) {
                remind.put("isRead", 0);
                return ApiServer.ok();
            }
        }
        return ApiServer.fail(-25, "提醒不存在");
    }

    /** Removes all of the user's reminders. */
    JSONObject clearReminds(ApiServer.Session session) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        for (Iterator<JSONObject> it = reminds.iterator(); it.hasNext(); ) {
            if (me.getString("userId").equals(it.next().getString("receiveUserId"))) {
                it.remove();
            }
        }
        return ApiServer.ok();
    }

    /** Deletes a comment the user sent. */
    JSONObject deleteComment(ApiServer.Session session, String commentId) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        for (Iterator<JSONObject> it = comments.iterator(); it.hasNext(); ) {
            JSONObject comment = it.next();
            if (comment.getString("commentId").equals(commentId)) {
                if (!me.getString("userId").equals(comment.getString("sendUserId"))) {
                    return ApiServer.fail(-26, "只能删除自己的评论");
                }
                it.remove();
                return ApiServer.ok();
            }
        }
        return ApiServer.fail(-22, "评论不存在");
    }

    /** Deletes a topic the user posted, with its comments and the reminders they left. */
    JSONObject deleteTopic(ApiServer.Session session, String topicId) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONObject topic = findTopic(topicId);
        if (topic == null) {
            return ApiServer.fail(-21, "话题不存在");
        }
        if (!me.getString("userId").equals(topic.getString("userId"))) {
            return ApiServer.fail(-26, "只能删除自己的话题");
        }
        topics.remove(topic);
        comments.removeAll(commentsOf(topicId));
        for (Iterator<JSONObject> it = reminds.iterator(); it.hasNext(); ) {
            if (topicId.equals(it.next().getString("topicId"))) {
                it.remove();
            }
        }
        return ApiServer.ok();
    }

    /** Keeps a report of a piece of content by the signed-in user. */
    JSONObject reportContent(ApiServer.Session session, JSONObject body) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        if (body.getString("targetId") == null) {
            return ApiServer.fail(-2, "举报内容不存在");
        }
        JSONObject report = new JSONObject();
        report.putAll(body);
        report.put("reporter", me.getString("userId"));
        reports.add(report);
        return ApiServer.ok();
    }

    /** The ratings a user gave: userId, score, scoreTime. */
    /** How many topics (or comments, answers included) the user sent to the forum. */
    int sentCount(String userId, boolean comment) {
        int count = 0;
        for (JSONObject sent : comment ? comments : topics) {
            if (userId.equals(sent.getString(comment ? "sendUserId" : "userId"))) {
                count++;
            }
        }
        return count;
    }

    /** How many users the user rated. */
    static int scoreCount(JSONObject user) {
        return scores(user).size();
    }

    private static JSONArray scores(JSONObject user) {
        if (!user.containsKey("scores")) {
            user.put("scores", new JSONArray());
        }
        return user.getJSONArray("scores");
    }

    private static JSONObject scoreOf(JSONObject user, String userId) {
        JSONArray scores = scores(user);
        for (int i = 0; i < scores.size(); i++) {
            if (scores.getJSONObject(i).getString("userId").equals(userId)) {
                return scores.getJSONObject(i);
            }
        }
        return null;
    }

    /** Up to size users of the other sex the user has not rated yet (all of them for size 0). */
    JSONObject scoreUsers(ApiServer.Session session, int size) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONArray list = new JSONArray();
        for (JSONObject user : server.users.values()) {
            if (size > 0 && list.size() == size) {
                break;
            }
            if (user.getIntValue("sex") != me.getIntValue("sex") && scoreOf(me, user.getString("userId")) == null) {
                JSONObject view = ApiServer.userView(user);
                view.put("age", ApiServer.age(user.getString("birthday")));
                list.add(view);
            }
        }
        JSONObject answer = ApiServer.ok();
        answer.put("userList", list);
        return answer;
    }

    /** Rates a user with one to five stars; a second rating of the same user replaces the first. */
    JSONObject score(ApiServer.Session session, String userId, int score) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        if (userId == null || !server.users.containsKey(userId) || userId.equals(me.getString("userId"))) {
            return ApiServer.noSuchUser();
        }
        if (score < 1 || score > 5) {
            return ApiServer.fail(-2, "评分只能是1到5星");
        }
        JSONObject rating = scoreOf(me, userId);
        if (rating == null) {
            rating = new JSONObject();
            rating.put("userId", userId);
        } else {
            scores(me).remove(rating);
        }
        rating.put("score", score);
        rating.put("scoreTime", now());
        scores(me).add(rating);
        JSONObject answer = ApiServer.ok();
        answer.put("sendTime", rating.getLongValue("scoreTime"));
        answer.put("msgContentId", me.getString("userId") + "_" + userId + "_" + rating.getLongValue("scoreTime"));
        return answer;
    }

    /** The ratings the user gave, the newest first, with the rated users' names, pictures and places. */
    JSONObject myScores(ApiServer.Session session) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONArray list = new JSONArray();
        JSONArray scores = scores(me);
        for (int i = scores.size() - 1; i >= 0; i--) {
            JSONObject view = new JSONObject();
            view.putAll(scores.getJSONObject(i));
            JSONObject user = server.users.get(view.getString("userId"));
            if (user != null) {
                view.put("nickName", user.getString("nickName"));
                view.put("userIcon", user.getString("userIcon"));
                JSONObject area = SpaceEndpoints.area(user.getIntValue("provinceId"), user.getString("cityId"));
                if (area != null) {
                    view.put("provinceName", area.getString("provinceName"));
                    view.put("cityName", area.getString("cityName"));
                }
            }
            list.add(view);
        }
        JSONObject answer = ApiServer.ok();
        answer.put("scoreList", list);
        return answer;
    }

    private JSONObject findTopic(String topicId) {
        for (JSONObject topic : topics) {
            if (topic.getString("topicId").equals(topicId)) {
                return topic;
            }
        }
        return null;
    }

    private List<JSONObject> commentsOf(String topicId) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject comment : comments) {
            if (comment.getString("topicId").equals(topicId)) {
                list.add(comment);
            }
        }
        return list;
    }

    /** The topics as the app shows them: with the theme's name, the author and the comment count. */
    private JSONArray views(List<JSONObject> list) {
        JSONArray views = new JSONArray();
        for (JSONObject topic : list) {
            views.add(view(topic));
        }
        return views;
    }

    private JSONObject view(JSONObject topic) {
        JSONObject view = new JSONObject();
        view.putAll(topic);
        view.put("themeName", ApiServer.TOPICS[Integer.parseInt(topic.getString("themeId")) - 1]);
        view.put("commentTotal", commentsOf(topic.getString("topicId")).size());
        JSONObject author = server.users.get(topic.getString("userId"));
        if (author != null) {
            view.put("nickName", author.getString("nickName"));
            view.put("userIcon", author.getString("userIcon"));
            view.put("age", ApiServer.age(author.getString("birthday")));
            JSONObject area = SpaceEndpoints.area(author.getIntValue("provinceId"), author.getString("cityId"));
            view.put("provinceName", area == null ? "" : area.getString("provinceName"));
            view.put("cityName", area == null || area.getString("cityName") == null ? "" : area.getString("cityName"));
        }
        return view;
    }

    private static List<JSONObject> page(List<JSONObject> list, int page, int size) {
        if (size <= 0) {
            return list;
        }
        int from = Math.max(page - 1, 0) * size;
        return from >= list.size() ? new ArrayList<JSONObject>() : list.subList(from, Math.min(from + size, list.size()));
    }

    /** A time after every one given before, as lists are ordered by time. */
    private long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }
}
