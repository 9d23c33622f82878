/*
 * Shows the answer strings passed in the "ans" extra as numbered, tappable items. It returns the
 * chosen text to the caller under the same "ans" key with result code 0 and closes. onCreate reads
 * the list and finds the container, then createAns builds the items half a second later through a
 * Handler created on the calling thread.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;
import com.midenix.peanut.view.custome.LoverLetterAnswerView;

import java.util.ArrayList;

public class LoverLetterAnswerSelectActivity extends BaseActivity {

    private LinearLayout answerLayout;
    private ArrayList<String> answers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lover_letter_answer_select);

        Intent intent = getIntent();

        answers = intent.getStringArrayListExtra("ans");

        answerLayout = (LinearLayout) findViewById(R.id.lover_letter_answer_layout);

        // 添加选项
        createAns();
    }


    public void createAns() {
        // Items are added after a 500 ms delay; a null list just leaves the container emptied.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (answerLayout != null) {
                    answerLayout.removeAllViews();
                    if (answers != null) {
                        int cnt = answers.size();

                        for (int i = 0; i < cnt; i++) {
                            final String content = answers.get(i);
                            final LoverLetterAnswerView itemView = new LoverLetterAnswerView(LoverLetterAnswerSelectActivity.this);

                            // Numbering starts at 1, so a first entry "yes" shows as "1. yes".
                            itemView.setAnsText(String.valueOf(i + 1) + ". " + content);

                            itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The returned text is the raw entry without its number
                                    // prefix.
                                    Intent intent = new Intent("");
                                    intent.putExtra("ans", content);
                                    setResult(0, intent);
                                    finish();
                                }
                            });

                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            // Each item gets 16dp above it and 30dp on both sides.
                            lp.topMargin = UIUtils.dip2px(16);
                            lp.leftMargin = UIUtils.dip2px(30);
                            lp.rightMargin = UIUtils.dip2px(30);
                            answerLayout.addView(itemView, lp);
                            // The container is made visible only once at least one item has been
                            // added.
                            answerLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }, 500);
    }
}
