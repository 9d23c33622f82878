package com.midenix.peanut.model.bean;

/**
 * A gift a user has received: which gift, its picture, and how many of it. isSendGiftIcon marks
 * the cell that opens the gift screen instead of showing a gift. Two views are equal when they
 * show the same gift.
 */
public class UserReceiveGiftView {

    private String giftId;
    private String giftName;
    private String giftImg;
    private int giftNum;
    private boolean isSendGiftIcon;

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public void setGiftImg(String giftImg) {
        this.giftImg = giftImg;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public void setIsSendGiftIcon(boolean isSendGiftIcon) {
        this.isSendGiftIcon = isSendGiftIcon;
    }

    public boolean isSendGiftIcon() {
        return isSendGiftIcon;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UserReceiveGiftView)) {
            return false;
        }
        UserReceiveGiftView other = (UserReceiveGiftView) o;
        return giftId != null ? giftId.equals(other.giftId) : other.giftId == null && giftImg != null && giftImg.equals(other.giftImg);
    }

    @Override
    public int hashCode() {
        return giftId != null ? giftId.hashCode() : (giftImg != null ? giftImg.hashCode() : 0);
    }
}
