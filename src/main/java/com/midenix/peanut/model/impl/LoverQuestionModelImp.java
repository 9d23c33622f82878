/*
 * Fetches the lover question data and sends answers through NetworkDataApi, and grades a chosen
 * answer locally.
 */
package com.midenix.peanut.model.impl;

import android.text.TextUtils;

import com.flyup.net.NetWorkCallBack;
import com.midenix.peanut.model.ILoverQuestionModel;
import com.midenix.peanut.net.NetworkDataApi;

public class LoverQuestionModelImp implements ILoverQuestionModel {

    @Override
    public void getLoveBigQuestionData(String loverId, NetWorkCallBack callBack) {
        NetworkDataApi.getLoveBigQuestionData(loverId, callBack);
    }

    @Override
    public int handleResult(String selectedAnswerId, String rightAnswerId) {
        boolean answered = !TextUtils.isEmpty(selectedAnswerId);
        // The codes are 1 for right, 3 for wrong and 5 for none chosen; when no right answer is
        // known, the result is 2 if one was chosen and 4 if not. For example, equal ids give 1,
        // different ids give 3, a null choice against a known answer gives 5, and both null give
        // 4.
        if (TextUtils.isEmpty(rightAnswerId)) {
            return answered ? 2 : 4;
        }
        if (!answered) {
            return 5;
        }
        return selectedAnswerId.equals(rightAnswerId) ? 1 : 3;
    }

    @Override
    public void authorizeJHQueston(String questionId, String answerId, String msgType, NetWorkCallBack callBack) {
        NetworkDataApi.authorizeJHQuestion(questionId, answerId, msgType, callBack);
    }
}
