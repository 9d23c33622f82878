/*
 * Holds one stage of a pair round as flat parallel fields: each value about the first candidate
 * ends in 1, and its twin about the second ends in 2. The setters store values as given and the
 * getters return them, with no check that ties a step to the fields it fills. isSecret and
 * onceToken stand alone and belong to neither candidate.
 */
package com.midenix.peanut.model.request;

/**
 * Moves a pair round on: the choices made at its stage (whom was picked, the grades, the answers),
 * sent with a once token.
 */
public class SelectOneCandidateRequest {

    /**
     * pid1 and pid2 are long ids that read 0 until set.
     */
    private long pid1;
    private long pid2;
    private int step;
    private long guid;
    /**
     * pidCheck and score fields are ints that default to 0, so this class alone cannot tell an
     * ungraded candidate from a score of 0.
     */
    private int pidCheck1;
    private int pidCheck2;
    private int score1;
    private int score2;
    /**
     * The answer ids, provinces and cities are Strings and stay null until set, unlike the int
     * fields, which read 0.
     */
    private String answerId1;
    private String answerId2;
    private String province1;
    private String province2;
    private String city1;
    private String city2;
    /**
     * isSecret is an int, so no set of allowed values is enforced here, and onceToken is null
     * until it is set.
     */
    private int isSecret;
    private String onceToken;

    public long getPid1() {
        return pid1;
    }

    public void setPid1(long pid1) {
        this.pid1 = pid1;
    }

    public long getPid2() {
        return pid2;
    }

    public void setPid2(long pid2) {
        this.pid2 = pid2;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public long getGuid() {
        return guid;
    }

    public void setGuid(long guid) {
        this.guid = guid;
    }

    public int getPidCheck1() {
        return pidCheck1;
    }

    public void setPidCheck1(int pidCheck1) {
        this.pidCheck1 = pidCheck1;
    }

    public int getPidCheck2() {
        return pidCheck2;
    }

    public void setPidCheck2(int pidCheck2) {
        this.pidCheck2 = pidCheck2;
    }

    public int getScore1() {
        return score1;
    }

    public void setScore1(int score1) {
        this.score1 = score1;
    }

    public int getScore2() {
        return score2;
    }

    public void setScore2(int score2) {
        this.score2 = score2;
    }

    public String getAnswerId1() {
        return answerId1;
    }

    public void setAnswerId1(String answerId1) {
        this.answerId1 = answerId1;
    }

    public String getAnswerId2() {
        return answerId2;
    }

    public void setAnswerId2(String answerId2) {
        this.answerId2 = answerId2;
    }

    public String getProvince1() {
        return province1;
    }

    public void setProvince1(String province1) {
        this.province1 = province1;
    }

    public String getProvince2() {
        return province2;
    }

    public void setProvince2(String province2) {
        this.province2 = province2;
    }

    public String getCity1() {
        return city1;
    }

    public void setCity1(String city1) {
        this.city1 = city1;
    }

    public String getCity2() {
        return city2;
    }

    public void setCity2(String city2) {
        this.city2 = city2;
    }

    public int getIsSecret() {
        return isSecret;
    }

    public void setIsSecret(int isSecret) {
        this.isSecret = isSecret;
    }

    public String getOnceToken() {
        return onceToken;
    }

    public void setOnceToken(String onceToken) {
        this.onceToken = onceToken;
    }
}
