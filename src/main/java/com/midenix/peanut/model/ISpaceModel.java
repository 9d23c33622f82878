package com.midenix.peanut.model;

import com.flyup.net.NetWorkCallBack;
import com.midenix.peanut.model.bean.UserTagView;

import java.util.List;

/**
 * The requests a space makes about its user; each answer goes to the callback.
 */
public interface ISpaceModel {

    void getMeUserInfo(int smallWidth, int smallHeight, int bigWidth, int bigHeight, NetWorkCallBack callBack);

    void getUserInfo(int smallWidth, int smallHeight, int bigWidth, int bigHeight, String lookUserId, NetWorkCallBack callBack);

    void upload(NetWorkCallBack callBack, String filePath);

    void collect(String userId, NetWorkCallBack callBack);

    void updateUserSign(String sign, NetWorkCallBack callBack);

    void spacePraise(long contentId, int praiseType, NetWorkCallBack callBack);

    void sendMsg(Integer clientMsgId, String receiveId, String noteId, String content, NetWorkCallBack callBack);

    /**
     * Saves the signed-in user's profile data; the ids are positions in the app's lists, from 1,
     * and actionFrom says which screen asked (1: the "action refused" page).
     */
    void updateUserInfo(String nickName, int provinceId, int cityId, String birthday, int educationId, int purposeId,
                        int nativeProvinceId, int nativeCityId, int industryId, int incomeId, int figureId, int height,
                        int nationId, int actionFrom, NetWorkCallBack callBack);

    void getRandomQuestion(String lastQuestionId, NetWorkCallBack callBack);

    void getUserQuestion(String userId, NetWorkCallBack callBack);

    void answer(String questionId, String answerId, String tagId, int isCorrect, NetWorkCallBack callBack);

    void getQAById(String questionId, String lookUserId, int width, int height, NetWorkCallBack callBack);

    void getUserTagList(NetWorkCallBack callBack);

    void updateUserTag(List<UserTagView> tags, NetWorkCallBack callBack);

    /** A page (from 1) of the users the signed-in user follows. */
    void getMeCollect(int page, int size, NetWorkCallBack callBack);

    /** A page (from 1) of the users who follow the signed-in user. */
    void getCollectMe(int page, int size, NetWorkCallBack callBack);

    /** Ends the follow collectId between the signed-in user and the user targetId. */
    void cancelCollect(String collectId, String targetId, NetWorkCallBack callBack);
}
