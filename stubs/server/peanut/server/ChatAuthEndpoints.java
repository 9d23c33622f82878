package peanut.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A woman's chat authorization and the inbox: the templates she may urge a man with (three of a
 * bank, the next group at each asking) and the one she lets the server send for her when he does
 * not answer, kept under "reAppendTemplate"; her video greeting, longer than three seconds, with its
 * first frame, under "authVideo": url, firstFrameUrl, text, type, seconds; her WeChat certification
 * (one account a WeChat openId) under "weChatOpenId"; the inbox, a conversation a user the signed-in
 * user exchanged messages with, newest first, without those she deleted ("deletedInboxes": user id to
 * the time, until a newer message); answers to a question message; and a gift's message.
 */
class ChatAuthEndpoints {

    static final String[] URGE_TEMPLATES = {"在吗？怎么不理我了", "看到消息记得回我哦", "你是不是在忙呀？", "我还在等你的回复呢",
            "有空聊聊吗？", "别让我等太久哦"};

    private final ApiServer server;

    ChatAuthEndpoints(ApiServer server) {
        this.server = server;
    }

    void register(Map<String, ApiServer.Endpoint> endpoints) {
        endpoints.put("/female/authorization/getReAppendTemplate.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return urgeTemplates(session);
            }
        });
        endpoints.put("/female/authorization/authorizeReAppendTemplate.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return authorizeUrge(session, body.getIntValue("templateId"));
            }
        });
        endpoints.put("/auth/putVideoByAuth.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return putVideo(session, body);
            }
        });
        endpoints.put("/user/setWeChatUid.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return setWeChat(session, body.getString("openId"));
            }
        });
        endpoints.put("/msg/getMsgInbox.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return inbox(session, Math.max(1, body.getIntValue("page")), body.getIntValue("size"));
            }
        });
        endpoints.put("/msg/deleteMsgInbox.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return deleteInbox(session, body.getString("msgInboxId"));
            }
        });
        endpoints.put("/msg/ansQA.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return answer(session, body.getString("id"), body.getString("content"));
            }
        });
        endpoints.put("/msg/triggerGiftMsg.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                // A gift is given once it is paid for, and no payment goes through here: there is no
                // gift whose message could be sent.
                return server.user(session) == null ? ApiServer.notSignedIn() : ApiServer.fail(-10, "没有这份礼物");
            }
        });
    }

    /** The next three urging templates for the user. */
    JSONObject urgeTemplates(ApiServer.Session session) {
        JSONObject user = server.user(session);
        if (user == null) {
            return ApiServer.notSignedIn();
        }
        int group = user.getIntValue("urgeGroup");
        user.put("urgeGroup", group + 1);
        JSONArray list = new JSONArray();
        for (int i = 0; i < 3; i++) {
            int index = (group * 3 + i) % URGE_TEMPLATES.length;
            JSONObject item = new JSONObject();
            item.put("guid", index + 1);
            item.put("content", URGE_TEMPLATES[index]);
            list.add(item);
        }
        JSONObject answer = ApiServer.ok();
        answer.put("template", list);
        return answer;
    }

    /** Keeps the urging template the user lets the server send for her. */
    JSONObject authorizeUrge(ApiServer.Session session, int templateId) {
        JSONObject user = server.user(session);
        if (user == null) {
            return ApiServer.notSignedIn();
        }
        if (templateId < 1 || templateId > URGE_TEMPLATES.length) {
            return ApiServer.fail(-10, "没有这句模板");
        }
        JSONObject template = new JSONObject();
        template.put("guid", templateId);
        template.put("content", URGE_TEMPLATES[templateId - 1]);
        template.put("createTime", System.currentTimeMillis());
        user.put("reAppendTemplate", template);
        return ApiServer.ok();
    }

    /** Keeps the video ({fileName, file in base64}) and its first frame as the user's video greeting. */
    JSONObject putVideo(ApiServer.Session session, JSONObject body) {
        JSONObject user = server.user(session);
        if (user == null) {
            return ApiServer.notSignedIn();
        }
        JSONObject video = body.getJSONObject("video");
        JSONObject frame = body.getJSONObject("frame");
        if (video == null || video.getString("file") == null || frame == null || frame.getString("file") == null) {
            return ApiServer.fail(-7, "没有视频");
        }
        if (body.getIntValue("seconds") <= 3) {
            return ApiServer.fail(-8, "视频太短");
        }
        JSONObject kept = new JSONObject();
        kept.put("url", keep(user, video));
        kept.put("firstFrameUrl", keep(user, frame));
        kept.put("text", body.getString("videoMsgText"));
        kept.put("type", body.getString("type"));
        kept.put("seconds", body.getIntValue("seconds"));
        kept.put("createTime", System.currentTimeMillis());
        user.put("authVideo", kept);
        answerWaiting(server, user, kept.getString("url"));
        JSONObject answer = ApiServer.ok();
        answer.put("videoUrl", kept.getString("url"));
        answer.put("firstFrameUrl", kept.getString("firstFrameUrl"));
        return answer;
    }

    /**
     * A woman's chat authorization: the greeting she keeps (a picture, voice or video address) is
     * her answer to each user whose last message to her she has not answered yet, in their chat.
     */
    static void answerWaiting(ApiServer server, JSONObject user, String content) {
        String me = user.getString("userId");
        Map<String, Long> lastFrom = new HashMap<String, Long>();
        Map<String, Long> lastTo = new HashMap<String, Long>();
        for (JSONObject message : server.messages) {
            if (me.equals(message.getString("to"))) {
                lastFrom.put(message.getString("from"), message.getLongValue("time"));
            } else if (me.equals(message.getString("from"))) {
                lastTo.put(message.getString("to"), message.getLongValue("time"));
            }
        }
        for (Map.Entry<String, Long> waiting : lastFrom.entrySet()) {
            Long answered = lastTo.get(waiting.getKey());
            if (answered == null || answered < waiting.getValue()) {
                server.message(me, waiting.getKey(), content);
            }
        }
    }

    private String keep(JSONObject user, JSONObject file) {
        String name = user.getString("userId") + "_auth_" + System.nanoTime() + "_" + file.getString("fileName");
        server.files.put(name, Base64.getDecoder().decode(file.getString("file")));
        return server.address() + "/files/" + name;
    }

    /** Certifies the user's WeChat account; an account of WeChat certifies one user only. */
    JSONObject setWeChat(ApiServer.Session session, String openId) {
        JSONObject user = server.user(session);
        if (user == null) {
            return ApiServer.notSignedIn();
        }
        if (openId == null || openId.trim().isEmpty()) {
            return ApiServer.fail(-2, "微信认证失败");
        }
        for (JSONObject other : server.users.values()) {
            if (other != user && openId.equals(other.getString("weChatOpenId"))) {
                return ApiServer.fail(-3, "该微信已认证过其他账号");
            }
        }
        user.put("weChatOpenId", openId);
        return ApiServer.ok();
    }

    /** The user's conversations, newest first: page (from 1) of size (all when 0). */
    JSONObject inbox(ApiServer.Session session, int page, int size) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        String myId = me.getString("userId");
        JSONObject deleted = me.getJSONObject("deletedInboxes");
        Map<String, JSONObject> byUser = new LinkedHashMap<String, JSONObject>();
        for (JSONObject message : server.messages) {
            boolean mine = myId.equals(message.getString("from"));
            String other = mine ? message.getString("to") : message.getString("from");
            if (!mine && !myId.equals(message.getString("to"))
                    || deleted != null && message.getLongValue("time") <= deleted.getLongValue(other)) {
                continue;
            }
            JSONObject inbox = byUser.remove(other);
            if (inbox == null) {
                JSONObject user = server.users.get(other);
                inbox = new JSONObject();
                inbox.put("userId", myId);
                inbox.put("receiveId", other);
                inbox.put("receiveNickName", user == null ? null : user.getString("nickName"));
                inbox.put("receiveIcon", user == null ? null : user.getString("userIcon"));
                inbox.put("conversationType", 1);
            }
            inbox.put("content", message.getString("content"));
            inbox.put("sendTime", message.getLongValue("time"));
            inbox.put(mine ? "sent" : "received", true);
            inbox.put("isCreate", inbox.getBooleanValue("sent") && inbox.getBooleanValue("received") ? 1 : 0);
            if (!mine && !message.getBooleanValue("read")) {
                inbox.put("ureadCount", inbox.getIntValue("ureadCount") + 1);
            }
            byUser.put(other, inbox);
        }
        List<JSONObject> newestFirst = new ArrayList<JSONObject>(byUser.values());
        java.util.Collections.reverse(newestFirst);
        JSONArray list = new JSONArray();
        int from = size <= 0 ? 0 : (page - 1) * size;
        for (int i = from; i < newestFirst.size() && (size <= 0 || list.size() < size); i++) {
            JSONObject inbox = newestFirst.get(i);
            inbox.remove("sent");
            inbox.remove("received");
            list.add(inbox);
        }
        JSONObject answer = ApiServer.ok();
        answer.put("listMsgBox", list);
        return answer;
    }

    /** Takes the conversation with the user msgInboxId out of the signed-in user's inbox, until a newer message. */
    JSONObject deleteInbox(ApiServer.Session session, String msgInboxId) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        if (msgInboxId == null || !server.users.containsKey(msgInboxId)) {
            return ApiServer.noSuchUser();
        }
        JSONObject deleted = me.getJSONObject("deletedInboxes");
        if (deleted == null) {
            deleted = new JSONObject();
            me.put("deletedInboxes", deleted);
        }
        deleted.put(msgInboxId, System.currentTimeMillis());
        return ApiServer.ok();
    }

    /** Answers the question of the message id sent to the user: the answer goes to the one who asked. */
    JSONObject answer(ApiServer.Session session, String id, String content) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONObject question = null;
        for (JSONObject message : server.messages) {
            if (message.getString("id").equals(id) && me.getString("userId").equals(message.getString("to"))) {
                question = message;
            }
        }
        if (question == null) {
            return ApiServer.fail(-10, "没有这个问题");
        }
        if (content == null || content.trim().isEmpty()) {
            return ApiServer.fail(-13, "回答不能为空");
        }
        JSONObject message = server.message(me.getString("userId"), question.getString("from"), content);
        JSONObject answer = ApiServer.ok();
        answer.put("msgId", message.getString("id"));
        answer.put("sentTime", message.getLongValue("time"));
        return answer;
    }
}
