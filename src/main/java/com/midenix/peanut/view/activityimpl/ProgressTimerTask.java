package com.midenix.peanut.view.activityimpl;

import java.util.Timer;
import java.util.TimerTask;

final class ProgressTimerTask extends TimerTask
{
	final CurrentPopularActivity host;

	final int step;
	final int max;
	final Timer timer;

	ProgressTimerTask(CurrentPopularActivity activity, int step, int max, Timer timer)
	{
		this.host = activity;
		this.step = step;
		this.max = max;
		this.timer = timer;
	}

	@Override
	public void run() {
		host.progress+=step;
		if(host.progress<max)
		{
			host.progressBar.setProgress(host.progress);
		}
		else
		{
			 host.progressBar.setProgress(max);
			 timer.cancel();
		}
	}
}
