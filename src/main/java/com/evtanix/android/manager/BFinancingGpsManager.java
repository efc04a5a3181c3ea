/*
 * Holds two cities, one chosen by the user and one found by location, and passes location and
 * nearby-search results to registered listeners. addBFinancinLocationListener asks each enabled
 * provider for a single fix on the main looper. The first fix that arrives clears the requesting
 * flag, stops updates, stores the coordinates, reverse-geocodes a city and notifies the listeners.
 * searchNearBy needs those stored coordinates, and its result comes back in onGetPoiResult.
 * Notifications loop over a copy of the list, so a listener can unregister itself while it is
 * being called.
 */
package com.evtanix.android.manager;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MKSearchListener;
import com.evtanix.android.bank.BankFinancingApplication;
import com.evtanix.android.common.CityInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 定位管理：保存用户选择的城市和定位到的城市，把定位结果通知给注册的页面
 */
public class BFinancingGpsManager implements LocationListener, MKSearchListener {

	/**
	 * 需要定位结果的页面实现此接口
	 */
	public interface NotifyActivityGPSNoticeListener {
		void notifyActityReceieveCityList(MKPoiResult result);

		void notifyActityFirstLocation();

		void notifyActityReceieveCity(CityInfo city);
	}

	private final BankFinancingApplication application;

	/** 用户选择的城市 */
	private CityInfo city = null;

	/** 定位到的城市 */
	private CityInfo gpsCity = null;

	/**
	 * False until the first fix is handled; while it is false, each listener also gets
	 * notifyActityFirstLocation before the city.
	 */
	private boolean located = false;

	/** 一次定位请求未答复；每个提供者都会答复，只用第一个 */
	private boolean requesting = false;

	/** 最近一次定位的坐标 */
	private GeoPoint myLocation = null;

	private MKSearch search = null;

	/**
	 * Raw list of NotifyActivityGPSNoticeListener; adding a listener that is already present does
	 * nothing.
	 */
	private final List listeners = new ArrayList();

	public BFinancingGpsManager(BankFinancingApplication app) {
		application = app;
	}

	public CityInfo getCity() {
		return city;
	}

	public void setCity(CityInfo city) {
		this.city = city;
	}

	public CityInfo getGPSCity() {
		return gpsCity;
	}

	public void addNotifyActivityGPSNoticeListenerList(NotifyActivityGPSNoticeListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeNotifyActivityGPSNoticeListenerList(NotifyActivityGPSNoticeListener listener) {
		listeners.remove(listener);
	}

	/**
	 * 向系统请求一次定位
	 */
	public void addBFinancinLocationListener() {
		LocationManager manager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
		if (manager == null) {
			return;
		}
		// Set before the requests so that whichever provider answers first is accepted; later
		// answers find it false and are ignored.
		requesting = true;
		try {
			// Only enabled providers are asked; with none enabled, requesting stays true and no
			// listener is ever called.
			for (String provider : manager.getProviders(true)) {
				manager.requestSingleUpdate(provider, this, Looper.getMainLooper());
			}
		} catch (SecurityException e) {
			// Without location permission the request fails here, and no fix will arrive.
			e.printStackTrace();
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		if (!requesting) {
			return;
		}
		// Cleared before removeUpdates, so a fix already queued from a second provider is dropped
		// by the check above.
		requesting = false;
		((LocationManager) application.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
		// GeoPoint stores microdegrees as ints: a latitude of 31.2304 becomes
		// Math.round(31230400.0) = 31230400.
		myLocation = new GeoPoint((int) Math.round(location.getLatitude() * 1E6), (int) Math.round(location.getLongitude() * 1E6));
		CityInfo found = cityAt(location);
		// When geocoding fails, gpsCity keeps its previous value, which may still be null on the
		// first fix; listeners receive it either way.
		if (found != null) {
			gpsCity = found;
		}
		for (Object listener : new ArrayList(listeners)) {
			if (!located) {
				((NotifyActivityGPSNoticeListener) listener).notifyActityFirstLocation();
			}
			((NotifyActivityGPSNoticeListener) listener).notifyActityReceieveCity(gpsCity);
		}
		// Set after the loop, so each listener in this first round gets notifyActityFirstLocation.
		located = true;
	}

	/**
	 * 在最近一次定位的位置附近5公里内搜索名称含key的地点（如银行网点），结果交给注册的页面
	 */
	public void searchNearBy(String key) {
		// With no stored fix or no key, the search is skipped and listeners hear nothing.
		if (myLocation == null || key == null) {
			return;
		}
		if (search == null) {
			search = new MKSearch();
			// Created once and bound to this object as its MKSearchListener, so results arrive in
			// onGetPoiResult.
			search.init(this);
		}
		search.poiSearchNearBy(key, myLocation, 5000);
	}

	@Override
	public void onGetPoiResult(MKPoiResult result, int type, int error) {
		// A nonzero error code is passed on as a null result, so listeners must handle null.
		for (Object listener : new ArrayList(listeners)) {
			((NotifyActivityGPSNoticeListener) listener).notifyActityReceieveCityList(error == 0 ? result : null);
		}
	}

	/**
	 * 由坐标得到城市名，邮编取自城市列表中同名的城市
	 */
	private CityInfo cityAt(Location location) {
		try {
			// getFromLocation blocks during the lookup, and here it runs on the main looper thread
			// that delivers the fix.
			List addresses = new Geocoder(application).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			if (addresses == null || addresses.isEmpty()) {
				return null;
			}
			Address address = (Address) addresses.get(0);
			CityInfo found = new CityInfo();
			// getLocality may return null; then no postal code is matched and cityName stays null.
			found.cityName = address.getLocality();
			found.province = address.getAdminArea();
			ArrayList cities = application.getCachedList();
			if (cities != null) {
				// Scans the whole list; if several cities share the name, the postal code of the
				// last match is used.
				for (Object item : cities) {
					CityInfo known = (CityInfo) item;
					if (found.cityName != null && found.cityName.equals(known.cityName)) {
						found.postalCode = known.postalCode;
					}
				}
			}
			return found;
		} catch (IOException e) {
			// A geocoder failure returns null, which leaves gpsCity unchanged.
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
