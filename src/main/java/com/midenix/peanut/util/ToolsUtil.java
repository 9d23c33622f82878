package com.midenix.peanut.util;

import com.midenix.peanut.model.bean.ImageView;
import com.midenix.peanut.view.activityimpl.PhotoBrowserActivity;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.User;
import com.midenix.peanut.model.IdNamePair;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.view.activityimpl.HerSpaceActivity;
import com.midenix.peanut.view.activityimpl.HerSpaceActivityLasq;
import com.midenix.peanut.view.activityimpl.VideoDetailsActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Helpers the screens share: toasts, input checks, the app variant and the address list that
 * ships in assets/address.json.
 */
public class ToolsUtil {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern CODE = Pattern.compile("^\\d{4,6}$");
    private static final Pattern PASSWORD = Pattern.compile("^[0-9A-Za-z]{6,12}$");
    private static JSONArray addresses;

    /** The prefix of the app's content provider authorities: its package name. */
    public static String getCPAuthorities() {
        return UIUtils.getContext().getPackageName();
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** Shows msg in a short toast in the middle of the screen. */
    public static void showCenterTost(String msg) {
        Toast toast = Toast.makeText(UIUtils.getContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(android.view.Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showLongToast(String msg) {
        Toast.makeText(UIUtils.getContext(), msg, Toast.LENGTH_LONG).show();
    }

    /** An 11-digit mainland mobile number. */
    public static boolean checkMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /** A 4 to 6 digit SMS code. */
    public static boolean checkCode(String code) {
        return code != null && CODE.matcher(code).matches();
    }

    /** A password of 6 to 12 digits or letters. */
    public static boolean checkPwd(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    /** True in the Yuanquan variant of the app, which the build's is_yuanquan setting selects. */
    public static boolean isYuanquan() {
        return UIUtils.getResources().getBoolean(R.bool.is_yuanquan);
    }

    /** The screen of another user's space: the Yuanquan build's, with its video pages, or the other. */
    static Class<?> spaceActivity() {
        return isYuanquan() ? HerSpaceActivityLasq.class : HerSpaceActivity.class;
    }

    /** True when the signed-in user is a man (sex 0). */
    /** Whether the signed-in user has paid: the server's isPayUser, which no payment here sets. */
    public static boolean isPay() {
        User user = MyApplication.getInstance().getUser_2();
        return user != null && user.getIsPayUser() == 1;
    }

    public static boolean isMan() {
        UserView userView = MyApplication.getInstance().getUserView();
        return (userView != null ? userView.getSex() : MyApplication.getInstance().getUser_2().getSex()) == 0;
    }

    /** The signed-in user's avatar address, null when the profile is not loaded. */
    public static String getMyIcon() {
        UserView userView = MyApplication.getInstance().getUserView();
        return userView != null ? userView.getUserIcon() : null;
    }

    /** The channel the app was published through. */
    public static String getFid(Context context) {
        return context.getString(R.string.fid);
    }

    /** The word the app uses for following someone. */
    public static String followText() {
        return "关注";
    }

    /** The provinces, with 1-based ids in list order. */
    public ArrayList<IdNamePair> getProvinces(Context context) {
        ArrayList<IdNamePair> provinces = new ArrayList<IdNamePair>();
        JSONArray all = addresses(context);
        for (int i = 0; i < all.length(); i++) {
            provinces.add(new IdNamePair(String.valueOf(i + 1), all.optJSONObject(i).optString("name")));
        }
        return provinces;
    }

    /** The cities of the province with that id; none for an unknown id. */
    public ArrayList<IdNamePair> getCitys(String provinceId, Context context) {
        ArrayList<IdNamePair> cities = new ArrayList<IdNamePair>();
        JSONArray all = addresses(context);
        int index = Integer.parseInt(provinceId) - 1;
        if (index < 0 || index >= all.length()) {
            return cities;
        }
        JSONArray list = all.optJSONObject(index).optJSONArray("cities");
        for (int i = 0; i < list.length(); i++) {
            JSONObject city = list.optJSONObject(i);
            cities.add(new IdNamePair(city.optString("id"), city.optString("name")));
        }
        return cities;
    }

    private static synchronized JSONArray addresses(Context context) {
        if (addresses == null) {
            try {
                InputStream in = context.getAssets().open("address.json");
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                in.close();
                addresses = new JSONArray(out.toString("UTF-8"));
            } catch (Exception e) {
                throw new IllegalStateException("assets/address.json is unreadable", e);
            }
        }
        return addresses;
    }

    /** True where the speed-pair game is offered, which the build's is_show_pair setting selects. */
    public static boolean isShowPair() {
        return UIUtils.getResources().getBoolean(R.bool.is_show_pair);
    }

    /** The build's user category, which picks a variant of some screens: 1 is the one without a gift rank. */
    public static Integer getUserCategoryType() {
        return UIUtils.getResources().getInteger(R.integer.user_category_type);
    }

    /** True in a developer build, which may switch API servers. */
    public static boolean isDev() {
        return UIUtils.getResources().getBoolean(R.bool.is_dev);
    }

    /** Opens the space of the user with that id; where it was opened from does not change it. */
    public static void startSpaceActivity(String userId, int pageFrom, int pageTab, Activity activity) {
        Intent intent = new Intent(activity, spaceActivity());
        intent.putExtra(Constants.INTENT_KEY_SPACE_UID, userId);
        activity.startActivity(intent);
    }

    /** Opens the space of the user with that id from the fragment; where it was opened from does not change it. */
    public static void startSpaceActivity(String userId, int pageFrom, int pageTab, Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), spaceActivity());
        intent.putExtra(Constants.INTENT_KEY_SPACE_UID, userId);
        fragment.startActivity(intent);
    }

    /** Opens the space of the user with that id. */
    public static void startSpaceActivity(String userId) {
        Intent intent = new Intent(UIUtils.getContext(), spaceActivity());
        intent.putExtra(Constants.INTENT_KEY_SPACE_UID, userId);
        UIUtils.startActivity(intent);
    }

    /** Opens the space of the user with that id, from a notification or inbox row (the flag); the flag does not change it. */
    public static void startSpaceActivity(String userId, boolean fromNotify) {
        startSpaceActivity(userId);
    }

    /** Opens the space of the user with that id, with the ids of the users to go on to from it (or null). */
    public static void startSpaceActivityNew(String userId, List<String> userIds) {
        Intent intent = new Intent(UIUtils.getContext(), spaceActivity());
        intent.putExtra(Constants.INTENT_KEY_SPACE_UID, userId);
        if (userIds != null) {
            intent.putStringArrayListExtra("KEY_TOPICONTENT_LIST", new ArrayList<String>(userIds));
        }
        UIUtils.startActivity(intent);
    }

    /**
     * Opens the detail of post cid (a video of width x height) by user uid; from says which list
     * it was opened from (1 discover, 2 local, 3 following, 4 topic, 5 space).
     */
    public static void startVideoDetailsActivity(long cid, int width, int height, String uid, Context context, int from) {
        Intent intent = new Intent(context, VideoDetailsActivity.class);
        intent.putExtra("KEY_CID", cid);
        intent.putExtra("KEY_WIDTH", width);
        intent.putExtra("KEY_HEIGHT", height);
        intent.putExtra(Constants.INTENT_KEY_SPACE_UID, uid);
        intent.putExtra("KEY_FROM", from);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The Yuanquan build's way into a post; it opens the same detail screen. */
    public static void startVideoDetailsActivityTwo(long cid, int width, int height, String uid, Activity activity, int from) {
        startVideoDetailsActivity(cid, width, height, uid, activity, from);
    }

    /** Shows the photos full size from the first one; from names the list they come from. */
    public static void startBrowseActivity(ArrayList<ImageView> photos, String from) {
        Intent intent = new Intent(UIUtils.getContext(), PhotoBrowserActivity.class);
        intent.putExtra("KEY_PHOTOS", photos);
        intent.putExtra("KEY_FROM", from);
        intent.putExtra("KEY_POSITION", 0);
        UIUtils.startActivity(intent);
    }

    /**
     * Shows the photos full size from the one at position. The owner's id, name and avatar and the
     * source of the photos name where they come from; the browser shows the photos alone.
     */
    public static void startBrowseActivity(ArrayList<ImageView> photos, String ownerId, String from, int position,
            String ownerName, String ownerAvatar, String source, String sourceType) {
        Intent intent = new Intent(UIUtils.getContext(), PhotoBrowserActivity.class);
        intent.putExtra("KEY_PHOTOS", photos);
        intent.putExtra("KEY_FROM", from);
        intent.putExtra("KEY_POSITION", position);
        UIUtils.startActivity(intent);
    }

    /** The WeChat app id the app pays through. */
    public static String getWeixinId() {
        return UIUtils.getString(R.string.weixin_app_id);
    }

    /** The list without repeats, in first-seen order. */
    public static List<String> removeDuplicate(List<String> list) {
        return new ArrayList<String>(new java.util.LinkedHashSet<String>(list));
    }

    /** Opens the space of the user with that id, with the ids of the users to go on to from it. */
    public static void startSpaceActivity(String userId, List<String> userIds) {
        startSpaceActivityNew(userId, userIds);
    }

    /** Opens the chat with the user from the activity. */
    public static void startHxChatActivity(Activity activity, String userId, String userIcon, String nickName) {
        IntentUtils.toChat(activity, userId, userIcon, nickName, null);
    }

    /** Offers the dynamic to share: its text with its first picture, or its voice. */
    public static void share(Activity activity, com.midenix.peanut.model.bean.DynamicFeed feed) {
        String text = (feed.getTopicName() == null ? "" : feed.getTopicName())
                + (feed.getContentDesc() == null ? "" : feed.getContentDesc());
        String image = feed.getImages() == null || feed.getImages().isEmpty() ? null : feed.getImages().get(0);
        String audio = feed.getAudio() == null ? null : feed.getAudio().getAudioUrl();
        com.selritia.UmengPlatform.share(activity, feed.getTopicName(), text, null, image, audio,
                audio != null ? com.selritia.MediaType.AUDIO : com.selritia.MediaType.PHOTO, null);
    }
}
