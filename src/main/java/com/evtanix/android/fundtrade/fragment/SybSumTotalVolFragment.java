/*
 * Lists the customer's fund balances in two modes chosen by a switch. Unchecked requests the
 * money-income list, showing available balance and unpaid income per fund. Checked requests the
 * unavailable-share list. onCreateView starts with the unchecked request. Each mode clears the
 * list with an empty TotalVolAdapter, stores its request URL in pendingUrl and sends it.
 * onResponse parses a reply only if both the caller and pendingUrl match the same path, then posts
 * a runnable to uiHandler to fill the list. In the available mode, incomeDetails holds the
 * per-fund records used for the unpaid column and for the income-detail page opened on item click.
 */
package com.evtanix.android.fundtrade.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.bank.ConnectionChangeReceiver;
import com.evtanix.android.bank.R;
import com.evtanix.android.bank.SkipCallback;
import com.evtanix.android.bank.widget.Switch;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.callback.ResponseListener;
import com.evtanix.android.fundtrade.obj.RequestParams;
import com.evtanix.android.fundtrade.obj.SybIncomeDetail;
import com.evtanix.android.fundtrade.protocol.MiddlewareProxy;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.fundtrade.util.ResponseCode;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SybSumTotalVolFragment extends BaseFragment implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener, SkipCallback, ResponseListener {

	// 开关按钮
	private Switch switchbutton = null;
	// listview
	ListView listView = null;

	// 余额标签文字
	private TextView balanceLabel = null;
	// 时间标签文字
	private TextView timeLabel = null;

	/**
	 * Hidden at the start of every reload in both modes.
	 */
	TextView emptyView = null;

	// 未付收益
	private List incomeDetails = null;

	/**
	 * Rows from the money-income reply, one map per fund with keys fundName, fundCode, totalVol,
	 * availableVol and noPayVol. showIncomeDetail indexes it by the clicked position. It is null
	 * when parsing failed.
	 */
	List summaryList = null;

	TotalVolAdapter adapter = null;

	/**
	 * A zero-length array used only as a monitor, so onResponse handles one reply at a time.
	 */
	private byte[] syncLock = new byte[0];

	/**
	 * The URL of the latest request. A late reply for the mode the user has already left fails the
	 * pendingUrl check and is dropped; for example, toggling on then off quickly discards the
	 * unavailable-share reply.
	 */
	private String pendingUrl = null;

	/**
	 * Checked loads the unavailable-share list and unchecked loads the available list. The thumb
	 * drawable then follows the new state.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			dismissLoadingDialog();
		} else {
			showLoadingDialog();
		}
		switchbutton.setThumbDrawable(getResources().getDrawable(isChecked?
				R.drawable.trade_switch_air_def:R.drawable.trade_switch_air_off));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.left_tv) {
			// Pops only the top entry, returning to the screen that added this one.
			getFragmentManager().popBackStack();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!(getActivity() instanceof FundTradeActivity)) {
			FundTradeUtil.setTabVisible(View.GONE);
		}
		ConnectionChangeReceiver.getInstance().setListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.asset_section_syb_total_vol_detail, container, false);
		// 返回按钮
		ImageView backButton = (ImageView) layout.findViewById(R.id.left_tv);
		backButton.setOnClickListener(this);

		switchbutton = (Switch) layout.findViewById(R.id.check);
		listView = (ListView) layout.findViewById(R.id.data);
		balanceLabel = (TextView) layout.findViewById(R.id.first_col_title);
		timeLabel = (TextView) layout.findViewById(R.id.second_col_title);
		emptyView = (TextView) layout.findViewById(R.id.empty_layout);
		// The first load is started directly, and the listener is attached afterwards, so only
		// later toggles reach onCheckedChanged.
		showLoadingDialog();

		switchbutton.setOnCheckedChangeListener(this);
		return layout;
	}

	private void showLoadingDialog() {
		// Callers include skipToMain, and getString and getActivity need the fragment attached.
		if (isAdded()) {
			// 如果以前点过空切换
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);

			balanceLabel.setText("可用余额");
			timeLabel.setText("未付收益");
			// 清空数据
			ArrayList<HashMap<String, String>> dummy = new ArrayList<HashMap<String, String>>();
			// The empty adapter clears rows from the previous mode while loading. Its boolean is
			// false here and true in the other mode.
			adapter = new TotalVolAdapter(this, getActivity(), dummy, false);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new TotalVolItemClickListener(this));

			// 加载动画，网络请求获取数据
			showLoading();
			// 从中间层取数据
			RequestParams params = new RequestParams();
			String str = "/rs/income/moneyincomelist/" + FundTradeActivity.custId;
			// pendingUrl is updated before sending, so a reply for the other mode that is already
			// in flight will be ignored.
			params.url = pendingUrl = getString(R.string.normal_service_host_cgi) + str;
			params.method = 0;

			MiddlewareProxy.sendRequestChecked(params, this, getActivity(), true);
		}
	}

	private void dismissLoadingDialog() {
		if (isAdded()) {
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);

			// 加载的时候是不可用余额
			balanceLabel.setText("不可用余额");
			timeLabel.setText("可用时间");
			// 清空数据
			ArrayList<HashMap<String, String>> dummy = new ArrayList<HashMap<String, String>>();
			adapter = new TotalVolAdapter(this, getActivity(), dummy, true);
			listView.setAdapter(adapter);
			// Rows in this mode get TotalVolNoOpClickListener in place of the listener that opens
			// income details.
			listView.setOnItemClickListener(new TotalVolNoOpClickListener(this));

			// 加载动画，网络请求获取数据
			showLoading();
			// 从中间层取数据
			RequestParams params = new RequestParams();
			String str = "/rs/income/unavailsharelist/" + FundTradeActivity.custId;
			params.url = pendingUrl = getString(R.string.normal_service_host_cgi) + str;
			params.method = 0;

			MiddlewareProxy.sendRequestChecked(params, this, getActivity(), true);
		}
	}

	// 打开所选基金的收益明细
	static void showIncomeDetail(SybSumTotalVolFragment fragment, int position) {
		// Needs summaryList to be non-null with position in range. It takes the fund code of the
		// clicked row and passes that fund's records to SybIncomeDetailFragment. The ArrayList
		// cast holds because filterDetailsByFund always builds an ArrayList.
		List details = fragment.filterDetailsByFund((String) ((Map) fragment.summaryList.get(position)).get("fundCode"));
		Bundle argument = new Bundle();
		argument.putParcelableArrayList("incomeDetail", (ArrayList) details);
		FragmentTransaction ft = fragment.getActivity().getSupportFragmentManager().beginTransaction();
		Fragment incomeDetailFragment = new SybIncomeDetailFragment();
		incomeDetailFragment.setArguments(argument);
		ft.replace(R.id.content, incomeDetailFragment);
		ft.addToBackStack("sybSumtotalVol");
		ft.commit();
	}

	/**
	 * A linear scan that keeps the original order. For records with codes A, B, A, filtering "A"
	 * returns the first and third. incomeDetails must already be set by parseIncomeList.
	 */
	final List filterDetailsByFund(String fundCode) {
		List result = new ArrayList();
		Iterator iterator = incomeDetails.iterator();
		while (iterator.hasNext()) {
			SybIncomeDetail next = (SybIncomeDetail) iterator.next();
			if (fundCode.equals(next.getFundCode())) {
				result.add(next);
			}
		}
		return result;
	}

	/**
	 * Parses each matching yesterdayIncome as a double and adds it, so "1.5" and "2.25" give
	 * "3.75". No match gives "0.0". A non-numeric value throws NumberFormatException, which the
	 * JSONException handler in parseIncomeList does not catch.
	 */
	private String sumYesterdayIncome(String fundCode) {
		double sum = 0.0d;
		Iterator iterator = filterDetailsByFund(fundCode).iterator();
		while (iterator.hasNext()) {
			sum += Double.parseDouble(((SybIncomeDetail) iterator.next()).getYesterdayIncome());
		}
		return new StringBuilder(String.valueOf(sum)).toString();
	}

	private List parseIncomeList(String result) {
		List availableVolList = null;
		//clean previous data
		try {
			// incomeDetails is reset before parsing, so records from an earlier reply never mix
			// with this one. After a JSON error it may hold a partial list.
			incomeDetails = new ArrayList();
			JSONObject responseJSON = new JSONObject(result);
			String message = responseJSON.getString("message");
			String responseCode = responseJSON.getString("code");
			if (responseCode.equals(ResponseCode.SUCCESS)) {
				JSONObject moneyIncome = responseJSON.getJSONObject("singleData");

				// 获取datastore结果
				JSONArray data = moneyIncome.getJSONArray("MoneyIncomeCurResult");
				int dataSize = data.length();
				for (int i = 0; i < dataSize; i++) {
					JSONObject record = data.getJSONObject(i);
					SybIncomeDetail detail = new SybIncomeDetail();

					detail.setFundCode(record.getString("fundCode"));
					detail.setFundName(record.getString("fundName"));
					detail.setTotalVol(record.getString("totalVol"));
					detail.setFundIncome(record.getString("fundIncome"));
					detail.setYield(record.getString("yield"));
					detail.setYesterdayIncome(record.getString("yesterdayIncome"));
					detail.setIncomeDate(record.getString("incomeDate"));
					incomeDetails.add(detail);
				}

				// This runs after incomeDetails is complete, because sumYesterdayIncome reads it
				// for each row.
				List dataList = new ArrayList();
				JSONArray listData = responseJSON.getJSONArray("listData");
				int listSize = listData.length();
				for (int i = 0; i < listSize; i++) {
					Map<String, String> dataItem = new HashMap<String, String>();
					JSONObject listItem = listData.getJSONObject(i);
					String fundName = listItem.getString("fundName");
					String fundCode = listItem.getString("fundCode");
					String totalVol = listItem.getString("totalVol");
					String availableVol = listItem.getString("availableVol");
					dataItem.put("fundName", fundName);
					dataItem.put("fundCode", fundCode);
					dataItem.put("totalVol", totalVol);
					dataItem.put("availableVol", availableVol);
					String yesterdayIncome = sumYesterdayIncome(fundCode);
					// The noPayVol column holds the summed yesterdayIncome of that fund's records,
					// not a field from listData.
					dataItem.put("noPayVol", yesterdayIncome);

					dataList.add(dataItem);
				}
				return dataList;
			} else if (isAdded()) {
				showToast(message == null
						|| "".equals(message)
						|| "null".equals(message.toLowerCase(Locale
								.getDefault())) ? getString(R.string.network_error_message)
						: message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached on a non-success code or a JSON error, both returning null.
		return availableVolList;
	}

	private List parseUnavailList(String result) {
		List mList = null;
		JSONObject responseJSON;
		try {
			responseJSON = new JSONObject(result);
			String message = responseJSON.getString("message");
			String responseCode = responseJSON.getString("code");
			if (responseCode.equals(ResponseCode.SUCCESS)) {
				JSONObject singleData = responseJSON.getJSONObject("singleData");

				// 获取datastore结果
				JSONArray unavailShareListResult = singleData
						.optJSONArray("unavailShareListResult");
				// The opt calls tolerate a missing array, giving a count of 0, and missing fields,
				// which come back as "" from optString. A count of 0 returns null rather than an
				// empty list.
				int count = unavailShareListResult == null ? 0 : unavailShareListResult.length();
				if (count != 0) {
					List dataList = new ArrayList();
					for (int i = 0; i < count; i++) {
						Map<String, String> dataItem = new HashMap<String, String>();
						JSONObject optJSONObject = unavailShareListResult
								.optJSONObject(i);
						dataItem.put("confirmtime",
								optJSONObject.optString("confirmTime"));
						dataItem.put("fundName",
								optJSONObject.optString("fundName"));
						dataItem.put("unavailshare",
								optJSONObject.optString("unavailShare"));

						dataList.add(dataItem);
					}
					return dataList;
				}

			} else if (isAdded()) {
				showToast(message == null
						|| "".equals(message)
						|| "null".equals(message.toLowerCase(Locale
								.getDefault())) ? getString(R.string.network_error_message)
						: message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mList;
	}

	@Override
	public final void onResponse(final byte[] result, final String caller) {
		dismissLoading();
		if (result == null) {
			if (isAdded()) {
				showToast(getString(R.string.network_error_message));
			}
		} else if (result != null) {
			String resultString;
			try {
				resultString = new String(result, "utf-8");
				synchronized (syncLock) {
					// A reply is parsed only when its caller and the current pendingUrl name the
					// same path.
					if (caller.contains("/rs/income/moneyincomelist/")) {
						if (pendingUrl.contains("/rs/income/moneyincomelist/")) {
							// summaryList is replaced even with null, so a failed parse leaves no
							// rows for showIncomeDetail to index.
							summaryList = parseIncomeList(resultString);
							if (isAdded()) {
								uiHandler.post(new AvailableVolUpdateRunnable(this, summaryList));
							}
						}
					} else if (caller.contains("/rs/income/unavailsharelist/")) {
						if (pendingUrl.contains("/rs/income/unavailsharelist/")) {
							List mList = parseUnavailList(resultString);
							if (isAdded()) {
								uiHandler.post(new UnavailableVolUpdateRunnable(this, mList));
							}
						}
					}
				}
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}
	}

	@Override
	public final void onFailure(String error) {
		dismissLoading();
		if (isAdded()) {
			showToast(getString(R.string.sessionoutLiberation));
			// Besides the toast, EmptyRunnable is posted to the UI handler while the fragment is
			// attached.
			uiHandler.post(new EmptyRunnable(this));
		}
	}

	@Override
	public final void skipToMain() {
		if (isAdded()) {
			// Retries whichever mode the switch currently shows.
			if (switchbutton.isChecked()) {
				dismissLoadingDialog();
			} else {
				showLoadingDialog();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		// The page name "2037" is set before the base class pause handling runs.
		setPageName("2037");
		super.onPause();
	}
}
