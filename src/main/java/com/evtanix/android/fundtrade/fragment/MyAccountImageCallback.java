/*
 * Receives a drawable from AsyncImageLoader and sets it on the fragment's news arrow icon,
 * replacing whatever image the icon showed.
 */
package com.evtanix.android.fundtrade.fragment;

import android.graphics.drawable.Drawable;

import com.evtanix.android.manager.AsyncImageLoader;

final class MyAccountImageCallback implements AsyncImageLoader.ImageCallback {
    
    final MyAccountFragment fragment;

    MyAccountImageCallback(MyAccountFragment aThis) {
        fragment = aThis;
    }

    @Override
    public final void imageLoaded(final Drawable drawable) {
        fragment.newsArrowIcon.setImageDrawable(drawable);
    }
}
