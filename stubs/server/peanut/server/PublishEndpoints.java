package peanut.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Publishing posts (dynamics): the topics a post can be published in, pictures uploaded ahead of
 * a post or into the user's album, and the posts themselves, with pictures, a voice or a video.
 * A published post joins the topic posts, so it is listed among its publisher's own posts.
 * Uploaded files are served under /files/.
 */
class PublishEndpoints {

    private final ApiServer server;
    private final TopicEndpoints topics;
    /** Who uploaded each file, by the address it is served at. */
    private final Map<String, String> uploaders = new HashMap<String, String>();
    /** The length in seconds of each voice uploaded ahead of a post, by its address. */
    private final Map<String, Integer> durations = new HashMap<String, Integer>();
    /** The answers ({userId, text, url}) to each 大冒险, by its id. */
    final Map<String, JSONArray> dmxAnswers = new HashMap<String, JSONArray>();

    PublishEndpoints(ApiServer server, TopicEndpoints topics) {
        this.server = server;
        this.topics = topics;
    }

    void register(Map<String, ApiServer.Endpoint> endpoints) {
        endpoints.put("/dynamic/getTopicList.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return topicList(body.getIntValue("type"));
            }
        });
        endpoints.put("/dynamic/getAllTopicList.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                JSONObject answer = ApiServer.ok();
                JSONArray list = new JSONArray();
                for (int type = 1; type <= 3; type++) {
                    list.addAll(topicList(type).getJSONArray("list"));
                }
                answer.put("list", list);
                return answer;
            }
        });
        endpoints.put("/upload/uploadImage.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return uploadImages(session, body.getJSONArray("files"), false);
            }
        });
        endpoints.put("/upload/uploadAudio.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return uploadAudio(session, body);
            }
        });
        endpoints.put("/recommend/sendPhotoNotes.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return sendPhotoNotes(session, body);
            }
        });
        endpoints.put("/lightTouch/fastUpload.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return dmxAnswer(session, body);
            }
        });
        endpoints.put("/user/uploadPhoto.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return uploadImages(session, body.getJSONArray("files"), true);
            }
        });
        endpoints.put("/dynamic/putDynamic.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return putDynamic(session, body);
            }
        });
        endpoints.put("/dynamic/putVideoDynamic.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return putVideoDynamic(session, body);
            }
        });
    }

    /** The server's topics, each taking posts of the kind type (1 video, 2 pictures, 3 voice). */
    JSONObject topicList(int type) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < ApiServer.TOPICS.length; i++) {
            JSONObject topic = new JSONObject();
            topic.put("topicId", i + 1);
            topic.put("topicName", ApiServer.TOPICS[i]);
            topic.put("topicContent", "聊聊" + ApiServer.TOPICS[i]);
            topic.put("topicDesc", "和大家分享你的" + ApiServer.TOPICS[i]);
            topic.put("topicType", type);
            topic.put("topicCount", topics.newestFirst(i + 1).size());
            list.add(topic);
        }
        JSONObject answer = ApiServer.ok();
        answer.put("list", list);
        return answer;
    }

    /** Stores a file ({fileName, file in base64}) of the user and returns the address it is served at. */
    private String store(JSONObject user, JSONObject file) {
        String name = user.getString("userId") + "_" + System.nanoTime() + "_" + file.getString("fileName");
        server.files.put(name, Base64.getDecoder().decode(file.getString("file")));
        String url = server.address() + "/files/" + name;
        uploaders.put(url, user.getString("userId"));
        return url;
    }

    private static boolean isFile(Object file) {
        return file instanceof JSONObject && ((JSONObject) file).getString("file") != null;
    }

    /** Stores the pictures and answers their addresses; into the album they are added to the user's photos. */
    JSONObject uploadImages(ApiServer.Session session, JSONArray files, boolean toAlbum) {
        JSONObject user = server.user(session);
        if (user == null) {
            return ApiServer.notSignedIn();
        }
        if (files == null || files.isEmpty()) {
            return ApiServer.fail(-7, "没有图片");
        }
        JSONArray urls = new JSONArray();
        for (Object file : files) {
            if (!isFile(file)) {
                return ApiServer.fail(-7, "没有图片");
            }
        }
        for (Object file : files) {
            urls.add(store(user, (JSONObject) file));
        }
        if (toAlbum) {
            SpaceEndpoints.array(user, "photos").addAll(urls);
        }
        JSONObject answer = ApiServer.ok();
        answer.put("content", urls);
        return answer;
    }

    /**
     * Keeps a trend (a note) of its text (content) and pictures (files) among the user's notes,
     * the first picture its cover.
     */
    JSONObject sendPhotoNotes(ApiServer.Session session, JSONObject body) {
        JSONObject user = server.user(session);
        if (user == null) {
            return ApiServer.notSignedIn();
        }
        String content = body.getString("content");
        JSONArray files = body.getJSONArray("files");
        if ((content == null || content.trim().isEmpty()) && (files == null || files.isEmpty())) {
            return ApiServer.fail(-41, "没有发布内容");
        }
        JSONArray photos = new JSONArray();
        for (int i = 0; files != null && i < files.size(); i++) {
            if (!isFile(files.get(i))) {
                return ApiServer.fail(-7, "没有图片");
            }
        }
        for (int i = 0; files != null && i < files.size(); i++) {
            photos.add(store(user, files.getJSONObject(i)));
        }
        JSONObject note = new JSONObject();
        note.put("notesContent", content);
        note.put("firstPhoto", photos.isEmpty() ? null : photos.get(0));
        note.put("photos", photos);
        note.put("publishTime", System.currentTimeMillis());
        SpaceEndpoints.array(user, "notes").add(note);
        return ApiServer.ok();
    }

    /** Keeps an answer to the 大冒险 dmxId: its picture or voice (file) with its text. */
    JSONObject dmxAnswer(ApiServer.Session session, JSONObject body) {
        JSONObject user = server.user(session);
        if (user == null) {
            return ApiServer.notSignedIn();
        }
        String dmxId = body.getString("dmxId");
        String text = body.getString("text");
        if (dmxId == null || dmxId.isEmpty() || text == null || text.trim().isEmpty() || !isFile(body.get("file"))) {
            return ApiServer.fail(-41, "没有发布内容");
        }
        JSONObject answer = new JSONObject();
        answer.put("userId", user.getString("userId"));
        answer.put("text", text);
        answer.put("url", store(user, body.getJSONObject("file")));
        if (!dmxAnswers.containsKey(dmxId)) {
            dmxAnswers.put(dmxId, new JSONArray());
        }
        dmxAnswers.get(dmxId).add(answer);
        return ApiServer.ok();
    }

    /** Stores a voice ({duration, file}) ahead of a post and answers the address it is served at. */
    JSONObject uploadAudio(ApiServer.Session session, JSONObject body) {
        JSONObject user = server.user(session);
        if (user == null) {
            return ApiServer.notSignedIn();
        }
        if (!isFile(body.get("file")) || body.getIntValue("duration") <= 0) {
            return ApiServer.fail(-45, "没有语音");
        }
        String url = store(user, body.getJSONObject("file"));
        durations.put(url, body.getIntValue("duration"));
        JSONObject answer = ApiServer.ok();
        answer.put("content", url);
        return answer;
    }

    /**
     * Publishes a post of pictures (sent now as imgs, or uploaded before by the same user as
     * imgUuids) or of a voice (audio, or audioUuid), with its text, in the topic (0 for none).
     */
    JSONObject putDynamic(ApiServer.Session session, JSONObject body) {
        JSONObject user = server.user(session);
        if (user == null) {
            return ApiServer.notSignedIn();
        }
        int topic = body.getIntValue("topic");
        if (topic != 0 && TopicEndpoints.topicName(topic) == null) {
            return ApiServer.fail(-9, "话题不存在");
        }
        List<String> images = new ArrayList<String>();
        JSONArray uploaded = body.getJSONArray("imgUuids");
        for (int i = 0; uploaded != null && i < uploaded.size(); i++) {
            if (!user.getString("userId").equals(uploaders.get(uploaded.getString(i)))) {
                return ApiServer.fail(-43, "图片不存在");
            }
            images.add(uploaded.getString(i));
        }
        String audio = body.getString("audioUuid");
        if (audio != null && !user.getString("userId").equals(uploaders.get(audio))) {
            return ApiServer.fail(-44, "语音不存在");
        }
        JSONArray sent = body.getJSONArray("imgs");
        for (int i = 0; sent != null && i < sent.size(); i++) {
            if (!isFile(sent.get(i))) {
                return ApiServer.fail(-7, "没有图片");
            }
            images.add(store(user, sent.getJSONObject(i)));
        }
        if (isFile(body.get("audio"))) {
            audio = store(user, body.getJSONObject("audio"));
        }
        if (images.isEmpty() && audio == null) {
            return ApiServer.fail(-41, "没有发布内容");
        }
        int[] size = images.isEmpty() ? new int[2] : size(images.get(0));
        long cid = topics.add(user.getString("userId"), topic, body.getString("content"), images, null, size[0], size[1]);
        topics.posts.get(topics.posts.size() - 1).put("audioUrl", audio);
        topics.posts.get(topics.posts.size() - 1).put("audioDuration", durations.get(audio));
        return published(session, cid, images.isEmpty() ? 3 : 2);
    }

    /** Publishes a video post with its cover, size and text in the topic (0 for none). */
    JSONObject putVideoDynamic(ApiServer.Session session, JSONObject body) {
        JSONObject user = server.user(session);
        if (user == null) {
            return ApiServer.notSignedIn();
        }
        int topic = body.getIntValue("topic");
        if (topic != 0 && TopicEndpoints.topicName(topic) == null) {
            return ApiServer.fail(-9, "话题不存在");
        }
        if (!isFile(body.get("video"))) {
            return ApiServer.fail(-40, "没有视频");
        }
        List<String> cover = new ArrayList<String>();
        if (isFile(body.get("cover"))) {
            cover.add(store(user, body.getJSONObject("cover")));
        }
        String video = store(user, body.getJSONObject("video"));
        long cid = topics.add(user.getString("userId"), topic, body.getString("content"), cover, video,
                body.getIntValue("width"), body.getIntValue("height"));
        return published(session, cid, 1);
    }

    /** The published post's id and kind, and the post as the lists show it (feed). */
    private JSONObject published(ApiServer.Session session, long cid, int type) {
        JSONObject content = new JSONObject();
        content.put("guid", cid);
        content.put("type", type);
        JSONObject answer = ApiServer.ok();
        answer.put("content", content);
        answer.put("feed", topics.feed(session, topics.posts.get(topics.posts.size() - 1)));
        return answer;
    }

    /** The width and height of the stored picture at the address; 0 x 0 when it can't be read. */
    private int[] size(String url) {
        byte[] bytes = server.files.get(url.substring(url.indexOf("/files/") + "/files/".length()));
        try {
            java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new ByteArrayInputStream(bytes));
            return image == null ? new int[2] : new int[]{image.getWidth(), image.getHeight()};
        } catch (java.io.IOException e) {
            return new int[2];
        }
    }
}
