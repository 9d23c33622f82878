/*
 * Bundles three income ranks, each a list of rows with a user's id, nickname, icon, age, action
 * message and income. DailyRedpacketRanking repeats the fields of DailyRankingBean and adds sex,
 * but it does not extend it. TotalRankingBean extends DailyRankingBean and adds nothing, so code
 * that handles DailyRankingBean also takes total-rank rows but not red-packet rows. Income and
 * userId are longs, and each list is null until set.
 */
package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;

import java.util.List;

/**
 * The income ranks: today's red packets received, today's gifts received, and all income, each
 * the highest first. Incomes are in cents of a yuan.
 */
public class InComeRankResponse extends BaseResponse {

    /**
     * Rows of today's red-packet rank, highest income first; this rank has a type of its own
     * because it carries sex.
     */
    private List<DailyRedpacketRanking> dailyRedpacketRanking;
    private List<DailyRankingBean> dailyGiftRanking;
    /**
     * TotalRankingBean rows, which can be passed wherever a DailyRankingBean is expected.
     */
    private List<TotalRankingBean> totalRanking;

    public List<DailyRedpacketRanking> getDailyRedpacketRanking() {
        return dailyRedpacketRanking;
    }

    public void setDailyRedpacketRanking(List<DailyRedpacketRanking> dailyRedpacketRanking) {
        this.dailyRedpacketRanking = dailyRedpacketRanking;
    }

    public List<DailyRankingBean> getDailyGiftRanking() {
        return dailyGiftRanking;
    }

    public void setDailyGiftRanking(List<DailyRankingBean> dailyGiftRanking) {
        this.dailyGiftRanking = dailyGiftRanking;
    }

    public List<TotalRankingBean> getTotalRanking() {
        return totalRanking;
    }

    public void setTotalRanking(List<TotalRankingBean> totalRanking) {
        this.totalRanking = totalRanking;
    }

    /** A user on today's red-packet rank, with the user's sex. */
    public static class DailyRedpacketRanking {
        /**
         * Free text that the server sends with the row.
         */
        private String actionMsg;
        private int age;
        private String icon;
        /**
         * In cents, so 12345 means 123.45 yuan.
         */
        private long income;
        private String nickName;
        /**
         * A long here, while the girlfriend ranks keep userId as a String.
         */
        private long userId;
        /**
         * The user's sex as an int code; of the three row types, only this one carries it.
         */
        private int sex;

        public String getActionMsg() {
            return actionMsg;
        }

        public void setActionMsg(String actionMsg) {
            this.actionMsg = actionMsg;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public long getIncome() {
            return income;
        }

        public void setIncome(long income) {
            this.income = income;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }
    }

    /** A user on today's gift rank. */
    public static class DailyRankingBean {
        /**
         * These are the same fields as DailyRedpacketRanking without sex; the two classes are
         * unrelated types, so a value of one cannot be used as the other.
         */
        private String actionMsg;
        private int age;
        private String icon;
        /**
         * Cents of a yuan, held as a long, which holds totals far beyond the int range.
         */
        private long income;
        private String nickName;
        private long userId;

        public String getActionMsg() {
            return actionMsg;
        }

        public void setActionMsg(String actionMsg) {
            this.actionMsg = actionMsg;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public long getIncome() {
            return income;
        }

        public void setIncome(long income) {
            this.income = income;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }
    }

    /** A user on the rank of all income. */
    public static class TotalRankingBean extends DailyRankingBean {
    }
}
