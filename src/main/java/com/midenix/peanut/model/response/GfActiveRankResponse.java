/*
 * Carries a ranked list of ListBean rows, each holding a woman's id, nickname and icon and two
 * counts for her girlfriend group. The class only stores the rows, and does no ordering or
 * checking of its own.
 */
package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;

import java.util.List;

/**
 * The rank of girlfriend groups by how many of their friends were active today (activeCount of count).
 */
public class GfActiveRankResponse extends BaseResponse {

    /**
     * The rank order is the order of this list; it is null until setList is called.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /** A woman on the rank, with her girlfriend group's figure. */
    public static class ListBean {
        private String userId;
        private String userNickname;
        private String userIcon;
        /**
         * Read together with count as a share: activeCount 3 with count 8 means three of eight
         * friends were active.
         */
        private int activeCount;
        /**
         * The size of the group, and the base that activeCount is read against.
         */
        private int count;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserNickname() {
            return userNickname;
        }

        public void setUserNickname(String userNickname) {
            this.userNickname = userNickname;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public void setUserIcon(String userIcon) {
            this.userIcon = userIcon;
        }

        public int getActiveCount() {
            return activeCount;
        }

        public void setActiveCount(int activeCount) {
            this.activeCount = activeCount;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
