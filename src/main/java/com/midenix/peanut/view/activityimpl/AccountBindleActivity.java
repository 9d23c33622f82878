/*
 * Drives PhoneNumMarkPresenter through two taps: get-code asks it to send an SMS code to the typed
 * number, and commit has it check the typed code against that number. Each request opens a
 * progress dialog that the matching success or failure callback closes.
 */
package com.midenix.peanut.view.activityimpl;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.presenter.PhoneNumMarkPresenter;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.PhoneNumMarkView;
import com.midenix.peanut.view.widget.NavigationBar;

/**
 * 绑定手机号: binds a phone number to the signed-in account by SMS code. A bound number is put on
 * the signed-in user and the screen returns result 1.
 */
public class AccountBindleActivity extends BaseActivity implements View.OnClickListener, PhoneNumMarkView {

    private EditText phoneInput;
    private EditText codeInput;
    private PhoneNumMarkPresenter presenter;
    /**
     * The number that was sent for checking, kept so validateCheckSuccess stores it rather than
     * whatever the input holds when the answer arrives.
     */
    private String phoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_account_bindle);
        NavigationBar navigationBar = (NavigationBar) findViewById(R.id.navigation);
        navigationBar.setLeftBtnOnClickListener(this);
        navigationBar.setmCenterTitle("绑定手机号");
        phoneInput = (EditText) findViewById(R.id.bindle_phone);
        codeInput = (EditText) findViewById(R.id.bindle_code);
        findViewById(R.id.bindle_get_code).setOnClickListener(this);
        findViewById(R.id.bindle_commit).setOnClickListener(this);
        presenter = new PhoneNumMarkPresenter(this);
    }

    @Override
    public void onClick(View v) {
        // Read once before the switch and trimmed, so both requests use the same form of the
        // number.
        String phone = phoneInput.getText().toString().trim();
        switch (v.getId()) {
            case R.id.navi_left_btn:
                finish();
                break;
            case R.id.bindle_get_code:
                // An invalid number stops here with a toast before any progress dialog opens, so
                // no callback is needed to close one.
                if (!ToolsUtil.checkMobile(phone)) {
                    UIUtils.showToastSafe("请输入正确的手机号");
                    return;
                }
                DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                // Passes the signed-in user's sex and the fixed third-party id along with the
                // number.
                presenter.newBandPhone(MyApplication.getInstance().getUser().getSex(), phone, Constants.THIRD_PARTY_ID);
                break;
            case R.id.bindle_commit:
                String code = codeInput.getText().toString().trim();
                if (!ToolsUtil.checkMobile(phone) || !ToolsUtil.checkCode(code)) {
                    UIUtils.showToastSafe("请输入手机号和验证码");
                    return;
                }
                phoneNum = phone;
                DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                // The code goes to the presenter as an int, parsed only after checkCode accepted
                // it.
                presenter.validateCheck(Integer.parseInt(code), phone, 1);
                break;
        }
    }

    @Override
    public void newBandPhoneSuccess() {
        DialogUtils.closeProgressFragment();
        UIUtils.showToastSafe("验证码已发送");
    }

    @Override
    public void newBandPhoneFailure(BaseResponse response) {
        DialogUtils.closeProgressFragment();
        // A null response means no answer came, so a fixed network-failure toast is shown;
        // otherwise the server's error message is shown.
        UIUtils.showToastSafe(response != null ? response.getErrorMsg() : "网络连接失败");
    }

    @Override
    public void validateCheckSuccess() {
        DialogUtils.closeProgressFragment();
        // Updates the in-memory user before finishing, so screens resumed after this one see the
        // bound number.
        MyApplication.getInstance().getUser().setMobileNo(phoneNum);
        setResult(1);
        finish();
    }

    @Override
    public void validateCheckFailure(BaseResponse response) {
        DialogUtils.closeProgressFragment();
        UIUtils.showToastSafe(response != null ? response.getErrorMsg() : "网络连接失败");
    }
}
