/*
 * Hosts a CityFragment in the content area and passes it the city found by the application's GPS
 * manager. The activity is a GPS listener only between onStart and onStop, so located cities
 * arrive only while it is visible. Of the three callbacks, only the city one is forwarded.
 */
package com.evtanix.android.bank;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.baidu.mapapi.MKPoiResult;
import com.evtanix.android.bank.fragement.CityFragment;
import com.evtanix.android.common.CityInfo;
import com.evtanix.android.manager.BFinancingGpsManager.NotifyActivityGPSNoticeListener;

public class CityListActivity extends BaseActivity implements NotifyActivityGPSNoticeListener {

	private CityFragment cityFragment;	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_list);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		cityFragment = new CityFragment();
		ft.replace(R.id.content, cityFragment);
		ft.commit();
	}
	
	@Override
	protected void onStart() {
		((BankFinancingApplication)getApplication()).gpsManager.addNotifyActivityGPSNoticeListenerList(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		((BankFinancingApplication)getApplication()).gpsManager.removeNotifyActivityGPSNoticeListenerList(this);
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// With an empty fragment back stack, the back key closes the screen with a slide-down exit
		// animation; otherwise the default handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT > 5
				&& getSupportFragmentManager().getBackStackEntryCount() <= 0) {
			finish();
			overridePendingTransition(0, R.anim.slide_down_out);
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
	}
	
	@Override
	public void notifyActityReceieveCityList(MKPoiResult city) {
	}
	@Override
	public void notifyActityFirstLocation() {
	}
	@Override
	public void notifyActityReceieveCity(CityInfo cityTemp) {
		// Relies on onCreate having already created cityFragment, which holds because the listener
		// is registered only from onStart.
		cityFragment.onCityLocated(cityTemp);
	}
}
