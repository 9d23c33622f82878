/*
 * Shows a gift screen titled with the viewed user's nickname. Back closes it. The send button
 * opens the pay page with the arguments 3, null and the viewed user's id.
 */
package com.midenix.peanut.view.activityimpl;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.util.IntentUtils;

/**
 * Sending a gift to a user (KEY_LOOKUSERID, KEY_LOOKUSER_NICKNAME). Gifts are bought with coins:
 * the button leads to the pay page.
 */
public class GiftAvtivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift);
        // Read once and captured as a final local by the send listener below. If KEY_LOOKUSERID is
        // absent, null is passed on to the pay page.
        final String userId = getIntent().getStringExtra("KEY_LOOKUSERID");
        ((TextView) findViewById(R.id.gift_title)).setText("送礼物给 " + getIntent().getStringExtra("KEY_LOOKUSER_NICKNAME"));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.gift_send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startPayH5Activity(GiftAvtivity.this, 3, null, userId);
            }
        });
    }
}
