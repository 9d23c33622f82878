/*
 * Wraps a view tree inflated from activity_today_hot_dynamics and exposes its seventeen views that
 * have ids: the publish buttons and panels, four hot-dynamic views, the advert and editor Q&A
 * containers, and a hint text. The inflate overloads either let DataBindingUtil build the binding
 * or inflate the layout themselves and call bind. bind checks the root's tag before the
 * constructor pulls each view from the slot array by its index. The layout declares no variables,
 * so the only state is the dirty flag that invalidateAll sets and executeBindings clears.
 */
package com.midenix.peanut.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.view.widget.RecommendHotDynamicView;

/**
 * Binding for the activity_today_hot_dynamics layout: it declares no variables and only exposes
 * the views that have ids.
 */
public class ActivityTodayHotDynamicsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each view id a fixed slot from 1 to 17; slot 0 is kept for the root. The constructor
     * reads each field from the slot with the same number, so the two lists must change together.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btn_publish_dynamic, 1);
        sViewsWithIds.put(R.id.dynamic_publish_hidden, 2);
        sViewsWithIds.put(R.id.dynamic_publish_hidden_close, 3);
        // hot_1 to hot_4 take the consecutive slots 4 to 7, which fill the fields hot1 to hot4 in
        // the same order.
        sViewsWithIds.put(R.id.hot_1, 4);
        sViewsWithIds.put(R.id.hot_2, 5);
        sViewsWithIds.put(R.id.hot_3, 6);
        sViewsWithIds.put(R.id.hot_4, 7);
        sViewsWithIds.put(R.id.img_publish_layout, 8);
        sViewsWithIds.put(R.id.ll_adv_container, 9);
        sViewsWithIds.put(R.id.ll_hot_rows, 10);
        sViewsWithIds.put(R.id.publish_photo, 11);
        sViewsWithIds.put(R.id.publish_video, 12);
        sViewsWithIds.put(R.id.publish_voice, 13);
        sViewsWithIds.put(R.id.rl_editor_qa_container, 14);
        sViewsWithIds.put(R.id.tishi_text, 15);
        sViewsWithIds.put(R.id.video_publish_layout, 16);
        sViewsWithIds.put(R.id.voice_publish_layout, 17);
    }
    // views
    public final ImageView btnPublishDynamic;
    public final RelativeLayout dynamicPublishHidden;
    public final ImageView dynamicPublishHiddenClose;
    public final RecommendHotDynamicView hot1;
    public final RecommendHotDynamicView hot2;
    public final RecommendHotDynamicView hot3;
    public final RecommendHotDynamicView hot4;
    public final LinearLayout imgPublishLayout;
    public final LinearLayout llAdvContainer;
    public final LinearLayout llHotRows;
    private final RelativeLayout mboundView0;
    public final ImageView publishPhoto;
    public final ImageView publishVideo;
    public final ImageView publishVoice;
    public final RelativeLayout rlEditorQaContainer;
    public final TextView tishiText;
    public final LinearLayout videoPublishLayout;
    public final LinearLayout voicePublishLayout;
    /**
     * -1 sets every bit, so hasPendingBindings is true from the start; invalidateAll in the
     * constructor replaces it with 1.
     */
    private long mDirtyFlags = -1;

    public ActivityTodayHotDynamicsBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 is the number of observed fields; none are registered, so onFieldChange is never
        // given a field to act on.
        super(bindingComponent, root, 0);
        // Size 18 is the highest slot, 17, plus one; adding an id means raising it.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.btnPublishDynamic = (ImageView) bindings[1];
        this.dynamicPublishHidden = (RelativeLayout) bindings[2];
        this.dynamicPublishHiddenClose = (ImageView) bindings[3];
        // Each slot is cast to its field's declared type, so a layout whose view under that id has
        // another class fails here with a ClassCastException.
        this.hot1 = (RecommendHotDynamicView) bindings[4];
        this.hot2 = (RecommendHotDynamicView) bindings[5];
        this.hot3 = (RecommendHotDynamicView) bindings[6];
        this.hot4 = (RecommendHotDynamicView) bindings[7];
        this.imgPublishLayout = (LinearLayout) bindings[8];
        this.llAdvContainer = (LinearLayout) bindings[9];
        this.llHotRows = (LinearLayout) bindings[10];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Drops the layout tag from the root after mapping; a second bind on this root would then
        // fail the tag check.
        this.mboundView0.setTag(null);
        this.publishPhoto = (ImageView) bindings[11];
        this.publishVideo = (ImageView) bindings[12];
        this.publishVoice = (ImageView) bindings[13];
        this.rlEditorQaContainer = (RelativeLayout) bindings[14];
        this.tishiText = (TextView) bindings[15];
        this.videoPublishLayout = (LinearLayout) bindings[16];
        this.voicePublishLayout = (LinearLayout) bindings[17];
        // Stores this binding on the root so that DataBindingUtil can find it from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1;
        }
        // Schedules executeBindings; the flag is set first, under the lock, so the rebind sees
        // work pending.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock as the writes, so the answer matches the last invalidate or
            // execute.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // With no variables in the layout, every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions exist, so a rebind only clears the dirty flag.
            mDirtyFlags = 0;
        }
    }
    public static ActivityTodayHotDynamicsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTodayHotDynamicsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root, attaching only when attachToRoot is true,
        // and returns the binding it made.
        return (ActivityTodayHotDynamicsBinding)DataBindingUtil.inflate(inflater, R.layout.activity_today_hot_dynamics, root, attachToRoot, bindingComponent);
    }
    public static ActivityTodayHotDynamicsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTodayHotDynamicsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflating with a null parent means the root is never attached. The result still goes
        // through bind, so the tag check applies here too.
        return bind(inflater.inflate(R.layout.activity_today_hot_dynamics, null, false), bindingComponent);
    }
    public static ActivityTodayHotDynamicsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTodayHotDynamicsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from activity_today_hot_dynamics carries this tag; any other view throws
        // rather than being bound as the wrong layout.
        if (!"layout/activity_today_hot_dynamics_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTodayHotDynamicsBinding(bindingComponent, view);
    }
}
