/*
 * Shows the two certification badges, video and WeChat, as a list built from the user view cached
 * by the application, with an optional header row that promotes video certification. load hands
 * the cached user straight to onLoadFinish, so createLoadedView builds the list with no request of
 * its own. Tapping WeChat certification runs an SSO login, asks weChatModel to bind the returned
 * uid, and on success reloads user info through userInfoModel, whose callback replaces userView
 * and rebuilds the badges. The EventBus registration made in createLoadedView is released in
 * onDestroyView, and a VideoIdentifyEvent in between resets the video state and removes the
 * header.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.flyup.common.utils.UIUtils;
import com.flyup.ui.adapter.DefaultAdapter;
import com.flyup.ui.fragment.BaseLoadingFragment;
import com.flyup.ui.holder.BaseHolder;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.databinding.ItemAdvVideoLayoutBinding;
import com.midenix.peanut.event.UpdateUserIcon;
import com.midenix.peanut.event.VideoIdentifyEvent;
import com.midenix.peanut.model.bean.MedalView;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.model.response.GetMeUserInfoResponse;
import com.midenix.peanut.model.response.GetMedalListResponse;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.SharePreferenceUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.IGetMeUserInfoView;
import com.midenix.peanut.view.ISpaceMedalView;
import com.midenix.peanut.view.IWeChatView;
import com.midenix.peanut.view.activityimpl.SendTrendActivity;
import com.midenix.peanut.view.holder.SpaceMarkHolder;
import com.midenix.peanut.view.widget.ViewUtil;
import com.midenix.peanut.viewModel.GeMeUserInfoModel;
import com.midenix.peanut.viewModel.WeChatModel;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.selritia.SSOCallback;
import com.selritia.ThirdUserInfo;
import com.selritia.UmengPlatform;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SpaceMarkFragment extends BaseLoadingFragment implements
        IGetMeUserInfoView, ISpaceMedalView, IWeChatView {
    /**
     * Set by onClickToEditUserInfo, so it stays null until the first WeChat login;
     * onActivityResult forwards results to it only when it is non-null.
     */
    private UMShareAPI shareApi;
    private ListView listView;
    /**
     * Capacity hint for the badge list, matching the two entries in each of the parallel arrays
     * below.
     */
    private final int medalTypeCount = 2;
    private MedalAdapter medalAdapter;
    List<MedalView> medals;

    private boolean headViewAdded = false;
    ItemAdvVideoLayoutBinding advVideoBinding;

    /**
     * Parallel arrays read by fixed index in refreshMedalList: index 0 is the WeChat badge and
     * index 1 the video badge.
     */
    String[] medalNames = new String[] { "微信认证", "视频认证"};
    String[] medalDescriptions = new String[] {"立即认证", "立即认证"};
    int[] medalIcons = new int[] {
            R.drawable.icon_certification_weixin_big, R.drawable.personal_icon_video_color};
    private GeMeUserInfoModel userInfoModel;
    WeChatModel weChatModel;

    /**
     * Both models get this fragment as their callback, and userView is a snapshot of the
     * application's user taken at construction time.
     */
    public SpaceMarkFragment() {
        super();
        userInfoModel = new GeMeUserInfoModel(this);
        weChatModel = new WeChatModel(this);
        userView = MyApplication.getInstance().getUserView();
    }

    UserView userView;

    /**
     * No request is made here: the cached user passes straight to onLoadFinish, so the loaded view
     * is built from what the constructor captured.
     */
    @Override
    protected void load() {
        onLoadFinish(userView);
    }

    @Override
    protected View createLoadedView(Object loadedData) {
        listView = ViewUtil.getDefaultListView(UIUtils.getContext());
        listView.setBackgroundColor(getResources().getColor(R.color.C12));

        listView.setDivider(UIUtils.getDrawable(R.color.C10));
        listView.setFooterDividersEnabled(false);
        listView.setDividerHeight(1);
        // Registered once per created view and unregistered in onDestroyView, so event delivery
        // follows the view's lifetime.
        EventBus.getDefault().register(this);
        addHeadView();
        // Without a user there is no state to show, so an empty-view message replaces the badge
        // rows.
        if (null != userView) {
            refreshMedalList();
        } else {
            ViewUtil.setltListViewEmptyView(listView, "认证状态异常");
        }
        return listView;
    }

    public void setAddHeadView(boolean headViewAdded) {
        this.headViewAdded = headViewAdded;
    }

    /**
     * Adds the promotion header only when sex is 1 and the video state is neither 0 nor 1; for
     * example, state 2 shows the header, while states 0 and 1 leave the list bare. Clicking the
     * header opens the video certification red-pack screen.
     */
    public void addHeadView() {
        if (null != listView) {
            headViewAdded = false;
            if (userView.getSex() == 1
                    && userView.getCertificateVideoState() != 0
                    && userView.getCertificateVideoState() != 1) {
                advVideoBinding = (ItemAdvVideoLayoutBinding) inflate(R.layout.item_adv_video_layout);
                advVideoBinding.getRoot().setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                IntentUtils.startVideoCertRedPackAct(getActivity());
                            }
                        });
                listView.addHeaderView(advVideoBinding.getRoot());
            }
        }
    }

    /**
     * Rebuilds both badges from the current userView on every call: video first at position 2,
     * then WeChat at position 1, each taking its state straight from the user. The first call
     * creates the adapter; later calls swap the data into the same adapter so that the header
     * stays in place.
     */
    private void refreshMedalList() {
        medals = new ArrayList<MedalView>(medalTypeCount);
        MedalView medal = new MedalView();
        medal.setPosition(2);
        medal.setName(medalNames[1]);
        medal.setIconResId(medalIcons[1]);
        medal.setUnfinishDes(medalDescriptions[1]);
        medal.setState(userView.getCertificateVideoState());
        medals.add(medal);
        MedalView medal1 = new MedalView();
        medal1.setPosition(1);
        medal1.setName(medalNames[0]);
        medal1.setIconResId(medalIcons[0]);
        medal1.setUnfinishDes(medalDescriptions[0]);
        medal1.setState(userView.getWeixinStatus());
        medals.add(medal1);
        if (medalAdapter == null) {
            medalAdapter = new MedalAdapter(listView, medals);
            listView.setAdapter(medalAdapter);
        } else {
            medalAdapter.setData(medals);
            medalAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void clickForVerification() {
        IntentUtils.toVeritifyId(this);
    }

    @Override
    public void refreshGetMedalList(GetMedalListResponse response) {
    }

    @Override
    public void onGetMedalListFail() {
        UIUtils.showToastSafe("勋章获取异常");
    }

    @Override
    public void onClickToQA() {
    }

    /**
     * The shared selected-image list is cleared so the compose screen starts empty; the 4233
     * result ends up in onActivityResult, which reloads user info for any request code.
     */
    @Override
    public void onClickSendNotes() {
        Constants.mSelectedImage.clear();
        startActivityForResult(new Intent(getActivity(),
                SendTrendActivity.class), 4233);
    }

    @Override
    public void onClickFind() {
    }

    @Override
    public void onClickSendTopic() {
    }

    @Override
    public void onClickLookTopic() {
    }

    @Override
    public void onClickToScore() {
    }

    /**
     * Starts WeChat certification through an SSO login. The progress dialog is dismissed at once
     * when the WeChat app is missing; otherwise the callback closes it. Code 1 means success, 0
     * failure and -1 cancel.
     */
    @Override
    public void onClickToEditUserInfo() {
        final DialogFragment progressFragment = DialogUtils.showProgressFragment(null, getFragmentManager());
        if (!WXAPIFactory.createWXAPI(getActivity(), ToolsUtil.getWeixinId()).isWXAppInstalled()) {
            progressFragment.dismiss();
        }
        shareApi = UmengPlatform.loginSSO(getActivity(), SHARE_MEDIA.WEIXIN, new SSOCallback() {
            @Override
            public void onSSOCallback(int code, ThirdUserInfo info) {
                DialogUtils.closeProgressFragment();
                if (code == 1) {
                    // The icon update is published before the uid is bound, and even when info is
                    // null. The certified status is stored only once the server has bound the uid.
                    UpdateUserIcon userIcon = new UpdateUserIcon();
                    userIcon.setTag(1);
                    EventBus.getDefault().post(userIcon);
                    UIUtils.showToastSafe("认证成功");
                    if (info != null) {
                        LogUtil.i(TAG, "WeChat uid == " + info.getUid());
                        // Coming from the pair page selects the two-argument bind call with 1;
                        // every other origin uses the one-argument call.
                        String backType = getArguments().getString("KEY_FROM_PAGE");
                        if ("FLAG_PAIR_TRUE".equals(backType)) {
                            weChatModel.setWeChatUid(info.getUid(), 1);
                        } else {
                            weChatModel.setWeChatUid(info.getUid());
                        }
                    }
                } else if (code == 0) {
                    UIUtils.showToastSafe("认证失败");
                } else if (code == -1) {
                    UIUtils.showToastSafe("取消认证");
                }
            }
        });
    }

    @Override
    public void onClickToVideoVerify() {
        // Only a non-zero video state reaches the toast; state 0 does nothing here.
        if (MyApplication.getInstance().getUserView().getCertificateVideoState() != 0) {
            UIUtils.showToast("该功能未开放");
        }
    }

    @Override
    public void onGetMeUserInfoCallback(GetMeUserInfoResponse response) {
        // A null response or user keeps the previous userView, but the badges are rebuilt either
        // way.
        if (response != null && response.getUserView() != null)
            userView = response.getUserView();
        refreshMedalList();
    }

    @Override
    public void onWechatBindCallback(boolean isSuccess) {
        // On success the certified status 1 is saved and user info is reloaded; the resulting
        // callback refreshes the badge states.
        if (isSuccess) {
            SharePreferenceUtil.saveWeChatCertiStatus(1);
            userInfoModel.load();
        } else {
            UIUtils.showToastSafe("认证失败");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Lets UMShareAPI finish the SSO exchange before user info is reloaded, which happens for
        // every request code.
        if (shareApi != null) {
            shareApi.onActivityResult(requestCode, resultCode, data);
        }
        userInfoModel.load();
    }

    /**
     * Adapter for the badge rows: each row gets a SpaceMarkHolder that holds this fragment, and
     * hasMore is false, so the list never pages.
     */
    final class MedalAdapter extends DefaultAdapter<MedalView> {

        public MedalAdapter(AbsListView listView, List<MedalView> medals) {
            super(listView, medals);
        }

        @Override protected BaseHolder getHolder() {
            return new SpaceMarkHolder(SpaceMarkFragment.this);
        }

        @Override public boolean hasMore() {
            return false;
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * For sex 1, sets the video state to 0 both here and in the application's user, removes the
     * promotion header and rebuilds the badges; with state 0, addHeadView would no longer add the
     * header.
     */
    @Subscribe
    public void onRrefreshVideoIdentifyInfo(VideoIdentifyEvent event){
        if(userView!=null && userView.getSex()==1){
            userView.setCertificateVideoState(0);
            MyApplication.getInstance().getUserView().setCertificateVideoState(0);
            if(advVideoBinding!=null){
                advVideoBinding.getRoot().setVisibility(View.GONE);
                listView.removeHeaderView(advVideoBinding.getRoot());
            }
            refreshMedalList();
        }
    }

}
