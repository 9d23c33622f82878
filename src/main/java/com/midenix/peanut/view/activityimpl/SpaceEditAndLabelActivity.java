/*
 * Edits one profile field or one community answer, chosen by the integer flag in the intent, and
 * sends the change to the server through SpaceEditAndLabelPresenter. onCreate builds the UI for
 * that flag: single-choice tags for 8209, 8216, 8210 and 8217, free text with radio presets for
 * 8211, a capped text box for 8212, and multi-choice dating types plus a single-choice time grid
 * for 8213. The save button and the exit confirmation both call buildResult, which returns null
 * when nothing changed, and then send a request chosen by flag while a progress dialog shows. The
 * presenter reports back through the SpaceEditAndLabelView callbacks. These set the activity
 * result, may chain a share to fans that writes a local message per fan, and finish the activity.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.flyup.common.utils.StringUtils;
import com.flyup.common.utils.UIUtils;
import com.flyup.utils.UserPreference;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.MessageDao;
import com.midenix.peanut.dao.NotifyContract;
import com.midenix.peanut.event.AnswerEditorQaSuccess;
import com.midenix.peanut.model.bean.MessageBean;
import com.midenix.peanut.model.bean.TalkUserAnswer;
import com.midenix.peanut.model.request.UpdateILikeUserInfoRequest;
import com.midenix.peanut.model.request.UpdateNewInfoRequest;
import com.midenix.peanut.model.request.UpdateUserInfoRequest;
import com.midenix.peanut.model.response.GetMyAllFansReponse;
import com.midenix.peanut.presenter.SpaceEditAndLabelPresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.KeyBoardUtil;
import com.midenix.peanut.util.SharePreferenceUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.SpaceEditAndLabelView;
import com.midenix.peanut.view.custome.LabelFlowLayout;
import com.midenix.peanut.view.custome.MyDialogListener;
import com.midenix.peanut.view.custome.MyTextWatcher;
import com.midenix.peanut.view.widget.NavigationBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * The presenter calls the SpaceEditAndLabelView methods near the end of this class when a request
 * ends. Their success branches read resultText, flag and the sharing fields, so those must be set
 * before any request is sent.
 */
public class SpaceEditAndLabelActivity extends BaseActivity implements SpaceEditAndLabelView {

    private NavigationBar navigationBar;
    private TextView saveButton, questionView, questionView2, hintView , shareFansView;
    TextView counterView;
    EditText contentEdit;
    RadioGroup requireGroup;
    private LabelFlowLayout labelLayout;
    private LinearLayout partsLayout , partsLayout2;
    /**
     * Character cap enforced by the text watchers. onCreate raises it to 60 for flag 8212, so a
     * 61-character paste there is cut to 60 and the counter shows 60/60.
     */
    int maxLength = 50;
    /**
     * Child position in requireGroup of the radio button currently styled as selected, or -1 when
     * none. It is used to restore that button's normal styling when another button is checked or
     * the user types.
     */
    int checkedIndex = -1;
    /**
     * Set true just before code writes an option's text into contentEdit. The 8211 text watcher
     * then treats that one change as a preset pick: it only updates the counter and resets the
     * flag, instead of truncating and clearing the radio selection.
     */
    boolean userTyped = false;
    /**
     * Set by the 8211 text watcher right before it clears requireGroup. The check-change callback
     * caused by that clear then takes its else branch and only resets this flag.
     */
    boolean ignoreCheck = false;
    /**
     * Saved value passed in by the caller, used to preselect options and to detect whether
     * anything changed. For flag 8213, onCreate cuts it down to the part after '#', the saved
     * time, before the time grid is built.
     */
    private String initialText;
    /**
     * The SingleOption currently chosen. SingleOption.select turns off the previous one, so at
     * most one is chosen at a time. Null until a choice is made or preselected.
     */
    private SingleOption selectedOption = null;
    /**
     * Modes handled: 8209 and 8216 sex view, 8210 and 8217 body part, 8211 requirements, 8212
     * community answer, 8213 dating. Any other value gets no mode-specific setup, and saving it
     * sends no request.
     */
    int flag; //当前编辑的类型
    /**
     * When non-empty, a successful answer deletes the notification with this id.
     */
    private String notifyId = "";
    /**
     * Labels for the single-choice time grid in flag 8213.
     */
    private String[] dateTimes;
    /**
     * Types already saved for the dating mode. They are parsed from initialText and stay empty
     * when initialText is empty.
     */
    private List<String> selectedTypes;
    /**
     * Values of the MultiOption tags chosen in flag 8213: MultiOption.select appends here and a
     * second click removes the value. Preselection from selectedTypes fills it at startup, so
     * buildResult compares the two lists to see whether the dating types changed.
     */
    private List<String> selectedTimes;
    /**
     * Content of the last submitted save. The success callbacks read it to set the activity result
     * and, for 8213, split it into type and time.
     */
    String resultText;

    SpaceEditAndLabelPresenter presenter;
    /**
     * Option labels for the current mode; setupRequireOptions replaces them for 8211, and the
     * radio listener ignores checks while this is still null.
     */
    String[] options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_edit_and_label);
        notifyId = getIntent().getStringExtra("KEY_NOTIFY_ID");
        // Defaults to 0 when the extra is missing, which matches no case in the switch below.
        flag = getIntent().getIntExtra("KEY_FLAG", 0);
        //intent中传过来的 告诉你需要编辑的参数
        if (flag != 8212) {
            initialText = getIntent().getStringExtra("KEY_EDITE_TEXT");

        } else {
            talkAnswer = getIntent().getParcelableExtra("KEY_EDITE_TEXT");
            if (talkAnswer != null) {
                initialText = talkAnswer.getAnswer();
            } else {
                ToolsUtil.showLongToast("问题为空");
                // finish() only schedules the close, so onCreate keeps running. The 8212 case
                // below skips its setup because talkAnswer is null.
                finish();
            }
        }
        presenter = new SpaceEditAndLabelPresenter(this);

        navigationBar = (NavigationBar) findViewById(R.id.navigation);
        saveButton = (TextView) findViewById(R.id.save_info);
        questionView = (TextView) findViewById(R.id.tv_question);
        questionView2 = (TextView) findViewById(R.id.tv_question2);
        counterView = (TextView) findViewById(R.id.tv_edit_procress);
        hintView = (TextView) findViewById(R.id.tv_notify_message);
        contentEdit = (EditText) findViewById(R.id.et_content);
        requireGroup = (RadioGroup) findViewById(R.id.rg_require);
        labelLayout = (LabelFlowLayout) findViewById(R.id.label);
        partsLayout = (LinearLayout) findViewById(R.id.ll_parts);
        partsLayout2 = (LinearLayout) findViewById(R.id.ll_parts2);
        shareFansView = (TextView) findViewById(R.id.tv_share_fans);
        // The bar's back button and the hardware back key in onKeyDown both go through
        // confirmExit.
        navigationBar.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();

            }
        });
        /**
         * 保存按钮
         */
        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // canEmpty true lets 8213 return the marker strings '#', '#DATE_MID' or
                // 'DATE_MID#', which the 8213 branch below turns into a close or a prompt. Other
                // modes return null when nothing changed, which shows the empty toast.
                final String content = buildResult(true);
                if (StringUtils.isEmpty(content)) {
                    UIUtils.showToastSafe("写点什么吧");
                } else {
                    // Stored before the request so the success callbacks can return it as the
                    // activity result.
                    resultText = content;
                    KeyBoardUtil.closeKeybord(contentEdit, SpaceEditAndLabelActivity.this);
                    //当题目不为空并且是答题页面时走的接口
                    if (flag == 8212 && talkAnswer != null) { //如果是社区答题的话
                        // Each branch shows the progress dialog before calling the presenter. The
                        // matching success or failure callback closes it, so a branch that sends
                        // no request must not show it.
                        DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                        presenter.answerTalkQA(talkAnswer.getQuestionId(), content);

                    }
                    //更新自己最满意的部位
                    else if(flag == 8210){
                        DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                        UpdateUserInfoRequest updateUserInfoRequest = new UpdateUserInfoRequest();
                        updateUserInfoRequest.setSatisfied(content);
                        updateUserInfoRequest.setFromPage(getIntent().getIntExtra("KEY_FROM_PAGE", 0));
                        presenter.updateUserInfo(updateUserInfoRequest);
                    }
                    //更新用户对部位的喜好
                    else if(flag == 8217){
                        DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                        UpdateILikeUserInfoRequest updateILikeUserInfoRequest = new UpdateILikeUserInfoRequest();
                        updateILikeUserInfoRequest.setSatisfieds(content);
                        // The I-like request gets 1 only when KEY_FROM_PAGE is 3, and 0 for any
                        // other or missing value; the 8210 and 8209 requests pass the raw value.
                        updateILikeUserInfoRequest.setFromPage((getIntent().getIntExtra("KEY_FROM_PAGE", 0)==3)?1:0);
                        presenter.updateILikeUserInfo(updateILikeUserInfoRequest);
                    }
                    //更新我对性的看法
                    else if (flag == 8209) {
                        DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                        UpdateNewInfoRequest updateNewInfoRequest = new UpdateNewInfoRequest();
                        updateNewInfoRequest.setSexView(content);
                        updateNewInfoRequest.setFromPage(getIntent().getIntExtra("KEY_FROM_PAGE", 0));
                        presenter.updateNewInfo(updateNewInfoRequest);
                    }
                    //更新用户对性的喜好
                    else if(flag == 8216){
                        DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                        UpdateILikeUserInfoRequest updateILikeUserInfoRequest = new UpdateILikeUserInfoRequest();
                        updateILikeUserInfoRequest.setSexViews(content);
                        updateILikeUserInfoRequest.setFromPage((getIntent().getIntExtra("KEY_FROM_PAGE", 0)==3)?1:0);
                        presenter.updateILikeUserInfo(updateILikeUserInfoRequest);
                    }
                    //我的要求
                    else if (flag == 8211) {
                        DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                        UpdateNewInfoRequest updateNewInfoRequest = new UpdateNewInfoRequest();
                        updateNewInfoRequest.setWant(content);
                        presenter.updateNewInfo(updateNewInfoRequest);
                    }
                    else if(flag == 8213)//约会意愿，保存时调用修改接口
                    {
                        // content has the form 'types#time'. '#' means the types match the saved
                        // ones and no different time was picked, so it just closes. '#DATE_MID'
                        // (no type chosen) starts with '#' and asks for a type. 'DATE_MID#' (types
                        // but no time) ends with '#' and asks for a time.
                        if("#".equals(content))
                            finish();
                        else if(content.indexOf("#")==0)
                            ToolsUtil.showLongToast("请填写约会类型");
                        else if(content.indexOf("#")==content.length()-1)
                            ToolsUtil.showLongToast("请填写方便的时间");
                        else{
                            DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                            UpdateUserInfoRequest updateUserInfoRequest = new UpdateUserInfoRequest();
                            // Splits at the first '#': 'A&B#T' gives dating type 'A&B' and dating
                            // time 'T'.
                            updateUserInfoRequest.setDatingType(content.substring(0,content.indexOf("#")));
                            updateUserInfoRequest.setDatingTime(content.substring(content.indexOf("#")+1));
                            presenter.updateUserInfo(updateUserInfoRequest);
                        }
                    }
                }
            }
        });
        switch (flag) {
            // 8209 and 8216 show the sex-view labels as single-choice tags in a flow layout. The
            // chosen label is written into the hidden contentEdit, which buildResult reads for
            // these flags.
            case 8209:
            case 8216://对性的看法
                labelLayout.setVisibility(View.VISIBLE);
                questionView.setVisibility(View.VISIBLE);
                hintView.setVisibility(View.GONE);
                contentEdit.setVisibility(View.GONE);
                counterView.setVisibility(View.GONE);
                hintView.setText("请谈你对性的看法");
                navigationBar.setmCenterTitle("对性的看法");
                options = getResources().getStringArray(R.array.for_sex);
                // Tags are 30dp tall with 15dp right and bottom margins; their width wraps the
                // text.
                ViewGroup.MarginLayoutParams tagParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UIUtils.dip2px(30));
                tagParams.setMargins(0, 0, UIUtils.dip2px(15), UIUtils.dip2px(15));
                for (int s = 0; s < options.length; s++) {
                    String option = options[s];
                    if (!StringUtils.isEmpty(option)) {
                        SingleOption _option = new SingleOption(option);
                        // The tag equal to the saved value starts selected, which also puts that
                        // value into contentEdit, so buildResult sees no change until another tag
                        // is picked.
                        if (option.equals(initialText)) {
                            _option.select();
                        }
                        labelLayout.addView(_option._view, tagParams);
                    }
                }
                break;
            // Body-part grid: 8210 lists parts for the user's own sex and 8217 flips it to the
            // other sex. buildResult reads selectedOption directly for these flags.
            case 8210://自己最满意的部位
            case 8217://喜欢的异性部位
                partsLayout.setVisibility(View.VISIBLE);
                questionView.setVisibility(View.VISIBLE);
                hintView.setVisibility(View.GONE);
                contentEdit.setVisibility(View.GONE);
                counterView.setVisibility(View.GONE);
                navigationBar.setmCenterTitle("最满意的部位");
                questionView.setText("请从以下便签中选择一项");
                boolean isMale = ToolsUtil.isMan();
                if (8217 == flag){
                    isMale = !isMale;
                }
                if (isMale) {
                    options = getResources().getStringArray(R.array.male_parts);

                } else {
                    options = getResources().getStringArray(R.array.female_parts);
                }
                // Cells 90dp wide, three per row.
                int w=90,r=3;
                addGridOptions(partsLayout, w, r, options);
                break;
            // 8211 combines free text with radio presets. Picking a preset copies its text into
            // contentEdit, and typing clears the preset.
            case 8211:
                View sv = findViewById(R.id.sv_require);
                sv.setVisibility(View.VISIBLE);
                requireGroup.setVisibility(View.VISIBLE);
                hintView.setVisibility(View.VISIBLE);
                hintView.setText("请谈你对另一半的要求");
                navigationBar.setmCenterTitle("对另一半的要求");
                LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentEdit.getLayoutParams();
                contentParams.setMargins(0, UIUtils.dip2px(10), 0, 0);
                contentEdit.setLayoutParams(contentParams);
                // The counter starts at the saved length, e.g. a 12-character saved text shows
                // 12/50.
                if (!StringUtils.isEmpty(initialText)) {
                    contentEdit.setText(initialText);
                    contentEdit.setSelection(initialText.length());
                    counterView.setText(initialText.length() + "/" + maxLength);
                } else {
                    contentEdit.setHint("请输入要求，或点选下方快速输入");
                    counterView.setText("0/" + maxLength);
                }
                contentEdit.addTextChangedListener(new MyTextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // A change caused by a preset pick. Only the counter updates, and the flag
                        // is consumed so the next change counts as typing.
                        if (userTyped) {
                            counterView.setText(s.length() + "/" + maxLength);
                            userTyped = false;
                        } else {
                            // Typed input over the cap is cut back. setText here re-enters this
                            // watcher with exactly maxLength characters, which then only updates
                            // the counter and clears the preset again.
                            if (s.length() > maxLength) {
                                contentEdit.setText(s.subSequence(0, maxLength));
                                contentEdit.setSelection(maxLength);
                                counterView.setText(maxLength + "/" + maxLength);
                                UIUtils.showToast("不可超过" + maxLength + "字哦");
                            } else {
                                counterView.setText(s.length() + "/" + maxLength);
                            }
                            // Any typed change drops the preset. ignoreCheck makes the callback
                            // from clearCheck do nothing but reset itself, and the previously
                            // checked button gets its unselected styling back.
                            ignoreCheck = true;
                            requireGroup.clearCheck();
                            if (checkedIndex != -1) {
                                RadioButton checked = (RadioButton) requireGroup.getChildAt(checkedIndex);
                                checked.setText(styleOption(checked.getText().toString(), false));
                                checkedIndex = -1;
                            }
                        }
                    }
                });
                requireGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Only the check of a real button acts. A callback with -1, or one flagged
                        // by ignoreCheck, just resets ignoreCheck.
                        if (options != null && !ignoreCheck && checkedId >= 0) {
                            // Set before setText below, so the text watcher only updates the
                            // counter for this change.
                            userTyped = true;
                            if (checkedIndex != -1) {
                                RadioButton checked = (RadioButton) group.getChildAt(checkedIndex);
                                checked.setText(styleOption(checked.getText().toString(), false));
                            }
                            // Maps the RadioGroup's checked id to the child position of the
                            // checked button, and takes the option text from that button.
                            checkedIndex = group.indexOfChild(group.findViewById(checkedId));
                            RadioButton checked = (RadioButton) group.getChildAt(checkedIndex);
                            String checkedText = checked.getText().toString();
                            contentEdit.setText(checkedText);
                            checked.setText(styleOption(checkedText, true));
                        } else {
                            ignoreCheck = false;
                        }
                    }
                });
                // Called after both listeners are registered, so when a preselected button is
                // checked inside it, the radio listener handles that check and fills contentEdit.
                setupRequireOptions();
                break;
            // 8212 needs talkAnswer; without it the screen is left unconfigured while finish()
            // takes effect.
            case 8212:
                if(talkAnswer!=null){
                    if (!StringUtils.isEmpty(talkAnswer.getQuestion())) {
                        questionView.setVisibility(View.VISIBLE);
                        questionView.setText(talkAnswer.getQuestion());
                    }
                    // Set before the counter texts below, so an existing 20-character answer shows
                    // 20/60.
                    maxLength = 60;
                    navigationBar.setmCenterTitle("回答专访");
                    contentEdit.setHint("请输入你的观点");
                    if (!StringUtils.isEmpty(talkAnswer.getAnswer())) {
                        contentEdit.setText(talkAnswer.getAnswer());
                        counterView.setText(talkAnswer.getAnswer().length() + "/" + maxLength);
                    } else {
                        counterView.setText("0/" + maxLength);
                    }
                    contentEdit.addTextChangedListener(new MyTextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (s.length() > maxLength) {
                                contentEdit.setText(s.subSequence(0, maxLength));
                                contentEdit.setSelection(maxLength);
                                counterView.setText(maxLength + "/" + maxLength);
                                UIUtils.showToast("不可超过" + maxLength + "字哦");
                            } else {
                                counterView.setText(s.length() + "/" + maxLength);
                            }
                        }
                    });
                    // Only non-male users get the share toggle. Its start value comes from a
                    // per-user preference keyed by the user id plus 'IS_SHARE_EDITOR'. Toggling
                    // here changes only the field, not the preference.
                    if (!ToolsUtil.isMan()) {
                        isShareToFans = SharePreferenceUtil.getBoolean(MyApplication.getInstance().getUserView().getUserId() + "IS_SHARE_EDITOR", false);
                        shareFansView.setVisibility(View.VISIBLE);
                        refreshShareIcon();
                        shareFansView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                isShareToFans = !isShareToFans;
                                refreshShareIcon();
                            }
                        });
                    }
                }
                break;
            // Dating mode: multi-choice type tags in partsLayout and a single-choice time grid in
            // partsLayout2.
            case 8213:
                questionView.setVisibility(View.VISIBLE);
                questionView2.setVisibility(View.VISIBLE);
                partsLayout.setVisibility(View.VISIBLE);
                partsLayout2.setVisibility(View.VISIBLE);
                contentEdit.setVisibility(View.GONE);
                counterView.setVisibility(View.GONE);
                navigationBar.setmCenterTitle("约会意愿");
                questionView.setText("约会类型");
                questionView2.setText("方便的时间");
                // Non-male users always share dating changes with fans; this mode shows no toggle.
                if(!ToolsUtil.isMan())
                {
                    isShareToFans = true;
                }
                //处理要修改的字符串
                selectedTypes = new ArrayList<String>();
                selectedTimes = new ArrayList<String>();
                // Expects a non-empty initialText of the form 'types#time' with types joined by
                // '&'. For example, 'A&B#T' gives selectedTypes [A, B] and leaves initialText as
                // 'T'.
                if(!StringUtils.isEmpty(initialText))
                {
                    String dateType = initialText.substring(0,initialText.indexOf("#"));
                    if(!StringUtils.isEmpty(dateType))
                    {
                        selectedTypes.addAll(Arrays.asList(dateType.split("&")));
                    }
                    // Must run before addGridOptions below, which preselects the time cell equal
                    // to initialText.
                    initialText = initialText.substring(initialText.indexOf("#")+1);
                }
                options = getResources().getStringArray(R.array.date_type);
                dateTimes = getResources().getStringArray(R.array.date_time);
                // addPartOptions needs selectedTypes created above in order to preselect the saved
                // types.
                addPartOptions(partsLayout, options);
                // Time cells are 140dp wide, two per row.
                addGridOptions(partsLayout2, 140, 2, dateTimes);
                break;
        }
    }
    /**
     * Whether a successful save also shares the content with fans. It is read only for non-male
     * users in 8212 and 8213.
     */
    boolean isShareToFans = false;

    /**
     * Shows the selected or unselected icon at the left of shareFansView to match isShareToFans.
     */
    void refreshShareIcon() {
        if (isShareToFans) {
            shareFansView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_fra_selected, 0, 0, 0);
        } else {
            shareFansView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_fra_unselected, 0, 0, 0);
        }
    }

    /**
     * Fills requireGroup with one styled RadioButton for each non-empty requirement option for the
     * user's sex. The button equal to initialText gets selected styling, its index is recorded in
     * checkedIndex, and it is then checked.
     */
    private void setupRequireOptions() {
        if (ToolsUtil.isMan()) {
            options = getResources().getStringArray(R.array.male_require);
        } else {
            options = getResources().getStringArray(R.array.female_require);
        }
        RadioButton selected = null;
        RadioGroup.LayoutParams rbParams = new RadioGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, UIUtils.dip2px(53));
        rbParams.setMargins(UIUtils.dip2px(15), 0, UIUtils.dip2px(15), UIUtils.dip2px(10));
        int padding = UIUtils.dip2px(20);
        if (requireGroup != null) {
            // idx counts only the buttons actually added, so it matches the child index used by
            // the radio listener even when empty options are skipped.
            int idx = 0;

            for (String s : options) {
                if (!StringUtils.isEmpty(s)) {
                    RadioButton rb = new RadioButton(SpaceEditAndLabelActivity.this);
                    rb.setGravity(Gravity.CENTER_VERTICAL);
                    rb.setPadding(padding, 0, padding, 0);
                    // A transparent button drawable hides the radio circle; selection shows only
                    // through the background selector and the text styling.
                    rb.setButtonDrawable(android.R.color.transparent);
                    rb.setBackgroundResource(R.drawable.selector_rb_require);
                    // styleOption needs each option to contain a newline separating its title from
                    // its description.
                    rb.setText(styleOption(s, false));
                    if (s.equals(initialText)) {
                        rb.setText(styleOption(s, true));
                        selected = rb;
                        checkedIndex = idx;
                    }
                    requireGroup.addView(rb, rbParams);
                    idx++;
                }
            }
            if (selected != null) {
                requireGroup.check(selected.getId());
            }
        }
    }

    /**
     * Lays out single-choice tags in rows of `rows` cells, each w dp wide, with a left margin on
     * every row that centers it on screen.
     */
    private void addGridOptions(final LinearLayout parent, int w, int rows, String[] optionArray) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Each cell takes w plus 14dp of side margins. With w=90 and rows=3 the row is 312dp wide,
        // so it is shifted right by half of the screen width minus 312dp.
        params.setMargins((UIUtils.getScreenWidth() - UIUtils.dip2px((w+14) * rows))/2 , 0, 0, 0);
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(UIUtils.dip2px(w), UIUtils.dip2px(30));
        tvParams.setMargins(UIUtils.dip2px(7), 0, UIUtils.dip2px(7), 0);
        LinearLayout section = null;
        int count = optionArray.length;

        if (parent != null) {
            for (int s = 0; s < count; s++) {
                String option = optionArray[s];
                if (!StringUtils.isEmpty(option)) {
                    // Row breaks follow array positions, so an empty entry still uses a slot. A
                    // new row starts at each index that is a multiple of rows.
                    if (s % rows == 0) {
                        section = new LinearLayout(SpaceEditAndLabelActivity.this);
                        section.setPadding(0, UIUtils.dip2px(15), 0, 0);
                        parent.addView(section, params);
                    }
                    SingleOption _option = new SingleOption(option);
                    // The cell equal to initialText starts selected, which also copies its value
                    // into contentEdit.
                    if (option.equals(initialText)) {
                        _option.select();
                    }
                    section.addView(_option._view, tvParams);
                }
            }
        }
    }
    /**
     * Uses the same row layout as addGridOptions, fixed at 90dp cells and three per row. It builds
     * MultiOption tags instead and preselects every entry found in selectedTypes, so selectedTypes
     * must exist before the call.
     */
    private void addPartOptions(final LinearLayout parent,String[] optionArray) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins((UIUtils.getScreenWidth() - UIUtils.dip2px((90+14) * 3))/2 , 0, 0, 0);
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(UIUtils.dip2px(90), UIUtils.dip2px(30));
        tvParams.setMargins(UIUtils.dip2px(7), 0, UIUtils.dip2px(7), 0);
        LinearLayout section = null;
        int count = optionArray.length;

        if (parent != null) {
            for (int s = 0; s < count; s++) {
                String option = optionArray[s];
                if (!StringUtils.isEmpty(option)) {
                    if (s % 3 == 0) {
                        section = new LinearLayout(SpaceEditAndLabelActivity.this);
                        section.setPadding(0, UIUtils.dip2px(15), 0, 0);
                        parent.addView(section, params);
                    }

                    MultiOption _option = new MultiOption(option);
                    //已在列表里面的默认选中
                    if(selectedTypes.size()>0)
                    {
                        for(String str:selectedTypes)
                        {
                            if(option.equals(str))
                            {
                                _option.select();
                                break;
                            }
                        }
                    }
                    section.addView(_option._view, tvParams);
                }
            }
        }
    }

    /**
     * Toggleable tag. select appends its value to selectedTimes and changes its colors only in
     * 8213. A click on a selected tag removes the value and restores the unselected look.
     */
    final class MultiOption {
        String _value;
        TextView _view;
        boolean _selected = false;

        public MultiOption(String v) {
            _value = v;
            _view = new TextView(SpaceEditAndLabelActivity.this);
            _view.setText(_value);
            _view.setTextColor(UIUtils.getColor(R.color.C1));
            _view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            if(8209 == flag ||8216 == flag){
                _view.setPadding(UIUtils.dip2px(20), 0,UIUtils.dip2px(20), 0);
            }
            _view.setGravity(Gravity.CENTER);
            _view.setBackgroundResource(R.drawable.shape_require_or_sex_uncheck);
            _view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!_selected) {
                        select();
                    }
                    else{
                        selectedTimes.remove(_value);
                        _selected = false;
                        _view.setTextColor(UIUtils.getColor(R.color.C1));
                        _view.setBackgroundResource(R.drawable.shape_require_or_sex_uncheck);
                    }
                }
            });
        }
        public final void select(){
            userTyped = true;
            selectedTimes.add(_value);
            _selected = true;
            if (8213 == flag){
                _view.setTextColor(UIUtils.getColor(R.color.C5));
                _view.setBackgroundResource(R.drawable.shape_require_or_sex_red);
            }
        }
    }

    /**
     * Tag that clicks can only turn on. Selecting it turns off the previous selectedOption, so
     * exactly one stays chosen once any has been picked, and copies its value into contentEdit.
     */
    final class SingleOption {
        String _value;
        TextView _view;
        boolean _selected = false;

        public SingleOption(String v) {
            _value = v;
            _view = new TextView(SpaceEditAndLabelActivity.this);
            _view.setText(_value);
            _view.setTextColor(UIUtils.getColor(R.color.C1));
            _view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            if(8209 == flag ||8216 == flag){
                _view.setPadding(UIUtils.dip2px(20), 0,UIUtils.dip2px(20), 0);
            }
            _view.setGravity(Gravity.CENTER);
            _view.setBackgroundResource(R.drawable.shape_require_or_sex_uncheck);
            _view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!_selected) {
                        select();
                    }
                }
            });
        }

        public final void select() {
            if (selectedOption != null) {
                SingleOption temp = selectedOption;
                selectedOption = null;
                temp._selected = false;
                temp._view.setTextColor(UIUtils.getColor(R.color.C1));
                temp._view.setBackgroundResource(R.drawable.shape_require_or_sex_uncheck);
            }
            userTyped = true;
            selectedOption = this;
            _selected = true;
            // The selected style depends on the mode: red background for body parts and dating
            // times, the check background for the sex-view tags.
            if (8210 == flag || 8217 == flag || 8213 == flag ) {
                _view.setTextColor(UIUtils.getColor(R.color.C5));
                _view.setBackgroundResource(R.drawable.shape_require_or_sex_red);

            } else if (8209 == flag || 8216 == flag) {
                _view.setTextColor(UIUtils.getColor(R.color.C5));
                _view.setBackgroundResource(R.drawable.shape_require_or_sex_check);
            }

            // For 8209 and 8216 this text is what buildResult returns; in the other modes it keeps
            // the hidden contentEdit in step with the choice.
            contentEdit.setText(_value);
        }
    }

    /**
     * Returns the content to save, or null when nothing changed. With canEmpty true (save button),
     * 8213 may return marker strings for incomplete or unchanged choices. With false (exit), those
     * cases return null, so exit asks to save only a complete change.
     */
    String buildResult(boolean canEmpty){
        String content = null;
        if (8210 == flag || 8217 == flag) {
            if (selectedOption != null && !StringUtils.isEmpty(selectedOption._value) && !selectedOption._value.equals(initialText)) {
                content = selectedOption._value;
            }
        } else if(8213 == flag)//这边直接用#号分隔
        {
            //如果是约会意愿
            if (selectedTimes == null || selectedTimes.size() <= 0) {
                // No dating type chosen. '#DATE_MID' starts with '#', which the save handler
                // reports as a missing type.
                if(canEmpty)
                    content = "#DATE_MID";
            } else if (selectedTimes.size() == selectedTypes.size()) {
                // The list is the same size as the saved types, so the types are unchanged only if
                // every chosen value is among the saved ones.
                boolean isNewElements = false;
                for (String str : selectedTimes) {
                    if (!selectedTypes.contains(str)) {
                        isNewElements = true;
                        break;
                    }
                }
                if (!isNewElements) {
                    // Types unchanged, so content is built only if a different time was picked:
                    // types [A, B] with time T2 replacing saved T1 gives 'A&B#T2'. Otherwise '#'
                    // tells the save handler there is nothing to do.
                    if (selectedOption != null && !StringUtils.isEmpty(selectedOption._value) && !selectedOption._value.equals(initialText)) {
                        content = joinWithAmp(selectedTimes) + "#" + selectedOption._value;
                    } else {
                        if(canEmpty)
                            content = "#";
                    }
                } else {
                    // Types changed, so any picked time is used even if it equals the saved one.
                    // With no time, 'DATE_MID#' ends with '#' and the save handler asks for a
                    // time.
                    if (selectedOption != null && !StringUtils.isEmpty(selectedOption._value)) {
                        content = joinWithAmp(selectedTimes) + "#" + selectedOption._value;
                    } else {
                        if(canEmpty)
                            content = "DATE_MID#";
                    }
                }
            } else {
                // The count differs from the saved types, so the types changed; handled as in the
                // branch above.
                if (selectedOption != null && !StringUtils.isEmpty(selectedOption._value)) {
                    content = joinWithAmp(selectedTimes) + "#" + selectedOption._value;
                } else {
                    if(canEmpty)
                        content = "DATE_MID#";
                }
            }
        }
        else {
            // Text modes compare the trimmed text with initialText before emoji filtering, then
            // return the filtered text.
            String entered = contentEdit.getText().toString().trim();
            if (!StringUtils.isEmpty(entered) && !entered.equals(initialText)) {
                entered = StringUtil.emojiFilte(entered);
                content = entered;
            }
        }
        return content;
    }

    /**
     * Joins with '&', e.g. [A, B, C] gives 'A&B&C'. The list must not be empty; buildResult
     * handles the empty case before calling this.
     */
    private static String joinWithAmp(List<String> s){
        StringBuffer sb = new StringBuffer();
        int maxIndex = s.size()-1;
        for(int idx = 0 ; idx < maxIndex ; idx++){
            sb.append(s.get(idx) + "&");
        }
        sb.append(s.get(maxIndex));
        return sb.toString();
    }

    /**
     * Splits the option at its first newline. With 'Title\nDetail' the newline is at 5, so span 0
     * to 5 gets 16dp and color C1 and span 6 to 12 gets 13dp and color C2. The text must contain a
     * newline.
     */
    static SpannableString styleOption(String arg, boolean isSelected){
        SpannableString option = new SpannableString(arg);
        option.setSpan(new AbsoluteSizeSpan(16, true), 0, arg.indexOf("\n"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        option.setSpan(new AbsoluteSizeSpan(13, true), arg.indexOf("\n") + 1, arg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if(isSelected){
            option.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.C1)), 0, arg.indexOf("\n"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            option.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.C2)), arg.indexOf("\n") + 1, arg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else{
            option.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.C1)), 0, arg.indexOf("\n"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            option.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.C2)), arg.indexOf("\n") + 1, arg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return option;
    }

    @Override
    public void updateNewInfoSuccess() {
        ToolsUtil.showLongToast("修改成功");
        DialogUtils.closeProgressFragment();
        if (!StringUtils.isEmpty(resultText)) {
            Intent i = new Intent();
            i.putExtra("KEY_EDITE_TEXT", resultText);
            setResult(flag, i);
        }
        finish();
    }

    @Override
    public void updateNewInfoFailure() {
        ToolsUtil.showLongToast("修改失败");
        DialogUtils.closeProgressFragment();
    }

    @Override
    public void updateUserInfoSuccess() {
        ToolsUtil.showLongToast("修改成功");
        if (!StringUtils.isEmpty(resultText)) {
            Intent i = new Intent();
            i.putExtra("KEY_EDITE_TEXT", resultText);
            setResult(flag, i);
        }
        //约会意愿，特殊处理
        if(flag == 8213 && !StringUtils.isEmpty(resultText)){
            // resultText here is 'types#time' with both parts non-empty, as the save handler
            // checked before sending.
            String dateType = resultText.substring(0,resultText.indexOf("#"));
            String dateTime = resultText.substring(resultText.indexOf("#")+1);
            if(!StringUtils.isEmpty(dateType) && !StringUtils.isEmpty(dateTime) && MyApplication.getInstance().getUserView() != null)
            {
                MyApplication.getInstance().getUserView().setDatingType(dateType);
                MyApplication.getInstance().getUserView().setDatingTime(dateTime);
            }
            //如果选择分享
            if(!ToolsUtil.isMan() && isShareToFans) {
                if (!StringUtils.isEmpty(dateType))
                {
                    // Only the first chosen type is shared, e.g. 'A&B' shares 'A'.
                    String[] tp = dateType.split("&");
                    if(tp.length>0)
                        datingType = tp[0];
                }
                datingTime = dateTime;
                presenter.sendDatingToFans(datingType, datingTime);
            }
            else{
                DialogUtils.closeProgressFragment();
                finish();
            }
        }
        else{
            DialogUtils.closeProgressFragment();
            finish();
        }
    }

    @Override
    public void updateUserInfoFailure() {
        ToolsUtil.showLongToast("修改失败");
        DialogUtils.closeProgressFragment();
    }

    /**
     * The answer being edited in 8212, replaced by the server's copy after a successful save.
     */
    TalkUserAnswer talkAnswer;

    @Override
    public void answerTalkQASuccess(TalkUserAnswer talkUserAnswer) {
        EventBus.getDefault().post(new AnswerEditorQaSuccess());
        talkAnswer = talkUserAnswer;
        if (!TextUtils.isEmpty(notifyId)) {
            //删除通知
            NotifyContract.deleteNotifyByMsgId(SpaceEditAndLabelActivity.this, notifyId);
        }
        if (talkUserAnswer != null) {
            Intent i = new Intent();
            i.putExtra("KEY_EDITE_TEXT", talkUserAnswer);
            setResult(8212, i);
        }
        ToolsUtil.showLongToast("保存成功");
        if (!ToolsUtil.isMan() && isShareToFans && talkAnswer != null) {
            presenter.prepareTalkAnswerToFans(talkAnswer.get_id());
        } else {
            DialogUtils.closeProgressFragment();
            finish();
        }
    }

    @Override
    public void answerTalkQAFailure() {
        ToolsUtil.showLongToast("保存失败");
        DialogUtils.closeProgressFragment();
    }

    @Override
    public void prepareTalkAnswerToFansSuccess() {
        ToolsUtil.showLongToast("分享成功");
        SharePreferenceUtil.saveBoolean(MyApplication.getInstance().getUserView().getUserId() + "IS_SHARE_EDITOR", false);
        presenter.getMyAllFans();
    }

    @Override
    public void prepareTalkAnswerToFansFailure() {
        DialogUtils.closeProgressFragment();
        ToolsUtil.showLongToast("分享失败");
        finish();
    }

    @Override
    public void getMyAllFansSuccess(GetMyAllFansReponse getMyAllFansReponse) {
        final List<Long> fans = getMyAllFansReponse.getFans();
        if (fans.size() != 0) {
            messageBuffer = new StringBuffer();
            if(flag == 8212)
            {
                msgType = "90102";
                if (talkAnswer != null && !StringUtils.isEmpty(talkAnswer.getQuestion()) && !StringUtils.isEmpty(talkAnswer.getAnswer())) {
                    messageBuffer.append(talkAnswer.getQuestion()).append("\n“").append(talkAnswer.getAnswer()).append("”\n这个问题的答案曾分享给过他");
                }
            }
            else if(flag == 8213)
            {
                msgType = "90103";
                if (!StringUtils.isEmpty(datingType) && !StringUtils.isEmpty(datingTime)) {
                    messageBuffer.append("你的约会意愿“").append(datingType).append("，").append(datingTime).append("”曾分享给过他");
                }
            }
            if (!StringUtils.isEmpty(messageBuffer.toString())) {
                final String userId = UserPreference.getUserId();
                // The inserts run on a new thread, outside the UI thread, and read the
                // messageBuffer and msgType fields set above.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (Long receToId : fans) {
                            MessageBean messageBean = new MessageBean();
                            // Each message gets a random UUID as its id.
                            messageBean.setMsgId(UUID.randomUUID() + "");
                            messageBean.setSendId(userId);
                            messageBean.setReceiveId(receToId + "");
                            messageBean.setContent(messageBuffer.toString());
                            messageBean.syncSendTime(System.currentTimeMillis());
                            messageBean.setTypeId(msgType);
                            messageBean.setIsCreateByMyself(true);
                            MessageDao.insertMsg(messageBean, false, false);
                        }
                    }
                }).start();
            }
        }

        DialogUtils.closeProgressFragment();
        finish();
    }

    /**
     * Built in getMyAllFansSuccess and read by its background thread.
     */
    StringBuffer messageBuffer;
    String msgType;
    /**
     * The first shared dating type and the time, set in updateUserInfoSuccess and used to build
     * the fan message.
     */
    private String datingType ,datingTime;

    @Override
    public void getMyAllFansFailure() {
        DialogUtils.closeProgressFragment();
        finish();
    }

    @Override
    public void sendDatingToFansSuccess() {
        presenter.getMyAllFans();
    }

    @Override
    public void sendDatingToFansFailure() {
        DialogUtils.closeProgressFragment();
        finish();
    }

    @Override
    public void saveSuccess() {
        DialogUtils.closeProgressFragment();
        UIUtils.showToast("保存成功");
        finish();
    }

    @Override
    public void updateILikeUserInfoSuccess() {
        ToolsUtil.showLongToast("修改成功");
        setResult(4465);
        DialogUtils.closeProgressFragment();
        finish();

    }

    @Override
    public void updateILikeUserInfoFailure() {
        ToolsUtil.showLongToast("修改失败");
        DialogUtils.closeProgressFragment();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back goes through confirmExit and is consumed, so the activity does not close without
        // that check.
        if(keyCode==KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks whether to save only when buildResult(false) reports a change; otherwise it closes at
     * once. Confirming repeats the save button's per-flag requests, so a change to one list must
     * also be made to the other. Declining closes without saving.
     */
    void confirmExit(){
        if(8217 !=flag && 8210 !=flag)
            KeyBoardUtil.closeKeybord(contentEdit, SpaceEditAndLabelActivity.this);
        final String content = buildResult(false);
        if (!StringUtils.isEmpty(content)) {
            DialogUtils.showDialogFragment("是否保存", "否", "是", new MyDialogListener() {
                @Override
                public void onConfirm(DialogFragment dialogFragment) {
                    dialogFragment.dismiss();
                    if (StringUtils.isEmpty(content)) {
                        UIUtils.showToastSafe("写点什么吧");
                    } else {
                        resultText = content;
                        KeyBoardUtil.closeKeybord(contentEdit, SpaceEditAndLabelActivity.this);
                        //当题目不为空并且是答题页面时走的接口
                        if (flag == 8212 && talkAnswer != null) { //如果是社区答题的话
                            DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                            presenter.answerTalkQA(talkAnswer.getQuestionId(), content);

                        }
                        //更新自己最满意的部位
                        else if(flag == 8210){
                            DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                            UpdateUserInfoRequest updateUserInfoRequest = new UpdateUserInfoRequest();
                            updateUserInfoRequest.setSatisfied(content);
                            updateUserInfoRequest.setFromPage(getIntent().getIntExtra("KEY_FROM_PAGE", 0));
                            presenter.updateUserInfo(updateUserInfoRequest);
                        }
                        //更新用户对部位的喜好
                        else if(flag == 8217){
                            DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                            UpdateILikeUserInfoRequest updateILikeUserInfoRequest = new UpdateILikeUserInfoRequest();
                            updateILikeUserInfoRequest.setSatisfieds(content);
                            updateILikeUserInfoRequest.setFromPage((getIntent().getIntExtra("KEY_FROM_PAGE", 0)==3)?1:0);
                            presenter.updateILikeUserInfo(updateILikeUserInfoRequest);
                        }
                        //更新我对性的看法
                        else if (flag == 8209) {
                            DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                            UpdateNewInfoRequest updateNewInfoRequest = new UpdateNewInfoRequest();
                            updateNewInfoRequest.setSexView(content);
                            updateNewInfoRequest.setFromPage(getIntent().getIntExtra("KEY_FROM_PAGE", 0));
                            presenter.updateNewInfo(updateNewInfoRequest);
                        }
                        //更新用户对性的喜好
                        else if(flag == 8216){
                            DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                            UpdateILikeUserInfoRequest updateILikeUserInfoRequest = new UpdateILikeUserInfoRequest();
                            updateILikeUserInfoRequest.setSexViews(content);
                            updateILikeUserInfoRequest.setFromPage((getIntent().getIntExtra("KEY_FROM_PAGE", 0)==3)?1:0);
                            presenter.updateILikeUserInfo(updateILikeUserInfoRequest);
                        }
                        //我的要求
                        else if (flag == 8211) {
                            DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                            UpdateNewInfoRequest updateNewInfoRequest = new UpdateNewInfoRequest();
                            updateNewInfoRequest.setWant(content);
                            presenter.updateNewInfo(updateNewInfoRequest);
                        }
                        else if(flag == 8213)//约会意愿，保存时调用修改接口
                        {
                            // With canEmpty false, content here is a complete 'types#time', so the
                            // split below applies.
                            if("#".equals(content))
                                finish();
                            else if(content.indexOf("#")==0)
                                ToolsUtil.showLongToast("请填写约会类型");
                            else if(content.indexOf("#")==content.length()-1)
                                ToolsUtil.showLongToast("请填写方便的时间");
                            else{
                                DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                                UpdateUserInfoRequest updateUserInfoRequest = new UpdateUserInfoRequest();
                                updateUserInfoRequest.setDatingType(content.substring(0,content.indexOf("#")));
                                updateUserInfoRequest.setDatingTime(content.substring(content.indexOf("#")+1));
                                presenter.updateUserInfo(updateUserInfoRequest);
                            }
                        }
                    }
                }
                @Override
                public void onCancel() {
                    finish();
                }
            }, getSupportFragmentManager());
        }
        else{
            finish();
        }
    }
}
