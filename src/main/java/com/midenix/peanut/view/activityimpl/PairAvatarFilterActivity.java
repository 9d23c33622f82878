/*
 * Shows the avatar filter layout and registers this activity as the click listener for its upload
 * and no-upload buttons.
 */
package com.midenix.peanut.view.activityimpl;

import android.os.Bundle;
import android.view.View;

import com.midenix.peanut.R;

public class PairAvatarFilterActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pair_avatar_filter);

        findViewById(R.id.pair_avatar_filter_tip);
        findViewById(R.id.pair_avatar_filter_icon);

        // Both buttons share one onClick, which tells them apart only by view id.
        findViewById(R.id.pair_avatar_filter_upload_btn).setOnClickListener(this);
        findViewById(R.id.pair_avatar_filter_no_upload_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
