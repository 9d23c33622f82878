/*
 * Lets the user pick one interest from a horizontal list and send another user a greeting built
 * from that interest's sentence. The caller fills in interests, userView and activity, plus
 * optionally selectBean, fromPage and callbacks, before the view is created, because onViewCreated
 * reads them at once. The sentence of the chosen item is shown and edited in an
 * InterestsCursorView that follows the list's scroll and moves to the clicked item. OK sends the
 * cursor view's text through NetworkDataApi.sayInterestHail. On success it posts
 * InterestSayhiEvent, marks userView as greeted, notifies and clears the callbacks, and inserts a
 * chat message.
 */
package com.midenix.peanut.view.custome;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyup.common.utils.CollectionUtils;
import com.flyup.common.utils.UIUtils;
import com.flyup.net.DefaultCallBack;
import com.flyup.net.HttpException;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.SpaceInterestSayhiAdapter;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.data.UserInterestProvider;
import com.midenix.peanut.event.InterestSayhiEvent;
import com.midenix.peanut.model.bean.GetPersonalDataOptionsBean;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.model.response.SayInterestHailResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.presenter.LogInPresenter;
import com.midenix.peanut.util.ChatUtils;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.util.UmsAgentManager;
import com.midenix.peanut.view.activityimpl.BaseActivity;
import com.midenix.peanut.view.widget.InterestsCursorView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SpaceInterestSayhiDialog extends DialogFragment implements View.OnClickListener {
    RecyclerView recyclerView;
    InterestsCursorView cursorView;
    /**
     * Items shown in the list; when no selectBean was set, onViewCreated takes element 0, so the
     * list must then be non-empty.
     */
    private List<GetPersonalDataOptionsBean> interests;
    /**
     * Used only as the context of the RecyclerView's layout manager, so setActivity must come
     * before the view is created.
     */
    private BaseActivity activity;
    private GetPersonalDataOptionsBean selectBean;
    /**
     * Created on the first addCallback; each entry is called once after a successful send, and the
     * list is then cleared.
     */
    private List<InterestSayhiCallback> callbacks;

    UserView userView;
    /**
     * Chooses the tracking call after a send: 1 and 2 each have their own call, and any other
     * value records nothing.
     */
    private int fromPage;

    /**
     * Index of selectBean within interests, written in onViewCreated and read by the delayed
     * runnable; it stays 0 when no id matches.
     */
    int selectedPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000)); //设置window背景
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        return View.inflate(getActivity(), R.layout.dialog_space_interest_sayhi, null);
    }

    public static SpaceInterestSayhiDialog getInstance() {
        return new SpaceInterestSayhiDialog();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.close).setOnClickListener(this);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        cursorView = (InterestsCursorView) view.findViewById(R.id.interest_cursor_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(layoutManager);
        // Each horizontal scroll delta dx is passed on so the cursor moves together with the list
        // items.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                cursorView.onScroll(dx);


            }
        });
        if (selectBean == null) {
            selectBean = interests.get(0);
        }
        // By default the greeting is the item's getSentence. If the app user's own interests,
        // resolved through UserInterestProvider.getOptions, contain the same id, getCommonSentence
        // is used instead. For example, if the selected id is "3" and the user's own options
        // include id "3", the common sentence is shown.
        String content = selectBean.getSentence();
        List<GetPersonalDataOptionsBean> myInterest = UserInterestProvider.getOptions(MyApplication.getInstance().getUserView().getInterests());
        if (!CollectionUtils.isEmpty(myInterest)) {
            for (GetPersonalDataOptionsBean currentBean : myInterest) {
                if (currentBean.getId().equals(selectBean.getId())) {
                    content = selectBean.getCommonSentence();
                    break;
                }
            }
        }

        // Finds the selected item's position and scrolls smoothly to it; only the first match
        // counts.
        for (int i = 0; i < interests.size(); i++) {
            if (TextUtils.equals(selectBean.getId(), interests.get(i).getId())) {
                selectedPosition = i;
                recyclerView.smoothScrollToPosition(i);
                break;
            }
        }
        cursorView.setText(content);
        SpaceInterestSayhiAdapter adapter;
        if (selectBean != null) {
            adapter = new SpaceInterestSayhiAdapter(interests,
                    selectBean.getId());
        } else {
            adapter = new SpaceInterestSayhiAdapter(interests);
        }
        // Every click is recorded for tracking first. The selection then stays unchanged if this
        // user was already greeted (getIsInterestHail() == 1) or getMsgPrivilege() == 1. Otherwise
        // the cursor moves to the clicked view, and the bean and the displayed text follow it.
        adapter.setOnItemClickListener(new SpaceInterestSayhiAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SpaceInterestSayhiAdapter.MyViewHolder holder) {
                UmsAgentManager.OpInterestHiIcon(userView.getUserId());
                if (userView.getIsInterestHail() == 1 || userView.getMsgPrivilege() == 1) return;
                cursorView.clickItem(holder.getView());
                setSelectBean(holder.bean);
                cursorView.setText(holder.getContent());
            }
        });
        recyclerView.setAdapter(adapter);
        // Runs after 200 ms so the RecyclerView has laid out its children. It looks among the
        // children now attached for the one whose adapter position equals selectedPosition and
        // moves the cursor there; if that item is not attached, nothing happens.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                int childCount = recyclerView.getChildCount();
                View targetView = null;
                for (int i = 0; i < childCount; i++) {
                    int childAdapterPosition = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(i));
                    if (selectedPosition == childAdapterPosition) {
                        targetView = recyclerView.getChildAt(i);
                    }
                }
                if (targetView != null) {
                    cursorView.clickItem(targetView);
                }
            }
        }, 200);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            // The dialog is dismissed before the request starts. The progress fragment shown here
            // is closed again in both the success and the failure branches of the callback.
            case R.id.btn_ok:
                dismiss();
                if (selectBean == null) return;
                DialogUtils.showProgressFragment("", getFragmentManager());
                // Both ids are parsed from strings, the interest id as int and the user id as
                // long, so a non-numeric id throws NumberFormatException before any request is
                // made.
                NetworkDataApi.sayInterestHail(cursorView.getText(),
                        Integer.parseInt(selectBean.getId()), Long.parseLong(userView.getUserId()), new DefaultCallBack() {
                            @Override
                            public boolean onSuccess(String url, Object response) {
                                // This tracking runs for every response that reaches onSuccess,
                                // including ones the server reports as unsuccessful.
                                if(fromPage==1){
                                    //详情页
                                    UmsAgentManager.OpInterestHiDetails(userView.getUserId());
                                }else if(fromPage==2){
                                    //个人主页
                                    UmsAgentManager.OpInterestHiSpace(userView.getUserId());
                                }
                                // A send counts as successful only when the response is non-null
                                // and its isSuccessful() is true.
                                if (response != null && ((SayInterestHailResponse) response).isSuccessful()) {
                                    EventBus.getDefault().post(new InterestSayhiEvent());
                                    UmsAgentManager.SucceedInterestHi();
                                    DialogUtils.closeProgressFragment();
                                    // Setting this on the shared userView makes later item clicks
                                    // in this dialog return early.
                                    userView.setIsInterestHail(1);
                                    if (callbacks != null) {
                                        for (InterestSayhiCallback back : callbacks) {
                                            // This dialog passes 10 and false to every registered
                                            // callback.
                                            back.sayhiSuccessCallback(10, false);
                                        }
                                    }
                                    ChatUtils.insertInterestSayHiMsg(userView.getUserId(), userView.getUserIcon(), cursorView.getText());
                                    // Clearing after notifying means a later successful send does
                                    // not call these callbacks again.
                                    if (callbacks != null) {
                                        callbacks.clear();
                                    }
                                    // A positive getBei value reloads the user's data and puts the
                                    // number into the success toast; zero or a negative value
                                    // gives the plain success toast.
                                    int beiNum = ((SayInterestHailResponse) response).getBei();
                                    if (beiNum > 0) {
                                        LogInPresenter.loadUserDatas();
                                        ToolsUtil.showLongToast("打招呼成功，恭喜你获得" + beiNum + "诚意金");
                                    } else {
                                        ToolsUtil.showLongToast("打招呼成功");
                                    }

                                } else {
                                    ToolsUtil.showLongToast("打招呼失败");
                                    DialogUtils.closeProgressFragment();
                                }

                                return super.onSuccess(url, response);
                            }

                            @Override
                            public boolean onFailure(String url, HttpException e) {
                                // Network failure only shows the failure toast and closes the
                                // progress fragment; userView and the callbacks are left
                                // unchanged.
                                ToolsUtil.showLongToast("打招呼失败");
                                DialogUtils.closeProgressFragment();
                                return super.onFailure(url, e);

                            }
                        });


                break;
            default:
                break;
        }

    }

    public List<GetPersonalDataOptionsBean> getInterests() {
        return interests;
    }

    public void setInterests(List<GetPersonalDataOptionsBean> interests) {
        this.interests = interests;
    }

    public void setUserView(UserView userView) {
        this.userView = userView;
    }


    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public void setSelectBean(GetPersonalDataOptionsBean selectBean) {
        this.selectBean = selectBean;
    }


    /**
     * Notified after a successful send; the two values are whatever the caller passes, which in
     * this dialog are 10 and false.
     */
    public interface InterestSayhiCallback {
        void sayhiSuccessCallback(int operation, boolean swipItem);
    }

    /**
     * Duplicates are allowed, so a callback added twice is called twice.
     */
    public void addCallback(InterestSayhiCallback callback) {
        if (callbacks == null) {
            callbacks = new ArrayList<>();
        }
        callbacks.add(callback);
    }
    public void setFromPage(int fromPage){
        this.fromPage=fromPage;
    }
}
