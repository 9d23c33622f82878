/*
 * Wraps a view inflated from fragment_reward_content and exposes its reward image and its
 * frame_audio_video_container frame as typed fields. Each inflate overload funnels into bind,
 * which rejects a root without the matching layout tag. The constructor then casts the slots from
 * mapBindings to fields and calls invalidateAll. No data is bound, so executeBindings only clears
 * the dirty flags.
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

import com.midenix.peanut.R;

/**
 * Binding for the fragment_reward_content layout: it declares no variables and only exposes the views that have
 * ids.
 */
public class FragmentRewardContentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps img_reward to slot 1 and frame_audio_video_container to slot 2; slot 0 is the root,
     * found by its tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.img_reward, 1);
        sViewsWithIds.put(R.id.frame_audio_video_container, 2);
    }
    // views
    public final FrameLayout frameAudioVideoContainer;
    public final ImageView imgReward;
    private final FrameLayout mboundView0;
    /**
     * All bits set, so bindings count as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    public FragmentRewardContentBinding(DataBindingComponent bindingComponent, View root) {
        // Passes zero local field observers; onFieldChange matches by always returning false.
        super(bindingComponent, root, 0);
        // Size 3 is the highest slot, 2, plus one; adding an id means raising it.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.frameAudioVideoContainer = (FrameLayout) bindings[2];
        this.imgReward = (ImageView) bindings[1];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the layout tag from the root once it has been matched.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variables, bit 1 is the only flag ever set.
                mDirtyFlags = 1;
        }
        // Schedules executeBindings, which later resets the flags to zero.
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
        // Nothing is observed, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public static FragmentRewardContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRewardContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns its binding, cast to this type.
        return (FragmentRewardContentBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_reward_content, root, attachToRoot, bindingComponent);
    }
    public static FragmentRewardContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRewardContentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root gets no layout params from one.
        return bind(inflater.inflate(R.layout.fragment_reward_content, null, false), bindingComponent);
    }
    public static FragmentRewardContentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRewardContentBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag or one from another layout throws instead of being bound as the wrong layout.
        if (!"layout/fragment_reward_content_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRewardContentBinding(bindingComponent, view);
    }
}
