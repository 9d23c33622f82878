package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;

import java.util.List;

/**
 * A page of the user's points orders (cash-outs and phone top-ups), the newest first.
 */
public class GetPointsOrderResponse extends BaseResponse {

    private List<PointsOrderView> list;

    public List<PointsOrderView> getList() {
        return list;
    }

    public void setList(List<PointsOrderView> list) {
        this.list = list;
    }

    /**
     * One order: its type (the cashType of CashActivity), the amount in yuan, the account it goes
     * to, when it was made and its state (0 waiting for payment, 1 paid).
     */
    public static class PointsOrderView {
        private String orderId;
        private int type;
        private int amount;
        private String account;
        private long createTime;
        private int state;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
