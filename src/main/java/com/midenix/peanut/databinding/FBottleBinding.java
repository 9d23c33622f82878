/*
 * Binds the f_bottle layout to a class that exposes its island, bottle, wave and text views as
 * public fields. Every static inflate and bind path ends in the constructor, which locates the
 * views through mapBindings and marks the binding dirty; because the layout declares no variables,
 * executeBindings only clears that dirty flag.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.peanut.R;

public class FBottleBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is the root RelativeLayout, so
     * the id slots start at 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.island, 1);
        sViewsWithIds.put(R.id.bottle, 2);
        sViewsWithIds.put(R.id.wave, 3);
        sViewsWithIds.put(R.id.bottle_texts, 4);
    }
    // views
    public final ImageView bottle;
    public final TextView bottleTexts;
    public final ImageView island;
    private final RelativeLayout mboundView0;
    public final ImageView wave;
    /**
     * -1 before the constructor finishes, 1 after invalidateAll, 0 once executeBindings has run;
     * hasPendingBindings treats any nonzero value as pending.
     */
    private long mDirtyFlags = -1;

    public FBottleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root plus the four ids mapped above.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.bottle = (ImageView) bindings[2];
        this.bottleTexts = (TextView) bindings[4];
        this.island = (ImageView) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's tag is cleared once mapping is done, and setRootTag below then attaches this
        // binding to the root view.
        this.mboundView0.setTag(null);
        this.wave = (ImageView) bindings[3];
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
        // No variables are declared for this layout, so every variable id is rejected.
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
    public static FBottleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FBottleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate R.layout.f_bottle and casts the binding it creates; the
        // view is attached to root only when attachToRoot is true.
        return (FBottleBinding)DataBindingUtil.inflate(inflater, R.layout.f_bottle, root, attachToRoot, bindingComponent);
    }
    public static FBottleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FBottleBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds directly, so the view still passes through the tag
        // check in bind.
        return bind(inflater.inflate(R.layout.f_bottle, null, false), bindingComponent);
    }
    public static FBottleBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FBottleBinding bind(View view, DataBindingComponent bindingComponent) {
        // The inflated root carries the tag "layout/f_bottle_0"; a view from any other layout
        // fails here with a RuntimeException rather than a bad cast later.
        if (!"layout/f_bottle_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FBottleBinding(bindingComponent, view);
    }
}
