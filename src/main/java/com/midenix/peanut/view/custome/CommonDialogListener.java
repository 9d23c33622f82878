package com.midenix.peanut.view.custome;

import android.support.v4.app.DialogFragment;

/**
 * The two answers of a two-button dialog.
 */
public interface CommonDialogListener {

    void onCancel(DialogFragment dialog);

    void onConfirm(DialogFragment dialog);
}
