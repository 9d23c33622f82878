/*
 * Shows score records in an expandable list with two fixed groups. Each group's title is paired by
 * index with one list of ScoreView entries. A group row shows its title and how many entries it
 * holds. A child row shows the avatar, nickname, formatted time and score, using a recycled row
 * and holder. addOtherScore and addMyScore append entries and refresh the list.
 */
package com.midenix.peanut.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.net.image.PicassoUtil;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.ScoreView;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.view.custome.GradeRecordGroupItem;

import java.util.ArrayList;

public class MyExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Titles pair with childLists by index, so title 0 belongs to otherScores and title 1 to
     * myScores; the constructor must add both lists in the same order.
     */
    private final ArrayList<String> groupTitles = new ArrayList<String>();
    private ArrayList<ArrayList<ScoreView>> childLists = new ArrayList<ArrayList<ScoreView>>();
    private ArrayList<ScoreView> otherScores = new ArrayList<ScoreView>();
    private ArrayList<ScoreView> myScores = new ArrayList<ScoreView>();

    public MyExpandableListAdapter() {
        groupTitles.add("为我打分");
        groupTitles.add("我的打分");
        // childLists holds the same list objects as otherScores and myScores, so anything appended
        // later appears under its group without rebuilding childLists.
        childLists.add(otherScores);
        childLists.add(myScores);
    }


    @Override
    public int getGroupCount() {
        // After construction this is always 2, one per title added in the constructor.
        return groupTitles==null ? 0 : groupTitles.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition ;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupTitles.get(groupPosition);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new group view is built on every call and convertView is not reused, so no state
        // carries over between group rows.
        GradeRecordGroupItem item = new GradeRecordGroupItem(MyApplication.getInstance());
        item.setLeftTvTxt(groupTitles.get(groupPosition));
        // The right text is the child count followed by a fixed suffix, e.g. three entries give
        // "3" and then the suffix.
        item.setRightTvTxt(String.valueOf(childLists.get(groupPosition).size())+"人");
        item.setDropDownIcon(isExpanded);
        return item;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // groupPosition must be 0 or 1; any other value throws IndexOutOfBoundsException from the
        // list lookup.
        return childLists.get(groupPosition) == null ? 0 : childLists.get(groupPosition).size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childLists == null ? null : childLists.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        // An inflated row keeps its holder in its tag, so a recycled row skips the findViewById
        // lookups.
        if (convertView == null) {
            convertView = View.inflate(MyApplication.getInstance(), R.layout.grade_record_child_item,null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ChildViewHolder) convertView.getTag() ;
        }
        ScoreView scoreView = childLists.get(groupPosition).get(childPosition) ;
        // For a null entry nothing is set, and a recycled row keeps the text and image it showed
        // before.
        if(scoreView != null){
            // An empty icon URL falls back to the bundled default drawable; otherwise the icon is
            // loaded as a rounded image.
            if(!StringUtil.isEmpty(scoreView.getUserIcon())){
                PicassoUtil.loadRoundImg(scoreView.getUserIcon(),holder.pic);
            }else{
                holder.pic.setImageResource(R.drawable.default_icon);
            }
            holder.nickname.setText(scoreView.getNickName());
            holder.time.setText(TimeUtil.whatTime(scoreView.getScoreTime()));
            holder.grade.setText(String.valueOf(scoreView.getScore()));
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Entries are appended, not replaced, and duplicates are kept; the notify also refreshes the
     * count shown in the group row.
     */
    public void addOtherScore(ArrayList<ScoreView> list){
        this.otherScores.addAll(list) ;
        notifyDataSetChanged();
    }
    public void addMyScore(ArrayList<ScoreView> list){
        this.myScores.addAll(list) ;
        notifyDataSetChanged();
    }

    static final class ChildViewHolder {

        ImageView pic ;
        TextView nickname ;
        TextView time;
        private TextView location;
        TextView grade;

        public ChildViewHolder(View rootView) {
            this.pic = (ImageView) rootView.findViewById(R.id.grade_record_child_item_pic);
            this.nickname = (TextView) rootView.findViewById(R.id.grade_record_child_item_nickname);
            this.time = (TextView) rootView.findViewById(R.id.grade_record_child_item_time);
            this.location = (TextView) rootView.findViewById(R.id.grade_record_child_item_location);
            this.grade = (TextView) rootView.findViewById(R.id.grade_record_child_item_grade);

        }
    }
}
