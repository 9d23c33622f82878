package com.midenix.peanut.view.widget;

import com.midenix.peanut.model.response.LoveQuestionResponse;

/**
 * The 15-second question screen as its presenter sees it.
 */
public interface ILoverBigQuestionView {

    void onGetLoverQusetionSuccess(LoveQuestionResponse response);

    void onGetLoverQusetionFail();

    /** result: 1 same answer, 2 and 4 the other has not answered, 3 and 5 a different answer. */
    void onHandleResult(int result);
}
