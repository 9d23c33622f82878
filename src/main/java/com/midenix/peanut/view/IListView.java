package com.midenix.peanut.view;

import java.util.List;

/**
 * A screen that shows one list of T, handed over whole each time it is loaded.
 */
public interface IListView<T> {

    void refreshListView(List<T> list);
}
