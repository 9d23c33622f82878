package peanut.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Questions with a few answers each, which users answer once; a user's own question is the last
 * one they answered, and two users' answers to a question can be compared.
 */
class QaEndpoints {

    /** The question bank: a question, then its answers. Question n has id n, its answers n1, n2 ... */
    static final String[][] QUESTIONS = {
            {"周末你更想怎么过？", "宅在家里", "出去旅行", "约朋友聚会"},
            {"第一次约会选哪里？", "电影院", "咖啡馆", "公园散步", "游乐园"},
            {"吵架之后谁先道歉？", "我先", "对方先", "谁错谁先"},
            {"更喜欢哪种天气？", "晴天", "雨天", "下雪天"},
            {"理想的旅行方式？", "跟团", "自由行", "说走就走"},
    };
    static final int NO_QUESTION_LEFT = -26;
    static final int ANSWERED_BEFORE = -27;

    private final ApiServer server;
    private final Random random = new Random();

    QaEndpoints(ApiServer server) {
        this.server = server;
    }

    void register(Map<String, ApiServer.Endpoint> endpoints) {
        endpoints.put("/qa/getRandomQuestion.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return randomQuestion(session, body.getString("questionId"));
            }
        });
        endpoints.put("/qa/getUserQuestion.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return userQuestion(body.getString("userId"));
            }
        });
        endpoints.put("/qa/answer.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return answer(session, body.getString("questionId"), body.getString("answerId"));
            }
        });
        endpoints.put("/qa/getQAById.gg", new ApiServer.Endpoint() {
            @Override
            public JSONObject handle(ApiServer.Session session, JSONObject body) {
                return qaById(session, body.getString("lookUserId"), body.getString("questionId"), body.getString("answerId"));
            }
        });
    }

    /** The question with that id as a QaView, or null. */
    static JSONObject question(String questionId) {
        int n;
        try {
            n = Integer.parseInt(questionId);
        } catch (NumberFormatException e) {
            return null;
        }
        if (n < 1 || n > QUESTIONS.length) {
            return null;
        }
        JSONObject qaView = new JSONObject();
        qaView.put("questionId", String.valueOf(n));
        qaView.put("questionContent", QUESTIONS[n - 1][0]);
        JSONArray answers = new JSONArray();
        for (int i = 1; i < QUESTIONS[n - 1].length; i++) {
            JSONObject answer = new JSONObject();
            answer.put("answerId", n + "" + i);
            answer.put("questionId", String.valueOf(n));
            answer.put("answerContent", QUESTIONS[n - 1][i]);
            answer.put("tagId", String.valueOf(n));
            answers.add(answer);
        }
        qaView.put("answerList", answers);
        return qaView;
    }

    /** The answer with that id, or null. */
    static JSONObject answerOf(String answerId) {
        if (answerId == null || answerId.length() < 2) {
            return null;
        }
        JSONObject question = question(answerId.substring(0, answerId.length() - 1));
        if (question == null) {
            return null;
        }
        for (Object answer : question.getJSONArray("answerList")) {
            if (answerId.equals(((JSONObject) answer).getString("answerId"))) {
                return (JSONObject) answer;
            }
        }
        return null;
    }

    /** The user's answers: question id to answer id. */
    static JSONObject answers(JSONObject user) {
        if (!user.containsKey("qaAnswers")) {
            user.put("qaAnswers", new JSONObject());
        }
        return user.getJSONObject("qaAnswers");
    }

    JSONObject randomQuestion(ApiServer.Session session, String lastQuestionId) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        List<String> open = new ArrayList<String>();
        for (int n = 1; n <= QUESTIONS.length; n++) {
            String id = String.valueOf(n);
            if (!answers(me).containsKey(id) && !id.equals(lastQuestionId)) {
                open.add(id);
            }
        }
        if (open.isEmpty()) {
            return ApiServer.fail(NO_QUESTION_LEFT, "问题都回答过了");
        }
        JSONObject answer = ApiServer.ok();
        answer.put("qaView", question(open.get(random.nextInt(open.size()))));
        return answer;
    }

    /** The last question the user answered; none for a user who has answered none. */
    JSONObject userQuestion(String userId) {
        JSONObject user = server.users.get(userId);
        if (user == null) {
            return ApiServer.noSuchUser();
        }
        JSONObject answer = ApiServer.ok();
        if (user.containsKey("ownQuestion")) {
            answer.put("qaView", question(user.getString("ownQuestion")));
        }
        return answer;
    }

    JSONObject answer(ApiServer.Session session, String questionId, String answerId) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONObject chosen = answerOf(answerId);
        if (chosen == null || !chosen.getString("questionId").equals(questionId)) {
            return ApiServer.fail(-2, "没有这个答案");
        }
        if (answers(me).containsKey(questionId)) {
            return ApiServer.fail(ANSWERED_BEFORE, "已经回答过了");
        }
        answers(me).put(questionId, answerId);
        me.put("ownQuestion", questionId);
        return ApiServer.ok();
    }

    /**
     * The question (by its id, or by one of its answers): type 1 with the question while the user
     * has not answered it, else type 2 with both users' answers.
     */
    JSONObject qaById(ApiServer.Session session, String lookUserId, String questionId, String answerId) {
        JSONObject me = server.user(session);
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        JSONObject other = server.users.get(lookUserId);
        if (other == null) {
            return ApiServer.noSuchUser();
        }
        if (questionId == null && answerOf(answerId) != null) {
            questionId = answerOf(answerId).getString("questionId");
        }
        JSONObject question = question(questionId);
        if (question == null) {
            return ApiServer.fail(-2, "没有这个问题");
        }
        JSONObject answer = ApiServer.ok();
        String mine = answers(me).getString(questionId);
        if (mine == null) {
            answer.put("type", 1);
            answer.put("qaView", question);
            return answer;
        }
        String theirs = answers(other).getString(questionId);
        JSONObject common = new JSONObject();
        common.put("questionId", questionId);
        common.put("questionContent", question.getString("questionContent"));
        common.put("answerId", mine);
        common.put("answerContent", answerOf(mine).getString("answerContent"));
        common.put("userIcon", me.getString("userIcon"));
        common.put("lookUserAnswerId", theirs);
        common.put("lookUserAnswerContent", theirs == null ? "还没有回答" : answerOf(theirs).getString("answerContent"));
        common.put("lookUserIcon", other.getString("userIcon"));
        answer.put("type", 2);
        answer.put("commonQAView", common);
        return answer;
    }
}
