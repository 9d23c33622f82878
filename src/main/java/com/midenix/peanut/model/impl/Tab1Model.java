/*
 * Groups the first tab's social actions: updating filter terms, fetching recommended notes,
 * checking whether a greeting is allowed, sending a greeting, collecting a user and praising a
 * note. Each method builds or takes a request, passes it to the NetworkDataApi singleton with a
 * response type and returns at once, leaving the result to the callback. isCanHi and sayHi share
 * SendMsgRequest, and each sets only the receiver id.
 */
package com.midenix.peanut.model.impl;

import com.flyup.net.NetWorkCallBack;
import com.midenix.peanut.model.request.CollectRequest;
import com.midenix.peanut.model.request.NotesPraiseRequest;
import com.midenix.peanut.model.request.RecommendNotesViewResquest;
import com.midenix.peanut.model.request.SendMsgRequest;
import com.midenix.peanut.model.request.UpdateUserTermRequest;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.RecommendResponse;
import com.midenix.peanut.model.response.SendMsgResponse;
import com.midenix.peanut.net.NetworkDataApi;

public class Tab1Model  {
    /**
     * 更新用户筛选条件
     * @param request   筛选条件请求
     * @param successTask   处理结果通知
     */
    public void updateUserTerm(UpdateUserTermRequest request,NetWorkCallBack successTask) {
        // The request is passed through untouched, so filling in the terms is left to the caller.
        NetworkDataApi.getInstance().updateUserTerm(request,  CommonResponse.class, successTask);
    }

    /**
     * 主动从网络获取数据
     * @param request
     * @param netWorkCallBack
     */
    public void getData(RecommendNotesViewResquest request,NetWorkCallBack netWorkCallBack){
        // As with updateUserTerm, the caller builds the request, and the reply is parsed as
        // RecommendResponse.
        NetworkDataApi.getInstance().recommend(request,RecommendResponse.class,netWorkCallBack);
    }
        public void isCanHi(String userId,NetWorkCallBack netWorkCallBack){
            SendMsgRequest request = new SendMsgRequest();
            // Only the receiver id is set, so no message text is sent for this check.
            request.setReceiveId(userId);
        NetworkDataApi.getInstance().isCanSayHi(request , SendMsgResponse.class ,netWorkCallBack);
    }

    /**
     *  专门打招呼的接口函数
     * @param userId
     * @param netWorkCallBack
     */
    public void sayHi(String userId,NetWorkCallBack netWorkCallBack){
            SendMsgRequest request = new SendMsgRequest();
            request.setReceiveId(userId);
            // The request is the same as in isCanHi but goes to the sayHi endpoint.
            NetworkDataApi.getInstance().sayHi(request,SendMsgResponse.class,netWorkCallBack);
    }
        // 收藏别人
        public void sayLove(String userId,NetWorkCallBack netWorkCallBack){
            CollectRequest request = new CollectRequest();
            // The target user id is the only field set on the request.
            request.setCollectUserId(userId);
            NetworkDataApi.getInstance().sayLove(request, CommonResponse.class,netWorkCallBack);
        }
        // 赞别人的动态
        public void notePraise(String byPraiseUserId,String notesId,NetWorkCallBack netWorkCallBack){
            NotesPraiseRequest request = new NotesPraiseRequest();
            request.setByPraiseUserId(byPraiseUserId);
            // Both the note author's id and the note id are sent, copied as given.
            request.setNotesId(notesId);
            NetworkDataApi.getInstance().notePraise(request, CommonResponse.class,netWorkCallBack);
        }
    }
