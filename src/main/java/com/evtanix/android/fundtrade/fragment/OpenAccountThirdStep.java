/*
 * Third account-opening step, where the user confirms a bank channel with an SMS code. Pressing
 * next starts requestTimer, which polls the pay-connect query once a second. When the query
 * returns respCode "000", the SMS code and bank details taken from MiddlewareProxy's user info go
 * to card/result, and success there opens OpenAccountSuccessFragment. Changing the phone number
 * rewrites the shared user info and re-sends the channel init. onResponse tells these replies
 * apart by a substring of the request URL. Both timers are owned by the fragment and are cancelled
 * in onDestroyView.
 */
package com.evtanix.android.fundtrade.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.fundtrade.R;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.callback.ResponseListener;
import com.evtanix.android.fundtrade.obj.RequestParams;
import com.evtanix.android.fundtrade.protocol.MiddlewareProxy;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.fundtrade.util.ResponseCode;
import com.evtanix.android.fundtrade.util.Validator;
import com.evtanix.android.fundtrade.view.ButtonDialogBuilder;
import com.evtanix.android.fundtrade.view.FormatEditText;

import java.util.HashMap;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class OpenAccountThirdStep extends BaseFragment implements
		View.OnClickListener, ResponseListener {

	private ImageView backButton = null;
	private ImageView helpButton = null;

	TextView telTipText = null;
	private EditText codeEdit = null;
	TextView resendText = null;
	private Button nextButton = null;
	private TextView modifyTelText = null;

	String tel = null;
	String custId = null;
	String seq = null;
	private String branchBank = null;

	/**
	 * Each timer is null while idle. The stop methods cancel and null it, so the next start builds
	 * a fresh Timer.
	 */
	private Timer requestTimer = null;
	private Timer countdownTimer = null;

	/** 重新获取验证码倒计时（秒） */
	int time = 60;
	/**
	 * Cleared by stopPolling.
	 */
	int gettime = 0;
	/**
	 * Both counters are reset before each new poll run. That limits the failure toast and the
	 * retry runnable to the first occurrence in one submission.
	 */
	private int queryFailCount = 0;
	private int retryCount = 0;

	/**
	 * Bound to the main looper, so runnables that onResponse posts run on the UI thread.
	 */
	Handler countdownHandler = new ThirdStepCountdownHandler(this,
			Looper.getMainLooper());

	/**
	 * 以新手机号保存开户信息并重新初始化支付通道
	 */
	static void sendPayConnectInit(OpenAccountThirdStep step, String tel) {
		// Stores the new number as both mobileTelNo and bankMP in the shared user info and writes
		// it back. It then sends the whole object as strRsOpenInfoDTO to the init endpoint. If a
		// put throws, the request still goes out with the fields set so far. The reply lands in
		// onResponse's init branch.
		step.showAlertDialogSafely(
				step.getString(R.string.modify_tel_submitting),
				step.getString(R.string.check_dialog_cancel));
		JSONObject userInfo = MiddlewareProxy.getUserInfo();
		try {
			userInfo.put("mobileTelNo", tel);
			userInfo.put("bankMP", tel);
			userInfo.put("custId", step.custId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MiddlewareProxy.setUserInfo(userInfo);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("strRsOpenInfoDTO", userInfo.toString());
		String url = step.getString(R.string.openAccount_server_url)
				+ "/rs/reg/open2/pay/connect/init";
		RequestParams request = new RequestParams();
		request.url = url;
		request.method = 1;
		request.requestType = 100;
		request.params = params;
		MiddlewareProxy.sendRequestChecked(request, step,
				step.getActivity(), false);
	}

	/**
	 * 停止轮询查询
	 */
	public final void stopPolling() {
		// Resets the counter even when no poll is running, so calling this twice is harmless.
		gettime = 0;
		if (requestTimer != null) {
			requestTimer.cancel();
			requestTimer = null;
		}
	}

	/**
	 * 开始倒计时
	 */
	final void startCountdown() {
		// The first tick is scheduled with no delay, then one every 1000 ms.
		if (countdownTimer == null) {
			countdownTimer = new Timer("openaccount_checkcode");
		}
		countdownTimer.schedule(new ThirdStepCountdownTask(this), 0L, 1000L);
	}

	/**
	 * 停止倒计时
	 */
	final void stopCountdown() {
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
	}

	/**
	 * 查询支付通道结果
	 */
	static void sendQueryRequest(OpenAccountThirdStep step) {
		// The query carries the seq from the arguments plus the operator channel. Any exception is
		// printed, and then no request is sent.
		String url = step.getString(R.string.openAccount_server_url)
				+ "/rs/reg/pay/connect/query";
		HashMap<String, String> params = new HashMap<String, String>();
		JSONObject query = new JSONObject();
		try {
			query.put("seq", step.seq);
			query.put("operator",
					Validator.getOperatorChannel(step.getActivity()));
			params.put("rsPayConnectDTO", query.toString());
			RequestParams request = new RequestParams();
			request.url = url;
			request.method = 1;
			request.requestType = 100;
			request.params = params;
			MiddlewareProxy.sendRequestChecked(request, step,
					step.getActivity(), false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onResponse(byte[] data, String request) {
		// Null data means the transport failed. The dialog closes, and the toast shows only while
		// the fragment is attached.
		if (data == null) {
			dismissAlertDialogSafely();
			if (isAdded()) {
				showToast(getString(R.string.http_error));
			}
		} else {
			// Query replies leave the progress dialog up because polling continues. Replies to
			// every other request close it at once.
			if (!request.contains("/rs/reg/pay/connect/query")) {
				dismissAlertDialogSafely();
			}
			String response = new String(data);
			try {
				JSONObject json = new JSONObject(response);
				// getString throws if code or message is missing. The outer catch then swallows
				// it, so neither a toast nor navigation happens.
				String code = json.getString("code");
				String message = json.getString("message");
				if (ResponseCode.SUCCESS.equals(code)) {
					if (isAdded()) {
						if (request.contains("/rs/reg/pay/connect/query")) {
							try {
								JSONObject singleData = json
										.getJSONObject("singleData");
								JSONArray arrayData = singleData
										.getJSONArray("hfywResult");
								// Only the first hfywResult entry is read. An empty array throws
								// and is caught below.
								JSONObject objData = arrayData.getJSONObject(0);
								String respCode = objData.getString("respCode");
								// An empty, null or "null" respCode means no result yet. Nothing
								// happens and the timer keeps polling.
								if (isAdded() && respCode != null
										&& !"".equals(respCode)
										&& !"null".equals(respCode)) {
									// "000" ends polling and submits the card result. The SMS code
									// is trimmed here.
									if ("000".equals(respCode)) {
										dismissAlertDialogSafely();
										stopPolling();
										String capitalAcco = objData
												.getString("capitalAcco");
										String checkcode = codeEdit.getText()
												.toString().trim();
										showAlertDialogSafely(
												getString(R.string.account_setting),
												getString(R.string.check_dialog_cancel));

										JSONObject userInfo = MiddlewareProxy
												.getUserInfo();
										// Most fields use optString, which gives an empty string
										// when the key is missing. bankMP and tradePassword use
										// get, which throws if absent. In that case postInfo stays
										// partly filled, but the request is still sent.
										JSONObject postInfo = new JSONObject();
										try {
											postInfo.put(
													"identityTypeInBank",
													"0");
											postInfo.put("identityNoInBank",
													userInfo.optString("certificateNo"));
											postInfo.put("bankCode", userInfo
													.optString("bankCode"));
											postInfo.put("bankName", userInfo
													.optString("bankName"));
											postInfo.put("bankAccount",
													userInfo.optString("bankAccount"));
											postInfo.put("branchProvince",
													userInfo.optString("branchProvince"));
											postInfo.put("branchCity", userInfo
													.optString("branchCity"));
											postInfo.put("branchBank",
													branchBank);
											postInfo.put("capitalMethod",
													userInfo.optString("capitalMethod"));
											postInfo.put("bankAccountName",
													userInfo.optString("investorName"));
											postInfo.put("telNo", "");
											postInfo.put("bankMP",
													userInfo.get("bankMP"));
											postInfo.put("tradePassword",
													userInfo.get("tradePassword"));
											postInfo.put("clientRiskRate", "1");
											postInfo.put("capitalAcco",
													capitalAcco);
											postInfo.put(
													"operator",
													Validator
															.getOperatorChannel(getActivity()));

										} catch (JSONException e) {
											e.printStackTrace();
										}
										HashMap<String, String> params = new HashMap<String, String>();
										params.put("SMSRandom", checkcode);
										params.put("rsPayConnectDTO",
												postInfo.toString());
										String url = getString(R.string.openAccount_server_url)
												+ "/rs/reg/open2/card/result";
										RequestParams requestParams = new RequestParams();
										requestParams.url = url;
										requestParams.method = 1;
										requestParams.requestType = 100;
										requestParams.params = params;
										MiddlewareProxy
												.sendRequestChecked(requestParams,
														OpenAccountThirdStep.this,
														getActivity(), false);
									} else {
										dismissAlertDialogSafely();
										// Any other respCode stops polling. Because retryCount
										// restarts at 0 on each submission, the runnable is posted
										// only for the first such reply.
										retryCount++;
										stopPolling();
										if (retryCount == 1) {
											countdownHandler
													.post(new ThirdStepResponseRunnable(
															OpenAccountThirdStep.this,
															objData));
										}
									}

								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else if (request.contains("/rs/reg/open2/card/result")) {
							// Passed under "cust_id", the key OpenAccountSuccessFragment reads.
							// The "third" back-stack entry makes that screen's back-stack count
							// non-zero, so its login button takes the finish-or-"login_myaccount"
							// path.
							String custId = OpenAccountThirdStep.this.custId;
							Bundle args = new Bundle();
							args.putString("cust_id", custId);
							FragmentTransaction transaction = getActivity()
									.getSupportFragmentManager()
									.beginTransaction();
							Fragment fragment = new OpenAccountSuccessFragment();
							fragment.setArguments(args);
							transaction.replace(R.id.content,
									fragment);
							transaction.addToBackStack("third");
							transaction.commit();
						} else if (request.contains("/rs/reg/open2/pay/connect/init")) {
							if (isAdded()) {
								countdownHandler
										.post(new MobileNumberLoadRunnable(
												OpenAccountThirdStep.this));
							}
						}
					}
				} else if (request.contains("/rs/reg/open2/card/result")
						&& "8997".equals(code)) {
					if (isAdded()) {
						showToast(getString(R.string.bank_account_no_bank_card));
					}
				} else if (request.contains("/rs/reg/open2/card/result")
						&& "8996".equals(code)) {
					if (isAdded()) {
						showToast(getString(R.string.bank_account_info_no_consensus));
					}
				} else {
					// For any other failing code, query replies also close the dialog that was
					// kept open above and stop polling.
					if (request.contains("/rs/reg/pay/connect/query")) {
						dismissAlertDialogSafely();
						stopPolling();
					}
					if (isAdded()) {
						showToast(message);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void onFailure(String request) {
		// Query failures stop polling, but the toast shows only on the first failure after a
		// submission. Every other request failure shows it each time.
		dismissAlertDialogSafely();
		if (request.contains("/rs/reg/pay/connect/query")) {
			queryFailCount++;
			stopPolling();
			if (queryFailCount == 1) {
				if (isAdded()) {
					showToast(getString(R.string.http_error_hangqing));
				}
			}
		} else {
			if (isAdded()) {
				showToast(getString(R.string.http_error_hangqing));
			}
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.back_image) {// 返回
			// The keyboard is hidden before the back stack is popped.
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			getFragmentManager().popBackStack();
		} else if (id == R.id.openaccount_help) {
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			Bundle args = new Bundle();
			FragmentTransaction transaction = getActivity()
					.getSupportFragmentManager().beginTransaction();
			Fragment fragment = new OpenAccountHelpFragment();
			fragment.setArguments(args);
			transaction.replace(R.id.content, fragment);
			transaction.addToBackStack("third");
			transaction.commit();
		} else if (id == R.id.resend_check_code) { // 重新获取验证码
			trackEvent("openaccount_resend_checkcode_onclick");
			// The countdown is reset to 60 and resend is disabled before the timer starts. This
			// request uses method 0, and its reply goes to ThirdStepRequestCallback, not to
			// onResponse.
			time = 60;
			resendText.setClickable(false);
			startCountdown();
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("mobileTelNo", tel);
			String url = getString(R.string.openAccount_server_url)
					+ "/rs/reg/open2/get/sms";

			RequestParams request = new RequestParams();
			request.url = url;
			request.method = 0;
			request.requestType = 100;
			request.params = params;

			MiddlewareProxy.sendRequestChecked(request,
					new ThirdStepRequestCallback(this),
					getActivity(), false);
		} else if (id == R.id.next_step) { // 下一步
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			trackEvent("openaccount_third_next_step_onclick");
			// Only emptiness is checked, so whitespace passes here even though the "000" branch
			// trims the value.
			String checkcode = codeEdit.getText().toString();
			if ("".equals(checkcode)) {
				showToast(getString(R.string.check_code_error));
			} else {
				showAlertDialogSafely(getString(R.string.submit_data),
						getString(R.string.check_dialog_cancel));
				// Counters are reset and any running poll is cancelled first. The new timer then
				// polls for the first time after 1000 ms and every 1000 ms after that.
				queryFailCount = 0;
				retryCount = 0;
				stopPolling();
				requestTimer = new Timer("requestQY");
				requestTimer.schedule(new ThirdStepPollTask(this),
						1000L, 1000L);
			}
		} else if (id == R.id.modify_tel) { // 修改手机号码
			trackEvent("openaccount_third_modify_tel_onclick");
			// The listener receives telEdit so it can read the number the user types. Touching
			// outside the dialog does not close it, so one of its buttons must be used.
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.fragment_modify_telephone, null);
			final FormatEditText telEdit = (FormatEditText) view
					.findViewById(R.id.phoneNumberEdit1);
			telEdit.setFormatType(1);
			getActivity();
			// build dialog
			final String title = getString(R.string.modifyTelphoneDialogTitle);
			final String positiveButton = getString(R.string.confirm);
			final String negativeButton = getString(R.string.close);

			ThirdStepDialogListener listener = new ThirdStepDialogListener(
					this, telEdit);
			ButtonDialogBuilder builder = new ButtonDialogBuilder(
					getActivity(), (byte) 0);
			// setButtons reports its first button as 0 (close only) and its second as 1 (save)
			builder.setMessage(title).setCustomView(view)
					.setButtons(negativeButton, positiveButton, listener)
					.build();
			Dialog dialog = builder.build();
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		} else if (id == R.id.check_code_edit) {
			trackEvent("openaccount_checkcode_onclick");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!(getActivity() instanceof FundTradeActivity)) {
			FundTradeUtil.setTabVisible(View.GONE);
		}
		// The id arrives as "custid" and is forwarded later as "cust_id".
		Bundle args = getArguments();
		if (args != null) {
			tel = args.getString("tel");
			custId = args.getString("custid");
			seq = args.getString("seq");
			branchBank = args.getString("branchbank");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_openaccount_third_step,
				container, false);
		backButton = (ImageView) view
				.findViewById(R.id.back_image);
		helpButton = (ImageView) view
				.findViewById(R.id.openaccount_help);
		telTipText = (TextView) view
				.findViewById(R.id.tel_number_tip);
		codeEdit = (EditText) view
				.findViewById(R.id.check_code_edit);
		resendText = (TextView) view
				.findViewById(R.id.resend_check_code);
		nextButton = (Button) view
				.findViewById(R.id.next_step);
		modifyTelText = (TextView) view
				.findViewById(R.id.modify_tel);

		// The tip shows the phone number, and the resend countdown starts as soon as the view
		// exists.
		if (isAdded()) {
			String str = String.format(getString(R.string.bind_phone_number),
					tel);
			telTipText.setText(str);
			startCountdown();

		}
		
		backButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);
		codeEdit.setOnClickListener(this);
		resendText.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		modifyTelText.setOnClickListener(this);
		
		// Resend starts disabled, so the code cannot be re-requested right after the screen opens.
		resendText.setClickable(false);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		// Cancels both timers, so no tick or poll outlives the view. onCreateView starts a new
		// countdown when the view is rebuilt.
		super.onDestroyView();
		stopCountdown();
		stopPolling();
	}
}
