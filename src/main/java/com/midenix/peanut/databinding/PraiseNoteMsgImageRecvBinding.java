/*
 * Binds the praise_note_msg_image_recv layout to an object whose public fields hold its time text,
 * image container, image, shadow, mask and chat_img views. The static inflate and bind methods
 * create an instance. The constructor finds each view once through mapBindings and the id-to-slot
 * table, then marks itself dirty. The layout has no variables and no observed fields, so a rebind
 * only clears the dirty flag and never touches a view.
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

public class PraiseNoteMsgImageRecvBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 holds the root,
     * which needs no entry here.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chat_list_item_time, 1);
        sViewsWithIds.put(R.id.chat_list_item_image_layout, 2);
        sViewsWithIds.put(R.id.chat_list_item_image, 3);
        sViewsWithIds.put(R.id.chat_list_item_image_shadow, 4);
        sViewsWithIds.put(R.id.chat_list_item_image_mask, 5);
        sViewsWithIds.put(R.id.chat_img, 6);
    }
    // nonzero while a rebind is pending
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.ImageView chatImg;
    public final android.widget.ImageView chatListItemImage;
    public final android.widget.RelativeLayout chatListItemImageLayout;
    public final android.widget.ImageView chatListItemImageMask;
    public final android.widget.ImageView chatListItemImageShadow;
    public final android.widget.TextView chatListItemTime;
    private final android.widget.RelativeLayout mboundView0;

    public PraiseNoteMsgImageRecvBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots, 0 to 6: for example, the view with id chat_img is placed at slot 6 from its
        // table entry, then cast to ImageView. If the layout changes a view's type, the matching
        // cast here throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.chatImg = (android.widget.ImageView) bindings[6];
        this.chatListItemImage = (android.widget.ImageView) bindings[3];
        this.chatListItemImageLayout = (android.widget.RelativeLayout) bindings[2];
        this.chatListItemImageMask = (android.widget.ImageView) bindings[5];
        this.chatListItemImageShadow = (android.widget.ImageView) bindings[4];
        this.chatListItemTime = (android.widget.TextView) bindings[1];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout marker tag on the root before setRootTag links the root to this
        // binding, so bind rejects the same view a second time.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // mDirtyFlags starts at -1L, so the binding counts as pending from construction; this
        // schedules the first rebind, which clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Written under the lock that hasPendingBindings and executeBindings also take, so the
        // 64-bit value is never seen half-written.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false: the layout declares no variables, so every id is refused.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observed fields are passed to super, so no field change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag; with no expressions to evaluate, views keep whatever callers set
        // on them directly.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public static PraiseNoteMsgImageRecvBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static PraiseNoteMsgImageRecvBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (PraiseNoteMsgImageRecvBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.praise_note_msg_image_recv, root, attachToRoot, bindingComponent);
    }
    public static PraiseNoteMsgImageRecvBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with a null parent, so layout_ attributes on the root are not applied until it is
     * added to a parent; bind then checks the tag.
     */
    public static PraiseNoteMsgImageRecvBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.praise_note_msg_image_recv, null, false), bindingComponent);
    }
    public static PraiseNoteMsgImageRecvBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * A null tag also fails, since equals is called on the literal; the message shows the tag that
     * was found.
     */
    public static PraiseNoteMsgImageRecvBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/praise_note_msg_image_recv_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PraiseNoteMsgImageRecvBinding(bindingComponent, view);
    }
}
