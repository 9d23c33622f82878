/*
 * Wraps a view inflated from f_my_like_list and exposes its refresh layout, liked list, empty page
 * and empty text as typed fields. Each path in ends in bind, which checks the root's layout tag
 * before the constructor has mapBindings fill one slot per id. Each slot is then cast to its
 * field. No data is bound, so executeBindings only clears the flags that invalidateAll sets.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.peanut.R;

/**
 * Binding for the f_my_like_list layout (the liked dynamics list, its refresh and its empty page): it declares no
 * variables and only exposes the views that have ids.
 */
public class FMyLikeListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids take slots 1 to 4 of the array from mapBindings; slot 0 is the root, found by its tag
     * rather than an id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.swipe_refresh_layout, 1);
        sViewsWithIds.put(R.id.rcv_like_dynamic_list, 2);
        sViewsWithIds.put(R.id.empty_pag, 3);
        sViewsWithIds.put(R.id.empty_text, 4);
    }
    // views
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView rcvLikeDynamicList;
    public final LinearLayout emptyPag;
    public final TextView emptyText;
    private final FrameLayout mboundView0;
    /**
     * All bits set, so hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    public FMyLikeListBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local fields are observed, which is why onFieldChange never reports a change.
        super(bindingComponent, root, 0);
        // Size 5 is the highest slot, 4, plus one; adding an id means raising it.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[1];
        this.rcvLikeDynamicList = (RecyclerView) bindings[2];
        this.emptyPag = (LinearLayout) bindings[3];
        this.emptyText = (TextView) bindings[4];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the layout tag from the root once it has been matched; setRootTag then keeps this
        // binding on the root.
        this.mboundView0.setTag(null);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
    public static FMyLikeListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FMyLikeListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds this binding; when attachToRoot is true
        // the view is added to root.
        return (FMyLikeListBinding)DataBindingUtil.inflate(inflater, R.layout.f_my_like_list, root, attachToRoot, bindingComponent);
    }
    public static FMyLikeListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FMyLikeListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from f_my_like_list carries this tag; a null tag or any other view
        // throws.
        if (!"layout/f_my_like_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FMyLikeListBinding(bindingComponent, view);
    }
}
