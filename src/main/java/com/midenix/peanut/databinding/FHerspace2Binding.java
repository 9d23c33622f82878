/*
 * Binds the f_herspace2 layout to a class that exposes its id-bearing views as public fields and
 * its ViewStub through a ViewStubProxy. The constructor fills every field from a 64-slot array
 * built by mapBindings, then marks the binding dirty and requests a rebind. executeBindings clears
 * the dirty flag and forwards the pass to the stub's binding when one exists. The layout declares
 * no variables or observed fields, so setVariable and onFieldChange refuse everything.
 */
package com.midenix.peanut.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.heartanim.HeartLayout;
import com.midenix.peanut.view.custome.TagFlowLayout;
import com.midenix.peanut.view.widget.HotFixRecyclerView;
import com.midenix.peanut.view.widget.ScrollGridView;
import com.midenix.peanut.view.widget.SoftInputResizeFrameLayout;
import com.midenix.peanut.view.widget.StickyScrollView;

public class FHerspace2Binding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its bindings slot, 2 through 63; slot 0 holds the root and slot 1 holds
     * mboundView1, which has no id entry here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.space_scrollview, 2);
        sViewsWithIds.put(R.id.tv_nickname, 3);
        sViewsWithIds.put(R.id.tv_age, 4);
        sViewsWithIds.put(R.id.v_sex, 5);
        sViewsWithIds.put(R.id.v_weixin, 6);
        sViewsWithIds.put(R.id.v_video, 7);
        sViewsWithIds.put(R.id.v_vip, 8);
        sViewsWithIds.put(R.id.content, 9);
        sViewsWithIds.put(R.id.ll_aboutme, 10);
        sViewsWithIds.put(R.id.about_me_icon, 11);
        sViewsWithIds.put(R.id.time_befor_active, 12);
        sViewsWithIds.put(R.id.edit_aboutme, 13);
        sViewsWithIds.put(R.id.item_location, 14);
        sViewsWithIds.put(R.id.item_perpose, 15);
        sViewsWithIds.put(R.id.item_sign, 16);
        sViewsWithIds.put(R.id.ll_voice, 17);
        sViewsWithIds.put(R.id.voice_icon, 18);
        sViewsWithIds.put(R.id.edit_voice, 19);
        sViewsWithIds.put(R.id.voice_hint, 20);
        sViewsWithIds.put(R.id.item_chat_msg_ll, 21);
        sViewsWithIds.put(R.id.play_state, 22);
        sViewsWithIds.put(R.id.voice_times, 23);
        sViewsWithIds.put(R.id.ll_yuanfen, 24);
        sViewsWithIds.put(R.id.yuanfen_icon, 25);
        sViewsWithIds.put(R.id.yuanfen_value, 26);
        sViewsWithIds.put(R.id.collastate, 27);
        sViewsWithIds.put(R.id.yuanfen_hint, 28);
        sViewsWithIds.put(R.id.yuanfen_interest, 29);
        sViewsWithIds.put(R.id.ll_notes, 30);
        sViewsWithIds.put(R.id.notes_icon, 31);
        sViewsWithIds.put(R.id.edit_notes, 32);
        sViewsWithIds.put(R.id.notes_hint, 33);
        sViewsWithIds.put(R.id.notes_content, 34);
        sViewsWithIds.put(R.id.notes_pic, 35);
        sViewsWithIds.put(R.id.notes_text, 36);
        sViewsWithIds.put(R.id.ll_impression, 37);
        sViewsWithIds.put(R.id.impression_icon, 38);
        sViewsWithIds.put(R.id.impression_change, 39);
        sViewsWithIds.put(R.id.space_impression_grid, 40);
        sViewsWithIds.put(R.id.ll_popularity, 41);
        sViewsWithIds.put(R.id.popularity_icon, 42);
        sViewsWithIds.put(R.id.popularity_people, 43);
        sViewsWithIds.put(R.id.space_gift_recycleview, 44);
        sViewsWithIds.put(R.id.praise_title, 45);
        sViewsWithIds.put(R.id.praiselist, 46);
        sViewsWithIds.put(R.id.ll_auth, 47);
        sViewsWithIds.put(R.id.auth_icon, 48);
        sViewsWithIds.put(R.id.edit_auth, 49);
        sViewsWithIds.put(R.id.mark_recycleview, 50);
        sViewsWithIds.put(R.id.ll_medal, 51);
        sViewsWithIds.put(R.id.medal_icon, 52);
        sViewsWithIds.put(R.id.edit_medal, 53);
        sViewsWithIds.put(R.id.medal_hint, 54);
        sViewsWithIds.put(R.id.space_praise_recycleview, 55);
        sViewsWithIds.put(R.id.ll_hobbit, 56);
        sViewsWithIds.put(R.id.hobbit_icon, 57);
        sViewsWithIds.put(R.id.edit_hobbit, 58);
        sViewsWithIds.put(R.id.interest_hint, 59);
        sViewsWithIds.put(R.id.interest, 60);
        // The stub id yields a plain ViewStub in the array; the constructor wraps it in a
        // ViewStubProxy instead of exposing it directly.
        sViewsWithIds.put(R.id.stub, 61);
        sViewsWithIds.put(R.id.her_space_chat_btn, 62);
        sViewsWithIds.put(R.id.heart_layout, 63);
    }
    // views
    public final ImageView aboutMeIcon;
    public final ImageView authIcon;
    public final TextView collastate;
    public final LinearLayout content;
    public final ImageView editAboutme;
    public final ImageView editAuth;
    public final ImageView editHobbit;
    public final ImageView editMedal;
    public final ImageView editNotes;
    public final ImageView editVoice;
    public final HeartLayout heartLayout;
    public final Button herSpaceChatBtn;
    public final ImageView hobbitIcon;
    public final TextView impressionChange;
    public final ImageView impressionIcon;
    public final TagFlowLayout interest;
    public final TextView interestHint;
    public final LinearLayout itemChatMsgLl;
    public final TextView itemLocation;
    public final TextView itemPerpose;
    public final TextView itemSign;
    public final RelativeLayout llAboutme;
    public final RelativeLayout llAuth;
    public final RelativeLayout llHobbit;
    public final RelativeLayout llImpression;
    public final RelativeLayout llMedal;
    public final RelativeLayout llNotes;
    public final RelativeLayout llPopularity;
    public final RelativeLayout llVoice;
    public final RelativeLayout llYuanfen;
    public final HotFixRecyclerView markRecycleview;
    /**
     * Has no entry in sViewsWithIds and is kept private; the constructor reads it from slot 1 and
     * clears its tag.
     */
    private final LinearLayout mboundView1;
    public final TextView medalHint;
    public final ImageView medalIcon;
    public final LinearLayout notesContent;
    public final TextView notesHint;
    public final ImageView notesIcon;
    public final ImageView notesPic;
    public final TextView notesText;
    public final ImageView playState;
    public final ImageView popularityIcon;
    public final TextView popularityPeople;
    public final TextView praiseTitle;
    public final ScrollGridView praiselist;
    /**
     * Holds the same slot-0 root object as spaceTopbar, typed as SoftInputResizeFrameLayout; both
     * fields refer to one view.
     */
    public final SoftInputResizeFrameLayout sizelayout;
    public final GridView spaceGiftRecycleview;
    public final ScrollGridView spaceImpressionGrid;
    public final HotFixRecyclerView spacePraiseRecycleview;
    public final StickyScrollView spaceScrollview;
    /**
     * Slot 0 again, typed as a plain View, so it is the same object as sizelayout.
     */
    public final View spaceTopbar;
    /**
     * executeBindings checks getBinding for null because the stub may not have produced a binding
     * yet.
     */
    public final ViewStubProxy stub;
    public final TextView timeBeforActive;
    public final TextView tvAge;
    public final TextView tvNickname;
    public final ImageView vSex;
    public final ImageView vVideo;
    public final ImageView vVip;
    public final ImageView vWeixin;
    public final TextView voiceHint;
    public final ImageView voiceIcon;
    public final TextView voiceTimes;
    public final TextView yuanfenHint;
    public final ImageView yuanfenIcon;
    public final TagFlowLayout yuanfenInterest;
    public final TextView yuanfenValue;
    /**
     * -1 initially, 1 after invalidateAll, 0 after executeBindings; only zero means nothing is
     * pending.
     */
    private long mDirtyFlags = -1;

    public FHerspace2Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 64 slots cover index 0 through 63, the highest slot in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 64, sIncludes, sViewsWithIds);
        this.aboutMeIcon = (ImageView) bindings[11];
        this.authIcon = (ImageView) bindings[48];
        this.collastate = (TextView) bindings[27];
        this.content = (LinearLayout) bindings[9];
        this.editAboutme = (ImageView) bindings[13];
        this.editAuth = (ImageView) bindings[49];
        this.editHobbit = (ImageView) bindings[58];
        this.editMedal = (ImageView) bindings[53];
        this.editNotes = (ImageView) bindings[32];
        this.editVoice = (ImageView) bindings[19];
        this.heartLayout = (HeartLayout) bindings[63];
        this.herSpaceChatBtn = (Button) bindings[62];
        this.hobbitIcon = (ImageView) bindings[57];
        this.impressionChange = (TextView) bindings[39];
        this.impressionIcon = (ImageView) bindings[38];
        this.interest = (TagFlowLayout) bindings[60];
        this.interestHint = (TextView) bindings[59];
        this.itemChatMsgLl = (LinearLayout) bindings[21];
        this.itemLocation = (TextView) bindings[14];
        this.itemPerpose = (TextView) bindings[15];
        this.itemSign = (TextView) bindings[16];
        this.llAboutme = (RelativeLayout) bindings[10];
        this.llAuth = (RelativeLayout) bindings[47];
        this.llHobbit = (RelativeLayout) bindings[56];
        this.llImpression = (RelativeLayout) bindings[37];
        this.llMedal = (RelativeLayout) bindings[51];
        this.llNotes = (RelativeLayout) bindings[30];
        this.llPopularity = (RelativeLayout) bindings[41];
        this.llVoice = (RelativeLayout) bindings[17];
        this.llYuanfen = (RelativeLayout) bindings[24];
        this.markRecycleview = (HotFixRecyclerView) bindings[50];
        this.mboundView1 = (LinearLayout) bindings[1];
        // Slot 1 is located by mapBindings without an id, and its tag is cleared once it has been
        // found.
        this.mboundView1.setTag(null);
        this.medalHint = (TextView) bindings[54];
        this.medalIcon = (ImageView) bindings[52];
        this.notesContent = (LinearLayout) bindings[34];
        this.notesHint = (TextView) bindings[33];
        this.notesIcon = (ImageView) bindings[31];
        this.notesPic = (ImageView) bindings[35];
        this.notesText = (TextView) bindings[36];
        this.playState = (ImageView) bindings[22];
        this.popularityIcon = (ImageView) bindings[42];
        this.popularityPeople = (TextView) bindings[43];
        this.praiseTitle = (TextView) bindings[45];
        this.praiselist = (ScrollGridView) bindings[46];
        // sizelayout and spaceTopbar both take slot 0; the cast to View succeeds for any view, so
        // only this cast fixes the root's type, and a root of another type throws
        // ClassCastException here.
        this.sizelayout = (SoftInputResizeFrameLayout) bindings[0];
        this.sizelayout.setTag(null);
        this.spaceGiftRecycleview = (GridView) bindings[44];
        this.spaceImpressionGrid = (ScrollGridView) bindings[40];
        this.spacePraiseRecycleview = (HotFixRecyclerView) bindings[55];
        this.spaceScrollview = (StickyScrollView) bindings[2];
        this.spaceTopbar = (View) bindings[0];
        this.spaceTopbar.setTag(null);
        // Links the proxy back to this binding before anything can inflate the stub.
        this.stub = new ViewStubProxy((ViewStub) bindings[61]);
        this.stub.setContainingBinding(this);
        this.timeBeforActive = (TextView) bindings[12];
        this.tvAge = (TextView) bindings[4];
        this.tvNickname = (TextView) bindings[3];
        this.vSex = (ImageView) bindings[5];
        this.vVideo = (ImageView) bindings[7];
        this.vVip = (ImageView) bindings[8];
        this.vWeixin = (ImageView) bindings[6];
        this.voiceHint = (TextView) bindings[20];
        this.voiceIcon = (ImageView) bindings[18];
        this.voiceTimes = (TextView) bindings[23];
        this.yuanfenHint = (TextView) bindings[28];
        this.yuanfenIcon = (ImageView) bindings[25];
        this.yuanfenInterest = (TagFlowLayout) bindings[29];
        this.yuanfenValue = (TextView) bindings[26];
        // setRootTag stores this binding on the root view, and invalidateAll then schedules the
        // first binding pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Written under the same lock that hasPendingBindings and executeBindings use, so
                // the flag is set, read and cleared consistently.
                mDirtyFlags = 1;
        }
        // Asks the base class to schedule a rebind; the pass later calls executeBindings.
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
        // Returns false for every id because the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The stub may not have a binding yet; when it does, its pending bindings run in the same
        // pass as this one.
        if (stub.getBinding() != null) {
            stub.getBinding().executePendingBindings();
        }
    }
    public static FHerspace2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FHerspace2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate R.layout.f_herspace2, attaching it to root only when
        // attachToRoot is true, and casts the binding it creates.
        return (FHerspace2Binding)DataBindingUtil.inflate(inflater, R.layout.f_herspace2, root, attachToRoot, bindingComponent);
    }
    public static FHerspace2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FHerspace2Binding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and goes through bind, so the tag check below still applies.
        return bind(inflater.inflate(R.layout.f_herspace2, null, false), bindingComponent);
    }
    public static FHerspace2Binding bind(View view) {
        // Uses whatever default DataBindingComponent DataBindingUtil currently holds.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FHerspace2Binding bind(View view, DataBindingComponent bindingComponent) {
        // The root of f_herspace2 carries the tag "layout/f_herspace2_0"; any other view is
        // rejected with a RuntimeException naming its actual tag, which may be null.
        if (!"layout/f_herspace2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FHerspace2Binding(bindingComponent, view);
    }
}
