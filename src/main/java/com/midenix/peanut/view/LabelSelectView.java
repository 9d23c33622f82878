package com.midenix.peanut.view;

import com.midenix.peanut.model.response.GetPersonalDataOptionsResponse;

/** A label picker: the options it offers and the outcome of saving a choice. */
public interface LabelSelectView {

    void getPersonalDataOptionsSuccess(GetPersonalDataOptionsResponse response);

    void getPersonalDataOptionsFailure();

    void updateNewInfoSuccess();

    void updateNewInfoFailure();

    void updateILikeUserInfoSuccess();

    void updateILikeUserInfoFailure();

    void updateInterestsSuccess();

    void updateInterestsFailure();
}
