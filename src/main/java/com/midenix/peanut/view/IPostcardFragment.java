package com.midenix.peanut.view;

import android.os.Bundle;

import com.midenix.peanut.loverletter.InitLoveLetterResponse;

/**
 * The mailbox screen as ReceivePostcardPresenter drives it.
 */
public interface IPostcardFragment {

    /** Opens the letter the bundle carries. */
    void startPostcardActivity(Bundle bundle);

    /** Shows that today's letter has been taken, and locks the receive button. */
    void showTimeLayout();

    void hideTimeLayout();

    /** 1 loops the new-letter sound until stopSound; any other value plays the loading sound once. */
    void playSound(int soundType);

    void stopSound(int soundType);

    /**
     * 1: the mailbox is empty and the user may still send a letter; 2: the mailbox is empty; 3: no
     * letter could be fetched.
     */
    void showPromptDialog(int dialogType);

    /** 1 shows the closed mailbox; any other value the open one with its animation. */
    void showStartLayout(int type);

    /** 0: a letter may be sent, with the templates for a woman's letter; 1: today's letter is out. */
    void hasLetter(int state, InitLoveLetterResponse loveLetterResponse);

    void hideBtn();

    void setLoadMessage(String message, boolean clickable);

    void showBtn();
}
