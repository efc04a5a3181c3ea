/*
 * Downloads one homepage icon and writes it as PNG into the app cache directory under homepage/,
 * named by the encoded URL. It can also keep the bitmap in AsyncImageLoader's shared bitmap cache
 * under the same key; nothing happens when the download returns null.
 */
package com.evtanix.android.manager;

import android.content.Context;
import android.graphics.Bitmap;

import com.evtanix.android.bank.BankFinancingApplication;
import com.evtanix.android.tools.UrlKeyEncoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

final class HomepageIconCacheThread extends Thread {
    private final String url;
    private final boolean cacheBitmap;


    HomepageIconCacheThread(final String threadName, final String url,
                            final boolean cacheBitmap) {
        super(threadName);
        this.url = url;
        this.cacheBitmap = cacheBitmap;
    }

    @Override
    public final void run() {
        // One encoded key names both the cache file and the in-memory entry, so either can be
        // found from the URL.
        final String pathKey = UrlKeyEncoder.encode(url);
        final Bitmap bmp = AsyncImageLoader.downLoadIcon(url);
        if (bmp != null) {
            final ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 85, baos);
            final byte[] imgByte = baos.toByteArray();
            final Context context = BankFinancingApplication.instance;
            final String fileName = "homepage" + File.separator
                    + pathKey;
            // Without the application instance there is no cache directory. The file write is
            // skipped, but the in-memory cache below is still filled.
            if (context != null && fileName != null && !fileName.equals("")) {
                OutputStream os = null;
                try {
                    final File cacheDir = context.getCacheDir();
                    final File imgFile = new File(cacheDir, fileName);
                    if (imgFile.exists()) {
                        imgFile.delete();
                    }
                    // FileOutputStream does not create the homepage folder; if it is absent,
                    // opening throws FileNotFoundException, which is only printed.
                    os = new FileOutputStream(imgFile);
                    os.write(imgByte);
                    os.flush();
                } catch (final FileNotFoundException e) {
                    e.printStackTrace();
                } catch (final IOException e) {
                    e.printStackTrace();
                } finally {
                    if (os != null) {
                        try {
                            os.close();
                        } catch (final IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            try {
                baos.close();
            } catch (final Exception e) {
            }
            // The bitmap is cached here even when the file write above failed.
            if (cacheBitmap) {
                AsyncImageLoader.bitmapCache.put(pathKey, bmp);
            }
        }
    }
}
