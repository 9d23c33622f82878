package com.midenix.peanut.view;

/**
 * A screen that uploads the activation.
 */
public interface IWelecomView {

    void activateSuccess();
}
