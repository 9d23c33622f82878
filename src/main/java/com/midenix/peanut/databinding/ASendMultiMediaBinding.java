/*
 * Wraps the root of the a_send_multi_media layout and exposes its 24 id-bearing views, from the
 * text and video fields to the photo grids and tag views, as typed public fields. Callers get an
 * instance from an inflate overload or from bind, and the paths that skip DataBindingUtil check
 * the root's layout tag before the constructor runs. The constructor asks mapBindings for one pass
 * over the view tree, keyed by sViewsWithIds, and casts each array slot into its field. The layout
 * declares no variables, so the binding never changes a view and its dirty flag only toggles
 * between 1 and 0.
 */
package com.midenix.peanut.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.view.widget.NavigationBar;
import com.midenix.peanut.view.widget.tag.FlowTagLayout;

/**
 * Binding for the a_send_multi_media layout: it declares no variables and only exposes the views
 * that have ids.
 */
public class ASendMultiMediaBinding extends ViewDataBinding {
    /**
     * Null: no included layouts are bound, so only the root and the listed ids are mapped.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array from mapBindings; slot 0 is the root, found by
     * its tag rather than an id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots run from 1 to 24 and must match the indexes read in the constructor; an id missing
        // here leaves its field null.
        sViewsWithIds.put(R.id.action_send, 1);
        sViewsWithIds.put(R.id.audio_panel, 2);
        sViewsWithIds.put(R.id.audio_play, 3);
        sViewsWithIds.put(R.id.audio_time, 4);
        sViewsWithIds.put(R.id.cencle_topic, 5);
        sViewsWithIds.put(R.id.dynamic_text, 6);
        sViewsWithIds.put(R.id.frame_set, 7);
        sViewsWithIds.put(R.id.frame_video, 8);
        sViewsWithIds.put(R.id.join_talk, 9);
        sViewsWithIds.put(R.id.join_topic, 10);
        sViewsWithIds.put(R.id.join_topic_arrow, 11);
        sViewsWithIds.put(R.id.navigation, 12);
        sViewsWithIds.put(R.id.panel, 13);
        sViewsWithIds.put(R.id.photo_gridview, 14);
        sViewsWithIds.put(R.id.photo_recycleview, 15);
        sViewsWithIds.put(R.id.send_new, 16);
        sViewsWithIds.put(R.id.tag_layout, 17);
        sViewsWithIds.put(R.id.tag_view, 18);
        sViewsWithIds.put(R.id.topic_content, 19);
        sViewsWithIds.put(R.id.tv_dynamic_topic_name, 20);
        sViewsWithIds.put(R.id.video_des, 21);
        sViewsWithIds.put(R.id.video_des_prom, 22);
        sViewsWithIds.put(R.id.video_layout, 23);
        sViewsWithIds.put(R.id.video_view, 24);
    }
    // views
    public final TextView actionSend;
    public final LinearLayout audioPanel;
    public final ImageView audioPlay;
    public final TextView audioTime;
    public final ImageView cencleTopic;
    public final EditText dynamicText;
    public final TextView frameSet;
    public final FrameLayout frameVideo;
    public final TextView joinTalk;
    public final LinearLayout joinTopic;
    public final ImageView joinTopicArrow;
    /**
     * The root, kept private; callers reach it through getRoot.
     */
    private final LinearLayout mboundView0;
    public final NavigationBar navigation;
    public final RelativeLayout panel;
    public final GridView photoGridview;
    public final RecyclerView photoRecycleview;
    /**
     * The cast in the constructor ties each field's type to the class the layout declares;
     * sendNew, for one, must be a Button there.
     */
    public final Button sendNew;
    public final LinearLayout tagLayout;
    public final FlowTagLayout tagView;
    public final TextView topicContent;
    public final TextView tvDynamicTopicName;
    public final EditText videoDes;
    public final TextView videoDesProm;
    public final LinearLayout videoLayout;
    public final ImageView videoView;
    /**
     * All bits set, so bindings count as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    /**
     * Expects the top view of a_send_multi_media, already matched by its tag.
     */
    public ASendMultiMediaBinding(DataBindingComponent bindingComponent, View root) {
        // Zero tracked observable fields, matching onFieldChange, which never asks for a rebind.
        super(bindingComponent, root, 0);
        // Size 25 is the highest slot, 24, plus one; adding an id means raising it.
        final Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        // Each slot index comes from the map above: R.id.tag_view was put at 18, so bindings[18]
        // becomes tagView as a FlowTagLayout.
        this.actionSend = (TextView) bindings[1];
        this.audioPanel = (LinearLayout) bindings[2];
        this.audioPlay = (ImageView) bindings[3];
        this.audioTime = (TextView) bindings[4];
        this.cencleTopic = (ImageView) bindings[5];
        this.dynamicText = (EditText) bindings[6];
        this.frameSet = (TextView) bindings[7];
        this.frameVideo = (FrameLayout) bindings[8];
        this.joinTalk = (TextView) bindings[9];
        this.joinTopic = (LinearLayout) bindings[10];
        this.joinTopicArrow = (ImageView) bindings[11];
        // Its place among the assignments does not matter, since every one only reads the finished
        // array.
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag from the root once it has been matched.
        this.mboundView0.setTag(null);
        this.navigation = (NavigationBar) bindings[12];
        this.panel = (RelativeLayout) bindings[13];
        this.photoGridview = (GridView) bindings[14];
        this.photoRecycleview = (RecyclerView) bindings[15];
        this.sendNew = (Button) bindings[16];
        this.tagLayout = (LinearLayout) bindings[17];
        this.tagView = (FlowTagLayout) bindings[18];
        this.topicContent = (TextView) bindings[19];
        this.tvDynamicTopicName = (TextView) bindings[20];
        this.videoDes = (EditText) bindings[21];
        this.videoDesProm = (TextView) bindings[22];
        this.videoLayout = (LinearLayout) bindings[23];
        this.videoView = (ImageView) bindings[24];
        // Keeps this binding on the root so DataBindingUtil.getBinding finds it from that view.
        setRootTag(root);
        // Leaves a first pass pending, so hasPendingBindings returns true until executeBindings
        // clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variables, bit 1 is the only flag ever set.
                mDirtyFlags = 1;
        }
        // Called after the lock is released; it schedules executeBindings for a later frame.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Takes the same lock as invalidateAll and executeBindings, so the flag is never read
            // mid-change.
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
        // Nothing is observed, so no field change can mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expression to evaluate or view to set; the pass only clears the pending flag.
            mDirtyFlags = 0;
        }
    }
    public static ASendMultiMediaBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ASendMultiMediaBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates under the given parent and chooses the binding class from the
        // layout id, which is what makes this cast hold.
        return (ASendMultiMediaBinding)DataBindingUtil.inflate(inflater, R.layout.a_send_multi_media, root, attachToRoot, bindingComponent);
    }
    public static ASendMultiMediaBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ASendMultiMediaBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root gets no layout params from one.
        return bind(inflater.inflate(R.layout.a_send_multi_media, null, false), bindingComponent);
    }
    public static ASendMultiMediaBinding bind(View view) {
        // Same tag check, with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ASendMultiMediaBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from a_send_multi_media carries this tag; any other view throws rather than
        // being bound as the wrong layout.
        if (!"layout/a_send_multi_media_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Each call builds a new binding, even for a view that already carries one.
        return new ASendMultiMediaBinding(bindingComponent, view);
    }
}
