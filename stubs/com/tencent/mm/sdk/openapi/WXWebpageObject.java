// Stand-in for the WeChat SDK's WXWebpageObject: a shared web page's address.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {
    public String webpageUrl;
}
