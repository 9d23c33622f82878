package com.midenix.peanut.view.fragmentimpl;

import android.view.View;

import com.midenix.peanut.model.response.FollowersResponse;
import com.midenix.peanut.util.ToolsUtil;

final class FansViewHolder$1 implements View.OnClickListener {

    FansViewHolder$1(MyFansListFragment.FansViewHolder fansviewholder, FollowersResponse.FollowersBean followersbean) {
        holder = fansviewholder;
        bean = followersbean;
    }

    @Override
    public final void onClick(View view) {
        // fromType 1 sends 11 and 2 sends 12. Any other value sends 0. The second argument is
        // always 0.
        int i = 0;
        if (holder.fragment.fromType == 1)
            i = 11;
        else
            if (holder.fragment.fromType == 2)
                i = 12;
        ToolsUtil.startSpaceActivity("" + bean.getFollowUserView().getUserId(), 0, i, holder.fragment.getActivity());
    }

    final MyFansListFragment.FansViewHolder holder;
    final FollowersResponse.FollowersBean bean;
}
