/*
 * Binds a list item layout's views to typed fields. The constructor has mapBindings walk the
 * inflated tree once, putting the root in slot 0 and each view with an id in its slot from
 * sViewsWithIds, then casts each slot into its field. The inflate overloads either hand the layout
 * id to DataBindingUtil, or inflate it themselves and pass the root to bind, which checks the root
 * before constructing. mDirtyFlags is guarded by the object's lock: invalidateAll sets it,
 * executeBindings clears it, and hasPendingBindings reads it.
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
import android.widget.RelativeLayout;

import com.midenix.peanut.R;

/**
 * Binding for the item_today_fate_user layout: it declares no variables and only exposes the views
 * that have ids.
 */
public class ItemTodayFateUserBinding extends ViewDataBinding {
    /**
     * The layout includes no other layouts, so mapBindings receives null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each slot number must match the cast in the constructor: img_gift_overlay goes to slot
        // 6, which is read back as bindings[6] and cast to ImageView.
        sViewsWithIds.put(R.id.item_container, 1);
        sViewsWithIds.put(R.id.iv_user_avatar_over, 2);
        sViewsWithIds.put(R.id.iv_user_avatar, 3);
        sViewsWithIds.put(R.id.iv_user_avatar_select, 4);
        sViewsWithIds.put(R.id.img_state, 5);
        sViewsWithIds.put(R.id.img_gift_overlay, 6);
    }
    // views
    public final ImageView imgGiftOverlay;
    public final ImageView imgState;
    public final RelativeLayout itemContainer;
    public final ImageView ivUserAvatar;
    public final ImageView ivUserAvatarOver;
    public final ImageView ivUserAvatarSelect;
    private final FrameLayout mboundView0;
    /**
     * It starts at -1, with every bit set, so the binding already counts as pending before the
     * constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;

    public ItemTodayFateUserBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 is the count of observed local fields, so onFieldChange is never asked about any.
        super(bindingComponent, root, 0);
        // Size 7 is the highest slot, 6, plus one; adding an id means raising it.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.imgGiftOverlay = (ImageView) bindings[6];
        this.imgState = (ImageView) bindings[5];
        this.itemContainer = (RelativeLayout) bindings[1];
        this.ivUserAvatar = (ImageView) bindings[3];
        this.ivUserAvatarOver = (ImageView) bindings[2];
        this.ivUserAvatarSelect = (ImageView) bindings[4];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Slot 0 is the root FrameLayout; clearing its tag removes the layout marker that bind
        // checks, and setRootTag then ties this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This marks the bindings dirty and schedules one rebind; executeBindings then resets the
        // flags to 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1;
        }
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
        // The layout declares no variables, so every id is reported as not set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view takes a value, so the only work is clearing the flags, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    public static ItemTodayFateUserBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTodayFateUserBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemTodayFateUserBinding)DataBindingUtil.inflate(inflater, R.layout.item_today_fate_user, root, attachToRoot, bindingComponent);
    }
    public static ItemTodayFateUserBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTodayFateUserBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With a null parent and no attaching, the root's layout parameters from the XML are not
        // resolved against any parent.
        return bind(inflater.inflate(R.layout.item_today_fate_user, null, false), bindingComponent);
    }
    public static ItemTodayFateUserBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTodayFateUserBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from item_today_fate_user carries this tag; any other view throws
        // rather than being bound as the wrong layout.
        if (!"layout/item_today_fate_user_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTodayFateUserBinding(bindingComponent, view);
    }
}
