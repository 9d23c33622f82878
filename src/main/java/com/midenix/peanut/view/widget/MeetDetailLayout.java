/*
 * Shows a meet candidate's profile card: nickname, age, an optional voice sign, interest tags and
 * a text sign. As an Observer it refills these views from each MeetDetail it receives, after first
 * resetting the playing icon. Tapping the voice area plays the stored audio path and animates the
 * icon. The static icon comes back when playback completes.
 */
package com.midenix.peanut.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyup.common.utils.MediaPlayUtils;
import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.InterestTagAdapter;
import com.midenix.peanut.model.bean.AudioBean;
import com.midenix.peanut.model.bean.Interest;
import com.midenix.peanut.model.bean.LabelInfo;
import com.midenix.peanut.model.bean.MeetDetail;
import com.midenix.peanut.util.DrawableUtils;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.custome.TagFlowLayout;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 相遇用户资料
 */
public class MeetDetailLayout extends LinearLayout implements Observer {

    private TextView nickNameView;
    private TextView ageView;
    private TagFlowLayout interestLayout;
    private View voiceContainer;
    private TextView voiceLengthView;
    private ImageView voicePlayIcon;
    private View voiceLayout;
    private TextView signView;
    /**
     * Created once per layout and reused for every playback.
     */
    private MediaPlayUtils mediaPlayUtils;
    /**
     * Set from the latest MeetDetail that carries a voice sign; the click handler plays whatever
     * path it holds.
     */
    private String audioPath;


    public MeetDetailLayout(Context context) {
        super(context);
        initView();
    }

    public MeetDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        mediaPlayUtils = new MediaPlayUtils();

        View localView = inflate(getContext(), R.layout.meet_user_detail, this);
        ageView = (TextView) localView.findViewById(R.id.age);
        nickNameView = (TextView) localView.findViewById(R.id.userName);


        interestLayout = (TagFlowLayout) localView.findViewById(R.id.flowLayout);
        voicePlayIcon = (ImageView) localView.findViewById(R.id.voice_play);
        voiceLengthView = (TextView) localView.findViewById(R.id.voice_length);
        signView = (TextView) localView.findViewById(R.id.tv_love_sign);
        voiceContainer = localView.findViewById(R.id.meet_voice);
        // Uses the same id as voiceContainer, so both fields refer to one view. Hiding voiceLayout
        // also hides the tap target.
        voiceLayout = localView.findViewById(R.id.meet_voice);
        voiceLayout.setBackgroundDrawable(
                DrawableUtils.createDrawable(Color.parseColor("#66b5f0"), Color.WHITE, 60));
        ageView.setBackgroundDrawable(
                DrawableUtils.createDrawable(Color.parseColor("#F9A6C6"), Color.WHITE, 60));
        voiceContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping does nothing until an audio path has been set.
                if (!TextUtils.isEmpty(audioPath)) {
                    try {
                        AnimationDrawable animationDrawable = (AnimationDrawable) getResources().getDrawable(R.anim.voice_anim_list2);
                        voicePlayIcon.setImageDrawable(animationDrawable);
                        // The start is posted so it runs after the new drawable is on the icon. An
                        // AnimationDrawable started too early may not animate.
                        voicePlayIcon.post(new Runnable() {
                            @Override
                            public void run() {
                                assert voicePlayIcon.getDrawable() instanceof AnimationDrawable;
                                ((AnimationDrawable) (voicePlayIcon.getDrawable())).start();
                            }
                        });
                        mediaPlayUtils.startPlay(audioPath, new MediaPlayUtils.OnCompletionListener() {
                            @Override
                            public void onComplete() {
                                // When playback completes, the icon goes back to the static image.
                                resetVoicePlay();
                            }
                        });
                    } catch (Exception e) {
                        // Any failure while loading the drawable or starting playback is printed
                        // and otherwise ignored.
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Stops the frame animation if one is showing, then swaps in the static icon.
     */
    final void resetVoicePlay() {
        Drawable drawable = voicePlayIcon.getDrawable();
        if (drawable != null && drawable instanceof AnimationDrawable)
            ((AnimationDrawable) drawable).stop();
        voicePlayIcon.setImageDrawable(UIUtils.getDrawable(R.drawable.voicce));
    }

    @Override
    public void update(Observable observable, Object data) {
        // The reset runs before the null check, so even a null update clears the playing icon.
        resetVoicePlay();
        if (data == null)
            return;
        if (data instanceof MeetDetail) {
            MeetDetail temp = (MeetDetail) data;
            nickNameView.setText(temp.getNickName());
            // Age gets a Chinese year suffix; for example, 23 shows as "23岁".
            ageView.setText(temp.getAge() + "岁");


            AudioBean audioBean = temp.getAudioSign();
            if (audioBean != null) {
                voiceLayout.setVisibility(VISIBLE);
                // The length gets a seconds mark; for example, 15 shows as 15''.
                voiceLengthView.setText(audioBean.getTime() + "''");
                audioPath = audioBean.getAudioPath();
            } else {
                // The previous audioPath stays set, but the hidden view cannot be tapped.
                voiceLayout.setVisibility(GONE);
            }
            List<Interest> interests = temp.getInterests();
            if (interests != null && !interests.isEmpty()) {
                interestLayout.setVisibility(VISIBLE);
                // Text colour and background drawable for the tags. A new adapter is built on
                // every update.
                LabelInfo labelInfo = new LabelInfo();
                labelInfo.setLabelColor(Color.parseColor("#3f4852"));
                labelInfo.setLabelResId(R.drawable.retange_grey_e6ecf2);
                interestLayout.setAdapter(new InterestTagAdapter(getContext(), labelInfo, interests));
            } else {
                interestLayout.setVisibility(GONE);
            }
            // An empty sign clears the text from the previous candidate.
            if (!StringUtil.isEmpty(temp.getSign())) {
                signView.setText(temp.getSign());
            } else {
                signView.setText("");
            }
        }
    }
}
