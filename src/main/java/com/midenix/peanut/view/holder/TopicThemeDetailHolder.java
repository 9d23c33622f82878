/*
 * Binds one BbsTopicView into a row of a theme's topic list inflated from item_topic_themedetail,
 * following the BaseHolder order of initView once and refreshView for each item. refreshView shows
 * the poster's round avatar, up to three thumbnails, the content, a comment count, the time, the
 * nickname, a location built from province and city, and the age. Avatar, praise and comment taps
 * go to the ITopicThemeDetailView passed to the constructor, with the bound topic and, for
 * comments, the row position.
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
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.view.ITopicThemeDetailView;
import com.midenix.peanut.view.widget.IconTextView;

import java.util.List;

public class TopicThemeDetailHolder extends BaseHolder<BbsTopicView> implements View.OnClickListener {
    /**
     * Receives every click from this row, each together with the bound topic.
     */
    ITopicThemeDetailView detailView;
    private ImageView pictureView;//图片
    private ImageView praiseIconView;//图片
    private TextView commentNumView;//评论数
    private TextView praiseNumView;//赞数
    private TextView timeView;//时间
    private TextView nickView;//昵称
    private TextView locationView;//位置
    private TextView ageView;//年龄
    private IconTextView titleView;//图文/文字
    private View picListView;//符合条件的图片
    private ImageView icon1View;
    private ImageView icon2View;
    private ImageView icon3View;

    public TopicThemeDetailHolder(ITopicThemeDetailView iTopicThemeDetailView) {
        detailView = iTopicThemeDetailView;
    }

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.item_topic_themedetail);
        pictureView = (ImageView) view.findViewById(R.id.item_topic_pic);
        nickView = (TextView) view.findViewById(R.id.type_item_common_head_nick);
        timeView = (TextView) view.findViewById(R.id.type_item_common_head_time);
        locationView = (TextView) view.findViewById(R.id.type_item_common_head_location);
        ageView = (TextView) view.findViewById(R.id.type_item_common_head_age);
        titleView = (IconTextView) view.findViewById(R.id.item_topiclist_title);
        praiseIconView = (ImageView) view.findViewById(R.id.item_topic_themedetail_praise_icon);
        praiseNumView = (TextView) view.findViewById(R.id.item_topic_themedetail_praise_num);
        commentNumView = (TextView) view.findViewById(R.id.item_topic_themedetail_comment_num);
        picListView = view.findViewById(R.id.item_topiclist_pic);
        icon1View = (ImageView) view.findViewById(R.id.item_topic_content_icon1);
        icon2View = (ImageView) view.findViewById(R.id.item_topic_content_icon2);
        icon3View = (ImageView) view.findViewById(R.id.item_topic_content_icon3);
        // Clicks are registered on the avatar and on the praise and comment containers, and
        // onClick tells them apart by view id.
        pictureView.setOnClickListener(this);
        view.findViewById(R.id.item_topic_themedetail_praise).setOnClickListener(this);
        view.findViewById(R.id.item_topic_themedetail_comment).setOnClickListener(this);
        return view;
    }

    @Override
    public void refreshView() {
        BbsTopicView data = getData();
        if (!StringUtil.isEmpty(data.getUserIcon())) {
            PicassoUtil.loadRoundImg(data.getUserIcon(), pictureView);
        }
        List<com.midenix.peanut.model.bean.ImageView> photoList = data.getPhotoList();
        // Unlike TopicHolder, unused slots are set INVISIBLE rather than cleared, so they keep
        // their space in the row while hidden. One photo hides icon2 and icon3, two photos hide
        // icon3, and three or more show all slots and load the first three entries.
        if (photoList != null && photoList.size() > 0) {
            switch (photoList.size()) {
                case 1:
                    if (!StringUtil.isEmpty(photoList.get(0).getSmallPhotoUrl())) {
                        PicassoUtil.loadRoundImg(photoList.get(0).getSmallPhotoUrl(), icon1View);
                    }
                    icon2View.setVisibility(View.INVISIBLE);
                    icon3View.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    if (!StringUtil.isEmpty(photoList.get(0).getSmallPhotoUrl())) {
                        PicassoUtil.loadRoundImg(photoList.get(0).getSmallPhotoUrl(), icon1View);
                    }
                    if (!StringUtil.isEmpty(photoList.get(1).getSmallPhotoUrl())) {
                        PicassoUtil.loadRoundImg(photoList.get(1).getSmallPhotoUrl(), icon2View);
                    }
                    icon2View.setVisibility(View.VISIBLE);
                    icon3View.setVisibility(View.INVISIBLE);
                    break;
                // Only lists of three or more photos reach here, so get(2) is in range; both extra
                // slots are made visible again in case the row previously had fewer photos.
                default:
                    if (!StringUtil.isEmpty(photoList.get(0).getSmallPhotoUrl())) {
                        PicassoUtil.loadRoundImg(photoList.get(0).getSmallPhotoUrl(), icon1View);
                    }
                    if (!StringUtil.isEmpty(photoList.get(1).getSmallPhotoUrl())) {
                        PicassoUtil.loadRoundImg(photoList.get(1).getSmallPhotoUrl(), icon2View);
                    }
                    if (!StringUtil.isEmpty(photoList.get(2).getSmallPhotoUrl())) {
                        PicassoUtil.loadRoundImg(photoList.get(2).getSmallPhotoUrl(), icon3View);
                    }
                    icon2View.setVisibility(View.VISIBLE);
                    icon3View.setVisibility(View.VISIBLE);
                    break;
            }
            picListView.setVisibility(View.VISIBLE);
        } else {
            picListView.setVisibility(View.GONE);
        }
        // Show type 1 renders the content with setTextWithIcon; any other value shows it as plain
        // text.
        if (data.getShowType() == 1) {
            titleView.setTextWithIcon(data.getContent());
        } else {
            titleView.setText(data.getContent());
        }
        // Appending an empty string turns the total into its decimal text, so setText receives a
        // string: 7 becomes "7".
        commentNumView.setText(data.getCommentTotal()+"");
        timeView.setText(TimeUtil.whatTime(data.getCrateTime()));
        nickView.setText(data.getNickName());
        // The location is the province followed by the city with no separator, each added only
        // when non-empty. Province A with city B gives AB, and with neither the view shows an
        // empty string.
        String s = "";
        if(!StringUtil.isEmpty(data.getProvinceName())){
            s = s+data.getProvinceName();
        }
        if(!StringUtil.isEmpty(data.getCityName())){
            s = s+data.getCityName();
        }
        locationView.setText(s);
        // The age is shown as the number followed by a fixed suffix, with no space between them.
        ageView.setText(data.getAge()+"岁");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_topic_pic:
                // The avatar opens the space of the topic's poster through the callback.
                detailView.clickStartActivity(IntentUtils.getSpaceIntent(getData().getUserId()));
                break;
            case R.id.item_topic_themedetail_praise:
                detailView.onClickPraise(getData());
                break;
            case R.id.item_topic_themedetail_comment:
                // The adapter position is passed along with the topic, so the callback receives
                // both the item and its place in the list.
                detailView.onClickSendComment(getData(),getPosition());
                break;
        }
    }
}
