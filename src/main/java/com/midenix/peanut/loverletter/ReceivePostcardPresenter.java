/*
 * Connects an IPostcardFragment to LoverLetterModelImpl. Each public request passes this presenter
 * to the model as its callback, and onSuccess and onFailure route the replies by URL path back to
 * the fragment. The hasLetter.gg reply either updates the fragment directly or, for non-male users
 * with isRelease 0, starts the init.gg request, whose reply is handled in the same onSuccess.
 * getPostcard.gg is sent after a delayed loading animation, and its result opens the postcard
 * screen.
 */
package com.midenix.peanut.loverletter;

import android.os.Handler;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.model.response.FemaleHasLetterReponse;
import com.midenix.peanut.presenter.Presenter;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.ToolsUtil;

public class ReceivePostcardPresenter extends Presenter {

    private LoverLetterModelImpl model;
    private IPostcardFragment fragment;
    //标识是否正在请求
    private boolean requesting;
    /**
     * Bundle key under which ReceiverPostcardActivity reads the GroupMessageBean extra.
     */
    public static final String GET_POSTCARD_DATA = "letterResponse";

    public static final int LOADING_SOUND_ID = 1;
    public static final int RECEIVE_SOUND_ID = 2;


    public ReceivePostcardPresenter(IPostcardFragment fragment) {
        this.fragment = fragment;
        model = new LoverLetterModelImpl();
        requesting = false;
    }

    /**
     * Runs the model's loadTime with a bare Presenter that only defers to the base onSuccess, so
     * its result reaches no fragment.
     */
    public static void loadTimeInStart() {
        new LoverLetterModelImpl().loadTime(new Presenter() {
            @Override
            public boolean onSuccess(String url, BaseResponse response) {
                return super.onSuccess(url, response);
            }
        });
    }

    public void getLoverLetter(final ReceivePostcard postcard) {
        fragment.hideBtn();
        fragment.setLoadMessage("期待TA的私密问题…", false);
        fragment.playSound(LOADING_SOUND_ID);
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread. The request starts 3000 ms after the loading text and
        // sound.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked only after the delay; a null postcard or an empty getId sends no
                // request, and the loading state set above stays shown.
                if (postcard != null && !StringUtil.isEmpty(postcard.getId)) {
                    model.getPostcard(postcard.getId, ReceivePostcardPresenter.this);
                }
            }
        }, 3000);
    }

    public void initLetter() {
        model.initLoverLetter(this);
    }

    public void checkIsSend() {
        model.checkFemaleHasLetter(this);
    }

    public void loadTime() {
        model.loadTime(this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        // URLs are handled only when the base onSuccess returns false, and each path must also
        // match its response type; the method returns true in every case.
        if (!super.onSuccess(url, response)) {
            if (url.equals("/plugin/groupMsg/getPostcard.gg") && response instanceof GroupMessageResponse) {
                GroupMessageResponse messageResponse = (GroupMessageResponse) response;
                LogUtil.e("messageResponse", String.valueOf(messageResponse.getGroupMessageBean()));
                if (messageResponse != null && messageResponse.getGroupMessageBean() != null) {
                    fragment.startPostcardActivity(messageResponse.getGroupMessageBean());
                }
                requesting = false;
            }
            if (url.equals("/plugin/groupMsg/specialTime.gg") && response instanceof SpecialTimeResponse) {
                final SpecialTimeResponse specialTimeResponse = (SpecialTimeResponse) response;
                if (specialTimeResponse != null && specialTimeResponse.specialTime > 0) {
                    // 1000*60*60 is 3,600,000, so 3,600,001 passes true and 3,600,000 passes
                    // false; zero or a negative value shows nothing.
                    if (specialTimeResponse.specialTime > 1000 * 60 * 60) {
                        fragment.showStartLayout(RECEIVE_SOUND_ID, specialTimeResponse.specialTime, true);
                    } else {
                        fragment.showStartLayout(RECEIVE_SOUND_ID, specialTimeResponse.specialTime, false);
                    }
                }
            }
            if (url.equals("/plugin/loveLetter/hasLetter.gg") && response instanceof FemaleHasLetterReponse) {
                FemaleHasLetterReponse femaleHasLetterReponse = (FemaleHasLetterReponse) response;
                int isHasLetter = femaleHasLetterReponse.isRelease;
                // isRelease 0 gives male users hasLetter(0, null) and sends others on to init.gg.
                // A value of 1 gives hasLetter(1, null), and any other value is ignored.
                if (isHasLetter == 0) {
                    if (ToolsUtil.isMan()) {
                        fragment.hasLetter(0, null);
                    } else {
                        initLetter();
                    }
                } else if (isHasLetter == 1) {
                    fragment.hasLetter(1, null);
                }
            }
            if (url.equals("/plugin/loveLetter/init.gg") && response instanceof InitLoveLetterResponse) {
                InitLoveLetterResponse initLoveLetterResponse = (InitLoveLetterResponse) response;
                // Only isRelease 0 passes the init response to the fragment; anything else is just
                // logged.
                if (initLoveLetterResponse != null && initLoveLetterResponse.isRelease == 0) {
                    fragment.hasLetter(0, initLoveLetterResponse);
                } else {
                    LogUtil.e("initLetterData", "null or 1");
                }
            }

        }

        return true;
    }


    @Override
    public boolean onFailure(String url, HttpException e) {
        // Only a getPostcard.gg failure resets requesting and ends the fragment's loading; every
        // failure then goes to the base handler.
        if (url.equals("/plugin/groupMsg/getPostcard.gg")) {
            requesting = false;
            fragment.loadFinish();
        }
        url.equals("/plugin/groupMsg/specialTime.gg");
        return super.onFailure(url, e);
    }

    public void showReadLayout() {
        fragment.hideBtn();
        fragment.setLoadMessage("好棒，点击查看吧！", true);
    }
}
