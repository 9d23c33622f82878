package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.midenix.peanut.R;

/**
 * Stops a woman's registration before her profile: she binds a phone number first, then goes on
 * to the profile with what the sex step passed (its Step0Reponse and sex).
 */
public class InterceptWomanInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intercept_woman_info);
        findViewById(R.id.intercept_next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InterceptWomanInfoActivity.this, PhoneNumMarkActivity.class);
                intent.putExtra(SelectSexActivity.PARCELABLE_KEY, (Parcelable) getIntent().getParcelableExtra(SelectSexActivity.PARCELABLE_KEY));
                intent.putExtra(SelectSexActivity.SEX_KEY, getIntent().getIntExtra(SelectSexActivity.SEX_KEY, 1));
                startActivity(intent);
                finish();
            }
        });
    }
}
