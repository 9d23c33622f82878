/*
 * Fetches the message inbox from the server for the inbox polling service, writes any returned
 * entries into the contacts provider and tracks how the unread count changes from one poll to the
 * next. refreshMsgInbox starts a request with this object as the callback. onSuccess inserts the
 * returned list, then counts unread rows on an AsyncTask and compares that count with
 * lastUnreadCount, which carries over between polls. The listed error codes and transport failures
 * are only logged, and none of them touch lastUnreadCount.
 */
package com.midenix.peanut.presenter;

import android.content.Context;
import android.os.AsyncTask;

import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.flyup.net.NetWorkCallBack;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.ContactsContract;
import com.midenix.peanut.model.impl.MsgBoxModelImpl;
import com.midenix.peanut.model.response.GetMsgInboxResponse;
import com.midenix.peanut.service.InboxPollingService;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.PollingUtil;

public class PollingServicePresenter implements NetWorkCallBack<BaseResponse> {

    static final String logTag = PollingServicePresenter.class.getSimpleName();
    private MsgBoxModelImpl msgBoxModel;
    private InboxPollingService inboxPollingService;
    private int imageSize;
    /**
     * Unread count from the previous completed poll. It stays -1 until the first count arrives, so
     * the first poll can never reach the notification log line.
     */
    int lastUnreadCount = -1;


    public PollingServicePresenter(Context context) {
        msgBoxModel = new MsgBoxModelImpl();
        // Read once here and passed as both size arguments of every inbox request. getDimension
        // returns pixels as a float, and the cast drops any fraction.
        imageSize = (int) context.getResources().getDimension(R.dimen.d_60);
    }

    /**
     * Keeps the service, then asks the model for the inbox with the arguments 1 and 100. The
     * answer arrives later in onSuccess or onFailure.
     */
    public void refreshMsgInbox(InboxPollingService service) {
        inboxPollingService = service;
        if (msgBoxModel != null)
            msgBoxModel.getMsgInBoxFromServer(1, 100, imageSize, imageSize, this);
    }

    @Override
    public boolean onStart(String url) {
        if (url == "/msg/getMsgInbox.gg")
            LogUtil.i(logTag, "polling service start request getmsgInbox");
        return true;
    }

    @Override
    public boolean onSuccess(final String url, BaseResponse response) {
        if (response == null) {
            LogUtil.i(logTag, UIUtils.getString(R.string.server_error));
        } else {
            // The three listed codes are only logged. Any other code falls to the default branch,
            // where -12 is also only logged.
            switch (response.getErrorCode()) {
                case -995:
                    LogUtil.i(logTag, response.getErrorMsg());
                    break;
                case -500:
                    LogUtil.i(logTag, response.getErrorMsg());
                    break;
                case -99:
                    LogUtil.i(logTag, response.getErrorMsg());
                    break;
                default:
                    if (url == "/msg/getMsgInbox.gg" && response instanceof GetMsgInboxResponse) {
                        final GetMsgInboxResponse msgInboxResponse = (GetMsgInboxResponse) response;
                        if (msgInboxResponse.getErrorCode() == -12) {
                            LogUtil.i(logTag, msgInboxResponse.getErrorCode() + msgInboxResponse.getErrorMsg());
                        } else if (msgInboxResponse.getListMsgBox() != null && msgInboxResponse.getListMsgBox().size() > 0) {
                            LogUtil.i(logTag, "the msgbox size is ::" + msgInboxResponse.getListMsgBox().size());
                            // Runs on the calling thread before the AsyncTask is started, so the
                            // count below begins only after this insert call has returned.
                            ContactsContract.insertAllData(MyApplication.getInstance().getContentResolver(), msgInboxResponse.getListMsgBox());
                            new AsyncTask() {
                                /**
                                 * Counts the unread messages in the background.
                                 */
                                @Override
                                protected final Object doInBackground(Object[] params) {
                                    return ContactsContract.statisticsUnreadCount(MyApplication.getInstance().getApplicationContext().getContentResolver());

                                }

                                @Override
                                protected final void onPostExecute(Object result) {
                                    Integer unreadMsgCount = (Integer) result;
                                    LogUtil.i(logTag, "the msg unread result is ::" + unreadMsgCount);
                                    if (PollingUtil.isApplicationBroughtToBackground(MyApplication.getInstance().getApplicationContext()) &&
                                            lastUnreadCount != -1 && unreadMsgCount > 0 && lastUnreadCount != unreadMsgCount)
                                        LogUtil.i(logTag, "show noti");
                                    lastUnreadCount = unreadMsgCount;
                                }
                            }.execute();
                        }
                    }
                    break;
            }
        }
        return true;
    }

    @Override
    public boolean onLoading(String url, long count, long current, boolean download) {
        return false;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        // Only codes 1 and 500 are logged, and any other failure code passes without output. Every
        // path returns true.
        if (e.code == 1) {
            LogUtil.i(logTag, String.valueOf(e));
        } else if (e.code == 500) {
            LogUtil.i(logTag, e.code + UIUtils.getString(R.string.server_error));
        }
        return true;
    }


}
