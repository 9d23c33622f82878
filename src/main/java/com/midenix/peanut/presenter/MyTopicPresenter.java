/*
 * Fetches the user's topic list from the server and reads a single topic from the local database.
 * Replies come back to onSuccess, which hands the list to the view or tells the view the list was
 * not found.
 */
package com.midenix.peanut.presenter;

import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.ITopicModel;
import com.midenix.peanut.model.bean.BbsTheme;
import com.midenix.peanut.model.impl.TopicModelImpl;
import com.midenix.peanut.model.response.GetMeTopicListResponse;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.IMyTopicView;

/**
 * Presenter for the user's own topic list.
 */
public class MyTopicPresenter extends Presenter {
    private IMyTopicView view;
    private ITopicModel model = new TopicModelImpl();

    public MyTopicPresenter(IMyTopicView view){
        this.view = view;
    }
    public void getMeTopicList(int width, int height){
        model.getMeTopicList(width, height, this);
    }

    public BbsTheme getThemeFromDatabaseById(String topicId){
        // Queries through the content resolver on the calling thread and returns the result
        // directly.
        return model.getBbsThemeFromDataBaseById(UIUtils.getContentResolver(),topicId);
    }

    @Override
    public boolean onSuccess(String tag, BaseResponse response){
        // When super.onSuccess returns true, none of the checks below run.
        if (super.onSuccess(tag, response)) {
            return true;
        }
        // Error code -20 is checked before the tag, so it reports not-found whatever the tag is.
        switch (response.getErrorCode()) {
            case -20:
                view.onMeTopicListNotFound();
                return true;
        }
        if ("/bbs/getMeTopicList.gg".equals(tag))  {
            // A reply of any other response type under this tag is ignored.
            if (response instanceof GetMeTopicListResponse)  {
                GetMeTopicListResponse getMeTopicListResponse = (GetMeTopicListResponse) response;
                view.refreshListView(getMeTopicListResponse.getBbsTopicViewList());
            }
        }
        else {
            LogUtil.i(TAG, "the tag is not expected");
        }
        return true;
    }
}
