/*
 * Holds one cell of a RecyclerView grid of space topics; each cell shows a first-frame image, a
 * media-type badge, and either a title or a like count with a time. bind fills the cell from a
 * TopicContentFeed, and the tag decides which bottom bar appears: TAG_MY selects the personal
 * layout and any other value the public one. For that reason setTag must be called before bind to
 * take effect. The show methods toggle the upload, progress, error, overlay, waiting and like
 * views independently, while reupload and toSendTopic attach click handlers to the error layout
 * and the upload button.
 */
package com.midenix.peanut.view.holder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.common.utils.StringUtils;
import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.TopicContentFeed;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.util.UmsAgentManager;

public class TopicSpaceHolder extends RecyclerView.ViewHolder {

    private View myBottomView;
    private View bottomView;
    private ImageView firstFrameView;
    private ImageView mediaTypeView;
    private TextView titleView;
    private TextView timeView;
    private TextView likeView;
    /**
     * The upload, progress, error and overlay layers each have their own show method, and bind
     * touches none of them.
     */
    private View uploadView, progressLayout, errorLayout, overlayView;
    private View waitView;
    /**
     * Starts empty, so bind uses the public layout until setTag(TAG_MY) is called.
     */
    private String spaceTag = "";
    public final static String TAG_MY = "myspace";
    /**
     * Activity handed to the video detail launcher when the cell is tapped.
     */
    public Activity activity;

    public TopicSpaceHolder(View itemView, Activity activity) {
        super(itemView);
        myBottomView = itemView.findViewById(R.id.my_bottom);
        bottomView = itemView.findViewById(R.id.bottom);
        firstFrameView = (ImageView) itemView.findViewById(R.id.video_fisrtFrame);
        mediaTypeView = (ImageView) itemView.findViewById(R.id.media_type);
        titleView = (TextView) itemView.findViewById(R.id.topic_title);
        timeView = (TextView) itemView.findViewById(R.id.topic_time);
        likeView = (TextView) itemView.findViewById(R.id.topic_like);
        uploadView = itemView.findViewById(R.id.upload);
        progressLayout = itemView.findViewById(R.id.progress_layout);
        errorLayout = itemView.findViewById(R.id.error_layout);
        overlayView = itemView.findViewById(R.id.overlay);
        waitView = itemView.findViewById(R.id.topic_wait);
        waitView = itemView.findViewById(R.id.topic_wait);
        this.activity = activity;
    }

    /**
     * Only sets the listener; the error layout can be tapped only while showError(true) has made
     * it visible.
     */
    public void reupload(View.OnClickListener l) {
        errorLayout.setOnClickListener(l);
    }

    public String getTag() {
        return spaceTag;
    }

    public void setTag(String spaceTag) {
        this.spaceTag = spaceTag;
    }

    /**
     * The listener captures this fragment, so the upload button keeps opening the publisher from
     * it until toSendTopic is called again.
     */
    public void toSendTopic(final BaseFragment fragment) {
        uploadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EmptyHolder.toSendTopic(fragment);
                UmsAgentManager.mySpacePublish();
            }
        });
    }

    /**
     * Upload mode hides the image, badge and title and shows only the upload view; turning it off
     * restores those three and hides the upload view.
     */
    public void showuplaodLayout(boolean show) {
        if (show) {
            UIUtils.gone(firstFrameView, mediaTypeView, titleView);
            UIUtils.visibility(uploadView);
        } else {
            UIUtils.visibility(firstFrameView, mediaTypeView, titleView);
            UIUtils.gone(uploadView);
        }
    }

    public void showProgress(boolean show) {
        if (show) {
            UIUtils.visibility(progressLayout);
        } else {
            UIUtils.gone(progressLayout);
        }
    }

    public void showError(boolean show) {
        if (show) {
            UIUtils.visibility(errorLayout);
        } else {
            UIUtils.gone(errorLayout);
        }
    }

    public void showOverLay(boolean show) {
        if (show) {
            UIUtils.visibility(overlayView);
        } else {
            UIUtils.gone(overlayView);
        }
    }

    public void showWaitUpload(boolean show) {
        if (show) {
            UIUtils.visibility(waitView);
        } else {
            UIUtils.gone(waitView);
        }
    }

    public void showPraise(boolean show) {
        if (show) {
            UIUtils.visibility(likeView);
        } else {
            UIUtils.gone(likeView);
        }
    }

    public void bind(final TopicContentFeed data) {
        // The waiting marker is cleared before the null check, so it is hidden even when data is
        // null.
        showWaitUpload(false);
        if (data != null) {
            // Type 1 shows the media badge, and every other type hides it.
            mediaTypeView.setVisibility(data.getType() == 1 ? View.VISIBLE : View.GONE);
            // The personal layout fills the like count and time but leaves the title unset; the
            // public layout sets only the title.
            if(spaceTag.equals(TAG_MY)){
                UIUtils.visibility(myBottomView);
                UIUtils.invisibility(bottomView);
                showPraise(true);
                likeView.setText(data.getLikeCount() + "");
                timeView.setText(TimeUtil.whatTime(data.getCreateTime()));
            }else {
                UIUtils.visibility(bottomView);
                UIUtils.gone(myBottomView);
                titleView.setText(data.getTopicName());
            }
            // An empty first-frame path falls back to the space_bg drawable; the rounded load
            // below then runs with the same path either way.
            if (!StringUtils.isEmpty(data.getFirstFramePath())) {
                ImageLoader.load(firstFrameView, data.getFirstFramePath());
            } else {
                firstFrameView.setImageResource(R.drawable.space_bg);
            }
            ImageLoader.loadTopRound(firstFrameView, data.getFirstFramePath(), UIUtils.getDimens(R.dimen.round_radius)
                    , R.drawable.default_pic, true);
            // The listener is replaced on every bind and captures this data, so a tap opens the
            // video of the item bound most recently.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both branches pass the same cid, width, height, uid, activity and the value
                    // 5; ToolsUtil.isYuanquan() chooses only which launcher is called.
                    if (ToolsUtil.isYuanquan()) {
                        ToolsUtil.startVideoDetailsActivityTwo(data.getCid(), data.getWidth(), data.getHeight()
                                , data.getUid(), activity, 5);
                    } else {
                    ToolsUtil.startVideoDetailsActivity(data.getCid(), data.getWidth(), data.getHeight()
                            , data.getUid(), activity, 5);
                    }
                }
            });
        }
    }
}
