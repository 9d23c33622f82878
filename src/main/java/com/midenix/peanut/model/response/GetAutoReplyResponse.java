/*
 * Wraps the three template texts and their review states in a ContentEntity, one text and one int
 * state per trigger; the holder keeps no logic and leaves content null until it is set.
 */
package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;

/**
 * The user's three smart-reply templates (after an avatar upload, after a post, after a like of a
 * post), each with its review state: -1 none, 0 pending, 1 approved, 2 rejected.
 */
public class GetAutoReplyResponse extends BaseResponse {

    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public static class ContentEntity {

        /**
         * The text stays null when unset, whatever its state field reads.
         */
        private String upIconReplyTemp;
        /**
         * An unset int reads 0, which is the pending state rather than -1 for none, so a missing
         * state cannot be told apart from a pending one.
         */
        private int upIconReplyState;
        private String putDynamicReplyTemp;
        /**
         * Read each state against the -1, 0, 1, 2 scale in the class comment; nothing here rejects
         * other values.
         */
        private int putDynamicReplyState;
        private String likeDynamicReplyTemp;
        /**
         * The same defaulting holds here: an unset state reads 0, the pending value.
         */
        private int likeDynamicReplyState;

        public String getUpIconReplyTemp() {
            return upIconReplyTemp;
        }

        public void setUpIconReplyTemp(String upIconReplyTemp) {
            this.upIconReplyTemp = upIconReplyTemp;
        }

        public int getUpIconReplyState() {
            return upIconReplyState;
        }

        public void setUpIconReplyState(int upIconReplyState) {
            this.upIconReplyState = upIconReplyState;
        }

        public String getPutDynamicReplyTemp() {
            return putDynamicReplyTemp;
        }

        public void setPutDynamicReplyTemp(String putDynamicReplyTemp) {
            this.putDynamicReplyTemp = putDynamicReplyTemp;
        }

        public int getPutDynamicReplyState() {
            return putDynamicReplyState;
        }

        public void setPutDynamicReplyState(int putDynamicReplyState) {
            this.putDynamicReplyState = putDynamicReplyState;
        }

        public String getLikeDynamicReplyTemp() {
            return likeDynamicReplyTemp;
        }

        public void setLikeDynamicReplyTemp(String likeDynamicReplyTemp) {
            this.likeDynamicReplyTemp = likeDynamicReplyTemp;
        }

        public int getLikeDynamicReplyState() {
            return likeDynamicReplyState;
        }

        public void setLikeDynamicReplyState(int likeDynamicReplyState) {
            this.likeDynamicReplyState = likeDynamicReplyState;
        }
    }
}
