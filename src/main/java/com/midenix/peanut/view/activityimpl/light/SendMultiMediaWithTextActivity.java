/*
 * Collects a short text supplement for a chosen image or audio clip, then either hands the text
 * back or uploads it. onCreate reads imgPath and dmxId from the launching intent, shows a preview,
 * caps the input at maxLength characters and wires the commit button. Without a dmxId the text is
 * posted on EventBus and the screen closes. With one, a progress dialog is shown and the upload
 * result arrives in onSuccess or onFailure, both of which close it.
 */
package com.midenix.peanut.view.activityimpl.light;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.View;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.flyup.net.NetWorkCallBack;
import com.flyup.net.image.ImageLoader;
import com.midenix.peanut.R;
import com.midenix.peanut.databinding.ActivitySendMultiMediaWithTextBinding;
import com.midenix.peanut.event.DmxSupplyToPublish;
import com.midenix.peanut.event.RefreshDmxEvent;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.activityimpl.BaseActivity;
import com.midenix.peanut.view.custome.MyTextWatcher;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布补充
 */
public class SendMultiMediaWithTextActivity extends BaseActivity implements NetWorkCallBack {

    ActivitySendMultiMediaWithTextBinding binding;
    String inputText = null;
    /**
     * Enforced by the text watcher: anything typed or pasted beyond this is cut back to the first
     * maxLength characters.
     */
    int maxLength = 120;
    /**
     * Both defaults are replaced in onCreate by intent extras, which are null when the extra is
     * absent.
     */
    String dmxId = "";
    String imgPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = bindView(R.layout.activity_send_multi_media_with_text);
        binding.navigation.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(binding.etText.getText().toString())) {
                    ToolsUtil.showToast(SendMultiMediaWithTextActivity.this, "请填写补充内容");
                    return;
                }
                // No request is made here: the text goes out as a DmxSupplyToPublish event and the
                // screen closes at once.
                if (StringUtil.isEmpty(dmxId)) {
                    EventBus.getDefault().post(new DmxSupplyToPublish(binding.etText.getText().toString()));
                    finish();
                    return;
                } else {
                    DialogUtils.showProgressFragment("", getSupportFragmentManager());
                    NetworkDataApi.putDmxKcAudioOrPic(dmxId, "" + binding.etText.getText().toString(), imgPath, SendMultiMediaWithTextActivity.this);
                }
            }
        });

        binding.etText.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                inputText = s.toString().trim();
                StringUtil.isEmpty(inputText);
                Editable editable = binding.etText.getText();
                int len = editable.length();
                LogUtil.e("len===================" + len);
                // Example: a paste brings the text to 130 characters with the cursor at 130. The
                // text is cut to 120, and the cursor, now past the end, is clamped to 120. A
                // cursor at 50 stays at 50.
                if (len > maxLength) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    // 新字符串
                    String newStr = str.substring(0, maxLength);
                    // setText fires this watcher again, but that pass sees exactly maxLength
                    // characters and skips this branch, so it recurses only once.
                    binding.etText.setText(newStr);
                    editable = binding.etText.getText();
                    // 新字符串的长度
                    int newLen = editable.length();
                    // 旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    // 设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);

                }
            }
        });

        imgPath = getIntent().getStringExtra("imgPath");
        // A path ending in amr gets a fixed audio background instead of being loaded as an image.
        // Every other value goes to ImageLoader.
        if (!StringUtil.isEmpty(imgPath) && imgPath.endsWith("amr")) {
            binding.imgContent.setImageResource(R.drawable.dynamic_detail_audio_bg);
        } else {
            ImageLoader.load(binding.imgContent, imgPath);
        }
        dmxId = getIntent().getStringExtra("dmxId");


    }

    @Override
    public boolean onStart(String url) {
        return false;
    }

    @Override
    public boolean onLoading(String url, long count, long current, boolean isUpload) {
        return false;
    }

    @Override
    public boolean onSuccess(String url, Object obj) {
        // On getIsSucceed() of 1 the screen closes and RefreshDmxEvent makes subscribers such as
        // ZxhKcActivity reload. Any other outcome leaves the screen open to try again.
        if (url.equals("/lightTouch/fastUpload.gg")) {
            BaseResponse response = (BaseResponse) obj;
            if (response.getIsSucceed() == 1) {
                this.finish();
                EventBus.getDefault().post(new RefreshDmxEvent());
            }
        }
        DialogUtils.closeProgressFragment();
        return false;
    }

    @Override
    public boolean onFailure(String url, HttpException exception) {
        DialogUtils.closeProgressFragment();
        return false;
    }
}
