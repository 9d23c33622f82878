package com.midenix.peanut.date.view;

import com.midenix.peanut.date.response.DateBFemaleResponse;
import com.midenix.peanut.date.response.FemaleDateResponse;

/**
 * The woman's date home: the invitations waiting for her and her responses to them.
 */
public interface IDateBFemaleView {

    /** The invitations loaded; null when the answer was empty or refused. */
    void getDateList(DateBFemaleResponse response);

    /** The invitations could not be loaded. */
    void getDateFailure();

    /** The answer to her response to the invitation she chose. */
    void toChat(FemaleDateResponse response);
}
