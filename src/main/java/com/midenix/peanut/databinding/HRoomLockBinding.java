/*
 * Wraps a view inflated from h_room_lock and exposes its timer and open text views as typed
 * fields. Inflating or binding always passes through bind, which checks the root's layout tag. The
 * constructor then maps ids to slots and casts them to fields. invalidateAll marks one flag and
 * requests a rebind, which executeBindings answers by clearing the flags, since no data is bound.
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
 * Binding for the h_room_lock layout: it declares no variables and only exposes the views that have
 * ids.
 */
public class HRoomLockBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps timer to slot 1 and open to slot 2; slot 0 is the root, found by its tag rather than an
     * id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.timer, 1);
        sViewsWithIds.put(R.id.open, 2);
    }
    // views
    private final LinearLayout mboundView0;
    public final TextView open;
    public final TextView timer;
    /**
     * All bits set, so bindings count as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    public HRoomLockBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 3 is the highest slot, 2, plus one; adding an id means raising it.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag from the root once it has been matched, before setRootTag stores
        // this binding on it.
        this.mboundView0.setTag(null);
        this.open = (TextView) bindings[2];
        this.timer = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variables, bit 1 is the only flag ever set.
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings has run.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so no change is reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public static HRoomLockBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static HRoomLockBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns its binding; attachToRoot decides
        // whether the view joins root.
        return (HRoomLockBinding)DataBindingUtil.inflate(inflater, R.layout.h_room_lock, root, attachToRoot, bindingComponent);
    }
    public static HRoomLockBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static HRoomLockBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root gets no layout params from one.
        return bind(inflater.inflate(R.layout.h_room_lock, null, false), bindingComponent);
    }
    public static HRoomLockBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static HRoomLockBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from h_room_lock carries this tag; a null tag or any other view
        // throws.
        if (!"layout/h_room_lock_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HRoomLockBinding(bindingComponent, view);
    }
}
