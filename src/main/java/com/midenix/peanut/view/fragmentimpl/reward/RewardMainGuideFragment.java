/*
 * Shows a guide screen whose button fetches reward themes and opens the theme selection screen.
 * onViewCreated creates the presenter and colors the tail of the hint text. onClick logs the tap,
 * shows a progress dialog and asks the presenter for themes. loadTheme is the IRewardThemeView
 * callback: it stores the received list in RewardThemeUtil and then starts
 * RewardThemeSelectActivity.
 */
package com.midenix.peanut.view.fragmentimpl.reward;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.RewardTheme;
import com.midenix.peanut.presenter.reward.RewardThemePresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.RewardThemeUtil;
import com.midenix.peanut.util.UmsAgentManager;
import com.midenix.peanut.view.activityimpl.reward.RewardThemeSelectActivity;
import com.midenix.peanut.view.reward.IRewardThemeView;

import java.util.List;

/**
 * @Desc 悬赏引导首页fragment
 * @File RewardMainGuideFragment
 */
public class RewardMainGuideFragment extends BaseFragment implements View.OnClickListener, IRewardThemeView {

    private RewardThemePresenter presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_reward_main_guide, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created before the button gets its listener, because onClick calls it.
        presenter = new RewardThemePresenter(this);
        TextView txtHint = (TextView) view.findViewById(R.id.txt_hint);
        SpannableString builder = new SpannableString(getString(R.string.reward_main_hint1));
        // The span covers the last five characters of the hint, from length - 5 to length; for
        // example, characters 15 to 20 of a 20-character string.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6138")), builder.length() - 5, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        txtHint.setText(builder);
        ((Button) view.findViewById(R.id.btn_reward)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        UmsAgentManager.clickTeaseNow();

        // A progress dialog is shown while the themes are requested.
        DialogUtils.showProgressFragment("", getFragmentManager());
        presenter.getRewardTheme();
    }

    @Override
    public void loadTheme(List<RewardTheme> list) {
        UmsAgentManager.createTeaseTheme();
        // The list is passed through RewardThemeUtil rather than the Intent, so it must be stored
        // before the activity starts.
        RewardThemeUtil.setData(list);
        startActivity(new Intent(getActivity(), RewardThemeSelectActivity.class));
    }
}
