package peanut.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Base64;
import java.util.Map;

/**
 * A woman's greetings of her chat authorization: the texts offered with a greeting picture or video
 * (three of a bank, the next group at each asking, kept per user and media type under
 * "tipsGroups"), and the greeting pictures she keeps, each with its text and type, under
 * "authPhotos": text, type, url, createTime, and the voice greeting she keeps (also her voice sign),
 * longer than three seconds, under "authAudio": url, seconds, type, createTime. The files are
 * served under /files/.
 */
class GreetingEndpoints {

    /** The banks of texts: "2" for a picture, "3" for a video. */
    static final String[] PIC_TIPS = {"这是我今天拍的，好看吗？", "刚换的发型，给你看看", "周末去公园拍的照片", "分享一张我喜欢的风景",
            "看看我的新衣服", "今天的晚饭，你吃了吗？"};
    static final String[] VIDEO_TIPS = {"录了一段视频和你打个招呼", "想让你看看真实的我", "听听我的声音吧",
            "这是我的日常，你呢？", "给你唱一句我喜欢的歌", "看到你的资料，想认识你"};

    private final ApiServer server;

    GreetingEndpoints(ApiServer server) {
        this.server = server;
    }

    void register(Map<String, ApiServer.Endpoint> endpoints) {
        endpoints.put("/auth/getMediaTips.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return mediaTips(session, body.getString("mediaType"));
            }
        });
        endpoints.put("/auth/putAudioSignByAuth.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return putAudio(session, body.getString("type"), body.getIntValue("seconds"), body.getJSONObject("file"));
            }
        });
        endpoints.put("/auth/putPhotoByAuth.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return putPhoto(session, body.getString("type"), body.getString("text"), body.getJSONArray("files"));
            }
        });
    }

    /** The next three texts of the media type's bank for the user. */
    JSONObject mediaTips(ApiServer.Session session, String mediaType) {
        JSONObject user = server.user(session);
        if (user == null) {
            return ApiServer.notSignedIn();
        }
        String[] bank = "2".equals(mediaType) ? PIC_TIPS : "3".equals(mediaType) ? VIDEO_TIPS : null;
        if (bank == null) {
            return ApiServer.fail(-2, "没有这种招呼");
        }
        JSONObject groups = user.getJSONObject("tipsGroups");
        if (groups == null) {
            groups = new JSONObject();
            user.put("tipsGroups", groups);
        }
        int group = groups.getIntValue(mediaType);
        groups.put(mediaType, group + 1);
        JSONArray list = new JSONArray();
        for (int i = 0; i < 3; i++) {
            int index = (group * 3 + i) % bank.length;
            JSONObject item = new JSONObject();
            item.put("guid", index + 1);
            item.put("content", bank[index]);
            list.add(item);
        }
        JSONObject answer = ApiServer.ok();
        answer.put("list", list);
        return answer;
    }

    /** Keeps the pictures ({fileName, file in base64}) with their text as the user's greeting pictures. */
    JSONObject putPhoto(ApiServer.Session session, String type, String text, JSONArray files) {
        JSONObject user = server.user(session);
        if (user == null) {
            return ApiServer.notSignedIn();
        }
        if (files == null || files.isEmpty()) {
            return ApiServer.fail(-7, "没有图片");
        }
        for (Object file : files) {
            if (!(file instanceof JSONObject) || ((JSONObject) file).getString("file") == null) {
                return ApiServer.fail(-7, "没有图片");
            }
        }
        JSONArray photos = user.getJSONArray("authPhotos");
        if (photos == null) {
            photos = new JSONArray();
            user.put("authPhotos", photos);
        }
        for (Object o : files) {
            JSONObject file = (JSONObject) o;
            String name = user.getString("userId") + "_auth_" + System.nanoTime() + "_" + file.getString("fileName");
            server.files.put(name, Base64.getDecoder().decode(file.getString("file")));
            JSONObject photo = new JSONObject();
            photo.put("url", server.address() + "/files/" + name);
            photo.put("text", text);
            photo.put("type", type);
            photo.put("createTime", System.currentTimeMillis());
            photos.add(photo);
            ChatAuthEndpoints.answerWaiting(server, user, photo.getString("url"));
        }
        return ApiServer.ok();
    }

    /** Keeps the voice ({fileName, file in base64}) of the seconds as the user's voice greeting and voice sign. */
    JSONObject putAudio(ApiServer.Session session, String type, int seconds, JSONObject file) {
        JSONObject user = server.user(session);
        if (user == null) {
            return ApiServer.notSignedIn();
        }
        if (file == null || file.getString("file") == null) {
            return ApiServer.fail(-7, "没有语音");
        }
        if (seconds <= 3) {
            return ApiServer.fail(-8, "语音太短");
        }
        String name = user.getString("userId") + "_auth_" + System.nanoTime() + "_" + file.getString("fileName");
        server.files.put(name, Base64.getDecoder().decode(file.getString("file")));
        JSONObject audio = new JSONObject();
        audio.put("url", server.address() + "/files/" + name);
        audio.put("seconds", seconds);
        audio.put("type", type);
        audio.put("createTime", System.currentTimeMillis());
        user.put("authAudio", audio);
        ChatAuthEndpoints.answerWaiting(server, user, audio.getString("url"));
        return ApiServer.ok();
    }
}
