/*
 * Shows one answered question in the item_space_qa layout: the question on one line, and the
 * answer with its tag on the next.
 */
package com.midenix.peanut.view.holder;

import android.view.View;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.ui.holder.BaseHolder;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.UserQAView;

/**
 * A question the signed-in user answered: the question, the answer and the tag it earned.
 */
public class SpaceQAHolder extends BaseHolder<UserQAView> {

    private TextView questionText;
    private TextView answerText;

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.item_space_qa);
        questionText = (TextView) view.findViewById(R.id.item_space_qa_question);
        answerText = (TextView) view.findViewById(R.id.item_space_qa_answer);
        return view;
    }

    @Override
    public void refreshView() {
        UserQAView qa = getData();
        questionText.setText(qa.getQuestionContent());
        // For example, answer A with tag T shows "A · T"; a null tag shows the answer alone.
        answerText.setText(qa.getTagName() == null ? qa.getAnswerContent() : qa.getAnswerContent() + " · " + qa.getTagName());
    }
}
