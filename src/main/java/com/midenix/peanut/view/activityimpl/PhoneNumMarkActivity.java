/*
 * Drives the registration step that verifies a phone number with an SMS code. Requesting a code
 * calls the presenter's newBandPhone. Success starts a 60-second countdown on the request button.
 * Failure re-enables the button, except that error code -3001 opens a two-button dialog offering
 * the login page. A non-empty code enables the next button, which calls validateCheck; success
 * forwards the incoming parcelable extras, the phone number and sex to FullInfoActivity. Each of
 * the four presenter callbacks closes the progress dialog that onClick opened, and any
 * FinishRegistActivityEvent on the default EventBus closes the page.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyup.common.utils.StringUtils;
import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.R;
import com.midenix.peanut.event.FinishRegistActivityEvent;
import com.midenix.peanut.presenter.PhoneNumMarkPresenter;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.KeyBoardUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.util.UmsAgentManager;
import com.midenix.peanut.view.PhoneNumMarkView;
import com.midenix.peanut.view.custome.CommonDialogListener;
import com.midenix.peanut.view.custome.ImageTwoButtonDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 类描述：注册-手机验证码
 */
public class PhoneNumMarkActivity extends BaseActivity implements View.OnClickListener, PhoneNumMarkView {

    private LinearLayout rootView;
    Button getMarkButton;
    Button nextButton;
    private TextView thirdRegistText;
    private PhoneNumMarkPresenter presenter;
    private EditText phoneInput;
    private EditText markInput;
    /**
     * Read from the "sex_key" extra, -1 when absent; it is sent with newBandPhone and forwarded to
     * FullInfoActivity.
     */
    private int sex;
    private CountDownTimer countDownTimer;
    /**
     * The countdown length in milliseconds; 60 * 1000 makes the button label start at "60s".
     */
    private int countdownMillis = 60 * 1000;
    /**
     * Captured when next is pressed, so validateCheckSuccess forwards the number that was
     * validated even if the field is edited while the request runs.
     */
    private String phoneNum;
    FrameLayout nextParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phonenum_mark);
        UmsAgentManager.enterPhoneVerifyInRegist();
        // Registration is paired with the unregister in onDestroy; without it the bus would keep
        // delivering to a destroyed activity.
        EventBus.getDefault().register(this);
        sex = getIntent().getIntExtra("sex_key", -1);
        presenter = new PhoneNumMarkPresenter(this);
        phoneInput = (EditText) findViewById(R.id.et_phone_num);
        markInput = (EditText) findViewById(R.id.et_mark_num);
        getMarkButton = (Button) findViewById(R.id.btn_get_mark_num);
        nextButton = (Button) findViewById(R.id.btn_next);
        thirdRegistText = (TextView) findViewById(R.id.tv_third_regist);
        rootView = (LinearLayout) this.findViewById(R.id.root_view);
        nextParent = (FrameLayout) findViewById(R.id.fl_btnnext_parent);

        SpannableString spannableString = new SpannableString("若无法收到验证码，试试第三方登录吧");
        // Colours characters 11 to 15 (end exclusive) with C17, which is the phrase "第三方登录".
        // Tapping the whole text opens the third-party registration page.
        spannableString.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.C17)), 11, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        thirdRegistText.setText(spannableString);


        findViewById(R.id.back).setOnClickListener(this);
        getMarkButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        thirdRegistText.setOnClickListener(this);

        // Keeps the next button enabled only while the code field is non-empty, with C5 text when
        // enabled and grey C6 text when disabled.
        markInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                if (!StringUtils.isEmpty(arg0.toString())) {
                    nextButton.setEnabled(true);
                    nextButton.setTextColor(UIUtils.getColor(R.color.C5));
                } else {
                    nextButton.setEnabled(false);
                    nextButton.setTextColor(UIUtils.getColor(R.color.C6));
                }
            }
        });

        // This runs on every layout pass, for example when the soft keyboard resizes the window.
        // Once the parent is measured, a next button whose top is closer than 12dp to its parent's
        // top loses its margins and is centred. Nothing restores the margins afterwards.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int nextTop = 0;
                if (nextButton != null) {
                    nextTop = nextButton.getTop();
                }
                int parentHeight = 0;
                if (nextParent != null) {
                    parentHeight = nextParent.getHeight();
                }
                /*
                 * 下一步按钮离顶部太近时，去掉边距并居中显示
                 */
                if (parentHeight > 0 && nextTop < UIUtils.dip2px(12)) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) nextButton.getLayoutParams();
                    params.setMargins(0, 0, 0, 0);
                    params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
                    nextButton.setLayoutParams(params);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The trimmed phone number is read on every click, including the back and third-party
        // branches that ignore it.
        String phoneNum = phoneInput.getText().toString().trim();
        switch (v.getId()) {
            case R.id.back:
                exitPage();
                break;
            case R.id.btn_get_mark_num:
                if (isValidPhone(phoneNum)) {
                    DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                    // The reply arrives in newBandPhoneSuccess or newBandPhoneFailure, and
                    // Constants.THIRD_PARTY_ID is passed as the third argument.
                    presenter.newBandPhone(sex, phoneNum, Constants.THIRD_PARTY_ID);
                    // The button stays disabled until the countdown finishes, the send fails
                    // without the registered-number dialog, that dialog is cancelled, or a
                    // validate callback resets it.
                    setMarkButtonEnabled(false);
                }
                break;
            case R.id.btn_next:
                if (isValidPhone(phoneNum)) {
                    DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                    this.phoneNum = phoneNum;
                    // The code field cannot be empty here because the next button is disabled
                    // otherwise. The parsed code, the phone and 1 go to the presenter, which
                    // answers through validateCheckSuccess or validateCheckFailure.
                    presenter.validateCheck(Integer.parseInt(markInput.getText().toString().trim()), phoneNum, 1);
                }
                break;
            case R.id.tv_third_regist:
                Intent intent = new Intent(PhoneNumMarkActivity.this, RegisterActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, an existing RegisterActivity in the task is
                // reused, and the activities above it, this one included, are finished.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                break;
        }
    }


    private void exitPage() {
        // The keyboard is hidden before finishing so it does not stay open over the previous
        // screen.
        KeyBoardUtil.closeKeybord(phoneInput, PhoneNumMarkActivity.this);
        PhoneNumMarkActivity.this.finish();
    }


    /**
     * Sets the enabled state and its look together. Enabled uses C5 text on the selector
     * background, and disabled uses C6 text on the disabled drawable.
     */
    private void setMarkButtonEnabled(boolean enabled) {
        getMarkButton.setEnabled(enabled);
        if (enabled) {
            getMarkButton.setTextColor(UIUtils.getColor(R.color.C5));
            getMarkButton.setBackgroundResource(R.drawable.selector_change_nickname);
        } else {
            getMarkButton.setTextColor(UIUtils.getColor(R.color.C6));
            getMarkButton.setBackgroundResource(R.drawable.ho_btn1_disabled);
        }
    }

    /**
     * 功能描述：验证手机号码的完整性
     */
    private static boolean isValidPhone(String phoneNum) {
        // An empty number and one that fails ToolsUtil.checkMobile show the same toast and return
        // false, so the caller sends no request.
        if (StringUtils.isEmpty(phoneNum) || !ToolsUtil.checkMobile(phoneNum)) {
            ToolsUtil.showLongToast("\u624b\u673a\u53f7\u7801\u683c\u5f0f\u9519\u8bef");
            return false;
        }

        return true;
    }

    @Override
    public void newBandPhoneSuccess() {
        ToolsUtil.showLongToast("\u624b\u673a\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85");
        // The full count, "60s", is shown right away, before the timer starts ticking.
        getMarkButton.setText((countdownMillis / 1000) + "s");
        countDownTimer = new CountDownTimer(countdownMillis, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining time is truncated to whole seconds; for example, 59,980 ms shows
                // "59s".
                getMarkButton.setText((int) (millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                getMarkButton.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
                // On the success path this is the only place the button is re-enabled, so repeat
                // requests are blocked for the full 60 seconds.
                setMarkButtonEnabled(true);
            }
        };
        countDownTimer.start();
        DialogUtils.closeProgressFragment();
    }

    @Override
    public void newBandPhoneFailure(BaseResponse response) {
        if (response != null) {
            // For -3001 the button stays disabled. Cancel re-enables it, while confirm opens
            // LogInActivity with the typed number and leaves it disabled.
            if (response.getErrorCode() == -3001) {
                ImageTwoButtonDialog dialog = ImageTwoButtonDialog.newInstance();
                dialog.setContent("\u8BE5\u624B\u673A\u53F7\u5DF2\u6CE8\u518C\uFF0C\u8BF7\u8FD4\u56DE\u767B\u5F55");
                dialog.setImg(R.drawable.reg_pop_ico);
                dialog.setBtnCancleText("\u53D6\u6D88");
                dialog.setBtnConfirmText("\u786E\u5B9A");
                dialog.setListener(new CommonDialogListener() {
                    @Override
                    public void onCancel(DialogFragment dialog) {
                        setMarkButtonEnabled(true);
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm(DialogFragment dialog) {
                        Intent intent = new Intent(PhoneNumMarkActivity.this, LogInActivity.class);
                        intent.putExtra("KEY_PHONE_NUM", phoneInput.getText().toString());
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
                dialog.show(getSupportFragmentManager());
            } else {
                if (!StringUtils.isEmpty(response.getErrorMsg())) {
                    ToolsUtil.showLongToast(response.getErrorMsg());
                } else {
                    ToolsUtil.showLongToast("\u83b7\u53d6\u9a8c\u8bc1\u7801\u5931\u8d25");
                }
            }
        } else {
            ToolsUtil.showLongToast("\u83b7\u53d6\u9a8c\u8bc1\u7801\u5931\u8d25");
        }
        // This mirrors the branches above: a null response or any code other than -3001 re-enables
        // the button at once.
        if (response == null || response.getErrorCode() != -3001) {
            setMarkButtonEnabled(true);
        }
        DialogUtils.closeProgressFragment();
    }

    @Override
    public void validateCheckSuccess() {
        ToolsUtil.showLongToast("\u624b\u673a\u53f7\u7801\u7ed1\u5b9a\u6210\u529f");
        DialogUtils.closeProgressFragment();
        // The timer is null when no code was sent successfully on this page.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        Intent intent = new Intent(PhoneNumMarkActivity.this, FullInfoActivity.class);
        // Both parcelable extras are copied from this activity's own intent; an extra that is
        // absent is put as null.
        intent.putExtra("parcelable_key", (Parcelable) getIntent().getParcelableExtra("parcelable_key"));
        intent.putExtra("KEY_THIRD_INFO", (Parcelable) getIntent().getParcelableExtra("KEY_THIRD_INFO"));
        intent.putExtra("KEY_PHONE_NUM", phoneNum);
        intent.putExtra("sex_key", sex);
        // The request button is reset so that returning to this page lets the user ask for a new
        // code.
        getMarkButton.setText("获取验证码");
        setMarkButtonEnabled(true);
        startActivity(intent);

    }

    @Override
    public void validateCheckFailure(BaseResponse response) {
        // Failure also stops the countdown and re-enables the button, so a fresh code can be
        // requested without waiting out the 60 seconds.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        getMarkButton.setText("获取验证码");
        setMarkButtonEnabled(true);
        if (response != null && !StringUtils.isEmpty(response.getErrorMsg())) {
            ToolsUtil.showLongToast(response.getErrorMsg());
        } else {
            ToolsUtil.showLongToast("绑定手机号码失败");
        }
        DialogUtils.closeProgressFragment();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean value = false;
        // The back key goes through exitPage, which also hides the keyboard, and returns false.
        // All other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return value;
    }

    @Subscribe
    public void onEventMainThread(FinishRegistActivityEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps onTick and onFinish from updating the button after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }
}
