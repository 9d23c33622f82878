/*
 * Makes two server calls that the pair stages use in order. getOnceToken asks for a token, which
 * arrives through the callback, and actionMore sends the round together with that token. No state
 * is kept here, so the caller must carry the token from the first reply into the second call.
 */
package com.midenix.peanut.model.impl;

import com.flyup.net.NetWorkCallBack;
import com.midenix.peanut.model.bean.UserRoundPairView;
import com.midenix.peanut.model.request.SelectOneCandidateRequest;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.GetOnceTokenReponse;
import com.midenix.peanut.net.NetworkDataApi;

/**
 * The calls every pair stage makes: a once token, then the round with the user's choices.
 */
public class PairCommonModelImpl {

    public void getOnceToken(NetWorkCallBack netWorkCallBack) {
        NetworkDataApi.getInstance().getOnceToken(GetOnceTokenReponse.class, netWorkCallBack);
    }

    /** Sends the round as it stands (both picks, grades and answers) with the token. */
    public void actionMore(UserRoundPairView model, String onceToken, NetWorkCallBack netWorkCallBack) {
        // Every field is copied one by one, so a field added to UserRoundPairView reaches the
        // server only if it is also copied here.
        SelectOneCandidateRequest request = new SelectOneCandidateRequest();
        request.setPid1(model.getPid1());
        request.setPid2(model.getPid2());
        request.setStep(model.getStep());
        request.setGuid(model.getGuid());
        request.setPidCheck1(model.getPidCheck1());
        request.setPidCheck2(model.getPidCheck2());
        request.setScore1(model.getScore1());
        request.setScore2(model.getScore2());
        request.setAnswerId1(model.getAnswerId1());
        request.setAnswerId2(model.getAnswerId2());
        request.setProvince1(model.getProvince1());
        request.setProvince2(model.getProvince2());
        request.setCity1(model.getCity1());
        request.setCity2(model.getCity2());
        request.setIsSecret(model.getIsSecret());
        // The only value not taken from the round; actionMore does not fetch it itself.
        request.setOnceToken(onceToken);
        NetworkDataApi.getInstance().selectOneCandidate(request, CommonResponse.class, netWorkCallBack);
    }
}
