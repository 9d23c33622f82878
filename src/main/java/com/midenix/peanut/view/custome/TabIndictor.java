/*
 * Shows a LinearLayout row of tab labels for a ViewPager, one per page, and draws a bitmap under
 * the current tab that slides with the page swipe. setupWithViewPager builds the labels from the
 * adapter's page titles, highlights the current page and listens for page scrolls. onSizeChanged
 * gives each tab an equal share of the width and computes the offset that centres the bitmap in
 * one tab. Each scroll event updates scrollOffset and the label colours and then invalidates the
 * view. onDraw shifts the canvas by indicatorOffset plus scrollOffset before drawing.
 */
package com.midenix.peanut.view.custome;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;

/**
 * 自定义viewpager指示器
 */
public class TabIndictor extends LinearLayout {

    private Paint paint;
    private ViewPager viewPager;
    /**
     * Left position that centres the bitmap within one tab, computed as childWidth / 2 -
     * bitmapWidth / 2; with 300 px tabs and a 60 px bitmap it is 120.
     */
    private int indicatorOffset; //指示器偏移量
    /**
     * 指示器图片
     */
    private Bitmap lineBitmap;

    //tab子View的个数
    private int childCount;

    //图片宽度
    private int bitmapWidth;

    private int bitmapHeight;

    //滚动偏移量
    private int scrollOffset;

    //子view宽度
    private int childWidth;

    /**
     * One label per adapter page, indexed by page position so the scroll listener can recolour
     * tabs position and position + 1.
     */
    private TextView[] tabViews;
    private int bitmapTop;
    private int selectedColor;
    private int normalColor;
    private int tabMargin;
    /**
     * Label text size in pixels, taken from the first tab's getTextSize, not the sp value passed
     * when the tab was created.
     */
    private int textSize;

    public TabIndictor(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        // The indicator bitmap is decoded once per view, and its size is cached for drawing.
        lineBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.tab_line);
        bitmapWidth = lineBitmap.getWidth();
        bitmapHeight = lineBitmap.getHeight();
        selectedColor=UIUtils.getColor(R.color.C1);
        normalColor=UIUtils.getColor(R.color.C3);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setLayout(w);
    }

    /**
     * 添加一个tab项
     */
    public TextView addTabIteam(String str, int textSize, final int position) {
        TextView textView = new TextView(getContext());
        // Zero width with weight 1 gives every tab an equal share of the row.
        LayoutParams itemlayout = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        itemlayout.weight = 1;
        textView.setLayoutParams(itemlayout);
        textView.setText(str);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setTextColor(normalColor);
        //设置点击事件
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(position);
            }
        });
        return textView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // The origin moves to the bottom edge, so the bitmap is drawn at negative y above it. With
        // height 100, textSize 40, bitmapHeight 4 and tabMargin 10, bitmapTop is 50 - 20 - 4 - 10
        // = 16. The bitmap then spans y 80 to 84, which is tabMargin below the text's bottom at
        // 70.
        canvas.translate(indicatorOffset + scrollOffset, getHeight());
        bitmapTop=(getHeight()/2-textSize/2-bitmapHeight-tabMargin);
        canvas.drawBitmap(lineBitmap, new Rect(0, 0, bitmapWidth, bitmapHeight), new Rect(0, -bitmapHeight-bitmapTop, bitmapWidth, -bitmapTop), paint);
        canvas.restore();
    }

    public void setLayout(int w) {
        childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            LayoutParams layoutParams = (LayoutParams) childView.getLayoutParams();
            // Width is shared by integer division, so 1000 px over 3 tabs gives 333 each. With no
            // children the loop does not run and childWidth keeps its previous value.
            layoutParams.width = childWidth = w / childCount;
            childView.setLayoutParams(layoutParams);
        }
        indicatorOffset = childWidth / 2 - bitmapWidth / 2;
    }

    public void setupWithViewPager(final ViewPager viewPager) {
        this.viewPager = viewPager;
        PagerAdapter adapter = viewPager.getAdapter();
        // Titles are cast to String, so the adapter must already be set and its getPageTitle must
        // return Strings.
        int size = adapter.getCount();
        tabViews=new TextView[size];
        for (int i = 0; i < size; i++) {
            tabViews[i]=addTabIteam((String) adapter.getPageTitle(i), 16, i);
            addView(tabViews[i]);
        }
        tabViews[viewPager.getCurrentItem()].setTextColor(selectedColor);
        tabMargin = UIUtils.dip2px(5);
        // Reads the first tab, so the adapter needs at least one page.
        textSize= (int) tabViews[0].getTextSize();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Position plus fraction times tab width; at position 1 with offset 0.25 and 300
                // px tabs the indicator sits 375 px from the left, plus indicatorOffset.
                scrollOffset = (int) ((position + positionOffset) * childWidth);
                // Highlighting switches from the left page to the right one at the halfway point
                // of the swipe; an offset of 0 leaves the colours unchanged.
                if(positionOffset>0){
                    if(positionOffset>.5f){
                        tabViews[position].setTextColor(normalColor);
                        tabViews[position+1].setTextColor(selectedColor);
                    }else{
                        tabViews[position].setTextColor(selectedColor);
                        tabViews[position+1].setTextColor(normalColor);
                    }
                }
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
}
