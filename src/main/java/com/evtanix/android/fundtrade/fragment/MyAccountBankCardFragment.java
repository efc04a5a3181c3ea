/*
 * Fetches the current customer's bank cards and hands the parsed list to a BankCardListTask on the
 * UI thread. onCreateView shows loading and sends the request, whose URL is the platform host
 * string plus a path ending in the static customer id. The response arrives in onResponse or
 * onFailure, and each dismisses the loading indicator first. Back pops this fragment.
 */
package com.evtanix.android.fundtrade.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.evtanix.android.bank.R;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.callback.ResponseListener;
import com.evtanix.android.fundtrade.obj.BankCardInfo;
import com.evtanix.android.fundtrade.obj.RequestParams;
import com.evtanix.android.fundtrade.protocol.MiddlewareProxy;
import com.evtanix.android.fundtrade.util.ResponseCode;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的 -- 银行卡列表
 */
public class MyAccountBankCardFragment extends BaseFragment implements View.OnClickListener,
	ResponseListener{

	ListView bankCardListView= null;

	/**
	 * Inflates a layout with no parent, so no container layout params are applied.
	 */
	static View inflateEmptyView(MyAccountBankCardFragment fragment) {
		return LayoutInflater.from(fragment.getActivity()).inflate(2130903095, null);
	}

	/**
	 * 解析银行卡列表，请求失败或解析出错时返回 null
	 */
	private List parseBankCards(String jsonStr) {
		List bankcards = null;
		bankcards= new ArrayList();
		try {
			JSONObject jsObj = new JSONObject(jsonStr);
			String code = jsObj.optString("code");
			String message = jsObj.optString("message");
			// Only a code equal to SUCCESS parses "listData"; if that array is missing,
			// getJSONArray throws and the catch returns null. Fields are read with optString, so a
			// missing field becomes an empty string. An empty array gives an empty, non-null list.
			if (code.equals(ResponseCode.SUCCESS)) {
				JSONArray jsonArray = jsObj.getJSONArray("listData");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject item = jsonArray.optJSONObject(i);
					BankCardInfo bankCardInfo = new BankCardInfo();
					bankCardInfo.setIndiMaxPurchase(item.optString("indiMaxPurchase"));
					bankCardInfo.setIndiDayMaxSumBuy(item.optString("indiDayMaxSumBuy"));
					bankCardInfo.setValid(item.optString("valid"));
					bankCardInfo.setBankName(item.optString("bankName"));
					bankCardInfo.setBankAccount(item.optString("bankAccount"));
					bankcards.add(bankCardInfo);
				}
			} else {
				String text = getString(R.string.unknown_error);
				// The server message replaces the generic error unless it is empty or reads "null"
				// in any letter case.
				if (message != null && !"".equals(message) && !"null".equals(message.toLowerCase())) {
					text = message;
				}
				showToast(text);
				bankcards = null;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			bankcards = null;
		}
		return bankcards;
	}
	
	@Override
	public final void onResponse(byte[] bytes, String url) {
		dismissLoading();
		if (bytes == null) {
			// A toast is shown only while the fragment is attached, since getString needs its
			// context.
			if (isAdded()) {
				showToast(getString(R.string.unknown_error));
			}
		} else if (bytes != null) {
			try {
				// Parsing runs on the calling thread, and the result, which may be null, is posted
				// to uiHandler for display.
				final List beans = parseBankCards(new String(bytes, "utf-8"));
				uiHandler.post(new BankCardListTask(this,beans));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public final void onFailure(String message) {
		dismissLoading();
		if (isAdded()) {
			showToast(getString(R.string.connection_failure));
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.goback:
			getFragmentManager().popBackStack();
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_account_bankcard_list, container, false);
		ImageView goBackView = (ImageView) view.findViewById(R.id.goback);
		bankCardListView = (ListView) view.findViewById(R.id.bankcard_list);
		goBackView.setOnClickListener(this);
		showLoading();
		RequestParams params = new RequestParams();
		// The customer id comes from the static field on FundTradeActivity at the moment the view
		// is created.
		String RQUEST_URL="/rs/tradeacc/queryBankCardList/"+FundTradeActivity.custId;
		params.url = getString(R.string.fund_platform_host)
				+ RQUEST_URL;
		params.method = 0;
		params.requestType = 101;
		params.params = new HashMap();
		// This fragment is the response listener, so onResponse or onFailure receives the result.
		MiddlewareProxy.sendRequestChecked(params,  this,getActivity(), true);
	
		return view;
	}
}
