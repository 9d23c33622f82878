/*
 * Shows another user's space: a navigation bar, a header holder and a line with the user's
 * purpose, filled once the user loads. The user id and whether to hide the bar come from the
 * arguments, so getArguments must be set. The host's follow callback is given to the header when
 * the view is built, and the host's info listener is told each time a user is shown.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.flyup.net.DefaultCallBack;
import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.model.response.GetUserInfoResponse;
import com.midenix.peanut.view.GetUserInfoSuccess;
import com.midenix.peanut.view.holder.SpaceOtherHeaderHolder;
import com.midenix.peanut.view.widget.NavigationBar;
import com.midenix.peanut.viewModel.SpaceModel;

/**
 * Another user's space (KEY_LOOKUSERID) as a page: the head with the follow button and the
 * user's sign and purpose. Its host learns the loaded user (setGetUserInfoSuccess), with the
 * viewer's message privilege, and follows made from the head (setFollowCallBack).
 * FLAG_IS_HIDE_NAVIGATIONBAR hides its own navigation bar when the host has one; inside a host's
 * scroll view (setParentScroll) the page scrolls with it.
 */
public class SpaceFragment extends BaseFragment {

    private SpaceOtherHeaderHolder headerHolder;
    private SpaceOtherHeaderHolder.FollowCallback followCallback;
    private GetUserInfoSuccess getUserInfoSuccess;
    private ScrollView parentScroll;
    private TextView purposeView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_space, container, false);
        NavigationBar navigation = (NavigationBar) rootView.findViewById(R.id.space_navigation);
        // The bar shows unless the host passes true for FLAG_IS_HIDE_NAVIGATIONBAR.
        navigation.setVisibility(getArguments().getBoolean("FLAG_IS_HIDE_NAVIGATIONBAR", false) ? View.GONE : View.VISIBLE);
        navigation.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerHolder = new SpaceOtherHeaderHolder();
        // The callback is copied into the header only here, so setFollowCallBack must be called
        // before the view is created to take effect.
        headerHolder.setFollowCallback(followCallback);
        ((FrameLayout) rootView.findViewById(R.id.space_header)).addView(headerHolder.getRootView());
        purposeView = (TextView) rootView.findViewById(R.id.space_purpose);
        SpaceModel.getOtherUserInfo(getArguments().getString("KEY_LOOKUSERID"), new DefaultCallBack() {
            @Override
            public boolean onSuccess(String url, Object object) {
                // A response without a user view is ignored and leaves the page empty.
                if (object instanceof GetUserInfoResponse && ((GetUserInfoResponse) object).getUserView() != null) {
                    GetUserInfoResponse response = (GetUserInfoResponse) object;
                    UserView userView = response.getUserView();
                    // The viewer's message privilege arrives beside the user, so it is copied onto
                    // the user before anyone sees it.
                    userView.setMsgPrivilege(response.getMsgPrivilege());
                    showUser(userView);
                }
                return super.onSuccess(url, object);
            }
        });
        return rootView;
    }

    private void showUser(UserView userView) {
        // The reply can arrive after the view is destroyed; then nothing is shown and the host is
        // not told.
        if (getView() == null) {
            return;
        }
        headerHolder.setData(userView);
        // Reads as "wants someone to" followed by the purpose; a null purpose leaves the line
        // empty.
        purposeView.setText(userView.getPurpose() == null ? "" : "想找人一起" + userView.getPurpose());
        if (getUserInfoSuccess != null) {
            getUserInfoSuccess.getUserInfoSuccess(userView);
        }
    }

    public void setFollowCallBack(SpaceOtherHeaderHolder.FollowCallback followCallback) {
        this.followCallback = followCallback;
    }

    public void setGetUserInfoSuccess(GetUserInfoSuccess getUserInfoSuccess) {
        this.getUserInfoSuccess = getUserInfoSuccess;
    }

    public void setParentScroll(ScrollView parentScroll) {
        this.parentScroll = parentScroll;
    }
}
