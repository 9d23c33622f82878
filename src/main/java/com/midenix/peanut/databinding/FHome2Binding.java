/*
 * Wraps an inflated f_home2 view tree and exposes each view that has an id as a typed field: text
 * views, image views, a RelativeLayout, two plain views and a CtrlViewPager. Both inflate paths
 * reach the constructor, which lets mapBindings fill an 11-slot array and then casts each slot
 * into its field by index. invalidateAll sets the dirty flag and executeBindings clears it. No
 * variables exist, so a rebind changes no view.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.view.widget.CtrlViewPager;

/**
 * Binding for the f_home2 layout: it declares no variables and only exposes the views that have
 * ids.
 */
public class FHome2Binding extends ViewDataBinding {
    /**
     * Null since nothing is included, so every slot is a plain view.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each value is the view's slot in the bindings array, and the constructor reads its casts
        // by these numbers, not by field order: for example, btn_popular is put at 10 and so
        // btnPopular reads bindings[10].
        sViewsWithIds.put(R.id.tv_paituo, 1);
        sViewsWithIds.put(R.id.rl_pair, 2);
        sViewsWithIds.put(R.id.tv_city, 3);
        sViewsWithIds.put(R.id.pair_red_dot, 4);
        sViewsWithIds.put(R.id.tv_topic1, 5);
        sViewsWithIds.put(R.id.fans_new_promt, 6);
        sViewsWithIds.put(R.id.cursor, 7);
        sViewsWithIds.put(R.id.replace_dev, 8);
        sViewsWithIds.put(R.id.viewpager, 9);
        sViewsWithIds.put(R.id.btn_popular, 10);
    }
    // views
    public final ImageView btnPopular;
    public final ImageView cursor;
    public final View fansNewPromt;
    /**
     * The root LinearLayout is private and reached only through slot 0, which comes from its
     * layout tag, not from an id.
     */
    private final LinearLayout mboundView0;
    public final View pairRedDot;
    public final TextView replaceDev;
    public final RelativeLayout rlPair;
    public final TextView tvCity;
    public final TextView tvPaituo;
    public final TextView tvTopic1;
    public final CtrlViewPager viewpager;
    /**
     * -1 sets every bit, so hasPendingBindings reports true from the start.
     */
    private long mDirtyFlags = -1;

    public FHome2Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 11 is the highest slot, 10, plus one; adding an id means raising it.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.btnPopular = (ImageView) bindings[10];
        this.cursor = (ImageView) bindings[7];
        this.fansNewPromt = (View) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag is dropped once mapped, so calling bind again on the same root
        // would throw.
        this.mboundView0.setTag(null);
        this.pairRedDot = (View) bindings[4];
        this.replaceDev = (TextView) bindings[8];
        this.rlPair = (RelativeLayout) bindings[2];
        this.tvCity = (TextView) bindings[3];
        this.tvPaituo = (TextView) bindings[1];
        this.tvTopic1 = (TextView) bindings[5];
        // The cast fails at construction if the view with id viewpager is not a CtrlViewPager.
        this.viewpager = (CtrlViewPager) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Written before requestRebind, so the rebind's reset to 0 cannot be overtaken by
                // this write.
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until executeBindings has run.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public static FHome2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FHome2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil resolves layout params against root and adds the view to it only when
        // attachToRoot is true.
        return (FHome2Binding)DataBindingUtil.inflate(inflater, R.layout.f_home2, root, attachToRoot, bindingComponent);
    }
    public static FHome2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FHome2Binding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the XML root's layout params are not resolved against a
        // parent, then hands off to bind for the tag check.
        return bind(inflater.inflate(R.layout.f_home2, null, false), bindingComponent);
    }
    public static FHome2Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FHome2Binding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from f_home2 carries this tag; any other view throws rather than
        // being bound as the wrong layout.
        if (!"layout/f_home2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FHome2Binding(bindingComponent, view);
    }
}
