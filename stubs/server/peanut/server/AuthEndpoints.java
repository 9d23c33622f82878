/*
 * Serves the account endpoints the app calls around sign-up and sign-in. register puts one handler
 * per path into ApiServer's endpoint map, and each handler reads its fields from the JSON body and
 * works directly on the server's shared users, smsCodes, files and messages. A code stored by
 * sendCode is used up by phoneRegister or validateCheck. validateCheck also leaves
 * session.verifiedPhone, which resetPassword here and ApiServer.register rely on. The greeting
 * endpoints write through server.message, and greeted scans those same messages, so the flags of
 * commendGirls and the picks of dailyWomen change once a user has sent a greeting.
 */
package peanut.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Registration, SMS codes, phone binding, passwords, avatars, favourite topics and the greetings
 * at the end of registration. An SMS is not sent: the server prints the code it would send.
 */
class AuthEndpoints {

    /**
     * step0 picks from these by the current user count modulo the array length.
     */
    private static final String[] MAN_NAMES = {"阳光少年", "追风", "远方的树", "星河"};
    private static final String[] WOMAN_NAMES = {"小鹿", "晴天", "樱桃", "云朵"};
    /**
     * sayHiToFour indexes this by questionId modulo its length, and dailyRecommend picks the
     * number of women it lists modulo its length.
     */
    static final String[] DAILY_QUESTIONS = {"周末你喜欢宅在家还是出去玩？", "你喜欢旅行吗？", "你最喜欢什么电影？"};

    private final ApiServer server;
    private final Random random = new Random();

    AuthEndpoints(ApiServer server) {
        this.server = server;
    }

    /**
     * ApiServer's constructor calls this once; a later put under the same path would replace the
     * handler stored here.
     */
    void register(Map<String, ApiServer.Endpoint> endpoints) {
        endpoints.put("/user/step0.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return step0(body.getIntValue("sex"));
            }
        });
        // getCode and newBandPhone both go through sendCode, so a number that is already
        // registered gets no code from either.
        endpoints.put("/user/getCode.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return sendCode(body.getString("mobileNo"));
            }
        });
        endpoints.put("/user/phoneRegister.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return phoneRegister(session, body);
            }
        });
        endpoints.put("/user/newBandPhone.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return sendCode(body.getString("mobileNo"));
            }
        });
        endpoints.put("/user/validateCheck.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return validateCheck(session, body.getString("mobileNo"), body.getString("code"));
            }
        });
        endpoints.put("/user/resetPassword.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                // The lookup comes first, so an unknown or missing mobileNo gets -4 before the
                // verification check; that is also why the equals call below never meets a null
                // number.
                JSONObject user = server.findUser(body.getString("mobileNo"));
                if (user == null) {
                    return ApiServer.fail(-4, "该手机号未注册");
                }
                // The number must have been proved by validateCheck in this same session; a proof
                // from another session does not count.
                if (!body.getString("mobileNo").equals(session.verifiedPhone)) {
                    return ApiServer.fail(-5, "请先验证手机号");
                }
                user.put("password", body.getString("password"));
                return ApiServer.ok();
            }
        });
        endpoints.put("/user/updatePassword.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return updatePassword(session, body.getString("oldPassword"), body.getString("newPassword"));
            }
        });
        endpoints.put("/user/uploadIcon.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return uploadIcon(session, body);
            }
        });
        // Each guid is the topic's index plus one, so guids run from 1 to TOPICS.length, the range
        // setFavoriteTopic accepts.
        endpoints.put("/user/getTopicList.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                JSONArray list = new JSONArray();
                for (int i = 0; i < ApiServer.TOPICS.length; i++) {
                    JSONObject topic = new JSONObject();
                    topic.put("guid", i + 1);
                    topic.put("name", ApiServer.TOPICS[i]);
                    list.add(topic);
                }
                JSONObject answer = ApiServer.ok();
                answer.put("list", list);
                return answer;
            }
        });
        endpoints.put("/user/setFavoriteTopic.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return setFavoriteTopic(session, body.getJSONArray("ids"));
            }
        });
        endpoints.put("/user/getCommendGirls.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return commendGirls(session);
            }
        });
        endpoints.put("/topic/getDailyRecommendB2.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return dailyRecommend(session);
            }
        });
        endpoints.put("/msg/sayHiToFour.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                // For example, questionId 4 with three questions picks DAILY_QUESTIONS[1].
                return sayGroupHello(session, body.getJSONArray("receivers"), DAILY_QUESTIONS[body.getIntValue("questionId") % DAILY_QUESTIONS.length]);
            }
        });
        endpoints.put("/msg/sayGroupHello.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return sayGroupHello(session, body.getJSONArray("userIds"), "你好，很高兴认识你");
            }
        });
    }

    /** A nickname not taken yet for that sex, and the place most users live in (Beijing when nobody does). */
    JSONObject step0(int sex) {
        // Only sex 1 takes the women's names; 0 or any other value takes the men's.
        String[] names = sex == 1 ? WOMAN_NAMES : MAN_NAMES;
        // With 5 users and sex 0, this gives MAN_NAMES[5 % 4 = 1] followed by "6".
        String nickName = names[server.users.size() % names.length] + (server.users.size() + 1);
        Map<String, Integer> places = new HashMap<String, Integer>();
        // Stays the answer when no user has a provinceId above 0.
        String best = "1:101";
        for (JSONObject user : server.users.values()) {
            if (user.containsKey("provinceId") && user.getIntValue("provinceId") > 0) {
                String place = user.getIntValue("provinceId") + ":" + user.getIntValue("cityId");
                places.put(place, places.containsKey(place) ? places.get(place) + 1 : 1);
                // A place takes over only with a strictly higher count, so on a tie the earlier
                // leader stays. For places A, B, B: A reaches 1 > 0 and leads, B at 1 does not
                // pass it, and B at 2 takes over.
                if (places.get(place) > (places.containsKey(best) ? places.get(best) : 0)) {
                    best = place;
                }
            }
        }
        JSONObject answer = ApiServer.ok();
        answer.put("nickName", nickName);
        // best holds "province:city", so it is split back into the two integers.
        answer.put("provinceId", Integer.parseInt(best.split(":")[0]));
        answer.put("cityId", Integer.parseInt(best.split(":")[1]));
        return answer;
    }

    /** Makes a 4-digit code for a free number and "texts" it (prints it). */
    JSONObject sendCode(String mobileNo) {
        // Accepts 11 digits, where the first is 1 and the second is 3 to 9.
        if (mobileNo == null || !mobileNo.matches("1[3-9]\\d{9}")) {
            return ApiServer.fail(-3, "手机号码格式错误");
        }
        if (server.findUser(mobileNo) != null) {
            return ApiServer.fail(-3001, "该手机号已注册");
        }
        // Always four digits, from 1000 to 9999. It overwrites any earlier code for the number, so
        // only the latest one matches.
        String code = String.valueOf(1000 + random.nextInt(9000));
        server.smsCodes.put(mobileNo, code);
        System.out.println("SMS to " + mobileNo + ": 验证码 " + code);
        return ApiServer.ok();
    }

    /**
     * A missing number or code never matches; otherwise the code must equal the last one stored
     * for that number.
     */
    private boolean codeMatches(String mobileNo, String code) {
        return mobileNo != null && code != null && code.equals(server.smsCodes.get(mobileNo));
    }

    JSONObject phoneRegister(ApiServer.Session session, JSONObject body) {
        String mobileNo = body.getString("mobileNo");
        if (!codeMatches(mobileNo, body.getString("verificatioCode"))) {
            return ApiServer.fail(-5, "验证码错误");
        }
        String password = body.getString("password");
        if (password == null || password.length() < 6) {
            return ApiServer.fail(-6, "密码至少6位");
        }
        // Checked only after the code and the password, so a wrong code gets -5 even for a
        // registered number.
        if (server.findUser(mobileNo) != null) {
            return ApiServer.fail(-3001, "该手机号已注册");
        }
        // The code is removed only on success, so a password that is too short can be retried with
        // the same code.
        server.smsCodes.remove(mobileNo);
        JSONObject fields = new JSONObject();
        fields.put("mobileNo", mobileNo);
        fields.put("password", password);
        JSONObject answer = ApiServer.ok();
        // newUser also signs this session in to the new account.
        answer.put("userView", ApiServer.userView(server.newUser(session, fields)));
        return answer;
    }

    /** A right code proves the number for this session, and binds it to the session's account. */
    JSONObject validateCheck(ApiServer.Session session, String mobileNo, String code) {
        if (!codeMatches(mobileNo, code)) {
            return ApiServer.fail(-5, "验证码错误");
        }
        // Removing the code makes it single-use.
        server.smsCodes.remove(mobileNo);
        session.verifiedPhone = mobileNo;
        JSONObject user = server.user(session);
        // When the session has no account yet, the proof stays only on the session, where
        // ApiServer.register later binds it to the account it creates.
        if (user != null) {
            user.put("mobileNo", mobileNo);
        }
        return ApiServer.ok();
    }

    /** Gives the signed-in account a new password once the old one is confirmed. */
    JSONObject updatePassword(ApiServer.Session session, String oldPassword, String newPassword) {
        JSONObject user = server.user(session);
        if (user == null) {
            return ApiServer.notSignedIn();
        }
        // The old password is checked before the new one's length, so a wrong old password gets -7
        // whatever the new one is.
        if (oldPassword == null || !oldPassword.equals(user.getString("password"))) {
            return ApiServer.fail(-7, "原密码错误");
        }
        if (newPassword == null || newPassword.length() < 6) {
            return ApiServer.fail(-6, "密码至少6位");
        }
        user.put("password", newPassword);
        return ApiServer.ok();
    }

    JSONObject uploadIcon(ApiServer.Session session, JSONObject body) {
        JSONObject user = server.user(session);
        if (user == null) {
            return ApiServer.notSignedIn();
        }
        String data = body.getString("file");
        if (data == null) {
            return ApiServer.fail(-7, "没有图片");
        }
        // The nanoTime part keeps repeated uploads by the same user under distinct names.
        String name = user.getString("userId") + "_" + System.nanoTime() + "_" + body.getString("fileName");
        // Base64.getDecoder() throws IllegalArgumentException on text that is not valid Base64,
        // and nothing here catches it.
        server.files.put(name, Base64.getDecoder().decode(data));
        // The URL points at this server's /files/ path, which serveFile answers from the files
        // map.
        user.put("userIcon", server.address() + "/files/" + name);
        JSONObject answer = ApiServer.ok();
        answer.put("userIcon", user.getString("userIcon"));
        return answer;
    }

    JSONObject setFavoriteTopic(ApiServer.Session session, JSONArray ids) {
        JSONObject user = server.user(session);
        if (user == null) {
            return ApiServer.notSignedIn();
        }
        if (ids == null || ids.isEmpty()) {
            return ApiServer.fail(-8, "请选择话题");
        }
        // Every id is checked before anything is stored, so one id out of range leaves the earlier
        // topics as they were.
        for (int i = 0; i < ids.size(); i++) {
            if (ids.getIntValue(i) < 1 || ids.getIntValue(i) > ApiServer.TOPICS.length) {
                return ApiServer.fail(-9, "话题不存在");
            }
        }
        user.put("topics", ids);
        return ApiServer.ok();
    }

    /** Women other than the user, newest first, at most six, with 1 for each he has greeted. */
    JSONObject commendGirls(ApiServer.Session session) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        List<JSONObject> women = new ArrayList<JSONObject>();
        for (JSONObject user : server.users.values()) {
            // Compares references, which works because server.user returns the same object the
            // users map holds.
            if (user.getIntValue("sex") == 1 && user != me) {
                // Inserting at 0 reverses the registration order of the LinkedHashMap. Women
                // registered W1, W2, W3 give [W3, W2, W1].
                women.add(0, user);
            }
        }
        JSONArray list = new JSONArray();
        JSONArray flags = new JSONArray();
        for (JSONObject woman : women.subList(0, Math.min(6, women.size()))) {
            JSONObject info = new JSONObject();
            info.put("userId", woman.getString("userId"));
            info.put("userIcon", woman.getString("userIcon"));
            list.add(info);
            // flags runs parallel to list: entry i tells whether the user has sent woman i any
            // message.
            flags.add(greeted(me.getString("userId"), woman.getString("userId")) ? 1 : 0);
        }
        JSONObject answer = ApiServer.ok();
        answer.put("list", list);
        answer.put("flags", flags);
        return answer;
    }

    /** The women a man is recommended today: up to four he has not greeted, newest first. */
    List<JSONObject> dailyWomen(JSONObject me) {
        List<JSONObject> women = new ArrayList<JSONObject>();
        for (JSONObject user : server.users.values()) {
            // The caller is not excluded by identity, only by sex and by the greeting check.
            if (user.getIntValue("sex") == 1 && !greeted(me.getString("userId"), user.getString("userId"))) {
                women.add(0, user);
            }
        }
        // A view of a list built for this call, holding the first four or fewer.
        return women.subList(0, Math.min(4, women.size()));
    }

    /** Today's date, yyyy-MM-dd. */
    static String today() {
        // Formats in the JVM's default time zone. login compares the result with recommendDay to
        // decide dailyRecommend.
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
    }

    /** Today's recommended women for the man; it marks the day as seen. */
    JSONObject dailyRecommend(ApiServer.Session session) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONArray data = new JSONArray();
        for (JSONObject woman : dailyWomen(me)) {
            JSONObject entry = new JSONObject();
            // User ids come from ApiServer's numeric counter, so they parse as longs.
            entry.put("uid", Long.parseLong(woman.getString("userId")));
            entry.put("age", ApiServer.age(woman.getString("birthday")));
            entry.put("url", woman.getString("videoUrl"));
            entry.put("firstFramePath", woman.getString("userIcon"));
            data.add(entry);
        }
        // Marks the day as seen, so a later login on the same day answers dailyRecommend 0.
        me.put("recommendDay", today());
        // With 4 women and 3 questions this gives questionId 1; with none it gives 0.
        int questionId = data.size() % DAILY_QUESTIONS.length;
        JSONObject content = new JSONObject();
        content.put("questionId", questionId);
        content.put("question", DAILY_QUESTIONS[questionId]);
        content.put("data", data);
        JSONObject answer = ApiServer.ok();
        answer.put("content", content);
        return answer;
    }

    /**
     * Scans every message in order, and any message from one user to the other counts, not only a
     * greeting.
     */
    boolean greeted(String from, String to) {
        for (JSONObject message : server.messages) {
            if (from.equals(message.getString("from")) && to.equals(message.getString("to"))) {
                return true;
            }
        }
        return false;
    }

    JSONObject sayGroupHello(ApiServer.Session session, JSONArray userIds, String content) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        // A missing userIds array sends nothing and still answers ok.
        for (int i = 0; userIds != null && i < userIds.size(); i++) {
            String to = userIds.getString(i);
            // Ids the server doesn't hold are skipped without an error, and an id that appears
            // twice gets two messages.
            if (server.users.containsKey(to)) {
                server.message(me.getString("userId"), to, content);
            }
        }
        return ApiServer.ok();
    }
}
