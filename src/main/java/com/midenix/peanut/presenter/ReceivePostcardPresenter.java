package com.midenix.peanut.presenter;

import android.os.Bundle;

import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.dao.RelationDao;
import com.midenix.peanut.loverletter.GetLoverLetterResponse;
import com.midenix.peanut.loverletter.InitLoveLetterResponse;
import com.midenix.peanut.loverletter.LoverLetterBean;
import com.midenix.peanut.model.impl.LoverLetterModelImpl;
import com.midenix.peanut.model.response.FemaleHasLetterReponse;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.IPostcardFragment;

/**
 * Drives the mailbox: whether the user may send a letter today, and taking a letter out of the
 * mailbox and opening it.
 */
public class ReceivePostcardPresenter extends Presenter {

    public static final String GET_POSTCARD_DATA = "letterResponse";
    /** Loops while a letter waits to be opened. */
    public static final int RECEIVE_SOUND_ID = 1;
    /** Plays once while the mailbox is searched. */
    public static final int LOADING_SOUND_ID = 2;

    /** getMyLetter's opStatus: a letter was taken, or the mailbox is empty, or today's letter was already taken. */
    private static final int LETTER_FOUND = 1;
    private static final int LETTER_TAKEN_TODAY = 2;

    private IPostcardFragment fragment;
    private LoverLetterModelImpl model;
    /** The letter taken from the mailbox and not opened yet. */
    private LoverLetterBean letter;
    /** What hasLetter last told the screen: 0 a letter may be sent, 1 today's is out, -1 not known yet. */
    private int letterState = -1;
    private boolean requesting;

    public ReceivePostcardPresenter(IPostcardFragment fragment) {
        this.fragment = fragment;
        model = new LoverLetterModelImpl();
    }

    public void checkIsSend() {
        model.checkFemaleHasLetter(this);
    }

    /**
     * Searches the mailbox; the buttons give way to the loading text until the answer comes. A
     * second call while one is on its way does nothing.
     */
    public void getLoverLetter() {
        if (requesting) {
            return;
        }
        requesting = true;
        fragment.hideBtn();
        fragment.setLoadMessage("正在为你取情书…", false);
        fragment.playSound(LOADING_SOUND_ID);
        model.getLoverLetter(this);
    }

    /** Opens the letter taken from the mailbox; without one it does nothing. */
    public void startPostcardActivity() {
        if (letter == null) {
            return;
        }
        fragment.stopSound(RECEIVE_SOUND_ID);
        Bundle bundle = new Bundle();
        bundle.putSerializable(GET_POSTCARD_DATA, letter);
        letter = null;
        fragment.startPostcardActivity(bundle);
    }

    private void hasLetter(int state, InitLoveLetterResponse response) {
        letterState = state;
        fragment.hasLetter(state, response);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        if (url.equals("/plugin/loveLetter/getMyLetter.gg")) {
            requesting = false;
        }
        if (!super.onSuccess(url, response)) {
            if (!response.isSuccessful()) {
                LogUtil.e(TAG, url + " refused: " + response.getErrorMsg());
                if (url.equals("/plugin/loveLetter/getMyLetter.gg")) {
                    fragment.showStartLayout(1);
                    fragment.showBtn();
                    fragment.showPromptDialog(3);
                }
            } else if (url.equals("/plugin/loveLetter/hasLetter.gg") && response instanceof FemaleHasLetterReponse) {
                // A woman's letter is written from the server's templates, so she needs them
                // before she may send; a man's letter is a video only.
                int isRelease = ((FemaleHasLetterReponse) response).isRelease;
                if (isRelease == 0) {
                    if (ToolsUtil.isMan()) {
                        hasLetter(0, null);
                    } else {
                        model.initLoverLetter(this);
                    }
                } else if (isRelease == 1) {
                    hasLetter(1, null);
                }
            } else if (url.equals("/plugin/loveLetter/init.gg") && response instanceof InitLoveLetterResponse) {
                InitLoveLetterResponse initResponse = (InitLoveLetterResponse) response;
                if (initResponse.isRelease == 0) {
                    hasLetter(0, initResponse);
                } else {
                    hasLetter(1, null);
                }
            } else if (url.equals("/plugin/loveLetter/getMyLetter.gg") && response instanceof GetLoverLetterResponse) {
                GetLoverLetterResponse letterResponse = (GetLoverLetterResponse) response;
                if (letterResponse.opStatus == LETTER_FOUND && letterResponse.loveLetterBean != null) {
                    letter = letterResponse.loveLetterBean;
                    LogUtil.i(TAG, "letter from " + letter.fromUserId);
                    RelationDao.insert(UIUtils.getContext(), String.valueOf(letter.fromUserId), RelationDao.SOURCE_LOVE_LETTER);
                    fragment.showStartLayout(2);
                    fragment.playSound(RECEIVE_SOUND_ID);
                    fragment.setLoadMessage("好棒，点击查看吧！", true);
                } else if (letterResponse.opStatus == LETTER_TAKEN_TODAY) {
                    fragment.showStartLayout(1);
                    fragment.showBtn();
                    fragment.showTimeLayout();
                } else {
                    fragment.showStartLayout(1);
                    fragment.showBtn();
                    fragment.showPromptDialog(letterState == 0 ? 1 : 2);
                }
            }
        } else if (url.equals("/plugin/loveLetter/getMyLetter.gg")) {
            fragment.showStartLayout(1);
            fragment.showBtn();
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        if (url.equals("/plugin/loveLetter/getMyLetter.gg")) {
            requesting = false;
            fragment.showStartLayout(1);
            fragment.showBtn();
            fragment.showPromptDialog(3);
        }
        return super.onFailure(url, e);
    }
}
