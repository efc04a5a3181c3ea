// Stand-in for the WeChat SDK's IWXAPI: no WeChat app is on this device, so it answers that WeChat
// is not installed, delivers nothing to the handler, and only records the requests it is given.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class IWXAPI {

    final List<SendMessageToWX.Req> sentRequests = new ArrayList<SendMessageToWX.Req>();

    IWXAPI() {
    }

    public boolean registerApp(String appId) {
        return false;
    }

    public boolean isWXAppInstalled() {
        return false;
    }

    public boolean isWXAppSupportAPI() {
        return false;
    }

    public int getWXAppSupportAPI() {
        return 0;
    }

    public boolean sendReq(SendMessageToWX.Req req) {
        sentRequests.add(req);
        return false;
    }

    /** Nothing comes from WeChat here, so the intent carries no request or response. */
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        return false;
    }
}
