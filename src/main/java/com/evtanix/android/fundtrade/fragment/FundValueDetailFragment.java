/*
 * Income query screen: it fetches the customer's fund share list, splits it into three groups of
 * FundValueBean rows and shows each group with a summed amount inside a pull-to-refresh scroll
 * view. A pull-down or skipToMain clears the lists and sends the request. onResponse stops the
 * spinner, stores and parses the reply into holdingList, incomeList and valueList, then posts
 * updateViews to rebuild the rows. When the view is created, text from
 * MiddlewareProxy.getSessionId is parsed first as a saved reply, and a request is made only when
 * there is none or ResponseCode.forceRefresh is set. Tapping a row opens SingleFundDetailFragment.
 */
package com.evtanix.android.fundtrade.fragment;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.evtanix.android.bank.ConnectionChangeReceiver;
import com.evtanix.android.bank.SkipCallback;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.callback.ResponseListener;
import com.evtanix.android.fundtrade.obj.FundValueBean;
import com.evtanix.android.fundtrade.obj.RequestParams;
import com.evtanix.android.fundtrade.protocol.MiddlewareProxy;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.fundtrade.util.NumberUtil;
import com.evtanix.android.fundtrade.util.ResponseCode;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收益查询
 *
 */
public class FundValueDetailFragment extends BaseFragment implements
		View.OnClickListener, com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2, SkipCallback, ResponseListener {

	/**
	 * Pulling down triggers onPullDownToRefresh; the spinner is stopped by stopRefreshing after
	 * each reply.
	 */
	PullToRefreshScrollView refreshScrollView = null;

	LinearLayout holdingsContainer = null;
	LinearLayout holdingsListLayout = null;
	TextView holdingsTotalView = null;
	/**
	 * Each of the three lists is replaced by parseFundValues when its group in the reply is
	 * non-empty, cleared in place before a refresh request, and drawn by fillFundList.
	 */
	List holdingList = null;

	LinearLayout incomeContainer = null;
	LinearLayout incomeListLayout = null;
	TextView incomeTotalView = null;
	List incomeList = null;

	LinearLayout valueContainer = null;
	LinearLayout valueListLayout = null;
	TextView valueTotalView = null;
	List valueList = null;

	/**
	 * Latest raw reply, including error replies, so that onPause can pass it to setSessionId.
	 */
	private String responseText = null;

	/**
	 * Builds one bean for each of the first cnt elements of data, copying every field with
	 * optString so that missing keys become empty strings. A JSONException, such as an element
	 * that is not an object, discards the whole group and returns null.
	 */
	private static List parseFundValues(int cnt, JSONArray data) {
		List valueList = null;
		FundValueBean fundValueBean = null;
		JSONObject jsonObject = null;

		try {
			valueList = new ArrayList();
			double damount = 0.00;
			for (int j = 0; j < cnt; j++) {
				fundValueBean = new FundValueBean();

				jsonObject = data.getJSONObject(j);
				fundValueBean.setAvailableVol(jsonObject
						.optString("availableVol"));
				fundValueBean.setProfitorlossText(jsonObject
						.optString("profitorlossText"));

				fundValueBean.setUnpayIncome(jsonObject
						.optString("unpayIncome"));
				fundValueBean
						.setFundIncome(jsonObject.optString("fundIncome"));

				fundValueBean.setCapitalmethodName(jsonObject
						.optString("capitalmethodName"));
				fundValueBean.setYield(jsonObject.optString("yield"));
				fundValueBean.setFundCode(jsonObject.optString("fundCode"));

				fundValueBean.setFundName(jsonObject.optString("fundName"));
				fundValueBean.setAlternationDate(jsonObject
						.optString("alternationDate"));
				fundValueBean.setBankName(jsonObject.optString("bankName"));

				fundValueBean.setDefDividendMethodName(jsonObject
						.optString("defDividendMethodName"));
				fundValueBean.setNavText(jsonObject.optString("navText"));
				fundValueBean.setTransActionAccountId(jsonObject
						.optString("transActionAccountId"));

				fundValueBean.setYesterdayIncome(jsonObject
						.optString("yesterdayIncome"));
				fundValueBean
						.setProfitrate(jsonObject.optString("profitrate"));

				fundValueBean.setTotalText(jsonObject.optString("totalText"));
				fundValueBean.setNavRatioText(jsonObject
						.optString("navRatioText"));
				fundValueBean.setCurrentValueText(jsonObject
						.optString("currentValueText"));

				fundValueBean.setTotalFundIncome(jsonObject
						.optString("totalFundIncome"));
				fundValueBean.setFundGroup(jsonObject.optString("fundGroup"));
				fundValueBean.setBankAccount(jsonObject
						.optString("bankaccount"));
				fundValueBean.setFundCharge(jsonObject.optString("fundCharge"));
				String fundType = jsonObject.optString("fundType");
				fundValueBean.setFundType(fundType);
				String value = "";
				if ("0".equals(fundType)) {
					value = jsonObject.optString("yesterdayIncome");
				} else {
					value = jsonObject.optString("profitorlossText");
				}

				// A value that is not numeric counts as 0 in the running sum.
				Double dprofitMoney = 0.00;
				try {
					dprofitMoney = Double.parseDouble(value);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				// The running sum is rounded half-up to two decimals at each step. Values "1.234"
				// then "2.5" give 1.23, then 3.73.
				BigDecimal bd = new BigDecimal(dprofitMoney + damount);
				damount = bd.setScale(2,
						BigDecimal.ROUND_HALF_UP).doubleValue();

				valueList.add(fundValueBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return valueList;
	}

	/**
	 * 填充一组基金列表并显示合计金额，列表为空时隐藏该组
	 */
	void fillFundList(LinearLayout container, LinearLayout listLayout,
			TextView totalView, List list) {
		// Nothing is drawn once the fragment is detached, because inflating rows and reading
		// colours need the activity.
		if (isAdded() && getActivity() != null) {
			// A null or empty list hides the whole group.
			if (list != null && list.size() > 0) {
				container.setVisibility(View.VISIBLE);
				// Old rows are removed first, so a refresh does not append duplicates.
				if (listLayout.getChildCount() > 0) {
					listLayout.removeAllViews();
				}
				double totalMoney = 0.0;
				for (int i = 0; i < list.size(); i++) {
					final FundValueBean bean = (FundValueBean) list.get(i);
					View itemView = LayoutInflater.from(getActivity()).inflate(
							2130903078, null);
					TextView nameView = (TextView) itemView
							.findViewById(2131034371);
					TextView codeView = (TextView) itemView
							.findViewById(2131034372);
					TextView moneyView = (TextView) itemView
							.findViewById(2131034373);
					TextView incomeView = (TextView) itemView
							.findViewById(2131034374);
					nameView.setText(bean.getFundName());
					codeView.setText(bean.getFundCode());
					// Type "0" shows availableVol and every other type shows currentValueText; the
					// total below sums the same field.
					if ("0".equals(bean.getFundType())) {
						moneyView.setText("￥" + bean.getAvailableVol());
					} else {
						moneyView.setText("￥" + bean.getCurrentValueText());
					}
					String totalFundIncome = bean.getTotalFundIncome();
					// The colour follows the sign: a leading "-" keeps the text, otherwise "+" is
					// added, so "12.50" shows as "+12.50". Empty income only sets the neutral
					// colour and leaves the layout's text.
					if (totalFundIncome != null && totalFundIncome.length() > 0) {
						if (totalFundIncome.startsWith("-")) {
							incomeView.setTextColor(getResources().getColor(
									2131099677));
							incomeView.setText(totalFundIncome);
						} else {
							incomeView.setTextColor(getResources().getColor(
									2131099678));
							incomeView.setText("+" + totalFundIncome);
						}
					} else {
						incomeView.setTextColor(getResources().getColor(
								2131099653));
					}
					itemView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							openSingleFundDetail(bean);
						}
					});
					listLayout.addView(itemView);
					// The total adds each row's shown amount after NumberUtil.parseDouble, and
					// formatGroupedAmount formats it for the group header.
					totalMoney = ("0".equals(bean.getFundType())
							? NumberUtil.parseDouble(bean.getAvailableVol())
							: NumberUtil.parseDouble(bean.getCurrentValueText()))
							+ totalMoney;
				}
				totalView.setText("￥" + NumberUtil.formatGroupedAmount(totalMoney));
				return;
			}
			container.setVisibility(View.GONE);
		}
	}

	/**
	 * Uses the activity's fragment manager to swap the detail screen into the shared container.
	 * The bean is passed as a Parcelable, and a back-stack entry lets Back return to this list.
	 */
	void openSingleFundDetail(FundValueBean bean) {
		FragmentManager fragmentManager = getActivity()
				.getSupportFragmentManager();
		Bundle bundle = new Bundle();
		bundle.putParcelable("FundValueBean", bean);
		FragmentTransaction ft = fragmentManager.beginTransaction();
		Fragment detailFragment = new SingleFundDetailFragment();
		detailFragment.setArguments(bundle);
		ft.replace(2131034152, detailFragment);
		ft.addToBackStack("singleFundDetail");
		ft.commit();
	}

	/**
	 * 解析收益查询数据
	 */
	private void parseResponse(String strText) {
		String message = "";
		String code = "";
		int cnt = 0;
		JSONObject jsonObj = null;
		JSONArray listData = null;
		JSONArray data = null;

		try {
			jsonObj = new JSONObject(strText);
			message = jsonObj.optString("message");
			code = jsonObj.optString("code");
			// A non-success code shows the server message, or the generic error when that is empty
			// or "null". Parsing still continues, so any lists in the reply are used.
			if (!code.equals(ResponseCode.CODE_SUCCESS)) {
				showToast(message == null || "".equals(message)
						|| "null".equals(message.toLowerCase(Locale.getDefault())) ? getString(2131230725)
						: message);
			}
			// getJSONArray throws when listData is missing or not an array, which ends in the
			// catch below.
			listData = jsonObj.getJSONArray("listData");
			if (listData == null) {
				com.evtanix.android.fundtrade.util.LogUtil.stop();
				return;
			} else {
				// Groups are read from indexes 1, 2 and 3 of listData; index 0 is not read. An
				// empty group leaves the existing list untouched, and a missing index throws into
				// the catch.
				data = listData.getJSONArray(1);
				if (data != null) {
					cnt = data.length();
					if (cnt > 0) {
						holdingList = parseFundValues(cnt, data);
					}
				}

				data = listData.getJSONArray(2);
				if (data != null) {
					cnt = data.length();
					if (cnt > 0) {
						incomeList = parseFundValues(cnt, data);
					}
				}

				data = listData.getJSONArray(3);
				if (data != null) {
					cnt = data.length();
					if (cnt > 0) {
						valueList = parseFundValues(cnt, data);
					}
				}
			}
		} catch (Exception e) {
			// An unparseable body leaves jsonObj null and gets the generic toast.
			e.printStackTrace();
			// A non-success code has already shown its message above.
			if (isAdded() && (jsonObj == null || code.equals(ResponseCode.CODE_SUCCESS))) {
				showToast(getString(2131230725));
			}
		}

	}

	/**
	 * Despite its name, this starts a refresh. It empties the three lists in place, then requests
	 * the share list for FundTradeActivity.custId with method 0 and request type 100; the reply
	 * comes to onResponse or onFailure.
	 */
	private void dismissTipDialog() {
		if (holdingList != null) {
			holdingList.clear();
		}
		if (incomeList != null) {
			incomeList.clear();
		}
		if (valueList != null) {
			valueList.clear();
		}
		RequestParams param = new RequestParams();
		String requestMethod = "/rs/incomequery/sharelist/"
				+ FundTradeActivity.custId;
		param.url = getString(2131231493) + requestMethod;

		param.method = 0;

		param.requestType = 100;

		MiddlewareProxy.sendRequestChecked(param,
				FundValueDetailFragment.this, getActivity(), true);

	}

	/**
	 * 更新视图
	 */
	private void updateViews() {
		// Posted to uiHandler so the rows are rebuilt on the UI thread even when the reply is
		// handled elsewhere. Each group is filled or hidden on its own.
		uiHandler.post(new Runnable() {

			@Override
			public void run() {
				fillFundList(holdingsContainer, holdingsListLayout,
						holdingsTotalView, holdingList);
				fillFundList(incomeContainer, incomeListLayout,
						incomeTotalView, incomeList);
				fillFundList(valueContainer, valueListLayout,
						valueTotalView, valueList);
			}
		});

	}

	private void stopRefreshing() {
		// refreshScrollView.onRefreshComplete() is always called on the main thread, posting it when called from
		// elsewhere.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			refreshScrollView.onRefreshComplete();
		} else {
			uiHandler.post(new Runnable() {

				@Override
				public void run() {
					refreshScrollView.onRefreshComplete();
				}
			});
		}
	}

	/**
	 * Only pulling from the top is enabled, so this is the refresh path and pull-up does nothing.
	 */
	@Override
	public final void onPullDownToRefresh() {
		dismissTipDialog();
	}

	@Override
	public final void onPullUpToRefresh() {
	}

	/**
	 * The spinner stops on every reply. The raw text is kept before parsing, so an error reply is
	 * also what onPause stores.
	 */
	@Override
	public final void onResponse(byte[] responseData, String jsonResult) {
		stopRefreshing();

		if (responseData == null) {
			if (isAdded()) {
				showToast(getString(2131230725));
			}
		} else if (responseData != null) {
			try {
				// 解析返回数据
				String responseText = new String(responseData, "utf-8");
				this.responseText = responseText;
				parseResponse(responseText);
				if (isAdded()) {
					updateViews();
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void onFailure(String desc) {
		stopRefreshing();
		if (isAdded()) {
			showToast(getString(2131230723));
		}
	}

	/**
	 * Back pops this screen, or finishes the activity when the back stack is empty. The help image
	 * records an analytics event and, while attached, opens TipFragment with help_tip 9 on the
	 * back stack.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 2131034222:
			if (getFragmentManager().getBackStackEntryCount() > 0) {
				getFragmentManager().popBackStack();
			} else {
				getActivity().finish();
			}
			break;
		case 2131034224:
			MobclickAgent.onEvent(getActivity(), "fundvalue_detail_tip_onclick");
			if (isAdded()) {
				Bundle bundle = new Bundle();
				bundle.putInt("help_tip", 9);
				FragmentTransaction ft = getActivity()
						.getSupportFragmentManager().beginTransaction();
				Fragment tipFragment = new TipFragment();
				tipFragment.setArguments(bundle);
				ft.replace(2131034152, tipFragment);
				ft.addToBackStack("fundValueDetailTip");
				ft.commit();
			}
			break;
		}

	}

	/**
	 * Registers this fragment as ConnectionChangeReceiver's listener; its skipToMain reloads the
	 * list while attached.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!(getActivity() instanceof FundTradeActivity)) {
			FundTradeUtil.setTabVisible(View.GONE);
		}
		ConnectionChangeReceiver.getInstance().setListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(2130903079,
				container, false);
		ImageView backButton = (ImageView) rootView
				.findViewById(2131034222);
		ImageView helpButton = (ImageView) rootView
				.findViewById(2131034224);

		backButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);

		refreshScrollView = (PullToRefreshScrollView) rootView
				.findViewById(2131034376);

		holdingsContainer = (LinearLayout) rootView
				.findViewById(2131034377);
		holdingsListLayout = (LinearLayout) rootView
				.findViewById(2131034379);
		holdingsTotalView = (TextView) rootView
				.findViewById(2131034378);

		incomeContainer = (LinearLayout) rootView
				.findViewById(2131034380);
		incomeListLayout = (LinearLayout) rootView
				.findViewById(2131034382);
		incomeTotalView = (TextView) rootView
				.findViewById(2131034381);

		valueContainer = (LinearLayout) rootView
				.findViewById(2131034383);
		valueListLayout = (LinearLayout) rootView
				.findViewById(2131034385);
		valueTotalView = (TextView) rootView
				.findViewById(2131034384);
		// Pull-down only; onPullDownToRefresh sends the request.
		refreshScrollView.setMode(Mode.PULL_FROM_START);
		refreshScrollView.setOnRefreshListener(this);
		// 首先读取缓存，若无缓存或需要强制刷新，则请求数据
		refreshScrollView.q();
		refreshScrollView.s();
		refreshScrollView.t();
		// Whatever getSessionId returns is parsed as a saved reply. If it is present the lists
		// appear at once, and the method returns without a request unless
		// ResponseCode.forceRefresh is set.
		String responseText = MiddlewareProxy.getSessionId();
		if (responseText != null && !"".equals(responseText)) {
			parseResponse(responseText);
			if (isAdded()) {
				updateViews();
			}

			if (!ResponseCode.forceRefresh) {
				return rootView;
			}

		}
		// Puts the view into its refreshing state. forceRefresh is cleared so the next creation
		// can use the saved reply.
		refreshScrollView.setRefreshing();
		ResponseCode.forceRefresh = false;

		return rootView;
	}

	/**
	 * Clears row views from the three list layouts. A layout is nulled only when it had rows, and
	 * all three must have been bound in onCreateView.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (holdingsListLayout.getChildCount() > 0) {
			holdingsListLayout.removeAllViews();
			holdingsListLayout = null;
		}

		if (incomeListLayout.getChildCount() > 0) {
			incomeListLayout.removeAllViews();
			incomeListLayout = null;
		}

		if (valueListLayout.getChildCount() > 0) {
			valueListLayout.removeAllViews();
			valueListLayout = null;
		}
	}

	@Override
	public final void skipToMain() {
		if (isAdded()) {
			dismissTipDialog();
		}
	}

	/**
	 * The last reply text is passed to MiddlewareProxy.setSessionId. This happens only after a
	 * reply has arrived, since responseText stays null until then.
	 */
	@Override
	public void onPause() {
		setPageName("2055");
		super.onPause();
		if (responseText != null) {
			com.evtanix.android.fundtrade.protocol.MiddlewareProxy
					.setSessionId(responseText);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
