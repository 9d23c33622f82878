/*
 * Shows one reward item: a HiBoyPush and a source string read from the arguments set by
 * newInstance. onCreateView chooses the view by push type. Video and audio build a holder and
 * insert its root view at index 0 of the container, while image loads into imgReward. Playback
 * follows the lifecycle and the user-visible hint: video restarts on resume or when shown, video
 * and audio pause on pause or when hidden, and the audio holder is released in onDestroy. The host
 * activity must implement OnFragmentInteractionListener, or onAttach throws.
 */
package com.midenix.peanut.view.fragmentimpl.reward;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyup.common.utils.LogUtil;
import com.flyup.net.image.ImageLoader;
import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.databinding.FragmentRewardContentBinding;
import com.midenix.peanut.model.bean.HiBoyPush;
import com.midenix.peanut.view.holder.reward.RewardAudioHolder;
import com.midenix.peanut.view.holder.reward.RewardVideoHolder;

/**
 * Activities that contain this fragment must implement the
 * {@link RewardContentFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link RewardContentFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class RewardContentFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private HiBoyPush push;
    private String source;
    FragmentRewardContentBinding binding;
    private OnFragmentInteractionListener listener;
    RewardVideoHolder videoHolder;
    RewardAudioHolder audioHolder;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_AUDIO = 3;

    public RewardContentFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment RewardContentFragment.
     */
    public static RewardContentFragment newInstance(HiBoyPush param1, String param2) {
        // The push is stored as a Serializable and read back in onCreate. Creating the fragment
        // through this method ensures push is set before onCreateView reads it.
        RewardContentFragment fragment = new RewardContentFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        LogUtil.e(TAG + "isV====", "onActivityCreated");

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.e(TAG + "isV====", "oncreate");

        super.onCreate(savedInstanceState);
        // Without arguments push stays null, and onCreateView would then throw on push.getType().
        if (getArguments() != null) {
            push = (HiBoyPush) getArguments().getSerializable(ARG_PARAM1);
            source = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = (FragmentRewardContentBinding) inflate(R.layout.fragment_reward_content);
        // Type 1 is video, 2 is image and 3 is audio. Any other type leaves both the container and
        // the image at their layout defaults.
        switch (push.getType()) {
            case TYPE_VIDEO://视频
                binding.frameAudioVideoContainer.setVisibility(View.VISIBLE);
                videoHolder = new RewardVideoHolder();
                videoHolder.setData(push.getVideoBean());
                // Adding at index 0 puts the holder's view below any other children already in the
                // frame.
                binding.frameAudioVideoContainer.addView(videoHolder.getRootView(),0);
                binding.imgReward.setVisibility(View.GONE);
                break;
            case TYPE_IMAGE://图片
                binding.frameAudioVideoContainer.setVisibility(View.GONE);
                binding.imgReward.setVisibility(View.VISIBLE);
                ImageLoader.load(binding.imgReward,push.getImgUrl());
                break;
            case TYPE_AUDIO://语音
                binding.frameAudioVideoContainer.setVisibility(View.VISIBLE);
                audioHolder = new RewardAudioHolder();
                // The user icon is set before the audio data is given to the holder.
                audioHolder.setUserIcon(push.getIcon());
                audioHolder.setData(push.getAudioBean());
                binding.frameAudioVideoContainer.addView(audioHolder.getRootView(), 0);
                binding.imgReward.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Forwards the uri to the host only while attached; after onDetach the listener is null and
     * the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (listener != null) {
            listener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to any activity that does not implement the listener fails at once with a
        // RuntimeException.
        if (activity instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) activity;
        } else {
            throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.e(TAG + push.getName(), String.valueOf(hidden));
    }

    @Override
    public void onResume() {
        // Only video resumes automatically; audio paused in onPause stays paused.
        if (videoHolder != null)
            videoHolder.restartVideo();
        super.onResume();
    }

    @Override
    public void onPause() {
        if (videoHolder != null)
            videoHolder.pauseVideo();
        if (audioHolder != null)
            audioHolder.pausePlay();
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.e(TAG + "isV====", "isVisibleToUser：" + isVisibleToUser);
        // The hint can arrive before onCreateView, when no holders exist yet, so it is ignored
        // until the binding has been created.
        if(binding == null){
            return;
        }
        // Becoming visible restarts only video; hiding pauses both video and audio.
        if (isVisibleToUser) {
            if (videoHolder != null) {
                videoHolder.restartVideo();
            }
        } else {
            if (videoHolder != null)
                videoHolder.pauseVideo();
            if (audioHolder != null)
                audioHolder.pausePlay();
        }
    }

    @Override
    public void onDestroy() {
        // Only the audio holder is released; the video holder is paused in onPause and never
        // released here.
        if (audioHolder != null)
            audioHolder.release();
        super.onDestroy();
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
