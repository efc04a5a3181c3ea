/*
 * Lists fund codes a user can start a fixed investment in, with a search box and a help page in a
 * WebView. onCreateView loads the help page, sends a query through showLoadingDialog and wires the
 * adapter, text watcher and list listeners, each of which receives this fragment. onResponse
 * splits the comma-separated singleData into searchResults. filterFundNames does case-insensitive
 * matching, while filteredNames and the empty hint hold the current search display state.
 * gotoDtSecond opens DtSecondFragment for a chosen code.
 */
package com.evtanix.android.fundtrade.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.bank.ConnectionChangeReceiver;
import com.evtanix.android.bank.R;
import com.evtanix.android.bank.SkipCallback;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.callback.ResponseListener;
import com.evtanix.android.fundtrade.obj.RequestParams;
import com.evtanix.android.fundtrade.protocol.MiddlewareProxy;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.fundtrade.util.ResponseCode;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class DtFragment extends BaseFragment implements View.OnClickListener, SkipCallback, ResponseListener
{
	EditText searchInput;
	ListView fundListView;
	WebView webView;
	ImageView clearButton = null;
	TextView emptyHint = null;

	/**
	 * Set by onResponse from singleData; it is null before a response and whenever parsing yields
	 * nothing.
	 */
	List searchResults;
	String searchKeyword = null;
	DtItemAdapter fundNameAdapter = null;
	/**
	 * The current match list; the clear button empties it in place or replaces it with a new empty
	 * list.
	 */
	List filteredNames;

	// 按关键字（忽略大小写）筛选名称，返回小写形式的匹配结果
	static List filterFundNames(List fundNames, String keyword)
	{
		// Returns null when the keyword or the list is null or empty. Both sides are lowered with
		// the default locale and compared by substring, and matches come back lowercased, so names
		// ["Abc", "xyz"] with keyword "B" give ["abc"].
		if (keyword != null && !"".equals(keyword) && fundNames != null && fundNames.size() != 0)
		{
			String lowerKeyword = keyword.toLowerCase(Locale.getDefault());
			List matchedNames = new ArrayList();
			for (int i = 0; i < fundNames.size(); i++)
			{
				String lowerName = ((String) fundNames.get(i)).toLowerCase(Locale.getDefault());
				if (lowerName.indexOf(lowerKeyword) >= 0)
				{
					matchedNames.add(lowerName);
				}
			}
			return matchedNames;
		}
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Outside FundTradeActivity the tab bar is hidden, and registering with
		// ConnectionChangeReceiver lets skipToMain run the query again.
		if (!(getActivity() instanceof FundTradeActivity))
		{
			FundTradeUtil.setTabVisible(Integer.valueOf(View.GONE));
		}
		ConnectionChangeReceiver.getInstance().setListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.dingtou_layout, container, false);
		ImageView ivBack = (ImageView) view.findViewById(R.id.iv_back);
		ivBack.setOnClickListener(this);
		searchInput = (EditText) view.findViewById(R.id.et_search);
		fundListView = (ListView) view.findViewById(R.id.lv_funds);
		webView = (WebView) view.findViewById(R.id.help_wb);
		clearButton = (ImageView) view.findViewById(R.id.iv_clear);
		emptyHint = (TextView) view.findViewById(R.id.tv_search_empty);
		loadingView = (RelativeLayout) view.findViewById(R.id.fund_progress_bar);
		WebSettings set = webView.getSettings();
		// JavaScript is enabled for the help page, and DtWebViewClient is set as its
		// WebViewClient.
		set.setJavaScriptEnabled(true);
		webView.loadUrl("https://fund.example/mInterface/2971.html");
		webView.setWebViewClient(new DtWebViewClient(this));
		// The fund query starts before the adapter and listeners are attached.
		showLoadingDialog();
		fundNameAdapter = new DtItemAdapter(this);
		fundListView.setAdapter(fundNameAdapter);
		searchInput.addTextChangedListener(new DtSearchTextWatcher(this));
		fundListView.setOnTouchListener(new DtHideKeyboardTouchListener(this));
		fundListView.setOnItemClickListener(new DtItemClickListener(this));
		clearButton.setOnClickListener(this);

		return view;
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();

		if (id == R.id.iv_back)
		{
			((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			// With nothing on the back stack there is no entry to pop, so back finishes the
			// activity instead.
			if (getFragmentManager().getBackStackEntryCount() == 0)
			{
				getActivity().finish();
			}
			else
			{
				getFragmentManager().popBackStack();
			}
		}
		else if (id == R.id.iv_clear)
		{
			searchInput.setText("");
			// A non-empty match list is cleared in place. Otherwise, if the empty hint is showing,
			// the hint is hidden, the list is shown again and a new empty match list is created.
			if (filteredNames != null && filteredNames.size() > 0)
			{
				filteredNames.clear();
			}
			else
			{
				if (emptyHint.getVisibility() == View.VISIBLE)
				{
					emptyHint.setVisibility(View.GONE);
					fundListView.setVisibility(View.VISIBLE);
					filteredNames = new ArrayList();
				}
			}
			clearButton.setVisibility(View.GONE);
		}
	}

	private void showLoadingDialog()
	{
		showLoading();
		RequestParams req = new RequestParams();
		String requestURL = getString(R.string.fund_query_protocol);
		// This query is sent without a token, with requestType 101, method 0 and an empty
		// parameter map to the fund_query_protocol address.
		req.isNeedToken = false;
		req.url = requestURL;
		req.requestType = 101;
		req.method = 0;
		HashMap<String, String> params = new HashMap<String, String>();
		req.params = params;
		MiddlewareProxy.sendRequestChecked(req, this, getActivity(), true);
	}

	// 打开选中基金的定投页
	void gotoDtSecond(String code)
	{
		// Inside FundTradeActivity DtSecondFragment reads the code from the token, as BuyFragment
		// sets it for BuySecondFragment.
		if (getActivity() instanceof FundTradeActivity)
		{
			MiddlewareProxy.setToken(code);
		}
		// The code is also passed as the "code" argument, and the transaction is pushed as
		// "dtSecond" so back returns here.
		Bundle bundle = new Bundle();
		bundle.putString("code", code);
		FragmentTransaction mTransaction = getActivity().getSupportFragmentManager().beginTransaction();
		Fragment secondFragment = new DtSecondFragment();
		secondFragment.setArguments(bundle);
		mTransaction.replace(R.id.content, secondFragment);
		mTransaction.addToBackStack("dtSecond");
		mTransaction.commit();
	}

	private List parseFundNames(String tmpResult)
	{
		List dataval = null;
		try
		{
			// 解析返回的json串，生成实物集合
			JSONObject json = new JSONObject(tmpResult);
			String message = json.getString("message");
			String code = json.getString("code");

			// Only a success code yields data. Other codes show the server message, or a generic
			// text when it is empty or null, and return null.
			if (code.equals(ResponseCode.SUCCESS))
			{
				dataval = splitFundCodes(json.getString("singleData"));
			}
			else if (isAdded())
			{
				if (message == null || "".equals(message) || "null".equals(message.toLowerCase(Locale.getDefault())))
				{
					message = getString(R.string.loading_get_plan_failure);
				}
				showToast(message);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return dataval;
	}

	private static List splitFundCodes(String fundCodes)
	{
		// Null or empty input gives null, not an empty list.
		if (fundCodes == null || "".equals(fundCodes))
		{
			return null;
		}
		// split drops trailing empty strings but keeps inner ones, so "000001,,000002," yields
		// three entries, the middle one empty.
		String indexTerms[] = fundCodes.split(",");
		List returnList = new ArrayList();
		for (String indexTerm : indexTerms)
		{
			returnList.add(indexTerm);
		}
		return returnList;
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onPause()
	{
		setPageName("2009");
		super.onPause();
	}

	@Override
	public final void onResponse(byte[] response, String subUrl)
	{
		dismissLoading();
		if (response == null)
		{
			if (isAdded())
			{
				showToast(getString(R.string.loading_get_plan_failure));
			}
		}
		else
		{
			if (response != null)
			{
				try
				{
					String result = new String(response, "utf-8");
					// searchResults is replaced on every response and becomes null when the code
					// is not success or the JSON cannot be parsed.
					searchResults = parseFundNames(result);
				}
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public final void skipToMain()
	{
		// Runs the query again only while attached.
		if (isAdded())
		{
			showLoadingDialog();
		}
	}

	@Override
	public final void onFailure(String errorMsg)
	{
		dismissLoading();
		if (isAdded())
		{
			showToast(getString(R.string.network_failure));
		}
	}
}
