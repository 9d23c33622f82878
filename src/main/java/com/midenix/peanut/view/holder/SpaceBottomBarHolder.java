package com.midenix.peanut.view.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.flyup.common.utils.CollectionUtils;
import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.DefaultCallBack;
import com.flyup.ui.holder.BaseHolder;
import com.midenix.peanut.R;
import com.midenix.peanut.event.FollowEvent;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.model.response.ExtentInfoResponse;
import com.midenix.peanut.net.NetworkDataApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The bar at the bottom of another user's space: follow the user, and greet or message them (the
 * action button, whose tap goes to the screen, a View.OnClickListener). Tips over its left and
 * right buttons invite to follow and to greet, or to hail about a shared interest. On a dynamic's
 * page (type 4, with the dynamic's topic) the bar is faded while the page shows only the message
 * of the dynamic (dynamicMsg false) and clear otherwise. It follows follow changes made elsewhere
 * until unregistEventBus.
 */
public class SpaceBottomBarHolder extends BaseHolder<UserView> {

    /** Whether the bar is shown on a dynamic's page in full (not in its message mode). */
    public boolean dynamicMsg;
    private int topicId;
    private int type;
    private TextView follow;
    private TextView action;
    private TextView tipLeft;
    private TextView tipRight;
    private boolean followed;

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.holder_space_bottom_bar);
        follow = (TextView) view.findViewById(R.id.bar_follow);
        action = (TextView) view.findViewById(R.id.action);
        tipLeft = (TextView) view.findViewById(R.id.bar_tip_left);
        tipRight = (TextView) view.findViewById(R.id.bar_tip_right);
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (followed || getData() == null) {
                    return;
                }
                closeTips();
                final String userId = getData().getUserId();
                NetworkDataApi.follow(userId, new DefaultCallBack() {
                    @Override
                    public boolean onSuccess(String url, Object object) {
                        if (object instanceof BaseResponse && ((BaseResponse) object).isSuccessful()) {
                            EventBus.getDefault().post(new FollowEvent(userId, false));
                        }
                        return super.onSuccess(url, object);
                    }
                });
            }
        });
        EventBus.getDefault().register(this);
        return view;
    }

    /** The screen the bar is on; its click listener gets the taps of the action button. */
    public void setContext(Activity context) {
        if (context instanceof View.OnClickListener) {
            action.setOnClickListener((View.OnClickListener) context);
        }
    }

    /** The topic of the dynamic whose page shows the bar. */
    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    /** Where the bar is shown: 4 on a dynamic's page. */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void refreshView() {
        UserView user = getData();
        refreshLetter(user.getMsgPrivilege());
        refreshInterestSayhi(user.getIsInterestHail());
        getRootView().setAlpha(type == 4 && !dynamicMsg ? 0.5f : 1f);
        checkAttention();
    }

    /** Shows the action as a message (privilege 1: the viewer may chat) or as a greeting. */
    public void refreshLetter(int msgPrivilege) {
        getData().setMsgPrivilege(msgPrivilege);
        action.setText(msgPrivilege == 1 ? "私信" : "打招呼");
    }

    /** Shows the right tip as a hail about a shared interest until the viewer hailed (1). */
    public void refreshInterestSayhi(int isInterestHail) {
        UserView user = getData();
        user.setIsInterestHail(isInterestHail);
        if (isInterestHail != 1 && !CollectionUtils.isEmpty(user.getInterests())) {
            tipRight.setText("聊聊你们共同的兴趣");
        } else {
            tipRight.setText(user.getMsgPrivilege() == 1 ? "给Ta发私信吧" : "和Ta打个招呼吧");
        }
    }

    /** Asks the server whether the viewer follows the user, and shows it. */
    public void checkAttention() {
        NetworkDataApi.extendInfo(getData().getUserId(), new DefaultCallBack() {
            @Override
            public boolean onSuccess(String url, Object object) {
                if (object instanceof ExtentInfoResponse) {
                    showFollowed(((ExtentInfoResponse) object).isFollow());
                }
                return super.onSuccess(url, object);
            }
        });
    }

    private void showFollowed(boolean followed) {
        this.followed = followed;
        follow.setText(followed ? "已关注" : "关注");
        if (followed) {
            closeTips();
        }
    }

    @Subscribe
    public void onFollowEvent(FollowEvent event) {
        if (getData() != null && getData().getUserId().equals(event.getUserId())) {
            showFollowed(!event.isFollow());
        }
    }

    /** Closes the tip over the follow button. */
    public void closeTips() {
        tipLeft.setVisibility(View.GONE);
    }

    /** Closes the tip over the action button. */
    public void closeTipsRight() {
        tipRight.setVisibility(View.GONE);
    }

    /** Shows the bar clear, once the page shows the dynamic in full. */
    public void clarity() {
        getRootView().setAlpha(1f);
    }

    public void unregistEventBus() {
        EventBus.getDefault().unregister(this);
    }
}
