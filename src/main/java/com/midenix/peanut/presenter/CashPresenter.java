package com.midenix.peanut.presenter;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.view.CashView;

/**
 * Cash-out to Alipay or WeChat, or a phone top-up, paid from the user's points (counted in cents).
 * The server takes the order and keeps it waiting: it is paid out by hand, which nothing here
 * does.
 */
public class CashPresenter extends Presenter {

    public static final int TOALIPAY = 1;
    public static final int TOWX = 2;
    public static final int PHONE = 3;
    /** The smallest order, in yuan: also the phone top-up's smaller amount. */
    public static final int MIN_MONEY = 100;

    private final CashView view;

    public CashPresenter(CashView view) {
        this.view = view;
    }

    public String getTitle(int cashType) {
        if (cashType == TOALIPAY) {
            return "提现到支付宝";
        } else if (cashType == TOWX) {
            return "提现到微信";
        } else if (cashType == PHONE) {
            return "手机充值";
        }
        return "钱包";
    }

    /** Whether the points pay for the smallest order. */
    public boolean isPointEnough(int currentPoint) {
        return currentPoint >= MIN_MONEY * 100;
    }

    /** The whole yuan of the typed amount ("123.45" gives 123), or 0 when it is no number. */
    public int getRightMoneyNum(String money) {
        String yuan = money == null ? "" : money.trim();
        int dot = yuan.indexOf('.');
        if (dot >= 0) {
            yuan = yuan.substring(0, dot);
        }
        try {
            return Integer.parseInt(yuan);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Whether the typed amount is at least the smallest order and no more than the points pay for. */
    public boolean isRightMoneyNum(String money, int currentPoint) {
        int yuan = getRightMoneyNum(money);
        return yuan >= MIN_MONEY && (long) yuan * 100 <= currentPoint;
    }

    /** Whether the number is a mainland mobile number: 11 digits starting with 1. */
    public boolean isRightPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** A phone top-up of money yuan to the number. */
    public void sendNewPointsOrder(int cashType, int money, String account) {
        NetworkDataApi.newPointsOrder(cashType, money, account, this);
    }

    /** A cash-out of money yuan to the user's own Alipay or WeChat account. */
    public void sendNewPointsOrder(int cashType, int money) {
        NetworkDataApi.newPointsOrder(cashType, money, null, this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        if (super.onSuccess(url, response)) {
            return true;
        }
        if (url == NetworkDataApi.URL_NEW_POINTS_ORDER) {
            if (response.isSuccessful()) {
                view.showSuccessDialog();
            } else {
                showMessage(response.getErrorMsg());
            }
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        showMessage("网络连接失败");
        return super.onFailure(url, e);
    }
}
