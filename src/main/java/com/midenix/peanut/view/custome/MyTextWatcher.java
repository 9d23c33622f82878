/*
 * Leaves every TextWatcher callback empty, so a subclass overrides only the callbacks it needs,
 * such as afterTextChanged.
 */
package com.midenix.peanut.view.custome;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A text watcher whose steps do nothing until overridden.
 */
public class MyTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
