package com.midenix.peanut.view;

/**
 * A screen that is also told, before it asks, whether the balance covers what comes next.
 */
public interface IHasMoreMoneyNewView extends IHasMoreMoneyView {

    void isHasMoney(boolean isHas);
}
