// Stand-in for the app's API server, which can't be had: a small in-memory HTTP server on
// 127.0.0.1 that answers the endpoints the app calls, computed from the data it was sent.
package peanut.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Requests are POSTs of a JSON body to a path ending in .gg; a session is named by the sessionId
 * header, which log-in and registration hand out. Every answer is JSON with status 1 on success,
 * or status 0 with errorCode and errorMsg.
 */
public class ApiServer {

    /** What the server knows of one client: its account, once it has one, and a phone number it proved by SMS. */
    static class Session {
        String userId;
        String verifiedPhone;
    }

    /** One endpoint: the caller's session and the request body. */
    interface Endpoint {
        JSONObject handle(Session session, JSONObject body);
    }

    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
    private final Map<String, Session> sessions = new HashMap<String, Session>();
    /** Accounts by user id. */
    final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
    final List<JSONObject> activations = new ArrayList<JSONObject>();
    /** The SMS code last sent to each phone number. */
    final Map<String, String> smsCodes = new HashMap<String, String>();
    /** Uploaded files by name. */
    final Map<String, byte[]> files = new HashMap<String, byte[]>();
    /** Greetings and messages between users: from, to, content, time. */
    final List<JSONObject> messages = new ArrayList<JSONObject>();
    /** The topics users can choose as favourites. */
    static final String[] TOPICS = {"旅行", "美食", "电影", "音乐", "运动", "读书", "摄影", "游戏", "宠物", "健身", "动漫", "时尚"};
    private final Random random = new Random();
    private final AuthEndpoints auth;
    /** Posts in topics; tests add them with topics.addPost(...). */
    public final TopicEndpoints topics;
    /** The notifications of the message tab; likes and invitations leave them. */
    final NotifyEndpoints notifies;
    /** Bottles, rooms and meetings; tests throw bottles with meet.throwBottle(...). */
    public final MeetEndpoints meet;
    /** The rewards of men; tests start them with rewards.startReward(...). */
    public final RewardEndpoints rewards;
    /** Men's date invitations to women; tests send them with dates.invite(...). */
    public final DateEndpoints dates;
    /** The forum and the ratings. */
    BbsEndpoints bbs;
    private int nextUserId = 10001;
    private long lastRegisterTime;

    public ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        endpoints.put("/user/activate.gg", new Endpoint() {
            @Override
            public JSONObject handle(Session session, JSONObject body) {
                activations.add(body);
                return ok();
            }
        });
        endpoints.put("/user/login.gg", new Endpoint() {
            @Override
            public JSONObject handle(Session session, JSONObject body) {
                return login(session, body.getString("mobileNo"), body.getString("password"));
            }
        });
        endpoints.put("/user/register.gg", new Endpoint() {
            @Override
            public JSONObject handle(Session session, JSONObject body) {
                return register(session, body);
            }
        });
        auth = new AuthEndpoints(this);
        auth.register(endpoints);
        new FollowEndpoints(this).register(endpoints);
        new HomeEndpoints(this).register(endpoints);
        new ChatEndpoints(this).register(endpoints);
        new LetterEndpoints(this).register(endpoints);
        topics = new TopicEndpoints(this);
        topics.register(endpoints);
        new SpaceEndpoints(this, topics).register(endpoints);
        new MineEndpoints(this).register(endpoints);
        new PublishEndpoints(this, topics).register(endpoints);
        new DynamicEndpoints(this, topics).register(endpoints);
        notifies = new NotifyEndpoints(this);
        notifies.register(endpoints);
        new SpeedPairEndpoints(this).register(endpoints);
        new PairEndpoints(this).register(endpoints);
        new QaEndpoints(this).register(endpoints);
        bbs = new BbsEndpoints(this);
        bbs.register(endpoints);
        meet = new MeetEndpoints(this);
        meet.register(endpoints);
        new WalletEndpoints(this).register(endpoints);
        new RankEndpoints(this).register(endpoints);
        new RecommendEndpoints(this).register(endpoints);
        rewards = new RewardEndpoints(this);
        rewards.register(endpoints);
        new GreetingEndpoints(this).register(endpoints);
        new ChatAuthEndpoints(this).register(endpoints);
        new TruthEndpoints(this).register(endpoints);
        dates = new DateEndpoints(this);
        dates.register(endpoints);
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090).start();
        System.out.println("API server at " + server.address());
    }

    public ApiServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The SMS code the server last "texted" to the number (it prints each one). */
    public synchronized String smsCode(String mobileNo) {
        return smsCodes.get(mobileNo);
    }

    /** An account's field, for a user id or mobile number. */
    public synchronized Object userField(String name, String field) {
        JSONObject user = findUser(name);
        return user == null ? null : user.get(field);
    }

    /** The messages the server holds from one user to another. */
    public synchronized int messageCount(String from, String to) {
        int count = 0;
        for (JSONObject message : messages) {
            if (from.equals(message.getString("from")) && to.equals(message.getString("to"))) {
                count++;
            }
        }
        return count;
    }

    /** Credits an account, for a user id or mobile number, with points (cents of a yuan), as its income would. */
    public synchronized void addPoints(String name, int point, String reason) {
        WalletEndpoints.addPoints(findUser(name), point, reason);
    }

    /** Has one account (user id or mobile number) give another a gift (type 1) or a red packet (type 2) worth point cents. */
    public synchronized void giveIncome(String from, String to, int type, int point) {
        WalletEndpoints.addIncome(findUser(to), findUser(from), type, point);
    }

    /** How many activations the server has received. */
    public synchronized int activationCount() {
        return activations.size();
    }

    /**
     * Answers one request as the HTTP handler does. A client without a known session gets a new one,
     * whose id is put in the answer's sessionId.
     */
    public synchronized JSONObject call(String path, String sessionId, JSONObject body) {
        Endpoint endpoint = endpoints.get(path);
        if (endpoint == null) {
            return null;
        }
        Session session = sessionId == null ? null : sessions.get(sessionId);
        String newSession = null;
        if (session == null) {
            newSession = UUID.randomUUID().toString();
            session = new Session();
            sessions.put(newSession, session);
        }
        JSONObject answer = endpoint.handle(session, body == null ? new JSONObject() : body);
        if (newSession != null) {
            answer.put("sessionId", newSession);
        }
        return answer;
    }

    /** The answer for a request that needs a signed-in user. */
    static JSONObject notSignedIn() {
        return fail(-12, "请先登录");
    }

    /** The answer for a request naming a user the server doesn't hold. */
    static JSONObject noSuchUser() {
        return fail(-4, "用户不存在");
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            serveFile(exchange, path.substring("/files/".length()));
            return;
        }
        JSONObject body = JSON.parseObject(read(exchange.getRequestBody()));
        JSONObject answer = call(path, exchange.getRequestHeaders().getFirst("sessionId"), body);
        byte[] bytes;
        if (answer == null) {
            bytes = ("no endpoint " + path).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, bytes.length);
        } else {
            Object session = answer.remove("sessionId");
            if (session != null) {
                exchange.getResponseHeaders().add("sessionId", session.toString());
            }
            bytes = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
        }
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private synchronized void serveFile(HttpExchange exchange, String name) throws IOException {
        byte[] bytes = files.get(name);
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        String text = buffer.toString("UTF-8");
        return text.isEmpty() ? "{}" : text;
    }

    static JSONObject ok() {
        JSONObject answer = new JSONObject();
        answer.put("status", 1);
        answer.put("isSucceed", 1);
        return answer;
    }

    static JSONObject fail(int errorCode, String errorMsg) {
        JSONObject answer = new JSONObject();
        answer.put("status", 0);
        answer.put("isSucceed", 0);
        answer.put("errorCode", errorCode);
        answer.put("errorMsg", errorMsg);
        return answer;
    }

    /** Whole years since a yyyy-MM-dd birthday; 0 when there is none. */
    static int age(String birthday) {
        if (birthday == null || birthday.length() < 10) {
            return 0;
        }
        java.time.LocalDate born = java.time.LocalDate.parse(birthday.substring(0, 10));
        return java.time.Period.between(born, java.time.LocalDate.now()).getYears();
    }

    /** The public profile of an account. */
    static JSONObject userView(JSONObject user) {
        JSONObject view = new JSONObject();
        for (String key : new String[]{"userId", "nickName", "sex", "age", "userIcon", "vipLevel", "provinceId", "cityId", "birthday"}) {
            if (user.containsKey(key)) {
                view.put(key, user.get(key));
            }
        }
        return view;
    }

    /** Whether a session is signed in to the account: the user is online. */
    boolean signedIn(String userId) {
        for (Session session : sessions.values()) {
            if (userId.equals(session.userId)) {
                return true;
            }
        }
        return false;
    }

    /** The signed-in account of the session, or null. */
    JSONObject user(Session session) {
        return users.get(session.userId);
    }

    /** Creates an account from the fields given; it signs the session in. */
    JSONObject newUser(Session session, JSONObject fields) {
        JSONObject user = new JSONObject();
        user.putAll(fields);
        String userId = String.valueOf(nextUserId++);
        user.put("userId", userId);
        // Registration times are unique, as the lists page by them.
        lastRegisterTime = Math.max(System.currentTimeMillis(), lastRegisterTime + 1);
        user.put("registerTime", lastRegisterTime);
        users.put(userId, user);
        session.userId = userId;
        return user;
    }

    /**
     * Registers a profile (nickName, sex, birthday, provinceId, cityId): it completes the session's
     * account, or creates one with a password of the server's that the answer returns. A phone
     * number the session proved is bound to the new account.
     */
    JSONObject register(Session session, JSONObject body) {
        if (!body.containsKey("mobileNo") && !body.containsKey("nickName")) {
            return fail(-2, "资料不完整");
        }
        String mobileNo = body.getString("mobileNo");
        if (mobileNo != null && findUser(mobileNo) != null) {
            return fail(-3001, "该手机号已注册");
        }
        JSONObject answer = ok();
        JSONObject user = user(session);
        if (user == null) {
            JSONObject fields = new JSONObject();
            fields.putAll(body);
            if (!fields.containsKey("password")) {
                String password = Integer.toString(100000 + random.nextInt(900000));
                fields.put("password", password);
                answer.put("password", password);
            }
            if (session.verifiedPhone != null && !fields.containsKey("mobileNo")) {
                fields.put("mobileNo", session.verifiedPhone);
            }
            user = newUser(session, fields);
        } else {
            for (String key : body.keySet()) {
                if (!"password".equals(key) && !"mobileNo".equals(key)) {
                    user.put(key, body.get(key));
                }
            }
        }
        answer.put("userView", userView(user));
        return answer;
    }

    /** Keeps a chat message from one user to another, with the next id and the time now, and returns it. */
    JSONObject message(String from, String to, String content) {
        JSONObject message = new JSONObject();
        message.put("id", String.valueOf(messages.size() + 1));
        message.put("from", from);
        message.put("to", to);
        message.put("content", content);
        message.put("time", System.currentTimeMillis());
        messages.add(message);
        return message;
    }

    /** The account whose mobile number or user id is name. */
    JSONObject findUser(String name) {
        if (name == null) {
            return null;
        }
        for (JSONObject user : users.values()) {
            if (name.equals(user.getString("mobileNo")) || name.equals(user.getString("userId"))) {
                return user;
            }
        }
        return null;
    }

    JSONObject login(Session session, String name, String password) {
        JSONObject user = findUser(name);
        if (user == null || password == null || !password.equals(user.getString("password"))) {
            return fail(-1, "账号或密码错误");
        }
        session.userId = user.getString("userId");
        JSONObject answer = ok();
        answer.put("userView", userView(user));
        boolean recommend = user.getIntValue("sex") == 0 && !AuthEndpoints.today().equals(user.getString("recommendDay"))
                && !auth.dailyWomen(user).isEmpty();
        answer.put("dailyRecommend", recommend ? 1 : 0);
        return answer;
    }
}
