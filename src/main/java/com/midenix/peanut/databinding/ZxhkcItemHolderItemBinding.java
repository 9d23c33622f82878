/*
 * Gives typed access to the nine id'd views of the zxhkc_item_holder_item layout. These are an
 * answer TextView and two parallel groups, supply and access, each with an EditText, a status
 * TextView and submit and cancel Buttons. The constructor maps the tree into ten slots once, casts
 * each to its field and requests a rebind. executeBindings only clears the dirty flag, as nothing
 * is bound from data. Instances come from the inflate overloads or from bind on a root tagged with
 * this layout.
 */
package com.midenix.peanut.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.peanut.R;

/**
 * Binding for the zxhkc_item_holder_item layout: it declares no variables and only exposes the views that have
 * ids.
 */
public class ZxhkcItemHolderItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots run in layout order: the answer at 1, the supply group at 2 to 5, the access group at
     * 6 to 9; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.text_answer, 1);
        sViewsWithIds.put(R.id.edit_supply, 2);
        sViewsWithIds.put(R.id.text_status_supply, 3);
        sViewsWithIds.put(R.id.btn_submit_supply, 4);
        sViewsWithIds.put(R.id.btn_cancel_supply, 5);
        sViewsWithIds.put(R.id.edit_access, 6);
        sViewsWithIds.put(R.id.text_status_access, 7);
        sViewsWithIds.put(R.id.btn_submit_access, 8);
        sViewsWithIds.put(R.id.btn_cancel_access, 9);
    }
    // views
    public final Button btnCancelAccess;
    public final Button btnCancelSupply;
    public final Button btnSubmitAccess;
    public final Button btnSubmitSupply;
    public final EditText editAccess;
    public final EditText editSupply;
    private final LinearLayout mboundView0;
    public final TextView textAnswer;
    public final TextView textStatusAccess;
    public final TextView textStatusSupply;
    /**
     * -1 marks everything dirty until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    public ZxhkcItemHolderItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 10 is the highest slot, 9, plus one; an added id must raise it.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        // Fields are filled out of slot order, so each cast must match the slot given in
        // sViewsWithIds, e.g. btn_cancel_access at 9 is a Button; a mismatch throws
        // ClassCastException here.
        this.btnCancelAccess = (Button) bindings[9];
        this.btnCancelSupply = (Button) bindings[5];
        this.btnSubmitAccess = (Button) bindings[8];
        this.btnSubmitSupply = (Button) bindings[4];
        this.editAccess = (EditText) bindings[6];
        this.editSupply = (EditText) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag is cleared once mapping is done.
        this.mboundView0.setTag(null);
        this.textAnswer = (TextView) bindings[1];
        this.textStatusAccess = (TextView) bindings[7];
        this.textStatusSupply = (TextView) bindings[3];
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
        // With no variables declared, every variable id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to 0 makes hasPendingBindings false until invalidateAll sets bit 1 again.
            mDirtyFlags = 0;
        }
    }
    public static ZxhkcItemHolderItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ZxhkcItemHolderItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ZxhkcItemHolderItemBinding)DataBindingUtil.inflate(inflater, R.layout.zxhkc_item_holder_item, root, attachToRoot, bindingComponent);
    }
    public static ZxhkcItemHolderItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ZxhkcItemHolderItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the tag check applies here too.
        return bind(inflater.inflate(R.layout.zxhkc_item_holder_item, null, false), bindingComponent);
    }
    public static ZxhkcItemHolderItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ZxhkcItemHolderItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view without this exact tag, including null, throws.
        if (!"layout/zxhkc_item_holder_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ZxhkcItemHolderItemBinding(bindingComponent, view);
    }
}
