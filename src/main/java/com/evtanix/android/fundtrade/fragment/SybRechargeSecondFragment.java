/*
 * Runs the second step of a fund recharge: it fetches the buy-init data for the fund code passed
 * in the arguments, checks the entered amount and the chosen card, then submits the order.
 * onCreateView triggers requestInit, and onResponse parses its reply into buyBean, accInfoList and
 * bankAlgMap, which the confirm click later reads. The confirm click posts to a shen or ren result
 * endpoint depending on buyUrl; a success with payMode "0" chains a second post to the withhold
 * endpoint, and that reply moves on to SybRechargeThirdFragment with the saved appSheetSerialNo.
 * Every reply and failure arrives through onResponse or onFailure and is routed by matching
 * substrings of the URL. loadingDialog11 is shared state: the one-argument showLoadingDialog
 * builds and shows it, and the no-argument one dismisses it.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtanix.android.bank.ConnectionChangeReceiver;
import com.evtanix.android.bank.R;
import com.evtanix.android.bank.SkipCallback;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.callback.ResponseListener;
import com.evtanix.android.fundtrade.obj.BuyBean;
import com.evtanix.android.fundtrade.obj.FundTradeAccInfo;
import com.evtanix.android.fundtrade.obj.ParamOpenFundAccBean;
import com.evtanix.android.fundtrade.obj.RequestParams;
import com.evtanix.android.fundtrade.protocol.MiddlewareProxy;
import com.evtanix.android.fundtrade.util.ExpressionEvaluator;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.fundtrade.util.LogUtil;
import com.evtanix.android.fundtrade.util.PasswordEncryptor;
import com.evtanix.android.fundtrade.util.ResponseCode;
import com.evtanix.android.fundtrade.util.Validator;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SybRechargeSecondFragment extends BaseFragment implements
        SkipCallback, ResponseListener {
	/**
	 * Filled from the "code" argument in onCreate; when it is empty, skipToMain sends no init
	 * request.
	 */
	private String fundCode = "";
	private String fundName = "";
	/**
	 * Comes from the "minAmmount" argument; when it is non-empty it overrides buyBean's minBuy as
	 * the lower bound checked on confirm.
	 */
	String minAmount = "";
	/**
	 * Passed on to the third step and compared in navigateBack to choose which back-stack entry to
	 * pop to.
	 */
	String process = "";

	/**
	 * Set from each init reply; it is null while the request is pending or when parsing failed,
	 * and then the confirm click does nothing.
	 */
	BuyBean buyBean = null;
	/**
	 * Accounts parsed from fundTradeAccInfoList; the list is only replaced when a whole init reply
	 * parses successfully.
	 */
	List accInfoList = null;
	/**
	 * Maps transActionAccountId to the alg value of each bounsList entry whose own code equals
	 * SUCCESS.
	 */
	HashMap bankAlgMap = null;
	String tradeResult = null;
	/**
	 * Saved from the result reply before the withhold request is sent, so the third step can
	 * receive it once the withhold reply succeeds.
	 */
	private String appSheetSerialNo = null;

	// 控件
	TextView fundNameView = null;
	TextView limitView = null;
	EditText amountInput = null;
	EditText passwordInput = null;
	Button confirmButton = null;

	Spinner bankSpinner = null;

	// 银行下拉列表相关
	ArrayAdapter bankAdapter = null;
	boolean hasRequested = false;

	/**
	 * The single submit-progress dialog, created lazily by showLoadingDialog(String) and dismissed
	 * and cleared by showLoadingDialog().
	 */
	Dialog loadingDialog11 = null;

	/**
	 * 取出各账户的摘要，列表为空时返回null
	 */
	static List toSummaryList(List accInfoList) {
		// Null input and an empty list both yield null rather than an empty list; otherwise the
		// summaries keep the account order, so index i of the result matches index i of
		// accInfoList.
		if (accInfoList != null && accInfoList.size() > 0) {
			List summaryList = new ArrayList();
			for (int i = 0; i < accInfoList.size(); i++) {
				summaryList.add(((FundTradeAccInfo) accInfoList.get(i))
						.getFundTradeAccountSummary());
			}
			return summaryList;
		}
		return null;
	}

	/**
	 * Dismisses the progress dialog rather than showing it; on the main thread this happens at
	 * once, and from any other thread the same steps are posted to uiHandler so the Dialog calls
	 * run on the main looper.
	 */
	private void showLoadingDialog() {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			if (loadingDialog11 != null) {
				if (loadingDialog11.isShowing()) {
					loadingDialog11.dismiss();
					// The field is cleared only when the dialog was showing, so a built but hidden
					// dialog is kept and reused by the next showLoadingDialog(String).
					loadingDialog11 = null;
				}
			}
			
		} else {
			uiHandler.post(new Runnable(){

				@Override
				public void run() {
					if(loadingDialog11 != null){
						if(loadingDialog11.isShowing()){
							loadingDialog11.dismiss();
							loadingDialog11 = null;
						}
					}
				}});
		}

	}

	/**
	 * 将金额代入公式"_$m"处计算，结果取整后显示
	 */
	static void showComputedAmount(SybRechargeSecondFragment fragment,
			String amount, String expression) {
		try {
			if (amount != null && expression != null
					&& !"".equals(expression) && !"".equals(amount)) {
				// Every occurrence of the placeholder is replaced, e.g. amount "500" with
				// expression "_$m*0.01" gives "500*0.01".
				String formula = expression.replace("_$m", amount);
				if (formula != null && !"".equals(formula)) {
					// The evaluator's result is parsed as a double and cast to int, which drops
					// the fraction: 12.9 is shown as 12.
					int result = (int) Double.parseDouble(ExpressionEvaluator
							.evaluate(formula));
					fragment.limitView.setText(String.valueOf(result));
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posted to uiHandler from onFailure when the init request fails, leaving the spinner and
	 * confirm button unclickable with the gray background the button also has before data arrives.
	 */
	class DisableSpinnerRunnable implements Runnable {

		@Override
		public void run() {
			/**
			 * 使Spinner不可用
			 */
			bankSpinner.setClickable(false);
			confirmButton.setClickable(false);
			confirmButton.setBackgroundResource(R.drawable.general_btn_gray);

		}

	}

	/**
	 * Shows the page loading indicator and requests the buy-init data for the current customer and
	 * fund; the reply comes back to onResponse, where the "/rs/trade/buy/" substring routes it to
	 * parseInitResponse. Method 0 is used here, method 1 for the submit requests.
	 */
	private void requestInit(String fundCode2) {
		showLoading();
		RequestParams params = new RequestParams();
		String urlSubpath = "/rs/trade/buy/" + FundTradeActivity.custId
				+ "/init/" + fundCode2;
		params.url = getString(R.string.gosun_server_url) + urlSubpath;
		params.method = 0;
		MiddlewareProxy.sendRequestChecked(params, this, getActivity(), true);

	}

	/**
	 * Any missing key or type mismatch throws inside the try; the exception is printed and the
	 * method returns null, leaving accInfoList as it was. A non-SUCCESS code toasts the server
	 * message and also returns null.
	 */
	private BuyBean parseInitResponse(String respStr) {
		BuyBean buyBean = new BuyBean();
		List accInfoList = new ArrayList();
		try {
			JSONObject resp = new JSONObject(respStr);
			String message = resp.getString("message");
			boolean isSuccess = resp.getString("code").equals(ResponseCode.SUCCESS);

			if (isSuccess) {
				JSONObject singleData = resp.getJSONObject("singleData");

				JSONArray BounsArray = singleData.getJSONArray("bounsList");
				// bankAlgMap is replaced before the account list is read, so a reply that fails
				// later still overwrites the previous map.
				this.bankAlgMap = new HashMap();
				for (int i = 0; i < BounsArray.length(); i++) {
					JSONObject bouns = BounsArray.getJSONObject(i);
					if (ResponseCode.SUCCESS
							.equals(bouns.getString("code"))) {
						this.bankAlgMap.put(
								bouns.getString("transActionAccountId"),
								bouns.getString("alg"));
					}
				}

				/**
				 * 卡信息列表
				 */
				JSONArray accInfoArray = singleData
						.getJSONArray("fundTradeAccInfoList");
				int len = accInfoArray.length();
				for (int i = 0; i < len; i++) {
					JSONObject accInfoObj = accInfoArray.getJSONObject(i);
					FundTradeAccInfo fundTradeAccInfo = new FundTradeAccInfo();
					fundTradeAccInfo.setCapitalMethod(accInfoObj
							.getString("capitalMethod"));
					fundTradeAccInfo.setBankName(accInfoObj
							.getString("bankName"));
					fundTradeAccInfo.setBranchBank(accInfoObj
							.getString("branchBank"));
					fundTradeAccInfo
							.setBankCode(accInfoObj.getString("bankCode"));
					fundTradeAccInfo.setCapitalAcco(accInfoObj
							.getString("capitalAcco"));
					fundTradeAccInfo.setIdentityTypeInBank(accInfoObj
							.getString("identityTypeInBank"));
					fundTradeAccInfo.setIdentityNoInBank(accInfoObj
							.getString("identityNoInBank"));
					fundTradeAccInfo.setBankAccount(accInfoObj
							.getString("bankAccount"));
					fundTradeAccInfo.setTransActionAccountId(accInfoObj
							.getString("transActionAccountId"));
					fundTradeAccInfo.setFundTradeAccountSummary(accInfoObj
							.getString("fundTradeAccountSummary"));
					fundTradeAccInfo.setPayMode(accInfoObj.getString("payMode"));
					fundTradeAccInfo.setBranchBankName(accInfoObj
							.getString("branchBankName"));
					fundTradeAccInfo.setIdentityTypeInBankText(accInfoObj
							.getString("identityTypeInBankText"));
					fundTradeAccInfo.setCapitalMethodText(accInfoObj
							.getString("capitalMethodText"));
					// These three fields are optional: each is read only when its key text appears
					// anywhere in the raw reply, and optString gives an empty string when this
					// particular entry lacks the key.
					if (respStr.contains("indiMaxPurchase")) {
						fundTradeAccInfo.setOne_limit(accInfoObj
								.optString("indiMaxPurchase"));
					}

					if (respStr.contains("indiDayMaxSumBuy")) {
						fundTradeAccInfo.setDay_limit(accInfoObj
								.optString("indiDayMaxSumBuy"));
					}
					if (respStr.contains("valid")) {
						fundTradeAccInfo.setValid(accInfoObj
								.optString("valid"));
					}

					accInfoList.add(fundTradeAccInfo);
				}

				buyBean.setFundRiskLevel(singleData
						.getString("fundRiskLevel"));
				buyBean.setFundStatus(singleData.getString("fundStatus"));
				buyBean.setMinBuy(singleData.getString("minBuy"));
				buyBean.setMaxBuy(singleData.getString("maxBuy"));

				JSONObject buyObj = singleData
						.getJSONObject("paramOpenFundAccBean");
				ParamOpenFundAccBean paramOpenFundAccBean = new ParamOpenFundAccBean();
				paramOpenFundAccBean.setCapitalMethod(buyObj
						.getString("capitalMethod"));
				paramOpenFundAccBean.setTaCode(buyObj.getString("taCode"));
				paramOpenFundAccBean.setTransActionAccountId(buyObj
						.getString("transActionAccountId"));
				paramOpenFundAccBean.setFundTradeAccountSummary(buyObj
						.getString("fundTradeAccountSummary"));
				paramOpenFundAccBean.setFundCode(buyObj.getString("fundCode"));
				paramOpenFundAccBean.setFundName(buyObj.getString("fundName"));
				paramOpenFundAccBean.setSupportShareType(buyObj
						.getString("supportShareType"));
				paramOpenFundAccBean.setFundType(buyObj.getString("fundType"));
				paramOpenFundAccBean
						.setRegistrar(buyObj.getString("registrar"));
				paramOpenFundAccBean.setBuyUrl(buyObj.getString("buyUrl"));

				// Assigned only here, after every getString above has succeeded.
				this.accInfoList = accInfoList;
				buyBean.setParamOpenFundAccBean(paramOpenFundAccBean);
				return buyBean;
			} else {
				// The server message is used unless it is null, empty or the text "null" in any
				// letter case; in those cases the no_network string is shown instead.
				String errMsg = getString(R.string.no_network);
				if (message != null && !"".equals(message)
						&& !"null".equals(message.toLowerCase(Locale.getDefault()))) {
					errMsg = message;
				}
				showToast(errMsg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	private static boolean isEmptyString(String str) {
		return (str == null || "".equals(str));
	}

	/**
	 * Returns 0 for text that does not parse, so "0" and bad input look the same to callers. Only
	 * NumberFormatException is caught, which is why callers check isEmptyString first.
	 */
	private static double parseDoubleSafe(String str) {
		double result = 0;
		try {
			result = Double.parseDouble(str);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 以万为单位格式化限额
	 */
	private static String formatWan(String dayLimit) {
		// Integer division by 10000 keeps whole ten-thousands: "150000" becomes "15万", "8000"
		// gives 0 and is returned unchanged, and non-integer text such as "5000.5" becomes the
		// empty string, as does a null input.
		if(dayLimit==null){
			dayLimit="";
		}else{
			try {
				int num = Integer.parseInt(dayLimit) / 10000;
				if(num>0){
					dayLimit=num+"万";
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
				dayLimit="";
			}	
		}
		return dayLimit;
	}
	
	/**
	 * The dialog is built only on the first call, so the text s is applied only then; later calls
	 * show the existing dialog with the text it was built with. It cannot be cancelled, so it
	 * stays up until showLoadingDialog() dismisses it.
	 */
	private void showLoadingDialog(String s) {
		if(loadingDialog11 == null){
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.loading, null);
			TextView msg = (TextView) view.findViewById(R.id.loading_tip);
			msg.setText(s);
		
			loadingDialog11 = new Dialog(getActivity());
			loadingDialog11.requestWindowFeature(Window.FEATURE_NO_TITLE);
			loadingDialog11.setCancelable(false);
			loadingDialog11.setContentView(view);
			}
		loadingDialog11.show();
	}
	
	private void showConfirmFailDialog(String message) {
		// Records the failure with RISK_ERROR as its code whatever the server code was, then shows
		// a dialog whose ClearInputListener receives this fragment.
		trackEventWithCodeAndDescribe("syb_recharge_confirm_fail", buyBean.getParamOpenFundAccBean().getFundCode(), ResponseCode.RISK_ERROR);
		getActivity();
		showTitledDialog(getString(R.string.confirm_fail), message, getString(R.string.dialog_ok), new ClearInputListener(this));
	}

	/**
	 * Drops the reference without dismissing the dialog, so the next showLoadingDialog(String)
	 * builds a new one.
	 */
	static void clearLoadingDialog(SybRechargeSecondFragment fragment) {
		fragment.loadingDialog11 = null;
	}

	/**
	 * 充值完成后返回上级页面
	 */
	static void navigateBack(SybRechargeSecondFragment fragment) {
		// With an empty back stack there is nothing to return to, so the content area is replaced
		// by a new SybFragment. Inside FundTradeActivity exactly two entries are popped one by
		// one, and any other count finishes the activity. Elsewhere the stack is popped back to
		// the "singleFundDetail" or "syb" entry depending on process, and flag 0 keeps that named
		// entry on screen.
		if (fragment.getFragmentManager().getBackStackEntryCount() == 0) {
			FragmentTransaction transaction = fragment.getFragmentManager()
					.beginTransaction();
			transaction.replace(R.id.content,
					new SybFragment());
			transaction.commit();
		} else if (fragment.getActivity() instanceof FundTradeActivity) {
			int backStackCount = fragment.getFragmentManager()
					.getBackStackEntryCount();
			if (backStackCount == 2) {
				for (; backStackCount > 0; backStackCount--) {
					fragment.getFragmentManager().popBackStack();
				}
			} else {
				fragment.getActivity().finish();
			}
		} else if ("process_singleFundDetail_syb_recharge"
				.equals(fragment.process)) {
			fragment.getFragmentManager().popBackStack("singleFundDetail", 0);
		} else {
			fragment.getFragmentManager().popBackStack("syb", 0);
		}
	}
	
	@Override
	public final void onResponse(byte[] response, String url) {

		// The init request and the submit requests both report here; the "/rs/trade/buy/"
		// substring marks the init reply, and every other URL is one of the result or withhold
		// replies.
		if (url.contains("/rs/trade/buy/")) {

			dismissLoading();
			if (response == null) {
				if (isAdded()) {
					showToast(getString(R.string.no_network));
				}
			} else {
				if (response != null) {
					try {
						String respStr = new String(response, "utf-8");
						this.buyBean = parseInitResponse(respStr);
						// The spinner is filled on the UI thread only when the fragment is still
						// attached and at least one account was parsed.
						if (isAdded() && buyBean != null && accInfoList != null
								&& accInfoList.size() > 0) {

							uiHandler.post(new PopulateAccountSpinnerRunnable(this));
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			if (response == null) {
				// Closes the submit progress dialog before reporting the lost network, so the
				// dialog does not stay up without a reply.
				showLoadingDialog();
				if (isAdded()) {
					showToast(getString(R.string.no_network));
				}
				return;
			}
			try {
				String respStr = new String(response, "utf-8");
				JSONObject resp = new JSONObject(respStr);
				// getString throws when "message" or "code" is absent; that JSONException is
				// caught below, and the handler only closes the dialog.
				String message = resp.getString("message");
				String code = resp.getString("code");

				if (isAdded()) {
					// The withhold reply is the last step of the payMode "0" chain, and its
					// success is what moves on to the third step.
					if (url.contains("/rs/pay/allinpay/withhold")) {
						if (code.equals(ResponseCode.SUCCESS)) {
							showLoadingDialog();
							trackEventWithCode(
									"syb_recharge_confirm_success",
									buyBean.getParamOpenFundAccBean()
											.getFundCode());
							String appsheetserialno = this.appSheetSerialNo;
							FundTradeUtil.enableAllFlags();

							/*
							 * 跳转至第三步： 加载的第三步fragment初始化并与当前页面绑定： -在初始化的时候从bundle中提取appsheetserialno
							 */
							Bundle bundle = new Bundle();
							// The third step reads appsheetserialno from these arguments; the
							// serial number comes from the result reply handled earlier.
							bundle.putString("appsheetserialno",
									appsheetserialno);
							bundle.putString("process", process);
							FragmentTransaction transaction = getActivity()
									.getSupportFragmentManager()
									.beginTransaction();
							Fragment sybrecharge = new SybRechargeThirdFragment();
							sybrecharge.setArguments(bundle);
							transaction.replace(
									R.id.content,
									sybrecharge);
							// Added under the name "rechargeThird" so that going back from the
							// third step returns here.
							transaction.addToBackStack("rechargeThird");
							transaction.commit();
						} else if (code.equals(ResponseCode.BUSINESS_ERROR)) {
							// A BUSINESS_ERROR whose message contains the risk_mark string gets
							// the risk failure dialog; any other business error, and any other
							// code, shows the plain buy_result dialog.
							if (message.contains(getString(R.string.risk_mark))) {
								// 风险测评
								showLoadingDialog();
								showConfirmFailDialog(message);
							} else {
								showLoadingDialog();
								trackEventWithCodeAndDescribe(
										"syb_recharge_confirm_fail",
										buyBean.getParamOpenFundAccBean()
												.getFundCode(), code);
								getActivity();
								showTitledDialog(
										getString(R.string.buy_result),
										message, getString(R.string.dialog_ok),
										null);
							}
						} else {
							showLoadingDialog();
							trackEventWithCodeAndDescribe("syb_recharge_confirm_fail",
									buyBean.getParamOpenFundAccBean()
											.getFundCode(), code);
							getActivity();
							showTitledDialog(
									getString(R.string.buy_result), message,
									getString(R.string.dialog_ok), null);
						}
					} else {
						if (code.equals(ResponseCode.SUCCESS)) {
							// Reads the card chosen for this order from buyBean; its payMode
							// decides whether a separate withhold request is still needed.
							FundTradeAccInfo fundTradeAccInfo = ((BuyBean) buyBean)
									.getFundTradeAccInfo();
							// payMode "0" needs a second request: the result reply's singleData is
							// repackaged with the confirmed amount as rsPayDTO and posted to the
							// withhold endpoint, whose reply comes back to this method. The
							// progress dialog stays up across both requests.
							if (fundTradeAccInfo.getPayMode().equals("0")) {
								JSONObject singleData = resp
										.getJSONObject("singleData");

								JSONObject jsObj = new JSONObject();
								jsObj.put("txAmount",
										((BuyBean) buyBean).getConfirmAmount());

								this.appSheetSerialNo = singleData
										.getString("appSheetSerialNo"); // 获取appsheetserialno
								jsObj.put("appSheetSerialNo",
										singleData.getString("appSheetSerialNo"));
								jsObj.put("bankID",
										singleData.getString("bankID"));
								jsObj.put("capitalAcc",
										singleData.getString("capitalAcc"));
								jsObj.put("certificateNo",
										singleData.getString("certificateNo"));
								jsObj.put("cardNo",
										singleData.getString("cardNo"));
								jsObj.put(
										"certificateTypeID",
										singleData
												.getString("certificateTypeID"));
								jsObj.put("fundNo",
										singleData.getString("fundNo"));
								jsObj.put("billNo",
										singleData.getString("billNo"));
								try {
									HashMap params = new HashMap();
									String title = "jsonObj = "
											+ jsObj.toString();
									LogUtil.stop();
									params.put("rsPayDTO", jsObj.toString());
									String urlSubpath = "/rs/pay/allinpay/withhold";
									String payUrl = getString(R.string.gosun_server_url)
											+ urlSubpath;
									RequestParams reqParams = new RequestParams();
									reqParams.method = 1;
									reqParams.params = params;
									reqParams.url = payUrl;
									MiddlewareProxy.sendRequestChecked(
											reqParams, this, getActivity(),
											true);
								} catch (Exception e) {

									e.printStackTrace();
								}
							} else {
								// For the other pay modes this reply completes the order, so a
								// submitted dialog is shown at once and no third step is loaded.
								showLoadingDialog();
								FundTradeUtil.enableAllFlags();
								trackEventWithCode(
										"syb_recharge_confirm_success",
										buyBean.getParamOpenFundAccBean()
												.getFundCode());
								getActivity();
								showTitledDialog(
										getString(R.string.recharge_submitted),
										getString(R.string.recharge_success),
										getString(R.string.dialog_ok),
										new ConfirmDismissListener(this));
							}
						} else if (code.equals(ResponseCode.BUSINESS_ERROR)) {
							if (message.contains(getString(R.string.risk_mark))) {
								// 风险测评
								showLoadingDialog();
								showConfirmFailDialog(message);
							} else {
								showLoadingDialog();
								trackEventWithCodeAndDescribe(
										"syb_recharge_confirm_fail",
										buyBean.getParamOpenFundAccBean()
												.getFundCode(), code);
								getActivity();
								showTitledDialog(
										getString(R.string.buy_result),
										message, getString(R.string.dialog_ok),
										null);
							}
						} else {
							showLoadingDialog();
							trackEventWithCodeAndDescribe("syb_recharge_confirm_fail",
									buyBean.getParamOpenFundAccBean()
											.getFundCode(), code);
							getActivity();
							showTitledDialog(
									getString(R.string.buy_result), message,
									getString(R.string.dialog_ok), null);
						}
					}
				}
			} catch (UnsupportedEncodingException e) {
				// On decoding or JSON errors the dialog is closed and nothing else is shown to the
				// user.
				showLoadingDialog();
				e.printStackTrace();
			} catch (JSONException e) {
				showLoadingDialog();
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void skipToMain() {
		// Repeats the init request only while the fragment is attached and a fund code was
		// supplied; the fragment registers itself for this callback with ConnectionChangeReceiver
		// in onCreate.
		if (isAdded()) {
			if (fundCode != null) {
				if (!"".equals(fundCode)) {
					requestInit(fundCode);
				}
			}
		}
	}

	@Override
	public final void onFailure(String url) {

		// An init failure disables the spinner and confirm button through the UI handler, while a
		// submit failure only closes the progress dialog. In both cases the buy_no_account toast
		// follows when the fragment is attached.
		if (url.contains("/rs/trade/buy/")) {
			dismissLoading();

			uiHandler.post(new DisableSpinnerRunnable());

		} else {
			showLoadingDialog();
		}

		if (isAdded()) {
			showToast(getString(R.string.buy_no_account));
		}

	}

	/**
	 * 确认点击事件
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {

		case R.id.btn_return:
			// Hides the soft keyboard before leaving, so it does not stay over the previous
			// screen.
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			
			// With nothing on the back stack this is the activity's first screen, so the activity
			// is finished instead of popping.
			if (getFragmentManager().getBackStackEntryCount() == 0) {
				getActivity().finish();
			} else {
				getFragmentManager().popBackStack();
			}
			break;
		case R.id.btn_confirm:// 第二步交易确认

			// Init data has not arrived or failed to parse, so there is nothing to submit.
			if (buyBean == null) {
				LogUtil.stop();
				break;
			}
			trackEvent("recharge_second_confirm_recharge_onclick");

			// 获取最小起购金额
			String minBuy = null;
			// A minimum passed in the arguments takes priority over the one from the init reply.
			if (minAmount != null && !"".equals(minAmount)) {
				minBuy = minAmount;
			} else {
				minBuy = buyBean.getMinBuy();
			}

			// 限额提示
			final String toastMsg = getString(R.string.lower_limit)
					+ minBuy
					+ getString(R.string.yuan);

			// 计算最小限额
			double minBuyNum = 0;
			try {
				minBuyNum = Double.parseDouble(minBuy);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				// An unparseable minimum ends the click silently, without any dialog.
				break;

			}

			// 如果输入的金额为空
			String confirmAmountStr = amountInput.getText().toString();
			if ("".equals(confirmAmountStr)) {
				showOneButtonDialog(getActivity(),
						getString(R.string.input_mount),
						getString(R.string.dialog_ok), null);
				break; // 跳出
			}

			try {
				// An amount equal to the minimum passes: with minBuy "100", "99.99" shows toastMsg
				// and "100" continues.
				double confirmAmountDb = Double.parseDouble(confirmAmountStr);
				// 如果输入的金额小于最小限额
				if (confirmAmountDb < minBuyNum) {
					showOneButtonDialog(getActivity(), toastMsg,
							getString(R.string.dialog_ok), null);

					break;
				}
			} catch (NumberFormatException e) {
				showOneButtonDialog(getActivity(),
						getString(R.string.mount_not_valid),
						getString(R.string.dialog_ok), null);
				break;
			}

			FundTradeAccInfo fts = buyBean.getFundTradeAccInfo();
			String single_limit = fts.getOne_limit();
			String isvalid = fts.getValid();

				// isVaild2 is 0 to continue, 1 for a card whose valid flag is not "1", and 2 when
				// the amount exceeds the card's single limit. An empty valid flag, an empty limit,
				// or a limit that parses to 0 all count as no restriction: with valid "1" and
				// limit "50000", amount "60000" gives 2 and amount "50000" gives 0.
				int isVaild2 = 0;
				if (isvalid == null || "".equals(isvalid)) {
					isVaild2 = 0;
				}else{
					if(!"1".equals(isvalid)){
						isVaild2 =1;//不可用
					}else {
						if (! (isEmptyString(single_limit))) {
							double single_limit_temp = parseDoubleSafe(single_limit);
							if(single_limit_temp==0){
								isVaild2 = 0;
							}else{
								if(!(Double.parseDouble(confirmAmountStr)<=single_limit_temp)){
									isVaild2 = 2;//超过限额
								}else{
									isVaild2 = 0;        	
								}
							}
						}
					}
				}
			
				Log.d("SybRechargeSecondFragment", "Syb Recharge isVaild = "+ isVaild2);

	                    // For code 2 the card's one_limit is passed through formatWan, so a limit
	                    // of "50000" appears as "5万" in the blank_card_rechage_tip2 text.
	                    if (isVaild2!=0) {
					Log.d("SybRechargeSecondFragment", "FundBuy the bank is not valid");
					//动作：提示用户“此银行卡不可用”。
					String single_limit_s = ((BuyBean) buyBean).getFundTradeAccInfo().getOne_limit();
					if(isVaild2==1){
					showOneButtonDialog(getActivity(),
	                                        getString(R.string.bank_card_unavailable),
	                                        getString(R.string.dialog_ok), null);
					}else if(isVaild2==2){
						//超过限额
						showOneButtonDialog(getActivity(),
								String.format(getString(R.string.blank_card_rechage_tip2),formatWan(single_limit_s)),
	        					getString(R.string.dialog_ok), null);
					}else{
					
					showOneButtonDialog(getActivity(),
	                                        getString(R.string.data_invalid),
	                                        getString(R.string.dialog_ok), null);
					}
					 break;
				}

				((BuyBean) buyBean).setConfirmAmount(confirmAmountStr);

				// A buyUrl of "shen" sends the order to the shen result endpoint and any other
				// value to the ren one; both bodies carry the same fields.
				if (((BuyBean) buyBean).getParamOpenFundAccBean().getBuyUrl()
						.equals("shen")) {
					String passwordStr = passwordInput.getText().toString();
					// 组装购买数据
					JSONObject obj = new JSONObject();

					ParamOpenFundAccBean paramOpenFundAccBean = ((BuyBean) buyBean)
							.getParamOpenFundAccBean();
					try {
						obj.put("fundCode", paramOpenFundAccBean.getFundCode());
						obj.put("fundName", paramOpenFundAccBean.getFundName());
						obj.put("registrar",
								paramOpenFundAccBean.getRegistrar());
						obj.put("supportShareType",
								paramOpenFundAccBean.getSupportShareType());
						obj.put("taCode", paramOpenFundAccBean.getTaCode());
						obj.put("transActionAccountId", ((BuyBean) buyBean)
								.getFundTradeAccInfo()
								.getTransActionAccountId());
						// The trade password is passed through PasswordEncryptor.encrypt and
						// upper-cased before it is placed in the body.
						obj.put("tradePassword", PasswordEncryptor.encrypt(
								passwordStr).toUpperCase(Locale.getDefault()));// 交易密码加密
						obj.put("money",
								((BuyBean) buyBean).getConfirmAmount());
						obj.put("userName", FundTradeActivity.custId);
						obj.put("operator",
								Validator.getOperatorChannel(getActivity()));

						String title = "obj =" + obj.toString();
						LogUtil.stop();
						HashMap params = new HashMap();
						// The whole order goes as one parameter, rsBuyDTO, holding the JSON text;
						// the reply is handled in the non-init branch of onResponse.
						params.put("rsBuyDTO", obj.toString());
						String urlSubpath = "/rs/trade/shen/"
								+ FundTradeActivity.custId + "/result";
						String url = getString(R.string.gosun_server_url)
								+ urlSubpath;
						RequestParams reqParams = new RequestParams();
						reqParams.method = 1;
						reqParams.params = params;
						reqParams.url = url;
						MiddlewareProxy.sendRequestChecked(reqParams, this,
								getActivity(), true);
						// The dialog is shown after the request is handed off. Its text differs
						// for payMode "0" and the other modes, and it is closed when a failure or
						// a final reply arrives.
						if (((BuyBean) buyBean).getFundTradeAccInfo()
								.getPayMode().equals("0")) {
							showLoadingDialog(getString(R.string.submitting_with));
						} else {
							showLoadingDialog(getString(R.string.submitting_withhold));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// 组装购买数据
					String passwordStr = passwordInput.getText().toString();
					JSONObject obj = new JSONObject();

					ParamOpenFundAccBean paramOpenFundAccBean = ((BuyBean) buyBean)
							.getParamOpenFundAccBean();
					try {
						obj.put("fundCode", paramOpenFundAccBean.getFundCode());
						obj.put("fundName", paramOpenFundAccBean.getFundName());
						obj.put("registrar",
								paramOpenFundAccBean.getRegistrar());
						obj.put("supportShareType",
								paramOpenFundAccBean.getSupportShareType());
						obj.put("taCode", paramOpenFundAccBean.getTaCode());
						obj.put("transActionAccountId", ((BuyBean) buyBean)
								.getFundTradeAccInfo()
								.getTransActionAccountId());
						obj.put("tradePassword", PasswordEncryptor.encrypt(
								passwordStr).toUpperCase(Locale.getDefault()));
						obj.put("money",
								((BuyBean) buyBean).getConfirmAmount());
						obj.put("userName", FundTradeActivity.custId);
						obj.put("operator",
								Validator.getOperatorChannel(getActivity()));
						String title = "obj =" + obj.toString();
						LogUtil.stop();
						HashMap params = new HashMap();
						params.put("rsBuyDTO", obj.toString());
						String urlSubpath = "/rs/trade/ren/"
								+ FundTradeActivity.custId + "/result";
						String url = getString(R.string.gosun_server_url)
								+ urlSubpath;
						RequestParams reqParams = new RequestParams();
						reqParams.method = 1;
						reqParams.params = params;
						reqParams.url = url;
						MiddlewareProxy.sendRequestChecked(reqParams, this,
								getActivity(), true);
						if (((BuyBean) buyBean).getFundTradeAccInfo()
								.getPayMode().equals("0")) {
							showLoadingDialog(getString(R.string.submitting_with));
						} else {
							showLoadingDialog(getString(R.string.submitting_withhold));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				break;
			}



	}

	// Fragment的onCreateView之前的回调函数
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();

		if (bundle != null) {
			// The minimum's key is spelled "minAmmount", so callers must use that exact key.
			if (bundle.containsKey("code"))
				fundCode = bundle.getString("code");
			if (bundle.containsKey("name"))
				fundName = bundle.getString("name");
			if (bundle.containsKey("minAmmount"))
				minAmount = bundle.getString("minAmmount");
			if (bundle.containsKey("process"))
				process = bundle.getString("process");
		}

		// Outside FundTradeActivity the tab bar is hidden for this page.
		if (!(getActivity() instanceof FundTradeActivity)) {
			// 隐藏TabBar
			FundTradeUtil.setTabVisible(View.GONE);
		}

		// Registers this fragment as the receiver's listener, which is the route by which
		// skipToMain can be invoked.
		ConnectionChangeReceiver.getInstance().setListener(this);

	}

	/*
	 * 用于返回Fragment显示的View. @see android.support.v4.app.Fragment#onCreateView(
	 * android.view.LayoutInflater, android.view.ViewGroup,
	 * android.os.Bundle)
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_modle_recharge_second,
				container, false);

		ImageView btnReturn = (ImageView) view.findViewById(R.id.btn_return);
		btnReturn.setOnClickListener(this);

		fundNameView = (TextView) view.findViewById(R.id.fund_name);

		// 控件关联
		amountInput = (EditText) view.findViewById(R.id.amount_input);
		passwordInput = (EditText) view
				.findViewById(R.id.modle_recharge_password);
		limitView = (TextView) view.findViewById(R.id.limit);
		confirmButton = (Button) view.findViewById(R.id.btn_confirm);

		bankSpinner = (Spinner) view.findViewById(R.id.menu_bank);

		if (fundName != null) {
			if (!"".equals(fundName)) {
				fundNameView.setText(fundName);
			}
		}

		// 加载输入数据监听器
		amountInput.addTextChangedListener(new RechargeAmountWatcher(this));
		confirmButton.setOnClickListener(this);
		// The confirm button starts gray and unclickable, the same state that
		// DisableSpinnerRunnable sets on init failure.
		confirmButton.setBackgroundResource(R.drawable.general_btn_gray);
		confirmButton.setClickable(false);
		passwordInput.addTextChangedListener(new RechargeInputWatcher(this));
		// The init request is sent from onCreateView, so the data is fetched again each time the
		// view is recreated.
		requestInit(fundCode);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Dismisses the progress dialog if it is still showing once the view is gone.
		showLoadingDialog();
	}

	@Override
	public void onPause() {
		setPageName("2035");
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
