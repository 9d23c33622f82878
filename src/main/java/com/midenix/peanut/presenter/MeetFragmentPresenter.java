/*
 * Backs the meet fragment with four requests, each sent with this presenter as callback: spare
 * time, random user icons, the online count and an infinite-meet action. onSuccess picks a branch
 * by URL and calls exactly one success or failure method on MeetFragmentView for each known URL.
 * onFailure maps the same URLs to their failure methods. The online count is also stored in
 * Constants.onlineCount.
 */
package com.midenix.peanut.presenter;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.model.response.GetRandomUserIconResponse;
import com.midenix.peanut.model.response.GetSpareTimeResponse;
import com.midenix.peanut.model.response.InfiniteMeetResponse;
import com.midenix.peanut.model.response.OnlineCountResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.view.MeetFragmentView;

public class MeetFragmentPresenter extends Presenter {
    private MeetFragmentView view;

    public MeetFragmentPresenter(MeetFragmentView view) {
        this.view = view;
    }

    /**
     * 获取闲着时间的时间
     */
    public void getSpareTime() {
        NetworkDataApi.getInstance().getSpareTime(this);
    }

    /**
     * 获取头像
     */
    public void getRandomUserIcon() {
        NetworkDataApi.getInstance().getRandomUserIcon( this);
    }


    /**
     * 获取在线人数
     */
    public void getOnlineCount() {
        NetworkDataApi.getInstance().getOnlineCount(this);
    }

    public void infiniteMeet( int type) {
        NetworkDataApi.getInstance().infiniteMeet(this,  type);
    }


    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        // The branches run only when the base class did not handle the response; the method then
        // returns the result of another super.onSuccess call.
        if (!super.onSuccess(url, response)) {
            if ("/meet/getSpareTime.gg".equals(url)) {
                if (response == null || !(response instanceof GetSpareTimeResponse)) {
                    view.getSpareTimeFailure();
                } else {
                    GetSpareTimeResponse mResponse = (GetSpareTimeResponse) response;
                    // Success needs status 1 and showType 1; for example, status 1 with showType 2
                    // reports failure, so the view has a single success path.
                    if (mResponse.getStatus() == 1) {
                        if (mResponse.getShowType() == 1) {
                            view.getSpareTimeSuccess(mResponse.getSpareTime());
                        } else {
                            view.getSpareTimeFailure();
                        }
                    } else {
                        view.getSpareTimeFailure();
                    }
                }
            } else if ("/meet/getRandomUserIcon.gg".equals(url)) {
                if (response == null || !(response instanceof GetRandomUserIconResponse)) {
                    view.getGetRandomUserIconFailure();
                } else {
                    GetRandomUserIconResponse mResponse = (GetRandomUserIconResponse) response;
                    // The icon list is passed on only with status 1; a null or wrong-typed
                    // response also counts as failure.
                    if (mResponse.getStatus() == 1) {
                        view.getGetRandomUserIconSuccess(mResponse.getList());
                    } else {
                        view.getGetRandomUserIconFailure();
                    }
                }

            } else if ("/meet/getOnlineCount.gg".equals(url)) {
                if (response == null || !(response instanceof OnlineCountResponse)) {
                    view.getOnLineCountFailure();
                } else {
                    int onLineCount = ((OnlineCountResponse) response).getOnlineCount();
                    // Counts of zero or less become 1, and the value is stored unscaled; for
                    // example, 0 becomes 1 and 42 stays 42.
                    if (onLineCount <= 0) onLineCount = 1;
                    Constants.onlineCount = onLineCount;
                    view.getOnLineCountSuccess(onLineCount);
                }

            } else if ("/meet/infiniteMeet.gg".equals(url)) {
                // Failure covers a null response, a wrong type and isSuccessful returning false;
                // otherwise bei and balance from the response go to the view.
                if (response == null || !(response instanceof InfiniteMeetResponse) || !response.isSuccessful()) {
                    view.infiniteMeetFailure();
                } else {
                    view.infiniteMeetSuccess(((InfiniteMeetResponse) response).getBei(), ((InfiniteMeetResponse) response).getBalance());
                }

            }
        }


        return super.onSuccess(url, response);
    }


    @Override
    public boolean onFailure(String url, HttpException error) {
        // Each known URL reaches its own failure hook; any other URL goes only to the base class.
        if ("/meet/getSpareTime.gg".equals(url)) {
            view.getSpareTimeFailure();
        } else if ("/meet/getRandomUserIcon.gg".equals(url)) {
            view.getGetRandomUserIconFailure();

        } else if ("/meet/getOnlineCount.gg".equals(url)) {
            view.getOnLineCountFailure();

        } else if ("/meet/infiniteMeet.gg".equals(url)) {
            view.infiniteMeetFailure();

        }
        return super.onFailure(url, error);
    }


}
