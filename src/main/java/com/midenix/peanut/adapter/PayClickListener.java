package com.midenix.peanut.adapter;

import android.view.View;

import com.midenix.peanut.util.SharePreferenceUtil;

/**
 * Starts the payment flow from a masked row.
 */
final class PayClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // isPayRequired treats any status other than 1 as unpaid, but this click only acts when
        // the status is exactly 0.
        if (SharePreferenceUtil.getPayStatus() == 0) {
            if (adapter.presenter != null) {
                adapter.presenter.gotoPay();
            }
        }
    }

    final ChatAuthAdapter adapter;

    PayClickListener(ChatAuthAdapter adapter) {
        this.adapter = adapter;
    }
}
