/*
 * Shows the outcome of a purchase and loads its record from the server. onCreate reads the serial
 * number and process tag from the arguments. onCreateView sets fixed label texts and sends the
 * trade-list query for that serial number right away. onResponse parses the reply into tradeDetail
 * and posts RechargeResultRunnable to uiHandler. The back button picks a navigation path from the
 * back stack depth, the host activity and the process tag. The detail button opens
 * TradeShenBuyDetailFragment for the same serial number.
 */
package com.evtanix.android.fundtrade.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.bank.ConnectionChangeReceiver;
import com.evtanix.android.bank.R;
import com.evtanix.android.bank.SkipCallback;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.callback.ResponseListener;
import com.evtanix.android.fundtrade.obj.RequestParams;
import com.evtanix.android.fundtrade.obj.ShenBuyTradeDetail;
import com.evtanix.android.fundtrade.protocol.MiddlewareProxy;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.fundtrade.util.ResponseCode;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SybRechargeThirdFragment extends BaseFragment implements View.OnClickListener, SkipCallback, ResponseListener {

	// 接收的参数
	private Bundle arguments = null;
	// 流水号
	private String appSheetSerialNo = null;
	// 购买基金详情
	ShenBuyTradeDetail tradeDetail = null;
	// 进行到哪一步，comeFrom
	private String process = null;

	// 顶部
	TextView titleView = null;
	// 上面左边
	private TextView subtitleView = null;
	// 上面右边
	private TextView amountView = null;
	// 上面右边
	TextView rechargeView = null;
	// 下面左边
	TextView statusView = null;
	// 下面布局
	RelativeLayout detailLayout = null;
	// 下面右边
	ImageView iconView = null;

	// 查看详情按钮
	private Button detailButton = null;

	/**
	 * Handles two view ids: the back image (R.id.left_tv) and the detail button. Any other id only
	 * reaches super.onClick.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.left_tv) {
			// 返回按钮
			if (getFragmentManager().getBackStackEntryCount() == 0) {
				// With an empty back stack there is no earlier entry to return to.
				// FundValueDetailFragment replaces the content container and is not added to the
				// stack.
				FragmentTransaction ft = getFragmentManager().beginTransaction();
				ft.replace(R.id.content, new FundValueDetailFragment());
				ft.commit();
			} else if (getActivity() instanceof FundTradeActivity) {
				// In FundTradeActivity the "process_syb" flow pops every entry, one call per
				// entry, so a count of 3 queues three pops. Any other process closes the activity.
				if ("process_syb".equals(process)) {
					int backStackEntryCount = getFragmentManager().getBackStackEntryCount();
					while (backStackEntryCount > 0) {
						getFragmentManager().popBackStack();
						backStackEntryCount--;
					}
				} else {
					getActivity().finish();
				}
			} else if ("process_singleFundDetail_syb_recharge".equals(process)) {
				// Flags 0 pop down to the named "singleFundDetail" entry but leave that entry
				// itself on the stack. Every other case does the same with the "syb" entry.
				getFragmentManager().popBackStack("singleFundDetail", 0);
			} else {
				getFragmentManager().popBackStack("syb", 0);
			}
		} else if (id == R.id.btn_query_status) {
			// 查看详情
			if (appSheetSerialNo == null || "".equals(appSheetSerialNo)) {
				// The detail page needs the serial number to look up the trade, so without one the
				// click is only logged.
				Log.e("SybRechargeThirdFragment", "appsheetserialno is null");
				return;
			}
			trackEvent("shenbuy_success_detail_onclick");
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			FragmentTransaction ft = fragmentManager.beginTransaction();
			Bundle argument = new Bundle();
			argument.putString("appsheetserialno", appSheetSerialNo);
			// The detail page receives the serial number, the current process tag and the fixed
			// value "process_fundTradeSuccess" under "process_isTradeSuccess".
			argument.putString("process", process);
			// 传到详情页
			argument.putString("process_isTradeSuccess", "process_fundTradeSuccess");
			TradeShenBuyDetailFragment shenBuyDetail = new TradeShenBuyDetailFragment();
			shenBuyDetail.setArguments(argument);
			ft.replace(R.id.content, shenBuyDetail);
			// 加到返回栈
			ft.addToBackStack("sybrechargesuccess");
			// The "sybrechargesuccess" entry lets back from the detail page return here. That
			// recreates this view, so onCreateView queries the trade again.
			ft.commit();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!(getActivity() instanceof FundTradeActivity)) {
			FundTradeUtil.setTabVisible(View.GONE);
		}
		FundTradeUtil.enableAllFlags();

		// 接收参数
		arguments = getArguments();
		// With no arguments, appSheetSerialNo and process stay null. The detail button then only
		// logs, and the back logic falls to its non-matching branches.
		if (arguments != null) {
			appSheetSerialNo = arguments.getString("appsheetserialno");
			process = arguments.getString("process");
		}
		// Registers this fragment as a SkipCallback with the ConnectionChangeReceiver singleton,
		// which can later call skipToMain.
		ConnectionChangeReceiver.getInstance().setListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.asset_section_result, container, false);
		ImageView leftview = (ImageView) layout.findViewById(R.id.left_tv);
		TextView tvtitle = (TextView) layout.findViewById(R.id.titlebar);
		titleView = (TextView) layout.findViewById(R.id.message);
		subtitleView = (TextView) layout.findViewById(R.id.up_left_tv);
		amountView = (TextView) layout.findViewById(R.id.right_tv);
		rechargeView = (TextView) layout.findViewById(R.id.up_right_tv);
		statusView = (TextView) layout.findViewById(R.id.down_left_tv);
		detailLayout = (RelativeLayout) layout.findViewById(R.id.down_lay);
		iconView = (ImageView) layout.findViewById(R.id.way_icon);
		detailButton = (Button) layout.findViewById(R.id.btn_query_status);

		tvtitle.setText(getString(R.string.result_activity_title));
		titleView.setText(getString(R.string.buy_success_message));
		subtitleView.setText(getString(R.string.comfire_amount_label));
		amountView.setText(getString(R.string.already_confired_amount_label));
		detailButton.setBackgroundResource(R.drawable.trade_detail_button_blue_bg);

		leftview.setOnClickListener(this);
		detailButton.setOnClickListener(this);
		// The query starts as soon as the view exists. The view fields assigned above are set
		// before any response can be posted to uiHandler.
		showLoadingDialog();
		return layout;
	}

	private void showLoadingDialog() {
		// 获取数据逻辑
		showLoading();
		// 获取购买结果
		RequestParams params = new RequestParams();
		// The customer id comes from the static FundTradeActivity.custId in the path. The serial
		// number travels as the "appsheetserialno" parameter.
		String str = "/rs/query/shenbuytradelist/" + FundTradeActivity.custId;
		params.url = getString(R.string.normal_service_host_cgi) + str;
		params.method = 0;
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("appsheetserialno", appSheetSerialNo);
		params.params = paramsMap;

		// This fragment is the ResponseListener, so the result arrives in onResponse or onFailure.
		MiddlewareProxy.sendRequestChecked(params, this, getActivity(), true);
	}

	/**
	 * Reads singleData.ov_cursor and builds one ShenBuyTradeDetail per record, each replacing the
	 * field, so the last record wins. An empty array leaves tradeDetail as it was. A missing key
	 * throws JSONException, which is caught here, and the record being filled at that moment is
	 * already assigned to tradeDetail with only its earlier fields set.
	 */
	private void parseTradeDetail(JSONObject responseJSON) {
		try {
			JSONArray data = responseJSON.getJSONObject("singleData").getJSONArray("ov_cursor");
			int dataSize = data.length();
			for (int i = 0; i < dataSize; i++) {
				JSONObject record = data.getJSONObject(i);

				tradeDetail = new ShenBuyTradeDetail();
				tradeDetail.setSeq(record.getString("seq"));
				tradeDetail.setVc_fundcode(record.getString("vc_fundcode"));
				tradeDetail.setVc_fundname(record.getString("vc_fundname"));
				tradeDetail.setNum(record.getString("num"));
				tradeDetail.setCancelflag(record.getString("cancelflag"));
				tradeDetail.setVc_accepttime(record.getString("vc_accepttime"));
				tradeDetail.setVc_transactionaccountid(record.getString("vc_transactionaccountid"));
				tradeDetail.setVc_transactiondate(record.getString("vc_transactiondate"));
				tradeDetail.setVc_transactiontime(record.getString("vc_transactiontime"));
				tradeDetail.setC_sharetype(record.getString("c_sharetype"));
				tradeDetail.setVc_businesscode(record.getString("vc_businesscode"));
				tradeDetail.setNd_applicationamount(record.getString("nd_applicationamount"));
				tradeDetail.setNd_confirmedvol(record.getString("nd_confirmedvol"));
				tradeDetail.setNd_nav(record.getString("nd_nav"));
				tradeDetail.setC_confirmflagname(record.getString("c_confirmflagname"));
				tradeDetail.setC_checkflag(record.getString("c_checkflag"));
				tradeDetail.setVc_bankaccount(record.getString("vc_bankaccount"));
				tradeDetail.setVc_bankname(record.getString("vc_bankname"));
				tradeDetail.setCapitalmethod(record.getString("capitalmethod"));
				tradeDetail.setCapitalmethodname(record.getString("capitalmethodname"));
				tradeDetail.setVc_appsheetserialno(record.getString("vc_appsheetserialno"));
				tradeDetail.setCheckflagname(record.getString("checkflagname"));
				tradeDetail.setC_confirmflag(record.getString("c_confirmflag"));
				tradeDetail.setVc_confirmtime(record.getString("vc_confirmtime"));
				tradeDetail.setVc_toaccounttime(record.getString("vc_toaccounttime"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 取空格前的部分，null 时返回空串
	static String getFirstPart(String text) {
		// Examples of the split on single spaces: "abc def" gives "abc", "a b c" gives "a", " abc"
		// gives "". "abc " splits into one part, because trailing empty strings are dropped, so it
		// comes back unchanged with its space.
		if (text != null) {
			String[] parts = text.split(" ");
			if (parts.length >= 2) {
				text = parts[0];
			}
		} else {
			text = "";
		}
		return text;
	}

	@Override
	public final void onResponse(final byte[] result, final String caller) {
		// The loading indicator is dismissed first on every path, including a null result.
		dismissLoading();
		if (result == null) {
			if (isAdded()) {
				showToast(getString(R.string.network_error_message));
			}
		} else if (result != null) {
			String resultString;
			try {
				// The reply is decoded as UTF-8. The caller argument is not used, since this
				// fragment sends only one kind of request.
				resultString = new String(result, "utf-8");
				if (isAdded()) {
					JSONObject responseJSON;
					try {
						responseJSON = new JSONObject(resultString);
						String message = responseJSON.getString("message");
						String responseCode = responseJSON.getString("code");
						if (responseCode.equals(ResponseCode.SUCCESS)) {
							parseTradeDetail(responseJSON);
						} else {
							// A message that is empty, or reads "null" in any letter case such as
							// "NULL", is replaced by the generic network error text.
							showToast(message == null || "".equals(message) || "null".equals(message.toLowerCase(Locale.getDefault()))
									? getString(R.string.network_error_message) : message);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The runnable is posted whenever tradeDetail is set, including after a failed
					// reply if an earlier response already filled it.
					if (tradeDetail != null) {
						uiHandler.post(new RechargeResultRunnable(this));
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
			// Any failure shows the R.string.sessionoutLiberation text, whatever the error string
			// says.
			showToast(getString(R.string.sessionoutLiberation));
		}
	}

	@Override
	public final void skipToMain() {
		// showLoadingDialog uses getString and getActivity, which need the fragment attached, so
		// the retry is skipped otherwise.
		if (isAdded()) {
			showLoadingDialog();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		// The page name "2052" is set before the base class pause handling runs.
		setPageName("2052");
		super.onPause();
	}

}
