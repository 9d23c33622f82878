/*
 * Wraps the root of the activity_dynamic_aggregation_detail layout and exposes its navigation bar,
 * swipe-refresh layout and recycler view as typed fields. bind checks the root's layout tag, the
 * constructor maps the three ids to array slots in one pass and casts them, and the dirty flag
 * only toggles because the layout declares no variables.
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
import android.widget.LinearLayout;
import com.midenix.peanut.view.widget.NavigationBar;

import com.midenix.peanut.R;

/**
 * Binding for the activity_dynamic_aggregation_detail layout (the aggregated news of a followed user: the bar and the list): it declares no
 * variables and only exposes the views that have ids.
 */
public class ActivityDynamicAggregationDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its array slot; slot 0 is left for the root, which mapBindings finds by
     * its tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.navigation, 1);
        sViewsWithIds.put(R.id.rcv_aggregation_list, 2);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 3);
    }
    // views
    public final NavigationBar navigation;
    public final RecyclerView rcvAggregationList;
    public final SwipeRefreshLayout swipeRefreshLayout;
    private final LinearLayout mboundView0;
    /**
     * All bits set, so a pass counts as pending from the start.
     */
    private long mDirtyFlags = -1;

    public ActivityDynamicAggregationDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Array size 4 is the highest slot, 3, plus one; a new id needs a larger size.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.navigation = (NavigationBar) bindings[1];
        this.rcvAggregationList = (RecyclerView) bindings[2];
        // swipe_refresh_layout was put at slot 3, so bindings[3] is cast to SwipeRefreshLayout;
        // the field types must match the classes the layout declares.
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the matched layout tag from the root; setRootTag then stores this binding there
        // so DataBindingUtil.getBinding can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variables, 1 is the only flag value ever set.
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
        // No variables exist, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag; nothing is bound to any view.
            mDirtyFlags = 0;
        }
    }
    public static ActivityDynamicAggregationDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityDynamicAggregationDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityDynamicAggregationDetailBinding)DataBindingUtil.inflate(inflater, R.layout.activity_dynamic_aggregation_detail, root, attachToRoot, bindingComponent);
    }
    public static ActivityDynamicAggregationDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityDynamicAggregationDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the root takes no layout params from one.
        return bind(inflater.inflate(R.layout.activity_dynamic_aggregation_detail, null, false), bindingComponent);
    }
    public static ActivityDynamicAggregationDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityDynamicAggregationDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries the tag; any other view throws instead of
        // being bound as the wrong layout.
        if (!"layout/activity_dynamic_aggregation_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDynamicAggregationDetailBinding(bindingComponent, view);
    }
}
