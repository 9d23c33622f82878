package com.midenix.peanut.loverletter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.midenix.peanut.R;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.TimeUtil;

import java.util.List;

/**
 *         信箱的recyclerview适配器
 */
public class MyPostcardAdapter extends RecyclerView.Adapter<MyPostcardAdapter.MyViewHolder> {
    private List<ReceivePostcard> postcards;
    private RecyclerView recyclerView;
    private LayoutInflater inflater;
    private OnItemClickListening itemClickListener;
    private int layoutMode;
    private LinearLayoutManager layoutManager;
    int lastVisiblePosition;    //最后一个可见的条目的索引值

    /**
     * Binds the mailbox list and takes over the given RecyclerView by installing its own layout
     * manager, item decoration and scroll listener, so the caller should not set these. With a
     * null view or null list it returns at once, and every field stays null.
     */
    public MyPostcardAdapter(RecyclerView recyclerView, List<ReceivePostcard> data,
                             Context context, int layoutMode) {
        if (recyclerView == null || data == null)
            return;

        this.recyclerView = recyclerView;
        // Decorations accumulate, so building a second adapter on the same RecyclerView stacks
        // another set of spacing.
        recyclerView.addItemDecoration(new PostcardItemDecoration());

        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // The list is kept by reference, so the caller's later changes appear here after a notify
        // call.
        this.postcards = data;
        this.layoutMode = layoutMode;
        inflater = LayoutInflater.from(context);

        // setOnScrollListener replaces any listener set earlier on this RecyclerView.
        MyPostcardAdapter.this.recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This is refreshed on every scroll event, so it holds the last visible index only
                // after the list has scrolled at least once.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                LogUtil.e("recyclerview", "dy = " + dy + ",dx = " + dx);
                if (isSlideToBottom(recyclerView)) {
                    LogUtil.e("recyclerview", "bottom," + getItemCount());
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * True when the visible extent plus the scrolled offset reaches the full content range. For
     * example, a range of 2000 with an extent of 800 and an offset of 1200 gives 2000, so the
     * bottom is reached. A list too short to scroll also counts as at the bottom.
     */
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(
                R.layout.receive_mailbox_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int p) {
        final int position = p;
        final ReceivePostcard re = postcards.get(position);

        // A null entry binds nothing, which leaves the recycled row and its click listener as last
        // bound.
        if (re != null) {
            LogUtil.e("MyPostcardAdapter", "p = " + p + " re = " + re.toString());
            holder.showTime.setText(TimeUtil.getRoughChinaDate(re.time));
            //设置信箱管理可见
            if (layoutMode == 1) {
                holder.readLayout.setVisibility(View.VISIBLE);
            }
            // 0未读 1已读
            if (re.isRead == 0) {
                holder.readedText.setVisibility(View.GONE);
                holder.showLayout.setVisibility(View.VISIBLE);

                holder.readLayout.setBackgroundResource(R.drawable.transparent);
                holder.readFlag.setBackgroundResource(R.drawable.receiver_item_unread);
                holder.showTime.setVisibility(View.VISIBLE);
                // Per type: 1 shows the image plus text, 2 the lover_listen_3 flag alone, 3 the
                // image with the user_play_big flag, 4 text only with the show layout hidden, 5
                // the image alone, 6 the lover_listen_3 flag with text, and 7 the image, text and
                // user_play_big flag. Unknown types change none of these views.
                switch (re.type) {
                    case 1:
                        ImageLoader.load(holder.mediaImage, re.url);
                        holder.showText.setVisibility(View.VISIBLE);
                        holder.showText.setText(re.text);
                        holder.onlyText.setVisibility(View.GONE);
                        holder.mediaFlag.setVisibility(View.GONE);
                        break;
                    case 2:
                        holder.mediaImage.setImageDrawable(null);
                        holder.mediaFlag.setVisibility(View.VISIBLE);
                        holder.showText.setVisibility(View.GONE);
                        holder.onlyText.setVisibility(View.GONE);
                        holder.mediaFlag.setImageDrawable(UIUtils.getResources().getDrawable(R.drawable.lover_listen_3));
                        break;
                    case 3:
                        ImageLoader.load(holder.mediaImage, re.url);
                        holder.mediaFlag.setVisibility(View.VISIBLE);
                        holder.showText.setVisibility(View.GONE);
                        holder.onlyText.setVisibility(View.GONE);
                        holder.mediaFlag.setImageDrawable(UIUtils.getResources().getDrawable(R.drawable.user_play_big));
                        break;
                    case 4:
                        holder.showLayout.setVisibility(View.GONE);
                        holder.showText.setVisibility(View.GONE);
                        holder.onlyText.setVisibility(View.VISIBLE);
                        holder.onlyText.setText(re.text);
                        break;
                    case 5:
                        ImageLoader.load(holder.mediaImage, re.url);
                        holder.showText.setVisibility(View.GONE);
                        holder.onlyText.setVisibility(View.GONE);
                        holder.mediaFlag.setVisibility(View.GONE);

                        break;

                    case 6:
                        holder.mediaImage.setImageDrawable(null);
                        holder.mediaFlag.setVisibility(View.VISIBLE);
                        holder.showText.setVisibility(View.VISIBLE);
                        holder.showText.setText(re.text);
                        holder.onlyText.setVisibility(View.GONE);
                        holder.mediaFlag.setImageDrawable(UIUtils.getResources().getDrawable(R.drawable.lover_listen_3));
                        break;
                    case 7:
                        ImageLoader.load(holder.mediaImage, re.url);
                        holder.showText.setVisibility(View.VISIBLE);
                        holder.showText.setText(re.text);
                        holder.onlyText.setVisibility(View.GONE);
                        holder.mediaFlag.setVisibility(View.VISIBLE);
                        holder.mediaFlag.setImageDrawable(UIUtils.getResources().getDrawable(R.drawable.user_play_big));
                        break;
                    default:

                        break;
                }
            } else {
                // Read entries collapse to the read label and hide the time, whatever their type.
                holder.showLayout.setVisibility(View.GONE);
                holder.showText.setVisibility(View.GONE);
                holder.onlyText.setVisibility(View.GONE);
                holder.readedText.setVisibility(View.VISIBLE);
                holder.showTime.setVisibility(View.GONE);

                holder.readLayout.setBackgroundResource(R.drawable.receiver_item_bg);
                holder.readFlag.setBackgroundResource(R.drawable.receiver_item_readed);
            }
            // The listener captures the position and entry of this binding, and does nothing until
            // a listener has been set.
            holder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, re);
                    }
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        return postcards.size();
    }


    public void setOnItemClickListening(OnItemClickListening l) {
        itemClickListener = l;
    }

    public interface OnItemClickListening {
        void onItemClick(int position, ReceivePostcard re);
    }

    public interface OnScrollToBottomListening {
        void onToBottom();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView showText;
        public ImageView mediaImage;
        public ImageView mediaFlag;
        public TextView showTime;
        public RelativeLayout showLayout;   //展示的条目
        public TextView readedText;
        public RelativeLayout content;
        public TextView onlyText;
        public RelativeLayout readLayout;
        public ImageView readFlag;

        public MyViewHolder(View view) {
            super(view);
            showText = (TextView) view.findViewById(R.id.receive_mailbox_text);
            mediaImage = (ImageView) view.findViewById(R.id.receive_mailbox_image);
            mediaFlag = (ImageView) view.findViewById(R.id.receive_mailbox_flag);
            showTime = (TextView) view.findViewById(R.id.receive_mailbox_time);
            showLayout = (RelativeLayout) view.findViewById(R.id.receive_mailbox_layout);
            readedText = (TextView) view.findViewById(R.id.receive_mailbox_readed);
            content = (RelativeLayout) view.findViewById(R.id.receive_item_content);
            onlyText = (TextView) view.findViewById(R.id.receive_mailbox_only_text);
            readLayout = (RelativeLayout) view.findViewById(R.id.receiver_mailbox_bg);
            readFlag = (ImageView) view.findViewById(R.id.receiver_mailbox_read_flag);
        }
    }

    /**
     * 判斷顯示的首條和末條
     */
    final class PostcardItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Spacing is in raw pixels, not dp. The first row gets 20 above and 20 below, and every
         * other row gets 20 below, so rows sit 20 px apart with a 20 px margin at the top.
         */
        private final int topSpacing = 20;
        private final int bottomSpacing = 20;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.set(0, topSpacing, 0, bottomSpacing);
            } else {
                outRect.set(0, 0, 0, bottomSpacing);
            }
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent,
                               RecyclerView.State state) {
            c.drawColor(Color.TRANSPARENT);
        }
    }
}
