/*
 * Shows up to four of today's popular dynamic posts and a slide-in panel for starting a new photo
 * or voice post. onCreate gathers the four RecommendHotDynamicView slots, wires all click handlers
 * and only then requests the day's posts. onSuccess binds post i to slot i and tags the slot with
 * i, which its click handler uses to open that post's detail. The publish panel is shown by the
 * publish button and hidden by tapping its background or close button, each time with a bounce
 * animation of the three option layouts.
 */
package com.midenix.peanut.view.activityimpl;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.flyup.common.utils.CollectionUtils;
import com.flyup.common.utils.UIUtils;
import com.flyup.net.HttpException;
import com.flyup.net.NetWorkCallBack;
import com.midenix.peanut.R;
import com.midenix.peanut.databinding.ActivityTodayHotDynamicsBinding;
import com.midenix.peanut.model.bean.DynamicFeedBean;
import com.midenix.peanut.model.response.GetHotDynamicFeedResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.widget.RecommendHotDynamicView;

import java.util.ArrayList;
import java.util.List;

/**
 * The posts request reports back to this activity as NetWorkCallBack; only onSuccess acts on it.
 */
public class TodayHotDynamicsActivity extends BaseActivity implements NetWorkCallBack {

    ActivityTodayHotDynamicsBinding binding;
    /**
     * Order hot1 to hot4 fixes which slot shows which post index.
     */
    List<RecommendHotDynamicView> hotViews = new ArrayList<>();
    /**
     * Null until the reply arrives; the click handler reads it only for slots tagged in onSuccess.
     */
    List<DynamicFeedBean> dynamicFeeds;
    RelativeLayout editorContainer;
    View videoPublishLayout;
    View imagePublishLayout;
    View voicePublishLayout;
    RelativeLayout hiddenPublishLayout;
    ImageView photoButton;
    ImageView voiceButton;
    ImageView videoButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ActivityTodayHotDynamicsBinding) bindView(R.layout.activity_today_hot_dynamics);
        hotViews.add(binding.hot1);
        hotViews.add(binding.hot2);
        hotViews.add(binding.hot3);
        hotViews.add(binding.hot4);
        for (RecommendHotDynamicView hotView : hotViews) {
            hotView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The tag is null until onSuccess binds the slot, so taps before the reply
                        // do nothing; any exception while opening is printed and ignored.
                        if (v.getTag() != null) {
                            int position = (int) v.getTag();
                            DynamicFeedBean dynamicFeedBean = dynamicFeeds.get(position);
                            // Opens the detail marked FROM_MSG_DYNAMIC, passing the author's id,
                            // icon and sex.
                            IntentUtils.startDynamicDetailWithFrom(TodayHotDynamicsActivity.this, dynamicFeeds.get(position).getGuid(),
                                    DynamicDetailActivity.FROM_MSG_DYNAMIC, dynamicFeedBean.getUserId() + "",
                                    dynamicFeedBean.getUserInfo().getUserIcon(),
                                    dynamicFeedBean.getUserInfo().getSex());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        findViewById(R.id.ll_adv_container).setVisibility(View.GONE);
        findViewById(R.id.tishi_text).setVisibility(View.GONE);
        // Listeners registered here read the layout fields assigned below only when clicked, by
        // which time onCreate has set them.
        findViewById(R.id.btn_publish_dynamic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hiddenPublishLayout.setVisibility(View.VISIBLE);
                // Single-value ofFloat animates each layout from its current translationY to -1 px
                // over 500 ms with a bounce.
                ObjectAnimator videoAnimator = ObjectAnimator.ofFloat(videoPublishLayout, "translationY", -1);
                ObjectAnimator imgAnimator = ObjectAnimator.ofFloat(imagePublishLayout, "translationY", -1);
                ObjectAnimator voiceAnimator = ObjectAnimator.ofFloat(voicePublishLayout, "translationY", -1);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(500);
                animatorSet.setInterpolator(new BounceInterpolator());
                animatorSet.playTogether(videoAnimator, imgAnimator, voiceAnimator);
                animatorSet.start();
            }
        });
        editorContainer = (RelativeLayout) findViewById(R.id.rl_editor_qa_container);
        videoPublishLayout = findViewById(R.id.video_publish_layout);
        imagePublishLayout = findViewById(R.id.img_publish_layout);
        voicePublishLayout = findViewById(R.id.voice_publish_layout);
        hiddenPublishLayout = (RelativeLayout) findViewById(R.id.dynamic_publish_hidden);
        // Tapping the panel background hides it and animates the three layouts to a translationY
        // of 100 px.
        hiddenPublishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hiddenPublishLayout.setVisibility(View.GONE);
                ObjectAnimator videoAnimator = ObjectAnimator.ofFloat(videoPublishLayout, "translationY", 100);
                ObjectAnimator imgAnimator = ObjectAnimator.ofFloat(imagePublishLayout, "translationY", 100);
                ObjectAnimator voiceAnimator = ObjectAnimator.ofFloat(voicePublishLayout, "translationY", 100);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(500);
                animatorSet.setInterpolator(new BounceInterpolator());
                animatorSet.playTogether(videoAnimator, imgAnimator, voiceAnimator);
                animatorSet.start();
            }
        });
        // Same hiding as a background tap.
        findViewById(R.id.dynamic_publish_hidden_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hiddenPublishLayout.setVisibility(View.GONE);
                ObjectAnimator videoAnimator = ObjectAnimator.ofFloat(videoPublishLayout, "translationY", 100);
                ObjectAnimator imgAnimator = ObjectAnimator.ofFloat(imagePublishLayout, "translationY", 100);
                ObjectAnimator voiceAnimator = ObjectAnimator.ofFloat(voicePublishLayout, "translationY", 100);

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(500);
                animatorSet.setInterpolator(new BounceInterpolator());
                animatorSet.playTogether(videoAnimator, imgAnimator, voiceAnimator);
                animatorSet.start();
            }
        });
        photoButton = (ImageView) findViewById(R.id.publish_photo);
        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The screen closes before the photo publish screen starts; the extra is passed
                // under "dynamicPublishPhoto".
                finish();
                Intent intent =  new Intent(TodayHotDynamicsActivity.this, DynamicPublishPhoto.class);
                intent.putExtra("dynamicPublishPhoto", 1);
                startActivity(intent);
                hiddenPublishLayout.setVisibility(View.GONE);

            }
        });

        voiceButton = (ImageView) findViewById(R.id.publish_voice);
        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The screen closes before SoundRecordActivity starts with its KEY_FLAG extra.
                finish();
                Intent intent =  new Intent(TodayHotDynamicsActivity.this, SoundRecordActivity.class);
                intent.putExtra("KEY_FLAG", 1138);
                startActivity(intent);
                hiddenPublishLayout.setVisibility(View.GONE);
            }
        });

        videoButton = (ImageView)  findViewById(R.id.publish_video);
        videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The video option closes the screen and shows a toast without opening another
                // screen.
                finish();
                UIUtils.showToast("该功能未开放");
            }
        });
        // Sent last, after every handler is wired; the reply is handled in onSuccess.
        NetworkDataApi.getToadyHotDynamics(this);
    }

    @Override
    public boolean onStart(String method) {
        return false;
    }

    @Override
    public boolean onSuccess(String method, Object result) {
        // Acts only on the daily-posts path with a GetHotDynamicFeedResponse; other replies are
        // ignored.
        if (method.equals("/dynamic/getEveryDayDynamic.gg") && result != null && result instanceof GetHotDynamicFeedResponse) {
            dynamicFeeds = ((GetHotDynamicFeedResponse) result).getContent().getData();
            if (!CollectionUtils.isEmpty(dynamicFeeds)) {
                // Post i goes to slot i, and there are four slots.
                for (int i = 0; i < dynamicFeeds.size(); i++) {
                    // The slot's tag is the post index read by its click handler.
                    hotViews.get(i).setTag(i);
                    hotViews.get(i).setVisibility(View.VISIBLE);
                    hotViews.get(i).bindData(dynamicFeeds.get(i));
                    LogUtil.e("hotView", hotViews.get(i).toString());
                }
            }
        }
        return false;
    }

    /**
     * A failed request leaves the slots as they are.
     */
    @Override
    public boolean onFailure(String method, HttpException error) {
        return false;
    }

    @Override
    public boolean onLoading(String method, long count, long current, boolean isUploading) {
        return false;
    }
}
