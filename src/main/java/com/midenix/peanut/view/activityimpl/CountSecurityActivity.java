/*
 * Shows the current user's account id and bound mobile number, and opens either the phone-binding
 * screen or the password-change screen. Binding is started for a result. When onActivityResult
 * sees request code 10 with result 1, it shows the number and hides the bind entry.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.widget.NavigationBar;

/**
 * 账号安全
 */
public class CountSecurityActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView idView;
	private TextView usernameView;
	private TextView mobileBundleView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_count_security);
		NavigationBar navigationBar = (NavigationBar) findViewById(R.id.navigation);
		navigationBar.setLeftBtnOnClickListener(this);
		idView = (TextView) findViewById(R.id.a_count_id);
		usernameView = (TextView) findViewById(R.id.a_count_username);
		mobileBundleView = (TextView) findViewById(R.id.mobile_bundle);
		mobileBundleView.setOnClickListener(this);
		// With no current user, the id and username views keep their layout text, and the bind
		// entry keeps its layout visibility.
		if (MyApplication.getInstance().getUser() != null) {
			idView.setText(MyApplication.getInstance().getUser().getUserId());
			String mobileNo = MyApplication.getInstance().getUser()
					.getMobileNo();
			// A number counts as bound only when it is non-empty and exactly 11 characters long. A
			// 10-character value leaves the username view unset and the bind entry visible.
			if (!StringUtil.isEmpty(mobileNo) && mobileNo.length() == 11) {
				usernameView.setText(mobileNo);
				mobileBundleView.setVisibility(View.GONE);
			} else {
				mobileBundleView.setVisibility(View.VISIBLE);
			}
		}
		findViewById(R.id.a_count_modifypsw).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navi_left_btn:
			finish();
			break;
		case R.id.mobile_bundle:// 绑定手机号
			// Request code 10 must match the check in onActivityResult.
			startActivityForResult(new Intent(this,
					AccountBindleActivity.class), 10);
			break;
		case R.id.a_count_modifypsw:
			startActivity(new Intent(getApplicationContext(),
					CountModifyActivity.class));
			break;
		case R.id.a_setting_about:
			startActivity(new Intent(getApplicationContext(),
					AboutActivity.class));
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 10) {
			switch (resultCode) {
			// The number is read again from the current user object, not from the returned Intent.
			// Any other result code leaves the screen unchanged.
			case 1:// 绑定手机号
				String mobileNo = MyApplication.getInstance().getUser().getMobileNo();
				usernameView.setText(mobileNo);
				mobileBundleView.setVisibility(View.GONE);
				break;
			default:
				break;
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
