/*
 * Shows a bottom popup grid of the strings from the figure array resource and reports a tap
 * through FigureListener. The constructor builds the popup and grid once; show or showAtLocation
 * then display it, and close hides it. A selection does not close the popup by itself.
 */
package com.midenix.peanut.view.custome;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.midenix.peanut.R;

public class UserInfoFigureDialog {

    /**
     * Package-visible and null until setListener is called; taps are ignored while it is null.
     */
    FigureListener listener;

    private int dialogHeight;

    private String[] figures;

    private Context context;

    private PopupWindow popupWindow;

    private View contentView;

    public UserInfoFigureDialog(Context context) {
        this.context = context;
        figures = this.context.getResources().getStringArray(R.array.figure);
        this.dialogHeight = (int) this.context.getResources().getDimension(R.dimen.dialog_figure_height);
        if (null == popupWindow) {
            contentView = View.inflate(this.context, R.layout.dialog_userinfo_figure, null);
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, this.dialogHeight);
        }
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popup_window_style);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        GridView gridView = (GridView) contentView.findViewById(R.id.dialog_figure_gridview);
        // Each entry is drawn with item_textview_figure, with its text placed in the view whose id
        // is textview.
        gridView.setAdapter(new ArrayAdapter<String>(this.context,R.layout.item_textview_figure,R.id.textview,figures));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(null!=listener){
                    // Reports a 1-based id along with the tapped string, so the first cell gives
                    // id 1 and figures[0].
                    listener.onSelectFigure(position+1,figures[position]);
                }
            }
        });

    }

    @SuppressLint("NewApi")
    public void show(View parent) {
        // The offset of minus the popup height aligns the popup's bottom edge with the anchor's
        // bottom.
        popupWindow.showAsDropDown(parent, 0, -dialogHeight);
    }

    public void showAtLocation(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void close() {
        // The check makes close on a hidden popup do nothing.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setListener(FigureListener listener){
        this.listener = listener;
    }

    public interface FigureListener{
        void onSelectFigure(int figureId,String figure);
    }


}
