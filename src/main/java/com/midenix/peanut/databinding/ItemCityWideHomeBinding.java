/*
 * Wraps an inflated item_city_wide_home view tree: three TextViews, two ImageViews, a FrameLayout
 * and a plain View under a root LinearLayout, each exposed as a typed field. The constructor has
 * mapBindings fill eight slots, casts each into its field, records the binding on the root and
 * flags it dirty. No variables exist, so executeBindings only clears the flag that invalidateAll
 * set.
 */
package com.midenix.peanut.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.peanut.R;

/**
 * Binding for the item_city_wide_home layout: it declares no variables and only exposes the views
 * that have ids; the root has one too (root_view), so it is a public field rather than
 * mboundView0.
 */
public class ItemCityWideHomeBinding extends ViewDataBinding {
    /**
     * Null because no other layout is included.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // space takes slot 1 and btn_say_hello the last, 7; root_view is absent here because the
        // root always takes slot 0 through its layout tag.
        sViewsWithIds.put(R.id.space, 1);
        sViewsWithIds.put(R.id.iv_user_avatar, 2);
        sViewsWithIds.put(R.id.iv_video_mark, 3);
        sViewsWithIds.put(R.id.tv_user_name, 4);
        sViewsWithIds.put(R.id.active_time, 5);
        sViewsWithIds.put(R.id.fl_follow, 6);
        sViewsWithIds.put(R.id.btn_say_hello, 7);
    }
    // views
    public final TextView activeTime;
    public final TextView btnSayHello;
    public final FrameLayout flFollow;
    public final ImageView ivUserAvatar;
    public final ImageView ivVideoMark;
    public final LinearLayout rootView;
    public final View space;
    public final TextView tvUserName;
    /**
     * Starts at -1, every bit set, so hasPendingBindings is true even before invalidateAll runs.
     */
    private long mDirtyFlags = -1;

    public ItemCityWideHomeBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 means no observable fields, matching onFieldChange's constant false.
        super(bindingComponent, root, 0);
        // Size 8 is the highest slot, 7, plus one; adding an id means raising it.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.activeTime = (TextView) bindings[5];
        // A TextView, not a Button, so the cast needs the view with id btn_say_hello to be a
        // TextView or a subclass of one.
        this.btnSayHello = (TextView) bindings[7];
        this.flFollow = (FrameLayout) bindings[6];
        this.ivUserAvatar = (ImageView) bindings[2];
        this.ivVideoMark = (ImageView) bindings[3];
        this.rootView = (LinearLayout) bindings[0];
        // Clears the root's layout tag after mapping, so binding this same root again throws in
        // bind.
        this.rootView.setTag(null);
        this.space = (View) bindings[1];
        this.tvUserName = (TextView) bindings[4];
        // Attaches this binding to the root so it can be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1;
        }
        // Schedules executeBindings, which resets the flag to 0 and writes no view.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every id because the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public static ItemCityWideHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemCityWideHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // root supplies layout params, and the view is added to it only when attachToRoot is true.
        return (ItemCityWideHomeBinding)DataBindingUtil.inflate(inflater, R.layout.item_city_wide_home, root, attachToRoot, bindingComponent);
    }
    public static ItemCityWideHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemCityWideHomeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so nothing is attached, then routes through bind for the tag
        // check.
        return bind(inflater.inflate(R.layout.item_city_wide_home, null, false), bindingComponent);
    }
    public static ItemCityWideHomeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemCityWideHomeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from item_city_wide_home carries this tag; any other view throws rather than
        // being bound as the wrong layout.
        if (!"layout/item_city_wide_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCityWideHomeBinding(bindingComponent, view);
    }
}
