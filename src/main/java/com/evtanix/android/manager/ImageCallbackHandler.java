/*
 * Handler that passes the drawable in each message's obj to an ImageCallback; the message's what
 * value is not checked.
 */
package com.evtanix.android.manager;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

final class ImageCallbackHandler extends Handler {
    private final AsyncImageLoader.ImageCallback callback;

    ImageCallbackHandler(final AsyncImageLoader.ImageCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void handleMessage(final Message msg) {
        callback.imageLoaded((Drawable) msg.obj);
    }


}
