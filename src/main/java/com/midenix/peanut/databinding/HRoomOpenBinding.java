/*
 * Gives typed access to the views of the h_room_open layout, found once when the binding is built.
 * Each inflate and bind overload ends in the constructor, which walks the view tree with
 * mapBindings, casts each slot to its field and marks bindings pending. With nothing to bind, the
 * rebind that follows only lets executeBindings clear mDirtyFlags, after which hasPendingBindings
 * returns false.
 */
package com.midenix.peanut.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.peanut.R;

/**
 * Binding for the h_room_open layout: it declares no variables and only exposes the views that have
 * ids.
 */
public class HRoomOpenBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the open id to slot 1 of the array from mapBindings; slot 0 is the root, which is found
     * by its layout tag rather than an id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.open, 1);
    }
    // views
    private final LinearLayout mboundView0;
    public final TextView open;
    /**
     * Starts with all bits set, so bindings count as pending even before the constructor's
     * invalidateAll.
     */
    private long mDirtyFlags = -1;

    public HRoomOpenBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 2 is the highest slot, 1, plus one, so an id added to sViewsWithIds needs this
        // raised too; the null sIncludes means no included layouts are looked for.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the layout tag once the root is matched, so calling bind on this same root again
        // fails the tag check.
        this.mboundView0.setTag(null);
        this.open = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // No variables are declared, so 1 is the only flag this binding ever sets.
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
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registered 0 observed fields, so nothing here can ask for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions are bound, so this only clears the pending state.
            mDirtyFlags = 0;
        }
    }
    public static HRoomOpenBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static HRoomOpenBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (HRoomOpenBinding)DataBindingUtil.inflate(inflater, R.layout.h_room_open, root, attachToRoot, bindingComponent);
    }
    public static HRoomOpenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static HRoomOpenBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The layout is inflated without a parent, so its root gets no layout params from one.
        return bind(inflater.inflate(R.layout.h_room_open, null, false), bindingComponent);
    }
    public static HRoomOpenBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static HRoomOpenBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from h_room_open carries this tag; any other view, or a null tag,
        // throws instead of being bound as the wrong layout.
        if (!"layout/h_room_open_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HRoomOpenBinding(bindingComponent, view);
    }
}
