package com.midenix.peanut.view;

import java.util.List;

/**
 * What MeetFragmentPresenter and the radar tell the encounter tab (MeetFragment).
 */
public interface MeetFragmentView {

    void getSpareTimeSuccess(long spareTime);

    void getSpareTimeFailure();

    void getGetRandomUserIconSuccess(List<String> strings);

    void getGetRandomUserIconFailure();

    /** The radar has shown all its avatars and asks for others. */
    void refreshRandomUserIcon();

    /** The radar now shows size avatars. */
    void avatarsSizeChange(int size);

    void getOnLineCountSuccess(int onlineCount);

    void getOnLineCountFailure();

    void infiniteMeetSuccess(int cost, int balance);

    void infiniteMeetFailure();
}
