/*
 * Lets the user set search filters, with age picked through a drop-down, and returns them to the
 * caller. The request starts from the UserTerm kept on the application. The DropDownItem callbacks
 * then overwrite its province, city, education and age fields. Confirming puts the request in the
 * result under FILTER_KEY, copies the same values back into the application's UserTerm, and
 * closes. The navigation button and the back key close without setting a result.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.UserTerm;
import com.midenix.peanut.model.request.UpdateUserTermRequest;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.custome.DropDownItem;
import com.midenix.peanut.view.fragmentimpl.Tab1Fragment;
import com.midenix.peanut.view.widget.NavigationBar;

/**
 * 设置过滤选项
 * 
 */
public class FilterActivity extends BaseActivity implements View.OnClickListener, DropDownItem.DropDownListener {
    /**
     * The extra key under which the caller reads the filter request.
     */
    public static final String FILTER_KEY = "filter_request";
    private DropDownItem ageFilter;
    private Button filterButton;
    private UpdateUserTermRequest filterRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        // Created before any listener is attached, so the callbacks below find it set.
        filterRequest = new UpdateUserTermRequest();
        NavigationBar navigationBar = (NavigationBar) findViewById(R.id.navigation);
        navigationBar.setLeftBtnOnClickListener(this);
        ageFilter = (DropDownItem) findViewById(R.id.tab1_filtrate_age);
        ageFilter.setDropDownListener(this);
        ageFilter.initSelectLayout(DropDownItem.AGE);
        ageFilter.setLeftTvText(getResources().getString(R.string.age));
        UserTerm userTerm = MyApplication.getInstance().getmUserTerm();
        // Without a stored UserTerm, the request keeps the values of a fresh UpdateUserTermRequest
        // and a log line notes it.
        if (userTerm != null) {
            ageFilter.initAage(userTerm.getMinAge(), userTerm.getMaxAge());
            filterRequest.setMinAge(userTerm.getMinAge());
            filterRequest.setMaxAge(userTerm.getMaxAge());
            filterRequest.setProvinceId(userTerm.getProvinceId());
            filterRequest.setCityId(userTerm.getCityId());
            filterRequest.setEducationId(userTerm.getEducationId());
        } else {
            LogUtil.i(TAG, "the userTerm is null");
        }
        filterButton = (Button) findViewById(R.id.filter_btn);
        filterButton.setOnClickListener(this);
    }

    @Override
    public void showSelectLayout(DropDownItem item) {
        item.getId();
    }

    // 发布地区回滚
    @Override
    public void pulishProvinceAndCity(int provinceId, int cityId) {
        if (filterRequest != null) {
            filterRequest.setProvinceId(provinceId);
            filterRequest.setCityId(cityId);
        }
    }

    // 发布教育程度回滚
    @Override
    public void publistDegree(int degreeId) {
        if (filterRequest != null) {
            // Stores the picked index plus one; for example, a picked degree 0 is sent as
            // education id 1.
            filterRequest.setEducationId(degreeId + 1);
        }
    }

    // 发布年龄回滚
    @Override
    public void pulishAge(String minAge, String maxAge) {
        // Both strings must parse as integers, or NumberFormatException is thrown. Reversed bounds
        // are swapped: "40" and "25" store min 25 and max 40.
        int minAgeI = Integer.parseInt(minAge);
        int maxAgeI = Integer.parseInt(maxAge);
        if (minAgeI > maxAgeI) {
            if (filterRequest != null) {
                filterRequest.setMinAge(maxAgeI);
                filterRequest.setMaxAge(minAgeI);
            }
        } else {
            if (filterRequest != null) {
                filterRequest.setMinAge(minAgeI);
                filterRequest.setMaxAge(maxAgeI);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navi_left_btn:
                finish();
                break;
            case R.id.filter_btn:
                Intent intent2 = new Intent();
                intent2.putExtra(FILTER_KEY, filterRequest);
                // FILTER_REQUEST_CODE is passed as the result code instead of RESULT_OK, so the
                // caller must match on that value.
                setResult(Tab1Fragment.FILTER_REQUEST_CODE, intent2);

                // 修改MyApplication中保存之前的选项
                if (filterRequest != null) {
                    // Writes the choices back into the shared UserTerm, which onCreate reads, so
                    // the next visit starts from them.
                    UserTerm userTerm = MyApplication.getInstance().getmUserTerm();
                    if (userTerm != null) {
                        userTerm.setProvinceId(filterRequest.getProvinceId());
                        userTerm.setCityId(filterRequest.getCityId());
                        userTerm.setEducationId(filterRequest.getEducationId());
                        userTerm.setMinAge(filterRequest.getMinAge());
                        userTerm.setMaxAge(filterRequest.getMaxAge());
                    }
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // finish runs before super, which finishes again. No result was set, so backing out never
        // returns filters.
        finish();
        super.onBackPressed();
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
