/*
 * Final step of setting up a recurring fund purchase plan: it shows the fund, period, amount and
 * bank card handed over by the previous step, takes the trade password and submits the plan.
 * onCreate copies the plan details from the arguments bundle, and onCreateView fills the summary
 * views from those fields. Tapping confirm builds a JSON plan and sends it through MiddlewareProxy
 * with this fragment as listener. The reply arrives in onResponse or onFailure, which first close
 * the loading dialog and then show a success, repeat-submit or failure dialog.
 */
package com.evtanix.android.fundtrade.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.callback.ResponseListener;
import com.evtanix.android.fundtrade.obj.FundDtBean;
import com.evtanix.android.fundtrade.obj.FundTradeAccInfo;
import com.evtanix.android.fundtrade.obj.RequestParams;
import com.evtanix.android.fundtrade.protocol.MiddlewareProxy;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.fundtrade.util.LogUtil;
import com.evtanix.android.fundtrade.util.PasswordEncryptor;
import com.evtanix.android.fundtrade.util.ResponseCode;
import com.evtanix.android.fundtrade.util.Validator;
import com.evtanix.android.fundtrade.view.DialogCallback;
import com.evtanix.log.Logger;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定投 - 第3步 - 输入交易密码，完成最终确认
 * 
 */
public class DtThirdFragment extends BaseFragment implements View.OnClickListener,
		ResponseListener {

	private TextView fundNameView = null;
	private TextView fundCodeView = null;
	private TextView planPeriodView = null;
	private TextView amountView = null;
	private TextView bankInfoView = null;
	EditText passwordEdit = null;
	private Button confirmButton = null;
	/**
	 * Created the first time confirm is tapped with a password, then reused on later taps. It is
	 * set back to null whenever it is dismissed, so the next confirm builds a fresh one.
	 */
	Dialog loadingDialog6 = null;

	private FundDtBean fundBean = null;
	private FundTradeAccInfo accountInfo = null;
	private String confirmAmount = null;
	private String dtDate = null;
	private String dtFirstDate = null;
	/**
	 * Chooses the periodSubTimeUnit sent with the plan: true sends "1" and false sends "2".
	 */
	private boolean isWeekly = false;

	/**
	 * Despite its name, this closes the loading dialog if it is showing and drops the reference.
	 * Off the main thread the work is posted to uiHandler, because dialogs must be touched on the
	 * UI thread. A dialog that exists but is not showing is kept.
	 */
	private void showLoadingDialog() {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			if (loadingDialog6 != null && loadingDialog6.isShowing()) {
				loadingDialog6.dismiss();
				loadingDialog6 = null;
			}
		} else {
			uiHandler.post(new Runnable() {
				public void run() {
					if (loadingDialog6 != null && loadingDialog6.isShowing()) {
						loadingDialog6.dismiss();
						loadingDialog6 = null;
					}
				}
			});
		}
	}

	/**
	 * Swaps the plan list into the shared container, marking its arguments with process "dtThird".
	 * It adds a back-stack entry so Back returns here.
	 */
	void gotoPlanList() {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		Bundle bundle = new Bundle();
		bundle.putString("process", "dtThird");
		PlanListFragment planListFragment = new PlanListFragment();
		planListFragment.setArguments(bundle);
		transaction.addToBackStack("PlanList");
		transaction.replace(2131034152, planListFragment);
		transaction.commit();
	}

	/**
	 * Blank input is returned unchanged; any other text gets the "使用" prefix in front.
	 */
	private static String wrapUsagePrefix(String bankName) {
		if (!Validator.isBlank(bankName)) {
			try {
				bankName = "使用" + bankName;
			} catch (Exception e) {
			}
		}
		return bankName;
	}

	/**
	 * Keeps only the last four characters of the card number, so "6222001234" becomes " (尾号1234)",
	 * and blank input gives "". A value shorter than four characters makes substring throw; the
	 * catch then returns the input unchanged, because the assignment never happened.
	 */
	private static String formatCardSuffix(String bankExt) {
		if (Validator.isBlank(bankExt)) {
			bankExt = "";
		} else {
			try {
				bankExt = " (" + "尾号"
						+ bankExt.substring(bankExt.length() - 4, bankExt.length())
						+ ")";
			} catch (Exception e) {
			}
		}
		return bankExt;
	}

	/**
	 * Reformats a dash-separated year-month-day string into the digits-only form sent as
	 * firstAppDay. Unparseable input yields an empty string.
	 */
	@SuppressLint("SimpleDateFormat")
	private static String formatDateCompact(String date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");

		try {
			Date dt = sdf.parse(date);
			return formatter.format(dt);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * The loading dialog is closed before anything else, so every reply unblocks the screen.
	 * Dialogs are shown only while the fragment is attached, because getString needs an attached
	 * context.
	 */
	@Override
	public final void onResponse(byte[] responseData, String jsonResult) {
		showLoadingDialog();

		// A null body counts as a general error and is only reported by toast.
		if (responseData == null) {
			if (isAdded()) {
				showToast(getString(2131230725));
			}
		} else if (responseData != null) {
			try {
				// 解析返回数据
				String responseText = new String(responseData, "utf-8");

				String message = null;
				String code = null;
				JSONObject jsonObj = new JSONObject(responseText);
				// getString throws if either key is missing; the JSONException catch then skips
				// all dialogs.
				message = jsonObj.getString("message");
				code = jsonObj.getString("code");

				if (isAdded()) {
					if (code.equals(ResponseCode.CODE_SUCCESS)) {
						// On success the shared flags are re-enabled, and the success text is
						// formatted with dtDate and dtFirstDate.
						FundTradeUtil.enableAllFlags();
						// 购买成功
						String confirmCanSuc = String.format(
								getString(2131231143),
								dtDate, dtFirstDate);
						trackEventWithCode("dt_confirm_success", fundBean.getFundCode());
						getActivity();
						showTitledDialog(getString(2131231130),
								confirmCanSuc, getString(2131230763),
								new DtThirdSuccessListener(this));
					} else if (code.equals(ResponseCode.CODE_FAIL)
							&& message.contains(getString(2131230833))) {
						// A failure whose message contains that resource text is tracked under the
						// repeat-submit code instead of the server's code.
						trackEventWithCodeAndDescribe("dt_confirm_fail", fundBean.getFundCode(), ResponseCode.CODE_REPEAT_SUBMIT);
						// 重复提交
						getActivity();
						showTitledDialog(
								getString(2131230835),
								message,
								getString(2131230763),
								new DialogCallback() {

									@Override
									public void onButtonClick(Dialog dialog, int index) {
										FundTradeUtil.enableAllFlags();
										int stackCount = getFragmentManager()
												.getBackStackEntryCount();
										FragmentManager fm = getFragmentManager();
										// Pops all but the bottom back-stack entry: with 4 entries
										// it pops 3. The count is read once before the loop
										// because popBackStack only queues the pop.
										for (int i = 0; i < stackCount - 1; i++) {
											fm.popBackStack();
										}
									}
								});
					} else {
						trackEventWithCodeAndDescribe("dt_confirm_fail", fundBean.getFundCode(), code);
						// 失败
						getActivity();
						showTitledDialog(getString(2131231131),
								message, getString(2131230763),
								new DtThirdCancelListener(this));
					}
				}

			} catch (UnsupportedEncodingException e) {
				// Decoding and JSON errors are only printed; the dialog was already closed at the
				// top, so the screen is not left blocked.
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Transport failure: closes the loading dialog and, if still attached, shows a generic error
	 * toast. The desc text is not shown.
	 */
	@Override
	public final void onFailure(String desc) {
		showLoadingDialog();
		if (isAdded()) {
			showToast(getString(2131230723));
		}
	}

	/**
	 * The back image pops one entry. The confirm button checks the password, shows the blocking
	 * loading dialog and sends the plan.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 2131034222:
			getFragmentManager().popBackStack();
			break;

		case 2131034320:
			trackEventWithCode("trade_dt_confirm", fundBean.getFundCode());
			// 密码是否为空
			boolean isPassword = passwordEdit.getText().toString().length() == 0 ? false
					: true;
			// Only emptiness is checked; any non-empty password is sent on.
			if (isPassword) {
				String dialogLoadingContent = getString(2131230821);
				if (loadingDialog6 == null) {
					LayoutInflater inflater = LayoutInflater
							.from(getActivity());
					View dialogView = inflater.inflate(
							2130903144, null);
					TextView textView = (TextView) dialogView
							.findViewById(2131034553);
					textView.setText(dialogLoadingContent);
					loadingDialog6 = new Dialog(getActivity());
					loadingDialog6.requestWindowFeature(Window.FEATURE_NO_TITLE);
					// Not cancelable, so it stays up during the request. It closes only through
					// showLoadingDialog or onDestroyView.
					loadingDialog6.setCancelable(false);
					loadingDialog6.setContentView(dialogView);
				}
				loadingDialog6.show();

				final String passWord = passwordEdit.getText().toString();

				// The amount and first date come from the previous step. The end settings are
				// fixed (endType "1", endCounter "999"), and the time unit follows isWeekly.
				final JSONObject dt = new JSONObject();
				try {
					dt.put("taCode", fundBean.getTaCode());
					dt.put("fundName", fundBean.getFundName());
					dt.put("shareType", fundBean.getShareType());
					dt.put("fundCode", fundBean.getFundCode());
					dt.put("fundType", fundBean.getFundType());
					dt.put("registrar", fundBean.getRegistrar());
					dt.put("transActionAccountId",
							accountInfo.getTransActionAccountId());
					dt.put("capitalMethod", accountInfo.getCapitalMethod());
					dt.put("payMode", accountInfo.getPayMode());
					dt.put("money", confirmAmount);
					dt.put("firstAppDay", formatDateCompact(dtFirstDate));
					dt.put("endType", "1");
					dt.put("endSumAmount", "");
					dt.put("endCounter", "999");
					dt.put("agmEndDay", "");
					dt.put("purposeOfPeSubs", "");
					dt.put("frequencyOfPeSubs", "1");
					dt.put("periodSubTimeUnit", isWeekly ? "1" : "2");
					// Only the PasswordEncryptor output, upper-cased, goes into the plan.
					dt.put("tradePassword",
							PasswordEncryptor.encrypt(passWord)
									.toUpperCase(Locale.getDefault()));
					dt.put("operator", Validator.getOperatorChannel(getActivity()));
					String logText = "obj =" + dt.toString();
					LogUtil.stop();

					// The whole plan travels as one JSON string under "RsPlanDTO". It is sent with
					// method 1 to a path built from FundTradeActivity.custId.
					HashMap<String, String> param = new HashMap<String, String>();
					param.put("RsPlanDTO", dt.toString());
					String requestMethod = "/rs/tradeplan/plan/"
							+ FundTradeActivity.custId + "/result";
					String url = getString(2131231493) + requestMethod;
					RequestParams rp = new RequestParams();
					rp.method = 1;
					rp.params = param;
					rp.url = url;
					// The reply comes back to this fragment's onResponse or onFailure.
					MiddlewareProxy.sendRequestChecked(rp,
							DtThirdFragment.this, getActivity(), true);

				} catch (Exception e) {
					// If building or sending throws, the loading dialog is closed again so the
					// screen does not stay blocked.
					Logger.debug("confirmDt error,Exception = " + e.getMessage());
					e.printStackTrace();
					showLoadingDialog();
				}
			} else {
				// Empty password: a one-button prompt is shown and nothing is sent.
				showOneButtonDialog(getActivity(),
						getString(2131230859), getString(2131230763), null);
			}

			break;
		}
	}

	/**
	 * The arguments are required: onCreateView and onClick dereference fundBean and accountInfo
	 * without checks. The shared tab bar is hidden when the host is not FundTradeActivity.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle pBundle = getArguments();
		if (pBundle != null) {
			fundBean = (FundDtBean) pBundle.get("fundDT");
			accountInfo = (FundTradeAccInfo) pBundle.get("fundTradeAccInfo");
			confirmAmount = pBundle.getString("confirmAmount");
			dtDate = pBundle.getString("dtDate");
			dtFirstDate = pBundle.getString("dtFirstDate");
			isWeekly = pBundle.getBoolean("isWeek");
		}
		if (!(getActivity() instanceof FundTradeActivity)) {
			FundTradeUtil.setTabVisible(View.GONE);
		}

	}

	/**
	 * The bank line joins the bank name with the card suffix before prefixing. A bank "X" with a
	 * card ending 1234 reads "使用X (尾号1234)".
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(2130903074, container,
				false);
		ImageView backButton = (ImageView) view
				.findViewById(2131034222);
		backButton.setOnClickListener(this);

		fundNameView = (TextView) view.findViewById(2131034312);
		fundCodeView = (TextView) view.findViewById(2131034313);
		planPeriodView = (TextView) view.findViewById(2131034314);
		amountView = (TextView) view.findViewById(2131034315);
		bankInfoView = (TextView) view.findViewById(2131034316);
		passwordEdit = (EditText) view.findViewById(2131034318);
		confirmButton = (Button) view.findViewById(2131034320);

		String fundName = fundBean.getFundName();
		String fundCode = fundBean.getFundCode();
		fundNameView.setText(fundName);
		fundCodeView.setText(fundCode);
		planPeriodView.setText(dtDate + "定投(元)");
		amountView.setText(confirmAmount);
		bankInfoView.setText(wrapUsagePrefix(accountInfo
				.getBankName() + formatCardSuffix(accountInfo.getBankAccount())));

		confirmButton.setOnClickListener(this);
		return view;
	}

	/**
	 * Closing the dialog together with the view keeps it from outliving its window, including when
	 * a reply arrives after the view is gone.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (loadingDialog6 != null) {
			loadingDialog6.dismiss();
			loadingDialog6 = null;
		}
	}

	@Override
	public void onPause() {
		setPageName("2013");
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
