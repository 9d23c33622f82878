/*
 * Gives typed access to the activity_send_multi_media_with_text layout's text field, image,
 * navigation bar and commit text, all found in one mapBindings pass in the constructor. The static
 * methods reach the constructor in one of two ways: bind checks the root's layout tag and then
 * calls it, and the inflate overloads either go through bind or hand the work to
 * DataBindingUtil.inflate. The only mutable state is mDirtyFlags, guarded by the instance lock.
 * invalidateAll sets it and asks for a rebind, and executeBindings clears it without touching any
 * view.
 */
package com.midenix.peanut.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.view.widget.NavigationBar;

/**
 * Binding for the activity_send_multi_media_with_text layout: it declares no variables and only
 * exposes the views that have ids.
 */
public class ActivitySendMultiMediaWithTextBinding extends ViewDataBinding {
    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /** Maps each view id to its slot in the array from mapBindings; slot 0 is the root. */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.et_text, 1);
        sViewsWithIds.put(R.id.img_content, 2);
        sViewsWithIds.put(R.id.navigation, 3);
        sViewsWithIds.put(R.id.tv_commit, 4);
    }
    // views
    public final EditText etText;
    public final ImageView imgContent;
    private final LinearLayout mboundView0;
    public final NavigationBar navigation;
    public final TextView tvCommit;
    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1;

    public ActivitySendMultiMediaWithTextBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Length 5 is the highest slot, 4, plus one; any view id added to sViewsWithIds needs this
        // length raised to match.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Each cast assumes the layout gives that widget type to the id; a different type throws
        // ClassCastException here.
        this.etText = (EditText) bindings[1];
        this.imgContent = (ImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.navigation = (NavigationBar) bindings[3];
        this.tvCommit = (TextView) bindings[4];
        // Records this binding on the root view so the library can find it from the view; the
        // string layout tag was cleared just before.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Moving from 0 to 1 makes hasPendingBindings true until executeBindings runs.
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Locked like the writes, because Java does not guarantee that a plain long field is read
        // atomically.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells callers that no variable id is known, so any value passed in is
        // ignored.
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
    public static ActivitySendMultiMediaWithTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySendMultiMediaWithTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivitySendMultiMediaWithTextBinding)DataBindingUtil.inflate(inflater, R.layout.activity_send_multi_media_with_text, root, attachToRoot, bindingComponent);
    }
    public static ActivitySendMultiMediaWithTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySendMultiMediaWithTextBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_send_multi_media_with_text, null, false), bindingComponent);
    }
    public static ActivitySendMultiMediaWithTextBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySendMultiMediaWithTextBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_send_multi_media_with_text_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySendMultiMediaWithTextBinding(bindingComponent, view);
    }
}
