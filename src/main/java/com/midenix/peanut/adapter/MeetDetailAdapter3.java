/*
 * Drives a PagerGallery of encounter cards showing photo, nickname, age, sex icon, purpose and
 * signature, with the centred card at full size and the rest at 90 percent. Each position's card
 * is built and bound once, then served from a cache. Selection changes rescale the cached cards
 * through holders kept in their view tags. A newly centred MeetDetail is written to
 * Constants.selectMeetDetail before observers are called, so an observer reading that field during
 * update already sees the new pick.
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
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.widget.PagerGallery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;

public class MeetDetailAdapter3 extends BaseAdapter implements AdapterView.OnItemSelectedListener {
    /**
     * Entries are never evicted; each card keeps the data bound when it was first built, even if
     * setDatas later replaces the list.
     */
    private Map<Integer, View> viewCache = new HashMap<>();
    private Context context;
    /**
     * Starts at -1, so the first selection, position 0 included, passes the change check.
     */
    private int selectedPosition = -1;
    private List<Observer> observers = new ArrayList<>();
    private List<MeetDetail> details = new ArrayList<>();

    public MeetDetailAdapter3(Context context, PagerGallery gallery) {
        this.context = context;
        // Turning off fling callbacks means selection is reported once the gallery comes to rest.
        gallery.setCallbackDuringFling(false);
        gallery.setOnItemSelectedListener(this);
    }

    /**
     * Stores the caller's list by reference without notifying; cards already cached keep their old
     * data.
     */
    public void setDatas(List<MeetDetail> list) {
        this.details = list;
    }

    /**
     * A null argument throws NullPointerException, and an observer already registered is not added
     * a second time.
     */
    public void addObserver(Observer observer) {
        if (observer == null) {
            throw new NullPointerException("observer == null");
        }
        synchronized (this) {
            if (!observers.contains(observer)) observers.add(observer);
        }
    }

    /**
     * Synchronized on the adapter, like the add path, so clearing and adding cannot interleave.
     */
    public synchronized void deleteObservers() {
        observers.clear();
    }

    /**
     * Passes null as the Observable argument; the payload is the selected MeetDetail.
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
        // Reuses the cached card for a position and ignores the view the gallery offers for
        // recycling.
        if (viewCache.containsKey(i)) {
            for (Map.Entry<Integer, View> entry : viewCache.entrySet()) {
                if (entry.getKey() == i) {
                    view = entry.getValue();
                }
            }
        } else {
            DetailItemHolder holder = new DetailItemHolder(context);
            view = holder.getView();
            // Only registers a one-shot listener; the size is applied on the next layout pass.
            holder.setLayoutParams();
            holder.bindItem(details.get(i));
            viewCache.put(i, view);
        }
        // Non-selected cards are shrunk to 0.9; a selected card keeps whatever scale onSelected
        // last gave it.
        if (i != selectedPosition) {
            ViewCompat.setScaleX(view, 0.9f);
            ViewCompat.setScaleY(view, 0.9f);
        }
        return view;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Reselecting the same position is ignored and neither updates the shared field nor
        // notifies.
        if (selectedPosition != i) {
            selectedPosition = i;
            // Shrinks every cached card, then enlarges the passed one, so only the centred card
            // ends at full size.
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
            Constants.selectMeetDetail = details.get(i);
            notifyObservers(details.get(i));
        }
    }

    /**
     * Resolves a card to the holder stored in its tag; null or any other tag gives null.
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
        private TextView ageView;
        private ImageView sexView;
        private TextView purposeView;
        private TextView signView;

        public DetailItemHolder(Context context) {
            itemView = View.inflate(context, R.layout.item_meet3, null);
            itemView.setTag(this);
            photoView = (ImageView) itemView.findViewById(R.id.encounter_item_portrait);
            nameView = (TextView) itemView.findViewById(R.id.encounter_item_nick);
            rootView = itemView.findViewById(R.id.encounter_item_root);
            ageView = (TextView) itemView.findViewById(R.id.encounter_item_age);
            sexView = (ImageView) itemView.findViewById(R.id.encounter_item_sex);
            purposeView = (TextView) itemView.findViewById(R.id.encounter_item_purpose);
            signView = (TextView) itemView.findViewById(R.id.encounter_item_sign);
        }

        public void setLayoutParams() {
            // A fixed 192 by 256dp card, converted to pixels for the gallery.
            setLayoutParams(new Gallery.LayoutParams(UIUtils.dip2px(192),
                    UIUtils.dip2px(256)));
        }

        public void setLayoutParams(final ViewGroup.LayoutParams params) {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    rootView.setLayoutParams(params);
                    // Self-removal after the first pass means the params are set once per card.
                    rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
        }

        public void onSelected() {
            ViewCompat.setScaleX(itemView, 1f);
            ViewCompat.setScaleY(itemView, 1f);
        }

        public void unSelected() {
            ViewCompat.setScaleX(itemView, 0.9f);
            ViewCompat.setScaleY(itemView, 0.9f);
        }

        public void bindItem(MeetDetail item) {
            // A null detail leaves every field at the layout's defaults.
            if (item != null) {
                nameView.setText(item.getNickName());
                if (!TextUtils.isEmpty(item.getUserIcon())) {
                    ImageLoader.load(photoView, item.getUserIcon(), 0, R.drawable.default_head_woman, true);
                }
                // An empty purpose hides that view instead of showing blank text.
                if (StringUtil.isEmpty(item.getPurpose())) {
                    purposeView.setVisibility(View.GONE);
                } else {
                    purposeView.setText(item.getPurpose());
                }
                signView.setText(item.getSign());
                // Sex code 1 selects the female icon; any other value shows the male icon.
                if (item.getSex() == 1) {
                    sexView.setBackgroundResource(R.drawable.encounter_female);
                } else {
                    sexView.setBackgroundResource(R.drawable.encounter_male);
                }

                // Concatenating with an empty string turns the age into text whatever its type; if
                // it is an int, passing it directly would call setText(int), which takes a string
                // resource id.
                ageView.setText("" + item.getAge());
            }
        }

        public View getView() {
            return itemView;
        }
    }
}
