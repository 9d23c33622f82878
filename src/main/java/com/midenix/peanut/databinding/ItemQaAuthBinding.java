/*
 * Gives typed access to the single id-bearing view of the item_qa_auth layout, a linear container
 * under a frame root. The inflate overloads go through DataBindingUtil and bind checks the root's
 * tag; both reach the constructor, which fills the fields from mapBindings. Nothing is bound to
 * data, so executeBindings only clears the pending state set at construction.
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
 * Binding for the item_qa_auth layout (the answers to a question of the chat authorization): it
 * declares no variables and only exposes the views that have ids.
 */
public class ItemQaAuthBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps chat_qa_layout to slot 1; slot 0 is the root, found by its layout tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.chat_qa_layout, 1);
    }
    // views
    public final LinearLayout chatQaLayout;
    private final FrameLayout mboundView0;
    /**
     * All bits set, so hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    public ItemQaAuthBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 2 is the highest slot, 1, plus one; it must be raised when an id is added.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.chatQaLayout = (LinearLayout) bindings[1];
        // The root is a FrameLayout, so this cast fails if the layout's root type changes.
        this.mboundView0 = (FrameLayout) bindings[0];
        // Drops the layout tag once the root has been matched.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // No variables exist, so 1 is the only flag ever set.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flags; no view is touched.
            mDirtyFlags = 0;
        }
    }
    public static ItemQaAuthBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemQaAuthBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemQaAuthBinding)DataBindingUtil.inflate(inflater, R.layout.item_qa_auth, root, attachToRoot, bindingComponent);
    }
    public static ItemQaAuthBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemQaAuthBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view lacking this tag, or with a null one, throws rather than being bound as
        // item_qa_auth.
        if (!"layout/item_qa_auth_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemQaAuthBinding(bindingComponent, view);
    }
}
