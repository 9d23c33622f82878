/*
 * Each search passes its mode to PairModelImpl. A recommendation answer is wrapped into
 * WrapUserView candidates, stored in MyApplication and handed to the view, or else turned into an
 * empty result carrying the server's interval. Failures show the empty state with interval 0.
 */
package com.midenix.peanut.presenter;

import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.RecommendUserView;
import com.midenix.peanut.model.bean.WrapUserView;
import com.midenix.peanut.model.impl.PairModelImpl;
import com.midenix.peanut.model.response.GetRecommendResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.view.IPraiseRecommendView;

import java.util.ArrayList;

/**
 * Searches the server for users to praise (the recommendations of /love/getRecommend.gg) and
 * hands them to the view as candidates; the last ones found are kept in MyApplication.
 */
public class PraiseRecommendPresenter extends Presenter {

    private final IPraiseRecommendView view;

    public PraiseRecommendPresenter(IPraiseRecommendView view) {
        this.view = view;
    }

    /** Searches; mode 0 is the search made on opening, 1 one the user asked for. */
    public void getPraiseRecommend(int mode) {
        // Both size arguments are 60dp converted to pixels for the current screen.
        new PairModelImpl().getRecommend(mode, UIUtils.dip2px(60), UIUtils.dip2px(60), this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        // Null answers, other urls and other response types end here without touching the view.
        if (super.onSuccess(url, response) || !NetworkDataApi.URL_RECOMMEND.equals(url)
                || !(response instanceof GetRecommendResponse)) {
            return true;
        }
        GetRecommendResponse recommend = (GetRecommendResponse) response;
        // This errorCode goes to payIntercept before anything is stored, so the list in
        // MyApplication stays as it was.
        if (recommend.getErrorCode() == -71) {
            view.payIntercept();
            return true;
        }
        ArrayList<WrapUserView> candidates = new ArrayList<WrapUserView>();
        if (recommend.isSuccessful() && recommend.getRecommendUsers() != null) {
            for (RecommendUserView user : recommend.getRecommendUsers()) {
                candidates.add(new WrapUserView(user));
            }
        }
        // Stored even when empty, so this search's result always replaces the previous candidates.
        MyApplication.getInstance().setWrapUserViewList(candidates);
        if (candidates.isEmpty()) {
            view.setEmpty(recommend.getIntervalMillis());
        } else {
            view.updateData(recommend.getIntervalMillis(), recommend.getSearchedTimes(), candidates);
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        super.onFailure(url, e);
        // The stored candidates are left alone on failure.
        view.setEmpty(0);
        return true;
    }
}
