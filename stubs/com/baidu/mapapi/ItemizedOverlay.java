// Stand-in for the Baidu map SDK's ItemizedOverlay: keeps the items its subclass gives through
// size() and createItem(int) when populate() runs, and the focused item. Nothing is drawn, as there
// is no map renderer here; a tap on the map hits the item that stands at exactly the tapped point.
package com.baidu.mapapi;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay {
    private final List<OverlayItem> items = new ArrayList<OverlayItem>();
    private OverlayItem focus;

    public ItemizedOverlay(Drawable defaultMarker) {
    }

    /** Sets the marker's bounds so that its bottom centre sits on the point. */
    protected static Drawable boundCenterBottom(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        drawable.setBounds(-width / 2, -height, width - width / 2, 0);
        return drawable;
    }

    protected abstract OverlayItem createItem(int index);

    public abstract int size();

    protected final void populate() {
        items.clear();
        for (int i = 0; i < size(); i++) {
            items.add(createItem(i));
        }
    }

    public void setFocus(OverlayItem item) {
        this.focus = item;
    }

    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
    }

    protected boolean onTap(int index) {
        return false;
    }

    public boolean onTap(GeoPoint point, MapView mapView) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getPoint() != null && items.get(i).getPoint().equals(point)) {
                return onTap(i);
            }
        }
        return false;
    }
}
