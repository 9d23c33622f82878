package com.midenix.peanut.view.custome;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One answer (or greeting) to pick in a dialog: its text, and the id it is sent by.
 */
public class AnswerViewCom extends TextView {

	private int ansId;

	public AnswerViewCom(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public AnswerViewCom(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		setGravity(Gravity.CENTER);
		setMinHeight((int) (44 * getResources().getDisplayMetrics().density));
		setBackgroundColor(Color.parseColor("#FFE0B2"));
		setTextColor(Color.parseColor("#212121"));
	}

	public int getAnsId() {
		return ansId;
	}

	public void setAnsId(int ansId) {
		this.ansId = ansId;
	}

	public void setAnsText(String ansText) {
		setText(ansText);
	}
}
