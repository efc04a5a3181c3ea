/*
 * Runs the fund-trading login screen. It reads the saved account and the keep-login flag from
 * preferences and checks the account, the password and, after repeated failures, a locally drawn
 * six-digit captcha. It then sends a login request through MiddlewareProxy, with the password
 * passed through PasswordEncryptor and this fragment as the ResponseListener. onClick builds the
 * request and shows a blocking dialog, and onResponse or onFailure closes it. On code 0000 the
 * account data is stored and the next screen is chosen from processName, which onCreate takes from
 * the host FundTradeActivity or the arguments. The server's failure count, kept in
 * MiddlewareProxy, decides whether the captcha row is shown when the view is built.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.fundtrade.R;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.activity.FundTradeApplication;
import com.evtanix.fund.bitmap.HexinFundImageView;
import com.evtanix.android.fundtrade.callback.ResponseListener;
import com.evtanix.android.fundtrade.protocol.MiddlewareProxy;
import com.evtanix.android.fundtrade.obj.AccountInfo;
import com.evtanix.android.fundtrade.obj.BankInfo;
import com.evtanix.android.fundtrade.obj.RequestParams;
import com.evtanix.android.fundtrade.preference.PreferenceUtil;
import com.evtanix.android.fundtrade.util.DeviceInfo;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.fundtrade.util.PasswordEncryptor;
import com.evtanix.android.fundtrade.util.Validator;
import com.evtanix.log.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, focus, text-change and response listener, so view events and the login
 * reply all come back to the methods below.
 */
public class LoginFragment extends BaseFragment implements TextWatcher, View.OnFocusChangeListener, ResponseListener {
	EditText accountInput = null;
	EditText passwordInput = null;
	RelativeLayout captchaLayout = null;
	private EditText captchaInput = null;
	private ImageView clearAccountView = null;
	private ImageView clearPasswordView = null;
	private ImageView clearCaptchaView = null;
	private TextView captchaTextView = null;
	private ImageView backButton = null;
	Button loginButton = null;
	private Button openAccountButton = null;
	private Button forgotPasswordButton = null;
	/**
	 * Six-digit code drawn by refreshCaptcha; it is only compared on this device, against
	 * captchaInput, while the captcha row is visible.
	 */
	private String captchaCode = null;
	private HexinFundImageView keepLoginButton = null;
	/**
	 * Mirrors the keep_live_state preference; the keep-login button flips it, and on success it
	 * decides whether keep_login_date is written.
	 */
	private boolean keepLoginEnabled = false;
	/**
	 * Account used for the login; it can differ from the field text when the field shows the
	 * masked saved account.
	 */
	String accountNumber = null;
	/**
	 * Built on the first login tap and set back to null when dismissLoginDialog closes it, so a
	 * later tap builds a fresh one.
	 */
	Dialog loginDialog = null;
	Dialog pendingDialog = null;
	private Activity hostActivity = null;
	/**
	 * Name of the flow that opened this page; onResponse routes on it after a successful login. It
	 * starts empty, so the null checks below only apply if the host activity supplies null.
	 */
	private String processName = "";
	/**
	 * Value that goes with processName: it becomes the token for login_buy and login_dt and the
	 * code argument for login_sybrecharge.
	 */
	private String processCode = "";
	/**
	 * Password as typed in the last login tap, kept unencrypted so the second account-opening step
	 * can receive it.
	 */
	private String passwordValue = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		hostActivity = getActivity();
		if (hostActivity instanceof FundTradeActivity) {
			processName = ((FundTradeActivity) hostActivity).process;
			processCode = ((FundTradeActivity) hostActivity).code;
		} else {
			FundTradeUtil.setTabVisible(0);
		}
		Bundle bundleData = getArguments();
		if (bundleData != null) {
			if (bundleData.getString("process").equals("login_myaccount")) {
				processName = bundleData.getString("process");
			} else if (bundleData.getString("process").equals("introduction_syb")) {
				processName = bundleData.getString("process");
			}
		}
		dismissLoading();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.login_fragment, null);
		backButton = (ImageView) view.findViewById(R.id.iv_back_action);
		// The back arrow is hidden when the flow contains login_myaccount or when processName is
		// null, and its caption follows the same visibility.
		if (processName != null) {
			if (processName.contains("login_myaccount")) {
				backButton.setVisibility(View.GONE);
			} else {
				backButton.setVisibility(View.VISIBLE);
			}
		} else {
			Logger.log("LoginFragment onCreateView process is null");
			backButton.setVisibility(View.GONE);
		}
		view.findViewById(R.id.back_action_caption).setVisibility(backButton.getVisibility());
		backButton.setOnClickListener(this);
		accountInput = (EditText) view.findViewById(R.id.et_account_input);
		if (getActivity() != null) {
			accountNumber = PreferenceUtil.getString(getActivity(), "login", "login_account");
		} else {
			Logger.log("LoginFragment getActivity is null");
		}
		// A saved account is shown through maskAccount; onClick later recognises that masked text
		// and swaps the full saved account back in.
		if (accountNumber != null && !"".equals(accountNumber)) {
			accountInput.setText(maskAccount(accountNumber));
		}
		passwordInput = (EditText) view.findViewById(R.id.et_pwd_input);
		captchaLayout = (RelativeLayout) view.findViewById(R.id.ry_captcha);
		captchaInput = (EditText) view.findViewById(R.id.et_captcha_input);
		captchaTextView = (TextView) view.findViewById(R.id.tv_captcha);
		captchaTextView.setOnClickListener(this);
		// Two or more failures recorded in MiddlewareProxy show the captcha row with a fresh code;
		// while the row is hidden, onClick skips the captcha check.
		if (MiddlewareProxy.getRetryCount() >= 2) {
			captchaLayout.setVisibility(View.VISIBLE);
			refreshCaptcha();
		} else {
			captchaLayout.setVisibility(View.GONE);
		}
		loginButton = (Button) view.findViewById(R.id.btn_login);
		loginButton.setOnClickListener(this);
		openAccountButton = (Button) view.findViewById(R.id.btn_open_account);
		openAccountButton.setOnClickListener(this);
		forgotPasswordButton = (Button) view.findViewById(R.id.btn_forgot_password);
		forgotPasswordButton.setOnClickListener(this);
		keepLoginButton = (HexinFundImageView) view.findViewById(R.id.iv_keep_login);
		keepLoginButton.setOnClickListener(this);
		if (getActivity() != null) {
			keepLoginEnabled = PreferenceUtil.getBoolean(getActivity(), "login", "keep_live_state");
		}
		if (keepLoginEnabled) {
			keepLoginButton.setBackgroundResource(R.drawable.clicked);
		} else {
			keepLoginButton.setBackgroundResource(R.drawable.normal);
		}
		clearAccountView = (ImageView) view.findViewById(R.id.iv_clear_username);
		clearPasswordView = (ImageView) view.findViewById(R.id.iv_clear_password);
		clearCaptchaView = (ImageView) view.findViewById(R.id.iv_clear_captcha);
		accountInput.setOnFocusChangeListener(this);
		passwordInput.setOnFocusChangeListener(this);
		captchaInput.setOnFocusChangeListener(this);
		clearAccountView.setOnClickListener(this);
		clearPasswordView.setOnClickListener(this);
		clearCaptchaView.setOnClickListener(this);
		// LoginTextWatcher is attached to the password field from the start, separate from the
		// watcher onFocusChange adds.
		passwordInput.addTextChangedListener(new LoginTextWatcher(this));
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (MiddlewareProxy.isLoginRequired(getActivity())) {
			accountNumber = PreferenceUtil.getString(getActivity(), "login", "login_account");
			uiHandler.post(new LoginResetRunnable(this));
		}
		if (!(hostActivity instanceof FundTradeActivity)) {
			FundTradeUtil.setTabVisible(0);
		}
	}

	/**
	 * Draws a new code, shows it and clears the captcha field, so text typed for the previous code
	 * cannot match the new one.
	 */
	final void refreshCaptcha() {
		Random random = new Random();
		// six-digit code, redrawn until it has no leading zero
		int code = 0;
		// nextInt(1000000) yields 0 to 999999; looping while below 100000 leaves 100000 to 999999,
		// so a draw of 42 is rejected and 512034 is kept.
		while (code < 100000) {
			code = random.nextInt(1000000);
		}
		captchaCode = String.valueOf(code);
		captchaTextView.setText(captchaCode);
		captchaInput.setText("");
	}

	@Override
	public void onPause() {
		setPageName("2017");
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.iv_back_action) {
			// The keyboard is hidden before leaving so it does not stay over the next screen.
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			Activity activity = getActivity();
			// When the application context is a FundTradeApplication the whole activity is
			// finished; otherwise the host is cast to FundTradeActivity and sent back.
			if (activity.getApplicationContext() instanceof FundTradeApplication) {
				activity.finish();
				return;
			}
			((FundTradeActivity) getActivity()).onBackPressed();
		} else if (v.getId() == R.id.btn_open_account) {
			// The analytics event name depends on whether the flow came from introduction_syb.
			if ("introduction_syb".equals(processName)) {
				MobclickAgent.onEvent(getActivity(), "syb_introduction_openacount");
			} else {
				MobclickAgent.onEvent(getActivity(), "login_open_account");
			}
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			// Replaces this page in R.id.content and adds the step to the back stack as
			// openAccount, so Back returns to the login page.
			FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.content, new OpenAccountFirstStep());
			ft.addToBackStack("openAccount");
			ft.commit();
		} else if(v.getId() == R.id.tv_captcha){
			refreshCaptcha();
		} else if (v.getId() == R.id.btn_login) {
			if ("introduction_syb".equals(processName)) {
				MobclickAgent.onEvent(getActivity(), "syb_introduction_login");
			}
			// Guards against a tap arriving before onCreateView has bound the inputs.
			if (accountInput == null || passwordInput == null || captchaInput == null) {
				showToast(getString(R.string.tip_request_param_incomplete));
				return;
			}
			String accountString = accountInput.getText().toString();
			accountNumber = accountString;
			// The saved account is reread here because the field may hold only its masked form.
			String account = PreferenceUtil.getString(getActivity(), "login", "login_account");
			String keepAccount = maskAccount(account);
			// the field shows the masked saved account; use the full one instead
			if (accountNumber.equals(keepAccount)) {
				accountNumber = account;
				accountString = account;
			}
			// Accounts shorter than 12 characters are rejected; an 11-character entry stops here
			// with the account toast.
			if (accountString == null || "".equals(accountString) || accountString.length() < 12) {
				showToast(getString(R.string.tip_account_number_incorrect));
				return;
			}
			// Lengths 15 and 18 must also pass Validator.isIdCardNumber; other lengths of 12 or
			// more, such as 12 or 16, pass this check.
			if ((accountString.length() == 15 || accountString.length() == 18) && !Validator.isIdCardNumber(accountString)) {
				showToast(getString(R.string.tip_account_number_incorrect));
				return;
			}
			String passwordString = passwordInput.getText().toString();
			// Stored before the empty check, so passwordValue always holds the text of the latest
			// tap.
			passwordValue = passwordString;
			if (passwordString == null || "".equals(passwordString)) {
				showToast(getString(R.string.tip_passsord_number_incorrect));
				return;
			}
			// While the row is shown the captcha must match captchaCode exactly; while it is
			// hidden the captcha field is ignored.
			if (captchaLayout.getVisibility() == View.VISIBLE) {
				String captchaString = captchaInput.getText().toString();
				if (captchaString == null || "".equals(captchaString) || !captchaString.equals(captchaCode)) {
					showToast(getString(R.string.tip_captcha_number_incorrect));
					return;
				}
			}
			// A JSONException while building the payload ends the tap with the
			// incomplete-parameter toast, before any dialog is shown.
			JSONObject loginDto = new JSONObject();
			try {
				loginDto.put("serviceId", "null");
				loginDto.put("operator", Validator.getOperatorChannel(getActivity()));
				loginDto.put("dataSource", "null");
				// A 12-character account is sent with certificateType T and any other length with
				// 0; an 18-character ID number gets 0.
				loginDto.put("certificateType", accountString.length() == 12 ? "T" : "0");
				loginDto.put("certificateNo", accountString.toUpperCase(Locale.getDefault()));
				// passwordString is replaced by the PasswordEncryptor output, while passwordValue
				// keeps the typed text; both the account and the encrypted password are
				// upper-cased with the default locale.
				passwordString = PasswordEncryptor.encrypt(passwordString);
				loginDto.put("tradePassword", passwordString.toUpperCase(Locale.getDefault()));
				loginDto.put("ipAddress", DeviceInfo.getIpAddress());
				String mac = DeviceInfo.getMacAddress(getActivity());
				// A missing MAC address is sent as the text null, so the field is always present.
				loginDto.put("macAddress", mac == null ? "null" : mac);
				loginDto.put("rsConType", "ANDROID");
			} catch (JSONException e) {
				e.printStackTrace();
				showToast(getString(R.string.tip_request_param_incomplete));
				return;
			}
			StringBuilder baseUrl = new StringBuilder(getString(R.string.ipaddr1));
			baseUrl.append("/rs/loginservice/login");
			HashMap<String, String> params = new HashMap<String, String>();
			// The whole payload travels as one JSON string under the single form parameter
			// rsLoginDto.
			params.put("rsLoginDto", loginDto.toString());
			RequestParams loginParam = new RequestParams();
			loginParam.url = baseUrl.toString();
			loginParam.method = 1;
			loginParam.requestType = 100;
			loginParam.params = params;
			// The waiting dialog cannot be cancelled by the user; it closes through
			// dismissLoginDialog in onResponse or onFailure, or in onDestroyView.
			if (loginDialog == null) {
				LayoutInflater inflater = LayoutInflater.from(getActivity());
				View view = inflater.inflate(R.layout.loading_view, null);
				((TextView) view.findViewById(R.id.loading_tv)).setText(getString(R.string.loading_and_wait));
				loginDialog = new Dialog(getActivity());
				loginDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				loginDialog.setCancelable(false);
				loginDialog.setContentView(view);
			}
			loginDialog.show();
			// The reply arrives in this fragment's onResponse or onFailure.
			MiddlewareProxy.sendRequestChecked(loginParam, this, getActivity(), false);
		} else if (v.getId() == R.id.iv_keep_login) {
			// Flips keep-login, logs the matching analytics event and saves the new state as
			// keep_live_state in the login preferences, which onCreateView reads next time.
			if (keepLoginEnabled) {
				MobclickAgent.onEvent(getActivity(), "login_keep_login_off");
				keepLoginEnabled = false;
				keepLoginButton.setBackgroundResource(R.drawable.normal);
			} else {
				MobclickAgent.onEvent(getActivity(), "login_keep_login_on");
				keepLoginEnabled = true;
				keepLoginButton.setBackgroundResource(R.drawable.clicked);
			}
			PreferenceUtil.putValue(getActivity(), "keep_live_state", keepLoginEnabled, "login");
		} else if (v.getId() == R.id.iv_clear_username) {
			accountInput.setText("");
		} else if (v.getId() == R.id.iv_clear_password) {
			passwordInput.setText("");

		} else if (v.getId() == R.id.iv_clear_captcha) {
			captchaInput.setText("");

		} else if (v.getId() == R.id.btn_forgot_password) {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			MobclickAgent.onEvent(getActivity(), "trade_forgotpassword_onclick");
			// Same pattern as opening an account: the keyboard is hidden and
			// ForgotPasswordFragment is pushed under the back-stack name forgotpassword.
			FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.content, new ForgotPasswordFragment());
			ft.addToBackStack("forgotpassword");
			ft.commit();
		}
	}

	// keeps only the first and last four characters of an ID card number
	static String maskAccount(String account) {
		// Input that Validator.isIdCardNumber rejects is returned unchanged.
		if (!Validator.isIdCardNumber(account)) {
			return account;
		}
		int length = account.length();
		StringBuffer buffer = new StringBuffer();
		// The result is always 18 characters: four kept, ten asterisks, four kept.
		// 123456789012345678 becomes 1234**********5678, and a 15-character number also grows to
		// 18; onResponse spots this form by its asterisks.
		return buffer.append(account.substring(0, 4)).append("**********").append(account.substring(length - 4, length)).toString();
	}

	@Override
	public final void onFailure(String msg) {
		dismissLoginDialog();
		if (isAdded()) {
			showToast(getString(R.string.tip_network_failure));
		}
	}

	/**
	 * On the main thread this switches to a new MyAccountFragment, also stored in
	 * FundTradeActivity.accountFragment; from any other thread it posts LoginAccountPageRunnable
	 * to uiHandler.
	 */
	private void showMyAccount(FragmentActivity fragmentActivity) {
		if (Looper.getMainLooper() == Looper.myLooper()) {
			FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
			FundTradeActivity.accountFragment = new MyAccountFragment();
			ft.replace(R.id.content, FundTradeActivity.accountFragment);
			ft.addToBackStack("myAccount");
			// commitAllowingStateLoss lets the switch go through even after the activity has saved
			// its state, at the cost that the change may be lost on restore.
			ft.commitAllowingStateLoss();
		} else {
			uiHandler.post(new LoginAccountPageRunnable(this, fragmentActivity));
		}
	}

	@Override
	public final void onResponse(final byte[] data, String flag) {
		dismissLoginDialog();
		if (data == null) {
			if (isAdded())
				showToast(getString(R.string.tip_connection_failure));
			return;
		}
		// Decoded with the platform default charset.
		final String dataString = new String(data);
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(dataString);
			String code = jsonObject.getString("code");
			if ("0000".equals(code)) {
				AccountInfo accountInfo = new AccountInfo();
				JSONObject obJect = jsonObject.getJSONObject("singleData");
				if (obJect != null) {
					JSONArray ar = obJect.getJSONArray("accountInfo");
					if (ar.length() <= 0) {
						showToast(getString(R.string.tip_connection_failure));
					}
					jsonObject = ar.getJSONObject(0);
					String certificateNoString = jsonObject.getString("certificateNo");
					accountInfo.setCertificateNo(certificateNoString);
					String certificateTypeString = jsonObject.getString("certificateType");
					accountInfo.setCertificateType(certificateTypeString);
					String clientRiskRateString = jsonObject.getString("clientRiskRate");
					accountInfo.setClientRiskRate(clientRiskRateString);
					String clientRiskRateTextString = jsonObject.getString("clientRiskRateText");
					accountInfo.setClientRiskRateText(clientRiskRateTextString);
					String custIdString = jsonObject.getString("custId");
					accountInfo.setCustId(custIdString);
					String investorNameString = jsonObject.getString("investorName");
					accountInfo.setInvestorName(investorNameString);
					String ipAddressString = jsonObject.getString("ipAddress");
					accountInfo.setIpAddress(ipAddressString);
					String lastLogTimeString = jsonObject.getString("lastLogTime");
					accountInfo.setLastLogTime(lastLogTimeString);
					String macAddressString = jsonObject.getString("macAddress");
					accountInfo.setMacAddress(macAddressString);
					String openAccoStepsString = jsonObject.getString("openAccoSteps");
					accountInfo.setOpenAccoSteps(openAccoStepsString);
					String verifyInfoString = jsonObject.getString("verifyInfo");
					accountInfo.setVerifyInfo(verifyInfoString);
					String telNumberString = jsonObject.getString("mobileTelNo");
					accountInfo.setMobileNumber(telNumberString);
					// The parsed account, customer id and mobile number go into static fields of
					// FundTradeActivity, so they outlive this fragment.
					FundTradeActivity.accountInfo = accountInfo;
					FundTradeActivity.custId = accountInfo.getCustId();
					FundTradeActivity.mobileNumber = accountInfo.getMobileNumber();
					// openAccoSteps 2 goes to OpenAccountSecondStep when some bank in
					// FundTradeUtil.getBankList has capital method 2. A null list, or no such
					// bank, leads to the open-account dialog instead.
					if ("2".equals(accountInfo.getOpenAccoSteps())) {
						if (FundTradeUtil.getBankList() != null) {
							if (hasCapitalMethodTwo(FundTradeUtil.getBankList())) {
								String idcard = accountInfo.getCertificateNo();
								String name = accountInfo.getInvestorName();
								String tel = accountInfo.getMobileNumber();
								String password = passwordValue;
								String custId = accountInfo.getCustId();
								MobclickAgent.onEvent(getActivity(), "login_fade_open_account");
								MiddlewareProxy.setCurrentCity(null);
								MiddlewareProxy.setCustomerId(custId);
								MiddlewareProxy.setOperatorName(tel);
								Fragment openAccountSecondStep = new OpenAccountSecondStep();
								FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
								// The second step receives the certificate number, name, phone
								// number and the password typed in this session as arguments.
								Bundle bundle = new Bundle();
								bundle.putString("idcard", idcard);
								bundle.putString("name", name);
								bundle.putString("tel", tel);
								bundle.putString("password", password);
								openAccountSecondStep.setArguments(bundle);
								ft.replace(R.id.content, openAccountSecondStep);
								ft.addToBackStack("openaccount_second");
								ft.commit();
							} else{
								showOpenAccountDialog();
							}
						} else {
							showOpenAccountDialog();
						}
					} else {
						// The field is read again. If it still holds the masked form (contains
						// **), the saved account is kept; otherwise the typed account becomes the
						// new saved account.
						String accountString = accountInput.getText().toString();
						if (!accountString.contains("**")) {
							PreferenceUtil.putValue(getActivity(), "login_account", accountString, "login");
						}
						// The raw response text goes to setUserId and is also saved under
						// account_info below.
						MiddlewareProxy.setUserId(dataString);
						FragmentActivity fragmentActivity = getActivity();
						// The first-trade-day timestamp is written only once, while getLong still
						// returns -1 for it.
						if (getActivity() != null && PreferenceUtil.getLong(fragmentActivity, "sp_hexin", "starttradeday") == -1) {
							PreferenceUtil.putValue(fragmentActivity, "starttradeday", System.currentTimeMillis(),
									"sp_hexin");
						}
						PreferenceUtil.putValue(getActivity(), "account_info", dataString, "login");
						PreferenceUtil.putValue(getActivity(), "user_name", accountInfo.getCustId(), "login");
						// The keep-login timestamp is written only while the toggle is on;
						// otherwise an earlier value stays as it was.
						if (keepLoginEnabled) {
								PreferenceUtil.putValue(getActivity(), "keep_login_date", System.currentTimeMillis(), "login");
						}
						MiddlewareProxy.setLogoutState(getActivity(), false);
						// Routes by processName; null, login_myaccount and any unlisted value all
						// open the account page through showMyAccount.
						if (processName == null) {
							showMyAccount(getActivity());
						} else if (processName.equals("login_myaccount")) {
							showMyAccount(getActivity());
						} else if (processName.equals("login_buy")) {
							MiddlewareProxy.setToken(processCode);
							FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
							ft.replace(R.id.content, new BuySecondFragment());
							ft.commit();
						} else if(processName.equals("login_dt")){
						    MiddlewareProxy.setToken(processCode);
						    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                            ft.replace(R.id.content, new DtSecondFragment());
                            ft.commit();
						} else if(processName.equals("introduction_syb")){
						    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
						    ft.replace(R.id.content, new SybFragment());
						    ft.commit();
						} else if (processName.equals("login_fundvalue")) {
							FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
							ft.replace(R.id.content, new FundValueDetailFragment());
							ft.commit();
						} else if (processName.equals("login_fundtradehome")) {
							FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
							FundTradeActivity.accountFragment = new MyAccountFragment();
							ft.replace(R.id.content, FundTradeActivity.accountFragment);
							ft.commit();
						} else if (processName.equals("login_login")) {
							if (hostActivity instanceof FundTradeActivity) {
								uiHandler.post(new LoginToastRunnable(this));
								if (FundTradeUtil.refreshListener != null) FundTradeUtil.refreshListener.onRefresh();
								getActivity().finish();
							}
						} else if(processName.equals("login_sybrecharge")){
						    // login_sybrecharge passes processCode to the next fragment as its
						    // code argument.
						    String productCode = processCode;
						    Fragment sybBuyFragment = new SybRechargeSecondFragment();
						    Bundle bundle = new Bundle();
						    bundle.putString("code", productCode);
						    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
						    sybBuyFragment.setArguments(bundle);
						    ft.replace(R.id.content, sybBuyFragment);
						    ft.commit();
						} else if (processName.equals("login_searchfundbuy")) {
							FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
							ft.replace(R.id.content, new BuyFragment());
							ft.commit();
						} else{
							showMyAccount(getActivity());
						}
					}
				}
			} else {
				// The server message is shown, or the connection-failure text when the message is
				// empty or reads null in any case.
				String message = jsonObject.getString("message");
				if (!(message == null || "".equals(message) || "null".equals(message.toLowerCase(Locale.getDefault())))) {
					if (isAdded()) {
						// When the message contains the not-exist resource text, the count read
						// from it becomes the retry count. A count of 2 or more posts
						// LoginClearRunnable and a smaller count posts LoginHideRunnable.
						if (message.contains(getString(R.string.tip_account_number_not_exist))) {
							try {
								// the error count is the character third from the end of the message
								String X = message.substring(message.length() - 3, message.length() - 2);
								// For a message ending in 3ab, X is 3 and errorCount is 3. A
								// non-digit there throws NumberFormatException, which the catch
								// swallows, leaving the retry count unchanged.
								int errorCount = Integer.parseInt(X);
								MiddlewareProxy.setRetryCount(errorCount);
								if (errorCount >= 2) {
									uiHandler.post(new LoginClearRunnable(this));
								} else {
									uiHandler.post(new LoginHideRunnable(this));
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}
				} else {
					message = getString(R.string.tip_connection_failure);
				}
				showToast(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (isAdded()) {
				showToast(getString(R.string.tip_connection_failure));
			}
		}
	}

	/**
	 * Returns true at the first entry whose capital method is 2, and false for an empty list. Each
	 * entry is cast to BankInfo.
	 */
	private static boolean hasCapitalMethodTwo(List list) {
		for (Object item : list) {
			BankInfo bankInfo = (BankInfo) item;
			if ("2".equals(bankInfo.getCapitalMethod())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Logs the analytics event at once but posts the dialog itself to uiHandler, because
	 * onResponse may run off the main thread.
	 */
	private void showOpenAccountDialog() {
		MobclickAgent.onEvent(getActivity(), "login_fade_open_account_dialog");
		uiHandler.post(new ShowOpenAccountDialogTask(this));
	}

	/**
	 * On the main thread this closes and forgets loginDialog only if it is showing, so a dialog
	 * that is not showing is kept for reuse. On any other thread it posts LoginDismissRunnable to
	 * uiHandler.
	 */
	private void dismissLoginDialog() {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			if (loginDialog != null && loginDialog.isShowing()) {
				loginDialog.dismiss();
				loginDialog = null;
			}
		} else {
			uiHandler.post(new LoginDismissRunnable(this));
		}
	}

	/**
	 * Left empty: the clear icons depend only on the text after a change, which afterTextChanged
	 * reads.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (accountInput.isFocused()) {
			if (accountInput.getText().toString().length() > 0) {
				clearAccountView.setVisibility(View.VISIBLE);
			} else {
				clearAccountView.setVisibility(View.GONE);
			}
		} else {
			clearAccountView.setVisibility(View.GONE);
		}
		if (passwordInput.isFocused()) {
			if (passwordInput.getText().toString().length() > 0) {
				clearPasswordView.setVisibility(View.VISIBLE);
			} else {
				clearPasswordView.setVisibility(View.GONE);
			}
		} else {
			clearPasswordView.setVisibility(View.GONE);
		}
		if (captchaInput.isFocused()) {
			if (captchaInput.getText().toString().length() > 0) {
				clearCaptchaView.setVisibility(View.VISIBLE);
			} else {
				clearCaptchaView.setVisibility(View.GONE);
			}
		} else {
			clearCaptchaView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		int keyID = v.getId();
		if (keyID == R.id.et_account_input) {
			if (!hasFocus) {
				if (clearAccountView.getVisibility() == View.VISIBLE) clearAccountView.setVisibility(View.GONE);
			} else {
				if (accountInput.getText().toString().length() > 0) {
					clearAccountView.setVisibility(View.VISIBLE);
				}
				accountInput.addTextChangedListener(this);
			}
		} else if (keyID == R.id.et_pwd_input) {
			if (!hasFocus) {
				if (clearPasswordView.getVisibility() == View.VISIBLE) clearPasswordView.setVisibility(View.GONE);
			} else {
				if (passwordInput.getText().toString().length() > 0) {
					clearPasswordView.setVisibility(View.VISIBLE);
				}
				passwordInput.addTextChangedListener(this);
			}
		} else if (keyID == R.id.et_captcha_input) {
			if (!hasFocus) {
				if (clearCaptchaView.getVisibility() == View.VISIBLE) clearCaptchaView.setVisibility(View.GONE);
			} else {
				if (captchaInput.getText().toString().length() > 0) {
					clearCaptchaView.setVisibility(View.VISIBLE);
				}
				captchaInput.addTextChangedListener(this);
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (pendingDialog != null) {
			pendingDialog.dismiss();
			pendingDialog = null;
		}
		if (loginDialog != null) {
			loginDialog.dismiss();
			loginDialog = null;
		}
	}

}
