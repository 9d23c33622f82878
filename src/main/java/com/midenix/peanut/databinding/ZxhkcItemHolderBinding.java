/*
 * Gives typed access to the two id'd views of the zxhkc_item_holder layout, a TextView and an
 * inner LinearLayout, and keeps the root privately. Construction maps the tree once and marks the
 * binding dirty; executeBindings only clears that flag. Beside the inflate overloads that take a
 * parent, two overloads inflate without one and pass the result through bind. bind checks the
 * root's layout tag before building the binding.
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
 * Binding for the zxhkc_item_holder layout: it declares no variables and only exposes the views that have
 * ids.
 */
public class ZxhkcItemHolderBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id to slot for mapBindings: text_question gets 1 and item_layout 2, slot 0 being the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.text_question, 1);
        sViewsWithIds.put(R.id.item_layout, 2);
    }
    // views
    public final LinearLayout itemLayout;
    private final LinearLayout mboundView0;
    public final TextView textQuestion;
    /**
     * All bits set until executeBindings first runs, so a new binding reports pending bindings.
     */
    private long mDirtyFlags = -1;

    public ZxhkcItemHolderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root, text_question and item_layout; a further id needs this raised.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.itemLayout = (LinearLayout) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textQuestion = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the only flag, since the layout has no variables.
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
        // No variable ids exist, so any id is refused with false.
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
    public static ZxhkcItemHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ZxhkcItemHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ZxhkcItemHolderBinding)DataBindingUtil.inflate(inflater, R.layout.zxhkc_item_holder, root, attachToRoot, bindingComponent);
    }
    public static ZxhkcItemHolderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ZxhkcItemHolderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false gives a detached root with no parent layout
        // params; bind then checks its tag.
        return bind(inflater.inflate(R.layout.zxhkc_item_holder, null, false), bindingComponent);
    }
    public static ZxhkcItemHolderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ZxhkcItemHolderBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag isn't this layout's, or is null, throws instead of being bound.
        if (!"layout/zxhkc_item_holder_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ZxhkcItemHolderBinding(bindingComponent, view);
    }
}
