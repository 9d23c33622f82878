/*
 * Binds a BbsTopicView into a timeline-style row of topics. The row has a day-of-month column with
 * connecting lines, an optional thumbnail, a capped comment count and the content text. initView
 * looks up the views once, and refreshView fills them from getData() each time the holder is
 * rebound.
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
import com.midenix.peanut.view.widget.IconTextView;

import java.util.Calendar;
import java.util.List;

public class CopyOfMytopicHolder extends BaseHolder<BbsTopicView> {

    private View leftView;
    private TextView dateView;
    private TextView monthView;
    private IconTextView contentTextView;
    private TextView commentsView;
    private View lineTopView;
    private View lineLeftView;
    private ImageView contentIconView;

    @Override
    protected View initView() {
        View rootView = UIUtils.inflate(R.layout.item_mytopic);
        lineTopView = rootView.findViewById(R.id.item_mytopic_line_top);
        lineLeftView = rootView.findViewById(R.id.item_mytopic_line_left);
        leftView = rootView.findViewById(R.id.item_mytopic_left);
        dateView = (TextView) rootView.findViewById(R.id.item_mytopic_date);
        monthView = (TextView) rootView.findViewById(R.id.item_mytopic_month);
        contentTextView = (IconTextView) rootView.findViewById(R.id.item_mytopic_content_text);
        commentsView = (TextView) rootView.findViewById(R.id.item_mytopic_comments);
        contentIconView = (ImageView)rootView.findViewById(R.id.item_mytopic_content_icon);
        return rootView;
    }

    @Override
    public void refreshView() {
        BbsTopicView data = getData();
        // When the date is not shown, the left column and lines become INVISIBLE rather than GONE,
        // so the content stays aligned with rows that do show a date.
        if(data.isShowDate()) {
            leftView.setVisibility(View.VISIBLE);
            lineTopView.setVisibility(View.VISIBLE);
            lineLeftView.setVisibility(View.VISIBLE);
            // The create time is read as epoch milliseconds in the default time zone, so a time on
            // the 5th of a month shows "5".
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(data.getCrateTime());
            dateView.setText(c.get(Calendar.DAY_OF_MONTH) + "");
        }else {
            leftView.setVisibility(View.INVISIBLE);
            lineTopView.setVisibility(View.INVISIBLE);
            lineLeftView.setVisibility(View.INVISIBLE);
        }
        // Only the first photo is used, as the thumbnail.
        List<com.midenix.peanut.model.bean.ImageView> photoList = data.getPhotoList();

        if(photoList != null && photoList.size() > 0) {
         // The icon is shown whenever the photo list is non-empty, but an image is loaded only
         // when the first small URL is non-empty.
         if(!StringUtil.isEmpty(photoList.get(0).getSmallPhotoUrl())) {
             PicassoUtil.loadRoundImg(photoList.get(0).getSmallPhotoUrl(),contentIconView );
         }
            contentIconView.setVisibility(View.VISIBLE);
        }else {
            contentIconView.setVisibility(View.GONE);
        }
        // Counts above 99 are capped: 150 shows "99+" and 99 shows "99".
        if(data.getCommentTotal() > 99){
            commentsView.setText("99+");
        } else {
    commentsView.setText(data.getCommentTotal()+"");
        }
        // Show type 1 renders the content through setTextWithIcon; any other type is shown as
        // plain text.
        if (data.getShowType() == 1) {

            contentTextView.setTextWithIcon(data.getContent());
        } else {
            contentTextView.setText(data.getContent());
        }
    }
}
