/*
 * Feeds a PagerGallery of meet profiles, showing the centred card at full size and every other
 * card at 80 percent. It reports each newly centred MeetDetail to registered observers. The
 * constructor makes the adapter the gallery's selection listener, and getView builds each
 * position's card once and keeps it in a cache. onItemSelected then rescales the cached cards
 * through holders found via their view tags. Cached cards keep the data they were bound with when
 * first built.
 */
package com.midenix.peanut.adapter;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.MeetDetail;
import com.midenix.peanut.view.widget.PagerGallery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;

public class MeetDetailAdapter2 extends BaseAdapter implements AdapterView.OnItemSelectedListener {
    /**
     * Maps each position to the card built for it. Entries are never removed, so every card shown
     * stays in memory with its first binding.
     */
    private Map<Integer, View> viewCache = new HashMap<>();
    private Context context;
    // 当前选中position
    private int selectedPosition = -1;
    private List<Observer> observers = new ArrayList<>();
    private List<MeetDetail> details = new ArrayList<>();

    public MeetDetailAdapter2(Context context, PagerGallery gallery) {
        this.context = context;
        // With fling callbacks off, onItemSelected fires when the gallery settles rather than for
        // each card it passes.
        gallery.setCallbackDuringFling(false);
        gallery.setOnItemSelectedListener(this);
    }

    public void setDatas(List<MeetDetail> list) {
        this.details = list;
    }

    /**
     * Null is rejected up front and duplicates are skipped, so each observer is called at most
     * once per notification.
     */
    public void addObserver(Observer observer) {
        if (observer == null) {
            throw new NullPointerException("observer == null");
        }
        synchronized (this) {
            if (!observers.contains(observer)) observers.add(observer);
        }
    }

    public synchronized void deleteObservers() {
        observers.clear();
    }

    /**
     * Calls update with a null Observable, so observers can rely only on the data argument, here
     * the selected MeetDetail.
     */
    public void notifyObservers(Object data) {
        if (observers != null && !observers.isEmpty()) {
            for (Observer observer : observers) {
                observer.update(null, data);
            }
        }
    }

    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public Object getItem(int i) {
        return details.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A cached position returns its existing card and ignores the view offered by the gallery.
        // The loop scans the entries for the matching key, with == unboxing the Integer key for
        // the comparison.
        if (viewCache.containsKey(i)) {
            for (Map.Entry<Integer, View> entry : viewCache.entrySet()) {
                if (entry.getKey() == i) {
                    view = entry.getValue();
                }
            }
        } else {
            DetailItemHolder holder = new DetailItemHolder(context);
            view = holder.getView();
            // Registers a one-shot layout listener, so the params take effect on the next global
            // layout pass rather than right away.
            holder.setLayoutParams();
            holder.bindItem(details.get(i));
            viewCache.put(i, view);
        }
        // This only ever shrinks a card; the selected card gets back to full size through
        // onSelected, never here.
        if (i != selectedPosition) {
            ViewCompat.setScaleX(view, 0.8f);
            ViewCompat.setScaleY(view, 0.8f);
        }
        return view;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Reselecting the current position does nothing and sends no notification.
        if (selectedPosition != i) {
            selectedPosition = i;
            // Every cached card is shrunk first and then the passed card is enlarged, so only that
            // card ends at full scale when its holder is found.
            for (Map.Entry<Integer, View> entry : viewCache.entrySet()) {
                DetailItemHolder holder = findHolder(entry.getValue());
                if (holder != null) {
                    holder.unSelected();
                }
            }
            DetailItemHolder holder = findHolder(view);
            if (holder != null) {
                holder.onSelected();
            }

            notifyObservers(details.get(i));
        }
    }

    /**
     * A holder tags its own card in its constructor, so any card built here resolves; a null view
     * or any other tag yields null.
     */
    private static DetailItemHolder findHolder(View item) {
        Object obj = item != null ? item.getTag() : null;
        if (obj != null && obj instanceof DetailItemHolder) {
            return (DetailItemHolder) obj;
        }
        return null;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    public static class DetailItemHolder {
        private View itemView;
        private ImageView photoView;
        private TextView nameView;
        private View rootView;

        public DetailItemHolder(Context context) {
            // Tagging the card with its holder lets findHolder recover it from a bare View.
            itemView = View.inflate(context, R.layout.item_meet2, null);
            itemView.setTag(this);
            photoView = (ImageView) itemView.findViewById(R.id.iv_meet_photo);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            rootView = itemView.findViewById(R.id.root);
        }

        public void setLayoutParams() {
            // The card is a fixed 193 by 225dp, converted to pixels for the gallery.
            setLayoutParams(new Gallery.LayoutParams(UIUtils.dip2px(193),
                    UIUtils.dip2px(225)));
        }

        public void setLayoutParams(final ViewGroup.LayoutParams params) {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    rootView.setLayoutParams(params);
                    // The listener removes itself after the first pass, so the params are applied
                    // once per card.
                    rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
        }

        public void onSelected() {
            ViewCompat.setScaleX(itemView, 1f);
            ViewCompat.setScaleY(itemView, 1f);
        }

        public void unSelected() {
            ViewCompat.setScaleX(itemView, 0.8f);
            ViewCompat.setScaleY(itemView, 0.8f);
        }

        public void bindItem(MeetDetail item) {
            nameView.setText(item.getNickName());
            // No image load starts without an icon URL.
            if (!TextUtils.isEmpty(item.getUserIcon())) {
                ImageLoader.load(photoView, item.getUserIcon(), 0, R.drawable.default_head_woman, true);
            }
        }

        public View getView() {
            return itemView;
        }
    }
}
