/*
 * Fills the head of a space from a UserView and asks the server, on every refresh, whether the
 * viewer follows the user. The follow button sends a follow request unless followed is set. On a
 * successful response it marks the user followed and tells the FollowCallback. The followed field
 * is written by both network callbacks, so the answer that arrives last decides what the button
 * shows.
 */
package com.midenix.peanut.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.DefaultCallBack;
import com.flyup.net.image.ImageLoader;
import com.flyup.ui.holder.BaseHolder;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.model.response.ExtentInfoResponse;
import com.midenix.peanut.net.NetworkDataApi;

/**
 * The head of another user's space: avatar, nickname, age, sign and purpose, and a button to
 * follow the user, which shows whether the viewer follows them.
 */
public class SpaceOtherHeaderHolder extends BaseHolder<UserView> {

    /** Told when the viewer followed the user from the header. */
    public interface FollowCallback {
        void onFollowSuccess(View view);
    }

    private ImageView icon;
    private TextView nickname;
    private TextView info;
    private TextView sign;
    private TextView follow;
    private FollowCallback followCallback;
    /**
     * Starts false, so the button accepts taps until extendInfo answers.
     */
    private boolean followed;

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.holder_space_other_header);
        icon = (ImageView) view.findViewById(R.id.space_header_icon);
        nickname = (TextView) view.findViewById(R.id.space_header_nickname);
        info = (TextView) view.findViewById(R.id.space_header_info);
        sign = (TextView) view.findViewById(R.id.space_header_sign);
        follow = (TextView) view.findViewById(R.id.space_header_follow);
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Also ignores taps before any user is bound.
                if (followed || getData() == null) {
                    return;
                }
                NetworkDataApi.follow(getData().getUserId(), new DefaultCallBack() {
                    @Override
                    public boolean onSuccess(String url, Object object) {
                        // Only a successful BaseResponse flips the button; a failed response
                        // leaves it as it was.
                        if (object instanceof com.flyup.model.response.BaseResponse
                                && ((com.flyup.model.response.BaseResponse) object).isSuccessful()) {
                            showFollowed(true);
                            if (followCallback != null) {
                                // v is the tapped follow button, which is why it is declared final
                                // and captured by the callback.
                                followCallback.onFollowSuccess(v);
                            }
                        }
                        return super.onSuccess(url, object);
                    }
                });
            }
        });
        return view;
    }

    /**
     * May be set at any time, since it is read only when a follow succeeds; when it is null, no
     * one is told.
     */
    public void setFollowCallback(FollowCallback followCallback) {
        this.followCallback = followCallback;
    }

    @Override
    public void refreshView() {
        UserView user = getData();
        ImageLoader.loadCircle(icon, user.getUserIcon());
        nickname.setText(user.getNickName());
        // For example, sex 0, age 25 and a null purpose give "男 25岁"; a purpose X appends "
        // 想找人一起X". Any sex other than 0 shows "女".
        info.setText((user.getSex() == 0 ? "男" : "女") + " " + user.getAge() + "岁"
                + (user.getPurpose() == null ? "" : " 想找人一起" + user.getPurpose()));
        sign.setText(user.getSign());
        // Sends a new request on each refresh, and whatever it returns overwrites followed.
        NetworkDataApi.extendInfo(user.getUserId(), new DefaultCallBack() {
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
    }
}
