/*
 * Shows the notifications for one inbox entry taken from the "key_inbox" extra; NotiPresenter
 * loads them and returns an adapter through setAdapter. A ContentObserver on the "notic" URI and
 * its descendants reloads with the same inbox on any change until onDestroy.
 * MyApplication.isChatPage is true from onCreate and is reset to false in onDestroy.
 * startRefreshUI and stopRefreshUI do nothing.
 */
package com.midenix.peanut.view.activityimpl;

import android.app.Activity;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.midenix.peanut.R;
import com.midenix.peanut.adapter.NotiListAdapter;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.NotiContract;
import com.midenix.peanut.model.bean.MessageInboxView;
import com.midenix.peanut.presenter.NotiPresenter;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.INoticView;
import com.midenix.peanut.view.widget.NavigationBar;

/**
 * 通知栏
 */
public class NotificationActivity extends BaseActivity implements View.OnClickListener, INoticView {

    private NavigationBar navigationBar;
    private ListView listView;
    private NotiPresenter presenter;
    private MessageInboxView inbox;
    /**
     * The observer is registered only after presenter is set; the null check guards any change
     * notice before that.
     */
    private ContentObserver contentObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            LogUtil.i(TAG, "the notic data changed !!");
            if(presenter!=null){
                presenter.getNoti(inbox);
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        // A missing extra leaves inbox null, and the null is passed to the presenter as is.
        inbox = (MessageInboxView) getIntent().getParcelableExtra("key_inbox");
        navigationBar = (NavigationBar) findViewById(R.id.navigation);
        navigationBar.setLeftBtnOnClickListener(this);
        listView = (ListView) findViewById(R.id.notification_listview);
        presenter = new NotiPresenter(this);
        presenter.getNoti(inbox);
        // true makes changes under descendant URIs of "notic" trigger a reload as well.
        getContentResolver().registerContentObserver(Uri.withAppendedPath(NotiContract.AUTHORITY_URI, "notic"), true, contentObserver);
        MyApplication.isChatPage = true;

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.navi_left_btn:
                finish();
                break;
        }
    }

    @Override
    public void startRefreshUI() {

    }

    @Override
    public void stopRefreshUI() {

    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public void setListShowLast() {
        // Selects the last row, at index count minus one, so it depends on the adapter already
        // being set.
        listView.setSelection(listView.getCount() - 1);

    }

    @Override
    public void setAdapter(NotiListAdapter adapter) {
        listView.setAdapter(adapter);
    }
    @Override
    protected  void onDestroy(){
        super.onDestroy();
        getContentResolver().unregisterContentObserver(contentObserver);
        MyApplication.isChatPage = false;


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
