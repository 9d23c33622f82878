/*
 * Final step of registration: the start button and the back key both open SelectTopicActivity and
 * close this screen.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.midenix.peanut.R;

public class RegistCompleteActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_complete);

        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RegistCompleteActivity.this, SelectTopicActivity.class));
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key leads forward to SelectTopicActivity like the start button, and returning
        // false skips the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, SelectTopicActivity.class));
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
