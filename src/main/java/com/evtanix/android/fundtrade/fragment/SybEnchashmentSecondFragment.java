/*
 * Runs the second step of a cash-out form. It takes share details from the fragment arguments or
 * fetches them, fills the views, checks the entered amount against the available volume and the
 * min/max limits, and posts either a fast or a normal redemption request. Every network reply
 * comes back through onResponse, which tells the three request kinds apart by a URL path fragment
 * and either opens the result page or shows a failure dialog. The detail and fastCash fields are
 * shared state set in onCreate or after the fetch. The submit button gets its click listener only
 * in showDetail, so onClick can rely on detail being set.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evtanix.android.fundtrade.R;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.callback.ResponseListener;
import com.evtanix.android.fundtrade.obj.RequestParams;
import com.evtanix.android.fundtrade.obj.SybEnchaseDetail;
import com.evtanix.android.fundtrade.protocol.MiddlewareProxy;
import com.evtanix.android.fundtrade.util.DateUtil;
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

public class SybEnchashmentSecondFragment extends BaseFragment implements ResponseListener {
	/**
	 * Share details used for both display and validation; null until the arguments or the fetch
	 * reply supply it.
	 */
	SybEnchaseDetail detail = null;
	/**
	 * True only when the detail's fastcash flag is exactly "0"; it decides whether the fast cash
	 * views are shown and which hints are set.
	 */
	boolean fastCash = false;
	private String fundName = null;
	private String fundCode = null;
	private String transactionAccountId = null;
	/**
	 * Passed unchanged into the third page's arguments.
	 */
	String process = null;

	// 界面控件
	private TextView fundNameView = null;
	private TextView fundCodeView = null;
	private TextView availableVolView = null;
	private TextView bankInfoView = null;
	private Button allButton = null;
	EditText amountEdit = null;
	EditText passwordEdit = null;
	TextView arrivalTipView = null;
	Button submitButton = null;
	private CheckBox agreeCheckBox = null;
	private TextView protocolView = null;
	private RadioGroup typeGroup = null;
	RadioButton fastCashRadio = null;
	RadioButton normalRadio = null;
	LinearLayout fastCashTipLayout = null;
	private LinearLayout fastCashContainer = null;

	boolean pending = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		if (bundle != null) {
			detail = (SybEnchaseDetail) bundle.getParcelable("syb_enchase");
			if (detail != null) {
				// "0" gives true; any other value, including null, gives false because equals is
				// called on the literal.
				fastCash = "0".equals(detail.getFastcash());
			}

			fundName = bundle.getString("name");
			fundCode = bundle.getString("code");
			transactionAccountId = bundle
					.getString("transActionAccountId");
			process = bundle.getString("process");
		}

		// Outside FundTradeActivity the tabs are hidden for this page.
		if (!(getActivity() instanceof FundTradeActivity)) {
			FundTradeUtil.setTabVisible(View.GONE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View v = inflater.inflate(2130903123, null);

		// 添加返回、提示按钮及事件
		ImageView backImage = (ImageView) v
				.findViewById(R.id.syb_enchashment_second_left);
		ImageView tipImage = (ImageView) v
				.findViewById(R.id.syb_enchashment_second_tip);
		backImage.setOnClickListener(this);
		tipImage.setOnClickListener(this);

		fundNameView = (TextView) v
				.findViewById(R.id.syb_enchashment_second_fundname);
		fundCodeView = (TextView) v
				.findViewById(R.id.syb_enchashment_second_fundcode);
		bankInfoView = (TextView) v
				.findViewById(R.id.syb_enchashment_second_bank);
		allButton = (Button) v
				.findViewById(R.id.syb_enchashment_second_all);
		availableVolView = (TextView) v
				.findViewById(R.id.syb_enchashment_second_available);
		amountEdit = (EditText) v
				.findViewById(R.id.syb_enchashment_second_amount);
		passwordEdit = (EditText) v
				.findViewById(R.id.syb_enchashment_second_password);
		arrivalTipView = (TextView) v
				.findViewById(R.id.syb_enchashment_second_arrival_tip);
		submitButton = (Button) v
				.findViewById(R.id.syb_enchashment_second_submit);
		agreeCheckBox = (CheckBox) v
				.findViewById(R.id.syb_enchashment_first_check);
		protocolView = (TextView) v
				.findViewById(R.id.syb_enchashment_first_protocol);
		typeGroup = (RadioGroup) v.findViewById(R.id.syb_enchashment_second_type);
		fastCashRadio = (RadioButton) v.findViewById(R.id.syb_enchashment_second_type_fast);
		normalRadio = (RadioButton) v.findViewById(R.id.syb_enchashment_second_type_normal);
		fastCashTipLayout = (LinearLayout) v.findViewById(R.id.syb_enchashment_fast_tip_layout);
		fastCashContainer = (LinearLayout) v.findViewById(R.id.fast_cash_container);

		// There are two paths. With details in the arguments the views are filled at once.
		// Otherwise only the name is shown, a CashTypeCheckedListener is attached and the details
		// are fetched; showDetail later swaps in a CashTypeChangeListener.
		if (detail != null) {
			setFastCashVisible(fastCash);
			showDetail(detail);
		} else {
			fundNameView.setText(fundName);
			typeGroup.setOnCheckedChangeListener(new CashTypeCheckedListener(
					this));
			getMoreShareDetail(fundCode, transactionAccountId);
		}

		// Replaces the protocol text's links with agreement spans.
		makeLinksClickable(protocolView);

		return v;
	}

	/**
	 * Builds the init URL from the customer id, fund code and transaction account and sends it
	 * with method 0. The reply lands in the shareRedemptionByOne branch of onResponse, and
	 * finishRequest closes the showLoading indicator started here.
	 */
	private void getMoreShareDetail(final String fundCode,
									String transactionAccountId) {
		showLoading();

		RequestParams params = new RequestParams();
		String id = FundTradeActivity.custId;

		final String shareDetailRequestUrl = "/rs/trade/shareRedemptionByOne/"
				+ id + "/init/" + fundCode + "/" + transactionAccountId;
		final String url = getString(2131231493)
				+ shareDetailRequestUrl;

		params.url = url;
		params.method = 0;
		MiddlewareProxy.sendRequestChecked(params, this, getActivity(), true);
	}

	@Override
	public final void onResponse(byte[] data, final String url) {
		// Runs first so that the matching loading indicator closes on every reply, including a
		// null body.
		finishRequest(url);

		if (data == null) {
			if (this.isAdded()) {
				showToast(getString(2131230725));
			}
			return;
		}

		if (data != null) {
			// Dispatch is by URL substring. The normal fragment does not match fast URLs because
			// "fast" sits between "trade/" and "redemption/".
			if (url.contains("/rs/trade/redemption/")) {
				// 防止非当前页面可见时弹出对话框
				if (this.isAdded()) {
					String resultString;
					try {
						resultString = new String(data, "utf-8");
						// getString throws JSONException when code, message or singleData is
						// missing. The catch below only prints it, so no dialog appears.
						JSONObject json = new JSONObject(resultString);
						String resultCode = json.getString("code");
						String message = json.getString("message");
						String appsheetserialno = json
								.getString("singleData");
						// On success the serial number from singleData goes to the result page.
						if (resultCode.equals(ResponseCode.SUCCESS)) {
							openThirdPage(false, appsheetserialno);
						} else {
							// Messages containing a particular resource string go to
							// showConfirmFailDialog, which clears the inputs. Other failures are
							// tracked and shown in a titled dialog with no listener.
							if (message.contains(getString(2131230833))) {
								showConfirmFailDialog(message);
							} else {
								trackEventWithCodeAndDescribe(
										"syb_enchasment_confirm_fail", "",
										resultCode);
								getActivity();
								showTitledDialog(
										getString(2131230777),
										message,
										getString(2131230763),
										null);
							}
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else if (url.contains("/rs/trade/fastredemption/")) {
				if (this.isAdded()) {
					String resultString;
					try {
						resultString = new String(data, "utf-8");
						// Unlike the normal branch, singleData is not read here, and the result
						// page gets a null serial number.
						JSONObject json = new JSONObject(resultString);
						String resultCode = json.getString("code");
						String message = json.getString("message");
						if (resultCode.equals(ResponseCode.SUCCESS)) {
							openThirdPage(true, null);
						} else {
							if (message.contains(getString(2131230833))) {
								showConfirmFailDialog(message);
							} else {
								// Flags are re-enabled before the dialog, whose listener is a
								// BackStackDialogListener rather than none.
								FundTradeUtil.enableAllFlags();
								trackEventWithCodeAndDescribe(
										"syb_enchasment_confirm_fail", "",
										resultCode);
								getActivity();
								showTitledDialog(
										getString(2131230777),
										message,
										getString(2131230763),
										new BackStackDialogListener(this));
							}
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else if (url
					.contains("/rs/trade/shareRedemptionByOne/")) { // 加载产品详情
				if (this.isAdded()) {
					String shareDetailData = null;
					try {
						shareDetailData = new String(data, "utf-8");
						// parseDetail returns null after toasting on a non-success code, and
						// returns null on any parse error. Only a non-null result recomputes
						// fastCash, using the same rule as onCreate, and posts the refresh.
						detail = parseDetail(shareDetailData);
						if (detail != null) {
							fastCash = "0".equals(detail.getFastcash());
							// 更新数据
							uiHandler.post(new RefreshDataTask(this));
						}
					} catch (UnsupportedEncodingException e) {

					}
				}
			}
		}
	}

	@Override
	public final void onFailure(String url) {
		// Closes the indicator before the attached check, so it is dismissed even when the
		// fragment is detached.
		finishRequest(url);

		if (this.isAdded()) {
			showToast(getString(2131230723));
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();

		// Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS. The keyboard is hidden before the page is
		// popped.
		if (id == R.id.syb_enchashment_second_left) {
			((InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(view.getWindowToken(), 2);
			getFragmentManager().popBackStack();
		} else if (id == R.id.syb_enchashment_second_tip) {
			// Opens the trade tip page with tip type 2.
			openTradeTip(2, view);
		} else if (id == R.id.syb_enchashment_second_submit) {
			trackEvent("enchashment_confirm_onclick");
			// The fast rules apply only when the details offer fast cash and the fast radio is
			// checked. Otherwise the normal rules apply.
			boolean isFast = fastCash;
			boolean isChecked = fastCashRadio.isChecked();
			String available = detail.getAvailableVol();

			String amount = amountEdit.getText().toString();
			String password = passwordEdit.getText().toString();
			double availableVolume = Double.parseDouble(available);

			// Checks run in order: empty text, then not a number (caught below), then zero or
			// negative, then above the available volume, then the per-type limits.
			if ("".equals(amount)) {
				showOneButtonDialog(getActivity(),
						getString(2131231011),
						getString(2131230763), null);
			} else {
				try {
					double amountDouble = Double.parseDouble(amount);
					if (amountDouble > 0) {
						// Example: available 100 and amount 150 shows the over-limit dialog and
						// sends nothing.
						if (amountDouble > availableVolume) {
							showOneButtonDialog(getActivity(),
									getString(2131231013),
									getString(2131230763), null);
						} else {
							// 快速取现
							if (isFast && isChecked) {
								double minVolume = Double.parseDouble(detail
										.getMinAmount());
								double maxVolume = Double.parseDouble(detail
										.getMaxAmount());

								// Example with min 10 and amount 5: if the available volume is 50,
								// the dialog states the minimum as "10.0" because the double is
								// concatenated; if it is 8, the user is told to use normal
								// cash-out.
								if (amountDouble < minVolume) {
									if (availableVolume > minVolume) {
										showOneButtonDialog(
												getActivity(),
												"最低取现金额不得少于" + minVolume + "元",
												getString(2131230763),
												null);
									} else {
										showOneButtonDialog(
												getActivity(),
												"可用余额少于" + minVolume + "元，请使用普通取现",
												getString(2131230763),
												null);
									}
								} else if (amountDouble > maxVolume) {
									// The maximum is shown in units of ten thousand, so a
									// maxAmount of "50000" reads "5.0万".
									showOneButtonDialog(
											getActivity(),
											"单笔快速取现金额不能超过"
													+ formatAmount(detail
													.getMaxAmount()) + "元",
											getString(2131230763),
											null);
								} else {
									// The agreement checkbox is required only for fast cash.
									if (agreeCheckBox.isChecked()) {
										String mobileNumber = FundTradeActivity.mobileNumber;
										showLoadingDialog(getString(2131231205));
										JSONObject jsonObject = new JSONObject();
										try {
											jsonObject
													.put("transActionAccountId",
															detail.getTransactionAccountId());
											jsonObject.put("shareType",
													detail.getShareType());
											jsonObject.put("fundCode",
													detail.getFundCode());
											// The password is sent only in encrypted form,
											// upper-cased with the default locale.
											jsonObject.put(
													"tradePassword",
													PasswordEncryptor.encrypt(
															password)
															.toUpperCase(
																	Locale.getDefault()));
											jsonObject.put("money", amount);
											jsonObject.put(
													"largeRedemptionSelect", "0");
											jsonObject.put("mobileTelNo",
													mobileNumber);
											jsonObject
													.put("operator",
															Validator
																	.getOperatorChannel(getActivity()));
											// The JSON body travels as a single parameter named
											// rsFastRedemptionDTO. Method 1 is used, and the reply
											// is handled by the fastredemption branch.
											HashMap<String, String> hashMap = new HashMap<String, String>();
											hashMap.put("rsFastRedemptionDTO",
													jsonObject.toString());
											final String urlTemp = "/rs/trade/fastredemption/"
													+ FundTradeActivity.custId
													+ "/result";
											final String url = getString(2131231493)
													+ urlTemp;

											RequestParams params = new RequestParams();
											params.method = 1;
											params.params = hashMap;
											params.url = url;
											MiddlewareProxy
													.sendRequestChecked(params,
															this, getActivity(),
															true);
										} catch (JSONException e) {
											e.printStackTrace();
										}
									} else {
										getActivity();
										// If the agreement is unchecked, a titled dialog with
										// SybEnchashmentSecondDismissListener is shown instead of
										// a request.
										showTitledDialog(
												getString(2131231168),
												getString(2131231169),
												getString(2131230995),
												new SybEnchashmentSecondDismissListener(this));
									}
								}
							} else {
								// 普通取现
								double minAmount = Double.parseDouble(detail
										.getMinRedemptionVol());
								// Example with min 100: amount 50 with 500 available shows the
								// minimum dialog. Amount 50 with 80 available asks for a full
								// withdrawal. Amount 80 with 80 available passes even though it is
								// below the minimum.
								if (amountDouble < minAmount) {
									if (availableVolume > minAmount) {
										showOneButtonDialog(
												getActivity(),
												"最低取现金额不得少于"
														+ detail.getMinRedemptionVol()
														+ "元",
												getString(2131230763),
												null);
										return;
									} else if (amountDouble != availableVolume) {
										showOneButtonDialog(
												getActivity(),
												"可用余额小于最低取现金额，请全部取现",
												getString(2131230763),
												null);
										return;
									}
								}

								// The loading dialog stays up until finishRequest calls
								// dismissLoadingDialog for the redemption reply.
								showLoadingDialog(getString(2131231205));

								JSONObject jsonObject = new JSONObject();
								try {
									jsonObject.put("fundCode", detail.getFundCode());
									jsonObject.put("shareType", detail.getShareType());
									jsonObject
											.put("transActionAccountId",
													detail.getTransactionAccountId());
									jsonObject
											.put("tradePassword",
													PasswordEncryptor.encrypt(
															password)
															.toUpperCase(
																	Locale.getDefault()));
									jsonObject.put("money", amount);
									jsonObject.put("largeRedemptionSelect", "0");
									jsonObject
											.put("operator",
													Validator
															.getOperatorChannel(getActivity()));
									String content = "obj ="
											+ jsonObject.toString();
									LogUtil.stop();
									// The normal request carries no mobile number and is wrapped
									// under rsShareDTO.
									HashMap<String, String> hashMap = new HashMap<String, String>();
									hashMap.put("rsShareDTO",
											jsonObject.toString());

									final String urlTemp = "/rs/trade/redemption/"
											+ FundTradeActivity.custId
											+ "/result";
									final String url = getString(2131231493)
											+ urlTemp;
									RequestParams params = new RequestParams();
									params.method = 1;
									params.params = hashMap;
									params.url = url;
									MiddlewareProxy.sendRequestChecked(params,
											this, getActivity(), true);
								} catch (JSONException e) {
									Logger.log("confirmCash error,Exception = " + e.getMessage());
									e.printStackTrace();
								}
							}
						}
					} else {
						showOneButtonDialog(getActivity(),
								getString(2131231014),
								getString(2131230763), null);
					}
				} catch (NumberFormatException ex) {
					showOneButtonDialog(getActivity(),
							getString(2131231012),
							getString(2131230763), null);
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// Closes a showing loading dialog before the view goes away.
		dismissLoadingDialog();
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		// The page name is set before super.onPause runs.
		setPageName("2046");
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Hides the keyboard only when a view is given, then replaces the content with a
	 * TradeTipFragment carrying the tip type, on the back stack under "third".
	 */
	void openTradeTip(int i, View view) {
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 2);
		}
		Bundle b = new Bundle();
		b.putInt("tradetip", i);

		FragmentTransaction transaction = getActivity()
				.getSupportFragmentManager().beginTransaction();
		Fragment fragment = new TradeTipFragment();
		fragment.setArguments(b);
		transaction.replace(R.id.content, fragment);
		transaction.addToBackStack("third");
		transaction.commit();
	}

	/**
	 * 格式化链接
	 */
	void makeLinksClickable(TextView tv) {
		// 设置该项，否则点击链接Spanable，没有任何反应
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		// Works only when the text is Spannable. clearSpans drops every span, not just the
		// URLSpans, and each URL range then gets one agreement span bound to this fragment and the
		// TextView.
		CharSequence text = tv.getText();
		if (text instanceof Spannable) {
			int end = text.length();
			Spannable sp = (Spannable) text;
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			style.clearSpans();
			for (URLSpan url : urls) {
				SybEnchashmentAgreementClickableSpan clickableSpan = new SybEnchashmentAgreementClickableSpan(
						this, tv);
				style.setSpan(clickableSpan, sp.getSpanStart(url),
						sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			tv.setText(style);
		}
	}

	/**
	 * Created on first use and reused. It is nulled only when dismissed while showing, so the next
	 * show rebuilds it.
	 */
	Dialog loadingDialog10 = null;

	private void showLoadingDialog(String loadingText) {
		if (loadingDialog10 == null) {
			// loadingText is applied only when the dialog is built. A dialog that exists but is
			// hidden keeps its old text.
			LayoutInflater inflater = LayoutInflater.from(this.getActivity());
			View loadingView = inflater.inflate(2130903144,
					null);

			// 设置加载信息
			TextView loadingMessage = (TextView) loadingView
					.findViewById(R.id.loading_textview);
			loadingMessage.setText(loadingText);

			loadingDialog10 = new Dialog(getActivity());
			loadingDialog10.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Non-cancelable, so the back key cannot close it during a request; only
			// dismissLoadingDialog does.
			loadingDialog10.setCancelable(false);
			loadingDialog10.setContentView(loadingView);
		}

		loadingDialog10.show();
	}

	/**
	 * 关闭加载对话框
	 */
	private void dismissLoadingDialog() {
		// Dismisses directly on the main thread. From any other thread it posts a
		// DismissDialogTask through uiHandler.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			if (loadingDialog10 != null && loadingDialog10.isShowing()) {
				loadingDialog10.dismiss();
				loadingDialog10 = null;
			}
		} else {
			uiHandler.post(new DismissDialogTask(this));
		}
	}

	/**
	 * 完成网络请求
	 */
	private void finishRequest(String url) {
		// The detail fetch uses the showLoading indicator, while both redemption requests use the
		// loading dialog, so the URL picks which one to close.
		if (url.contains("/rs/trade/shareRedemptionByOne/")) {
			dismissLoading();
		} else {
			dismissLoadingDialog();
		}
	}

	/**
	 * 显示产品信息
	 */
	void showDetail(SybEnchaseDetail detail) {
		// Fills the views and wires the inputs. The submit button starts unclickable with a set
		// background, and InputEnableWatcher is attached to the password field.
		if (detail == null) {
			LogUtil.stop();
		} else {
			fundNameView.setText(detail.getFundName());
			fundCodeView.setText(detail.getFundCode());
			availableVolView.setText(detail.getAvailableVol());
			// When parseDetail already formatted the bank text, formatting it again finds no "|"
			// field to index, the exception is swallowed, and the text stays as it was.
			bankInfoView.setText(formatBankInfo(detail.getBankInfo()));
			// For a fast detail the hint shows the minimum and the maximum in units of ten
			// thousand, for example min 10 and max 50000 give "最低10，单笔最高5.0万".
			if (fastCash) {
				arrivalTipView.setVisibility(View.VISIBLE);
				arrivalTipView.setText("预计5分钟内到账");
				amountEdit.setHint("最低" + detail.getMinAmount() + "，单笔最高"
						+ formatAmount(detail.getMaxAmount()));
			} else {
				// Without an arrival time the tip is hidden rather than left empty.
				if (!Validator.isBlank(detail.getToAccountTime())) {
					arrivalTipView.setText("预计 " + formatDate(detail.getToAccountTime()) + " 到账");
					arrivalTipView.setVisibility(View.VISIBLE);
				} else {
					arrivalTipView.setVisibility(View.GONE);
				}
				amountEdit.setHint("最低" + detail.getMinRedemptionVol() + "元");
			}

			amountEdit.addTextChangedListener(new DecimalInputWatcher(this));
			allButton.setOnClickListener(new AllVolumeClickListener(this, detail));
			submitButton.setOnClickListener(this);
			submitButton.setBackgroundResource(2130837637);
			submitButton.setClickable(false);
			passwordEdit.addTextChangedListener(new InputEnableWatcher(this));
			typeGroup.setOnCheckedChangeListener(new CashTypeChangeListener(this, detail));
		}
	}

	/**
	 * 切换取现方式后更新到账提示和金额输入提示
	 */
	void updateCashTypeViews(boolean isFast, SybEnchaseDetail detail) {
		// Does nothing while detail is null or the fragment is detached. Unlike showDetail, it
		// also toggles the fast tip layout.
		if (detail != null) {
			if (isFast) {
				if (isAdded()) {
					arrivalTipView.setVisibility(View.VISIBLE);
					arrivalTipView.setText("预计5分钟内到帐");
					fastCashTipLayout.setVisibility(View.VISIBLE);
					amountEdit.setHint("最低" + detail.getMinAmount() + "，单笔最高"
							+ formatAmount(detail.getMaxAmount()));
				}
			} else if (isAdded()) {
				if (!Validator.isBlank(detail.getToAccountTime())) {
					arrivalTipView.setText("预计 " + formatDate(detail.getToAccountTime()) + " 到帐");
					arrivalTipView.setVisibility(View.VISIBLE);
				} else {
					arrivalTipView.setVisibility(View.GONE);
				}
				fastCashTipLayout.setVisibility(View.GONE);
				amountEdit.setHint("最低" + detail.getMinRedemptionVol() + "元");
			}
		}
	}

	/**
	 * Maps a success reply's singleData into a new detail. Every key except toAccountTime goes
	 * through getString, so any missing key throws and the method returns null. optString gives an
	 * empty string for a missing arrival time.
	 */
	private SybEnchaseDetail parseDetail(String response) {
		SybEnchaseDetail rst = null;
		try {
			JSONObject obj = new JSONObject(response);
			String message = obj.getString("message");
			String code = obj.getString("code");
			if (!code.equals(ResponseCode.SUCCESS)) {
				// 返回码不为成功时, 保证提示语不会为空

				String showMessage = "";

				// getString turns a JSON null into the text "null", so that case falls back to the
				// generic message like an empty one.
				if (message == null || "".equals(message)
						|| "null".equals(message.toLowerCase(Locale.getDefault()))) {
					// 提示语段为空
					showMessage = getString(2131230725);
				} else {
					// 直接使用返回的提示语
					showMessage = message;
				}

				showToast(showMessage);
			} else {
				JSONObject singleData = obj.getJSONObject("singleData");
				SybEnchaseDetail detail = new SybEnchaseDetail();
				detail.setFundCode(singleData.getString("fundCode"));
				detail.setFundName(singleData.getString("fundName"));
				detail.setShareType(singleData.getString("shareType"));
				detail.setMinRedemptionVol(singleData.getString("minRedemptionVol"));
				detail.setTransactionAccountId(singleData.getString("transActionAccountId"));
				detail.setFastcash(singleData.getString("fastcash"));
				detail.setAvailableVol(singleData.getString("totalUsableVolText"));
				// Bank text is stored already formatted.
				detail.setBankInfo(formatBankInfo(singleData.getString("fundSelectText")));
				detail.setMinAmount(singleData.getString("minAmount"));
				detail.setMaxAmount(singleData.getString("maxAmount"));
				detail.setAllAmount(singleData.getString("allAmount"));
				detail.setToAccountTime(singleData.optString("toAccountTime"));
				rst = detail;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return rst;
	}

	/**
	 * 显示确认失败的对话框
	 */
	private void showConfirmFailDialog(String message) {
		// Always tracks the failure with UNKNOWN_ERROR, whatever the server code was. The
		// ClearInputDialogListener is attached to the dialog.
		trackEventWithCodeAndDescribe("syb_enchasment_confirm_fail", "",
				ResponseCode.UNKNOWN_ERROR);
		getActivity();
		showTitledDialog(
				getString(2131230835), message,
				getString(2131230763),
				new ClearInputDialogListener(this));
	}

	/**
	 * Shows or hides the fast cash container and tip together, and tracks an event only when
	 * showing them.
	 */
	void setFastCashVisible(boolean fastCash) {
		if (fastCash) {
			fastCashContainer.setVisibility(View.VISIBLE);
			fastCashTipLayout.setVisibility(View.VISIBLE);
			trackEvent("syb_enchash_fast_cash_onclick");
		} else {
			fastCashContainer.setVisibility(View.GONE);
			fastCashTipLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Re-enables flags, then opens the result page on the back stack under "enchashmentThird". The
	 * serial number is null for fast cash.
	 */
	private void openThirdPage(boolean isFastCash, String appsheetserialno) {
		// 启用所有标识
		FundTradeUtil.enableAllFlags();

		Bundle b = new Bundle();
		b.putBoolean("fastCash", isFastCash);
		b.putString("appsheetserialno", appsheetserialno);
		b.putString("process", process);

		FragmentTransaction transaction = getActivity()
				.getSupportFragmentManager().beginTransaction();
		Fragment fragment = new SybEnchashmentThirdFragment();
		fragment.setArguments(b);
		transaction.replace(R.id.content, fragment);
		transaction.addToBackStack("enchashmentThird");
		transaction.commit();
	}

	/**
	 * Handles two layouts. With no dash, "Name|1234" becomes "到账银行： Name (尾号1234)". With dashes,
	 * the third field is the bank, and the four characters before the last one of the fourth field
	 * are the tail, so "a-b-Bank-****6789)" yields tail 6789. Blank input, or any exception such
	 * as too few fields, returns the input unchanged.
	 */
	private static String formatBankInfo(String bankInfo) {
		String rst = bankInfo;

		if (!Validator.isBlank(bankInfo)) {
			try {
				StringBuilder bankTest = new StringBuilder();
				if (!bankInfo.contains("-")) {
					String bank[] = bankInfo.split("\\|");
					bankTest.append("到账银行： " + bank[0] + " ");
					bankTest.append("(尾号" + bank[1] + ")");
				} else {
					String bank[] = bankInfo.split("-");
					bankTest.append("到账银行： " + bank[2] + " ");
					bankTest.append("(尾号" + bank[3].substring(bank[3].length() - 5, bank[3].length() - 1) + ")");
				}
				rst = bankTest.toString();
			} catch (Exception e) {

			}

		}

		return rst;
	}

	/**
	 * 格式化日期
	 */
	static String formatDate(String s) {
		// Passes the string and the source and target patterns to DateUtil.reformatDate.
		return DateUtil.reformatDate(s, "yyyy.MM.dd HH:ss", "MM月dd日 HH:ss");
	}

	/**
	 * 格式化金额
	 */
	static String formatAmount(String s) {
		// Divides by 10000 and appends 万, so "50000" gives "5.0万". Zero or negative values come
		// back as the original text, and null or non-numeric input gives an empty string.
		String rst = s;
		if (s == null) {
			rst = "";
		} else {
			try {

				Double d = Double.valueOf(Double.parseDouble(s) / 10000);
				if (d > 0) {
					rst = new StringBuilder().append(d).append("万").toString();
				}

			} catch (NumberFormatException ex) {
				ex.printStackTrace();
				rst = "";
			}
		}
		return rst;
	}
}
