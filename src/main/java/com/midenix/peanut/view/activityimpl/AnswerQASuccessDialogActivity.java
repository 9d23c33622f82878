/*
 * Dialog-style screen shown after a Q&A answer; it reads the other user's icon, id and nickname,
 * the answer response and a tag from the launching Intent. When the tag is "failure", the prompt
 * and button text change and the button just closes the screen. Otherwise the button forwards the
 * same extras to TemplateMsgDialogActivity with "from" set to 1. Back presses do nothing, so
 * leaving goes through the button.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.model.response.AnswerQaResponse;
import com.midenix.peanut.util.StringUtil;

public class AnswerQASuccessDialogActivity extends BaseActivity implements View.OnClickListener {

	private String icon;
	private long showUserId;
	private String nick;
	private AnswerQaResponse response;
	private String tag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_answer_qa_success_dialog);
		icon = getIntent().getStringExtra("icon");
		// Defaults to 0 when the extra is missing.
		showUserId = getIntent().getLongExtra("showuserid", 0);
		nick = getIntent().getStringExtra("nick");
		response = (AnswerQaResponse) getIntent().getParcelableExtra("response");
		tag = getIntent().getStringExtra("tag");

		TextView praise_selectdig_prompt = (TextView) findViewById(R.id.praise_selectdig_prompt);
		TextView btn = (TextView) findViewById(R.id.praise_selectdig_addbtn);
		btn.setOnClickListener(this);

		// The isEmpty check comes first so a missing tag keeps the default layout text.
		if (!StringUtil.isEmpty(tag) && tag.equals("failure")){
			praise_selectdig_prompt.setText("好可惜!\n你和她意见不太一致哦");
			btn.setText("好吧");
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()){
			case R.id.praise_selectdig_addbtn:
				if (!StringUtil.isEmpty(tag) && tag.equals("failure")){
					finish();
					return;
				}
				// Extras are passed on as read, so the next dialog sees the same user and
				// response.
				Intent intent = new Intent(this,TemplateMsgDialogActivity.class);
				intent.putExtra("icon",icon);
				intent.putExtra("showuserid",showUserId);
				intent.putExtra("nick",nick);
				intent.putExtra("response", response);
				intent.putExtra("from", 1);
				startActivity(intent);
				break;
		}
	}

	@Override
	public void onBackPressed() {
		
	}
}
