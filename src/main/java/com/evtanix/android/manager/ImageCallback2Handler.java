/*
 * Handler that passes the drawable in a message's obj to an ImageCallback2, together with the
 * image path fixed at construction, so the callback can tell which request finished.
 */
package com.evtanix.android.manager;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

final class ImageCallback2Handler extends Handler {
    private final AsyncImageLoader.ImageCallback2 callback;
    private final String imagePath;

    ImageCallback2Handler(final AsyncImageLoader.ImageCallback2 callback,
                          final String imagePath) {
        this.callback = callback;
        this.imagePath = imagePath;
    }

    @Override
    public final void handleMessage(final Message msg) {
        callback.imageLoaded((Drawable) msg.obj,
                imagePath);
    }
}
