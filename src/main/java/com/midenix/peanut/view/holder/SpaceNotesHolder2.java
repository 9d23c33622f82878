/*
 * Binds one note in a user's space list and handles its praise and delete taps. refreshView picks
 * one of three layouts from notesType: 2 shows the note under a topic quote, 3 shows it under a QA
 * question, and any other type shows photos, the praise count and the praise button. Whether the
 * space is the viewer's own decides whether delete is shown and whether praise can be tapped. Taps
 * update the data and views first, then pass the UserNotesView to ISpaceNotesView.
 */
package com.midenix.peanut.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.PicassoUtil;
import com.flyup.ui.holder.BaseHolder;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.UserNotesView;
import com.midenix.peanut.util.AnimatorUtil;
import com.midenix.peanut.util.SmileyParser;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.view.ISpaceNotesView;

public class SpaceNotesHolder2 extends BaseHolder<UserNotesView>
        implements View.OnClickListener {

    private TextView contentView;

    private TextView dateView;
    private ImageView praiseIcon;

    private TextView praiseNumView;

    private LinearLayout photoContainer;
    private int photoWidth;
    private int photoHeight;

    private View lineView;
    private View praiseDelView;
    private View qaContainer;

    private ImageView qaIcon;
    private TextView qaContentView;
    private View otherView;
    private View bottomView;
    /**
     * True for the viewer's own space; praise is never clickable then.
     */
    private boolean isOwnSpace;
    ISpaceNotesView listener;

    public SpaceNotesHolder2(boolean isOwnSpace,ISpaceNotesView listener) {
        this.isOwnSpace = isOwnSpace;
        // Each photo spans the screen width less 20 dp and is a fixed 188 dp tall; both are
        // computed once per holder.
        photoWidth = UIUtils.getScreenWidth() - UIUtils.dip2px(20);
        photoHeight = UIUtils.dip2px(188);
        this.listener = listener;
        // Own space turns off praise clicks; another user's space hides the delete control and its
        // divider line. This is set once here, not on each bind.
        if (this.isOwnSpace) {
            praiseIcon.setClickable(false);
        }else{
            praiseDelView.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }
    }

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.item_space_notes);
        photoContainer = (LinearLayout) view.findViewById(R.id.item_space_notes_photocontainer);
        contentView = (TextView) view.findViewById(R.id.item_space_notes_content);
        dateView = (TextView) view.findViewById(R.id.item_space_notes_date);
        praiseIcon = (ImageView) view.findViewById(R.id.item_space_notes_praise_icon);
        praiseNumView = (TextView) view.findViewById(R.id.item_space_notes_praise_num);
        otherView = view.findViewById(R.id.item_space_notes_other);
        qaContainer = view.findViewById(R.id.item_space_notes_qa_container);
        qaIcon = (ImageView) view.findViewById(R.id.item_space_notes_qa_icon);
        qaContentView = (TextView) view.findViewById(R.id.item_space_notes_qa_content);
        bottomView = view.findViewById(R.id.item_space_notes_bottom);
        lineView = view.findViewById(R.id.item_space_notes_line);
        praiseDelView = view.findViewById(R.id.item_space_notes_praise_me_del);
        praiseDelView.setOnClickListener(this);
        praiseIcon.setOnClickListener(this);
        return view;
    }

    @Override
    public void refreshView() {
        UserNotesView notesView = getData();
        dateView.setText(TimeUtil.getRoughDate(notesView.getPublishTime()));
        // Hidden up front because only the default type fills it, and only when photos exist, so
        // photos from an earlier bind never show.
        photoContainer.setVisibility(View.GONE);
        switch (notesView.getNotesType()) {
            case 2:
                qaContainer.setVisibility(View.VISIBLE);
                PicassoUtil.loadResource(R.drawable.topic_bg_left, qaIcon);
                // Empty content is set as an empty string rather than passed through SmileyParser.
                if (StringUtil.isEmpty(notesView.getNotesContent())) {
                    contentView.setText("");
                } else {
                    contentView.setText(SmileyParser.getInstance(UIUtils.getContext()).addSmileySpansWithoutScal(notesView.getNotesContent()));
                }
                qaContentView.setText(notesView.getTopicContent());
                otherView.setVisibility(View.GONE);
                // The quoted types use 22 dp top and 18 dp bottom padding; the default layout uses
                // 40 and 20.
                bottomView.setPadding(UIUtils.dip2px(20), UIUtils.dip2px(22), 0, UIUtils.dip2px(18));
                break;
            case 3:
                qaContainer.setVisibility(View.VISIBLE);
                contentView.setText(notesView.getNotesContent());
                PicassoUtil.loadResource(R.drawable.topic_bg_left_qa, qaIcon);
                qaContentView.setText(notesView.getQuestion());
                otherView.setVisibility(View.GONE);
                bottomView.setPadding(UIUtils.dip2px(20), UIUtils.dip2px(22), 0, UIUtils.dip2px(18));
                break;
            default:
                qaContainer.setVisibility(View.GONE);
                otherView.setVisibility(View.VISIBLE);
                contentView.setText(notesView.getNotesContent());
                praiseNumView.setText("" + notesView.getPraiseCount());
                // Clears photos from an earlier bind before adding this note's.
                photoContainer.removeAllViews();
                if (notesView.getNotesPhotos() != null && notesView.getNotesPhotos().size() > 0) {
                    int size = notesView.getNotesPhotos().size();
                    for (int i = 0; i < size; i++) {
                        com.midenix.peanut.model.bean.ImageView photo = notesView.getNotesPhotos().get(i);
                        ImageView imageView = null;
                        imageView = new ImageView(UIUtils.getContext());
                        PicassoUtil.loadSourceImg(photo.getSmallPhotoUrl(), imageView);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(photoWidth, photoHeight);
                        // Photos stack vertically with a 12 dp gap below each one except the last,
                        // so three photos give two gaps.
                        if (i == size - 1) {
                            params.setMargins(0, 0, 0, 0);
                        } else {
                            params.setMargins(0, 0, 0, UIUtils.dip2px(12));
                        }
                        imageView.setLayoutParams(params);
                        photoContainer.addView(imageView);
                    }
                    photoContainer.setVisibility(View.VISIBLE);
                }
                bottomView.setPadding(UIUtils.dip2px(20), UIUtils.dip2px(40), 0, UIUtils.dip2px(20));
                // Own space never allows praise. Elsewhere praise stays enabled only while
                // isPraiseId is not 1, so a note is praised at most once from this row.
                if(isOwnSpace){
                    praiseIcon.setClickable(false);
                }else {
                    if (notesView.getIsPraiseId()== 1) {
                        praiseIcon.setSelected(true);
                        praiseIcon.setClickable(false);
                    }else {
                        praiseIcon.setSelected(false);
                        praiseIcon.setClickable(true);
                    }
                }
                break;
        }
        // Applies to every type: a note with empty content hides the text area entirely.
        if (StringUtil.isEmpty(notesView.getNotesContent())) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_space_notes_praise_icon:
                // Marks the data as praised and turns off the icon before calling the listener, so
                // a second tap cannot fire another praise.
                getData().setIsPraiseId(1);
                praiseIcon.setSelected(true);
                praiseIcon.setClickable(false);
                AnimatorUtil.scalePraiseView(praiseIcon);
                listener.onClickNotesPraise(getData());
                break;
            case R.id.item_space_notes_praise_me_del:
                // Deletion is left to the listener; the row changes nothing itself.
                listener.onClickDelNote(getData());
                break;
        }
    }
}
