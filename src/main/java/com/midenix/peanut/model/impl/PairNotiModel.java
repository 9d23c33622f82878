/*
 * Drives the pair-notification flow against the server: fetching the current and history
 * notification lists, confirming a notification, submitting a round selection, checking the
 * balance, fetching liked notifications and local recommendations, and requesting a one-time
 * token. confirmUserNotify and updatePairList both take a onceToken argument, and getOnceToken is
 * the call here that requests such a token. Every method fills a request, hands it to the
 * NetworkDataApi singleton and returns at once, leaving the outcome to the callback.
 */
package com.midenix.peanut.model.impl;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.NetWorkCallBack;
import com.midenix.peanut.model.bean.UserNotifyPairView;
import com.midenix.peanut.model.bean.UserRoundPairView;
import com.midenix.peanut.model.request.ConfirmUserNotifyRequest;
import com.midenix.peanut.model.request.GetPairListRequest;
import com.midenix.peanut.model.request.HasMoreMoneyRequest;
import com.midenix.peanut.model.request.SelectOneCandidateRequest;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.ConfirmUserNotifyReponse;
import com.midenix.peanut.model.response.GetOnceTokenReponse;
import com.midenix.peanut.model.response.GetPairUserNotiListReponse;
import com.midenix.peanut.net.NetworkDataApi;

/**
 * description：接管用户操作的数据
 */
public class PairNotiModel {

    /**
     * 获取用户通知列表
     */
    public void getPairNotiList(int isCreateN,NetWorkCallBack successTask) {
        GetPairListRequest request = new GetPairListRequest();
        // Width and height are both 75 dp converted to pixels by UIUtils.dip2px, so the numbers
        // sent grow with screen density.
        request.setWith(UIUtils.dip2px(75));
        request.setHeight(UIUtils.dip2px(75));
        request.setIsCreateN(isCreateN);
        NetworkDataApi.getInstance().getUserNotifyList(request, GetPairUserNotiListReponse.class, successTask);
    }


    /**
     * Uses the same 75 dp size as getPairNotiList but sets no isCreateN and calls the history
     * endpoint instead.
     */
    public void getPairNotiHistoryList(NetWorkCallBack successTask) {
        GetPairListRequest request = new GetPairListRequest();
        request.setWith(UIUtils.dip2px(75));
        request.setHeight(UIUtils.dip2px(75));
        NetworkDataApi.getInstance().getUserNotifyHistoryList(request, GetPairUserNotiListReponse.class, successTask);
    }

    /**
     * 确认用户通知
     */
    public void confirmUserNotify(UserNotifyPairView model, String onceToken, NetWorkCallBack netWorkCallBack) {
        ConfirmUserNotifyRequest request = new ConfirmUserNotifyRequest();
        // Every field except the token comes from the notification model, so a null model throws a
        // NullPointerException at this line.
        request.setGuid(model.getGuid());
        request.setStep(model.getStep());
        request.setIsSecret(model.getIsSecret());
        request.setOnceToken(onceToken);
        request.setIsGuide(model.getIsGuide());
        NetworkDataApi.getInstance().confirmUserNotify(request, ConfirmUserNotifyReponse.class, netWorkCallBack);
    }
    // 更新当前的PAT列表
    public void updatePairList(UserRoundPairView model, String onceToken,NetWorkCallBack successTask) {
        // Copies both candidates' ids, check flags, scores, answer ids, provinces, cities, step,
        // guid and secrecy flag from the round model. PairStage3ReciveGiftModelImpl.stage3Confirm
        // sends the same field set.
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
        NetworkDataApi.getInstance().selectOneCandidate(request, CommonResponse.class, successTask);
    }

    /**
     * 获取一次性token
     * @param netWorkCallBack 请求结果回调
     */

    public void getOnceToken( NetWorkCallBack netWorkCallBack) {
        // No request object is built here; only the response type is supplied.
        NetworkDataApi.getInstance().getOnceToken(GetOnceTokenReponse.class, netWorkCallBack);
    }

// 查询余额是否足够
public void hasMoreMoney(NetWorkCallBack successTask) {
    HasMoreMoneyRequest req = new HasMoreMoneyRequest();
    // The pay type is fixed at 1, and callers cannot choose another.
    req.setPayType(1);
    NetworkDataApi.getInstance().hasMoreMoney(req, CommonResponse.class, successTask);
}
// 获取点赞通知
public void getPraiseNoti(int isCreateN, int isRead, NetWorkCallBack successTask) {
    GetPairListRequest req = new GetPairListRequest();
    req.setHeight(0);
    req.setWith(isRead);
    req.setIsCreateN(isCreateN);
    // No response class is passed to getNotifyLike.
    NetworkDataApi.getInstance().getNotifyLike(req, successTask);
}
// 推荐当地
public void getRecommendArea(int size, NetWorkCallBack netWorkCallBack) {
    GetPairListRequest getPairListRequest = new GetPairListRequest();
    // size is written to both with and height.
    getPairListRequest.setWith(size);
    getPairListRequest.setHeight(size);
    NetworkDataApi.getInstance().getRecommendArea(getPairListRequest,netWorkCallBack);

    }

}
