/*
 * Screen for editing three automatic-reply templates and viewing each template's review status.
 * onCreate attaches one shared TextWatcher to the three inputs, shows a progress dialog and
 * requests the current templates. The response fills the inputs and status labels and stores each
 * server text as a baseline. The watcher enables the commit button only when some trimmed input
 * differs from its baseline and not all three are empty. A commit sends all three texts; a set
 * response with status 1 shows a toast, closes the screen and records a per-user preference flag.
 */
package com.midenix.peanut.view.activityimpl;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;

import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.flyup.net.NetWorkCallBack;
import com.flyup.utils.UserPreference;
import com.midenix.peanut.R;
import com.midenix.peanut.databinding.ActivitySmartReplyBinding;
import com.midenix.peanut.model.response.GetAutoReplyResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.SharePreferenceUtil;
import com.midenix.peanut.view.widget.SoftInputResizeRelativeLayout;

/**
 * 智能回复
 */
public class SmartReplyActivity extends BaseActivity implements NetWorkCallBack,
        SoftInputResizeRelativeLayout.SoftinputReceiver.OnSoftStateListener {
    /**
     * Generated layout binding, assigned in onCreate before any listener can use it.
     */
    ActivitySmartReplyBinding binding;

    /**
     * Written only by textWatcher; a commit click does nothing while it is false.
     */
    boolean hasChanges = false;

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Inputs are trimmed before comparison, so with baseline "hi" an input of "hi " still
            // counts as unchanged.
            boolean sameAsUpIconReply = upIconReplyTemp.equals(binding.etSmartContent1.getText().toString().trim());
            boolean sameAsPutDynamicReply = putDynamicReplyTemp.equals(binding.etSmartContent2.getText().toString()
                    .trim());
            boolean sameAsLikeDynamicReply = likeDynamicReplyTemp.equals(binding.etSmartContent3.getText().toString()
                    .trim());
            // Clearing all three inputs also counts as no change, even when the baselines are not
            // empty, and it greys out the button.
            if ((sameAsUpIconReply && sameAsPutDynamicReply && sameAsLikeDynamicReply) || (TextUtils.isEmpty(binding.etSmartContent1.getText().toString().trim()) && TextUtils.isEmpty(binding.etSmartContent2.getText().toString().trim()) && TextUtils.isEmpty(binding.etSmartContent3.getText().toString().trim()))) {

                binding.btnSmartSettingCommit.setBackgroundColor(UIUtils.getColor(R.color.color_eaeaea));
                binding.btnSmartSettingCommit.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.S8));
                binding.btnSmartSettingCommit.setTextColor(UIUtils.getColor(R.color.C3));
                hasChanges = false;
            } else {
                binding.btnSmartSettingCommit.setBackgroundColor(UIUtils.getColor(R.color.C13));
                binding.btnSmartSettingCommit.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.S8));
                binding.btnSmartSettingCommit.setTextColor(UIUtils.getColor(R.color.C5));
                hasChanges = true;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * Empty until the templates load. onSuccess sets these before calling setText, because every
     * setText fires the watcher. With the baselines set first, the state is correct once the third
     * field is filled, even though the second and third fields briefly differ from their
     * baselines.
     */
    private String upIconReplyTemp = "";
    private String putDynamicReplyTemp = "";
    private String likeDynamicReplyTemp = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = (ActivitySmartReplyBinding) bindView(R.layout.activity_smart_reply);

        binding.navigation.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.etSmartContent1.addTextChangedListener(textWatcher);
        binding.etSmartContent2.addTextChangedListener(textWatcher);
        binding.etSmartContent3.addTextChangedListener(textWatcher);

        binding.btnSmartSettingCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasChanges) {
                    DialogUtils.showProgressFragment("", getSupportFragmentManager());
                    NetworkDataApi.getInstance();
                    // Sends the untrimmed texts; the reply arrives in onSuccess under the set URL.
                    NetworkDataApi.setAutoReply(binding.etSmartContent1.getText().toString(),
                                    binding.etSmartContent2.getText().toString(),
                                    binding.etSmartContent3.getText().toString(), SmartReplyActivity.this);

                }

            }
        });

        binding.rootContainer.setSoftStateChangeListener(this);

        // The progress dialog is closed in onSuccess or onFailure, whichever the request ends
        // with.
        DialogUtils.showProgressFragment("", getSupportFragmentManager());
        NetworkDataApi.getInstance().getAutoReply(this);
    }

    @Override
    public boolean onStart(String url) {
        return false;
    }

    @Override
    public boolean onSuccess(String url, Object object) {
        DialogUtils.closeProgressFragment();
        // Both requests share this callback, so the request path decides how the result is
        // handled.
        if ("/user/getAutoReply.gg".equals(url)) {
            if (object instanceof GetAutoReplyResponse) {

                upIconReplyTemp = ((GetAutoReplyResponse) object).getContent().getUpIconReplyTemp();
                putDynamicReplyTemp = ((GetAutoReplyResponse) object).getContent().getPutDynamicReplyTemp();
                likeDynamicReplyTemp = ((GetAutoReplyResponse) object).getContent().getLikeDynamicReplyTemp();

                binding.etSmartContent1.setText(((GetAutoReplyResponse) object).getContent().getUpIconReplyTemp());
                binding.tvSmartState1.setText(toStateText(((GetAutoReplyResponse) object).getContent().getUpIconReplyState()));

                binding.etSmartContent2.setText(((GetAutoReplyResponse) object).getContent().getPutDynamicReplyTemp());
                binding.tvSmartState2.setText(toStateText(((GetAutoReplyResponse) object).getContent().getPutDynamicReplyState()));

                binding.etSmartContent3.setText(((GetAutoReplyResponse) object).getContent().getLikeDynamicReplyTemp());
                binding.tvSmartState3.setText(toStateText(((GetAutoReplyResponse) object).getContent().getLikeDynamicReplyState()));
            }
        } else if ("/user/setAutoReply.gg".equals(url)) {
            // Any other status leaves the screen open with no message.
            if (((BaseResponse) object).getStatus() == 1) {
                UIUtils.showLongToast("设置智能回复成功");
                finish();

                // The flag is keyed by the current user id and only written while it is still
                // false.
                if (!SharePreferenceUtil.getBoolean("USED_REPLAY_TOOL" + UserPreference.getUserId(), false)) {
                    SharePreferenceUtil.saveBoolean("USED_REPLAY_TOOL" + UserPreference.getUserId(), true);
                }

            }
        }
        return false;
    }

    /**
     * Maps 0, 1 and 2 to review-status labels; -1 and any other value give an empty string.
     */
    private static String toStateText(int upIconReplyState) {
        String status = "";
        switch (upIconReplyState) {
            case -1:
                status = "";
                break;
            case 0:
                status = "待审核";
                break;
            case 1:
                status = "已审核";
                break;
            case 2:
                status = "审核不通过";
                break;
        }
        return status;
    }

    @Override
    public boolean onFailure(String url, HttpException exception) {
        // On failure only the dialog closes; the inputs and baselines keep their previous values.
        DialogUtils.closeProgressFragment();
        return false;
    }

    @Override
    public boolean onLoading(String url, long totalSize, long currentSize, boolean showLoading) {
        return false;
    }

    @Override
    public void onSoftDisplay() {
        // INVISIBLE hides the commit button while the keyboard is open but keeps its layout space.
        binding.btnSmartSettingCommit.setVisibility(View.INVISIBLE);
        binding.btnSmartSettingCommit.invalidate();
    }

    @Override
    public void onSoftHide() {
        binding.btnSmartSettingCommit.setVisibility(View.VISIBLE);
        binding.btnSmartSettingCommit.invalidate();
    }
}
