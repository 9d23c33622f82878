/*
 * Shows answer groups in a RecyclerView, each group being a List<Answer> laid out as one vertical
 * item with one row per answer. onBindViewHolder rebuilds the rows on every bind. Each row click
 * reports its Answer to the listener and moves the single selected check mark. Because
 * selectedCheck is shared across all groups, at most one row in the whole adapter shows the
 * selected image at a time. add appends a group at the end, while removeFirst and remove drop
 * groups from the list.
 */
package com.midenix.peanut.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.Answer;
import com.midenix.peanut.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class QAAdapter extends RecyclerView.Adapter<QAAdapter.AnswerHolder> {
    List<List<Answer>> answerGroups;
    onAnswerSelectedListener answerSelectedListener;
    /**
     * The check image of the last clicked row, or null before any click; it is reset to the
     * unselected image when another row is clicked.
     */
    ImageView selectedCheck;
    private Context context;

    public QAAdapter(Context context) {
        answerGroups = new ArrayList<>();
        this.context = context;
    }

    @Override
    public AnswerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout answerGroupLayout = new LinearLayout(context);
        answerGroupLayout.setOrientation(LinearLayout.VERTICAL);
        // A 226 dp minimum height keeps a group item from collapsing when it has few answers.
        answerGroupLayout.setMinimumHeight(UIUtils.dip2px(226));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        answerGroupLayout.setLayoutParams(layoutParams);
        return new AnswerHolder(answerGroupLayout);
    }

    @Override
    public void onBindViewHolder(AnswerHolder holder, int position) {
        List<Answer> answerList = answerGroups.get(position);
        LinearLayout answerGroupLayout = (LinearLayout) holder.itemView;
        // A recycled holder still holds the previous group's rows, so they are removed before this
        // group's rows are added.
        answerGroupLayout.removeAllViews();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        answerGroupLayout.setLayoutParams(layoutParams);
        int size = answerList.size();
        for (int i = 0; i < size; i++) {
            if (answerList.get(i) != null) {
                final Answer answer = answerList.get(i);
                View item = UIUtils.inflate(R.layout.item_a_qa_answer);
                View line = item.findViewById(R.id.line);
                // The row at the last index hides its divider line; for 4 answers only index 3
                // does.
                if (size - 1 == i) {
                    line.setVisibility(View.GONE);
                }
                final ImageView check = (ImageView) item.findViewById(R.id.item_a_qa_answer_check);
                TextView text = (TextView) item.findViewById(R.id.item_a_qa_answer_text);
                // Empty content leaves the text view as inflated.
                if (!StringUtil.isEmpty(answer.getAnswerContent())) {
                    text.setText(answer.getAnswerContent());
                }
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is called without a null check, so
                        // setAnswerSelectedListener must be called before any row is clicked. The
                        // old check is reset before the new one is set, so clicking the same row
                        // twice leaves it selected.
                        answerSelectedListener.onAnswerSelected(answer);
                        if (selectedCheck != null) {
                            selectedCheck.setImageResource(R.drawable.qaunselect);
                        }
                        check.setImageResource(R.drawable.qaselect);
                        selectedCheck = check;
                    }
                });
                ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                        , ViewGroup.LayoutParams.WRAP_CONTENT);
                answerGroupLayout.addView(item, layoutParam);
            }
        }
    }

    public void setAnswerSelectedListener(onAnswerSelectedListener answerSelectedListener) {
        this.answerSelectedListener = answerSelectedListener;
    }

    @Override
    public int getItemCount() {
        return answerGroups.size();
    }

    public void removeFirst() {
        // The guard keeps at least one group: with a single group nothing is removed.
        if (answerGroups.size() > 1) {
            answerGroups.remove(0);
            notifyItemRemoved(0);
        }
    }

    public void remove(int position) {
        // Only emptiness is checked, so the position must still be within range.
        if (answerGroups.size() > 0) {
            answerGroups.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void add(List<Answer> answer) {
        answerGroups.add(answer);
        // The new group's index is size - 1 after the add, for example 2 when two groups existed
        // before.
        notifyItemInserted(answerGroups.size() - 1);
    }

    static final class AnswerHolder extends RecyclerView.ViewHolder {

        public AnswerHolder(View itemView) {
            super(itemView);
        }
    }

    public interface onAnswerSelectedListener {
        void onAnswerSelected(Answer answer);
    }
}
