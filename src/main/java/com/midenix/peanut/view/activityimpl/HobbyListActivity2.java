/*
 * Shows one interest category for selection and hands the choice back to the caller without any
 * server call. The intent's "position" picks both the title and the category list from
 * UserInterestProvider.getAllInterests(). "list_labels" brings in the current selection. The left
 * button, right button and back key all call finishWithSelection, which returns the new selection
 * only if it changed.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.midenix.peanut.R;
import com.midenix.peanut.adapter.HobbyListAdapter2;
import com.midenix.peanut.data.UserInterestProvider;
import com.midenix.peanut.model.bean.Interest;
import com.midenix.peanut.view.widget.NavigationBar;

import java.util.ArrayList;
import java.util.List;

public class HobbyListActivity2 extends BaseActivity {

    private ListView listView;
    private int position = 0;
    private HobbyListAdapter2 adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_hobbylist);
        position = getIntent().getIntExtra("position", 0);
        NavigationBar nb = (NavigationBar) findViewById(R.id.navigation);
        // Position 0 shows sports, 1 music, 2 movies, 3 food and 4 books; any other value keeps
        // the generic interests title.
        String title = "兴趣";
        if (position == 0) {
            title = "运动";
        } else if (position == 1) {
            title = "音乐";
        } else if (position == 2) {
            title = "电影";
        } else if (position == 3) {
            title = "食物";
        } else if (position == 4) {
            title = "书籍";
        }
        nb.setTitle(title);
        listView = (ListView) findViewById(R.id.hobbyList);
        nb.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelection();
            }
        });

        nb.setRightBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelection();
            }
        });

        adapter = new HobbyListAdapter2(this);
        // Position also indexes getAllInterests(), so it must be a valid index there. A missing
        // "list_labels" extra passes null as the current selection.
        adapter.setDatas((ArrayList<Interest>) getIntent().getSerializableExtra("list_labels"),
                (List) UserInterestProvider.getAllInterests().get(position));
        listView.setAdapter(adapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithSelection();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Sends the adapter's selection back under "list_labels" with result code 4388 only when it
     * changed. Otherwise it finishes without setResult, and the caller gets Android's default
     * RESULT_CANCELED.
     */
    final void finishWithSelection() {
        if (adapter != null && adapter.hasChange()) {
            ArrayList<Interest> selectDatas = adapter.getSelectDatas();
            Intent intent = new Intent();
            intent.putExtra("list_labels", selectDatas);
            setResult(4388, intent);
            finish();
        } else {
            finish();
        }
    }
}
