package peanut.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Base64;
import java.util.Map;

/**
 * The truth questions (真心话): a small bank of questions with their answers. To each answer a user
 * sends one supplement and one access text, with a picture if she likes; each waits for a review
 * (status 0) that nothing on the server gives. Status -1 is an answer with nothing sent.
 */
class TruthEndpoints {

    /** The bank: a question, then its answers. Question n has id n, its answers n * 10 + 1, n * 10 + 2 ... */
    static final String[][] QUESTIONS = {
            {"你做过最疯狂的事是什么？", "一个人去旅行", "为喜欢的人熬夜排队", "还没有做过"},
            {"你最怕另一半知道你的什么？", "睡觉打呼", "爱吃零食", "没什么可怕的"},
            {"初恋是在什么时候？", "中学", "大学", "工作以后"},
    };

    private final ApiServer server;

    TruthEndpoints(ApiServer server) {
        this.server = server;
    }

    void register(Map<String, ApiServer.Endpoint> endpoints) {
        endpoints.put("/truth/getFastUpload.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return questions(session);
            }
        });
        endpoints.put("/truth/fastUpload.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return send(session, body, "supply");
            }
        });
        endpoints.put("/truth/exam.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return send(session, body, "access");
            }
        });
    }

    /** What the user sent to each answer, by answer id. */
    private static JSONObject sent(JSONObject user) {
        if (!user.containsKey("truth")) {
            user.put("truth", new JSONObject());
        }
        return user.getJSONObject("truth");
    }

    JSONObject questions(ApiServer.Session session) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONArray list = new JSONArray();
        for (int n = 1; n <= QUESTIONS.length; n++) {
            JSONArray answers = new JSONArray();
            for (int i = 1; i < QUESTIONS[n - 1].length; i++) {
                JSONObject kept = sent(me).getJSONObject(String.valueOf(n * 10 + i));
                JSONObject answer = new JSONObject();
                answer.put("answerId", n * 10 + i);
                answer.put("answer", QUESTIONS[n - 1][i]);
                for (String kind : new String[]{"supply", "access"}) {
                    boolean has = kept != null && kept.containsKey(kind);
                    answer.put(kind, has ? kept.getString(kind) : null);
                    answer.put(kind + "Status", has ? kept.getIntValue(kind + "Status") : -1);
                }
                answers.add(answer);
            }
            JSONObject question = new JSONObject();
            question.put("questionId", n);
            question.put("question", QUESTIONS[n - 1][0]);
            question.put("collectTruthAnswerBeans", answers);
            list.add(question);
        }
        JSONObject answer = ApiServer.ok();
        answer.put("list", list);
        return answer;
    }

    /** Keeps the text (and picture) the user sent as the supply or access of an answer, once. */
    JSONObject send(ApiServer.Session session, JSONObject body, String kind) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        int questionId = body.getIntValue("questionId");
        int answerId = body.getIntValue("answerId");
        if (questionId < 1 || questionId > QUESTIONS.length || answerId / 10 != questionId
                || answerId % 10 < 1 || answerId % 10 >= QUESTIONS[questionId - 1].length) {
            return ApiServer.fail(-61, "问题不存在");
        }
        String text = body.getString("text");
        if (text == null || text.trim().isEmpty()) {
            return ApiServer.fail(-62, "请填写内容");
        }
        String key = String.valueOf(answerId);
        if (!sent(me).containsKey(key)) {
            sent(me).put(key, new JSONObject());
        }
        JSONObject kept = sent(me).getJSONObject(key);
        if (kept.containsKey(kind)) {
            return ApiServer.fail(-63, "已经提交过了");
        }
        kept.put(kind, text.trim());
        kept.put(kind + "Status", 0);
        JSONObject file = body.getJSONObject("file");
        if (file != null && file.getString("file") != null) {
            String name = me.getString("userId") + "_" + System.nanoTime() + "_" + file.getString("fileName");
            server.files.put(name, Base64.getDecoder().decode(file.getString("file")));
            kept.put(kind + "Img", server.address() + "/files/" + name);
        }
        return ApiServer.ok();
    }
}
