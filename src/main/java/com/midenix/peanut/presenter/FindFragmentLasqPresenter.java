/*
 * Loads discover-feed pages, either the general index or a single topic, and reports them to
 * FindFragmentLasqView through one success callback. Both request methods pass this presenter as
 * the network callback. onSuccess maps each URL's response to onGetDataSuccess or
 * onGetDataFailure, converting a topic feed into a GetDiscoverIndexResponse so the view receives
 * one type. onFailure always reports failure to the view before deferring to the base class.
 */
package com.midenix.peanut.presenter;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.model.response.GetDiscoverIndexResponse;
import com.midenix.peanut.model.response.TopicContentFeedResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.view.widget.FindFragmentLasqView;

public class FindFragmentLasqPresenter extends Presenter{
    FindFragmentLasqView view;

    public FindFragmentLasqPresenter(FindFragmentLasqView view) {
        this.view = view;
    }


    public void getDiscoverIndex(int page){
        NetworkDataApi.getDiscoverIndex(page, this);
    }

    public void getDiscoverByTopicId(int page,int topicId){
        NetworkDataApi.getDiscoverByTopic(page,topicId, this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        // Nothing is dispatched when super.onSuccess returns true, and a URL matching neither path
        // calls no view method; true is returned in every case.
        if(!super.onSuccess(url, response)){
            if(url.equals("/topic/getDiscoverIndex.gg")){
                // A success needs both the expected response type and isSucceed equal to 1; a
                // wrong type or any other status goes to onGetDataFailure.
                if(response instanceof GetDiscoverIndexResponse){//请求成功时
                    if(response.getIsSucceed() == 1){//状态码为1时
                        view.onGetDataSuccess((GetDiscoverIndexResponse)response);
                    }else{
                        view.onGetDataFailure();
                    }
                }else{
                    view.onGetDataFailure();
                }
            }else if(url.equals("/topic/getDiscoverByTopic.gg")){
                if(response instanceof TopicContentFeedResponse){//请求成功时
                    if(response.getIsSucceed() == 1){//状态码为1时
                        TopicContentFeedResponse topicContentFeedResponse = (TopicContentFeedResponse)response;
                        // The topic feed's content data is wrapped in a new index response marked
                        // as succeeded, so the view's single success path handles both endpoints.
                        GetDiscoverIndexResponse getDiscoverIndexResponse = new GetDiscoverIndexResponse();
                        getDiscoverIndexResponse.setIsSucceed(1);
                        getDiscoverIndexResponse.setContent(topicContentFeedResponse.getContent().getData());
                        view.onGetDataSuccess(getDiscoverIndexResponse);
                    }else{
                        view.onGetDataFailure();
                    }
                }else{
                    view.onGetDataFailure();
                }
            }
        }
        return true;
    }


    @Override
    public boolean onFailure(String url, HttpException error) {
        view.onGetDataFailure();
        return super.onFailure(url, error);
    }
}
