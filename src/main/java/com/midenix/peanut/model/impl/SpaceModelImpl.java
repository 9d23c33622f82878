/*
 * Turns the space screen's calls into server requests. Most methods pass their arguments straight
 * to a static NetworkDataApi method; the rest first pack them into a request object. No state is
 * kept between calls, and each result arrives only through the NetWorkCallBack given.
 */
package com.midenix.peanut.model.impl;

import com.flyup.net.NetWorkCallBack;
import com.midenix.peanut.model.ISpaceModel;
import com.midenix.peanut.model.bean.UserTagView;
import com.midenix.peanut.model.request.GetMeUserInfoRequest;
import com.midenix.peanut.model.request.GetUserInfoRequest;
import com.midenix.peanut.model.request.SendMsgRequest;
import com.midenix.peanut.model.request.UpdateUserInfoRequest;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.GetUserInfoResponse;
import com.midenix.peanut.model.response.SendMsgResponse;
import com.midenix.peanut.net.NetworkDataApi;

import java.util.List;

/**
 * Builds the space's requests and hands them to NetworkDataApi.
 */
public class SpaceModelImpl implements ISpaceModel {

    @Override
    public void getMeUserInfo(int smallWidth, int smallHeight, int bigWidth, int bigHeight, NetWorkCallBack callBack) {
        // Sends the four small and big sizes for the signed-in user's own profile; getUserInfo
        // sends the same four plus the id of the user being looked at.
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
        // Sends the sign on its own; updateUserInfo does not carry it.
        NetworkDataApi.updateUserSign(sign, callBack);
    }

    /**
     * Likes (praiseType 1) or passes on (0) the content, here a user's space by the user's id.
     */
    @Override
    public void spacePraise(long contentId, int praiseType, NetWorkCallBack callBack) {
        // Here contentId is a user id, so a space like reuses the general praise call. praiseType
        // is passed through unchecked.
        NetworkDataApi.praise(contentId, praiseType, callBack);
    }

    @Override
    public void sendMsg(Integer clientMsgId, String receiveId, String noteId, String content, NetWorkCallBack callBack) {
        SendMsgRequest request = new SendMsgRequest();
        // Unboxing a null Integer would throw, so null is checked first and sent as 0. noteId is
        // set here, while ChatModelImpl.sendMsg never sets it.
        request.setClientMsgId(clientMsgId == null ? 0 : clientMsgId);
        request.setReceiveId(receiveId);
        request.setNoteId(noteId);
        request.setMessage(content);
        NetworkDataApi.sendMsg(request, SendMsgResponse.class, callBack);
    }

    @Override
    public void updateUserInfo(String nickName, int provinceId, int cityId, String birthday, int educationId, int purposeId,
                               int nativeProvinceId, int nativeCityId, int industryId, int incomeId, int figureId, int height,
                               int nationId, int actionFrom, NetWorkCallBack callBack) {
        // The birthday goes as text, while UserView keeps it as a long, so the caller supplies it
        // already converted. Only ids are sent, not names, which matches what UserView.checkChange
        // compares.
        UpdateUserInfoRequest request = new UpdateUserInfoRequest();
        request.setNickName(nickName);
        request.setProvinceId(provinceId);
        request.setCityId(cityId);
        request.setBirthday(birthday);
        request.setEducationId(educationId);
        request.setPurposeId(purposeId);
        request.setNativeProvinceId(nativeProvinceId);
        request.setNativeCityId(nativeCityId);
        request.setIndustryId(industryId);
        request.setIncomeId(incomeId);
        request.setFigureId(figureId);
        request.setHeight(height);
        request.setNationId(nationId);
        request.setActionFrom(actionFrom);
        NetworkDataApi.updateUserInfo(request, CommonResponse.class, callBack);
    }

    @Override
    public void getRandomQuestion(String lastQuestionId, NetWorkCallBack callBack) {
        // lastQuestionId is passed through as given; PairStage2QAModelImpl calls the same API with
        // 0 as text.
        NetworkDataApi.getRandomQuestion(lastQuestionId, callBack);
    }

    @Override
    public void getUserQuestion(String userId, NetWorkCallBack callBack) {
        NetworkDataApi.getUserQuestion(userId, callBack);
    }

    /** Answers the question questionId with answerId. */
    @Override
    public void answer(String questionId, String answerId, String tagId, int isCorrect, NetWorkCallBack callBack) {
        NetworkDataApi.answer(questionId, answerId, tagId, isCorrect, callBack);
    }

    @Override
    public void getQAById(String questionId, String lookUserId, int width, int height, NetWorkCallBack callBack) {
        // The arguments are reordered: getQAById takes the user looked at first, then the question
        // id, then an answer id. The answer id is null here because the question is named by its
        // id.
        NetworkDataApi.getQAById(lookUserId, questionId, null, width, height, callBack);
    }

    @Override
    public void getUserTagList(NetWorkCallBack callBack) {
        NetworkDataApi.getUserTagList(callBack);
    }

    /**
     * Tags are saved only through this call; the profile save through updateUserInfo sends no
     * tags.
     */
    @Override
    public void updateUserTag(List<UserTagView> tags, NetWorkCallBack callBack) {
        NetworkDataApi.updateUserTag(tags, callBack);
    }

    @Override
    public void getMeCollect(int page, int size, NetWorkCallBack callBack) {
        NetworkDataApi.getMeCollect(page, size, callBack);
    }

    @Override
    public void getCollectMe(int page, int size, NetWorkCallBack callBack) {
        NetworkDataApi.getCollectMe(page, size, callBack);
    }

    @Override
    public void cancelCollect(String collectId, String targetId, NetWorkCallBack callBack) {
        NetworkDataApi.cancelCollect(collectId, targetId, callBack);
    }

    /**
     * The question a pair candidate was answered for at stage 2, named by the candidate's id and the
     * answer given, with both the signed-in user's and the candidate's answers.
     */
    public void getPairQAById(String userId, String answerId, int width, int height, NetWorkCallBack callBack) {
        // The question id slot is null and the answer id is given, the reverse of getQAById.
        NetworkDataApi.getQAById(userId, null, answerId, width, height, callBack);
    }
}
