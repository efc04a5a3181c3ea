/*
 * City picker: it shows the application's cached city list and lets the user choose a city or
 * retry location. Index 1 of the list is the located-city slot, which updateLocatedCity overwrites
 * with the GPS city or a locate-error entry. Tapping that slot while it has no postal code starts
 * a new location request with a waiting indicator and a ten-second timer. Tapping any other
 * non-header city stores it in the GPS manager and in preferences, then finishes the activity with
 * result 100. onCityLocated is the callback that refreshes the slot and the rows.
 */
package com.evtanix.android.bank.fragement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.evtanix.android.common.CityInfo;
import com.evtanix.android.bank.BankFinancingApplication;
import com.evtanix.android.bank.R;
import com.evtanix.android.fundtrade.view.MyLetterListView;
import com.evtanix.android.bank.widget.TextListAdapter;
import com.evtanix.android.fundtrade.preference.PreferenceUtil;

import java.util.ArrayList;
import java.util.Timer;

/**
 * 
 * 城市列表页面
 * 
 */
public class CityFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {

	ListView cityListView;// 城市列表
	private MyLetterListView letterListView;// 字母List
	private BaseAdapter cityAdapter;// 城市适配器
	private Button locateButton = null;
	private ArrayList cityList;
	private Timer refreshTimer;

	/**
	 * 获取城市列表
	 * 
	 * @return 所有城市列表数组
	 */
	final ArrayList getCityList() {
		// Read from the application's cache on each call; onActivityCreated calls it once for
		// cityList and again for the adapter.
		ArrayList cityList = ((BankFinancingApplication) getActivity()
				.getApplicationContext()).getCachedList();

		return cityList;
	}

	/**
	 * 刷新定位
	 * 
	 * @param city
	 */
	private void updateLocatedCity(final CityInfo city) {
		// Does nothing before onActivityCreated loads the list or after onDestroy clears it.
		if (cityList == null) {
			return;
		}

		// A null city, a blank name or the loading text counts as a failed location, and the slot
		// gets an entry named with the locate-error string. A list of one entry or none is left
		// unchanged, because index 1 does not exist.
		if (city == null || city.cityName == null || "".equals(city.cityName)||getActivity().getString(R.string.text_loading).equals(city.cityName)) {
			if (cityList.size() > 1) {
				CityInfo cityInfo = new CityInfo();
				cityInfo.cityName = getActivity().getString(R.string.flyc_locate_error);
				// Removing and then adding at index 1 keeps the list size and replaces only the
				// located slot.
				cityList.remove(1);
				cityList.add(1, cityInfo);
			}

		} else {
			if (cityList.size() > 1) {
				cityList.remove(1);
				cityList.add(1, city);
			}

		}
	}

	/**
	 * 定位执行完毕
	 * 
	 * @param cityInfo
	 */

	public final void onCityLocated(final CityInfo cityInfo) {
		updateLocatedCity(cityInfo);
		// The rows are bound again from the changed list (the location manager calls this on the
		// main thread).
		if (cityAdapter != null) {
			cityAdapter.notifyDataSetChanged();
		}
		// Also hides the waiting indicator shown when the located slot was tapped.
		dismissWaitingDialog();
	}

	/**
	 * 初始化UI
	 */
	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		cityList = getCityList();
		BankFinancingApplication appCtx=(BankFinancingApplication) getActivity()
				.getApplicationContext();
		CityInfo initLocateCity =appCtx.gpsManager.getGPSCity();
		appCtx=null;

		// The located slot is filled from the GPS manager's current city before the adapter is
		// built.
		updateLocatedCity(initLocateCity);
		cityListView = (ListView) getActivity().findViewById(
				R.id.common_city_list);
		letterListView = (MyLetterListView) getActivity().findViewById(
				R.id.common_city_MyLetterListView01);
		cityListView.setOnItemClickListener(this);

		letterListView.setOnLetterTouchListener(new CityListSelectListener(this, (byte) 0));
		locateButton = (Button) getActivity().findViewById(
				R.id.common_locate_close_button);
		locateButton.setOnClickListener(new CityCloseClickListener(this));

		// 初始化显示城市
		ArrayList tempArray = getCityList();
		if (tempArray != null) {
			cityAdapter = new TextListAdapter(getActivity(), tempArray);
			cityListView.setAdapter(cityAdapter);
		}

	}


	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		View v = inflater
				.inflate(R.layout.common_city_info, container, false);
		return v;
	}

	@Override
	public void onDestroy() {
		if (refreshTimer != null) {
			// Cancels the pending refresh task so it cannot fire after destruction.
			refreshTimer.cancel();
			refreshTimer = null;
		}
		cityList = null;
		super.onDestroy();
	}

	/**
	 * 单击城市
	 */
	@Override
	public void onItemClick(final AdapterView parent, final View view,
			final int position, final long id) {
		// The size check rejects positions past the end, which also covers a list already cleared
		// by onDestroy.
		if (cityList != null && cityList.size() > position) {
			CityInfo cityInfo = (CityInfo) cityList.get(position);
			// 带有定位状态第2个cell，无邮编，被单击时,发出定位请求
			if (position == 1
					&& (cityInfo.postalCode == null || "".equals(cityInfo.postalCode) || "0"
							.equals(cityInfo.postalCode))) {
				showWatingDialog();
				if (refreshTimer != null) {
					refreshTimer.cancel();
				}
				// Any earlier timer is cancelled, so at most one CityRefreshTimerTask is pending;
				// it runs after 10000 ms.
				refreshTimer = new Timer();
				refreshTimer.schedule(new CityRefreshTimerTask(this), 10000L);
				((BankFinancingApplication) getActivity()
						.getApplicationContext()).gpsManager.addBFinancinLocationListener();
			} else if (cityInfo != null && !cityInfo.isHeader) {
				((BankFinancingApplication) getActivity()
						.getApplicationContext()).gpsManager.setCity(cityInfo);
				// The choice is saved under the "city" preference group as cityname and postalcode
				// before the activity closes.
				String[] keys = { "cityname", "postalcode" };
				String[] values = { cityInfo.cityName, cityInfo.postalCode };
				PreferenceUtil.putStrings(getActivity(), keys, values,
						"city");
				getActivity().setResult(100);
				getActivity().finish();
			}
		}
	}

}
