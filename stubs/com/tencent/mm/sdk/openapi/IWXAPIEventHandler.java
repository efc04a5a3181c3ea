// Stand-in for the WeChat SDK's IWXAPIEventHandler: receives the requests and responses that
// IWXAPI.handleIntent finds in an intent from WeChat.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
