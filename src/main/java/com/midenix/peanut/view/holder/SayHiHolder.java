package com.midenix.peanut.view.holder;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.model.request.SendMsgRequest;
import com.midenix.peanut.model.response.SendMsgResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.presenter.Presenter;
import com.midenix.peanut.view.activityimpl.BaseActivity;

/**
 * Greets a user from a screen with a greeting of the app, and tells the screen how it went.
 * One greeting is on its way at a time.
 */
public class SayHiHolder extends Presenter {

    /** Hears whether the greeting arrived. */
    public interface SayHiInterface {
        void onSayHiEndSuccess();

        void onSayHiEndFailure();
    }

    /** The greeting of each type; type 0 is the plain one. */
    private static final String[] GREETINGS = {"你好，很高兴认识你", "Hi，可以认识一下吗"};

    private final BaseActivity activity;
    private final boolean showResult;
    private SayHiInterface listener;
    private boolean sending;

    /** showResult: tells the user in a toast whether the greeting arrived. */
    public SayHiHolder(BaseActivity activity, boolean showResult) {
        this.activity = activity;
        this.showResult = showResult;
    }

    /**
     * Sends the greeting of the type to the user; false when it can't be sent now (one is still
     * on its way, or there is no such type or user).
     */
    public boolean sayHiNew(String userId, int type, SayHiInterface listener) {
        if (sending || userId == null || type < 0 || type >= GREETINGS.length) {
            return false;
        }
        sending = true;
        this.listener = listener;
        SendMsgRequest request = new SendMsgRequest();
        request.setReceiveId(userId);
        request.setMessage(GREETINGS[type]);
        NetworkDataApi.sayHi(request, SendMsgResponse.class, this);
        return true;
    }

    /** Stops telling the screen about the greeting on its way. */
    public void closeAll() {
        listener = null;
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        sending = false;
        if (super.onSuccess(url, response)) {
            return true;
        }
        if (showResult && !activity.isFinishing()) {
            showMessage(response.isSuccessful() ? "打招呼成功" : response.getErrorMsg());
        }
        if (listener != null) {
            if (response.isSuccessful()) {
                listener.onSayHiEndSuccess();
            } else {
                listener.onSayHiEndFailure();
            }
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        sending = false;
        if (listener != null) {
            listener.onSayHiEndFailure();
        }
        return super.onFailure(url, e);
    }
}
