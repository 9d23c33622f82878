/*
 * Exposes the three id'd views of the female_auth_item_sound_record layout, one of them a
 * RecordActionView, as typed fields. The constructor maps the tree into slots once, assigns each
 * field from its slot and requests a rebind. executeBindings then only clears the dirty flag,
 * because the layout carries no data expressions. Callers get an instance through inflate, or
 * through bind on a root whose tag names this layout.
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
import com.midenix.peanut.function.soundrecorder.RecordActionView;

import com.midenix.peanut.R;

/**
 * Binding for the female_auth_item_sound_record layout (a voice greeting being recorded: its time,
 * the wave and the record button): it declares no variables and only exposes the views that have
 * ids.
 */
public class ItemSoundRecordBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * One slot per id for mapBindings, starting at 1 because slot 0 holds the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.timer, 1);
        sViewsWithIds.put(R.id.wave, 2);
        sViewsWithIds.put(R.id.action, 3);
    }
    // views
    public final RecordActionView action;
    public final TextView timer;
    public final View wave;
    private final LinearLayout mboundView0;
    /**
     * -1 sets every bit, so hasPendingBindings is true until the first executeBindings resets it
     * to 0.
     */
    private long mDirtyFlags = -1;

    public ItemSoundRecordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Array size 4 is the highest slot, 3, plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.timer = (TextView) bindings[1];
        // wave is typed as a plain View, so callers get no subclass methods from it without a
        // cast.
        this.wave = (View) bindings[2];
        this.action = (RecordActionView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1;
        }
        // Schedules executeBindings through the base class; here that does nothing beyond clearing
        // the flag.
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
    public static ItemSoundRecordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemSoundRecordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemSoundRecordBinding)DataBindingUtil.inflate(inflater, R.layout.female_auth_item_sound_record, root, attachToRoot, bindingComponent);
    }
    public static ItemSoundRecordBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemSoundRecordBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view without this exact tag throws, so bind only accepts roots inflated from this
        // layout; a null tag also fails.
        if (!"layout/female_auth_item_sound_record_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSoundRecordBinding(bindingComponent, view);
    }
}
