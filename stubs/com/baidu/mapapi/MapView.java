// Stand-in for the Baidu map SDK's MapView: a FrameLayout that keeps the overlays given through
// getOverlays(), draws them under its child views and offers a tap to them from the top one down.
// No map tiles are drawn: a map point stands at a plain position, E6_PER_PIXEL micro-degrees a pixel
// east and north of the map's centre, which is where the controller moved the map, else the middle
// of the overlays' items. A child view placed at a map point takes its gravity about that point.
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private static final int E6_PER_PIXEL = 100;
    private final MapController controller = new MapController();
    private final List<Overlay> overlays = new ArrayList<Overlay>() {
        @Override
        public boolean add(Overlay overlay) {
            overlay.shownOn = MapView.this;
            return super.add(overlay);
        }
    };

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapController getController() {
        return controller;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    private GeoPoint center() {
        if (controller.center() != null) {
            return controller.center();
        }
        int south = Integer.MAX_VALUE, north = Integer.MIN_VALUE, west = Integer.MAX_VALUE, east = Integer.MIN_VALUE;
        for (Overlay overlay : overlays) {
            if (overlay instanceof ItemizedOverlay) {
                for (OverlayItem item : ((ItemizedOverlay) overlay).items()) {
                    south = Math.min(south, item.getPoint().getLatitudeE6());
                    north = Math.max(north, item.getPoint().getLatitudeE6());
                    west = Math.min(west, item.getPoint().getLongitudeE6());
                    east = Math.max(east, item.getPoint().getLongitudeE6());
                }
            }
        }
        return south > north ? new GeoPoint(0, 0) : new GeoPoint((south + north) / 2, (west + east) / 2);
    }

    /** Where a map point stands on this view. */
    Point toPixels(GeoPoint point) {
        GeoPoint c = center();
        return new Point(getWidth() / 2 + (point.getLongitudeE6() - c.getLongitudeE6()) / E6_PER_PIXEL,
                getHeight() / 2 - (point.getLatitudeE6() - c.getLatitudeE6()) / E6_PER_PIXEL);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (Overlay overlay : overlays) {
            overlay.draw(canvas, this, false);
        }
        super.dispatchDraw(canvas);
    }

    /** A touch lifted off the map is a tap at the map point under it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            GeoPoint c = center();
            GeoPoint point = new GeoPoint(c.getLatitudeE6() - ((int) event.getY() - getHeight() / 2) * E6_PER_PIXEL,
                    c.getLongitudeE6() + ((int) event.getX() - getWidth() / 2) * E6_PER_PIXEL);
            for (int i = overlays.size() - 1; i >= 0 && !overlays.get(i).onTap(point, this); i--) {
            }
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams() instanceof LayoutParams && ((LayoutParams) child.getLayoutParams()).point != null) {
                Point at = toPixels(((LayoutParams) child.getLayoutParams()).point);
                Rect place = new Rect();
                Gravity.apply(((LayoutParams) child.getLayoutParams()).gravity, child.getMeasuredWidth(), child.getMeasuredHeight(),
                        new Rect(at.x, at.y, at.x, at.y), place);
                child.layout(place.left, place.top, place.right, place.bottom);
            }
        }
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
