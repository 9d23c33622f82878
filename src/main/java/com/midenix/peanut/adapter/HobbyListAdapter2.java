/*
 * Backs a list where the user picks up to nine interests. setDatas marks each displayed interest
 * whose trimmed name matches an entry in a reference list, and records it as both the current and
 * the original selection. getView draws each row and toggles it on click, while getSelectDatas and
 * hasChange report the result. The selection lives in two maps keyed by the untrimmed interest
 * name, but getView reads the check flag on the Interest objects, so the map and the flags must
 * always be changed together.
 */
package com.midenix.peanut.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.Interest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class HobbyListAdapter2 extends BaseAdapter {

    /**
     * Rows shown by the list; setDatas replaces it wholesale and the click handler reorders it in
     * place.
     */
    List<Interest> interests = new ArrayList<>();
    /**
     * Currently selected interests keyed by name; its size drives the nine-item cap in both
     * getView and the click handler.
     */
    Map<String, Interest> selectedMap = new HashMap<>();
    private Map<String, Interest> originalSelectedMap = new HashMap<>();// 原先的选中数据

    private Context context;

    public HobbyListAdapter2(Context context) {
        this.context = context;
    }

    /**
     * Copies the map values into a new list, so callers can change it without touching the
     * selection; order follows HashMap iteration, not the displayed list.
     */
    public ArrayList<Interest> getSelectDatas() {
        ArrayList<Interest> list = new ArrayList<Interest>();
        for (Map.Entry<String, Interest> entry : selectedMap.entrySet()) {
            list.add(entry.getValue());
        }
        return list;
    }

    /**
     * Equal sizes plus every current key being present in the original means the two key sets are
     * identical. Example: original {A,B} and current {A,C} pass the size check but return true at
     * C.
     */
    public boolean hasChange() {
        if (originalSelectedMap.size() != selectedMap.size()) {
            return true;
        }
        Iterator<Map.Entry<String, Interest>> iterator = selectedMap.entrySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next().getKey();
            if (!originalSelectedMap.containsKey(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * When allInterests is null or empty nothing is marked, but interestList still becomes the
     * displayed list.
     */
    public void setDatas(List<Interest> allInterests, List<Interest> interestList) {
        if (allInterests != null && !allInterests.isEmpty()) {
            // The copy is consumed so each reference entry matches at most one displayed interest,
            // and the caller's list is left intact.
            CopyOnWriteArrayList<Interest> copyAll = new CopyOnWriteArrayList<>(allInterests);
            for (Interest interest : interestList) {// 标记已选中的数据
                int length = copyAll.size();
                if (!copyAll.isEmpty()){
                    for (int i = 0; i < length; i++) {
                        Interest all = copyAll.get(i);
                        // Names are compared trimmed but stored in the maps untrimmed, so later
                        // lookups by getName must use the same untrimmed string.
                        if (all.getName().trim().equals(interest.getName().trim())) {
                            interest.setCheck(true);
                            if (!selectedMap.containsKey(interest.getName())) {
                                selectedMap.put(interest.getName(), interest);
                                originalSelectedMap.put(interest.getName(), interest);
                            }
                            // Removing by index is harmless here because the loop breaks at once,
                            // so the shifted indices are never read.
                            copyAll.remove(i);
                            break;
                        }
                    }
                }else{
                    // Once every reference entry has been matched no later interest can match, so
                    // the outer loop stops early.
                    break;
                }
            }
        }
        this.interests = interestList;
    }

    @Override
    public int getCount() {
        return interests.size();
    }

    @Override
    public Object getItem(int i) {
        return interests.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call; the recycled view passed in is discarded.
        HobbyItemHolder holder = new HobbyItemHolder(context);
        view = holder.rootView;
        Interest interest = interests.get(position);
        holder.contentView.setText(interest.getName());
        final Interest clicked = interests.get(position);
        boolean isCheck = interest.isCheck();
        if (isCheck) {
            holder.contentView.setTextColor(Color.parseColor("#52555c"));
            holder.contentView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.contentView.setTextColor(Color.parseColor("#8A949B"));
            holder.contentView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // With nine or more selected, unchecked rows turn a lighter grey to show that they cannot
        // be picked.
        if (selectedMap.size() >= 9 && !isCheck) {
            holder.contentView.setTextColor(Color.parseColor("#d0cdcd"));
            holder.contentView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        holder.checkView.setVisibility(isCheck ? View.VISIBLE : View.GONE);

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click acts only when it unchecks a checked row or the selection is below nine.
                // For example, with nine selected, tapping an unchecked row does nothing.
                if (clicked.isCheck() || selectedMap.size() < 9) {
                    // Membership in selectedMap, not the check flag, decides which way the toggle
                    // goes.
                    if (selectedMap.containsKey(clicked.getName())) {
                        selectedMap.remove(clicked.getName());
                        // The item is taken out and reinserted at the clicked position; when it
                        // already sat there, the order is unchanged.
                        interests.remove(clicked);
                        clicked.setCheck(false);
                        interests.add(position, clicked);
                    } else {
                        selectedMap.put(clicked.getName(), clicked);
                        interests.remove(clicked);
                        clicked.setCheck(true);
                        interests.add(position, clicked);
                    }
                    // Redraws every row, because crossing the nine-item cap recolours the
                    // unchecked rows as well as the clicked one.
                    notifyDataSetChanged();
                }
            }

        });
        return view;
    }

    /**
     * Holds the inflated row plus its name text and check mark views, looked up once from the item
     * layout.
     */
    final class HobbyItemHolder {

        View rootView;
        TextView contentView;
        ImageView checkView;
        private Context context;

        public HobbyItemHolder(Context context) {
            this.context = context;
            rootView = View.inflate(this.context, R.layout.item_hobby_select, null);
            contentView = (TextView) rootView.findViewById(R.id.item_content);
            checkView = (ImageView) rootView.findViewById(R.id.item_check);
        }
    }

}
