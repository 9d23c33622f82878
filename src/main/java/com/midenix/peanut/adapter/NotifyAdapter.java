/*
 * Lays out notifications in a RecyclerView as an optional header view, the rows of the adapter's
 * own data list, and an optional footer view, mapping each adapter position to one of three view
 * types. setData replaces the rows and addData appends to them. Both record the last row's send
 * time in the static lastRecordTime. Header and footer are wrapped as given. Rows inflate
 * notify_item and show sender or title, content or title, send time, an unread mark and the
 * sender's avatar.
 */
package com.midenix.peanut.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.PicassoUtil;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.NotifyCommonObj;
import com.midenix.peanut.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The notifications of the notify store, one row each, between an optional header and an optional
 * footer (the history button).
 */
public class NotifyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids that getItemViewType returns and onCreateViewHolder reads back.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    /**
     * Send time of the last row shown, where the history goes on from. Static, so shared by all
     * notify lists.
     */
    public static String lastRecordTime;

    protected final Context context;
    /**
     * Owned here; caller lists are copied in by addData.
     */
    private final List<NotifyCommonObj> data = new ArrayList<NotifyCommonObj>();
    private View headerView;
    private View footerView;

    public NotifyAdapter(Context context) {
        this.context = context;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        notifyDataSetChanged();
    }

    /**
     * Because it clears first and then delegates to addData, a null list empties the rows and
     * still refreshes; lastRecordTime keeps its old value when the result is empty.
     */
    public void setData(List<NotifyCommonObj> list) {
        data.clear();
        addData(list);
    }

    public void addData(List<NotifyCommonObj> list) {
        if (list != null) {
            data.addAll(list);
        }
        // Read after appending, so it is the send time of the last row overall; e.g. rows ending
        // at send time "200" set lastRecordTime to "200".
        if (!data.isEmpty()) {
            lastRecordTime = data.get(data.size() - 1).getSendTime();
        }
        notifyDataSetChanged();
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The header takes position 0; e.g. a header, three rows and a footer give five positions:
        // 0 header, 1 to 3 rows, 4 footer.
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        }
        // With no rows and both views set the count is 2, so position 1 is the footer.
        if (footerView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // Header and footer holders just wrap the views as set and take no binding.
            return new FixedHolder(headerView);
        }
        if (viewType == TYPE_FOOTER) {
            return new FixedHolder(footerView);
        }
        return new NotifyHolder(LayoutInflater.from(context).inflate(R.layout.notify_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders have nothing to bind.
        if (!(holder instanceof NotifyHolder)) {
            return;
        }
        NotifyHolder h = (NotifyHolder) holder;
        // Subtracting the header gives the data index: with a header, position 1 reads data[0].
        NotifyCommonObj notify = data.get(position - headerCount());
        // An empty nickname falls back to the title, and the content line below does the same.
        h.title.setText(TextUtils.isEmpty(notify.getSendUserNickName()) ? notify.getTitle() : notify.getSendUserNickName());
        h.content.setText(TextUtils.isEmpty(notify.getContent()) ? notify.getTitle() : notify.getContent());
        // An empty send time shows nothing; otherwise the string is parsed as a long for
        // TimeUtil.whatTime.
        h.time.setText(TextUtils.isEmpty(notify.getSendTime()) ? "" : TimeUtil.whatTime(Long.parseLong(notify.getSendTime())));
        // Only isRead equal to 1 hides the unread mark; any other value shows it.
        h.unread.setVisibility(notify.getIsRead() == 1 ? View.GONE : View.VISIBLE);
        // The avatar is requested at 40dp square, with default_usericon for both drawable
        // arguments.
        PicassoUtil.loadAvatarImg(notify.getSendUserIcon(), h.avatar, UIUtils.dip2px(40), UIUtils.dip2px(40), R.drawable.default_usericon, R.drawable.default_usericon);
    }

    @Override
    public int getItemCount() {
        return data.size() + headerCount() + (footerView == null ? 0 : 1);
    }

    static final class FixedHolder extends RecyclerView.ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }

    static final class NotifyHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView title;
        final TextView content;
        final TextView time;
        final View unread;

        NotifyHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.notify_avatar);
            title = (TextView) itemView.findViewById(R.id.notify_title);
            content = (TextView) itemView.findViewById(R.id.notify_content);
            time = (TextView) itemView.findViewById(R.id.notify_time);
            unread = itemView.findViewById(R.id.notify_unread);
        }
    }
}
