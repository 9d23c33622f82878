/*
 * Wraps a view inflated from f_home_room so callers reach its home_content frame as a typed field.
 * Every inflate path ends in bind, which checks the root's layout tag before the constructor fills
 * fields from mapBindings. invalidateAll then marks bindings dirty and asks for a rebind;
 * executeBindings only clears the flags, since nothing is bound to data.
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
import android.widget.LinearLayout;

import com.midenix.peanut.R;

/**
 * Binding for the f_home_room layout: it declares no variables and only exposes the views that have
 * ids.
 */
public class FHomeRoomBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps home_content to slot 1 of the array from mapBindings; slot 0 is the root, found by its
     * tag rather than an id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.home_content, 1);
    }
    // views
    public final FrameLayout homeContent;
    private final LinearLayout mboundView0;
    /**
     * All bits set, so bindings count as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    public FHomeRoomBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 2 is the highest slot, 1, plus one; adding an id means raising it.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.homeContent = (FrameLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag from the root once it has been matched; setRootTag then stores
        // this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1;
        }
        // Schedules executeBindings for later rather than running it now.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public static FHomeRoomBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FHomeRoomBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FHomeRoomBinding)DataBindingUtil.inflate(inflater, R.layout.f_home_room, root, attachToRoot, bindingComponent);
    }
    public static FHomeRoomBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FHomeRoomBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root gets no layout params from one.
        return bind(inflater.inflate(R.layout.f_home_room, null, false), bindingComponent);
    }
    public static FHomeRoomBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FHomeRoomBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag also fails the equals check, so any view not inflated from f_home_room throws
        // instead of being bound as the wrong layout.
        if (!"layout/f_home_room_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FHomeRoomBinding(bindingComponent, view);
    }
}
