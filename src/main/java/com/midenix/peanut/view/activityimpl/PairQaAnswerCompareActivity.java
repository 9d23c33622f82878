/*
 * Shows a question with the other user's and the current user's answers and avatars, read from the
 * CommonQAView in the "lookUserId" extra. setData fills the views and loads each avatar only when
 * its URL is non-empty, so the layout's own image stays otherwise. StartQAActivity opens
 * QAActivity for a QaView with QA_FROM set to true. onActivityResult shows a "refresh" toast for
 * any returning result.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.PicassoUtil;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.CommonQAView;
import com.midenix.peanut.model.bean.QaView;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.widget.NavigationBar;

/**
 * QA的结果展示界面
 */

public class PairQaAnswerCompareActivity extends BaseActivity {
    private TextView questionView;
    private ImageView taIconView;
    private TextView taResultView;
    private ImageView youIconView;
    private ImageView taIconMaskView;
    private TextView youResultView;
    public static final String QA_FROM = "key_from";
    public static final int PAIR_QA_REQUEST_CODE = 1;
    public static final int PAIR_QA_RESULT_CODE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_qa_result_comparsion);
        ((NavigationBar) findViewById(R.id.navigation)).setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        questionView = (TextView) findViewById(R.id.pair_qa_result_question);
        taIconView = (ImageView) findViewById(R.id.pair_qa_result_ta_icon);
        taResultView = (TextView) findViewById(R.id.pair_qa_result_ta_result);
        youIconView = (ImageView) findViewById(R.id.pair_qa_result_you_icon);
        taIconMaskView = (ImageView) findViewById(R.id.pair_qa_result_ta_icon_mask);
        youResultView = (TextView) findViewById(R.id.pair_qa_result_you_result);
        if(getIntent() != null){
            // If the extra is absent, setData receives null and only logs an error, leaving the
            // layout's placeholder content.
            CommonQAView commonQAView = getIntent().getParcelableExtra("lookUserId");
            setData(commonQAView);
        }

    }

    public void setData(CommonQAView commonQAView) {
        if (commonQAView != null) {
            questionView.setText(commonQAView.getQuestionContent());
            if (!StringUtil.isEmpty(commonQAView.getLookUserIcon())) {
                // Each avatar is loaded into a 60dp square, with default_usericon as both
                // placeholder and error image.
                PicassoUtil.loadAvatarImg(commonQAView.getLookUserIcon(), taIconView, UIUtils.dip2px(60), UIUtils.dip2px(60), R.drawable.default_usericon, R.drawable.default_usericon);
            }

            // A null answer is shown as the word "null" after the label, because Java string
            // concatenation renders null that way.
            taResultView.setText("Ta的答案: " + commonQAView.getLookUserAnswerContent());

            if (!StringUtil.isEmpty(commonQAView.getUserIcon())) {
                PicassoUtil.loadAvatarImg(commonQAView.getUserIcon(), youIconView, UIUtils.dip2px(60), UIUtils.dip2px(60), R.drawable.default_usericon, R.drawable.default_usericon);
            }
            youResultView.setText("你的答案: " + commonQAView.getAnswerContent());
        } else {
            LogUtil.e(TAG, "commonQAView is null");
        }
    }

    /**
     * 调用进入自己的回答问题界面
     */
    public void StartQAActivity(QaView qaView) {
        LogUtil.i(TAG, "don't hava common question !!");
        if (qaView != null) {
            Intent intent = new Intent(this, QAActivity.class);
            intent.putExtra("KEY_PARCELABLE_QUESTION_QAVIEW", qaView);
            intent.putExtra(QA_FROM, true);
            // The request code passed is PAIR_QA_RESULT_CODE, so onActivityResult receives
            // requestCode 2 for this launch.
            startActivityForResult(intent, PAIR_QA_RESULT_CODE);
        } else {
            LogUtil.e(TAG, "the qaView is null !");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The toast appears for every returning activity, whatever the request code, result code
        // or data.
        UIUtils.showToastSafe("refresh");
        super.onActivityResult(requestCode, resultCode, data);
    }

}
