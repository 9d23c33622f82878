/*
 * Shows a grid of praise entries and keeps their read state up to date. PraisePresenter loads the
 * data and hands an adapter back through setAdapter. A content observer is registered on one URI
 * under PraiseContract's authority for the life of the activity and only logs changes. Each time
 * the activity pauses, the entries' read status is updated on a background thread.
 */
package com.midenix.peanut.view.activityimpl;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;

import com.midenix.peanut.R;
import com.midenix.peanut.adapter.PraiseListAdapter;
import com.midenix.peanut.dao.PraiseContract;
import com.midenix.peanut.presenter.PraisePresenter;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.IPraiseView;
import com.midenix.peanut.view.widget.NavigationBar;

/**
 * 点赞列表
 */
public class PraiseActivity extends BaseActivity implements View.OnClickListener,IPraiseView {

    private NavigationBar navigationBar;

    private GridView praiseGrid;             //点赞列表的GridView

    private PraisePresenter praisePresenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_praise); // 实现布局初始化

        navigationBar = (NavigationBar) findViewById(R.id.navigation);
        navigationBar.setLeftBtnOnClickListener(this);

        praiseGrid = (GridView) findViewById(R.id.praise_grid);
        // The path segment "parise/insert_all_praise" is used as written; notifyForDescendants is
        // false, so only changes reported on this exact URI reach the observer.
        Uri uri = Uri.withAppendedPath(PraiseContract.AUTHORITY_URI,"parise/insert_all_praise");
        getContentResolver().registerContentObserver(uri,false,contentObserver);

        praisePresenter = new PraisePresenter(this);
        praisePresenter.getData();
    }



    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void setAdapter(PraiseListAdapter adapter) {
        praiseGrid.setAdapter(adapter);
    }

    @Override
    public void showToast(String message) {
        ToolsUtil.showToast(this, message);
    }

    public void startRefreshUI() {

    }

    @Override
    public void stopRefreshUI() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.navi_left_btn:
                finish();
                break;
        }
    }

    /**
     * The Handler is created when the field initializes on the main thread, so onChange runs
     * there; it only writes a log line and does not reload the grid.
     */
    private ContentObserver contentObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            LogUtil.i(TAG,"the praise list data is changed!!");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the observer registered in onCreate so it does not outlive the activity.
        getContentResolver().unregisterContentObserver(contentObserver);
    }

    @Override
    protected void onPause() {
        super.onPause();

        //修改已读状态
        new AsyncTask(){
            @Override
            protected Object doInBackground(Object[] params) {
                PraiseContract.updateReadStatus(getContentResolver());
                return null;
            }
        }.execute();
    }
}
