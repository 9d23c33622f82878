/*
 * Shows a stage-two pairing success screen for one of the two users in a parcelled
 * UserRoundPairView, and reports the continue tap to the host activity. onAttach takes the host as
 * the listener. onActivityCreated reads the "pair" argument, picks user 1 or user 2 from the pid
 * check flags and the show field, and passes that user's avatar, nickname, score and VIP level to
 * bindSuccessView. A tap on the continue button calls onStage2Success.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.PicassoUtil;
import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.UserRoundPairView;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.custome.PairShowGradeStar;

public class PairStage2SuccessFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Read from the "pair" argument in onActivityCreated; it stays null when there are no
     * arguments, and then nothing is bound.
     */
    private UserRoundPairView pair;

    private PairShowGradeStar starView;
    private PairStage2SuccessListener listener;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement the listener, otherwise attaching fails with a
            // ClassCastException.
            listener = (PairStage2SuccessListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pair_stage2_success, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            pair = getArguments().getParcelable("pair");

        }

        ImageView mIcon = (ImageView) getView().findViewById(R.id.pair_stage2_success_icon);
        TextView mIconDesc = (TextView) getView().findViewById(R.id.pair_stage2_success_text);
        getView().findViewById(R.id.pair_stage2_success_icon_mask);
        ImageView mOVip = (ImageView) getView().findViewById(R.id.pair_stage2_success_icon_vip);
        starView = (PairShowGradeStar) getView().findViewById(R.id.pair_stage2_success_stars);
        View next = getView().findViewById(R.id.pair_stage2_success_btn);
        next.setOnClickListener(this);

        // Side choice: check1=1 and check2=0 picks user 1; 0 and 1 picks user 2; both 1 lets show
        // decide (1 is user 1, 2 is user 2). Any other combination, for example both 0 or show=3,
        // leaves the layout's default content.
        if (pair != null) {
            //只选了user1,显示user1的数据
            if (pair.getPidCheck1() == 1 && pair.getPidCheck2() == 0) {
                bindSuccessView(mIcon, mIconDesc, starView, mOVip, pair.getUserIcon1(), pair.getNickName1(), pair.getScore1(), pair.getVipLevel1());
            }
            //只选了user2,显示user2的数据
            else if (pair.getPidCheck1() == 0 && pair.getPidCheck2() == 1) {
                bindSuccessView(mIcon, mIconDesc, starView, mOVip, pair.getUserIcon2(), pair.getNickName2(), pair.getScore2(), pair.getVipLevel2());
            }
            //都选了,看show的数据
            else if (pair.getPidCheck1() == 1 && pair.getPidCheck2() == 1) {
                if (pair.getShow() == 1) {
                    bindSuccessView(mIcon, mIconDesc, starView, mOVip, pair.getUserIcon1(), pair.getNickName1(), pair.getScore1(), pair.getVipLevel1());
                } else if (pair.getShow() == 2) {
                    bindSuccessView(mIcon, mIconDesc, starView, mOVip, pair.getUserIcon2(), pair.getNickName2(), pair.getScore2(), pair.getVipLevel2());
                }
            }

        }


    }

    /**
     * Static, so it touches only the views passed in. An empty icon URL skips loading and leaves
     * the layout's own image; otherwise the avatar is requested at 179dp square with
     * default_usericon as placeholder and error image.
     */
    private static void bindSuccessView(ImageView mIcon, TextView mIconDesc, PairShowGradeStar starView, ImageView mOVip, String realUserIcon, String realNickName, int score, int vipLevel) {
        if (!StringUtil.isEmpty(realUserIcon)) {
            PicassoUtil.loadAvatarImg(realUserIcon, mIcon, UIUtils.dip2px(179), UIUtils.dip2px(179),
                    R.drawable.default_usericon, R.drawable.default_usericon);
        }
        // The nickname is HTML-escaped before it is wrapped in the font tag, so a name containing
        // "<" shows literally instead of being parsed. String.valueOf turns a null nickname into
        // the text "null".
        mIconDesc.setText(Html.fromHtml("恭喜你!与<font color='#fb5a62'>" + TextUtils.htmlEncode(String.valueOf(realNickName)) + "</font>第二阶段配对成功"));
        starView.showStars(score);
        // Any positive VIP level shows the badge; zero or negative uses GONE, so the badge takes
        // no space.
        if (vipLevel > 0) {
            mOVip.setVisibility(View.VISIBLE);
        } else {
            mOVip.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pair_stage2_success_btn:
                // The listener is assigned in onAttach.
                if (listener != null) {
                    listener.onStage2Success();
                }
                break;

            default:
                break;
        }
    }


    /**
     * Implemented by the host activity and called when the continue button is tapped.
     */
    public interface PairStage2SuccessListener {
        public void onStage2Success();
    }
}
