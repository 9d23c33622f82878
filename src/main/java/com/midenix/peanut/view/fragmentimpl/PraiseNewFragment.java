/*
 * Runs the pairing search screen. On activity creation it wires the views, then clicks the search
 * button itself so a search starts at once. Unless MissInterceptUtil intercepts, the click asks
 * the presenter for recommendations. The presenter answers through updateData or setEmpty: the
 * first shows the candidate strip and the first candidate's space, the second returns to the
 * search layout. Both restart a countdown that greys the button until it finishes. Likes from the
 * space fragment lead to the QA page, a prompt activity or a toast, and passes remove the current
 * candidate so the next one's space is shown.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.User;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.model.bean.WrapUserView;
import com.midenix.peanut.model.response.PraiseResponse;
import com.midenix.peanut.model.response.RevolvePraiseResponse;
import com.midenix.peanut.presenter.PraiseRecommendPresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.MissInterceptUtil;
import com.midenix.peanut.util.SharePreferenceUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.IPraiseRecommendView;
import com.midenix.peanut.view.activityimpl.PraiseAnswerQaNewActivity;
import com.midenix.peanut.view.activityimpl.PraisePromptDialogActivity;
import com.midenix.peanut.view.widget.MultImageLayout;
import com.midenix.peanut.view.widget.RippleView;

import java.util.ArrayList;

/**
 * 新的配对推荐
 */
public class PraiseNewFragment extends BaseFragment implements View.OnClickListener, IPraiseRecommendView, HerSpaceFragment2.SpaceOnLikeListener{

	private RippleView radarView;
	private TextView searchPromptText;
	private TextView searchButton;
	private PraiseRecommendPresenter presenter;
	private ImageView searchIcon;
	private FrameLayout contentLayout;
	private RelativeLayout searchLayout;
	MultImageLayout multImageLayout;
	private HerSpaceFragment2 spaceFragment;
    private long intervalMillis;
    private int searchMode = 0;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.praise_new_fragment, container, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		radarView = (RippleView) getView().findViewById(R.id.radar);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) radarView.getLayoutParams();
        lp.topMargin = UIUtils.dip2px(174);
        // The radar is square, screen width minus 20dp on each side together; on a 1080px screen
        // at 3x density that is 1080 - 60 = 1020px.
        lp.width = lp.height = UIUtils.getScreenWidth() - UIUtils.dip2px(20);
        radarView.setLayoutParams(lp);

		
		searchPromptText = (TextView) getView().findViewById(R.id.praise_new_search_prompt);
		searchButton = (TextView) getView().findViewById(R.id.praise_new_search_btn);
		searchIcon = (ImageView) getView().findViewById(R.id.praise_new_search_icon);
		searchLayout = (RelativeLayout) getView().findViewById(R.id.search_layout);
		contentLayout = (FrameLayout) getView().findViewById(R.id.praise_new_content);
		multImageLayout = (MultImageLayout) getView().findViewById(R.id.praise_new_multImage);
		
        // Runs after the strip drops a candidate. Any remaining child becomes the shown
        // candidate's space, so passing through the list walks the candidates in order.
        multImageLayout.setOnItemRemoveListener(new MultImageLayout.OnItemRemoveListener() {

            @Override
            public void onRemove(ViewGroup parent, View view, final View next) {
            	// No children left means every candidate has been removed, so the screen goes back
            	// to the search layout.
            	if(parent.getChildCount() <= 0) {
                    LogUtil.i(TAG, "childCount = " + parent.getChildCount());
                    resetSearchView();
            	} else {
            		Object data = multImageLayout.getItemData(next);
            		// A next item whose data is not a WrapUserView, or has no userView, leaves the
            		// previous space fragment on screen.
            		if(data != null && data instanceof WrapUserView){
            			WrapUserView userView = (WrapUserView) data;
            			if(userView.userView != null) {
            				showHerSpace(userView.showUserId);
                        }
            		}
            	}
            }
        });
		
		
		searchButton.setOnClickListener(this);
		// The clickable branch of setSearchButton also sets searchMode to 1, which is why it is
		// reset below before the first search.
		setSearchButton("开始配对", true);
		
        User user = MyApplication.getInstance().getUser_2();
        if(user != null) {
            if(!StringUtil.isEmpty(user.getPortrait_path())) {
                ImageLoader.loadCircle(searchIcon, user.getPortrait_path(), R.drawable.default_icon, false);
            }
            if (user.getSex() == 0) {
            	searchPromptText.setText("正在匹配附近的妹子...");
	        } else {
	        	searchPromptText.setText("正在匹配附近的鲜肉...");
	        }
        }
		
		radarView.setVisibility(View.GONE);
		
		presenter = new PraiseRecommendPresenter(this);
        // Makes the automatic first search use mode 0; searches started after a countdown finishes
        // use mode 1.
        searchMode = 0;
        // Goes through onClick, so the interception check also applies to the search that starts
        // on its own.
        searchButton.performClick();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.praise_new_search_btn:
			// When intercepted, nothing changes: the button stays visible and no request is sent.
			if (!MissInterceptUtil.interceptSearch(getFragmentManager())) {
			    searchButton.setVisibility(View.GONE);
			    searchPromptText.setVisibility(View.VISIBLE);
                radarView.setVisibility(View.VISIBLE);
                radarView.startRippleAnimation();
                // The radar keeps animating until updateData or setEmpty stops it through
                // resetSearchView or its own view switch.
                presenter.getPraiseRecommend(searchMode);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Hides the candidate content and brings back the idle search state: the button is shown and
	 * the radar and prompt are stopped and hidden.
	 */
	final void resetSearchView() {
		contentLayout.setVisibility(View.INVISIBLE);
		searchLayout.setVisibility(View.VISIBLE);
        searchPromptText.setVisibility(View.GONE);
        radarView.stopRippleAnimation();
        radarView.setVisibility(View.GONE);
        searchButton.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Builds a new HerSpaceFragment2 for each call and replaces whatever fills the content
	 * container. The user id is passed as a string under KEY_LOOKUSERID and from_tag 1, and this
	 * fragment receives its like and pass callbacks.
	 */
	private void showHerSpace(long lookUserid) {
		
		final FragmentTransaction transaction = getFragmentManager().beginTransaction();
		spaceFragment = new HerSpaceFragment2();
		spaceFragment.setOnLikeListener(this);
		Bundle bundle = new Bundle();
		bundle.putString("KEY_LOOKUSERID", String.valueOf(lookUserid));
		bundle.putInt("from_tag", 1);
		spaceFragment.setArguments(bundle);
		transaction.replace(R.id.praise_new_content, spaceFragment);
		// Allowing state loss lets the replacement be committed even when a callback arrives after
		// the activity has saved its state, instead of throwing.
		transaction.commitAllowingStateLoss();
	
	}

	@Override
	public void updateData(long intervalMillis, int searchedTimes, ArrayList<WrapUserView> herList) {

        // Stored before startMatchTimer, which reads the field rather than taking a parameter.
        this.intervalMillis = intervalMillis;
		//显示时间
        startMatchTimer();

        // The timer is already running at this point, so an empty result still locks the button
        // for the interval.
        if(herList == null || herList.isEmpty()) {
            resetSearchView();
            return;
        }
		
		multImageLayout.bindItems(herList);
    	// A failure to attach the layout transition is only printed; the items are still shown
    	// without animation.
    	try {
    		LayoutTransition lt = new LayoutTransition();
    		multImageLayout.setLayoutTransition(lt);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	multImageLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		// The first candidate's space is shown right away; later ones follow through the remove
		// listener.
		showHerSpace(herList.get(0).showUserId);
		
		searchButton.setVisibility(View.VISIBLE);
		searchPromptText.setVisibility(View.GONE);
        radarView.stopRippleAnimation();
        radarView.setVisibility(View.GONE);
		searchLayout.setVisibility(View.INVISIBLE);
		contentLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void payIntercept() {

	}
	
	@Override
    public void setEmpty(long intervalMillis) {
        // Same order as updateData: the field must hold the new interval before the timer is
        // rebuilt from it.
        this.intervalMillis = intervalMillis;
        resetSearchView();
        startMatchTimer();
        // Only a negative intervalMillis shows the daily-limit toast, worded by the current user's
        // sex.
        if(intervalMillis < 0){
            if(ToolsUtil.isMan()) {

    	   		DialogUtils.showCustomToast("今天的妹子已经用完了");

	        } else {
	        	DialogUtils.showCustomToast("今天的鲜肉已经用完了");
	        }
        }
	}

    @Override
    public void onLikeClick(PraiseResponse response, UserView view) {
    	if(response != null){
	    	// isLove 1 means a match; any other value counts as a pass and drops the current
	    	// candidate from the strip.
	    	if(response.isLove == 1 ){//配对
	    		int opStatus = response.opStatus;
	    		// opStatus 4 leads to the QA page. While the QA_FIRST preference reads true (its
	    		// default), a prompt activity is shown first with request code 1, and
	    		// onActivityResult opens the page afterwards using the pending fields.
	    		if(opStatus == 4) {
	    			RevolvePraiseResponse resp = new RevolvePraiseResponse();
	    			resp.question = response.question;
	                pendingQaResponse = resp;
	                pendingUserView = view;
	                if(SharePreferenceUtil.getBoolean("QA_FIRST", true)) {
	                    Intent intent = new Intent(getActivity(), PraisePromptDialogActivity.class);
	                    intent.putExtra("openstatus", "male_qa");
	                    startActivityForResult(intent, 1);
	                }else{
	                    openQaAnswerPage(resp, view);
	                }
	    		} else if(opStatus== 1){
	    			if (SharePreferenceUtil.getBoolean("NO_QA_FIRST",true)) {
			 			  Intent intent = new Intent(getActivity(), PraisePromptDialogActivity.class);
						  intent.putExtra("openstatus", "female");
						  startActivity(intent);
					} else {
						DialogUtils.showCustomToast(getString(R.string.female_to_male_text));
					}
	    		} else if(opStatus==2){
	    			if (SharePreferenceUtil.getBoolean("NO_QA_FIRST",true)) {
			 			  Intent intent = new Intent(getActivity(), PraisePromptDialogActivity.class);
	                      intent.putExtra("openstatus", "female");
	                      startActivity(intent);
					} else {
						DialogUtils.showCustomToast(getString(R.string.female_to_male_text));
					}
	    		}
	    	} else {//pass
                if(multImageLayout != null)
                multImageLayout.remove();
	    	}
    	}
    	
    }

    /**
     * Hold the response and user across the prompt activity so onActivityResult can open the QA
     * page with them.
     */
    private RevolvePraiseResponse pendingQaResponse;
    private UserView pendingUserView;
    private void openQaAnswerPage(RevolvePraiseResponse resp, UserView view) {
        // The QA page receives the user's icon, id and nickname plus the response carrying the
        // question.
        Intent intent = new Intent(getActivity(), PraiseAnswerQaNewActivity.class);
        intent.putExtra("icon", view.getUserIcon());
        intent.putExtra("showuserid", view.getUserId());
        intent.putExtra("nick", view.getNickName());
        intent.putExtra("response", resp);
        startActivity(intent);
    }

	/**
	 * Cancels any earlier countdown so only one timer writes to the button. Android's
	 * CountDownTimer finishes at once for a zero or negative interval, which re-enables the button
	 * immediately.
	 */
	private void startMatchTimer() {
	    if (matchTimer != null) {
	        matchTimer.cancel();
	    }
	    matchTimer = new MatchCountDownTimer(intervalMillis);
	    matchTimer.start();
    }

    @Override
    public void onDestroyView() {
        // Stops the ticks so they no longer write to the button once the view is torn down.
        if (matchTimer != null) {
            matchTimer.cancel();
        }
        super.onDestroyView();
    }


    private MatchCountDownTimer matchTimer;
    final class MatchCountDownTimer extends CountDownTimer {
        /**
         * Millisecond to count down to
         * @param millisInFuture      The number of millis in the future from the call
         *   to {@link #start()} until the countdown is done and {@link #onFinish()}
         *   is called.
         */
        public MatchCountDownTimer(long millisInFuture) {
            // Ticks once per second over intervalMillis milliseconds. For example, 90000 shows the
            // countdown for 90 seconds before onFinish.
            super(millisInFuture, 1000);
        }

        /**
         * Callback fired on regular interval.
         * @param millisUntilFinished The amount of time until finished.
         */
        @Override
        public final void onTick(long millisUntilFinished) {
            LogUtil.d(TAG, TimeUtil.getCountDownTime(millisUntilFinished));
            String searchText = TimeUtil.getCountDownTime(millisUntilFinished) + " 可再次匹配";
            // Each tick shows the remaining time and keeps the button disabled with the grey
            // background.
            setSearchButton(searchText, false);
        }

        /**
         * Callback fired when the time is up.
         */
        @Override
        public final void onFinish() {
            // Re-enables the button, and the clickable branch switches searchMode to 1 for later
            // searches.
            setSearchButton("开始配对", true);
        }
    }

    private void setSearchButton(String text, boolean clickable) {
        searchButton.setClickable(clickable);
        if (clickable) {
            if (searchButton != null) {
                searchButton.setText(text);
                searchButton.setBackgroundResource(R.drawable.pair_detail_btn_bg_selector);
                // Every switch to the clickable state sets mode 1, including the timer finishing.
                searchMode = 1;
            }
        } else {
            if (searchButton != null) {
                searchButton.setText(text);
                searchButton.setBackgroundResource(R.drawable.retange_grey);
            }
        }
    }
    
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result code for request 1 opens the QA page, as long as both pending values were set
		// by onLikeClick.
		if (requestCode == 1 && pendingQaResponse != null && pendingUserView != null) {
	        openQaAnswerPage(pendingQaResponse, pendingUserView);
		}
	}

}
