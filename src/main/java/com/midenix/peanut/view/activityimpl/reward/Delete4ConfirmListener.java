package com.midenix.peanut.view.activityimpl.reward;

import android.support.v4.app.DialogFragment;

import com.midenix.peanut.view.custome.MyDialogListener;

/**
 * On confirm, deletes the material at index 3 if present. The local list drops it right after the
 * request call, and the fifth shifts up.
 */
final class Delete4ConfirmListener implements MyDialogListener {
    final Delete4Listener owner;

    Delete4ConfirmListener(Delete4Listener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(DialogFragment dialogFragment) {
        if (owner.bean.getUserSeduceMaterialViewList().size() > 3) {
            owner.viewHolder.activity.presenter.deleteSeduceMaterial(owner.bean.getUserSeduceMaterialViewList().get(3).getContentId());
            owner.bean.getUserSeduceMaterialViewList().remove(3);
            owner.viewHolder.activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCancel() {
    }
}
