/*
 * Runs a two-request chain. updateUserPair stores the round in a field and asks
 * PairCommonModelImpl for a once token; onSuccess then feeds that token, together with the stored
 * round, into actionMore. Both replies come back to the same onSuccess and are told apart by
 * response type rather than by URL. Each path that ends the chain closes the progress dialog
 * before telling the view.
 */
package com.midenix.peanut.presenter;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.model.bean.UserRoundPairView;
import com.midenix.peanut.model.impl.PairCommonModelImpl;
import com.midenix.peanut.model.response.GetOnceTokenReponse;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.IUpdateUserPairView;

/**
 * Sends the choice made at the end of pair stage 1: a once token first, then the round. The
 * screen hears whether it went through, or that the server asks to pay (-71).
 */
public class UpdateUserPairPresenter extends Presenter {

    private final IUpdateUserPairView view;
    private final PairCommonModelImpl model = new PairCommonModelImpl();
    /**
     * Held between the two requests. A second updateUserPair call before the token arrives
     * replaces it, and actionMore then sends the latest round.
     */
    private UserRoundPairView round;

    public UpdateUserPairPresenter(IUpdateUserPairView view) {
        this.view = view;
    }

    public void updateUserPair(UserRoundPairView round) {
        this.round = round;
        model.getOnceToken(this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        if (super.onSuccess(url, response)) {
            DialogUtils.closeProgressFragment();
            view.updateUserCallback(false);
            return true;
        }
        // The token reply is recognised by its type; any other reply is handled as the outcome of
        // actionMore.
        if (response instanceof GetOnceTokenReponse) {
            String token = ((GetOnceTokenReponse) response).getOnceToken();
            if (!StringUtil.isEmpty(token)) {
                model.actionMore(round, token, this);
                // The dialog stays open here because the second request is still running.
                return true;
            }
            DialogUtils.closeProgressFragment();
            view.updateUserCallback(false);
            return true;
        }
        DialogUtils.closeProgressFragment();
        // With this code, updateUserCallback is not called at all; the view only shows the pay
        // dialog.
        if (response.getErrorCode() == -71) {
            view.showPayDialog();
        } else {
            view.updateUserCallback(response.isSuccessful());
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        DialogUtils.closeProgressFragment();
        view.updateUserCallback(false);
        return super.onFailure(url, e);
    }
}
