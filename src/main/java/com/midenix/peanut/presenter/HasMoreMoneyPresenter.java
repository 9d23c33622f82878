package com.midenix.peanut.presenter;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.view.IHasMoreMoneyNewView;
import com.midenix.peanut.view.IHasMoreMoneyView;

/**
 * Asks the server, for a screen, whether the signed-in user can pay for what comes next, and hands
 * the answer to the screen's payIntercepte: 1 the balance covers it (or the message went), 2 the
 * server asks to pay (-71), 0 anything else.
 */
public class HasMoreMoneyPresenter extends Presenter {

    private final IHasMoreMoneyView view;

    public HasMoreMoneyPresenter(IHasMoreMoneyView view) {
        this.view = view;
    }

    /** Whether the balance covers a payment of payType at the pair stage step; toUserId and extra are not sent. */
    public void hasMoney(String toUserId, int payType, String extra, int step) {
        NetworkDataApi.hasMoney(payType, step, this);
    }

    /** Sends the first message of a pairing to receiveId; content, count and isSecret are not sent. */
    public void sendFirstMsg(String content, int type, String receiveId, int count, int isSecret) {
        NetworkDataApi.sendFirstMsg(receiveId, type, this);
    }

    /** Tells newView by isHasMoney whether the balance covers a first message to pid. */
    public void hasMoneyWithDiffCallBack(String pid, final IHasMoreMoneyNewView newView) {
        NetworkDataApi.hasMoney(1, 0, new Presenter() {
            @Override
            public boolean onSuccess(String url, BaseResponse response) {
                DialogUtils.closeProgressFragment();
                newView.isHasMoney(response != null && response.isSuccessful());
                return true;
            }

            @Override
            public boolean onFailure(String url, HttpException e) {
                DialogUtils.closeProgressFragment();
                newView.isHasMoney(false);
                return super.onFailure(url, e);
            }
        });
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        DialogUtils.closeProgressFragment();
        if (super.onSuccess(url, response)) {
            view.payIntercepte(0);
        } else if (response.isSuccessful()) {
            view.payIntercepte(1);
        } else {
            view.payIntercepte(response.getErrorCode() == -71 ? 2 : 0);
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        DialogUtils.closeProgressFragment();
        view.payIntercepte(0);
        return super.onFailure(url, e);
    }
}
