/*
 * Binds one topic post to a detail-list row. initView inflates the layout and caches its child
 * views once, then refreshView fills them from the BbsTopicView returned by getData. Photos go
 * into a nested RecyclerView whose column count depends on how many photos there are. Taps on the
 * avatar, the praise, comment and report areas and any photo are forwarded to the
 * ITopicThemeDetailView callback given to the constructor, with the current data and, for some
 * actions, the holder position; the holder performs none of these actions itself.
 */
package com.midenix.peanut.view.holder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.PicassoUtil;
import com.flyup.ui.holder.BaseHolder;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.TopicThemeDetailRecycleViewAdapter;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.BbsTopicView;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.view.ITopicThemeDetailView;
import com.midenix.peanut.view.custome.MyGridLayoutManager;
import com.midenix.peanut.view.widget.IconTextView;

import java.util.List;

public class TopicThemeDetailHolder2 extends BaseHolder<BbsTopicView> implements View.OnClickListener {

    /**
     * Receives every click from this row and is dereferenced on each tap, so it must be non-null.
     */
    ITopicThemeDetailView callback;
    private ImageView picImage;
    private TextView nickText;
    private TextView locationText;
    private TextView timeText;
    private TextView ageText;
    private RecyclerView picList;
    private IconTextView titleText;
    private ImageView praiseIcon;
    private TextView praiseNumText;
    private TextView commentNumText;

    public TopicThemeDetailHolder2(ITopicThemeDetailView callback) {
        this.callback = callback;
    }

    @Override
    protected View initView() {
        View v = UIUtils.inflate(R.layout.item_topic_themedetail2);
        picImage = ((ImageView) v.findViewById(R.id.item_topic_pic));
        nickText = (TextView) v.findViewById(R.id.type_item_common_head_nick);
        timeText = (TextView) v.findViewById(R.id.type_item_common_head_time);
        locationText = (TextView) v.findViewById(R.id.type_item_common_head_location);
        ageText = (TextView) v.findViewById(R.id.type_item_common_head_age);
        titleText = ((IconTextView) v.findViewById(R.id.item_topiclist_title));
        praiseIcon = (ImageView) v.findViewById(R.id.item_topic_themedetail_praise_icon);
        praiseNumText = (TextView) v.findViewById(R.id.item_topic_themedetail_praise_num);
        commentNumText = (TextView) v.findViewById(R.id.item_topic_themedetail_comment_num);
        picList = (RecyclerView) v.findViewById(R.id.item_topiclist_pic);
        // This holder is the one click listener for the avatar and the three action areas; onClick
        // tells them apart by view id.
        picImage.setOnClickListener(this);
        v.findViewById(R.id.item_topic_themedetail_praise).setOnClickListener(this);
        v.findViewById(R.id.item_topic_themedetail_report).setOnClickListener(this);
        v.findViewById(R.id.item_topic_themedetail_comment).setOnClickListener(this);
        return v;
    }

    @Override
    public void refreshView() {
        BbsTopicView data = getData();
        // With an empty icon URL nothing is loaded and picImage keeps whatever drawable it already
        // shows; otherwise the avatar is loaded at 40dp square, with the default icon as
        // placeholder and error image.
        if (!StringUtil.isEmpty(data.getUserIcon())) {
            PicassoUtil.loadAvatarImg(data.getUserIcon(), picImage, UIUtils.dip2px(40), UIUtils.dip2px(40), R.drawable.default_usericon, R.drawable.default_usericon);
        }

        List<com.midenix.peanut.model.bean.ImageView> pl = data.getPhotoList();
        if (pl != null && pl.size() > 0) {
            // Column count: one photo fills a single column, exactly four form a 2 by 2 grid, and
            // any other count uses three columns, so five photos give rows of 3 and 2.
            int i = 3;
            if (pl.size() == 1) {
                i=1;
            } else if (pl.size() == 4) {
                i=2;
            }
            // A new layout manager and adapter are built on each refresh, so the grid always
            // matches the current photo list and column count.
            GridLayoutManager layoutManager = new MyGridLayoutManager(MyApplication.getInstance(), i, pl.size());
            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
            layoutManager.setSmoothScrollbarEnabled(false);
            picList.setLayoutManager(layoutManager);
            picList.setHasFixedSize(true);
            TopicThemeDetailRecycleViewAdapter adapter = new TopicThemeDetailRecycleViewAdapter(picList, pl);
            // A tap on any photo reports the whole post and this holder's position, not the index
            // of the tapped photo.
            adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // 点击查看大图
                    callback.onPhotoItemClick(getData(), getPosition());
                }
            });
            picList.setAdapter(adapter);
            picList.setVisibility(View.VISIBLE);
        } else {
            // With a null or empty photo list the grid is removed from layout entirely.
            picList.setVisibility(View.GONE);
        }

        //话题显示
        if (data.getShowType() == 1){
            // Show type 1 renders the content through setTextWithIcon; any other value sets it as
            // plain text.
            titleText.setTextWithIcon(data.getContent());
        }else{
            titleText.setText(data.getContent());
        }

        commentNumText.setText(""+data.getCommentTotal());
        timeText.setText(TimeUtil.whatTime(data.getCrateTime()));
        nickText.setText(data.getNickName());
        // Province and city are joined with no separator, so A and B give AB; an empty part is
        // skipped, and both empty leave an empty label.
        String location = "";
        if (!StringUtil.isEmpty(data.getProvinceName())){
           location = data.getProvinceName();
        }
        if (!StringUtil.isEmpty(data.getCityName())){
           location = location+data.getCityName();
        }
        locationText.setText(location);
        ageText.setText(data.getAge()+"岁");
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here are ignored; only the comment action also passes this holder's
        // position to the callback.
        switch (v.getId()){
            case R.id.item_topic_pic:
                // 查看个人信息
                callback.clickStartActivity(IntentUtils.getSpaceIntent(getData().getUserId()));
                break;
            case R.id.item_topic_themedetail_praise:
                callback.onClickPraise(getData());
                break;
            case R.id.item_topic_themedetail_comment:
                callback.onClickSendComment(getData(),getPosition());
                break;
            case R.id.item_topic_themedetail_report:
                callback.onClickReport(getData());
                break;
        }
    }
}
