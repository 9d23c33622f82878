/*
 * Answer row view that inflates lover_letter_ans_layout into itself and shows text in its ans_text
 * label; both constructors run the same setup.
 */
package com.midenix.peanut.loverletter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.peanut.R;

public class LoverLetterAnswerView extends RelativeLayout {

    private TextView answerText;
    private Context context;

    public LoverLetterAnswerView(Context context) {
        super(context);
        this.context=context;
        initView();
    }

    public LoverLetterAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initView();
    }

    /**
     * Inflating with this as root attaches the layout as children, so findViewById finds ans_text;
     * setAnsText depends on this having run.
     */
    private void initView(){
        LayoutInflater inflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.lover_letter_ans_layout,this);
        answerText= (TextView) findViewById(R.id.ans_text);
    }

    public void setAnsText(String text){
        answerText.setText(text);
    }

    public void setAnsNum(String num){
    }
}
