/*
 * Gives typed access to the activity_zxh_kc layout's navigation bar, refresh layout and list,
 * found once by mapBindings in the constructor. The static inflate overloads lead to a binding
 * through DataBindingUtil.inflate or through bind, and bind checks the root's layout tag before
 * calling the constructor. The only state is the dirty flag, which invalidateAll sets and
 * executeBindings clears under the instance lock.
 */
package com.midenix.peanut.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.midenix.peanut.R;
import com.midenix.peanut.view.widget.NavigationBar;

/**
 * Binding for the activity_zxh_kc layout: it declares no variables and only exposes the views that have
 * ids.
 */
public class ActivityZxhKcBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings has none to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.navigation, 1);
        sViewsWithIds.put(R.id.sp_refresh, 2);
        sViewsWithIds.put(R.id.rv_zxh_ku_list, 3);
    }
    // views
    private final LinearLayout mboundView0;
    public final NavigationBar navigation;
    public final RecyclerView rvZxhKuList;
    public final SwipeRefreshLayout spRefresh;
    private long mDirtyFlags = -1;

    public ActivityZxhKcBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Length 4 covers slots 0 to 3, with the root in slot 0 and the three ids in 1 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.navigation = (NavigationBar) bindings[1];
        // The list is slot 3 and the refresh layout slot 2, as mapped in sViewsWithIds; the fields
        // are assigned in name order, not slot order.
        this.rvZxhKuList = (RecyclerView) bindings[3];
        this.spRefresh = (SwipeRefreshLayout) bindings[2];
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
            // True from construction until executeBindings sets the flags to 0; invalidateAll
            // makes it true again.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observable fields, so there is never a field change to act
        // on.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public static ActivityZxhKcBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, using DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityZxhKcBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate returns a ViewDataBinding, which is cast here to this type for
        // the activity_zxh_kc layout.
        return (ActivityZxhKcBinding)DataBindingUtil.inflate(inflater, R.layout.activity_zxh_kc, root, attachToRoot, bindingComponent);
    }
    public static ActivityZxhKcBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityZxhKcBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_zxh_kc, null, false), bindingComponent);
    }
    public static ActivityZxhKcBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityZxhKcBinding bind(View view, DataBindingComponent bindingComponent) {
        // For example, a view inflated from a different layout carries a different tag string and
        // makes bind throw instead of casting its views.
        if (!"layout/activity_zxh_kc_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityZxhKcBinding(bindingComponent, view);
    }
}
