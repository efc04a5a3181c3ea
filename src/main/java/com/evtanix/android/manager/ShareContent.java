/*
 * Groups a bitmap with title, description, url and extInfo strings in public fields; setBitmap,
 * its only method, just assigns the bitmap field.
 */
package com.evtanix.android.manager;

import android.graphics.Bitmap;

public class ShareContent {
    public Bitmap bitMap;
    public String description;
    public String extInfo;
    public String title;
    public String url;

    public void setBitmap(Bitmap bitmap) {
        this.bitMap = bitmap;
    }
}
