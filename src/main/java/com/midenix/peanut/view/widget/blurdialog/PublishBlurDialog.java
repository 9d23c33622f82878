/*
 * A BaseFragment whose view lays option buttons over a blurred snapshot of the host activity's
 * window. onCreateView draws the snapshot and hooks the four publish buttons and the close icon to
 * onClick. It hides the gift button when the arguments set FLAG_IS_HIDE_TAIL, and adds one
 * tappable row for each topic in the serialized "topic_list" argument. Every choice goes to the
 * IOptionBuilder, which has to be set before a tap for anything to happen.
 */
package com.midenix.peanut.view.widget.blurdialog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.birdslove.android.jni.ImageBlur;
import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.DynamicTopic;

import java.util.List;

/**
 * The publish panel, laid over the screen that opens it on a blurred picture of that screen: a
 * picture, a video or a voice post, a gift picture (the tail, which FLAG_IS_HIDE_TAIL hides), or a
 * post in one of the topics of "topic_list". The option builder does what is chosen.
 */
public class PublishBlurDialog extends BaseFragment implements View.OnClickListener {

    /**
     * Receives every choice; it is null until setOptionBuilder is called, and each click handler
     * checks it at tap time.
     */
    private IOptionBuilder optionBuilder;

    public void setOptionBuilder(IOptionBuilder optionBuilder) {
        this.optionBuilder = optionBuilder;
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_publish_blur, container, false);
        showBlurredScreen((ImageView) view.findViewById(R.id.iv_blur_bg));
        view.findViewById(R.id.btn_publish_pic).setOnClickListener(this);
        view.findViewById(R.id.btn_publish_video).setOnClickListener(this);
        view.findViewById(R.id.btn_publish_voice).setOnClickListener(this);
        view.findViewById(R.id.btn_publish_gift).setOnClickListener(this);
        view.findViewById(R.id.iv_publish_close).setOnClickListener(this);
        Bundle args = getArguments();
        // Without arguments, or without the flag, the gift button stays visible.
        if (args != null && args.getBoolean("FLAG_IS_HIDE_TAIL", false)) {
            view.findViewById(R.id.btn_publish_gift).setVisibility(View.GONE);
        }
        // The cast is unchecked; "topic_list" is expected to hold DynamicTopic items, and a
        // missing argument or key leaves the topic row empty.
        List<DynamicTopic> topics = args == null ? null : (List<DynamicTopic>) args.getSerializable("topic_list");
        LinearLayout topicList = (LinearLayout) view.findViewById(R.id.ll_publish_topics);
        if (topics != null) {
            for (final DynamicTopic topic : topics) {
                // Inflated against the topic row with attachToRoot false, so the item gets the
                // row's layout params; the addView below attaches it.
                TextView item = (TextView) inflater.inflate(R.layout.item_publish_topic, topicList, false);
                // Example: a topic named music shows as #music#.
                item.setText("#" + topic.getTopicName() + "#");
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The check runs at tap time, so a builder set after the view was created
                        // still receives topic taps.
                        if (optionBuilder != null) {
                            optionBuilder.onPublishWithTopic(topic);
                        }
                    }
                });
                topicList.addView(item);
            }
        }
        return view;
    }

    /** Draws the screen under the panel, blurred, as its background. */
    private void showBlurredScreen(ImageView background) {
        View screen = getActivity().getWindow().getDecorView();
        // Before the window is laid out its size is zero, and the background is then left as the
        // layout sets it.
        if (screen.getWidth() <= 0 || screen.getHeight() <= 0) {
            return;
        }
        // The snapshot is a quarter of the window on each side: a 1080x1920 window gives a 270x480
        // bitmap, a sixteenth of the pixels to draw and blur.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth() / 4, screen.getHeight() / 4, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 0.25 makes the full-size decor view fit into the quarter-size
        // bitmap.
        canvas.scale(0.25f, 0.25f);
        screen.draw(canvas);
        ImageBlur.blurBitMap(bitmap, 8);
        background.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        if (optionBuilder == null) {
            return;
        }
        // Ids other than the five wired in onCreateView fall through with no action.
        switch (v.getId()) {
            case R.id.btn_publish_pic:
                optionBuilder.onPublishPic();
                break;
            case R.id.btn_publish_video:
                optionBuilder.onPublishVedio();
                break;
            case R.id.btn_publish_voice:
                optionBuilder.onPublishVoice();
                break;
            case R.id.btn_publish_gift:
                optionBuilder.onPublishGiftPhoto();
                break;
            case R.id.iv_publish_close:
                optionBuilder.onClose();
                break;
        }
    }
}
