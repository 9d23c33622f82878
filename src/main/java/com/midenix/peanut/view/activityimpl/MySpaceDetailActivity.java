/*
 * Hosts MySpaceDetailFragment2 in the a_herspace_f container and lets that fragment handle the
 * back key first, through IBackPressListener.
 */
package com.midenix.peanut.view.activityimpl;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.flyup.ui.fragment.IBackPressListener;
import com.midenix.peanut.R;
import com.midenix.peanut.view.fragmentimpl.MySpaceDetailFragment2;

/**
 * 自己查看自己的详情的activity
 */
public class MySpaceDetailActivity extends BaseActivity {

    /**
     * Set to the fragment in onCreate and null before that, which is why onKeyDown checks it.
     */
    IBackPressListener backPressListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_herspace);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        MySpaceDetailFragment2 fragment = new MySpaceDetailFragment2();
        // replace runs on every onCreate, so a recreated activity puts a new fragment instance in
        // the container.
        fragmentTransaction.replace(R.id.a_herspace_f, fragment);
        fragmentTransaction.commit();
        backPressListener = fragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when the fragment's onBackPress returns true; otherwise the
        // default handling runs.
        if(keyCode==KeyEvent.KEYCODE_BACK && backPressListener!=null && backPressListener.onBackPress()){
            return true;
        } else {
            return super.onKeyDown(keyCode,event);
        }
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
