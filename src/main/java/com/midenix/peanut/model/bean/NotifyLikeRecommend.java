/*
 * Extends NotifyLike with a list of RecommendAreaUser entries. The setter keeps the caller's list
 * itself, so later changes to that list show through the getter.
 */
package com.midenix.peanut.model.bean;

import java.util.ArrayList;

public class NotifyLikeRecommend extends NotifyLike {
	private ArrayList<RecommendAreaUser> recommendAreaUsers ;
	
	public ArrayList<RecommendAreaUser> getRecommendAreaUsers() {
		return recommendAreaUsers ;
	}
	
	public void setRecommendAreaUsers(ArrayList<RecommendAreaUser> recommendAreaUsers){
		this.recommendAreaUsers = recommendAreaUsers ;
	}

}
