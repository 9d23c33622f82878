/*
 * Lays out round avatar images in a row. showPortraits appends one 40dp image per URL with a 6dp
 * right margin. onMeasure takes the first child as the size template, works out how many fit
 * across the width, trims a surplus child and spreads the leftover width as equal right gaps. Its
 * computed size applies only when a spec is not EXACTLY, and LinearLayout's own measurement then
 * runs over the same children.
 */
package com.midenix.peanut.Encounter;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;

import java.util.List;

/**
 * 邂逅  UI
 */

public class EncounterPortraitShow extends LinearLayout {
    public EncounterPortraitShow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int containerWidth = MeasureSpec.getSize(widthMeasureSpec);
        int containerWidthMode = MeasureSpec.getMode(widthMeasureSpec);

        int containerHeight = MeasureSpec.getSize(heightMeasureSpec);
        int containerHeightMode = MeasureSpec.getMode(heightMeasureSpec);

        // With no children there is nothing to fit, so the plain LinearLayout measurement is used.
        if (getChildAt(0) == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {

            int defaultChildWidth = getChildAt(0).getMeasuredWidth();
            int defaultChildMarginRight = ((MarginLayoutParams) getChildAt(0)
                    .getLayoutParams()).rightMargin;

            // Avatars per row, using the template's width plus its current right margin: a 480px
            // width with 120px children and an 18px margin gives 480 / 138 = 3.
            int childEachLine = containerWidth
                    / (defaultChildWidth + defaultChildMarginRight);
            // When not even one avatar fits the width, the row logic is skipped.
            if (childEachLine == 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            int actualChildCount = getChildCount();
            // Only the last child is removed in each measure pass, so a surplus of several
            // children shrinks by one per pass.
            if (actualChildCount > childEachLine) {
                this.removeView(getChildAt(actualChildCount - 1));
            }

            // Width left once the row's children sit edge to edge, shared out as each child's
            // right gap; in the example 480 - 3 * 120 = 120, and 120 / 3 = 40px.
            int actualInnerWidth = containerWidth - defaultChildWidth
                    * childEachLine;
            int defaultGap = actualInnerWidth / childEachLine;

            int totalWidth = 0;
            int totalHeight = 0;
            int lineWidth = 0;
            int lineHeight = 0;

            for (int i = 0; i < getChildCount(); i++) {
                View childAt = getChildAt(i);
                measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
                MarginLayoutParams layoutParams = (MarginLayoutParams) childAt
                        .getLayoutParams();
                layoutParams.rightMargin = defaultGap;
                childAt.setLayoutParams(layoutParams);

                int childWidth = childAt.getMeasuredWidth() + layoutParams.rightMargin;
                int childHeight = childAt.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;

                // Starts a new row when this child would overflow the width, adding the finished
                // row's width and height to the totals.
                if (childWidth + lineWidth > containerWidth) {
                    totalWidth = Math.max(totalWidth, lineWidth);
                    totalHeight += lineHeight;
                    lineHeight = childHeight;
                    lineWidth = childWidth;
                } else {
                    lineWidth += childWidth;
                    lineHeight = Math.max(lineHeight, childHeight);
                }

                if (i == actualChildCount - 1) {
                    totalWidth = Math.max(totalWidth, lineWidth);
                    totalHeight += lineHeight;
                }
            }
            setMeasuredDimension(
                    containerWidthMode == MeasureSpec.EXACTLY ? containerWidth
                            : totalWidth,
                    containerHeightMode == MeasureSpec.EXACTLY ? containerHeight
                            : totalHeight);

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            Log.e("onmeasure", "" + getChildCount());
        }
    }

    /**
     * Adds to any existing children without clearing them; sizes are converted from dp with
     * UIUtils.dip2px, and ImageLoader loads each image as a circle.
     */
    public void showPortraits(List<String> icons, Context context) {
        for (int i = 0; i < icons.size(); i++) {
            ImageView imageView = new ImageView(context);
            LayoutParams layoutParams = new LayoutParams(UIUtils.dip2px(40), UIUtils.dip2px(40));
            layoutParams.rightMargin = UIUtils.dip2px(6);
            imageView.setLayoutParams(layoutParams);
            ImageLoader.loadCircle(imageView, icons.get(i));
            this.addView(imageView);
        }
    }
}
