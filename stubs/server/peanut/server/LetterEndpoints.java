package peanut.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Love letters: a user records a video (a woman also picks two lines, a mood and records a voice)
 * and releases one letter a day; the mailbox gives each user, once a day, the oldest letter of
 * the other sex that nobody has taken yet. A reply, or an answer to the sender's video question,
 * reaches the sender as a message.
 */
class LetterEndpoints {

    /** The lines a woman picks for "what I want to say" (text1) and "if ..." (text2). */
    static final String[] WANT_SAY = {"想找一个能一起看日落的人", "想和你分享我喜欢的歌", "想认识一个温柔又有趣的你"};
    static final String[] IF_SAY = {"如果你也喜欢旅行，就回我吧", "如果你愿意听我唱歌，就来找我", "如果我们有缘，就从一句你好开始"};
    /** What a woman says in her video and in her voice; the id of each is its index plus one. */
    static final String[] VIDEO_TEXTS = {"对着镜头笑一笑，介绍一下你自己", "说说你理想中的周末", "说说最近让你开心的一件事"};
    static final String[] VOICE_TEXTS = {"用声音说一句晚安", "读一句你最喜欢的诗", "哼一段你喜欢的歌"};
    /** The type of a video letter, as ReceiverPostcardActivity knows it. */
    static final int TYPE_VIDEO = 1;
    /** The app's province and city table, whose ids users register with. */
    static final String ADDRESS_FILE = "src/main/assets/address.json";

    private final ApiServer server;
    /** Uploaded letter videos by id: owner, vedioPath, firstFramePath, time, and the letter using it. */
    final Map<String, JSONObject> videos = new HashMap<String, JSONObject>();
    /** Released letters, oldest first. */
    final List<JSONObject> letters = new ArrayList<JSONObject>();
    private JSONArray places;
    private int nextVideoId = 1;
    private int nextLetterId = 1;

    LetterEndpoints(ApiServer server) {
        this.server = server;
    }

    void register(Map<String, ApiServer.Endpoint> endpoints) {
        endpoints.put("/plugin/loveLetter/hasLetter.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return hasLetter(session);
            }
        });
        endpoints.put("/plugin/loveLetter/init.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return init(session);
            }
        });
        endpoints.put("/plugin/loveLetter/putVedio.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return putVideo(session, body);
            }
        });
        endpoints.put("/plugin/loveLetter/release.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return release(session, body);
            }
        });
        endpoints.put("/plugin/loveLetter/getMyLetter.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return getMyLetter(session);
            }
        });
        endpoints.put("/plugin/loveLetter/getMyPostcards.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return myPostcards(session);
            }
        });
        endpoints.put("/plugin/loveLetter/reply.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return reply(session, body.getString("id"), body.getString("fromUserId"));
            }
        });
        endpoints.put("/plugin/loveLetter/answerVideoQA.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return answerVideoQA(session, body);
            }
        });
    }

    /** The user's letter released today, or null. */
    JSONObject releasedToday(JSONObject me) {
        for (JSONObject letter : letters) {
            if (me.getString("userId").equals(letter.getString("from")) && AuthEndpoints.today().equals(letter.getString("releaseDay"))) {
                return letter;
            }
        }
        return null;
    }

    JSONObject hasLetter(ApiServer.Session session) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONObject answer = ApiServer.ok();
        answer.put("isRelease", releasedToday(me) == null ? 0 : 1);
        return answer;
    }

    /** The lines to pick from, and the video and voice prompts, which move on with each letter the user releases. */
    JSONObject init(ApiServer.Session session) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        int released = 0;
        for (JSONObject letter : letters) {
            if (me.getString("userId").equals(letter.getString("from"))) {
                released++;
            }
        }
        JSONObject answer = ApiServer.ok();
        answer.put("text1", (JSONArray) JSON.toJSON(WANT_SAY));
        answer.put("text2", (JSONArray) JSON.toJSON(IF_SAY));
        answer.put("videoText", prompt(VIDEO_TEXTS, released % VIDEO_TEXTS.length + 1));
        answer.put("voiceText", prompt(VOICE_TEXTS, released % VOICE_TEXTS.length + 1));
        answer.put("isRelease", releasedToday(me) == null ? 0 : 1);
        return answer;
    }

    static JSONObject prompt(String[] texts, int id) {
        JSONObject prompt = new JSONObject();
        prompt.put("id", id);
        prompt.put("content", texts[id - 1]);
        return prompt;
    }

    /** Stores an uploaded file of the user and returns the address it is served at. */
    String store(JSONObject me, JSONObject file) {
        String name = me.getString("userId") + "_" + System.nanoTime() + "_" + file.getString("fileName");
        server.files.put(name, Base64.getDecoder().decode(file.getString("file")));
        return server.address() + "/files/" + name;
    }

    /** A letter's video (video) with its first frame (image), both {fileName, file in base64}, and its length in seconds (time). */
    JSONObject putVideo(ApiServer.Session session, JSONObject body) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONObject video = body.getJSONObject("video");
        JSONObject image = body.getJSONObject("image");
        if (video == null || video.getString("file") == null || image == null || image.getString("file") == null) {
            return ApiServer.fail(-40, "没有视频");
        }
        JSONObject stored = new JSONObject();
        stored.put("id", "llv" + nextVideoId++);
        stored.put("owner", me.getString("userId"));
        stored.put("vedioPath", store(me, video));
        stored.put("firstFramePath", store(me, image));
        stored.put("time", body.getIntValue("time"));
        videos.put(stored.getString("id"), stored);
        JSONObject vedioBean = new JSONObject();
        vedioBean.put("id", stored.getString("id"));
        vedioBean.put("vedioPath", stored.getString("vedioPath"));
        vedioBean.put("firstFramePath", stored.getString("firstFramePath"));
        JSONObject answer = ApiServer.ok();
        answer.put("vedioBean", vedioBean);
        return answer;
    }

    static boolean oneOf(String value, String[] values) {
        return value != null && Arrays.asList(values).contains(value);
    }

    static boolean validPrompt(int id, String[] texts) {
        return id >= 1 && id <= texts.length;
    }

    /**
     * Releases the user's letter of the day around a video of theirs no letter uses yet; a woman's
     * letter also needs her two lines picked from the choices, her mood, her voice and the ids of
     * the prompts she spoke to.
     */
    JSONObject release(ApiServer.Session session, JSONObject body) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        if (releasedToday(me) != null) {
            return ApiServer.fail(-41, "今天已经发过情书了");
        }
        JSONObject video = videos.get(body.getString("videoId"));
        if (video == null || !me.getString("userId").equals(video.getString("owner")) || video.containsKey("letterId")) {
            return ApiServer.fail(-42, "请先录制视频");
        }
        boolean woman = me.getIntValue("sex") == 1;
        if (woman && (!oneOf(body.getString("text1"), WANT_SAY) || !oneOf(body.getString("text2"), IF_SAY)
                || body.getString("faceIcon") == null || body.getString("faceIcon").isEmpty()
                || body.getString("voiceId") == null || body.getString("voiceId").isEmpty()
                || !validPrompt(body.getIntValue("videoTextId"), VIDEO_TEXTS)
                || !validPrompt(body.getIntValue("voiceTextId"), VOICE_TEXTS))) {
            return ApiServer.fail(-43, "情书还没写完");
        }
        JSONObject letter = new JSONObject();
        letter.put("id", "ll" + nextLetterId++);
        letter.put("from", me.getString("userId"));
        letter.put("sex", me.getIntValue("sex"));
        letter.put("videoId", video.getString("id"));
        letter.put("videoPath", video.getString("vedioPath"));
        letter.put("firstFramePath", video.getString("firstFramePath"));
        letter.put("time", video.getIntValue("time"));
        if (woman) {
            for (String key : new String[]{"text1", "text2", "faceIcon", "voiceId", "videoTextId", "voiceTextId"}) {
                letter.put(key, body.get(key));
            }
        }
        letter.put("releaseDay", AuthEndpoints.today());
        letter.put("releaseTime", System.currentTimeMillis());
        video.put("letterId", letter.getString("id"));
        letters.add(letter);
        return ApiServer.ok();
    }

    /** The user's letter taken from the mailbox today, or null. */
    JSONObject receivedToday(JSONObject me) {
        for (JSONObject letter : letters) {
            if (me.getString("userId").equals(letter.getString("to")) && AuthEndpoints.today().equals(letter.getString("receiveDay"))) {
                return letter;
            }
        }
        return null;
    }

    /**
     * Gives the user the oldest letter of the other sex that nobody has taken (opStatus 1); 0 when
     * there is none, 2 when the user has taken today's letter already.
     */
    JSONObject getMyLetter(ApiServer.Session session) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONObject answer = ApiServer.ok();
        if (receivedToday(me) != null) {
            answer.put("opStatus", 2);
            answer.put("message", "今天的情书已经收过了，明天再来吧");
            return answer;
        }
        for (JSONObject letter : letters) {
            JSONObject sender = server.users.get(letter.getString("from"));
            if (letter.getString("to") == null && sender != null && sender != me
                    && sender.getIntValue("sex") != me.getIntValue("sex")) {
                letter.put("to", me.getString("userId"));
                letter.put("receiveDay", AuthEndpoints.today());
                letter.put("receiveTime", System.currentTimeMillis());
                answer.put("opStatus", 1);
                answer.put("loveLetterBean", letterBean(letter, sender));
                return answer;
            }
        }
        answer.put("opStatus", 0);
        answer.put("message", "信箱里还没有情书");
        return answer;
    }

    /** The letter as the app shows it, with its sender's profile. */
    JSONObject letterBean(JSONObject letter, JSONObject sender) {
        JSONObject bean = new JSONObject();
        bean.put("id", letter.getString("id"));
        bean.put("type", TYPE_VIDEO);
        bean.put("videoPath", letter.getString("videoPath"));
        bean.put("firstFramePath", letter.getString("firstFramePath"));
        bean.put("time", letter.getIntValue("time"));
        bean.put("fromUserId", Long.parseLong(sender.getString("userId")));
        bean.put("nickName", sender.getString("nickName"));
        bean.put("userIcon", sender.getString("userIcon"));
        bean.put("age", ApiServer.age(sender.getString("birthday")));
        bean.put("areaView", area(sender.getIntValue("provinceId"), sender.getIntValue("cityId")));
        return bean;
    }

    /** The names of a province and a city id, from the app's table; empty when the ids are not in it. */
    JSONObject area(int provinceId, int cityId) {
        JSONObject area = new JSONObject();
        area.put("provinceName", "");
        area.put("cityName", "");
        JSONArray provinces = places();
        if (provinceId < 1 || provinceId > provinces.size()) {
            return area;
        }
        JSONObject province = provinces.getJSONObject(provinceId - 1);
        area.put("provinceName", province.getString("name"));
        JSONArray cities = province.getJSONArray("cities");
        for (int i = 0; cities != null && i < cities.size(); i++) {
            if (String.valueOf(cityId).equals(cities.getJSONObject(i).getString("id"))) {
                area.put("cityName", cities.getJSONObject(i).getString("name"));
            }
        }
        return area;
    }

    /** The app's place table, read once; empty when it can't be read. */
    JSONArray places() {
        if (places == null) {
            try {
                places = JSON.parseArray(new String(Files.readAllBytes(new File(ADDRESS_FILE).toPath()), StandardCharsets.UTF_8));
            } catch (Exception e) {
                System.out.println("no place names: " + e);
                places = new JSONArray();
            }
        }
        return places;
    }

    /** The letters the user has taken from the mailbox, the last taken first. */
    JSONObject myPostcards(ApiServer.Session session) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONArray list = new JSONArray();
        for (JSONObject letter : letters) {
            JSONObject sender = server.users.get(letter.getString("from"));
            if (me.getString("userId").equals(letter.getString("to")) && sender != null) {
                JSONObject postcard = new JSONObject();
                postcard.put("loveLetterBean", letterBean(letter, sender));
                postcard.put("receiveTime", letter.getLongValue("receiveTime"));
                list.add(0, postcard);
            }
        }
        JSONObject answer = ApiServer.ok();
        answer.put("list", list);
        return answer;
    }


    /** Replies to a letter the user has taken from the mailbox; the sender gets a message. */
    JSONObject reply(ApiServer.Session session, String id, String fromUserId) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        for (JSONObject letter : letters) {
            if (letter.getString("id").equals(id) && me.getString("userId").equals(letter.getString("to"))
                    && letter.getString("from").equals(fromUserId)) {
                letter.put("replied", 1);
                server.message(me.getString("userId"), fromUserId, me.getString("nickName") + "回复了你的情书");
                return ApiServer.ok();
            }
        }
        return ApiServer.fail(-44, "没有这封情书");
    }

    /** Whether a letter of one of the two users has been taken by the other. */
    boolean metByLetter(String a, String b) {
        for (JSONObject letter : letters) {
            String from = letter.getString("from");
            String to = letter.getString("to");
            if ((a.equals(from) && b.equals(to)) || (b.equals(from) && a.equals(to))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Answers the video question (msgType, its number) of a user met through a letter
     * (fromUserId); the answer (content) reaches that user as a message.
     */
    JSONObject answerVideoQA(ApiServer.Session session, JSONObject body) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        String to = body.getString("fromUserId");
        String content = body.getString("content");
        if (to == null || !server.users.containsKey(to) || !metByLetter(me.getString("userId"), to)) {
            return ApiServer.fail(-45, "你们还没有通过情书认识");
        }
        if (content == null || content.isEmpty()) {
            return ApiServer.fail(-46, "回答不能为空");
        }
        server.message(me.getString("userId"), to, content);
        return ApiServer.ok();
    }
}
