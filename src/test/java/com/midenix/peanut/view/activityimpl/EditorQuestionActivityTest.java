/*
 * Tests the interview screen for another user. The woman answers question 1 on the server, then
 * the man opens her interview. The list must show four questions, with her answered one last and
 * an answer button on the top row.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class EditorQuestionActivityTest extends AppTest {

    @Test
    public void anotherUsersInterviewListsTheUnansweredQuestionsFirst() throws Exception {
        String woman = registerOnServer("12600004444", "secret", 1);
        registerOnServer("12600005555", "secret", 0);
        String session = sessionOf("12600004444", "secret");
        JSONObject answer = new JSONObject();
        answer.put("answerId", "1");
        answer.put("content", "在家看书");
        // She answers question 1 with her own session before he logs in.
        server.call("/qa/answerTalkQA.gg", session, answer);

        logIn("12600005555", "secret");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorQuestionActivity.class);
        intent.putExtra("KEY_TO_USERID", woman);
        EditorQuestionActivity interview = open(intent);
        final ListView list = interview.findViewById(R.id.lv_editor_questions);
        // The interview has loaded once the list holds four rows.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() == 4;
            }
        });
        // Her answered question is placed last, at index 3.
        assertEquals("在家看书", ((TextView) list.getChildAt(3).findViewById(R.id.tv_answer)).getText().toString());
        // The top row, which she has not answered, shows its answer button.
        assertEquals(android.view.View.VISIBLE, list.getChildAt(0).findViewById(R.id.btn_answer).getVisibility());
    }
}
