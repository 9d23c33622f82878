/*
 * Shows the open-room panel. Tapping its open button asks the owning fragment to open the room and
 * then records a "click_peng" user event, with no payment check here.
 */
package com.midenix.peanut.view.holder;

import android.view.View;

import com.flyup.ui.holder.BaseHolder;
import com.midenix.peanut.R;
import com.midenix.peanut.databinding.HRoomOpenBinding;
import com.midenix.peanut.util.UmsAgentManager;
import com.midenix.peanut.view.fragmentimpl.RoomFragment;

public class RoomOpenHolder extends BaseHolder implements View.OnClickListener {
    private HRoomOpenBinding binding;
    RoomFragment roomFragment;
    public RoomOpenHolder(RoomFragment roomFragment){
        super();
        this.roomFragment = roomFragment;
    }
    @Override
    protected View initView() {
        binding = (HRoomOpenBinding) inflate(R.layout.h_room_open);
        binding.open.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onClick(View v) {
        // Only the open button has this listener, so other ids do nothing.
        switch (v.getId()){
            case R.id.open:
                roomFragment.open();
                UmsAgentManager.userEvent("click_peng");
                break;
        }
    }
}
