package com.flyup.ui.fragment;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;

/**
 * Base of the app's fragments: a support fragment that its activity can hand the Back key to,
 * and that can close the activity it is shown in.
 */
public class BaseFragment extends Fragment implements IBackPressListener {

    protected String TAG = getClass().getSimpleName();
    public static final String KEY_FIRST_LEVEL = "KEY_FIRST_LEVEL";

    /**
     * Consumes nothing by default, so the activity goes back as usual.
     */
    @Override
    public boolean onBackPress() {
        return false;
    }

    /**
     * True for a top-level page of its host, which has no Back of its own: the host says so with
     * the argument KEY_FIRST_LEVEL.
     */
    protected boolean isFirstLevelFragment() {
        return getArguments() != null && getArguments().getBoolean(KEY_FIRST_LEVEL);
    }

    /**
     * Finishes the hosting activity; does nothing while the fragment is not attached.
     */
    /** Inflates a data-binding layout, unattached, and returns its binding. */
    protected <T extends ViewDataBinding> T inflate(int layoutId) {
        return inflate(LayoutInflater.from(getActivity()), layoutId);
    }

    protected <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId) {
        return DataBindingUtil.inflate(inflater, layoutId, null, false);
    }

    protected void finish() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
