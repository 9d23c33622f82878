/*
 * Builds one centred TextView per interest in code and colours it by whether the interest's id
 * equals the selectedId given at construction. A click hands the row's holder to the listener. The
 * holder's getContent then picks the greeting: the common sentence when the signed-in user's
 * interest ids contain this interest's id, otherwise the plain sentence.
 */
package com.midenix.peanut.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.GetPersonalDataOptionsBean;
import com.midenix.peanut.model.bean.UserView;

import java.util.List;

/**
 * A user's interests in a row, to greet the user through one of them; the one chosen when the row
 * opened is red.
 */
public class SpaceInterestSayhiAdapter extends RecyclerView.Adapter<SpaceInterestSayhiAdapter.MyViewHolder> {

    private final List<GetPersonalDataOptionsBean> interests;
    /**
     * Fixed for the adapter's life; when it is null no id equals it, so no interest is red.
     */
    private final String selectedId;
    /**
     * Read at click time, so it may be set after the rows are bound.
     */
    private OnItemClickListener listener;

    public SpaceInterestSayhiAdapter(List<GetPersonalDataOptionsBean> interests) {
        this(interests, null);
    }

    public SpaceInterestSayhiAdapter(List<GetPersonalDataOptionsBean> interests, String selectedId) {
        this.interests = interests;
        this.selectedId = selectedId;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Built in code rather than inflated: 12dp padding on every side, and text size 15 in sp,
        // TextView's default unit.
        TextView text = new TextView(parent.getContext());
        int padding = UIUtils.dip2px(12);
        text.setPadding(padding, padding, padding, padding);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(15);
        return new MyViewHolder(text);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Stored on the holder so the listener and getContent read the interest now bound to this
        // row.
        holder.bean = interests.get(position);
        TextView text = (TextView) holder.itemView;
        text.setText(holder.bean.getName());
        // Opaque ARGB colours: the first for the selected interest, the second for all others.
        text.setTextColor(holder.bean.getId().equals(selectedId) ? 0xFFF75555 : 0xFF3F4852);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(holder);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return interests == null ? 0 : interests.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public GetPersonalDataOptionsBean bean;

        MyViewHolder(View itemView) {
            super(itemView);
        }

        public View getView() {
            return itemView;
        }

        /** The greeting offered through this interest: the shared one when the signed-in user has the interest too. */
        public String getContent() {
            UserView me = MyApplication.getInstance().getUserView();
            // With no profile or no interest list, the plain sentence is used.
            List<Integer> mine = me == null ? null : me.getInterests();
            // The id is turned into an Integer so it can match entries of the Integer list.
            if (mine != null && mine.contains(Integer.valueOf(bean.getId()))) {
                return bean.getCommonSentence();
            }
            return bean.getSentence();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(MyViewHolder holder);
    }
}
