package com.midenix.peanut.util;

import android.support.v4.app.Fragment;
import com.midenix.peanut.model.bean.ImageView;
import com.midenix.peanut.model.bean.MessageInboxBean;
import com.midenix.peanut.model.bean.UserNotifyView;
import com.midenix.peanut.view.activityimpl.PayInterceptH5Activity;
import com.midenix.peanut.view.activityimpl.PhotoBrowserActivity;
import com.midenix.peanut.view.activityimpl.PortraitIntroductionActivity;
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
import com.midenix.peanut.view.activityimpl.DynamicPublishPhoto;
import com.midenix.peanut.view.activityimpl.EditInfoActivity;
import com.midenix.peanut.view.activityimpl.FindLasqActivity;
import com.midenix.peanut.view.activityimpl.HomeActivity;
import com.midenix.peanut.view.activityimpl.IdentityVerificationActivity;
import com.midenix.peanut.view.activityimpl.InterceptActivity;
import com.midenix.peanut.view.activityimpl.MultiImageChooseActivity;
import com.midenix.peanut.view.activityimpl.SpaceLevel2Activity;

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

    /** Records a video with the phone's camera, for from (e.g. "lover_letter_video"), at most 30 s. */
    public static void startRecordVideoActivity(Activity activity, String from) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30);
        intent.putExtra("from", from);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            UIUtils.showToast("没有可以录像的相机");
            return;
        }
        activity.startActivityForResult(intent, REQUEST_RECORD_VIDEO);
    }

    /** As above, showing the title and the prompt of what to say while recording. */
    public static void startRecordVideoActivity(Activity activity, String from, String title, String prompt) {
        UIUtils.showLongToast(title + "\n" + prompt);
        startRecordVideoActivity(activity, from);
    }

    /** Records a voice with the phone's sound recorder, showing the prompt of what to say; requestCode comes back with it. */
    public static void toEditVoice(Activity activity, int requestCode, String prompt) {
        Intent intent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            UIUtils.showToast("没有可以录音的应用");
            return;
        }
        UIUtils.showLongToast(prompt);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Plays the video at videoPath full screen; firstFramePath is its first frame. */
    public static void playVideoFullScreen(Context context, String firstFramePath, String videoPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(videoPath), "video/*");
        intent.putExtra("firstFramePath", firstFramePath);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            UIUtils.showToast("没有可以播放视频的应用");
            return;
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
     * Opens the woman's list of her custom orders (rewards). That screen belongs to the reward
     * area, which is not in this build yet, so it is named by its class name.
     */
    public static void startMyRewardListGirlActivity(Activity activity) {
        activity.startActivity(new Intent().setClassName(activity,
                "com.midenix.peanut.view.activityimpl.reward.MyRewardListGirlActivity"));
    }

    /**
     * Opens the screen that sends the picture with a text to the 大冒险 (dmx) with that id. That
     * screen (light/SendMultiMediaWithTextActivity) is not in this build yet, so it is named by
     * its class name.
     */
    public static void startSendMultiMediaWithTextAct(Activity activity, String imgPath, String dmxId) {
        Intent intent = new Intent().setClassName(activity,
                "com.midenix.peanut.view.activityimpl.light.SendMultiMediaWithTextActivity");
        intent.putExtra("imgPath", imgPath);
        intent.putExtra("dmxId", dmxId);
        activity.startActivity(intent);
    }

    /** Opens the chat of the inbox conversation; flag says where the chat was opened from. */
    public static void toChat(Context context, MessageInboxBean inbox, int flag) {
        toChat(context, inbox.getReceiveId(), inbox.getReceiveIcon(), inbox.getNickName(), String.valueOf(flag));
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


    /** Request codes of the uploads an invitation to complete the profile opens. */
    public static final int REQUEST_UPLOAD_PHOTO = 155;
    public static final int REQUEST_EDIT_VOICE = 156;

    /** Picks a photo from the phone's gallery to add to the user's photos. */
    public static void toUploadPhoto(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            UIUtils.showToast("没有可以选择照片的应用");
            return;
        }
        activity.startActivityForResult(intent, REQUEST_UPLOAD_PHOTO);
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

    /** A drift bottle is a stranger's message: it opens the chat with its sender. */
    public static void toBottleWave(Fragment fragment, UserNotifyView bottle) {
        toChat(fragment.getActivity(), String.valueOf(bottle.showUserId), bottle.userIcon, bottle.nickName, "bottle");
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
     * Picks up to count pictures into Constants.mSelectedImage; the screen hears requestCode back
     * (result 1 once a picture is picked). flag says what the pictures are for.
     */
    public static void toSelectPic(Activity activity, int count, int flag, int requestCode) {
        Intent intent = new Intent(activity, MultiImageChooseActivity.class);
        intent.putExtra(MultiImageChooseActivity.KEY_MAX_COUNT, count);
        intent.putExtra("KEY_FLAG", flag);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Request code of goMultiImageChooseActivity, which the posting screens listen for. */
    public static final int REQUEST_MULTI_IMAGE = 1001;

    /**
     * Picks up to count more pictures into Constants.mSelectedImage, besides those already there;
     * selected, when given, replaces them first.
     */
    public static void goMultiImageChooseActivity(Activity activity, int count, List<String> selected, boolean multi) {
        if (selected != null) {
            Constants.mSelectedImage.clear();
            Constants.mSelectedImage.addAll(selected);
        }
        Intent intent = new Intent(activity, MultiImageChooseActivity.class);
        intent.putExtra(MultiImageChooseActivity.KEY_MAX_COUNT, multi ? Constants.mSelectedImage.size() + count : 1);
        activity.startActivityForResult(intent, REQUEST_MULTI_IMAGE);
    }

    /** Shows the pictures at the paths full size, from the one at position. */
    public static void goImageViewActivity(Activity activity, int position, List<String> paths) {
        ArrayList<ImageView> photos = new ArrayList<ImageView>();
        for (String path : paths) {
            ImageView photo = new ImageView();
            photo.setSmallPhotoUrl(path);
            photo.setBigPhotoUrl(path);
            photos.add(photo);
        }
        activity.startActivity(getBrowserIntent(photos, "local", null, position));
    }

    /**
     * Opens the user's certification marks (flag 8200 of a space's lists); isUserSelf when they
     * are the signed-in user's own. The result comes back with the flag as request code.
     */
    public static void toMark(Fragment fragment, String userId, boolean isUserSelf, int flag) {
        Intent intent = new Intent(fragment.getActivity(), SpaceLevel2Activity.class);
        intent.putExtra("KEY_USERID", userId);
        intent.putExtra("KEY_IS_USERSELF", isUserSelf);
        intent.putExtra("KEY_FLAG", flag);
        fragment.startActivityForResult(intent, flag);
    }
}
