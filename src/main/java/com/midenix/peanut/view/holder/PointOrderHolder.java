/*
 * Turns a points order into four texts: kind with amount, account, rough creation date and paid
 * state.
 */
package com.midenix.peanut.view.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.ui.holder.BaseHolder;
import com.midenix.peanut.R;
import com.midenix.peanut.model.response.GetPointsOrderResponse.PointsOrderView;
import com.midenix.peanut.presenter.CashPresenter;
import com.midenix.peanut.util.TimeUtil;

/**
 * A row of the points orders: what was ordered, to which account, when, and whether it is paid.
 */
public class PointOrderHolder extends BaseHolder<PointsOrderView> {

    private final Activity activity;
    private TextView titleView;
    private TextView accountView;
    private TextView timeView;
    private TextView stateView;

    public PointOrderHolder(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.item_point_order);
        titleView = (TextView) view.findViewById(R.id.item_order_title);
        accountView = (TextView) view.findViewById(R.id.item_order_account);
        timeView = (TextView) view.findViewById(R.id.item_order_time);
        stateView = (TextView) view.findViewById(R.id.item_order_state);
        return view;
    }

    @Override
    public void refreshView() {
        PointsOrderView order = getData();
        // The type is compared with CashPresenter.PHONE, then TOWX. Any other value falls through
        // to the last label, so an unknown type reads as the Alipay withdrawal.
        String kind = order.getType() == CashPresenter.PHONE ? "手机充值"
                : order.getType() == CashPresenter.TOWX ? "提现到微信" : "提现到支付宝";
        // For example, a PHONE order of amount 50 shows "手机充值 50元".
        titleView.setText(kind + " " + order.getAmount() + "元");
        // A null account shows as an empty label, not as the text "null".
        accountView.setText(order.getAccount() == null ? "" : order.getAccount());
        timeView.setText(TimeUtil.getRoughDate(order.getCreateTime()));
        // Only state 1 shows as arrived; every other value, 0 included, shows as waiting for
        // payment.
        stateView.setText(order.getState() == 1 ? "已到账" : "等待支付");
    }
}
