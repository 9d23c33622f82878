/*
 * View callbacks for sending a postcard: show or hide dialog, finish.
 */
package com.midenix.peanut.loverletter;

public interface ISendPostcardView {

    void showDialog();

    void hideDialog();

    void finishActivity();
}
