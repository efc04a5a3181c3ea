/*
 * Map overlay that shows point-of-interest markers and a popup for the tapped one. addPois turns
 * MKPoiInfo results into OverlayItems, with the name as title and the address as snippet, then
 * calls populate so the base ItemizedOverlay reads them back through size and createItem. Tapping
 * a marker fills the caller's popup view with that item's title and snippet, moves it to the
 * item's point on the MapView and shows it. A tap on the map first hides a visible popup, then
 * defers to the base overlay. The popup must already be a child of the MapView, because it is
 * repositioned with updateViewLayout rather than added.
 */
package com.evtanix.android.bank.widget;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MKPoiInfo;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.evtanix.android.bankfinancing.R;

import java.util.ArrayList;
import java.util.List;

public final class PoiOverlay extends ItemizedOverlay {

	private Drawable marker;
	private View popupView;// 弹出气泡
	private MapView mapView;
	/**
	 * Backs both size() and createItem(); addPois only appends to it, so markers from repeated
	 * calls accumulate.
	 */
	public List items;

	public PoiOverlay(MapView mapview, View view, Drawable drawable) {
		// boundCenterBottom sets the marker's bounds so its bottom centre, not its middle, sits on
		// each item's point.
		super(boundCenterBottom(drawable));
		items = new ArrayList();
		marker = drawable;
		popupView = view;
		mapView = mapview; // 气泡显示在MapView上
	}

	// 通过结果设置覆盖层
	public final void addPois(ArrayList arraylist) {
		// Null or empty input returns before populate, leaving the current markers unchanged.
		if (arraylist == null || arraylist.size() == 0)
			return;
		for (int i = 0; i < arraylist.size(); i++) {
			MKPoiInfo mkpoiinfo = (MKPoiInfo) arraylist.get(i);
			OverlayItem overlayitem = new OverlayItem(mkpoiinfo.pt,
					mkpoiinfo.name, mkpoiinfo.address);
			items.add(overlayitem);
		}
		populate(); // 更新
	}

	@Override
	protected final OverlayItem createItem(int index) {
		return (OverlayItem) items.get(index);
	}

	@Override
	public final void draw(Canvas canvas, MapView mapview, boolean shadow) {
		super.draw(canvas, mapview, shadow);
		boundCenterBottom(marker);
	}

	// 处理当前点击的事件
	@Override
	protected final boolean onTap(int index) {
		setFocus((OverlayItem) items.get(index));
		OverlayItem overlayitem = (OverlayItem) items.get(index);
		GeoPoint geopoint = overlayitem.getPoint();

		TextView nameView = (TextView) popupView.findViewById(R.id.popup_name);
		TextView infoView = (TextView) popupView.findViewById(R.id.popup_info);

		nameView.setText(overlayitem.getTitle());
		infoView.setText(overlayitem.getSnippet());

		// 更新气泡位置,并使之显示
		MapView.LayoutParams layoutparams = new MapView.LayoutParams(-2, -2,
				geopoint, 81);
		// updateViewLayout moves the existing popup; it requires popupView to already be attached
		// to mapView.
		mapView.updateViewLayout(popupView, layoutparams);
		popupView.setVisibility(View.VISIBLE);
		// Returning true marks the marker tap as handled.
		return true;
	}

	// 去除popupoverlay
	@Override
	public final boolean onTap(GeoPoint point, MapView mapview) {
		// 消去弹出的气泡
		if (popupView.getVisibility() == 0) {
			// Visibility 0 is View.VISIBLE, so only a showing popup is hidden.
			popupView.setVisibility(View.GONE);
		}
		return super.onTap(point, mapview);
	}

	@Override
	public final int size() {
		return items.size();
	}

}
