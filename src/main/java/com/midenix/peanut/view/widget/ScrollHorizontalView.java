/*
 * Shows recommended users as a horizontal RecyclerView, each with an avatar, a nickname, and the
 * age followed by the city. initView inflates the layout and attaches a horizontal
 * LinearLayoutManager and a single MyAdapter. setShowData replaces the adapter's items and
 * refreshes the list. Tapping an item opens that user's space through ToolsUtil.
 */
package com.midenix.peanut.view.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.PicassoUtil;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.RecommendAreaUser;
import com.midenix.peanut.util.ToolsUtil;

import java.util.ArrayList;

public class ScrollHorizontalView extends LinearLayout {
	/**
	 * Set by initView before the adapter is built; MyAdapter's constructor reads it to get its
	 * inflater, so that order must stay.
	 */
	Context context;
	RecyclerView recyclerView;
	MyAdapter adapter;

	public ScrollHorizontalView(Context context) {
		super(context);
		initView(context);
	}

	public ScrollHorizontalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ScrollHorizontalView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		this.context=context;
		LayoutInflater.from(getContext()).inflate(
				R.layout.praise_recommend_area, this, true);
		recyclerView = (RecyclerView) findViewById(R.id.praise_recommend_area_list);
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(layoutManager);
		adapter = new MyAdapter();
		recyclerView.setAdapter(adapter);
	}

	public void setShowData(ArrayList<RecommendAreaUser> list) {
		if (adapter != null) {
			// A null list is ignored and the current items stay shown; an empty list clears them.
			// Elements are copied into the adapter's own list, so later changes to the caller's
			// list appear only after the next call.
			if (list != null && adapter.items != null) {
				adapter.items.clear();
				adapter.items.addAll(list);
				adapter.notifyDataSetChanged();
			}
		}
	}

	final class MyAdapter extends RecyclerView.Adapter {
		LayoutInflater inflater;
		ArrayList<RecommendAreaUser> items;

		public MyAdapter() {
			this.inflater = LayoutInflater.from(context);
			items = new ArrayList<RecommendAreaUser>();
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder,
				int position) {
			ViewHolder praiseItemHolder = (ViewHolder) holder;
			final RecommendAreaUser user = items.get(position);
			// A null entry skips binding, so the recycled holder keeps whatever it showed last.
			if (null != user) {
				// Loads the avatar at 50dp by 50dp, converted to pixels, and passes default_icon
				// for both drawable arguments.
				PicassoUtil.loadAvatarImg(user.getUserIcon(),
						praiseItemHolder.portraitView,
						UIUtils.dip2px(50), UIUtils.dip2px(50),
						R.drawable.default_icon, R.drawable.default_icon);
				praiseItemHolder.nickView.setText(user.getNickName());
				// For example, age 25 and city X gives "25岁 X".
				praiseItemHolder.ageAreaView.setText(user.getAge()+"岁 "+user.getCity());
				praiseItemHolder.itemLayout
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// The user is captured per bind, so each listener opens the space
								// of the user at that position; the id is passed as a string.
								ToolsUtil.startSpaceActivity(user
										.getShowUserId() + "", true);
							}
						});
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
				int viewType) {
			// Inflated with a null parent, so the item root's XML layout params are not resolved
			// against the RecyclerView.
			return new ViewHolder(inflater
					.inflate(R.layout.recommend_item, null));
		}

		@Override
		public int getItemCount() {
			return items == null ? 0 : items.size();
		}

		public class ViewHolder extends RecyclerView.ViewHolder {
			ImageView portraitView;
			TextView nickView;
			TextView ageAreaView;
			RelativeLayout itemLayout;

			public ViewHolder(View itemView) {
				super(itemView);
				portraitView = (ImageView) itemView
						.findViewById(R.id.recommend_item_portrait);
				nickView = (TextView) itemView
						.findViewById(R.id.recommend_item_nick);
				ageAreaView = (TextView) itemView
						.findViewById(R.id.recommend_item_age_area);
				itemLayout = (RelativeLayout) itemView
						.findViewById(R.id.recommend_item_layout);
			}
		}
	}
}
