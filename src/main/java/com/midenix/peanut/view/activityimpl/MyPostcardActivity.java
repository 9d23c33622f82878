/*
 * Lists the user's postcards in a RecyclerView, with data loaded by MyPostcardPresenter and
 * returned through the IMyPostcardView callbacks. showContent and showEmptyContent switch between
 * the list and an empty view, and showProgress and closeProgress wrap a progress dialog fragment.
 * The navigation bar's left button finishes the screen.
 */
package com.midenix.peanut.view.activityimpl;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.midenix.peanut.R;
import com.midenix.peanut.adapter.MyPostcardAdapter;
import com.midenix.peanut.model.response.PostcardResponse;
import com.midenix.peanut.presenter.MyPostcardPresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.view.IMyPostcardView;
import com.midenix.peanut.view.widget.NavigationBar;

import java.util.List;

public class MyPostcardActivity extends BaseActivity implements View.OnClickListener,IMyPostcardView {

    private NavigationBar navigationBar;
    private RecyclerView postcardList;
    private MyPostcardPresenter presenter;
    private MyPostcardAdapter postcardAdapter;
    private LinearLayout emptyView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypostcard);
        postcardList = (RecyclerView) findViewById(R.id.myPostcardContent);
        navigationBar = (NavigationBar) findViewById(R.id.myPostcard_navigation);
        navigationBar.setLeftBtnOnClickListener(this);
        emptyView = (LinearLayout)findViewById(R.id.mypostcard_nomail);
        // On a new instance presenter is always null here, so a presenter is created on every
        // onCreate.
        if(presenter==null){
            presenter = new MyPostcardPresenter(this);
        }
        // Loading starts once per creation; the result shows up as a call to showContent or
        // showEmptyContent.
        presenter.loadData();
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
    public void showEmptyContent(){
        // The list is hidden only if it is visible; the empty view is then shown.
        if(postcardList!=null&& postcardList.getVisibility()== View.VISIBLE){
            postcardList.setVisibility(View.GONE);
        }
        if(emptyView!=null){
            emptyView.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void showContent(List<PostcardResponse> mData){
        if(emptyView!=null&& emptyView.getVisibility()== View.VISIBLE){
            emptyView.setVisibility(View.GONE);
        }
        if(postcardList!=null){
            postcardList.setVisibility(View.VISIBLE);
            // The adapter is built only on the first showContent. Later calls keep that adapter
            // and do not pass it the new mData.
            if(postcardAdapter==null){
                postcardAdapter = new MyPostcardAdapter(postcardList,mData,this);
            }
            postcardList.setAdapter(postcardAdapter);
        }
    }
    @Override
    public void showProgress(){
        // The dialog is shown through the support fragment manager, while closeProgress closes it
        // with a static call that takes no manager.
        DialogUtils.showProgressFragment(null,getSupportFragmentManager());

    }
    @Override
    public void closeProgress(){
        DialogUtils.closeProgressFragment();
    }

}
