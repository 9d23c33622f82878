/*
 * Shows at most five answer options from the given TopicQuestion list as radio buttons inside the
 * dialog's main_layout. Whenever the selection changes, the checked RadioButton is stored in the
 * host VideoDetailsActivity's radioButtonChecked field, and the confirm button passed in from
 * outside turns red or gray. The host activity must be a VideoDetailsActivity, because
 * onCreateView casts getActivity() to that type.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.TopicQuestion;
import com.midenix.peanut.view.activityimpl.VideoDetailsActivity;

import java.util.List;

public class AnswerFragment extends DialogFragment {
    public RadioGroup group;
    LinearLayout mainLayout;
    List<TopicQuestion> questions;
    VideoDetailsActivity videoActivity;
    Button confirmButton;
    /**
     * Keeps the question list and the caller's confirm button, both read later in onCreateView;
     * nothing is built here.
     */
    public AnswerFragment(List<TopicQuestion> questions,Button confirmButton){
        this.questions = questions;
        this.confirmButton = confirmButton;

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.answer_fargment, null);
        mainLayout = (LinearLayout) view.findViewById(R.id.main_layout);
        group = new RadioGroup(getActivity());
        // The i<=4 bound caps the options at five: with eight questions only indices 0 to 4 get
        // buttons, and with three questions all three do.
        for (int i = 0; i < questions.size()&&i<=4; i++) {
            RadioButton radioButton = new RadioButton(getActivity());
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(50, 20, 0, 0);
            radioButton.setText(questions.get(i).getContent());
            radioButton.setTextColor(getResources().getColor(R.color.color_808080));
            // Each button's view id is the question's qid, so the checked id that the listener
            // reads back is that qid.
            radioButton.setId(questions.get(i).getQid());
            radioButton.setButtonDrawable(R.drawable.radiobutton_private_letter);
            radioButton.setTextSize(15);
            radioButton.setPadding(15,0,0,0);
            group.addView(radioButton, lp);
        }
        mainLayout.addView(group);
        // Throws ClassCastException if the fragment is hosted by any other activity.
        videoActivity = (VideoDetailsActivity) getActivity();
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Looks up the checked id in the fragment's root view; when the selection is
                // cleared the id is -1, the lookup yields null, and the gray branch below runs.
                videoActivity.radioButtonChecked = (RadioButton) getView().findViewById(
                        group.getCheckedRadioButtonId());
                if (videoActivity.radioButtonChecked != null) {
                    confirmButton.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.corners_bg_red));
                } else {
                    confirmButton.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.corners_bg_gray));
                }
            }

        });
        return view;
    }
}
