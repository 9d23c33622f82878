/*
 * Drives the account registration screen: the user picks a gender and an age from 18 to 65, and
 * the register button sends these to "/user/register" with the launch intent's "id" extra, the
 * last stored location and a stored device id. Every server reply comes back through the
 * NewHttpResponeCallBack methods, which branch on the API path. A successful registration either
 * opens HomeActivity at once or first fetches register questions. Error code -77 opens
 * PhoneVerificationActivity instead. While non-empty agreement text has not been accepted, the
 * register and login buttons show CustomDialog and the runtime permission request waits;
 * acceptance arrives as a LiveAgreementEvent. Leaving for home broadcasts CLOSE_ACTIVITY, so any
 * instance of this screen still registered for it also finishes.
 */
package com.app.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.db.YYAccountDb;
import com.app.event.LiveAgreementEvent;
import com.app.model.AccountInfo;
import com.app.model.LocationInfo;
import com.app.model.RedPacketCfg;
import com.app.model.User;
import com.app.model.request.RegisterRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.GetRegisterQAResponse;
import com.app.model.response.GetYuanfenResponse;
import com.app.model.response.InitAppResponse;
import com.app.model.response.RedPocketCfgResponse;
import com.app.model.response.RegisterResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.EventBusHelper;
import com.app.util.RecommerRegMember;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.app.widget.dialog.CustomDialog;
import com.app.widget.pickerView.PickerView;
import com.baidu.location.BDLocation;
import com.hysdk.HyUtils;
import com.sp.util.YYPreferenceSP;
import com.wbtech.ums.UmsAgent;
import com.yy.BaseApplication;
import com.yy.BasePreferences;
import com.yy.listener.LocationUpdate;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.LogUtils;
import com.yy.util.date.DateUtils;
import com.yy.util.image.ImageUtil;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 注册界面
 */
@RuntimePermissions
public class RegisterActivity extends YYBaseActivity implements View.OnClickListener, LocationUpdate, NewHttpResponeCallBack {

    /**
     * Registered user from the "/user/register" reply. It is kept because, when questions are
     * fetched first, setData runs later from the question reply or failure and still needs it. It
     * stays null if the reply had no user; saveUserInfo then saves nothing.
     */
    private User user = null;

    /**
     * Loaded in setTextViewProtocal. When it is empty, no agreement gate applies anywhere on this
     * screen.
     */
    private String liveAgreementText;
    private TextView registBottomTready;

    /**
     * 用来加载白名单服务
     */
    private WebView webView;

    /**
     * Initial age label. initPickerView parses its first two characters, so "24岁" gives 24 and
     * picker index 6.
     */
    private String age = "24岁";
    /**
     * Age sent on registration, kept as the picker index plus 18, so it ranges from 18 to 65.
     */
    private int selectedAge = 18;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onRestoreInstanceState(savedInstanceState);
        setContentView(R.layout.register_layout);

        initView();

        //选择年龄用的
        initPickerView();

        // Lets the CLOSE_ACTIVITY broadcast from startHomeActivity finish this screen; it is
        // unregistered in onDestroy.
        registCloseActivityReceiver();

        // initView() has already filled liveAgreementText from preferences. When there is
        // agreement text not yet agreed to, the permission request waits until the user agrees (see
        // onEventMainThread); otherwise it is asked for at once.
        if (StringUtils.isEmpty(liveAgreementText) || YYPreferences.getInstance().getBoolean("agreeAgreement", false)) {
            RegisterActivityPermissionsDispatcher.needsWithPermissionCheck(this);
        }

        // Required for onEventMainThread to receive LiveAgreementEvent; it is unregistered in
        // onDestroy.
        EventBusHelper.getDefault().register(this);
    }

    /**
     * Fills btn_protocal with a clickable user-agreement link, adds a privacy link only when a
     * privacy URL is stored, and on first launch shows the agreement dialog. It is also where
     * liveAgreementText is loaded, so any reads of that field must come after this call.
     */
    private void setTextViewProtocal() {
        liveAgreementText = YYPreferences.getInstance().getString("liveAgreementText");
        TextView btnProtocal = (TextView) findViewById(R.id.btn_protocal);

        SpannableString protocolSpan = new SpannableString("《用户协议》");

        protocolSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startTreadyPage();
            }

            // The empty override stops the span from applying the default link colour and
            // underline, so the text keeps the TextView's own style.
            @Override
            public void updateDrawState(TextPaint ds) {
            }
        }, 0, protocolSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        btnProtocal.append(protocolSpan);

        final String policyUrl = YYPreferences.getInstance().getString("privacyAgreementUrl");

        if (!StringUtils.isEmpty(policyUrl)) {
            btnProtocal.append("与");
            SpannableString policySpan = new SpannableString("《隐私政策》");

            policySpan.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    showWebViewActivity(policyUrl, "隐私政策");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                }
            }, 0, policySpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            btnProtocal.append(policySpan);
        }

        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpans, and
        // neither link responds.
        btnProtocal.setMovementMethod(LinkMovementMethod.getInstance());

        // Posted so the dialog is shown after the view is attached rather than during onCreate.
        // The "initAgreement" flag makes it appear once per install whether or not the user
        // agreed; later prompts come from the register and login buttons.
        btnProtocal.post(new Runnable() {
            @Override
            public void run() {
                //首次弹出隐私政策
                if (!StringUtils.isEmpty(liveAgreementText) && !YYPreferences.getInstance().getBoolean("initAgreement", false)) {
                    CustomDialog.getInstance(10, liveAgreementText).show(getSupportFragmentManager());
                    YYPreferences.getInstance().putBoolean("initAgreement", true);
                }
            }
        });
    }

    /**
     * Sets up a wheel of 48 labels (indexes 0 to 47), styles its unselected and selected text, and
     * restores the selection from age.
     */
    private void initPickerView() {
        PickerView agePicker = (PickerView) findViewById(R.id.number_picker_1);
        agePicker.setMaxValue(getAgeData().length - 1); //年龄选择的最大值
        agePicker.setMinValue(0); //最小值
        agePicker.setDisplayedValues(getAgeData());

        agePicker.setFocusable(true);
        agePicker.setFocusableInTouchMode(true);
        agePicker.setEditTextInput(false);

        agePicker.setDefaultTextInfo(14, Color.parseColor("#93a5bd"));
        agePicker.setSelectorTextInfo(20, Color.parseColor("#1698ff"));

        TextView btnOk = (TextView) findViewById(R.id.btn_register);
        btnOk.setOnClickListener(this);

        // 选中事件
        agePicker.setOnValueChangedListener(new PickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(PickerView picker, int oldVal, int newVal) {
                // Maps the index back to years: index 0 is 18 and index 47 is 65.
                selectedAge = newVal + 18;
            }
        });


        // If age does not start with two digits, the exception is caught before selectedAge is
        // assigned, so it stays at 18.
        if (!StringUtils.isEmpty(age)) {
            try {
                selectedAge = Integer.valueOf(age.substring(0, 2));
                agePicker.setValue(selectedAge - 18);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the labels "18岁" through "65岁". Their count sets the picker's maximum index, so
     * changing it also changes the upper age.
     */
    private String[] getAgeData() {
        String[] arrs = new String[48];
        int age = 18;

        for (int i = 0; i < arrs.length; i++) {
            arrs[i] = (age++) + "岁";
        }

        return arrs;
    }

    /**
     * Shows the loading dialog for the register and QQ login paths. Pressing back on that dialog
     * cancels only a pending register request; for other APIs the listener does nothing.
     */
    @Override
    public void onResponeStart(String api) {
        final String apiName = api;
        if ("/user/register".equals(api)) {
            showLoadingDialog("正在注册");
        } else if ("/user/qqLogin".equals(api)) {
            showLoadingDialog("正在注册");
        }
        LoadingDialog loadingDialog = getLoadingDialog();
        if (loadingDialog != null) {
            loadingDialog.setOnBackCancelListener(new LoadingDialog.IOnBackCancelListener() {

                @Override
                public void onBackCancel(DialogInterface dialog) {
                    if ("/user/register".equals(apiName)) {
                        RequestApiData.getInstance().removeAsyncTask(RegisterActivity.this, apiName);
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // unregisterReceiver throws when the receiver is not registered; the empty catch lets
        // teardown continue.
        try {
            unregisterReceiver(closeActivityReceiver);
        } catch (Exception e) {
        }

        YYApplication application = YYApplication.getInstance();
        // Detaches here as well, because update detaches only after receiving a non-null fix.
        application.detachLocationUpdate(this);

        EventBusHelper.getDefault().unregister(this);
    }

    @Override
    public void onLoading(String apiName, long count, long current) {

    }

    /**
     * For a register reply, stores ad and flag settings, records the registration time and
     * specific uid for the account, then either fetches register questions (QA switch 1) or saves
     * and goes home at once. The question reply goes home with ask4 true and sends config and red
     * packet requests. The yuanfen reply goes home with ask4 false. The red packet reply stores
     * three of its values per user.
     */
    @Override
    public void onSuccess(String api, Object obj) {
        if ("/user/register".equals(api)) {
            if (obj instanceof RegisterResponse) {
                RegisterResponse apiRegister = (RegisterResponse) obj;
                user = apiRegister.getUser();
                YYPreferenceSP.getInstance().setShowSendDialog(apiRegister.isShowSendDialog());
                if (apiRegister.getThirdAdConfig() != null) {
                    YYApplication.getInstance().setThirdAdConfig(apiRegister.getThirdAdConfig());
                }
                YYApplication.getInstance().setAppDirectFlag(apiRegister.getIsAppDirectFlag());
                YYApplication.getInstance().setThirdAdConfig(apiRegister.getThirdAdConfig());

                if (user != null) {
                    String registerTime = DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm:ss");
                    YYPreferences.getInstance().setRegisterTime(user.getAccount(), registerTime);

                    String id = getIntent().getStringExtra("id");
                    try {
                        // The "id" extra is offset by 1000000, so "1000123" stores "123". A
                        // missing or non-numeric id makes parseInt throw NumberFormatException,
                        // which is caught, and nothing is stored.
                        int specific_uid = Integer.parseInt(id) - 1000000;
                        YYPreferences.getInstance().setSpecificUid(user.getAccount(), specific_uid + "");
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    //上传设备Id
                    HyUtils.uploadHyDeviceId(mContext);
                }
                YYApplication.getInstance().setFirstRegistUser(true);
                YYApplication.getInstance().setShowButlerDialog(apiRegister.getIsShowSayHelloButlerDialog());
                // With the switch on, navigation waits until the question request returns, through
                // onSuccess or onFailure, and the recommended list goes to RecommerRegMember
                // instead of the application.
                if(apiRegister.getIsQaSwitch() == 1){
                    getRegisterQA();
                    RecommerRegMember.setListRecommendRegMember(apiRegister.getListRegUser());
                }else{
                    YYApplication.getInstance().setListRecommendMember(apiRegister.getListUser());
                    setData(true, user);
                }
                //注册成功后去获取白名单
                regSuccessLoadWhiteList();
            }
            // Runs for every register reply, including one that is not a RegisterResponse.
            initPhoneValidation();

        } else if ("/user/qqLogin".equals(api)) {

        } else if ("/recommend/getRegisterQAForYuehui".equals(api)) {
            if (obj instanceof GetRegisterQAResponse) {
                GetRegisterQAResponse response = (GetRegisterQAResponse) obj;
                // A missing or empty list leaves the stored questions unchanged, but navigation
                // still happens on the next line.
                if (response.getQaList() != null && response.getQaList().size() > 0)
                    YYApplication.getInstance().setRegisterQA(response);
            }
            setData(true, user);
            // These requests are sent after setData has already called finish; the red packet
            // reply is routed back to this callback.
            RequestApiData.getInstance().getConfigInfo(GetConfigInfoResponse.class);
            RequestApiData.getInstance().redPocketCfg(RedPocketCfgResponse.class, this);
        } else if ("/search/getYuanfen".equals(api)) {
            if (obj instanceof GetYuanfenResponse) {
                GetYuanfenResponse apiGetYuanfen = (GetYuanfenResponse) obj;
                YYApplication.getInstance().setApiGetYuanfen(apiGetYuanfen);
            }
            setData(false, user);
        } else if ("/setting/getRedPacketStrategy".equals(api)) {
            if (obj instanceof RedPocketCfgResponse) {
                RedPocketCfgResponse redPocketCfgResponse = (RedPocketCfgResponse) obj;
                RedPacketCfg redPacketCfg = redPocketCfgResponse.getRedPacketCfg();
                if (null != redPacketCfg) {
                    int amount = redPacketCfg.getAmount(); //最新红包金额
                    int channelNum = redPacketCfg.getChannelNum(); //红包专享通道,1：专享0：不专享
                    int hoursLong = redPacketCfg.getHoursLong(); //截胡期有效时间(单位分钟)
                    int id = redPacketCfg.getId(); //策略ID
                    int interceptNum = redPacketCfg.getInterceptNum(); //截胡期截胡次数(单位次)
                    int isAgain = redPacketCfg.getIsAgain(); //重复发送(1：是0：否)
                    int isDouble = redPacketCfg.getIsDouble(); //是否双倍(1：是 0:否)
                    // Uses the application's current user, not the field. Each key is that user's
                    // id plus a suffix, so id "5" gives "5amount".
                    User user = YYApplication.getInstance().getCurrentUser();
                    String user_id = user.getId();
                    saveUserRedPocketCfg(user_id + "amount", amount);
                    saveUserRedPocketCfg(user_id + "hoursLong", hoursLong);
                    saveUserRedPocketCfg(user_id + "interceptNum", interceptNum);
                }
            }
        }
    }

    /**
     * 加载白名单
     */
    private void regSuccessLoadWhiteList() {
        // Returns without loading unless a WebView is set and isLoadWhiteList allows it.
        if (webView == null || !isLoadWhiteList()) {
            return;
        }
        LogUtils.i("Test", "加载白名单");
        loadUrl(webView, assemblyUrl("/sppay/whiteMobileService.jsp", true));
        webView.reload();
    }

    /**
     * 加载网页时，加入sessionId
     *
     * @param webview
     * @param url
     */
    private void loadUrl(WebView webview, String url) {
        // Sends the stored session id as a "sessionId" header when one exists. urlFormat receives
        // the URL together with whether it already begins with the interface host. A null WebView
        // makes this a no-op.
        if (webview != null) {
            Map<String, String> additionalHttpHeaders = new HashMap<String, String>();
            BasePreferences preferences = BasePreferences.getInstance();
            String session = preferences.getSessionId();
            if (!StringUtils.isEmpty(session)) {

                additionalHttpHeaders.put("sessionId", session);
            }
            webview.loadUrl(urlFormat(url.startsWith(BaseApplication.getInstance().getInterfaceUrlHost()), url), additionalHttpHeaders);
        }
    }

    /**
     * 保存红包配置
     *
     * @param user_id
     * @param cfg
     */
    public void saveUserRedPocketCfg(String user_id, int cfg) {
        // The first parameter is the full key (user id plus suffix). Each value is stored in the
        // private "redpocket_cfg" file, and commit writes synchronously, so the value is saved
        // before this returns.
        SharedPreferences mySharedPreferences = getSharedPreferences("redpocket_cfg",
                Context.MODE_PRIVATE);
        // 实例化SharedPreferences.Editor对象
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        // 用putInt的方法保存数据
        editor.putInt(user_id, cfg);
        // 提交当前数据
        editor.commit();
    }

    private void getRegisterQA() {
        // The reply is handled under "/recommend/getRegisterQAForYuehui" in onSuccess or
        // onFailure.
        RequestApiData.getInstance().getYuehuiRegisterQA(null, GetRegisterQAResponse.class, this);
    }

    @Override
    public void onFailure(String api, Throwable e, int errorNo, String strMsg) {
        // A register failure with error -77 shows no message: it closes the loading dialog and
        // opens phone verification with the chosen age and gender. Other failures toast the server
        // message, or fixed text for register when there is none, then apply the same navigation
        // fallbacks as onSuccess so the user still reaches home.
        if ("/user/register".equals(api) && -77 == errorNo) {
            this.dismissLoadingDialog();
            verification(selectedAge);

        } else {
            if (!StringUtils.isEmpty(strMsg))
                Tools.showToast(strMsg);
            else if ("/user/register".equals(api)) {
                String msg = "注册失败，请重新注册！";
                if (LogUtils.DEBUG) msg += "：" + strMsg;
                Tools.showToast(msg);
            }
            // Without questions the user still goes home with ask4 true; unlike the success path,
            // no red packet request is sent.
            if ("/recommend/getRegisterQAForYuehui".equals(api)) {
                setData(true, user);
                RequestApiData.getInstance().getConfigInfo(GetConfigInfoResponse.class);
            } else if ("/search/getYuanfen".equals(api)) {
                setData(false, user);
            } else if ("/setting/getRedPacketStrategy".equals(api)) {
                Log.i("xwt", "请求红包配置信息失败");
            } else if ("/user/register".equals(api)) {
                this.dismissLoadingDialog();
            }

        }
    }

    /**
     * These values go to the server in RegisterRequest and to PhoneVerificationActivity as
     * "userGender".
     */
    private static final int GENDER_MEN = 0;
    private static final int GENDER_WOMEN = 1;

    private RadioButton btnMen = null;
    private RadioButton btnWomen = null;
    private TextView btnOk = null;
    /**
     * Starts as GENDER_MEN, so registering without tapping a gender sends 0.
     */
    private int gender = 0;

    @Override
    public void onClick(View v) {
        if (R.id.btn_register == v.getId()) {
            // 点击注册
            Intent intent = new Intent(mContext, PhoneVerificationActivity.class);

            // When agreement text exists but has not been accepted, the dialog is shown instead of
            // registering. onEventMainThread records acceptance, after which a second tap
            // registers.
            if (!StringUtils.isEmpty(liveAgreementText)) {
                if (YYPreferences.getInstance().getBoolean("agreeAgreement", false)) {
                    userRegister(selectedAge);
                } else {
                    CustomDialog.getInstance(10, liveAgreementText).show(getSupportFragmentManager());
                }
            } else {
                userRegister(selectedAge);
            }

        } else if (v.getId() == R.id.btn_men_layout) {
            // Each gender choice checks its own radio button, unchecks the other by hand, and
            // enables the register button.
            gender = GENDER_MEN;
            btnMen.setChecked(true);
            btnWomen.setChecked(false);
            btnOk.setEnabled(true);
        } else if (v.getId() == R.id.btn_women_layout) {
            gender = GENDER_WOMEN;
            btnMen.setChecked(false);
            btnWomen.setChecked(true);
            btnOk.setEnabled(true);
        }
    }

    private void interceptInfo() {
        YYPreferences.getInstance().setShowAsk4Info(false);
    }

    /**
     * Clears the ask-for-info flag, saves the account and checks the version before leaving for
     * HomeActivity, which finishes this screen. When ask4 is true, HomeActivity receives "from"
     * set to "ask4info".
     */
    private void setData(boolean ask4, User user) {
        interceptInfo();
        saveUserInfo(user);
        isCheckVersion();
        startHomeActivity(ask4);
    }

    /**
     * Forwards the launch "id" extra. The loading dialog is dismissed before finishing so it does
     * not outlive the activity.
     */
    private void startHomeActivity(boolean ask4) {
        Intent intent = new Intent(mContext, HomeActivity.class);
        String from = "";

        String id = getIntent().getStringExtra("id");
        intent.putExtra("id", id);
        if (ask4) {
            from = "ask4info";
            intent.putExtra("from", from);
        }
        YYApplication application = YYApplication.getInstance();
        application.clearApiGetYuanfenCache();
        dismissLoadingDialog();
        startActivity(intent);
        sendBroadcast(new Intent(CLOSE_ACTIVITY));
        finish();
    }

    private static final String CLOSE_ACTIVITY = "com.youyuan.CLOSE_ACTIVITY";
    /**
     * Finishes this activity when CLOSE_ACTIVITY arrives; the action check guards against any
     * other intent.
     */
    private final BroadcastReceiver closeActivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (CLOSE_ACTIVITY.equals(intent.getAction())) {
                finish();
            }
        }
    };

    private void registCloseActivityReceiver() {
        IntentFilter intentFilter = new IntentFilter(CLOSE_ACTIVITY);
        registerReceiver(closeActivityReceiver, intentFilter);
    }

    /**
     * 保存用户信息
     */
    private void saveUserInfo(User member) {
        // Writes an account only when the user is non-null and its account is non-empty, storing
        // the password, member id and current time with it.
        if (member != null) {
            AccountInfo accountInfo = new AccountInfo();
            accountInfo.setPassword(member.getPassword());
            accountInfo.setAccount(member.getAccount());
            if (!StringUtils.isEmpty(accountInfo.getAccount())) {
                accountInfo.setMemberId(member.getId());
                accountInfo.setTime(DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm:ss"));
                YYAccountDb accountDb = YYAccountDb.getInstance(mContext);
                accountDb.saveAccountInfo(accountInfo);
            }
        }
    }

    /**
     * Logs which gender entrance was used, then passes age and gender to
     * PhoneVerificationActivity. This screen stays open.
     */
    private void verification(int age) {
        if (gender == GENDER_WOMEN) {
            UmsAgent.onCBtn(mContext, "womenEntranceBtnClick");
        } else {
            UmsAgent.onCBtn(mContext, "menEntranceBtnClick");
        }
        Intent intent = new Intent(mContext, PhoneVerificationActivity.class);
        intent.putExtra("userage", age);
        intent.putExtra("userGender", gender);
        startActivity(intent);
    }

    private void initView() {
        // Back opens the welcome video and finishes. Login is gated by the agreement in the same
        // way as register. A 10 dp right margin is converted to pixels. setTextViewProtocal runs
        // last and loads liveAgreementText.
        ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.reg_action_bar_fragment);
        actionBarFragment.setTitleName("账号注册");
        actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector, new ActionBarFragment.IActionBarLeftOnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WelcomeVideoActivity.class);
                startActivity(intent);
                finish();
            }
        });

        //登陆按钮
        int marginDp = 10;
        actionBarFragment.setRightBtnMarginRight((int) ImageUtil.applyDimension(YYApplication.getInstance(), TypedValue.COMPLEX_UNIT_DIP, marginDp));
        actionBarFragment.setRightBtnName(getResources().getString(R.string.str_user_login), new ActionBarFragment.IActionBarRightBtnOnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtils.isEmpty(liveAgreementText)) {
                    if (YYPreferences.getInstance().getBoolean("agreeAgreement", false)) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivity(intent);
                        finish();

                    } else {
                        CustomDialog.getInstance(10, liveAgreementText).show(getSupportFragmentManager());
                    }
                } else {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivity(intent);
                        finish();
                }
            }
        });

        findViewById(R.id.btn_men_layout).setOnClickListener(this);
        findViewById(R.id.btn_women_layout).setOnClickListener(this);

        btnMen = (RadioButton) findViewById(R.id.btn_men);
        btnWomen = (RadioButton) findViewById(R.id.btn_women);
        btnOk = (TextView) findViewById(R.id.btn_register);
        btnOk.setOnClickListener(this);

        setTextViewProtocal();
    }

    private void initPhoneValidation() {
        // Called after every register reply to clear the yuanfen phone-validation dialog flag.
        YYPreferences.getInstance().setYuanFenPVDialogShow(false);
    }

    /**
     * 用户注册
     */
    private void userRegister(int age) {
        // The device id comes from the private preferences file named after the package plus
        // "_dna", defaulting to an empty string. The location is whatever update last stored, so
        // none may be sent if no fix has arrived yet.
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName() + "_dna", 0);
        String did = sharedPreferences.getString("device_id", "");
        LocationInfo locationInfo = YYApplication.getInstance().getUploadLocation();
        RequestApiData.getInstance().register(new RegisterRequest(age, gender, getIntent().getStringExtra("id"), locationInfo, did),
                RegisterResponse.class, this);
    }

    //------------------------------------------------------------底部相关视图的事件---------------------------------------------------
    private void setBottomTreadyEvent() {
        // Colours the text from index 10 to the end, so the string must be at least 10 characters
        // long or setSpan throws.
        String matcher = getString(R.string.regist_bottom_text_1);

        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(matcher);
        mSpannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.login_action_area_regist_btn_text_color)), 10,
                matcher.length(), SpannableStringBuilder.SPAN_MARK_POINT);
        registBottomTready.setText(mSpannableStringBuilder);

        registBottomTready.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startTreadyPage();
            }
        });
    }

    private void startTreadyPage() {
        String appName = YYApplication.getInstance().getAppName();
        // The default URL passes the app name as its protocol parameter; a stored
        // "registerAgreementUrl" replaces it entirely.
        String protocalUrl = "http://hd.app.example/html/protocol/index.html?protocol=" + appName;

        String url = YYPreferences.getInstance().getString("registerAgreementUrl");
        if (!StringUtils.isEmpty(url)) {
            protocalUrl = url;
        }

        showWebViewActivity(protocalUrl, "使用协议");
    }

    @Override
    public void onResume() {
        // Reattaches and restarts location on every resume, so userRegister can use a recent fix.
        // It also repeats the platform info and activation calls made in needs.
        super.onResume();
        YYApplication application = YYApplication.getInstance();
        LogUtils.i("Test", "onResume---定位");
        application.attachLocationUpdate(this);
        startLocation();

        YYApplication.getInstance().setPlatformInfoVoid();
        UmsAgent.postActivation(mContext);
    }

    @Override
    public void update(BDLocation location) {
        LogUtils.i("Test", "定位回调，关闭定位");
        // Stops locating after the first callback, even a null one; only a non-null fix is stored
        // and leads to detaching.
        stopLocation();

            if (location != null) {
                LocationInfo uploadLocation = new LocationInfo(
                        location.getAddrStr(),
                        location.getProvince(),
                        location.getCity(),
                        location.getCityCode(),
                        location.getDistrict(),
                        location.getStreet(),
                        location.getStreetNumber(),
                        location.getLatitude(),
                        location.getLongitude(),
                        location.getRadius(),
                        location.getOperators(),
                        location.getLocType(),
                        location.getNetworkLocationType());
                YYApplication application = YYApplication.getInstance();
                application.setUploadLocation(uploadLocation);
                application.detachLocationUpdate(this);
            }
    }

    @Override
    @NeedsPermission({Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    public void needs() {
        // Runs once the dispatcher confirms the listed permissions, reports platform info and
        // activation, and sends initApp with this screen as the callback.
        YYApplication.getInstance().setPlatformInfoVoid();
        UmsAgent.postActivation(mContext);
        RequestApiData.getInstance().initApp(InitAppResponse.class, this);
    }

    @Override
    @OnShowRationale({Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    public void showRationale(final PermissionRequest request) {
        // Continues the request immediately, without showing the user any rationale.
        request.proceed();
    }

    @Override
    @OnPermissionDenied({Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    public void denied() {
        Tools.showToast("您已经禁止了相关权限");
    }

    @Override
    @OnNeverAskAgain({Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    public void neverAskAgain() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to the generated dispatcher is what triggers needs, denied or
        // neverAskAgain after the system dialog closes.
        RegisterActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Only state 1 counts as acceptance. It is saved under "agreeAgreement", which onCreate and
     * the register and login buttons check.
     */
    public void onEventMainThread(LiveAgreementEvent event) {
        if (event != null) {
            if (event.getState() == 1) {
                YYPreferences.getInstance().putBoolean("agreeAgreement", true);
                // 用户同意协议后进行调用
                RegisterActivityPermissionsDispatcher.needsWithPermissionCheck(this);
            }
        }
    }
}
