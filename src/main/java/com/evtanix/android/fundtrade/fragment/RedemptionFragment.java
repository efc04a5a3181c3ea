/*
 * Runs a share redemption for one fund. onCreateView shows the fund code and name from the
 * arguments and calls showAlertDialog, which shows the base loading view and requests redemption
 * init data. onResponse parses that reply into fundBean and posts RedemptionRefreshRunnable to
 * show the bank, usable volume, minimum hint and arrival time. The confirm button checks the
 * password and the entered volume against the usable and minimum volumes, then submitRedemption
 * shows a non-cancelable submit dialog and posts the request. Replies and failures are routed by
 * whether the entity contains "/rs/trade/redemption/": success opens RedemptionSuccessFragment,
 * and failure shows a titled dialog.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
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

import com.evtanix.android.bank.ConnectionChangeReceiver;
import com.evtanix.android.bank.SkipCallback;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.callback.ResponseListener;
import com.evtanix.android.fundtrade.obj.FundBean;
import com.evtanix.android.fundtrade.obj.RequestParams;
import com.evtanix.android.fundtrade.protocol.MiddlewareProxy;
import com.evtanix.android.fundtrade.util.DateUtil;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.fundtrade.util.PasswordEncryptor;
import com.evtanix.android.fundtrade.util.ResponseCode;
import com.evtanix.android.fundtrade.util.Validator;
import com.evtanix.android.fundtrade.view.DialogCallback;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class RedemptionFragment extends BaseFragment implements SkipCallback, ResponseListener {

	/**
	 * Set from the init reply, and null until then or when parsing fails. While it is null, the
	 * confirm button does nothing after the password check.
	 */
	FundBean fundBean;
	
	TextView fundNameView = null;
	TextView fundCodeView = null;
	TextView fundSelectView = null;
	TextView usableVolView = null;
	TextView arrivalTimeView = null;
	EditText volumeInput  = null;
	Button redeemAllButton = null;
	EditText passwordInput = null;
	private Button confirmButton = null;
	
	/**
	 * The submit progress dialog. submitRedemption builds it only when this field is null.
	 * RedemptionDismissRunnable dismisses it and sets the field back to null, so the next submit
	 * builds a new one.
	 */
	Dialog loadingDialog9 = null;
	
	/**
	 * Filled from the "code", "name" and "transActionAccountId" arguments. Code and account build
	 * the init request, both at first load and on retries from skipToMain. Name only labels the
	 * view.
	 */
	private String fundCode = null;
	private String fundName = null;
	private String transActionAccountId = null;
	
	/**
	 * Despite its name, this closes the submit dialog. It posts RedemptionDismissRunnable on
	 * uiHandler instead of dismissing directly.
	 */
	private void showLoadingDialog() {
		uiHandler.post(new RedemptionDismissRunnable());
	}
	
	/**
	 * A null bean leaves the views unchanged. The bank text is reshaped by formatSelectText before
	 * it is shown.
	 */
	void showFundInfo(FundBean bean) {
		if (bean != null) {
			String fundSelectText = bean.getFundSelectText();
			fundNameView.setText(bean.getFundName());
			fundCodeView.setText(bean.getFundCode());
			fundSelectView.setText(formatSelectText(fundSelectText));
		}
	}
	
	/*
	 * 提交赎回
	 */
	private void submitRedemption(FundBean fundBean) {
		
		// The dialog is shown before the request is built. It stays up until onResponse or
		// onFailure closes it, or until an exception in the block below closes it.
		if (loadingDialog9 == null) {
			View loadingView = LayoutInflater.from(getActivity()).inflate(com.evtanix.android.fundtrade.R.layout.loading_dialog, null);
			TextView textView = (TextView) loadingView.findViewById(com.evtanix.android.fundtrade.R.id.loadingText);
			textView.setText(getString(com.evtanix.android.fundtrade.R.string.redemption_submit_text));
			loadingDialog9 = new Dialog(getActivity());
			loadingDialog9.requestWindowFeature(Window.FEATURE_NO_TITLE);
			loadingDialog9.setCancelable(false);
			loadingDialog9.setContentView(loadingView);
		}
		loadingDialog9.show();
		
		String password = passwordInput.getText().toString();
		JSONObject param = new JSONObject();
		try {
			param.put("fundCode", fundBean.getFundCode());
			param.put("shareType", fundBean.getShareType());
			param.put("transActionAccountId", fundBean.getTransActionAccountId());
			// Only the encrypted password, uppercased with the default locale, goes into the
			// request; the raw input is not sent.
			param.put("tradePassword", PasswordEncryptor.encrypt(password).toUpperCase(Locale.getDefault()));
			// money carries the entered volume. onClick sets it with setMoney just before calling
			// this method.
			param.put("money", fundBean.getMoney());// 份额
			param.put("largeRedemptionSelect", "0");
			param.put("operator", Validator.getOperatorChannel(getActivity()));
			
			// The whole JSON object is sent as one form value named "rsShareDTO". This request
			// uses method 1 with params, while the init query uses method 0 with none.
			HashMap<String, String> httpParams = new HashMap<String, String>();
			httpParams.put("rsShareDTO", param.toString());
			
			// The full URL is server + "/rs/trade/redemption/" + custId + "/result". It contains
			// the path that onRequestFinished and onResponse match to treat the reply as a submit
			// result.
			String httpmethod = "/rs/trade/redemption/"
					+ FundTradeActivity.custId + "/result";
			String url = getString(com.evtanix.android.fundtrade.R.string.server) + httpmethod;
			RequestParams requestParams = new RequestParams();
			requestParams.method = 1;
			requestParams.params = httpParams;
			requestParams.url = url;
			MiddlewareProxy.sendRequestChecked(requestParams, this, getActivity(), true);
		} catch (Exception e) {
			// When building or sending the request throws, the submit dialog is closed so it does
			// not stay on screen.
			e.printStackTrace();
			showLoadingDialog();
		}
	}
	
	/**
	 * The usable-volume text is both displayed and captured by RedeemAllClickListener, so "redeem
	 * all" copies exactly that text into the volume input. The hint is the hint string, the
	 * minimum volume and the unit string joined.
	 */
	void showRedemptionInfo(FundBean bean) {
		String totalUsableVolText = bean.getTotalUsableVolText();
		usableVolView.setText(totalUsableVolText);
		volumeInput.setHint(getString(com.evtanix.android.fundtrade.R.string.redemption_vol_hint)
				+ bean.getMinRedemptionVolText() + getString(com.evtanix.android.fundtrade.R.string.redemption_share_unit));
		redeemAllButton.setOnClickListener(new RedeemAllClickListener(totalUsableVolText));
		// The arrival-time view is made visible only for a non-blank value. The time is
		// reformatted from the server pattern into the month-and-day pattern and wrapped in the
		// arrival sentence.
		if (!Validator.isBlank(bean.getToAccountTime())) {
			arrivalTimeView.setText("预计 " + DateUtil.reformatDate(bean.getToAccountTime(),
					"yyyy.MM.dd HH:ss", "MM月dd日 HH:ss") + " 到账");
			arrivalTimeView.setVisibility(View.VISIBLE);
		}
	}
	
	private void showAlertDialog(String Code, String AccouncId) {
		// Despite its name, this sends the init request. Blank code or account logs an error and
		// returns before the loading view is shown, so the page keeps only the argument values.
		// Otherwise the URL is server + "/rs/trade/shareRedemptionByOne/" + custId + "/init/" +
		// code + "/" + account.
		if (Validator.isBlank(Code) || Validator.isBlank(AccouncId)) {
			Log.e("RedemptionFragment", "requestDataWithCode fundcode or transActionAccountId is null");
			return;
		}

		showLoading();
		RequestParams requestParams = new RequestParams();
		String httpmethod = "/rs/trade/shareRedemptionByOne/"
				+ FundTradeActivity.custId + "/init/" + Code + "/"
				+ AccouncId;
		requestParams.url = getString(com.evtanix.android.fundtrade.R.string.server) + httpmethod;
		requestParams.method = 0;
		MiddlewareProxy.sendRequestChecked(requestParams, this, getActivity(), true);
	}
	
	/**
	 * Returns a bean only for SUCCESS_CODE. Every field is read with getString, so a missing key
	 * throws and is caught, and the result becomes null.
	 */
	private FundBean parseFundBean(String json) {
		FundBean result = null;
		try {
			JSONObject obj = new JSONObject(json);
			String  message = obj.getString("message");
			String code = obj.getString("code");
			if (code.equals(ResponseCode.SUCCESS_CODE)) {
				JSONObject item = obj.getJSONObject("singleData");
				FundBean bean = new FundBean();
				bean.setBankName(item.getString("bankName"));
				bean.setTransActionAccountId(item.getString("transActionAccountId"));
				bean.setFundValue(item.getString("fundValue"));
				bean.setFundCode(item.getString("fundCode"));
				bean.setFundStatus(item.getString("fundStatus"));
				bean.setFundName(item.getString("fundName"));
				bean.setShareType(item.getString("shareType"));
				bean.setDefDividendMethod(item.getString("defDividendMethod"));
				bean.setFundRiskLevel(item.getString("fundRiskLevel"));
				bean.setNav(item.getString("nav"));
				bean.setMaxRedemptionVol(item.getString("maxRedemptionVol"));
				bean.setMinInterconvertVol(item.getString("minInterconvertVol"));
				bean.setNavText(item.getString("navText"));
				bean.setTotalFrozenVol(item.getString("totalFrozenVol"));
				bean.setBankAccountSummary(item.getString("bankAccountSummary"));

				bean.setTotalVol(item.getString("totalVol"));
				bean.setTotalVolText(item.getString("totalVolText"));
				bean.setTotalFrozenVolText(item.getString("totalFrozenVolText"));
				bean.setTradeFrozenVol(item.getString("tradeFrozenVol"));
				bean.setFundSelectText(item.getString("fundSelectText"));
				bean.setMaxRedemptionVolText(item.getString("maxRedemptionVolText"));
				bean.setMinRedemptionVolText(item.getString("minRedemptionVolText"));
				bean.setMinInterconvertVolText(item.getString("minInterconvertVolText"));
				bean.setTotalUsableVolText(item.getString("totalUsableVolText"));
				// optString returns an empty string when the key is absent instead of throwing, so
				// a reply without an arrival time still parses.
				bean.setToAccountTime(item.optString("toAccountTime"));
				result= bean;
			} else {
				// A JSON null message comes back from getString as "null". That text, like an
				// empty message, is replaced by the generic server error string.
				if (message == null || "".equals(message) || "null".equals(message.toLowerCase(Locale.getDefault()))) {
					message = getString(com.evtanix.android.fundtrade.R.string.server_error);
				}
				showToast(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Drops the dialog reference so the next submitRedemption builds a new dialog.
	 */
	void releaseSubmitDialog() {
		loadingDialog9 = null;
	}
	
	/**
	 * Expects at least four "-"-separated fields, with the bank name third and the account fourth.
	 * Example: "a-b-SomeBank-6222001234567890" gives the bank label with "SomeBank" and the tail
	 * "6789". Blank text is returned unchanged.
	 */
	static String formatSelectText(String text) {
		String result = text;
		try {
			if (!Validator.isBlank(text)) {
				String[] fields = text.split("-");
				String bankName = fields[2];
				String bankAccount = fields[3];
				bankName = "到账银行： "+bankName+" ";
				// The tail is the four characters just before the last one, substring(length-5,
				// length-1). For a 16-character account that is substring(11, 15).
				bankAccount = "(尾号"+bankAccount.substring(bankAccount.length()-5, bankAccount.length()-1)+")";
				result = bankName + bankAccount;
			}
		} catch (Exception e) {
			
		}
		return result;
	}
	
	class RedemptionRefreshRunnable implements Runnable{
		/**
		 * Does nothing when fundBean is null. Otherwise it fills the fund header views first, then
		 * the redemption volume views.
		 */
		public void run() {
			if (fundBean == null) {
				return;
			}
			
			showFundInfo(fundBean);
			showRedemptionInfo(fundBean);
		}
	}
	
	class RedemptionDismissRunnable implements Runnable {
		public void run() {
			// Dismisses only when a dialog exists, but always clears the reference.
			if (loadingDialog9 != null) {
				loadingDialog9.dismiss();
			}
			releaseSubmitDialog();
		}
	}
	
	class RedeemAllClickListener implements View.OnClickListener {
		/**
		 * Holds the usable-volume text as it was when showRedemptionInfo ran. A later init reply
		 * registers a new listener with the new value.
		 */
		private final String totalUsableVolText;
		
		RedeemAllClickListener(String totalUsableVolText) {
			this.totalUsableVolText = totalUsableVolText;
		}
		
		public void onClick(View view) {
			volumeInput.setText(totalUsableVolText);
		}
	}
	
	class ClearTextDialogListener implements DialogCallback {
		/**
		 * Used for the wrong-password dialog. It clears the password field so the next attempt
		 * starts empty.
		 */
		public void onButtonClick(Dialog dialog, int which) {
			passwordInput.setText("");
			dialog.dismiss();
		}
	}
	
	class CancelDialogListener implements DialogCallback {
		public void onButtonClick(Dialog dialog, int which) {
			dialog.dismiss();
		}
	}
	
	/**
	 * Chooses by entity whether to close the submit dialog or the base loading view. The init path
	 * "/rs/trade/shareRedemptionByOne/" does not contain the redemption path. onFailure passes its
	 * message here, and also closes the submit dialog whenever it is showing.
	 */
	private void onRequestFinished(String entity) {
		if (entity.contains("/rs/trade/redemption/")) {
			showLoadingDialog();
		} else {
			dismissLoading();
		}
	}
	
	@Override
	public final void onResponse(byte[] result, String entity) {
		onRequestFinished(entity);
		if (result == null) {
			if (this.isAdded()) {
				showToast(getString(com.evtanix.android.fundtrade.R.string.server_error));
			}
		} else {
			try {
				if (result != null) {
					String data = new String(result, "utf-8");
					if (entity.contains("/rs/trade/shareRedemptionByOne/")) {
						// An init reply replaces fundBean, and a failed parse sets it to null. The
						// views are refreshed through uiHandler only when the fragment is attached
						// and parsing succeeded.
						this.fundBean = parseFundBean(data);
						 if (!this.isAdded() || fundBean == null) {
							return;
						}
						uiHandler.post(new RedemptionRefreshRunnable());
					} else if (entity.contains("/rs/trade/redemption/")) {
						try {
							JSONObject obj = new JSONObject(data);
							String message = obj.getString("message");
							String code = obj.getString("code");
							if (this.isAdded()) {
								// Submit results are handled only while the fragment is attached.
								// On success, singleData is passed to RedemptionSuccessFragment as
								// "appsheetserialno", and that page is pushed under the back-stack
								// name "fundTradeRedemption".
								if (ResponseCode.SUCCESS_CODE.equals(code)) {
									String sn = obj.getString("singleData");
									trackEventWithCode("redemption_confirm_success", fundBean.getFundCode());// 份额赎回确认成功
									FragmentTransaction itran4 = getActivity().getSupportFragmentManager().beginTransaction();
			                        RedemptionSuccessFragment successFragment = new RedemptionSuccessFragment();
			                        Bundle bundle = new Bundle();
			                        bundle.putString("appsheetserialno", sn);
			                        successFragment.setArguments(bundle);
			                        itran4.addToBackStack("fundTradeRedemption");
			                        itran4.replace(com.evtanix.android.fundtrade.R.id.content, successFragment);
			                        itran4.commit();
								} else if (ResponseCode.FAIL_CODE.equals(code) &&message.contains(getString(com.evtanix.android.fundtrade.R.string.redemption_password_error))) {
									trackEventWithCodeAndDescribe("redemption_confirm_fail", fundBean.getFundCode(), ResponseCode.PASSWORD_ERROR);
									getActivity();
									showTitledDialog(getString(com.evtanix.android.fundtrade.R.string.redemption_password_error_title), message, 
											getString(com.evtanix.android.fundtrade.R.string.button_cancel), new ClearTextDialogListener());
								} else {
									// Any other failure is tracked with the raw code. Its dialog
									// only closes, so the entered volume and password stay in
									// place.
									trackEventWithCodeAndDescribe("redemption_confirm_fail", fundBean.getFundCode(), code);// 份额赎回确认失败
									getActivity();
									showTitledDialog(getString(com.evtanix.android.fundtrade.R.string.redemption_error_title), message, 
											getString(com.evtanix.android.fundtrade.R.string.button_cancel), new CancelDialogListener());
								}
							}
						} catch (JSONException e) {
							// A reply that is not valid JSON, or lacks message or code, ends here
							// and gives a server-error toast when the fragment is attached.
							e.printStackTrace();
							if (this.isAdded()) {
								showToast(getString(com.evtanix.android.fundtrade.R.string.server_error));
							}
						}
					}
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
	}

	@Override
	public final void skipToMain() {
		if (!this.isAdded()) {
			return;
		}
		showAlertDialog(fundCode, transActionAccountId);
	}

	@Override
	public final void onFailure(String s) {
		onRequestFinished(s);
		if (loadingDialog9 != null && loadingDialog9.isShowing()) {
			showLoadingDialog();
		}
		if (!this.isAdded()) {
			return;
		}
		showToast(getString(com.evtanix.android.fundtrade.R.string.network_error));
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		// Back first hides the soft keyboard. It then finishes a FundTradeActivity host, or pops
		// one back-stack entry for any other host.
		if (id == com.evtanix.android.fundtrade.R.id.back_btn) {
			((InputMethodManager) getActivity().getSystemService(
					Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			if (getActivity() instanceof FundTradeActivity) {
                getActivity().finish();
            } else {
                getFragmentManager().popBackStack();
            }
		} else if (id == com.evtanix.android.fundtrade.R.id.help_icon) {
			// Help hides the keyboard and opens TipFragment with tip number 2 under the back-stack
			// name "redemptionTip".
			trackEvent("redemption_help_onclick");// 份额赎回帮助onclick
			((InputMethodManager) getActivity().getSystemService(
					Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			Bundle bundle = new Bundle();
			bundle.putInt("help_tip", 2);
			FragmentTransaction itran3 = getActivity().getSupportFragmentManager().beginTransaction();
            TipFragment tipsFragment = new TipFragment();
            tipsFragment.setArguments(bundle);
            itran3.replace(com.evtanix.android.fundtrade.R.id.content, tipsFragment);
            itran3.addToBackStack("redemptionTip");
            itran3.commit();
		} else if (id == com.evtanix.android.fundtrade.R.id.submit_trans_button) {
			// 确认赎回
			trackEvent("redemption_fund_confirm_onclick");// 确认赎回onclick
			// An empty password shows the password-empty dialog and skips every other check.
			String password = passwordInput.getText().toString();
			boolean num = password.length() == 0 ? false : true;
			if (num) {
				((InputMethodManager) getActivity().getSystemService(
						Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(v.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
				FundBean bean = fundBean;
				if (bean != null) {
					String minRedemptionVolText = bean.getMinRedemptionVolText();
					// 最低赎回份额 minRedemptionVolText
					String mothhand = getString(com.evtanix.android.fundtrade.R.string.redemption_share_error) + minRedemptionVolText + getString(com.evtanix.android.fundtrade.R.string.redemption_share_unit);
					String volume = volumeInput.getText().toString();
					// An empty volume field shows the missing-share dialog before any number is
					// parsed.
					if ("".equals(volume)) {
						showOneButtonDialog(getActivity(), getString(com.evtanix.android.fundtrade.R.string.redemption_share_null), getString(com.evtanix.android.fundtrade.R.string.button_cancel),null);
					} else {
						try {
							// Example with a minimum of 100 and 500 usable: 50 gives the minimum
							// error, 600 the maximum error, and 200 is submitted. With a minimum
							// of 100 and 50 usable: 50 is submitted, while 30 asks the user to
							// redeem everything.
							double value = Double.parseDouble(volume);
							double enableV = Double.parseDouble(bean.getTotalUsableVolText());
							double minV = Double.parseDouble(minRedemptionVolText);
							String maxMothhand = getString(com.evtanix.android.fundtrade.R.string.redemption_max_share_error);
							// At or above the minimum, the only limit left is the usable volume.
							if (!(value < minV)) {
								if (value > enableV) {
									showOneButtonDialog(getActivity(), maxMothhand, getString(com.evtanix.android.fundtrade.R.string.button_cancel), null);
								} else {
									bean.setMoney(volume);
									submitRedemption(bean);
								}
							} else {
								// Below the minimum: if usable shares exceed the minimum, the user
								// simply entered too little. Otherwise only the exact usable
								// amount is accepted, as a full redemption.
								if (enableV > minV) {
									showOneButtonDialog(getActivity(), mothhand, getString(com.evtanix.android.fundtrade.R.string.button_cancel), null);
								} else {
									if (value == enableV) {
										bean.setMoney(volume);
										// Zero usable shares are never submitted. Entering 0 in
										// that case shows the all-redeemed-or-converted message.
										if (enableV == 0) {
											String zeromothhand = "您的份额已全部赎回或转换，等待基金公司确认(划款)";
											showOneButtonDialog(getActivity(), zeromothhand, getString(com.evtanix.android.fundtrade.R.string.button_cancel),null);
										} else {
											submitRedemption(bean);
										}
									} else {
										String minmothhand = "可用份额小于最低赎回份额，请全部赎回";
										showOneButtonDialog(getActivity(), minmothhand, getString(com.evtanix.android.fundtrade.R.string.button_cancel), null);
									}
								}
							}
						} catch (NumberFormatException e) {
							// Reached when the entered volume, the usable volume text or the
							// minimum volume text is not a number.
							String mothhandError = getString(com.evtanix.android.fundtrade.R.string.redemption_format_error);
							showOneButtonDialog(getActivity(), mothhandError, getString(com.evtanix.android.fundtrade.R.string.button_cancel),null);
						}
					}
				}
			} else {
				String password_is_empty = getString(com.evtanix.android.fundtrade.R.string.password_is_empty);
				showOneButtonDialog(getActivity(), password_is_empty, getString(com.evtanix.android.fundtrade.R.string.button_cancel), null);
			}
			
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The tab bar is hidden outside a FundTradeActivity host. This fragment is registered as
		// the connection listener so skipToMain can retry the init request.
		super.onCreate(savedInstanceState);
		if (!(getActivity() instanceof FundTradeActivity)) {
			FundTradeUtil.setTabVisible(android.view.View.GONE);
		}
		Bundle bundle = getArguments();
		if (bundle != null) {
			fundCode = bundle.getString("code");
			fundName = bundle.getString("name");
			transActionAccountId = bundle.getString("transActionAccountId");
		}
		ConnectionChangeReceiver.getInstance().setListener(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// All views are bound before the init request at the end, so the refresh runnable finds
		// them in place. The redeem-all listener is attached later, by showRedemptionInfo.
		View view = inflater.inflate(com.evtanix.android.fundtrade.R.layout.redemption_fragment, container, false);
		ImageView backBtn = (ImageView) view.findViewById(com.evtanix.android.fundtrade.R.id.back_btn);
        ImageView helpBtn = (ImageView) view.findViewById(com.evtanix.android.fundtrade.R.id.help_icon);
        loadingView = view.findViewById(com.evtanix.android.fundtrade.R.id.loading_data);
        backBtn.setOnClickListener(this);
        helpBtn.setOnClickListener(this);
        fundNameView = (TextView) view.findViewById(com.evtanix.android.fundtrade.R.id.fund_name);
        fundCodeView = (TextView) view.findViewById(com.evtanix.android.fundtrade.R.id.fund_code);
        fundSelectView = (TextView) view.findViewById(com.evtanix.android.fundtrade.R.id.redemption_to_select);
        usableVolView = (TextView) view.findViewById(com.evtanix.android.fundtrade.R.id.total_usable_vol);
        arrivalTimeView = (TextView) view.findViewById(com.evtanix.android.fundtrade.R.id.to_account_time);
        volumeInput = (EditText) view.findViewById(com.evtanix.android.fundtrade.R.id.redemption_vol);
        redeemAllButton = (Button) view.findViewById(com.evtanix.android.fundtrade.R.id.redemption_all_btn);
        passwordInput = (EditText) view.findViewById(com.evtanix.android.fundtrade.R.id.password);
        confirmButton = (Button) view.findViewById(com.evtanix.android.fundtrade.R.id.submit_trans_button);
        confirmButton.setOnClickListener(this);
        
        // The code from the arguments is shown at once. The name is shown only when non-empty, and
        // the init reply later overwrites both.
        fundCodeView.setText(fundCode);
        if (fundName != null && !"".equals(fundName)) {
        	fundNameView.setText(fundName);
        }
        
        showAlertDialog(fundCode, transActionAccountId);
        return view;
    }
	
	@Override
	public void onDestroyView() {
		// The submit dialog is dismissed and dropped together with the view, so it does not remain
		// on screen after the view is gone.
		super.onDestroyView();
		if (loadingDialog9 != null) {
			loadingDialog9.dismiss();
			loadingDialog9 = null;
		}
	}
	
	@Override
	public void onPause() {
		setPageName("2026");
		super.onPause();
	}

	// 页面显示时调用
    @Override
    public void onResume() {
        super.onResume();

    }

}
