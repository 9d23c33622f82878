/*
 * A base activity that reports visits to UmsAgent and detects app foreground and background
 * switches. A shared counter in UmsConstants goes up in each onStart and down in each onStop,
 * across every subclass. A move from 0 to 1 means the app came to the foreground. Reaching 0 means
 * it went to the background: the end time is stamped and stored under "ums_pre_time", and onLeave
 * is sent. The counter is saved with instance state and restored from it.
 */
package com.yy.analytics;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.flyup.ui.LibraryActivity;
import com.yy.analytics.common.CommonUtil;
import com.yy.analytics.common.UmsConstants;

import java.util.List;

public class UmsActivity extends LibraryActivity{
	
	private final String runBackgoundFlagKey = "runBackgoundFlag";  // activity 切换时 后台标志
	
	@Override
	public void onSaveInstanceState (Bundle outState){
		try{
			super.onSaveInstanceState(outState);
			if(outState!=null){
				// Saves the global counter with this activity. Any exception here, including one
				// from super, is printed and swallowed.
				outState.putInt(runBackgoundFlagKey, UmsConstants.getRunBackgoundFlag());
		    }	 
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if(savedInstanceState != null){
			super.onRestoreInstanceState(savedInstanceState);
	       // getInt gives 0 when the key is absent. The restored value overwrites the global
	       // counter as it stands.
	       int runbackgound =  savedInstanceState.getInt(runBackgoundFlagKey);
	       UmsConstants.setRunBackgoundFlag(runbackgound);
	    } 
	}
	
	public boolean isUmsExit() {     // 是否exit  默认值false
		return umsExit;
	}

	public void setUmsExit(boolean umsExit) {
		this.umsExit = umsExit;
	}

	private boolean umsExit;         // 是否exit

	/**
	 * 创建
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		// isTrace returns true here. A subclass can override it to skip onCome in onResume and
		// onLeave in onPause.
		if (isTrace()) {
			UmsAgent.onCome(this.getApplication(), this);
		}
		super.onResume();

	}

	protected boolean isTrace() {
		return true;
	}

	@Override
	public void onPause() {
		if (isTrace()) {
			UmsAgent.onLeave(this.getApplication());
		}
		super.onPause();

	}
	

	@Override
	public void onStart(){

		super.onStart();
		
		// Increments before the check below. When the first activity starts, the counter goes 0 to
		// 1 and triggers the transition. When switching from A to B, B's onStart raises it to 2
		// before A's onStop lowers it to 1, so no transition fires.
		UmsConstants.setRunBackgoundFlag(UmsConstants.getRunBackgoundFlag() + 1); 
		
		// Debug-only diagnostics. They compare the package of the top running task with this app's
		// package and log that result, the screen state and the stored times.
		if(UmsConstants.UMS_DEBUG){
								
			PowerManager powerManger = (PowerManager)getSystemService(Context.POWER_SERVICE);  
	    	ActivityManager am = (ActivityManager)getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);  
	    	boolean isAppOnForeground = false;  
			if(am != null){  
			   List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);  
			   if (tasks != null && !tasks.isEmpty()) {  
			      ComponentName topActivity = tasks.get(0).topActivity;  
			      if (topActivity.getPackageName().equals(getApplicationContext().getPackageName())) {                 
					 isAppOnForeground = true;  
			      } 
				      
			   }  
		   }
			
			Log.d("UmsAgent", "onStart runBackgoundFlag = " + UmsConstants.getRunBackgoundFlag() + ", isRunningForeground = " + isAppOnForeground+", isScreenOn = " + powerManger.isScreenOn() + ", end_time = " + UmsAgent.getEnd_time()
					+ ", PreTime = " + CommonUtil.getPrefString(getApplicationContext(), "ums_pre_time"));

		}
		
		if(UmsConstants.getRunBackgoundFlag() == 1){ 
			onBackgroundTransForeground();		 
		}
	}
	
	public void onBackgroundTransForeground(){
		
		// An empty end time leaves the earlier "ums_pre_time" value untouched.
		if(!TextUtils.isEmpty(UmsAgent.getEnd_time())){
			       CommonUtil.setPrefString(getApplicationContext(), "ums_pre_time",
					       UmsAgent.getEnd_time());  //endtime 保存 用于pretime
		}
			
	}
	
	/**
	 * Empty hook, called once the counter reaches 0.
	 */
	public void onForegroundTransBackground(){
		
	}
	@Override
	public void onStop(){
		super.onStop();
		UmsConstants.setRunBackgoundFlag(UmsConstants.getRunBackgoundFlag() - 1); 	
		if(UmsConstants.UMS_DEBUG){
			
			PowerManager powerManger = (PowerManager)getSystemService(Context.POWER_SERVICE);  
	    	ActivityManager am = (ActivityManager)getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);  
	    	boolean isAppOnForeground = false;  
			if(am != null){  
			   List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);  
			   if (tasks != null && !tasks.isEmpty()) {  
			      ComponentName topActivity = tasks.get(0).topActivity;  
			      if (topActivity.getPackageName().equals(getApplicationContext().getPackageName())) {  
					 isAppOnForeground = true;  
			      }  
			   }  
		   }
			
		 
			Log.d("UmsAgent", "onStop runBackgoundFlag = " + UmsConstants.getRunBackgoundFlag() + ", isRunningForeground = " + isAppOnForeground+", isScreenOn = " + powerManger.isScreenOn()  + ", end_time = " + UmsAgent.getEnd_time()
					+ ", PreTime = " + CommonUtil.getPrefString(getApplicationContext(), "ums_pre_time"));
		} 
		// Zero means no activity of the app is started. This onLeave runs whatever isTrace
		// returns, in addition to the one in onPause.
		if(UmsConstants.getRunBackgoundFlag() == 0){
			UmsAgent.setEnd_time(CommonUtil.getTime()); 
			CommonUtil.setPrefString(getApplicationContext(), "ums_pre_time",
					UmsAgent.getEnd_time());  //endtime 保存 用于pretime
			UmsAgent.onLeave(this.getApplication());	
			onForegroundTransBackground();			
		}		
	}


}
