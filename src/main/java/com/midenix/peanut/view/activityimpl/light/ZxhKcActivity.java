/*
 * Lists questions, each with its answers and two editable fields per answer, and sends the user's
 * edits for review. The list is fetched with getFastUploadTruth on creation, on swipe-to-refresh
 * and whenever RefreshDmxEvent arrives. onSuccess routes responses by url, building
 * QuestionAdapter once and feeding later lists to that same instance. QuestionViewHolder builds
 * one child view per answer and styles each field by its review status. It shows submit and cancel
 * buttons only while a field with no saved text holds input. Submissions go through
 * truthFastUpload or examTruth with this activity as the callback.
 */
package com.midenix.peanut.view.activityimpl.light;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.flyup.net.NetWorkCallBack;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.BaseRecyclerViewAdapter;
import com.midenix.peanut.adapter.BaseViewHolder;
import com.midenix.peanut.databinding.ActivityZxhKcBinding;
import com.midenix.peanut.databinding.ZxhkcItemHolderBinding;
import com.midenix.peanut.databinding.ZxhkcItemHolderItemBinding;
import com.midenix.peanut.event.RefreshDmxEvent;
import com.midenix.peanut.model.bean.CollectTruthQuestionBean;
import com.midenix.peanut.model.response.TruthGetFastUploadResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.view.activityimpl.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ZxhKcActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, NetWorkCallBack {
    ActivityZxhKcBinding binding;
    /**
     * Replaced wholesale by each successful list response; the adapter is handed this same list
     * reference.
     */
    private List<CollectTruthQuestionBean> questions;
    /**
     * Null until the first non-empty list arrives, then reused through setData, so the
     * RecyclerView keeps a single adapter.
     */
    private QuestionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = bindView(R.layout.activity_zxh_kc);
        binding.navigation.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.spRefresh.setOnRefreshListener(this);

        LinearLayoutManager mLayoutManage = new LinearLayoutManager(UIUtils.getContext());
        binding.rvZxhKuList.setLayoutManager(mLayoutManage);

        // Initial load. onEventMainThread and onRefresh repeat the same call, and every result
        // lands in onSuccess or onFailure.
        NetworkDataApi.getFastUploadTruth(this);
        // Paired with the unregister in onDestroy. From here on, the RefreshDmxEvent posted after
        // a successful upload in SendMultiMediaWithTextActivity triggers a reload.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEventMainThread(RefreshDmxEvent event) {
        NetworkDataApi.getFastUploadTruth(this);
    }

    @Override
    public void onRefresh() {
        NetworkDataApi.getFastUploadTruth(this);
    }

    @Override
    public boolean onStart(String url) {
        return false;
    }

    @Override
    public boolean onLoading(String url, long count, long current, boolean isUpload) {
        return false;
    }

    @Override
    public boolean onSuccess(String url, Object object) {
        // The spinner is stopped through post, which queues the change on the view's message
        // queue. This runs for every response, including ones not started by a pull-to-refresh.
        binding.spRefresh.post(new Runnable() {
            @Override
            public void run() {
                binding.spRefresh.setRefreshing(false);
            }
        });
        if (url.equals("/truth/getFastUpload.gg")) {
            if (object != null && object instanceof TruthGetFastUploadResponse) {
                questions = new ArrayList<CollectTruthQuestionBean>();
                questions = ((TruthGetFastUploadResponse) object).getList();
                // A null or empty list leaves the adapter and its rows untouched, so the previous
                // questions stay on screen.
                if (questions != null && questions.size() > 0) {
                    if (adapter == null) {
                        adapter = new QuestionAdapter(binding.rvZxhKuList, questions);
                        binding.rvZxhKuList.setAdapter(adapter);
                    } else {
                        adapter.setData(questions);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (url.equals("/truth/fastUpload.gg")) {
            if (object != null && object instanceof BaseResponse) {
                BaseResponse baseResponse = (BaseResponse) object;
                if (baseResponse.isSuccessful()) {
                    UIUtils.showToast("提交成功，请耐心等待审核");
                }
            }

        }

        DialogUtils.closeProgressFragment();
        return false;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        // A failure on any url stops the spinner and closes the dialog but keeps the rows already
        // shown.
        binding.spRefresh.post(new Runnable() {
            @Override
            public void run() {
                binding.spRefresh.setRefreshing(false);
            }
        });
        DialogUtils.closeProgressFragment();
        return false;
    }

    /**
     * Only row creation is supplied here, with one row layout for every item; the rest comes from
     * BaseRecyclerViewAdapter.
     */
    final class QuestionAdapter extends BaseRecyclerViewAdapter<CollectTruthQuestionBean> {

        public QuestionAdapter(RecyclerView mRecyclerView, List<CollectTruthQuestionBean> data) {
            super(mRecyclerView, data);
        }

        @Override
        protected BaseViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
            return new QuestionViewHolder(UIUtils.inflate(R.layout.zxhkc_item_holder, parent));
        }


    }

    final class QuestionViewHolder extends BaseViewHolder {

        private final ZxhkcItemHolderBinding binding;

        protected QuestionViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        /**
         * Casts the item to CollectTruthQuestionBean, sets the question text and rebuilds all
         * answer views from scratch on every bind.
         */
        @Override
        public void bindData2View(Object object, int position) {
            CollectTruthQuestionBean questionBean = (CollectTruthQuestionBean) object;
            if (questionBean == null || binding == null)
                return;
            String question = questionBean.getQuestion();
            final Integer questionId = questionBean.getQuestionId();
            // An empty question leaves whatever text the reused row showed before.
            if (!TextUtils.isEmpty(question)) {
                binding.textQuestion.setText(question);
            }
            List<CollectTruthQuestionBean.CollectTruthAnswerBean> collectTruthAnswerBeans = questionBean.getCollectTruthAnswerBeans();
            LayoutInflater inflater = getLayoutInflater();
            // Holders are reused, so the previous question's answer views are removed first.
            // Without this, each bind would append to the old ones.
            binding.itemLayout.removeAllViews();
            // The answer list must be non-null, because a for-each over null throws
            // NullPointerException.
            for (CollectTruthQuestionBean.CollectTruthAnswerBean answerBean :collectTruthAnswerBeans){
                View view = inflater.inflate(R.layout.zxhkc_item_holder_item,null);
                final ZxhkcItemHolderItemBinding itemHolderItemBinding = DataBindingUtil.bind(view);
                Integer answerId = answerBean.getAnswerId();
                String answer = answerBean.getAnswer();
                final String supply = answerBean.getSupply();
                final Integer supplyStatus = answerBean.getSupplyStatus();
                final String access = answerBean.getAccess();
                final Integer accessStatus = answerBean.getAccessStatus();
                // A final copy, so the anonymous click listeners below can capture the answer id.
                final Integer finalAnswerId = answerId;
                itemHolderItemBinding.textAnswer.setText(answer);
                // Defaults are applied first: focusable, dark text and a white background. Only
                // status 0 overrides them.
                itemHolderItemBinding.editSupply.setFocusable(true);
                if (!TextUtils.isEmpty(supply)){
                    itemHolderItemBinding.editSupply.setText(supply);
                }
                itemHolderItemBinding.editSupply.setTextColor(getResources().getColor(R.color.C1));
                itemHolderItemBinding.editSupply.setBackgroundResource(R.drawable.round_bg_white);
                // supplyStatus is unboxed here, so it must be non-null. -1 clears the label. 0
                // locks the field in grey with a pending-review label. 1 shows a green approved
                // label and 2 a rejected label. Other values leave the label as the layout has it.
                switch (supplyStatus){
                    case -1:
                        itemHolderItemBinding.textStatusSupply.setText("");
                        break;
                    case 0:
                        itemHolderItemBinding.editSupply.setFocusable(false);
                        itemHolderItemBinding.editSupply.setTextColor(getResources().getColor(R.color.C3));
                        itemHolderItemBinding.editSupply.setBackgroundResource(R.drawable.round_bg_eaeaea);
                        itemHolderItemBinding.textStatusSupply.setTextColor(getResources().getColor(R.color.C3));
                        itemHolderItemBinding.textStatusSupply.setText("待审核");
                        break;
                    case 1:
                        itemHolderItemBinding.textStatusSupply.setTextColor(getResources().getColor(R.color.green_39b54a));
                        itemHolderItemBinding.textStatusSupply.setText("审核通过");
                        break;
                    case 2:
                        itemHolderItemBinding.textStatusSupply.setTextColor(getResources().getColor(R.color.C14));
                        itemHolderItemBinding.textStatusSupply.setText("审核未通过");
                        break;
                    default:
                        break;
                }

                // Attached after the saved text is set above, so filling in supply does not fire
                // it.
                itemHolderItemBinding.editSupply.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // A field that already has saved text never reveals its buttons, whatever
                        // is typed. Only a field that started empty can reach submit.
                        if (!TextUtils.isEmpty(supply)){
                            return;
                        }
                        String tempStr = s.toString().trim();
                        // The input is trimmed, so whitespace counts as empty: typing two spaces
                        // keeps both buttons hidden, while typing "a" shows them.
                        if (TextUtils.isEmpty(tempStr)) {
                            itemHolderItemBinding.btnSubmitSupply.setVisibility(View.GONE);
                            itemHolderItemBinding.btnCancelSupply.setVisibility(View.GONE);
                        } else {
                            itemHolderItemBinding.btnSubmitSupply.setVisibility(View.VISIBLE);
                            itemHolderItemBinding.btnCancelSupply.setVisibility(View.VISIBLE);

                        }
                    }
                });

                itemHolderItemBinding.btnSubmitSupply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the trimmed text with this question's and this answer's ids and an
                        // empty fourth argument. The reply reaches onSuccess or onFailure.
                        String tempStr = itemHolderItemBinding.editSupply.getText().toString().trim();
                        NetworkDataApi.truthFastUpload(questionId, finalAnswerId, tempStr, "", ZxhKcActivity.this);
                    }
                });

                itemHolderItemBinding.btnCancelSupply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Puts back the saved value, or clears the field when there is none, and
                        // hides both buttons. Clearing also re-runs the watcher, which hides them
                        // as well.
                        if (TextUtils.isEmpty(supply)){
                            itemHolderItemBinding.editSupply.setText("");
                            itemHolderItemBinding.btnSubmitSupply.setVisibility(View.GONE);
                            itemHolderItemBinding.btnCancelSupply.setVisibility(View.GONE);
                        }else{
                            itemHolderItemBinding.editSupply.setText(supply);
                            itemHolderItemBinding.btnSubmitSupply.setVisibility(View.GONE);
                            itemHolderItemBinding.btnCancelSupply.setVisibility(View.GONE);
                        }
                    }
                });

                // The access field repeats the supply pattern with its own saved text, status and
                // buttons, but submits through examTruth.
                itemHolderItemBinding.editAccess.setFocusable(true);
                if (!TextUtils.isEmpty(access)){
                    itemHolderItemBinding.editAccess.setText(access);
                }
                itemHolderItemBinding.editAccess.setTextColor(getResources().getColor(R.color.C1));
                itemHolderItemBinding.editAccess.setBackgroundResource(R.drawable.round_bg_white);
                // accessStatus is unboxed too and must be non-null. Its values map to the same
                // labels and styling as supplyStatus.
                switch (accessStatus){
                    case -1:
                        itemHolderItemBinding.textStatusAccess.setText("");
                        break;
                    case 0:
                        itemHolderItemBinding.editAccess.setFocusable(false);
                        itemHolderItemBinding.editAccess.setTextColor(getResources().getColor(R.color.C3));
                        itemHolderItemBinding.editAccess.setBackgroundResource(R.drawable.round_bg_eaeaea);
                        itemHolderItemBinding.textStatusAccess.setTextColor(getResources().getColor(R.color.C3));
                        itemHolderItemBinding.textStatusAccess.setText("待审核");
                        break;
                    case 1:
                        itemHolderItemBinding.textStatusAccess.setTextColor(getResources().getColor(R.color.green_39b54a));
                        itemHolderItemBinding.textStatusAccess.setText("审核通过");
                        break;
                    case 2:
                        itemHolderItemBinding.textStatusAccess.setTextColor(getResources().getColor(R.color.C14));
                        itemHolderItemBinding.textStatusAccess.setText("审核未通过");
                        break;
                    default:
                        break;
                }
                itemHolderItemBinding.editAccess.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // As with supply, a saved access value turns off the button toggling.
                        if (!TextUtils.isEmpty(access)){
                            return;
                        }
                        String tempStr = s.toString().trim();
                        if (TextUtils.isEmpty(tempStr)) {
                            itemHolderItemBinding.btnSubmitAccess.setVisibility(View.GONE);
                            itemHolderItemBinding.btnCancelAccess.setVisibility(View.GONE);
                        } else {
                            itemHolderItemBinding.btnSubmitAccess.setVisibility(View.VISIBLE);
                            itemHolderItemBinding.btnCancelAccess.setVisibility(View.VISIBLE);

                        }
                    }
                });

                itemHolderItemBinding.btnSubmitAccess.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String tempStr = itemHolderItemBinding.editAccess.getText().toString().trim();
                        // Same ids and empty fourth argument as the supply submit, but the trimmed
                        // access text goes to examTruth.
                        NetworkDataApi.examTruth(questionId, finalAnswerId, tempStr, "", ZxhKcActivity.this);
                    }
                });


                itemHolderItemBinding.btnCancelAccess.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(access)){
                            itemHolderItemBinding.editAccess.setText("");
                            itemHolderItemBinding.btnSubmitAccess.setVisibility(View.GONE);
                            itemHolderItemBinding.btnCancelAccess.setVisibility(View.GONE);
                        }else{
                            itemHolderItemBinding.editAccess.setText(access);
                            itemHolderItemBinding.btnSubmitAccess.setVisibility(View.GONE);
                            itemHolderItemBinding.btnCancelAccess.setVisibility(View.GONE);
                        }
                    }
                });

                // Each answer view is appended to the row's container in list order.
                binding.itemLayout.addView(view);
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep a reference to the destroyed activity and still call
        // its handler, starting a reload.
        EventBus.getDefault().unregister(this);
    }
}
