/*
 * Collects the registration profile (nickname, sex, birthday and residential address) and submits
 * it through FullInfoPresenter. The step-0 answer carried in the intent prefills the nickname and
 * address, and the birthday gets a default. The address, and any birthday picked in the dialog,
 * are written straight onto the application's user object. The presenter's Sigin call receives the
 * nickname, sex, birthday text and any third-party uid. Text watchers on the three fields keep the
 * submit button's clickability and alpha matched to whether all three are filled. moveToIndex
 * opens UploadAvatarActivity, and back returns to SimpleLoginActivity.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.IdNamePair;
import com.midenix.peanut.model.response.Step0Reponse;
import com.midenix.peanut.presenter.FullInfoPresenter;
import com.midenix.peanut.util.KeyBoardUtil;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.IFullInfoView;
import com.midenix.peanut.view.custome.MyTextWatcher;
import com.midenix.peanut.view.custome.ResidentialAddressDialog;
import com.midenix.peanut.view.custome.UserInfoBirthdayDialog;
import com.midenix.peanut.view.custome.UserInfoDialogListener;
import com.selritia.ThirdUserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Acts as its own click listener, presenter view and dialog listener: the address and birthday
 * dialogs report picks back through selectAddress and selectBirthday.
 */
public class FullInfoActivity extends BaseActivity implements
		View.OnClickListener, IFullInfoView, UserInfoDialogListener {
	private FullInfoPresenter presenter;
	private EditText nicknameEdit;
	private TextView addressText;
	private TextView birthdayText;

	private View manButton;
	private View girlButton;

	private Button submitButton;

	/**
	 * Set only when registering through a third-party account; its uid becomes the assocId sent at
	 * submit, and an empty string is sent otherwise.
	 */
	private ThirdUserInfo thirdUserInfo;
	private RelativeLayout residentialAddressLayout;
	private RelativeLayout birthdayLayout;

	private ResidentialAddressDialog residentialAddressDialog;
	private UserInfoBirthdayDialog birthdayDialog;
	
	/**
	 * The view the address and birthday dialogs are shown against.
	 */
	private View emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_full_info);
		presenter = new FullInfoPresenter(this);
		thirdUserInfo = getIntent().getParcelableExtra("KEY_THIRDPARTY_USERINFO");
		// Takes the sex chosen on the earlier step, or -1 when the extra is absent; the button
		// backgrounds are not set from it here, only by taps.
		sex = getIntent().getIntExtra("sex_key",-1);
		// A number bound at the phone check (PhoneNumMarkActivity) is the account's log-in from now on.
		if (getIntent().hasExtra("KEY_PHONE_NUM")) {
			MyApplication.getInstance().getUser_2().setMobileNo(getIntent().getStringExtra("KEY_PHONE_NUM"));
		}

		nicknameEdit = (EditText) findViewById(R.id.complete_user_info_nickname);

		birthdayText = (TextView) findViewById(R.id.user_birthday_tv);
		addressText = (TextView) findViewById(R.id.user_residential_address_tv);
		

		manButton = findViewById(R.id.complete_user_info_man_btn);
		girlButton = findViewById(R.id.complete_user_info_girl_btn);
		submitButton = (Button) findViewById(R.id.common_btn);

		residentialAddressLayout = (RelativeLayout) findViewById(R.id.user_residential_address);
		birthdayLayout = (RelativeLayout) findViewById(R.id.user_birthday);

		residentialAddressDialog = new ResidentialAddressDialog(this);
		birthdayDialog = new UserInfoBirthdayDialog(this);
		emptyView = findViewById(R.id.complete_user_info_empty_view);

		submitButton.setText("完成注册");
		
		Step0Reponse reponse=getIntent().getParcelableExtra("parcelable_key");
		// This must come after the dialogs are built, because refreshUI uses
		// residentialAddressDialog to turn the province and city ids into text.
		refreshUI(reponse);
		
		residentialAddressLayout.setOnClickListener(this);
		birthdayLayout.setOnClickListener(this);

		residentialAddressDialog.setListener(this);
		birthdayDialog.setListener(this);

		submitButton.setOnClickListener(this);
		refreshSubmitState();
		girlButton.setOnClickListener(this);
		manButton.setOnClickListener(this);

		// Each of the three watched texts re-evaluates the submit state on every change, including
		// the setText calls made when a dialog pick comes back.
		nicknameEdit.addTextChangedListener(new MyTextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				refreshSubmitState();
			}
		});
		
		addressText.addTextChangedListener(new MyTextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				refreshSubmitState();
			}
		});
		
		birthdayText.addTextChangedListener(new MyTextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				refreshSubmitState();
			}
		});
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_btn:
			if (presenter != null) {
				String assocId = "";
				if (thirdUserInfo != null) {
					assocId = thirdUserInfo.getUid();
				}

				// Only the nickname is trimmed. The address is not sent here; the prefill and
				// selectAddress store it on the application user.
				presenter.Sigin(nicknameEdit.getText().toString().trim(), sex,
						 birthdayText.getText().toString(),assocId);
			}
			break;

		case R.id.user_birthday:
			if (birthdayDialog != null) {
				KeyBoardUtil.closeKeybord(nicknameEdit, FullInfoActivity.this);
				birthdayDialog.show(emptyView);
			}
			break;

		case R.id.user_residential_address:
			if (residentialAddressDialog != null) {
				KeyBoardUtil.closeKeybord(nicknameEdit, FullInfoActivity.this);
				residentialAddressDialog.show(emptyView);
			}
			break;
		// 1 stands for female and 0 for male, the same values selectSex stores in sex.
		case R.id.complete_user_info_girl_btn:
			selectSex(1);
			break;
		case R.id.complete_user_info_man_btn:
			selectSex(0);
			break;
		default:
			break;
		}
	}
	
	

	/**
	 * Any id other than 0 selects female. Sex takes no part in refreshSubmitState, so a tap here
	 * repaints the buttons and stores the value without changing whether submit is enabled.
	 */
	private void selectSex(int id) {
		if (id == 0) {
			setManButtonSelected(true);
			setGirlButtonSelected(false);
			sex=0;
		} else {
			setManButtonSelected(false);
			setGirlButtonSelected(true);
			sex=1;
		}
		refreshSubmitState();
	}

	private void setGirlButtonSelected(boolean isSelected) {
		if (isSelected) {
			girlButton.setBackgroundResource(R.drawable.girl_btn_sel_bg);
		} else {
			girlButton.setBackgroundResource(R.drawable.sex_btn_nor_bg);
		}

	}

	private void setManButtonSelected(boolean isSelected) {
		if (isSelected) {
			manButton.setBackgroundResource(R.drawable.man_btn_sel_bg);
		} else {
			manButton.setBackgroundResource(R.drawable.sex_btn_nor_bg);
		}

	}

	@Override
	public void selectAddress(IdNamePair province, IdNamePair city) {
		// A pick that is missing either part leaves the text and the stored ids unchanged.
		if (province == null || city == null) {
			return;
		}
		LogUtil.i(TAG, province.getId() + "==" + city.getId());
		// For example, a province named A and a city named B display as "A-B"; the ids are parsed
		// as ints, so a non-numeric id throws NumberFormatException before either id is stored.
		addressText.setText(province.getName() + "-" + city.getName());
		MyApplication.getInstance().getUser_2()
				.setProvinceId(Integer.parseInt(province.getId()));
		MyApplication.getInstance().getUser_2()
				.setCityId(Integer.parseInt(city.getId()));
	}

	@Override
	public void selectBirthday(String birthdayStr) {
		birthdayText.setText(birthdayStr);
		MyApplication.getInstance().getUser_2().setBirthday(birthdayStr);
	}

	@Override
	public void moveToIndex() {
		// This is the next registration step, and finishing keeps this screen off the back stack.
		startActivity(new Intent(this, UploadAvatarActivity.class));
		finish();
	}

	@Override
	public void moveToNext() {
	}

	@Override
	public void selectDegree(int degreeId, String degreeValue) {
	}
	
	/**
	 * Stays -1 until a sex comes from the intent or a button tap.
	 */
	int sex=-1;
	@Override
	public void refreshUI(Step0Reponse stepResponse) {
		if (nicknameEdit != null) {
			nicknameEdit.setText(stepResponse.getNickName());
		}
		if (residentialAddressDialog != null) {
			// Turns the registered province and city ids into display text, using the same dialog
			// the user picks from.
			String addressStr = residentialAddressDialog.getStringById(
					stepResponse.getProvinceId(), stepResponse.getCityId());
			LogUtil.i(TAG, addressStr);
			addressText.setText(addressStr);
			// The address shown is the one registered unless another is picked.
			MyApplication.getInstance().getUser_2().setProvinceId(stepResponse.getProvinceId());
			MyApplication.getInstance().getUser_2().setCityId(stepResponse.getCityId());
		}
		// The default birthday is displayed and, as the birthday text, sent. It reaches the
		// application user only after a pick in the birthday dialog.
		SimpleDateFormat s = new SimpleDateFormat("-MM-dd");
		// default birthday: today's month and day in 1990
        String date= "1990"+s.format(new Date()); 
		// On 5 March, for instance, the format gives "-03-05", so the field shows "1990-03-05".
		birthdayText.setText(date);
		refreshSubmitState();
	}

	@Override
	public void selectPurpose(int purposeId, String purposeValue) {

	}
	
	/**
	 * Enables submit when the trimmed nickname, the address text and the birthday text are all
	 * non-empty. A nickname made only of spaces trims to empty and keeps the button disabled.
	 */
	final void refreshSubmitState() {
		if (!StringUtil.isEmpty(nicknameEdit.getText().toString().trim()) && !StringUtil.isEmpty(addressText.getText().toString())
				&& !StringUtil.isEmpty(birthdayText.getText().toString())
				) {
			setSubmitEnabled(true);
		} else {
			setSubmitEnabled(false);
		}
	}

	private void setSubmitEnabled(boolean enabled) {
		// Disabling works through clickability rather than setEnabled, with the 0.4 alpha as its
		// visual cue.
		submitButton.setClickable(enabled);
		if (enabled) {
			submitButton.setAlpha(1.0f);
		} else {
			submitButton.setAlpha(0.4f);
		}
	}

	@Override
	public void onBackPressed() {
		// Back leads to the simple login screen rather than to the previous step; finish and then
		// super.onBackPressed both close this activity.
		startActivity(new Intent(this, SimpleLoginActivity.class));
		finish();
		super.onBackPressed();
	}

}
