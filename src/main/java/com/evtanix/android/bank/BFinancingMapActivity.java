/*
 * Shows a map with the branches of the bank named by the bankName extra and the device's position.
 * onCreate builds one popup view and hands it to both the POI overlay and the location overlay, so
 * they share the same bubble. While the activity is started, it is registered with the
 * application's GPS manager. When a city arrives, it starts a nearby search for the bank name, and
 * a non-null POI result passed to notifyActityReceieveCityList adds its points to the POI overlay.
 */
package com.evtanix.android.bank;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MapView;
import com.evtanix.android.bank.widget.PoiOverlay;
import com.evtanix.android.bank.widget.PopupLocationOverlay;
import com.evtanix.android.common.CityInfo;
import com.evtanix.android.manager.BFinancingGpsManager.NotifyActivityGPSNoticeListener;

/**
 * 地图上显示发行银行的网点（extra bankName）和当前位置
 */
public class BFinancingMapActivity extends BaseActivity implements NotifyActivityGPSNoticeListener {

	private MapView mapView = null;
	PoiOverlay poiOverlay = null;
	PopupLocationOverlay locationOverlay = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bfinancing_map);
		((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("bankName"));
		findViewById(R.id.back_map_detail).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mapView = (MapView) findViewById(R.id.mapView);
		// 气泡：点击网点或当前位置时显示
		View popupView = getLayoutInflater().inflate(R.layout.map_popup, null);
		// The popup is added with a null point and bottom, horizontally centred gravity, and is
		// hidden straight after so nothing shows before a tap.
		mapView.addView(popupView, new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, null, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		popupView.setVisibility(View.GONE);
		// Both overlays get the same popupView, so a tap on a branch or on the position reuses one
		// bubble.
		poiOverlay = new PoiOverlay(mapView, popupView, getResources().getDrawable(R.drawable.btn_map_loc));
		locationOverlay = new PopupLocationOverlay(this, mapView, popupView);
		mapView.getOverlays().add(poiOverlay);
		mapView.getOverlays().add(locationOverlay);
	}

	@Override
	protected void onStart() {
		super.onStart();
		((BankFinancingApplication) getApplication()).gpsManager.addNotifyActivityGPSNoticeListenerList(this);
		((BankFinancingApplication) getApplication()).gpsManager.addBFinancinLocationListener();
	}

	/**
	 * The notice listener is removed before super.onStop so GPS notices stop reaching an activity
	 * that is no longer visible.
	 */
	@Override
	protected void onStop() {
		((BankFinancingApplication) getApplication()).gpsManager.removeNotifyActivityGPSNoticeListenerList(this);
		super.onStop();
	}

	@Override
	public void notifyActityReceieveCityList(MKPoiResult result) {
		// A null result is ignored and leaves any markers already on the overlay as they are.
		if (result != null) {
			poiOverlay.addPois(result.getAllPoi());
		}
	}

	/**
	 * Nothing is done on the first fix; the branch search waits for the city callback.
	 */
	@Override
	public void notifyActityFirstLocation() {
	}

	/**
	 * 定位完成后搜索附近的该银行网点
	 */
	@Override
	public void notifyActityReceieveCity(CityInfo city) {
		((BankFinancingApplication) getApplication()).gpsManager.searchNearBy(getIntent().getStringExtra("bankName"));
	}
}
