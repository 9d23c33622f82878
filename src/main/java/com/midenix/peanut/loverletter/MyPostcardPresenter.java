/*
 * Connects a mailbox view to its model. loadData runs a background task that passes the time of
 * the last held postcard to the model and appends what comes back to a list kept on the presenter.
 * The presenter itself is the network callback, so sent-letter and history replies arrive in
 * onSuccess or onFailure. History replies are turned into ReceivePostcard rows and shown.
 */
package com.midenix.peanut.loverletter;

import android.os.AsyncTask;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.presenter.Presenter;
import com.midenix.peanut.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 信箱的控制层
 *
 */
public class MyPostcardPresenter extends Presenter{

    private MyPostcardModelImpl model;

    private IMyPostcardView view;

    /**
     * Kept across loadData calls, so each load appends to the same list and the view receives the
     * whole accumulated list.
     */
    private List<ReceivePostcard> postcards;


    public MyPostcardPresenter(IMyPostcardView view) {
        this.view = view;
        this.model = new MyPostcardModelImpl();
    }

    /**
     * 直接获取数据库的信件
     */
    public void loadData() {
        if (postcards == null) {
            postcards = new ArrayList<ReceivePostcard>();
        }
        new LoadPostcardsTask().execute(postcards);
    }

    /**
     * 异步线程加载本地数据
     */
    final class LoadPostcardsTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {
            List<ReceivePostcard> data = (List<ReceivePostcard>) objects[0];
            // Time cursor for the model query: 0 when nothing is held yet, otherwise the time of
            // the last element.
            long lastTime = 0;
            if (data.size() > 0) {
                lastTime = data.get(data.size() - 1).time;
            }
            List<ReceivePostcard> receivePostcards =
                    model.getMyPostcardData(lastTime);
            // Appends to the presenter's own list, so the returned object is that same list.
            data.addAll(receivePostcards);
            return data;
        }

        @Override
        protected void onPostExecute(Object receiverPostcards) {
            List<ReceivePostcard> rs = (List<ReceivePostcard>) receiverPostcards;
            if (rs == null) {
                return;
            }
            // An empty result, for example a first load with no stored letters, switches the view
            // to its empty state.
            if (rs.size()> 0) {
                view.showContent(rs);
            } else {
                view.showEmptyContent();
            }
        }
    }

    public void loadSendedLetters(int page, int pageSize) {
        // Passing this as the callback routes the reply to onSuccess or onFailure below.
        model.loadSendedLetters(page, pageSize, this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        if (url.equals("/plugin/groupMsg/getPostcard.gg")) {
            if (response instanceof GroupMessageResponse) {
                GroupMessageResponse data = (GroupMessageResponse) response;
                if (data != null) {
                    data.getGroupMessageBean();
                }
            }
        } else if (url.equals("/plugin/groupMsg/getHistory.gg")) {
            // Ends the view's refresh for every history reply before the type check, so it also
            // ends when the body is not a GetHistoryResponse.
            view.finishRefresh();
            if (response instanceof GetHistoryResponse) {
                GetHistoryResponse data = (GetHistoryResponse) response;
                if (data != null && data.list.size() > 0) {
                    List<GroupMessageBean> list = data.list;
                    List<ReceivePostcard> receivePostcards = new ArrayList<ReceivePostcard>(list.size());
                    for (int i = 0; i < list.size(); i++) {
                        ReceivePostcard msg = new ReceivePostcard();
                        msg.isRead = 0;
                        msg.type = list.get(i).getType();

                        // Types 3 and 7 take the first-frame path as the url; every other type
                        // uses the file path.
                        if (msg.type == 3 || msg.type == 7) {
                            msg.url = list.get(i).getFirstFramePath();
                        } else {
                            msg.url = list.get(i).getFilePath();
                        }

                        msg.text = list.get(i).getDescription();
                        // If showTime is not a number, the exception is printed and time keeps the
                        // value a new ReceivePostcard starts with.
                        try {
                            msg.time = Long.valueOf(list.get(i).getShowTime());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        msg.messageBean = list.get(i);
                        receivePostcards.add(msg);
                        LogUtil.e("receivePostcards", msg.toString());
                    }
                    // Unlike loadData, this shows only the rows built from this reply, not the
                    // local list.
                    view.showContent(receivePostcards);
                    view.setAddIndex();
                } else {
                    view.showEmptyContent();
                }

            }
        }

        return super.onSuccess(url, response);
    }

    @Override
    public boolean onFailure(String url, HttpException error) {
        // A failure on any url ends the refresh, then the base presenter handles it.
        view.finishRefresh();
        return super.onFailure(url, error);
    }
}
