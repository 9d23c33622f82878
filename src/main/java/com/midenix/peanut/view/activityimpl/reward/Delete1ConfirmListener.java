package com.midenix.peanut.view.activityimpl.reward;

import android.support.v4.app.DialogFragment;

import com.midenix.peanut.view.custome.MyDialogListener;

/**
 * On confirm, deletes the material at index 0 if any remain. The local list drops it right after
 * the request call, and every later material moves up one slot.
 */
final class Delete1ConfirmListener implements MyDialogListener {
    final Delete1Listener owner;

    Delete1ConfirmListener(Delete1Listener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(DialogFragment dialogFragment) {
        if (owner.bean.getUserSeduceMaterialViewList().size() > 0) {
            owner.viewHolder.activity.presenter.deleteSeduceMaterial(owner.bean.getUserSeduceMaterialViewList().get(0).getContentId());
            owner.bean.getUserSeduceMaterialViewList().remove(0);
            owner.viewHolder.activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCancel() {

    }
}
