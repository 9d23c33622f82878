/*
 * Plays a looping stream of user subtitles as text bubbles that slide right to left across a
 * RelativeLayout. Data goes into a pending queue through addData, addDatas or setDatas. A Handler
 * tick (message 89) takes the head of that queue, moves it to the shown list, adds a TextView at a
 * random top margin and starts a translate animation; the next tick follows two seconds later.
 * When the pending queue runs dry, the shown list is fed back in, so playback repeats. The loop
 * starts when the view is shown and stops when it is hidden or detached.
 */
package com.midenix.peanut.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.model.bean.UserSubtitle;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class BarrageView extends RelativeLayout
{
	private Context context;
	/**
	 * Drives the loop. At most one message 89 is queued at a time, because both start methods
	 * check hasMessages first.
	 */
	private BarrageHandler handler = new BarrageHandler();
	
	//一屏幕的高度
	private int viewHeight;
	//弹幕划过一屏的时长，单位毫秒
	private int barrageDuration = 7500;
	//一行的高度
	private int lineHeight;
	//一行的字号
	private int lineTextSize = 25;
	//字幕字号
	private int subtitleTextSize = 18;
	//字幕高度
	private int subtitleHeight;
	
	public static final long BARRAGE_GAP_MAX_DURATION = 2000;//最大时间间隔
	public static final long BARRAGE_GAP_FAST_DURATION = 500;//快速间隔
	
	/**
	 * Subtitles still to show. The copy-on-write list lets callers add items while the handler
	 * removes index 0 on each tick.
	 */
	private CopyOnWriteArrayList<UserSubtitle> pendingSubtitles = new CopyOnWriteArrayList<UserSubtitle>();
	/**
	 * Subtitles already shown in the current pass. They are moved back into the pending queue once
	 * it empties, which gives an endless repeat.
	 */
	private List<UserSubtitle> shownSubtitles = new ArrayList<UserSubtitle>();
	
	
	public BarrageView(Context context)
	{
		this(context, null);
	}

	public BarrageView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public BarrageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		// Both sizes are taken from the first layout that gives a positive value. They are not
		// updated if the view is later resized.
		if ((viewHeight <= 0))
		{
			viewHeight = getMeasuredHeight();
		}
		if((lineHeight <= 0))
		{
			lineHeight = getLineHeight();
		}
	}
	
	@Override
	protected void onVisibilityChanged(View changedView, int visibility)
	{
		// isShown also checks every ancestor, so the loop runs only while the whole chain is
		// visible. Becoming visible fires the first tick after 500 ms instead of two seconds.
		if(isShown())
		{
			start(BARRAGE_GAP_FAST_DURATION);
		}
		else
		{
			stop();
		}
	}
	
	@Override
	protected void onDetachedFromWindow()
	{
		// A view taken off the screen stops its loop; attached again, onVisibilityChanged starts it.
		stop();
		super.onDetachedFromWindow();
	}
	
	/**
	 * 字幕的高度，小于等于0时使用默认值
	 * @param subH
	 */
	public void setSubH(int subH)
	{
		// Space kept clear at the bottom for subtitles. It stays 0 until this is called. Example:
		// density 2.0 with subH 0 gives 200 px.
		subtitleHeight = subH <= 0 ? (int)(UIUtils.getDensity() * 100) : subH;
	}
	
	/**
	 * 获得一行的高度
	 */
	private int getLineHeight()
	{
		// Measures a sample string at lineTextSize with a throwaway TextView. The bounds height is
		// the ink height of that text, not the font's full line spacing.
		TextView tv = new TextView(context);
		tv.setTextSize(lineTextSize);
		Rect localRect = new Rect();
		Paint localPaint = tv.getPaint();
		String str = "每一行的高度";
		localPaint.getTextBounds(str, 0, str.length(), localRect);
		return localRect.height();
	}
	
	/**
	 * 批量添加数据
	 * @param datas
	 */
	public void addDatas(List<UserSubtitle> datas)
	{
		if(datas != null && !datas.isEmpty())
		{
			this.pendingSubtitles.addAll(datas);
		}
	}
	
	/**
	 * 添加单条数据
	 * @param data
	 */
	public void addData(UserSubtitle data)
	{
		this.pendingSubtitles.add(data);
	}
	
	/**
	 * 批量设置弹幕
	 * @param datas
	 */
	public void setDatas(List<UserSubtitle> datas)
	{
		if(datas != null && !datas.isEmpty())
		{
			// A null or empty list leaves both queues untouched. Otherwise the old pass is
			// discarded and playback restarts with the new data.
			this.pendingSubtitles.clear();
			this.shownSubtitles.clear();
			this.pendingSubtitles.addAll(datas);
		}
	}
	
	/**
	 * 开始，间隔2s
	 */
	public void start()
	{
		// Skipped if a tick is already pending, so repeated calls neither speed up nor duplicate
		// the loop.
		if(!handler.hasMessages(89))
		{
			handler.sendEmptyMessageDelayed(89, BARRAGE_GAP_MAX_DURATION);
		}
	}
	
	/**
	 * 
	 * @param gapDuration  单位毫秒
	 */
	public void start(long gapDuration)
	{
		if(!handler.hasMessages(89))
		{
			handler.sendEmptyMessageDelayed(89, gapDuration);
		}
	}
	
	public void stop()
	{
		// Removing the pending tick ends the loop, since only handleMessage schedules the next
		// one. Bubbles that are already animating keep moving.
		if(handler.hasMessages(89))
		{
			handler.removeMessages(89);
		}
	}
	
	/**
	 * 随机计算下一条弹幕的纵坐标
	 */
	private int getVerticalPos()
	{	
		// Returns a top margin in [min, min+max). Example: lineHeight 40, viewHeight 1000 and
		// subtitleHeight 100 give min 20 and max 1000-100-40-20 = 840, so margins fall from 20 to
		// 859. That keeps the bubble off the top edge and above the subtitle area.
		int min = lineHeight / 2;//最小值
		int max = viewHeight - subtitleHeight - lineHeight - min;//随机范围
		Random random = new Random();
		float number = random.nextFloat();
		return (int)(number * max + min);
	}
	
	/**
	 * Per-bubble values built in one tick and captured by that bubble's animation listener.
	 */
	final class BarrageItem
	{	
		public int topMargin;
		public TextView textView;
		public int duration;
		public int width;
	}
	
	final class BarrageHandler extends Handler
	{
		public final void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			//收到消息
			if(89 == msg.what)
			{
				if(pendingSubtitles == null)//队列空的
				{
					
				}
				else
				{
					//重复播放
					if(pendingSubtitles.isEmpty() && !shownSubtitles.isEmpty())
					{
						pendingSubtitles.addAll(shownSubtitles);
						shownSubtitles.clear();
					}
					if(!pendingSubtitles.isEmpty())
					{
						UserSubtitle subtitle = pendingSubtitles.remove(0);
						shownSubtitles.add(subtitle);
						final BarrageItem item = new BarrageItem();
						final String contentText = subtitle.getSubtitle();
						item.textView = new TextView(context);
						item.textView.setText(contentText);
						item.textView.setTextSize(subtitleTextSize);
						item.textView.setShadowLayer(5, 5.5f, 2.5f, Color.BLACK);
						item.textView.setTextColor(Color.WHITE);//文字颜色
						//计算当前弹幕的宽度
						item.width = (int)getTextWidth(item, contentText, subtitleTextSize);
						//计算弹幕的时长
						item.duration = barrageDuration;
						//给当前弹幕分配行
						item.topMargin = getVerticalPos();
						//计算当前区域的宽度
						int viewWidth = getRight() - getLeft() - getPaddingLeft();
						//开始动画
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
						params.topMargin = item.topMargin;
						addView(item.textView, params);
						//动画开始为控件的宽度，从右边进入，结束为字幕的宽度，从左边出去，toX为负数
						TranslateAnimation animation = new TranslateAnimation(viewWidth, -item.width, 0, 0);
						animation.setDuration(item.duration);//time ms
						animation.setInterpolator(new AccelerateDecelerateInterpolator());
					    // Fill-after keeps the TextView drawn at its off-screen end position until it
					    // is removed, after the animation ends.
					    animation.setFillAfter(true);
					    animation.setAnimationListener(new Animation.AnimationListener()
						{
							@Override
							public void onAnimationStart(Animation animation)
							{							
							}
							
							@Override
							public void onAnimationRepeat(Animation animation)
							{								
							}
							
							@Override
							public void onAnimationEnd(Animation animation)
							{
								//分配新的高度
								item.topMargin = getVerticalPos();
								//设置纵坐标
								RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
								params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
								params.topMargin = item.topMargin;
								item.textView.setLayoutParams(params);
								// Removed once it has crossed, so the children don't grow with each tick;
								// posted, as a child can't be removed while it is being drawn.
								post(new Runnable()
								{
									@Override
									public void run()
									{
										removeView(item.textView);
									}
								});
							}
						});					    
						item.textView.startAnimation(animation);											
					}
				}
				
				// Rescheduled on every tick, even when nothing is shown, so the loop keeps polling
				// until stop removes it.
				sendEmptyMessageDelayed(89, BARRAGE_GAP_MAX_DURATION);
			}
		}
	}
	
	/**
	 * Returns the ink-bounds width of content using the item's paint; content must be non-null.
	 */
	public float getTextWidth(BarrageItem item, String content, float textSize)
	{
		Rect localRect = new Rect();
		Paint localPaint = item.textView.getPaint();
		localPaint.getTextBounds(content, 0, content.length(), localRect);
		return localRect.width();
	}
}
