package com.midenix.peanut.view.custome;

import android.support.v4.app.DialogFragment;

/**
 * The answers of a confirm dialog; the dialog closes itself before onCancel.
 */
public interface MyDialogListener {

    void onConfirm(DialogFragment dialogFragment);

    void onCancel();
}
