/*
 * Inflates the notification layout, makes the navigation bar's left button close the screen and
 * keeps the list view for callers of getListView.
 */
package com.midenix.peanut.view.activityimpl;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.midenix.peanut.R;
import com.midenix.peanut.view.widget.NavigationBar;

public class HxNotiActivity extends BaseActivity implements View.OnClickListener {

    private NavigationBar navigationBar;
    private ListView listView;

    private final int pageSize = 20;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hx_noti);

        navigationBar = (NavigationBar) findViewById(R.id.navigation);
        navigationBar.setLeftBtnOnClickListener(this);
        listView = (ListView) findViewById(R.id.notification_listview);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // Only the left navigation button's id is handled; clicks from any other view fall through
        // the switch with no effect.
        switch (v.getId()) {
            case R.id.navi_left_btn:
                finish();
                break;
        }
    }

    /**
     * Returns null if called before onCreate has looked up the view.
     */
    public ListView getListView() {
        return listView;
    }
}
