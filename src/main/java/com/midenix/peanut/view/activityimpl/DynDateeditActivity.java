/*
 * Edits a date wish text kept in shared preferences under the signed-in user's id followed by
 * DATE_WISH, so each account on the phone has its own text. Opening the screen loads the saved
 * text, and save stores the trimmed text and closes.
 */
package com.midenix.peanut.view.activityimpl;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.util.SharePreferenceUtil;

/**
 * The user's own date wish (约会), written after seeing another user's date: kept on the phone for
 * the user, shown again when the screen opens.
 */
public class DynDateeditActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dyn_date_edit);
        // For example, user id "42" gives the key "42DATE_WISH".
        final String key = MyApplication.getInstance().getUserView().getUserId() + "DATE_WISH";
        final EditText wish = (EditText) findViewById(R.id.date_wish);
        // Shows an empty box when nothing has been saved yet.
        wish.setText(SharePreferenceUtil.getString(key, ""));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.date_wish_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving blank text stores an empty string under the key rather than removing it.
                SharePreferenceUtil.saveString(key, wish.getText().toString().trim());
                UIUtils.showToast("已保存");
                finish();
            }
        });
    }
}
