/*
 * Lists message inbox conversations through MysteryMainPresenter, which hands back a ready adapter
 * in setAdapter. A ContentObserver on the contacts "insert_one_data" URI reloads the list whenever
 * that data changes, from onCreate until onDestroy. Tapping a row opens chat for conversation
 * types other than 2 to 6. For every type, the tap also clears the row's unread count in memory
 * and through the presenter.
 */
package com.midenix.peanut.view.activityimpl;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.midenix.peanut.R;
import com.midenix.peanut.adapter.MysterManListAdapter;
import com.midenix.peanut.dao.ContactsContract;
import com.midenix.peanut.model.bean.MessageInboxBean;
import com.midenix.peanut.presenter.MysteryMainPresenter;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.MysteryManView;
import com.midenix.peanut.view.widget.NavigationBar;

public class MysteryManActivity extends BaseActivity implements MysteryManView {

    ListView listView;
    MysteryMainPresenter presenter;
    /**
     * The Handler is made while the activity is built, on the main thread, so onChange runs there.
     * presenter is assigned in onCreate before the observer is registered.
     */
    private ContentObserver contentObserver= new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            LogUtil.i(TAG, "the msginbox data is changed");
            presenter.getDataList();

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mystery_man);
        NavigationBar navigationBar = (NavigationBar) findViewById(R.id.navigation);
        navigationBar.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        listView = (ListView) findViewById(R.id.mystery_main_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MessageInboxBean bean = (MessageInboxBean) listView.getAdapter().getItem(position);
                // The type is compared as text; types "2" to "6" skip opening chat but still have
                // their unread count cleared.
                String type = String.valueOf(bean.getConversationType());
                switch (type){
                    case "2":
                    case "3":
                    case "4":
                    case "5":
                    case "6":
                        break;
                    default:
                        // The shadow flag is set to 1 on the bean just before it is passed to the
                        // chat screen.
                        bean.setIsShadowShow(1);
                        IntentUtils.toChat(MysteryManActivity.this,bean,0);
                        break;
                }
                // The unread count is cleared on the bean itself, so the redraw shows zero without
                // waiting for a reload.
                bean.setUreadCount(0);
                presenter.setUnReadCountZero(bean);
                ((MysterManListAdapter)listView.getAdapter()).notifyDataSetChanged();

            }
        });
        presenter = new MysteryMainPresenter(this);
        presenter.getDataList();
        Uri uri = Uri.withAppendedPath(ContactsContract.AUTHORITY_URI,
                "contacts/insert_one_data");
        // notifyForDescendants is false, so only this exact URI triggers a reload.
        getContentResolver().registerContentObserver(uri, false, contentObserver);

    }

    @Override
    public void setAdapter(MysterManListAdapter adapter) {
        // A null adapter, or a call before the list view exists, is ignored.
        if(adapter==null||listView==null){
            return;
        }
        listView.setAdapter(adapter);
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        getContentResolver().unregisterContentObserver(contentObserver);
    }
}
