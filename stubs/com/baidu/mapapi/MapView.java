// Stand-in for the Baidu map SDK's MapView: a FrameLayout that holds views placed at map points
// (the map itself is not drawn) and a controller that remembers where the map was moved to.
package com.baidu.mapapi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final MapController controller = new MapController();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapController getController() {
        return controller;
    }

    /** Places a child view at a map point with the given gravity. */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public GeoPoint point;

        public LayoutParams(int width, int height, GeoPoint point, int gravity) {
            super(width, height, gravity);
            this.point = point;
        }
    }
}
