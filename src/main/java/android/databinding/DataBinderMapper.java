/*
 * Resolves data-binding layouts to their binding classes in two steps. getLayoutId turns a root
 * view's tag of the form "layout/NAME_0" into an R.layout id, and
 * getDataBinder(DataBindingComponent, View, int) switches on that id to call the matching binding
 * class's static bind with the view and component. Both methods list the same forty-two layouts in
 * the same order. A layout added to only one of them leaves either its tag resolving to 0 or its
 * id binding to null. The class keeps no mutable state, and the array overload and
 * convertBrIdToString give fixed answers.
 */
package android.databinding;

import android.view.View;

import com.midenix.peanut.R;
import com.midenix.peanut.databinding.ADynamicDetailBinding;
import com.midenix.peanut.databinding.ASendMultiMediaBinding;
import com.midenix.peanut.databinding.ItemDynamicHomeBinding;
import com.midenix.peanut.databinding.FDynamicHomeBinding;
import com.midenix.peanut.databinding.ActivitySendMultiMediaWithTextBinding;
import com.midenix.peanut.databinding.ActivityTodayFateBinding;
import com.midenix.peanut.databinding.FBottleBinding;
import com.midenix.peanut.databinding.FPengBinding;
import com.midenix.peanut.databinding.HRoomLockBinding;
import com.midenix.peanut.databinding.HRoomOpenBinding;
import com.midenix.peanut.databinding.FHomeRoomBinding;
import com.midenix.peanut.databinding.ActivitySmartReplyBinding;
import com.midenix.peanut.databinding.ActivityHongbaoReplyBinding;
import com.midenix.peanut.databinding.ActivityTodayHotDynamicsBinding;
import com.midenix.peanut.databinding.ActivityDynamicAggregationDetailBinding;
import com.midenix.peanut.databinding.ItemNotifyAggregationLayoutBinding;
import com.midenix.peanut.databinding.FCityWideBinding;
import com.midenix.peanut.databinding.FHerspace2Binding;
import com.midenix.peanut.databinding.FHome2Binding;
import com.midenix.peanut.databinding.FTopicCategoryDetailBinding;
import com.midenix.peanut.databinding.FragmentTopicListBinding;
import com.midenix.peanut.databinding.ItemAdvVideoLayoutBinding;
import com.midenix.peanut.databinding.ItemCityWideHomeBinding;
import com.midenix.peanut.databinding.ItemMarkBinding;
import com.midenix.peanut.databinding.ItemTodayFateUserBinding;
import com.midenix.peanut.databinding.FMyLikeListBinding;
import com.midenix.peanut.databinding.ItemMyLikeDynamicBinding;
import com.midenix.peanut.databinding.ItemQaAuthBinding;
import com.midenix.peanut.databinding.ItemSoundReadyBinding;
import com.midenix.peanut.databinding.ItemSoundRecordBinding;
import com.midenix.peanut.databinding.PraiseNoteMsgRecvBinding;
import com.midenix.peanut.databinding.PraiseNoteMsgSentBinding;
import com.midenix.peanut.databinding.PraiseNoteMsgImageRecvBinding;
import com.midenix.peanut.databinding.PraiseNoteMsgImageSendBinding;
import com.midenix.peanut.databinding.PraiseNoteMsgVoiceRecvBinding;
import com.midenix.peanut.databinding.PraiseNoteMsgVoiceSendBinding;
import com.midenix.peanut.databinding.PraiseNoteMsgVideoRecvBinding;
import com.midenix.peanut.databinding.PraiseNoteMsgVideoSentBinding;
import com.midenix.peanut.databinding.ActivityZxhKcBinding;
import com.midenix.peanut.databinding.ZxhkcItemHolderBinding;
import com.midenix.peanut.databinding.ZxhkcItemHolderItemBinding;
import com.midenix.peanut.databinding.FragmentRewardContentBinding;

/**
 * Maps the app's data-binding layouts to their binding classes, by layout id and by the root tag
 * "layout/NAME_0".
 */
class DataBinderMapper {

    /** The app's minSdkVersion; ViewDataBinding picks its view listeners by it. */
    final static int TARGET_MIN_SDK = 14;

    /**
     * Binds view, the root of an inflated layout, by calling the static bind of the binding class
     * paired with layoutId and returning what that returns. An id with no case falls through to
     * null, which callers must treat as no binding. Example: R.layout.item_mark reaches its case
     * and returns ItemMarkBinding.bind(view, bindingComponent).
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Java requires each case label to be a compile-time constant, so this switch compiles
        // only while the R.layout fields are constants, and two layouts sharing one id would fail
        // to compile as duplicate labels.
        switch (layoutId) {
            // Cases follow the same order as the checks in getLayoutId, which keeps the two lists
            // easy to compare side by side. Order has no effect on which case runs, since a switch
            // picks by value.
            case R.layout.f_herspace2:
                return FHerspace2Binding.bind(view, bindingComponent);
            case R.layout.a_dynamic_detail:
                return ADynamicDetailBinding.bind(view, bindingComponent);
            case R.layout.f_dynamic_home:
                return FDynamicHomeBinding.bind(view, bindingComponent);
            case R.layout.item_dynamic_home:
                return ItemDynamicHomeBinding.bind(view, bindingComponent);
            case R.layout.a_send_multi_media:
                return ASendMultiMediaBinding.bind(view, bindingComponent);
            case R.layout.activity_today_fate:
                return ActivityTodayFateBinding.bind(view, bindingComponent);
            case R.layout.item_today_fate_user:
                return ItemTodayFateUserBinding.bind(view, bindingComponent);
            case R.layout.f_city_wide:
                return FCityWideBinding.bind(view, bindingComponent);
            case R.layout.f_home2:
                return FHome2Binding.bind(view, bindingComponent);
            case R.layout.f_topic_category_detail:
                return FTopicCategoryDetailBinding.bind(view, bindingComponent);
            case R.layout.item_city_wide_home:
                return ItemCityWideHomeBinding.bind(view, bindingComponent);
            case R.layout.activity_send_multi_media_with_text:
                return ActivitySendMultiMediaWithTextBinding.bind(view, bindingComponent);
            case R.layout.item_mark:
                return ItemMarkBinding.bind(view, bindingComponent);
            case R.layout.item_adv_video_layout:
                return ItemAdvVideoLayoutBinding.bind(view, bindingComponent);
            case R.layout.f_bottle:
                return FBottleBinding.bind(view, bindingComponent);
            case R.layout.f_peng:
                return FPengBinding.bind(view, bindingComponent);
            case R.layout.h_room_lock:
                return HRoomLockBinding.bind(view, bindingComponent);
            case R.layout.h_room_open:
                return HRoomOpenBinding.bind(view, bindingComponent);
            case R.layout.f_home_room:
                return FHomeRoomBinding.bind(view, bindingComponent);
            case R.layout.activity_smart_reply:
                return ActivitySmartReplyBinding.bind(view, bindingComponent);
            case R.layout.activity_hongbao_reply:
                return ActivityHongbaoReplyBinding.bind(view, bindingComponent);
            case R.layout.activity_today_hot_dynamics:
                return ActivityTodayHotDynamicsBinding.bind(view, bindingComponent);
            case R.layout.activity_dynamic_aggregation_detail:
                return ActivityDynamicAggregationDetailBinding.bind(view, bindingComponent);
            case R.layout.item_notify_aggregation_layout:
                return ItemNotifyAggregationLayoutBinding.bind(view, bindingComponent);
            case R.layout.fragment_topic_list:
                return FragmentTopicListBinding.bind(view, bindingComponent);
            case R.layout.f_my_like_list:
                return FMyLikeListBinding.bind(view, bindingComponent);
            case R.layout.item_my_like_dynamic:
                return ItemMyLikeDynamicBinding.bind(view, bindingComponent);
            case R.layout.item_qa_auth:
                return ItemQaAuthBinding.bind(view, bindingComponent);
            // The binding classes for the two female_auth_item_sound layouts are
            // ItemSoundReadyBinding and ItemSoundRecordBinding, not named after their layouts, so
            // these two pairings cannot be derived from the layout name and must be kept as
            // written.
            case R.layout.female_auth_item_sound_ready:
                return ItemSoundReadyBinding.bind(view, bindingComponent);
            case R.layout.female_auth_item_sound_record:
                return ItemSoundRecordBinding.bind(view, bindingComponent);
            // The eight praise_note_msg layouts use the endings recv, sent and send as written,
            // and each tag in getLayoutId copies its layout's name exactly. Renaming one of these
            // layouts means changing its case here, its tag string and its binding class together.
            case R.layout.praise_note_msg_recv:
                return PraiseNoteMsgRecvBinding.bind(view, bindingComponent);
            case R.layout.praise_note_msg_sent:
                return PraiseNoteMsgSentBinding.bind(view, bindingComponent);
            case R.layout.praise_note_msg_image_recv:
                return PraiseNoteMsgImageRecvBinding.bind(view, bindingComponent);
            case R.layout.praise_note_msg_image_send:
                return PraiseNoteMsgImageSendBinding.bind(view, bindingComponent);
            case R.layout.praise_note_msg_voice_recv:
                return PraiseNoteMsgVoiceRecvBinding.bind(view, bindingComponent);
            case R.layout.praise_note_msg_voice_send:
                return PraiseNoteMsgVoiceSendBinding.bind(view, bindingComponent);
            case R.layout.praise_note_msg_video_recv:
                return PraiseNoteMsgVideoRecvBinding.bind(view, bindingComponent);
            case R.layout.praise_note_msg_video_sent:
                return PraiseNoteMsgVideoSentBinding.bind(view, bindingComponent);
            // The three zxh layouts follow the same pattern: tag "layout/activity_zxh_kc_0"
            // resolves to R.layout.activity_zxh_kc, which then binds through ActivityZxhKcBinding.
            case R.layout.activity_zxh_kc:
                return ActivityZxhKcBinding.bind(view, bindingComponent);
            case R.layout.zxhkc_item_holder:
                return ZxhkcItemHolderBinding.bind(view, bindingComponent);
            case R.layout.zxhkc_item_holder_item:
                return ZxhkcItemHolderItemBinding.bind(view, bindingComponent);
            case R.layout.fragment_reward_content:
                return FragmentRewardContentBinding.bind(view, bindingComponent);
        }
        // Reached for any layoutId without a case, including 0, the value getLayoutId gives for a
        // null or unknown tag.
        return null;
    }

    /**
     * Always returns null, whatever the views or layoutId, so no layout here is ever bound from
     * several root views through this mapper.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * Maps a root tag to its layout id by exact, case-sensitive comparison, trying the tags in
     * turn and returning on the first match. The tags are all distinct, so the order of the checks
     * never changes the result. Example: "layout/f_peng_0" fails the first fifteen comparisons and
     * returns R.layout.f_peng on the sixteenth.
     */
    int getLayoutId(String tag) {
        // Returns 0 at once for null. Calling equals on each literal would also accept null, so
        // this check only skips the forty-two comparisons.
        if (tag == null) {
            return 0;
        }
        // Every tag here ends in _0. A tag with any other suffix, such as "layout/f_herspace2_1",
        // matches nothing and yields 0.
        if ("layout/f_herspace2_0".equals(tag)) {
            return R.layout.f_herspace2;
        }
        if ("layout/a_dynamic_detail_0".equals(tag)) {
            return R.layout.a_dynamic_detail;
        }
        if ("layout/f_dynamic_home_0".equals(tag)) {
            return R.layout.f_dynamic_home;
        }
        if ("layout/item_dynamic_home_0".equals(tag)) {
            return R.layout.item_dynamic_home;
        }
        if ("layout/a_send_multi_media_0".equals(tag)) {
            return R.layout.a_send_multi_media;
        }
        if ("layout/activity_today_fate_0".equals(tag)) {
            return R.layout.activity_today_fate;
        }
        if ("layout/item_today_fate_user_0".equals(tag)) {
            return R.layout.item_today_fate_user;
        }
        if ("layout/f_city_wide_0".equals(tag)) {
            return R.layout.f_city_wide;
        }
        if ("layout/f_home2_0".equals(tag)) {
            return R.layout.f_home2;
        }
        if ("layout/f_topic_category_detail_0".equals(tag)) {
            return R.layout.f_topic_category_detail;
        }
        if ("layout/item_city_wide_home_0".equals(tag)) {
            return R.layout.item_city_wide_home;
        }
        if ("layout/activity_send_multi_media_with_text_0".equals(tag)) {
            return R.layout.activity_send_multi_media_with_text;
        }
        if ("layout/item_mark_0".equals(tag)) {
            return R.layout.item_mark;
        }
        if ("layout/item_adv_video_layout_0".equals(tag)) {
            return R.layout.item_adv_video_layout;
        }
        if ("layout/f_bottle_0".equals(tag)) {
            return R.layout.f_bottle;
        }
        if ("layout/f_peng_0".equals(tag)) {
            return R.layout.f_peng;
        }
        if ("layout/h_room_lock_0".equals(tag)) {
            return R.layout.h_room_lock;
        }
        if ("layout/h_room_open_0".equals(tag)) {
            return R.layout.h_room_open;
        }
        if ("layout/f_home_room_0".equals(tag)) {
            return R.layout.f_home_room;
        }
        if ("layout/activity_smart_reply_0".equals(tag)) {
            return R.layout.activity_smart_reply;
        }
        if ("layout/activity_hongbao_reply_0".equals(tag)) {
            return R.layout.activity_hongbao_reply;
        }
        if ("layout/activity_today_hot_dynamics_0".equals(tag)) {
            return R.layout.activity_today_hot_dynamics;
        }
        if ("layout/activity_dynamic_aggregation_detail_0".equals(tag)) {
            return R.layout.activity_dynamic_aggregation_detail;
        }
        if ("layout/item_notify_aggregation_layout_0".equals(tag)) {
            return R.layout.item_notify_aggregation_layout;
        }
        if ("layout/fragment_topic_list_0".equals(tag)) {
            return R.layout.fragment_topic_list;
        }
        if ("layout/f_my_like_list_0".equals(tag)) {
            return R.layout.f_my_like_list;
        }
        if ("layout/item_my_like_dynamic_0".equals(tag)) {
            return R.layout.item_my_like_dynamic;
        }
        if ("layout/item_qa_auth_0".equals(tag)) {
            return R.layout.item_qa_auth;
        }
        if ("layout/female_auth_item_sound_ready_0".equals(tag)) {
            return R.layout.female_auth_item_sound_ready;
        }
        if ("layout/female_auth_item_sound_record_0".equals(tag)) {
            return R.layout.female_auth_item_sound_record;
        }
        if ("layout/praise_note_msg_recv_0".equals(tag)) {
            return R.layout.praise_note_msg_recv;
        }
        if ("layout/praise_note_msg_sent_0".equals(tag)) {
            return R.layout.praise_note_msg_sent;
        }
        if ("layout/praise_note_msg_image_recv_0".equals(tag)) {
            return R.layout.praise_note_msg_image_recv;
        }
        if ("layout/praise_note_msg_image_send_0".equals(tag)) {
            return R.layout.praise_note_msg_image_send;
        }
        if ("layout/praise_note_msg_voice_recv_0".equals(tag)) {
            return R.layout.praise_note_msg_voice_recv;
        }
        if ("layout/praise_note_msg_voice_send_0".equals(tag)) {
            return R.layout.praise_note_msg_voice_send;
        }
        if ("layout/praise_note_msg_video_recv_0".equals(tag)) {
            return R.layout.praise_note_msg_video_recv;
        }
        if ("layout/praise_note_msg_video_sent_0".equals(tag)) {
            return R.layout.praise_note_msg_video_sent;
        }
        if ("layout/activity_zxh_kc_0".equals(tag)) {
            return R.layout.activity_zxh_kc;
        }
        if ("layout/zxhkc_item_holder_0".equals(tag)) {
            return R.layout.zxhkc_item_holder;
        }
        if ("layout/zxhkc_item_holder_item_0".equals(tag)) {
            return R.layout.zxhkc_item_holder_item;
        }
        if ("layout/fragment_reward_content_0".equals(tag)) {
            return R.layout.fragment_reward_content;
        }
        // 0 means no layout here, and getDataBinder has no case for it, so an unknown tag ends as
        // a null binding.
        return 0;
    }

    /**
     * Names a BR id: 0 gives "_all" and every other id gives null, as no other ids are named here.
     */
    String convertBrIdToString(int id) {
        return id == 0 ? "_all" : null;
    }
}
