/*
 * Shows a list of answers passed in the "ans" string-list extra and returns the tapped one to the
 * caller. onCreate reads the list and finds the container, then createAns fills it half a second
 * later. Each row's click handler sets result code 0 with the chosen text under "ans" and
 * finishes.
 */
package com.midenix.peanut.loverletter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;
import com.midenix.peanut.view.activityimpl.BaseActivity;

import java.util.ArrayList;

public class LoverLetterAnswerSelectActivity extends BaseActivity {

    private ArrayList<String> answers;
    private LinearLayout answerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lover_letter_answer_select);
        Intent intent=getIntent();
        // May be null when the extra is absent; createAns then adds no rows.
        answers=intent.getStringArrayListExtra("ans");
        answerLayout= (LinearLayout) findViewById(R.id.lover_letter_answer_layout);
        createAns();
        
    }

    public void createAns(){
        Handler handler=new Handler();
         // The rows are built 500 ms after the call on this thread's looper, so the layout stays
         // empty until then; the null check below covers a missing container.
         handler.postDelayed(new Runnable() {
             @Override
             public void run() {
                 if(answerLayout==null){
                     return;
                 }
                 answerLayout.removeAllViews();
                 if(answers!=null){
                     for(int i=0;i<answers.size();i++){
                         // Final copy so the click listener captures this row's text rather than
                         // the loop variable.
                         final String answer=answers.get(i);
                         LoverLetterAnswerView view=new LoverLetterAnswerView(LoverLetterAnswerSelectActivity.this);
                         // Numbering is one-based: a first answer "Yes" shows as "1. Yes".
                         view.setAnsText((i+1)+". "+answer);
                         view.setOnClickListener(new View.OnClickListener() {
                             @Override
                             public void onClick(View v) {
                                 Intent intent=new Intent("");
                                 intent.putExtra("ans",answer);
                                 LoverLetterAnswerSelectActivity.this.setResult(0,intent);
                                 LoverLetterAnswerSelectActivity.this.finish();
                             }
                         });
                         LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                         lp.topMargin = UIUtils.dip2px(16);
                         lp.leftMargin=UIUtils.dip2px(30);
                         lp.rightMargin=UIUtils.dip2px(30);
                         answerLayout.addView(view,lp);
                         answerLayout.setVisibility(View.VISIBLE);
                     }
                 }
             }
         },500);
    }
}
