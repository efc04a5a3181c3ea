/*
 * Lets the user pick a city from a list built from two bundled XML assets, with the GPS-located
 * city on top when there is one. onCreate parses the alphabetical and hot-city files once.
 * onCreateView then calls a(), which joins the GPS, hot and alphabetical entries into one
 * CityListAdapter. Typing in the search box filters allCities by name substring or pinyin prefix,
 * and an empty box rebuilds the full list. Tapping a row that is not a header stores that city in
 * MiddlewareProxy and pops back; rows with isLetter set are section headers and only log.
 */
package com.evtanix.android.fundtrade.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.evtanix.android.bank.BankFinancingApplication;
import com.evtanix.android.bank.R;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.obj.City;
import com.evtanix.android.fundtrade.protocol.MiddlewareProxy;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.fundtrade.util.PinyinConverter;
import com.evtanix.android.fundtrade.view.CityListAdapter;
import com.evtanix.android.fundtrade.view.MyLetterListView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Acts as its own listener for search text, back and clear clicks, and list-row taps.
 */
public class OpenAccountCityFragment extends BaseFragment implements TextWatcher, View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ImageView backButton = null;
	private EditText searchEditText = null;
	private ImageView clearSearchButton = null;
	ListView cityListView = null;
	private MyLetterListView letterListView = null;

	/**
	 * Alphabetical list with letter header rows mixed in; null if parsing the asset failed.
	 */
	private List abcCities = null;
	/**
	 * Search pool: only the real cities from the alphabetical file, with no headers and no hot
	 * cities, filled as a side effect of c().
	 */
	private List allCities = new ArrayList(); // 全部城市
	private List hotCities = null; // 热门城市
	/**
	 * Assigned only in onItemClick, just before the fragment pops itself.
	 */
	private City selectedCity = null; // 选择的城市

	CityListAdapter cityAdapter = null;

	private PinyinConverter pinyinConverter = PinyinConverter.getInstance();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Outside FundTradeActivity the shared tab bar is hidden while this screen is shown.
		if (!(getActivity() instanceof FundTradeActivity))
			FundTradeUtil.setTabVisible(View.GONE);
		// c() must run before any search, because it is what fills allCities; both parses finish
		// here, before the view exists.
		abcCities = c();
		hotCities = d("city_remen_bank.xml");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.open_account_city, container, false);

		backButton = (ImageView) view.findViewById(R.id.back_img);
		searchEditText = (EditText) view.findViewById(R.id.search_edit_text);
		clearSearchButton = (ImageView) view.findViewById(R.id.clear_search_img);
		cityListView = (ListView) view.findViewById(R.id.city_list);
		letterListView = (MyLetterListView) view.findViewById(R.id.letter_list_view);		

		// 填充列表
		a();

		// 注册事件
		backButton.setOnClickListener(this);
		clearSearchButton.setOnClickListener(this);
		searchEditText.addTextChangedListener(this);

		return view;
	}

	/**
	 * 填充列表
	 */
	private void a() {

		// Order is GPS pair, then hot cities, then alphabetical, so an adapter position in
		// onItemClick indexes straight into this combined list.
		List allCityItems = new ArrayList();
		// Yields either null or exactly two entries: a header and the located city.
		List gpsCity = b();
		if (gpsCity != null)
			allCityItems.addAll(gpsCity);
		allCityItems.addAll(hotCities);
		allCityItems.addAll(abcCities);
		// A fresh adapter is made on every call, and afterTextChanged calls a() again whenever the
		// query becomes empty.
		cityAdapter = new CityListAdapter(getActivity(), allCityItems);
		cityListView.setAdapter(cityAdapter);

		cityListView.setOnTouchListener(new HideKeyboardTouchListener(this));

		cityListView.setOnItemClickListener(this);

		CitySelectListener selector = new CitySelectListener(this);
		letterListView.setOnLetterTouchListener(selector);
	}

	/**
	 * 获取GPS定位 城市信息
	 */
	private List b() {
		// Assumes the application object is a BankFinancingApplication; the cast fails otherwise.
		BankFinancingApplication application = (BankFinancingApplication) getActivity().getApplicationContext();
		String lastCity = null;
		String province = null;
		// If either gpsManager or its city is null, both names stay null and the method returns
		// null.
		if (application.gpsManager != null && application.gpsManager.getGPSCity() != null) {
			lastCity = application.gpsManager.getGPSCity().cityName;
			province = application.gpsManager.getGPSCity().province;
		}
		// An empty city name is handled like no fix at all.
		if (lastCity != null && !"".equals(lastCity)) {
			List result = new ArrayList();
			City item = new City();
			// Marked isLetter so a tap on this label row is ignored like any section header.
			item.cityName = "GPS定位城市";
			item.postalcode = "";
			item.isLetter = true;
			result.add(item);

			item = new City();
			// Cuts the text at the last 省 and at the last 市 below, so "浙江省" becomes "浙江" and "杭州市"
			// becomes "杭州".
			if (province != null && province.contains("省"))
				province = province.substring(0, province.lastIndexOf("省"));
			item.province = province;
			if (lastCity != null && lastCity.contains("市"))
				lastCity = lastCity.substring(0, lastCity.lastIndexOf("市"));
			item.cityName = lastCity;
			item.postalcode = "";
			item.isLetter = false;
			result.add(item);
			return result;
		} else {
			return null;
		}
	}

	/**
	 * 城市数据，用于填充ListView
	 */
	private List c() {
		List cityItems = new ArrayList();
		XmlPullParser parser = Xml.newPullParser();
		InputStream stream = null;
		try {
			// Reads the alphabetical city asset; each array tag opens a letter section and each
			// city tag is one entry.
			stream = getActivity().getAssets().open("city_abc_bank.xml");
			parser.setInput(stream, "UTF-8");
			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("array".equals(parser.getName())) {
						// Takes the first attribute whatever its name, and uses it as the header
						// text.
						String name = parser.getAttributeValue(0);
						City item = new City();
						item.cityName = name;
						item.postalcode = "";
						item.isLetter = true;
						cityItems.add(item);
					} else if ("city".equals(parser.getName())) {
						City item = new City();
						// The first attribute is the postal code; one longer than four characters
						// keeps its first four after trimming, so "310000" becomes "3100".
						String postalcode = parser.getAttributeValue(0);// 邮政编码
						if (postalcode != null && postalcode.length() > 4)
							item.postalcode = postalcode.trim().substring(0, 4);
						else
							item.postalcode = postalcode.trim();
						// Unlike the GPS entry, which holds a province name, parsed entries copy
						// the shortened postal code into province.
						item.province = item.postalcode;
						// nextText returns the element text and leaves the parser on the city end
						// tag, so the next() below moves past the whole element.
						String cityName = parser.nextText();// 城市名称
						item.cityName = cityName == null ? "" : cityName.trim();
						// Only cities from this file are added to allCities, which makes them
						// searchable.
						allCities.add(item);
						cityItems.add(item);
					}
					break;

				default:
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (stream != null)
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return cityItems;
	}

	/**
	 * 得到热门城市列表
	 */
	private List d(String fileName) {

		// Same parse as c() but for a named file, and it never touches allCities, so hot cities
		// are not searched.
		List cityItems = new ArrayList();
		XmlPullParser parser = Xml.newPullParser();
		InputStream stream = null;
		try {
			stream = getActivity().getAssets().open(fileName);
			parser.setInput(stream, "UTF-8");
			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("array".equals(parser.getName())) {
						String name = parser.getAttributeValue(0);
						City item = new City();
						item.cityName = name;
						item.postalcode = "";
						item.isLetter = true;
						cityItems.add(item);
					} else if ("city".equals(parser.getName())) {
						City item = new City();
						String postalcode = parser.getAttributeValue(0);// 邮政编码
						if (postalcode != null && postalcode.length() > 4)
							item.postalcode = postalcode.trim().substring(0, 4);
						else
							item.postalcode = postalcode.trim();
						item.province = item.postalcode;
						String cityName = parser.nextText();// 城市名称
						item.cityName = cityName == null ? "" : cityName.trim();
						cityItems.add(item);
					}
					break;
				default:
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (stream != null)
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return cityItems;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Reads the field rather than s, and trims it, so a query of only spaces counts as empty
		// and restores the full list.
		String input = searchEditText.getText().toString().trim();
		if (input != null && input.length() > 0) {
			List filterData = new ArrayList(); // 满足过滤条件的城市数据
			// Matches case-insensitively when the input appears anywhere in the name, or when the
			// converted pinyin starts with it: "hang" matches a name whose uppercased pinyin
			// begins with "HANG".
			for (Iterator iterator = allCities.iterator(); iterator.hasNext();) {
				City item = (City) iterator.next();
				String cityName = item.cityName;
				if (cityName.toUpperCase().indexOf(input.toUpperCase()) != -1
						|| pinyinConverter.toPinyin(cityName).toUpperCase().startsWith(input.toUpperCase()))
					filterData.add(item);
			}

			// Filtered results hold no letter headers, so every row shown is selectable.
			if (cityAdapter != null) {
				cityAdapter.setCities(filterData);
			} else {
				cityAdapter = new CityListAdapter(getActivity(), filterData);
				cityListView.setAdapter(cityAdapter);
			}

		} else {
			// Rebuilding also reads the GPS city again, so the top entry reflects the latest fix.
			a();
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		// The keyboard is hidden before popping back.
		if (id == R.id.back_img) {
			((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			getFragmentManager().popBackStack();
		} else if (id == R.id.clear_search_img) {
			// Setting empty text fires afterTextChanged, which restores the full list.
			searchEditText.setText("");
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		// Reads from the adapter, so the position refers to whichever list is shown, filtered or
		// full.
		List cities = cityAdapter.getCities();
		if (cities != null && position >= 0 && position < cities.size()) {
			City city = (City) cities.get(position);
			// Header rows are ignored apart from the log line.
			if (city.isLetter) {

				Log.d("OpenAccountCityFragment", "you choose a letter");

			} else {
				selectedCity = city;

				// Publishes the choice through MiddlewareProxy; OpenAccountFirstStep resets this
				// to null before moving on to its second step.
				MiddlewareProxy.setCurrentCity(city);

				getFragmentManager().popBackStack();

				// Tracked after the pop, with the chosen city name as the event description.
				trackEventWithCodeAndDescribe("openaccount_city_item_onclick", "", selectedCity.cityName);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * The lists are loaded only in onCreate. Here they are cleared and set to null along with the
	 * fragment, since the view may be recreated from the back stack.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (allCities != null) {
			allCities.clear();
			allCities = null;
		}

		if (abcCities != null) {
			abcCities.clear();
			abcCities = null;
		}

		if (hotCities != null) {
			hotCities.clear();
			hotCities = null;
		}
	}

}
