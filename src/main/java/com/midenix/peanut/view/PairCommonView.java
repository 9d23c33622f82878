/*
 * Single callback a caller uses to ask the view to close.
 */
package com.midenix.peanut.view;

@SuppressWarnings("unchecked")
public interface PairCommonView {
	void close();
}
