package com.midenix.peanut.view.custome;

import android.content.Context;
import android.util.AttributeSet;

/**
 * One answer to pick under a question of the chat authorization: an AnswerViewCom.
 */
public class AnswerView extends AnswerViewCom {

    public AnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnswerView(Context context) {
        super(context);
    }
}
