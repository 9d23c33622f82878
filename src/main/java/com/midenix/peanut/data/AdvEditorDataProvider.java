package com.midenix.peanut.data;

import com.flyup.net.DefaultCallBack;
import com.flyup.net.HttpException;
import com.midenix.peanut.model.bean.TalkUserAnswer;
import com.midenix.peanut.model.response.GetUndoneUserTaskResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.LogUtil;

/**
 * The editor's advert for the user: the next interview question the user has not answered. One
 * provider serves the app; the screen that asked last (getInstance) gets the answers.
 */
public class AdvEditorDataProvider {

    /** Gets the question for a screen, named by its tag; null when there is none. */
    public interface IAdvEditorDataCallBack {
        String tag();

        void onAdvEditorCallBack(TalkUserAnswer item);
    }

    private static final String TAG = "AdvEditorDataProvider";
    private static final AdvEditorDataProvider instance = new AdvEditorDataProvider();
    private IAdvEditorDataCallBack callBack;

    public static AdvEditorDataProvider getInstance(IAdvEditorDataCallBack callBack) {
        instance.callBack = callBack;
        return instance;
    }

    /** Asks the server for the user's next unanswered question and tells the callback. */
    public void getUndoneUserTask() {
        final IAdvEditorDataCallBack target = callBack;
        NetworkDataApi.getUndoneUserTask(new DefaultCallBack() {
            @Override
            public boolean onSuccess(String url, Object object) {
                if (object instanceof GetUndoneUserTaskResponse && ((GetUndoneUserTaskResponse) object).isSuccessful()) {
                    target.onAdvEditorCallBack(((GetUndoneUserTaskResponse) object).getContent());
                } else {
                    target.onAdvEditorCallBack(null);
                }
                return super.onSuccess(url, object);
            }

            @Override
            public boolean onFailure(String url, HttpException e) {
                LogUtil.e(TAG, "no task for " + target.tag() + ": " + e);
                target.onAdvEditorCallBack(null);
                return super.onFailure(url, e);
            }
        });
    }
}
