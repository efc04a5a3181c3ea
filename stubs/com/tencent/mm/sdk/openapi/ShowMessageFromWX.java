// Stand-in for the WeChat SDK's ShowMessageFromWX: WeChat asking the app to show a message
// (request type 4) opened from a chat, with the app data (WXAppExtendObject extInfo) the app shared;
// written to and read from an intent's extras.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class ShowMessageFromWX {

    public static class Req extends BaseReq {
        public WXMediaMessage message;

        @Override
        public int getType() {
            return 4;
        }

        public void toBundle(Bundle bundle) {
            bundle.putInt(IWXAPI.COMMAND_TYPE, getType());
            bundle.putString("_wxappextendobject_extInfo", ((WXAppExtendObject) message.mediaObject).extInfo);
        }

        public void fromBundle(Bundle bundle) {
            WXAppExtendObject app = new WXAppExtendObject();
            app.extInfo = bundle.getString("_wxappextendobject_extInfo");
            message = new WXMediaMessage(app);
        }
    }
}
