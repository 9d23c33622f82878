/*
 * Shows the avatar-upload step of pairing. It draws one of three states from the precondition's
 * hasIcon value and opens the upload flow from its button. When an UpdateUserIcon event with tag 0
 * arrives, it switches to the under-review state and asks its PairHomeFragment parent to fetch the
 * precondition again.
 */
package com.midenix.peanut.pair.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.net.image.ImageLoader;
import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.event.UpdateUserIcon;
import com.midenix.peanut.pair.response.PreConditionResponse;
import com.midenix.peanut.util.BlurCircleBitmapDisplayer;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.ToolsUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Created by PairHomeFragment with a KEY_CONDITION_STATUES argument; later responses arrive
 * through refresh.
 */
public class PairUploadAvatarFragment extends BaseFragment implements View.OnClickListener {
    private int maxAvatarSize = 100;
    private ImageView avatarView;
    private TextView refuseText;
    private Button uploadButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pair_upload_avatar, container, false);
        // Paired with unregister in onDestroyView.
        EventBus.getDefault().register(this);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        if (ToolsUtil.isMan()) {
            title.setText("为了帮助您速配在线用户，您需要上传头像，此头像作为您玩速配的形象标识，请选一张最帅的哦！");
        } else {
            title.setText("为了帮助您速配在线用户，您需要上传头像，此头像作为您玩速配的形象标识，请选一张最美的哦！");
        }
        PreConditionResponse preCondition = getArguments().getParcelable("KEY_CONDITION_STATUES");
        avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
        refuseText = (TextView) view.findViewById(R.id.tv_refuse);
        uploadButton = (Button) view.findViewById(R.id.btn_upload_avatar);
        uploadButton.setOnClickListener(this);
        // refresh writes to the views, so it must run after they are looked up.
        refresh(preCondition);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_upload_avatar:
                // Passes the activity and the request tag KEY_UPLOAD_AVATAR_PAIR to IntentUtils.
                IntentUtils.uploadAvatarForSmall(getActivity(), "KEY_UPLOAD_AVATAR_PAIR");
                break;
        }
    }

    /**
     * hasIcon -1 means under review: button disabled, blurred current icon. -2 means rejected:
     * re-upload enabled and rejection text shown. 0 means no avatar: default placeholder and
     * cleared image. Any other value, such as 1, leaves the views unchanged. Needs the views from
     * onCreateView.
     */
    public void refresh(PreConditionResponse preCondition) {
        if (preCondition.getHasIcon() == -1) {
            //“审核中”按钮不可用，不显示拒绝按钮
            refuseText.setVisibility(View.GONE);
            uploadButton.setText("审核中……");
            uploadButton.setEnabled(false);
            uploadButton.setBackgroundResource(R.drawable.dynamic_btn1_disable);
            ImageLoader.load(avatarView, MyApplication.getInstance().getUserView().getUserIcon(), new BlurCircleBitmapDisplayer(Color.WHITE, 0));
        } else if (preCondition.getHasIcon() == -2) {
            uploadButton.setText("重新上传");
            uploadButton.setEnabled(true);
            uploadButton.setBackgroundResource(R.drawable.selector_primary_retange);
            //显示拒绝按钮
            refuseText.setVisibility(View.VISIBLE);
            ImageLoader.load(avatarView, MyApplication.getInstance().getUserView().getUserIcon(), new BlurCircleBitmapDisplayer(Color.WHITE, 0));
        } else if (preCondition.getHasIcon() == 0) {
            uploadButton.setText("立即上传");
            uploadButton.setEnabled(true);
            //隐藏拒绝按钮
            refuseText.setVisibility(View.GONE);
            uploadButton.setBackgroundResource(R.drawable.selector_primary_retange);
            avatarView.setBackgroundResource(R.drawable.headicon_default_wt);
            avatarView.setImageDrawable(null);
        }
    }

    @Subscribe
    public void onEventMainThread(UpdateUserIcon updateUserIcon) {
        // Only tag 0 is handled; it applies the same state as hasIcon -1 and then asks the parent
        // to fetch the precondition again, so the page follows the server.
        if (updateUserIcon.getTag() == 0) {
            refuseText.setVisibility(View.GONE);
            uploadButton.setText("审核中……");
            uploadButton.setEnabled(false);
            uploadButton.setBackgroundResource(R.drawable.dynamic_btn1_disable);
            ImageLoader.load(avatarView, MyApplication.getInstance().getUserView().getUserIcon(), new BlurCircleBitmapDisplayer(Color.WHITE, 0));
            Fragment parentFragment = getParentFragment();
            // Without a PairHomeFragment parent, only the local views change.
            if (parentFragment instanceof PairHomeFragment) {
                ((PairHomeFragment) parentFragment).refreshPreCondition();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering together with the view stops later events from writing to views that no
        // longer exist.
        EventBus.getDefault().unregister(this);
    }
}
