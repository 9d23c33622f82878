/*
 * Drives the first registration step: a phone field, an SMS code field and a password field, read
 * by SignInPresenter through the ISignInView getters. Text watchers enable the get-code button
 * only for a phone number that passes ToolsUtil.checkMobile, and they restyle the submit button as
 * the fields change. showCountDown starts a Timer that posts a message every second to handler,
 * which shows the seconds left and re-enables the get-code button at zero. resetGetCodeBtn and
 * onDestroy stop that timer. An SmsObserver, registered in onCreate and removed in onDestroy,
 * sends code text into codeEdit through the same handler.
 */
package com.midenix.peanut.view.activityimpl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.presenter.SignInPresenter;
import com.midenix.peanut.service.SmsObserver;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.ISignInView;
import com.selritia.ThirdUserInfo;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @ClassName: SignInActivity
 * @Description: 注册流程一的界面
 * 
 */

public class SignInActivity extends BaseActivity implements View.OnClickListener, ISignInView {
	protected static final String TAG = SignInActivity.class.getSimpleName();
	private EditText phoneEdit;
	private EditText codeEdit;
	EditText pwdEdit;
	private RelativeLayout getCodeButton;
	private Button signInButton;
	ImageView phoneClearButton;
	CheckBox pwdShowCheckBox;
	private TextView getCodeText1;
	private TextView getCodeCountText;
	/**
	 * The timer, its task and the seconds counter form the countdown state; every stop path resets
	 * countDownSeconds to 59.
	 */
	private Timer countDownTimer;
	private int countDownSeconds = 59;
	private TimerTask countDownTask;
	private SignInPresenter signInPresenter;

	private SmsObserver smsObserver;

	/**
	 * Built during construction on the thread that creates the activity, so handleMessage runs
	 * there and can touch views for messages posted from the Timer's background thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			String content = null;
			// SMS_WHAT messages carry text from the SMS observer; empty text is ignored.
			if (msg.what == SmsObserver.SMS_WHAT) {

				content = (String) msg.obj;

				if (!StringUtil.isEmpty(content) && codeEdit != null) {
					codeEdit.setText(content);
				}

			} else if (msg.what == 0) {

				// Each what == 0 message is one timer tick.
				LogUtil.i(TAG, "countdown" + countDownSeconds);

				// The current value is shown before it is decremented, so the ticks show 59 down
				// to 0 — sixty ticks in all.
				getCodeCountText.setText(countDownSeconds + "秒");

				// At zero the timer is cancelled, the plain label and the get-code button come
				// back, and the counter returns to 59 for the next request.
				if (countDownSeconds == 0) {
					LogUtil.i(TAG, "time out");

					if (countDownTimer != null) {
						countDownTimer.cancel();
						countDownTimer = null;

						getCodeText1.setVisibility(View.VISIBLE);
						getCodeCountText.setVisibility(View.INVISIBLE);
						setGetCodeEnabled(true);

					}

					if (countDownTask != null) {
						countDownTask = null;
					}

					countDownSeconds = 59;
				} else {
					countDownSeconds--;
				}
			}
		}
	};
	private ThirdUserInfo thirdUserInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.sign_in_activity);
		// Third-party account data passed in by the caller; it may be absent, in which case this
		// is null.
		thirdUserInfo = getIntent().getParcelableExtra("KEY_THIRDPARTY_USERINFO");
        phoneEdit = (EditText) findViewById(R.id.sign_in_et_phone);
		codeEdit = (EditText) findViewById(R.id.sign_in_et_validate_code);
		pwdEdit = (EditText) findViewById(R.id.sign_in_et_pwd);
		phoneClearButton = (ImageView) findViewById(R.id.sign_in_btn_phone_clear);
		pwdShowCheckBox = (CheckBox) findViewById(R.id.sign_in_btn_pwd_show);

		getCodeButton = (RelativeLayout) findViewById(R.id.sign_in_btn_get_code);
		getCodeText1 = (TextView) findViewById(R.id.sign_in_btn_get_code_text1);
		getCodeCountText = (TextView) findViewById(R.id.sign_in_btn_get_codeF_text2);
		signInButton = (Button) findViewById(R.id.sign_in);

		findViewById(R.id.sign_in_lift_btn).setOnClickListener(SignInActivity.this);
		getCodeButton.setOnClickListener(this);
		signInButton.setOnClickListener(this);
		phoneClearButton.setOnClickListener(this);
		pwdShowCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if (isChecked) {
					// The checkbox switches the password field between visible text and masked
					// input.
					pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {
					pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}

			}
		});

		phoneEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				String phone = s.toString();

				// Re-checked on every edit, so the get-code button follows whether the current
				// text passes checkMobile.
				if (ToolsUtil.checkMobile(phone)) {
					setGetCodeEnabled(true);
				} else {
					setGetCodeEnabled(false);
				}

				// The clear button appears only while the phone field has text.
				if (!StringUtil.isEmpty(phone)) {
					phoneClearButton.setVisibility(View.VISIBLE);
				} else {
					phoneClearButton.setVisibility(View.INVISIBLE);
				}

				updateSignInButton();

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		codeEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				String code = s.toString();

				ToolsUtil.checkCode(code);

				updateSignInButton();

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		pwdEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String pwd = s.toString();
				if (!StringUtil.isEmpty(pwd)) {
					pwdShowCheckBox.setVisibility(View.VISIBLE);
				} else {
					pwdShowCheckBox.setVisibility(View.INVISIBLE);
				}

				updateSignInButton();

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		signInPresenter = new SignInPresenter(SignInActivity.this);
		// The observer gets handler so that code text arrives as SMS_WHAT messages on the same
		// thread as the countdown.
		smsObserver = new SmsObserver(SignInActivity.this, handler);
		// Paired with the unregister call in onDestroy.
		getContentResolver().registerContentObserver(SmsObserver.SMS_URL, true, smsObserver);

	}

	/**
	 * The submit button is greyed out and unclickable only while all three fields are empty. Text
	 * in any one field enables it; for example, typing only a phone number makes it clickable.
	 */
	final void updateSignInButton() {

		if (StringUtil.isEmpty(phoneEdit.getText().toString()) && StringUtil.isEmpty(codeEdit.getText().toString())
				&& StringUtil.isEmpty(pwdEdit.getText().toString())) {
			signInButton.setBackgroundResource(R.drawable.sign_in_btn_bg2);
			signInButton.setTextColor(getResources().getColor(R.color.color_ffeee6));
			signInButton.setClickable(false);
		} else {
			signInButton.setBackgroundResource(R.drawable.sign_in_btn_selected_bg2);
			signInButton.setTextColor(Color.WHITE);
			signInButton.setClickable(true);

		}

	}

	/**
	 * Changes only the style and clickability; the label switch is done by the callers.
	 */
	final void setGetCodeEnabled(boolean enabled) {
		if (enabled) {
			getCodeButton.setBackgroundResource(R.drawable.sign_in_get_code_btn_selected_bg);
			getCodeButton.setClickable(true);
		} else {
			getCodeButton.setBackgroundResource(R.drawable.sign_in_get_code_btn_bg);
			getCodeButton.setClickable(false);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.sign_in_btn_get_code:

				// The button is disabled after the request; it is enabled again when the countdown
				// reaches zero or resetGetCodeBtn is called.
				signInPresenter.getCode();
				setGetCodeEnabled(false);

				break;

			case R.id.sign_in_btn_phone_clear:

				// Clearing the field fires the phone watcher, which disables get-code and hides
				// this clear button.
				phoneEdit.setText(null);

				break;

			case R.id.sign_in:

				signInPresenter.regist();

				break;

		case R.id.sign_in_lift_btn:

			finish();

			break;

		default:
			break;
		}

	}

	@Override
	public String getPhone() {
		// The three getters return trimmed text, so surrounding spaces never reach the presenter.
		return phoneEdit.getText().toString().trim();
	}

	@Override
	public String getCode() {
		return codeEdit.getText().toString().trim();
	}

	@Override
	public String getPassword() {
		return pwdEdit.getText().toString().trim();
	}

	@Override
	public void showCountDown() {

		getCodeText1.setVisibility(View.INVISIBLE);
		getCodeCountText.setVisibility(View.VISIBLE);

		// The task only posts a message; all view changes happen in handler.
		countDownTask = new TimerTask() {
			@Override
			public void run() {
				Message msg = Message.obtain();
				msg.what = 0;
				handler.sendMessage(msg);
			}
		};

		// Any running timer is cancelled first, so two timers never decrement the same counter.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownSeconds = 59;
		}
		countDownTimer = new Timer();
		// A zero initial delay makes "59秒" appear at once; after that there is one tick per
		// second.
		countDownTimer.schedule(countDownTask, 0, 1000);

	}

	@Override
	public void showToast(String msg) {
		ToolsUtil.showToast(SignInActivity.this, msg);
	}

	@Override
	public void moveToIndex() {
		// Moves on to SelectSexActivity, forwarding any third-party account data, and finishes so
		// this step is not left on the back stack.
		Intent intent = new Intent(SignInActivity.this, SelectSexActivity.class);
		
		if (thirdUserInfo != null) {
			intent.putExtra("KEY_THIRDPARTY_USERINFO", thirdUserInfo);
		}
	
		startActivity(intent);
		finish();

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		// Stops the countdown so no more ticks reach handler after the screen is gone.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}

		if (countDownTask != null) {
			countDownTask = null;
		}
		countDownSeconds = 59;
		getCodeText1.setVisibility(View.VISIBLE);
		getCodeCountText.setVisibility(View.INVISIBLE);

		// Removes the observer registered in onCreate.
		getContentResolver().unregisterContentObserver(smsObserver);

	}

	@Override
	public void onBackPressed() {
		this.finish();
		super.onBackPressed();

	}

	@Override
	public void resetGetCodeBtn() {
		// Stops an active countdown and puts the get-code button back in its idle, enabled state.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
			countDownSeconds = 59;
		}

		getCodeText1.setVisibility(View.VISIBLE);
		getCodeCountText.setVisibility(View.INVISIBLE);

		setGetCodeEnabled(true);
	}

	@Override
	public String getThirdpartyid() {
		// "0" is returned when there is no third-party account or its uid is empty.
		if (thirdUserInfo == null || StringUtil.isEmpty(thirdUserInfo.getUid())) {
			return "0";
		}

		return thirdUserInfo.getUid();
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
