package com.midenix.peanut.view.activityimpl.reward;

import android.support.v4.app.DialogFragment;

import com.midenix.peanut.view.custome.MyDialogListener;

/**
 * On confirm, deletes the material at index 1 if present. With three materials, the former third
 * one then moves into slot 2 after the redraw.
 */
final class Delete2ConfirmListener implements MyDialogListener {
    final Delete2Listener owner;

    Delete2ConfirmListener(Delete2Listener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(DialogFragment dialogFragment) {
        if (owner.bean.getUserSeduceMaterialViewList().size() > 1) {
            owner.viewHolder.activity.presenter.deleteSeduceMaterial(owner.bean.getUserSeduceMaterialViewList().get(1).getContentId());
            owner.bean.getUserSeduceMaterialViewList().remove(1);
            owner.viewHolder.activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCancel() {
    }
}
