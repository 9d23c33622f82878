/*
 * Lists the current user's score records and opens the profile of the user behind a tapped record.
 * onCreate builds a GradeRecordPresenter with this activity as its IGradeRecordView and asks it to
 * load via getMyScore. The presenter returns the data as a GradeListAdapter through setAdapter,
 * which fills the list and puts the record count in the title.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.midenix.peanut.R;
import com.midenix.peanut.adapter.GradeListAdapter;
import com.midenix.peanut.model.bean.ScoreView;
import com.midenix.peanut.presenter.GradeRecordPresenter;
import com.midenix.peanut.view.IGradeRecordView;
import com.midenix.peanut.view.widget.NavigationBar;

public class GradeRecordActivity extends BaseActivity implements View.OnClickListener,IGradeRecordView{

    private NavigationBar navigationBar;
    private GradeRecordPresenter presenter;
    
    ListView gradeListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade_record);
        navigationBar = (NavigationBar) findViewById(R.id.navigation);
        navigationBar.setLeftBtnOnClickListener(this);
        gradeListView = (ListView) findViewById(R.id.grade_record_el);
        
        gradeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are read back from whatever adapter setAdapter installed. A null item is
                // skipped instead of launching a profile with no user id.
                ScoreView scoreView= (ScoreView) gradeListView.getAdapter().getItem(position);
                if(scoreView!=null){
                    Intent intent=new Intent(GradeRecordActivity.this,HerSpaceActivity.class);
                    intent.putExtra("KEY_USERID",scoreView.getUserId());
                    startActivity(intent);
                }
            }
        });

        // setAdapter relies on navigationBar and gradeListView, so both are looked up before the
        // presenter is created and starts loading.
        presenter = new GradeRecordPresenter(this);

        presenter.getMyScore();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only the back button is handled; clicks from any other view fall through the switch.
            case R.id.navi_left_btn:
                finish();
                break;
        }
    }

    /**
     * This activity returns a fixed 514 to the presenter through the view interface, and getHeight
     * returns the same value.
     */
    @Override
    public int getWidth() {
        return 514;
    }

    @Override
    public int getHeight() {
        return 514;
    }

    @Override
    public void setAdapter(GradeListAdapter adapter) {
        // The title carries the adapter's item count, so three records show as "我的评分记录(3)".
        navigationBar.setTitle("我的评分记录(" + adapter.getCount() + ")");
        gradeListView.setAdapter(adapter);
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
