/*
 * Collects a real name and an ID number and hands them to the presenter for verification.
 * canSubmit blocks repeat taps until the presenter answers through showToast or finish(boolean),
 * and both of those clear the block. On success the activity sets result 1 and closes. On failure
 * it sets result -1 and stays open.
 */
package com.midenix.peanut.view.activityimpl;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.midenix.peanut.R;
import com.midenix.peanut.presenter.IDVerifyPresenter;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.IdentityVerticationView;
import com.midenix.peanut.view.widget.NavigationBar;

public class IdentityVerificationActivity extends BaseActivity implements View.OnClickListener, IdentityVerticationView {

    private IDVerifyPresenter verifyPresenter;
    private Button actionButton;
    private EditText realNameEdit;
    private EditText identityNumberEdit;
    /**
     * False while a verification request is pending.
     */
    private boolean canSubmit = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_identityvf);
        verifyPresenter = new IDVerifyPresenter(this);
        ((NavigationBar) findViewById(R.id.navigation)).setLeftBtnOnClickListener(this);
        actionButton = (Button)findViewById(R.id.a_identity_action);
        actionButton.setOnClickListener(this);
        realNameEdit = (EditText)findViewById(R.id.a_identity_realname);
        identityNumberEdit = (EditText)findViewById(R.id.a_identity_identity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The navigation bar's left button shares this listener.
            case R.id.navi_left_btn:
                finish();
                break;

            case R.id.a_identity_action:
                if (canSubmit && null != verifyPresenter) {
                    // Only trimmed text is passed on. Checking the values is left to the
                    // presenter.
                    verifyPresenter.idVerify(realNameEdit.getText().toString().trim(), identityNumberEdit.getText().toString().trim());
                }
                // Cleared on every tap, so further taps send nothing until the presenter calls
                // back.
                canSubmit = false;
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
    public void showToast(String error) {
        canSubmit = true;
        ToolsUtil.showToast(this, error);
    }

    @Override
    public void finish(boolean isSuccess) {
        if(isSuccess) {
            // The result is set before finish() so the caller receives it.
            setResult(1);
            finish();
        } else {
            // The screen stays open, so this code reaches the caller only when the activity later
            // finishes.
            setResult(-1);
        }
        canSubmit = true;
    }
}
