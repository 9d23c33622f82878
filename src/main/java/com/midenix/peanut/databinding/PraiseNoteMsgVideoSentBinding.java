/*
 * Binds the praise_note_msg_video_sent layout to an object whose public fields hold the time text,
 * image, a CustomVideoView, a status layout and its read, sending and fail views. The static
 * inflate and bind methods lead to the constructor. The constructor maps all seven ids in one
 * mapBindings pass and starts dirty. Without variables or observed fields, executeBindings only
 * resets the flag, leaving every view to the caller.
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

public class PraiseNoteMsgVideoSentBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id to slot: the video at 3, the status layout at 4, and the read, sending and fail views at
     * 5, 6 and 7.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chat_list_item_time, 1);
        sViewsWithIds.put(R.id.chat_list_item_image, 2);
        sViewsWithIds.put(R.id.chat_list_item_video, 3);
        sViewsWithIds.put(R.id.chat_list_item_msg_status_layout, 4);
        sViewsWithIds.put(R.id.chat_list_item_status_read, 5);
        sViewsWithIds.put(R.id.chat_list_item_status_sending, 6);
        sViewsWithIds.put(R.id.chat_list_item_status_fail, 7);
    }
    // nonzero while a rebind is pending
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.ImageView chatListItemImage;
    public final android.widget.RelativeLayout chatListItemMsgStatusLayout;
    public final android.widget.ImageView chatListItemStatusFail;
    public final android.widget.TextView chatListItemStatusRead;
    public final android.widget.ImageView chatListItemStatusSending;
    public final android.widget.TextView chatListItemTime;
    public final com.hym.hymvideoview.CustomVideoView chatListItemVideo;
    private final android.widget.RelativeLayout mboundView0;

    public PraiseNoteMsgVideoSentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots because the top entry is 7: bindings[3] becomes the CustomVideoView, and
        // bindings[5] the read status TextView. Any view whose type differs from its cast here
        // throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.chatListItemImage = (android.widget.ImageView) bindings[2];
        this.chatListItemMsgStatusLayout = (android.widget.RelativeLayout) bindings[4];
        this.chatListItemStatusFail = (android.widget.ImageView) bindings[7];
        this.chatListItemStatusRead = (android.widget.TextView) bindings[5];
        this.chatListItemStatusSending = (android.widget.ImageView) bindings[6];
        this.chatListItemTime = (android.widget.TextView) bindings[1];
        this.chatListItemVideo = (com.hym.hymvideoview.CustomVideoView) bindings[3];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's marker string is removed, so bind rejects this view from now on; setRootTag
        // then associates the root with this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Flags start at -1L, so pending is already true; this schedules the clearing pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Set under the monitor shared with hasPendingBindings and executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True for -1L from construction and for 0x1L after invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // False for every id; there is nothing to set.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The zero passed to super leaves no observed field, so no change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only the flag is cleared; view contents come from callers.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public static PraiseNoteMsgVideoSentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static PraiseNoteMsgVideoSentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates by layout id; the result is cast back to this class.
        return (PraiseNoteMsgVideoSentBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.praise_note_msg_video_sent, root, attachToRoot, bindingComponent);
    }
    public static PraiseNoteMsgVideoSentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static PraiseNoteMsgVideoSentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Parentless inflation leaves the root's layout_ attributes unapplied until it is
        // attached; bind checks the tag.
        return bind(inflater.inflate(R.layout.praise_note_msg_video_sent, null, false), bindingComponent);
    }
    public static PraiseNoteMsgVideoSentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PraiseNoteMsgVideoSentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws on a null tag, a mismatched marker, or a root bound earlier; the message includes
        // the actual tag.
        if (!"layout/praise_note_msg_video_sent_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PraiseNoteMsgVideoSentBinding(bindingComponent, view);
    }
}
