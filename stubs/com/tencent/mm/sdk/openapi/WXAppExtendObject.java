// Stand-in for the WeChat SDK's WXAppExtendObject: app data carried in a shared message and given
// back to the app when the message is opened.
package com.tencent.mm.sdk.openapi;

public class WXAppExtendObject {
    public String extInfo;
}
