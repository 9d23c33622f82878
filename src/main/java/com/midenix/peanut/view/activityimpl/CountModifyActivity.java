/*
 * Lets the signed-in user set a new password. The screen shows the password stored on the current
 * user. Once the new-password field has text, it shows a show-password toggle and gives the commit
 * button its active look. On commit it checks the new value locally, opens a progress dialog and
 * hands the old and new passwords to CountModifyPresenter, which gets this activity as its view.
 * The four ICountModifyView callbacks at the bottom report the outcome, and each one closes that
 * dialog. On success the app restarts at RegisterActivity in a fresh task.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.presenter.CountModifyPresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.SharePreferenceUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.ICountModifyView;
import com.midenix.peanut.view.widget.NavigationBar;

/**
 * 账号安全->修改密码
 */
public class CountModifyActivity extends BaseActivity implements View.OnClickListener,ICountModifyView{
	
	/**
	 * Filled once, at the end of onCreate, with the password held on MyApplication's current user.
	 */
	private TextView originPasswordView;
	EditText newPasswordInput;
	CheckBox showPasswordCheckBox;
	Button commitButton;
	private CountModifyPresenter presenter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_count_modifypsw);
		NavigationBar navigationBar=(NavigationBar) findViewById(R.id.navigation);
		navigationBar.setLeftBtnOnClickListener(this);
		navigationBar.setRightBtnOnClickListener(this);
		commitButton=(Button) findViewById(R.id.commit);
		commitButton.setOnClickListener(this);
		originPasswordView=(TextView) findViewById(R.id.tv_origin_password);
		newPasswordInput=(EditText) findViewById(R.id.a_count_newpassword);
		showPasswordCheckBox=(CheckBox) findViewById(R.id.sign_in_btn_pwd_show);
		// Runs on every edit and switches only the look of the controls: an empty field hides the
		// toggle and greys the commit button. The button stays clickable, so onClick repeats the
		// empty check on the trimmed text; a field holding only spaces looks active but is
		// rejected there.
		newPasswordInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (StringUtil.isEmpty(s.toString())) {
					showPasswordCheckBox.setVisibility(View.INVISIBLE);
					commitButton.setTextColor(UIUtils.getColor(R.color.C6));
					commitButton.setBackgroundResource(R.drawable.dynamic_btn1_disable);
				} else {
					showPasswordCheckBox.setVisibility(View.VISIBLE);
					commitButton.setTextColor(UIUtils.getColor(R.color.C5));
					commitButton.setBackgroundResource(R.drawable.selector_primary_retange);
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

		showPasswordCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Switching between the visible-password and masked-password variations
						// changes only how the text is shown, not the text itself.
						if (isChecked) {
							newPasswordInput
									.setInputType(InputType.TYPE_CLASS_TEXT
											| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
						} else {
							newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_VARIATION_PASSWORD);
						}
						// Puts the cursor back after the last character once the input type has
						// changed.
						newPasswordInput.setSelection(newPasswordInput.getText()
								.length());
					}
				});
		
		// The presenter exists before any commit click can reach onClick.
		presenter = new CountModifyPresenter(this);
		originPasswordView.setText(MyApplication.getInstance().getUser().getPassword());

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navi_left_btn:
			finish();
			break;
		case R.id.commit:
			// The input is trimmed before it is checked and sent, so "  abc123 " is validated and
			// submitted as "abc123".
			String newPsw=newPasswordInput.getText().toString().trim();
			if(StringUtil.isEmpty(newPsw)){
				UIUtils.showToastSafe("请输入新密码");
				return;
			}if(!ToolsUtil.checkPwd(newPsw)){
				UIUtils.showToastSafe("请输入6-12数字或字母");
				return;
			}
			// The old password is not typed by the user; it is the same stored value shown in
			// originPasswordView.
			String oldPsw=MyApplication.getInstance().getUser().getPassword();
			// Opened before the request; each of the four result callbacks below closes it.
			DialogUtils.showProgressFragment(null, getSupportFragmentManager());
			presenter.updatePassword(oldPsw, newPsw);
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
	
	
	
	@Override
	public void onModifySuccess() {
		DialogUtils.closeProgressFragment();
		// 清空任务栈并重新打开注册登录页
		SharePreferenceUtil.saveBoolean("IS_EXIT", true);
		Intent intent = new Intent(this, RegisterActivity.class);
		// The phone-number extra is filled from the user view's id, not from a mobile-number
		// field.
		intent.putExtra("KEY_PHONE_NUM", MyApplication.getInstance().getUserView().getUserId());
		intent.putExtra("KEY_FLAG", 8467);
		// With NEW_TASK and CLEAR_TASK together, every activity in the current task is removed, so
		// pressing back from RegisterActivity cannot return to this screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		UIUtils.showToastSafe("修改成功");
		finish();
		
	}

	@Override
	public void onModifyFail() {
		DialogUtils.closeProgressFragment();
		// On failure the user stays on this screen with their input kept and can try again.
		UIUtils.showToastSafe("修改失败");
	}
	
	@Override
	public void onModifyError() {
		DialogUtils.closeProgressFragment();
		UIUtils.showToastSafe("服务开小差,一会再来嘛");
	}

	@Override
	public void onModifyPswError() {
		DialogUtils.closeProgressFragment();
		// A separate callback from onModifyFail, with its own message saying the password is
		// wrong.
		UIUtils.showToastSafe("密码不正确");
	}
	
	

}
