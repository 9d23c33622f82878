/*
 * Presenter for the encounter start screen. Each request method passes this presenter to
 * NetworkDataApi as the callback, and onSuccess and onFailure route every reply by its action path
 * to the matching EncounterStartView method. The view given to the constructor is the only
 * instance state and receives every result. The two static helpers work without a presenter: one
 * stores a per-pair flag in shared preferences, and the other inserts an empty conversation
 * through a ContentResolver.
 */
package com.midenix.peanut.Encounter;

import android.content.Context;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.MessageContract;
import com.midenix.peanut.model.bean.MessageView;
import com.midenix.peanut.model.bean.User;
import com.midenix.peanut.model.response.GetRandomUserIconResponse;
import com.midenix.peanut.model.response.GetSpareTimeResponse;
import com.midenix.peanut.model.response.InfiniteMeetResponse;
import com.midenix.peanut.model.response.OnlineCountResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.presenter.Presenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.SharePreferenceUtil;

public class EncounterStartPresenter extends Presenter {

    /**
     * Target of every callback below; the constructor stores it as given, and no method checks it
     * for null.
     */
    private EncounterStartView view;

    public EncounterStartPresenter(EncounterStartView view) {
        this.view = view;
    }

    public void getSpareTime() {
        NetworkDataApi.getSpareTime(this);
    }

    public void getOnlineCount() {
        NetworkDataApi.getInstance().getOnlineCount(this);
    }

    public void getHistoryCount() {
        NetworkDataApi.getInstance().getHistoryCount(1, this);
    }

    public void infiniteMeet(int position) {
        NetworkDataApi.infiniteMeet(this, position);
    }

    @Override
    public boolean onStart(String action) {
        return super.onStart(action);
    }

    @Override
    public boolean onSuccess(String action, BaseResponse response) {
        // Replies are handled here only when the base presenter has not already consumed them, and
        // the method returns true in every case, whether or not an action matched.
        if (!super.onSuccess(action, response)) {
            if (action.equals("/meet/getSpareTime.gg")) {//闪遇配置
                if (response instanceof GetSpareTimeResponse) {
                    GetSpareTimeResponse getSpareTimeResponse = (GetSpareTimeResponse) response;
                    // The countdown is shown only when both status and showType are 1; any other
                    // status, any other showType or another response type hides it.
                    if (getSpareTimeResponse.getStatus() == 1) {
                        if (getSpareTimeResponse.getShowType() == 1) {
                            view.showCountDownTime(getSpareTimeResponse.getSpareTime());
                        } else {
                            view.donotShowCountDownTime();
                        }
                    } else {
                        view.donotShowCountDownTime();
                    }

                } else {
                    view.donotShowCountDownTime();
                }
            } else if ("/meet/infiniteMeet.gg".equals(action)) {//确定开启闪遇
                // getBei() and getBalance() go to the view unchanged; a null, wrongly typed or
                // unsuccessful reply reports failure instead.
                if (response != null && response instanceof InfiniteMeetResponse && response.isSuccessful()) {//开启闪遇成功
                    view.infiniteMeetSuccess(((InfiniteMeetResponse) response).getBei(), ((InfiniteMeetResponse) response).getBalance());
                } else {//开启闪遇失败
                    view.infiniteMeetFailure();
                }
            } else if ("/meet/getOnlineCount.gg".equals(action)) {//在线人数
                if (response != null && response instanceof OnlineCountResponse) {
                    int onlineCount = ((OnlineCountResponse) response).getOnlineCount();
                    // Clamps the value to at least 1, so a reported 0 or -3 reaches the view as 1;
                    // a null or differently typed response produces no view call at all.
                    onlineCount = onlineCount <= 0 ? 1 : onlineCount;
                    view.getOnLineCountSuccess(onlineCount);
                }
            } else if ("/meet/getRandomUserIcon.gg".equals(action)) {
                if (response != null && response instanceof GetRandomUserIconResponse) {

                    // Status 1 passes the URL list and the response's sex to the view; any other
                    // status only closes the progress dialog and leaves the view uncalled.
                    if (response.getStatus() == 1) {
                        GetRandomUserIconResponse randomUserIcon = (GetRandomUserIconResponse) response;
                        view.getRandomUserIcon(randomUserIcon.getList(), randomUserIcon.sex);
                    } else {
                        DialogUtils.closeProgressFragment();
                    }
                }
            } else if ("/meet/getHistoryCount.gg".equals(action)) {// 获得历史见面人数
                // Applies the same at-least-1 clamp as the online count, but by writing the
                // response's own field, and the result goes to getOnLineCountSuccess, so the view
                // receives both counts through one callback.
                if (response != null && response instanceof HistoryCountResponse && response.getStatus() == 1) {
                    HistoryCountResponse randomUserIcon = (HistoryCountResponse) response;
                    LogUtil.i("getRandomUserIcon", randomUserIcon.toString());
                    if (randomUserIcon.count <= 0) {
                        randomUserIcon.count = 1;
                    }
                    view.getOnLineCountSuccess(randomUserIcon.count);
                }
            }
        }
        return true;
    }

    @Override
    public boolean onFailure(String action, HttpException error) {
        // Only the random icon request closes the progress dialog on a network failure, matching
        // the non-1 status path in onSuccess; every failure is then passed to the base presenter.
        if ("/meet/getRandomUserIcon.gg".equals(action)) {
            DialogUtils.closeProgressFragment();
        }
        return super.onFailure(action, error);
    }

    /**
     * Separator placed between the current user's ID and the other user's ID in the preference key
     * that setMeetFemale builds.
     */
    public static final String FLAG = "__==_=_=";

    /**
     * 保存与该用户的见面标记（仅 sex 为 0 的当前用户）
     *
     * @param userId 访客
     */
    public static void setMeetFemale(String userId) {
        User user = MyApplication.getInstance().getUser_2();
        // Does nothing when no user is loaded or the current user's sex is not 0; for IDs "a" and
        // "b" the key is "a" + FLAG + "b", saved as true.
        if (user != null && user.getSex() == 0) {
            SharePreferenceUtil.saveBoolean(user.getUserId() + FLAG + userId, true);
        }
    }

    /**
     * 创建空会话
     */

    public static void insertEmptyConversation(Context context, String receiveId, String avatar, String nickName) {
        MessageView conversation = new MessageView();
        conversation.setMsgType("12");
        conversation.setSendTime(System.currentTimeMillis());
        conversation.setIsCreateByMyself(true);
        // Unlike setMeetFemale, this does not check getUser_2() for null, so calling it with no
        // loaded user throws a NullPointerException.
        conversation.setSendId(MyApplication.getInstance().getUser_2().getUserId());
        conversation.setReceiveId(receiveId);
        conversation.setAvatar(avatar);
        conversation.setNickName(nickName);
        conversation.setIsShow(1);
        // The conversation is marked as created by the current user, stamped with the current time
        // and written through the given context's ContentResolver.
        MessageContract
                .createConversation(conversation, context.getContentResolver());
    }

    /**
     * 随机获取用户头像
     */
    public void getRandomUserIcon(int sex) {
        NetworkDataApi.getInstance().getRandomUserIcon(sex, this);
    }
}
