/*
 * Lets the user edit five quick-reply texts and submit them for review. onCreate attaches one
 * shared watcher to all five fields, then loads the saved replies. When the load succeeds, each
 * message that is present fills its field, becomes that field's saved baseline, sets a state icon,
 * and feeds its status into replyStatus, which chooses the commit button's label. The watcher
 * enables commit only when every field is filled and at least one differs from its baseline. A
 * commit sends only the changed fields. Soft-keyboard events hide and show the commit button.
 */
package com.midenix.peanut.view.activityimpl;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.flyup.net.NetWorkCallBack;
import com.flyup.utils.UserPreference;
import com.midenix.peanut.R;
import com.midenix.peanut.databinding.ActivityHongbaoReplyBinding;
import com.midenix.peanut.model.response.GetQuickReplyResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.SharePreferenceUtil;
import com.midenix.peanut.view.widget.SoftInputResizeRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * This activity is the callback for both the get request and the set request, and onSuccess tells
 * them apart by request URL.
 */
public class HongbaoReplyActivity extends BaseActivity implements NetWorkCallBack<BaseResponse>, SoftInputResizeRelativeLayout.SoftinputReceiver.OnSoftStateListener {
    ActivityHongbaoReplyBinding binding;
    /**
     * Only the watcher sets this flag, and the commit click does nothing while it is false.
     */
    boolean commitEnabled = false;
    /**
     * One watcher serves all five fields. It ignores its arguments and re-reads every field, so it
     * does not matter which field fired.
     */
    TextWatcher contentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // The values are compared after trimming, so adding spaces does not count as a change.
            // Example: baselines a,b,c,d,e and field 3 changed to x gives enabled; then clearing
            // field 2 gives disabled, even though something changed.
            if (!(savedContent1.equals(binding.etSmartContent1.getText().toString().trim())
                    && savedContent2.equals(binding.etSmartContent2.getText().toString().trim())
                    && savedContent3.equals(binding.etSmartContent3.getText().toString().trim())
                    && savedContent4.equals(binding.etSmartContent4.getText().toString().trim())
                    && savedContent5.equals(binding.etSmartContent5.getText().toString().trim()))
                    && !TextUtils.isEmpty(binding.etSmartContent1.getText().toString().trim())
                    && !TextUtils.isEmpty(binding.etSmartContent2.getText().toString().trim())
                    && !TextUtils.isEmpty(binding.etSmartContent3.getText().toString().trim())
                    && !TextUtils.isEmpty(binding.etSmartContent4.getText().toString().trim())
                    && !TextUtils.isEmpty(binding.etSmartContent5.getText().toString().trim())) {
                binding.btnSmartSettingCommit.setBackgroundColor(UIUtils.getColor(R.color.C13));
                binding.btnSmartSettingCommit.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.S8));
                binding.btnSmartSettingCommit.setTextColor(UIUtils.getColor(R.color.C5));
                // This replaces any review-status label. The disabled branch below does not touch
                // the text, so a status label stays in place.
                binding.btnSmartSettingCommit.setText(R.string.commit);
                commitEnabled = true;
            } else {
                binding.btnSmartSettingCommit.setBackgroundColor(UIUtils.getColor(R.color.C11));
                binding.btnSmartSettingCommit.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.S8));
                binding.btnSmartSettingCommit.setTextColor(UIUtils.getColor(R.color.C3));
                commitEnabled = false;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    GetQuickReplyResponse quickReplyResponse;
    /**
     * The baselines start empty, so any text in a slot the server did not return counts as
     * changed.
     */
    String savedContent1 = "", savedContent2 = "", savedContent3 = "", savedContent4 = "", savedContent5 = "";

    /**
     * Status 1 shows selected2, status 2 shows unselected, and any other value, 0 included, shows
     * a transparent icon.
     */
    private static void setStateIcon(int status, ImageView iv) {
        switch (status) {
            default:
                iv.setImageResource(R.drawable.transparent);
                break;
            case 1:
                iv.setImageResource(R.drawable.selected2);
                break;
            case 2:
                iv.setImageResource(R.drawable.unselected);
                break;
        }
    }

    /**
     * -1 means no message status has been merged yet. It falls to the default "提交" label in
     * onSuccess.
     */
    int replyStatus = -1;

    /**
     * Keeps the highest-priority status, with 2 above 0 above 1. Once the value is 2 it never
     * changes, and from 0 only a 2 can replace it. From -1 or 1, any of 0, 1 or 2 is taken and
     * other values are ignored. Example: statuses 1, 0, 1 give -1→1→0→0, which shows "审核中".
     * Statuses 1, 2, 0 end at 2.
     */
    private void mergeReplyStatus(int newStatus) {
        if (replyStatus != 2) {
            if (replyStatus == 0) {
                if (newStatus == 2) {
                    replyStatus = newStatus;
                }
            } else {
                switch (newStatus) {
                    case 0:
                        replyStatus = 0;
                        break;
                    case 1:
                        replyStatus = 1;
                        break;
                    case 2:
                        replyStatus = 2;
                        break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ActivityHongbaoReplyBinding) bindView(R.layout.activity_hongbao_reply);
        binding.navigation.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The watchers are attached before the load, so the setText calls in onSuccess also run
        // the watcher.
        binding.etSmartContent1.addTextChangedListener(contentWatcher);
        binding.etSmartContent2.addTextChangedListener(contentWatcher);
        binding.etSmartContent3.addTextChangedListener(contentWatcher);
        binding.etSmartContent4.addTextChangedListener(contentWatcher);
        binding.etSmartContent5.addTextChangedListener(contentWatcher);
        binding.btnSmartSettingCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commitEnabled) {
                    // The progress dialog is closed in onSuccess or onFailure.
                    DialogUtils.showProgressFragment("", getSupportFragmentManager());
                    String content1 = binding.etSmartContent1.getText().toString().trim();
                    String content2 = binding.etSmartContent2.getText().toString().trim();
                    String content3 = binding.etSmartContent3.getText().toString().trim();
                    String content4 = binding.etSmartContent4.getText().toString().trim();
                    String content5 = binding.etSmartContent5.getText().toString().trim();
                    List<GetQuickReplyResponse.MsgBean> msgs = new ArrayList<>();
                    // Only fields that differ from their baseline are sent, each with status 0.
                    if (!content1.equals(savedContent1)) {
                        // The slot's server message id is reused when one was loaded. Otherwise an
                        // empty id is sent.
                        String content1MsgId = (quickReplyResponse != null && quickReplyResponse.getMsg1() != null ? quickReplyResponse.getMsg1().getMsgId() : "");
                        msgs.add(new GetQuickReplyResponse.MsgBean(content1MsgId, content1, 0));
                    }
                    if (!content2.equals(savedContent2)) {
                        String content2MsgId = (quickReplyResponse != null && quickReplyResponse.getMsg2() != null ? quickReplyResponse.getMsg2().getMsgId() : "");
                        msgs.add(new GetQuickReplyResponse.MsgBean(content2MsgId, content2, 0));
                    }
                    if (!content3.equals(savedContent3)) {
                        String content3MsgId = (quickReplyResponse != null && quickReplyResponse.getMsg3() != null ? quickReplyResponse.getMsg3().getMsgId() : "");
                        msgs.add(new GetQuickReplyResponse.MsgBean(content3MsgId, content3, 0));
                    }
                    if (!content4.equals(savedContent4)) {
                        String content4MsgId = (quickReplyResponse != null && quickReplyResponse.getMsg4() != null ? quickReplyResponse.getMsg4().getMsgId() : "");
                        msgs.add(new GetQuickReplyResponse.MsgBean(content4MsgId, content4, 0));
                    }
                    if (!content5.equals(savedContent5)) {
                        String content5MsgId = (quickReplyResponse != null && quickReplyResponse.getMsg5() != null ? quickReplyResponse.getMsg5().getMsgId() : "");
                        msgs.add(new GetQuickReplyResponse.MsgBean(content5MsgId, content5, 0));
                    }
                    // The reply arrives in onSuccess under the setQuickReply URL.
                    NetworkDataApi.setQuickReply(msgs, HongbaoReplyActivity.this);
                }
            }
        });
        binding.rootContainer.setSoftStateChangeListener(this);
        // This progress dialog covers the initial getQuickReply load.
        DialogUtils.showProgressFragment("", getSupportFragmentManager());
        NetworkDataApi.getQuickReply(this);
    }

    @Override
    public boolean onStart(String requestUrl) {
        return false;
    }

    @Override
    public boolean onSuccess(String requestUrl, BaseResponse responseInfo) {
        // The dialog is closed for either request before the URL is checked.
        DialogUtils.closeProgressFragment();
        if ("/user/getQuickReply.gg".equals(requestUrl)) {
            // The instanceof check guards the cast. An unsuccessful response leaves the fields
            // empty and shows nothing.
            if (responseInfo.isSuccessful() && responseInfo instanceof GetQuickReplyResponse) {
                GetQuickReplyResponse getQuickReplyResponse = (GetQuickReplyResponse) responseInfo;
                quickReplyResponse = getQuickReplyResponse;
                if (getQuickReplyResponse.getMsg1() != null) {
                    // The baseline is set before setText, so the watcher run by setText already
                    // sees this field as unchanged.
                    savedContent1 = getQuickReplyResponse.getMsg1().getContent();
                    binding.etSmartContent1.setText(getQuickReplyResponse.getMsg1().getContent());
                    // A message with status 0 makes its field unfocusable, so the user cannot edit
                    // that reply.
                    if (getQuickReplyResponse.getMsg1().getStatus() == 0) {
                        binding.etSmartContent1.setFocusable(false);
                        binding.etSmartContent1.setFocusableInTouchMode(false);
                    }
                    setStateIcon(getQuickReplyResponse.getMsg1().getStatus() , binding.state1);
                    mergeReplyStatus(getQuickReplyResponse.getMsg1().getStatus());
                }
                if (getQuickReplyResponse.getMsg2() != null) {
                    savedContent2 = getQuickReplyResponse.getMsg2().getContent();
                    binding.etSmartContent2.setText(getQuickReplyResponse.getMsg2().getContent());
                    setStateIcon(getQuickReplyResponse.getMsg2().getStatus() , binding.state2);
                    mergeReplyStatus(getQuickReplyResponse.getMsg2().getStatus());
                    if (getQuickReplyResponse.getMsg2().getStatus() == 0) {
                        binding.etSmartContent2.setFocusable(false);
                        binding.etSmartContent2.setFocusableInTouchMode(false);
                    }
                }
                if (getQuickReplyResponse.getMsg3() != null) {
                    savedContent3 = getQuickReplyResponse.getMsg3().getContent();
                    binding.etSmartContent3.setText(getQuickReplyResponse.getMsg3().getContent());
                    setStateIcon(getQuickReplyResponse.getMsg3().getStatus() , binding.state3);
                    mergeReplyStatus(getQuickReplyResponse.getMsg3().getStatus());
                    if (getQuickReplyResponse.getMsg3().getStatus() == 0) {
                        binding.etSmartContent3.setFocusable(false);
                        binding.etSmartContent3.setFocusableInTouchMode(false);
                    }
                }
                if (getQuickReplyResponse.getMsg4() != null) {
                    savedContent4 = getQuickReplyResponse.getMsg4().getContent();
                    binding.etSmartContent4.setText(getQuickReplyResponse.getMsg4().getContent());
                    setStateIcon(getQuickReplyResponse.getMsg4().getStatus() , binding.state4);
                    mergeReplyStatus(getQuickReplyResponse.getMsg4().getStatus());
                    if (getQuickReplyResponse.getMsg4().getStatus() == 0) {
                        binding.etSmartContent4.setFocusable(false);
                        binding.etSmartContent4.setFocusableInTouchMode(false);
                    }
                }
                if (getQuickReplyResponse.getMsg5() != null) {
                    savedContent5 = getQuickReplyResponse.getMsg5().getContent();
                    binding.etSmartContent5.setText(getQuickReplyResponse.getMsg5().getContent());
                    setStateIcon(getQuickReplyResponse.getMsg5().getStatus() , binding.state5);
                    mergeReplyStatus(getQuickReplyResponse.getMsg5().getStatus());
                    if (getQuickReplyResponse.getMsg5().getStatus() == 0) {
                        binding.etSmartContent5.setFocusable(false);
                        binding.etSmartContent5.setFocusableInTouchMode(false);
                    }
                }
                // Uses the status merged from every message that is present. With no messages it
                // stays -1 and the button reads "提交".
                switch (replyStatus) {
                    case 0:
                        binding.btnSmartSettingCommit.setText("审核中");
                        break;
                    case 1:
                        binding.btnSmartSettingCommit.setText("审核通过");
                        break;
                    case 2:
                        binding.btnSmartSettingCommit.setText("审核未通过，请修改");
                        break;
                    default:
                        binding.btnSmartSettingCommit.setText("提交");
                        break;
                }
                // The per-user flag is saved when at least one slot came back from the server.
                if (getQuickReplyResponse.getMsg1() != null
                        || getQuickReplyResponse.getMsg2() != null
                        || getQuickReplyResponse.getMsg3() != null
                        || getQuickReplyResponse.getMsg4() != null
                        || getQuickReplyResponse.getMsg5() != null) {
                    SharePreferenceUtil.saveBoolean("USED_Hongbao_TOOL" + UserPreference.getUserId(), true);
                }
            }
        } else if ("/user/setQuickReply.gg".equals(requestUrl)) {
            // An unsuccessful set response only closes the progress dialog, and the screen stays
            // open.
            if (responseInfo.isSuccessful()) {
                UIUtils.showLongToast("设置快捷成功");
                SharePreferenceUtil.saveBoolean("USED_Hongbao_TOOL" + UserPreference.getUserId(), true);
                onBackPressed();
            }
        }
        return false;
    }

    @Override
    public boolean onFailure(String requestUrl, HttpException e) {
        DialogUtils.closeProgressFragment();
        // The same message is shown whichever request failed.
        UIUtils.showToast("服务忙");
        return false;
    }

    @Override
    public boolean onLoading(String requestUrl, long count, long current, boolean isUploading) {
        return false;
    }

    @Override
    public void onSoftDisplay() {
        // INVISIBLE keeps the button's layout space, so the layout does not shift while the
        // keyboard is up.
        binding.btnSmartSettingCommit.setVisibility(View.INVISIBLE);
        binding.btnSmartSettingCommit.invalidate();
    }

    @Override
    public void onSoftHide() {
        // The button comes back when the keyboard closes. Whether it can be used still depends on
        // commitEnabled.
        binding.btnSmartSettingCommit.setVisibility(View.VISIBLE);
        binding.btnSmartSettingCommit.invalidate();
    }
}
