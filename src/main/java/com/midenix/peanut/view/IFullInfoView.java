package com.midenix.peanut.view;

import com.midenix.peanut.model.response.Step0Reponse;

/**
 * The profile step of registration: nickname, sex, address and birthday.
 */
public interface IFullInfoView {

    void refreshUI(Step0Reponse stepResponse);

    void moveToIndex();

    void moveToNext();
}
