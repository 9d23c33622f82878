/*
 * Wraps the root of the a_dynamic_detail layout and hands its 26 id-bearing views to callers as
 * typed public fields. The inflate overloads either go through DataBindingUtil or inflate the
 * layout themselves and pass the root to bind, which checks the root's layout tag before calling
 * the constructor. The constructor walks the view tree once through mapBindings, which fills an
 * array whose slots follow sViewsWithIds, and casts each slot into its field. With no variables
 * declared, the dirty-flag cycle only moves mDirtyFlags between 1 and 0 and never writes to a
 * view.
 */
package com.midenix.peanut.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.heartanim.HeartLayout;
import com.midenix.peanut.view.widget.AutoScrollView;
import com.midenix.peanut.view.widget.NavigationBar;

/**
 * Binding for the a_dynamic_detail layout: it declares no variables and only exposes the views
 * that have ids.
 */
public class ADynamicDetailBinding extends ViewDataBinding {
    /**
     * Null because no included layouts are bound here, so mapBindings only looks for the root and
     * the ids in sViewsWithIds.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array from mapBindings; slot 0 is the root, found by
     * its tag rather than an id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These slot numbers must match the indexes the constructor reads; an id left out of the
        // map leaves its slot, and so its field, null.
        sViewsWithIds.put(R.id.layout, 1);
        sViewsWithIds.put(R.id.navigation, 2);
        sViewsWithIds.put(R.id.scroll, 3);
        sViewsWithIds.put(R.id.user_icon, 4);
        sViewsWithIds.put(R.id.nickname, 5);
        sViewsWithIds.put(R.id.sex_icon, 6);
        sViewsWithIds.put(R.id.age, 7);
        sViewsWithIds.put(R.id.location, 8);
        sViewsWithIds.put(R.id.purpose, 9);
        sViewsWithIds.put(R.id.shortcut, 10);
        sViewsWithIds.put(R.id.container, 11);
        sViewsWithIds.put(R.id.heart_layout, 12);
        sViewsWithIds.put(R.id.content_text, 13);
        sViewsWithIds.put(R.id.time, 14);
        sViewsWithIds.put(R.id.views, 15);
        sViewsWithIds.put(R.id.like_action, 16);
        sViewsWithIds.put(R.id.like, 17);
        sViewsWithIds.put(R.id.like_number, 18);
        sViewsWithIds.put(R.id.tv_dynamic, 19);
        sViewsWithIds.put(R.id.tv_space, 20);
        sViewsWithIds.put(R.id.line, 21);
        sViewsWithIds.put(R.id.viewpager, 22);
        sViewsWithIds.put(R.id.photo_guide, 23);
        sViewsWithIds.put(R.id.photo_guide_icon, 24);
        sViewsWithIds.put(R.id.rl_dynamic_msg_contanier, 25);
        sViewsWithIds.put(R.id.container2, 26);
    }
    // views
    public final TextView age;
    /**
     * Each field type must match the class the layout declares for that id, since the constructor
     * casts each slot and a mismatch throws ClassCastException when the binding is built.
     */
    public final FrameLayout container;
    public final FrameLayout container2;
    public final TextView contentText;
    public final HeartLayout heartLayout;
    public final FrameLayout layout;
    public final ImageView like;
    public final LinearLayout likeAction;
    public final TextView likeNumber;
    public final View line;
    public final TextView location;
    public final NavigationBar navigation;
    public final TextView nickname;
    public final FrameLayout photoGuide;
    public final ImageView photoGuideIcon;
    public final TextView purpose;
    public final RelativeLayout rlDynamicMsgContanier;
    public final AutoScrollView scroll;
    public final ImageView sexIcon;
    public final TextView shortcut;
    public final TextView time;
    public final TextView tvDynamic;
    public final TextView tvSpace;
    public final ImageView userIcon;
    public final ViewPager viewpager;
    public final TextView views;
    /**
     * The root view, kept private; callers reach it through getRoot.
     */
    private final FrameLayout mboundView0;
    /**
     * All bits set, so bindings count as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    /**
     * The root must be the top view of a_dynamic_detail, or the casts below fail.
     */
    public ADynamicDetailBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument says no observable fields are tracked, which is why onFieldChange
        // returns false.
        super(bindingComponent, root, 0);
        // Size 27 is the highest slot, 26, plus one; adding an id means raising it.
        final Object[] bindings = mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds);
        // Each field reads the slot its id was given above: R.id.scroll was put at 3, so
        // bindings[3] is cast to AutoScrollView.
        this.layout = (FrameLayout) bindings[1];
        this.navigation = (NavigationBar) bindings[2];
        this.scroll = (AutoScrollView) bindings[3];
        this.userIcon = (ImageView) bindings[4];
        this.nickname = (TextView) bindings[5];
        this.sexIcon = (ImageView) bindings[6];
        this.age = (TextView) bindings[7];
        this.location = (TextView) bindings[8];
        this.purpose = (TextView) bindings[9];
        this.shortcut = (TextView) bindings[10];
        this.container = (FrameLayout) bindings[11];
        this.heartLayout = (HeartLayout) bindings[12];
        this.contentText = (TextView) bindings[13];
        this.time = (TextView) bindings[14];
        this.views = (TextView) bindings[15];
        this.likeAction = (LinearLayout) bindings[16];
        this.like = (ImageView) bindings[17];
        this.likeNumber = (TextView) bindings[18];
        this.tvDynamic = (TextView) bindings[19];
        this.tvSpace = (TextView) bindings[20];
        this.line = (View) bindings[21];
        this.viewpager = (ViewPager) bindings[22];
        this.photoGuide = (FrameLayout) bindings[23];
        this.photoGuideIcon = (ImageView) bindings[24];
        this.rlDynamicMsgContanier = (RelativeLayout) bindings[25];
        this.container2 = (FrameLayout) bindings[26];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the layout tag from the root once it has been matched.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding on that view can return it
        // later.
        setRootTag(root);
        // Sets the flag and schedules a first pass, so hasPendingBindings is true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variables, bit 1 is the only flag ever set.
                mDirtyFlags = 1;
        }
        // Runs outside the lock; it schedules executeBindings for a later frame instead of running
        // it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock as the writes in invalidateAll and executeBindings, so a
            // caller sees either the pending or the cleared state.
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
        // No observable fields are registered, so no change arrives here and none can request a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag; there is no expression to evaluate and no view to update.
            mDirtyFlags = 0;
        }
    }
    public static ADynamicDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and delegates to the overload below.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ADynamicDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates under the given parent and picks the binding class for this
        // layout id; the cast holds because the layout is a_dynamic_detail.
        return (ADynamicDetailBinding)DataBindingUtil.inflate(inflater, R.layout.a_dynamic_detail, root, attachToRoot, bindingComponent);
    }
    public static ADynamicDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ADynamicDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root gets no layout params from one.
        return bind(inflater.inflate(R.layout.a_dynamic_detail, null, false), bindingComponent);
    }
    public static ADynamicDetailBinding bind(View view) {
        // Same tag check and construction as the overload below, with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ADynamicDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from a_dynamic_detail carries this tag; any other view throws rather than
        // being bound as the wrong layout.
        if (!"layout/a_dynamic_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // A new binding is built on each call, even when setRootTag already stored one on this
        // view.
        return new ADynamicDetailBinding(bindingComponent, view);
    }
}
