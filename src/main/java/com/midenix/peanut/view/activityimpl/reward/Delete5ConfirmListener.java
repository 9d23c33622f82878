package com.midenix.peanut.view.activityimpl.reward;

import android.support.v4.app.DialogFragment;

import com.midenix.peanut.view.custome.MyDialogListener;

/**
 * On confirm, deletes the material at index 4, the last slot, if present. The local list drops it
 * right after the request call.
 */
final class Delete5ConfirmListener implements MyDialogListener {
    final Delete5Listener owner;

    Delete5ConfirmListener(Delete5Listener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(DialogFragment dialogFragment) {
        if (owner.bean.getUserSeduceMaterialViewList().size() > 4) {
            owner.viewHolder.activity.presenter.deleteSeduceMaterial(owner.bean.getUserSeduceMaterialViewList().get(4).getContentId());
            owner.bean.getUserSeduceMaterialViewList().remove(4);
            owner.viewHolder.activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCancel() {

    }
}
