/*
 * Lists every theme from RewardThemeUtil.getData as a row of its name plus, for types 1 to 3, a
 * bracketed media label. A tap on any row calls IntentUtils.startPayH5Activity with 0 and two
 * nulls. The same call is made for every row, and neither the position nor the theme is passed to
 * it.
 */
package com.midenix.peanut.view.activityimpl.reward;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.RewardTheme;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.RewardThemeUtil;
import com.midenix.peanut.view.activityimpl.BaseActivity;
import com.midenix.peanut.view.widget.NavigationBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The man chooses the theme of his reward among those RewardThemeUtil holds. A reward is paid
 * with its gift before it starts, so a chosen theme leads to the pay page.
 */
public class RewardThemeSelectActivity extends BaseActivity {

    /**
     * The index is the theme type. Index 0 is never used for a label, because only types above 0
     * are looked up.
     */
    private static final String[] TYPES = {"", "视频", "图片", "语音"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_theme_select);
        ((NavigationBar) findViewById(R.id.navigation)).setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        List<String> names = new ArrayList<String>();
        for (RewardTheme theme : RewardThemeUtil.getData()) {
            // For example, a theme "X" of type 2 becomes "X（图片）". Type 0, or type 4 and above,
            // gives the name alone.
            names.add(theme.getName() + (theme.getType() > 0 && theme.getType() < TYPES.length ? "（" + TYPES[theme.getType()] + "）" : ""));
        }
        ListView list = (ListView) findViewById(R.id.reward_theme_list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The arguments are the same whichever row was tapped.
                IntentUtils.startPayH5Activity(RewardThemeSelectActivity.this, 0, null, null);
            }
        });
    }
}
