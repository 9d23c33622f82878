/*
 * Dialog fragment that builds an AlertDialog from a custom layout with a title, an optional
 * content line and one button. Its text comes from a CustomDialogListener, which must be given
 * through setListener before the dialog is created. Button clicks and dismissal are both forwarded
 * to that listener.
 */
package com.midenix.peanut.loverletter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.util.StringUtil;

public class CustomDialog extends DialogFragment {

	/**
	 * A plain field, so the recreated fragment made through the empty constructor starts with it
	 * null. When null, the layout's default texts stay and the button does nothing.
	 */
	private CustomDialogListener listener;

	public CustomDialog() {
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_Transparent);
		View customView = getActivity().getLayoutInflater().inflate(R.layout.custom_dialog_layout, null);
		TextView titleView = (TextView) customView.findViewById(R.id.llf_receive_title);
		TextView contentView = (TextView) customView.findViewById(R.id.llf_receive_content);
		Button btn = (Button) customView.findViewById(R.id.llf_receive_btn);
		if (listener != null) {
			String title = listener.getTitle();
			// An empty title keeps the title text set in the layout.
			if (!StringUtil.isEmpty(title)) {
				titleView.setText(title);
			}
			String content = listener.getContent();
			// Empty content hides the view entirely rather than leaving a blank line.
			if (!StringUtil.isEmpty(content)) {
				contentView.setVisibility(View.VISIBLE);
				contentView.setText(content);
			} else {
				contentView.setVisibility(View.GONE);
			}
			String bText = listener.getBtnText();
			// An empty button text keeps the layout's default label.
			if (!StringUtil.isEmpty(bText)) {
				btn.setText(bText);
			}
		}
		// Clicking does not close the dialog itself; the listener decides what happens.
		btn.setOnClickListener((v) -> {
			if (listener != null) {
				listener.onBtnClick();
			}
		});
		builder.setView(customView);
		setStyle(DialogFragment.STYLE_NO_FRAME, 0);
		// Create the AlertDialog object and return it
		return builder.create();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (listener != null) {
			listener.dialogClose();
		}
	}

	public void setListener(CustomDialogListener listener) {
		this.listener = listener;
	}

	/**
	 * Supplies the dialog's three texts and receives its two events.
	 */
	public interface CustomDialogListener {
		public String getTitle();

		public String getContent();

		public String getBtnText();

		public void onBtnClick();

		public void dialogClose();
	}


}
