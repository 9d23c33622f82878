/*
 * Shows a question both users answered in the item_space_qa layout, which it shares with
 * SpaceQAHolder.
 */
package com.midenix.peanut.view.holder;

import android.view.View;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.ui.holder.BaseHolder;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.CommonQAView;

/**
 * A question two users both answered: the question, the other user's answer and the signed-in
 * user's.
 */
public class SpaceCommonQAHolder extends BaseHolder<CommonQAView> {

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
        CommonQAView qa = getData();
        questionText.setText(qa.getQuestionContent());
        // Both answers go on one line: the other user's after "Ta：", then a full-width space, then
        // the viewer's after "我：".
        answerText.setText("Ta：" + qa.getLookUserAnswerContent() + "　我：" + qa.getAnswerContent());
    }
}
