/*
 * Lists date requests for the female side, loaded through the presenter and shown in a
 * swipe-to-refresh list. Loading starts in onCreate behind a progress dialog, and the presenter
 * calls back into getDateList, getDateFailure or toChat. A broadcast receiver, registered in
 * onCreate and unregistered in onDestroy, either refreshes the shortcut bubble data or inserts a
 * single new date pushed as JSON. Tapping an item's chat action stores it as selectedBean and asks
 * the presenter to take that date; toChat then opens the chat on success and removes the item
 * either way.
 */
package com.midenix.peanut.date.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.flyup.common.utils.ThreadManager;
import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;
import com.midenix.peanut.date.adapter.DateBFemaleAdapter;
import com.midenix.peanut.date.presenter.DateBFemalePresenter;
import com.midenix.peanut.date.response.DateBFemaleBean;
import com.midenix.peanut.date.response.DateBFemaleResponse;
import com.midenix.peanut.date.response.FemaleDateResponse;
import com.midenix.peanut.date.view.IDateBFemaleView;
import com.midenix.peanut.questions.LetterShortcutSettingActivity;
import com.midenix.peanut.questions.PersonalLetterShortcutView;
import com.midenix.peanut.questions.QuestionUtil;
import com.midenix.peanut.questions.QuestionsAllActivity;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.view.activityimpl.BaseActivity;
import com.midenix.peanut.view.widget.NavigationBar;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.List;

/**
 * 女生端约会B版
 */
public class DateBFemaleActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, IDateBFemaleView {
    private SwipeRefreshLayout refreshLayout;
    private NavigationBar navigationBar;
    private DateBFemaleAdapter adapter;
    private RecyclerView recyclerView;
    private DateBFemalePresenter presenter;
    private PersonalLetterShortcutView shortcutView;
    /**
     * The date whose chat request is in flight; set before the request so toChat knows which item
     * to open and remove.
     */
    private DateBFemaleBean selectedBean;
    /**
     * The latest loaded list; it stays null until the first successful load, so addOneMsg drops
     * pushed dates until then.
     */
    private List<DateBFemaleBean>dateList;

    private BroadcastReceiver receiver=new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent!=null){
                // A missing type reads as 0 and matches no case, so such broadcasts are ignored;
                // types 1 to 3 only refresh the shortcut bubble data.
                int type=intent.getIntExtra("type", 0);
                switch (type) {
                case 1:
                    shortcutView.statisticsBubbleData();
                    break;
                case 2:
                    shortcutView.statisticsBubbleData();
                    break;
                case 3:
                    shortcutView.statisticsBubbleData();
                    break;
                case 4:
                    // Type 4 carries the new date as JSON in the ext extra.
                    String json=intent.getStringExtra("ext");
                    addOneMsg(json);
                    break;
                }
            }
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_b_female_home);
        shortcutView = (PersonalLetterShortcutView) findViewById(R.id.date_shortcut_layout);
        navigationBar=(NavigationBar)findViewById(R.id.female_date_navi);
        recyclerView=(RecyclerView)findViewById(R.id.date_female_home_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(DeviceConfig.context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.date_female_refresh);
        
        shortcutView.setShowType(3);
        refreshLayout.setOnRefreshListener(this);
        navigationBar.setLeftBtnOnClickListener(this);
        shortcutView.setmListener(new PersonalLetterShortcutView.OnClickDateShortcutListener() {
            
            @Override
            public void onClickRedPaper() {
                
            }
            
            @Override
            public void onClickMore() {
                Intent intent = new Intent(DateBFemaleActivity.this, LetterShortcutSettingActivity.class);
                intent.putExtra("coming", "date3");
                startActivity(intent);
            }
            
            @Override
            public void onClickAddQn() {
                
            }

			@Override
			public void onClickWeekDay() {
				Intent intent=new Intent(DateBFemaleActivity.this, QuestionsAllActivity.class);
	            intent.putExtra("coming", "date3");
	            startActivity(intent);
			}
        });
        presenter=new DateBFemalePresenter(this);
        // The progress dialog opened here is closed when getDateList is called back, and the first
        // load runs right away, before any swipe.
        DialogUtils.showProgressFragment("", getSupportFragmentManager());
        presenter.getDateList();
        // Paired with the unregister call in onDestroy.
        QuestionUtil.registerBroadcast(DateBFemaleActivity.this, receiver);
    }
    
    /**
     * Parses on a background pool thread and inserts the date at the top unless a date with the
     * same mongoId is already listed. The list update and adapter refresh are posted to the UI thread.
     */
    public void addOneMsg(final String json){
        ThreadManager.getLongPool().execute(new Runnable() {
            
            @Override
            public void run() {
                final DateBFemaleBean bean=JSON.parseObject(json, DateBFemaleBean.class);
                
                UIUtils.post(new Runnable() {
                    
                    @Override
                    public void run() {
                        // This runs on the UI thread, so the list is only changed there; a date
                        // arriving before the first load is dropped.
                        if(dateList==null)return;
                        for(int i=0;i<dateList.size();i++){
                            // Duplicate check by mongoId: a date already listed, for example one
                            // pushed twice, is not inserted again.
                            if(dateList.get(i).mongoId.equals(bean.mongoId)){
                                return;
                            }
                        }
                        // Index 0 puts the newest pushed date at the top of the list.
                        dateList.add(0, bean);
                        if(adapter!=null){
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        QuestionUtil.unRegisterBroadcast(DateBFemaleActivity.this, receiver);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.navi_left_btn:
            finish();
            break;
        }
    }
    
    @Override
    public void onRefresh() {
        // A swipe reloads the whole list; the spinner is stopped in getDateList or getDateFailure.
        presenter.getDateList();
    }
    
    @Override
    public void getDateList(DateBFemaleResponse response) {
        // The progress and refresh indicators are cleared before the null check, so a null
        // response still ends the loading state and leaves the current list as it was.
        DialogUtils.closeProgressFragment();
        stopRefreshing();
        if(response==null||response.list==null)return;
        dateList=response.list;
        // A shared count of listed dates; toChat lowers it by one for each handled item.
        QuestionUtil.Date_Count=response.list.size();
        // The adapter and its chat listener are built once, on the first load; later loads hand
        // the new list to the same adapter.
        if(adapter==null){
            adapter=new DateBFemaleAdapter(recyclerView, response.list, this);
            adapter.setmListener(new DateBFemaleAdapter.OnclickToChatListener() {
                
                @Override
                public void onToHChat(DateBFemaleBean response) {
                    if(response!=null){
                        selectedBean=response;
                        presenter.responseToChat(response.mongoId);
                        DialogUtils.showProgressFragment("", getSupportFragmentManager());
                    }
                }
            });
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(adapter);
        }else{
            adapter.setDatas(response.list);
            adapter.notifyDataSetChanged();
        }
    }
    
    @Override
    public void getDateFailure() {
        stopRefreshing();
    }
    
    private void stopRefreshing(){
        // Resets the spinner only if a swipe actually started it.
        if(refreshLayout!=null&&refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(false);
        }
    }

    
    @Override
    public void toChat(FemaleDateResponse response) {
        DialogUtils.closeProgressFragment();
        // Without a selected item or an adapter there is nothing to open or remove; the dialog has
        // already been closed above.
        if(selectedBean==null||adapter==null)return;
        // On status 1 the chat opens with the sender's id and the selected date's details; any
        // other status only shows the failure toast.
        if(response.getStatus()==1){//请求成功
            IntentUtils.toChat(this, String.valueOf(selectedBean.sendUserId), selectedBean.reveUserId, selectedBean.nickName, null);
            UIUtils.showToast("抢单成功");
        }else{
            UIUtils.showToast("抢单失败");
        }
        // The item leaves the list and the counter drops whether the grab succeeded or failed, so
        // the date is not offered again.
        dateList.remove(selectedBean);
        QuestionUtil.Date_Count--;
        adapter.notifyDataSetChanged();
    }

}
