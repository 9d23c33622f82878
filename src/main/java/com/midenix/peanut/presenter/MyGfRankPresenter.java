/*
 * Fetches the girlfriend-group figures and rankings for whichever rank fragment built it, then in
 * onSuccess casts the stored fragment back to that type, chosen by the answer's url. Each getter
 * only fits the fragment that owns its answer: getActive and getCharm belong to RankGfFragment,
 * and each ranking getter belongs to its own page, since any other pairing fails the cast.
 * Failures only show a network toast.
 */
package com.midenix.peanut.presenter;

import android.support.v4.app.Fragment;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.model.response.GfActiveRankResponse;
import com.midenix.peanut.model.response.GfActiveResponse;
import com.midenix.peanut.model.response.GfCharmRankResponse;
import com.midenix.peanut.model.response.GfCharmResponse;
import com.midenix.peanut.model.response.GfCountRankResponse;
import com.midenix.peanut.model.response.GfGoldRankResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.view.fragmentimpl.RankCharmFragment;
import com.midenix.peanut.view.fragmentimpl.RankGfActiveFragment;
import com.midenix.peanut.view.fragmentimpl.RankGfCountFragment;
import com.midenix.peanut.view.fragmentimpl.RankGfGoldFragment;
import com.midenix.peanut.view.fragmentimpl.virus.RankGfFragment;

/**
 * The girlfriend-group (闺蜜团) ranks: the rank page asks for the signed-in woman's own group,
 * each of its pages for its rank. An answer reaches its page only while the page is shown.
 */
public class MyGfRankPresenter extends Presenter {

    /**
     * Held as the common Fragment type so any of the five constructors can set it; onSuccess needs
     * only isAdded and getView from it.
     */
    private final Fragment view;

    public MyGfRankPresenter(RankGfFragment view) {
        this.view = view;
    }

    public MyGfRankPresenter(RankGfCountFragment view) {
        this.view = view;
    }

    public MyGfRankPresenter(RankGfActiveFragment view) {
        this.view = view;
    }

    public MyGfRankPresenter(RankCharmFragment view) {
        this.view = view;
    }

    public MyGfRankPresenter(RankGfGoldFragment view) {
        this.view = view;
    }

    /** How many of the woman's friends were active today, of how many. */
    public void getActive() {
        NetworkDataApi.getGfActive(this);
    }

    /** The charm of the woman's group. */
    public void getCharm() {
        NetworkDataApi.getGfCharm(this);
    }

    public void getMyCountRanking() {
        NetworkDataApi.getGfCountRanking(this);
    }

    public void getActiveRanking() {
        NetworkDataApi.getGfActiveRanking(this);
    }

    public void getMyCharmRanking() {
        NetworkDataApi.getGfCharmRanking(this);
    }

    public void getMyGoldRanking() {
        NetworkDataApi.getGfGoldRanking(this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        // Null answers, pages no longer attached and pages whose view is gone are all swallowed
        // with true, so nothing below touches a dead view.
        if (super.onSuccess(url, response) || !view.isAdded() || view.getView() == null) {
            return true;
        }
        // An error answer is shown as a toast and is still passed on to the page below, which then
        // receives the unsuccessful response.
        if (!response.isSuccessful()) {
            showMessage(response.getErrorMsg());
        }
        // The url is compared by reference with the NetworkDataApi constants; for example, an
        // answer under URL_GF_COUNT_RANKING goes to RankGfCountFragment.loadListData.
        if (url == NetworkDataApi.URL_GF_ACTIVE) {
            ((RankGfFragment) view).loadActive((GfActiveResponse) response);
        } else if (url == NetworkDataApi.URL_GF_CHARM) {
            ((RankGfFragment) view).loadCharm((GfCharmResponse) response);
        } else if (url == NetworkDataApi.URL_GF_COUNT_RANKING) {
            ((RankGfCountFragment) view).loadListData((GfCountRankResponse) response);
        } else if (url == NetworkDataApi.URL_GF_ACTIVE_RANKING) {
            ((RankGfActiveFragment) view).loadListData((GfActiveRankResponse) response);
        } else if (url == NetworkDataApi.URL_GF_CHARM_RANKING) {
            ((RankCharmFragment) view).loadListData((GfCharmRankResponse) response);
        } else if (url == NetworkDataApi.URL_GF_GOLD_RANKING) {
            ((RankGfGoldFragment) view).loadListData((GfGoldRankResponse) response);
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        // Every failed request shows the same toast whatever its url, and no page method is
        // called.
        showMessage("网络连接失败");
        return super.onFailure(url, e);
    }
}
