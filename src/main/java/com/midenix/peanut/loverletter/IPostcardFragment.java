/*
 * Callbacks a postcard fragment exposes to drive its screen: sound playback by mode, start layout,
 * letter status, load message and button visibility.
 */
package com.midenix.peanut.loverletter;

public interface IPostcardFragment {

    void startPostcardActivity(GroupMessageBean letterResponse);

    void playSound(int mode);

    void stopSound(int mode);

    void showStartLayout(int code, long time, boolean isShow);

    void hasLetter(int status, InitLoveLetterResponse letter);

    void hideBtn();

    void setLoadMessage(String msg, boolean clickable);

    void loadFinish();

    void showBtn();
}
