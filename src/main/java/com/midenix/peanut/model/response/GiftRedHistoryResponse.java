/*
 * Holds four lists for a feed of recent income: three of ListBean receipts and one of MaleRecord
 * givers. A ListBean's type tells a gift from a red packet, and its point is a String, so a caller
 * that needs the cents as a number must parse it. MaleRecord reuses the same type codes and names
 * the receiver only by nickname, with no receiver id. Each list is null until its setter runs.
 */
package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;

import java.util.List;

/**
 * What users received lately: list holds gifts (type 1), red packets (type 2) and other income
 * (its point in cents), giftList and redList the gifts and the red packets alone, the newest
 * first; maleList the men who gave them.
 */
public class GiftRedHistoryResponse extends BaseResponse {

    /**
     * The mixed feed; giftList and redList hold rows of the same ListBean class, split by type.
     */
    private List<ListBean> list;
    private List<ListBean> giftList;
    private List<ListBean> redList;
    /**
     * These are givers, not receivers: each row's userId is the man's own id.
     */
    private List<MaleRecord> maleList;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public List<ListBean> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<ListBean> giftList) {
        this.giftList = giftList;
    }

    public List<ListBean> getRedList() {
        return redList;
    }

    public void setRedList(List<ListBean> redList) {
        this.redList = redList;
    }

    public List<MaleRecord> getMaleList() {
        return maleList;
    }

    public void setMaleList(List<MaleRecord> maleList) {
        this.maleList = maleList;
    }

    /** One receipt: who received it, its type and its amount. */
    public static class ListBean {
        private String userId;
        private String nickName;
        private String icon;
        /**
         * 1 for a gift and 2 for a red packet; other values mark other income.
         */
        private int type;
        /**
         * Kept as text; for other income it is an amount in cents, so "150" means 1.50 yuan once
         * parsed.
         */
        private String point;
        /**
         * Held as a long; the newest-first order of the lists runs by it.
         */
        private long time;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getPoint() {
            return point;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }

    /** A man who gave lately: who, what he gave (type as in ListBean) and to whom. */
    public static class MaleRecord {
        /**
         * The giver's id, kept as a String as in ListBean.
         */
        private String userId;
        private String nickName;
        private String icon;
        private int type;
        /**
         * Only the receiver's nickname is kept, so the receiver cannot be looked up by id from
         * this row alone.
         */
        private String toNickName;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getToNickName() {
            return toNickName;
        }

        public void setToNickName(String toNickName) {
            this.toNickName = toNickName;
        }
    }
}
