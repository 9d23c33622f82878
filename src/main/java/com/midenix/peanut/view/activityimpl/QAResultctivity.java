/*
 * Shows two users' answers to one question side by side, or forwards to QAActivity with a question
 * the server sends back. onCreate reads the viewed user and the question id from the intent, shows
 * a progress dialog and asks QAPresenter for the question; the presenter replies through the
 * IQAView callbacks below. A type 1 reply opens QAActivity, and a type 2 reply fills this screen's
 * answer texts and avatars. The skip button asks for another question from the same user, and each
 * path through openQaActivity finishes this screen.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.PicassoUtil;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.CommonQAView;
import com.midenix.peanut.model.bean.QaView;
import com.midenix.peanut.model.response.GetQAByIdResponse;
import com.midenix.peanut.presenter.QAPresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.IQAView;
import com.midenix.peanut.view.widget.NavigationBar;

public class QAResultctivity extends BaseActivity implements View.OnClickListener, IQAView {
	private TextView commitButton;
	private TextView questionContentView;
	private TextView myAnswerText;
	private TextView herAnswerText;
	private ImageView myIcon;
	private ImageView herIcon;
	private String lookUserId;
	private String lookUserIcon;
	private String lookUserNickName;
	QAPresenter presenter;
	/**
	 * Set from the intent extra first, then replaced by the question that a type 2 reply carries
	 * in refreshOnGetQAById.
	 */
	CommonQAView commonQAView;
	/**
	 * Set by the first skip tap so that repeated taps send only one getUserQuestion request; only
	 * refreshOnGetUserQuestion clears it again.
	 */
	volatile boolean skipPending = false;
	/**
	 * Wall-clock time of the getQAById call, used to keep the progress dialog up for a minimum
	 * time.
	 */
	private long requestStartTime;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_qa_result);

		Intent intent = getIntent();
		String questionId = intent.getStringExtra("KEY_QUESTION_ID");
		lookUserIcon = intent.getStringExtra("KEY_LOOKUSERICON");
		lookUserNickName = intent.getStringExtra("KEY_LOOKUSER_NICKNAME");
		lookUserId = intent.getStringExtra("KEY_LOOKUSERID");
		commonQAView = intent.getParcelableExtra("KEY_PARCELABLE_QUESTION_COMMONQAVIEW");
		NavigationBar navigationBar = (NavigationBar) findViewById(R.id.navigation);
		navigationBar.setLeftBtnOnClickListener(this);
		commitButton = (TextView) findViewById(R.id.a_qa_commit);
		commitButton.setOnClickListener(this);

		findViewById(R.id.a_qa_skip).setOnClickListener(this);

		questionContentView = (TextView) findViewById(R.id.item_space_qa_header_question_content);
		herAnswerText = (TextView) findViewById(R.id.item_space_common_qa_her_text);
		myAnswerText = (TextView) findViewById(R.id.item_space_common_qa_me_text);
		herIcon = (ImageView) findViewById(R.id.item_space_common_qa_hericon);
		myIcon = (ImageView) findViewById(R.id.item_space_common_qa_meicon);

		presenter = new QAPresenter(this);
		DialogUtils.showProgressFragment(null, getSupportFragmentManager());
		requestStartTime = System.currentTimeMillis();
		// Both size arguments are 60dp converted to pixels for the screen density; the dialog
		// shown above stays until one of the reply callbacks closes it.
		presenter.getQAById(lookUserId, questionId, UIUtils.dip2px(60), UIUtils.dip2px(60));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navi_left_btn:
			this.finish();
			break;


		case R.id.a_qa_skip:
			// The request goes out only while no skip is pending, but the flag is set either way.
			if (!skipPending) {
				presenter.getUserQuestion(lookUserId);
			}
			skipPending = true;
			break;

		case R.id.a_qa_commit:
			// Opens a chat with the viewed user and leaves this screen open behind it.
			ToolsUtil.startHxChatActivity(this, lookUserId, lookUserIcon, lookUserNickName);
			break;
		}
	}

	@Override
	public void refreshOGetRamdonQA(QaView qaView) {
	}

	@Override
	public void onAnswerSuccess() {
	}

	@Override
	public void onAnswerFail() {
		LogUtil.e(TAG, "onAnswerFail");
	}

	@Override
	public void onAnswerArredy() {
	}

	@Override
	public void onAnswerServerError() {
		LogUtil.e(TAG, "onAnswerServerError");
	}

	@Override
	public void onSendMsgSuccess() {
		UIUtils.showToastSafe("发送成功");
	}

	@Override
	public void onSendMsgFail() {
		UIUtils.showToastSafe("发送失败！");
	}

	@Override
	public void refreshOnGetUserQuestion(QaView qaView) {
		DialogUtils.closeProgressFragment();
		skipPending = false;
		// A null question is passed on as well; openQaActivity then sends only
		// KEY_LOOKUSERID_TEMP.
		openQaActivity(qaView);
	}

	public void onGetUserQuestionServerError() {
		DialogUtils.closeProgressFragment();
		UIUtils.showToastSafe("服务故障");
	}

	/**
	 * Builds the QAActivity intent. With a question it passes the user id, icon and nickname,
	 * fixes the question type at 3, and puts the same qaView under both the QAVIEW and the
	 * COMMONQAVIEW key. Without one, only the user id goes, under KEY_LOOKUSERID_TEMP.
	 */
	final void openQaActivity(final QaView qaView) {
		Intent intent = new Intent(getApplicationContext(), QAActivity.class);
		if (qaView != null) {
			intent.putExtra("KEY_LOOKUSERID", lookUserId);
			intent.putExtra("KEY_LOOKUSERICON", lookUserIcon);
			intent.putExtra("KEY_LOOKUSER_NICKNAME", lookUserNickName);
			intent.putExtra("KEY_QUESTION_TYPE", 3);
			intent.putExtra("KEY_PARCELABLE_QUESTION_QAVIEW", qaView);
			intent.putExtra("KEY_PARCELABLE_QUESTION_COMMONQAVIEW", qaView);
		} else {
			intent.putExtra("KEY_LOOKUSERID_TEMP", lookUserId);
		}
		startActivity(intent);
		// The transition is set right after startActivity so that it applies to this switch, and
		// finish() removes this screen from the back stack.
		overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
		finish();
	}

	@Override
	public void refreshOnGetQAById(final GetQAByIdResponse response) {
		// Nothing is done for a null response or for a type other than 1 or 2.
		if (response != null) {
			if (response.getType() == 1) {
				if (response.getQaView() != null) {
					// keep the progress dialog up for at least 1800 ms
					long currentLength = System.currentTimeMillis() - requestStartTime;
					// Example: a reply 500 ms after the request waits another 1300 ms, while one
					// arriving after 2000 ms closes the dialog and opens QAActivity at once.
					if (currentLength < 1800L) {
						UIUtils.postDelayed(new Runnable() {

							@Override
							public void run() {
								DialogUtils.closeProgressFragment();
								openQaActivity(response.getQaView());
							}
						}, 1800L - currentLength);
					} else {
						DialogUtils.closeProgressFragment();
						openQaActivity(response.getQaView());
					}
				} else {
					// A type 1 reply without a question only closes the dialog and stays on this
					// screen.
					DialogUtils.closeProgressFragment();
				}
			} else if (response.getType() == 2) {
				DialogUtils.closeProgressFragment();
				commonQAView = response.getCommonQAView();
				if (commonQAView != null) {
					questionContentView.setText(commonQAView.getQuestionContent());
					herAnswerText.setText(commonQAView.getLookUserAnswerContent());
					myAnswerText.setText(commonQAView.getAnswerContent());
					// Avatars are loaded only when the icon string passes StringUtil.isUrl, at
					// 40dp, with default_usericon given for both drawable arguments.
					if (StringUtil.isUrl(commonQAView.getUserIcon())) {
						PicassoUtil.loadAvatarImg(commonQAView.getUserIcon(), myIcon, UIUtils.dip2px(40), UIUtils.dip2px(40),
								R.drawable.default_usericon, R.drawable.default_usericon);
					}
					if (StringUtil.isUrl(commonQAView.getLookUserIcon())) {
						PicassoUtil.loadAvatarImg(commonQAView.getLookUserIcon(), herIcon, UIUtils.dip2px(40), UIUtils.dip2px(40),
								R.drawable.default_usericon, R.drawable.default_usericon);
					}
					// A null answer id on the user's own side counts as different. Matching ids
					// colour the user's own answer color_93a0ab; different ids colour it
					// color_F75555.
					if (commonQAView.getAnswerId() != null && commonQAView.getAnswerId().equals(commonQAView.getLookUserAnswerId())) {
						myAnswerText.setTextColor(UIUtils.getColor(R.color.color_93a0ab));
					} else {
						myAnswerText.setTextColor(UIUtils.getColor(R.color.color_F75555));
					}
				}
			}

		}
	}

	@Override
	public void onGetQaByIdServerError() {
		DialogUtils.closeProgressFragment();
		UIUtils.showToastSafe("服务故障");
	}

	@Override
	public void onGetRamdonQAFail() {
	}

	@Override
	public void onAnswerArredyOr() {
		// Another way into QAActivity without a question, so only the temporary user id is passed.
		DialogUtils.closeProgressFragment();
		openQaActivity(null);
	}

	@Override
	public void onGetRamdonQAEnd() {
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
