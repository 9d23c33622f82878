/*
 * Serves the home feed fragment by issuing recommendation, daily-recommend and spare-time requests
 * and routing each response to the fragment. By URL, the fragment is cast to HomeOneFragment or
 * HomeOneLasqFragment. The asynchronous methods pass this presenter as callback, while the "Imme"
 * variants return the response straight from NetworkDataApi. onSuccess closes the progress dialog
 * and, when the base class leaves the response unhandled, checks the URL against each known path
 * in turn. onFailure picks a failure hook from ToolsUtil.isYuanquan and the URL, then closes the
 * dialog.
 */
package com.midenix.peanut.presenter;

import android.support.v4.app.Fragment;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.model.response.GetDailyRecommendResponse;
import com.midenix.peanut.model.response.GetSpareTimeResponse;
import com.midenix.peanut.model.response.IndexLasqResponse;
import com.midenix.peanut.model.response.TopicContentFeedResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.fragmentimpl.HomeOneFragment;
import com.midenix.peanut.view.fragmentimpl.HomeOneLasqFragment;

public class HomeFragmentPresenter extends Presenter {
    /**
     * Held as a plain Fragment; each callback casts it to the concrete type that matches the URL,
     * so the presenter must be built with that fragment.
     */
    private Fragment fragment;

    public HomeFragmentPresenter(Fragment fragment) {
        this.fragment = fragment;
    }

    public void getIndexRecommend(int page) {
        NetworkDataApi.getIndexRecommend(page, this);
    }

    /**
     * The response comes back from the call itself rather than through onSuccess, so none of this
     * presenter's dispatch runs for it.
     */
    public TopicContentFeedResponse getIndexRecommendImme(int page) {
        return NetworkDataApi.getIndexRecommendImme(page);
    }

    /**
     * lastTime is forwarded with the page to NetworkDataApi.
     */
    public void getIndexRecommendLasq(int page,long lastTime) {
            NetworkDataApi.getIndexRecommendLasq(page,lastTime, this);
        }

    public IndexLasqResponse getIndexRecommendImmeLasq(int page) {
            return NetworkDataApi.getIndexRecommendImmeLasq(page);
        }

    public void getDailyRecommendB2() {
        NetworkDataApi.getInstance().getDailyRecommendB2( this);
    }

    public void getSpareTime() {
        NetworkDataApi.getInstance().getSpareTime(this);
    }


    @Override
    public boolean onStart(String url) {
        return super.onStart(url);

    }


    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        DialogUtils.closeProgressFragment();
        if (!super.onSuccess(url, response)) {
            // These are separate ifs rather than else-ifs, but a URL can equal at most one of the
            // paths.
            if (url.equals("/topic/getIndexRecommend.gg")) {
                ((HomeOneFragment) fragment).onTopicListResponse((TopicContentFeedResponse) response);
            }
            if (url.equals("/topic/getIndexRecommend49231V2.gg")) {
                ((HomeOneLasqFragment) fragment).onTopicListResponse((IndexLasqResponse) response);
            }
            if ("/topic/getDailyRecommendB2.gg".equals(url)) {
                // A null or wrong-typed response counts as failure; with the right type, isSucceed
                // must be 1 for the content to reach getRecommendDataSuccess.
                if (response == null || !(response instanceof GetDailyRecommendResponse)) {
                    ((HomeOneFragment) fragment).getRecommendDataFailure();
                } else {
                    GetDailyRecommendResponse mResponse = (GetDailyRecommendResponse) response;
                    if (mResponse.getIsSucceed() == 1) {
                        ((HomeOneFragment) fragment).getRecommendDataSuccess(mResponse.getContent());
                    } else {
                        ((HomeOneFragment) fragment).getRecommendDataFailure();
                    }
                }

            }
            if ("/meet/getSpareTime.gg".equals(url)) {
                if (response == null || !(response instanceof GetSpareTimeResponse)) {
                    ((HomeOneFragment) fragment).getSpareTimeFailure();
                } else {
                    GetSpareTimeResponse mResponse = (GetSpareTimeResponse) response;
                    // Spare time is shown only when status is 1 and showType is 1; for example,
                    // status 1 with showType 0 still calls getSpareTimeFailure.
                    if (mResponse.getStatus() == 1) {
                        if (mResponse.getShowType() == 1) {
                            ((HomeOneFragment) fragment).getSpareTimeSuccess(mResponse.getSpareTime());
                        } else {
                            ((HomeOneFragment) fragment).getSpareTimeFailure();
                        }
                    } else {
                        ((HomeOneFragment) fragment).getSpareTimeFailure();
                    }
                }

            }
        }
        // true is returned whether or not any branch matched.
        return true;
    }


    @Override
    public boolean onFailure(String url, HttpException error) {
        // When isYuanquan is true, the fragment is treated as HomeOneLasqFragment and only its
        // refresh is stopped, whatever the URL. Otherwise, the two known URLs get their own
        // failure hooks and every other URL stops the refresh.
        if(ToolsUtil.isYuanquan()){
            ((HomeOneLasqFragment) fragment).stopRefreshUI();
        }else{
            if ("/topic/getDailyRecommendB2.gg".equals(url)) {
                ((HomeOneFragment) fragment).getRecommendDataFailure();
            }else if ("/meet/getSpareTime.gg".equals(url)){
                ((HomeOneFragment) fragment).getSpareTimeFailure();
            } else {
                ((HomeOneFragment) fragment).stopRefreshUI();
            }
        }

        // The dialog is closed on every failure path, after the fragment hook has run.
        DialogUtils.closeProgressFragment();
        return super.onFailure(url, error);
    }


}
