/*
 * Renders a chat row that offers three GIF stickers and a close button. initView inflates the
 * layout and fixes the first three entries of the app's GIF list into displayedGifs, so the slot
 * order is set once per holder. refreshView registers this holder as the click listener. onClick
 * builds a new MessageBean with the bound message's ids and the chosen GIF's id and bracketed
 * name, then passes it to the listener given to setListner. The close button instead records an
 * analytics count and deletes the stored message by client id. setListner must be called before
 * any GIF is tapped.
 */
package com.midenix.peanut.view.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.ui.holder.BaseHolder;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.MessageDao;
import com.midenix.peanut.model.bean.ChatGif;
import com.midenix.peanut.model.bean.MessageBean;
import com.midenix.peanut.util.ISendMessageListner;
import com.midenix.peanut.util.UmsAgentManager;
import com.midenix.peanut.view.widget.GifView;

import java.util.ArrayList;
import java.util.List;

public class GifHolder extends BaseHolder<MessageBean> implements View.OnClickListener {

	GifView gifView1;
	GifView gifView2;
	GifView gifView3;

	TextView gifText1;
	TextView gifText2;
	TextView gifText3;

	RelativeLayout closeGifModel;

	/**
	 * chatGifs is the full list; displayedGifs holds the three shown, and its index matches the
	 * slot number.
	 */
	List<ChatGif> chatGifs;
	List<ChatGif> displayedGifs;

	private ISendMessageListner sendListener;

	public void setListner(ISendMessageListner listner) {
		this.sendListener = listner;
	}

	@Override
	protected View initView() {
		View view = UIUtils.inflate(R.layout.chat_gif_layout);
		gifView1 = (GifView) view.findViewById(R.id.gif1);
		gifView2 = (GifView) view.findViewById(R.id.gif2);
		gifView3 = (GifView) view.findViewById(R.id.gif3);
		gifText1 = (TextView) view.findViewById(R.id.gif_text1);
		gifText2 = (TextView) view.findViewById(R.id.gif_text2);
		gifText3 = (TextView) view.findViewById(R.id.gif_text3);
		closeGifModel = (RelativeLayout) view.findViewById(R.id.close_gif_model);
		
		chatGifs = MyApplication.getChatGits();
		displayedGifs = new ArrayList<ChatGif>();

		// The app's list needs at least three entries, or get throws IndexOutOfBoundsException.
		displayedGifs.add(chatGifs.get(0));
		displayedGifs.add(chatGifs.get(1));
		displayedGifs.add(chatGifs.get(2));

		gifView1.setMovieResource(displayedGifs.get(0).getImageIdSmall());
		gifView2.setMovieResource(displayedGifs.get(1).getImageIdSmall());
		gifView3.setMovieResource(displayedGifs.get(2).getImageIdSmall());

		gifText1.setText(displayedGifs.get(0).getName());
		gifText2.setText(displayedGifs.get(1).getName());
		gifText3.setText(displayedGifs.get(2).getName());

		return view;
	}

	@Override
	public void refreshView() {
		getData();
		gifView1.setOnClickListener(this);
		gifView2.setOnClickListener(this);
		gifView3.setOnClickListener(this);
		closeGifModel.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// A fresh bean is built for each tap. It copies the bound message's ids so the receiver
		// can match it, and it uses a fixed type id string.
		MessageBean msgBean = new MessageBean();
		msgBean.setMsgId(getData().getMsgId());
		msgBean.setClientMsgId(getData().getClientMsgId());
		msgBean.setTypeId("10115");
		switch (view.getId()) {
			case R.id.gif1:
				// The content is the id as a decimal string, and the box text wraps the name, so
				// "hi" becomes "[hi]".
				msgBean.setContent(displayedGifs.get(0).getId()+"");
				msgBean.setBoxText("["+displayedGifs.get(0).getName()+"]");
				sendListener.onSendMessage(msgBean);
				break;
			case R.id.gif2:
				msgBean.setContent(displayedGifs.get(1).getId()+"");
				msgBean.setBoxText("["+displayedGifs.get(1).getName()+"]");
				sendListener.onSendMessage(msgBean);
				break;
			case R.id.gif3:
				msgBean.setContent(displayedGifs.get(2).getId()+"");
				msgBean.setBoxText("["+displayedGifs.get(2).getName()+"]");
				sendListener.onSendMessage(msgBean);
				break;
			case R.id.close_gif_model:
				UmsAgentManager.closeGifCount();
				// The client id is converted to a String by concatenation before the delete.
				MessageDao.deleteByClientId(getData().getClientMsgId()+"");
				break;
		}

	}


	//产生不重复三个Gif的角标
	public int[] getThreeCount() {
		// Draws three distinct indexes from 0–3 by picking from a list and removing each pick. For
		// example, random values 0.6, 0.1 and 0.9 take index 2 from [0,1,2,3], then 0 from
		// [0,1,3], then index 1 (value 3) from [1,3], giving {2,0,3}. Any exception leaves the
		// unfilled slots at 0.
		int[] gifCounts = new int[3];
		int i = 0;
		try {
			List<Integer> list = new ArrayList<Integer>();
			int[] unList = { 0, 1, 2, 3 };
			for (i = 0; i <unList.length; i++) {
				list.add(unList[i]);
			}
			int index = (int) (Math.random() * list.size());
			gifCounts[0] = list.get(index);
			list.remove(index);
			index = (int) (Math.random() * list.size());
			gifCounts[1] = list.get(index);
			list.remove(index);
			index = (int) (Math.random() * list.size());
			gifCounts[2] = list.get(index);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return gifCounts;
	}

}
