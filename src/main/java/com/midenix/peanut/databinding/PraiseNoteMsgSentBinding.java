/*
 * Binds the praise_note_msg_sent layout to an object whose public fields hold the time, image,
 * content layout, title, a status layout and its read, sending and fail views. The static inflate
 * and bind methods create it. The constructor gathers every view in one mapBindings call, then
 * asks for a rebind. With no variables or observed fields, executeBindings only clears
 * mDirtyFlags, so all view state is set by the caller through the fields.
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

public class PraiseNoteMsgSentBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The largest table of these bindings: eight ids in slots 1 to 8, with slot 0 kept for the
     * root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chat_list_item_time, 1);
        sViewsWithIds.put(R.id.chat_list_item_image, 2);
        sViewsWithIds.put(R.id.chat_list_item_content_layout, 3);
        sViewsWithIds.put(R.id.chat_list_item_title, 4);
        sViewsWithIds.put(R.id.chat_list_item_msg_status_layout, 5);
        sViewsWithIds.put(R.id.chat_list_item_status_read, 6);
        sViewsWithIds.put(R.id.chat_list_item_status_sending, 7);
        sViewsWithIds.put(R.id.chat_list_item_status_fail, 8);
    }
    // nonzero while a rebind is pending
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.RelativeLayout chatListItemContentLayout;
    public final android.widget.ImageView chatListItemImage;
    public final android.widget.RelativeLayout chatListItemMsgStatusLayout;
    public final android.widget.ImageView chatListItemStatusFail;
    public final android.widget.TextView chatListItemStatusRead;
    public final android.widget.ImageView chatListItemStatusSending;
    public final android.widget.TextView chatListItemTime;
    public final android.widget.TextView chatListItemTitle;
    private final android.widget.RelativeLayout mboundView0;

    public PraiseNoteMsgSentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots, because the highest entry is 8: the fail status ImageView comes from
        // bindings[8] and the read status TextView from bindings[6]. Each cast assumes the view
        // type in the layout and throws if they differ.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.chatListItemContentLayout = (android.widget.RelativeLayout) bindings[3];
        this.chatListItemImage = (android.widget.ImageView) bindings[2];
        this.chatListItemMsgStatusLayout = (android.widget.RelativeLayout) bindings[5];
        this.chatListItemStatusFail = (android.widget.ImageView) bindings[8];
        this.chatListItemStatusRead = (android.widget.TextView) bindings[6];
        this.chatListItemStatusSending = (android.widget.ImageView) bindings[7];
        this.chatListItemTime = (android.widget.TextView) bindings[1];
        this.chatListItemTitle = (android.widget.TextView) bindings[4];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root loses its marker string here, so a repeat bind on this view throws instead of
        // building a second binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // mDirtyFlags is already -1L; this queues the pass that clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means pending; 0x1L is the single flag this class uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the lock so a clear done on another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every variable id is refused with false.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field changes never matter here, because the zero passed to super registers nothing.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole rebind; there is nothing to compute.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public static PraiseNoteMsgSentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static PraiseNoteMsgSentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast back to this class follows DataBindingUtil's inflate by layout id.
        return (PraiseNoteMsgSentBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.praise_note_msg_sent, root, attachToRoot, bindingComponent);
    }
    public static PraiseNoteMsgSentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static PraiseNoteMsgSentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root's layout_ attributes wait until it is attached;
        // bind checks the marker tag.
        return bind(inflater.inflate(R.layout.praise_note_msg_sent, null, false), bindingComponent);
    }
    public static PraiseNoteMsgSentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PraiseNoteMsgSentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws when the tag is null, belongs to another layout, or was cleared by an earlier
        // bind; the message carries the tag found.
        if (!"layout/praise_note_msg_sent_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PraiseNoteMsgSentBinding(bindingComponent, view);
    }
}
