/*
 * Shows the list of forum themes as a loading fragment. load() creates a TopicPresenter and asks
 * it for themes and other data, and the presenter answers through the ITopicView callbacks.
 * refreshTheme passes the themes to the base class's onLoadFinish, and both error callbacks pass
 * null. createLoadedView turns the returned list into a ListView backed by TopicThemeAdapter. The
 * top bar has two buttons, which open the send-topic and remind screens, and a remind marker that
 * refreshReminds shows or hides.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.flyup.common.utils.UIUtils;
import com.flyup.ui.adapter.DefaultAdapter;
import com.flyup.ui.fragment.BaseLoadingFragment;
import com.flyup.ui.holder.BaseHolder;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.BbsTheme;
import com.midenix.peanut.presenter.TopicPresenter;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.ITopicView;
import com.midenix.peanut.view.activityimpl.RemindMoreActivity;
import com.midenix.peanut.view.activityimpl.SendTopicActivity;
import com.midenix.peanut.view.activityimpl.TopicThemeDetailActivity;
import com.midenix.peanut.view.holder.TopicThemeHolder;

import java.util.ArrayList;
import java.util.List;

public class Tab3Fragment extends BaseLoadingFragment implements View.OnClickListener, ITopicView {

    private ArrayList<BbsTheme> themes;
    private View remindView;
    private View topBar;
    private View secondTopBarButton;
     private TopicPresenter presenter;
    private ListView listView;
    private TopicThemeAdapter adapter;

    @Override
    protected void load() {
        // The presenter is created here, so load() must run before onHiddenChanged uses it; until
        // then the field is null.
        presenter = new TopicPresenter(this);
        presenter.getBbsTheme();
        presenter.getOther();
    }


    @Override
    protected View onCreateTopBar(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.tab3_fragment_top_bar2, container, false);
        topBar = view.findViewById(R.id.tab3_top_bar);
        secondTopBarButton = view.findViewById(R.id.tab_top_bar_second_btn_tv);
        remindView = view.findViewById(R.id.f_topic_remind);
        view.findViewById(R.id.tab_top_bar_first_btn_tv).setOnClickListener(this);
        secondTopBarButton.setOnClickListener(this);
        return view;
    }

    @Override
    protected View createLoadedView(Object returnData) {
        LogUtil.i(TAG, "createLoadedView  returnData=" + returnData);
        // The cast is unchecked, so returnData must be an ArrayList of BbsTheme. The same list
        // backs the adapter built below.
        themes = (ArrayList<BbsTheme>) returnData;
        View view = UIUtils.inflate(R.layout.tab3_fragment);
        listView = (ListView) view.findViewById(R.id.tab3_layout_list);
        // The adapter is bound to listView and never pages, so the whole theme list must arrive in
        // this single result.
        adapter = new TopicThemeAdapter(listView, themes);
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public void refreshTheme(List<BbsTheme> contents) {
        onLoadFinish(contents);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_top_bar_second_btn_tv:
                // The remind marker is cleared as soon as the remind screen opens, without waiting
                // for a result. onActivityResult here only logs the result and passes it to super.
                startActivityForResult(new Intent(getActivity(), RemindMoreActivity.class), 0x1011);
                refreshReminds(false);
                break;
            case R.id.tab_top_bar_first_btn_tv:
                startActivityForResult(new Intent(getActivity(), SendTopicActivity.class), 0x1010);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reminds are queried again each time the fragment becomes visible, and the presenter
            // answers through refreshReminds.
            presenter.getBbsUserRemind();
        }
    }

    @Override
    public void refreshReminds(boolean hasReminds) {
        // INVISIBLE keeps the marker's space in the top bar, so hiding it does not shift the other
        // views.
        remindView.setVisibility(hasReminds ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i(TAG, "--- onActivityResult  resultCode-->" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onGetBbsThemeServerError() {
        // A server error and a general error both end loading with null data.
        onLoadFinish(null);
    }

    @Override
    public void onGetBbsThemeError() {
        onLoadFinish(null);
    }


    /**
     * List adapter that gives each theme a TopicThemeHolder row. It has no paging, and a tap opens
     * that theme's detail screen.
     */
    final class TopicThemeAdapter extends DefaultAdapter<BbsTheme> {

        public TopicThemeAdapter(AbsListView absListView, List<BbsTheme> datas) {
            super(absListView, datas);
        }

        @Override
        protected BaseHolder getHolder() {
            return new TopicThemeHolder();
        }

        @Override
        public void onLoadMore() {
        }

        @Override
        public boolean hasMore() {
            // Always false, so together with the empty onLoadMore the list never asks for more
            // rows.
            return false;
        }

        @Override
        public final void onItemClickInner(int position) {
            // The tapped theme is passed in three ways: as a Parcelable, and as its id and name
            // under separate keys. The cast requires BbsTheme to implement Parcelable, or the tap
            // throws ClassCastException.
            Intent intent = new Intent(getActivity(), TopicThemeDetailActivity.class);
            BbsTheme data = getData().get(position);
            intent.putExtra("KEY_PARCELABLE_TOPIC_THEME", (Parcelable) data);

            String themeId = getData().get(position).getThemeId();
            intent.putExtra("KEY_TOPIC_THEMEID", themeId);
            String themeName = getData().get(position).getThemeName();
            intent.putExtra("KEY_TOPIC_THEMENAME", themeName);
            startActivity(intent);

        }

    }

}
