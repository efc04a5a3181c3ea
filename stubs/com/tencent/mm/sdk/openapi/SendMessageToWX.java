// Stand-in for the WeChat SDK's SendMessageToWX: a message to share (scene 0 is a chat, 1 the
// timeline).
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

    public static class Req {
        public String transaction;
        public int scene;
        public WXMediaMessage message;
    }
}
