// Stand-in for the Baidu map SDK's MapController: remembers the point the map was moved to, which
// MapView takes as its centre.
package com.baidu.mapapi;

public class MapController {
    private GeoPoint center;

    public void animateTo(GeoPoint point) {
        this.center = point;
    }

    GeoPoint center() {
        return center;
    }
}
