/*
 * Shows another user's space by hosting a space fragment that fills the whole window. onCreate
 * copies the launch extras into the fragment's arguments, or finishes at once when the user id is
 * empty. Activity results and the back key are passed on to that fragment, and the fragment can
 * consume the back key.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.flyup.ui.fragment.IBackPressListener;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.fragmentimpl.SpaceFragment;

// 空间
public class HerSpaceActivityCopyOf extends BaseActivity {

    private SpaceFragment spaceFragment;

    private UserView userView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String userId = getIntent().getStringExtra("KEY_USERID");

        int btnStatus = getIntent().getIntExtra("btn_status", 0);

        // This may be null when the extra is absent; it is handed to the fragment as it is.
        userView = getIntent().getParcelableExtra("userview");
        LogUtil.i(TAG, "userId---->" + userId);

        // Returning right after finish() means no fragment is created or attached when there is no
        // user id to show.
        if (StringUtil.isEmpty(userId)) {
            finish();
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        spaceFragment = new SpaceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_LOOKUSERID", userId);
        int fromPg = getIntent().getIntExtra("key_from", 0);
        bundle.putInt("key_from", fromPg);
        bundle.putInt("btn_status", btnStatus);
        // The fragment always gets 2 for this key when it is opened from this activity.
        bundle.putInt("FLAG_FOMR_PAGE", 2);
        bundle.putString("KEY_RECREASON", getIntent().getStringExtra("KEY_RECREASON"));
        bundle.putParcelable("userview", userView);
        spaceFragment.setArguments(bundle);
        fragmentTransaction.replace(android.R.id.content, spaceFragment);
        // commitAllowingStateLoss does not throw if the activity's state has already been saved.
        fragmentTransaction.commitAllowingStateLoss();
        // The fragment is stored as the back listener so that onKeyDown can ask it first.
        backPressListener = spaceFragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        spaceFragment.onActivityResultDefault(requestCode, resultCode, data);
    }

    IBackPressListener backPressListener;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && backPressListener != null) {
            // A true result means the fragment handled the back key itself. Otherwise the default
            // handling below runs, which normally closes the activity.
            if (backPressListener.onBackPress()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
