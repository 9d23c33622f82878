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
import java.util.UUID;

/**
 * Requests are POSTs of a JSON body to a path ending in .gg; a session is named by the sessionId
 * header, which log-in and registration hand out. Every answer is JSON with status 1 on success,
 * or status 0 with errorCode and errorMsg.
 */
public class ApiServer {

    /** One endpoint: the caller's user id (null without a session) and the request body. */
    interface Endpoint {
        JSONObject handle(String userId, JSONObject body);
    }

    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
    private final Map<String, String> sessions = new HashMap<String, String>();
    /** Accounts by user id. */
    final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
    final List<JSONObject> activations = new ArrayList<JSONObject>();
    private int nextUserId = 10001;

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
            public JSONObject handle(String userId, JSONObject body) {
                activations.add(body);
                return ok();
            }
        });
        endpoints.put("/user/login.gg", new Endpoint() {
            @Override
            public JSONObject handle(String userId, JSONObject body) {
                return login(body.getString("mobileNo"), body.getString("password"));
            }
        });
        endpoints.put("/user/register.gg", new Endpoint() {
            @Override
            public JSONObject handle(String userId, JSONObject body) {
                return register(body);
            }
        });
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

    /** How many activations the server has received. */
    public synchronized int activationCount() {
        return activations.size();
    }

    /** Answers one request as the HTTP handler does; a session id it hands out is put in the answer's sessionId. */
    public synchronized JSONObject call(String path, String sessionId, JSONObject body) {
        Endpoint endpoint = endpoints.get(path);
        if (endpoint == null) {
            return null;
        }
        return endpoint.handle(sessionId == null ? null : sessions.get(sessionId), body == null ? new JSONObject() : body);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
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

    /** The public profile of an account. */
    static JSONObject userView(JSONObject user) {
        JSONObject view = new JSONObject();
        for (String key : new String[]{"userId", "nickName", "sex", "age", "userIcon", "vipLevel"}) {
            if (user.containsKey(key)) {
                view.put(key, user.get(key));
            }
        }
        return view;
    }

    private String openSession(String userId) {
        String session = UUID.randomUUID().toString();
        sessions.put(session, userId);
        return session;
    }

    /** Creates an account from the request's mobileNo, password, sex and nickName. */
    JSONObject register(JSONObject body) {
        String mobileNo = body.getString("mobileNo");
        if (mobileNo != null && findUser(mobileNo) != null) {
            return fail(-2, "该手机号已注册");
        }
        JSONObject user = new JSONObject();
        user.putAll(body);
        String userId = String.valueOf(nextUserId++);
        user.put("userId", userId);
        users.put(userId, user);
        JSONObject answer = ok();
        answer.put("userView", userView(user));
        answer.put("sessionId", openSession(userId));
        return answer;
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

    JSONObject login(String name, String password) {
        JSONObject user = findUser(name);
        if (user == null || password == null || !password.equals(user.getString("password"))) {
            return fail(-1, "账号或密码错误");
        }
        JSONObject answer = ok();
        answer.put("userView", userView(user));
        answer.put("sessionId", openSession(user.getString("userId")));
        return answer;
    }
}
