/*
 * Carries one list of ScoreView entries on top of BaseResponse, with a plain getter and setter.
 */
package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.ScoreView;

import java.util.ArrayList;

/**
 * The ratings the signed-in user gave, the newest first.
 */
public class GetMyScoreResponse extends BaseResponse {

    /**
     * Null until setScoreList is called; the getter returns the stored list itself, so a caller's
     * changes to it show up here.
     */
    private ArrayList<ScoreView> scoreList;

    public ArrayList<ScoreView> getScoreList() {
        return scoreList;
    }

    public void setScoreList(ArrayList<ScoreView> scoreList) {
        this.scoreList = scoreList;
    }
}
