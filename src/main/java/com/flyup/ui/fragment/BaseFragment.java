package com.flyup.ui.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments: a support fragment that its activity can hand the Back key to,
 * and that can close the activity it is shown in.
 */
public class BaseFragment extends Fragment implements IBackPressListener {

    protected String TAG = getClass().getSimpleName();

    /**
     * Consumes nothing by default, so the activity goes back as usual.
     */
    @Override
    public boolean onBackPress() {
        return false;
    }

    /**
     * Finishes the hosting activity; does nothing while the fragment is not attached.
     */
    protected void finish() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
