package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;

/**
 * The user's five quick replies, msg1 to msg5; a slot the user never filled is null. Each reply has
 * its review status: 0 pending, 1 approved, 2 rejected.
 */
public class GetQuickReplyResponse extends BaseResponse {

    private MsgBean msg1;
    private MsgBean msg2;
    private MsgBean msg3;
    private MsgBean msg4;
    private MsgBean msg5;

    public MsgBean getMsg1() {
        return msg1;
    }

    public void setMsg1(MsgBean msg1) {
        this.msg1 = msg1;
    }

    public MsgBean getMsg2() {
        return msg2;
    }

    public void setMsg2(MsgBean msg2) {
        this.msg2 = msg2;
    }

    public MsgBean getMsg3() {
        return msg3;
    }

    public void setMsg3(MsgBean msg3) {
        this.msg3 = msg3;
    }

    public MsgBean getMsg4() {
        return msg4;
    }

    public void setMsg4(MsgBean msg4) {
        this.msg4 = msg4;
    }

    public MsgBean getMsg5() {
        return msg5;
    }

    public void setMsg5(MsgBean msg5) {
        this.msg5 = msg5;
    }

    /** One quick reply: its id (empty for a new one), its text and its review status. */
    public static class MsgBean {

        private String msgId;
        private String content;
        private int status;

        public MsgBean() {
        }

        public MsgBean(String msgId, String content, int status) {
            this.msgId = msgId;
            this.content = content;
            this.status = status;
        }

        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
