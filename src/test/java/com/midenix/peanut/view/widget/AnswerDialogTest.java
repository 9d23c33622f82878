/*
 * Checks that AnswerDialog and AnswerDialogFragment, built from the same question JSON, make one
 * tab per key of its data. Each question's qid becomes the id of its radio button. A picked
 * question reaches VideoDetailsActivity through its radioButtonChecked field.
 */
package com.midenix.peanut.view.widget;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.BeforeMsg;
import com.midenix.peanut.view.activityimpl.VideoDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AnswerDialogTest extends AppTest {

    /**
     * The key "0" holds two questions with qids 11 and 12, and "5" holds one with qid 21. The
     * tests look up radio buttons by these qids.
     */
    private static final String QUESTIONS = "{\"content\":{\"data\":{"
            + "\"0\":[{\"qid\":11,\"content\":\"你喜欢旅行吗\"},{\"qid\":12,\"content\":\"你养宠物吗\"}],"
            + "\"5\":[{\"qid\":21,\"content\":\"你的理想型是什么\"}]}}}";

    @Test
    public void aQuestionChosenOnEitherPriceTabReachesTheVideoScreen() {
        BeforeMsg questions = JSON.parseObject(QUESTIONS, BeforeMsg.class);
        VideoDetailsActivity video = Robolectric.buildActivity(VideoDetailsActivity.class).setup().get();
        // No question is chosen before any dialog shows.
        assertNull(video.radioButtonChecked);

        AnswerDialog dialog = new AnswerDialog(video, questions, 720);
        show(video, dialog);
        assertEquals("免费", ((TextView) video.findViewById(R.id.tab_1)).getText().toString());
        assertEquals("5贝币", ((TextView) video.findViewById(R.id.tab_2)).getText().toString());
        // Qid 12 is the second question under key "0", on the first tab.
        video.findViewById(12).performClick();
        assertEquals("你养宠物吗", video.radioButtonChecked.getText().toString());

        // The other copy of the dialog, on another video screen: the second tab's question.
        video = Robolectric.buildActivity(VideoDetailsActivity.class).setup().get();
        AnswerDialogFragment copy = new AnswerDialogFragment(video, questions, 720);
        show(video, copy);
        video.findViewById(R.id.tab_2).performClick();
        // Idling after the tab switch lets the second tab's page lay out, so view 21 exists before
        // it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((RadioButton) video.findViewById(21)).performClick();
        assertEquals("你的理想型是什么", video.radioButtonChecked.getText().toString());
        // With a question chosen, the send button's background comes from corners_bg_red, compared
        // by the resource id each drawable was created from.
        assertEquals(shadowOf(video.getResources().getDrawable(R.drawable.corners_bg_red)).getCreatedFromResId(),
                shadowOf(((Button) copy.send).getBackground()).getCreatedFromResId());
    }

    /** Shows the dialog inside the screen, where the screen's fragment manager can place its pages. */
    private static void show(VideoDetailsActivity video, DialogFragment dialog) {
        // commitNow adds the dialog to the content container right away, not as a separate window.
        video.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, dialog).commitNow();
        // Idling runs the work the dialog posted while being added.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
