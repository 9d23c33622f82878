/*
 * Builds one payout screen in one of three modes, chosen by the "cashType" extra: a TOALIPAY or
 * TOWX withdrawal typed as an amount, or a PHONE top-up picked from 100 or 200 radio buttons.
 * onCreate sets up the views for the mode and attaches text and radio listeners. Those listeners
 * keep two flags up to date: weChatBound (the account or phone number is valid) and amountValid.
 * Each change calls updateSubmitState, which alone decides whether the submit button is enabled. A
 * click sends the order through CashPresenter, which calls back into showSuccessDialog through the
 * CashView interface.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.presenter.CashPresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.KeyBoardUtil;
import com.midenix.peanut.view.CashView;
import com.midenix.peanut.view.custome.MyDialogListener;
import com.midenix.peanut.view.widget.NavigationBar;

public class CashActivity extends BaseActivity implements View.OnClickListener, CashView {
    private NavigationBar navigationBar;
    private TextView editNameText;
    private EditText userNameEdit;
    private TextView relevanceText;
    private ImageView relevanceIcon;
    private ImageView narrowIcon;
    private ImageView weChatIcon;

    private TextView availableMoneyText;
    private LinearLayout itemEditNum;
    private EditText cashNumEdit;
    private LinearLayout itemSelectNum;
    private RadioGroup selectNumGroup;
    private RadioButton select200Radio, select100Radio;
    private TextView selectMoneyText;
    private TextView selectMoneyMsgText;

    private TextView noteText;
    private Button ensureButton;
    private LinearLayout itemExplain;
    private LinearLayout itemNotify;

    /**
     * Holds the mode read from the intent, or -1 when the extra is missing; every branch below
     * compares it against the presenter's TOALIPAY, TOWX and PHONE constants.
     */
    private int cashType;
    int currentPoint;//当前积分
    /**
     * In PHONE mode this flag holds whether the phone number is valid, and in TOALIPAY mode
     * whether the account field is non-empty. Only updateSubmitState reads it.
     */
    boolean weChatBound = false;//账户是否有效（微信已认证或手机号正确）
    boolean amountValid = false;//当前选中提现金额是否有效
    /**
     * Amount in yuan, while currentPoint is in points at 100 per yuan; showSuccessDialog relies on
     * this ratio when it deducts the amount.
     */
    int selectedAmount;//当前选中提现金额
    CashPresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash);

        Intent intent = getIntent();
        cashType = intent.getIntExtra("cashType", -1);
        currentPoint = intent.getIntExtra("currentPoint", -1);
        presenter = new CashPresenter(this);
        navigationBar = (NavigationBar) findViewById(R.id.navigation);
        navigationBar.setmCenterTitle(presenter.getTitle(cashType));
        navigationBar.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        editNameText = (TextView) findViewById(R.id.tv_edit_name);
        userNameEdit = (EditText) findViewById(R.id.et_user_name);
        relevanceText = (TextView) findViewById(R.id.tv_relevance);
        relevanceIcon = (ImageView) findViewById(R.id.iv_relevance);
        narrowIcon = (ImageView) findViewById(R.id.iv_narrow);
        availableMoneyText = (TextView) findViewById(R.id.tv_available_money);
        itemEditNum = (LinearLayout) findViewById(R.id.item_edit_num);
        cashNumEdit = (EditText) findViewById(R.id.et_cash_num);
        itemSelectNum = (LinearLayout) findViewById(R.id.item_select_num);
        selectNumGroup = (RadioGroup) findViewById(R.id.rg_select_num);
        select100Radio = ((RadioButton) findViewById(R.id.rb_select_100));
        select200Radio = ((RadioButton) findViewById(R.id.rb_select_200));
        selectMoneyText = (TextView) findViewById(R.id.tv_select_money);
        selectMoneyMsgText = (TextView) findViewById(R.id.tv_select_money_msg);
        noteText = (TextView) findViewById(R.id.tv_note);
        ensureButton = (Button) findViewById(R.id.btn_ensure);
        itemExplain = (LinearLayout) findViewById(R.id.item_explain);
        itemNotify = (LinearLayout) findViewById(R.id.item_notify);
        weChatIcon = (ImageView) findViewById(R.id.iv_weChat);

        // Converts points to yuan as a float, for example 12345 points shows as ¥123.45.
        availableMoneyText.setText("¥" + currentPoint / 100f);
        if (cashType == presenter.TOALIPAY) {
            editNameText.setText("支付宝账户：");
            userNameEdit.setHint("支付宝账号/手机号码");
            narrowIcon.setVisibility(View.VISIBLE);
            relevanceIcon.setVisibility(View.VISIBLE);
            relevanceIcon.setImageResource(R.drawable.wallet_icon_zhifubao);

            relevanceText.setVisibility(View.VISIBLE);
            relevanceText.setTextColor(Color.parseColor("#66b5f0"));

            itemEditNum.setVisibility(View.VISIBLE);
            noteText.setVisibility(View.VISIBLE);
            ensureButton.setText("申请提现");
            itemExplain.setVisibility(View.VISIBLE);
            // Without enough points the amount field is disabled and amountValid stays false, so
            // the submit button can never be enabled in this mode.
            if (!presenter.isPointEnough(currentPoint)) {
                cashNumEdit.setHintTextColor(UIUtils.getColor(R.color.releaseBackground));
                cashNumEdit.setHint("余额不足");
                cashNumEdit.setEnabled(false);
            }
        } else if (cashType == presenter.TOWX) {
            itemEditNum.setVisibility(View.VISIBLE);
            noteText.setVisibility(View.VISIBLE);
            ensureButton.setText("申请提现");
            itemExplain.setVisibility(View.VISIBLE);
            userNameEdit.setVisibility(View.GONE);
            // A failure while reading the user's status, including a null user view, is caught
            // here; weChatBound then stays false and the submit button stays disabled.
            try {
                if (MyApplication.getInstance().getUserView().getWeixinStatus() == 1) {//已认证
                    weChatBound = true;
                    editNameText.setText("微信已认证");
                    weChatIcon.setVisibility(View.VISIBLE);
                } else {
                    editNameText.setText("微信账户：");
                    narrowIcon.setVisibility(View.VISIBLE);
                    relevanceIcon.setVisibility(View.VISIBLE);
                    relevanceIcon.setImageResource(R.drawable.wallet_icon_weixin);

                    relevanceText.setVisibility(View.VISIBLE);
                    relevanceText.setTextColor(Color.parseColor("#65d453"));
                    relevanceIcon.setOnClickListener(this);
                    relevanceText.setOnClickListener(this);
                    narrowIcon.setOnClickListener(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!presenter.isPointEnough(currentPoint)) {
                cashNumEdit.setHintTextColor(UIUtils.getColor(R.color.releaseBackground));
                cashNumEdit.setHint("余额不足");
                cashNumEdit.setEnabled(false);
            } else {
                // Integer division drops the fraction before the presenter rounds, for example
                // 12345 points passes "123". The amount watcher is only added later in onCreate,
                // so this setText does not run it; that is why amountValid is set by hand here.
                cashNumEdit.setText("" + presenter.getRightMoneyNum(currentPoint / 100 + ""));
                amountValid = true;
                updateSubmitState();
            }
        } else if (cashType == presenter.PHONE) {
            editNameText.setText("手机号：");
            userNameEdit.setHint("请输入充值号码");
            userNameEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            itemSelectNum.setVisibility(View.VISIBLE);
            ensureButton.setText("确认充值");
            itemNotify.setVisibility(View.VISIBLE);
            itemEditNum.setVisibility(View.GONE);
            // Disables both radios so no amount can be picked, and keeps the submit button
            // disabled.
            if (!presenter.isPointEnough(currentPoint)) {
                selectMoneyText.setText("余额不足，无法充值");
                select100Radio.setEnabled(false);
                select200Radio.setEnabled(false);
                amountValid = false;
                updateSubmitState();
            }
        }
        ensureButton.setOnClickListener(this);
        if (cashType == presenter.PHONE) {
            userNameEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {//验证电话
                    // Reuses weChatBound as the phone-validity flag, so the submit gate works the
                    // same way in every mode.
                    weChatBound = presenter.isRightPhone(s.toString());
                    updateSubmitState();
                }
            });
            // The check-change listener must be registered before the preselection below, because
            // check() fires it and that is what sets selectedAmount and the "元" label.
            if (selectNumGroup.getVisibility() == View.VISIBLE) {
                selectNumGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.rb_select_100:
                                selectedAmount = 100;
                                break;
                            case R.id.rb_select_200:
                                selectedAmount = 200;
                                break;
                        }
                        selectMoneyText.setText(selectedAmount + "元");
                        amountValid = true;
                        updateSubmitState();
                    }
                });

                // Preselects the largest amount the balance covers. For example, 25000 points
                // checks 200, while 15000 points checks 100 and disables 200. With fewer than
                // 10000 points none of these branches preselects a radio.
                if (currentPoint >= 20000) {
                    selectNumGroup.check(R.id.rb_select_200);
                    amountValid = true;
                    updateSubmitState();
                } else if (currentPoint < 20000 && currentPoint >= 10000) {
                    selectNumGroup.check(R.id.rb_select_100);
                    select200Radio.setChecked(false);
                    select200Radio.setEnabled(false);
                    amountValid = true;
                    updateSubmitState();
                } else if (currentPoint > 10000) {
                    amountValid = false;
                    select100Radio.setChecked(false);
                    select200Radio.setChecked(false);
                    select100Radio.setEnabled(false);
                    select200Radio.setEnabled(false);
                    updateSubmitState();
                }
            }
        } else if (cashType == presenter.TOWX || cashType == presenter.TOALIPAY) {//金额
            if (cashType == presenter.TOALIPAY) {
                userNameEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {//验证支付宝账户
                        // An account counts as valid as soon as its trimmed text is non-empty; the
                        // format is not checked.
                        weChatBound = s.toString().trim().length() > 0;
                        updateSubmitState();
                    }
                });
            }
            if (cashNumEdit.getVisibility() == View.VISIBLE) {
                cashNumEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {//验证输入金额
                        // The typed text is checked against the balance on every edit, so deleting
                        // or overtyping can turn the submit button off again.
                        if (presenter.isRightMoneyNum(s.toString(), currentPoint)) {
                            amountValid = true;
                            updateSubmitState();
                        } else {
                            amountValid = false;
                            updateSubmitState();
                        }
                    }
                });

            }
        }
    }

    /**
     * Must be called after every change to weChatBound or amountValid, because the button state is
     * not recomputed anywhere else.
     */
    final void updateSubmitState() {
        long currentTime = System.currentTimeMillis();
        // Both flags must be true and the clock must be past the fixed millisecond threshold;
        // otherwise the button stays disabled.
        if (weChatBound && amountValid && currentTime > 1472659199000l) {//账户和金额都有效且已过开放时间才可提交
            ensureButton.setEnabled(true);
        } else {
            ensureButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ensure:
                if (cashType == presenter.PHONE) {
                    presenter.sendNewPointsOrder(cashType, selectedAmount, userNameEdit.getText().toString());
                } else if (cashType == presenter.TOALIPAY || cashType == presenter.TOWX) {
                    // Recomputes the amount from the field text, so showSuccessDialog reports the
                    // amount that was actually sent.
                    selectedAmount = presenter.getRightMoneyNum(cashNumEdit.getText().toString());
                    presenter.sendNewPointsOrder(cashType, selectedAmount);
                }
                // Disabling right after sending stops repeat submissions until a listener calls
                // updateSubmitState again.
                ensureButton.setEnabled(false);
                break;
        }

    }

    @Override
    public void showSuccessDialog() {
        String msg = "";
        if (cashType == presenter.PHONE) {
            msg = "充值账号" + userNameEdit.getText().toString() + "，金额" + selectedAmount + "元，请耐心等待。";
        } else if (cashType == presenter.TOALIPAY || cashType == presenter.TOWX) {
            msg = "本次提现" + selectedAmount + "元，请耐心等待。";
        }
        DialogUtils.showOneBtnDialogFragment(
                "申请成功", msg, new MyDialogListener() {
                    @Override
                    public void onConfirm(DialogFragment dialogFragment) {
                        finish();
                    }

                    @Override
                    public void onCancel() {
                    }
                },
                getSupportFragmentManager()
        );
        // Deducts the amount locally, for example 12345 - 100 × 100 leaves 2345 points, shown as
        // ¥23.45.
        currentPoint = (int) (currentPoint - selectedAmount * 100f);
        availableMoneyText.setText("¥" + currentPoint / 100f);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard for the field that mode focuses on; TOALIPAY mode is not handled
        // here.
        if (cashType == presenter.TOWX) {
            KeyBoardUtil.closeKeybord(cashNumEdit, this);
        } else if (cashType == presenter.PHONE) {
            KeyBoardUtil.closeKeybord(userNameEdit, this);
        }
    }
}
