/*
 * Binds one BbsTopicView into a topic list row inflated from tab3_topiclist_item, using the
 * BaseHolder pattern: initView caches the child views once and refreshView refills them for each
 * item. The row shows the poster's round avatar, up to three photo thumbnails, the topic content,
 * a comment count, a time, the nickname and the theme name. It registers no click listeners of its
 * own.
 */
package com.midenix.peanut.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.PicassoUtil;
import com.flyup.ui.holder.BaseHolder;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.BbsTopicView;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.view.widget.IconTextView;

import java.util.List;

public class TopicHolder extends BaseHolder<BbsTopicView> {
    private ImageView pictureView;//图片
    private TextView commentView;//评论数
    private TextView timeView;//时间
    private TextView nickView;//昵称
    private TextView tagView;//话题
    private IconTextView titleView;//图文/文字
    /**
     * Container for the three thumbnails; it is hidden entirely when the topic has no photos.
     */
    private View picListView;//符合条件的图片
    private ImageView icon1View;
    private ImageView icon2View;
    private ImageView icon3View;

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.tab3_topiclist_item);
        pictureView = (ImageView) view.findViewById(R.id.item_topic_pic);
        tagView = (TextView) view.findViewById(R.id.item_topiclist_tag);
        nickView = (TextView) view.findViewById(R.id.type_item_common_head_nick);
        timeView = (TextView) view.findViewById(R.id.type_item_common_head_time);
        commentView = (TextView) view.findViewById(R.id.type_item_common_head_comment);
        titleView = (IconTextView) view.findViewById(R.id.item_topiclist_title);
        picListView = view.findViewById(R.id.item_topiclist_pic);
        icon1View = (ImageView) view.findViewById(R.id.item_topic_content_icon1);
        icon2View = (ImageView) view.findViewById(R.id.item_topic_content_icon2);
        icon3View = (ImageView) view.findViewById(R.id.item_topic_content_icon3);
        return view;
    }

    @Override
    public void refreshView() {
        BbsTopicView data = getData();
        if(!StringUtil.isEmpty(data.getUserIcon())){
            PicassoUtil.loadRoundImg(data.getUserIcon(), pictureView);
        }
        // The photo count picks how many thumbnail slots are loaded: 1 fills icon1, 2 fills icon1
        // and icon2, and 3 or more fill all three from the first three entries and ignore the
        // rest. A null or empty list hides the container instead.
        List<com.midenix.peanut.model.bean.ImageView> photoList = data.getPhotoList();
        if(photoList != null && photoList.size() > 0){
            switch (photoList.size()){
                // With one photo only icon1 is loaded, and icon2 and icon3 are cleared.
                case 1:
                    icon2View.setImageDrawable(null);
                    icon3View.setImageDrawable(null);
                    if(!StringUtil.isEmpty(photoList.get(0).getSmallPhotoUrl())){
                        PicassoUtil.loadRoundImg(photoList.get(0).getSmallPhotoUrl(),icon1View);
                    }
                    break;
                // With two photos, icon3 is cleared so it shows no image left over from a topic
                // bound earlier.
                case 2:
                    icon3View.setImageDrawable(null);
                    if(!StringUtil.isEmpty(photoList.get(0).getSmallPhotoUrl())){
                        PicassoUtil.loadRoundImg(photoList.get(0).getSmallPhotoUrl(),icon1View);
                    }
                    if(!StringUtil.isEmpty(photoList.get(1).getSmallPhotoUrl())) {
                        PicassoUtil.loadRoundImg(photoList.get(1).getSmallPhotoUrl(), icon2View);
                    }
                    break;
                // The default branch covers three or more photos, so index 2 always exists here.
                // No slot is cleared, because each of the three gets a load when its URL is
                // non-empty.
                default:
                    if(!StringUtil.isEmpty(photoList.get(0).getSmallPhotoUrl())){
                        PicassoUtil.loadRoundImg(photoList.get(0).getSmallPhotoUrl(),icon1View);
                    }
                    if(!StringUtil.isEmpty(photoList.get(1).getSmallPhotoUrl())) {
                        PicassoUtil.loadRoundImg(photoList.get(1).getSmallPhotoUrl(), icon2View);
                    }
                    if(!StringUtil.isEmpty(photoList.get(2).getSmallPhotoUrl())) {
                        PicassoUtil.loadRoundImg(photoList.get(2).getSmallPhotoUrl(), icon3View);
                    }
                    break;
            }
            picListView.setVisibility(View.VISIBLE);
        }else {
            picListView.setVisibility(View.GONE);
        }
        // Both branches use the same content string; only the IconTextView rendering differs, and
        // show type 1 selects setTextWithIcon.
        if (data.getShowType() == 1) {
            titleView.setTextWithIcon(data.getContent());
        } else {
            titleView.setText(data.getContent());
        }
        // The count is joined directly to the comment label with no space, so a total of 12
        // becomes 12 followed by the label.
        commentView.setText(data.getCommentTotal() + UIUtils.getString(R.string.comment));
        timeView.setText(TimeUtil.whatTime(data.getCrateTime()));
        nickView.setText(data.getNickName());
        tagView.setText(data.getThemeName());
    }
}
