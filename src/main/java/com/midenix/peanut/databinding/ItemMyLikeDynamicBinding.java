/*
 * Gives typed access to the views of the item_my_like_dynamic layout: a relative container, an
 * image and four texts inside a frame root. A binding is made either through DataBindingUtil by
 * the inflate overloads or directly by bind after a tag check; both reach the constructor, which
 * fills the six public fields and the private root from mapBindings. Nothing is bound to data, so
 * the pending state set at construction is cleared by the first executeBindings and nothing else
 * changes.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.peanut.R;

/**
 * Binding for the item_my_like_dynamic layout (a liked dynamic: its publisher, what was liked and when): it declares no
 * variables and only exposes the views that have ids.
 */
public class ItemMyLikeDynamicBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps six ids to slots 1 through 6 in the order listed; slot 0 is the root, found by its tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rl_like_container, 1);
        sViewsWithIds.put(R.id.img_like_user_icon, 2);
        sViewsWithIds.put(R.id.tv_user_name, 3);
        sViewsWithIds.put(R.id.tv_like_type_content, 4);
        sViewsWithIds.put(R.id.tv_like_item_time, 5);
        sViewsWithIds.put(R.id.tv_say_hi, 6);
    }
    // views
    public final RelativeLayout rlLikeContainer;
    public final ImageView imgLikeUserIcon;
    public final TextView tvUserName;
    public final TextView tvLikeTypeContent;
    public final TextView tvLikeItemTime;
    public final TextView tvSayHi;
    private final FrameLayout mboundView0;
    /**
     * Starts at all bits set, so bindings are pending before invalidateAll is reached.
     */
    private long mDirtyFlags = -1;

    public ItemMyLikeDynamicBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 7 is the highest slot, 6, plus one; adding an id here without raising it leaves the
        // array too small for the new slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rlLikeContainer = (RelativeLayout) bindings[1];
        this.imgLikeUserIcon = (ImageView) bindings[2];
        this.tvUserName = (TextView) bindings[3];
        this.tvLikeTypeContent = (TextView) bindings[4];
        this.tvLikeItemTime = (TextView) bindings[5];
        this.tvSayHi = (TextView) bindings[6];
        // The root is a FrameLayout, so this cast fails if the layout's root type changes.
        this.mboundView0 = (FrameLayout) bindings[0];
        // Removes the layout tag once the root has been matched.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variables, 1 is the only flag ever set.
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
        // No observable fields are registered, so no change can ask for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the pending state; no view is changed.
            mDirtyFlags = 0;
        }
    }
    public static ItemMyLikeDynamicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemMyLikeDynamicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast holds because DataBindingUtil builds the binding registered for this layout id.
        return (ItemMyLikeDynamicBinding)DataBindingUtil.inflate(inflater, R.layout.item_my_like_dynamic, root, attachToRoot, bindingComponent);
    }
    public static ItemMyLikeDynamicBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemMyLikeDynamicBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root not inflated from item_my_like_dynamic, or one with a null tag, throws instead of
        // being bound as the wrong layout.
        if (!"layout/item_my_like_dynamic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMyLikeDynamicBinding(bindingComponent, view);
    }
}
