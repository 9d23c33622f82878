/*
 * Shows the user's received postcards in a RecyclerView, one row per PostcardResponse from the
 * list handed to the constructor, which also gives that view a vertical LinearLayoutManager. Each
 * bind fills the row from the response's letter, or blanks the row when the response carries none.
 * Tapping a row that has a letter starts ReceiverPostcardActivity with the letter in the intent's
 * extras.
 */
package com.midenix.peanut.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.net.image.ImageLoader;
import com.midenix.peanut.R;
import com.midenix.peanut.loverletter.LoverLetterBean;
import com.midenix.peanut.model.response.PostcardResponse;
import com.midenix.peanut.presenter.ReceivePostcardPresenter;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.view.activityimpl.ReceiverPostcardActivity;

import java.util.List;

/**
 * The love letters the user has received, one row each: the video's first frame, the sender and
 * when the letter was taken. A tap opens the letter again.
 */
public class MyPostcardAdapter extends RecyclerView.Adapter<MyPostcardAdapter.PostcardHolder> {

    /**
     * Held by reference, not copied, so the caller changes it and then notifies the adapter; null
     * is allowed and counts as an empty list.
     */
    private List<PostcardResponse> postcards;
    private Context context;
    private LayoutInflater inflater;

    /**
     * Lays the RecyclerView out as a vertical list; the list is kept by reference.
     */
    public MyPostcardAdapter(RecyclerView recyclerView, List<PostcardResponse> data, Context context) {
        this.postcards = data;
        this.context = context;
        // One inflater, made from the constructor's context, serves every row.
        inflater = LayoutInflater.from(context);
        // Building the adapter also sets the layout manager on the caller's RecyclerView.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public PostcardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PostcardHolder(inflater.inflate(R.layout.receive_mailbox_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PostcardHolder holder, int position) {
        PostcardResponse postcard = postcards.get(position);
        final LoverLetterBean letter = postcard.loveLetterBean;
        // The receive time is set before the null check, so a row without a letter still shows
        // when it arrived.
        holder.showTime.setText(TimeUtil.activeTime3(postcard.receiveTime));
        // Holders are recycled, so the empty case must undo everything a previous letter set: the
        // text, the picture, the play badge and the click listener. Otherwise a reused row would
        // show and open another row's letter.
        if (letter == null) {
            holder.showText.setVisibility(View.GONE);
            holder.mediaImage.setImageDrawable(null);
            holder.mediaFlag.setVisibility(View.GONE);
            holder.content.setOnClickListener(null);
            return;
        }
        holder.showText.setVisibility(View.VISIBLE);
        // The nickname, two spaces, then the age with the 岁 suffix; e.g. nickName "abc" and age 25
        // give "abc  25岁".
        holder.showText.setText(letter.nickName + "  " + letter.age + "岁");
        ImageLoader.load(holder.mediaImage, letter.firstFramePath);
        holder.mediaFlag.setVisibility(View.VISIBLE);
        holder.mediaFlag.setImageResource(R.drawable.user_play_big);
        // Each bind sets a new listener that replaces the old one and captures this row's letter,
        // so a recycled row opens the letter now bound to it.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ReceiverPostcardActivity.class);
                Bundle bundle = new Bundle();
                // The whole letter goes in as a Serializable under
                // ReceivePostcardPresenter.GET_POSTCARD_DATA.
                bundle.putSerializable(ReceivePostcardPresenter.GET_POSTCARD_DATA, letter);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return postcards == null ? 0 : postcards.size();
    }

    public class PostcardHolder extends RecyclerView.ViewHolder {
        public RelativeLayout content;
        public ImageView mediaImage;
        public ImageView mediaFlag;
        public TextView showText;
        public TextView showTime;

        public PostcardHolder(View view) {
            super(view);
            content = (RelativeLayout) view.findViewById(R.id.receive_item_content);
            mediaImage = (ImageView) view.findViewById(R.id.receive_mailbox_image);
            mediaFlag = (ImageView) view.findViewById(R.id.receive_mailbox_flag);
            showText = (TextView) view.findViewById(R.id.receive_mailbox_text);
            showTime = (TextView) view.findViewById(R.id.receive_mailbox_time);
        }
    }
}
