/*
 * Draws a horizontal progress bar with a dot image riding its leading edge. setProgress turns a
 * value on a 0–1000 scale into a fraction and asks for a redraw. onMeasure fixes the bar geometry
 * and sizes the view to the dot's height. onDraw then paints the full-width background, the filled
 * part and the dot from those stored values, so it depends on onMeasure having run first.
 */
package com.midenix.peanut.view.custome;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;

public class CustomProgressBar extends View {
    public final String TAG = getClass().getSimpleName();
    private int viewWidth, viewHeight;
    private int barTop = 0;
    private int barHeight;
    private int trackWidth;
    private float progress,progressFraction = 0;
    private int maxProgress;
    private Paint paint = new Paint();
    private RectF backgroundRect, progressRect;
    private Bitmap dotBitmap;
    private int dotWidth, dotHeight;
    private Matrix dotMatrix;
    private float cornerRadius;

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        maxProgress = 1000;
        dotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.countdown_dot);
        dotWidth = dotBitmap.getWidth();
        dotHeight = dotBitmap.getHeight();
        dotMatrix = new Matrix();
        cornerRadius = UIUtils.dip2px(5);
    }

    /**
     * The fraction is progress over 1000 with no clamping, so 250 gives 0.25 and 1200 gives 1.2.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        this.progressFraction = progress / maxProgress;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The filled part spans trackWidth, not viewWidth. With viewWidth 300 and a 30 px dot,
        // integer division gives 10 and trackWidth is 290, so at fraction 1 the fill stops 10 px
        // short of the background.
        trackWidth = viewWidth - dotWidth / 3;
        barHeight = viewHeight;
        // centre the bar vertically within the dot's height
        barTop = (dotHeight - barHeight) / 2;
        backgroundRect = new RectF(0, barTop, viewWidth , barTop + barHeight);
        // The height comes from the dot, not from the spec; the spec height only sets the bar
        // thickness.
        setMeasuredDimension(viewWidth, dotHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.parseColor("#ececec"));
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, paint);
        progressRect = new RectF(0, barTop, trackWidth * progressFraction, barTop + barHeight);
        paint.setColor(Color.parseColor("#e2373d"));
        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, paint);
        // The dot is shifted left of the fill end by 0.68 of its width. At fraction 0.25 on a 290
        // px track with a 30 px dot, x = 72.5 - 20.4 = 52.1.
        dotMatrix.setTranslate((progressFraction * trackWidth) - (dotWidth * 0.68f), 0);
        canvas.drawBitmap(dotBitmap, dotMatrix, paint);
    }
}
