/*
 * Lists topics as tappable labels whose selection toggles on click. setDatas finds which of the
 * user's topics appear in the full topic list and records them in selectedMap and initialMap, both
 * keyed by topic name. Clicks then add or remove names in selectedMap only, so hasChange can
 * compare the two maps. The list shown is the user-topics list itself; a topic with state 0 is
 * selected and one with state 1 is not.
 */
package com.midenix.peanut.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.data.UserParamProvider;
import com.midenix.peanut.model.bean.Topic;
import com.midenix.peanut.view.widget.HobbyLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class HobbyListAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * Holds the list passed to setDatas, not a copy, so clicks change the caller's list.
	 */
	List<Topic> selectedTopics = new ArrayList<Topic>();
	Map<String, Topic> selectedMap = new HashMap<String, Topic>();
	
	/**
	 * Names that were selected when the data was loaded, kept so edits can be detected.
	 */
	private Map<String, Topic> initialMap = new HashMap<String, Topic>();
	
	private List<Integer> colors = new ArrayList<Integer>();
	public HobbyListAdapter(Context context) {
		super();
		this.context = context;
		colors.addAll(UserParamProvider.getTopicColors());
	}

	/**
	 * The order follows the HashMap, not the displayed list.
	 */
	public ArrayList<Topic> getSelectDatas() {
		ArrayList<Topic> topics = new ArrayList<Topic>();
		for (Map.Entry<String, Topic> entry : selectedMap.entrySet()) {
			topics.add(entry.getValue());
		}
		return topics;
	}

	/**
	 * True unless both maps hold exactly the same names. Example: initial {a,b} and selected {a,c}
	 * have the same size, but c is not in initial, so the result is true; selected {a} differs in
	 * size, so that is true as well.
	 */
	public boolean hasChange() {
		if (initialMap.size() == selectedMap.size()) {
			for (HashMap.Entry<String, Topic> entry : selectedMap.entrySet()) {
				String key = entry.getKey();
				if (!initialMap.containsKey(key)) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	public void setDatas(List<Topic> topics, List<Topic> userTopics) {
		if (topics != null && !topics.isEmpty()) {
			// A copy, so removing matched topics leaves the caller's list intact.
			CopyOnWriteArrayList<Topic> topicCopyOnWriteArrayList = new CopyOnWriteArrayList<Topic>(topics);
			// Each user topic is matched by trimmed name against the first remaining catalog
			// topic. The match is removed, so one catalog topic pairs with at most one user topic,
			// and the loop stops once the copy is empty.
			out: for (Topic topic : userTopics) {
				int size = topicCopyOnWriteArrayList.size();
				if (topicCopyOnWriteArrayList.isEmpty()) {
					break out;
				}
				in: for (int i = 0; i < size; i++) {
					if (topicCopyOnWriteArrayList.get(i).getName().trim().equals(topic.getName().trim())) {
						
						// Marks the topic as selected and stores it under its untrimmed name. The
						// maps are not cleared here, so entries from earlier calls remain.
						topic.setState(0);
						if (!selectedMap.containsKey(topic.getName())) {
							selectedMap.put(topic.getName(), topic);
							initialMap.put(topic.getName(), topic);
						}
						topicCopyOnWriteArrayList.remove(i);
						break in;
					}
				}
			}
		}
		// Assigned even when topics is null or empty, in which case no topic is marked selected.
		selectedTopics = userTopics;
	}

	@Override
	public int getCount() {
		return selectedTopics.size();
	}

	@Override
	public Object getItem(int position) {
		return selectedTopics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is not reused.
		HobbyViewHolder holder = new HobbyViewHolder(context);
		convertView = holder.itemView;
		
		final Topic clickTopic = selectedTopics.get(position);
		
		holder.contentText.setText(clickTopic.getName());
		int state=clickTopic.getState();
		// The colour value is taken modulo the colour list size, then modulo the number of label
		// backgrounds, so any stored colour maps to a valid drawable.
		holder.contentText.setBackgroundResource(HobbyLayout.labelResIds[colors.get(position % colors.size()) % HobbyLayout.labelResIds.length]);
		holder.checkIcon.setImageResource(state==0 ? R.drawable.btn_interest_draw : R.drawable.btn_interest_add);
		holder.itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(clickTopic.getState()==1 && selectedMap.size()>= Integer.MAX_VALUE){
					return;
				}
				// Removing the topic and reinserting it at the same position keeps the row in
				// place while its state flips. Only selectedMap changes, never initialMap.
				if(selectedMap.containsKey(clickTopic.getName())){
					selectedMap.remove(clickTopic.getName());
					selectedTopics.remove(clickTopic);
					clickTopic.setState(1);
					selectedTopics.add(position,clickTopic);
				}else{
					selectedMap.put(clickTopic.getName(), clickTopic);
					selectedTopics.remove(clickTopic);
					clickTopic.setState(0);
					selectedTopics.add(position,clickTopic);

				}
				// Redraws all rows so the check icons match the new states.
				notifyDataSetChanged();
			}
		});
		
		return convertView;
	}
	
	
	final class HobbyViewHolder {
		private Context context;
		View itemView;
		TextView contentText;
		ImageView checkIcon;
		
		public HobbyViewHolder(Context context){
			this.context = context;
			itemView = View.inflate(this.context, R.layout.item_hobby_select, null);
			contentText = (TextView) itemView.findViewById(R.id.item_content);
			checkIcon = (ImageView) itemView.findViewById(R.id.item_check);
		}
	}

}
