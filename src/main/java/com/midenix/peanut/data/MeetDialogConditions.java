/*
 * Decides, as soon as it is constructed, whether to show one of two MeetDialog prompts to the
 * current user. It returns early for a missing user, an empty id, sex code 1 or a paid state, then
 * counts inbox messages on a background thread and, back on the main thread, picks the first
 * dialog for a count of 5 to 19 or the second for 20 and above. Each dialog is shown at most once
 * per user id, tracked by a boolean preference that the static save methods write.
 */
package com.midenix.peanut.data;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.ContactsDao;
import com.midenix.peanut.model.bean.User;
import com.midenix.peanut.util.SharePreferenceUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.custome.MeetDialog;

public class MeetDialogConditions {

    private FragmentActivity activity;
    private MeetDialog firstDialog;
    private MeetDialog secondDialog;




    /**
     * Construction alone starts the check; callers do not need to call checkConditions themselves.
     */
    public MeetDialogConditions(FragmentActivity activity) {
        this.activity = activity;
        checkConditions();
    }

    public void checkConditions(){

        User user = MyApplication.getInstance().getUser_2();
        if (user == null || TextUtils.isEmpty(user.getUserId()) || user.getSex() == 1){
            return;
        } else {
            final String userId = user.getUserId();
            if (ToolsUtil.isPay()){
                return;
            }

            new AsyncTask() {
                @Override
                protected final Object doInBackground(Object[] params) {
                    // Runs off the main thread; the boxed size it returns is unboxed in
                    // onPostExecute.
                    return ContactsDao.getMsgInbox(UIUtils.getContentResolver(), 0).size();
                }

                @Override
                protected final void onPostExecute(Object result) {

                    int sum = (Integer) result;
                    // count is the inbox size minus one: 6 messages give 5, the lowest value for
                    // the first dialog, and 21 give 20 for the second; fewer than 6 messages show
                    // nothing.
                    int count = sum - 1;
                    if (count >= 5 && count <= 19 && !SharePreferenceUtil.getBoolean("meet_dialog_show_1"+userId,false)){
                        if (firstDialog== null){
                            firstDialog = MeetDialog.getInstance(1);
                        }
                        if (!firstDialog.isVisible()){
                            firstDialog.show(activity.getSupportFragmentManager());
                        }
                        // saveFirstShow reads the user id again and writes the same key checked
                        // above, so later checks skip this branch for this user.
                        saveFirstShow(true);
                    } else if (count >= 20 && !SharePreferenceUtil.getBoolean("meet_dialog_show_2"+userId,false)){
                        if (secondDialog == null){
                            secondDialog = MeetDialog.getInstance(2);
                        }
                        if (!secondDialog.isVisible()){
                            secondDialog.show(activity.getSupportFragmentManager());
                        }
                        saveSecondShow(true);
                    }
                }
            }.execute();
        }
    }

    public static void saveFirstShow(boolean isShow){
        User user = MyApplication.getInstance().getUser_2();
        if (user != null && !TextUtils.isEmpty(user.getUserId())){
            SharePreferenceUtil.saveBoolean("meet_dialog_show_1"+user.getUserId(),isShow);
        }
    }

    public static void saveSecondShow(boolean isShow){
        User user = MyApplication.getInstance().getUser_2();
        if (user != null && !TextUtils.isEmpty(user.getUserId())){
            SharePreferenceUtil.saveBoolean("meet_dialog_show_2"+user.getUserId(),isShow);
        }
    }
}
