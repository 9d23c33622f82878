/*
 * Compound view that inflates three topic tiles and keeps one of them selected, starting with the
 * first. A click on a tile goes through onClick to selectTopic. That method records the tile's
 * trimmed text as the topic, swaps the ring backgrounds and check images, scales the new tile up
 * to 1.12x and scales the previous tile back down. getTopic and getSelectId expose the current
 * choice to the host screen.
 */
package com.midenix.peanut.Encounter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.peanut.R;

public class SelectTopicView extends LinearLayout implements View.OnClickListener {

    private RelativeLayout topic1Layout;
    private RelativeLayout topic2Layout;
    private RelativeLayout topic3Layout;
    /**
     * Currently selected tile; it is null only before the constructor's first selectTopic call,
     * which is why that call skips the scale-down branch.
     */
    private RelativeLayout selectedTopic;
    /**
     * Image view ID of the selected tile, used to hide that image when another tile is chosen;
     * getSelectId returns this image ID, not the tile's layout ID.
     */
    private int selectedId;
    private String topic;

    public SelectTopicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.encounter_select_topic, this);
        topic1Layout = (RelativeLayout) findViewById(R.id.topic_1);
        topic2Layout = (RelativeLayout) findViewById(R.id.topic_2);
        topic3Layout = (RelativeLayout) findViewById(R.id.topic_3);
        topic1Layout.setOnClickListener(this);
        topic2Layout.setOnClickListener(this);
        topic3Layout.setOnClickListener(this);
        // Preselects the first tile so that getTopic and getSelectId already hold values before
        // any click.
        selectTopic(R.id.topic_1_text, topic1Layout, R.id.topic_1_image);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topic_1:
                selectTopic(R.id.topic_1_text, topic1Layout, R.id.topic_1_image);
                break;
            case R.id.topic_2:
                selectTopic(R.id.topic_2_text, topic2Layout, R.id.topic_2_image);
                break;
            case R.id.topic_3:
                selectTopic(R.id.topic_3_text, topic3Layout, R.id.topic_3_image);
                break;
            default:
                break;
        }
    }

    private void selectTopic(int textId, RelativeLayout topicLayout, int imageId) {
        TextView textView = ((TextView) findViewById(textId));
        ImageView imageView = ((ImageView) findViewById(imageId));
        // The topic text is read on every call, even when the tapped tile is already selected, so
        // getTopic reflects the latest tap.
        topic = textView.getText().toString().trim();
        // Tapping the selected tile again skips the styling and animations, so the tile is not
        // scaled up a second time.
        if (selectedTopic != topicLayout) {
            topicLayout.setBackgroundResource(R.drawable.encounter_select_ring_e2f6ff);
            imageView.setVisibility(View.VISIBLE);
            if (topicLayout != null) {
                ObjectAnimator scaleUpAnim = ObjectAnimator.ofPropertyValuesHolder(topicLayout, PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.12f),
                        PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.12f));
                scaleUpAnim.setDuration(500);
                scaleUpAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public final void onAnimationEnd(Animator animation) {

                    }
                });
                scaleUpAnim.start();
            }
            if (selectedTopic != null) {
                selectedTopic.setBackgroundResource(R.drawable.encounter_ring_e2f6ff);
                // selectedId still holds the previous tile's image ID here, because it is updated
                // only after this block.
                findViewById(selectedId).setVisibility(View.GONE);

                if (selectedTopic != null) {
                    ObjectAnimator scaleDownAnim = ObjectAnimator.ofPropertyValuesHolder(selectedTopic, PropertyValuesHolder.ofFloat("scaleX", 1.12f, 1.0f),
                            PropertyValuesHolder.ofFloat("scaleY", 1.12f, 1.0f));
                    scaleDownAnim.setDuration(500);
                    scaleDownAnim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public final void onAnimationEnd(Animator animation) {

                        }
                    });
                    scaleDownAnim.start();
                }
            }

            // Updated last so the block above could still reach the previous tile and its image.
            selectedTopic = topicLayout;
            selectedId = imageId;
        }
    }

    public int getSelectId() {
        return selectedId;
    }

    public String getTopic() {
        return topic;
    }
}
