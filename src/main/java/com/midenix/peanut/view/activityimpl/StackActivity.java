/*
 * A bare host activity that picks the fragment to show from the KEY_FLAG int extra. Only 8464 is
 * handled; it shows a BottleFragment fed with a parcelable notification. Back presses go to that
 * fragment first through the listener field, and the activity handles them only if the fragment
 * does not consume them.
 */
package com.midenix.peanut.view.activityimpl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.flyup.common.utils.UIUtils;
import com.flyup.ui.fragment.IBackPressListener;
import com.midenix.peanut.model.bean.UserNotifyView;
import com.midenix.peanut.view.fragmentimpl.BottleFragment;

/**
 * 通过 intent flag 来判断需要展现哪个界面
 */
public class StackActivity extends BaseActivity {
    public IBackPressListener listener;

    @Override
    public void onBackPressed() {
        // If there is no listener, or the listener returns false, the default back behaviour runs.
        if (listener == null || !listener.onBackPress()) {
            super.onBackPressed();
        }
    }

    /**
     * The generic parameter lets callers pass either an Activity or a support Fragment; any other
     * type launches nothing. The flag also serves as the request code.
     */
    public static <T> void start(T context, int flag) {
        Intent intent = new Intent(UIUtils.getContext(), StackActivity.class);
        intent.putExtra("KEY_FLAG", flag);

        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, flag);
        } else if (context instanceof Fragment) {
            ((Fragment) context).startActivityForResult(intent, flag);
        }
    }

    /**
     * Builds the same intent as start without launching it, for callers that start it themselves.
     */
    public static Intent newIntent(int flag) {
        Intent intent = new Intent(UIUtils.getContext(), StackActivity.class);
        intent.putExtra("KEY_FLAG", flag);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default -1 matches no case, leaving an empty activity.
        int flag = getIntent().getIntExtra("KEY_FLAG", -1);
        switch (flag) {
            case 8464:
                BottleFragment fragment = new BottleFragment();
                fragment.setNoti((UserNotifyView) getIntent().getParcelableExtra("PARCEABLE_USERNOTI"));
                listener = fragment;
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // Placing the fragment in android.R.id.content avoids the need for a layout of its
                // own.
                ft.replace(android.R.id.content, fragment);
                ft.commitAllowingStateLoss();
                break;
        }
    }

}
