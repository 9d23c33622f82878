/*
 * Fills each row of the points history list from the PointView at that position, using the layout
 * id given to the constructor and reusing recycled rows. All three text fields are set on each
 * call.
 */
package com.midenix.peanut.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.model.response.GetPointHistoryList.PointView;
import com.midenix.peanut.util.TimeUtil;

import java.util.List;

/**
 * The rows of the points history, each from the layout given: why the points changed, when, and
 * by how many.
 */
public class HistoryPointAdapter extends BaseAdapter {

    private final Context context;
    private final List<PointView> points;
    private final int layoutId;

    public HistoryPointAdapter(Context context, List<PointView> points, int layoutId) {
        this.context = context;
        this.points = points;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return points.size();
    }

    @Override
    public Object getItem(int position) {
        return points.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating with the parent but not attaching lets the row take layout params from the
        // list.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutId, parent, false);
        PointView point = points.get(position);
        ((TextView) view.findViewById(R.id.item_point_reason)).setText(point.getReason());
        ((TextView) view.findViewById(R.id.item_point_time)).setText(TimeUtil.getRoughDate(point.getTime()));
        ((TextView) view.findViewById(R.id.item_point_num)).setText((point.getPoint() > 0 ? "+" : "") + point.getPoint());
        return view;
    }
}
