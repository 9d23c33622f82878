/*
 * Callbacks to show a shared Q&A result and to open an activity for one question item.
 */
package com.midenix.peanut.view;

import com.midenix.peanut.model.bean.CommonQAView;
import com.midenix.peanut.model.bean.QaView;

@SuppressWarnings("unchecked")
public interface PairQaAnswerCompareView {
	void setData(CommonQAView data);

	void StartQAActivity(QaView item);
}
