/*
 * Lets the user switch on auto reply in either the all mode or the conditional mode through
 * PraiseAutoReplyPresenter, which answers through the IPraiseAutoReplyView callbacks. On success
 * the application-wide extended user is marked and the screen closes. When the conditional request
 * reports onAuthAutoIfHaveNo, FilterActivity is opened, and a RESULT_OK from it sends the
 * conditional request again.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.presenter.PraiseAutoReplyPresenter;
import com.midenix.peanut.util.UmsAgentManager;
import com.midenix.peanut.view.widget.IPraiseAutoReplyView;

/**
 * 赞TA自动回复设置界面.
 */
public class PraiseAutoReplyActivity extends BaseActivity implements View.OnClickListener, IPraiseAutoReplyView {

    private Button allAutoButton;
    private Button ifAutoButton;
    private ImageView finishImage;
    private TextView tipsView;
    private PraiseAutoReplyPresenter presenter;
    public static final int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.praise_auto_reply_layout);
        tipsView = (TextView) findViewById(R.id.tv_auto_reply_tips);
        allAutoButton = (Button) findViewById(R.id.btn_auto_all);
        ifAutoButton = (Button) findViewById(R.id.btn_auto_if);
        allAutoButton.setOnClickListener(this);
        ifAutoButton.setOnClickListener(this);
        finishImage = (ImageView) findViewById(R.id.img_finish);
        finishImage.setOnClickListener(this);
        presenter = new PraiseAutoReplyPresenter(this);
        tipsView.setVisibility(View.VISIBLE);

        // The tip text must contain the phrase 缘分小助手, since indexOf returns -1 otherwise. end adds
        // the phrase's five characters, so a phrase found at index 4 gets the span 4 to 9.
        String s = tipsView.getText().toString();
        int start = s.indexOf("缘分小助手");
        int end = start + 5;

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(s);
        // SPAN_EXCLUSIVE_INCLUSIVE means text inserted at the end of the phrase also turns red,
        // but text inserted before it does not.
        stringBuilder.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tipsView.setText(stringBuilder);

    }

    @Override
    public void onClick(View v) {
        // Each mode button both starts the presenter request and logs a click event. The close
        // image only finishes and changes no setting.
        switch (v.getId()) {
            case R.id.btn_auto_all:
                presenter.setAutoAllReply();
                UmsAgentManager.clickAllAuto();
                break;
            case R.id.btn_auto_if:
                presenter.setAutoIfReply();
                UmsAgentManager.clickIfAuto();
                break;
            case R.id.img_finish:
                finish();
                break;
        }
    }

    @Override
    public void onAuthAutoSuccess() {
        // Stores 1 in isAutoWoman on the shared extended user, so that object reflects the new
        // setting after this screen closes.
        MyApplication.getInstance().getmExtendUser().setIsAutoWoman(1);
        UmsAgentManager.grantAutoSucc();
        finish();
    }

    @Override
    public void onAuthAutoFail() {
        //自动回复失败，不需要额外处理
    }

    @Override
    public void onAuthAutoIfHaveNo() {
        // REQUEST_CODE ties the filter screen's result to onActivityResult below.
        Intent intent = new Intent(this, FilterActivity.class);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for this request code retries; any other result sends nothing.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            //筛选条件设置完成后重新开启条件自动回复
            presenter.setAutoIfReply();
        }
    }
}
