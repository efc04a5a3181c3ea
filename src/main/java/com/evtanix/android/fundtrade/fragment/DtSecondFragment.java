/*
 * Drives the second step of setting up a recurring fund investment plan: it loads the plan's
 * starting data for one fund, shows fee and risk information, collects account, period, day and
 * amount, and hands them to DtThirdFragment. onCreate picks the fund code and onCreateView binds
 * the views, then sends the request whose reply comes back through onResponse or onFailure.
 * parsePlanResponse stores the fund in fundBean and the accounts in accountList, and a runnable is
 * posted to uiHandler only once fundBean is set. The static helpers take the fragment as an
 * argument and write its package-visible fields and views, so they must run after onCreateView has
 * bound the views.
 */
package com.evtanix.android.fundtrade.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtanix.android.bank.ConnectionChangeReceiver;
import com.evtanix.android.bank.R;
import com.evtanix.android.bank.SkipCallback;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.callback.ResponseListener;
import com.evtanix.android.fundtrade.obj.FundDtBean;
import com.evtanix.android.fundtrade.obj.FundTradeAccInfo;
import com.evtanix.android.fundtrade.obj.RequestParams;
import com.evtanix.android.fundtrade.protocol.MiddlewareProxy;
import com.evtanix.android.fundtrade.util.DateUtil;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.fundtrade.util.LogUtil;
import com.evtanix.android.fundtrade.util.ResponseCode;
import com.evtanix.android.fundtrade.util.Validator;
import com.evtanix.log.Logger;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DtSecondFragment extends BaseFragment implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, SkipCallback, ResponseListener {

	TextView titleText = null;
	TextView fundCodeText = null;
	Spinner accountSpinner = null;
	Spinner periodSpinner = null;
	Spinner daySpinner = null;
	EditText amountEdit = null;
	TextView feeOriginalText = null;
	TextView feeDiscountText = null;
	LinearLayout riskWarningLayout = null;
	CheckBox agreeCheckBox = null;
	Button nextButton = null;
	TextView feeLabel = null; // 费率标签
	TextView backFeeText = null;// 后端收费时显示

	/**
	 * Account passed to the next step as "fundTradeAccInfo"; it stays null until something assigns
	 * it.
	 */
	FundTradeAccInfo selectedAccount = null;

	/**
	 * planDate and firstDate are passed to the next step exactly as they stand, so they are null
	 * if no selection has set them.
	 */
	String planDate = null;
	String firstDate = null;

	/**
	 * 0 means monthly and 1 means weekly, matching the order of the period spinner's entries;
	 * onClick treats 1 as weekly.
	 */
	int periodIndex = 0;
	int accountIndex = 0;
	int dayIndex = 0;
	private String fundCode = null;

	/**
	 * Raw list that holds FundTradeAccInfo items; initAccountSpinner casts it, and the spinner
	 * positions follow its order.
	 */
	List accountList = null;
	
	/**
	 * Stays null until a successful response is parsed, and keeps the last parsed value after
	 * that.
	 */
	FundDtBean fundBean = null;

	/**
	 * 计算首次扣款日期，返回 yyyy-MM-dd 格式；申请日无效时返回 null。
	 */
	@SuppressLint("SimpleDateFormat")
	static String computeFirstDate(String appDay, int index, boolean isWeek) {
		// A null or empty application day, or one that parseDate cannot read, gives null.
		if (appDay != null && !"".equals(appDay)) {
			Date date = parseDate(appDay);
			if (date != null) {
				Date firstDate = new Date();
				// The day is set to 1 before the year and month so that a current day such as the
				// 31st cannot roll the date into the following month when a shorter month is set.
				firstDate.setDate(1);
				firstDate.setYear(date.getYear());
				firstDate.setMonth(date.getMonth());
				if (isWeek) {
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(date);
					// Gives Sunday as 0, Monday as 1, and so on up to Saturday as 6.
					int weekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
					if (weekDay < 0) {
						weekDay = 0;
					}
					// index + 1 is the target weekday on the same scale. For example, with a
					// Wednesday application (weekDay 3) and index 4, the target is 5, so the date
					// moves 2 days ahead. With index 0 the target is 1, so the date moves 1 - 3 +
					// 7 = 5 days ahead to the next week; a target equal to today also moves a full
					// week ahead. Date's lenient setDate carries days past the end of the month
					// into the next month.
					if (index + 1 > weekDay) {
						firstDate.setDate(date.getDate() + index + 1 - weekDay);
					} else {
						firstDate.setDate(date.getDate() + index + 1 - weekDay + 7);
					}
				} else {
					// In monthly mode index + 1 is the day of the month. For example, with an
					// application on the 15th and index 9, the 10th falls before it, so the month
					// is pushed on by one; a month value of 12 rolls over into January of the next
					// year.
					firstDate.setDate(index + 1);
					// A deduction day equal to the application day is also pushed into the next
					// month.
					if (index + 1 == date.getDate()) {
						firstDate.setMonth(date.getMonth() + 1);
					} else if (DateUtil.isAfter(date, firstDate)) {
						firstDate.setMonth(date.getMonth() + 1);
					}
				}
				// The formatter uses the default time zone, the same one the Date fields were set
				// in.
				return new SimpleDateFormat("yyyy-MM-dd").format(firstDate);
			}
		}
		return null;
	}

	/**
	 * 比较基金风险等级与客户风险承受能力，控制风险提示和下一步按钮。
	 */
	static void checkRiskLevel(DtSecondFragment fragment) {
		// Without account info nothing is changed, so the warning and button keep whatever state
		// they had.
		if (FundTradeActivity.accountInfo == null) {
			LogUtil.stop();
			Logger.log("FundTradeActivity accountInfo is null");
		} else {
			// Both levels must be integer strings, otherwise parseInt throws. A client rate at or
			// above the fund's level hides the warning and enables the button.
			int fundRisk = Integer.parseInt(fragment.fundBean.getFundRiskLevel());
			int clientRisk = Integer.parseInt(FundTradeActivity.accountInfo.getClientRiskRate());
			String riskLog = "riskVol = " + fundRisk + ",clinetRisk =" + clientRisk;
			LogUtil.stop();
			if (clientRisk >= fundRisk) {
				fragment.riskWarningLayout.setVisibility(View.GONE);
				fragment.nextButton.setBackgroundResource(R.drawable.trade_button_style);
				fragment.nextButton.setClickable(true);
			} else {
				fragment.riskWarningLayout.setVisibility(View.VISIBLE);
				fragment.nextButton.setBackgroundResource(R.drawable.trade_button_unclickable);
				fragment.nextButton.setClickable(false);
			}
		}
	}

	/**
	 * Share type "1" switches to the back-end fee display. The fee texts are read from the
	 * fragment's fundBean, not from the bean argument.
	 */
	static void showFee(DtSecondFragment fragment, FundDtBean bean) {
		String shareType = bean.getShareType();
		if ("1".equals(shareType)) {
			fragment.backFeeText.setVisibility(View.VISIBLE);
			fragment.feeLabel.setText("后端收费");
		} else {
			fragment.backFeeText.setVisibility(View.GONE);
			fragment.feeLabel.setText("优惠费率");
		}
		String feeText = fragment.fundBean.getTradeFeeRatioText();
		String discountFeeText = fragment.fundBean.getTradeFeeRatioByDiscountText();
		// When both fees are exactly "0.00", the label is replaced, the original fee is hidden,
		// and a fixed string resource is shown in its place.
		if ("0.00".equals(feeText) && "0.00".equals(discountFeeText)) {
			fragment.feeLabel.setText("交易费用");
			fragment.feeOriginalText.setVisibility(View.GONE);
			fragment.feeDiscountText.setText(fragment.getString(2131231082));
		} else if ("1".equals(shareType)) {
			fragment.feeDiscountText.setText(discountFeeText + "%");
		} else {
			// Only for front-end fees is the original rate shown struck through beside the
			// discounted rate.
			String originalFee = feeText + "%";
			// 原费率加删除线
			SpannableString spannable = new SpannableString(originalFee);
			spannable.setSpan(new StrikethroughSpan(), 0, originalFee.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			fragment.feeOriginalText.setText(spannable);
			fragment.feeDiscountText.setText(discountFeeText + "%");
		}
	}

	static void initDaySpinner(DtSecondFragment fragment, boolean isWeek) {
		List<String> days = new ArrayList<String>();
		if (isWeek) {
			String[] weekDays = fragment.getResources().getStringArray(2131296256);
			for (String weekDay : weekDays) {
				days.add(weekDay);
			}
		} else {
			// Only days 1 to 28 are offered, and each of them exists in every month. List position
			// i matches computeFirstDate's index i, meaning day i + 1.
			for (int i = 1; i <= 28; i++) {
				StringBuilder builder = new StringBuilder();
				builder.append(fragment.getString(2131231117)).append(i)
						.append(fragment.getString(2131231118));
				days.add(builder.toString());
			}
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(fragment.getActivity(), 2130903066, days);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		fragment.daySpinner.setAdapter(adapter);
		fragment.daySpinner.setClickable(true);
		// dayIndex may have come from the other list; for example, a monthly index of 20 is past
		// the end of the shorter weekly list, so the selection is then left as it is.
		if (fragment.dayIndex < days.size()) {
			fragment.daySpinner.setSelection(fragment.dayIndex);
		}
		fragment.daySpinner.setOnItemSelectedListener(new DtSecondDateSelectListener(fragment, days, isWeek));
	}

	static void initAccountSpinner(DtSecondFragment fragment) {
		List<String> accounts = new ArrayList<String>();
		// Each label is the bank name plus the masked account suffix, in the same order as
		// accountList, so a spinner position maps directly to a list index.
		for (FundTradeAccInfo info : (List<FundTradeAccInfo>) fragment.accountList) {
			accounts.add(info.getBankName() + maskAccountSuffix(info.getBankAccount()));
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(fragment.getActivity(), 2130903118, accounts);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		fragment.accountSpinner.setAdapter(adapter);
		fragment.accountSpinner.setClickable(true);
		fragment.accountSpinner.setSelection(fragment.accountIndex);
		fragment.accountSpinner.setOnItemSelectedListener(new DtSecondAccountSelectListener(fragment));
	}

	static void initPeriodSpinner(DtSecondFragment fragment) {
		// Position 0 is monthly and position 1 is weekly; periodIndex and onClick depend on this
		// order.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(fragment.getActivity(), 2130903066,
				new String[] { "按月定投", "按周定投" });
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		fragment.periodSpinner.setAdapter(adapter);
		fragment.periodSpinner.setClickable(true);
		fragment.periodSpinner.setSelection(fragment.periodIndex);
		fragment.periodSpinner.setOnItemSelectedListener(new DtSecondModeSelectListener(fragment));
	}

	/**
	 * 重新拉取定投初始化数据。
	 */
	@Override
	public final void skipToMain() {
		// Only requests while the fragment is attached, because showLoadingDialog needs getString
		// and an Activity.
		if (isAdded()) {
			showLoadingDialog();
		}
	}
	
	/**
	 * 显示加载框并拉取定投初始化数据
	 */
	private void showLoadingDialog() {
		showLoading();
		RequestParams requestParams = new RequestParams();
		// The customer id is part of the path and the fund code is sent as a parameter. The reply
		// returns to this object through onResponse or onFailure.
		String param = "/rs/tradeplan/planInit/" + FundTradeActivity.custId;
		requestParams.url = getString(R.string.base_url) + param;
		requestParams.method = 0;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("fundCode", fundCode);
		requestParams.params = params;
		MiddlewareProxy.sendRequestChecked(requestParams, this, getActivity(), true);
	}

	/**
	 * description : 获得普通请求执行出错
	 * 
	 * @param errorMessage
	 *            错误异常信息
	 */
	@Override
	public final void onFailure(final String errorMessage) {
		// The loading view is always dismissed, but the toast is shown only while the fragment is
		// attached.
		dismissLoading();
		if (isAdded()) {
			showToast(getString(R.string.fund_req_error));
		}
	}

	/**
	 * description : 获得普通请求执行结果
	 * 
	 * @param response
	 *            返回的数据
	 * @param message
	 *            返回信息
	 */
	@Override
	public final void onResponse(final byte[] response, final String message) {
		dismissLoading();
		if (response == null) {
			if (isAdded()) {
				showToast(getString(R.string.warn_unknow_error));
			}
			return;
		}
		if (response != null) {
			try {
				// The body is decoded as UTF-8. If fundBean is still set from an earlier
				// successful parse, a refresh is posted even when this parse fails.
				parsePlanResponse(new String(response, "utf-8"));
				if (fundBean != null) {
					uiHandler.post(new DtSecondRefreshRunnable(this));
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	private void parsePlanResponse(final String response) {
		try {
			JSONObject json = new JSONObject(response);
			// getString and getJSONArray throw JSONException when a key is missing, which ends in
			// the catch below with a generic toast.
			String serverMessage = json.getString("message");
			String code = json.getString("code");
			if (code.equals(ResponseCode.SUCCESS_CODE)) {

				FundDtBean bean = new FundDtBean();

				JSONArray singleDataArray = json.getJSONArray("singleData");
				// Only the first element of singleData is used.
				JSONObject singleJsonObject = singleDataArray.getJSONObject(0);
				
				bean.setTaCode(singleJsonObject.getString("taCode"));
				bean.setFundCode(singleJsonObject.getString("fundCode"));
				bean.setFundStatus(singleJsonObject.getString("fundStatus"));
				bean.setFundName(singleJsonObject.getString("fundName"));
				bean.setFundType(singleJsonObject.getString("fundType"));
				bean.setShareType(singleJsonObject.getString("shareType"));
				bean.setDefDividendMethod(singleJsonObject
						.getString("defDividendMethod"));
				bean.setFundRiskLevel(singleJsonObject
						.getString("fundRiskLevel"));
				bean.setRegistrar(singleJsonObject
						.getString("registrar"));
				bean.setAppDay(singleJsonObject.getString("appDay"));
				bean.setTradeFeeRatioText(singleJsonObject.getString("tradeFeeRatioText"));
				bean.setMaxPeriod(singleJsonObject.getString("maxPeriod"));
				
				bean.setPlanStatus(singleJsonObject.getString("planStatus"));
				bean.setMinText(singleJsonObject.getString("minText"));
				bean.setMaxText(singleJsonObject.getString("maxText"));
				bean.setFundTypeName(singleJsonObject
						.getString("fundTypeName"));
				bean.setTradeFeeRatioByDiscountText(singleJsonObject
						.getString("tradeFeeRatioByDiscountText"));
				// fundBean is assigned before listData is read, so a bad account array can leave a
				// new fundBean next to the old accountList.
				fundBean = bean;
				
				// The list is filled completely before it replaces accountList, so a failure
				// part-way keeps the previous list.
				List l = new ArrayList();
				JSONArray tpmAccDataArray = json.getJSONArray("listData");
				for (int i = 0; i < tpmAccDataArray.length(); i++) {
					JSONObject tpmDataJsonObject = tpmAccDataArray
							.getJSONObject(i);
					FundTradeAccInfo accInfo = new FundTradeAccInfo();
					accInfo.setCapitalMethod(tpmDataJsonObject
							.getString("capitalMethod"));
					accInfo.setBankName(tpmDataJsonObject
							.getString("bankName"));
					accInfo.setBranchBank(tpmDataJsonObject
							.getString("branchBank"));
					accInfo.setBankCode(tpmDataJsonObject
							.getString("bankCode"));
					accInfo.setCapitalAcco(tpmDataJsonObject
							.getString("capitalAcco"));
					accInfo.setIdentityTypeInBank(tpmDataJsonObject
							.getString("identityTypeInBank"));
					accInfo.setIdentityNoInBank(tpmDataJsonObject
							.getString("identityNoInBank"));
					accInfo.setBankAccount(tpmDataJsonObject
							.getString("bankAccount"));
					accInfo.setTransActionAccountId(tpmDataJsonObject
							.getString("transActionAccountId"));
					accInfo.setPayMode(tpmDataJsonObject
							.getString("payMode"));
					accInfo.setBranchBankName(tpmDataJsonObject
							.getString("branchBankName"));
					accInfo.setIdentityTypeInBankName(tpmDataJsonObject
							.getString("identityTypeInBankName"));
					accInfo.setCapitalMethodName(tpmDataJsonObject
							.getString("capitalMethodName"));
					l.add(accInfo);
				}

				accountList = l;

			} else {
				if (isAdded()) {
					// A message that is null, empty or the text "null" in any letter case is
					// replaced by the generic error string.
					showToast((serverMessage == null || "".equals(serverMessage) 
							|| "null".equals(serverMessage.toLowerCase(Locale.getDefault())))
								? getString(R.string.warn_unknow_error)
										: serverMessage);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (isAdded()) {
				showToast(getString(R.string.warn_unknow_error));
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Ticking the agreement enables the next button and unticking it disables it, whatever
		// checkRiskLevel set before.
		if (buttonView == agreeCheckBox) {
			if (isChecked) {
				nextButton.setBackgroundResource(R.drawable.trade_button_style);
				nextButton.setClickable(true);
			} else {
				nextButton
						.setBackgroundResource(R.drawable.trade_button_unclickable);
				nextButton.setClickable(false);
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.head_back) {
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 2);
			// With no fragment on the back stack the whole activity closes; otherwise only the top
			// entry is popped.
			if (getFragmentManager().getBackStackEntryCount() == 0) {
				getActivity().finish();
			} else {
				getFragmentManager().popBackStack();
			}
		} else if (id == R.id.tip) {
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 2);
			Bundle args = new Bundle();
			args.putInt(ResponseCode.TIP_TYPE_KEY, ResponseCode.TIP_TYPE_VALUE);
			// The tip page is pushed onto the back stack as "dtTip", so the back action returns
			// here.
			args.putInt("help_tip", 7);
			FragmentManager fm = getActivity().getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			Fragment fragment = new TipFragment();
			fragment.setArguments(args);
			ft.replace(R.id.content, fragment);
			ft.addToBackStack("dtTip");
			ft.commit();
		} else if (id == R.id.button_next) {
			trackEventWithCode("trade_dt_nextstep", fundCode);
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 2);

			// Without parsed fund data the tap only calls LogUtil.stop.
			if (fundBean == null) {
				LogUtil.stop();
			} else {
				String price = amountEdit.getText().toString();
				String minMoney = getString(R.string.fundpurchase_bottom_min)
						+ fundBean.getMinText()
						+ getString(R.string.fundpurchase_bottom_max);
				// minText must be numeric; it is parsed before the input checks below.
				double min = Double.parseDouble(fundBean.getMinText()); 
				// 判断输入金额是否为空
				if ("".equals(price)) {
					showOneButtonDialog(getActivity(),
							getString(R.string.fundpurchase_input_nomoney),
							getString(R.string.sure),
							null);
					return;
				} else {
					// 判断输入金额是否大于最低申购金额
					try {
						// For example, with minText "100", an input of "50" shows the
						// minimum-amount dialog, "abc" goes to the format-error dialog, and "200"
						// moves on.
						double moneyPur = Double.parseDouble(price);
						if (moneyPur < min) {
							showOneButtonDialog(getActivity(), minMoney,
									getString(R.string.sure), null);
							return;
						}
						FragmentManager fm = getActivity()
								.getSupportFragmentManager();
						FragmentTransaction ft = fm.beginTransaction();
						Fragment fragment = new DtThirdFragment();
						Bundle args = new Bundle();
						args.putParcelable("fundDT", fundBean);
						args.putParcelable("fundTradeAccInfo", selectedAccount);

						args.putString("confirmAmount", price);
						args.putString("dtDate", planDate);
						args.putString("dtFirstDate", firstDate);
						// The next step receives the raw input text as the amount, with weekly
						// mode taken from periodIndex.
						args.putBoolean("isWeek", periodIndex == 1);

						fragment.setArguments(args);
						ft.replace(R.id.content, fragment);
						ft.addToBackStack("dtThird");
						ft.commit();
					} catch (NumberFormatException e) {
						showOneButtonDialog(getActivity(),
								getString(R.string.fundpurchase_input_moneyerr),
								getString(R.string.sure),
								null);
					}

				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inside FundTradeActivity the fund code comes from MiddlewareProxy.getToken(); any other
		// host must supply it in the "code" argument, and the tab bar is hidden there.
		if (getActivity() instanceof FundTradeActivity) {
			fundCode = MiddlewareProxy.getToken();
		} else {
			fundCode = getArguments().getString("code");
		}
		if (!(getActivity() instanceof FundTradeActivity)) {
			FundTradeUtil.setTabVisible(View.GONE);
		}
		
		// Registers this fragment as the listener on the shared receiver instance.
		ConnectionChangeReceiver.getInstance().setListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Each time the view is created the references are bound again and a new request is sent,
		// including when the user returns from the back stack.
		View view = inflater.inflate(R.layout.dtrebalance_second, container,
				false);
		ImageView back = (ImageView) view.findViewById(R.id.head_back);
		ImageView tip = (ImageView) view.findViewById(R.id.tip);
		back.setOnClickListener(this);
		tip.setOnClickListener(this);
		titleText = (TextView) view.findViewById(R.id.textview_title);
		fundCodeText = (TextView) view.findViewById(R.id.textview_fund_code);
		accountSpinner = (Spinner) view.findViewById(R.id.spinner_account);
		periodSpinner = (Spinner) view.findViewById(R.id.spinner_period);
		daySpinner = (Spinner) view.findViewById(R.id.spinner_date);
		amountEdit = (EditText) view.findViewById(R.id.edittext_amount);
		feeOriginalText = (TextView) view.findViewById(R.id.textview_fee_info);
		feeDiscountText = (TextView) view
				.findViewById(R.id.textview_fee_discount);
		riskWarningLayout = (LinearLayout) view
				.findViewById(R.id.content_second_warning);
		agreeCheckBox = (CheckBox) view
				.findViewById(R.id.checkbox_risk_warning);
		nextButton = (Button) view.findViewById(R.id.button_next);
		feeLabel = (TextView) view.findViewById(R.id.dt_textview_fee);
		backFeeText = (TextView) view.findViewById(R.id.dt_fee_original);

		fundCodeText.setText(fundCode);
		nextButton.setOnClickListener(this);
		agreeCheckBox.setOnCheckedChangeListener(this);

		showLoadingDialog();
		return view;
	}

	@Override
	public void onPause() {
		// The page name is set before the superclass pause runs.
		setPageName("2012");
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	static String maskAccountSuffix(String account) {
		// A blank account gives an empty suffix, so the label is just the bank name.
		if (Validator.isBlank(account)) {
			return "";
		}
		try {
			// For example, "12345678" gives " (尾号5678)". Fewer than four characters makes
			// substring throw, and the account is then returned whole.
			String aacountSuffix = account.substring(account.length() - 4,
					account.length());
			return " (尾号" + aacountSuffix + ")";
		} catch (Exception e) {
			return account; // 银行卡号不足四位时原样显示
		}
	}

	@SuppressLint("SimpleDateFormat")
	static Date parseDate(String date) {
		// Expects compact year-month-day digits. Unparseable input is logged and gives null, which
		// computeFirstDate turns into a null result.
		SimpleDateFormat formatIn = new SimpleDateFormat("yyyyMMdd");
		Date result = null;
		try {
			result = formatIn.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

}
