/*
 * Wraps the pairing and recommendation calls. Each method fills a request from its arguments where
 * needed and passes it to the NetworkDataApi singleton, and results are delivered only through the
 * supplied callback. getPairList and getRecommend build identical requests and differ only in the
 * endpoint they call, while getAd and getGuidePair send no request object. praiseUser and lookMe
 * share LikeSomeOneRequst, and lookMe sets only the user id.
 */
package com.midenix.peanut.model.impl;

import com.flyup.net.NetWorkCallBack;
import com.midenix.peanut.model.request.GetPairListRequest;
import com.midenix.peanut.model.request.LikeSomeOneRequst;
import com.midenix.peanut.model.response.AdverResponse;
import com.midenix.peanut.model.response.GetPairListResponse;
import com.midenix.peanut.net.NetworkDataApi;

/**
 * description：Pair数据处理
 */
public class PairModelImpl {
    /**
     * 获取配对列表
     * @param isMore 是否加载更多
     * @param successTask 请求结果回调
     */
    public void getPairList(int isMore, int width, int height, NetWorkCallBack successTask) {
        // width is sent in the with field.
        GetPairListRequest getPairListRequest = new GetPairListRequest();
        getPairListRequest.setWith(width);
        getPairListRequest.setHeight(height);
        // isMore is an int flag rather than a boolean and is copied as given.
        getPairListRequest.setIsMore(isMore);
        NetworkDataApi.getInstance().getPairList(getPairListRequest, GetPairListResponse.class, successTask);
    }

    public void getAd(NetWorkCallBack successTask){
        // No request object is built here; only the response type is supplied.
        NetworkDataApi.getInstance().getAdver(AdverResponse.class,successTask);
    }
    public void getGuidePair(NetWorkCallBack netWorkCallBack){
        NetworkDataApi.getInstance().getGuidePair(GetPairListResponse.class,netWorkCallBack);
    }
    /**
     *  获取用户推介列表
     * @param isMore 是否加载更多
     * @param successTask 请求结果回调
     */
    public void getRecommend(int isMore, int width, int height, NetWorkCallBack successTask) {
        GetPairListRequest getPairListRequest = new GetPairListRequest();
        getPairListRequest.setWith(width);
        getPairListRequest.setHeight(height);
        getPairListRequest.setIsMore(isMore);
        // The request matches getPairList's, but no response class is passed to getRecommend.
        NetworkDataApi.getInstance().getRecommend(getPairListRequest,successTask);
    }
        /**
         * 赞某人
         *  @param likedUserId   被赞用户UID
         * @param guid   当前处于哪一个PAT
         * @param succListener   成功的回调
         */
        public void praiseUser(long likedUserId, long guid, String message, NetWorkCallBack succListener) {
            LikeSomeOneRequst request = new LikeSomeOneRequst();
            request.setLikedUserId(likedUserId);
            request.setMessage(message);
            request.setGuid(guid);
            // Message and guid are copied as given, with no checks on either value.
            NetworkDataApi.getInstance().likeSomeOne(request, succListener);
        }

        /**
         * 速看某人
         *  @param likedUserId   被速看用户UID
         * @param succListener   成功的回调
         */
        public void lookMe(long likedUserId,NetWorkCallBack succListener) {
            LikeSomeOneRequst request = new LikeSomeOneRequst();
            request.setLikedUserId(likedUserId);
            // Only the liked user id is set; message and guid keep whatever defaults the request
            // object has.
            NetworkDataApi.getInstance().quickLook(request, succListener);
        }
    }
