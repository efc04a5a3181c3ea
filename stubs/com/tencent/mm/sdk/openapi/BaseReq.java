// Stand-in for the WeChat SDK's BaseReq: a request from WeChat, told apart by its type.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
    public abstract int getType();
}
