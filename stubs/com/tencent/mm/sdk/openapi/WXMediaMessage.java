// Stand-in for the WeChat SDK's WXMediaMessage: the shared message's texts, thumbnail and content
// object (a WXWebpageObject or WXAppExtendObject).
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public Object mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(Object mediaObject) {
        this.mediaObject = mediaObject;
    }
}
