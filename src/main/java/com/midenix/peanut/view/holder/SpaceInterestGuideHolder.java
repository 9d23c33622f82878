package com.midenix.peanut.view.holder;

/**
 * The guide over a user's space that suggests hailing the user about one of their interests. The
 * screens showing a space take its listener; the guide's view joins with its screens.
 */
public class SpaceInterestGuideHolder {

    /** Clears the interest guide from the screen showing it. */
    public interface InterestSayhiGuideListener {
        void clearInterestGuide();
    }
}
