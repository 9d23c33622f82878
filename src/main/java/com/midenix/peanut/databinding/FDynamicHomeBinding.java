/*
 * Wraps an inflated f_dynamic_home view tree and gives typed access to its RecyclerView and to the
 * SwipeRefreshLayout at its root. Every inflate overload ends with a tagged root reaching the
 * constructor. The constructor has mapBindings place views into slots by id, casts each slot into
 * a field, and marks the binding dirty. No variables exist, so the dirty flag only records whether
 * executeBindings has run since the last invalidateAll.
 */
package com.midenix.peanut.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.midenix.peanut.R;

/**
 * Binding for the f_dynamic_home layout (the feed of dynamics): it declares no variables and only exposes the views
 * that have ids.
 */
public class FDynamicHomeBinding extends ViewDataBinding {
    /**
     * Null because the layout includes no other layouts, so no slot holds a nested binding.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 1 goes to recycler_view; slot 0 is not listed because mapBindings fills it from the
        // root's layout tag.
        sViewsWithIds.put(R.id.recycler_view, 1);
    }
    // views
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Starts at -1, with every bit set, so the binding already counts as pending before the
     * constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1;

    public FDynamicHomeBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 means no observable fields are tracked, which is why onFieldChange can ignore
        // every call.
        super(bindingComponent, root, 0);
        // Size 2 is the highest slot, 1, plus one; adding an id means raising it.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.recyclerView = (RecyclerView) bindings[1];
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[0];
        // After mapping, the root's layout tag is cleared, so a second bind on this same root sees
        // null and throws.
        this.swipeRefreshLayout.setTag(null);
        // Stores this binding on the root so the library can later find it from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1;
        }
        // Schedules executeBindings, which resets the flag to 0 without touching any view.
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
        // The layout declares no variables, so every id is refused.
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
    public static FDynamicHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FDynamicHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FDynamicHomeBinding)DataBindingUtil.inflate(inflater, R.layout.f_dynamic_home, root, attachToRoot, bindingComponent);
    }
    public static FDynamicHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FDynamicHomeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With a null parent the view is never attached, and it passes through bind so the tag
        // check still applies.
        return bind(inflater.inflate(R.layout.f_dynamic_home, null, false), bindingComponent);
    }
    public static FDynamicHomeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FDynamicHomeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from f_dynamic_home carries this tag; any other view throws rather than
        // being bound as the wrong layout.
        if (!"layout/f_dynamic_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FDynamicHomeBinding(bindingComponent, view);
    }
}
