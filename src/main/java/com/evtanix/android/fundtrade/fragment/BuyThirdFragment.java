/*
 * Confirms a fund purchase. It shows the fund name, code, amount and bank from the BuyBean
 * argument and reads the trade password. On confirm it posts an encrypted order to a "shen" or
 * "ren" result endpoint through MiddlewareProxy, with itself as the ResponseListener. onResponse
 * handles that reply and, when the pay mode is "0", chains a second withhold request built from
 * the reply's singleData, keeping the returned serial number in a field between the two calls.
 * Success leads to a success fragment or a titled dialog, and failures end in alert or retry
 * dialogs or toasts; arguments must be read in onCreate before onCreateView fills the views.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.fundtrade.R;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.callback.ResponseListener;
import com.evtanix.android.fundtrade.obj.BuyBean;
import com.evtanix.android.fundtrade.obj.ParamOpenFundAccBean;
import com.evtanix.android.fundtrade.obj.RequestParams;
import com.evtanix.android.fundtrade.protocol.MiddlewareProxy;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.fundtrade.util.LogUtil;
import com.evtanix.android.fundtrade.util.PasswordEncryptor;
import com.evtanix.android.fundtrade.util.ResponseCode;
import com.evtanix.android.fundtrade.util.Validator;
import com.evtanix.log.Logger;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves as both the click listener for its views and the response listener for every
 * request it sends, so replies from the order call and the withhold call both arrive in the same
 * onResponse.
 */
public class BuyThirdFragment extends BaseFragment implements View.OnClickListener,
		ResponseListener {
	private TextView fundNameView = null;
	private TextView fundCodeView = null;
	private TextView amountView = null;
	private TextView bankNameView = null;
	/**
	 * Read only when confirm is tapped; its text is encrypted before being put in the order.
	 */
	EditText passwordEdit = null;
	private Button confirmButton = null;
	/**
	 * Built on first use by showLoadingDialog(String) and reused afterwards; onDestroyView
	 * dismisses it and clears the field so the next use builds a fresh dialog.
	 */
	Dialog loadingDialog2 = null;

	/**
	 * Taken from the "BuyBean" argument. onCreateView logs and skips filling views when it is
	 * null, but the click and response paths dereference it and its ParamOpenFundAccBean directly,
	 * so it must be present before confirm is tapped.
	 */
	private BuyBean buyBean = null;
	/**
	 * Set from singleData in the order reply so the later withhold reply can pass it on to
	 * onBuySuccess; it stays null when no payment step runs.
	 */
	private String appSheetSerialNo = null;// 申购返回的appsheetserialno
	/**
	 * Compared with "process_singleFundDetail_add" to choose the return target in returnAfterBuy
	 * and the process value handed to the success fragment.
	 */
	String process = null; // fragment功能

	private String isCredit = "";// 短基金加入添加是否参与信用定投的标志
	private String creditType = "";// 短基金加入添加信用投的分类标志

	/**
	 * Posts a BuyThirdLoadingDismissRunnable bound to this fragment onto uiHandler instead of
	 * acting directly; every response and failure branch calls this before showing its own
	 * message.
	 */
	private void showLoadingDialog() {
		Runnable r = new BuyThirdLoadingDismissRunnable(this);
		uiHandler.post(r);
	}

	/**
	 * 交易完成后返回之前的页面
	 */
	void returnAfterBuy() {
		// Checked in order: from the single fund detail flow it pops back to "singleFundDetail";
		// with an empty back stack it replaces the content with a new MyAccountFragment; inside
		// FundTradeActivity it finishes the activity; otherwise it pops to "myAccount". Flag 0
		// keeps the named entry itself on the stack.
		if ("process_singleFundDetail_add".equals(process)) {
			getFragmentManager().popBackStack("singleFundDetail", 0);
		} else if (getFragmentManager().getBackStackEntryCount() == 0) {
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			ft.replace(R.id.content, new MyAccountFragment());
			ft.commit();
		} else if (getActivity() instanceof FundTradeActivity) {
			getActivity().finish();
		} else {
			getFragmentManager().popBackStack("myAccount", 0);
		}
	}

	/**
	 * 交易异常后显示的对话框
	 * 
	 * @param content
	 *            提示内容
	 * @param code
	 *            错误代码
	 */

	private void showAlertDialog(String content, String code) {
		// Records the failure with the fund code and the server's own code before the dialog
		// appears.
		trackEventWithCodeAndDescribe("buy_confirm_fail", buyBean
				.getParamOpenFundAccBean().getFundCode(), code);
		String title = getString(R.string.prompt);
		String strButton = getString(R.string.button_i_see);
		getActivity();
		showTitledDialog(title, content, strButton,
				new BuyThirdDismissListener(this));
	}

	/**
	 * 当银行名不为空时在前面拼接“使用”
	 * 
	 * @param bank
	 *            银行名
	 * @return 显示用的银行名
	 */
	private static String formatBankName(String bank) {
		// Blank input is returned unchanged, so nothing is prefixed; a bank name B becomes "使用B".
		String name = bank;
		if (!Validator.isBlank(bank)) {
			try {
				name = "使用" + bank;
			} catch (Exception ignore) {
			}
		}
		return name;
	}

	/**
	 * 交易成功调用的方法
	 */
	private void onBuySuccess(String appSheetSerialNo) {
		// Runs before any navigation, so the flags are set whichever branch follows.
		FundTradeUtil.enableAllFlags();
		trackEventWithCode("buy_confirm_success", buyBean
				.getParamOpenFundAccBean().getFundCode());
		// Pay mode "0" is the case where a withhold request preceded this call, so the result goes
		// to a success fragment carrying the serial number; any other mode gets a success dialog
		// instead.
		if (buyBean.getPayMode().equals("0")) {
			// The success fragment receives the single fund detail process value unchanged; every
			// other flow is reported as "fundTradeBuy".
			Bundle bundle = new Bundle();
			if ("process_singleFundDetail_add".equals(process)) {
				bundle
						.putString("process", "process_singleFundDetail_add");
			} else {
				bundle.putString("process", "fundTradeBuy");
			}
			bundle.putString("appsheetserialno", appSheetSerialNo);
			FragmentTransaction ft;
			// A buy URL of "shen" selects ShenBuySuccessFragment and anything else
			// RenBuySuccessFragment; both are pushed under back stack name "fundTradeBuy", the
			// name returnAfterBuy does not pop to.
			if (buyBean.getParamOpenFundAccBean().getBuyUrl().equals("shen")) {
				ft = getActivity().getSupportFragmentManager()
						.beginTransaction();
				Fragment fragment = new ShenBuySuccessFragment();
				fragment.setArguments(bundle);
				ft.addToBackStack("fundTradeBuy");
				ft.replace(R.id.content, fragment);
				ft.commit();
			} else {
				ft = getActivity().getSupportFragmentManager()
						.beginTransaction();
				Fragment fragment = new RenBuySuccessFragment();
				fragment.setArguments(bundle);
				ft.addToBackStack("fundTradeBuy");
				ft.replace(R.id.content, fragment);
				ft.commit();
			}
		} else {
			// Without a payment step there is no serial number to show; the listener bound to this
			// fragment decides what follows the dialog.
			String title = getString(R.string.buy_success);
			String content = getString(R.string.buy_success2);
			String strButton = getString(R.string.button_i_see);
			getActivity();
			showTitledDialog(title, content, strButton,
					new BuyThirdDialogListener(this));
		}

	}

	private void showLoadingDialog(String title) {
		// The title is applied only when the dialog is first built; later calls reshow the same
		// dialog with its first text.
		if (loadingDialog2 == null) {
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.loading_dialog, null);
			TextView tv1 = (TextView) view.findViewById(R.id.tv10);
			tv1.setText(title);
			loadingDialog2 = new Dialog(getActivity());
			loadingDialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Not cancelable, so back or outside taps cannot close it while a request is pending.
			loadingDialog2.setCancelable(false);
			loadingDialog2.setContentView(view);
		}
		loadingDialog2.show();
	}

	/**
	 * 申购提交返回NEED_CONFIRM时显示的对话框
	 * 
	 * @param content
	 *            提示内容
	 */
	private void showRetryDialog(String content) {
		// Logged with ResponseCode.FAILED rather than the server's code. Dismissal is handled by a
		// BuyThirdClearPasswordListener bound to this fragment.
		trackEventWithCodeAndDescribe("buy_confirm_fail", buyBean
				.getParamOpenFundAccBean().getFundCode(),
				ResponseCode.FAILED);
		String title = getString(R.string.loading);
		String strButton = getString(R.string.button_i_see);
		getActivity();
		showTitledDialog(title, content, strButton,
				new BuyThirdClearPasswordListener(this));
	}

	/**
	 * 快速支付提交
	 */
	private void payForQuickPay(JSONObject obj) {
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			String jsonObj = "jsonObj = " + obj.toString();
			LogUtil.stop();
			// The whole payment JSON travels as one form value under "rsPayDTO".
			params.put("rsPayDTO", obj.toString());
			String url = getString(R.string.base_url)
					+ "/rs/pay/allinpay/withhold";
			RequestParams requestParams = new RequestParams();
			// Same method and params setup as the order request; the reply is told apart in
			// onResponse by this URL.
			requestParams.method = 1;
			requestParams.params = params;
			requestParams.url = url;
			MiddlewareProxy.sendRequestChecked(requestParams, this,
					getActivity(), true);
		} catch (Exception e) {
			Logger.error("payForQuickPay error, Exception = "
					+ e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * 申购提交和快速支付提交返回信息的解析和处理
	 */
	@Override
	public final void onResponse(byte[] response, String url) {
		// A null body is handled like a server failure, and the toast only appears while the
		// fragment is attached.
		if (response == null) {
			if (isAdded()) {
				showLoadingDialog();
				showToast(getString(R.string.server_failed));
			}
		} else if (response != null) {
			try {
				String str = new String(response, "utf-8");
				JSONObject jsonObject = new JSONObject(str);
				// A reply missing "message" or "code" throws JSONException and ends in the catch
				// below, which closes the loading dialog and reports a server failure.
				String message = jsonObject.getString("message");
				String code = jsonObject.getString("code");
				// getString and dialogs need an attached activity, so a reply arriving after
				// detachment is parsed but nothing is shown.
				if (isAdded()) {
					// The URL decides which request this reply answers: the withhold path means
					// the payment step, any other path means the purchase order.
					if (url.contains("/rs/pay/allinpay/withhold")) {// 快速支付返回的
						// Payment succeeded, so the serial number stored from the order reply goes
						// to onBuySuccess.
						if (code.equals(ResponseCode.SUCCESS)) {// 快速支付提交成功
							showLoadingDialog();
							onBuySuccess(appSheetSerialNo);

						} else if (code.equals(ResponseCode.NEED_CONFIRM)
								&& message.contains(getString(R.string.invalid_request))) {// 快速支付提交调用NEED_CONFIRM
							// Reached only for NEED_CONFIRM whose message contains the
							// invalid_request text; NEED_CONFIRM with other text goes to the alert
							// branch.
							showLoadingDialog();
							showRetryDialog(message);
						} else {// 快速支付提交返回其他
							showLoadingDialog();
							showAlertDialog(message, code);
						}
					} else {// 申购返回的；处理快速支付提交
						if (code.equals(ResponseCode.SUCCESS)) {// 申购提交调用成功

							// Pay mode "0" chains a second request built from singleData.
							// showLoadingDialog() is not called on this path, so that step waits
							// for the withhold reply.
							if (buyBean.getPayMode().equals("0")) {// 需要付款

								JSONObject single = jsonObject
										.getJSONObject("singleData");
								// Kept in a field rather than a local because the withhold reply
								// arrives in a later onResponse call.
								appSheetSerialNo = single
										.getString("appSheetSerialNo");

								// A missing singleData key throws JSONException and ends in the
								// server-failure catch before any payment is sent. txAmount comes
								// from the bean's confirmed amount, not from the reply.
								JSONObject obj = new JSONObject();
								obj.put("txAmount", buyBean.getConfirmAmount());
								obj.put("appSheetSerialNo", appSheetSerialNo);
								obj.put("bankID", single.getString("bankID"));
								obj.put("capitalAcc",
										single.getString("capitalAcc"));
								obj.put("certificateNo",
										single.getString("certificateNo"));
								obj.put("cardNo", single.getString("cardNo"));
								obj.put("certificateTypeID",
										single.getString("certificateTypeID"));
								obj.put("fundNo", single.getString("fundNo"));
								obj.put("billNo", single.getString("billNo"));
								// 快速支付提交
								payForQuickPay(obj);

							} else {// 不需要付款
								showLoadingDialog();
								// No payment step ran, so there is no serial number to pass.
								onBuySuccess(null);
							}

						} else if (code.equals(ResponseCode.NEED_CONFIRM)
								&& message.contains(getString(R.string.invalid_request))) {
							// 申购提交调用NEED_CONFIRM
							showLoadingDialog();
							showRetryDialog(message);
						} else {// 申购提交调用其他
							showLoadingDialog();
							showAlertDialog(message, code);
						}
					}
				}

			} catch (UnsupportedEncodingException e1) {
				// Both catches post the runnable even when detached, but the toast is shown only
				// while attached.
				e1.printStackTrace();
				showLoadingDialog();
				if (isAdded()) {
					showToast(getString(R.string.server_failed));
				}
			} catch (JSONException e2) {
				e2.printStackTrace();
				showLoadingDialog();
				if (isAdded()) {
					showToast(getString(R.string.server_failed));
				}
			}
		}

	}

	@Override
	public final void onFailure(String error) {
		// Transport failure gets the same handling as a null body, with the connection_failed text
		// instead.
		showLoadingDialog();
		if (isAdded()) {
			showToast(getString(R.string.connection_failed));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden before popping so it does not stay open over the previous
			// screen.
			imm.hideSoftInputFromWindow(v.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);// 隐藏软键盘
			getFragmentManager().popBackStack();
			break;
		case R.id.confirm:
			// Only an empty password is rejected here; any non-empty text is sent, including
			// spaces.
			boolean passwordconfirm = (passwordEdit.getText().toString()
					.length() != 0);
			// Tracked on every confirm tap, even when the password turns out to be empty.
			trackEventWithCode("trade_buy_fund", buyBean
					.getParamOpenFundAccBean().getFundCode());
			if (passwordconfirm) {
				// Both branches build the same order. "shen" also adds isCredit and creditType and
				// posts to /rs/trade/shen/<custId>/result, while any other buy URL posts to
				// /rs/trade/ren/<custId>/result.
				if ("shen".equals(buyBean.getParamOpenFundAccBean().getBuyUrl())) {
					// 显示加载对话框
					if (buyBean.getPayMode().equals("0")) {
						// The loading text follows the pay mode: "0" shows trade_pay_loading, any
						// other mode trade_buy_loading.
						showLoadingDialog(getString(R.string.trade_pay_loading));
					} else {
						showLoadingDialog(getString(R.string.trade_buy_loading));
					}
					// 添加参数
					String tradePass = passwordEdit.getText().toString();
					JSONObject jsonObject = new JSONObject();
					ParamOpenFundAccBean param = buyBean
							.getParamOpenFundAccBean();
					try {
						jsonObject.put("fundCode", param.getFundCode());
						jsonObject.put("fundName", param.getFundName());
						jsonObject.put("registrar", param.getRegistrar());
						jsonObject.put("supportShareType", param
								.getSupportShareType());
						jsonObject.put("taCode", param.getTaCode());
						jsonObject.put("transActionAccountId", buyBean
								.getTransActionAccountId());
						String password = PasswordEncryptor.encrypt(
								tradePass).toUpperCase(Locale.getDefault());
						jsonObject.put("tradePassword", password);
						jsonObject.put("money", buyBean.getConfirmAmount());
						jsonObject.put("userName", FundTradeActivity.custId);// 用户登录的名字
						// Both flags must be non-null and non-empty; for example isCredit "1" with
						// an empty creditType sends neither.
						if (isCredit != null && creditType != null
								&& !"".equals(isCredit)
								&& !"".equals(creditType)) {
							jsonObject.put("isCredit", isCredit);
							jsonObject.put("creditType", creditType);
						}
						jsonObject.put("operator", Validator
								.getOperatorChannel(getActivity()));

						String jsonObj = "obj =" + jsonObject.toString();
						LogUtil.stop();

						HashMap<String, String> params = new HashMap<String, String>();
						params.put("rsBuyDTO", jsonObject.toString());
						String previewResult = "/rs/trade/shen/"
								+ FundTradeActivity.custId + "/result";
						String url = getString(R.string.base_url)
								+ previewResult;
						RequestParams requestParams = new RequestParams();
						requestParams.method = 1;
						requestParams.params = params;
						requestParams.url = url;
						MiddlewareProxy.sendRequestChecked(
								requestParams, this, getActivity(),
								true);
					} catch (Exception e) {
						// Building the JSON or encrypting the password can throw here; the request
						// is then skipped and the runnable is posted as in the response failure
						// paths.
						Logger.error("confirmBuyForShen error, Exception = "
								+ e.getMessage());
						e.printStackTrace();
						showLoadingDialog();
					}
				} else {
					// 显示加载对话框
					if (buyBean.getPayMode().equals("0")) {
						showLoadingDialog(getString(R.string.trade_pay_loading));
					} else {
						showLoadingDialog(getString(R.string.trade_buy_loading));
					}

					// 添加参数
					String tradePass = passwordEdit.getText().toString();
					JSONObject jsonObject = new JSONObject();
					ParamOpenFundAccBean param = buyBean
							.getParamOpenFundAccBean();
					try {
						jsonObject.put("fundCode", param.getFundCode());
						jsonObject.put("fundName", param.getFundName());
						jsonObject.put("registrar", param.getRegistrar());
						jsonObject.put("supportShareType", param
								.getSupportShareType());
						jsonObject.put("taCode", param.getTaCode());
						jsonObject.put("transActionAccountId", buyBean
								.getTransActionAccountId());
						String password = PasswordEncryptor.encrypt(
								tradePass).toUpperCase(Locale.getDefault());
						jsonObject.put("tradePassword", password);
						jsonObject.put("money", buyBean.getConfirmAmount());
						jsonObject.put("userName", FundTradeActivity.custId);
						jsonObject.put("operator", Validator
								.getOperatorChannel(getActivity()));

						String jsonObj = "obj =" + jsonObject.toString();
						LogUtil.stop();

						HashMap<String, String> params = new HashMap<String, String>();
						params.put("rsBuyDTO", jsonObject.toString());
						String previewResult = "/rs/trade/ren/"
								+ FundTradeActivity.custId + "/result";
						String url = getString(R.string.base_url)
								+ previewResult;
						RequestParams requestParams = new RequestParams();
						requestParams.method = 1;
						requestParams.params = params;
						requestParams.url = url;
						MiddlewareProxy.sendRequestChecked(
								requestParams, this, getActivity(),
								true);
					} catch (Exception e) {
						Logger.error("confirmBuyForRen error, Exception = "
								+ e.getMessage());
						e.printStackTrace();
						showLoadingDialog();
					}
				}
			} else {
				// An empty password shows a one-button hint and sends nothing.
				showOneButtonDialog(getActivity(),
						getString(R.string.etPassword_hint), getString(R.string.button_i_see),
						null);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Bundle.getString returns null for a missing key, replacing the "" defaults of isCredit
		// and creditType; the null checks made on confirm cover that. Without arguments, buyBean
		// stays null.
		Bundle bundle = getArguments();
		if (bundle != null) {
			process = bundle.getString("process");
			buyBean = (BuyBean) bundle.get("BuyBean");
			isCredit = bundle.getString("isCredit");// 短基金加入添加是否参与信用定投的标志
			creditType = bundle.getString("creditType");// 短基金加入添加信用投的分类标志
		}

		if (!(getActivity() instanceof FundTradeActivity)) {
			FundTradeUtil.setTabVisible(View.GONE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.buy_third, container, false);
		ImageView back = (ImageView) (ImageView) mView
				.findViewById(R.id.back_btn);
		back.setOnClickListener(this);
		fundNameView = (TextView) mView.findViewById(R.id.fund_name_value);
		fundCodeView = (TextView) mView.findViewById(R.id.fund_code_value);
		amountView = (TextView) mView.findViewById(R.id.fund_amount_value);
		bankNameView = (TextView) mView.findViewById(R.id.bank_name_value);
		passwordEdit = (EditText) mView.findViewById(R.id.password_input_value);
		confirmButton = (Button) mView.findViewById(R.id.confirm);

		// A missing bean is only logged; the views stay empty but both click listeners are still
		// attached.
		if (buyBean == null) {
			Log.e("BuyThirdFragment", "initUI buyBean is NULL");
		} else {
			ParamOpenFundAccBean param = buyBean.getParamOpenFundAccBean();
			String fundName = param.getFundName();
			String fundCode = param.getFundCode();
			fundNameView.setText(fundName);
			fundCodeView.setText(fundCode);
			amountView.setText(buyBean.getConfirmAmount());
			bankNameView.setText(formatBankName(buyBean.getBankName()));
		}

		confirmButton.setOnClickListener(this);
		return mView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dismissing here stops the dialog from outliving its view; clearing the field makes the
		// next showLoadingDialog(String) inflate a new one.
		if (loadingDialog2 != null) {
			loadingDialog2.dismiss();
			loadingDialog2 = null;
		}
	}

	@Override
	public void onPause() {
		// Reports event "2003" on each pause, before the superclass handles it.
		trackEvent("2003");
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
