// Stand-in for the Baidu map SDK's Overlay: a layer of the map that MapView draws (in the order of
// getOverlays()) and offers each tap to, from the top layer down.
package com.baidu.mapapi;

import android.graphics.Canvas;

public abstract class Overlay {
    /** The map view this layer was added to, which redraws when the layer changes. */
    MapView shownOn;

    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
    }

    /** A tap on the map at the point; true when this layer took it. */
    public boolean onTap(GeoPoint point, MapView mapView) {
        return false;
    }
}
