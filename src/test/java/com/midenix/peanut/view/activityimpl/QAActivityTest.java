/*
 * Tests the question-and-answer screen against the test server: answering a random question, and
 * answering a question that was already answered. The first test answers through QAActivity, waits
 * until the server records it, then opens the own question list in SpaceLevel2Activity and checks
 * that the same question is listed there. The second test answers a question through direct server
 * calls before logging in, then opens QAActivity on that question for another user's page and
 * checks that answering it again brings up a different question.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.QaView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class QAActivityTest extends AppTest {

    @Test
    public void anAnsweredQuestionIsListedAmongMine() throws Exception {
        final String me = registerOnServer("12800004444", "secret", 1);
        logIn("12800004444", "secret");
        // Opened with no extras, the screen fetches a question itself, so the test waits for its
        // text before reading it.
        final QAActivity qa = Robolectric.buildActivity(QAActivity.class).setup().get();
        final TextView question = (TextView) qa.findViewById(R.id.item_space_qa_header_question_content);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return question.getText().length() > 0;
            }
        });
        final String asked = question.getText().toString();
        // The answer views are the children of the container's first child; the first answer is
        // picked before committing.
        ViewGroup answers = (ViewGroup) ((ViewGroup) qa.findViewById(R.id.a_qa_answer_container)).getChildAt(0);
        answers.getChildAt(0).performClick();
        tap(qa, R.id.a_qa_commit);
        // The answer is saved asynchronously; the server's qaAnswers object must reach exactly one
        // entry before the list is opened.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                JSONObject answers = (JSONObject) server.userField(me, "qaAnswers");
                return answers != null && answers.size() == 1;
            }
        });

        // Opens the second-level space screen on the own question list, using the flag value the
        // list screen expects.
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), SpaceLevel2Activity.class);
        mine.putExtra("KEY_IS_USERSELF", true);
        mine.putExtra("KEY_FLAG", 8196);
        final SpaceLevel2Activity level2 = Robolectric.buildActivity(SpaceLevel2Activity.class, mine).setup().get();
        final ListView list = waitForView(level2, R.id.f_space_qa_listview);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the header and one answered question
                return list.getAdapter() != null && list.getAdapter().getCount() >= 2;
            }
        });
        // The header shows the qa_title string formatted with the count 1.
        assertEquals(level2.getString(R.string.qa_title, 1),
                ((TextView) level2.findViewById(R.id.item_space_qa_header_question_count)).getText().toString());
        // Position 0 is the header, so position 1 is the one answered question.
        TextView first = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.item_space_qa_question);
        assertEquals(asked, first.getText().toString());
    }

    @Test
    public void aQuestionAnsweredBeforeGivesWayToAnotherWhereSkipIsHidden() throws Exception {
        registerOnServer("12800005555", "secret", 1);
        String other = registerOnServer("12800006666", "secret", 0);
        // The answer is made through the server with a raw session before logging in the app, so
        // the app starts with the question already answered.
        String session = sessionOf("12800005555", "secret");
        final JSONObject asked = server.call("/qa/getRandomQuestion.gg", session, new JSONObject()).getJSONObject("qaView");
        JSONObject answer = new JSONObject();
        answer.put("questionId", asked.getString("questionId"));
        answer.put("answerId", asked.getJSONArray("answerList").getJSONObject(0).getString("answerId"));
        server.call("/qa/answer.gg", session, answer);
        logIn("12800005555", "secret");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QAActivity.class);
        intent.putExtra("KEY_LOOKUSERID", other);
        // The question is turned into a QaView by serializing it to JSON and parsing it back, and
        // is passed as a parcelable extra.
        intent.putExtra("KEY_PARCELABLE_QUESTION_QAVIEW", JSON.parseObject(asked.toJSONString(), QaView.class));
        intent.putExtra("key_from", true);
        QAActivity qa = Robolectric.buildActivity(QAActivity.class, intent).setup().get();
        ViewGroup answers = (ViewGroup) ((ViewGroup) qa.findViewById(R.id.a_qa_answer_container)).getChildAt(0);
        answers.getChildAt(0).performClick();
        tap(qa, R.id.a_qa_commit);
        final TextView question = (TextView) qa.findViewById(R.id.item_space_qa_header_question_content);
        // The test passes once the header shows different question text, meaning the screen moved
        // on to another question.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !asked.getString("questionContent").contentEquals(question.getText());
            }
        });
    }
}
