/*
 * Puts a scrolling barrage overlay and a toggle label into a RelativeLayout root, or reuses a
 * barrage that is already there. attatch looks for an existing view by BARRAGE_ID and otherwise
 * builds a new BarrageView. When the root contains the space view, it waits for that view's first
 * layout so the measured height can be passed in before setupBarrage adds the views. The static
 * barrageHidden flag is shared by every root, so a barrage hidden on one screen starts stopped on
 * the next one. The AttachListener receives the barrage once it has been found or attached.
 */
package com.midenix.peanut.view.holder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;
import com.midenix.peanut.util.DrawableUtils;
import com.midenix.peanut.view.widget.BarrageView;

public class BarrageHolder {
    /**
     * These fixed ids let later calls find views that were added earlier to the same root, so they
     * must not clash with ids in the root's own layout.
     */
    public static final int BARRAGE_ID = 353345;
    public static final int CLOSE_ID = 952789;
    /**
     * Process-wide hidden state. The toggle click flips it and updateToggle applies it.
     */
    private static boolean barrageHidden = false;

    public static boolean shouldAttach() {
        return true;
    }

    private static void setupBarrage(final BarrageView barrageView, final ViewGroup root, final AttachListener attachListener) {
        // Any earlier barrage and toggle are removed first, so the root holds at most one of each
        // after setup.
        View barrageView1 = root.findViewById(BARRAGE_ID);
        if(barrageView1 != null){
            root.removeView(barrageView1);
        }
        final View toggle = root.findViewById(CLOSE_ID);
        if(toggle != null){
            root.removeView(toggle);
        }

        // The barrage covers the whole root.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        barrageView.setLayoutParams(params);
        // The barrage is started in fast-gap mode before it is added. updateToggle below may stop
        // it again at once.
        barrageView.start(BarrageView.BARRAGE_GAP_FAST_DURATION);
        root.addView(barrageView);

        final TextView toggleView = new TextView(root.getContext());
        toggleView.setId(CLOSE_ID);
        toggleView.setTag(true);
        // The toggle starts GONE, and updateToggle changes only its text, not its visibility.
        toggleView.setVisibility(View.GONE);
        int paddingHorizontal = UIUtils.dip2px(12);
        int paddingVertical = UIUtils.dip2px(6);
        toggleView.setPadding(paddingHorizontal,paddingVertical,paddingHorizontal,paddingVertical);
        toggleView.setGravity(Gravity.CENTER);
        toggleView.setTextColor(Color.WHITE);
        toggleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        // The background is built by DrawableUtils from a semi-transparent black color.
        Drawable drawable = DrawableUtils.createDrawable(Color.parseColor("#66000000"),0,50);
        toggleView.setBackgroundDrawable(drawable);
        // The rules pin the toggle to the top-right corner with 10dp margins.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = UIUtils.dip2px(10);
        layoutParams.topMargin = UIUtils.dip2px(10);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        toggleView.setLayoutParams(layoutParams);
        toggleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click flips the shared flag, then applies it to this barrage and label.
                barrageHidden = !barrageHidden;
                updateToggle(toggleView,barrageView);
            }
        });
        // The saved hidden state is applied before the toggle is added. A barrage hidden earlier
        // is stopped right after it starts.
        updateToggle(toggleView, barrageView);
        root.addView(toggleView);
        // The listener is called only after both the barrage and the toggle are in the root.
        attachListener.onAttach(barrageView);

    }

    /**
     * When hidden, the label reads "open barrage" and the barrage is set to GONE and stopped. When
     * shown, the label reads "close barrage" and the barrage is made VISIBLE and started with the
     * plain start().
     */
    private static void updateToggle(TextView toggleView, BarrageView barrageView) {
        if (barrageHidden){
            toggleView.setText("打开弹幕");
            barrageView.setVisibility(View.GONE);
            barrageView.stop();
        }else {
            toggleView.setText("关闭弹幕");
            barrageView.setVisibility(View.VISIBLE);
            barrageView.start();
        }
    }

    public static void attatch(final ViewGroup root, final AttachListener attachListener) {
        try {
            // Only RelativeLayout roots are accepted, because the layout params built in
            // setupBarrage are RelativeLayout params with parent-alignment rules.
            if(root == null || !(root instanceof RelativeLayout) || !shouldAttach()){
                return;
            }
            View view = root.findViewById(BARRAGE_ID);
            // In the reuse path, the existing barrage goes to the listener without setup running
            // again, so its running or stopped state is kept.
            if(view != null && view instanceof BarrageView){
                attachListener.onAttach((BarrageView)view);
            }else{
                final BarrageView barrageView = new BarrageView(root.getContext());
                barrageView.setId(BARRAGE_ID);
                final View spaceView = root.findViewById(R.id.item_space_top_buttom);
                if(spaceView != null) {
                    // The space view's height is known only after layout, so setup waits for a
                    // global layout pass. The listener then removes itself, so setup runs once.
                    spaceView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            barrageView.setSubH(spaceView.getMeasuredHeight());
                            setupBarrage(barrageView, root, attachListener);
                            //移除
                            spaceView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    });
                }else{
                    setupBarrage(barrageView,root,attachListener);
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Callers receive the BarrageView as T. Inside this class the raw type is used.
     */
    public interface AttachListener<T>{
        public void onAttach(T t);
    }
}
