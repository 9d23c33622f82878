/*
 * Binds the f_peng layout to a class whose public fields are its id-bearing views, located once in
 * the constructor through a 23-slot array from mapBindings. The static inflate overloads and bind
 * all reach that constructor, which marks the binding dirty. With no layout variables,
 * executeBindings only clears the dirty flag.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.view.widget.NavigationBar;

public class FPengBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each id to a slot from 1 to 22; slot 0 is the root RelativeLayout held in the field
     * root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.navigation, 1);
        sViewsWithIds.put(R.id.wait_hint, 2);
        sViewsWithIds.put(R.id.number_hint, 3);
        sViewsWithIds.put(R.id.hint2, 4);
        sViewsWithIds.put(R.id.answer_panel, 5);
        sViewsWithIds.put(R.id.answer_question, 6);
        sViewsWithIds.put(R.id.l_an, 7);
        sViewsWithIds.put(R.id.r_an, 8);
        sViewsWithIds.put(R.id.bottom, 9);
        sViewsWithIds.put(R.id.l_user, 10);
        sViewsWithIds.put(R.id.l_name, 11);
        sViewsWithIds.put(R.id.l_age_city, 12);
        sViewsWithIds.put(R.id.l_answer, 13);
        sViewsWithIds.put(R.id.rt, 14);
        sViewsWithIds.put(R.id.r_user, 15);
        sViewsWithIds.put(R.id.rm, 16);
        sViewsWithIds.put(R.id.r_finding, 17);
        sViewsWithIds.put(R.id.r_name, 18);
        // r_age_cityl and r_age_city are different ids: slot 19 becomes the LinearLayout rAgeCityl
        // and slot 20 the TextView rAgeCity.
        sViewsWithIds.put(R.id.r_age_cityl, 19);
        sViewsWithIds.put(R.id.r_age_city, 20);
        sViewsWithIds.put(R.id.r_distance, 21);
        sViewsWithIds.put(R.id.r_answer, 22);
    }
    // views
    public final LinearLayout answerPanel;
    public final TextView answerQuestion;
    public final LinearLayout bottom;
    public final TextView hint2;
    public final TextView lAgeCity;
    public final TextView lAn;
    public final TextView lAnswer;
    public final TextView lName;
    public final ImageView lUser;
    public final NavigationBar navigation;
    public final TextView numberHint;
    public final TextView rAgeCity;
    public final LinearLayout rAgeCityl;
    public final TextView rAn;
    public final TextView rAnswer;
    public final TextView rDistance;
    public final TextView rFinding;
    public final TextView rName;
    public final ImageView rUser;
    public final RelativeLayout rm;
    /**
     * The constructor's parameter named root shadows this field, so the constructor must write
     * this.root to set it.
     */
    public final RelativeLayout root;
    public final FrameLayout rt;
    public final LinearLayout waitHint;
    /**
     * -1 until invalidateAll sets it to 1; executeBindings resets it to 0, after which
     * hasPendingBindings returns false.
     */
    private long mDirtyFlags = -1;

    public FPengBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 23 slots: the root plus the 22 id entries above.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.answerPanel = (LinearLayout) bindings[5];
        this.answerQuestion = (TextView) bindings[6];
        this.bottom = (LinearLayout) bindings[9];
        this.hint2 = (TextView) bindings[4];
        this.lAgeCity = (TextView) bindings[12];
        this.lAn = (TextView) bindings[7];
        this.lAnswer = (TextView) bindings[13];
        this.lName = (TextView) bindings[11];
        this.lUser = (ImageView) bindings[10];
        this.navigation = (NavigationBar) bindings[1];
        this.numberHint = (TextView) bindings[3];
        this.rAgeCity = (TextView) bindings[20];
        this.rAgeCityl = (LinearLayout) bindings[19];
        this.rAn = (TextView) bindings[8];
        this.rAnswer = (TextView) bindings[22];
        this.rDistance = (TextView) bindings[21];
        this.rFinding = (TextView) bindings[17];
        this.rName = (TextView) bindings[18];
        this.rUser = (ImageView) bindings[15];
        this.rm = (RelativeLayout) bindings[16];
        this.root = (RelativeLayout) bindings[0];
        // Clears the root's tag once mapping is done; setRootTag below then stores this binding on
        // the root parameter, which is the same view.
        this.root.setTag(null);
        this.rt = (FrameLayout) bindings[14];
        this.waitHint = (LinearLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Written under the lock shared with hasPendingBindings and executeBindings, so
                // all three see one consistent flag.
                mDirtyFlags = 1;
        }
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
        // This layout declares no variables, so every variable id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions in the layout, a binding pass only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    public static FPengBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FPengBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Delegates inflation of R.layout.f_peng to DataBindingUtil and casts the result; the view
        // is attached to root only if attachToRoot is true.
        return (FPengBinding)DataBindingUtil.inflate(inflater, R.layout.f_peng, root, attachToRoot, bindingComponent);
    }
    public static FPengBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FPengBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and passes the view through bind, so it must carry the f_peng
        // tag.
        return bind(inflater.inflate(R.layout.f_peng, null, false), bindingComponent);
    }
    public static FPengBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FPengBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view not inflated from f_peng lacks the tag "layout/f_peng_0" and makes bind throw a
        // RuntimeException that reports the tag it found.
        if (!"layout/f_peng_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FPengBinding(bindingComponent, view);
    }
}
