package com.midenix.peanut.presenter;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.model.response.RewardGrilListResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.view.fragmentimpl.reward.MyRewardGirlListFragment;
import com.midenix.peanut.view.fragmentimpl.reward.RewardGirlListFragment;

/**
 * Loads a woman's reward lists for the fragment it serves: the rewards she may answer
 * (RewardGirlListFragment), paged by the time they started, or those she answered
 * (MyRewardGirlListFragment), paged by number. A refused or failed first page reaches the
 * fragment as null.
 */
public class RewardGirlPresenter extends Presenter {

    private RewardGirlListFragment girlList;
    private MyRewardGirlListFragment myList;

    public RewardGirlPresenter(RewardGirlListFragment fragment) {
        this.girlList = fragment;
    }

    public RewardGirlPresenter(MyRewardGirlListFragment fragment) {
        this.myList = fragment;
    }

    public void getRewardGirlList(long time, int pageSize) {
        NetworkDataApi.getRewardGirlList(time, pageSize, this);
    }

    /** The next page, on the calling thread; null when refused or failed. */
    public RewardGrilListResponse getRewardGirlListImme(long time, int pageSize) {
        return successful(NetworkDataApi.getRewardGirlListImme(time, pageSize));
    }

    public void getMyRewardGirlList(int page, int pageSize) {
        NetworkDataApi.getMyRewardGirlList(page, pageSize, this);
    }

    /** The page, on the calling thread; null when refused or failed. */
    public RewardGrilListResponse getMyRewardGirlListImme(int page, int pageSize) {
        return successful(NetworkDataApi.getMyRewardGirlListImme(page, pageSize));
    }

    private static RewardGrilListResponse successful(RewardGrilListResponse response) {
        return response != null && response.isSuccessful() ? response : null;
    }

    private void deliver(RewardGrilListResponse response) {
        if (girlList != null) {
            girlList.onTopicListResponse(response);
        } else if (myList != null) {
            myList.onTopicListResponse(response);
        }
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        if (response != null && !response.isSuccessful()) {
            showMessage(response.getErrorMsg());
        }
        deliver(successful((RewardGrilListResponse) response));
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        deliver(null);
        return super.onFailure(url, e);
    }
}
