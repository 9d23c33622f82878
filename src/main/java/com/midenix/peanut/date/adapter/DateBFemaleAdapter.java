/*
 * Turns a list of date invitations into rows of item_date_b_female. Each row holds the man's round
 * avatar, his nickname, a line with the date's type and time, and a response button.
 * BaseRecyclerViewAdapter owns the list and calls onCreateViewHolder and bindData2View, so this
 * class only supplies the holder. A tap on the button reaches the listener set through
 * setmListener with that row's bean.
 */
package com.midenix.peanut.date.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.net.image.ImageLoader;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.BaseRecyclerViewAdapter;
import com.midenix.peanut.adapter.BaseViewHolder;
import com.midenix.peanut.date.response.DateBFemaleBean;

import java.util.List;

/**
 * The date invitations of a woman's date home: the man, the date's type and time, and the button
 * that responds to it.
 */
public class DateBFemaleAdapter extends BaseRecyclerViewAdapter<DateBFemaleBean> {

    /** Told of the invitation whose button was tapped. */
    public interface OnclickToChatListener {
        void onToHChat(DateBFemaleBean response);
    }

    private final Context context;
    /**
     * Null until setmListener is called; taps before that do nothing.
     */
    private OnclickToChatListener mListener;

    public DateBFemaleAdapter(RecyclerView recyclerView, List<DateBFemaleBean> list, Context context) {
        super(recyclerView, list);
        this.context = context;
    }

    public void setmListener(OnclickToChatListener listener) {
        this.mListener = listener;
    }

    /** Replaces the invitations shown; the caller notifies the change. */
    public void setDatas(List<DateBFemaleBean> list) {
        setData(list);
    }

    @Override
    protected BaseViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
        // Inflated against parent without attaching, so the row gets the RecyclerView's layout
        // params while the RecyclerView adds it itself.
        return new DateHolder(LayoutInflater.from(context).inflate(R.layout.item_date_b_female, parent, false));
    }

    final class DateHolder extends BaseViewHolder<DateBFemaleBean> {
        private final ImageView icon;
        private final TextView name;
        private final TextView content;
        private final TextView response;

        DateHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.date_female_icon);
            name = (TextView) itemView.findViewById(R.id.date_female_name);
            content = (TextView) itemView.findViewById(R.id.date_female_content);
            response = (TextView) itemView.findViewById(R.id.date_female_response);
        }

        @Override
        public void bindData2View(final DateBFemaleBean bean, int position) {
            ImageLoader.loadCircle(icon, bean.userIcon);
            name.setText(bean.nickName);
            // E.g. type 吃饭 and time 今天 give 想约你吃饭 · 今天; a null field shows as "null".
            content.setText("想约你" + bean.datingType + " · " + bean.datingTime);
            // A new listener on every bind captures the row's current bean, so a recycled row
            // reports its new invitation, not the old one.
            response.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mListener is read at tap time, so a listener set after binding still hears
                    // taps.
                    if (mListener != null) {
                        mListener.onToHChat(bean);
                    }
                }
            });
        }
    }
}
