/*
 * Wraps an inflated item_dynamic_home view tree and exposes twelve views as typed fields: six
 * ImageViews, four TextViews, a FrameLayout and a LinearLayout, all under a root LinearLayout that
 * stays private. The constructor has mapBindings fill thirteen slots, one for the root and one per
 * listed id, and casts them in slot order. It then clears the root's layout tag, records the
 * binding on the root and marks it dirty. With no variables, rebinding only clears that dirty
 * mark.
 */
package com.midenix.peanut.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.peanut.R;

/**
 * Binding for the item_dynamic_home layout (a card of the feed of dynamics): it declares no variables and only exposes the views
 * that have ids.
 */
public class ItemDynamicHomeBinding extends ViewDataBinding {
    /**
     * Null since the layout includes nothing.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots run 1 to 12 in the order listed, and the constructor assigns fields in that same
        // order, from mediaContainer at 1 to time at 12.
        sViewsWithIds.put(R.id.media_container, 1);
        sViewsWithIds.put(R.id.video_fisrt_frame, 2);
        sViewsWithIds.put(R.id.media_type, 3);
        sViewsWithIds.put(R.id.attend, 4);
        sViewsWithIds.put(R.id.content_text, 5);
        sViewsWithIds.put(R.id.user_icon, 6);
        sViewsWithIds.put(R.id.nickname, 7);
        sViewsWithIds.put(R.id.sex_icon, 8);
        sViewsWithIds.put(R.id.like_img_layout, 9);
        sViewsWithIds.put(R.id.like_img, 10);
        sViewsWithIds.put(R.id.like, 11);
        sViewsWithIds.put(R.id.time, 12);
    }
    // views
    public final ImageView attend;
    public final TextView contentText;
    public final TextView like;
    public final ImageView likeImg;
    public final LinearLayout likeImgLayout;
    public final FrameLayout mediaContainer;
    public final ImageView mediaType;
    public final TextView nickname;
    public final ImageView sexIcon;
    public final TextView time;
    public final ImageView userIcon;
    public final ImageView videoFisrtFrame;
    /**
     * Reached only through slot 0, filled from the root's layout tag, so it has no public field.
     */
    private final LinearLayout mboundView0;
    /**
     * -1 sets every bit, so the binding counts as pending until executeBindings first runs.
     */
    private long mDirtyFlags = -1;

    public ItemDynamicHomeBinding(DataBindingComponent bindingComponent, View root) {
        // No observable fields are registered, hence 0 here and false from onFieldChange.
        super(bindingComponent, root, 0);
        // Size 13 is the highest slot, 12, plus one; adding an id means raising it.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        // Each cast fails at construction if the view at that id has an incompatible type in the
        // layout.
        this.mediaContainer = (FrameLayout) bindings[1];
        this.videoFisrtFrame = (ImageView) bindings[2];
        this.mediaType = (ImageView) bindings[3];
        this.attend = (ImageView) bindings[4];
        this.contentText = (TextView) bindings[5];
        this.userIcon = (ImageView) bindings[6];
        this.nickname = (TextView) bindings[7];
        this.sexIcon = (ImageView) bindings[8];
        this.likeImgLayout = (LinearLayout) bindings[9];
        this.likeImg = (ImageView) bindings[10];
        this.like = (TextView) bindings[11];
        this.time = (TextView) bindings[12];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag is removed once mapped; a later bind on this view sees null and
        // throws.
        this.mboundView0.setTag(null);
        // Stores the binding on the root so the library can retrieve it from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1;
        }
        // Requests executeBindings, which will reset the flag to 0 and touch no view.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True between invalidateAll and the next executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so any id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flag changes; every view keeps whatever state callers gave it.
            mDirtyFlags = 0;
        }
    }
    public static ItemDynamicHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemDynamicHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Layout params resolve against root, and the view is added to it only when attachToRoot
        // is true.
        return (ItemDynamicHomeBinding)DataBindingUtil.inflate(inflater, R.layout.item_dynamic_home, root, attachToRoot, bindingComponent);
    }
    public static ItemDynamicHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemDynamicHomeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflating with no parent leaves the view detached; bind then checks its tag before the
        // constructor runs.
        return bind(inflater.inflate(R.layout.item_dynamic_home, null, false), bindingComponent);
    }
    public static ItemDynamicHomeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemDynamicHomeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from item_dynamic_home carries this tag; any other view throws rather than
        // being bound as the wrong layout.
        if (!"layout/item_dynamic_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDynamicHomeBinding(bindingComponent, view);
    }
}
