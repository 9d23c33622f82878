/*
 * Drives the love-question screen by asking the model to load question data, check a user's answer
 * and authorize a question, then reporting back to ILoverBigQuestionView. handleResult is
 * synchronous and passes the model's error code straight to the view, while the load and authorize
 * calls use this presenter as callback. onStart shows a progress dialog through the view cast to
 * LoverBigQuestionActivity, and both onSuccess and onFailure close it.
 */
package com.midenix.peanut.presenter;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.model.ILoverQuestionModel;
import com.midenix.peanut.model.impl.LoverQuestionModelImp;
import com.midenix.peanut.model.response.LoveQuestionResponse;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.view.activityimpl.LoverBigQuestionActivity;
import com.midenix.peanut.view.widget.ILoverBigQuestionView;

public class LoveBigQuestionPresenter extends Presenter{
    public static final String TAG = LoveBigQuestionPresenter.class.getSimpleName();
    private ILoverBigQuestionView view;
    private ILoverQuestionModel model;

    public LoveBigQuestionPresenter(ILoverBigQuestionView view) {
        this.view = view;
        // The model is created here, so each presenter has its own model instance.
        model = new LoverQuestionModelImp();
    }

    public void getLoveBigQuestionData(String mLoverId) {
        model.getLoveBigQuestionData(mLoverId,this);
    }

    /**
     * Runs on the caller's thread, and the model's error code goes to onHandleResult unchanged.
     */
    public void handleResult(String userId, String mAnswer) {//处理请求结果的方法
        int errorCode = model.handleResult(userId, mAnswer);
        view.onHandleResult(errorCode);
    }

    public void authorizeJHQueston(String questionId,String answerId,String msgType) {
        model.authorizeJHQueston(questionId, answerId, msgType,this);
    }

    @Override
    public boolean onStart(String url) {
        DialogUtils.showProgressFragment(null,((LoverBigQuestionActivity)view).getSupportFragmentManager());
        // Returns false after showing the dialog; super.onStart is not called.
        return false;
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        DialogUtils.closeProgressFragment();
        if (!super.onSuccess(url, response)) {
            // Any other URL gets no view callback here.
            if (url == "/female/authorization/getLoveQuestion.gg") {
                if (response instanceof LoveQuestionResponse) {
                    LoveQuestionResponse response1 = (LoveQuestionResponse) response;
                    handleData(response1);
                }
            }
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException error) {
        DialogUtils.closeProgressFragment();
        return super.onFailure(url, error);
    }

    public void handleData(LoveQuestionResponse response) {
        view.onGetLoverQusetionSuccess(response);
    }
}
