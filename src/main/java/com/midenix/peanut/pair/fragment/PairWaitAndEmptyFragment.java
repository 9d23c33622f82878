/*
 * Shows one of two states on the same layout, picked by the KEY_FLAG argument in onCreateView: a
 * waiting-for-a-match screen with animated drawables, or a no-chances-left-today screen.
 * applyWaitLayout and applyEmptyLayout each rewrite visibility, gravity, margins, images and text
 * on the same views. This lets showWait and showEmpty switch the live view back and forth, but
 * only after onCreateView has set rootView. The running animations are kept in loadAnim and
 * waitAnim and stopped in onDestroy.
 */
package com.midenix.peanut.pair.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.util.ToolsUtil;

import java.util.Random;

public class PairWaitAndEmptyFragment extends BaseFragment {
    private FragmentActivity activity;
    /**
     * Holds whichever image animation is showing now. Each layout switch replaces it with a new
     * drawable.
     */
    private android.graphics.drawable.AnimationDrawable loadAnim;
    private android.graphics.drawable.AnimationDrawable waitAnim;
    private View rootView;
    private String flag;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pair_wait_and_empty, container, false);
        flag = getArguments().getString("KEY_FLAG");
        activity = getActivity();
        // A flag other than the two keys leaves the layout as it was inflated.
        switch (flag) {
            case "KEY_WAIT":
                applyWaitLayout();
                break;
            case "KEY_EMPTY":
                applyEmptyLayout();
                break;
        }
        return rootView;
    }

    private void applyEmptyLayout() {
        // The wait animation only lives in the title's compound drawable, which is hidden in this
        // state, so it is stopped here.
        if (waitAnim != null) waitAnim.stop();
        rootView.findViewById(R.id.tv_title).setVisibility(View.GONE);
        rootView.findViewById(R.id.tv_title2).setVisibility(View.GONE);
        rootView.findViewById(R.id.line).setVisibility(View.GONE);
        LinearLayout rootView1 = (LinearLayout) rootView.findViewById(R.id.root_view);
        rootView1.setGravity(Gravity.CENTER);
        ImageView loadAnimView = (ImageView) rootView.findViewById(R.id.iv_load_anim);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) loadAnimView.getLayoutParams();
        // Margins are zeroed so the centred gravity places the image in the middle.
        layoutParams.setMargins(0, 0, 0, 0);
        loadAnimView.setLayoutParams(layoutParams);
        loadAnim = (android.graphics.drawable.AnimationDrawable) ContextCompat.getDrawable(activity, R.drawable.anim_pair_empty);
        loadAnimView.setImageDrawable(loadAnim);
        loadAnim.start();
        TextView notifyView = (TextView) rootView.findViewById(R.id.tv_notify);
        // Resource 0 removes any background image the wait state set, leaving only the grey and
        // black HTML text below.
        notifyView.setBackgroundResource(0);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) notifyView.getLayoutParams();
        params.setMargins(0, UIUtils.dip2px(22), 0, 0);
        notifyView.setText(Html.fromHtml("<font color='#999999'>您今天使用速配的机会</font>已经用完，<br><font color='#999999'>明天再来还有机会哦！</font>"));
    }

    private void applyWaitLayout() {
        // Undoes the empty layout: titles and divider shown, content from the top, and the top
        // margins the layout gives the image and the text.
        rootView.findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.tv_title2).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.line).setVisibility(View.VISIBLE);
        ((LinearLayout) rootView.findViewById(R.id.root_view)).setGravity(Gravity.CENTER_HORIZONTAL);
        TextView textView = (TextView) rootView.findViewById(R.id.tv_title);
        Random random = new Random();
        // nextInt(299998) yields 0 to 299997, so the count shown runs from 700001 to 999998.
        int num = random.nextInt(299998) + 700001;
        textView.setText("线上共有" + num + "人在玩速配");
        TextView textView2 = (TextView) rootView.findViewById(R.id.tv_title2);
        // The wait animation sits to the right of the second title as a compound drawable.
        waitAnim = (android.graphics.drawable.AnimationDrawable) ContextCompat.getDrawable(activity, R.drawable.anim_pair_wait);
        textView2.setCompoundDrawablesWithIntrinsicBounds(null, null, waitAnim, null);
        waitAnim.start();
        // Chooses the matching text and load animation by ToolsUtil.isMan, naming the opposite
        // group in each branch.
        if (ToolsUtil.isMan()) {
            textView2.setText(Html.fromHtml("正在为你匹配<font color='#ff6138'>在线女用户中</font>"));
            loadAnim = (android.graphics.drawable.AnimationDrawable) ContextCompat.getDrawable(activity, R.drawable.anim_pair_load);
        } else {
            textView2.setText(Html.fromHtml("正在为你匹配<font color='#ff6138'>在线男用户中</font>"));
            loadAnim = (android.graphics.drawable.AnimationDrawable) ContextCompat.getDrawable(activity, R.drawable.anim_pair_load_male);
        }
        ImageView loadAnimView = (ImageView) rootView.findViewById(R.id.iv_load_anim);
        ((LinearLayout.LayoutParams) loadAnimView.getLayoutParams()).setMargins(0, UIUtils.dip2px(60), 0, 0);
        loadAnimView.setImageDrawable(loadAnim);
        loadAnim.start();
        TextView notifyView = (TextView) rootView.findViewById(R.id.tv_notify);
        ((LinearLayout.LayoutParams) notifyView.getLayoutParams()).setMargins(0, UIUtils.dip2px(30), 0, 0);
        // Clears the text the empty state may have set, because here the background drawable
        // supplies the message.
        notifyView.setText("");
        if (ToolsUtil.isMan()) {
            notifyView.setBackgroundResource(R.drawable.text01_female);
        } else {
            notifyView.setBackgroundResource(R.drawable.text01_male);
        }
    }

    /**
     * Stops both animations and drops the activity reference once the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadAnim != null) loadAnim.stop();
        if (waitAnim != null) waitAnim.stop();
        activity = null;
    }

    public void showEmpty() {
        applyEmptyLayout();
    }

    public void showWait() {
        applyWaitLayout();
    }
}
