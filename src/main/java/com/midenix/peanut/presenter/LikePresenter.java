/*
 * Fills the like list by reading cached likes from the database first, falling back to the server
 * when the cache is empty, and fetching unread likes when the inbox reports any. The constructor
 * builds the model and adapter and hands the adapter to the view, so later callbacks only change
 * the adapter's contents. getData(MessageInboxView) stores the inbox and starts LikeDataLoadTask.
 * Its onPostExecute either shows the cached rows and calls getUnReadPraise, or calls
 * getLikeFromServer with 0 and this presenter. getUnReadPraise uses its own anonymous Presenter,
 * so its refresh UI and database insert stay apart from the main request's dialog handling.
 */
package com.midenix.peanut.presenter;

import android.os.AsyncTask;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.adapter.LikeListAdapter;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.LikeContract;
import com.midenix.peanut.model.ILikeModel;
import com.midenix.peanut.model.bean.MessageInboxView;
import com.midenix.peanut.model.impl.LikeModelImpl;
import com.midenix.peanut.model.response.GetLikeResponse;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.ILikeView;
import com.midenix.peanut.view.activityimpl.LikeActivity;

import java.util.List;

public class LikePresenter extends Presenter {

    private ILikeView view;
    private ILikeModel model;
    private LikeListAdapter adapter;
    public static final String TAG = LikePresenter.class.getSimpleName();
    /**
     * Set by getData(MessageInboxView); getUnReadPraise does nothing while it is null.
     */
    private MessageInboxView messageInbox;

    public LikePresenter(ILikeView view) {
        this.view = view;
        model = new LikeModelImpl();
        adapter = new LikeListAdapter();
        // The adapter is attached to the view once, here; every later update goes through this
        // same instance.
        this.view.setAdapterF(adapter);
    }

    public void getData(MessageInboxView messageInbox) {
        this.messageInbox = messageInbox;
        new LikeDataLoadTask().execute();
    }

    /**
     * Skips the database and goes to the server directly.
     */
    public void getData() {
        if (model != null) {
            model.getLikeFromServer(0, this);
        }
    }

    @Override
    public boolean onStart(String url) {
        // The view is cast to LikeActivity to get its fragment manager, so this presenter needs a
        // LikeActivity as its view; super.onStart is not called.
        DialogUtils.showProgressFragment(null, ((LikeActivity) view).getSupportFragmentManager());
        return true;
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        if (!super.onSuccess(url, response)) {
            if (url == "/msg/getCollectList.gg") {
                if (response instanceof GetLikeResponse) {
                    GetLikeResponse likeResponse = (GetLikeResponse) response;
                    int errorCode = likeResponse.getErrorCode();
                    // An error code of -26 leaves the adapter untouched and shows the server's
                    // message; any other code replaces the whole list with the response's rows.
                    if (errorCode == -26) {
                        LogUtil.i(TAG, "the like list data from server is null");
                        view.showToast(likeResponse.getErrorMsg());
                    } else {
                        adapter.clearList();
                        adapter.addAllData(likeResponse.getCollectMsgViewList());
                    }
                    // The dialog closes only inside the GetLikeResponse branch; onFailure closes
                    // it on errors.
                    DialogUtils.closeProgressFragment();
                }
            }
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException error) {
        // 失败时隐藏提示框
        DialogUtils.closeProgressFragment();
        return super.onFailure(url, error);
    }

    @Override
    final void showToast(String msg) {
        // Forwards the message to the view's showToast.
        view.showToast(msg);
    }

    public void getUnReadPraise() {
        if (messageInbox == null)
            return;
        // Passes 1 where the full load passes 0, with a separate callback object that owns the
        // refresh indicator.
        model.getLikeFromServer(1, new Presenter() {

            @Override
            public boolean onStart(String url) {
                view.startRefreshUI();
                return super.onStart(url);
            }

            @Override
            public boolean onSuccess(String url, BaseResponse response) {
                view.stopRefreshUI();
                if (!super.onSuccess(url, response)) {
                    if (url == "/msg/getCollectList.gg") {
                        if (response instanceof GetLikeResponse) {
                            final GetLikeResponse likeResponse = (GetLikeResponse) response;
                            int errorCode = likeResponse.getErrorCode();
                            // For -26 nothing is shown. For any other code, the rows are inserted
                            // into the database in a background task and appended to the adapter
                            // without clearing it.
                            if (errorCode == -26) {
                                LogUtil.i(TAG, "the like list data from server is null");
                            } else {
                                new AsyncTask() {

                                    @Override
                                    protected Object doInBackground(Object... params) {
                                        LikeContract.insertUnreadData(MyApplication.getInstance().getContentResolver(), likeResponse.getCollectMsgViewList());
                                        return null;
                                    }
                                }.execute();
                                if (adapter != null)
                                    adapter.addAllData(likeResponse.getCollectMsgViewList());
                            }
                        }
                    }
                }
                return true;
            }

            @Override
            public boolean onFailure(String url, HttpException error) {
                view.stopRefreshUI();
                return super.onFailure(url, error);
            }
        });
    }

    /**
     * Reads cached likes in doInBackground; with the raw AsyncTask types, the result arrives as
     * Object and is cast back to List.
     */
    final class LikeDataLoadTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object... params) {
            LogUtil.i(TAG, "get data from table -- praise");
            return model.getLikeFromDb();
        }

        @Override
        protected void onPostExecute(Object result) {
            // 请求出来的数据显示到视图中
            List list = (List) result;
            if (list != null && list.size() > 0) {
                LogUtil.i(TAG, "the praise from db size is ::" + list.size());
                adapter.clearList();
                adapter.addAllData(list);
                // Unread likes are fetched only when cached rows exist and the inbox's unread
                // count is above zero; with an empty cache, the full server load is used instead.
                if (messageInbox != null && messageInbox.getUreadCount() > 0) {
                    getUnReadPraise();
                }
            } else {
                LogUtil.i(TAG, "the db praise is null so get data fome server");
                // LikePresenter.this is needed because plain this would refer to the task.
                model.getLikeFromServer(0, LikePresenter.this);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
