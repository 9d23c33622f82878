/*
 * Fetches the user's popularity, shows the number, stores it locally, and animates a progress bar
 * up to it, capped at 100, with a Timer task. Four swipeable tip pages each have an indicator
 * image that lights up when its page is selected. The fields have package visibility so the static
 * timer task and page listener can change them through their host reference. Leaving by the back
 * button or the system back key returns the popularity with result code 4437.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.flyup.net.DefaultCallBack;
import com.midenix.peanut.R;
import com.midenix.peanut.model.response.GetMyPopularityResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.SharePreferenceUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The user's current popularity: a bar fills up to it, and four pages tell how it grows. Leaving
 * hands the popularity back with result 4437 as CURRENT_POPULAR.
 */
public class CurrentPopularActivity extends BaseActivity {

    /**
     * The bar's maximum; any popularity above it just fills the bar.
     */
    private static final int MAX = 100;
    /**
     * One pager page per entry, and the four entries match the four indicator images.
     */
    private static final String[] TIPS = {"上传真实头像，人气+10", "完善个人资料，人气+10", "每日签到，人气随连续天数增长", "发布动态，获得更多关注"};

    /**
     * Shared with the timer task, which adds its step to it on every tick.
     */
    int progress;
    ProgressBar progressBar;
    ImageView firstTabIndicator;
    ImageView secondTabIndicator;
    ImageView thirdTabIndicator;
    ImageView fourthTabIndicator;
    private int popularity;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_popular);
        progressBar = (ProgressBar) findViewById(R.id.popular_progress);
        progressBar.setMax(MAX);
        firstTabIndicator = (ImageView) findViewById(R.id.popular_tab1);
        secondTabIndicator = (ImageView) findViewById(R.id.popular_tab2);
        thirdTabIndicator = (ImageView) findViewById(R.id.popular_tab3);
        fourthTabIndicator = (ImageView) findViewById(R.id.popular_tab4);
        ViewPager pager = (ViewPager) findViewById(R.id.popular_pager);
        pager.setAdapter(new TipsAdapter());
        pager.addOnPageChangeListener(new TabPageChangeListener(this));
        // onPageSelected is not called for the first page at start, so its indicator is lit here.
        firstTabIndicator.setImageResource(R.drawable.button_tab_foc);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        NetworkDataApi.getMyPopularity(0, new DefaultCallBack() {
            @Override
            public boolean onSuccess(String url, Object response) {
                if (response instanceof GetMyPopularityResponse && ((GetMyPopularityResponse) response).getContent() != null) {
                    // If the request fails, popularity stays 0, and that is what back returns.
                    popularity = ((GetMyPopularityResponse) response).getContent().getPoplarity();
                    ((TextView) findViewById(R.id.popular_value)).setText(String.valueOf(popularity));
                    SharePreferenceUtil.saveLastStoredPopularity(popularity);
                    timer = new Timer();
                    // Ticks every 20 ms and adds 2 each time. For popularity 37, ticks 1 to 18 set
                    // 2 through 36; tick 19 reaches 38, sets 37 and stops, about 360 ms after
                    // start. Popularity 0 stops on the first tick.
                    timer.schedule(new ProgressTimerTask(CurrentPopularActivity.this, 2, Math.min(popularity, MAX), timer), 0, 20);
                }
                return super.onSuccess(url, response);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The result is set before super so it is attached when the screen finishes.
        setResult(4437, new Intent().putExtra("CURRENT_POPULAR", popularity));
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The timer is null if no answer arrived; cancelling stops the task from updating the bar
        // after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /** One page of text a tip. */
    final class TipsAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return TIPS.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is its own key because instantiateItem returns the TextView it adds.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TextView tip = new TextView(CurrentPopularActivity.this);
            tip.setGravity(Gravity.CENTER);
            tip.setTextSize(18);
            tip.setText(TIPS[position]);
            container.addView(tip);
            return tip;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added for this position.
            container.removeView((View) object);
        }
    }

    /**
     * Each run adds step to the host's progress. Once progress reaches max, it sets the bar to
     * exactly max and cancels its own timer.
     */
    static final class ProgressTimerTask extends TimerTask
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
    		// The count lives on the host, not in the task.
    		host.progress+=step;
    		if(host.progress<max)
    		{
    			host.progressBar.setProgress(host.progress);
    		}
    		else
    		{
    			 // Clamps the last step; for example, 38 becomes 37 so the bar ends on the real
    			 // popularity.
    			 host.progressBar.setProgress(max);
    			 timer.cancel();
    		}
    	}
    }

    /**
     * Keeps only the selected page's indicator lit.
     */
    static final class TabPageChangeListener implements ViewPager.OnPageChangeListener
    {
    	final CurrentPopularActivity host;

    	TabPageChangeListener(CurrentPopularActivity activity)
    	{
    		host=activity;
    	}

    	@Override
    	public void onPageScrolled(int position, float positionOffset,
    			int positionOffsetPixels) {

    	}

    	@Override
    	public void onPageSelected(int position) {
    		// All four are reset first and then the selected one is lit; a position above 3 leaves
    		// all four unlit.
    		host.firstTabIndicator.setImageResource(R.drawable.button_tab_nor);
    		host.secondTabIndicator.setImageResource(R.drawable.button_tab_nor);
    		host.thirdTabIndicator.setImageResource(R.drawable.button_tab_nor);
    		host.fourthTabIndicator.setImageResource(R.drawable.button_tab_nor);
    		switch (position) {
		
    		case 0:
    			host.firstTabIndicator.setImageResource(R.drawable.button_tab_foc);
    			break;
    		case 1:
    			host.secondTabIndicator.setImageResource(R.drawable.button_tab_foc);
    			break;
    		case 2:
    			host.thirdTabIndicator.setImageResource(R.drawable.button_tab_foc);
    			break;
    		case 3:
    			host.fourthTabIndicator.setImageResource(R.drawable.button_tab_foc);
    			break;

    		default:
    			break;
    		}
    	}

    	@Override
    	public void onPageScrollStateChanged(int state) {

    	}
	
    }
}
