/*
 * Callbacks through which the profile pickers hand back the chosen address, birthday, degree and
 * purpose, each as an id with its display text or a single string.
 */
package com.midenix.peanut.view.custome;

import com.midenix.peanut.model.IdNamePair;

/**
 * Receives what the profile pickers chose.
 */
public interface UserInfoDialogListener {

    void selectAddress(IdNamePair province, IdNamePair city) throws IllegalAccessException;

    void selectBirthday(String birthday);

    void selectDegree(int degreeId, String degreeValue);

    void selectPurpose(int purposeId, String purposeValue);
}
