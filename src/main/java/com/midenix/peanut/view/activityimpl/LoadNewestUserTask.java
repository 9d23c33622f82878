/*
 * Looks up the newest stored user on a background thread, then on the main thread either signs
 * that user in or shows the manual login controls. The activity's user field is the only channel
 * between the two steps: doInBackground writes it and onPostExecute reads it.
 */
package com.midenix.peanut.view.activityimpl;

import android.os.AsyncTask;

import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.PeanutContract;
import com.midenix.peanut.util.LogUtil;

final class LoadNewestUserTask extends AsyncTask {
    final SimpleLoginActivity2 activity;

    LoadNewestUserTask(SimpleLoginActivity2 simpleloginactivity2) {
        super();
        activity = simpleloginactivity2;
    }

    protected final Object doInBackground(Object aobj[])
    {
        activity.user = PeanutContract.getNewestUser(activity.getContentResolver());
        return null;
    }

    protected final void onPostExecute(Object obj)
    {
        if(activity.user != null)
        {
            LogUtil.i(((SimpleLoginActivity2)activity).TAG, (new StringBuilder("the user's phone = ")).append(activity.user.getMobileNo()).append(" and user id = ").append(activity.user.getUserId()).toString());
            // Set before login() is called, so the application-wide user is already in place when
            // login starts.
            MyApplication.getInstance().setUser(activity.user);
            activity.logInPresenter.login();
        } else
        {
            LogUtil.i(((SimpleLoginActivity2)activity).TAG, "no user use");
            activity.playLoginAnimation();
        }
    }
}
