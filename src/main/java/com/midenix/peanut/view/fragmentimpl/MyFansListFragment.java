/*
 * Shows the signed-in user's followers in a list, loaded once when the view is created. The
 * network callback replaces the whole shared list and shows the empty text when the result has no
 * followers. Each row opens the follower's space, passing a code derived from fromType, which is
 * read from the fragment's arguments.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.DefaultCallBack;
import com.flyup.net.image.ImageLoader;
import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.BaseRecyclerViewAdapter;
import com.midenix.peanut.adapter.BaseViewHolder;
import com.midenix.peanut.model.response.FollowersResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Who follows me: a follower opens their space. fromType says which list opened it (1 and 2 are
 * told to the space).
 */
public class MyFansListFragment extends BaseFragment {

    /**
     * Package visible so the static row holder can read it through its fragment reference.
     */
    int fromType;
    private final List<FollowersResponse.FollowersBean> fans = new ArrayList<FollowersResponse.FollowersBean>();
    private FansAdapter adapter;
    private TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_fans, container, false);
        // Without arguments, or without a "fromType" key, this is 0, which makes every row send 0.
        fromType = getArguments() == null ? 0 : getArguments().getInt("fromType");
        emptyView = (TextView) view.findViewById(R.id.fans_empty);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.fans_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new FansAdapter(list, fans);
        list.setAdapter(adapter);
        // Runs each time the view is created; a response that is not a follower list, or has a
        // null list, leaves the rows and the empty text as they were.
        NetworkDataApi.getFollowers(new DefaultCallBack() {
            @Override
            public boolean onSuccess(String url, Object response) {
                if (response instanceof FollowersResponse && ((FollowersResponse) response).getFollowers() != null) {
                    // Clear then add replaces the rows in the list object the adapter holds, so
                    // notifying the adapter is enough.
                    fans.clear();
                    fans.addAll(((FollowersResponse) response).getFollowers());
                    adapter.notifyDataSetChanged();
                    // The empty text only changes after a valid response; before that it keeps its
                    // layout state.
                    emptyView.setVisibility(fans.isEmpty() ? View.VISIBLE : View.GONE);
                }
                return super.onSuccess(url, response);
            }
        });
        return view;
    }

    final class FansAdapter extends BaseRecyclerViewAdapter<FollowersResponse.FollowersBean> {

        FansAdapter(RecyclerView recyclerView, List<FollowersResponse.FollowersBean> list) {
            super(recyclerView, list);
        }

        @Override
        protected BaseViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
            return new FansViewHolder(MyFansListFragment.this, UIUtils.inflate(R.layout.item_my_fans, parent));
        }
    }

    /**
     * Static, so it holds the fragment explicitly to read fromType and the activity when a row is
     * clicked.
     */
    static final class FansViewHolder extends BaseViewHolder {

        final MyFansListFragment fragment;
        private final ImageView icon;
        private final TextView name;

        FansViewHolder(MyFansListFragment fragment, View itemView) {
            super(itemView);
            this.fragment = fragment;
            icon = (ImageView) itemView.findViewById(R.id.fans_icon);
            name = (TextView) itemView.findViewById(R.id.fans_name);
        }

        @Override
        public void bindData2View(Object data, int position) {
            // Captured so the click listener reads fromType at click time rather than when the row
            // was bound.
            final FansViewHolder holder = this;
            final FollowersResponse.FollowersBean bean = (FollowersResponse.FollowersBean) data;
            name.setText(bean.getFollowUserView().getNickName());
            ImageLoader.loadCircle(icon, bean.getFollowUserView().getIcon());
            // A new listener replaces the old one on each bind, so a recycled row always opens the
            // user it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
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
                    // The numeric user id is turned into a string because the space screen takes
                    // the id as text.
                    ToolsUtil.startSpaceActivity("" + bean.getFollowUserView().getUserId(), 0, i, holder.fragment.getActivity());
                }
            });
        }
    }
}
