/*
 * Screen for redeeming shares from one of several holding records of a fund that differ by
 * maturity date. On creation it reads the fund code, name, account id, an optional preloaded
 * record list and a selected position from the arguments. It then either posts a refresh to
 * uiHandler or asks the trade server for the list. onResponse tells a list reply from a redemption
 * reply by the request URL. Submitting checks that the password is not empty, confirms when the
 * application day differs from maturity, then checks the entered amount against selectedBean
 * before posting. The static helpers act on the fragment instance passed to them and share
 * lcbList, selectedBean and selectedPosition with it.
 */
package com.evtanix.android.fundtrade.fragment;

import com.evtanix.android.fundtrade.R;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtanix.android.bank.ConnectionChangeReceiver;
import com.evtanix.android.bank.SkipCallback;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.callback.ResponseListener;
import com.evtanix.android.fundtrade.obj.LcbRedemptionBean;
import com.evtanix.android.fundtrade.obj.RequestParams;
import com.evtanix.android.fundtrade.protocol.MiddlewareProxy;
import com.evtanix.android.fundtrade.util.DateUtil;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.fundtrade.util.NumberUtil;
import com.evtanix.android.fundtrade.util.PasswordEncryptor;
import com.evtanix.android.fundtrade.util.ResponseCode;
import com.evtanix.android.fundtrade.util.Validator;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * LCB赎回
 */
public class LcbRedemptionFragment extends BaseFragment implements
		View.OnClickListener, SkipCallback, ResponseListener {

	/** 基金名称 */
	TextView fundNameView = null;

	/** 基金代码 */
	TextView fundCodeView = null;

	/** 总份额 */
	TextView totalVolView = null;

	/** 银行信息 */
	TextView bankView = null;

	/** 赎回份额 */
	EditText volEdit = null;

	/** 赎回到账日期 */
	TextView arrivalTimeView = null;

	/** 交易密码 */
	EditText passwordEdit = null;

	/** 全部赎回 */
	Button allRedemptionButton = null;

	/** 提交按钮 */
	Button submitButton = null;

	/**
	 * Holding records, taken either from the "list" argument or from parseRedemptionList; null
	 * when parsing fails. Every element is cast to LcbRedemptionBean.
	 */
	List lcbList = null;

	/**
	 * Record whose amounts drive validation and submission; the code here reads it but never
	 * assigns it, and the submit paths do nothing while it is null.
	 */
	LcbRedemptionBean selectedBean = null;

	private String fundCode = null;

	private String fundName = null;

	private String transactionAccountId = null;

	/** 到期日期Spinner */
	Spinner maturitySpinner = null;

	/**
	 * Index restored on the maturity spinner; it stays 0 unless the "position" argument supplies
	 * another value (getInt returns 0 when the key is absent).
	 */
	int selectedPosition = 0;

	/**
	 * Adds each record's confirmVol through NumberUtil.parseFloat, so records "100.5" and "200"
	 * give 300.5; a null or empty list gives 0.
	 */
	private static float sumConfirmVol(List list) {
		float sum = 0;
		if (list != null) {
			Iterator iterator = list.iterator();
			while (iterator.hasNext()) {
				sum = sum
						+ NumberUtil.parseFloat(((LcbRedemptionBean) iterator
								.next()).getConfirmVol());
			}
		}
		return sum;
	}

	/**
	 * 检查输入信息，提交赎回
	 */
	final void showLoadingDialog() {
		trackEvent("lcbredemption_confirm_onclick");
		// The click event is tracked first, so it is recorded even when no record is selected and
		// nothing else happens.
		if (selectedBean != null) {
			/** 当前选择的基金 */
			LcbRedemptionBean currentSelectedRedemption = selectedBean;
			/** 最低赎回份额 */
			String minValue = currentSelectedRedemption.getMinRedemptionVol();
			/** 最低赎回提示 */
			String alert = getString(R.string.lcb_min_redemption_alert)
					+ minValue + getString(R.string.lcb_surplus_min_redemption);
			String volText = volEdit.getText().toString();
			// An empty field shows the volume error without parsing anything.
			if ("".equals(volText)) {
				showOneButtonDialog(getActivity(),
						getString(R.string.hd_zqx_tip_rsshenhe_vol_error),
						getString(R.string.hd_zqx_button_confirm_name), null);
			} else {
				// A NumberFormatException from the input, confirmVol or minRedemptionVol all lead
				// to the same generic volume error dialog.
				try {
					/** 赎回份额 */
					double redemptionVol = Double.parseDouble(volText);
					/** 可用份额 */
					double availableVol = Double
							.parseDouble(currentSelectedRedemption
									.getConfirmVol());
					/** 最低赎回份额 */
					double minVol = Double.parseDouble(minValue);
					/** 超过可用份额的提示 */
					String maxRedemptionVol = getString(R.string.lcb_max_redemption_corret_vol);
					// With minimum 1000 and available 5000, entering 500 shows the minimum alert
					// and 6000 shows the over-available alert. With minimum 1000 and available
					// 800, only exactly 800 is submitted; 500 asks the user to redeem everything.
					// Every submission passes "0" as largeRedemptionSelect.
					if (redemptionVol < minVol) {
						if (availableVol > minVol) {
							/** 赎回份额小于最低份额，并且可用份额大于最低份额，提示重新输入 */
							showOneButtonDialog(getActivity(), alert,
									getString(R.string.hd_zqx_button_confirm_name), null);
						} else {
							// Values are compared as parsed doubles, so "800" and "800.00" count
							// as equal and are submitted.
							if (redemptionVol != availableVol) {
								/** 赎回份额小于最低份额，可用份额也不大于最低份额,并且赎回份额不等于可用份额，提示必须赎回全部份额 */
								showOneButtonDialog(getActivity(),
										"可用余额小于最低取现金额，请全部赎回",
										getString(R.string.hd_zqx_button_confirm_name), null);
							} else {
								/** 赎回份额小于最低份额，可用份额也不大于最低份额,赎回份额数额等于可用份额，提交赎回 */
								submitRedemption(currentSelectedRedemption,
										volText, "0");
							}
						}
					} else {
						if (redemptionVol > availableVol) {
							/** 赎回份额不小于最低份额，但大于可用份额，提示重新输入 */
							showOneButtonDialog(getActivity(),
									maxRedemptionVol,
									getString(R.string.hd_zqx_button_confirm_name), null);
						} else {
							/** 不小于最低赎回份额，且不大于可用份额，提交赎回 */
							submitRedemption(currentSelectedRedemption, volText,
									"0");
						}
					}

				} catch (NumberFormatException e) {
					/** 输入金额错误，提示： */
					showOneButtonDialog(getActivity(),
							getString(R.string.hd_zqx_tip_vol_error),
							getString(R.string.hd_zqx_button_confirm_name), null);
				}
			}
		}
	}

	/**
	 * 显示基金名称、代码、总份额和银行信息
	 */
	static void showFundInfo(LcbRedemptionFragment fragment,
			LcbRedemptionBean bean) {
		if (bean != null) {
			fragment.fundNameView.setText(bean.getFundName());
			fragment.fundCodeView.setText(bean.getFundCode());
			// The total is the sum over every record in lcbList, not only the volume of the bean
			// passed in.
			fragment.totalVolView.setText(String.valueOf(sumConfirmVol(fragment.lcbList)));
			String bankName = bean.getBankName();
			fragment.bankView.setText(formatBankName(bankName));
		}
	}

	/**
	 * 用到期日期和可赎回份额填充Spinner
	 */
	static void initMaturitySpinner(LcbRedemptionFragment fragment, List list) {
		List<String> items = new ArrayList<String>();
		// One label per record in list order, so a spinner index matches the same index in
		// lcbList.
		for (int i = 0; i < list.size(); i++) {
			String maturity = ((LcbRedemptionBean) list.get(i)).getMaturity();
			String confirmVol = ((LcbRedemptionBean) list.get(i)).getConfirmVol();
			String date = DateUtil.reformatDate(maturity, "yyyymmdd", "mm月dd日");
			items.add(date + "可赎回" + confirmVol + "份");
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				fragment.getActivity(), R.layout.lcb_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		fragment.maturitySpinner.setAdapter(adapter);
		// The stored position is applied before the selection listener is attached.
		fragment.maturitySpinner.setSelection(fragment.selectedPosition);
		fragment.maturitySpinner
				.setOnItemSelectedListener(new LcbRedemptionSelectListener(fragment));
	}

	/**
	 * 提交赎回
	 */
	private void submitRedemption(LcbRedemptionBean bean, String fundVol,
			String largeRedemptionSelect) {
		// The loading indicator is dismissed here only if building the request throws; otherwise
		// onResponse or onFailure dismisses it.
		showLoading();
		String password = passwordEdit.getText().toString();
		JSONObject object = new JSONObject();
		try {
			object.put("fundCode", bean.getFundCode());
			object.put("shareType", bean.getShareType());
			object.put("transActionAccountId",
					bean.getTransactionAccountId());
			// The encrypted password is upper-cased with the default locale before it is sent.
			object.put("tradePassword", PasswordEncryptor
					.encrypt(password).toUpperCase(Locale.getDefault()));
			object.put("money", fundVol);
			object.put("largeRedemptionSelect", largeRedemptionSelect);
			object.put("operator",
					Validator.getOperatorChannel(getActivity()));
			// The whole DTO goes as one JSON string under the single form key "rsShareDTO". The
			// request uses method 1, while the list query uses 0.
			HashMap map = new HashMap();
			map.put("rsShareDTO", object.toString());
			// This path does not contain "/rs/trade/financial/redemption/", so onResponse sends
			// its reply to the submission branch.
			String path = "/rs/trade/redemption/" + FundTradeActivity.custId
					+ "/result";
			String url = getString(R.string.fund_trade_server) + path;
			RequestParams params = new RequestParams();
			params.method = 1;
			params.params = map;
			params.url = url;
			MiddlewareProxy.sendRequestChecked(params, this, getActivity(),
					true);
		} catch (Exception e) {
			e.printStackTrace();
			dismissLoading();
		}
	}

	/**
	 * 向uiHandler投递刷新任务
	 */
	private void dismissLoadingDialog() {
		// Called from onCreateView when a list came with the arguments, and from onResponse after
		// a non-empty list is parsed.
		uiHandler.post(new LcbRedemptionRefreshRunnable(this));
	}

	/**
	 * 设置赎回份额提示、全部赎回按钮和预计到账时间
	 */
	static void initRedemptionInput(LcbRedemptionFragment fragment,
			LcbRedemptionBean bean) {
		if (bean != null) {
			// The hint text takes the minimum redemption volume from selectedBean rather than from
			// the bean argument.
			fragment.volEdit.setHint(fragment.getString(R.string.lcb_redemption_vol_hint)
					+ fragment.selectedBean.getMinRedemptionVol()
					+ fragment.getString(R.string.lcb_surplus_min_redemption));
			fragment.allRedemptionButton
					.setOnClickListener(new LcbRedemptionFillListener(fragment));
			// The arrival line is shown only for a non-blank toAccountTime; otherwise the view's
			// visibility is left unchanged.
			if (!Validator.isBlank(bean.getToAccountTime())) {
				fragment.arrivalTimeView.setText("预计 "
						+ DateUtil.reformatDate(bean.getToAccountTime(),
								"yyyy.MM.dd HH:ss", "MM月dd日 HH:ss") + " 到账");
				fragment.arrivalTimeView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 查询可操作的持仓记录列表
	 */
	private void showAlertDialog(String fundCode, String transactionAccountId) {
		// The URL carries custId, fund code and account id. Its "/rs/trade/financial/redemption/"
		// prefix is what onResponse uses to route the reply to parseRedemptionList.
		showLoading();
		RequestParams params = new RequestParams();
		String url = "/rs/trade/financial/redemption/"
				+ FundTradeActivity.custId + "/init/" + fundCode + "/"
				+ transactionAccountId;
		params.url = getString(R.string.fund_trade_server) + url;
		params.method = 0;
		MiddlewareProxy.sendRequestChecked(params, this, getActivity(), true);
	}

	/**
	 * 解析出lcb可用于赎回的列表
	 */
	private List parseRedemptionList(String data) {
		// Returns the parsed list when the code is SUCCESS_CODE, and an empty list for an empty
		// listData array. It returns null after a toast for any other code, and null when the JSON
		// is malformed or lacks "message", "code" or "listData". Fields are read with optString,
		// so a missing key becomes an empty string instead of failing the whole record.
		List redemptionList = new ArrayList();
		try {
			JSONObject object = new JSONObject(data);
			String message = object.getString("message");
			String code = object.getString("code");
			if (code.equals(ResponseCode.SUCCESS_CODE)) {
				JSONArray array = object.getJSONArray("listData");
				JSONObject temp;
				int lenght = array.length();
				LcbRedemptionBean bean;
				for (int i = 0; i < lenght; i++) {
					temp = array.getJSONObject(i);
					bean = new LcbRedemptionBean();
					bean.setCustId(temp.optString("custId"));
					bean.setBankName(temp.optString("bankName"));
					bean.setTaAccountId(temp.optString("taAccountId"));
					bean.setFundCode(temp.optString("fundCode"));
					bean.setFundName(temp.optString("fundName"));
					bean.setShareType(temp.optString("shareType"));
					bean.setAppDay(temp.optString("appDay"));
					bean.setTransactionAccountId(temp
							.optString("transactionAccountId"));
					bean.setMaxRedemptionVol(temp
							.optString("maxRedemptionVol"));
					bean.setMinRedemptionVol(temp
							.optString("minRedemptionVol"));
					bean.setTransactionCfmDate(temp
							.optString("transactionCfmDate"));
					bean.setBankAccountSummary(temp
							.optString("bankAccountSummary"));
					bean.setFundSelectText(temp.optString("fundSelectText"));
					bean.setTransactionDate(temp.optString("transactionDate"));
					bean.setMaturity(temp.optString("maturity"));
					bean.setNowVol(temp.optString("nowVol"));
					bean.setConfirmFlag(temp.optString("confirmFlag"));
					bean.setConfirmVol(temp.optString("confirmVol"));
					bean.setToAccountTime(temp.optString("toAccountTime"));
					redemptionList.add(bean);
				}
			} else {
				String tip = "";
				// Falls back to the network-exception text when the message is null, empty or the
				// word "null" in any letter case.
				if(message == null || "".equals(message) || "null".equals(message.toLowerCase(Locale.getDefault()))){
					tip = getString(R.string.hexin_error_network_exception);
				}else{
					tip = message;
				}
				showToast(tip);
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return redemptionList;
	}

	/**
	 * 格式化银行信息
	 */
	static String formatBankName(String bankName) {
		// For "BankA-1234567890" this returns "到账银行： BankA (尾号7890)". Input with no "-" or with a
		// second part shorter than four characters throws, and the raw string is returned. Blank
		// or null input is returned unchanged.
		if (!Validator.isBlank(bankName)) {
			try {
				String[] array = bankName.split("-");
				return ("到账银行： " + array[0] + " " + ("(尾号"
						+ array[1].substring(array[1].length() - 4, array[1]
						.length()) + ")"));
			} catch (Exception e) {
				return bankName;
			}
		}
		return bankName;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_left:
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS; the keyboard is hidden before the
			// fragment is popped.
			imm.hideSoftInputFromWindow(v.getWindowToken(), 2);
			getFragmentManager().popBackStack();
			break;
		// Opens the help page by replacing the content container with a TipFragment whose
		// "help_tip" is 5, on the back stack so back returns here.
		case R.id.btn_right:
			InputMethodManager imm1 = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm1.hideSoftInputFromWindow(v.getWindowToken(), 2);
			Bundle bundle = new Bundle();
			bundle.putInt("help_tip", 5);
			FragmentTransaction trans = getActivity()
					.getSupportFragmentManager().beginTransaction();
			TipFragment tip = new TipFragment();
			tip.setArguments(bundle);
			trans.replace(R.id.content, tip);
			trans.addToBackStack("redemptionTip");
			trans.commit();
			break;
		case R.id.btn_submit:
			// Only the presence of a password is checked here; the amount is checked later in
			// showLoadingDialog.
			boolean isFull = passwordEdit.getText().toString().length() == 0 ? false
					: true;
			if (isFull) {
				if (selectedBean != null) {
					// An application day that differs from the maturity date leads to a two-button
					// confirmation first; on the maturity day validation starts straight away.
					if (!selectedBean.getAppDay().equals(
							selectedBean.getMaturity())) {
						/** 未到到期日，提示确认是否赎回 */
						showTitledTwoButtonDialog(
								getString(R.string.hd_zqx_button_confirm_redemption),
								getString(R.string.hd_lcb_redemption_confirm),
								getString(R.string.hd_zqx_cancle),
								getString(R.string.hd_zqx_confirm),
								new LcbRedemptionConfirmListener(this));
					} else {
						showLoadingDialog();
					}
				}
			} else {
				showOneButtonDialog(getActivity(),
						getString(R.string.lcb_completely_string),
						getString(R.string.hd_zqx_button_confirm_name), null);
				return;
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The tab bar is hidden when this fragment is hosted by any activity other than
		// FundTradeActivity.
		if(!(getActivity() instanceof FundTradeActivity)){
			FundTradeUtil.setTabVisible(View.GONE);
		}
		Bundle bundle = getArguments();
		if (bundle != null) {
			fundCode = bundle.getString("code");
			fundName = bundle.getString("name");
			transactionAccountId = bundle.getString("transActionAccountId");
			lcbList = bundle
					.getParcelableArrayList("list");
			selectedPosition = bundle.getInt("position");
		}
		// Registers this fragment so skipToMain can reload the holding list when called back.
		ConnectionChangeReceiver.getInstance().setListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fund_trade_lcb_redemption,
				container, false);
		ImageView leftIcon = (ImageView) view.findViewById(R.id.btn_left);
		ImageView rightIcon = (ImageView) view.findViewById(R.id.btn_right);
		leftIcon.setOnClickListener(this);
		rightIcon.setOnClickListener(this);
		fundNameView = (TextView) view.findViewById(R.id.fundName);
		fundCodeView = (TextView) view.findViewById(R.id.fundCode);
		totalVolView = (TextView) view.findViewById(R.id.totalVol);
		bankView = (TextView) view.findViewById(R.id.bank);
		maturitySpinner = (Spinner) view.findViewById(R.id.maturity_spin);
		volEdit = (EditText) view.findViewById(R.id.vol_edit);
		arrivalTimeView = (TextView) view.findViewById(R.id.arrivalTime);
		allRedemptionButton = (Button) view
				.findViewById(R.id.btn_all_redemption);
		passwordEdit = (EditText) view.findViewById(R.id.edittext_tradepwd);
		submitButton = (Button) view.findViewById(R.id.btn_submit);
		if (fundName != null && !"".equals(fundName)) {
			fundNameView.setText(fundName);
		}
		if (fundCode != null && !"".equals(fundCode)) {
			fundCodeView.setText(fundCode);
		}
		submitButton.setOnClickListener(this);
		passwordEdit.addTextChangedListener(new LcbRedemptionTextWatcher(this));
		// A preloaded non-empty list skips the network query; otherwise the list is fetched using
		// the argument values, which may be null.
		if (lcbList != null && lcbList.size() > 0) {
			dismissLoadingDialog();
		} else {
			showAlertDialog(fundCode, transactionAccountId);
		}
		return view;
	}

	@Override
	public void onPause() {
		// The page name is set before super.onPause runs.
		setPageName("2053");
		super.onPause();
	}

	@Override
	public final void onResponse(byte[] data, String requestUrl) {
		// The loading indicator is dismissed for every reply. The isAdded checks keep getString,
		// toasts and dialogs from running once the fragment is detached.
		dismissLoading();
		if(data == null){
			if(isAdded()){
				showToast(getString(R.string.hexin_error_network_exception));
			}
		}else if (data != null) {
			try {
				String datas = new String(data, "utf-8");
				// Replies are routed by URL: the list query contains this prefix and the
				// redemption submit does not.
				if (requestUrl.contains("/rs/trade/financial/redemption/")) {
					if (isAdded()) {
						lcbList = parseRedemptionList(datas);
						// A null or empty list leaves the screen as it is; parse failures have
						// already shown a toast.
						if(isAdded() && lcbList != null && lcbList.size() > 0){
							dismissLoadingDialog();
						}
					}
				} else {
					try {
						JSONObject jsonobject = new JSONObject(datas);
						String message = "";
						message = jsonobject.getString("message");
						String code = jsonobject.getString("code");
						if(isAdded()){
							if (code.equals(ResponseCode.SUCCESS_CODE)) {
								// On success, "singleData" is passed as "appsheetserialno" to the
								// success screen, which replaces the content container on the back
								// stack.
								String appsheetserialno = jsonobject
										.getString("singleData");
								trackEventWithCode("redemption_confirm_success",
										selectedBean.getFundCode());
								FragmentTransaction trans = getActivity()
										.getSupportFragmentManager()
										.beginTransaction();
								RedemptionSuccessFragment fragment = new RedemptionSuccessFragment();
								Bundle bundle = new Bundle();
								bundle.putString(
										"appsheetserialno",
										appsheetserialno);
								fragment.setArguments(bundle);
								trans.addToBackStack("fundTradeLcbRedemption");
								trans.replace(R.id.content, fragment);
								trans.commit();
							} else {
								// A trade error whose message contains the password-count text is
								// tracked as PASSWORD_ERROR_CODE and shown as a tip with the clear
								// listener. Any other failure is tracked with its raw code and
								// shown as an error with the cancel listener.
								if (code
										.equals(ResponseCode.TRADE_ERROR_CODE)
										&& message
										.contains(getString(R.string.hd_zqx_error_pwd_count))) {
									trackEventWithCodeAndDescribe(
											"redemption_confirm_fail",
											selectedBean.getFundCode(),
											ResponseCode.PASSWORD_ERROR_CODE);
									showTitledDialog(
											getString(R.string.hd_zqx_title_tip),
											message,
											getString(R.string.hd_zqx_button_confirm_name),
											new LcbRedemptionClearListener(this));
								} else {
									trackEventWithCodeAndDescribe(
											"redemption_confirm_fail",
											selectedBean.getFundCode(), code);
									showTitledDialog(
											getString(R.string.hd_zqx_title_error),
											message,
											getString(R.string.hd_zqx_button_confirm_name),
											new LcbRedemptionCancelListener(this));
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void skipToMain() {
		if (isAdded()) {
			// Reissues the holding-list query only while the fragment is still attached.
			showAlertDialog(fundCode, transactionAccountId);
		}
	}

	@Override
	public final void onFailure(String data) {
		// A transport failure dismisses the loading indicator and shows a generic network toast;
		// no retry is made.
		dismissLoading();
		if(isAdded()){
			showToast(getString(R.string.network_fail_tip));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
