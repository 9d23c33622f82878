/*
 * Shows the tasks a user must finish before matching. It uses either a base set (icon, album,
 * interests) or a daily set (certificate, about-me, likes, album uploads), chosen by which
 * response arrives in the arguments or later through refresh. Item clicks open other screens, and
 * EventBus events either update the clicked button in place or set a flag so onResume asks the
 * parent PairHomeFragment to reload its user list. It also serves as the option builder for a
 * publish blur dialog: presenter callbacks fill topicList or pick a default topic, and
 * showPublishDialog opens or closes the dialog inside R.id.dialog_container.
 */
package com.midenix.peanut.pair.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.event.PairConditionEvent;
import com.midenix.peanut.event.RefreshAlbumEvent;
import com.midenix.peanut.event.UpdateUserIcon;
import com.midenix.peanut.event.VideoIdentifyEvent;
import com.midenix.peanut.model.bean.DynamicTopic;
import com.midenix.peanut.model.response.DynamicTopicListResponse;
import com.midenix.peanut.model.response.GetTopicListNewResponse;
import com.midenix.peanut.pair.presenter.PairConditionPresenter;
import com.midenix.peanut.pair.response.GetUserListResponse;
import com.midenix.peanut.pair.response.PreConditionResponse;
import com.midenix.peanut.pair.widget.BaseConditionLayout;
import com.midenix.peanut.pair.widget.ConditionItemHolder;
import com.midenix.peanut.pair.widget.EverydayConditionLayout;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.UmsAgentManager;
import com.midenix.peanut.view.activityimpl.DynamicPublishPhoto;
import com.midenix.peanut.view.widget.blurdialog.IOptionBuilder;
import com.midenix.peanut.view.widget.blurdialog.PublishBlurDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PairConditionFragment extends BaseFragment implements IOptionBuilder {
    private View rootView;
    private PairConditionPresenter presenter;
    private BaseConditionLayout baseConditionLayout;
    private EverydayConditionLayout everydayConditionLayout;
    /**
     * Item last clicked in the base layout; the avatar and interest events update its button and
     * then set it back to null, so a later event with no new click changes no button.
     */
    private ConditionItemHolder pendingHolder;
    /**
     * Set by events while the user is on another screen, and consumed once in onResume.
     */
    private boolean needRefresh = false;
    private PreConditionResponse preCondition;
    private GetUserListResponse everydayChance;
    private PublishBlurDialog publishDialog;
    private DynamicTopic currentTopic;
    private int limit = 100;
    /**
     * Topics for the publish dialog, replaced as a whole by onLoadDynamicTopic or onLoadAllTopic;
     * while it is empty, showPublishDialog only requests topics and shows nothing.
     */
    private List<DynamicTopic> topicList = new ArrayList<DynamicTopic>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pair_condition, container, false);
        // EventBus throws if the same subscriber registers twice, and onCreateView can run again
        // for the same instance when its view is recreated, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        presenter = new PairConditionPresenter(this);
        Bundle args = getArguments();
        if (args != null) {
            preCondition = args.getParcelable("KEY_CONDITION_STATUES");
            everydayChance = args.getParcelable("KEY_EVERYDAY_CHANCE");
        }

        View contentContainer = rootView;
        // When both arguments are present, the base conditions win; when neither is present, no
        // condition layout is set up until one of the refresh methods is called.
        if (preCondition != null) {
            initBaseConditions(contentContainer);
        } else if (everydayChance != null) {
            initEverydayConditions(contentContainer);
        }
        publishDialog = new PublishBlurDialog();
        publishDialog.setOptionBuilder(this);
        // Topics are requested up front so that the first showPublishDialog call usually finds the
        // list already loaded.
        presenter.getAllTopic();
        return rootView;
    }

    /**
     * 初始化每日速配的提示
     */
    private void initEverydayConditions(View contentContainer) {
        ImageView ivIcon = (ImageView) contentContainer.findViewById(R.id.iv_icon);
        ivIcon.setImageResource(R.drawable.comp_pic);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivIcon.getLayoutParams();
        lp.setMargins(0, UIUtils.dip2px(52), 0, 0);
        ivIcon.setLayoutParams(lp);
        TextView tvNotify = (TextView) contentContainer.findViewById(R.id.tv_notify);
        tvNotify.setText(Html.fromHtml("您今天使用速配的机会<font color='#2e2e2e'>已经用完</font>想继续使<br>用可以完成以下事项："));
        lp = (LinearLayout.LayoutParams) tvNotify.getLayoutParams();
        lp.setMargins(0, UIUtils.dip2px(44), 0, 0);
        tvNotify.setLayoutParams(lp);
        everydayConditionLayout = (EverydayConditionLayout) contentContainer.findViewById(R.id.everyday_condition);
        everydayConditionLayout.setVisibility(View.VISIBLE);
        // List order must match the click indices 0 to 3 in the listener below; the fourth value
        // is a remaining count of album tasks rather than a done flag.
        List<Integer> statues = new ArrayList<>();
        statues.add(everydayChance.getIsFinishedCertificate());
        statues.add(everydayChance.getIsFinishedAboutMeTask());
        statues.add(everydayChance.getIsFinishedILikeTask());
        statues.add(everydayChance.getPhotoAlbumTaskLeftTimes());
        everydayConditionLayout.bindStatues(statues);
        everydayConditionLayout.setItemClickListener(new EverydayConditionLayout.onItemClickListener() {
            @Override
            public void onItemClick(ConditionItemHolder item, int index) {
                switch (index) {
                    case 0:// 完成认证
                        try {
                            // Any exception while reading the current user id, or from the launch
                            // itself, is shown as a toast instead of crashing the fragment.
                            IntentUtils.toMark(PairConditionFragment.this, MyApplication.getInstance().getUserView().getUserId(), true, 8200, "FLAG_PAIR_TRUE");
                        } catch (Exception e) {
                            UIUtils.showToast("用户信息未获取，请检查网络");
                        }
                        break;
                    case 1:// 关于自己
                        // Cases 1 and 2 open the same edit screen with the same argument 3.
                        IntentUtils.toEditInfo(PairConditionFragment.this,3);
                        break;
                    case 2:// 我喜欢
                        IntentUtils.toEditInfo(PairConditionFragment.this,3);
                        break;
                    case 3:// 发布照片
                        // Launching from the application context requires FLAG_ACTIVITY_NEW_TASK,
                        // and a launch made this way returns no result to this fragment.
                        Intent intent = new Intent(UIUtils.getContext(), DynamicPublishPhoto.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("key_from", "KEY_UPLOAD_PHOTO");
                        intent.putExtra("dynamicPublishPhoto", 0);
                        UIUtils.getContext().startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * 初始化基础的匹配提示
     */
    private void initBaseConditions(View contentContainer) {
        TextView tvNotify = (TextView) contentContainer.findViewById(R.id.tv_notify);
        tvNotify.setText(Html.fromHtml("为了更好的<font color='#2e2e2e'>为您匹配</font>在线用户，请务必完成<br>下列资料："));
        baseConditionLayout = (BaseConditionLayout) contentContainer.findViewById(R.id.base_condition);
        baseConditionLayout.setVisibility(View.VISIBLE);
        // Order is icon, album, interests, matching click indices 0 to 2 in the listener.
        List<Integer> statues = new ArrayList<>();
        statues.add(preCondition.getHasIcon());
        statues.add(preCondition.getHasAlbum());
        statues.add(preCondition.getHasFinishedInterests());
        baseConditionLayout.bindStatues(statues);
        baseConditionLayout.setItemClickListener(new BaseConditionLayout.onItemClickListener() {
            @Override
            public void onItemClick(ConditionItemHolder item, int index) {
                // Stored before the screen is launched so that a later UpdateUserIcon or
                // PairConditionEvent can update this item's button.
                pendingHolder = item;
                switch (index) {
                    case 0:// 上传头像
                        IntentUtils.uploadAvatarForSmall(getActivity(), "KEY_UPLOAD_AVATAR_PAIR");
                        break;
                    case 1:// 上传相册
                        Intent intent = new Intent(UIUtils.getContext(), DynamicPublishPhoto.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("key_from", "KEY_UPLOAD_PHOTO");
                        intent.putExtra("dynamicPublishPhoto", 0);
                        UIUtils.getContext().startActivity(intent);
                        break;
                    case 2:// 完善兴趣爱好
                        IntentUtils.startSpaceFullInfo(PairConditionFragment.this, "INTEREST", "", false,3);
                        break;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the parent is called, so several events received while away
        // cause only one reload, done with refreshUserList(false).
        if (needRefresh) {
            needRefresh = false;
            if (getParentFragment() instanceof PairHomeFragment) {
                ((PairHomeFragment) getParentFragment()).refreshUserList(false);
            }
        }
    }

    /**
     * Switches the screen to the daily tasks. It hides the base layout if there is one and builds
     * the daily layout on first use, which also binds the statuses and the click listener. It then
     * pushes the same four values through refresh. A null argument leaves the screen unchanged.
     */
    public void refresh(GetUserListResponse chance) {
        if (chance != null) {
            everydayChance = chance;
            if (baseConditionLayout != null) {
                baseConditionLayout.setVisibility(View.GONE);
            }
            if (everydayConditionLayout == null) {
                initEverydayConditions(rootView);
            }
            List<Integer> statues = new ArrayList<>();
            statues.add(everydayChance.getIsFinishedCertificate());
            statues.add(everydayChance.getIsFinishedAboutMeTask());
            statues.add(everydayChance.getIsFinishedILikeTask());
            statues.add(everydayChance.getPhotoAlbumTaskLeftTimes());
            everydayConditionLayout.refresh(statues);
        }
    }

    /**
     * Updates the base statuses in place when the base layout exists, and otherwise builds it from
     * this response. Unlike the daily refresh, it does not hide the daily layout. A null argument
     * is ignored.
     */
    public void refresh(PreConditionResponse preCondition) {
        if (preCondition != null) {
            if (baseConditionLayout != null) {
                List<Integer> statues = new ArrayList<>();
                this.preCondition = preCondition;
                statues.add(this.preCondition.getHasIcon());
                statues.add(this.preCondition.getHasAlbum());
                statues.add(this.preCondition.getHasFinishedInterests());
                baseConditionLayout.refresh(statues);
            } else {
                this.preCondition = preCondition;
                initBaseConditions(rootView);
            }
        }
    }

    @Subscribe
    public void onEventMainThread(RefreshAlbumEvent event) {
        // Only the daily mode sets the reload flag for album changes; in base mode the event is
        // ignored.
        if (everydayConditionLayout != null) {
            needRefresh = true;
        }
    }

    @Subscribe
    public void onEventMainThread(UpdateUserIcon event) {
        // Tag 0 means a new avatar is under review: hasIcon becomes -1, and the pending button
        // shows a review label in a disabled state. Tag 1 defers to a reload on resume.
        if (event.getTag() == 0) {
            if (preCondition != null) {
                preCondition.setHasIcon(-1);
            }
            if (pendingHolder != null) {
                pendingHolder.setBtnText("审核中");
                pendingHolder.setEnable(false);
                pendingHolder.setBtnBg(R.drawable.ho_btn1_disabled);
                pendingHolder = null;
            }
        } else if (event.getTag() == 1) {
            needRefresh = true;
        }
    }

    @Subscribe
    public void onEventMainThread(VideoIdentifyEvent event) {
        needRefresh = true;
    }

    @Subscribe
    public void onEventMainThread(PairConditionEvent event) {
        // Type 1 marks interests as finished: an analytics call is made, the flag becomes 1, and
        // the pending button shows a done label in a disabled state. Type 2 defers to a reload on
        // resume.
        if (event.getType() == 1) {
            UmsAgentManager.SpeeddatingInterest();
            if (preCondition != null) {
                preCondition.setHasFinishedInterests(1);
            }
            if (pendingHolder != null) {
                pendingHolder.setEnable(false);
                pendingHolder.setBtnText("已完成");
                pendingHolder.setBtnBg(R.drawable.ho_btn1_disabled);
                pendingHolder = null;
            }
        } else if (event.getType() == 2) {
            needRefresh = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreateView; because it runs in onDestroy rather than
        // onDestroyView, events still arrive while the view is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens or closes the dialog. If it is visible, it is removed. Otherwise it is shown with the
     * loaded topics, or, when none are loaded, topics are requested and nothing is shown on this
     * call. A shared static value is written on every call.
     */
    private void showPublishDialog() {
        Constants.FROM_PAGE_TO_SEND_DYNAMIC = 4;
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (publishDialog != null && publishDialog.isVisible()) {
            transaction.remove(publishDialog);
            transaction.commit();
        } else {
            if (topicList.size() == 0) {
                presenter.getAllTopic();
            } else {
                Bundle data = new Bundle();
                // topicList is only ever the ArrayList created at its declaration, so the
                // Serializable cast holds.
                data.putSerializable("topic_list", (Serializable) topicList);
                data.putBoolean("FLAG_IS_HIDE_TAIL", true);
                publishDialog.setArguments(data);
                transaction.replace(R.id.dialog_container, publishDialog);
                transaction.commit();
            }
        }
    }

    @Override
    public void onPublishPic() {
        // Type codes 2 (photo), 1 (video) and 3 (voice) match the topic-type switch in
        // onLoadDefaultTopic, which acts once the presenter returns.
        presenter.getDefaultTopic(2);
    }

    @Override
    public void onPublishVedio() {
        presenter.getDefaultTopic(1);
    }

    @Override
    public void onPublishVoice() {
        presenter.getDefaultTopic(3);
    }

    @Override
    public void onPublishGiftPhoto() {
        // The dialog is opened or closed first; the gift photo screen then gets whatever topic was
        // last chosen, or null if none has been chosen.
        showPublishDialog();
        IntentUtils.toTakeGiftPhoto(this, currentTopic);
    }

    @Override
    public void onPublishWithTopic(DynamicTopic currentTopic) {
        // The topic is stored before the dialog call, and the capture screens get true here,
        // whereas the default-topic path passes false.
        this.currentTopic = currentTopic;
        showPublishDialog();
        // Topic types other than 1, 2 and 3 start no capture screen.
        switch (currentTopic.getTopicType()) {
            case 1:
                IntentUtils.toTakeVedio(this, this.currentTopic, true);
                break;
            case 2:
                IntentUtils.toTakePhoto(this, this.currentTopic, true, Constants.TYPE_PUBLISH_PHOTO_NORMAL);
                break;
            case 3:
                IntentUtils.toTakeVoice(this, this.currentTopic, true);
                break;
        }
    }

    @Override
    public void onClose() {
        // Removes the dialog without checking whether it is showing.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.remove(publishDialog);
        transaction.commit();
    }

    public void onLoadDynamicTopic(DynamicTopicListResponse ret) {
        // A null response or a status other than 1 is ignored without a message; a null list shows
        // a toast and keeps the old topics.
        if (ret == null || ret.getStatus() != 1)
            return;
        if (ret.getList() == null) {
            UIUtils.showToast("服务器没有返回推荐话题");
        } else {
            topicList.clear();
            topicList.addAll(ret.getList());
        }
    }

    public void onLoadDefaultTopic(DynamicTopicListResponse ret) {
        if (ret == null || ret.getStatus() != 1)
            return;
        // An empty list also shows a toast here, because element 0 is read below.
        if (ret.getList() == null || ret.getList().isEmpty()) {
            UIUtils.showToast("服务器没有返回推荐话题");
        } else {
            // The first topic becomes currentTopic; then the dialog is opened or closed and the
            // capture screen for that topic's type is started, so a type 2 topic opens the photo
            // screen.
            currentTopic = ret.getList().get(0);
            showPublishDialog();
            switch (ret.getList().get(0).getTopicType()) {
                case 1:
                    IntentUtils.toTakeVedio(this, currentTopic, false);
                    break;
                case 2:
                    IntentUtils.toTakePhoto(this, currentTopic, false,Constants.TYPE_PUBLISH_PHOTO_NORMAL);
                    break;
                case 3:
                    IntentUtils.toTakeVoice(this, currentTopic, false);
                    break;
            }
        }
    }

    /**
     * Handled the same way as onLoadDynamicTopic but for a different response type; both callbacks
     * overwrite the same topicList.
     */
    public void onLoadAllTopic(GetTopicListNewResponse ret) {
        if (ret == null || ret.getStatus() != 1)
            return;
        if (ret.getList() == null) {
            UIUtils.showToast("服务器没有返回推荐话题");
        } else {
            topicList.clear();
            topicList.addAll(ret.getList());
        }
    }
}
