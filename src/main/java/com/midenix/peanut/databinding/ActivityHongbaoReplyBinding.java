/*
 * Wraps the root of the activity_hongbao_reply layout and exposes its navigation bar, a
 * SoftInputResizeRelativeLayout container, five editable texts each paired with a state image, and
 * a commit view as typed fields. bind checks the root's layout tag, then the constructor maps the
 * 13 ids to array slots in one pass and casts each into its field. The layout declares no
 * variables, so the dirty flag only moves between 1 and 0 and no view is ever written by the
 * binding.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.view.widget.NavigationBar;
import com.midenix.peanut.view.widget.SoftInputResizeRelativeLayout;

/**
 * Binding for the activity_hongbao_reply layout: it declares no variables and only exposes the views that have
 * ids.
 */
public class ActivityHongbaoReplyBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each id to its slot in the array from mapBindings; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.navigation, 1);
        sViewsWithIds.put(R.id.root_container, 2);
        // Each text and its state image take neighbouring slots, e.g. et_smart_content1 at 3 and
        // state1 at 4, up to et_smart_content5 at 11 and state5 at 12.
        sViewsWithIds.put(R.id.et_smart_content1, 3);
        sViewsWithIds.put(R.id.state1, 4);
        sViewsWithIds.put(R.id.et_smart_content2, 5);
        sViewsWithIds.put(R.id.state2, 6);
        sViewsWithIds.put(R.id.et_smart_content3, 7);
        sViewsWithIds.put(R.id.state3, 8);
        sViewsWithIds.put(R.id.et_smart_content4, 9);
        sViewsWithIds.put(R.id.state4, 10);
        sViewsWithIds.put(R.id.et_smart_content5, 11);
        sViewsWithIds.put(R.id.state5, 12);
        sViewsWithIds.put(R.id.btn_smart_setting_commit, 13);
    }
    // views
    public final TextView btnSmartSettingCommit;
    public final EditText etSmartContent1;
    public final EditText etSmartContent2;
    public final EditText etSmartContent3;
    public final EditText etSmartContent4;
    public final EditText etSmartContent5;
    /**
     * The root view, kept private and reached through getRoot.
     */
    private final FrameLayout mboundView0;
    public final NavigationBar navigation;
    public final SoftInputResizeRelativeLayout rootContainer;
    public final ImageView state1;
    public final ImageView state2;
    public final ImageView state3;
    public final ImageView state4;
    public final ImageView state5;
    /**
     * All bits set, so a pass is pending until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    public ActivityHongbaoReplyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 14 is the highest slot, 13, plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        // The commit view is cast to TextView, so the layout must declare it as a TextView or a
        // subclass.
        this.btnSmartSettingCommit = (TextView) bindings[13];
        this.etSmartContent1 = (EditText) bindings[3];
        this.etSmartContent2 = (EditText) bindings[5];
        this.etSmartContent3 = (EditText) bindings[7];
        this.etSmartContent4 = (EditText) bindings[9];
        this.etSmartContent5 = (EditText) bindings[11];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the matched layout tag from the root before the binding is stored on it.
        this.mboundView0.setTag(null);
        this.navigation = (NavigationBar) bindings[1];
        this.rootContainer = (SoftInputResizeRelativeLayout) bindings[2];
        this.state1 = (ImageView) bindings[4];
        this.state2 = (ImageView) bindings[6];
        this.state3 = (ImageView) bindings[8];
        this.state4 = (ImageView) bindings[10];
        this.state5 = (ImageView) bindings[12];
        // Stores this binding on the root so DataBindingUtil.getBinding can return it from that
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 1 is the only flag value ever set, as there are no variables.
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
        // No observed fields, so no change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag; there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    public static ActivityHongbaoReplyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityHongbaoReplyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityHongbaoReplyBinding)DataBindingUtil.inflate(inflater, R.layout.activity_hongbao_reply, root, attachToRoot, bindingComponent);
    }
    public static ActivityHongbaoReplyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityHongbaoReplyBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root gets no layout params from one.
        return bind(inflater.inflate(R.layout.activity_hongbao_reply, null, false), bindingComponent);
    }
    public static ActivityHongbaoReplyBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityHongbaoReplyBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_hongbao_reply_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // A new binding on each call, after the tag check above.
        return new ActivityHongbaoReplyBinding(bindingComponent, view);
    }
}
