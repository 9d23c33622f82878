/*
 * Callbacks to show a question and to update the pairing stage.
 */
package com.midenix.peanut.view;

import com.midenix.peanut.model.bean.QaView;

@SuppressWarnings("unchecked")
public interface PairStage2QaView {
	void refreshQa(QaView qaView);
	void updatePairStage();
}
