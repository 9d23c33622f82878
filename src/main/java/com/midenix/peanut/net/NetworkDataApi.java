package com.midenix.peanut.net;

import com.midenix.peanut.model.bean.ScoreRequest;
import com.midenix.peanut.model.request.GetScoreUserRequest;
import com.midenix.peanut.model.response.GetMyScoreResponse;
import com.midenix.peanut.model.request.UpdateNewInfoRequest;
import com.midenix.peanut.model.request.UpdateILikeUserInfoRequest;
import com.midenix.peanut.model.response.AnswerTalkQaResponse;
import com.midenix.peanut.model.response.GetMyAllFansReponse;
import com.midenix.peanut.model.response.GetScoreUserResponse;
import com.midenix.peanut.model.request.DelTopicCommentRequest;
import com.midenix.peanut.model.request.DelTopicRequest;
import com.midenix.peanut.model.request.DelUserRemindRequest;
import com.midenix.peanut.model.request.GetBbsCommentListRequest;
import com.midenix.peanut.model.request.GetBbsTopicListRequest;
import com.midenix.peanut.model.request.GetBbsTopicRequest;
import com.midenix.peanut.model.request.GetBbsUserRemindRequest;
import com.midenix.peanut.model.request.GetUserBigIconRequest;
import com.midenix.peanut.model.request.ImageWidthAndHeightRequest;
import com.midenix.peanut.model.request.SendCommentRequest;
import com.midenix.peanut.model.request.SendTopicRequest;
import com.midenix.peanut.model.response.GetBbsCommentListResponse;
import com.midenix.peanut.model.response.GetBbsThemeResponse;
import com.midenix.peanut.model.response.GetBbsTopicListResponse;
import com.midenix.peanut.model.response.GetUserBigIconResponse;
import com.midenix.peanut.model.response.GetBbsTopicResponse;
import com.midenix.peanut.model.response.GetBbsUserRemindResponse;
import com.midenix.peanut.model.response.GetMeTopicListResponse;
import com.midenix.peanut.model.request.GetMeUserInfoRequest;
import com.midenix.peanut.model.request.GetPraiseRequest;
import com.midenix.peanut.model.request.GetUserBigIconRequest;
import com.midenix.peanut.model.request.GetSimpleUserInfoReponse;
import com.midenix.peanut.model.request.GetSimpleUserInfoRequest;
import com.midenix.peanut.model.request.GetUserInfoRequest;
import com.midenix.peanut.model.request.GetUserNotesListRequest;
import com.midenix.peanut.model.request.GetVisitorRequest;
import com.midenix.peanut.model.request.InviteUploadPicRequest;
import com.midenix.peanut.model.response.ExtendUserInfoResponse;
import com.midenix.peanut.model.response.ExtentInfoResponse;
import com.midenix.peanut.model.response.GetMeUserInfoResponse;
import com.midenix.peanut.model.response.GetMediaTipsResponse;
import com.midenix.peanut.model.response.GetMedalListResponse;
import com.midenix.peanut.model.response.GetUserAudioSignResponse;
import com.midenix.peanut.model.response.GetUserReceiveGiftListResponse;
import com.midenix.peanut.model.response.GetUserSubtitleResponse;
import com.midenix.peanut.model.response.GetUserVideoResponse;
import com.midenix.peanut.model.response.GetVisitorResponse;
import com.midenix.peanut.model.response.PraiseResponse;
import com.midenix.peanut.model.response.GetPraiseResponse;
import com.midenix.peanut.model.response.GetUserInfoResponse;
import com.midenix.peanut.model.response.GetUserNotesListResponse;
import com.midenix.peanut.model.response.GetUserNotityResponse;
import com.midenix.peanut.model.response.LoveQuestionResponse;
import com.midenix.peanut.model.response.PraiseAuthReplyResponse;
import com.midenix.peanut.model.response.RevolvePraiseResponse;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.flyup.common.utils.ThreadManager;
import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.flyup.net.NetWorkCallBack;
import com.midenix.peanut.loverletter.GetLoverLetterResponse;
import com.midenix.peanut.loverletter.InitLoveLetterResponse;
import com.midenix.peanut.loverletter.LoverLetterBean;
import com.midenix.peanut.model.bean.FollowResponse;
import com.midenix.peanut.model.bean.UserTagView;
import com.midenix.peanut.model.request.GetMsgRequest;
import com.midenix.peanut.model.request.GetUserBigIconRequest;
import com.midenix.peanut.model.request.LikeSomeOneRequst;
import com.midenix.peanut.model.request.LoginRequest;
import com.midenix.peanut.model.request.SayHaiToFourRequst;
import com.midenix.peanut.model.request.SendMsgRequest;
import com.midenix.peanut.model.request.CollectRequest;
import com.midenix.peanut.model.request.NotesPraiseRequest;
import com.midenix.peanut.model.request.RecommendNotesViewResquest;
import com.midenix.peanut.model.request.UpdateUserTermRequest;
import com.midenix.peanut.model.response.RecommendResponse;
import com.midenix.peanut.model.response.RewardGrilListToolResponse;
import com.midenix.peanut.model.request.TriggerRedManRequest;
import com.midenix.peanut.model.request.UpdateUserInfoRequest;
import com.midenix.peanut.model.response.GetDailyRecommendResponse;
import com.midenix.peanut.model.response.GetCollectMeResponse;
import com.midenix.peanut.model.response.GetCollectNumResponse;
import com.midenix.peanut.model.response.GetLikeResponse;
import com.midenix.peanut.model.response.GetMeCollectResponse;
import com.midenix.peanut.model.response.GetCommonQAListResponse;
import com.midenix.peanut.model.response.GetMeQAListResponse;
import com.midenix.peanut.model.response.GetQAByIdResponse;
import com.midenix.peanut.model.response.GetUserBigIconResponse;
import com.midenix.peanut.model.response.GetRandomQuestionResponse;
import com.midenix.peanut.model.response.GetUserTagListResponse;
import com.midenix.peanut.model.response.GetPointHistoryList;
import com.midenix.peanut.model.response.GfActiveRankResponse;
import com.midenix.peanut.model.response.GfActiveResponse;
import com.midenix.peanut.model.response.GfCharmRankResponse;
import com.midenix.peanut.model.response.GfCharmResponse;
import com.midenix.peanut.model.response.GfCountRankResponse;
import com.midenix.peanut.model.response.GfGoldRankResponse;
import com.midenix.peanut.model.response.GiftRedHistoryResponse;
import com.midenix.peanut.model.response.InComeRankResponse;
import com.midenix.peanut.model.response.IsCanSayHiResponse;
import com.midenix.peanut.model.response.GetPointsOrderResponse;
import com.midenix.peanut.model.response.GetDiscoverIndexResponse;
import com.midenix.peanut.model.response.GetLastTopicContentFeedResponse;
import com.midenix.peanut.model.response.GetTopicContentResponse;
import com.midenix.peanut.model.response.GetMsgReponse;
import com.midenix.peanut.model.response.GetMsgInboxResponse;
import com.midenix.peanut.model.response.AppendTemplateResponse;
import com.midenix.peanut.model.response.PutVideoByAuthResponse;
import com.midenix.peanut.model.request.SetWeChatUidRequest;
import com.midenix.peanut.model.response.GetMyPopularityResponse;
import com.midenix.peanut.model.response.GetPostcardListResponse;
import com.midenix.peanut.model.response.GetTheCityUsersResponse;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.Encounter.HistoryCountResponse;
import com.midenix.peanut.model.response.CupResponse;
import com.midenix.peanut.model.response.GetAutoReplyResponse;
import com.midenix.peanut.model.response.GetQuickReplyResponse;
import com.midenix.peanut.model.response.GetRandomUserIconResponse;
import com.midenix.peanut.model.response.InfiniteMeetResponse;
import com.midenix.peanut.model.response.OnlineCountResponse;
import com.midenix.peanut.model.response.GetUserTalkQaResponse;
import com.midenix.peanut.model.response.FemaleHasLetterReponse;
import com.midenix.peanut.model.response.FollowersResponse;
import com.midenix.peanut.model.response.GetCommendGirlsResponse;
import com.midenix.peanut.model.response.GetBlackListResponse;
import com.midenix.peanut.model.response.GetTodayFateUsersResponse;
import com.midenix.peanut.model.response.GetSpareTimeResponse;
import com.midenix.peanut.model.response.GetTopicListResponse;
import com.midenix.peanut.model.response.IndexLasqResponse;
import com.midenix.peanut.model.response.GetUserDatasResponse;
import com.midenix.peanut.model.response.LLPutVideoResponse;
import com.midenix.peanut.model.response.LoginResponse;
import com.midenix.peanut.model.response.RegisterRequest;
import com.midenix.peanut.model.response.SayInterestHailResponse;
import com.midenix.peanut.model.response.SendMsgResponse;
import com.midenix.peanut.model.response.SetFavoriteTopicResponse;
import com.midenix.peanut.model.response.GetPersonalDataOptionsResponse;
import com.midenix.peanut.model.response.VistorListResponse;
import com.midenix.peanut.model.response.FollowingsResponse;
import com.midenix.peanut.model.response.GetMyLikeDynamicsResponse;
import com.midenix.peanut.model.response.SignResponse;
import com.midenix.peanut.model.response.SignStatusResponse;
import com.midenix.peanut.model.response.Step0Reponse;
import com.midenix.peanut.model.response.TopicContentFeedResponse;
import com.midenix.peanut.model.response.UpLoadIconResponse;
import com.midenix.peanut.model.response.DynamicTopicListResponse;
import com.midenix.peanut.model.response.DynamicFeedResponse;
import com.midenix.peanut.model.response.GetDynamicResponse;
import com.midenix.peanut.model.response.GetHotDynamicFeedResponse;
import com.midenix.peanut.model.response.TopicOnlineResponse;
import com.midenix.peanut.model.response.GetDynamicIndexResponse;
import com.midenix.peanut.model.response.GetUndoneUserTaskResponse;
import com.midenix.peanut.model.response.GetTopicListNewResponse;
import com.midenix.peanut.pair.response.GetUserListResponse;
import com.midenix.peanut.pair.response.PreConditionResponse;
import com.midenix.peanut.model.response.PublishDynamicResponse;
import com.midenix.peanut.model.response.UploadImageResponse;
import com.midenix.peanut.model.request.ConfirmUserNotifyRequest;
import com.midenix.peanut.model.request.GetPairListRequest;
import com.midenix.peanut.model.request.HasMoreMoneyRequest;
import com.midenix.peanut.model.request.LikeSomeOneRequst;
import com.midenix.peanut.model.request.SelectOneCandidateRequest;
import com.midenix.peanut.model.response.AdverResponse;
import com.midenix.peanut.model.response.AnswerQaResponse;
import com.midenix.peanut.model.response.GetNotifyLikeResponse;
import com.midenix.peanut.model.response.RecommendAreaUserResponse;
import com.midenix.peanut.model.response.GetOnceTokenReponse;
import com.midenix.peanut.model.response.ConfirmUserNotifyReponse;
import com.midenix.peanut.model.response.GetPairListResponse;
import com.midenix.peanut.model.response.GetPairUserNotiListReponse;
import com.midenix.peanut.model.response.GetQAByIdResponse;
import com.midenix.peanut.model.response.GetRandomQuestionResponse;
import com.midenix.peanut.model.response.GetRecommendResponse;
import com.midenix.peanut.model.response.PutAudioDynamicResponse;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.PreferenceUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's calls to its API server. Each call POSTs its request as JSON to the server address
 * plus the call's path, reads the JSON answer into the response class and hands it to the
 * callback on the main thread, with the path constant as url. The server names the session in a
 * sessionId header, which every later request sends back.
 */
public class NetworkDataApi {

    private static final String TAG = "NetworkDataApi";
    private static final String SESSION_PREFS = "peanut_session";
    private static final String SESSION_HEADER = "sessionId";

    public static final String URL_ACTIVATE = "/user/activate.gg";
    public static final String URL_LOGIN = "/user/login.gg";
    public static final String URL_STEP0 = "/user/step0.gg";
    public static final String URL_REGISTER = "/user/register.gg";
    public static final String URL_GET_CODE = "/user/getCode.gg";
    public static final String URL_PHONE_REGISTER = "/user/phoneRegister.gg";
    public static final String URL_NEW_BAND_PHONE = "/user/newBandPhone.gg";
    public static final String URL_VALIDATE_CHECK = "/user/validateCheck.gg";
    public static final String URL_RESET_PASSWORD = "/user/resetPassword.gg";
    public static final String URL_UPDATE_PASSWORD = "/user/updatePassword.gg";
    public static final String URL_UPLOAD_ICON = "/user/uploadIcon.gg";
    public static final String URL_TOPIC_LIST = "/user/getTopicList.gg";
    public static final String URL_SET_FAVORITE_TOPIC = "/user/setFavoriteTopic.gg";
    public static final String URL_COMMEND_GIRLS = "/user/getCommendGirls.gg";
    public static final String URL_SAY_GROUP_HELLO = "/msg/sayGroupHello.gg";
    public static final String URL_DAILY_RECOMMEND = "/topic/getDailyRecommendB2.gg";
    public static final String URL_SAY_HI_TO_FOUR = "/msg/sayHiToFour.gg";
    public static final String URL_LOGIN_GUIDE = "/user/loginGuide.gg";
    public static final String URL_BATCH_FOLLOW = "/user/batchFollow.gg";
    public static final String URL_USER_DATAS = "/user/getUserDatas.gg";
    public static final String URL_SIGN_STATUS = "/user/getSignStatus.gg";
    public static final String URL_SIGN = "/user/sign.gg";
    public static final String URL_MY_POPULARITY = "/user/getMyPopularity.gg";
    public static final String URL_THE_CITY_USERS = "/user/getTheCityUsers.gg";
    public static final String URL_FOLLOW = "/user/follow.gg";
    public static final String URL_SEARCH_USERS = "/user/searchUsers.gg";
    public static final String URL_SEND_MSG = "/msg/sendMsg.gg";
    public static final String URL_GET_MSG = "/msg/getMsg.gg";
    public static final String URL_DISCOVER_INDEX = "/topic/getDiscoverIndex.gg";
    public static final String URL_DISCOVER_BY_TOPIC = "/topic/getDiscoverByTopic.gg";
    public static final String URL_LAST_RECOMMEND_CONTENTS = "/topic/getLastRecommendContents.gg";
    public static final String URL_TOPIC_CONTENT = "/topic/getContent.gg";
    public static final String URL_INDEX_RECOMMEND = "/topic/getIndexRecommend.gg";
    public static final String URL_INDEX_RECOMMEND_LASQ = "/topic/getIndexRecommend49231V2.gg";
    public static final String URL_SPARE_TIME = "/meet/getSpareTime.gg";
    public static final String URL_FOLLOWERS = "/user/getFollowers.gg";
    public static final String URL_TRIGGER_RED_MAN = "/msg/triggerRedMan.gg";
    public static final String URL_INDEX_LOCAL = "/topic/getTopicContentsLocal.gg";
    public static final String URL_FOLLOWING_TOPIC_CONTENT = "/topic/getFollowingTopicContent.gg";
    public static final String URL_HAS_LETTER = "/plugin/loveLetter/hasLetter.gg";
    public static final String URL_INIT_LETTER = "/plugin/loveLetter/init.gg";
    public static final String URL_GET_MY_LETTER = "/plugin/loveLetter/getMyLetter.gg";
    public static final String URL_RELEASE_LETTER = "/plugin/loveLetter/release.gg";
    public static final String URL_LETTER_PUT_VIDEO = "/plugin/loveLetter/putVedio.gg";
    public static final String URL_REPLY_LETTER = "/plugin/loveLetter/reply.gg";
    public static final String URL_ANSWER_VIDEO_QA = "/plugin/loveLetter/answerVideoQA.gg";
    public static final String URL_MY_POSTCARDS = "/plugin/loveLetter/getMyPostcards.gg";
    public static final String URL_DYNAMIC_TOPIC_LIST = "/dynamic/getTopicList.gg";
    public static final String URL_UPLOAD_IMAGE = "/upload/uploadImage.gg";
    public static final String URL_UPLOAD_PHOTO = "/user/uploadPhoto.gg";
    public static final String URL_UPLOAD_AUDIO = "/upload/uploadAudio.gg";
    public static final String URL_GET_MEDIA_TIPS = "/auth/getMediaTips.gg";
    public static final String URL_PUT_PHOTO_BY_AUTH = "/auth/putPhotoByAuth.gg";
    public static final String URL_PUT_AUDIO_SIGN_BY_AUTH = "/auth/putAudioSignByAuth.gg";
    public static final String URL_SEND_PHOTO_NOTES = "/recommend/sendPhotoNotes.gg";
    public static final String URL_DMX_FAST_UPLOAD = "/lightTouch/fastUpload.gg";
    public static final String URL_PUT_DYNAMIC = "/dynamic/putDynamic.gg";
    public static final String URL_PUT_VIDEO_DYNAMIC = "/dynamic/putVideoDynamic.gg";
    public static final String URL_PUT_REWARD_TOOL = "/tool/uploadSeduceMaterial.gg";
    public static final String URL_MY_SEDUCE_MATERIAL_LIST = "/tool/getMySeduceMaterialList.gg";
    public static final String URL_DEL_SEDUCE_MATERIAL = "/tool/delSeduceMaterial.gg";
    public static final String URL_PUT_REWARD = "/plugin/hiGirl/addGirlAnswerOrder.gg";
    public static final String URL_PAIR_LIST = "/pair/generateUserPairRoundList.gg";
    public static final String URL_GUIDE_PAIR = "/pair/getGuidePair.gg";
    public static final String URL_ONCE_TOKEN = "/pair/getOnceToken.gg";
    public static final String URL_UPDATE_USER_ROUND = "/pair/updateUserRound.gg";
    public static final String URL_ADVER = "/cost/getAdv.gg";
    public static final String URL_RECOMMEND = "/love/getRecommend.gg";
    public static final String URL_LIKE_SOME_ONE = "/love/likeSomeOne.gg";
    public static final String URL_QUICK_LOOK = "/love/quickLook.gg";
    public static final String URL_RECOMMEND_AREA = "/love/recommendArea.gg";
    public static final String URL_NOTIFY_LIKE = "/love/getNotifyLike.gg";
    public static final String URL_USER_NOTIFY_LIST = "/pair/getUserNotifyList.gg";
    public static final String URL_USER_NOTIFY_HISTORY_LIST = "/pair/getUserNotifyHistoryList.gg";
    public static final String URL_UPDATE_USER_NOTIFY = "/pair/updateUserNotify.gg";
    public static final String URL_HAS_MONEY = "/cost/hasMoney.gg";
    public static final String URL_SEND_FIRST_MSG = "/msg/sendFirstMsg.gg";
    public static final String URL_RANDOM_QUESTION = "/qa/getRandomQuestion.gg";
    public static final String URL_USER_QUESTION = "/qa/getUserQuestion.gg";
    public static final String URL_ANSWER = "/qa/answer.gg";
    public static final String URL_QA_BY_ID = "/qa/getQAById.gg";
    public static final String URL_MY_DYNAMICS = "/dynamic/getMyDynamics.gg";
    public static final String URL_OTHER_DYNAMICS = "/dynamic/getOtherDynamics.gg";
    public static final String URL_GET_DYNAMIC = "/dynamic/getDynamic.gg";
    public static final String URL_DEL_DYNAMIC = "/dynamic/delDynamicById.gg";
    public static final String URL_LIKE_TOPIC_CONTENT = "/topic/likeTopicContent.gg";
    public static final String URL_SEND_INVITE_LETTER = "/msg/sendInviteLetter.gg";
    public static final String URL_SEND_GOUDA = "/msg/sendGouda.gg";
    public static final String URL_DYNAMIC_INDEX = "/dynamic/getDynamicIndex.gg";
    public static final String URL_HOT_DYNAMICS = "/dynamic/getEveryDayDynamic.gg";
    public static final String URL_TOPIC_DYNAMICS = "/dynamic/getDynamicListByTopic.gg";
    public static final String URL_TOPIC_ONLINE = "/dynamic/getTopicOnline.gg";
    public static final String URL_UNDONE_USER_TASK = "/user/getUndoneUserTask.gg";

    public static final String URL_GET_ME_USER_INFO = "/space/getMeUserInfo.gg";
    public static final String URL_GET_USER_INFO = "/space/getUserInfo1.gg";
    public static final String URL_SIMPLE_USER_INFO = "/user/getSimpleUserInfo.gg";
    public static final String URL_EXTEND_INFO = "/space/extendInfo.gg";
    public static final String URL_EXTEND_USER_INFO = "/space/extendUserInfo.gg";
    public static final String URL_UNFOLLOW = "/user/unfollow.gg";
    public static final String URL_SAY_HI = "/msg/sayHi.gg";
    public static final String URL_SAY_INTEREST_HAIL = "/msg/sayInterestHail.gg";
    public static final String URL_USER_RECEIVE_GIFT_LIST = "/space/getUserReceiveGiftList.gg";
    public static final String URL_VISITOR_LIST = "/msg/getVisitorList.gg";
    public static final String URL_PUT_SUBTITLE = "/space/putSubtitle.gg";
    public static final String URL_USER_SUBTITLE = "/space/getUserSubtitle.gg";
    public static final String URL_USER_AUDIO_SIGN = "/space/getUserAudioSign.gg";
    public static final String URL_USER_VEDIO = "/space/getUserVedio.gg";
    public static final String URL_USER_NOTES_LIST = "/space/getUserNotesList.gg";
    public static final String URL_PRAISE_LIST = "/msg/getPraiseList.gg";
    public static final String URL_MEDAL_LIST = "/space/getMedalList.gg";
    public static final String URL_INVITE_UPLOAD_PHOTO = "/user/inviteUploadPhoto.gg";
    public static final String URL_COLLECT_NUM = "/msg/getCollectNum.gg";
    public static final String URL_REPORT_USER = "/report/reportUser.gg";
    public static final String URL_SAVE_BLACK_LIST = "/space/saveBlackList.gg";
    public static final String URL_GET_BLACK_LIST = "/space/getBlackList.gg";
    public static final String URL_DEL_BLACK_LIST = "/space/delBlackList.gg";
    public static final String URL_COLLECT = "/space/collect.gg";
    public static final String URL_UPDATE_USER_SIGN = "/space/updateUserSign.gg";
    public static final String URL_UPDATE_USER_INFO = "/space/updateUserInfo.gg";
    public static final String URL_UPDATE_NEW_INFO = "/space/updateNewInfo.gg";
    public static final String URL_UPDATE_I_LIKE_USER_INFO = "/space/updateILikeUserInfo.gg";
    public static final String URL_GET_MY_ALL_FANS = "/user/getMyAllFans.gg";
    public static final String URL_SEND_DATING_TO_FANS = "/strategy/sendDatingToFans.gg";
    public static final String URL_SAVE_INTERESTS = "/user/saveInterests.gg";
    public static final String URL_PERSONAL_DATA_OPTIONS = "/space/getPersonalDataOptions.gg";
    public static final String URL_MY_VISITOR = "/msg/getMyVisitor.gg";
    public static final String URL_MY_LIKE_DYNAMICS = "/dynamic/getMyLikeDynamics.gg";
    public static final String URL_FOLLOWINGS = "/user/getFollowings.gg";
    public static final String URL_DEL_USER_NOTES = "/space/delUserNotes.gg";
    public static final String URL_ME_QA_LIST = "/qa/getMeQAList.gg";
    public static final String URL_COMMON_QA_LIST = "/qa/getCommonQAList.gg";
    public static final String URL_USER_TAG_LIST = "/space/getUserTagList.gg";
    public static final String URL_UPDATE_USER_TAG = "/space/updateUserTag.gg";
    public static final String URL_USER_BIG_ICON = "/user/getUserBigIcon.gg";
    public static final String URL_COLLECT_LIST = "/msg/getCollectList.gg";
    public static final String URL_ME_COLLECT = "/space/getMeCollect.gg";
    public static final String URL_COLLECT_ME = "/space/getCollectMe.gg";
    public static final String URL_CANCEL_COLLECT = "/space/cancelCollect.gg";
    public static final String URL_BIND_WECHAT = "/user/bindWeixin.gg";
    public static final String URL_PRAISE = "/main/praise.gg";
    public static final String URL_HOME_PAGE_TOPIC_CONTENTS = "/topic/getHomePageTopicContents.gg";
    public static final String URL_USER_NOTIFY = "/main/getUserNotify.gg";
    public static final String URL_REVOLVE_PRAISE = "/main/revolvePraise.gg";
    public static final String URL_ANSWER_QA = "/main/answerQA.gg";
    public static final String URL_SEND_TEMPLATE_MSG = "/msg/sendTemplateMsg.gg";
    public static final String URL_AUTH_REVOLVE_PRAISE = "/female/authorization/authorizeRevolvePraise.gg";
    public static final String URL_LOVE_QUESTION = "/female/authorization/getLoveQuestion.gg";
    public static final String URL_AUTH_JH_QUESTION = "/female/authorization/authorizeJHQuestion.gg";
    public static final String URL_GET_RE_APPEND_TEMPLATE = "/female/authorization/getReAppendTemplate.gg";
    public static final String URL_AUTH_RE_APPEND_TEMPLATE = "/female/authorization/authorizeReAppendTemplate.gg";
    public static final String URL_SET_WECHAT_UID = "/user/setWeChatUid.gg";
    public static final String URL_GET_MSG_INBOX = "/msg/getMsgInbox.gg";
    public static final String URL_DELETE_MSG_INBOX = "/msg/deleteMsgInbox.gg";
    public static final String URL_ANS_QA = "/msg/ansQA.gg";
    public static final String URL_TRIGGER_GIFT_MSG = "/msg/triggerGiftMsg.gg";
    public static final String URL_PUT_VIDEO_BY_AUTH = "/auth/putVideoByAuth.gg";
    public static final String URL_ID_VERIFY = "/user/idVerify.gg";
    public static final String URL_ALL_DYNAMIC_TOPIC_LIST = "/dynamic/getAllTopicList.gg";
    public static final String URL_FAST_MATCH_PRE_CONDITION = "/fastMatch/preConditionV1.gg";
    public static final String URL_FAST_MATCH_STATUS = "/fastMatch/getUserStatus.gg";
    public static final String URL_FAST_MATCH_USER_LIST = "/fastMatch/getUserListV1.gg";
    public static final String URL_BBS_THEME = "/bbs/getBbsTheme.gg";
    public static final String URL_BBS_TOPIC_LIST = "/bbs/getBbsTopicList.gg";
    public static final String URL_BBS_TOPIC = "/bbs/getBbsTopic.gg";
    public static final String URL_BBS_COMMENT_LIST = "/bbs/getBbsCommentList.gg";
    public static final String URL_BBS_USER_REMIND = "/bbs/getBbsUserRemind.gg";
    public static final String URL_ME_TOPIC_LIST = "/bbs/getMeTopicList.gg";
    public static final String URL_SEND_TOPIC = "/bbs/sendTopic.gg";
    public static final String URL_SEND_COMMENT = "/bbs/sendComment.gg";
    public static final String URL_DEL_USER_REMIND = "/bbs/delUserRemind.gg";
    public static final String URL_DEL_ALL_USER_REMIND = "/bbs/delAllUserRemind.gg";
    public static final String URL_DEL_TOPIC_COMMENT = "/bbs/delTopicComment.gg";
    public static final String URL_DEL_TOPIC = "/bbs/delTopic.gg";
    public static final String URL_REPORT_CONTENT = "/report/reportContent.gg";
    public static final String URL_SCORE_USER_LIST = "/score/getScoreUserList.gg";
    public static final String URL_SCORE = "/score/score.gg";
    public static final String URL_MY_SCORE = "/score/getMyScore.gg";
    public static final String URL_POINT_HISTORY = "/wallet/getPointHistory.gg";
    public static final String URL_NEW_POINTS_ORDER = "/wallet/newPointsOrder.gg";
    public static final String URL_POINTS_ORDERS = "/wallet/getPointsOrders.gg";
    public static final String URL_INCOME_RANK = "/rank/getIncomeRank.gg";
    public static final String URL_GIFT_RED_HISTORY = "/rank/getGiftRedHistory.gg";
    public static final String URL_IS_CAN_SAY_HI = "/msg/isCanSayHi.gg";
    public static final String URL_GF_ACTIVE = "/virus/getActive.gg";
    public static final String URL_GF_CHARM = "/virus/getCharm.gg";
    public static final String URL_GF_COUNT_RANKING = "/virus/getCountRanking.gg";
    public static final String URL_GF_ACTIVE_RANKING = "/virus/getActiveRanking.gg";
    public static final String URL_GF_CHARM_RANKING = "/virus/getCharmRanking.gg";
    public static final String URL_GF_GOLD_RANKING = "/virus/getGoldRanking.gg";
    public static final String URL_RECOMMEND_NOTES = "/recommend/recommend.gg";
    public static final String URL_UPDATE_USER_TERM = "/recommend/updateUserTerm.gg";
    public static final String URL_NOTE_PRAISE = "/recommend/notePraise.gg";
    private static final NetworkDataApi instance = new NetworkDataApi();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static NetworkDataApi getInstance() {
        return instance;
    }

    public static void uploadActivate(Map<String, Object> data, NetWorkCallBack callBack) {
        post(URL_ACTIVATE, data, BaseResponse.class, callBack);
    }

    public static void login(LoginRequest request, Class<LoginResponse> cls, NetWorkCallBack callBack) {
        post(URL_LOGIN, request, cls, callBack);
    }

    /** The server's nickname and place suggestions for a new user of that sex. */
    public static void getStep0(int sex, NetWorkCallBack callBack) {
        post(URL_STEP0, params("sex", sex), Step0Reponse.class, callBack);
    }

    /** Creates the account with its profile, or completes the profile of the session's account. */
    public static void register(Map<String, Object> profile, NetWorkCallBack callBack) {
        post(URL_REGISTER, profile, LoginResponse.class, callBack);
    }

    /** Has the server text an SMS code to the number. */
    public static void getCode(String mobileNo, NetWorkCallBack callBack) {
        post(URL_GET_CODE, params("mobileNo", mobileNo), BaseResponse.class, callBack);
    }

    /** Creates an account with a phone number, its SMS code and a password. */
    public static void phoneRegister(RegisterRequest request, NetWorkCallBack callBack) {
        post(URL_PHONE_REGISTER, request, LoginResponse.class, callBack);
    }

    /** Sends an SMS code to a number that is to be bound; a number that has an account is refused with -3001. */
    public static void newBandPhone(int sex, String mobileNo, String thirdPartyId, NetWorkCallBack callBack) {
        Map<String, Object> request = params("mobileNo", mobileNo);
        request.put("sex", sex);
        request.put("thirdPartyId", thirdPartyId);
        post(URL_NEW_BAND_PHONE, request, BaseResponse.class, callBack);
    }

    /** Checks the SMS code of the number; a right code binds the number to the session. */
    public static void validateCheck(int code, String mobileNo, int type, NetWorkCallBack callBack) {
        Map<String, Object> request = params("mobileNo", mobileNo);
        request.put("code", code);
        request.put("type", type);
        post(URL_VALIDATE_CHECK, request, BaseResponse.class, callBack);
    }

    /** Gives the account of that number a new password. */
    public static void resetPassword(String mobileNo, String password, NetWorkCallBack callBack) {
        Map<String, Object> request = params("mobileNo", mobileNo);
        request.put("password", password);
        post(URL_RESET_PASSWORD, request, BaseResponse.class, callBack);
    }

    /** Changes the signed-in user's password; the server checks the old one first. */
    public static void updatePassword(String oldPassword, String newPassword, NetWorkCallBack callBack) {
        Map<String, Object> request = params("oldPassword", oldPassword);
        request.put("newPassword", newPassword);
        post(URL_UPDATE_PASSWORD, request, BaseResponse.class, callBack);
    }

    /** Uploads the picture at the path as the user's avatar. */
    public static void uploadIcon(String path, NetWorkCallBack callBack) {
        post(URL_UPLOAD_ICON, fileParams(path), UpLoadIconResponse.class, callBack);
    }

    public static void getTopicList(NetWorkCallBack callBack) {
        post(URL_TOPIC_LIST, null, GetTopicListResponse.class, callBack);
    }

    public static void setFavoriteTopic(int[] ids, int flag, NetWorkCallBack callBack) {
        Map<String, Object> request = params("ids", ids);
        request.put("flag", flag);
        post(URL_SET_FAVORITE_TOPIC, request, SetFavoriteTopicResponse.class, callBack);
    }

    /** The women the server recommends to a new user, with whether he has greeted each. */
    public static void getCommendGirls(NetWorkCallBack callBack) {
        post(URL_COMMEND_GIRLS, null, GetCommendGirlsResponse.class, callBack);
    }

    /** Greets each of the users. */
    public static void sayGroupHello(List<String> userIds, NetWorkCallBack callBack) {
        post(URL_SAY_GROUP_HELLO, params("userIds", userIds), BaseResponse.class, callBack);
    }

    /** Today's recommended users for the signed-in man. */
    public static void getDailyRecommendB2(NetWorkCallBack callBack) {
        post(URL_DAILY_RECOMMEND, null, GetDailyRecommendResponse.class, callBack);
    }

    public static void sayHiToFour(SayHaiToFourRequst request, NetWorkCallBack callBack) {
        post(URL_SAY_HI_TO_FOUR, request, BaseResponse.class, callBack);
    }

    /** The users to follow that the login guide suggests, given the time of the last first login of a day. */
    public static void loginGuide(Long lastLoginTime, NetWorkCallBack callBack) {
        post(URL_LOGIN_GUIDE, params("lastLoginTime", lastLoginTime), GetTodayFateUsersResponse.class, callBack);
    }

    /** Follows each of the users. */
    public static void batchFollow(List<Long> userIds, NetWorkCallBack callBack) {
        post(URL_BATCH_FOLLOW, params("userIds", userIds), BaseResponse.class, callBack);
    }

    public static void getUserDatas(NetWorkCallBack callBack) {
        post(URL_USER_DATAS, null, GetUserDatasResponse.class, callBack);
    }

    public static void getSignStatus(NetWorkCallBack callBack) {
        post(URL_SIGN_STATUS, null, SignStatusResponse.class, callBack);
    }

    /** Checks in for today. */
    public static void userSign(NetWorkCallBack callBack) {
        post(URL_SIGN, null, SignResponse.class, callBack);
    }

    public static void getMyPopularity(int userId, NetWorkCallBack callBack) {
        post(URL_MY_POPULARITY, params("userId", userId), GetMyPopularityResponse.class, callBack);
    }

    /** A page of users in the signed-in user's city; type 1 asks for those stuck to the top. */
    public static void getTheCityUsers(int page, int type, long commTime, NetWorkCallBack callBack) {
        post(URL_THE_CITY_USERS, cityUsersParams(page, type, commTime), GetTheCityUsersResponse.class, callBack);
    }

    /** The page of city users after commTime, fetched on the calling thread; null on failure. */
    public static GetTheCityUsersResponse getTheCityUsersImme(int page, long commTime) {
        return immeOrNull(URL_THE_CITY_USERS, cityUsersParams(page, 0, commTime), GetTheCityUsersResponse.class);
    }

    private static Map<String, Object> cityUsersParams(int page, int type, long commTime) {
        Map<String, Object> request = params("page", page);
        request.put("type", type);
        request.put("commTime", commTime);
        return request;
    }

    public static void follow(String userId, NetWorkCallBack callBack) {
        post(URL_FOLLOW, params("userId", userId), FollowResponse.class, callBack);
    }

    /**
     * Follows the user, with type sent along (the speed-pair cards send 0); fastMatchStatus is 1
     * in the answer when the user follows back, which makes the two a speed-pair match.
     */
    public static void follow(String userId, int type, NetWorkCallBack callBack) {
        Map<String, Object> request = params("userId", userId);
        request.put("type", type);
        post(URL_FOLLOW, request, FollowResponse.class, callBack);
    }

    /** Users whose nickname holds the keyword, or whose id it is. */
    public static void searchUsers(String keyword, NetWorkCallBack callBack) {
        post(URL_SEARCH_USERS, params("keyword", keyword), GetTheCityUsersResponse.class, callBack);
    }

    public static void sendMsg(SendMsgRequest request, Class<SendMsgResponse> cls, NetWorkCallBack callBack) {
        post(URL_SEND_MSG, request, cls, callBack);
    }

    /** The messages between the signed-in user and request's receiveId. */
    public static void getMsg(GetMsgRequest request, Class<GetMsgReponse> cls, NetWorkCallBack callBack) {
        post(URL_GET_MSG, request, cls, callBack);
    }

    /** The notices of a notice conversation: its messages, as getMsg lists them (receiveId, msgInboxId, isAll). */
    public static void getNoticList(GetMsgRequest request, Class<GetMsgReponse> cls, NetWorkCallBack callBack) {
        post(URL_GET_MSG, request, cls, callBack);
    }

    /** A page (from 1) of the discover feed: the posts of all topics, newest first. */
    public static void getDiscoverIndex(int page, NetWorkCallBack callBack) {
        post(URL_DISCOVER_INDEX, params("page", page), GetDiscoverIndexResponse.class, callBack);
    }

    /** A page (from 1) of one topic's posts, newest first. */
    public static void getDiscoverByTopic(int page, long topicId, NetWorkCallBack callBack) {
        post(URL_DISCOVER_BY_TOPIC, topicPageParams(page, topicId), TopicContentFeedResponse.class, callBack);
    }

    /** The same page of the topic, fetched on the calling thread; null on failure. */
    public static TopicContentFeedResponse getDiscoverByTopicImme(int page, long topicId) {
        return immeOrNull(URL_DISCOVER_BY_TOPIC, topicPageParams(page, topicId), TopicContentFeedResponse.class);
    }

    private static Map<String, Object> topicPageParams(int page, long topicId) {
        Map<String, Object> request = params("page", page);
        request.put("topicId", topicId);
        return request;
    }

    /** The topic's posts newer than the post lastId. */
    public static void getLastRecommendContents(long lastId, long topicId, NetWorkCallBack callBack) {
        Map<String, Object> request = params("lastId", lastId);
        request.put("topicId", topicId);
        post(URL_LAST_RECOMMEND_CONTENTS, request, GetLastTopicContentFeedResponse.class, callBack);
    }

    /** A page (from 1) of the posts the server recommends, newest first. */
    public static void getIndexRecommend(int page, NetWorkCallBack callBack) {
        post(URL_INDEX_RECOMMEND, params("page", page), TopicContentFeedResponse.class, callBack);
    }

    /** The same page, fetched on the calling thread; null on failure. */
    public static TopicContentFeedResponse getIndexRecommendImme(int page) {
        return immeOrNull(URL_INDEX_RECOMMEND, params("page", page), TopicContentFeedResponse.class);
    }

    /** A page of the Yuanquan home list; lastTime is when the list was last refreshed. */
    public static void getIndexRecommendLasq(int page, long lastTime, NetWorkCallBack callBack) {
        Map<String, Object> request = params("page", page);
        request.put("lastTime", lastTime);
        post(URL_INDEX_RECOMMEND_LASQ, request, IndexLasqResponse.class, callBack);
    }

    /** A page of the Yuanquan home list, fetched on the calling thread; null on failure. */
    public static IndexLasqResponse getIndexRecommendImmeLasq(int page) {
        return immeOrNull(URL_INDEX_RECOMMEND_LASQ, params("page", page), IndexLasqResponse.class);
    }

    /** Time left before the user's next chance to meet someone. */
    public static void getSpareTime(NetWorkCallBack callBack) {
        post(URL_SPARE_TIME, null, GetSpareTimeResponse.class, callBack);
    }

    /** A page (from 1) of the posts of users in the signed-in user's province, newest first. */
    public static void getIndexLocal(int page, NetWorkCallBack callBack) {
        post(URL_INDEX_LOCAL, params("page", page), TopicContentFeedResponse.class, callBack);
    }

    /** The same page, fetched on the calling thread; null on failure. */
    public static TopicContentFeedResponse getIndexLocalImme(int page) {
        return immeOrNull(URL_INDEX_LOCAL, params("page", page), TopicContentFeedResponse.class);
    }

    /** A page (from 1) of the posts of the users the signed-in user follows, newest first. */
    public static void getFollowingTopicContent(int page, NetWorkCallBack callBack) {
        post(URL_FOLLOWING_TOPIC_CONTENT, params("page", page), TopicContentFeedResponse.class, callBack);
    }

    /** The same page, fetched on the calling thread and returned (null on failure); the callback is not called. */
    public static TopicContentFeedResponse getFollowingTopicContentImme(int page, NetWorkCallBack callBack) {
        return immeOrNull(URL_FOLLOWING_TOPIC_CONTENT, params("page", page), TopicContentFeedResponse.class);
    }

    /** Has the server send the user request's count of red packets. */
    public static void triggerRedMan(TriggerRedManRequest request, NetWorkCallBack callBack) {
        post(URL_TRIGGER_RED_MAN, request, BaseResponse.class, callBack);
    }

    /** The users who follow the signed-in user, newest first. */
    public static void getFollowers(NetWorkCallBack callBack) {
        post(URL_FOLLOWERS, null, FollowersResponse.class, callBack);
    }

    /** One post. */
    public static void getTopicContent(long cid, NetWorkCallBack callBack) {
        post(URL_TOPIC_CONTENT, params("cid", cid), GetTopicContentResponse.class, callBack);
    }

    /** Whether the user has released today's love letter. */
    public static void checkFemaleHasLetter(NetWorkCallBack callBack) {
        post(URL_HAS_LETTER, null, FemaleHasLetterReponse.class, callBack);
    }

    /** The choices and prompts a woman writes her love letter from. */
    public static void initLoverLetter(NetWorkCallBack callBack) {
        post(URL_INIT_LETTER, null, InitLoveLetterResponse.class, callBack);
    }

    /** Takes the next love letter from a user of the other sex out of the mailbox. */
    public static void getLoverLetter(NetWorkCallBack callBack) {
        post(URL_GET_MY_LETTER, null, GetLoverLetterResponse.class, callBack);
    }

    /** Releases today's love letter: videoTextId, voiceTextId, voiceId, videoId, text1, text2, faceIcon. */
    public static void releaseLoverLetter(Map<String, Object> letter, NetWorkCallBack callBack) {
        post(URL_RELEASE_LETTER, letter, CommonResponse.class, callBack);
    }

    /** Uploads a love-letter video, paths[0], with its first frame, paths[1]; params hold its time. */
    public static void loverLetterUploadVideo(Map<String, Object> params, ArrayList<String> paths, NetWorkCallBack callBack) {
        Map<String, Object> request = new HashMap<String, Object>(params);
        request.put("video", fileParams(paths.get(0)));
        request.put("image", fileParams(paths.get(1)));
        post(URL_LETTER_PUT_VIDEO, request, LLPutVideoResponse.class, callBack);
    }

    /** Replies to a love letter taken from the mailbox; the reply reaches its sender. */
    public static void replyLoverLetter(NetWorkCallBack callBack, LoverLetterBean letter) {
        Map<String, Object> request = params("id", letter.id);
        request.put("fromUserId", letter.fromUserId);
        post(URL_REPLY_LETTER, request, CommonResponse.class, callBack);
    }

    /** Answers the video question of a user met through a love letter: type, msgType, fromUserId, content. */
    public static void answerVideoQA(Map<String, Object> answer, NetWorkCallBack callBack) {
        post(URL_ANSWER_VIDEO_QA, answer, CommonResponse.class, callBack);
    }

    /** The love letters the user has taken from the mailbox, newest first. */
    public static void getMyPostcards(NetWorkCallBack callBack) {
        post(URL_MY_POSTCARDS, null, GetPostcardListResponse.class, callBack);
    }

    /** The topics a post of the kind type (1 video, 2 pictures, 3 voice) can be published in. */
    public static void getTopicDymamicList(NetWorkCallBack callBack, int type) {
        post(URL_DYNAMIC_TOPIC_LIST, params("type", type), DynamicTopicListResponse.class, callBack);
    }

    /**
     * Uploads the pictures at the paths for a use of type (1 a post, 12 a custom order, 17 reward
     * material); the answer holds the addresses they are served at.
     */
    public static void uploadImageOnPutTopicDynamic(ArrayList<String> paths, NetWorkCallBack callBack, int type) {
        Map<String, Object> request = params("type", type);
        request.put("files", filesParams(paths));
        post(URL_UPLOAD_IMAGE, request, UploadImageResponse.class, callBack);
    }

    /**
     * Uploads the voice recorded at the path, duration seconds long, ahead of a post; the answer
     * holds the address it is served at.
     */
    public static void putAudioFromDynamic(int duration, String audioPath, NetWorkCallBack callBack) {
        Map<String, Object> request = params("duration", duration);
        request.put("file", fileParams(audioPath));
        post(URL_UPLOAD_AUDIO, request, PutAudioDynamicResponse.class, callBack);
    }

    /** Sends a trend: the text (content) with the pictures at the paths, kept among the user's notes. */
    public static void sendPhotoNotes(String content, List<String> paths, NetWorkCallBack callBack) {
        Map<String, Object> request = params("content", content);
        request.put("files", filesParams(paths));
        post(URL_SEND_PHOTO_NOTES, request, BaseResponse.class, callBack);
    }

    /** Answers the 大冒险 dmxId with the picture or voice at imgPath and the text that goes with it. */
    public static void putDmxKcAudioOrPic(String dmxId, String text, String imgPath, NetWorkCallBack callBack) {
        Map<String, Object> request = params("dmxId", dmxId);
        request.put("text", text);
        request.put("file", fileParams(imgPath));
        post(URL_DMX_FAST_UPLOAD, request, BaseResponse.class, callBack);
    }

    /** Adds the pictures at the paths to the user's album (photoType says which picker sent them). */
    public static void uploadImageOnPutTopic(List<String> paths, int photoType, NetWorkCallBack<BaseResponse> callBack) {
        Map<String, Object> request = params("photoType", photoType);
        request.put("files", filesParams(paths));
        post(URL_UPLOAD_PHOTO, request, BaseResponse.class, callBack);
    }

    /**
     * Publishes a post in the topic (0 for none) with its text (content): pictures uploaded now
     * (imgPaths) or earlier (imgUuids, their addresses), or a voice uploaded now (audioPath) or
     * earlier (audioUuid); logo and logoPath are its cover by address or by file.
     */
    public static void putDynamic(int topic, List<String> imgPaths, String audioPath, String content, String logo,
                                  String logoPath, List<String> imgUuids, String audioUuid, String thirdPartyId,
                                  NetWorkCallBack callBack) {
        Map<String, Object> request = params("topic", topic);
        request.put("content", content);
        request.put("imgs", filesParams(imgPaths));
        request.put("imgUuids", imgUuids);
        request.put("audio", audioPath == null ? null : fileParams(audioPath));
        request.put("audioUuid", audioUuid);
        request.put("logo", logo);
        request.put("logoFile", logoPath == null ? null : fileParams(logoPath));
        request.put("thirdPartyId", thirdPartyId);
        post(URL_PUT_DYNAMIC, request, PublishDynamicResponse.class, callBack);
    }

    /** Publishes a video post in the topic (0 for none): the video, its cover, its size and its text. */
    public static void putVideoDynamic(int topic, String content, String videoPath, String coverPath, int width,
                                       int height, NetWorkCallBack callBack) {
        Map<String, Object> request = params("topic", topic);
        request.put("content", content);
        request.put("video", fileParams(videoPath));
        request.put("cover", coverPath == null ? null : fileParams(coverPath));
        request.put("width", width);
        request.put("height", height);
        post(URL_PUT_VIDEO_DYNAMIC, request, PublishDynamicResponse.class, callBack);
    }

    /** Three texts for a woman's greeting of the media type ("2" a picture, "3" a video); a new group each time. */
    public static void getMediaTips(String mediaType, NetWorkCallBack callBack) {
        post(URL_GET_MEDIA_TIPS, params("mediaType", mediaType), GetMediaTipsResponse.class, callBack);
    }

    /** Uploads the pictures (paths) with their text as the signed-in woman's greeting picture of the type. */
    public static void putPhotoByAuth(String type, String text, List<String> paths, NetWorkCallBack callBack) {
        List<Map<String, Object>> files = new ArrayList<Map<String, Object>>();
        for (String path : paths) {
            files.add(fileParams(path));
        }
        Map<String, Object> request = params("files", files);
        request.put("type", type);
        request.put("text", text);
        post(URL_PUT_PHOTO_BY_AUTH, request, BaseResponse.class, callBack);
    }

    /** Uploads the voice (the first of paths, its length in seconds) as the signed-in woman's voice greeting and sign. */
    public static void putAudioSignByAuth(String type, int seconds, List<String> paths, NetWorkCallBack callBack) {
        Map<String, Object> request = params("type", type);
        request.put("seconds", seconds);
        request.put("file", paths.isEmpty() ? null : fileParams(paths.get(0)));
        post(URL_PUT_AUDIO_SIGN_BY_AUTH, request, BaseResponse.class, callBack);
    }

    /**
     * Uploads the video (videoPath, seconds long) with its first frame as the signed-in woman's video
     * greeting; params hold its type and text (videoMsgText).
     */
    public static void putVideoByAuth(Map<String, String> params, int seconds, String videoPath, String framePath, NetWorkCallBack callBack) {
        Map<String, Object> request = new HashMap<String, Object>(params);
        request.put("seconds", seconds);
        request.put("video", fileParams(videoPath));
        request.put("frame", fileParams(framePath));
        post(URL_PUT_VIDEO_BY_AUTH, request, PutVideoByAuthResponse.class, callBack);
    }

    /** Sends the uploaded pictures as material (type 2 pictures) for the reward rewardId. */
    public static void putRewardTool(List<String> images, String rewardId, int type, NetWorkCallBack callBack) {
        Map<String, Object> request = params("images", images);
        request.put("rewardId", rewardId);
        request.put("type", type);
        post(URL_PUT_REWARD_TOOL, request, BaseResponse.class, callBack);
    }

    /**
     * The reward themes of the levels and types given, with the signed-in woman's material of the
     * statuses given; an empty list asks for all.
     */
    public static void getMySeduceMaterialList(int page, List<Integer> levels, List<Integer> types, List<Integer> statuses,
                                               NetWorkCallBack callBack) {
        Map<String, Object> request = params("page", page);
        request.put("levels", levels);
        request.put("types", types);
        request.put("statuses", statuses);
        post(URL_MY_SEDUCE_MATERIAL_LIST, request, RewardGrilListToolResponse.class, callBack);
    }

    /** Deletes the signed-in woman's reward material contentId. */
    public static void deleteSeduceMaterial(String contentId, NetWorkCallBack callBack) {
        post(URL_DEL_SEDUCE_MATERIAL, params("contentId", contentId), BaseResponse.class, callBack);
    }

    /** Answers the custom order rewardId (its content rewardContentId) with the uploaded pictures. */
    public static void putReward(List<String> images, String rewardId, String rewardContentId, NetWorkCallBack callBack) {
        Map<String, Object> request = params("images", images);
        request.put("rewardId", rewardId);
        request.put("rewardContentId", rewardContentId);
        post(URL_PUT_REWARD, request, BaseResponse.class, callBack);
    }

    /** The signed-in user's points and the history of their changes. */
    public static void getPointHistory(NetWorkCallBack callBack) {
        post(URL_POINT_HISTORY, null, GetPointHistoryList.class, callBack);
    }

    /**
     * Orders money yuan from the points: cashType 1 Alipay, 2 WeChat (the user's own accounts),
     * 3 a phone top-up of the number account.
     */
    public static void newPointsOrder(int cashType, int money, String account, NetWorkCallBack callBack) {
        Map<String, Object> request = params("cashType", cashType);
        request.put("money", money);
        request.put("account", account);
        post(URL_NEW_POINTS_ORDER, request, BaseResponse.class, callBack);
    }

    /** A page (from 1) of the signed-in user's points orders. */
    public static void getPointsOrders(int page, int size, NetWorkCallBack callBack) {
        Map<String, Object> request = params("page", page);
        request.put("size", size);
        post(URL_POINTS_ORDERS, request, GetPointsOrderResponse.class, callBack);
    }

    /** The income ranks: today's red packets, today's gifts, and all income. */
    public static void getIncomeRank(NetWorkCallBack callBack) {
        post(URL_INCOME_RANK, null, InComeRankResponse.class, callBack);
    }

    /** The gifts and red packets users received lately, and the men who gave them. */
    public static void getGiftRedHistory(NetWorkCallBack callBack) {
        post(URL_GIFT_RED_HISTORY, null, GiftRedHistoryResponse.class, callBack);
    }

    /** Whether the signed-in user may still greet the user. */
    public static void isCanSayHi(String userId, NetWorkCallBack callBack) {
        post(URL_IS_CAN_SAY_HI, params("receiveId", userId), IsCanSayHiResponse.class, callBack);
    }

    /** How many friends of the signed-in woman's girlfriend group were active today, of how many. */
    public static void getGfActive(NetWorkCallBack callBack) {
        post(URL_GF_ACTIVE, null, GfActiveResponse.class, callBack);
    }

    /** The charm of the signed-in woman's girlfriend group. */
    public static void getGfCharm(NetWorkCallBack callBack) {
        post(URL_GF_CHARM, null, GfCharmResponse.class, callBack);
    }

    /** The girlfriend groups by size. */
    public static void getGfCountRanking(NetWorkCallBack callBack) {
        post(URL_GF_COUNT_RANKING, null, GfCountRankResponse.class, callBack);
    }

    /** The girlfriend groups by friends active today. */
    public static void getGfActiveRanking(NetWorkCallBack callBack) {
        post(URL_GF_ACTIVE_RANKING, null, GfActiveRankResponse.class, callBack);
    }

    /** The girlfriend groups by charm. */
    public static void getGfCharmRanking(NetWorkCallBack callBack) {
        post(URL_GF_CHARM_RANKING, null, GfCharmRankResponse.class, callBack);
    }

    /** The girlfriend groups by what their friends received. */
    public static void getGfGoldRanking(NetWorkCallBack callBack) {
        post(URL_GF_GOLD_RANKING, null, GfGoldRankResponse.class, callBack);
    }

    /** The files at the paths as request fields, each as fileParams gives it; null for none. */
    /** Page page (from 1) of the signed-in user's dynamics. */
    public static void getDynamicList(int page, NetWorkCallBack callBack) {
        post(URL_MY_DYNAMICS, params("page", page), DynamicFeedResponse.class, callBack);
    }

    /** Page page of the signed-in user's dynamics, fetched on the calling thread; null on failure. */
    public static DynamicFeedResponse getDynamicListImme(int page) {
        return immeOrNull(URL_MY_DYNAMICS, params("page", page), DynamicFeedResponse.class);
    }

    /** Page page (from 1) of the dynamics of the user uid. */
    public static void getOthersDynamicList(String uid, int page, NetWorkCallBack callBack) {
        post(URL_OTHER_DYNAMICS, otherDynamicsParams(uid, page), DynamicFeedResponse.class, callBack);
    }

    /** Page page of the dynamics of the user uid, fetched on the calling thread; null on failure. */
    public static DynamicFeedResponse getOtherDynamicListImme(String uid, int page) {
        return immeOrNull(URL_OTHER_DYNAMICS, otherDynamicsParams(uid, page), DynamicFeedResponse.class);
    }

    private static Map<String, Object> otherDynamicsParams(String uid, int page) {
        Map<String, Object> request = params("uid", uid);
        request.put("page", page);
        return request;
    }

    /**
     * The dynamic guid with its poster; asking for it counts a read, so a list asks with a null
     * callback when one of its dynamics is opened. from and position say where it was opened
     * (0 for none).
     */
    public static void getDynamic(long guid, int from, int position, NetWorkCallBack callBack) {
        Map<String, Object> request = params("guid", guid);
        request.put("from", from);
        request.put("position", position);
        post(URL_GET_DYNAMIC, request, GetDynamicResponse.class, callBack);
    }

    /** Today's hot dynamics, hottest first. */
    public static void getToadyHotDynamics(NetWorkCallBack callBack) {
        post(URL_HOT_DYNAMICS, null, GetHotDynamicFeedResponse.class, callBack);
    }

    /**
     * Page page (from 1) of the dynamics of the topic, newest first (sort 1) or most liked first
     * (sort 2); commonTime and specialTime are where the page before ended (0 for the first).
     */
    public static void getDynamicListByTopic(int topicId, int page, int sort, long commonTime, long specialTime,
                                             NetWorkCallBack callBack) {
        post(URL_TOPIC_DYNAMICS, topicDynamicsParams(topicId, page, sort, commonTime, specialTime), DynamicFeedResponse.class, callBack);
    }

    /** As getDynamicListByTopic, fetched on the calling thread; null on failure. */
    public static DynamicFeedResponse getDynamicListByTopicImme(int topicId, int page, int sort, long commonTime, long specialTime) {
        return immeOrNull(URL_TOPIC_DYNAMICS, topicDynamicsParams(topicId, page, sort, commonTime, specialTime), DynamicFeedResponse.class);
    }

    private static Map<String, Object> topicDynamicsParams(int topicId, int page, int sort, long commonTime, long specialTime) {
        Map<String, Object> request = params("topicId", topicId);
        request.put("page", page);
        request.put("sort", sort);
        request.put("commonTime", commonTime);
        request.put("specialTime", specialTime);
        return request;
    }

    /** Who of the topic's publishers is online, and how many. */
    public static void getTopicOnline(int topicId, NetWorkCallBack callBack) {
        post(URL_TOPIC_ONLINE, params("topicId", topicId), TopicOnlineResponse.class, callBack);
    }

    /** Deletes the signed-in user's dynamic guid. */
    public static void deleteMyDynamic(String guid, NetWorkCallBack callBack) {
        post(URL_DEL_DYNAMIC, params("guid", guid), BaseResponse.class, callBack);
    }

    /** Likes the dynamic guid of the topic; type says where the like comes from (2 the feed, 3 a user's dynamics, 4 a dynamic's page). */
    public static void likeDynamicContent(String guid, int topicId, int type, NetWorkCallBack callBack) {
        Map<String, Object> request = params("guid", guid);
        request.put("topicId", topicId);
        request.put("type", type);
        post(URL_LIKE_TOPIC_CONTENT, request, BaseResponse.class, callBack);
    }

    /** Sends the user toUserId the invitation of template templateId (2206075: to publish a dynamic). */
    public static void sendInviteLetter(int templateId, long toUserId, NetWorkCallBack callBack) {
        Map<String, Object> request = params("templateId", templateId);
        request.put("toUserId", String.valueOf(toUserId));
        post(URL_SEND_INVITE_LETTER, request, BaseResponse.class, callBack);
    }

    /** Page page (from 1) of the feed of all users' dynamics; commonTime and specialTime say where the last page ended. */
    public static void getDynamicIndex(int page, long commonTime, long specialTime, NetWorkCallBack callBack) {
        post(URL_DYNAMIC_INDEX, dynamicIndexParams(page, commonTime, specialTime), GetDynamicIndexResponse.class, callBack);
    }

    /** Page page of the feed of all users' dynamics, fetched on the calling thread; null on failure. */
    public static GetDynamicIndexResponse getDynamicIndexImme(int page, long commonTime, long specialTime) {
        return immeOrNull(URL_DYNAMIC_INDEX, dynamicIndexParams(page, commonTime, specialTime), GetDynamicIndexResponse.class);
    }

    private static Map<String, Object> dynamicIndexParams(int page, long commonTime, long specialTime) {
        Map<String, Object> request = params("page", page);
        request.put("commonTime", commonTime);
        request.put("specialTime", specialTime);
        return request;
    }

    /** The next of the editor's interview questions the signed-in user has not answered. */
    public static void getUndoneUserTask(NetWorkCallBack callBack) {
        post(URL_UNDONE_USER_TASK, null, GetUndoneUserTaskResponse.class, callBack);
    }

    /** 勾搭: pays coins to greet the user toUserId and chat with them. */
    public static void sendGouda(long toUserId, NetWorkCallBack callBack) {
        post(URL_SEND_GOUDA, params("toUserId", String.valueOf(toUserId)), BaseResponse.class, callBack);
    }

    private static List<Map<String, Object>> filesParams(List<String> paths) {
        if (paths == null) {
            return null;
        }
        List<Map<String, Object>> files = new ArrayList<Map<String, Object>>();
        for (String path : paths) {
            files.add(fileParams(path));
        }
        return files;
    }

    /** Today's pair rounds: users of the other sex, two a round; isMore 1 asks for a new batch. */
    public static void getPairList(GetPairListRequest request, Class<GetPairListResponse> cls, NetWorkCallBack callBack) {
        post(URL_PAIR_LIST, request, cls, callBack);
    }

    /** The round a new user is shown to learn the pairing game on. */
    public static void getGuidePair(Class<GetPairListResponse> cls, NetWorkCallBack callBack) {
        post(URL_GUIDE_PAIR, null, cls, callBack);
    }

    /** A token for the next pairing request; each is taken once. */
    public static void getOnceToken(Class<GetOnceTokenReponse> cls, NetWorkCallBack callBack) {
        post(URL_ONCE_TOKEN, null, cls, callBack);
    }

    /** Sends the choices made at a round's stage; the server moves the round on. */
    public static void selectOneCandidate(SelectOneCandidateRequest request, Class<CommonResponse> cls, NetWorkCallBack callBack) {
        post(URL_UPDATE_USER_ROUND, request, cls, callBack);
    }

    /** The advertisement to show in a list. */
    public static void getAdver(Class<AdverResponse> cls, NetWorkCallBack callBack) {
        post(URL_ADVER, null, cls, callBack);
    }

    /** Users of the other sex recommended to like. */
    public static void getRecommend(GetPairListRequest request, NetWorkCallBack callBack) {
        post(URL_RECOMMEND, request, GetRecommendResponse.class, callBack);
    }

    /** Likes a user, with an optional message. */
    public static void likeSomeOne(LikeSomeOneRequst request, NetWorkCallBack callBack) {
        post(URL_LIKE_SOME_ONE, request, CommonResponse.class, callBack);
    }

    /** Asks a user to look at the signed-in user quickly. */
    public static void quickLook(LikeSomeOneRequst request, NetWorkCallBack callBack) {
        post(URL_QUICK_LOOK, request, CommonResponse.class, callBack);
    }

    /** The pairings other users made with the signed-in user that are not confirmed yet. */
    public static void getUserNotifyList(GetPairListRequest request, Class<GetPairUserNotiListReponse> cls, NetWorkCallBack callBack) {
        post(URL_USER_NOTIFY_LIST, request, cls, callBack);
    }

    /** The pairings with the signed-in user that were confirmed before. */
    public static void getUserNotifyHistoryList(GetPairListRequest request, Class<GetPairUserNotiListReponse> cls, NetWorkCallBack callBack) {
        post(URL_USER_NOTIFY_HISTORY_LIST, request, cls, callBack);
    }

    /** Confirms (takes part in) the stage of a pairing another user made with the signed-in user. */
    public static void confirmUserNotify(ConfirmUserNotifyRequest request, Class<ConfirmUserNotifyReponse> cls, NetWorkCallBack callBack) {
        post(URL_UPDATE_USER_NOTIFY, request, cls, callBack);
    }

    /** Whether the signed-in user's balance covers a payment of the type. */
    public static void hasMoreMoney(HasMoreMoneyRequest request, Class<CommonResponse> cls, NetWorkCallBack callBack) {
        post(URL_HAS_MONEY, request, cls, callBack);
    }

    /** Whether the balance covers a payment of payType, for the pair stage step (0 for none). */
    public static void hasMoney(int payType, int step, NetWorkCallBack callBack) {
        Map<String, Object> request = params("payType", payType);
        request.put("step", step);
        post(URL_HAS_MONEY, request, CommonResponse.class, callBack);
    }

    /** Opens a conversation with receiveId by the first message of a pairing. */
    public static void sendFirstMsg(String receiveId, int type, NetWorkCallBack callBack) {
        Map<String, Object> request = params("receiveId", receiveId);
        request.put("type", type);
        post(URL_SEND_FIRST_MSG, request, CommonResponse.class, callBack);
    }

    /** The praises (likes) the signed-in user received. */
    public static void getNotifyLike(GetPairListRequest request, NetWorkCallBack callBack) {
        post(URL_NOTIFY_LIKE, request, GetNotifyLikeResponse.class, callBack);
    }

    /** Users near the signed-in user. */
    public static void getRecommendArea(GetPairListRequest request, NetWorkCallBack callBack) {
        post(URL_RECOMMEND_AREA, request, RecommendAreaUserResponse.class, callBack);
    }

    /** A question the signed-in user has not answered, other than lastQuestionId. */
    public static void getRandomQuestion(String lastQuestionId, NetWorkCallBack callBack) {
        post(URL_RANDOM_QUESTION, params("questionId", lastQuestionId), GetRandomQuestionResponse.class, callBack);
    }

    /** The question userId chose as their own (the last one they answered); none for a user without. */
    public static void getUserQuestion(String userId, NetWorkCallBack callBack) {
        post(URL_USER_QUESTION, params("userId", userId), GetRandomQuestionResponse.class, callBack);
    }

    public static void answer(String questionId, String answerId, String tagId, int isCorrect, NetWorkCallBack callBack) {
        Map<String, Object> request = params("questionId", questionId);
        request.put("answerId", answerId);
        request.put("tagId", tagId);
        request.put("isCorrect", isCorrect);
        post(URL_ANSWER, request, CommonResponse.class, callBack);
    }

    /**
     * A question, named by its id or by one of its answers, with the signed-in user's and
     * lookUserId's answers.
     */
    public static void getQAById(String lookUserId, String questionId, String answerId, int width, int height, NetWorkCallBack callBack) {
        Map<String, Object> request = params("lookUserId", lookUserId);
        request.put("questionId", questionId);
        request.put("answerId", answerId);
        request.put("width", width);
        request.put("height", height);
        post(URL_QA_BY_ID, request, GetQAByIdResponse.class, callBack);
    }

    private static Map<String, Object> params(String key, Object value) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(key, value);
        return params;
    }

    /** The file at the path as request fields: its name and its bytes in base64. */
    private static Map<String, Object> fileParams(String path) {
        File file = new File(path);
        Map<String, Object> params = params("fileName", file.getName());
        try {
            InputStream in = new FileInputStream(file);
            try {
                params.put("file", Base64.encodeToString(readBytes(in), Base64.NO_WRAP));
            } finally {
                in.close();
            }
        } catch (java.io.IOException e) {
            LogUtil.e(TAG, "cannot read " + path + ": " + e);
        }
        return params;
    }

    /**
     * Sends the request on a pool thread; onStart runs first, then onSuccess or onFailure, all on
     * the main thread. A null callback is allowed.
     */
    static void post(final String url, final Object request, final Class<?> cls, final NetWorkCallBack callBack) {
        final Runnable send = new Runnable() {
            @Override
            public void run() {
                try {
                    deliver(url, callBack, postImme(url, request, cls), null);
                } catch (HttpException e) {
                    deliver(url, callBack, null, e);
                }
            }
        };
        onMain(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onStart(url);
                }
                // One at a time, in the order asked: screens read some answers as coming after others.
                ThreadManager.getSinglePool().execute(send);
            }
        });
    }

    /** Sends the request on the calling thread and returns the parsed answer. */
    static <T> T postImme(String url, Object request, Class<T> cls) throws HttpException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(PreferenceUtil.getInstance().getServerAddress() + url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            String session = sessionPrefs().getString(SESSION_HEADER, null);
            if (session != null) {
                connection.setRequestProperty(SESSION_HEADER, session);
            }
            OutputStream out = connection.getOutputStream();
            out.write(JSON.toJSONString(request == null ? new Object() : request).getBytes("UTF-8"));
            out.close();
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new HttpException(code, "HTTP " + code + " for " + url, null);
            }
            String newSession = connection.getHeaderField(SESSION_HEADER);
            if (newSession != null) {
                sessionPrefs().edit().putString(SESSION_HEADER, newSession).apply();
            }
            String body = new String(readBytes(connection.getInputStream()), "UTF-8");
            LogUtil.i(TAG, url + " -> " + body);
            return JSON.parseObject(body, cls);
        } catch (HttpException e) {
            throw e;
        } catch (Exception e) {
            throw new HttpException(0, e.toString(), e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** postImme, with null for a failed request, as the ...Imme calls answer. */
    private static <T> T immeOrNull(String url, Object request, Class<T> cls) {
        try {
            return postImme(url, request, cls);
        } catch (HttpException e) {
            return null;
        }
    }

    private static void deliver(final String url, final NetWorkCallBack callBack, final Object response, final HttpException error) {
        if (callBack == null) {
            return;
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callBack.onSuccess(url, response);
                } else {
                    callBack.onFailure(url, error);
                }
            }
        });
    }

    private static void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /** Forgets the session: the next request starts a new one, signed in to no account. */
    public static void forgetSession() {
        sessionPrefs().edit().remove(SESSION_HEADER).commit();
    }

    private static SharedPreferences sessionPrefs() {
        return UIUtils.getContext().getSharedPreferences(SESSION_PREFS, Context.MODE_PRIVATE);
    }

    private static byte[] readBytes(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        in.close();
        return buffer.toByteArray();
    }

    /** The signed-in user's own profile, with photos of the sizes asked for. */
    public static void getMeUserInfo(GetMeUserInfoRequest request, NetWorkCallBack callBack) {
        post(URL_GET_ME_USER_INFO, request, GetMeUserInfoResponse.class, callBack);
    }

    /** Another user's profile (request's lookUserId); the visit is recorded. */
    public static void getUserInfo(GetUserInfoRequest request, Class<GetUserInfoResponse> cls, NetWorkCallBack callBack) {
        post(URL_GET_USER_INFO, request, cls, callBack);
    }

    /** A user's short profile (request's userId): name, sex, age and avatar. */
    public static void getSimpleUserInfo(GetSimpleUserInfoRequest request, Class<GetSimpleUserInfoReponse> cls, NetWorkCallBack callBack) {
        post(URL_SIMPLE_USER_INFO, request, cls, callBack);
    }

    /** The topics the user likes and whether the signed-in user follows the user. */
    public static void extendInfo(String userId, NetWorkCallBack callBack) {
        post(URL_EXTEND_INFO, params("userId", userId), ExtentInfoResponse.class, callBack);
    }

    /** How the user and the signed-in user match, their interests and the user's popularity. */
    public static void extendUserInfo(String userId, NetWorkCallBack callBack) {
        post(URL_EXTEND_USER_INFO, params("userId", userId), ExtendUserInfoResponse.class, callBack);
    }

    public static void unfollow(String userId, NetWorkCallBack callBack) {
        post(URL_UNFOLLOW, params("userId", userId), BaseResponse.class, callBack);
    }

    /** Greets request's receiveId with request's message. */
    public static void sayHi(SendMsgRequest request, Class<SendMsgResponse> cls, NetWorkCallBack callBack) {
        post(URL_SAY_HI, request, cls, callBack);
    }

    /** Greets userId with text, one of the greetings of the user's interest interestId. */
    public static void sayInterestHail(String text, int interestId, long userId, NetWorkCallBack callBack) {
        Map<String, Object> request = params("text", text);
        request.put("interestId", interestId);
        request.put("userId", userId);
        post(URL_SAY_INTEREST_HAIL, request, SayInterestHailResponse.class, callBack);
    }

    /** The gifts the user received, with pictures of width x height. */
    public static void getUserReceiveGiftList(String userId, int width, int height, NetWorkCallBack callBack) {
        Map<String, Object> request = params("userId", userId);
        request.put("width", width);
        request.put("height", height);
        post(URL_USER_RECEIVE_GIFT_LIST, request, GetUserReceiveGiftListResponse.class, callBack);
    }

    /** A page of the visitors of request's userId. */
    public static void getVisitorList(GetVisitorRequest request, NetWorkCallBack callBack) {
        post(URL_VISITOR_LIST, request, GetVisitorResponse.class, callBack);
    }

    /** Sends the impression subtitle to the user's space. */
    public static void putSubtitle(String userId, String subtitle, NetWorkCallBack callBack) {
        Map<String, Object> request = params("userId", userId);
        request.put("subtitle", subtitle);
        post(URL_PUT_SUBTITLE, request, BaseResponse.class, callBack);
    }

    /** The impressions sent to the user's space. */
    public static void getUserSubtitle(String userId, NetWorkCallBack callBack) {
        post(URL_USER_SUBTITLE, params("userId", userId), GetUserSubtitleResponse.class, callBack);
    }

    /** The user's voice signature. */
    public static void getUserAudioSign(String userId, NetWorkCallBack callBack) {
        post(URL_USER_AUDIO_SIGN, params("userId", userId), GetUserAudioSignResponse.class, callBack);
    }

    /** The videos the user put in the space. */
    public static void getUserVedio(String userId, NetWorkCallBack callBack) {
        post(URL_USER_VEDIO, params("userId", userId), GetUserVideoResponse.class, callBack);
    }

    /** A page of request's lookUserId's notes. */
    public static void getUserNotesList(GetUserNotesListRequest request, Class<GetUserNotesListResponse> cls, NetWorkCallBack callBack) {
        post(URL_USER_NOTES_LIST, request, cls, callBack);
    }

    /** The praises the signed-in user received. */
    public static void getPraiseList(GetPraiseRequest request, Class<GetPraiseResponse> cls, NetWorkCallBack callBack) {
        post(URL_PRAISE_LIST, request, cls, callBack);
    }

    /** What the user's medals are earned by. */
    public static void getMedalList(String userId, NetWorkCallBack callBack) {
        post(URL_MEDAL_LIST, params("userId", userId), GetMedalListResponse.class, callBack);
    }

    /** Invites request's toUserId to upload photos (type 0) or an avatar (type 1). */
    public static void inviteUploadPic(InviteUploadPicRequest request, Class<CommonResponse> cls, NetWorkCallBack callBack) {
        post(URL_INVITE_UPLOAD_PHOTO, request, cls, callBack);
    }

    /**
     * For 0, how many users the signed-in user follows (collects); otherwise how many follow the
     * user userId, 1 meaning the signed-in user.
     */
    public static void getCollectNum(int userId, NetWorkCallBack callBack) {
        post(URL_COLLECT_NUM, params("userId", userId), GetCollectNumResponse.class, callBack);
    }

    /** Reports the user toUserId for reason reportType (1 to 5), with the reporter's words. */
    public static void reportUser(int reportType, String toUserId, String reason, NetWorkCallBack callBack) {
        Map<String, Object> request = params("reportType", reportType);
        request.put("toUserId", toUserId);
        request.put("reason", reason);
        post(URL_REPORT_USER, request, CommonResponse.class, callBack);
    }

    /** Blocks the user: neither sees the other any more. */
    public static void saveBlackList(String userId, NetWorkCallBack callBack) {
        post(URL_SAVE_BLACK_LIST, params("userId", userId), CommonResponse.class, callBack);
    }

    /** The users the signed-in user has blocked, latest first. */
    public static void getBlackList(NetWorkCallBack callBack) {
        post(URL_GET_BLACK_LIST, null, GetBlackListResponse.class, callBack);
    }

    /** Unblocks the user. */
    public static void delBlackList(String userId, NetWorkCallBack callBack) {
        post(URL_DEL_BLACK_LIST, params("userId", userId), BaseResponse.class, callBack);
    }

    /** Adds the user to the signed-in user's collection. */
    public static void collect(String userId, NetWorkCallBack callBack) {
        post(URL_COLLECT, params("userId", userId), CommonResponse.class, callBack);
    }

    /** Adds request's collectUserId to the signed-in user's collection (the older list's 喜欢). */
    public static void sayLove(CollectRequest request, Class<CommonResponse> cls, NetWorkCallBack callBack) {
        post(URL_COLLECT, params("userId", request.getCollectUserId()), cls, callBack);
    }

    /** The users recommended to the signed-in user under the filter and other users' notes. */
    public static void recommend(RecommendNotesViewResquest request, Class<RecommendResponse> cls, NetWorkCallBack callBack) {
        post(URL_RECOMMEND_NOTES, request, cls, callBack);
    }

    /** Keeps the filter of the recommendation list: an age range, province, city and education. */
    public static void updateUserTerm(UpdateUserTermRequest request, Class<CommonResponse> cls, NetWorkCallBack callBack) {
        post(URL_UPDATE_USER_TERM, request, cls, callBack);
    }

    /** Praises request's note, once; the answer carries the message it leaves the note's poster. */
    public static void notePraise(NotesPraiseRequest request, Class<CommonResponse> cls, NetWorkCallBack callBack) {
        post(URL_NOTE_PRAISE, request, cls, callBack);
    }

    /** As isCanSayHi(String, ...), for request's receiveId. */
    public static void isCanSayHi(SendMsgRequest request, Class<SendMsgResponse> cls, NetWorkCallBack callBack) {
        post(URL_IS_CAN_SAY_HI, params("receiveId", request.getReceiveId()), cls, callBack);
    }

    public static void updateUserSign(String sign, NetWorkCallBack callBack) {
        post(URL_UPDATE_USER_SIGN, params("sign", sign), CommonResponse.class, callBack);
    }

    /** Changes the fields the request sets in the signed-in user's profile. */
    public static void updateUserInfo(UpdateUserInfoRequest request, Class<? extends BaseResponse> cls, NetWorkCallBack callBack) {
        post(URL_UPDATE_USER_INFO, request, cls, callBack);
    }

    /** Changes the signed-in user's view of sex or what she wants of the other half. */
    public static void updateNewInfo(UpdateNewInfoRequest request, NetWorkCallBack callBack) {
        post(URL_UPDATE_NEW_INFO, request, CommonResponse.class, callBack);
    }

    /** Changes what the signed-in user likes in the other sex. */
    public static void updateILikeUserInfo(UpdateILikeUserInfoRequest request, NetWorkCallBack callBack) {
        post(URL_UPDATE_I_LIKE_USER_INFO, request, CommonResponse.class, callBack);
    }

    /** The ids of all who follow the signed-in user. */
    public static void getMyAllFans(NetWorkCallBack callBack) {
        post(URL_GET_MY_ALL_FANS, null, GetMyAllFansReponse.class, callBack);
    }

    /** Shares the signed-in user's dating wishes (a type, a time) with her fans. */
    public static void sendDatingToFans(String datingType, String datingTime, NetWorkCallBack callBack) {
        Map<String, Object> request = params("datingType", datingType);
        request.put("datingTime", datingTime);
        post(URL_SEND_DATING_TO_FANS, request, CommonResponse.class, callBack);
    }

    /** Makes the interests with those ids the signed-in user's interests. */
    public static void saveInterests(int[] ids, NetWorkCallBack callBack) {
        post(URL_SAVE_INTERESTS, params("ids", ids), CommonResponse.class, callBack);
    }

    /** The choices of the option list type ("INTEREST", "CHARACTER") for the sex. */
    public static void getPersonalDataOptions(String type, int sex, NetWorkCallBack callBack) {
        Map<String, Object> request = params("type", type);
        request.put("sex", sex);
        post(URL_PERSONAL_DATA_OPTIONS, request, GetPersonalDataOptionsResponse.class, callBack);
    }

    /** The visitors of the signed-in user's space since timestamp (ms, 0: all), and the timestamp to ask from next. */
    public static void getMyVisitor(long timestamp, NetWorkCallBack callBack) {
        post(URL_MY_VISITOR, params("timestamp", timestamp), VistorListResponse.class, callBack);
    }

    /** The page of the dynamics the signed-in user liked after the cursor commonTime (0: the first page). */
    public static void getMyLikeDynamics(long commonTime, NetWorkCallBack callBack) {
        post(URL_MY_LIKE_DYNAMICS, params("commonTime", commonTime), GetMyLikeDynamicsResponse.class, callBack);
    }

    /** As getMyLikeDynamics, waiting for the answer; null when it could not be had. */
    public static GetMyLikeDynamicsResponse getMyLikeDynamicsImme(long commonTime) {
        return immeOrNull(URL_MY_LIKE_DYNAMICS, params("commonTime", commonTime), GetMyLikeDynamicsResponse.class);
    }

    /** A page (from 1) of the users the signed-in user follows, the latest follow first. */
    public static void getFollowings(int page, NetWorkCallBack callBack) {
        post(URL_FOLLOWINGS, params("page", page), FollowingsResponse.class, callBack);
    }

    /** As getFollowings, waiting for the answer; null when it could not be had. */
    public static FollowingsResponse getFollowingsImme(int page) {
        return immeOrNull(URL_FOLLOWINGS, params("page", page), FollowingsResponse.class);
    }

    /** Deletes the signed-in user's note notesId. */
    public static void delUserNotes(String notesId, NetWorkCallBack callBack) {
        post(URL_DEL_USER_NOTES, params("notesId", notesId), BaseResponse.class, callBack);
    }

    /** Makes the options of the list type with those ids (joined with "&") the signed-in user's own. */
    public static void updateNewInfo(String type, String ids, int fromPage, NetWorkCallBack callBack) {
        Map<String, Object> request = params("type", type);
        request.put("ids", ids);
        request.put("fromPage", fromPage);
        post(URL_UPDATE_NEW_INFO, request, BaseResponse.class, callBack);
    }

    /** Makes the options of the list type with those ids (joined with "&") those the signed-in user likes in others. */
    public static void updateILikeUserInfo(String type, String ids, int fromPage, NetWorkCallBack callBack) {
        Map<String, Object> request = params("type", type);
        request.put("ids", ids);
        request.put("fromPage", fromPage);
        post(URL_UPDATE_I_LIKE_USER_INFO, request, BaseResponse.class, callBack);
    }

    /** A page (from 1) of the questions the signed-in user answered, the latest first. */
    public static void getMeQAList(int page, int size, NetWorkCallBack callBack) {
        Map<String, Object> request = params("page", page);
        request.put("size", size);
        post(URL_ME_QA_LIST, request, GetMeQAListResponse.class, callBack);
    }

    /** The questions the user lookUserId and the signed-in user both answered. */
    public static void getCommonQAList(String lookUserId, int width, int height, NetWorkCallBack callBack) {
        Map<String, Object> request = params("lookUserId", lookUserId);
        request.put("width", width);
        request.put("height", height);
        post(URL_COMMON_QA_LIST, request, GetCommonQAListResponse.class, callBack);
    }

    /** The signed-in user's tags. */
    public static void getUserTagList(NetWorkCallBack callBack) {
        post(URL_USER_TAG_LIST, null, GetUserTagListResponse.class, callBack);
    }

    /** Shows (isShow 0) or hides (1) the signed-in user's tags in the profile. */
    public static void updateUserTag(List<UserTagView> tags, NetWorkCallBack callBack) {
        post(URL_UPDATE_USER_TAG, params("tags", tags), CommonResponse.class, callBack);
    }

    /** The address of a user's avatar at full size. */
    public static void getUserBigIcon(GetUserBigIconRequest request, NetWorkCallBack callBack) {
        post(URL_USER_BIG_ICON, request, GetUserBigIconResponse.class, callBack);
    }

    /** The users who liked (collected) the signed-in user; the request's read 1 asks for the unseen only. */
    public static void getLikeList(GetPraiseRequest request, Class<GetLikeResponse> cls, NetWorkCallBack callBack) {
        post(URL_COLLECT_LIST, request, cls, callBack);
    }

    /** A page (from 1) of the users the signed-in user follows (collects). */
    public static void getMeCollect(int page, int size, NetWorkCallBack callBack) {
        Map<String, Object> request = params("page", page);
        request.put("size", size);
        post(URL_ME_COLLECT, request, GetMeCollectResponse.class, callBack);
    }

    /** A page (from 1) of the users who follow (collect) the signed-in user. */
    public static void getCollectMe(int page, int size, NetWorkCallBack callBack) {
        Map<String, Object> request = params("page", page);
        request.put("size", size);
        post(URL_COLLECT_ME, request, GetCollectMeResponse.class, callBack);
    }

    /** Ends the follow collectId between the signed-in user and the user targetId. */
    public static void cancelCollect(String collectId, String targetId, NetWorkCallBack callBack) {
        Map<String, Object> request = params("collectId", collectId);
        request.put("targetId", targetId);
        post(URL_CANCEL_COLLECT, request, CommonResponse.class, callBack);
    }

    /** Binds the WeChat account uid to the signed-in user, certifying the user's WeChat. */
    public static void bindWeChat(String uid, int fromPair, NetWorkCallBack callBack) {
        Map<String, Object> request = params("uid", uid);
        request.put("fromPair", fromPair);
        post(URL_BIND_WECHAT, request, CommonResponse.class, callBack);
    }

    /** Likes (praiseType 1) or passes on (0) the content contentId, here a user by the user's id. */
    public static void praise(long contentId, int praiseType, NetWorkCallBack callBack) {
        Map<String, Object> request = params("contentId", contentId);
        request.put("praiseType", praiseType);
        post(URL_PRAISE, request, PraiseResponse.class, callBack);
    }

    /** Page page (from 1) of the posts of the user otherId, newest first. */
    public static void getHomePageTopicContents(int page, String otherId, NetWorkCallBack callBack) {
        Map<String, Object> request = params("page", page);
        request.put("otherId", otherId);
        post(URL_HOME_PAGE_TOPIC_CONTENTS, request, TopicContentFeedResponse.class, callBack);
    }

    /**
     * The signed-in user's notifications in their groups (group2 praises, group5 invitations);
     * toUserId 0 asks for the praises not answered yet, any other value for all of them.
     */
    public static void getPraiseNotify(NetWorkCallBack callBack, int toUserId) {
        post(URL_USER_NOTIFY, params("toUserId", toUserId), GetUserNotityResponse.class, callBack);
    }

    /** Thanks or likes back the praise notification guid of showUserId (also msgType and step). */
    public static void revolvePraise(HashMap<String, Object> praise, NetWorkCallBack callBack) {
        post(URL_REVOLVE_PRAISE, praise, RevolvePraiseResponse.class, callBack);
    }

    /** Answers the question showUserId attached to a praise: questionId, answerId. */
    public static void answerQa(HashMap<String, Object> answer, NetWorkCallBack callBack) {
        post(URL_ANSWER_QA, answer, AnswerQaResponse.class, callBack);
    }

    /** Sends toUserId the greeting the server offered as template guid. */
    public static void sendTemplateMsg(int guid, long toUserId, NetWorkCallBack callBack) {
        Map<String, Object> request = params("guid", guid);
        request.put("toUserId", toUserId);
        post(URL_SEND_TEMPLATE_MSG, request, CommonResponse.class, callBack);
    }

    /** Turns on the user's automatic answer to praises: type "0" to all, "1" to those meeting the filter. */
    public static void authRevolvePraise(String userId, String type, NetWorkCallBack callBack) {
        Map<String, Object> request = params("userId", userId);
        request.put("type", type);
        post(URL_AUTH_REVOLVE_PRAISE, request, PraiseAuthReplyResponse.class, callBack);
    }

    /** The 15-second question of the user userId and that user's answer. */
    public static void getLoveBigQuestionData(String userId, NetWorkCallBack callBack) {
        post(URL_LOVE_QUESTION, params("userId", userId), LoveQuestionResponse.class, callBack);
    }

    /** Lets the other user see the answer answerId given to questionId (asked through msgType). */
    public static void authorizeJHQuestion(String questionId, String answerId, String msgType, NetWorkCallBack callBack) {
        Map<String, Object> request = params("questionId", questionId);
        request.put("answerId", answerId);
        request.put("msgType", msgType);
        post(URL_AUTH_JH_QUESTION, request, CommonResponse.class, callBack);
    }

    /** Three templates a woman may urge a man with when he does not answer; a new group each time. */
    public static void getReAppendTemplate(NetWorkCallBack callBack) {
        post(URL_GET_RE_APPEND_TEMPLATE, null, AppendTemplateResponse.class, callBack);
    }

    /** Lets the server urge the man with the template templateId when he does not answer in time. */
    public static void authorizeReAppendTemplate(String templateId, NetWorkCallBack callBack) {
        post(URL_AUTH_RE_APPEND_TEMPLATE, params("templateId", templateId), BaseResponse.class, callBack);
    }

    /** Binds the signed-in user's WeChat account (openId), the WeChat certification. */
    public static void setWeChatUid(SetWeChatUidRequest request, NetWorkCallBack callBack) {
        post(URL_SET_WECHAT_UID, request, BaseResponse.class, callBack);
    }

    /** The signed-in user's inbox: page (from 1) of size conversations, avatars of wide x high. */
    public static void getMsgInbox(int page, int size, int wide, int high, NetWorkCallBack callBack) {
        Map<String, Object> request = params("page", page);
        request.put("size", size);
        request.put("wide", wide);
        request.put("high", high);
        post(URL_GET_MSG_INBOX, request, GetMsgInboxResponse.class, callBack);
    }

    /** Deletes the conversation msgInboxId (the other user's id) from the signed-in user's inbox. */
    public static void deleteMsgInbox(String msgInboxId, NetWorkCallBack callBack) {
        post(URL_DELETE_MSG_INBOX, params("msgInboxId", msgInboxId), CommonResponse.class, callBack);
    }

    /** Answers the question of the chat's message id with content (type 0 text, 1 voice). */
    public static void ansQA(String content, long id, int type, NetWorkCallBack callBack) {
        Map<String, Object> request = params("content", content);
        request.put("id", id);
        request.put("type", type);
        post(URL_ANS_QA, request, SendMsgResponse.class, callBack);
    }

    /** Sends the message the gift giftId carries to the user it was given to. */
    public static void triggerGiftMsg(String giftId, NetWorkCallBack callBack) {
        post(URL_TRIGGER_GIFT_MSG, params("giftId", giftId), CommonResponse.class, callBack);
    }

    /** Verifies the signed-in user's identity: real name and ID number. */
    public static void idVerify(String realName, String identityNo, NetWorkCallBack callBack) {
        Map<String, Object> request = params("realName", realName);
        request.put("identityNo", identityNo);
        post(URL_ID_VERIFY, request, CommonResponse.class, callBack);
    }

    /** Every topic a post can be published in, of each kind of post. */
    public static void getAllDynamicTopicList(NetWorkCallBack callBack) {
        post(URL_ALL_DYNAMIC_TOPIC_LIST, null, GetTopicListNewResponse.class, callBack);
    }

    /** Whether the signed-in user's profile lets the user play speed pairing (avatar, album, interests). */
    public static void getFastMatchPreCondition(NetWorkCallBack callBack) {
        post(URL_FAST_MATCH_PRE_CONDITION, null, PreConditionResponse.class, callBack);
    }

    /** The signed-in user's speed-pair chances left today, and the tasks that earn more. */
    public static void getFastMatchStatus(NetWorkCallBack callBack) {
        post(URL_FAST_MATCH_STATUS, null, GetUserListResponse.class, callBack);
    }

    /** Spends a speed-pair chance on a round of cards: users of the other sex not dealt before. */
    public static void getFastMatchUserList(NetWorkCallBack callBack) {
        post(URL_FAST_MATCH_USER_LIST, null, GetUserListResponse.class, callBack);
    }

    /** The forum's themes. */
    public static void getBbsTheme(Class<GetBbsThemeResponse> cls, NetWorkCallBack callBack) {
        post(URL_BBS_THEME, null, cls, callBack);
    }

    /** A page of a theme's topics, the pinned ones apart. */
    public static void getBbsTopicList(GetBbsTopicListRequest request, Class<GetBbsTopicListResponse> cls, NetWorkCallBack callBack) {
        post(URL_BBS_TOPIC_LIST, request, cls, callBack);
    }

    /** One topic with its pictures. */
    public static void getBbsTopic(GetBbsTopicRequest request, Class<GetBbsTopicResponse> cls, NetWorkCallBack callBack) {
        post(URL_BBS_TOPIC, request, cls, callBack);
    }

    /** A page of a topic's comments, the newest first. */
    public static void getBbsCommentList(GetBbsCommentListRequest request, Class<GetBbsCommentListResponse> cls, NetWorkCallBack callBack) {
        post(URL_BBS_COMMENT_LIST, request, cls, callBack);
    }

    /** The signed-in user's forum reminders: comments on the own topics and answers to the own comments. */
    public static void getBbsUserRemind(GetBbsUserRemindRequest request, Class<GetBbsUserRemindResponse> cls, NetWorkCallBack callBack) {
        post(URL_BBS_USER_REMIND, request, cls, callBack);
    }

    /** The signed-in user's own topics, the newest first. */
    public static void getMeTopicList(ImageWidthAndHeightRequest request, Class<GetMeTopicListResponse> cls, NetWorkCallBack callBack) {
        post(URL_ME_TOPIC_LIST, request, cls, callBack);
    }

    /** Posts a text topic in a theme. */
    public static void sendTopic(SendTopicRequest request, Class<CommonResponse> cls, NetWorkCallBack callBack) {
        post(URL_SEND_TOPIC, request, cls, callBack);
    }

    /**
     * Sends the fields with the files at the paths (as "files", each as fileParams gives it) to
     * the path url, which comes back to the callback as its url.
     */
    public static void sendPhotoWithText(String url, Map<String, Object> fields, List<String> files, Class<CommonResponse> cls,
                                         NetWorkCallBack callBack) {
        Map<String, Object> request = new HashMap<String, Object>(fields);
        request.put("files", filesParams(files));
        post(url, request, cls, callBack);
    }

    /** Comments on a topic, or answers a comment of it. */
    public static void sendComment(SendCommentRequest request, Class<CommonResponse> cls, NetWorkCallBack callBack) {
        post(URL_SEND_COMMENT, request, cls, callBack);
    }

    /** Marks one of the signed-in user's reminders read. */
    public static void delUserRemind(DelUserRemindRequest request, Class<CommonResponse> cls, NetWorkCallBack callBack) {
        post(URL_DEL_USER_REMIND, request, cls, callBack);
    }

    /** Clears all of the signed-in user's reminders. */
    public static void delAllUserRemind(Class<CommonResponse> cls, NetWorkCallBack callBack) {
        post(URL_DEL_ALL_USER_REMIND, null, cls, callBack);
    }

    /** Deletes one of the signed-in user's comments. */
    public static void delTopicComment(DelTopicCommentRequest request, Class<CommonResponse> cls, NetWorkCallBack callBack) {
        post(URL_DEL_TOPIC_COMMENT, request, cls, callBack);
    }

    /** Deletes one of the signed-in user's topics with its comments. */
    public static void delTopic(DelTopicRequest request, Class<CommonResponse> cls, NetWorkCallBack callBack) {
        post(URL_DEL_TOPIC, request, cls, callBack);
    }

    /**
     * Reports a piece of content: its id (targetId) and text (content), the kind of content
     * (contentType, 2 a forum topic), the report's type (reportType) and the author's id (userId) and
     * nickname (nickName), in the order the forum screens pass them.
     */
    public static void reportContent(String targetId, String content, int contentType, int reportType, String userId,
                                     String nickName, NetWorkCallBack callBack) {
        Map<String, Object> request = params("targetId", targetId);
        request.put("content", content);
        request.put("contentType", contentType);
        request.put("reportType", reportType);
        request.put("userId", userId);
        request.put("nickName", nickName);
        post(URL_REPORT_CONTENT, request, CommonResponse.class, callBack);
    }

    /** Users to rate (request.size of them) that the signed-in user has not rated yet. */
    public static void getScoreUserList(GetScoreUserRequest request, Class<GetScoreUserResponse> cls, NetWorkCallBack callBack) {
        post(URL_SCORE_USER_LIST, request, cls, callBack);
    }

    /** Rates a user: request.score stars for request.scoreUserId. */
    public static void score(ScoreRequest request, Class<CommonResponse> cls, NetWorkCallBack callBack) {
        post(URL_SCORE, request, cls, callBack);
    }

    /** The ratings the signed-in user gave, with the size their users' pictures are wanted in. */
    public static void getMyScore(int width, int height, NetWorkCallBack callBack) {
        Map<String, Object> request = params("width", width);
        request.put("height", height);
        post(URL_MY_SCORE, request, GetMyScoreResponse.class, callBack);
    }

    // The meet area: the peng room, the smart reply, the editor's interview and the encounter.
    public static final String URL_GET_AUTO_REPLY = "/user/getAutoReply.gg";
    public static final String URL_SET_AUTO_REPLY = "/user/setAutoReply.gg";
    public static final String URL_GET_QUICK_REPLY = "/user/getQuickReply.gg";
    public static final String URL_SET_QUICK_REPLY = "/user/setQuickReply.gg";
    public static final String URL_USER_TALK_QA = "/qa/getUserTalkQa.gg";
    public static final String URL_ANSWER_TALK_QA = "/qa/answerTalkQA.gg";
    public static final String URL_PREPARE_TALK_ANSWER_TO_FANS = "/strategy/prepareTalkAnswerToFans.gg";
    public static final String URL_ONLINE_COUNT = "/meet/getOnlineCount.gg";
    public static final String URL_RANDOM_USER_ICON = "/meet/getRandomUserIcon.gg";
    public static final String URL_HISTORY_COUNT = "/meet/getHistoryCount.gg";
    public static final String URL_INFINITE_MEET = "/meet/infiniteMeet.gg";
    public static final String URL_SELECT_MEET_FEMALE = "/meet/selectMeetFemale.gg";
    public static final String URL_CUP_TO_CUP = "/plugin/cup2cup/cup2cup.gg";
    public static final String URL_LIKE_ME = "/love/likeMe.gg";

    /** The user's smart-reply templates and their review states. */
    public static void getAutoReply(NetWorkCallBack callBack) {
        post(URL_GET_AUTO_REPLY, null, GetAutoReplyResponse.class, callBack);
    }

    /** Sends the three smart-reply templates for review: after an avatar upload, a post, a like of a post. */
    public static void setAutoReply(String upIconReplyTemp, String putDynamicReplyTemp, String likeDynamicReplyTemp, NetWorkCallBack callBack) {
        Map<String, Object> request = params("upIconReplyTemp", upIconReplyTemp);
        request.put("putDynamicReplyTemp", putDynamicReplyTemp);
        request.put("likeDynamicReplyTemp", likeDynamicReplyTemp);
        post(URL_SET_AUTO_REPLY, request, CommonResponse.class, callBack);
    }

    /** The user's five quick replies and their review states. */
    public static void getQuickReply(NetWorkCallBack callBack) {
        post(URL_GET_QUICK_REPLY, null, GetQuickReplyResponse.class, callBack);
    }

    /** Sends changed quick replies for review, each with the id of the reply it replaces (empty for a new one). */
    public static void setQuickReply(List<GetQuickReplyResponse.MsgBean> msgs, NetWorkCallBack callBack) {
        post(URL_SET_QUICK_REPLY, params("msgs", msgs), CommonResponse.class, callBack);
    }

    /** The editor's interview questions with the answers of the user userId. */
    public static void getUserTalkQa(long userId, NetWorkCallBack callBack) {
        post(URL_USER_TALK_QA, params("userId", userId), GetUserTalkQaResponse.class, callBack);
    }

    /** Answers the interview question answerId (the question's id) with content; the kept answer comes back. */
    public static void answerTalkQA(String answerId, String content, NetWorkCallBack callBack) {
        Map<String, Object> request = params("answerId", answerId);
        request.put("content", content);
        post(URL_ANSWER_TALK_QA, request, AnswerTalkQaResponse.class, callBack);
    }

    /** Shares the signed-in user's interview answer (its _id) with her fans. */
    public static void prepareTalkAnswerToFans(String answerId, NetWorkCallBack callBack) {
        post(URL_PREPARE_TALK_ANSWER_TO_FANS, params("answerId", answerId), CommonResponse.class, callBack);
    }

    /** How many users are playing the encounter now. */
    public static void getOnlineCount(NetWorkCallBack callBack) {
        post(URL_ONLINE_COUNT, null, OnlineCountResponse.class, callBack);
    }

    /** Joins the encounter in the topic and answers how many play it now. */
    public static void getOnlineCount(NetWorkCallBack callBack, String topic) {
        post(URL_ONLINE_COUNT, params("topic", topic), OnlineCountResponse.class, callBack);
    }

    /** Avatars of random users of the other sex than the signed-in user's. */
    public static void getRandomUserIcon(NetWorkCallBack callBack) {
        post(URL_RANDOM_USER_ICON, null, GetRandomUserIconResponse.class, callBack);
    }

    /** Avatars of random users of the sex. */
    public static void getRandomUserIcon(int sex, NetWorkCallBack callBack) {
        post(URL_RANDOM_USER_ICON, params("sex", sex), GetRandomUserIconResponse.class, callBack);
    }

    /** How many users ever played the encounter of the type (1: without waiting). */
    public static void getHistoryCount(int type, NetWorkCallBack callBack) {
        post(URL_HISTORY_COUNT, params("type", type), HistoryCountResponse.class, callBack);
    }

    /** Type 0 asks the price of an encounter without waiting and the balance; type 1 pays it. */
    public static void infiniteMeet(NetWorkCallBack callBack, int type) {
        post(URL_INFINITE_MEET, params("type", type), InfiniteMeetResponse.class, callBack);
    }

    /** Fills the 碰碰 room of the user myUserId with users to play with. */
    public static void cup2cup(String myUserId, NetWorkCallBack callBack) {
        post(URL_CUP_TO_CUP, params("userId", myUserId), CupResponse.class, callBack);
    }

    /** Likes back the user likedUserId (the like guid, 0 for none). */
    public static void likeMe(LikeSomeOneRequst request, NetWorkCallBack callBack) {
        post(URL_LIKE_ME, request, CommonResponse.class, callBack);
    }

    /** Chooses the candidate uid of the user's encounter: the two have met. */
    public static void selectMeetFemale(String uid, NetWorkCallBack callBack) {
        post(URL_SELECT_MEET_FEMALE, params("uid", uid), CommonResponse.class, callBack);
    }

    // The truth questions (真心话).
    public static final String URL_TRUTH_GET_FAST_UPLOAD = "/truth/getFastUpload.gg";
    public static final String URL_TRUTH_FAST_UPLOAD = "/truth/fastUpload.gg";
    public static final String URL_TRUTH_EXAM = "/truth/exam.gg";

    /** The truth questions with their answers and the signed-in user's supplements and access texts. */
    public static void getFastUploadTruth(NetWorkCallBack callBack) {
        post(URL_TRUTH_GET_FAST_UPLOAD, null, com.midenix.peanut.model.response.TruthGetFastUploadResponse.class, callBack);
    }

    /** Sends the supplement text to the answer answerId of the truth question, with the picture at imgPath (empty for none). */
    public static void truthFastUpload(Integer questionId, Integer answerId, String text, String imgPath, NetWorkCallBack callBack) {
        post(URL_TRUTH_FAST_UPLOAD, truthParams(questionId, answerId, text, imgPath), BaseResponse.class, callBack);
    }

    /** Sends the access text to the answer answerId of the truth question, with the picture at imgPath (empty for none). */
    public static void examTruth(Integer questionId, Integer answerId, String text, String imgPath, NetWorkCallBack callBack) {
        post(URL_TRUTH_EXAM, truthParams(questionId, answerId, text, imgPath), BaseResponse.class, callBack);
    }

    private static Map<String, Object> truthParams(Integer questionId, Integer answerId, String text, String imgPath) {
        Map<String, Object> request = params("questionId", questionId);
        request.put("answerId", answerId);
        request.put("text", text);
        request.put("file", imgPath == null || imgPath.isEmpty() ? null : fileParams(imgPath));
        return request;
    }

    // A woman's date home: the men's date invitations waiting for her.
    public static final String URL_FEMALE_DATE_LIST = "/date/getFemaleDateList.gg";
    public static final String URL_FEMALE_RESPONSE_DATE = "/date/femaleResponseDate.gg";

    /** The date invitations waiting for the signed-in woman, newest first. */
    public static void getFemaleDateList(NetWorkCallBack callBack) {
        post(URL_FEMALE_DATE_LIST, null, com.midenix.peanut.date.response.DateBFemaleResponse.class, callBack);
    }

    /** Responds to the date invitation mongoId; the first woman to respond gets the date. */
    public static void responseFemaleDate(String mongoId, NetWorkCallBack callBack) {
        post(URL_FEMALE_RESPONSE_DATE, params("mongoId", mongoId), com.midenix.peanut.date.response.FemaleDateResponse.class, callBack);
    }

    // The rewards (悬赏): the themes a man starts one in, the rewards a woman answers and those she answered.
    public static final String URL_REWARD_THEME = "/plugin/hiBoy/getRewardTheme.gg";
    public static final String URL_REWARD_GIRL_LIST = "/plugin/hiGirl/getRewardGirlList.gg";
    public static final String URL_MY_REWARD_GIRL_LIST = "/plugin/hiGirl/getMyRewardGirlList.gg";
    public static final String URL_HAS_HIBO_CHANCE = "/plugin/hiGirl/hasHiBoiChance.gg";
    public static final String URL_DRAW_GIFT = "/plugin/hiGirl/drawGift.gg";

    /** The themes a man can start a reward in. */
    public static void getRewardTheme(NetWorkCallBack callBack) {
        post(URL_REWARD_THEME, null, com.midenix.peanut.model.response.reward.RewardThemeResponse.class, callBack);
    }

    /** The running rewards a woman may answer that started before time, newest first, pageSize of them. */
    public static void getRewardGirlList(long time, int pageSize, NetWorkCallBack callBack) {
        post(URL_REWARD_GIRL_LIST, rewardPageParams("time", time, pageSize), com.midenix.peanut.model.response.RewardGrilListResponse.class, callBack);
    }

    /** getRewardGirlList on the calling thread; null on failure. */
    public static com.midenix.peanut.model.response.RewardGrilListResponse getRewardGirlListImme(long time, int pageSize) {
        return immeOrNull(URL_REWARD_GIRL_LIST, rewardPageParams("time", time, pageSize), com.midenix.peanut.model.response.RewardGrilListResponse.class);
    }

    /** A page (from 1) of the rewards the signed-in woman answered, her latest answer first. */
    public static void getMyRewardGirlList(int page, int pageSize, NetWorkCallBack callBack) {
        post(URL_MY_REWARD_GIRL_LIST, rewardPageParams("page", page, pageSize), com.midenix.peanut.model.response.RewardGrilListResponse.class, callBack);
    }

    /** getMyRewardGirlList on the calling thread; null on failure. */
    public static com.midenix.peanut.model.response.RewardGrilListResponse getMyRewardGirlListImme(int page, int pageSize) {
        return immeOrNull(URL_MY_REWARD_GIRL_LIST, rewardPageParams("page", page, pageSize), com.midenix.peanut.model.response.RewardGrilListResponse.class);
    }

    private static Map<String, Object> rewardPageParams(String key, long value, int pageSize) {
        Map<String, Object> request = params(key, value);
        request.put("pageSize", pageSize);
        return request;
    }

    /** Whether the signed-in woman may still answer the reward guid. */
    public static void hasHiBoChance(String guid, NetWorkCallBack callBack) {
        post(URL_HAS_HIBO_CHANCE, params("guid", guid), com.midenix.peanut.model.response.reward.FreeTimeResponse.class, callBack);
    }

    /** Signs for the gift the man gave the signed-in woman for her answer id: its worth goes to her points. */
    public static void drawGift(String id, NetWorkCallBack callBack) {
        post(URL_DRAW_GIFT, params("id", id), BaseResponse.class, callBack);
    }
}
