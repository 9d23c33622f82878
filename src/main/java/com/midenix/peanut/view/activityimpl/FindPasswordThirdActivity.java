/*
 * Collects a new password and sends it to the server together with the phone number passed in by
 * the launching intent. A text watcher on the password field keeps the show-password checkbox and
 * the reset button in step with whether the field has text. The checkbox switches the field
 * between masked and visible input. onClick handles the navigation bar's back button and the reset
 * request. A successful server response closes the screen; a failed one shows the server's error
 * message and leaves the screen open.
 */
package com.midenix.peanut.view.activityimpl;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.DefaultCallBack;
import com.midenix.peanut.R;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.widget.NavigationBar;

public class FindPasswordThirdActivity extends BaseActivity implements
		View.OnClickListener {
	private NavigationBar topBar;
	EditText passwordEdit;
    CheckBox showPasswordCheck;
    Button resetButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_password_reset_pwd_activity);
		topBar = (NavigationBar) findViewById(R.id.find_top_bar);
		topBar.setLeftBtnOnClickListener(this);
		
		passwordEdit=(EditText)findViewById(R.id.sign_in_et_pwd);
		showPasswordCheck=(CheckBox)findViewById(R.id.sign_in_btn_pwd_show);
		resetButton=(Button)findViewById(R.id.find_pwd_reset_btn);
		resetButton.setOnClickListener(this);
		// The button starts out not clickable and only becomes clickable once the text watcher
		// sees a non-empty password.
		resetButton.setClickable(false);
		
		passwordEdit.addTextChangedListener(new TextWatcher() {

			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The checkbox is hidden (INVISIBLE, so it keeps its space in the layout) while
				// the field is empty, so the visibility toggle only appears once there is
				// something to reveal.
				if(!StringUtil.isEmpty(s.toString())){
					showPasswordCheck.setVisibility(View.VISIBLE);
				}else {
					showPasswordCheck.setVisibility(View.INVISIBLE);
				}
				
				if(!StringUtil.isEmpty(passwordEdit.getText().toString())){
					// Non-empty input switches the button to its active background, white text and
					// clickable; clearing the field reverts all three.
					resetButton.setBackgroundResource(R.drawable.tab1_fragment_empty_btn_bg_selector);
					resetButton.setTextColor(Color.WHITE);
					resetButton.setClickable(true);
				}else{
					resetButton.setBackgroundResource(R.drawable.sign_in_btn_bg);
					resetButton.setTextColor(getResources().getColor(R.color.color_c1e9ec));
					resetButton.setClickable(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		
		showPasswordCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Changing only the input-type variation switches the same field between plain and
				// masked display without touching its text.
				if(isChecked){
					//显示密码
					passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				}else{
					//隐藏密码
					passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT |InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				
			}
		});
		
		
		
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navi_left_btn:
			finish();
			break;
		case R.id.find_pwd_reset_btn:
			// The phone number comes from the intent extra "KEY_PHONE_NUM" set by the launching
			// screen. The password is trimmed before sending, so " abc " is sent as "abc".
			NetworkDataApi.resetPassword(getIntent().getStringExtra("KEY_PHONE_NUM"), passwordEdit.getText().toString().trim(), new DefaultCallBack() {
				@Override
				public boolean onSuccess(String url, Object response) {
					// Both outcomes toast: either a fixed success message or the server's error
					// text.
					ToolsUtil.showLongToast(((BaseResponse) response).isSuccessful() ? "密码已重置" : ((BaseResponse) response).getErrorMsg());
					// Only a successful reset closes the screen, so after a failure the user can
					// edit the password and retry.
					if (((BaseResponse) response).isSuccessful()) {
						finish();
					}
					return super.onSuccess(url, response);
				}
			});
			break;
		default:
			break;
		}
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
