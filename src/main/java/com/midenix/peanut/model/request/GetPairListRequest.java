package com.midenix.peanut.model.request;

/**
 * Asks for today's pair rounds: isMore 1 asks for a new batch; with and height are the size the
 * pictures are wanted in.
 */
public class GetPairListRequest {

    private int with;
    private int height;
    private int isMore;
    private int isCreateN;

    public int getWith() {
        return with;
    }

    public void setWith(int with) {
        this.with = with;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getIsMore() {
        return isMore;
    }

    public void setIsMore(int isMore) {
        this.isMore = isMore;
    }

    public int getIsCreateN() {
        return isCreateN;
    }

    public void setIsCreateN(int isCreateN) {
        this.isCreateN = isCreateN;
    }
}
