package com.midenix.peanut.view.activityimpl.reward;

import android.support.v4.app.DialogFragment;

import com.midenix.peanut.view.custome.MyDialogListener;

/**
 * On confirm, deletes the material at index 2 if present. The local list drops it right after the
 * request call, and later materials shift up.
 */
final class Delete3ConfirmListener implements MyDialogListener {
    final Delete3Listener owner;

    Delete3ConfirmListener(Delete3Listener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(DialogFragment dialogFragment) {
        if (owner.bean.getUserSeduceMaterialViewList().size() > 2) {
            owner.viewHolder.activity.presenter.deleteSeduceMaterial(owner.bean.getUserSeduceMaterialViewList().get(2).getContentId());
            owner.bean.getUserSeduceMaterialViewList().remove(2);
            owner.viewHolder.activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCancel() {

    }
}
