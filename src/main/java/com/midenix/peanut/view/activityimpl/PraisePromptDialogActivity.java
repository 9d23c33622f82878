/*
 * Shows a one-button prompt whose look and dismissal depend on the "openstatus" extra read in
 * onCreate. Pressing the button for "female" or "male_qa" saves a false flag under a key matching
 * that status and closes the screen.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.util.SharePreferenceUtil;
import com.midenix.peanut.util.StringUtil;

/*
 * 点赞提示框
 * */
public class PraisePromptDialogActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Key of the string extra that onCreate reads into openStatus; it drives both the layout and
     * the button's action.
     */
    public static final String OPEN_STATUS = "openstatus";
    public static final String OPEN_DATA = "opendata";
    private String openStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.praise_prompt_dialog_activity);
        Intent intent = getIntent();
        if (intent != null) {
            openStatus = intent.getStringExtra(OPEN_STATUS);
        }
        // Runs even without an intent or extra; a null or empty status keeps the layout's default
        // icon, text and button.
        promptDialog(openStatus);
    }

    private void promptDialog(String status) {
        ImageView iconView = (ImageView) findViewById(R.id.praise_prompt_dialog_icon);
        TextView textView = (TextView) findViewById(R.id.praise_prompt_dialog_text);
        Button button = (Button) findViewById(R.id.praise_prompt_dialog_btn);
        button.setOnClickListener(this);
        if (!StringUtil.isEmpty(status)) {
            if (status.equals("female")) {
                iconView.setBackgroundResource(R.drawable.no_notice_question);
                textView.setText("Ta会收到你的喜欢,如果Ta也喜欢你\n你们将会配对成功");
                button.setBackgroundResource(R.drawable.praise_prompt_btn_bg_selector_2);
            } else if (status.equals("male_qa")) {

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.praise_prompt_dialog_btn:
                // Only the two known statuses close the screen from the button; any other value,
                // or none, leaves it open.
                if (!StringUtil.isEmpty(openStatus)) {
                    if (openStatus.equals("female")) {
                        SharePreferenceUtil.saveBoolean("NO_QA_FIRST", false);
                        finish();
                    } else if (openStatus.equals("male_qa")) {
                        SharePreferenceUtil.saveBoolean("QA_FIRST", false);
                        finish();
                    }
                }
                break;
        }
    }
}
