/*
 * Tests the answer editor opened with KEY_FLAG 8212. The first test opens a user's four interview
 * questions and picks the first. It answers it in the editor, checks the counter and the saved
 * answer on the server, and hands the editor's result back to the list, whose fourth row then
 * shows the answer. The second test has a fan follow a woman first. Her shared answer is then
 * recorded on the server as her id, a dash and the question id, and exactly one local message for
 * the fan must appear.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.dao.MessageContract;
import com.midenix.peanut.model.bean.TalkUserAnswer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SpaceEditAndLabelActivityTest extends AppTest {

    @Test
    public void anInterviewAnswerIsSavedAndHandedBack() throws Exception {
        String me = registerOnServer("12700008212", "secret", 0);
        logIn("12700008212", "secret");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorQuestionActivity.class);
        intent.putExtra("KEY_TO_USERID", me);
        final EditorQuestionActivity interview = open(intent);
        final ListView list = interview.findViewById(R.id.lv_editor_questions);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list fills after its load, and all four question rows must exist before the
                // first is read and clicked.
                return list.getChildCount() == 4;
            }
        });
        String question = ((TextView) list.getChildAt(0).findViewById(R.id.tv_question)).getText().toString();
        list.performItemClick(list.getChildAt(0), 0, 0);

        Intent edit = nextStarted();
        assertEquals(SpaceEditAndLabelActivity.class.getName(), edit.getComponent().getClassName());
        // The editor is started with KEY_FLAG 8212, and it later uses that same value as its
        // result code.
        assertEquals(8212, edit.getIntExtra("KEY_FLAG", 0));
        final SpaceEditAndLabelActivity editor = open(edit);
        assertEquals(question, ((TextView) editor.findViewById(R.id.tv_question)).getText().toString());
        type(editor, R.id.et_content, "去海边走走");
        // "去海边走走" is 5 characters, so the counter reads 5 out of a 60 limit.
        assertEquals("5/60", ((TextView) editor.findViewById(R.id.tv_edit_procress)).getText().toString());
        tap(editor, R.id.save_info);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return editor.isFinishing();
            }
        });

        ShadowActivity shadow = shadowOf(editor);
        assertEquals(8212, shadow.getResultCode());
        TalkUserAnswer answer = shadow.getResultIntent().getParcelableExtra("KEY_EDITE_TEXT");
        assertEquals("去海边走走", answer.getAnswer());
        assertEquals(question, answer.getQuestion());
        // The session the app stored at logIn is read from the "peanut_session" preferences to
        // query the server as this user.
        String session = RuntimeEnvironment.getApplication().getSharedPreferences("peanut_session", 0).getString("sessionId", null);
        JSONObject kept = new JSONObject();
        kept.put("userId", me);
        assertEquals("去海边走走", server.call("/qa/getUserTalkQa.gg", session, kept).getJSONArray("content")
                .getJSONObject(Integer.parseInt(answer.getQuestionId()) - 1).getString("answer"));

        // Hands the editor's result to the question list with request code 4422 and result code
        // 8212.
        shadowOf(interview).callOnActivityResult(4422, 8212, shadow.getResultIntent());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "去海边走走".equals(((TextView) list.getChildAt(3).findViewById(R.id.tv_answer)).getText().toString());
            }
        });
    }

    @Test
    public void aWomanSharesHerAnswerWithHerFans() throws Exception {
        final String woman = registerOnServer("12700009212", "secret", 1);
        final String fan = registerOnServer("12700009213", "secret", 0);
        String fanSession = sessionOf("12700009213", "secret");
        JSONObject follow = new JSONObject();
        JSONArray ids = new JSONArray();
        ids.add(woman);
        follow.put("userIds", ids);
        // The fan follows the woman before she answers, so the share has someone to reach.
        server.call("/user/batchFollow.gg", fanSession, follow);
        logIn("12700009212", "secret");

        TalkUserAnswer question = new TalkUserAnswer();
        question.setQuestionId("2");
        question.setQuestion("你最近一次被感动是因为什么？");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpaceEditAndLabelActivity.class);
        intent.putExtra("KEY_FLAG", 8212);
        intent.putExtra("KEY_EDITE_TEXT", question);
        final SpaceEditAndLabelActivity editor = open(intent);
        // Sharing is turned on before typing and saving.
        tap(editor, R.id.tv_share_fans);
        type(editor, R.id.et_content, "朋友的一封信");
        tap(editor, R.id.save_info);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return editor.isFinishing();
            }
        });
        // The shared entry is the woman's id, a dash and question id 2.
        assertEquals(woman + "-2", ((JSONArray) server.userField(woman, "sharedTalkAnswers")).getString(0));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Cursor messages = RuntimeEnvironment.getApplication().getContentResolver().query(
                        Uri.withAppendedPath(MessageContract.AUTHORITY_URI, "message/query"), null, "receiveId = ?", new String[]{fan}, null);
                int count = messages.getCount();
                // Each check closes its cursor, since the condition may run many times.
                messages.close();
                return count == 1;
            }
        });
    }
}
