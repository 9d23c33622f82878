/*
 * Row holder for a Q&A auth item whose body is a container that callers fill themselves: they
 * clear it with removeAllViews and add AnswerView children with addView. refreshView binds no
 * data.
 */
package com.midenix.peanut.view.holder;

import android.view.View;
import android.widget.LinearLayout;

import com.flyup.ui.holder.BaseHolder;
import com.midenix.peanut.R;
import com.midenix.peanut.databinding.ItemQaAuthBinding;
import com.midenix.peanut.view.custome.AnswerView;

public class ChatAuthQAHolder extends BaseHolder<AnswerView> {

    private ItemQaAuthBinding binding;

    @Override
    protected View initView() {
        // The binding is kept so the two container methods can reach chatQaLayout. Those methods
        // need initView to have run first.
        binding = (ItemQaAuthBinding) inflate(R.layout.item_qa_auth);
        return binding.getRoot();
    }

    @Override
    public void refreshView() {

    }

    public void removeAllViews() {
        binding.chatQaLayout.removeAllViews();
    }

    public void addView(AnswerView answerView, LinearLayout.LayoutParams params) {
        binding.chatQaLayout.addView(answerView, params);
    }
}
