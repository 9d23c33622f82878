package com.midenix.peanut.view.widget.tag;

import java.util.List;

/**
 * Told the positions of the tags selected in a FlowTagLayout, in order, after each tap.
 */
public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
