/*
 * Checks the points wallet against the test server. Points are added to a user's account, and
 * CashActivity is opened with a cash type and the current points. The tests then check the orders
 * the server stores, that points held by a waiting order refuse a second one, and that the points
 * order and history screens list them. The server's pointsOrders field is absent until a first
 * order exists, which the waits rely on.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.midenix.peanut.AppTest;
import com.midenix.peanut.R;
import com.midenix.peanut.presenter.CashPresenter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class WalletTest extends AppTest {

    /**
     * currentPoint is passed as an extra, and each test gives it the same value as the points
     * added on the server.
     */
    private CashActivity openCash(int cashType, int currentPoint) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CashActivity.class);
        intent.putExtra("cashType", cashType);
        intent.putExtra("currentPoint", currentPoint);
        return Robolectric.buildActivity(CashActivity.class, intent).setup().get();
    }

    @Test
    public void aPhoneTopUpIsOrderedAndWaitsForPayment() throws Exception {
        registerOnServer("13600001111", "secret", 1);
        server.addPoints("13600001111", 25000, "礼物收入");
        logIn("13600001111", "secret");
        CashActivity cash = openCash(CashPresenter.PHONE, 25000);
        type(cash, R.id.et_user_name, "13912345678");
        tap(cash, R.id.btn_ensure);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The field is null until the first order reaches the server. The cast is only
                // there for the null check.
                return ((JSONArray) server.userField("13600001111", "pointsOrders")) != null;
            }
        });
        JSONObject order = ((JSONArray) server.userField("13600001111", "pointsOrders")).getJSONObject(0);
        // No amount is typed for a phone top-up, yet the stored order holds 200 for the number
        // entered.
        assertEquals(200, order.getIntValue("amount"));
        assertEquals("13912345678", order.getString("account"));

        PointOrderActivity list = Robolectric.buildActivity(PointOrderActivity.class).setup().get();
        final ListView rows = (ListView) list.findViewById(R.id.lv_point_order);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getAdapter() != null && rows.getChildCount() > 0;
            }
        });
        // The order row's title joins the top-up kind with the amount, giving "手机充值 200元", and the
        // state shows "等待支付" for the unpaid order.
        assertEquals("手机充值 200元", ((TextView) rows.getChildAt(0).findViewById(R.id.item_order_title)).getText().toString());
        assertEquals("等待支付", ((TextView) rows.getChildAt(0).findViewById(R.id.item_order_state)).getText().toString());
    }

    /** Waits until the server keeps an order of the user's points. */
    private void waitForAnOrder(final String phone) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.userField(phone, "pointsOrders") != null;
            }
        });
    }

    @Test
    public void anAlipayCashOutIsOrdered() throws Exception {
        registerOnServer("13600004444", "secret", 1);
        server.addPoints("13600004444", 25000, "礼物收入");
        logIn("13600004444", "secret");
        CashActivity cash = openCash(CashPresenter.TOALIPAY, 25000);
        type(cash, R.id.et_user_name, "13600004444");
        // For an Alipay cash-out, the amount is typed, and the order stores 150 with the TOALIPAY
        // type.
        type(cash, R.id.et_cash_num, "150");
        tap(cash, R.id.btn_ensure);
        waitForAnOrder("13600004444");
        JSONObject order = ((JSONArray) server.userField("13600004444", "pointsOrders")).getJSONObject(0);
        assertEquals(CashPresenter.TOALIPAY, order.getIntValue("type"));
        assertEquals(150, order.getIntValue("amount"));
    }

    @Test
    public void pointsHeldByAWaitingOrderPayForNoOther() throws Exception {
        registerOnServer("13600002222", "secret", 1);
        // 15000 points cover the first phone order. With those points held by that waiting order,
        // the second order is refused.
        server.addPoints("13600002222", 15000, "礼物收入");
        logIn("13600002222", "secret");
        CashActivity first = openCash(CashPresenter.PHONE, 15000);
        type(first, R.id.et_user_name, "13912345678");
        tap(first, R.id.btn_ensure);
        waitForAnOrder("13600002222");
        CashActivity second = openCash(CashPresenter.PHONE, 15000);
        type(second, R.id.et_user_name, "13912345678");
        tap(second, R.id.btn_ensure);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The refusal shows only as a toast, so the test waits for its text rather than
                // for a server change.
                return "余额不足".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The refused attempt must not add a second order.
        assertEquals(1, ((JSONArray) server.userField("13600002222", "pointsOrders")).size());
    }

    @Test
    public void aCheckInShowsInThePointsHistory() throws Exception {
        registerOnServer("13600003333", "secret", 0);
        logIn("13600003333", "secret");
        // The check-in goes straight to the server with a fresh session, while the app stays
        // logged in as the same user.
        server.call("/user/sign.gg", sessionOf("13600003333", "secret"), new JSONObject());
        HistoryPointActivity history = Robolectric.buildActivity(HistoryPointActivity.class).setup().get();
        final ListView rows = (ListView) history.findViewById(R.id.lv_history_point);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getAdapter() != null && rows.getChildCount() > 0;
            }
        });
        // One check-in puts 5 in the history total, matching the 5 the check-in flow awards in the
        // fate test.
        assertEquals("5", ((TextView) history.findViewById(R.id.tv_history_point)).getText().toString());
        assertEquals("签到", ((TextView) rows.getChildAt(0).findViewById(R.id.item_point_reason)).getText().toString());
    }
}
