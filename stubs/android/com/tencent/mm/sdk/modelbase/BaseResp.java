// Stand-in for the old WeChat SDK's response base type (not served by any registry): no response is ever delivered.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    /** Result codes a response can carry. */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }

    /** One of the ErrCode values. */
    public int errCode;

    /** Which kind of request this answers (5 is a payment). */
    public abstract int getType();
}
