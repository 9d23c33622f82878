/*
 * Fills each row of the user's ratings list from the ScoreView at that position, reusing a
 * recycled row when the list offers one. The adapter keeps the caller's list as given, so changes
 * to it show only after the caller calls notifyDataSetChanged. Every field of a row is set on each
 * call, so a reused row never keeps the previous user's data.
 */
package com.midenix.peanut.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.PicassoUtil;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.ScoreView;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.TimeUtil;

import java.util.List;

/**
 * The ratings the user gave, a row each: the rated user's picture, name and place, the stars and
 * when. getItem gives the row's ScoreView.
 */
public class GradeListAdapter extends BaseAdapter {

    private final List<ScoreView> scores;

    public GradeListAdapter(List<ScoreView> scores) {
        this.scores = scores;
    }

    @Override
    public int getCount() {
        return scores.size();
    }

    @Override
    public ScoreView getItem(int position) {
        return scores.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates a new row only when there is no recycled one, so a list scrolling through
            // many ratings keeps only a few row views.
            convertView = UIUtils.inflate(R.layout.grade_record_child_item);
        }
        ScoreView score = getItem(position);
        // The default icon is set whenever there is no icon address, so a reused row does not keep
        // the last user's picture.
        if (!StringUtil.isEmpty(score.getUserIcon())) {
            PicassoUtil.loadRoundImg(score.getUserIcon(), (ImageView) convertView.findViewById(R.id.grade_record_child_item_pic));
        } else {
            ((ImageView) convertView.findViewById(R.id.grade_record_child_item_pic)).setImageResource(R.drawable.default_icon);
        }
        ((TextView) convertView.findViewById(R.id.grade_record_child_item_nickname)).setText(score.getNickName());
        ((TextView) convertView.findViewById(R.id.grade_record_child_item_time)).setText(TimeUtil.whatTime(score.getScoreTime()));
        ((TextView) convertView.findViewById(R.id.grade_record_child_item_location)).setText(
                StringUtil.isEmpty(score.getProvinceName()) ? "" : score.getProvinceName() + " " + score.getCityName());
        ((TextView) convertView.findViewById(R.id.grade_record_child_item_grade)).setText(String.valueOf(score.getScore()));
        return convertView;
    }
}
