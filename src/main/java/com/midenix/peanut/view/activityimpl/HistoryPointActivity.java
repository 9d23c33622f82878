/*
 * Shows the user's current point total and a list of past point entries. onCreate sets up the
 * views and starts a load through the presenter. The presenter then calls fillData with the
 * result, which writes the total and binds the list.
 */
package com.midenix.peanut.view.activityimpl;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.adapter.HistoryPointAdapter;
import com.midenix.peanut.model.response.GetPointHistoryList;
import com.midenix.peanut.presenter.HistoryPointPresenter;
import com.midenix.peanut.view.HistoryPointView;
import com.midenix.peanut.view.widget.NavigationBar;

/**
 * 获取历史积分
 */
public class HistoryPointActivity extends BaseActivity implements HistoryPointView {
    private NavigationBar navigationBar;
    private ListView historyListView;
    private TextView currentPointText;
    private HistoryPointPresenter historyPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_point);
        historyPresenter = new HistoryPointPresenter(this);
        navigationBar = (NavigationBar)findViewById(R.id.navigation);
        navigationBar.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        historyListView = (ListView)findViewById(R.id.lv_history_point);
        currentPointText = (TextView)findViewById(R.id.tv_history_point);
        // The load starts only after every view has been looked up, because fillData writes into
        // them.
        historyPresenter.getHistoryPoint();
    }

    @Override
    public void fillData(GetPointHistoryList getPointHistoryList) {
        // Joining with "" turns the value into text, so setText shows it as characters.
        currentPointText.setText("" + getPointHistoryList.getCurrentPoint());
        // When the list is null, no adapter is set and the list keeps whatever it showed before.
        if (getPointHistoryList.getPointViewList() != null) {
            HistoryPointAdapter historyPointAdapter = new HistoryPointAdapter(this, getPointHistoryList.getPointViewList()
                    , R.layout.item_history_point);
            historyListView.setAdapter(historyPointAdapter);
        }
    }
}
