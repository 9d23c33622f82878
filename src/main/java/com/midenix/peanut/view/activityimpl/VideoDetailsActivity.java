/*
 * Shows one topic post identified by KEY_CID, and opens the poster's space when their avatar is
 * tapped. onCreate wires the back and avatar listeners, then starts a single content request. Its
 * callback passes the loaded feed to show(), which fills the name, text and topic and loads a
 * circular avatar. Type 1 posts then set up the video view; other types load their first-frame
 * image into the picture view.
 */
package com.midenix.peanut.view.activityimpl;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.flyup.net.DefaultCallBack;
import com.flyup.net.image.ImageLoader;
import com.hym.hymvideoview.CustomVideoView;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.TopicContentFeed;
import com.midenix.peanut.model.response.GetTopicContentResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.ToolsUtil;

/**
 * One post (KEY_CID) of a topic: its poster, text and picture, or its video; the poster's avatar
 * opens their space.
 */
public class VideoDetailsActivity extends BaseActivity {

    /** The answer last chosen in an AnswerFragment shown here; null while none is. */
    public RadioButton radioButtonChecked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The uid comes from the intent rather than the loaded feed. Because of that, the avatar
        // listener works even before the content has arrived.
        final String uid = getIntent().getStringExtra(Constants.INTENT_KEY_SPACE_UID);
        findViewById(R.id.detail_user_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two zeros are passed to ToolsUtil as they stand.
                ToolsUtil.startSpaceActivity(uid, 0, 0, VideoDetailsActivity.this);
            }
        });
        // getLongExtra returns 0 when KEY_CID is missing, and that 0 is sent as the content id.
        NetworkDataApi.getTopicContent(getIntent().getLongExtra("KEY_CID", 0), new DefaultCallBack() {
            @Override
            public boolean onSuccess(String url, Object response) {
                // If the response is another type or has no content, show() is not called and the
                // views keep their layout state.
                if (response instanceof GetTopicContentResponse && ((GetTopicContentResponse) response).getContent() != null) {
                    show(((GetTopicContentResponse) response).getContent());
                }
                return super.onSuccess(url, response);
            }
        });
    }

    private void show(TopicContentFeed feed) {
        ((TextView) findViewById(R.id.detail_user_name)).setText(feed.getUserName());
        ((TextView) findViewById(R.id.detail_text)).setText(feed.getContentDesc());
        ((TextView) findViewById(R.id.detail_topic)).setText(feed.getTopicName());
        ImageLoader.loadCircle((ImageView) findViewById(R.id.detail_user_icon), feed.getIcon());
        CustomVideoView video = (CustomVideoView) findViewById(R.id.detail_video);
        // Type 1 makes the video view visible and sets its first frame before its path. Any other
        // type leaves the video view's visibility as the layout set it.
        if (feed.getType() == 1) {
            video.setVisibility(View.VISIBLE);
            video.setVideoFirstFrame(feed.getFirstFramePath());
            video.setVideoPath(feed.getUrl());
        } else {
            // Non-video posts show their first-frame path as a still image.
            ImageLoader.load((ImageView) findViewById(R.id.detail_image), feed.getFirstFramePath());
        }
    }
}
