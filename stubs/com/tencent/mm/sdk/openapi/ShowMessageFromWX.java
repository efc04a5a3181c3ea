// Stand-in for the WeChat SDK's ShowMessageFromWX: WeChat asking the app to show a message
// (request type 4).
package com.tencent.mm.sdk.openapi;

public class ShowMessageFromWX {

    public static class Req extends BaseReq {
        public WXMediaMessage message;

        @Override
        public int getType() {
            return 4;
        }
    }
}
