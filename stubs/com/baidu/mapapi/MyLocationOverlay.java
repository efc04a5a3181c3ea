// Stand-in for the Baidu map SDK's MyLocationOverlay: the device's own position on the map. There
// is no location fix here, so getMyLocation() gives null.
package com.baidu.mapapi;

import android.content.Context;

public class MyLocationOverlay extends Overlay {
    public MyLocationOverlay(Context context, MapView mapView) {
    }

    public GeoPoint getMyLocation() {
        return null;
    }

    /** A tap on the location marker. */
    protected boolean dispatchTap() {
        return false;
    }
}
