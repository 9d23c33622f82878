package com.midenix.peanut.model;

import com.flyup.net.NetWorkCallBack;

/**
 * The 15-second question (爱情大拷问) between two users.
 */
public interface ILoverQuestionModel {

    /** Asks for the question of the user loverId and that user's own answer. */
    void getLoveBigQuestionData(String loverId, NetWorkCallBack callBack);

    /**
     * Compares the answer chosen (empty when the time ran out) with the other user's (empty when
     * not given): 1 the same, 2 the other has not answered, 3 a different one, 4 neither answered,
     * 5 the time ran out on an answered question.
     */
    int handleResult(String selectedAnswerId, String rightAnswerId);

    /** Lets the server show the user's answer to the question to the other user. */
    void authorizeJHQueston(String questionId, String answerId, String msgType, NetWorkCallBack callBack);
}
