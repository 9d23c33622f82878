package com.midenix.peanut.view;

import com.midenix.peanut.model.response.GetPointsOrderResponse.PointsOrderView;

import java.util.List;

/**
 * The points orders screen: a page of the user's orders, or none at all.
 */
public interface PointOrderView {

    void refreshListView(List<PointsOrderView> orderViews);

    void noData();
}
