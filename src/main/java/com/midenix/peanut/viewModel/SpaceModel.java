/*
 * Loads and updates the data behind a user's space screen, and routes each server reply back to
 * the HerSpaceFragment2 view. Public methods build requests and hand them to NetworkDataApi or to
 * the ISpaceModel implementation. Most pass this object as the callback, so their replies arrive
 * in onSuccess or onFailure, which dispatch on the request path tag. Some methods first store
 * values in fields (portrait path, collect target, nickname, avatar) that the matching reply
 * handler or background task reads later, so those calls must come before their replies. Local
 * effects of a reply, such as caching the user view, writing message rows or updating the
 * portrait, go through MyApplication and content resolvers, partly on background threads.
 */
package com.midenix.peanut.viewModel;

import android.net.Uri;
import android.os.AsyncTask;

import com.flyup.common.utils.LogUtil;
import com.flyup.common.utils.ThreadManager;
import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.DefaultCallBack;
import com.flyup.net.HttpException;
import com.flyup.viewModel.LibraryModel;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.MessageContract;
import com.midenix.peanut.dao.PeanutContract;
import com.midenix.peanut.model.ISpaceModel;
import com.midenix.peanut.model.bean.MessageView;
import com.midenix.peanut.model.bean.Topic;
import com.midenix.peanut.model.bean.UserReceiveGiftView;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.model.impl.SpaceModelImpl;
import com.midenix.peanut.model.request.GetMeUserInfoRequest;
import com.midenix.peanut.model.request.GetPraiseRequest;
import com.midenix.peanut.model.request.GetUserInfoRequest;
import com.midenix.peanut.model.request.GetUserNotesListRequest;
import com.midenix.peanut.model.request.GetVisitorRequest;
import com.midenix.peanut.model.request.InviteUploadPicRequest;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.ExtendUserInfoResponse;
import com.midenix.peanut.model.response.ExtentInfoResponse;
import com.midenix.peanut.model.response.GetMeUserInfoResponse;
import com.midenix.peanut.model.response.GetMedalListResponse;
import com.midenix.peanut.model.response.GetPraiseResponse;
import com.midenix.peanut.model.response.GetUserAudioSignResponse;
import com.midenix.peanut.model.response.GetUserInfoResponse;
import com.midenix.peanut.model.response.GetUserNotesListResponse;
import com.midenix.peanut.model.response.GetUserReceiveGiftListResponse;
import com.midenix.peanut.model.response.GetUserSubtitleResponse;
import com.midenix.peanut.model.response.GetUserVideoResponse;
import com.midenix.peanut.model.response.GetVisitorResponse;
import com.midenix.peanut.model.response.PraiseResponse;
import com.midenix.peanut.model.response.SendMsgResponse;
import com.midenix.peanut.model.response.UpLoadIconResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.fragmentimpl.HerSpaceFragment2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Each request method here returns at once, and its result is only seen through the tag branches
 * of onSuccess and onFailure, both of which return true on every path.
 */
public class SpaceModel extends LibraryModel<HerSpaceFragment2> {

    /**
     * Backing implementation used for uploads, collects, praises, sign updates, fresh user-info
     * loads and message sends; it is created in the constructor and never reassigned in this
     * class.
     */
    ISpaceModel spaceModel;
    /**
     * Local path of the image last passed to upload. The upload success task reads it to update
     * the cached user and the stored user row, so a second upload before the first reply changes
     * what the first reply records.
     */
    private String portraitPath;
    /**
     * Nickname and avatar are written by both collect and sendMsg. InsertMsgTask reads them when
     * it runs in the background, so they hold whatever the most recent of those calls set.
     */
    String nickName;
    String avatar;
    /**
     * User id from the last collect call; when the collect reply succeeds it is copied into a
     * local and used as the receiver of the inserted message row.
     */
    private String collectTargetId;
    /**
     * Last non-null user view from a getUserInfo1 reply, with the notes and QA counts already
     * copied in.
     */
    private UserView mUserView;

    public SpaceModel(HerSpaceFragment2 view) {
        super(view);
        spaceModel = new SpaceModelImpl();
    }

    /**
     * 获取用户信息
     *
     * @param lookUserId
     * @param isMe
     */
    public void getUserInfo(int smallWidth, int smallHeight, int bigWidth, int bigHeight, String lookUserId, boolean isMe) {
        // For the current user, a cached UserView in MyApplication skips the network: the view is
        // refreshed synchronously and no request is sent. Only when nothing is cached is
        // getMeUserInfo requested, and its reply caches the view in the onSuccess branch.
        if (isMe) {
            UserView userView = MyApplication.getInstance().getUserView();
            if (userView == null) {
                GetMeUserInfoRequest getMeUserInfoRequest = new GetMeUserInfoRequest();
                getMeUserInfoRequest.setSmallHeight(smallHeight);
                getMeUserInfoRequest.setSmallWidth(smallWidth);
                getMeUserInfoRequest.setBigHeight(bigHeight);
                getMeUserInfoRequest.setBigWidth(bigWidth);
                //加载信息成功后，在MyApplication中保存
                NetworkDataApi.getMeUserInfo(getMeUserInfoRequest, this);
            } else {
                mView.refreshUserInfo(userView);
            }
        } else {
            // Another user's profile is not cached here, so each call sends a request; the four
            // sizes pass through unchanged as the image dimensions.
            GetUserInfoRequest getuserinforequest = new GetUserInfoRequest();
            getuserinforequest.setSmallHeight(smallHeight);
            getuserinforequest.setSmallWidth(smallWidth);
            getuserinforequest.setBigHeight(bigHeight);
            getuserinforequest.setBigWidth(bigWidth);
            getuserinforequest.setLookUserId(lookUserId);
            NetworkDataApi.getInstance().getUserInfo(getuserinforequest, GetUserInfoResponse.class, this);
        }
    }

    /**
     * 获取其他用户信息（按屏幕尺寸）
     *
     * @param lookUserId
     * @param callBack
     */
    public static void getOtherUserInfo(String lookUserId, DefaultCallBack callBack) {
        // Static variant that needs no SpaceModel instance, with sizes taken from the device. For
        // example, on a 1080x1920 screen smallWidth and bigWidth are 1080, bigHeight is 1920, and
        // smallHeight is 415 dp converted to pixels. The reply goes only to the given callBack,
        // not to this class's onSuccess.
        GetUserInfoRequest getuserinforequest = new GetUserInfoRequest();
        getuserinforequest.setSmallHeight(UIUtils.dip2px(415));
        getuserinforequest.setSmallWidth(UIUtils.getScreenWidth());
        getuserinforequest.setBigHeight(UIUtils.getScreenHeight());
        getuserinforequest.setBigWidth(UIUtils.getScreenWidth());
        getuserinforequest.setLookUserId(lookUserId);
        NetworkDataApi.getInstance().getUserInfo(getuserinforequest, GetUserInfoResponse.class, callBack);
    }

    /**
     * 扩展用户信息，成功后在MyApplication中保存话题列表
     *
     * @param lookUserId
     * @param callBack
     */
    public static void extendUserInfo(String lookUserId, final DefaultCallBack callBack) {
        // The caller's callback is wrapped so topics are stored before it is invoked. The wrapper
        // forwards only ExtentInfoResponse replies, so any other reply object, or null, never
        // reaches callBack; the wrapper itself returns the base class result.
        NetworkDataApi.extendInfo(lookUserId, new DefaultCallBack() {
            @Override
            public boolean onSuccess(String tag, Object object) {
                if (object != null && object instanceof ExtentInfoResponse) {
                    List<Topic> topics = ((ExtentInfoResponse) object).getTopics();
                    // An empty or missing topic list leaves the previously stored topics in place
                    // rather than clearing them.
                    if (topics != null && !topics.isEmpty()) {
                        MyApplication.getInstance().setTopics(topics);
                    }
                    if (callBack != null) {
                        callBack.onSuccess(tag, object);
                    }
                }
                return super.onSuccess(tag, object);
            }
        });
    }

    /**
     * 获取最新的用户信息
     *
     * @param lookUserId
     * @param isMe
     */
    public void flashUserInfo(int smallWidth, int smallHeight, int bigWidth, int bigHeight, String lookUserId, boolean isMe) {
        // Unlike getUserInfo, both branches go to the network through spaceModel and ignore the
        // cached current-user view, so the reply refreshes the view with server data; replies come
        // back to this object's onSuccess.
        if (isMe) {
            spaceModel.getMeUserInfo(smallWidth, smallHeight, bigWidth, bigHeight, this);
        } else {
            spaceModel.getUserInfo(smallWidth, smallHeight, bigWidth, bigHeight, lookUserId, this);
        }
    }

    public void getMeCollect(int page, int size) {
    }

    /**
     * 加载用户信息
     * @param userId
     */
    public void loadCompleteUserInfo(String userId) {
        // Eight independent requests are sent back to back. Nothing orders their replies, so each
        // view callback must cope with arriving before or after the others, and a failure in one
        // does not stop the rest.
        getUserReceiveGiftList(userId);
        getMedalList(userId);
        extendUserInfo(userId);
        getUserSubtitle(userId);
        getUserAudioSign(userId);
        getUserVedio(userId);
        getUserNotesList(userId);
        getVisitorList(userId);

    }

    /**
     * 获取用户礼物列表
     * @param userId
     */
    public void getUserReceiveGiftList(String userId){
        // Gift thumbnails are requested at 80 dp square; the reply is merged and sorted in the
        // getUserReceiveGiftList branch of onSuccess.
        NetworkDataApi.getInstance().getUserReceiveGiftList(userId, UIUtils.dip2px(80), UIUtils.dip2px(80), this);
    }

    /**
     * 获取访客列表
     */
    public void getVisitorList(String userId){
        GetVisitorRequest getVisitorRequest = new GetVisitorRequest();
        getVisitorRequest.setUserId(userId);
        getVisitorRequest.setHeight(UIUtils.dip2px(80));
        getVisitorRequest.setWidth(UIUtils.dip2px(80));
        // Only the first page of three visitors is requested, with 80 dp square images.
        getVisitorRequest.setSize(3);
        getVisitorRequest.setPage(1);
        NetworkDataApi.getInstance().getVisitorList(getVisitorRequest,this);
    }


    /**
     * 修改心情签名
     *
     * @param subTitle
     */
    public void putSubtitle(String lookUserId, String subTitle) {
        // The result reaches the view through the putSubtitle branches of onSuccess and onFailure.
        NetworkDataApi.putSubtitle(lookUserId, subTitle, this);
    }


    /**
     * 扩展用户信息
     *
     * @param lookUserId
     */
    public void extendUserInfo(String lookUserId) {
        // Instance overload: unlike the static extendUserInfo(String, DefaultCallBack), it does
        // not store topics, and its reply comes to this object's onSuccess.
        NetworkDataApi.extendUserInfo(lookUserId, this);
    }

    /**
     * 获取用户心情签名
     *
     * @param userId 用户id
     */
    public void getUserSubtitle(String userId) {
        NetworkDataApi.getUserSubtitle(userId, this);
    }

    /**
     * 获取会员配音签
     *
     * @param lookUserId
     */
    public void getUserAudioSign(String lookUserId) {
        NetworkDataApi.getUserAudioSign(lookUserId, this);
    }

    /**
     * 获取会员视频
     *
     * @param lookUserId
     */
    public void getUserVedio(String lookUserId) {
        NetworkDataApi.getUserVedio(lookUserId, this);
    }


    /**
     * 获取会员纸条列表
     *
     * @param lookUserId
     */
    public void getUserNotesList(String lookUserId) {
        GetUserNotesListRequest getusernoteslistrequest = new GetUserNotesListRequest();
        // Page 1 with size 1 asks for a single note, with 80 dp square images. An error code of
        // -28 on this request is reported as a notes failure before the tag dispatch.
        getusernoteslistrequest.setPage(1);
        getusernoteslistrequest.setSize(1);
        getusernoteslistrequest.setWidth(UIUtils.dip2px(80));
        getusernoteslistrequest.setHeight(UIUtils.dip2px(80));
        getusernoteslistrequest.setLookUserId(lookUserId);
        NetworkDataApi.getInstance().getUserNotesList(getusernoteslistrequest, GetUserNotesListResponse.class, this);
    }

    /**
     * 获取点赞列表
     */
    public void getPraiseList() {
        GetPraiseRequest request = new GetPraiseRequest();
        // Read is set to 0 before sending; the reply's status decides between the view's
        // praise-list success and fail callbacks.
        request.setRead(0);
        NetworkDataApi.getPraiseList(request, GetPraiseResponse.class, this);
    }


    /**
     * 获取用户的勋章列表
     *
     * @param uid
     */
    public void getMedalList(String uid) {
        NetworkDataApi.getInstance().getMedalList(uid, this);
    }


    /**
     * 邀请TA上传图片
     *
     * @param toUserId
     */
    public void inviteTaUploadPic(String toUserId, int type) {
        // An empty receiver id sends nothing and produces no callback, so the view gets no toast
        // in that case.
        if (!StringUtil.isEmpty(toUserId)) {
            InviteUploadPicRequest inviteUploadPicRequest = new InviteUploadPicRequest();
            inviteUploadPicRequest.setToUserId(toUserId);
            inviteUploadPicRequest.setType(type);
            NetworkDataApi.getInstance().inviteUploadPic(inviteUploadPicRequest, CommonResponse.class, this);
        }
    }

    /**
     * 查看收藏人数
     */
    public void getCollectNum() {
        NetworkDataApi.getInstance().getCollectNum(0, this);
    }

    /**
     * 举报
     * @param reportType
     * @param toUserId
     * @param reason
     */
    public void report(int reportType, String toUserId, String reason) {
        NetworkDataApi.getInstance().reportUser(reportType, toUserId, reason, this);
    }

    /**
     * 上传缩略头像
     *
     * @param filePath
     */
    public void upload(String filePath) {
        // The path is saved before the request because the upload success handler takes it from
        // this field, not from the reply.
        portraitPath = filePath;
        spaceModel.upload(this, filePath);
    }

    /**
     * 收藏
     *
     * @param otherUserId
     */
    public void collect(String otherUserId, String nickName, String avatar) {
        // Fields are set before the request so the success branch can build a message row. That
        // row records only sender, receiver and reply data, not the avatar or nickname.
        this.nickName = nickName;
        this.avatar = avatar;
        collectTargetId = otherUserId;
        spaceModel.collect(otherUserId, this);
    }

    /**
     * 发送纸条
     *
     * @param msgContent
     * @param receiveId
     */
    public void sendMsg(String msgContent, String receiveId, String avatar, String nickName) {
        this.nickName = nickName;
        this.avatar = avatar;
        // The message is written locally by InsertMsgTask and is only sent to the server after
        // that insert finishes. The argument order, receiver then content, is what the task reads
        // as params[0] and params[1].
        new InsertMsgTask().execute(receiveId, msgContent);
    }

    public void updateUserSign(String mood) {
        spaceModel.updateUserSign(mood, this);
    }

    public void newPraise(long contentId, int praiseType) {
        spaceModel.spacePraise(contentId, praiseType, this);
    }

    @Override
    public boolean onSuccess(String tag, BaseResponse object) {
        LogUtil.i(TAG, "onSuccess tag=" + tag + "  object=" + object);
        if (super.onSuccess(tag, object)) {
            // When the base class reports true, only the two user-info tags get a server-error
            // callback; every other tag is dropped, and the method still returns true.
            if ("/space/getMeUserInfo.gg".equals(tag)) {
                mView.onGetUserInfoServerError();
            } else if ("/space/getUserInfo1.gg".equals(tag)) {
                mView.onGetUserInfoServerError();
            }
        } else {
            // Known error codes are handled before the per-tag dispatch. A matching code ends
            // processing for any tag, except -28, which ends it only for the notes-list tag and
            // otherwise breaks out to the dispatch below.
            int errorCode = object.getErrorCode();
            switch (errorCode) {
                case -27:
                    if ("/space/getMeCollect.gg".equals(tag)) {
                    }
                    return true;
                case -31:
                    if ("/qa/getCommonQAList.gg".equals(tag)) {

                    }
                    return true;
                case -28:
                    if ("/space/getUserNotesList.gg".equals(tag)) {
                        mView.onGetUserNotesFail();
                        return true;
                    }
                    break;

                case -301:// 头像每天只能上传5次
                    if ("/user/uploadIcon.gg".equals(tag)) {
                        UIUtils.showToastSafe("今天已经上传5次了");
                    }
                    return true;
            }

            // Current-user reply: the counts sent alongside the view are copied into it, and the
            // view is cached in MyApplication, which lets later getUserInfo calls for the current
            // user skip the network. The view is refreshed even when the reply has no UserView,
            // passing null.
            if ("/space/getMeUserInfo.gg".equals(tag)) {
                if (object instanceof GetMeUserInfoResponse) {
                    GetMeUserInfoResponse response = (GetMeUserInfoResponse) object;
                    UserView userView = response.getUserView();
                    if (userView != null) {
                        userView.setNotesCount(response.getNotesCount());
                        userView.setUserQACount(response.getUserQACount());
                        userView.setVisitNum(response.getVisitNum());
                        userView.setVisitUnReadNum(response.getVisitUnReadNum());
                        MyApplication.getInstance().setUserView(userView);
                    }
                    mView.refreshUserInfo(userView);
                }
            } else if ("/space/getUserInfo1.gg".equals(tag)) {
                // Another user's reply copies only the notes and QA counts; visit counts are not
                // set, and the view is kept in mUserView rather than in the application cache.
                if (object instanceof GetUserInfoResponse) {
                    GetUserInfoResponse response = (GetUserInfoResponse) object;
                    UserView userView = response.getUserView();
                    if (userView != null) {
                        userView.setNotesCount(response.getNotesCount());
                        userView.setUserQACount(response.getUserQACount());
                        mUserView = userView;
                    }
                    mView.refreshUserInfo(userView);
                }
            } else if ("/space/updateUserSign.gg".equals(tag)) {
                if (object instanceof CommonResponse) {
                    CommonResponse response = (CommonResponse) object;
                    // Status 1 counts as success here and in the other CommonResponse-style
                    // branches; any other status goes to the fail callback.
                    if (response.getStatus() == 1) {
                        mView.onUpdateUserSignSuccess();
                    } else {
                        mView.onUpdateUserSignFail();
                    }
                }
            } else if ("/msg/getPraiseList.gg".equals(tag)) {
                GetPraiseResponse response = (GetPraiseResponse) object;
                if (response.getStatus() == 1) {
                    mView.onGetPraiseListSuccess(response);
                } else {
                    mView.onGetPraiseListFail();
                }

            } else if ("/space/putSubtitle.gg".equals(tag)) {
                // The putSubtitle, extendUserInfo, audio and video branches test isSuccessful from
                // the base response instead of a status field.
                if (object.isSuccessful()) {
                    mView.onPutsubtitleSuccess();
                } else {
                    mView.onPutsubtitleFail();
                }
            } else if ("/space/extendUserInfo.gg".equals(tag)) {
                if (object instanceof ExtendUserInfoResponse) {
                    if (object.isSuccessful()) {
                        mView.onExtendUserInfoSuccess((ExtendUserInfoResponse) object);
                    } else {
                        mView.onExtendUserInfoFail();
                    }
                }
            } else if ("/space/getUserNotesList.gg".equals(tag)) {
                // Notes, subtitle and visitor replies go to the view without a success check.
                // Their only failure paths are onFailure, or error code -28 for notes.
                GetUserNotesListResponse getusernoteslistresponse = (GetUserNotesListResponse) object;
                mView.onGetUserNotesSuccess(getusernoteslistresponse.getUserNotesViewList());
            } else if ("/space/getUserAudioSign.gg".equals(tag)) {
                if (object.isSuccessful()) {
                    mView.onGetUserAudioSuccess((GetUserAudioSignResponse) object);
                } else {
                    mView.onGetUserAudioFail();
                }
            } else if ("/space/getUserSubtitle.gg".equals(tag)) {
                mView.onGetusersubtitleSuccess((GetUserSubtitleResponse) object);
            } else if ("/space/getUserVedio.gg".equals(tag)) {
                if (object.isSuccessful()) {
                    mView.onGetUserVideoSuccess((GetUserVideoResponse) object);
                } else {
                    mView.onGetUserVideoFail();
                }
            } else if ("/msg/getVisitorList.gg".equals(tag)) {
                mView.onGetVistorSuccess((GetVisitorResponse) object);
            } else if ("/report/reportUser.gg".equals(tag)) {
                if (object instanceof CommonResponse) {
                    CommonResponse response = (CommonResponse) object;
                    if (response.getStatus() == 1) {
                        mView.onReportSuccess();
                    } else {
                        mView.onReportFail();
                    }
                }
            } else if ("/space/collect.gg".equals(tag)) {
                if (object instanceof CommonResponse) {
                    final CommonResponse response = (CommonResponse) object;
                    if (response.getStatus() == 1) {
                        mView.onCollectSuccess();
                        // The target id is captured now, on the callback, so a later collect call
                        // that changes collectTargetId cannot alter the row this task writes.
                        final String receiveId = collectTargetId;
                        //将消息插入数据库
                        new AsyncTask() {
                            @Override
                            protected Object doInBackground(Object[] params) {
                                com.midenix.peanut.util.LogUtil.i(TAG, "insert msg into db start");
                                MessageView msg = new MessageView();
                                String myUserId = MyApplication.getInstance().getUser_2().getUserId();
                                // An empty own id is only logged; the row is still inserted with
                                // that id.
                                if (StringUtil.isEmpty(myUserId)) {
                                    com.midenix.peanut.util.LogUtil.i(TAG, "my userId is null");
                                }

                                com.midenix.peanut.util.LogUtil.i(TAG, "the receiveId = " + receiveId + "my id =" + myUserId);
                                msg.setSendId(myUserId);
                                msg.setReceiveId(receiveId);
                                msg.setContent("我" + response.getMessage());
                                msg.setMsgType("2");
                                msg.setMsgStatus(2);
                                msg.setSendTime(response.getSendTime());
                                msg.setMsgContentId(response.getMsgContentId());
                                return MessageContract.InsertMsg(MyApplication.getInstance().getContentResolver(), msg);
                            }

                            @Override
                            protected void onPostExecute(Object o) {
                            }
                        }.execute();
                    } else {
                        mView.onCollectFail();
                    }
                }
            } else if ("/space/saveBlackList.gg".equals(tag)) {
                if (object instanceof CommonResponse) {
                    CommonResponse response = (CommonResponse) object;
                    if (response.getStatus() == 1) {
                        mView.onPullblackSuccess();
                    } else {
                        mView.onPullblackFail();
                    }
                }
            } else if ("/space/getMeCollect.gg".equals(tag)) {
            } else if (tag == "/user/uploadIcon.gg") {
                // When the upload flag is 1, the selected-image list is cleared on the calling
                // thread. Then the cached user, the in-memory UserView and the stored user row are
                // updated with portraitPath and status 0 on the single-thread pool.
                if (object instanceof UpLoadIconResponse) {
                    UpLoadIconResponse response = (UpLoadIconResponse) object;
                    if (response.getIsSucceed() == 1) {
                        Constants.mSelectedImage.clear();
                        ThreadManager.getSinglePool().execute(new Runnable() {
                            @Override
                            public void run() {
                                //更新本地数据库缓存
                                MyApplication.getInstance().getUser_2().setPortrait_path(portraitPath);
                                MyApplication.getInstance().getUser_2().setUseStatus(0);

                                //更新当前myUserView信息
                                UserView userView = MyApplication.getInstance().getUserView();
                                if (userView != null) {
                                    userView.setUserIcon(portraitPath);
                                    userView.setIconStatus(0);
                                }
                                // The stored row is written from the same user object modified
                                // just above, so it receives the new portrait and state.
                                PeanutContract.UserEntry.updatePortraitAndState(UIUtils.getContentResolver(), MyApplication.getInstance().getUser_2());
                            }
                        });
                    }
                }
            } else if ("/recommend/sendPhotoNotes.gg".equals(tag)) {
                com.midenix.peanut.util.LogUtil.i(TAG, " 修改完头像，完成动态更新 sendPhotoNotes");
            } else if ("/space/getUserReceiveGiftList.gg".equals(tag)) {
                if (object instanceof GetUserReceiveGiftListResponse) {
                    GetUserReceiveGiftListResponse response = (GetUserReceiveGiftListResponse) object;
                    List<UserReceiveGiftView> userReceiveGiftViewList = response.getUserReceiveGiftViewList();

                    // Gift entries are merged using equals. The first copy of each is kept, and
                    // each later duplicate adds one to its gift count. For [A, B, A] with counts
                    // of 1, the result is [A with 2, B with 1], and the total passed to the view
                    // is 3, the raw list size. The kept copy is the same object as in the reply
                    // list, so its count changes there too.
                    if (userReceiveGiftViewList != null && userReceiveGiftViewList.size() > 0) {
                        List<UserReceiveGiftView> tempUserReceiveGiftViewList = new ArrayList<>();
                        for (UserReceiveGiftView view : userReceiveGiftViewList) {

                            if (tempUserReceiveGiftViewList.contains(view)) {
                                UserReceiveGiftView sameUserReceiveGiftView = tempUserReceiveGiftViewList.get(tempUserReceiveGiftViewList.indexOf(view));
                                sameUserReceiveGiftView.setGiftNum(sameUserReceiveGiftView.getGiftNum() + 1);
                            } else {
                                tempUserReceiveGiftViewList.add(view);
                            }
                        }
                        // 按礼物数量降序排序
                        Collections.sort(tempUserReceiveGiftViewList, new Comparator() {
                            // Orders by gift count, highest first. Collections.sort is stable, so
                            // equal counts keep their first-seen order.
                            @Override
                            public int compare(Object lhs, Object rhs) {
                                UserReceiveGiftView userReceiveGiftView1 = (UserReceiveGiftView) lhs;
                                UserReceiveGiftView userReceiveGiftView2 = (UserReceiveGiftView) rhs;
                                if (userReceiveGiftView1.getGiftNum() > userReceiveGiftView2.getGiftNum()) {
                                    return -1;
                                } else if (userReceiveGiftView1.getGiftNum() == userReceiveGiftView2.getGiftNum()) {
                                    return 0;
                                } else {
                                    return 1;
                                }
                            }
                        });
                        mView.refreshUserReceiveGiftView(tempUserReceiveGiftViewList, userReceiveGiftViewList.size());
                    } else {
                        // An empty or null list is passed on unchanged, with a total of 0.
                        mView.refreshUserReceiveGiftView(userReceiveGiftViewList, 0);
                    }
                } else {
                    // A reply of another type under this tag is treated as a failure.
                    mView.onGetUserReceiveGiftViewFail();
                }
            } else if ("/space/getMedalList.gg".equals(tag)) {
                if (object instanceof GetMedalListResponse) {
                    GetMedalListResponse response = (GetMedalListResponse) object;
                    mView.refreshGetMedalList(response);
                }
            } else if (tag.equals("/msg/sendMsg.gg")) {
                if (object instanceof SendMsgResponse) {
                    final SendMsgResponse sendResponse = (SendMsgResponse) object;
                    if (sendResponse.getStatus() == 1) {
                        // Status 1 with an empty message id neither updates the row nor shows a
                        // toast.
                        if (!StringUtil.isEmpty(sendResponse.getMsgId())) {
                            com.midenix.peanut.util.LogUtil.i(TAG, "the msg send success and msdId =" + sendResponse.getMsgId() + "and _id =" + sendResponse.getClientMsgId());

                            // Moves the stored message matched by the reply's message id and
                            // client id to status 2, with the server's send time; InsertMsgTask
                            // stores new rows with status 1.
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... params) {
                                    //接收到服务器响应后更新消息状态
                                    MessageContract.updateMsgStatus(MyApplication.getInstance().getContentResolver(), sendResponse.getMsgId(), sendResponse.getClientMsgId(), 2, sendResponse.getSentTime());
                                    return null;
                                }
                            }.execute();
                            // The toast is shown without waiting for the database update to
                            // finish.
                            UIUtils.showToastSafe("纸条发送成功");
                        }
                    } else {
                        com.midenix.peanut.util.LogUtil.i(TAG, "the msg send fail");
                        UIUtils.showToastSafe("纸条发送失败");
                    }
                }
            } else if (tag.equals("/user/inviteUploadPhoto.gg")) {
                if (object instanceof CommonResponse) {
                    CommonResponse response = (CommonResponse) object;
                    if (response.getStatus() == 1) {
                        UIUtils.showToastSafe("邀请成功");
                    } else {
                        UIUtils.showToastSafe("邀请失败");
                    }
                }
            } else if (tag.equals("/main/praise.gg")) {
                if (object instanceof PraiseResponse) {
                    PraiseResponse response = (PraiseResponse) object;
                    if (response.getStatus() == 1) {
                        mView.onPraiseSuccess(response);
                    } else {
                        mView.onPraiseFail();
                    }
                }
            } else {
                // Unrecognised tags are only logged.
                com.midenix.peanut.util.LogUtil.i(TAG, "the tag is not expected");
            }
        }
        return true;
    }

    @Override
    public boolean onFailure(String tag, HttpException errorCode) {
        // The 500 case differs from the default only in that it does not report a sendMsg failure;
        // the two user-info tags get the same server-error callback either way.
        switch (errorCode.code) {
            case 500:
                if ("/space/getMeUserInfo.gg".equals(tag)) {
                    mView.onGetUserInfoServerError();
                } else if ("/space/getUserInfo1.gg".equals(tag)) {
                    mView.onGetUserInfoServerError();
                }
                break;
            default:
                if ("/space/getMeUserInfo.gg".equals(tag)) {
                    mView.onGetUserInfoServerError();
                } else if ("/space/getUserInfo1.gg".equals(tag)) {
                    mView.onGetUserInfoServerError();
                } else if ("/msg/sendMsg.gg".equals(tag)) {
                    mView.onSendMsgFail();
                }
                break;
        }

        // These failure callbacks run for any HTTP code, after the switch above. Tags handled in
        // neither place, such as collect, upload or the gift list, are only logged.
        if ("/report/reportUser.gg".equals(tag)) {
            mView.onReportFail();
        } else if ("/space/putSubtitle.gg".equals(tag)) {
            mView.onPutsubtitleFail();
        } else if ("/space/extendUserInfo.gg".equals(tag)) {
            mView.onExtendUserInfoFail();
        } else if ("/space/getUserNotesList.gg".equals(tag)) {
            mView.onGetUserNotesFail();
        } else if ("/space/getUserAudioSign.gg".equals(tag)) {
            mView.onGetUserAudioFail();
        } else if ("/msg/getPraiseList.gg".equals(tag)) {
            mView.onGetPraiseListFail();
        } else if (tag.equals("/main/praise.gg")) {
            mView.onPraiseFail();
        } else if ("/msg/getVisitorList.gg".equals(tag)) {
            mView.onGetVistorFail();
        } else if ("/space/getUserSubtitle.gg".equals(tag)) {
            mView.onGetusersubtitleFail();
        }
        com.midenix.peanut.util.LogUtil.i(TAG, "onFailure errorCode=" + errorCode);
        return true;
    }

    /**
     * 拉黑
     */
    public void pullBlack(String lookUserId) {
        // The reply is handled by the saveBlackList branch of onSuccess, where status 1 means
        // success.
        NetworkDataApi.getInstance().saveBlackList(lookUserId, this);
    }

    /**
     * Inserts an outgoing message row on a background thread, then on the main thread hands its
     * row id to spaceModel for the actual send. As an inner class, it reads nickName, avatar and
     * spaceModel from the enclosing SpaceModel when it runs.
     */
    final class InsertMsgTask extends AsyncTask<String, Void, Integer> {
        /**
         * Set in doInBackground and read in onPostExecute; AsyncTask makes the background write
         * visible there.
         */
        MessageView msg = null;

        @Override
        protected Integer doInBackground(String... params) {
            com.midenix.peanut.util.LogUtil.i(TAG, "insert msg into db start");
            msg = new MessageView();
            String myUserId = MyApplication.getInstance().getUser_2().getUserId();
            // An empty own id is only logged; the row is still inserted with it.
            if (StringUtil.isEmpty(myUserId)) {
                com.midenix.peanut.util.LogUtil.i(TAG, "my userId is null");
            }

            com.midenix.peanut.util.LogUtil.i(TAG, "the receiveId = " + params[0] + "my id =" + myUserId);
            msg.setSendId(myUserId);
            msg.setReceiveId(params[0]);
            msg.setContent(params[1]);
            // New messages start with type 12, status 1 and the device clock time; the sendMsg
            // reply later moves the row to status 2.
            msg.setMsgType("12");
            msg.setMsgStatus(1);
            msg.setSendTime(System.currentTimeMillis());
            msg.setNickName(nickName);
            msg.setAvatar(avatar);
            Uri row = MessageContract.InsertMsg(MyApplication.getInstance().getContentResolver(), msg);
            // The row id is the last path segment of the returned Uri; for example, a Uri ending
            // in /42 gives 42. A null Uri gives null, and a non-numeric segment throws
            // NumberFormatException.
            return row == null ? null : Integer.valueOf(row.getLastPathSegment());
        }

        @Override
        protected void onPostExecute(Integer _id) {
            com.midenix.peanut.util.LogUtil.i(TAG, "insert msg into db end and id =" + _id);
            // The check covers only spaceModel and msg, so a null row id is still passed to
            // sendMsg.
            if (null != spaceModel && null != msg) {
                spaceModel.sendMsg(_id, msg.getReceiveId(), null, msg.getContent(), SpaceModel.this);
            }
        }
    }
}
