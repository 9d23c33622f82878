/*
 * Gives typed access to the icon, the name and the root of the item_mark layout. Both inflate
 * overloads and bind end in the constructor, which fills the fields from the array built by
 * mapBindings and then calls invalidateAll. With no variables, executeBindings only clears
 * mDirtyFlags, and from then on hasPendingBindings returns false.
 */
package com.midenix.peanut.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.peanut.R;

/**
 * Binding for the item_mark layout (a certification mark: its icon and name): it declares no
 * variables and only exposes the views that have ids.
 */
public class ItemMarkBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps icon to slot 1 and name to slot 2 of the mapBindings array; the root takes slot 0
     * through its layout tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.name, 2);
    }
    // views
    public final ImageView icon;
    public final TextView name;
    private final LinearLayout mboundView0;
    /**
     * All bits set, so bindings are pending from the moment the object exists.
     */
    private long mDirtyFlags = -1;

    public ItemMarkBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 3 is the highest slot, 2, plus one; it must grow with sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.icon = (ImageView) bindings[1];
        this.name = (TextView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The tag has served to match the root and is dropped here.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This value only marks the binding as pending; no variable bits exist.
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
        // Zero fields are observed, so no field change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions are bound, so this only clears the flags.
            mDirtyFlags = 0;
        }
    }
    public static ItemMarkBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemMarkBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemMarkBinding)DataBindingUtil.inflate(inflater, R.layout.item_mark, root, attachToRoot, bindingComponent);
    }
    public static ItemMarkBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemMarkBinding bind(View view, DataBindingComponent bindingComponent) {
        // Views not inflated from item_mark lack this tag and throw here.
        if (!"layout/item_mark_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMarkBinding(bindingComponent, view);
    }
}
