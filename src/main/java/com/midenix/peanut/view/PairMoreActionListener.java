/*
 * Two callbacks, one to select all items and one to abandon them all.
 */
package com.midenix.peanut.view;

@SuppressWarnings("unchecked")
public interface PairMoreActionListener {
	void selectAll();
	void abandonAll();
}
