/*
 * Request body for a rating: the target user's id as a String and the score as an int, with no
 * range check on the score.
 */
package com.midenix.peanut.model.bean;

/**
 * Rates the user scoreUserId with score stars.
 */
public class ScoreRequest {

    private String scoreUserId;
    private int score;

    public String getScoreUserId() {
        return scoreUserId;
    }

    public void setScoreUserId(String scoreUserId) {
        this.scoreUserId = scoreUserId;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
