/*
 * Binds the praise_note_msg_recv layout to an object whose public fields hold the time text, image
 * container, image, shadow and mask views, plus a content layout and title text. The static
 * inflate and bind methods lead to the constructor. The constructor maps views by id into an array
 * once, then schedules a rebind. No variables or observed fields exist here, so rebinding only
 * resets the dirty flag, and the views are filled in by whoever holds the binding.
 */
package com.midenix.peanut.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midenix.peanut.R;

public class PraiseNoteMsgRecvBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each view id gets an array slot; the content layout and title, at slots 6 and 7, hold the
     * text part of the item.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chat_list_item_time, 1);
        sViewsWithIds.put(R.id.chat_list_item_image_layout, 2);
        sViewsWithIds.put(R.id.chat_list_item_image, 3);
        sViewsWithIds.put(R.id.chat_list_item_image_shadow, 4);
        sViewsWithIds.put(R.id.chat_list_item_image_mask, 5);
        sViewsWithIds.put(R.id.chat_list_item_content_layout, 6);
        sViewsWithIds.put(R.id.chat_list_item_title, 7);
    }
    // nonzero while a rebind is pending
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.RelativeLayout chatListItemContentLayout;
    public final android.widget.ImageView chatListItemImage;
    public final android.widget.RelativeLayout chatListItemImageLayout;
    public final android.widget.ImageView chatListItemImageMask;
    public final android.widget.ImageView chatListItemImageShadow;
    public final android.widget.TextView chatListItemTime;
    public final android.widget.TextView chatListItemTitle;
    private final android.widget.RelativeLayout mboundView0;

    public PraiseNoteMsgRecvBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots, 0 to 7. For example, chat_list_item_title has table entry 7, so bindings[7]
        // is cast to TextView; a layout change to another view type would throw ClassCastException
        // here.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.chatListItemContentLayout = (android.widget.RelativeLayout) bindings[6];
        this.chatListItemImage = (android.widget.ImageView) bindings[3];
        this.chatListItemImageLayout = (android.widget.RelativeLayout) bindings[2];
        this.chatListItemImageMask = (android.widget.ImageView) bindings[5];
        this.chatListItemImageShadow = (android.widget.ImageView) bindings[4];
        this.chatListItemTime = (android.widget.TextView) bindings[1];
        this.chatListItemTitle = (android.widget.TextView) bindings[7];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Drops the layout marker tag so bind cannot wrap this root twice; setRootTag then ties
        // the root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The flag is already -1L, so this mainly requests the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Guarded by the same monitor as the reads in hasPendingBindings and the clear in
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false, since no layout variables exist to accept.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation (zero passed to super), so the answer is always no
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The only work is marking bindings done; the view contents are left untouched.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public static PraiseNoteMsgRecvBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static PraiseNoteMsgRecvBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout by id and returns the base type, which is cast back
        // to this class.
        return (PraiseNoteMsgRecvBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.praise_note_msg_recv, root, attachToRoot, bindingComponent);
    }
    public static PraiseNoteMsgRecvBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static PraiseNoteMsgRecvBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Parentless inflation, so layout_ attributes on the root do not apply until it is
        // attached; bind validates the tag.
        return bind(inflater.inflate(R.layout.praise_note_msg_recv, null, false), bindingComponent);
    }
    public static PraiseNoteMsgRecvBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PraiseNoteMsgRecvBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for a null tag, a marker from another layout, or a root already bound here; the
        // message reports the tag seen.
        if (!"layout/praise_note_msg_recv_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PraiseNoteMsgRecvBinding(bindingComponent, view);
    }
}
