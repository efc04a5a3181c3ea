/*
 * Shows a fund's asset allocation and holdings. onCreate requests two feeds for the host
 * activity's fund code. receive decodes each response as UTF-8 and routes it by URL. The
 * allocation feed yields per-period allocation items and change items, and the holdings feed
 * yields per-period lists of bond, stock and QDII rows. Both results are stored in fields and
 * handed to runnables posted on the main-thread Handler. The prev/next arrows move currentPage and
 * repost both updates with that period index, and failures either hide loading or show the error
 * view depending on which feed failed.
 */
package com.evtanix.android.bank.fragement;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.bank.PersonalFundActivity;
import com.evtanix.android.bank.R;
import com.evtanix.android.bank.widget.BarChart;
import com.evtanix.android.bank.widget.PieChart;
import com.evtanix.android.bank.widget.Task;
import com.evtanix.android.communication.RequestCallback;
import com.evtanix.android.communication.middle.MiddleProxy;
import com.evtanix.android.util.DensityUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资产配置Fragment
 */
public class PersonalProductZcpzFragment extends BaseFragment implements View.OnClickListener, RequestCallback {

	/**
	 * Parallel arrays of three entries each; the same index pairs a chart color with a category
	 * name.
	 */
	static final int[] CHART_COLORS = { 0xffe23c67, 0xff3593e2, 0xff27c29c };
	static final String[] CATEGORY_NAMES = {"股票类", "债券类", "货币类" };
	TextView headerText = null;
	ImageView nextButton = null;
	ImageView prevButton = null;
	PieChart pieChart = null;
	BarChart barChart = null;
	ListView assetListView = null;
	ListView bondListView = null;
	ListView stockListView = null;
	LinearLayout pieChartLayout = null;
	LinearLayout assetListLayout = null;
	LinearLayout stockListLayout = null;
	ScrollView scrollView = null;
	TextView emptyText = null;
	private PersonalFundActivity activity = null;
	/**
	 * Period index shared by the allocation and holdings displays; onClick clamps it to
	 * 0..assetData.size()-1, and initial posts use 0.
	 */
	private int currentPage = 0;
	/**
	 * Each holdings list holds one inner list per period, and each inner list holds maps with keys
	 * name, data1 and data2; parseHoldingData sets them and onDestroyView clears them.
	 */
	private List stockData = null;
	private List bondData = null;
	private List qdiiData = null;
	/**
	 * Assigned together in receive, and only when both parsed lists are non-empty.
	 */
	private List assetData = null;
	private List assetChangeData = null;

	/**
	 * Bound to the main looper so runnables posted from network callbacks touch views on the UI
	 * thread.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Executed at the end of each onCreateView, so it must be set before the view is created to
	 * take effect.
	 */
	private Task listener = null;

	/**
	 * 解析资产配置原始数据中的各项占比和日期，返回资产配置数据列表
	 *
	 * @param rawData 原始数据
	 * @return The {@link List} of {@link ZcpzNetValueItem}.
	 */
	private List parseAssetData(JSONObject rawData) {
		// A missing or empty array yields null, which receive treats as "no data" and answers with
		// the empty view.
		JSONArray array = rawData.optJSONArray("assetData");
		if (array == null || array.length() == 0) {
			return null;
		}
		List<ZcpzNetValueItem> list = new ArrayList<ZcpzNetValueItem>();
		for (int i = 0; i < array.length(); i++) {
			ZcpzNetValueItem item = new ZcpzNetValueItem(this);
			JSONObject object = array.optJSONObject(i);
			// Values are parsed leniently: an unparsable string becomes 0 rather than aborting the
			// whole list.
			item.stockPercent = parseFloatOrZero(object.optString("stock"));
			item.bondPercent = parseFloatOrZero(object.optString("bond"));
			item.cashPercent = parseFloatOrZero(object.optString("other"));
			item.totalAssetValue = parseFloatOrZero(object.optString("asset"));
			item.dateLabel = object.optString("enddate");
			list.add(item);
		}
		return list;
	}

	/**
	 * 按条目数设置列表高度并绑定适配器
	 */
	static void setListAdapter(PersonalProductZcpzFragment fragment, ListView listView, List list, boolean flag) {
		// Skipped when detached, since getActivity is needed for the dip conversion. The height is
		// 50dp per row, so 4 rows give 200dp and the list is sized to fit every row.
		if (fragment.isAdded()) {
			ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
			layoutParams.height = DensityUtil.dipToPx(fragment.getActivity(), list.size() * 50);
			listView.setLayoutParams(layoutParams);
			listView.setAdapter(new ZcpzListAdapter(fragment, list, flag));
		}
	}

	/**
	 * 在主线程按排序号更新资产配置数据显示
	 *
	 * @param netValueItemList   资产配置数据表
	 * @param pieItemListOfAsset 资产变动数据表
	 * @param pageIndex          资产配置数据排序号
	 */
	private void postAssetUpdate(final List netValueItemList, final List pieItemListOfAsset,
			final int pageIndex) {
		// Both lists must be non-empty, otherwise nothing is posted and the display keeps its
		// previous state.
		if (netValueItemList == null || netValueItemList.size() == 0) {
			return;
		}
		if (pieItemListOfAsset == null || pieItemListOfAsset.size() == 0) {
			return;
		}
		if (!isAdded()) {
			return;
		}
		mainHandler.post(new ZcpzUpdateChartRunnable(this, netValueItemList, pageIndex, pieItemListOfAsset));
	}

	/**
	 * 在主线程按排序号更新持仓数据显示
	 *
	 * @param stockData 股票类资产数据
	 * @param bondData  债券类资产数据
	 * @param qdiiData  QDII股票类资产数据
	 * @param pageIndex 资产排序号
	 */
	private void postPieBarUpdate(final List stockData, final List bondData, final List qdiiData, final int pageIndex) {
		// Unlike postAssetUpdate, empty holdings lists are forwarded as they are.
		if (!isAdded()) {
			return;
		}
		mainHandler.post(new ZcpzUpdateListsRunnable(this, stockData, pageIndex, bondData, qdiiData));
	}

	/**
	 * 解析资产变动数据，记录数值和日期，返回资产变动数据列表
	 *
	 * @param rawData 原始数据
	 * @return The {@link List} of {@link ZcpzPieItem}.
	 */
	private List parseAssetChange(JSONObject rawData) {
		// Mirrors parseAssetData: each entry gives a value from "data" and a label from "enddate",
		// and a missing array gives null.
		JSONArray array = rawData.optJSONArray("assetChange");
		if (array == null || array.length() == 0) {
			return null;
		}
		List<ZcpzPieItem> list = new ArrayList<ZcpzPieItem>();
		for (int i = 0; i < array.length(); i++) {
			ZcpzPieItem item = new ZcpzPieItem(this);
			JSONObject object = array.optJSONObject(i);
			item.value = parseFloatOrZero(object.optString("data"));
			item.label = object.optString("enddate");
			list.add(item);
		}
		return list;
	}

	/**
	 * 数据为空或解析失败时处理
	 */
	private void showEmptyView() {
		// A detached fragment silently drops the request.
		if (!isAdded()) {
			return;
		}
		mainHandler.post(new ZcpzShowContentRunnable(this));
	}

	/**
	 * 显示加载失败view
	 */
	private void showErrorView() {
		if (!isAdded()) {
			return;
		}
		mainHandler.post(new ZcpzHideListsRunnable(this));
	}

	/**
	 * 请求失败时处理
	 *
	 * @param url 失败的请求地址
	 */
	private void handleFailure(String url) {
		// A failure on the allocation feed only posts the hide-loading runnable; a failure on any
		// other URL, such as the holdings feed, shows the error view.
		if (url.contains("http://fund-data.example/interface/Net/asset/")) {
			if (!isAdded()) {
				return;
			}
			mainHandler.post(new ZcpzHideLoadingRunnable(this));
		} else {
			showErrorView();
		}
	}

	/**
	 * 解析持仓数据并添加到列表
	 *
	 * @param text 接口返回数据
	 */
	private void parseHoldingData(String text) {
		// Each of data.bond, data.stock and data.qdiistock is an array of arrays, and its outer
		// index is the period later paired with currentPage. The contains checks are substring
		// tests on the raw text, so "qdiistock" alone also passes the "stock" test. The
		// optJSONArray null checks cover keys that are absent.
		try {
			JSONObject rawJson = new JSONObject(text);
			JSONObject jsonData = rawJson.optJSONObject("data");

			List bondData = new ArrayList();
			if (text.contains("bond")) {
				JSONArray bondArray = jsonData.optJSONArray("bond");
				if (bondArray != null && bondArray.length() > 0) {
					for (int i = 0; i < bondArray.length(); i++) {
						JSONArray jsonArray = bondArray.optJSONArray(i);
						List tempList = new ArrayList();
						if (jsonArray != null && jsonArray.length() > 0) {
							for (int j = 0; j < jsonArray.length(); j++) {
								Map<String, String> mapItem = new HashMap<String, String>();
								JSONObject jsonItem = jsonArray.optJSONObject(j);
								mapItem.put("name", jsonItem.optString("name"));
								mapItem.put("data1", jsonItem.optString("ccRate"));
								mapItem.put("data2", jsonItem.optString("totalPrice"));
								tempList.add(mapItem);
							}
						}
						// An empty or non-array entry is still added as an empty list, so outer
						// indices stay aligned with periods.
						bondData.add(tempList);
					}
				}
			}
			List stockData = new ArrayList();
			if (text.contains("stock")) {
				JSONArray stockArray = jsonData.optJSONArray("stock");
				if (stockArray != null && stockArray.length() > 0) {
					for (int i = 0; i < stockArray.length(); i++) {
						JSONArray jsonArray = stockArray.optJSONArray(i);
						List tempList = new ArrayList();
						if (jsonArray != null && jsonArray.length() > 0) {
							for (int j = 0; j < jsonArray.length(); j++) {
								Map<String, String> mapItem = new HashMap<String, String>();
								JSONObject jsonItem = jsonArray.optJSONObject(j);
								mapItem.put("name", jsonItem.optString("name"));
								mapItem.put("data1", jsonItem.optString("ccRate"));
								// Stock rows take data2 from "rate", whereas bond and QDII rows
								// take it from "totalPrice".
								mapItem.put("data2", jsonItem.optString("rate"));
								tempList.add(mapItem);
							}
						}
						stockData.add(tempList);
					}
				}
			}
			List qdiiData = new ArrayList();
			if (text.contains("qdiistock")) {
				JSONArray qdiiArray = jsonData.optJSONArray("qdiistock");
				if (qdiiArray != null && qdiiArray.length() > 0) {
					for (int i = 0; i < qdiiArray.length(); i++) {
						JSONArray jsonArray = qdiiArray.optJSONArray(i);
						List tempList = new ArrayList();
						if (jsonArray != null && jsonArray.length() > 0) {
							for (int j = 0; j < jsonArray.length(); j++) {
								Map<String, String> mapItem = new HashMap<String, String>();
								JSONObject jsonItem = jsonArray.optJSONObject(j);
								mapItem.put("name", jsonItem.optString("name"));
								mapItem.put("data1", jsonItem.optString("ccRate"));
								mapItem.put("data2", jsonItem.optString("totalPrice"));
								tempList.add(mapItem);
							}
						}
						qdiiData.add(tempList);
					}
				}
			}
			// Fields are replaced only after all three lists parse, so a JSONException leaves the
			// previous lists in place.
			this.stockData = stockData;
			this.bondData = bondData;
			this.qdiiData = qdiiData;

			// 更新持仓数据显示
			postPieBarUpdate(stockData, bondData, qdiiData, 0);
		} catch (JSONException e) {
			e.printStackTrace();
			showErrorView();
		}
	}

	/**
	 * For example, "12.5" gives 12.5f and "abc" gives 0 after the stack trace is printed.
	 */
	private static float parseFloatOrZero(String str) {
		float result = 0;
		try {
			result = Float.parseFloat(str);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return result;
	}

	public final void setListener(Task listener) {
		this.listener = listener;
	}

	@Override
	public final void handleRequestError(String errorUrl) {
		super.handleRequestError(errorUrl);
		handleFailure(errorUrl);
	}

	@Override
	public void notifyRequestFail(String url) {
		super.handleRequestError(url);
		handleFailure(url);
	}

	@Override
	public void notifyRequestTimeout(String url) {
		super.handleRequestError(url);
		handleFailure(url);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int viewId = v.getId();
		// Increment, then clamp to the last index. With 3 periods, going from page 1 makes it 2,
		// which equals size-1, so the next icon shows disabled.
		if (viewId == R.id.asset_next_icon) {
			reportSimpleEvent("1445");
			currentPage++;
			if (currentPage >= assetData.size() - 1) {
				currentPage = assetData.size() - 1;
				nextButton.setImageResource(R.drawable.asset_next_disable);
				prevButton.setImageResource(R.drawable.asset_next_enable);
			} else {
				nextButton.setImageResource(R.drawable.asset_pre_enable);
				prevButton.setImageResource(R.drawable.asset_next_enable);
			}
			// Both the allocation and holdings displays are redrawn for the new period.
			postAssetUpdate(assetData, assetChangeData, currentPage);
			postPieBarUpdate(stockData, bondData, qdiiData, currentPage);
		} else if (viewId == R.id.asset_pre_icon) {
			reportSimpleEvent("1446");
			// Decrement, then clamp at 0, where the previous icon shows disabled.
			currentPage--;
			if (currentPage <= 0) {
				currentPage = 0;
				nextButton.setImageResource(R.drawable.asset_pre_enable);
				prevButton.setImageResource(R.drawable.asset_pre_disable);
			} else {
				nextButton.setImageResource(R.drawable.asset_pre_enable);
				prevButton.setImageResource(R.drawable.asset_next_enable);
			}
			postAssetUpdate(assetData, assetChangeData, currentPage);
			postPieBarUpdate(stockData, bondData, qdiiData, currentPage);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a PersonalFundActivity; both requests are sent here using its fundCode.
		activity = (PersonalFundActivity) getActivity();
		MiddleProxy.sendRequest(this, "http://fund-data.example/interface/Net/asset/?code=" + activity.fundCode);
		MiddleProxy.sendRequest(this, "http://fund-data.example/interface/Net/tenzc/?code=" + activity.fundCode);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.personal_product_zcpz_fragement, container, false);
		headerText = (TextView) view.findViewById(R.id.header_text);
		nextButton = (ImageView) view.findViewById(R.id.asset_next_icon);
		prevButton = (ImageView) view.findViewById(R.id.asset_pre_icon);
		pieChart = (PieChart) view.findViewById(R.id.chart_asset_holding);
		barChart = (BarChart) view.findViewById(R.id.chart_asset_trend);
		assetListView = (ListView) view.findViewById(R.id.list_asset_trend);
		bondListView = (ListView) view.findViewById(R.id.list_asset_holding);
		stockListView = (ListView) view.findViewById(R.id.list_cash_trend);
		pieChartLayout = (LinearLayout) view.findViewById(R.id.pie_layout);
		assetListLayout = (LinearLayout) view.findViewById(R.id.asset_list_layout);
		stockListLayout = (LinearLayout) view.findViewById(R.id.cash_list_layout);
		scrollView = (ScrollView) view.findViewById(R.id.pie_scroll_view);
		emptyText = (TextView) view.findViewById(R.id.empty_text);
		nextButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		// Both arrows begin unclickable, before any allocation data has arrived.
		nextButton.setClickable(false);
		prevButton.setClickable(false);
		if (listener != null) {
			listener.execute();
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Only the holdings lists are cleared; the allocation lists and currentPage survive view
		// destruction.
		if (stockData != null) {
			stockData.clear();
			stockData = null;
		}
		if (bondData != null) {
			bondData.clear();
			bondData = null;
		}
		if (qdiiData != null) {
			qdiiData.clear();
			qdiiData = null;
		}
	}

	@Override
	public void receive(String url, Object msg) {
		super.receive(url, msg);
		// The payload is cast to a byte array; an empty decoded body shows the empty view for
		// either feed.
		byte[] data = (byte[]) msg;
		String text = "";
		try {
			text = new String(data, "utf-8");
			if ("".equals(text)) {
				showEmptyView();
				return;
			}
			if (url.contains("http://fund-data.example/interface/Net/asset/")) {
				try {
					JSONObject rawJson = new JSONObject(text);
					// getJSONObject throws if "data" is missing, and the catch below turns that
					// into the empty view.
					JSONObject jsonReal = rawJson.getJSONObject("data");
					List assetData = parseAssetData(jsonReal);
					List assetChangeData = parseAssetChange(jsonReal);
					if (assetData != null && assetData.size() > 0 && assetChangeData != null &&
							assetChangeData.size() > 0) {
						this.assetData = assetData;
						this.assetChangeData = assetChangeData;
						if (assetData != null && assetData.size() != 0 && isAdded()) {
							// Posted before postAssetUpdate's runnable, so the main-thread queue
							// runs the button update first.
							mainHandler.post(new ZcpzUpdateButtonsRunnable(this, assetData));
						}
						postAssetUpdate(assetData, assetChangeData, 0);
					} else {
						showEmptyView();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showEmptyView();
				}
			} else if (url.contains("http://fund-data.example/interface/Net/tenzc/")) {
				parseHoldingData(text);
			}
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this branch is not reached
			// in practice.
			e.printStackTrace();
		}
	}
}
