// Stand-in for the old WeChat SDK's request base type (not served by any registry): no request ever arrives.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
