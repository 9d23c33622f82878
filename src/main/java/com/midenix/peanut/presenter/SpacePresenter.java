package com.midenix.peanut.presenter;

import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.ISpaceModel;
import com.midenix.peanut.model.bean.UserReceiveGiftView;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.model.impl.SpaceModelImpl;
import com.midenix.peanut.model.request.InviteUploadPicRequest;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.GetMeUserInfoResponse;
import com.midenix.peanut.model.response.GetMedalListResponse;
import com.midenix.peanut.model.response.GetUserInfoResponse;
import com.midenix.peanut.model.response.GetUserReceiveGiftListResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.view.ISpaceView;

import java.util.List;

/**
 * Loads the profile a space shows: the signed-in user's own (kept in MyApplication once loaded)
 * or another user's; and the space's gifts and medals and its actions (a message, a like, an
 * invitation, a report, the blacklist, a new avatar).
 */
public class SpacePresenter extends Presenter {

    private final ISpaceView view;
    private final ISpaceModel model = new SpaceModelImpl();

    public SpacePresenter(ISpaceView view) {
        this.view = view;
    }

    /**
     * Shows the kept profile of the signed-in user when there is one, otherwise asks the server.
     */
    public void getUserInfo(int smallWidth, int smallHeight, int bigWidth, int bigHeight, String lookUserId, boolean isMe) {
        UserView kept = MyApplication.getInstance().getUserView();
        if (isMe && kept != null) {
            view.refreshUserInfo(kept);
        } else {
            flashUserInfo(smallWidth, smallHeight, bigWidth, bigHeight, lookUserId, isMe);
        }
    }

    /** Asks the server for the profile again. */
    public void flashUserInfo(int smallWidth, int smallHeight, int bigWidth, int bigHeight, String lookUserId, boolean isMe) {
        if (isMe) {
            model.getMeUserInfo(smallWidth, smallHeight, bigWidth, bigHeight, this);
        } else {
            model.getUserInfo(smallWidth, smallHeight, bigWidth, bigHeight, lookUserId, this);
        }
    }

    /** The gifts the user received (an empty id: the signed-in user). */
    public void getUserReceiveGiftList(String userId) {
        NetworkDataApi.getUserReceiveGiftList(userId, UIUtils.dip2px(80), UIUtils.dip2px(80), this);
    }

    public void getMedalList(String userId) {
        NetworkDataApi.getMedalList(userId, this);
    }

    /** Sends the user a message (a note) from the space. */
    public void sendMsg(String text, String receiveId, String avatar, String nickName) {
        model.sendMsg(null, receiveId, null, text, this);
    }

    /** Likes the user: the user is added to the signed-in user's collection. */
    public void collect(String userId, String nickName, String avatar) {
        model.collect(userId, this);
    }

    /** Invites the user to upload photos. */
    public void inviteTaUploadPic(String userId) {
        InviteUploadPicRequest request = new InviteUploadPicRequest();
        request.setToUserId(userId);
        NetworkDataApi.inviteUploadPic(request, CommonResponse.class, this);
    }

    /** Reports the user for the reason picked (type, from 1), with reason's text. */
    public void report(int type, String toUserId, String reason) {
        NetworkDataApi.reportUser(type, toUserId, reason, this);
    }

    /** Puts the user on the signed-in user's blacklist. */
    public void pullBlack(String userId) {
        NetworkDataApi.saveBlackList(userId, this);
    }

    /** Uploads the picture at path as the signed-in user's avatar. */
    public void upload(String path) {
        model.upload(this, path);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        if (!NetworkDataApi.URL_GET_ME_USER_INFO.equals(url) && !NetworkDataApi.URL_GET_USER_INFO.equals(url)) {
            if (super.onSuccess(url, response)) {
                return onFailure(url, null);
            }
            boolean ok = response.isSuccessful();
            if (NetworkDataApi.URL_USER_RECEIVE_GIFT_LIST.equals(url)) {
                if (ok && response instanceof GetUserReceiveGiftListResponse) {
                    List<UserReceiveGiftView> gifts = ((GetUserReceiveGiftListResponse) response).getUserReceiveGiftViewList();
                    view.refreshUserReceiveGiftView(gifts, gifts == null ? 0 : gifts.size());
                } else {
                    view.onGetUserReceiveGiftViewFail();
                }
            } else if (NetworkDataApi.URL_MEDAL_LIST.equals(url)) {
                view.refreshGetMedalList(ok ? (GetMedalListResponse) response : null);
            } else {
                onDone(url, ok);
            }
            return true;
        }
        if (super.onSuccess(url, response) || !response.isSuccessful()) {
            view.onGetUserInfoServerError();
            return true;
        }
        UserView userView = null;
        if (NetworkDataApi.URL_GET_ME_USER_INFO.equals(url) && response instanceof GetMeUserInfoResponse) {
            GetMeUserInfoResponse me = (GetMeUserInfoResponse) response;
            userView = me.getUserView();
            if (userView != null) {
                userView.setNotesCount(me.getNotesCount());
                userView.setUserQACount(me.getUserQACount());
                userView.setVisitNum(me.getVisitNum());
                userView.setVisitUnReadNum(me.getVisitUnReadNum());
                MyApplication.getInstance().setUserView(userView);
            }
        } else if (response instanceof GetUserInfoResponse) {
            GetUserInfoResponse other = (GetUserInfoResponse) response;
            userView = other.getUserView();
            if (userView != null) {
                userView.setNotesCount(other.getNotesCount());
                userView.setUserQACount(other.getUserQACount());
            }
        }
        view.refreshUserInfo(userView);
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        super.onFailure(url, e);
        if (NetworkDataApi.URL_USER_RECEIVE_GIFT_LIST.equals(url)) {
            view.onGetUserReceiveGiftViewFail();
        } else if (NetworkDataApi.URL_MEDAL_LIST.equals(url)) {
            view.refreshGetMedalList(null);
        } else if (!NetworkDataApi.URL_GET_ME_USER_INFO.equals(url) && !NetworkDataApi.URL_GET_USER_INFO.equals(url)) {
            onDone(url, false);
        } else {
            view.onGetUserInfoServerError();
        }
        return true;
    }

    /** Tells the view how an action ended; an invitation tells as a message sent does. */
    private void onDone(String url, boolean ok) {
        if (NetworkDataApi.URL_SEND_MSG.equals(url) || NetworkDataApi.URL_INVITE_UPLOAD_PHOTO.equals(url)) {
            if (ok) {
                view.onSendMsgSuccess();
            } else {
                view.onSendMsgFail();
            }
        } else if (NetworkDataApi.URL_COLLECT.equals(url)) {
            if (ok) {
                view.onCollectSuccess();
            } else {
                view.onCollectFail();
            }
        } else if (NetworkDataApi.URL_REPORT_USER.equals(url)) {
            if (ok) {
                view.onReportSuccess();
            } else {
                view.onReportFail();
            }
        } else if (NetworkDataApi.URL_SAVE_BLACK_LIST.equals(url)) {
            if (ok) {
                view.onPullblackSuccess();
            } else {
                view.onPullblackFail();
            }
        } else if (NetworkDataApi.URL_UPLOAD_ICON.equals(url)) {
            if (ok) {
                view.onUploadUserIconSuccess();
            } else {
                view.onUploadUserIconFail();
            }
        }
    }
}
