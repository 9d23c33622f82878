/*
 * Submits a stage-three confirmation for a pairing round. It copies the whole UserRoundPairView,
 * answer ids included, into a SelectOneCandidateRequest together with the one-time token, then
 * posts it through selectOneCandidate. The CommonResponse result reaches the caller's callback.
 */
package com.midenix.peanut.model.impl;

import com.flyup.net.NetWorkCallBack;
import com.midenix.peanut.model.bean.UserRoundPairView;
import com.midenix.peanut.model.request.SelectOneCandidateRequest;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.net.NetworkDataApi;

/**
 * description：阶段3的数据
 */
public class PairStage3ReciveGiftModelImpl {
    public PairStage3ReciveGiftModelImpl() {
    }
    public void stage3Confirm(UserRoundPairView model,String onceToken,NetWorkCallBack netWorkCallBack) {
        // The field set matches PairNotiModel.updatePairList exactly, so both send the same
        // request shape to the same endpoint. The model must be non-null, because its getters are
        // called directly.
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
        request.setOnceToken(onceToken);
        NetworkDataApi.getInstance().selectOneCandidate(request, CommonResponse.class, netWorkCallBack);
    }

}
