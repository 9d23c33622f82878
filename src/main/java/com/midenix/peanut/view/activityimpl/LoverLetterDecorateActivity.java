/*
 * Lets the user pick a mood, a stamp and a background color for a letter, and returns them as a
 * SelectValue in the "select" extra with result code 0. Each radio button's tag is a numeric
 * string used as an index into the matching arrays below. Each group's listener writes its pick
 * into selectValue as soon as the check changes.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.SelectValue;

public class LoverLetterDecorateActivity extends BaseActivity {

    /**
     * moodIds and moodNames are parallel, so tag "2" picks the third drawable together with the
     * third name. All four arrays hold four entries, so tags must be 0 to 3.
     */
    static final int[] moodIds = new int[]{
            R.drawable.mood8, R.drawable.mood4,
            R.drawable.mood10, R.drawable.mood1
    };
    static final String[] moodNames = new String[]{
            "[mood8]", "[mood4]", "[mood10]", "[mood1]"
    };
    static final int[] stampIds = new int[]{
            R.drawable.cartoon5, R.drawable.cartoon6,
            R.drawable.cartoon7, R.drawable.cartoon8
    };
    static final int[] colorIds = new int[]{
            R.color.color_fff0f0, R.color.color_fffae8,
            R.color.color_effcff, R.color.color_f5ffec
    };

    /**
     * Assigned at the end of onCreate, before any input can reach the listeners. Fields of a group
     * the user never changes keep whatever the new SelectValue holds.
     */
    public SelectValue selectValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loverletter_decorate);

        ((RadioGroup) findViewById(R.id.mood_select)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton moodSelect = (RadioButton) findViewById(checkedId);
                // The tag must be a numeric string, since it is parsed with Integer.valueOf.
                int id = Integer.valueOf((String) moodSelect.getTag());
                selectValue.moodId = moodIds[id];
                selectValue.moodName = moodNames[id];
            }
        });
        ((RadioGroup) findViewById(R.id.stamp_select)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton moodSelect = (RadioButton) findViewById(checkedId);
                int id = Integer.valueOf((String) moodSelect.getTag());
                selectValue.stampId = stampIds[id];
            }
        });
        ((RadioGroup) findViewById(R.id.color_select)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton moodSelect = (RadioButton) findViewById(checkedId);
                int id = Integer.valueOf((String) moodSelect.getTag());
                selectValue.colorId = colorIds[id];
            }
        });

        findViewById(R.id.select_ok_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Returns the current picks as they stand, including any group left unchanged.
                intent.putExtra("select", selectValue);
                setResult(0, intent);
                finish();
            }
        });
        selectValue = new SelectValue();
    }
}
