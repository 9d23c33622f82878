package com.midenix.peanut.model.impl;

import com.flyup.net.NetWorkCallBack;
import com.midenix.peanut.model.ISpaceModel;
import com.midenix.peanut.model.request.GetMeUserInfoRequest;
import com.midenix.peanut.model.request.GetUserInfoRequest;
import com.midenix.peanut.model.request.SendMsgRequest;
import com.midenix.peanut.model.response.GetUserInfoResponse;
import com.midenix.peanut.model.response.SendMsgResponse;
import com.midenix.peanut.net.NetworkDataApi;

/**
 * Builds the space's requests and hands them to NetworkDataApi.
 */
public class SpaceModelImpl implements ISpaceModel {

    @Override
    public void getMeUserInfo(int smallWidth, int smallHeight, int bigWidth, int bigHeight, NetWorkCallBack callBack) {
        GetMeUserInfoRequest request = new GetMeUserInfoRequest();
        request.setSmallWidth(smallWidth);
        request.setSmallHeight(smallHeight);
        request.setBigWidth(bigWidth);
        request.setBigHeight(bigHeight);
        NetworkDataApi.getMeUserInfo(request, callBack);
    }

    @Override
    public void getUserInfo(int smallWidth, int smallHeight, int bigWidth, int bigHeight, String lookUserId, NetWorkCallBack callBack) {
        GetUserInfoRequest request = new GetUserInfoRequest();
        request.setSmallWidth(smallWidth);
        request.setSmallHeight(smallHeight);
        request.setBigWidth(bigWidth);
        request.setBigHeight(bigHeight);
        request.setLookUserId(lookUserId);
        NetworkDataApi.getUserInfo(request, GetUserInfoResponse.class, callBack);
    }

    /**
     * Uploads the picture at filePath as the signed-in user's avatar.
     */
    @Override
    public void upload(NetWorkCallBack callBack, String filePath) {
        NetworkDataApi.uploadIcon(filePath, callBack);
    }

    /**
     * Likes the user: the user is added to the signed-in user's collection.
     */
    @Override
    public void collect(String userId, NetWorkCallBack callBack) {
        NetworkDataApi.collect(userId, callBack);
    }

    @Override
    public void updateUserSign(String sign, NetWorkCallBack callBack) {
        NetworkDataApi.updateUserSign(sign, callBack);
    }

    /**
     * Likes (praiseType 1) or passes on (0) the content, here a user's space by the user's id.
     */
    @Override
    public void spacePraise(long contentId, int praiseType, NetWorkCallBack callBack) {
        NetworkDataApi.praise(contentId, praiseType, callBack);
    }

    @Override
    public void sendMsg(Integer clientMsgId, String receiveId, String noteId, String content, NetWorkCallBack callBack) {
        SendMsgRequest request = new SendMsgRequest();
        request.setClientMsgId(clientMsgId == null ? 0 : clientMsgId);
        request.setReceiveId(receiveId);
        request.setNoteId(noteId);
        request.setMessage(content);
        NetworkDataApi.sendMsg(request, SendMsgResponse.class, callBack);
    }

    /** Answers the question questionId with answerId. */
    public void answer(String questionId, String answerId, String tagId, int isCorrect, NetWorkCallBack callBack) {
        NetworkDataApi.answer(questionId, answerId, tagId, isCorrect, callBack);
    }

    /**
     * The question a pair candidate was answered for at stage 2, named by the candidate's id and the
     * answer given, with both the signed-in user's and the candidate's answers.
     */
    public void getPairQAById(String userId, String answerId, int width, int height, NetWorkCallBack callBack) {
        NetworkDataApi.getQAById(userId, null, answerId, width, height, callBack);
    }
}
