/*
 * Lets the user pick a mood, a stamp and a background color from three radio groups, storing each
 * choice in one SelectValue, and returns it on the OK button. Each radio button's string tag is an
 * index into the parallel arrays below. The OK click puts selectValue under the "select" extra
 * with result code 0 and finishes.
 */
package com.midenix.peanut.loverletter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.SelectValue;
import com.midenix.peanut.view.activityimpl.BaseActivity;

public class LoverLetterDecorateActivity extends BaseActivity {


    /**
     * Parallel lookup tables indexed by a radio tag of 0 to 3; moodIcons and moodNames must keep
     * the same order, so tag "2" yields mood10 and "[mood10]".
     */
    static final int[] moodIcons={R.drawable.mood8,R.drawable.mood4,R.drawable.mood10,R.drawable.mood1};
    static final String[] moodNames={"[mood8]","[mood4]","[mood10]","[mood1]"};
    static final int[] stampIcons={R.drawable.cartoon5,R.drawable.cartoon6,R.drawable.cartoon7,R.drawable.cartoon8};
    static final int[] colorIds={R.color.color_fff0f0,R.color.color_fffae8,R.color.color_effcff,R.color.color_f5ffec};

    public SelectValue selectValue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loverletter_decorate);

        RadioGroup moodSelect= (RadioGroup) findViewById(R.id.mood_select);
        moodSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton button= (RadioButton) findViewById(checkedId);
                // The tag must be a string holding 0 to 3; anything else throws on parsing or
                // indexing.
                int index= Integer.valueOf((String) button.getTag());
                selectValue.moodId=moodIcons[index];
                selectValue.moodName=moodNames[index];
            }
        });

        RadioGroup stampSelect= (RadioGroup) findViewById(R.id.stamp_select);
        stampSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton button= (RadioButton) findViewById(checkedId);
                int index= Integer.valueOf((String) button.getTag());
                selectValue.stampId=stampIcons[index];
            }
        });

        RadioGroup colorSelect= (RadioGroup) findViewById(R.id.color_select);
        colorSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton button= (RadioButton) findViewById(checkedId);
                int index= Integer.valueOf((String) button.getTag());
                selectValue.colorId=colorIds[index];
            }
        });

        findViewById(R.id.select_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                // Fields for any group the user never touched keep whatever the new SelectValue
                // held.
                intent.putExtra("select",selectValue);
                LoverLetterDecorateActivity.this.setResult(0,intent);
                LoverLetterDecorateActivity.this.finish();
            }
        });
        // Created after the listeners are attached; they read it only when a check changes, so it
        // must exist before any user input.
        selectValue=new SelectValue();
    }
}
