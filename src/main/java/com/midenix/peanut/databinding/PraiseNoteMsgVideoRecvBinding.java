/*
 * Binds the praise_note_msg_video_recv layout to an object whose public fields hold its time text,
 * image and a CustomVideoView. The static inflate and bind methods build it, and the constructor
 * resolves the three views through mapBindings before marking itself dirty. There are no variables
 * or observed fields, so a rebind only clears the dirty flag.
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

public class PraiseNoteMsgVideoRecvBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Three id entries, slots 1 to 3; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chat_list_item_time, 1);
        sViewsWithIds.put(R.id.chat_list_item_image, 2);
        sViewsWithIds.put(R.id.chat_list_item_video, 3);
    }
    // nonzero while a rebind is pending
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.ImageView chatListItemImage;
    public final android.widget.TextView chatListItemTime;
    public final com.hym.hymvideoview.CustomVideoView chatListItemVideo;
    private final android.widget.RelativeLayout mboundView0;

    public PraiseNoteMsgVideoRecvBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots, 0 to 3: chat_list_item_video is at bindings[3] and is cast to the library's
        // CustomVideoView, so that view in the layout must be of that class or the cast throws.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.chatListItemImage = (android.widget.ImageView) bindings[2];
        this.chatListItemTime = (android.widget.TextView) bindings[1];
        this.chatListItemVideo = (com.hym.hymvideoview.CustomVideoView) bindings[3];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the marker tag means bind refuses this root if it is passed in again.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The start value -1L already counts as pending; this requests the pass that resets it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Same lock as the read and the clear, so the long flag is seen whole across
                // threads.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending until executeBindings writes zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id, because the layout declares no variables.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resets the flag only; the video and image views are not changed here.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public static PraiseNoteMsgVideoRecvBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static PraiseNoteMsgVideoRecvBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The base binding returned by DataBindingUtil is cast to this class.
        return (PraiseNoteMsgVideoRecvBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.praise_note_msg_video_recv, root, attachToRoot, bindingComponent);
    }
    public static PraiseNoteMsgVideoRecvBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static PraiseNoteMsgVideoRecvBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent is given, so root layout_ attributes are ignored until it is attached.
        return bind(inflater.inflate(R.layout.praise_note_msg_video_recv, null, false), bindingComponent);
    }
    public static PraiseNoteMsgVideoRecvBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PraiseNoteMsgVideoRecvBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws on a null tag, another layout's marker, or a root already bound.
        if (!"layout/praise_note_msg_video_recv_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PraiseNoteMsgVideoRecvBinding(bindingComponent, view);
    }
}
