// Stand-in for the WeChat SDK's SendMessageToWX: a message to share (scene 0 is a chat, 1 the
// timeline) and WeChat's answer to it (type 2).
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

    public static class Req {
        public String transaction;
        public int scene;
        public WXMediaMessage message;
    }

    public static class Resp extends BaseResp {
        @Override
        public int getType() {
            return 2;
        }
    }
}
