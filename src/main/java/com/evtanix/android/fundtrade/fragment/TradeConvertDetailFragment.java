/*
 * Shows the details of one fund switching order, lets the user revoke it with the trade password,
 * and redraws itself after each server reply. onCreate reads the order serial number, check flag
 * and process from the arguments. onCreateView binds the views and at once starts the detail query
 * in showLoadingDialog. onResponse branches on the reply URL: a query reply fills convertDetail
 * and resultDetails through parseDetail and parseResults and then posts a refresh. Any other reply
 * is treated as the outcome of revokeTrade, and a successful revoke reloads the details. UI work
 * from these callbacks goes through the shared handler, and updateConvertDetail picks the status
 * layout from the order's confirm flag.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.bank.ConnectionChangeReceiver;
import com.evtanix.android.bank.SkipCallback;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.callback.ResponseListener;
import com.evtanix.android.fundtrade.obj.ConvertResultDetail;
import com.evtanix.android.fundtrade.obj.ConvertTradeDetail;
import com.evtanix.android.fundtrade.obj.RequestParams;
import com.evtanix.android.fundtrade.protocol.MiddlewareProxy;
import com.evtanix.android.fundtrade.util.DateUtil;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.fundtrade.util.LogUtil;
import com.evtanix.android.fundtrade.util.Validator;
import com.evtanix.android.fundtrade.util.PasswordEncryptor;
import com.evtanix.android.fundtrade.util.ResponseCode;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, network-change callback and response listener. A single instance
 * therefore receives replies from both the detail query and the revoke request.
 */
public class TradeConvertDetailFragment extends BaseFragment implements
		View.OnClickListener, SkipCallback, ResponseListener {
	private ImageView backButton = null;
	Button convertButton = null;
	/**
	 * Serial number of the order to show, read from the "appsheetserialno" argument; it is the
	 * only query parameter of the detail request.
	 */
	private String appSheetSerialNo = null;
	/**
	 * Taken from the arguments and sent unchanged as "checkFlag" in the revoke request.
	 */
	String checkFlag = null;
	Dialog dialog = null;
	ConvertTradeDetail convertDetail = null;
	/**
	 * Raw list that holds ConvertResultDetail objects built by parseResults; only element 0 is
	 * ever read, and only when the list is non-empty.
	 */
	List resultDetails = null;
	TextView serialNoText = null;
	TextView fundNameText = null;
	TextView fundCodeText = null;
	TextView bankText = null;
	TextView volumeText = null;
	TextView targetFundNameText = null;
	EditText passwordEdit = null;
	/**
	 * Tells where the screen was opened from. It picks the back-button behaviour and hides the
	 * revoke button when it equals "process_fundTradeSuccess".
	 */
	String process = null;
	TextView statusText = null;
	private LinearLayout topContainer = null;
	ImageView statusIconTop = null;
	ImageView statusIconBottom = null;
	TextView actionText = null;
	TextView acceptTimeText = null;
	TextView resultText = null;
	TextView dateText = null;
	private LinearLayout stepLayout = null;
	private ImageView stepIcon = null;
	private LinearLayout bottomContainer = null;
	private Button customerServiceButton = null;
	/**
	 * Created together with the fragment, so posted tasks run on that thread's looper. Dialog and
	 * refresh tasks go through it so that response callbacks never touch views directly.
	 */
	Handler handler = new Handler();

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		Activity activity = getActivity();
		// When hosted outside FundTradeActivity the tab bar is hidden; inside that activity it is
		// left alone.
		if (!(activity instanceof FundTradeActivity)) {
			FundTradeUtil.setTabVisible(Integer.valueOf(View.GONE));
		}
		Bundle args = getArguments();
		// Without arguments all three fields stay null, so the query is sent with a null serial
		// number and back navigation takes the default branch.
		if (args != null) {
			appSheetSerialNo = args.getString("appsheetserialno");
			checkFlag = args.getString("checkflag");
			process = args.getString("process");
		}
		// Registers this fragment for connection-change callbacks; skipToMain then repeats the
		// detail query when it is called.
		ConnectionChangeReceiver.getInstance().setListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only the static header views are bound here. The progress and notice views are inflated
		// later, per status, by dismissLoadingDialog and showAlertDialog.
		View view = inflater.inflate(2130903138, null);
		backButton = (ImageView) view.findViewById(2131034714);
		convertButton = (Button) view.findViewById(2131034715);
		customerServiceButton = (Button) view
				.findViewById(2131034726);
		serialNoText = (TextView) view.findViewById(2131034722);
		fundNameText = (TextView) view.findViewById(2131034575);
		fundCodeText = (TextView) view.findViewById(2131034576);
		bankText = (TextView) view.findViewById(2131034719);
		statusText = (TextView) view.findViewById(2131034720);
		volumeText = (TextView) view.findViewById(2131034718);
		targetFundNameText = (TextView) view
				.findViewById(2131034717);
		topContainer = (LinearLayout) view.findViewById(2131034723);
		bottomContainer = (LinearLayout) view.findViewById(2131034724);

		backButton.setOnClickListener(this);
		convertButton.setOnClickListener(this);
		customerServiceButton.setOnClickListener(this);
		// The detail request is sent as soon as the view exists, so the containers used by
		// updateConvertDetail are bound before any reply can arrive.
		showLoadingDialog();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Closes any dialog still open so it does not outlive the fragment's view.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		// Sets the page name before the base class handles the pause.
		setPageName("2039");
		super.onPause();
	}

	/**
	 * 展示转换单的细节，首先根据申请单号检索到转换单的转换细节,使用异步的方式获取
	 */
	private void showLoadingDialog() {
		// Posts the loading-dialog task first, so the dialog appears even while the request is
		// still in flight; dismissTipDialog removes it later.
		handler.post(new TradeConvertDetailShowDialogTask(this));
		RequestParams params = new RequestParams();
		// URL is the base address string, the query path and the customer id from
		// FundTradeActivity. onResponse relies on this path to recognise the reply.
		StringBuilder url = new StringBuilder().append(
				getString(2131231493)).append(
				"/rs/query/switchingtradelist/").append(
				FundTradeActivity.custId);
		params.url = url.toString();
		// Method code 0 is sent with the serial number as a parameter map; revokeTrade uses code 1
		// with a JSON payload instead.
		params.method = 0;
		HashMap map = new HashMap();
		map.put("appsheetserialno", appSheetSerialNo);
		params.params = map;
		MiddlewareProxy.sendRequestChecked(params, this, getActivity(), true);
	}

	/**
	 * 提交撤销转换申请
	 */
	static void revokeTrade(TradeConvertDetailFragment fragment,
			ConvertTradeDetail detail, String password) {
		// Shows the revoke progress dialog before building the request. Every failure while
		// building it is caught below and closes that dialog again.
		fragment.handler.post(new TradeConvertDetailRevokeTask(fragment));
		JSONObject object = new JSONObject();
		try {
			object.put("transActionAccountId",
					detail.getVc_transactionaccountid());
			object.put("capitalMethod", detail.getCapitalmethod());
			// The password is encrypted and the result upper-cased with the default locale before
			// it is placed in the payload.
			object.put("tradePassword", PasswordEncryptor.encrypt(password)
					.toUpperCase(Locale.getDefault()));
			object.put("revokeAppSheetNo", detail.getVc_appsheetserialno());
			object.put("businessCode", detail.getVc_businesscode());
			object.put("checkFlag", fragment.checkFlag);
			object.put("operator",
					Validator.getOperatorChannel(fragment.getActivity()));
			String logText = "obj =" + object.toString();
			LogUtil.debug();
			HashMap map = new HashMap();
			// The whole revoke object is sent as one string parameter named "rsRevokeDTO", not as
			// separate fields.
			map.put("rsRevokeDTO", object.toString());
			// The revoke URL has no query path, so its reply falls into the revoke branch of
			// onResponse.
			String path = "/rs/trade/revoke/" + FundTradeActivity.custId
					+ "/result";
			String url = new StringBuilder(String.valueOf(fragment
					.getString(2131231493))).append(path).toString();
			RequestParams params = new RequestParams();
			params.method = 1;
			params.params = map;
			params.url = url;
			MiddlewareProxy.sendRequestChecked(params, fragment,
					fragment.getActivity(), true);
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including a JSON failure, only closes the dialog; no request is sent
			// and the user gets no message here.
			fragment.dismissTipDialog();
		}
	}

	/**
	 * 交易密码为空时提示并返回 false
	 */
	static boolean checkPasswordInput(TradeConvertDetailFragment fragment,
			EditText text) {
		boolean valid;
		// Only an empty field is rejected, so a password of spaces passes this check.
		if (text.getText().toString().length() == 0) {
			fragment.showToast(fragment.getString(2131230859));
			valid = false;
		} else {
			valid = true;
		}
		return valid;
	}

	private void parseDetail(JSONObject object) {
		try {
			// A reply without "singleData" or "ov_cursor" throws and leaves convertDetail
			// unchanged.
			JSONArray detailArray = object.getJSONObject("singleData")
					.getJSONArray("ov_cursor");
			int length = detailArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject detailObj = detailArray.getJSONObject(i);
				// A new object is created on each pass, so with several entries only the last one
				// is kept. An empty array keeps whatever convertDetail held before, which may be
				// null.
				convertDetail = new ConvertTradeDetail();
				// Every key is read with getString, so one missing key throws. convertDetail is
				// then left as a partly filled new object.
				convertDetail.setSeq(detailObj.getString("seq"));
				convertDetail.setVc_fundcode(detailObj
						.getString("vc_fundcode"));
				convertDetail.setVc_fundname(detailObj
						.getString("vc_fundname"));
				convertDetail.setNum(detailObj.getString("num"));
				convertDetail.setCancelflag(detailObj
						.getString("cancelflag"));
				convertDetail.setVc_accepttime(detailObj
						.getString("vc_accepttime"));
				convertDetail
						.setVc_transactionaccountid(detailObj
								.getString("vc_transactionaccountid"));
				convertDetail.setVc_transactiondate(detailObj
						.getString("vc_transactiondate"));
				convertDetail.setVc_transactiontime(detailObj
						.getString("vc_transactiontime"));
				convertDetail.setC_sharetype(detailObj
						.getString("c_sharetype"));
				convertDetail.setVc_businesscode(detailObj
						.getString("vc_businesscode"));
				convertDetail.setC_confirmflagname(detailObj
						.getString("c_confirmflagname"));
				convertDetail.setVc_bankaccount(detailObj
						.getString("vc_bankaccount"));
				convertDetail.setVc_bankname(detailObj
						.getString("vc_bankname"));
				convertDetail.setCapitalmethod(detailObj
						.getString("capitalmethod"));
				convertDetail.setCapitalmethodname(detailObj
						.getString("capitalmethodname"));
				convertDetail.setVc_appsheetserialno(detailObj
						.getString("vc_appsheetserialno"));
				convertDetail.setC_confirmflag(detailObj
						.getString("c_confirmflag"));
				convertDetail.setNd_applicationvol(detailObj
						.getString("nd_applicationvol"));
				convertDetail.setVc_codeoftargetfund(detailObj
						.getString("vc_codeoftargetfund"));
				convertDetail.setVc_codeoftargetfundname(detailObj
						.getString("vc_codeoftargetfundname"));
				convertDetail.setC_targetsharetype(detailObj
						.getString("c_targetsharetype"));
				convertDetail.setNd_cfmvoloftargetfund(detailObj
						.getString("nd_cfmvoloftargetfund"));
				convertDetail.setVc_confirmtime(detailObj
						.getString("vc_confirmtime"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseResults(JSONObject object) {
		try {
			// "listData" is an array of arrays, and the loops flatten every inner array into one
			// list in reply order.
			JSONArray allDetailsArray = object
					.getJSONArray("listData");
			List<ConvertResultDetail> resultDetails = new ArrayList<ConvertResultDetail>();
			int leangth = allDetailsArray.length();
			for (int d = 0; d < leangth; d++) {
				JSONArray detailsArray = allDetailsArray.getJSONArray(d);
				int len = detailsArray.length();
				for (int i = 0; i < len; i++) {
					ConvertResultDetail result = new ConvertResultDetail();
					JSONObject detail = detailsArray.getJSONObject(i);
					result.setVc_fundcode(detail.getString("vc_fundcode"));
					result.setVc_fundname(detail.getString("vc_fundname"));
					result.setVc_transactionaccountid(detail
							.getString("vc_transactionaccountid"));
					result.setC_sharetype(detail
							.getString("c_sharetype"));
					result.setVc_businesscode(detail
							.getString("vc_businesscode"));
					result.setVc_businessname(detail
							.getString("vc_businessname"));
					result.setNd_confirmedvol(detail
							.getString("nd_confirmedvol"));
					result.setNd_nav(detail.getString("nd_nav"));
					result.setNd_confirmedamount(detail
							.getString("nd_confirmedamount"));
					result.setVc_transactioncfmdate(detail
							.getString("vc_transactioncfmdate"));
					result.setVc_taserialno(detail
							.getString("vc_taserialno"));
					result.setVc_returncode(detail.getString("vc_returncode"));
					result.setVc_errmsg(detail.getString("vc_errmsg"));
					result.setC_defdividendmethod(detail
							.getString("c_defdividendmethod"));
					result.setNd_charge(detail.getString("nd_charge"));
					result.setNd_changefee(detail
							.getString("nd_changefee"));
					result.setNd_recuperatefee(detail
							.getString("nd_recuperatefee"));
					result.setNd__targetnav(detail
							.getString("nd_targetnav"));
					result.setVc_codeoftargetfund(detail
							.getString("vc_codeoftargetfund"));
					result.setVc_codeoftargetfundname(detail
							.getString("vc_codeoftargetfundname"));
					result.setNd_cfmvoloftargetfund(detail
							.getString("nd_cfmvoloftargetfund"));
					result.setNd_discountrateofcommission(detail
							.getString("nd_discountrateofcommission"));
					resultDetails.add(result);
				}
			}
			// The field is replaced only after every entry has parsed; any JSON error keeps the
			// previous list.
			this.resultDetails = resultDetails;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == 2131034714) {// 返回按钮点击
			// Back from a successful trade pops entries until the one named "FundValueDetail",
			// which stays on the stack because the flags are 0.
			if ("process_fundTradeSuccess".equals(process)) {
				getFragmentManager().popBackStack("FundValueDetail", 0);
			} else if ("process_singleFundDetail".equals(process)) {
				getFragmentManager().popBackStack();
			} else if ("process_fundTradeActivity".equals(process)) {
				if (getActivity() instanceof FundTradeActivity) {
					getActivity().finish();
				} else {
					getFragmentManager().popBackStack();
				}
			} else {
				if (getActivity() instanceof FundTradeActivity) {
					getActivity().finish();
				} else {
					getFragmentManager().popBackStack();
				}
			}
		} else if (id == 2131034715) {
			// The revoke dialog opens only after a detail has been parsed; before the first
			// successful reply the button does nothing.
			if (isAdded() && convertDetail != null) {
				LayoutInflater inflater = LayoutInflater.from(getActivity());
				View layout = inflater.inflate(2130903141,
						null);
				passwordEdit = (EditText) layout
						.findViewById(2131034744);
				TextView numText = (TextView) layout
						.findViewById(2131034742);
				TextView nameText = (TextView) layout
						.findViewById(2131034743);
				nameText.setText("转换 - " + convertDetail.getVc_fundname());
				// Shows the applied volume followed by the share unit, for example "100.00份" for
				// an applied volume of "100.00".
				numText.setText(new StringBuilder().append(
						convertDetail.getNd_applicationvol()).append("份")
						.toString());
				// CancelApplyDialogListener handles the dialog's buttons for this fragment.
				showCustomViewDialog(getString(2131231089),
						layout, getString(2131230761),
						getString(2131230763),
						new CancelApplyDialogListener(this));
			}

		} else if (id == 2131034726) {
			if (isAdded()) {
				// Records an analytics event before opening the feedback screen.
				MobclickAgent.onEvent(getActivity(),
						"trade_convert_detail_to_kfzx_onclick");
				FundTradeUtil.gotoFeedback(getActivity());
			}

		}
	}

	@Override
	public final void skipToMain() {
		// Repeats the full detail query, including its loading dialog, when the connection
		// callback fires while the fragment is attached.
		if (isAdded()) {
			showLoadingDialog();
		}
	}

	@Override
	public final void onFailure(String error) {
		// The dialog is closed even when the fragment is detached; only the toast needs an
		// attached fragment.
		dismissTipDialog();
		if (isAdded()) {
			showToast(getString(2131230723));
		}
	}

	final void dismissTipDialog() {
		// Dismissal is posted rather than done inline, so it is ordered after the post that showed
		// the dialog and can be called from response callbacks.
		handler.post(new TradeConvertDetailDismissDialogTask(this));
	}

	@Override
	public final void onResponse(byte[] data, String url) {
		// The dialog is closed before any parsing, so it goes away on every path, including
		// errors.
		dismissTipDialog();
		if (data == null) {
			if (isAdded())
				showToast(getString(2131230725));
		} else {
			if (data != null) {
				String result;
				try {
					result = new String(data, "utf-8");
					// Replies are told apart only by URL: one containing the query path is the
					// detail list, and anything else is handled as a revoke result.
					if (url
							.contains("/rs/query/switchingtradelist/")) {
						// 解析数据
						if (isAdded()) {
							try {
								JSONObject object = new JSONObject(result);
								String message = object.getString("message");
								String code = object.getString("code");
								String retCode = ResponseCode.SUCCESS;
								// A non-success code shows the server message, and parsing is
								// skipped. An empty message, or one that reads "null" in any case,
								// is replaced by the generic error string.
								if (!code.equals(retCode)) {
									if (message == null
											|| "".equals(message)
											|| "null".equals(message
													.toLowerCase(Locale
															.getDefault()))) {
										message = getString(2131230725);
									}
									showToast(message);
								} else {
									// parseDetail runs before parseResults. Each catches its own
									// JSON errors, so a bad result list still keeps a good detail.
									parseDetail(object);
									parseResults(object);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								showToast(getString(2131230725));
							}
							// 更新界面
							if (convertDetail != null) {
								handler.post(new ConvertDetailRefreshRunnable(
										this));
							}
						}

					} else {
						if (isAdded()) {
							dismissTipDialog();
							try {
								JSONObject object = new JSONObject(result);
								String message = object.getString("message");
								String code = object.getString("code");
								if (isAdded()) {
									if (code.equals(ResponseCode.SUCCESS)) {
										// After a successful revoke the trade flags are re-enabled
										// and the request cache is cleared, then the same query
										// runs again to show the new status.
										FundTradeUtil.enableAllFlags();
										showToast("交易已取消");
										MiddlewareProxy.clearRequestCache();
										showLoadingDialog();
									} else if (code.equals(ResponseCode.LOGIN_ERROR)
											&& message
													.contains(getString(2131230833))) {
										showTitledDialog(
												getString(2131230835),
												message,
												getString(2131230763),
												new TradeConvertDetailClearListener(
														this));
									} else {
										showTitledDialog(
												getString(2131230777),
												message,
												getString(2131230763),
												new TradeConvertDetailDismissListener(
														this));
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
								showToast(getString(2131230725));
							}

						}
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 创建交易进度视图
	 */
	final View dismissLoadingDialog() {
		// Inflates a fresh progress view and rebinds the status icon and text fields to it.
		// Callers must run this before setting those fields, or they would change the previous,
		// detached view.
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View v = inflater.inflate(2130903139, null);
		statusIconTop = (ImageView) v.findViewById(2131034728);
		statusIconBottom = (ImageView) v
				.findViewById(2131034732);
		actionText = (TextView) v.findViewById(2131034729);
		acceptTimeText = (TextView) v.findViewById(2131034730);
		resultText = (TextView) v.findViewById(2131034733);
		dateText = (TextView) v.findViewById(2131034734);
		stepLayout = (LinearLayout) v.findViewById(2131034736);
		stepIcon = (ImageView) v.findViewById(2131034735);
		// The step row and its icon start hidden, and no code in this class shows them again.
		stepLayout.setVisibility(View.GONE);
		stepIcon.setVisibility(View.GONE);
		return v;
	}

	private void setBottomView(View v) {
		// Clears the container before adding, so it always holds only the newest view and repeated
		// refreshes do not stack views.
		if (bottomContainer.getChildCount() > 0) {
			bottomContainer.removeAllViews();
		}
		bottomContainer.addView(v);
	}

	private void setTopView(View v) {
		if (topContainer.getChildCount() > 0) {
			topContainer.removeAllViews();
		}
		topContainer.addView(v);
	}

	static String sumCharges(String t, String j) {
		String sum;
		try {
			// Parses both strings as doubles and returns their sum as text. For example "1.5" and
			// "0.5" give "2.0", and any non-numeric input gives "--".
			double t1 = Double.parseDouble(t);
			double f1 = Double.parseDouble(j);
			sum = String.valueOf(t1 + f1);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			sum = "--";
		}
		return sum;
	}

	final View showAlertDialog(String title, String msg) {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View layout = inflater.inflate(2130903140, null);
		TextView dialog_title = (TextView) layout
				.findViewById(2131034740);
		TextView content_text = (TextView) layout
				.findViewById(2131034741);
		// Title and text are set only when non-empty; an empty value leaves that view as the
		// layout defines it.
		if (title != null && !"".equals(title)) {
			dialog_title.setVisibility(View.VISIBLE);
			dialog_title.setText(title);
		}
		if (msg != null && !"".equals(msg)) {
			content_text.setVisibility(View.VISIBLE);
			content_text.setText(msg);

		}
		// Also shows the customer-service button, which then stays visible for every status that
		// builds a notice.
		customerServiceButton.setVisibility(View.VISIBLE);
		return layout;
	}

	/**
	 * 根据确认标志刷新转换详情界面
	 */
	static void updateConvertDetail(TradeConvertDetailFragment fragment) {
		// Returns at once when the fragment is detached, since the getString calls below need a
		// host.
		if (!fragment.isAdded()) {
			return;
		}
		ConvertTradeDetail convertDetail = fragment.convertDetail;
		fragment.serialNoText.setText(convertDetail.getVc_appsheetserialno());
		fragment.fundNameText.setText(convertDetail.getVc_fundname());
		fragment.fundCodeText.setText(convertDetail.getVc_fundcode());
		StringBuilder bankBuilder = new StringBuilder(
				String.valueOf(convertDetail.getVc_bankname()));
		String bankAccount = convertDetail.getVc_bankaccount();
		String accountTail;
		// Adds the last four digits only for accounts longer than four characters. For example
		// "6222021234" gives "(尾号1234)", while an empty or four-digit account adds nothing.
		if (bankAccount != null && !"".equals(bankAccount)) {
			int length = bankAccount.length();
			if (length > 4) {
				accountTail = "(" + "尾号"
						+ bankAccount.substring(length - 4, length) + ")";
			} else {
				accountTail = "";
			}
		} else {
			accountTail = "";
		}
		fragment.bankText.setText(bankBuilder.append(accountTail).toString());
		fragment.volumeText.setText(convertDetail.getNd_applicationvol());
		fragment.targetFundNameText.setText(convertDetail
				.getVc_codeoftargetfundname());
		String confirmFlag = convertDetail.getC_confirmflag();
		// The revoke button appears only when the cancel flag is "0" and the screen was not opened
		// from a successful trade.
		if ("0".equals(convertDetail.getCancelflag())
				&& (fragment.process == null || !"process_fundTradeSuccess"
						.equals(fragment.process))) {
			fragment.convertButton.setVisibility(View.VISIBLE);
		} else {
			fragment.convertButton.setVisibility(View.GONE);
		}
		// Confirm flag "0" means pending: orange confirmation text with the expected confirm time.
		// Flag "1" means revoked, and the line reads "无需确认".
		if ("0".equals(confirmFlag)) {
			if (fragment.isAdded()) {
				fragment.statusText.setText("待确认");
				View view = fragment.dismissLoadingDialog();
				fragment.actionText.setText("申请转换");
				fragment.actionText.setTextColor(Color.rgb(39, 174, 96));
				fragment.acceptTimeText.setText(DateUtil.reformatDate(
						convertDetail.getVc_accepttime(),
						"yyyy.MM.dd HH:mm:ss", "MM-dd HH:mm"));
				fragment.statusIconTop.setImageResource(2130837757);
				fragment.resultText.setText("确认转入份额");
				fragment.resultText.setTextColor(Color.rgb(248, 113, 11));
				String confirmTime = DateUtil.reformatDate(
						convertDetail.getVc_confirmtime(), "yyyy.MM.dd HH:mm",
						"MM-dd HH:mm");
				fragment.dateText.setText("预计 " + confirmTime);
				fragment.statusIconBottom.setImageResource(2130837758);
				fragment.setTopView(view);
				fragment.setBottomView(fragment.showAlertDialog(
						fragment.getString(2131231360),
						fragment.getString(2131231361)));
			}
		} else if ("1".equals(confirmFlag)) {
			if (fragment.isAdded()) {
				fragment.statusText.setText("交易已撤销");
				View view = fragment.dismissLoadingDialog();
				fragment.actionText.setText("申请转换");
				fragment.actionText.setTextColor(Color.rgb(39, 174, 96));
				fragment.acceptTimeText.setText(DateUtil.reformatDate(
						convertDetail.getVc_accepttime(),
						"yyyy.MM.dd HH:mm:ss", "MM-dd HH:mm"));
				fragment.statusIconTop.setImageResource(2130837757);
				fragment.resultText.setText("确认转入份额");
				fragment.dateText.setText("无需确认");
				fragment.setTopView(view);
				fragment.setBottomView(fragment.showAlertDialog(
						fragment.getString(2131231380),
						fragment.getString(2131231363)));
			}
		} else {
			// Flags "4" and "6" show failure in red and "5" shows nothing. Every other value,
			// including "2", "3", unknown values and null, reaches the success layout below.
			if (!"2".equals(confirmFlag) && !"3".equals(confirmFlag)) {
				if ("4".equals(confirmFlag)) {
					// The "4" failure layout needs a result entry for its error message and
					// confirm date; without one the screen keeps its previous status area.
					if (fragment.resultDetails != null
							&& fragment.resultDetails.size() > 0) {
						ConvertResultDetail detail = (ConvertResultDetail) fragment.resultDetails
								.get(0);
						fragment.statusText.setText("交易失败");
						View view = fragment.dismissLoadingDialog();
						fragment.actionText.setText("申请转换");
						fragment.actionText.setTextColor(Color.rgb(39, 174, 96));
						fragment.acceptTimeText.setText(DateUtil.reformatDate(
								convertDetail.getVc_accepttime(),
								"yyyy.MM.dd HH:mm:ss", "MM-dd HH:mm"));
						fragment.statusIconTop.setImageResource(2130837757);
						fragment.resultText.setText("确认失败："
								+ detail.getVc_errmsg());
						fragment.resultText.setTextColor(Color.rgb(244, 53, 49));
						fragment.dateText.setText(DateUtil.reformatDate(
								detail.getVc_transactioncfmdate(),
								"yyyy.MM.dd", "MM-dd"));
						fragment.statusIconBottom.setImageResource(2130837756);
						fragment.setTopView(view);
						fragment.setBottomView(fragment.showAlertDialog(
								fragment.getString(2131231379),
								fragment.getString(2131231363)));
					}
					return;
				}
				if ("5".equals(confirmFlag)) {
					return;
				}
				if ("6".equals(confirmFlag)) {
					if (fragment.isAdded()) {
						fragment.statusText.setText("交易失败");
						View view = fragment.dismissLoadingDialog();
						fragment.actionText.setText("申请转换");
						fragment.actionText.setTextColor(Color.rgb(39, 174, 96));
						fragment.acceptTimeText.setText(DateUtil.reformatDate(
								convertDetail.getVc_accepttime(),
								"yyyy.MM.dd HH:mm:ss", "MM-dd HH:mm"));
						fragment.statusIconTop.setImageResource(2130837757);
						fragment.resultText.setText("确认失败");
						fragment.resultText.setTextColor(Color.rgb(244, 53, 49));
						// Unlike flag "4", this failure takes its date from the order's own
						// confirm time, since no result entry is read.
						fragment.dateText.setText(DateUtil.reformatDate(
								convertDetail.getVc_confirmtime(),
								"yyyy.MM.dd HH:mm", "MM-dd HH:mm"));
						fragment.statusIconBottom.setImageResource(2130837756);
						fragment.setTopView(view);
						fragment.setBottomView(fragment.showAlertDialog(
								fragment.getString(2131231362),
								fragment.getString(2131231363)));
					}
					return;
				}
			}
			// The success layout is drawn only when at least one result exists; otherwise the
			// status area stays unchanged.
			if (fragment.resultDetails != null
					&& fragment.resultDetails.size() > 0) {
				ConvertResultDetail detail = (ConvertResultDetail) fragment.resultDetails
						.get(0);
				fragment.statusText.setText("交易成功");
				View view = fragment.dismissLoadingDialog();
				fragment.actionText.setText("申请转换");
				fragment.actionText.setTextColor(Color.rgb(39, 174, 96));
				fragment.acceptTimeText.setText(DateUtil.reformatDate(
						convertDetail.getVc_accepttime(),
						"yyyy.MM.dd HH:mm:ss", "MM-dd HH:mm"));
				fragment.statusIconTop.setImageResource(2130837757);
				fragment.resultText.setText("确认转入份额："
						+ detail.getNd_confirmedvol() + "份");
				fragment.resultText.setTextColor(Color.rgb(39, 174, 96));
				String charge = detail.getNd_charge();
				String changeFee = detail.getNd_changefee();
				String confirmDate = DateUtil.reformatDate(
						detail.getVc_transactioncfmdate(), "yyyy.MM.dd",
						"MM-dd");
				// Shows the confirm date followed by the fee. The fee is the sum of the result's
				// charge and change fee, or "--" when either is not numeric.
				fragment.dateText.setText(new StringBuilder(String
						.valueOf(confirmDate)).append("（手续费：")
						.append(sumCharges(charge, changeFee)).append("）")
						.toString());
				fragment.statusIconBottom.setImageResource(2130837757);
				fragment.setTopView(view);
				fragment.setBottomView(fragment.showAlertDialog(
						fragment.getString(2131231381),
						fragment.getString(2131231382)));
			}
		}
	}
}
