/*
 * Single callback through which a caller hands the screen its list adapter.
 */
package com.midenix.peanut.view;

import com.midenix.peanut.adapter.MysterManListAdapter;

public interface MysteryManView {
	void setAdapter(MysterManListAdapter adapter);
}
