/*
 * Shows the details and progress of one fund redemption order and lets the user revoke it.
 * Creating the view sends a query for the order. When the query succeeds, the response is parsed
 * into tradeDetail and resultDetails, and refreshDetailView is then posted to the handler. That
 * method fills the labels, builds a three-step progress view and a tip view, and shows the revoke
 * button only for orders that can still be cancelled. A successful revoke clears the request cache
 * and runs the same query again, so the screen redraws from fresh data. All UI work started by
 * network callbacks is posted through the shared handler.
 */
package com.evtanix.android.fundtrade.fragment;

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
import com.evtanix.android.bank.R;
import com.evtanix.android.bank.SkipCallback;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.callback.ResponseListener;
import com.evtanix.android.fundtrade.obj.RedemptionResultDetail;
import com.evtanix.android.fundtrade.obj.RedemptionTradeDetail;
import com.evtanix.android.fundtrade.obj.RequestParams;
import com.evtanix.android.fundtrade.protocol.MiddlewareProxy;
import com.evtanix.android.fundtrade.util.DateUtil;
import com.evtanix.android.fundtrade.util.PasswordEncryptor;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.fundtrade.util.LogUtil;
import com.evtanix.android.fundtrade.util.Validator;
import com.evtanix.android.fundtrade.util.ResponseCode;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, network response listener and skip callback, so one instance
 * receives button clicks, both kinds of server reply, and reload requests from the connection
 * receiver.
 */
public class TradeRedemptionDetailFragment extends BaseFragment implements
		View.OnClickListener, SkipCallback, ResponseListener {
	private ImageView backButton = null;
	Button revokeButton = null;
	/**
	 * Order serial number taken from the arguments bundle; it is the only query parameter sent
	 * when loading this screen.
	 */
	private String appSheetSerialNo = null;
	/**
	 * Passed through unchanged from the arguments into the checkFlag field of the revoke request.
	 */
	String checkFlag = null;
	/**
	 * Filled by parseDetail; stays null until a query returns at least one row, and
	 * refreshDetailView and the revoke button both rely on it being set.
	 */
	RedemptionTradeDetail tradeDetail = null;
	/**
	 * Confirmation records from parseResultList; only the first element is read, and the failure
	 * and success progress views are drawn only when it is non-empty.
	 */
	List resultDetails = null;
	TextView fundNameLabel = null;
	TextView appSheetNoText = null;
	TextView fundNameText = null;
	TextView fundCodeText = null;
	TextView appSheetNoLabel = null;
	TextView bankAccountText = null;
	TextView redemptionVolText = null;
	TextView statusText = null;
	TextView volumeLabel = null;
	/**
	 * Holds the step progress view, which showResultView swaps in.
	 */
	private LinearLayout detailContainer = null;
	/**
	 * These step icon, title and time fields are rebound by every createStepView call, so they
	 * always point into the most recently inflated step layout.
	 */
	ImageView firstStepIcon = null;
	ImageView secondStepIcon = null;
	ImageView thirdStepIcon = null;
	TextView firstStepTitle = null;
	TextView secondStepTitle = null;
	TextView thirdStepTitle = null;
	TextView firstStepTime = null;
	TextView secondStepTime = null;
	TextView thirdStepTime = null;
	/**
	 * Holds the tip view, which showDetailView swaps in.
	 */
	private LinearLayout resultContainer = null;
	/**
	 * Hidden or shown by the layout at first, and made visible by each createTipView call.
	 */
	private Button serviceButton = null;
	// 密码输入框
	EditText passwordInput = null;
	/**
	 * Dismissed and cleared in onDestroyView when it is set.
	 */
	Dialog dialog = null;
	// 标识，用于判断进入本页面的流程
	String process = null;
	/**
	 * Created on the fragment's construction thread, so tasks posted from network callbacks run on
	 * that thread's looper.
	 */
	Handler handler = new Handler();

	// 查询赎回交易详情
	private void showLoadingDialog() {
		// Although the method is named for the dialog, it also sends the detail query; the dialog
		// is shown through the handler and the request goes out right away.
		handler.post(new TradeRedemptionDialogShowTask(this));
		RequestParams params = new RequestParams();
		// The customer id is part of the path, and onResponse later matches on this prefix to tell
		// a query reply from a revoke reply.
		String spec = "/rs/query/redemptiontradelist/"
				+ FundTradeActivity.custId;
		// The same string resource gives the base address for both the query and the revoke
		// request.
		String baseUrl = getString(2131231493);
		String url = baseUrl + spec;
		params.url = url;
		// The query uses method 0, while the revoke submission uses method 1.
		params.method = 0;
		HashMap paramsMap = new HashMap();
		paramsMap.put("appsheetserialno", appSheetSerialNo);
		params.params = paramsMap;
		// The reply arrives asynchronously in onResponse, or in onFailure if the request fails.
		MiddlewareProxy.sendRequestChecked(params, this, getActivity(), true);
	}

	/**
	 * Replaces any existing content of resultContainer with the given view, so repeated refreshes
	 * never stack tip views.
	 */
	private void showDetailView(View view) {
		if (0 < resultContainer.getChildCount()) {
			resultContainer.removeAllViews();
		}
		resultContainer.addView(view);
	}

	// 提交撤销赎回申请
	static void requestRevoke(TradeRedemptionDetailFragment fragment,
			RedemptionTradeDetail detail, String password) {
		// Shows the loading indicator before the request is built, so the catch block below must
		// dismiss it if building fails.
		fragment.handler.post(new TradeRedemptionLoadingShowTask(fragment));
		JSONObject object = new JSONObject();
		try {
			object.put("transActionAccountId",
					detail.getVc_transactionaccountid());
			object.put("capitalMethod", detail.getCapitalmethod());
			// The password is never sent as typed: it goes through PasswordEncryptor and is then
			// upper-cased with the default locale.
			object.put("tradePassword", PasswordEncryptor.encrypt(password)
					.toUpperCase(Locale.getDefault()));
			// Identifies the order being revoked by its serial number from the parsed detail, not
			// by the argument appSheetSerialNo.
			object.put("revokeAppSheetNo", detail.getVc_appsheetserialno());
			object.put("businessCode", detail.getVc_businesscode());
			object.put("checkFlag", fragment.checkFlag);
			object.put("operator",
					Validator.getOperatorChannel(fragment.getActivity()));
			String log = "obj =" + object.toString();
			LogUtil.debug();
			HashMap paramsMap = new HashMap();
			// The whole revoke object is sent as a single JSON string under one form key rather
			// than as separate parameters.
			paramsMap.put("rsRevokeDTO", object.toString());
			String spec = "/rs/trade/revoke/" + FundTradeActivity.custId
					+ "/result";
			String url = fragment.getString(2131231493) + spec;
			RequestParams params = new RequestParams();
			params.method = 1;
			params.params = paramsMap;
			params.url = url;
			MiddlewareProxy.sendRequestChecked(params, fragment,
					fragment.getActivity(), true);
		} catch (Exception e) {
			e.printStackTrace();
			fragment.dismissLoadingDialog();
		}
	}

	/**
	 * Reads singleData.ov_cursor and builds a new RedemptionTradeDetail for every row; each row
	 * replaces the last, so only the final row remains in tradeDetail. An empty array leaves
	 * tradeDetail unchanged, which is null on a first load, and onResponse then posts no refresh.
	 * getString throws on any missing key, and the exception is only logged.
	 */
	private void parseDetail(JSONObject jsonObject) {
		try {
			JSONObject singleData = jsonObject.getJSONObject("singleData");
			JSONArray jsonArray = singleData.getJSONArray("ov_cursor");
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject object = jsonArray.getJSONObject(i);
				// tradeDetail is assigned before its fields are read, so if a key is missing it
				// keeps whatever fields were set before the exception.
				tradeDetail = new RedemptionTradeDetail();
				String seq = object.getString("seq");
				tradeDetail.setSeq(seq);
				String vc_fundcode = object.getString("vc_fundcode");
				tradeDetail.setVc_fundcode(vc_fundcode);
				String vc_fundname = object.getString("vc_fundname");
				tradeDetail.setVc_fundname(vc_fundname);
				String num = object.getString("num");
				tradeDetail.setNum(num);
				String cancelflag = object.getString("cancelflag");
				tradeDetail.setCancelflag(cancelflag);
				String vc_accepttime = object.getString("vc_accepttime");
				tradeDetail.setVc_accepttime(vc_accepttime);
				String vc_transactionaccountid = object
						.getString("vc_transactionaccountid");
				tradeDetail
						.setVc_transactionaccountid(vc_transactionaccountid);
				String vc_transactiondate = object
						.getString("vc_transactiondate");
				tradeDetail.setVc_transactiondate(vc_transactiondate);
				String vc_transactiontime = object
						.getString("vc_transactiontime");
				tradeDetail.setVc_transactiontime(vc_transactiontime);
				String c_sharetype = object.getString("c_sharetype");
				tradeDetail.setC_sharetype(c_sharetype);
				String vc_businesscode = object.getString("vc_businesscode");
				tradeDetail.setVc_businesscode(vc_businesscode);
				String nd_nav = object.getString("nd_nav");
				tradeDetail.setNd_nav(nd_nav);
				String c_confirmflagname = object
						.getString("c_confirmflagname");
				tradeDetail.setC_confirmflagname(c_confirmflagname);
				String c_confirmflag = object.getString("c_confirmflag");
				tradeDetail.setC_confirmflag(c_confirmflag);
				String vc_bankaccount = object.getString("vc_bankaccount");
				tradeDetail.setVc_bankaccount(vc_bankaccount);
				String vc_bankname = object.getString("vc_bankname");
				tradeDetail.setVc_bankname(vc_bankname);
				String capitalmethod = object.getString("capitalmethod");
				tradeDetail.setCapitalmethod(capitalmethod);
				String capitalmethodname = object
						.getString("capitalmethodname");
				tradeDetail.setCapitalmethodname(capitalmethodname);
				String vc_appsheetserialno = object
						.getString("vc_appsheetserialno");
				tradeDetail.setVc_appsheetserialno(vc_appsheetserialno);
				String nd_applicationvol = object
						.getString("nd_applicationvol");
				tradeDetail.setNd_applicationvol(nd_applicationvol);
				String nd_confirmedamount = object
						.getString("nd_confirmedamount");
				tradeDetail.setNd_confirmedamount(nd_confirmedamount);
				String largeredemptionflag = object
						.getString("largeredemptionflag");
				tradeDetail.setLargeredemptionflag(largeredemptionflag);
				String vc_confirmtime = object.getString("vc_confirmtime");
				tradeDetail.setVc_confirmtime(vc_confirmtime);
				String vc_toaccounttime = object.getString("vc_toaccounttime");
				tradeDetail.setVc_toaccounttime(vc_toaccounttime);
				String vc_systime = object.getString("vc_systime");
				tradeDetail.setVc_systime(vc_systime);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 校验密码是否为空，为空时提示
	static boolean checkPasswordInput(TradeRedemptionDetailFragment fragment,
			EditText text) {
		// Only empty input is rejected: it shows a toast and returns false. Whitespace-only input
		// counts as non-empty and passes.
		if (text.getText().toString().length() == 0) {
			fragment.showToast(fragment.getString(2131230859));
			return false;
		}
		return true;
	}

	// 生成交易进度视图
	final View createStepView() {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		// Inflated with no parent; the view is attached later by showResultView.
		View resultView = inflater.inflate(2130903139, null);
		firstStepIcon = (ImageView) resultView
				.findViewById(R.id.first_step_icon);
		secondStepIcon = (ImageView) resultView
				.findViewById(R.id.second_step_icon);
		thirdStepIcon = (ImageView) resultView
				.findViewById(R.id.third_step_icon);
		firstStepTitle = (TextView) resultView
				.findViewById(R.id.first_step_title);
		firstStepTime = (TextView) resultView.findViewById(R.id.first_step_time);
		secondStepTitle = (TextView) resultView
				.findViewById(R.id.second_step_title);
		secondStepTime = (TextView) resultView
				.findViewById(R.id.second_step_time);
		thirdStepTitle = (TextView) resultView
				.findViewById(R.id.third_step_title);
		thirdStepTime = (TextView) resultView.findViewById(R.id.third_step_time);
		return resultView;
	}

	/**
	 * Despite the name, this swaps the step view into detailContainer, removing any earlier
	 * content first.
	 */
	private void showResultView(View view) {
		if (0 < detailContainer.getChildCount()) {
			detailContainer.removeAllViews();
		}
		detailContainer.addView(view);
	}

	// 根据确认状态刷新详情和进度视图
	static void refreshDetailView(TradeRedemptionDetailFragment fragment) {
		fragment.appSheetNoLabel.setText(fragment.getString(2131230789));
		fragment.fundNameLabel.setText(fragment.getString(2131231080));
		fragment.appSheetNoText.setText(fragment.tradeDetail
				.getVc_appsheetserialno());
		fragment.fundNameText.setText(fragment.tradeDetail.getVc_fundname());
		fragment.fundCodeText.setText(fragment.tradeDetail.getVc_fundcode());
		// String.valueOf turns a null bank name into the text "null" instead of throwing.
		StringBuilder builder = new StringBuilder(
				String.valueOf(fragment.tradeDetail.getVc_bankname()));
		String vc_bankaccount = fragment.tradeDetail.getVc_bankaccount();
		String accountTail;
		// Appends the last four digits only when the account is longer than four characters. For
		// example, a 16-character account takes substring(12, 16) and produces "(尾号" plus those
		// four digits plus ")". Accounts of four characters or fewer, and null or empty ones, add
		// nothing.
		if (vc_bankaccount != null && !"".equals(vc_bankaccount)) {
			int length = vc_bankaccount.length();
			if (length > 4) {
				String tail = "尾号"
						+ vc_bankaccount.substring(length - 4, length);
				accountTail = "(" + tail + ")";
			} else {
				accountTail = "";
			}
		} else {
			accountTail = "";
		}
		String bankText = builder.append(accountTail).toString();
		fragment.bankAccountText.setText(bankText);
		fragment.redemptionVolText.setText(fragment.tradeDetail
				.getNd_applicationvol());
		fragment.volumeLabel.setText(fragment.getString(2131230826));
		String c_confirmflag = fragment.tradeDetail.getC_confirmflag();
		// The revoke button is visible (0) only when cancelflag is "0" and the page was not opened
		// from one of the three listed flows; otherwise it is gone (8).
		if ("0".equals(fragment.tradeDetail.getCancelflag())) {
			if (!"process_fundTradeSuccess".equals(fragment.process)
					&& !"process_syb".equals(fragment.process)
					&& !"process_singleFundDetail_syb_enchashment"
							.equals(fragment.process)) {
				fragment.revokeButton.setVisibility(0);
			} else {
				fragment.revokeButton.setVisibility(8);
			}
		} else {
			fragment.revokeButton.setVisibility(8);
		}
		// The isAdded checks in the "0" and "1" branches guard getString and inflation, which need
		// an attached activity.
		if ("0".equals(c_confirmflag)) {
			if (fragment.isAdded()) {
				View view = fragment.createStepView();
				fragment.statusText.setText("等待基金公司确认金额");
				fragment.firstStepTitle.setText("申请赎回");
				fragment.firstStepTitle.setTextColor(Color.rgb(39, 174, 96));
				// The accept time carries seconds in the input pattern, while the confirm and
				// to-account times do not; all three are shown as month-day hour:minute.
				String acceptTime = DateUtil.reformatDate(
						fragment.tradeDetail.getVc_accepttime(),
						"yyyy.MM.dd HH:mm:ss", "MM-dd HH:mm");
				fragment.firstStepTime.setText(acceptTime);
				fragment.firstStepIcon.setImageResource(2130837757);
				fragment.secondStepTitle.setText("确认赎回金额");
				fragment.secondStepTitle.setTextColor(Color.rgb(248, 113, 11));
				String confirmTime = DateUtil.reformatDate(
						fragment.tradeDetail.getVc_confirmtime(),
						"yyyy.MM.dd HH:mm", "MM-dd HH:mm");
				// Before confirmation, both later steps show only expected times, prefixed with
				// "预计".
				fragment.secondStepTime.setText("预计 " + confirmTime);
				fragment.secondStepIcon.setImageResource(2130837758);
				fragment.thirdStepTitle.setText("银行打款");
				String toAccountTime = DateUtil.reformatDate(
						fragment.tradeDetail.getVc_toaccounttime(),
						"yyyy.MM.dd HH:mm", "MM-dd HH:mm");
				fragment.thirdStepTime.setText("预计 " + toAccountTime);
				fragment.thirdStepIcon.setImageResource(2130837754);
				fragment.showResultView(view);
				fragment.showDetailView(fragment.createTipView(
						fragment.getString(2131231360),
						fragment.getString(2131231361)));
			}
		} else if ("1".equals(c_confirmflag)) {
			if (fragment.isAdded()) {
				View view = fragment.createStepView();
				fragment.statusText.setText("交易已撤销");
				fragment.firstStepTitle.setText("申请赎回");
				fragment.firstStepTitle.setTextColor(Color.rgb(39, 174, 96));
				String acceptTime = DateUtil.reformatDate(
						fragment.tradeDetail.getVc_accepttime(),
						"yyyy.MM.dd HH:mm:ss", "MM-dd HH:mm");
				fragment.firstStepTime.setText(acceptTime);
				fragment.firstStepIcon.setImageResource(2130837757);
				fragment.secondStepTitle.setText("确认赎回金额");
				// For a revoked order, the confirm and payout steps show fixed text instead of
				// times, and the second step keeps its default icon and colour.
				fragment.secondStepTime.setText("无需确认");
				fragment.thirdStepTitle.setText("银行打款");
				fragment.thirdStepTime.setText("无需打款");
				fragment.thirdStepIcon.setImageResource(2130837754);
				fragment.showResultView(view);
				fragment.showDetailView(fragment.createTipView(
						fragment.getString(2131231383),
						fragment.getString(2131231363)));
			}
		} else {
			// "2" and "3" skip this block and go straight to the success path below. Any other
			// flag not handled in this block falls through there as well.
			if (!"2".equals(c_confirmflag) && !"3".equals(c_confirmflag)) {
				if ("4".equals(c_confirmflag)) {
					// With no result records, the "4" and "6" branches draw nothing and return,
					// leaving the previous progress view in place.
					if (fragment.resultDetails != null
							&& fragment.resultDetails.size() > 0) {
						RedemptionResultDetail detail = (RedemptionResultDetail) fragment.resultDetails
								.get(0);
						View view = fragment.createStepView();
						fragment.statusText.setText("交易失败");
						fragment.firstStepTitle.setText("申请赎回");
						String acceptTime = DateUtil.reformatDate(
								fragment.tradeDetail.getVc_accepttime(),
								"yyyy.MM.dd HH:mm:ss", "MM-dd HH:mm");
						fragment.firstStepTime.setText(acceptTime);
						fragment.firstStepTitle.setTextColor(Color.rgb(39, 174,
								96));
						fragment.firstStepIcon.setImageResource(2130837757);
						fragment.secondStepTitle.setText("确认失败："
								+ detail.getVc_errmsg());
						fragment.secondStepTitle.setTextColor(Color.rgb(244,
								53, 49));
						// The failure date comes from the result record and has a date-only
						// pattern, so no time is shown.
						String confirmDate = DateUtil.reformatDate(
								detail.getVc_transactioncfmdate(),
								"yyyy.MM.dd", "MM-dd");
						fragment.secondStepTime.setText(confirmDate);
						fragment.secondStepIcon.setImageResource(2130837756);
						fragment.thirdStepTitle.setText("银行打款");
						fragment.thirdStepTime.setText("无需打款");
						fragment.thirdStepIcon.setImageResource(2130837754);
						fragment.showResultView(view);
						fragment.showDetailView(fragment.createTipView(
								fragment.getString(2131231379),
								fragment.getString(2131231363)));
					}
					// The return keeps a failure from also being drawn by the success path below.
					return;
				}
				if ("5".equals(c_confirmflag)) {
					// Flag "5" returns before any view is built, so the status and progress views
					// keep their earlier content.
					return;
				}
				if ("6".equals(c_confirmflag)) {
					if (fragment.resultDetails != null
							&& fragment.resultDetails.size() > 0) {
						RedemptionResultDetail detail = (RedemptionResultDetail) fragment.resultDetails
								.get(0);
						View view = fragment.createStepView();
						fragment.statusText.setText("交易失败");
						fragment.firstStepTitle.setText("申请赎回");
						String acceptTime = DateUtil.reformatDate(
								fragment.tradeDetail.getVc_accepttime(),
								"yyyy.MM.dd HH:mm:ss", "MM-dd HH:mm");
						fragment.firstStepTime.setText(acceptTime);
						fragment.firstStepTitle.setTextColor(Color.rgb(39, 174,
								96));
						fragment.firstStepIcon.setImageResource(2130837757);
						fragment.secondStepTitle.setText("确认失败："
								+ detail.getVc_errmsg());
						fragment.secondStepTitle.setTextColor(Color.rgb(244,
								53, 49));
						String confirmDate = DateUtil.reformatDate(
								detail.getVc_transactioncfmdate(),
								"yyyy.MM.dd", "MM-dd");
						fragment.secondStepTime.setText(confirmDate);
						fragment.secondStepIcon.setImageResource(2130837756);
						fragment.thirdStepTitle.setText("银行打款");
						fragment.thirdStepTime.setText("无需打款");
						fragment.thirdStepIcon.setImageResource(2130837754);
						fragment.showResultView(view);
						// Flag "6" differs from "4" only in the main tip string.
						fragment.showDetailView(fragment.createTipView(
								fragment.getString(2131231362),
								fragment.getString(2131231363)));
					}
					return;
				}
			}
			// The success path also needs at least one result record; without one, nothing is
			// drawn.
			if (fragment.resultDetails != null
					&& fragment.resultDetails.size() > 0) {
				RedemptionResultDetail detail = (RedemptionResultDetail) fragment.resultDetails
						.get(0);
				View view = fragment.createStepView();
				fragment.firstStepTitle.setText("申请赎回");
				String acceptTime = DateUtil.reformatDate(
						fragment.tradeDetail.getVc_accepttime(),
						"yyyy.MM.dd HH:mm:ss", "MM-dd HH:mm");
				fragment.firstStepTime.setText(acceptTime);
				fragment.firstStepTitle.setTextColor(Color.rgb(39, 174, 96));
				fragment.firstStepIcon.setImageResource(2130837757);
				fragment.secondStepTitle.setText("确认赎回金额："
						+ detail.getNd_confirmedamount());
				fragment.secondStepTitle.setTextColor(Color.rgb(39, 174, 96));
				String confirmDate = DateUtil.reformatDate(
						detail.getVc_transactioncfmdate(), "yyyy.MM.dd",
						"MM-dd");
				// Share type "0" shows the bare confirm date; any other share type appends the
				// charge in brackets.
				if ("0".equals(fragment.tradeDetail.getC_sharetype())) {
					fragment.secondStepTime.setText(confirmDate);
				} else {
					fragment.secondStepTime.setText(new StringBuilder(String
							.valueOf(confirmDate)).append("（手续费：")
							.append(detail.getNd_charge()).append("）")
							.toString());
				}
				fragment.secondStepIcon.setImageResource(2130837757);
				fragment.thirdStepTitle.setText("银行打款");
				String vc_toaccounttime = fragment.tradeDetail
						.getVc_toaccounttime();
				// getString returns the text "null" for a JSON null, so that string is treated the
				// same as a missing time.
				if (vc_toaccounttime != null
						&& !"null".equals(vc_toaccounttime)) {
					// 系统时间已到预计到账时间则视为已打款
					boolean arrived;
					if (fragment.tradeDetail == null) {
						LogUtil.debug();
						arrived = false;
					} else {
						// System time and to-account time are parsed with different patterns. If
						// either fails to parse, the order is treated as not yet paid.
						Date sysDate = DateUtil.parseDate(
								fragment.tradeDetail.getVc_systime(),
								"yyyyMMdd HH:mm:ss");
						Date toAccountDate = DateUtil.parseDate(
								vc_toaccounttime, "yyyy.MM.dd HH:mm");
						if (sysDate == null || toAccountDate == null) {
							arrived = false;
						} else {
							// The order counts as paid once DateUtil.isAfter reports that the
							// system time has passed the expected to-account time.
							arrived = DateUtil.isAfter(sysDate, toAccountDate);
						}
					}
					if (arrived) {
						fragment.statusText.setText("交易成功");
						String toAccountTime = DateUtil.reformatDate(
								vc_toaccounttime, "yyyy.MM.dd HH:mm",
								"MM-dd HH:mm");
						fragment.thirdStepTime.setText(toAccountTime);
						fragment.thirdStepTitle.setTextColor(Color.rgb(39, 174,
								96));
						fragment.thirdStepIcon.setImageResource(2130837757);
						fragment.showDetailView(fragment.createTipView(
								fragment.getString(2131231386),
								fragment.getString(2131231361)));
					} else {
						fragment.statusText.setText("等待银行打款");
						String toAccountTime = DateUtil.reformatDate(
								vc_toaccounttime, "yyyy.MM.dd HH:mm",
								"MM-dd HH:mm");
						fragment.thirdStepTime.setText("预计 " + toAccountTime);
						fragment.thirdStepIcon.setImageResource(2130837754);
						fragment.showDetailView(fragment.createTipView(
								fragment.getString(2131231384),
								fragment.getString(2131231385)));
					}
				} else {
					// With no expected payout time, the third step shows "--" and no tip view is
					// added, so resultContainer keeps its earlier content.
					fragment.statusText.setText("等待银行打款");
					fragment.thirdStepTime.setText("--");
					fragment.thirdStepIcon.setImageResource(2130837754);
				}
				// The step view is attached only after all its fields are set, in both the arrived
				// and waiting cases.
				fragment.showResultView(view);
			}
		}
	}

	/**
	 * listData is an array of arrays, and the records are flattened in order into one list. The
	 * field is replaced only after every record parses, so a missing key keeps the previous list
	 * and only logs the error.
	 */
	private void parseResultList(JSONObject rootObject) {
		try {
			JSONArray listDataArray = rootObject.getJSONArray("listData");
			List detailList = new ArrayList();
			int length = listDataArray.length();
			for (int i = 0; i < length; i++) {
				JSONArray singleDataArray = listDataArray.getJSONArray(i);
				for (int j = 0; j < singleDataArray.length(); j++) {
					RedemptionResultDetail redemptionResultDetail = new RedemptionResultDetail();
					JSONObject object = singleDataArray.getJSONObject(j);
					String vc_fundcode = object.getString("vc_fundcode");
					redemptionResultDetail.setVc_fundcode(vc_fundcode);
					String vc_fundname = object.getString("vc_fundname");
					redemptionResultDetail.setVc_fundname(vc_fundname);
					String vc_transactionaccountid = object
							.getString("vc_transactionaccountid");
					redemptionResultDetail
							.setVc_transactionaccountid(vc_transactionaccountid);
					String c_sharetype = object.getString("c_sharetype");
					redemptionResultDetail.setC_sharetype(c_sharetype);
					String vc_businesscode = object.getString("vc_businesscode");
					redemptionResultDetail.setVc_businesscode(vc_businesscode);
					String vc_businessname = object.getString("vc_businessname");
					redemptionResultDetail.setVc_businessname(vc_businessname);
					String nd_confirmedvol = object.getString("nd_confirmedvol");
					redemptionResultDetail.setNd_confirmedvol(nd_confirmedvol);
					String nd_nav = object.getString("nd_nav");
					redemptionResultDetail.setNd_nav(nd_nav);
					String nd_confirmedamount = object
							.getString("nd_confirmedamount");
					redemptionResultDetail
							.setNd_confirmedamount(nd_confirmedamount);
					String vc_transactioncfmdate = object
							.getString("vc_transactioncfmdate");
					redemptionResultDetail
							.setVc_transactioncfmdate(vc_transactioncfmdate);
					String vc_taserialno = object.getString("vc_taserialno");
					redemptionResultDetail.setVc_taserialno(vc_taserialno);
					String vc_returncode = object.getString("vc_returncode");
					redemptionResultDetail.setVc_returncode(vc_returncode);
					String vc_errmsg = object.getString("vc_errmsg");
					redemptionResultDetail.setVc_errmsg(vc_errmsg);
					String c_defdividendmethod = object
							.getString("c_defdividendmethod");
					redemptionResultDetail
							.setC_defdividendmethod(c_defdividendmethod);
					String nd_charge = object.getString("nd_charge");
					redemptionResultDetail.setNd_charge(nd_charge);
					detailList.add(redemptionResultDetail);
				}
			}
			resultDetails = detailList;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 生成提示视图，并显示客服按钮
	final View createTipView(String mainText, String subText) {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View view = inflater.inflate(2130903140, null);
		TextView democontentLabel = (TextView) view
				.findViewById(R.id.democontent_label);
		TextView supportLabel = (TextView) view.findViewById(R.id.support_label);
		if (null != mainText && !"".equals(mainText)) {
			democontentLabel.setVisibility(0);
			democontentLabel.setText(mainText);
		}
		if (null != subText && !"".equals(subText)) {
			supportLabel.setVisibility(0);
			supportLabel.setText(subText);
		}
		serviceButton.setVisibility(0);
		return view;
	}

	/**
	 * Posted through the handler, so it is ordered after any show task posted earlier from the
	 * same thread.
	 */
	final void dismissLoadingDialog() {
		handler.post(new TradeRedemptionDialogDismissTask(this));
	}

	@Override
	public final void onResponse(byte[] data, String url) {
		// The indicator is dismissed before any branch, so every reply, including null data,
		// clears it.
		dismissLoadingDialog();
		// Null data means no body came back; a generic toast is shown only while the fragment is
		// attached.
		if (data == null) {
			if (isAdded()) {
				String toastMessage = getString(2131230725);
				showToast(toastMessage);
			}
			return;
		}
		if (data != null) {
			try {
				String response = new String(data, "utf-8");
				// The URL tells the query reply apart from the revoke reply, since both come
				// through this one listener.
				if (url.contains("/rs/query/redemptiontradelist/")) {
					if (isAdded()) {
						JSONObject rootObject;
						try {
							rootObject = new JSONObject(response);
							// A reply missing "message" or "code" throws here and is handled like
							// unparseable JSON, with a generic toast.
							String message = rootObject.getString("message");
							String code = rootObject.getString("code");
							boolean codeResult = code
									.equals(ResponseCode.SUCCESS);
							if (codeResult) {
								// The detail is parsed before the result list, and both are done
								// before the refresh is posted, so refreshDetailView sees a
								// matching pair.
								parseDetail(rootObject);
								parseResultList(rootObject);
							} else {
								String toastMessage = message;
								// An empty message, or the text "null" in any case, is replaced by
								// the generic error string.
								boolean messageEmpty = (message == null || "".equals(message)
										|| "null".equals(message
												.toLowerCase(Locale.getDefault())));
								if (messageEmpty) {
									toastMessage = getString(2131230725);
								}
								showToast(toastMessage);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showToast(getString(2131230725));
						}
						// The refresh runs whenever tradeDetail is non-null. After an error reply,
						// that means data from an earlier successful load is drawn again.
						if (null != tradeDetail) {
							handler.post(new TradeRedemptionDetailRefreshTask(
									this));
						}
					}
				} else if (isAdded()) {
					dismissLoadingDialog();
					try {
						JSONObject rootObject;
						rootObject = new JSONObject(response);
						String message = rootObject.getString("message");
						String code = rootObject.getString("code");
						if (isAdded()) {
							if (code.equals(ResponseCode.SUCCESS)) {
								String toastMessage;
								// On success the flags are reset and the request cache is cleared
								// before the query runs again, so the reload does not get a cached
								// copy of the old status.
								FundTradeUtil.enableAllFlags();
								toastMessage = "交易已取消";
								showToast(toastMessage);
								MiddlewareProxy.clearRequestCache();
								showLoadingDialog();
							} else if (code.equals(ResponseCode.SPECIAL_FAILURE)
									&& message.contains(getString(2131230833))) {
								getActivity();
								showTitledDialog(
										getString(2131230835),
										message,
										getString(2131230763),
										new TradeRedemptionClearListener(
												this));
							} else {
								getActivity();
								showTitledDialog(
										getString(2131230777),
										message,
										getString(2131230763),
										new TradeRedemptionDismissListener(this));
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						showToast(getString(2131230725));
					}
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reloads the order when the fragment is still attached; this instance is registered as the
	 * receiver's listener in onCreate.
	 */
	@Override
	public final void skipToMain() {
		if (isAdded()) {
			showLoadingDialog();
		}
	}

	/**
	 * Unlike a null-data reply, a request failure shows a different string resource.
	 */
	@Override
	public final void onFailure(String curCmd) {
		dismissLoadingDialog();
		if (isAdded()) {
			String toastMessage = getString(2131230723);
			showToast(toastMessage);
		}

	}

	/**
	 * The back button's target depends on process, the flow that opened this page.
	 */
	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId == R.id.back_button) {
			if ("process_fundTradeSuccess".equals(process)
					|| "process_singleFundDetail_syb_enchashment"
							.equals(process)) {
				// With flag 0, the pop leaves the entry named "FundValueDetail" on top rather than
				// removing it too.
				getFragmentManager().popBackStack("FundValueDetail", 0);
			} else if ("process_singleFundDetail".equals(process)) {
				getFragmentManager().popBackStack();
			} else if ("process_syb".equals(process)) {
				if (getActivity() instanceof FundTradeActivity) {
					int backStackEntryCount = getFragmentManager().getBackStackEntryCount();
					// Each popBackStack call queues one pop, so calling it once per current entry
					// empties the back stack.
					while (0 < backStackEntryCount) {
						getFragmentManager().popBackStack();
						backStackEntryCount--;
					}
				} else {
					getFragmentManager().popBackStack("syb", 0);
				}
			} else {
				// Inside FundTradeActivity with no known flow, this page closes the whole activity
				// instead of popping a fragment.
				if (getActivity() instanceof FundTradeActivity) {
					getActivity().finish();
				} else {
					getFragmentManager().popBackStack();
				}
			}
		} else if (viewId == R.id.revoke_button) {
			// Needs parsed order data for the dialog's name and volume, so it does nothing until a
			// query has succeeded.
			if (!isAdded() || null == tradeDetail) {
				return;
			}
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			View view2 = inflater.inflate(2130903141, null);
			// The password field is kept in a field so the cancel-apply listener can read it after
			// the dialog closes.
			passwordInput = (EditText) view2.findViewById(R.id.password_input);
			TextView revokeVol = (TextView) view2.findViewById(R.id.revoke_vol);
			TextView productNameTV = (TextView) view2
					.findViewById(R.id.product_name);
			productNameTV.setText("赎回" + " - "
					+ tradeDetail.getVc_fundname());
			// Shows the applied volume with "份" appended as the unit.
			revokeVol.setText(tradeDetail.getNd_applicationvol() + "份");
			getActivity();
			showCustomViewDialog(getString(2131231089),
					view2, getString(2131230761),
					getString(2131230763),
					new TradeRedemptionCancelApplyListener(this));
		} else if (viewId == R.id.customer_service_button && isAdded()) {
			String event = "trade_redemption_detail_to_kfzx_onclick";
			MobclickAgent.onEvent(getActivity(), event);
			FundTradeUtil.gotoFeedback(getActivity());

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Outside FundTradeActivity, the host's tab bar is hidden while this page is created.
		if (!(getActivity() instanceof FundTradeActivity)) {
			FundTradeUtil.setTabVisible(android.view.View.GONE);
		}
		// 获取从上一个fragment传过来的值
		Bundle bundle = getArguments();
		// Without arguments, the serial number, checkFlag and process all stay null, and the query
		// is sent with a null serial number.
		if (null != bundle) {
			appSheetSerialNo = bundle.getString("appsheetserialno");
			checkFlag = bundle.getString("checkflag");
			process = bundle.getString("process");
		}
		// Registers this instance with the shared connection receiver, replacing whatever listener
		// it held.
		ConnectionChangeReceiver.getInstance().setListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent container, so attachment is left to the fragment manager.
		View view = inflater.inflate(2130903142, null);
		backButton = (ImageView) view.findViewById(R.id.back_button);
		revokeButton = (Button) view.findViewById(R.id.revoke_button);
		serviceButton = (Button) view.findViewById(R.id.customer_service_button);
		fundNameLabel = (TextView) view.findViewById(R.id.fund_name_label);
		appSheetNoText = (TextView) view.findViewById(R.id.app_sheet_no_text);
		fundNameText = (TextView) view.findViewById(R.id.fund_name_text);
		fundCodeText = (TextView) view.findViewById(R.id.fund_code_text);
		appSheetNoLabel = (TextView) view.findViewById(R.id.app_sheet_no_label);
		bankAccountText = (TextView) view.findViewById(R.id.bank_account_text);
		redemptionVolText = (TextView) view.findViewById(R.id.redemption_vol_text);
		volumeLabel = (TextView) view.findViewById(R.id.volume_label);
		statusText = (TextView) view.findViewById(R.id.status_text);
		detailContainer = (LinearLayout) view.findViewById(R.id.detail_container);
		resultContainer = (LinearLayout) view.findViewById(R.id.result_container);
		backButton.setOnClickListener(this);
		revokeButton.setOnClickListener(this);
		serviceButton.setOnClickListener(this);
		// The query runs on every view creation, so returning from the back stack fetches the
		// order again.
		showLoadingDialog();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Closes any dialog still open so it does not outlive the view it belongs to.
		if (null != dialog) {
			dialog.dismiss();
			dialog = null;
		}
	}

	@Override
	public void onPause() {
		// The page name is set before super.onPause(), so it is in place when the base class's
		// pause handling runs.
		setPageName("2041");
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
