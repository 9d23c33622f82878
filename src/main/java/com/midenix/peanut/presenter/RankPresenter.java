package com.midenix.peanut.presenter;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewTreeObserver;

import com.flyup.common.utils.CollectionUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.model.response.GiftRedHistoryResponse;
import com.midenix.peanut.model.response.InComeRankResponse;
import com.midenix.peanut.model.response.IsCanSayHiResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.view.fragmentimpl.RankFragment;

import java.util.List;

/**
 * The income rank page: its ranks, the gifts and red packets received lately, and greeting one
 * of the men who gave them.
 */
public class RankPresenter extends Presenter {

    private final RankFragment view;
    private String sayHiUserId;
    private String sayHiUserName;

    public RankPresenter(RankFragment view) {
        this.view = view;
    }

    public void getRank() {
        NetworkDataApi.getIncomeRank(this);
    }

    public void getGiftRedHistory() {
        NetworkDataApi.getGiftRedHistory(this);
    }

    /** Asks whether the user may be greeted; the page then greets or opens the chat. */
    public void isCanSayHi(String userId, String userName) {
        sayHiUserId = userId;
        sayHiUserName = userName;
        NetworkDataApi.isCanSayHi(userId, this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        if (super.onSuccess(url, response)) {
            return true;
        }
        if (!response.isSuccessful()) {
            showMessage(response.getErrorMsg());
            return true;
        }
        if (url == NetworkDataApi.URL_INCOME_RANK) {
            final InComeRankResponse rank = (InComeRankResponse) response;
            whenPagesShown(new Runnable() {
                @Override
                public void run() {
                    view.loadResponse(rank);
                }
            });
        } else if (url == NetworkDataApi.URL_GIFT_RED_HISTORY) {
            // The pages' tickers play the receipts from the first on, so they wait until a
            // receipt, a gift or a red packet, is there to play.
            final GiftRedHistoryResponse history = (GiftRedHistoryResponse) response;
            if (CollectionUtils.hasData(history.getList())) {
                whenPagesShown(new Runnable() {
                    @Override
                    public void run() {
                        view.loadGiftRedResponse(history);
                    }
                });
            }
        } else if (url == NetworkDataApi.URL_IS_CAN_SAY_HI) {
            view.canSayHi((IsCanSayHiResponse) response, sayHiUserId, sayHiUserName);
        }
        return true;
    }

    /**
     * Runs the delivery once the rank pages have their views: the pager makes them at its first
     * layout, which an answer may come before. Nothing runs once the rank page is gone.
     */
    private void whenPagesShown(final Runnable delivery) {
        if (pagesShown()) {
            delivery.run();
            return;
        }
        final View root = view.getView();
        if (root == null) {
            return;
        }
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (pagesShown()) {
                    root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    delivery.run();
                }
            }
        });
    }

    private boolean pagesShown() {
        if (!view.isAdded()) {
            return false;
        }
        List<Fragment> pages = view.getChildFragmentManager().getFragments();
        for (Fragment page : pages) {
            if (page.getView() == null) {
                return false;
            }
        }
        return !pages.isEmpty();
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        showMessage("网络连接失败");
        return super.onFailure(url, e);
    }
}
