/*
 * Wraps a view tree of this layout and hands out typed references to its five id'd views. The
 * constructor runs mapBindings once to collect the views into slots, casts each slot to its field,
 * then marks the binding dirty. executeBindings later only clears that mark, since nothing is
 * bound from data. The static inflate and bind methods are the entry points, and bind refuses a
 * view whose tag doesn't name this layout.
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
 * Binding for the female_auth_item_sound_ready layout (a finished voice greeting: her portrait,
 * its length, play, record again and save): it declares no variables and only exposes the views
 * that have ids.
 */
public class ItemSoundReadyBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the mapBindings array; slot 0 is kept for the root, so ids
     * start at 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.portrait, 1);
        sViewsWithIds.put(R.id.timer, 2);
        sViewsWithIds.put(R.id.play, 3);
        sViewsWithIds.put(R.id.re_record, 4);
        sViewsWithIds.put(R.id.save, 5);
    }
    // views
    public final ImageView play;
    public final ImageView portrait;
    public final TextView reRecord;
    public final TextView save;
    public final TextView timer;
    private final LinearLayout mboundView0;
    /**
     * Starts with all bits set, so a fresh binding reports pending work before its first
     * executeBindings.
     */
    private long mDirtyFlags = -1;

    public ItemSoundReadyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 6 must be one more than the highest slot in sViewsWithIds, here 5; a new id
        // needs a larger size or its slot would fall outside the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.portrait = (ImageView) bindings[1];
        this.timer = (TextView) bindings[2];
        this.play = (ImageView) bindings[3];
        this.reRecord = (TextView) bindings[4];
        this.save = (TextView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The layout tag that bind matched is no longer needed once the views are mapped, so it is
        // cleared from the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 1 exists, as no variables are declared.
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
    public static ItemSoundReadyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemSoundReadyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemSoundReadyBinding)DataBindingUtil.inflate(inflater, R.layout.female_auth_item_sound_ready, root, attachToRoot, bindingComponent);
    }
    public static ItemSoundReadyBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemSoundReadyBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries this tag; any other view, including one
        // with a null tag, throws instead of being cast into the wrong fields.
        if (!"layout/female_auth_item_sound_ready_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSoundReadyBinding(bindingComponent, view);
    }
}
