/*
 * Works with RewardGetGiftToolsActivity directly rather than through a view interface. For the
 * material list request, onStart tells the activity to begin its refresh UI. The request then
 * always ends in onTopicListResponse, carrying either the reply or null on any failure. The delete
 * request reports only failures, as a toast; a successful delete produces no callback. None of the
 * overrides call the base class, and success is judged by getStatus() == 1.
 */
package com.midenix.peanut.presenter.reward;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.model.response.RewardGrilListToolResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.presenter.Presenter;
import com.midenix.peanut.view.activityimpl.reward.RewardGetGiftToolsActivity;

import java.util.List;

/**
 * The reward themes of the signed-in woman with her material, and the deleting of a material.
 */
public class RewardToolsPresenter extends Presenter {

    /**
     * The concrete activity is held, so this presenter can serve only that screen.
     */
    private final RewardGetGiftToolsActivity activity;

    public RewardToolsPresenter(RewardGetGiftToolsActivity activity) {
        this.activity = activity;
    }

    /**
     * The page of themes of the levels (category) and types asked for, each with its material of
     * the statuses asked for; an empty list asks for all.
     */
    public void getMySeduceMaterialList(int page, List<Integer> levels, List<Integer> types, List<Integer> statuses) {
        NetworkDataApi.getMySeduceMaterialList(page, levels, types, statuses, this);
    }

    public void deleteSeduceMaterial(String contentId) {
        NetworkDataApi.deleteSeduceMaterial(contentId, this);
    }

    @Override
    public boolean onStart(String url) {
        // Only the list request starts the refresh UI; a delete runs without it.
        if (NetworkDataApi.URL_MY_SEDUCE_MATERIAL_LIST.equals(url)) {
            activity.startRefreshUI();
        }
        return true;
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        if (NetworkDataApi.URL_MY_SEDUCE_MATERIAL_LIST.equals(url)) {
            // Status 1 is the only value taken as success. A null reply or any other status ends
            // the refresh with null.
            if (response != null && response.getStatus() == 1) {
                activity.onTopicListResponse((RewardGrilListToolResponse) response);
            } else {
                activity.onTopicListResponse(null);
                if (response != null) {
                    showMessage(response.getErrorMsg());
                }
            }
        } else if (NetworkDataApi.URL_DEL_SEDUCE_MATERIAL.equals(url)) {
            if (response == null || response.getStatus() != 1) {
                // A null reply falls back to the fixed "删除失败" message, since there is no server
                // message to show.
                showMessage(response == null ? "删除失败" : response.getErrorMsg());
            }
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        if (NetworkDataApi.URL_MY_SEDUCE_MATERIAL_LIST.equals(url)) {
            activity.onTopicListResponse(null);
        }
        // Shown for a failure of either request, after a failed list request has already been
        // closed out with null.
        showMessage("网络不给力");
        return true;
    }
}
