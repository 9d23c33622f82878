/*
 * Inflates a layout holding an answer text view into this RelativeLayout and lets callers set that
 * text.
 */
package com.midenix.peanut.view.custome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.peanut.R;

public class LoverLetterAnswerView extends RelativeLayout {
	private Context context;
	private TextView answerText;
	public LoverLetterAnswerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		initView();
	}
	public LoverLetterAnswerView(Context context){
		super(context);
		this.context=context;
		initView();
	}

	/**
	 * Both constructors share this method: it fills this view from the layout and keeps the answer
	 * text view for setAnsText.
	 */
	private void initView() {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.lover_letter_ans_layout, this);
		answerText=(TextView) findViewById(R.id.ans_text);
		
	}
	public void setAnsNum(String num){
	}
	public void setAnsText(String ansText){
		answerText.setText(ansText);
	}
}
