package com.midenix.peanut.model.impl;

import com.flyup.net.NetWorkCallBack;
import com.midenix.peanut.model.bean.UserRoundPairView;
import com.midenix.peanut.net.NetworkDataApi;

/**
 * Pair stage 2: a question to answer, then the round with the answer chosen.
 */
public class PairStage2QAModelImpl {

    /** A question the signed-in user has not answered yet. */
    public void getRandomQa(NetWorkCallBack netWorkCallBack) {
        NetworkDataApi.getRandomQuestion("0", netWorkCallBack);
    }

    /** Sends the round with its answer ids, which moves it on to stage 3. */
    public void stage2SelectQa(UserRoundPairView model, String onceToken, NetWorkCallBack netWorkCallBack) {
        new PairCommonModelImpl().actionMore(model, onceToken, netWorkCallBack);
    }
}
