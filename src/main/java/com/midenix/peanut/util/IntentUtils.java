package com.midenix.peanut.util;

import android.support.v4.app.Fragment;
import com.midenix.peanut.model.bean.DynamicTopic;
import com.midenix.peanut.model.bean.ImageView;
import com.midenix.peanut.model.bean.MessageInboxBean;
import com.midenix.peanut.model.bean.TalkUserAnswer;
import com.midenix.peanut.model.bean.UserNotifyView;
import com.midenix.peanut.view.activityimpl.PayInterceptH5Activity;
import com.midenix.peanut.view.activityimpl.PhotoBrowserActivity;
import com.midenix.peanut.view.activityimpl.PortraitIntroductionActivity;
import com.midenix.peanut.view.activityimpl.StackActivity;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.flyup.common.utils.UIUtils;
import com.flyup.ui.fragment.BaseFragment;
import com.flyup.utils.UserPreference;
import com.selritia.SSOCallback;
import com.selritia.ThirdUserInfo;
import com.selritia.UmengPlatform;
import com.umeng.socialize.bean.SHARE_MEDIA;

import com.midenix.peanut.view.activityimpl.ChatNewActivity;
import com.midenix.peanut.view.activityimpl.CropImageActivity;
import com.midenix.peanut.view.activityimpl.DynamicDetailActivity;
import com.midenix.peanut.view.activityimpl.DynamicPublishPhoto;
import com.midenix.peanut.view.activityimpl.GiftPhotoActivity;
import com.midenix.peanut.view.activityimpl.EditInfoActivity;
import com.midenix.peanut.view.activityimpl.FindLasqActivity;
import com.midenix.peanut.view.activityimpl.FragContainerActivity;
import com.midenix.peanut.view.activityimpl.HomeActivity;
import com.midenix.peanut.view.activityimpl.IdentityVerificationActivity;
import com.midenix.peanut.view.activityimpl.InterceptActivity;
import com.midenix.peanut.view.activityimpl.light.SendMultiMediaWithTextActivity;
import com.midenix.peanut.view.activityimpl.MultiImageChooseActivity;
import com.midenix.peanut.view.activityimpl.SelectPictureActivity;
import com.midenix.peanut.view.activityimpl.SendTrendActivity;
import com.midenix.peanut.view.activityimpl.RecordVideoActivity;
import com.midenix.peanut.view.activityimpl.SoundRecordActivity;
import com.midenix.peanut.view.activityimpl.SpaceEditAndLabelActivity;
import com.midenix.peanut.view.fragmentimpl.MultiSelectFragment;
import com.midenix.peanut.view.fragmentimpl.SpaceMarkFragment;

/**
 * Opens the app's shared screens.
 */
public class IntentUtils {

    /** Opens the crop screen on the picture; its result comes back with request code 4242. */
    public static void cropImage(Activity activity, String path) {
        Intent intent = new Intent(activity, CropImageActivity.class);
        intent.putExtra("KEY_IMAGE_PATH", path);
        activity.startActivityForResult(intent, 4242);
    }

    /** Crops the picture at path for the fragment, which gets the result (4242). */
    public static void cropImage(Fragment fragment, String path) {
        Intent intent = new Intent(fragment.getActivity(), CropImageActivity.class);
        intent.putExtra("KEY_IMAGE_PATH", path);
        fragment.startActivityForResult(intent, 4242);
    }

    /** Opens the chat with the user; flag says where the chat was opened from. */
    public static void toChat(Context context, String userId, String userIcon, String nickName, String flag) {
        Intent intent = new Intent(context, ChatNewActivity.class);
        intent.putExtra("KEY_USERID", userId);
        intent.putExtra("KEY_USERICON", userIcon);
        intent.putExtra("KEY_NICKNAME", nickName);
        intent.putExtra("KEY_FLAG", flag);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Goes back to the main screen, on tab n (1 to 5). */
    public static void startHome(int tab, Activity activity) {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra(HomeActivity.KEY_TAB, tab);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /** Opens the discover feed of one topic, titled with its name. */
    public static void startFindLasqActivity(Context context, String topicName, int topicId) {
        Intent intent = new Intent(context, FindLasqActivity.class);
        intent.putExtra("KEY_TOPIC_NAME", topicName);
        intent.putExtra("KEY_TOPIC_TOPICID", topicId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Request code of the video recorded by startRecordVideoActivity. */
    public static final int REQUEST_RECORD_VIDEO = 154;

    /** Records a video on the app's recorder, RecordVideoActivity, for from (e.g. "lover_letter_video"); it comes back to the caller. */
    public static void startRecordVideoActivity(Activity activity, String from) {
        activity.startActivityForResult(new Intent(activity, RecordVideoActivity.class).putExtra("from", from), REQUEST_RECORD_VIDEO);
    }

    /** As above, showing the title and the prompt of what to say while recording. */
    public static void startRecordVideoActivity(Activity activity, String from, String title, String prompt) {
        UIUtils.showLongToast(title + "\n" + prompt);
        startRecordVideoActivity(activity, from);
    }

    /** Records a voice, showing the prompt of what to say; the recording comes back with requestCode. */
    public static void toEditVoice(Activity activity, int requestCode, String prompt) {
        Intent intent = new Intent(activity, SoundRecordActivity.class);
        intent.putExtra(SoundRecordActivity.KEY_PROMPT, prompt);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Plays the video at videoPath full screen on the app's player, PlayDynVideoActivity; firstFramePath is its first frame. */
    public static void playVideoFullScreen(Context context, String firstFramePath, String videoPath) {
        Intent intent = getVideoPlayIntent(context, videoPath, firstFramePath, false);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the picture picker for a picture post from the own space; the space reloads on the
     * result, request code 4484.
     */
    public static void toSendTopic(BaseFragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), DynamicPublishPhoto.class);
        intent.putExtra("dynamicPublishPhoto", 1);
        intent.putExtra(DynamicPublishPhoto.PHOTO_TYPE, Constants.TYPE_PUBLISH_PHOTO_NORMAL);
        fragment.startActivityForResult(intent, 4484);
    }

    /**
     * Picks pictures on the phone for the caller's onActivityResult with requestCode. One picture
     * (max 1) comes back with result code 1 as the only entry of Constants.mSelectedImage; more
     * (max above 1) are added to the user's album, type saying which picker sent them, for the
     * caller to reload it.
     */
    public static void toSelectPic(Activity activity, int max, int type, int requestCode) {
        activity.startActivityForResult(getSelectPicIntent(activity, max, type), requestCode);
    }

    /** As above, the pictures coming back to the fragment. */
    public static void toSelectPic(Fragment fragment, int max, int type, int requestCode) {
        fragment.startActivityForResult(getSelectPicIntent(fragment.getActivity(), max, type), requestCode);
    }

    private static Intent getSelectPicIntent(Context context, int max, int type) {
        if (max > 1) {
            Intent intent = new Intent(context, DynamicPublishPhoto.class);
            intent.putExtra("key_from", "KEY_UPLOAD_PHOTO");
            intent.putExtra(DynamicPublishPhoto.PHOTO_TYPE, type);
            return intent;
        }
        Intent intent = new Intent(context, SelectPictureActivity.class);
        intent.putExtra("key_from", "KEY_UPLOAD_AVATAR_FROM_MYSPACE");
        return intent;
    }

    /**
     * Chooses up to max more of the phone's pictures into Constants.mSelectedImage, under the title
     * (or the default one); forResult asks for a result with request code 1001.
     */
    public static void goMultiImageChooseActivity(Activity activity, int max, String title, boolean forResult) {
        Intent intent = new Intent(activity, MultiImageChooseActivity.class);
        intent.putExtra(MultiImageChooseActivity.KEY_MAX, max);
        intent.putExtra(MultiImageChooseActivity.KEY_TITLE, title);
        if (forResult) {
            activity.startActivityForResult(intent, SendTrendActivity.REQUEST_CODE);
        } else {
            activity.startActivity(intent);
        }
    }

    /** Shows the picture at position of the paths full size. */
    public static void goImageViewActivity(Activity activity, int position, List<String> paths) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(paths.get(position))), "image/*");
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            UIUtils.showToast("没有可以查看图片的应用");
            return;
        }
        activity.startActivity(intent);
    }

    /** The camera's intent to take a picture into the file. */
    public static Intent getOpenCamera(Context context, File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        return intent;
    }

    /** Shows the picture at the path full size. */
    public static void toBigImageActivity(Fragment fragment, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        if (intent.resolveActivity(fragment.getActivity().getPackageManager()) == null) {
            UIUtils.showToast("没有可以查看图片的应用");
            return;
        }
        fragment.startActivity(intent);
    }

    /**
     * Opens the woman's list of her custom orders (rewards), MyRewardGirlListFragment, which
     * reloads on the RefreshGirlRewardList its callers post.
     */
    public static void startMyRewardListGirlActivity(Activity activity) {
        Intent intent = new Intent(activity, FragContainerActivity.class);
        intent.putExtra(FragContainerActivity.KEY_FRAGMENT, com.midenix.peanut.view.fragmentimpl.reward.MyRewardGirlListFragment.class.getName());
        activity.startActivity(intent);
    }

    /** Opens the answers that arrived for the man's reward guid, which still runs remainTime milliseconds. */
    public static void startGetRewardListActivity(Activity activity, String guid, long remainTime) {
        Intent intent = new Intent(activity, com.midenix.peanut.view.activityimpl.reward.GetRewardListActivity.class);
        intent.putExtra(com.midenix.peanut.view.activityimpl.reward.GetRewardListActivity.KEY_GUID, guid);
        intent.putExtra(com.midenix.peanut.view.activityimpl.reward.GetRewardListActivity.KEY_REMAIN_TIME, remainTime);
        activity.startActivity(intent);
    }

    /** Opens the screen that sends the picture with a text to the 大冒险 (dmx) with that id. */
    public static void startSendMultiMediaWithTextAct(Activity activity, String imgPath, String dmxId) {
        Intent intent = new Intent(activity, SendMultiMediaWithTextActivity.class);
        intent.putExtra("imgPath", imgPath);
        intent.putExtra("dmxId", dmxId);
        activity.startActivity(intent);
    }

    /** Opens the chat of the inbox conversation; flag says where the chat was opened from. */
    public static void toChat(Context context, MessageInboxBean inbox, int flag) {
        toChat(context, inbox.getReceiveId(), inbox.getReceiveIcon(), inbox.getNickName(), String.valueOf(flag));
    }

    /** Opens the chat with the inbox's user from the fragment, whose result comes back with requestCode. */
    public static void toChat(Fragment fragment, MessageInboxBean inbox, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ChatNewActivity.class);
        intent.putExtra("KEY_USERID", inbox.getReceiveId());
        intent.putExtra("KEY_USERICON", inbox.getReceiveIcon());
        intent.putExtra("KEY_NICKNAME", inbox.getNickName());
        intent.putExtra("KEY_FLAG", String.valueOf(requestCode));
        fragment.startActivityForResult(intent, requestCode);
    }

    /** Opens the avatar upload; a requestCode of 0 or above asks for a result. The user id is the signed-in user's. */
    public static void toUploadUserIcon(Context context, int requestCode, String userId) {
        Intent intent = new Intent(context, PortraitIntroductionActivity.class);
        if (requestCode >= 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /** Opens the avatar upload from the fragment. */
    public static void toUploadUserIcon(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), PortraitIntroductionActivity.class);
        if (requestCode >= 0) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            fragment.startActivity(intent);
        }
    }

    /** Request code of the own profile's editing, which the own space reloads after. */
    public static final int REQUEST_EDIT_INFO = 4241;

    /** Opens the editing of the signed-in user's profile from the own space. */
    public static void toEditInfo(Fragment fragment) {
        toEditInfo(fragment, REQUEST_EDIT_INFO);
    }

    /**
     * Opens the editing of the signed-in user's profile; its result comes back to the fragment with
     * requestCode.
     */
    public static void toEditInfo(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), EditInfoActivity.class), requestCode);
    }

    /** The intent that opens the space of the user with that id. */
    public static Intent getSpaceIntent(String userId) {
        Intent intent = new Intent(UIUtils.getContext(), com.midenix.peanut.view.activityimpl.HerSpaceActivity.class);
        intent.putExtra(Constants.INTENT_KEY_SPACE_UID, userId);
        return intent;
    }

    /**
     * The intent that shows the photos full size from the one at position; from names the list
     * they come from, and userId whose photos they are.
     */
    public static Intent getBrowserIntent(ArrayList<ImageView> photos, String from, String userId, int position) {
        Intent intent = new Intent(UIUtils.getContext(), PhotoBrowserActivity.class);
        intent.putExtra("KEY_PHOTOS", photos);
        intent.putExtra("KEY_FROM", from);
        intent.putExtra("KEY_USERID", userId);
        intent.putExtra("KEY_POSITION", position);
        return intent;
    }

    /** The intent that shows the photos full size from the one at position; from names the list. */
    public static Intent getBrowserIntent(ArrayList<ImageView> photos, String from, int position) {
        return getBrowserIntent(photos, from, null, position);
    }

    /** The request code of a dynamic's page opened from a list; RESULT_OK means it was liked there. */
    public static final int REQUEST_DYNAMIC_DETAIL = 4192;

    /**
     * Opens the page of the dynamic guid of the topic, at position of the fragment's list, posted
     * by userId (with that avatar and sex).
     */
    public static void startDynamicDetail(Fragment fragment, long guid, int topicId, int position, String userId,
                                          String userIcon, int sex) {
        Intent intent = dynamicDetailIntent(fragment.getActivity(), guid, userId, userIcon, sex);
        intent.putExtra("topicId", topicId);
        intent.putExtra("dynamic_position", position);
        fragment.startActivityForResult(intent, REQUEST_DYNAMIC_DETAIL);
    }

    /**
     * Opens the page of the dynamic guid posted by userId; from DynamicDetailActivity.FROM_MSG_DYNAMIC
     * opens it in message mode.
     */
    public static void startDynamicDetailWithFrom(Activity activity, long guid, String from, String userId,
                                                  String userIcon, int sex) {
        Intent intent = dynamicDetailIntent(activity, guid, userId, userIcon, sex);
        intent.putExtra(DynamicDetailActivity.FROM_MSG_DYNAMIC, from);
        activity.startActivity(intent);
    }

    /**
     * Opens the locked gift pictures (images) of the dynamic guid of userId, at position of the
     * list from names, with the gift that unlocks them.
     */
    public static void browerBigGiftPhoto(Activity activity, ArrayList<String> images, String userId, String from,
                                          int position, String guid) {
        Intent intent = new Intent(activity, GiftPhotoActivity.class);
        intent.putExtra("userview", userId);
        intent.putExtra("images_list", images);
        intent.putExtra("FROM", from);
        intent.putExtra("dynamic_position", position);
        intent.putExtra("dynamic_id", guid);
        activity.startActivity(intent);
    }

    private static Intent dynamicDetailIntent(Context context, long guid, String userId, String userIcon, int sex) {
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        intent.putExtra("KEY_CID", guid);
        intent.putExtra("KEY_USERID", userId);
        intent.putExtra("KEY_LOOKUSERICON", userIcon);
        intent.putExtra("KEY_SPACE_SEX", sex);
        return intent;
    }

    /**
     * Opens the pay page for type (2: chatting with a user) about the user toUserId; url, when not
     * null, is the page to show.
     */
    public static void startPayH5Activity(Activity activity, int type, String url, String toUserId) {
        Intent intent = new Intent(activity, PayInterceptH5Activity.class);
        intent.putExtra("KEY_TYPE", type);
        intent.putExtra("KEY_URL", url);
        intent.putExtra("KEY_TO_USERID", toUserId);
        activity.startActivity(intent);
    }

    /** Opens the avatar upload from a small prompt (the speed-pair pages); from says which. */
    public static void uploadAvatarForSmall(Activity activity, String from) {
        Intent intent = new Intent(activity, PortraitIntroductionActivity.class);
        intent.putExtra("key_from", from);
        activity.startActivity(intent);
    }

    /** Request codes of the uploads an invitation to complete the profile opens. */
    public static final int REQUEST_UPLOAD_PHOTO = 155;
    public static final int REQUEST_EDIT_VOICE = 156;

    /** Opens the album upload (DynamicPublishPhoto), which adds the pictures picked to the user's photos. */
    public static void toUploadPhoto(Activity activity) {
        toSelectPic(activity, 10, Constants.TYPE_PUBLISH_PHOTO_NORMAL, REQUEST_UPLOAD_PHOTO);
    }

    /** Picks a photo from the phone's gallery to add to the user's photos; the fragment hears the result. */
    public static void toUploadPhoto(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (intent.resolveActivity(fragment.getActivity().getPackageManager()) == null) {
            UIUtils.showToast("没有可以选择照片的应用");
            return;
        }
        fragment.startActivityForResult(intent, REQUEST_UPLOAD_PHOTO);
    }

    /** Records the user's voice introduction. */
    public static void toEditVoice(Activity activity) {
        toEditVoice(activity, REQUEST_EDIT_VOICE, "说说你自己吧");
    }

    /** Records a video of the user. */
    public static void toRecordVideo(Activity activity) {
        startRecordVideoActivity(activity, "invite");
    }

    /** Opens the signed-in user's avatar upload. */
    public static void toUploadUserIcon(Activity activity, int requestCode) {
        toUploadUserIcon(activity, requestCode, UserPreference.getUserId());
    }

    /**
     * Certifies the user's WeChat by signing in to WeChat; the callback hears the outcome, and
     * without one the user is told it.
     */
    public static void weChatCertification(Activity activity, SSOCallback callback) {
        UmengPlatform.loginSSO(activity, SHARE_MEDIA.WEIXIN, callback != null ? callback : new SSOCallback() {
            @Override
            public void onSSOCallback(int status, ThirdUserInfo user) {
                UIUtils.showToastSafe(status == 1 ? "认证成功" : status == -1 ? "取消认证" : "认证失败");
            }
        });
    }

    /** Opens the identity verification (real name and ID number). */
    public static void toVeritifyId(Activity activity) {
        activity.startActivity(new Intent(activity, IdentityVerificationActivity.class));
    }

    /** Opens the identity verification from the fragment. */
    public static void toVeritifyId(Fragment fragment) {
        toVeritifyId(fragment.getActivity());
    }

    /** Opens the video certification: the user records a short video of herself. */
    public static void startVideoCertRedPackAct(Activity activity) {
        startRecordVideoActivity(activity, "video_certification", "视频认证", "对着镜头说出今天的日期");
    }

    /** A drift bottle opens the bottle screen (StackActivity's flag 8464), which answers it as a praise. */
    public static void toBottleWave(Fragment fragment, UserNotifyView bottle) {
        Intent intent = StackActivity.newIntent(8464);
        intent.putExtra("PARCEABLE_USERNOTI", bottle);
        fragment.startActivityForResult(intent, 8464);
    }

    /**
     * Opens the editor of an answer to the editor's interview (flag 8212); the editor hands the
     * answer back with result 8212 to request 4422.
     */
    public static void toEditAndLabel(Activity activity, TalkUserAnswer answer, int flag) {
        Intent intent = new Intent(activity, SpaceEditAndLabelActivity.class);
        intent.putExtra("KEY_FLAG", flag);
        intent.putExtra("KEY_EDITE_TEXT", answer);
        activity.startActivityForResult(intent, 4422);
    }

    /**
     * Opens the "action refused" page when errorCode is one the server refuses an action with
     * (-51 avatar, -52 profile, -53 posts, -54 real name, -55 a daily limit); true when it did.
     */
    public static boolean actionIntercept(int errorCode) {
        return actionIntercept(errorCode, -1);
    }

    /**
     * As actionIntercept(int); source names the refused action (InterceptActivity.INTERCEPT_*),
     * which the page tells of when a daily limit is reached.
     */
    public static boolean actionIntercept(int errorCode, int source) {
        if (errorCode > -51 || errorCode < -55) {
            return false;
        }
        Intent intent = new Intent(UIUtils.getContext(), InterceptActivity.class);
        intent.putExtra("intercept_tag", errorCode);
        intent.putExtra("intercept_source", source);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UIUtils.getContext().startActivity(intent);
        return true;
    }

    /**
     * Opens the user's certifications and medals (SpaceMarkFragment, in FragContainerActivity) for
     * a result with requestCode; isMe when they are the signed-in user's, from the page it was
     * opened from.
     */
    public static void toMark(Fragment fragment, String userId, boolean isMe, int requestCode, String from) {
        Intent intent = new Intent(fragment.getActivity(), FragContainerActivity.class);
        intent.putExtra(FragContainerActivity.KEY_FRAGMENT, SpaceMarkFragment.class.getName());
        intent.putExtra("KEY_USERID", userId);
        intent.putExtra("KEY_IS_ME", isMe);
        intent.putExtra("KEY_FROM_PAGE", from);
        fragment.startActivityForResult(intent, requestCode);
    }

    /** As above, opened from no particular page. */
    public static void toMark(Fragment fragment, String userId, boolean isMe, int requestCode) {
        toMark(fragment, userId, isMe, requestCode, null);
    }

    /**
     * Opens the filling in of a part of the own profile (from, e.g. "INTEREST") with its old value
     * (names joined with "&"), or of what the user likes in others (isLike): MultiSelectFragment,
     * in FragContainerActivity. fromPage (3 the speed-pair page) comes back as the request code.
     */
    public static void startSpaceFullInfo(Fragment fragment, String from, String oldInfo, boolean isLike, int fromPage) {
        Intent intent = new Intent(fragment.getActivity(), FragContainerActivity.class);
        intent.putExtra(FragContainerActivity.KEY_FRAGMENT, MultiSelectFragment.class.getName());
        intent.putExtra("key_from", from);
        intent.putExtra("KEY_OLD_INFO", oldInfo);
        intent.putExtra("KEY_IS_LIKE", isLike);
        intent.putExtra("KEY_FROM_PAGE", fromPage);
        fragment.startActivityForResult(intent, fromPage);
    }

    /** Opens the picture publishing of type in the topic (or none); fromTopic when the user picked it. */
    public static void toTakePhoto(Fragment fragment, DynamicTopic topic, boolean fromTopic, int type) {
        Intent intent = new Intent(fragment.getActivity(), DynamicPublishPhoto.class);
        intent.putExtra("dynamicPublishPhoto", 1);
        if (fromTopic) {
            intent.putExtra("from", "from_topic_page");
        }
        intent.putExtra(DynamicPublishPhoto.PHOTO_TYPE, type);
        if (topic != null) {
            intent.putExtra("dynamic_topic_id", topic.getTopicId());
            intent.putExtra("dynamic_topic_name", topic.getTopicName());
            intent.putExtra("dynamic_topic_desc", topic.getTopicDesc());
        }
        fragment.startActivity(intent);
    }

    /** Opens the publishing of a gift picture in the topic. */
    public static void toTakeGiftPhoto(Fragment fragment, DynamicTopic topic) {
        toTakePhoto(fragment, topic, false, Constants.TYPE_PUBLISH_PHOTO_GIFT);
    }

    /** Video posts are not open yet: it says so. */
    public static void toTakeVedio(Fragment fragment, DynamicTopic topic, boolean fromTopic) {
        UIUtils.showToast("该功能暂未开放");
    }

    /** Opens the voice recording for a post in the topic. */
    public static void toTakeVoice(Fragment fragment, DynamicTopic topic, boolean fromTopic) {
        Intent intent = new Intent(fragment.getActivity(), SoundRecordActivity.class);
        intent.putExtra("KEY_FLAG", 1138);
        if (fromTopic) {
            intent.putExtra("from", "from_topic_page");
        }
        intent.putExtra("dynamic_topic", topic);
        fragment.startActivity(intent);
    }

    /** Video posts are not open yet: it says so, as toTakeVedio does. */
    public static void toSendVideoDynamic(Activity activity, String topicId, String topicName, String topicContent, String from) {
        UIUtils.showToast("该功能暂未开放");
    }

    /** The intent that plays the video at url full screen, from its first frame (none when empty). */
    public static Intent getVideoPlayIntent(Context context, String url, String firstFramePath, boolean loop) {
        com.midenix.peanut.model.bean.DynamicFeed.Video video = new com.midenix.peanut.model.bean.DynamicFeed.Video();
        video.setUrl(url);
        video.setFirstFramePath(firstFramePath);
        return new Intent(context, com.midenix.peanut.view.activityimpl.PlayDynVideoActivity.class).putExtra("dyn_video_bean", video);
    }

    /** Opens the space of the user with that id. */
    public static void toUserDetail(Activity activity, String userId) {
        activity.startActivity(getSpaceIntent(userId));
    }

    /**
     * Records a video for the user userId on the recorder, RecordVideoActivity, which uploads it with
     * the params (for from "from_auth_uplaod": a woman's video greeting, its type and videoMsgText)
     * and announces the addresses it got.
     */
    public static void commonRecordVideo(Activity activity, String userId, String from, java.util.Map<String, String> params) {
        Intent intent = new Intent(activity, com.midenix.peanut.view.activityimpl.RecordVideoActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("from", from);
        intent.putExtra("params", new java.util.HashMap<String, String>(params));
        activity.startActivity(intent);
    }
}
