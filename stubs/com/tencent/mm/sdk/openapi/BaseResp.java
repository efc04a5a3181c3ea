// Stand-in for the WeChat SDK's BaseResp: WeChat's answer to a request (errCode 0 is success) with
// the transaction of the request it answers.
package com.tencent.mm.sdk.openapi;

public class BaseResp {
    public int errCode;
    public String transaction;
}
