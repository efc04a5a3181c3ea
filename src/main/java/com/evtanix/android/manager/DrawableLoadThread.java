/*
 * Loads one image for a handler in the background. It reads the local file at localPath first,
 * then downloads url, and uses resource resId when neither gives a decodable image. A decoded
 * image goes into AsyncImageLoader's shared soft-reference cache under localPath and is sent to
 * the handler as message what 0. A downloaded image may then be written back to localPath as PNG
 * so the next run finds it locally.
 */
package com.evtanix.android.manager;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.evtanix.fund.util.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

final class DrawableLoadThread extends Thread {
    private final String localPath;
    private final String url;
    private final Handler handler;
    private final boolean saveToDisk;
    private final Resources resources;
    private final int resId;

    DrawableLoadThread(final String threadName, final String localPath,
                       final String url, final Handler h,
                       final boolean saveToDisk, final Resources res, final int resId) {
        super(threadName);
        this.localPath = localPath;
        this.url = url;
        this.handler = h;
        this.saveToDisk = saveToDisk;
        this.resources = res;
        this.resId = resId;
    }

    @Override
    public final void run() {
        // 尝试从本地取图像
        InputStream localIS = AsyncImageLoader.loadImageFromLocal(localPath);
        // isLocal records where the image came from, so that only downloaded images are written
        // back to disk.
        boolean isLocal = true;
        if (localIS == null) {
            // 本地没有再从网络取图像
            localIS = AsyncImageLoader.loadImageFromUrl(url);
            isLocal = false;
        }
        ByteArrayOutputStream baos = null;
        try {
            if (localIS == null) {// 从本地和网络加载都为空的时候，使用默认图片
                AsyncImageLoader.loadResDrawable(resources, resId, handler);
            } else {
                final Drawable drawable = Drawable.createFromStream(localIS,
                        localPath);
                // An undecodable stream gets the default resource instead; returning here still
                // runs the finally block, which closes the stream.
                if (drawable == null) {
                    AsyncImageLoader.loadResDrawable(resources, resId, handler);
                    return;
                }
                AsyncImageLoader.imageCache.put(localPath,
                        new SoftReference<Drawable>(drawable));
                // The handler gets the drawable before the disk write, so PNG compression and file
                // I/O do not delay delivery.
                final Message message = handler.obtainMessage(0, drawable);
                handler.sendMessage(message);
                if (!isLocal && saveToDisk) {// 当图片取自网络再存入文件中进行缓存
                    // A drawable that is not a BitmapDrawable throws ClassCastException here,
                    // outside the inner try. The outer catch only prints it, and the handler has
                    // already been served.
                    final Bitmap bmp = ((BitmapDrawable) drawable)
                            .getBitmap();
                    try {
                        baos = new ByteArrayOutputStream();
                        bmp.compress(Bitmap.CompressFormat.PNG, 85, baos);
                        final byte[] imgbyte = baos.toByteArray();
                        FileUtil.saveFile(localPath, imgbyte);
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed on every path, including the early return and the
            // default-resource branch.
            try {
                if (baos != null) {
                    baos.close();
                }
                if (localIS != null) {
                    localIS.close();
                }
            } catch (final IOException e2) {
                e2.printStackTrace();
            }
        }
    }
}
