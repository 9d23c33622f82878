/*
 * Holds a display name, one or two resource ids and a mark state. state starts at 0, mark() sets
 * it to 1, and isMark() then reports true; no method here sets it back, though state is public.
 */
package com.midenix.peanut.model.bean;

public class MarkView {
	public String name;
	public int resId;
	public int unmarkResId;
	public int state;

	/**
	 * Leaves unmarkResId at 0.
	 */
	public MarkView(String name, int resId) {
		this.name = name;
		this.resId = resId;
	}
	
	public MarkView(String name, int resId, int unmarkResId) {
		this.name = name;
		this.resId = resId;
		this.unmarkResId = unmarkResId;
	}
	
	// state 1 means marked
	public void mark(){
		state = 1 ;
	}
	
	public boolean isMark(){
		return state == 1 ;
	}

}
