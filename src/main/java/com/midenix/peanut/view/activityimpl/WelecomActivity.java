/*
 * Runs the welcome screen. It asks the launcher for a home shortcut and, when PreferenceUtil has
 * no activation flag, uploads activation data through WelecomPrestener. One second after each
 * onStart, an AsyncTask reads the newest stored user from PeanutContract. If a user is found, it
 * is set on MyApplication and LogInPresenter logs in, reading credentials through getPhone and
 * getPwd. Otherwise SimpleLoginActivity opens. onStop cancels the pending delay, so a screen
 * stopped within that second does no lookup.
 */
package com.midenix.peanut.view.activityimpl;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;

import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.PeanutContract;
import com.midenix.peanut.model.bean.User;
import com.midenix.peanut.presenter.LogInPresenter;
import com.midenix.peanut.presenter.WelecomPrestener;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.PreferenceUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.ILogInView;
import com.midenix.peanut.view.IWelecomView;

public class WelecomActivity extends BaseActivity implements ILogInView, IWelecomView {

	LogInPresenter logInPresenter;
	User user;
	private WelecomPrestener welecomPresenter;
	private Handler handler;
	/**
	 * Set once the background user lookup has returned; activateSuccess does nothing before that.
	 */
	private boolean lookupDone;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welecom);
		logInPresenter = new LogInPresenter(this);
		welecomPresenter = new WelecomPrestener(this);
		// 添加桌面快捷方式
		Intent shortCutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
		// 是否允许重复创建快捷方式
		shortCutIntent.putExtra("duplicate", false);
		// The shortcut relaunches this same activity through ACTION_MAIN with its class name.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setClassName(this, this.getClass().getName());
		shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
		Parcelable iconResource = Intent.ShortcutIconResource.fromContext(this, R.mipmap.logo);
		// 快捷方式的图标
		shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
		sendBroadcast(shortCutIntent);
		// 激活
		if (PreferenceUtil.getInstance().getUpLoadActivateTAG()) {
			LogUtil.i(TAG, "activate already...");
		} else {
			LogUtil.i(TAG, "naver activate ... ");
			if (welecomPresenter != null) {
				welecomPresenter.uploadActivateData();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onStart() {
		super.onStart();
		LogUtil.i(TAG, "onStart()");
		// A new Handler is made on each start and onStop clears its callbacks, so the one-second
		// delay restarts each time the screen comes back.
		handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (isFinishing()) {
					return;
				}
				new AsyncTask() {

					@Override
					protected Object doInBackground(Object[] params) {
						// Runs off the main thread. The result is kept in the field, where
						// onPostExecute, getPhone and getPwd read it.
						user = PeanutContract.getNewestUser(getContentResolver());
						return null;
					}

					@Override
					protected void onPostExecute(Object result) {
						// Marked before branching, so activateSuccess can act once the lookup is
						// done.
						lookupDone = true;
						if (user != null) {
							LogUtil.i(TAG, "the user's phone = " + user.getMobileNo() + " and user id = " + user.getUserId());
							MyApplication.getInstance().setUser(user);
							logInPresenter.login();
						} else {

							LogUtil.i(TAG, "no user use");
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									startActivity(new Intent(WelecomActivity.this, SimpleLoginActivity.class));
									finish();
								}
							});
						}

					}
				}.execute();
			}
		}, 1000);

	}

	@Override
	protected void onStop() {
		super.onStop();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public String getPhone() {
		// Login name: the mobile number, or the user id when the number is empty, or null when no
		// user was found.
		return user != null ? StringUtil.isEmpty(user.getMobileNo()) ? user.getUserId() : user.getMobileNo() : null;
	}

	@Override
	public String getPwd() {
		return user != null ? user.getPassword() : null;
	}

	@Override
	public void showToast(String msg) {
		ToolsUtil.showToast(this, msg);
	}

	@Override
	public void moveToNext(Class<? extends Activity> cls) {
		Intent homeIntent = new Intent(this, cls);
		startActivity(homeIntent);
		finish();

	}

	@Override
	public void startLogin() {
		startActivity(new Intent(this, SimpleLoginActivity.class));
		finish();
	}

	@Override
	public void startHome() {// 登录成功
		startActivity(new Intent(this, HomeActivity.class));
		finish();
	}

	@Override
	public void thirdPartyLogin() {

	}

	@Override
	public double getLatitude() {
		// Copies the BaseActivity latitude into MyApplication each time it is read; getLongitude
		// does the same for longitude.
		MyApplication.getInstance().setLatitude(super.getLatitude());
		return super.getLatitude();
	}

	@Override
	public double getLongitude() {
		MyApplication.getInstance().setLongitude(super.getLongitude());
		return super.getLongitude();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	public void activateSuccess() {
		// The delayed lookup logs in the stored user or opens the login screen.
		if (isFinishing() || !lookupDone || user != null) {
			return;
		}
		if (user != null) {
			logInPresenter.login();
		} else {
			startActivity(new Intent(this, SimpleLoginActivity.class));
		}
		finish();
	}
}
