// Stand-in for the WeChat SDK's IWXAPI and, behind it, the WeChat app on the phone: WeChat is
// installed and supports the API; a sent message is shared, and WeChat answers as it does after a
// share, starting the app's wxapi.WXEntryActivity with a SendMessageToWX.Resp (errCode 0, the
// request's transaction). handleIntent reads a request or response from such an intent's extras.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class IWXAPI {

    /** The extra naming what an intent from WeChat carries: 2 a share's response, 4 a show-message request. */
    static final String COMMAND_TYPE = "_wxapi_command_type";

    /** The WeChat version this phone has: one with the timeline (Moments). */
    private static final int WECHAT_API_VERSION = 0x21020001;

    private final Context context;

    IWXAPI(Context context) {
        this.context = context;
    }

    public boolean registerApp(String appId) {
        return true;
    }

    public boolean isWXAppInstalled() {
        return true;
    }

    public boolean isWXAppSupportAPI() {
        return true;
    }

    public int getWXAppSupportAPI() {
        return WECHAT_API_VERSION;
    }

    /** WeChat shares the message, then opens the app's wxapi.WXEntryActivity with its answer. */
    public boolean sendReq(SendMessageToWX.Req req) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = 0;
        resp.transaction = req.transaction;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        try {
            for (ActivityInfo a : context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES).activities) {
                if (a.name.endsWith(".wxapi.WXEntryActivity")) {
                    context.startActivity(new Intent().setClassName(context.getPackageName(), a.name)
                            .putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /** Gives the handler the request or response the intent from WeChat carries. */
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) {
            return false;
        }
        switch (extras.getInt(COMMAND_TYPE)) {
        case 2:
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.fromBundle(extras);
            handler.onResp(resp);
            return true;
        case 4:
            ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
            req.fromBundle(extras);
            handler.onReq(req);
            return true;
        default:
            return false;
        }
    }
}
