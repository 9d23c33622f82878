/*
 * Callbacks through which EncounterStartPresenter delivers countdown, meet-start, count and
 * random-avatar results to the screen.
 */
package com.midenix.peanut.Encounter;

import java.util.List;

public interface EncounterStartView {

    void showCountDownTime(long time);

    void donotShowCountDownTime();

    void infiniteMeetSuccess(int bei, int balance);

    void infiniteMeetFailure();

    void getOnLineCountSuccess(int onLineCount);

    void getRandomUserIcon(List<String> urlList, int sex);
}
