/*
 * Sends the reply to a received postcard through NetworkDataApi and turns the server's answer into
 * a screen change. replyPostcardToMail builds the request with this presenter as the callback, and
 * onSuccess opens the chat only when the reply endpoint reports status 1. Any other status is
 * passed on to onFailure.
 */
package com.midenix.peanut.loverletter;

import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.presenter.Presenter;

import java.util.HashMap;

public class ReceiverPostcardPresenter extends Presenter {

    private IReceiverPostcard receiverView;

    public ReceiverPostcardPresenter(ReceiverPostcardActivity receiverView) {
        this.receiverView = receiverView;
    }

    public void replyPostcardToMail(long femaleId, String id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("femaleId", femaleId);
        NetworkDataApi.getInstance().replyToMail(params, this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        // A true result from the base class means it has already handled the response, so the
        // checks below run only when it returns false.
        if (!super.onSuccess(url, response)) {
            if (url.equals("/plugin/groupMsg/reply.gg")) {
                if (response != null) {
                    if (response.getStatus() == 1) {
                        receiverView.toChat();
                    } else {
                        // The null exception marks a server-side rejection, not a transport error;
                        // for this URL onFailure shows no toast and just defers to the base class.
                        onFailure(url, null);
                    }
                }
            }
        }
        // Returns true in every case, including responses for other URLs.
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        if (url.equals("/plugin/loveLetter/getMyLetter.gg")) {
            UIUtils.showToast("加载失败");
        }
        return super.onFailure(url, e);
    }
}
