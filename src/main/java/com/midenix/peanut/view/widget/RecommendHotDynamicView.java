/*
 * Inflates its row layout into itself and fills it from a DynamicFeedBean through bindData. Each
 * call sets every view, so a row can be bound again to another feed.
 */
package com.midenix.peanut.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.net.image.ImageLoader;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.DynamicFeedBean;

/**
 * One of today's hot dynamics: its picture (the video's first frame, or the poster's picture for
 * a voice), the poster's name, its topic and text, and its likes.
 */
public class RecommendHotDynamicView extends FrameLayout {

    private final ImageView image;
    private final TextView name;
    private final TextView text;
    private final TextView likes;

    public RecommendHotDynamicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_recommend_hot_dynamic, this, true);
        image = (ImageView) findViewById(R.id.hot_image);
        name = (TextView) findViewById(R.id.hot_name);
        text = (TextView) findViewById(R.id.hot_text);
        likes = (TextView) findViewById(R.id.hot_like);
    }

    public void bindData(DynamicFeedBean feed) {
        // Picture choice: the video's first frame wins, then the first image; the background image
        // is used only when there is no video and the image list is null or empty.
        String picture = feed.getBgImg();
        if (feed.getVideo() != null) {
            picture = feed.getVideo().getFirstFramePath();
        } else if (feed.getImages() != null && !feed.getImages().isEmpty()) {
            picture = feed.getImages().get(0);
        }
        ImageLoader.load(image, picture, R.drawable.loading_item);
        // A missing user shows an empty name.
        name.setText(feed.getUserInfo() == null ? "" : feed.getUserInfo().getNickName());
        // Topic and text are joined with no separator, and a null part becomes empty instead of
        // the word null that string concatenation would give.
        text.setText((feed.getTopicName() == null ? "" : feed.getTopicName())
                + (feed.getContentDesc() == null ? "" : feed.getContentDesc()));
        likes.setText(String.valueOf(feed.getLikeCount()));
    }
}
