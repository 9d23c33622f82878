package com.midenix.peanut.view;

import com.midenix.peanut.model.response.Step0Reponse;

/**
 * The sex step of registration.
 */
public interface ISelectSexView {

    void moveToNext(Step0Reponse step0Reponse);
}
