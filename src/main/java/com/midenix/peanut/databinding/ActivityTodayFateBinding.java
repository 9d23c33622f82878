/*
 * Wraps a view tree inflated from activity_today_fate and hands out its five views that have ids
 * as public fields. The inflate methods build the tree and pass it to bind, which checks the
 * root's layout tag before the constructor looks the views up through sViewsWithIds. Since the
 * layout has no variables or expressions, a single dirty flag is the only state: invalidateAll
 * sets it, the scheduled executeBindings clears it, and hasPendingBindings reports it.
 */
package com.midenix.peanut.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.view.widget.NavigationBar;

/**
 * Binding for the activity_today_fate layout: it declares no variables and only exposes the views
 * that have ids.
 */
public class ActivityTodayFateBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, which
     * has no entry here, so these slots run from 1 to 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.navigation, 1);
        sViewsWithIds.put(R.id.tv_fate_tips, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.tv_attent_all, 4);
        sViewsWithIds.put(R.id.btn_attent, 5);
    }
    // views
    public final Button btnAttent;
    private final LinearLayout mboundView0;
    public final NavigationBar navigation;
    public final RecyclerView recyclerView;
    public final TextView tvAttentAll;
    public final TextView tvFateTips;
    /**
     * Starts with every bit set, so the binding counts as pending before anything has run; the
     * constructor then narrows it to 1 through invalidateAll.
     */
    private long mDirtyFlags = -1;

    public ActivityTodayFateBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 is the number of observed fields, so nothing is watched and onFieldChange has
        // nothing to handle.
        super(bindingComponent, root, 0);
        // Size 6 is the highest slot, 5, plus one; adding an id means raising it.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnAttent = (Button) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag once its views are found, so a later bind on the same root
        // fails the tag check and throws.
        this.mboundView0.setTag(null);
        this.navigation = (NavigationBar) bindings[1];
        this.recyclerView = (RecyclerView) bindings[3];
        this.tvAttentAll = (TextView) bindings[4];
        this.tvFateTips = (TextView) bindings[2];
        setRootTag(root);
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
        // No variables are declared, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a rebind only marks the work done.
            mDirtyFlags = 0;
        }
    }
    public static ActivityTodayFateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTodayFateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityTodayFateBinding)DataBindingUtil.inflate(inflater, R.layout.activity_today_fate, root, attachToRoot, bindingComponent);
    }
    public static ActivityTodayFateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTodayFateBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes the root through bind's tag
        // check.
        return bind(inflater.inflate(R.layout.activity_today_fate, null, false), bindingComponent);
    }
    public static ActivityTodayFateBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTodayFateBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from activity_today_fate carries this tag; any other view throws
        // rather than being bound as the wrong layout.
        if (!"layout/activity_today_fate_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTodayFateBinding(bindingComponent, view);
    }
}
