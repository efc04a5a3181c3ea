/*
 * Shows the user's location on a map and toggles a popup view anchored there: tapping the location
 * marker shows or hides the popup, and any tap the base overlay leaves unhandled hides it.
 */
package com.evtanix.android.bank.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;

public final class PopupLocationOverlay extends MyLocationOverlay {

    private MapView mapView = null;
    private View popupView = null;

    public PopupLocationOverlay(Context context, MapView mapView, View popupView) {
        super(context, mapView);
        this.mapView = mapView;
        this.popupView = popupView;
    }

    @Override
    public final boolean onTap(GeoPoint geopoint, MapView mapview) {
        // A tap on the map that the overlay does not handle hides the popup.
        boolean handled = super.onTap(geopoint, mapview);
        if (!handled) {
            popupView.setVisibility(View.GONE);
        }
        return handled;
    }

    @Override
    protected final boolean dispatchTap() {
        if (popupView.getVisibility() == View.GONE) {
            // The popup is re-anchored before it is shown so it sits bottom-centered on the latest
            // location; -2 is wrap-content for both width and height.
            mapView.updateViewLayout(popupView, new MapView.LayoutParams(-2, -2, getMyLocation(),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            popupView.setVisibility(View.VISIBLE);
        } else {
            popupView.setVisibility(View.GONE);
        }
        // The map pans to the location on every marker tap, and returning true consumes the tap.
        mapView.getController().animateTo(getMyLocation());
        return true;
    }

}
