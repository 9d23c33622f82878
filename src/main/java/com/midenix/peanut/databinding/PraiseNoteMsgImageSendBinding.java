/*
 * Binds the praise_note_msg_image_send layout to an object whose public fields hold the time text,
 * image, chat_img, a status layout and its read, sending and fail views. An instance comes from
 * the static inflate or bind methods. The constructor resolves all views in one mapBindings pass
 * and starts in the dirty state. With no variables or observed fields, each rebind just resets the
 * dirty flag, and callers set the views themselves.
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

public class PraiseNoteMsgImageSendBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * View id to array slot; the status layout is slot 4, and the read, sending and fail views
     * take slots 5, 6 and 7.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chat_list_item_time, 1);
        sViewsWithIds.put(R.id.chat_list_item_image, 2);
        sViewsWithIds.put(R.id.chat_img, 3);
        sViewsWithIds.put(R.id.chat_list_item_msg_status_layout, 4);
        sViewsWithIds.put(R.id.chat_list_item_status_read, 5);
        sViewsWithIds.put(R.id.chat_list_item_status_sending, 6);
        sViewsWithIds.put(R.id.chat_list_item_status_fail, 7);
    }
    // nonzero while a rebind is pending
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.ImageView chatImg;
    public final android.widget.ImageView chatListItemImage;
    public final android.widget.RelativeLayout chatListItemMsgStatusLayout;
    public final android.widget.ImageView chatListItemStatusFail;
    public final android.widget.TextView chatListItemStatusRead;
    public final android.widget.ImageView chatListItemStatusSending;
    public final android.widget.TextView chatListItemTime;
    private final android.widget.RelativeLayout mboundView0;

    public PraiseNoteMsgImageSendBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots, because the highest table entry is 7: chat_list_item_status_fail lands at
        // bindings[7] as an ImageView, while the read status at slot 5 is a TextView. A slot whose
        // view type changed in the layout fails its cast here.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.chatImg = (android.widget.ImageView) bindings[3];
        this.chatListItemImage = (android.widget.ImageView) bindings[2];
        this.chatListItemMsgStatusLayout = (android.widget.RelativeLayout) bindings[4];
        this.chatListItemStatusFail = (android.widget.ImageView) bindings[7];
        this.chatListItemStatusRead = (android.widget.TextView) bindings[5];
        this.chatListItemStatusSending = (android.widget.ImageView) bindings[6];
        this.chatListItemTime = (android.widget.TextView) bindings[1];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Removes the layout marker string from the root first, so a later bind on this view fails
        // its tag check instead of creating a second binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Together with the -1L start value, this keeps hasPendingBindings true until the
        // scheduled executeBindings clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero covers both the initial -1L and the 0x1L that invalidateAll sets.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so this returns false for every id.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change reports a need to rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no binding expressions; resetting the flag is the whole rebind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public static PraiseNoteMsgImageSendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the layout by id and returns the base type, which is cast back
     * here.
     */
    public static PraiseNoteMsgImageSendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (PraiseNoteMsgImageSendBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.praise_note_msg_image_send, root, attachToRoot, bindingComponent);
    }
    public static PraiseNoteMsgImageSendBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * With a null parent and attachToRoot false, the root's layout_ attributes wait until it is
     * added to a parent.
     */
    public static PraiseNoteMsgImageSendBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.praise_note_msg_image_send, null, false), bindingComponent);
    }
    public static PraiseNoteMsgImageSendBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Fails for a null tag or any other layout's marker, including a view this class already
     * bound.
     */
    public static PraiseNoteMsgImageSendBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/praise_note_msg_image_send_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PraiseNoteMsgImageSendBinding(bindingComponent, view);
    }
}
