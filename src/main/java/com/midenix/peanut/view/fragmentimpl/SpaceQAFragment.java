/*
 * Shows the question-and-answer tab of a user space in one of two modes chosen by isMine. In the
 * owner's mode it lists the owner's answered questions ten at a time and shows a random question
 * to answer; otherwise it shows the other user's question, the questions both users share, and the
 * percentage of identical answers. load creates the presenter and fires the requests, and list
 * callbacks pass their data to onLoadFinish, which leads to createLoadedView or createEmptyView.
 * Question text arrives through separate callbacks and is kept in questionContent, so a header
 * built after it arrives still shows it.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.ui.adapter.DefaultAdapter;
import com.flyup.ui.fragment.BaseLoadingFragment;
import com.flyup.ui.holder.BaseHolder;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.CommonQAView;
import com.midenix.peanut.model.bean.QaView;
import com.midenix.peanut.model.bean.UserQAView;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.model.response.GetMeQAListResponse;
import com.midenix.peanut.model.response.GetQAByIdResponse;
import com.midenix.peanut.presenter.SpaceQAPresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.ISpaceQAView;
import com.midenix.peanut.view.holder.SpaceCommonQAHolder;
import com.midenix.peanut.view.holder.SpaceQAHolder;

import java.util.Collections;
import java.util.List;

/**
 * The lint suppression covers the argument constructor below, which the ValidFragment check flags.
 */
@SuppressLint("ValidFragment")
public class SpaceQAFragment extends BaseLoadingFragment implements View.OnClickListener, ISpaceQAView {

    private UserQaAdapter userQaAdapter;
    private ListView listView;
    /**
     * One-based number of the next owner's page to request; refresh advances it only after a full
     * page of 10.
     */
    private int page;

    /**
     * Set before onActivityResult reloads the owner's list, so refresh replaces the adapter in
     * place instead of calling onLoadFinish a second time.
     */
    private boolean refreshPending;
    private boolean userQaRefreshPending;
    private View headerView;
    private TextView questionTextView;
    /**
     * Latest question text, kept so that a header built after it arrives can show it.
     */
    private String questionContent;
    private TextView countTextView;
    private TextView matchTextView;
    private CommonQaAdapter commonQaAdapter;
    private View emptyHeaderView;
    QaView userQuestion;
    QaView randomQa;
    SpaceQAPresenter presenter;
    private View goView;
    private View questionIconView;
    UserView userView;
    private String userId;
    boolean isMine;

    /**
     * A new presenter is made on each load. The owner's mode asks for a random question and page 1
     * of 10 items; the other mode asks for that user's question and the shared list, passing 40 dp
     * twice, converted to pixels.
     */
    @Override
    protected void load() {
        presenter = new SpaceQAPresenter(this);
        page = 1;
        if (isMine) {
            presenter.getRandomQA();
            presenter.getMeQAList(page, 10);
        } else {
            presenter.getUserQuestion(userId);
            presenter.getCommonQAList(userId, UIUtils.dip2px(40), UIUtils.dip2px(40));
        }
    }

    public SpaceQAFragment(UserView userView, String userId, boolean isMine) {
        this.userView = userView;
        this.userId = userId;
        this.isMine = isMine;
    }

    /**
     * loadedData is a GetMeQAListResponse in the owner's mode and a List of CommonQAView
     * otherwise, matching what the presenter callbacks pass to onLoadFinish.
     */
    @Override
    protected View createLoadedView(Object loadedData) {
        View view = UIUtils.inflate(R.layout.f_space_qa);
        listView = (ListView) view.findViewById(R.id.f_space_qa_listview);

        headerView = UIUtils.inflate(R.layout.item_space_qa_header);
        questionTextView = (TextView) headerView.findViewById(R.id.item_space_qa_header_question_content);
        goView = headerView.findViewById(R.id.item_space_qa_header_question_go);
        questionIconView = headerView.findViewById(R.id.question_icon);
        goView.setOnClickListener(this);
        countTextView = (TextView) headerView.findViewById(R.id.item_space_qa_header_question_count);
        matchTextView = (TextView) headerView.findViewById(R.id.item_space_qa_header_question_macth);
        // The header is added before setAdapter, an order ListView required on older platform
        // versions.
        listView.addHeaderView(headerView);



        if (isMine) {
            matchTextView.setVisibility(View.GONE);
            GetMeQAListResponse loadedDataM = (GetMeQAListResponse) loadedData;
            countTextView.setText(UIUtils.getString(R.string.qa_title, loadedDataM.getUserQACount()));
            userQaAdapter = new UserQaAdapter(listView, loadedDataM.getUserQAViewList());
            listView.setAdapter(userQaAdapter);
        } else {
            headerView.findViewById(R.id.item_space_qa_header_question_her).setVisibility(View.VISIBLE);
            List<CommonQAView> loadedDataS = (List<CommonQAView>) loadedData;
            countTextView.setText(UIUtils.getString(R.string.qa_title2, loadedDataS.size()));
            // Kept as a float so the division below is not integer division.
            float count = 0;


            // An empty list shows 0% directly, which also avoids dividing by zero.
            if (loadedDataS.size() == 0) {
                matchTextView.setText(UIUtils.getString(R.string.qa_title3, "0%"));
            } else {
                for (CommonQAView view1 : loadedDataS) {
                    String lookUserAnswerId = view1.getLookUserAnswerId();
                    // A question counts as a match when its answer id is non-empty and equals the
                    // viewing user's answer id.
                    if (!StringUtil.isEmpty(view1.getAnswerId()) && view1.getAnswerId().equals(lookUserAnswerId)) {
                        count++;
                    }
                }

                // For example, 3 matches out of 4 give 0.75 × 100, shown as 75%; 1 out of 3 gives
                // 33.33, which the cast truncates to 33%.
                int percent = (int) ((count / loadedDataS.size()) * 100);
                matchTextView.setText(UIUtils.getString(R.string.qa_title3, percent + "%"));
            }

            commonQaAdapter = new CommonQaAdapter(listView, loadedDataS);
            listView.setAdapter(commonQaAdapter);
            
        }
        // Shows whatever question text has arrived so far; a later question callback updates the
        // same TextView.
        questionTextView.setText(questionContent);

        return view;
    }

    /**
     * The empty state is the header alone with zeroed counts. The header fields are reassigned
     * here so that later question callbacks update this view.
     */
    @Override
    protected View createEmptyView() {

        headerView = UIUtils.inflate(R.layout.item_space_qa_header);
        emptyHeaderView = headerView.findViewById(R.id.item_space_qa_header);
        questionTextView = (TextView) headerView.findViewById(R.id.item_space_qa_header_question_content);
        goView = headerView.findViewById(R.id.item_space_qa_header_question_go);
        questionIconView = headerView.findViewById(R.id.question_icon);
        goView.setOnClickListener(this);
        countTextView = (TextView) headerView.findViewById(R.id.item_space_qa_header_question_count);
        matchTextView = (TextView) headerView.findViewById(R.id.item_space_qa_header_question_macth);
        countTextView.setText(UIUtils.getString(R.string.qa_title2, "0"));
        matchTextView.setText(UIUtils.getString(R.string.qa_title3, "0%"));
        questionTextView.setText(questionContent);

        return headerView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i(TAG, "onActivityResult");
        switch (requestCode) {
            // For 4232 in the owner's mode, the random question is always refreshed, but the list
            // reloads only when the result code is 4359. In the other mode, both of that user's
            // requests are re-sent. Other request codes only reach super.
            case 4232:
                if (isMine) {
                    presenter.getRandomQA();
                }
                if (isMine) {
                    if (4359 == resultCode) {
                        page = 1;
                        refreshPending = true;
                        presenter.getMeQAList(1, 10);
                    }
                } else {
                    page = 1;
                    userQaRefreshPending = true;
                    presenter.getUserQuestion(userId);
                    presenter.getCommonQAList(userId, UIUtils.dip2px(40), UIUtils.dip2px(40));
                }
                LogUtil.i(TAG, "onActivityResult_OPEN");
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * On page 1 with refreshPending, the count and adapter are rebuilt in place; on page 1 without
     * it, this is the first load and goes through onLoadFinish; later pages are appended through
     * onLoadMoreFinish with page size 10.
     */
    @Override
    public void refresh(GetMeQAListResponse response) {
        if (response.getUserQAViewList() != null)
            LogUtil.i(TAG, "refreshListView-->--mPage=" + page + "  refresh data size = " + response.getUserQAViewList().size());
        if (page == 1) {
            if (refreshPending) {

                countTextView.setText(UIUtils.getString(R.string.qa_title, response.getUserQACount()));
                userQaAdapter = new UserQaAdapter(listView, response.getUserQAViewList());
                listView.setAdapter(userQaAdapter);

                refreshPending = false;
            } else {
                onLoadFinish(response);
            }
        } else {
            userQaAdapter.onLoadMoreFinish(response.getUserQAViewList(), 10);
        }
        // A full page moves to the next page number: after 10 items on page 1, onLoadMore asks for
        // page 2, while 7 items leave page unchanged.
        if (response.getUserQAViewList() != null && response.getUserQAViewList().size() >= 10) {
            page++;
        }
    }


    @Override
    public void onGetQAListServerError() {
        LogUtil.e(TAG, "onGetQAListServerError");
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * A null question means none are left, which switches the header to the end message. An empty
     * text is ignored and keeps the previous question.
     */
    @Override
    public void refreshOGetRamdonQA(QaView qaView) {
        DialogUtils.closeProgressFragment();
        this.randomQa = qaView;
        if (qaView == null) {
            onGetRamdonQAEnd();
        } else {
            // The text is always stored in questionContent, and is shown only when the header
            // exists. A question arriving before the view is built is applied when it is built.
            if (StringUtil.isEmpty(qaView.getQuestionContent())) {
                return;
            }
            this.questionContent = qaView.getQuestionContent();
            if (questionTextView != null) {
                questionTextView.setText(questionContent);
            }
        }
    }

    @Override
    public void refreshOnGetCommonQAList(List<CommonQAView> commonQAViews) {
        onLoadFinish(commonQAViews);
        LogUtil.i(TAG, "refreshOnGetCommonQAList--->" + commonQAViews);
    }

    @Override
    public void onCommonQAListNotFound() {
        onLoadFinish(Collections.emptyList());
    }

    @Override
    public void refreshOnGetQaById(GetQAByIdResponse response) {
        // Type 1 is handled like a random question. Type 2 sets the header text directly without
        // storing it in questionContent, so a header rebuilt later does not show it.
        if (response.getType() == 1) {
            refreshOGetRamdonQA(response.getQaView());
        } else if (response.getType() == 2) {
            CommonQAView commonQAView = response.getCommonQAView();
            if (StringUtil.isEmpty(commonQAView.getQuestionContent()) || questionTextView == null) {
                return;
            }
            questionTextView.setText(commonQAView.getQuestionContent());
        }

    }

    @Override
    public void refreshOnGetUserQuestion(QaView qaView) {
        // When the other user has no question, a random question is requested instead.
        if (qaView == null) {
            presenter.getRandomQA();
        } else {
            this.userQuestion = qaView;
            if (qaView == null) {
                return;
            }
            if (StringUtil.isEmpty(qaView.getQuestionContent())) {
                return;
            }
            this.questionContent = qaView.getQuestionContent();
            if (questionTextView != null) {
                questionTextView.setText(questionContent);
            }
        }
    }

    @Override
    public void onGetRamdonQAServerError() {
        DialogUtils.closeProgressFragment();
        if (questionTextView != null) {
            questionTextView.setText("赞无问题");
        }
    }

    @Override
    public void onGetUserQuestionServerError() {
        UIUtils.showToastSafe(R.string.server_error);
    }

    @Override
    public void onGetUserQuestionError() {
        UIUtils.showToastSafe(R.string.server_error);
    }

    @Override
    public void onGetRamdonQAEnd() {
        // Stored before the header exists too, so a header built later shows it.
        questionContent = "现有的QA已经全部解决！\n准备好，下一波QA正在来袭！";
        if (questionTextView != null) {
            questionTextView.setText(questionContent);
            // The message is widened to full width, centered, and shown without the question icon.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) questionTextView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            questionIconView.setVisibility(View.GONE);
            questionTextView.setGravity(Gravity.CENTER);
            // Collapses the go button from its measured height to 0 over 500 ms, then hides it; a
            // view that was never laid out measures 0, so it animates from 0 to 0.
            final int measuredHeight = goView.getMeasuredHeight();
            final ViewGroup.LayoutParams params1 = goView.getLayoutParams();
            ValueAnimator valueAnimator = ValueAnimator.ofInt(measuredHeight, 0);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame writes the height into the same LayoutParams and sets them again
                    // so the layout updates.
                    int animatedValue = (Integer) animation.getAnimatedValue();
                    params1.height = animatedValue;
                    goView.setLayoutParams(params1);
                }
            });
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override public void onAnimationStart(Animator animation) {
                }

                @Override public void onAnimationEnd(Animator animation) {
                    // Set to GONE at the end so the button stays hidden after its height reaches
                    // 0.
                    goView.setVisibility(View.GONE);
                    LogUtil.i(TAG, "onAnimationEnd--->");
                }

                @Override public void onAnimationCancel(Animator animation) {
                }

                @Override public void onAnimationRepeat(Animator animation) {
                }
            });
            valueAnimator.setDuration(500);
            valueAnimator.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * 他的问题的adapter
     */
    final class CommonQaAdapter extends DefaultAdapter<CommonQAView> {

        /**
         * Shows the shared questions as one batch through SpaceCommonQAHolder rows; hasMore
         * returns false, unlike UserQaAdapter, which pages.
         */
        public CommonQaAdapter(AbsListView listView, List<CommonQAView> data) {
            super(listView, data);
        }

        @Override public void onItemClickInner(int position) {
        }

        @Override protected BaseHolder getHolder() {
            return new SpaceCommonQAHolder();
        }

        @Override public boolean hasMore() {
            return false;
        }
    }

    final class UserQaAdapter extends DefaultAdapter<UserQAView> {


        public UserQaAdapter(AbsListView listView, List<UserQAView> data) {
            super(listView, data);
        }

        @Override public void onItemClickInner(int position) {
        }

        @Override protected BaseHolder getHolder() {
            return new SpaceQAHolder();
        }

        /**
         * Requests the page number that refresh last advanced to; the result comes back through
         * refresh, whose page-above-1 branch appends it with onLoadMoreFinish.
         */
        @Override public void onLoadMore() {
            presenter.getMeQAList(page, 10);
        }
    }
}
