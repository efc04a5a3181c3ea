/*
 * Loads the funds that can be recharged, shows them in a list and opens a
 * SybRechargeSecondFragment for the fund that is tapped. onCreateView wires the list and calls
 * showLoadingDialog, which shows a loading indicator and sends the request through MiddlewareProxy
 * with this fragment as listener. onResponse decodes the UTF-8 body, and parseFunds turns the JSON
 * into SybFund objects stored in funds. When that list is non-empty, a SetAdapterTask is posted to
 * uiHandler. The fragment also registers with ConnectionChangeReceiver, whose skipToMain callback
 * repeats the request.
 */
package com.evtanix.android.fundtrade.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.evtanix.android.bank.ConnectionChangeReceiver;
import com.evtanix.android.bank.SkipCallback;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.callback.ResponseListener;
import com.evtanix.android.fundtrade.obj.RequestParams;
import com.evtanix.android.fundtrade.obj.SybFund;
import com.evtanix.android.fundtrade.protocol.MiddlewareProxy;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.fundtrade.util.ResponseCode;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收益宝充值选择基金
 */
public class SybRechargeFragment extends BaseFragment implements AdapterView.OnItemClickListener, SkipCallback, ResponseListener {

	/** 支持收益宝的基金列表 */
	ListView fundListView = null;
	/**
	 * Null until a response parses. It is replaced on every response, possibly with null.
	 * onItemClick indexes it by list position.
	 */
	List funds = null;
	FundListAdapter fundAdapter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dismissLoading();
		if (!(getActivity() instanceof FundTradeActivity)) {
			FundTradeUtil.setTabVisible(View.GONE);
		}
		// After registering, skipToMain reloads the list, but only while the fragment is added.
		ConnectionChangeReceiver.getInstance().setListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflator, ViewGroup proent, Bundle bundle) {
		View rootview = inflator.inflate(2130903128, proent, false);
		ImageView backView = (ImageView) rootview.findViewById(2131034222);
		backView.setOnClickListener(this);
		fundListView = (ListView) rootview.findViewById(2131034670);
		fundListView.setOnItemClickListener(this);
		// 刷新基金列表数据
		showLoadingDialog();
		return rootview;
	}

	/**
	 * 显示加载框并请求支持收益宝的基金列表
	 */
	private void showLoadingDialog() {
		showLoading();
		RequestParams parma = new RequestParams();
		// The URL is a string resource followed by the fixed path.
		String dpUrl = getString(2131231493) + "/rs/income/incomefunds";
		parma.url = dpUrl;
		parma.method = 0;
		parma.requestType = 101;
		MiddlewareProxy.sendRequestChecked(parma, this, getActivity(), true);
	}

	@Override
	public void onPause() {
		setPageName("2034");
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case 2131034222:
			getFragmentManager().popBackStack();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Clicks are ignored until a non-empty list has loaded.
		if (funds != null && funds.size() > 0) {
			SybFund sybFund = (SybFund) funds.get(position);
			trackEventWithCode("syb_recharge_list_onclick", sybFund.getFundCode());
			Bundle bundle = new Bundle();
			bundle.putString("name", sybFund.getFundName());
			bundle.putString("code", sybFund.getFundCode());
			bundle.putString("minAmmount", sybFund.getMinBidsAmountByIndi());
			bundle.putString("process", "process_syb");
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			Fragment fragment = new SybRechargeSecondFragment();
			fragment.setArguments(bundle);
			transaction.replace(2131034152, fragment);
			transaction.addToBackStack("rechargeSecond");
			transaction.commit();
		}
	}

	@Override
	public void onResponse(byte[] request, String url) {
		dismissLoading();
		// A null body produces a toast only while the fragment is added, since getString needs an
		// attached context.
		if (request == null) {
			if (isAdded()) {
				showToast(getString(2131230725));
			}
		} else {
			if (request != null) {
				try {
					String result = new String(request, "utf-8");
					// A non-success code or bad JSON sets funds back to null, so item clicks stop
					// working until the next good response.
					funds = parseFunds(result);
					if (isAdded() && funds != null && funds.size() > 0) {
						// The adapter is set through uiHandler rather than directly here. A null
						// or empty result leaves any earlier adapter in place.
						uiHandler.post(new SetAdapterTask(this));
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private List parseFunds(String result) {
		// Returns null, not an empty list, on a non-success code or a JSON error. An empty array
		// yields an empty list, which onResponse treats like no data.
		List funds = null;
		List<SybFund> fundsList = new ArrayList();
		try {
			JSONObject jsonObject = new JSONObject(result);
			// getString throws if "message" is missing, even on success, so the whole result
			// becomes null.
			String message = jsonObject.getString("message");
			String code = jsonObject.getString("code");
			if (code.equals(ResponseCode.SUCCESS)) {
				JSONObject singleData = jsonObject.getJSONObject("singleData");
				// 支持收益宝的基金集合
				JSONArray inFundInfoResult = singleData.getJSONArray("inFundInfoResult");
				int len = inFundInfoResult.length();
				for (int i = 0; i < len; i++) {
					// A missing required key in any entry throws out of the loop and drops the
					// entire list. Only "fastcash" is optional.
					JSONObject jsonObj = inFundInfoResult.getJSONObject(i);
					SybFund fund = new SybFund();
					fund.setFundCode(jsonObj.getString("fundCode"));
					fund.setFundName(jsonObj.getString("fundName"));
					fund.setFundDate(jsonObj.getString("fundDate"));
					fund.setMinBidsAmountByIndi(jsonObj.getString("minBidsAmountByIndi"));
					fund.setFundManager(jsonObj.getString("fundManager"));
					fund.setFundIncome(jsonObj.getString("fundIncome"));
					fund.setYield(jsonObj.getString("yield"));
					// The check is on each entry, so an entry without "fastcash" leaves it unset.
					if (jsonObj.has("fastcash")) {
						fund.setFastcash(jsonObj.getString("fastcash"));
					}
					fundsList.add(fund);
				}
				funds = fundsList;
			} else if (isAdded()) {
				String showinfo = null;
				// The server message is shown only when it is non-empty and not the word "null" in
				// any case. For example, "NULL" falls back to the resource string.
				if (message != null && !"".equals(message) && !"null".equals(message.toLowerCase(Locale.getDefault()))) {
					showinfo = message;
				} else {
					showinfo = getString(2131230725);
				}
				showToast(showinfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return funds;
	}

	@Override
	public void skipToMain() {
		if (isAdded()) {
			showLoadingDialog();
		}
	}

	@Override
	public void onFailure(String content) {
		// A failure clears the loading indicator and shows a different resource string from the
		// null-body case.
		dismissLoading();
		if (isAdded()) {
			showToast(getString(2131230723));
		}
	}
}
