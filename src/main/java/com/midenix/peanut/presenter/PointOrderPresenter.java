/*
 * getPointOrder requests page orerPage of orerSize orders, and a successful answer hands the view
 * its list. Refusals and failures only show a toast, and refreshListView is not called for them.
 */
package com.midenix.peanut.presenter;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.model.response.GetPointsOrderResponse;
import com.midenix.peanut.model.response.GetPointsOrderResponse.PointsOrderView;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.view.PointOrderView;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's points orders, page by page: the screen moves orerPage on once a page came back full.
 */
public class PointOrderPresenter extends Presenter {

    /**
     * Public so the screen can advance it between calls; pages start at 1.
     */
    public int orerPage = 1;
    public final int orerSize = 20;
    private final PointOrderView view;

    public PointOrderPresenter(PointOrderView view) {
        this.view = view;
    }

    public void getPointOrder() {
        NetworkDataApi.getPointsOrders(orerPage, orerSize, this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        if (super.onSuccess(url, response)) {
            return true;
        }
        if (url == NetworkDataApi.URL_POINTS_ORDERS) {
            if (!response.isSuccessful()) {
                showMessage(response.getErrorMsg());
                // A refused answer shows the server's message and leaves the list untouched.
                return true;
            }
            List<PointsOrderView> list = ((GetPointsOrderResponse) response).getList();
            // A null list becomes an empty one, so refreshListView never receives null.
            view.refreshListView(list == null ? new ArrayList<PointsOrderView>() : list);
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        showMessage("网络连接失败");
        return super.onFailure(url, e);
    }
}
