/*
 * Runs the second step of a fund purchase, where the user picks an account, types an amount and
 * sees the fee and estimated shares before moving on. When the view is created, it requests the
 * buy-init data for fundCode. parseBuyBean turns the JSON answer into a BuyBean and also fills the
 * shared fields accountList, accountAlgMap and bonusInfo; a posted refresh task then updates the
 * screen. Typing an amount, choosing an account or ticking the bonus box runs updateFeeDisplay,
 * updateShareCount and updateBonusDisplay, which read those shared fields. The next-step button
 * checks the amount against the minimum and the account limits, then replaces the content with
 * BuyThirdFragment.
 */
package com.evtanix.android.fundtrade.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.util.Log;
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtanix.android.bank.ConnectionChangeReceiver;
import com.evtanix.android.bank.R;
import com.evtanix.android.bank.SkipCallback;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.callback.ResponseListener;
import com.evtanix.android.fundtrade.obj.BuyBean;
import com.evtanix.android.fundtrade.obj.FundTradeAccInfo;
import com.evtanix.android.fundtrade.obj.ParamOpenFundAccBean;
import com.evtanix.android.fundtrade.obj.RequestParams;
import com.evtanix.android.fundtrade.protocol.MiddlewareProxy;
import com.evtanix.android.fundtrade.util.ExpressionEvaluator;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.fundtrade.util.LogUtil;
import com.evtanix.android.fundtrade.util.NumberUtil;
import com.evtanix.android.fundtrade.util.ResponseCode;
import com.evtanix.android.fundtrade.util.Validator;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 购买的第二步，输入购买信息 <br>
 */
public class BuySecondFragment extends BaseFragment implements
		android.view.View.OnClickListener, CompoundButton.OnCheckedChangeListener, SkipCallback,ResponseListener {

	TextView tvFundName = null;
	TextView tvFundCode = null;

	/**
	 * Filled by initAccountSpinner; its positions follow accountList, so the same index picks both
	 * the label and the account.
	 */
	Spinner accountSpinner = null;

	EditText etAmount = null;

	RelativeLayout layoutFee = null;
	private TextView tvOldDiscount = null;
	private TextView tvNowDiscount = null;
	TextView tvFeeLabel = null;
	private TextView tvOldCharge = null;
	private TextView tvNowCharge = null;

	TextView tvShareTypeTip = null;
	LinearLayout layoutRiskWarning = null;
	CheckBox cbAgreement = null;

	LinearLayout layoutBonus = null;

	TextView tvBonusExchange = null;

	TextView tvAvailableBonus = null;

	private CheckBox cbUseBonus = null;
	private LinearLayout layoutBonusInfo  = null;

	TextView tvShareCount = null;

	Button btnNextStep = null;
	BuyBean buyBean = null;

	/**
	 * Holds FundTradeAccInfo items. It is replaced only when a successful buy-init answer has been
	 * fully parsed, and is read at selectedAccountIndex by requestFeeRatio.
	 */
	List accountList = null;
	/**
	 * Starts at 0; initAccountSpinner uses it as the first selection and requestFeeRatio uses it
	 * as the index into accountList.
	 */
	int selectedAccountIndex = 0;

	/**
	 * Taken from the "process" argument and handed on unchanged to the third step.
	 */
	private String process = null;
	// 交易的基金代码
	private String fundCode = null;
	private String fundName = null;
	/**
	 * Maps each transActionAccountId to its "alg" expression string, built only from bounsList
	 * entries whose own code is SUCCESS.
	 */
	HashMap accountAlgMap = null;
	/**
	 * Holds the "alg" expression looked up for the chosen account, not an id; updateShareCount
	 * substitutes the amount into it.
	 */
	String selectedAccountId = null;
	/**
	 * When present, has the keys discount, typeValue, exchangeRate, bonusType and totalBonus, all
	 * strings; it stays null when the first bonus entry is not of type 3122.
	 */
	Map bonusInfo = null;
	// 费率折扣的基数
	String discountBase = "";
	/**
	 * While either base is an empty string, updateShareCount shows the raw share count without any
	 * bonus adjustment.
	 */
	String feeRateBase = "";
	
	boolean accountsLoaded = false;

	/**
	 * The one watcher updateFeeDisplay installs on etAmount; keeping it lets the next call remove
	 * it, so only one copy holding the latest rates is attached. It is separate from the
	 * InputTextWatcher added in onCreateView.
	 */
	private AmountTextWatcher amountWatcher = null;

	// 以百分比表示的费率转换成金额
	private static double calcNetAmount(double amount, double rate) {
		// Treats the amount as fee-inclusive, so fee = amount - amount / (1 + rate%). For 1000 at
		// 1.5 this gives 1000 - 985.2216… = 14.778…, rounded HALF_UP to 14.78.
		BigDecimal bigDecimal = new BigDecimal(amount - amount / (1 + 0.01
				* rate));
		return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * Sends the buy-init request for custId and fundCode. onResponse tells the answer apart from a
	 * fee-ratio answer because its address contains /rs/trade/buy/.
	 */
	private void showLoadingDialog() {
		showLoading();
		RequestParams param = new RequestParams();
		String url = "/rs/trade/buy/" + FundTradeActivity.custId + "/init/" + fundCode;
		// The host prefix comes from a string resource and the path is appended to it.
		param.url = getString(2131231493) + url;
		param.method = 0;
		MiddlewareProxy.sendRequestChecked(param, this, getActivity(), true);
	}

	// 用账户列表填充购买账户下拉框
	void initAccountSpinner() {
		// Builds one label per account from the bank name plus the masked tail from
		// formatAccountTail, such as a bank name followed by " (尾号1234)".
		List accounts = accountList;
		List accountNames = new ArrayList();
		for (FundTradeAccInfo info : (List<FundTradeAccInfo>) accounts) {
			accountNames.add(info.getBankName() + formatAccountTail(info.getBankAccount()));
		}
		ArrayAdapter adapter = new ArrayAdapter(getActivity(), 2130903118, accountNames);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		accountSpinner.setAdapter(adapter);
		accountSpinner.setClickable(true);
		accountSpinner.setSelection(selectedAccountIndex);
		// The listener receives the same label and account lists, so a spinner position maps
		// straight onto an account.
		accountSpinner.setOnItemSelectedListener(new BankAccountSelectListener(this, accountNames, accounts));
	}

	/**
	 * Replaces the name and code shown from the fragment arguments with the values from the server
	 * bean.
	 */
	void showFundInfo(BuyBean bean) {
		ParamOpenFundAccBean paramOpenFundAccBean = bean.getParamOpenFundAccBean();
		String name = paramOpenFundAccBean.getFundName();
		String code = paramOpenFundAccBean.getFundCode();
		tvFundName.setText(name);
		tvFundCode.setText(code);
	}

	// 客户风险等级低于基金风险等级时显示风险提示并禁用下一步
	void checkRiskLevel(BuyBean bean, String clientRisk) {
		// Both levels are parsed as ints. If either is missing or not numeric, the catch block
		// treats the client as eligible and enables the button. For example, fund level 4 with
		// client level 3 shows the warning and makes the button unclickable.
		try {
			int fundRiskLevel = Integer.parseInt(bean.getFundRiskLevel());
			int clientRiskLevel = Integer.parseInt(clientRisk);
			String riskLog = "riskVol = " + fundRiskLevel + ",clinetRisk =" + clientRiskLevel;
			LogUtil.debug();
			if (clientRiskLevel >= fundRiskLevel) {
				layoutRiskWarning.setVisibility(View.GONE);
				btnNextStep.setBackgroundResource(2130837701);
				btnNextStep.setClickable(true);
			} else {
				layoutRiskWarning.setVisibility(View.VISIBLE);
				btnNextStep.setBackgroundResource(2130837637);
				btnNextStep.setClickable(false);
			}
		} catch (Exception e) {
			layoutRiskWarning.setVisibility(View.GONE);
			btnNextStep.setBackgroundResource(2130837701);
			btnNextStep.setClickable(true);
		}
	}

	/**
	 * If the map has no entry for the account, get returns null and the share count is cleared. If
	 * the map is null or empty, selectedAccountId keeps its previous value. The count is then
	 * recomputed from the current amount text.
	 */
	void onAccountSelected(FundTradeAccInfo info) {
		if (accountAlgMap != null && accountAlgMap.size() > 0) {
			selectedAccountId = (String) accountAlgMap.get(info.getTransActionAccountId());
		}
		updateShareCount(etAmount.getText().toString(), selectedAccountId);
	}

	/**
	 * Uses typeValue directly as the number of points needed, before any amount is known.
	 * getAvailableBonusText also enables or disables cbUseBonus as a side effect.
	 */
	void showBonusInfo(Map info) {
		if (info != null) {
			String typeValueStr = (String) info.get("typeValue");
			String exchangeRateStr = (String) info.get("exchangeRate");
			String discountStr = (String) info.get("discount");
			String totalBonusStr = (String) info.get("totalBonus");
			if (typeValueStr != null && exchangeRateStr != null
					&& discountStr != null && totalBonusStr != null) {
				String newDiscount = showAlertDialog(typeValueStr, discountStr);
				String canUseBonus = getAvailableBonusText(typeValueStr, totalBonusStr);
				if (!"".equals(newDiscount) && !"".equals(canUseBonus)) {
					tvBonusExchange.setText(newDiscount);
					tvAvailableBonus.setText(canUseBonus);
				}
			}
		}
		// The bonus layout ends up hidden on every path, so the texts set above are not shown by
		// this method.
		layoutBonus.setVisibility(View.GONE);
	}

	/**
	 * Picks one of four fee displays in order: the subscription case ("ren"), both rates equal to
	 * "0.00", share type "1", or the full display that shows a struck-out original rate next to
	 * the discounted one.
	 */
	void updateFeeDisplay(BuyBean buyBean, String discount,
			String feeRate) {
		if (buyBean == null) {
			Log.d("BuySecondFragment", "the buyBean is null");
		} else {
			// With the bonus ticked, the discount becomes the bonus factor times feeRate. For
			// example, factor "0.5" with feeRate "1.2" gives "0.6". A value here that is not
			// numeric throws out of this method.
			if (cbUseBonus.isChecked() && bonusInfo != null) {
				// 如果勾选了“使用积分优惠”
				double tmpDiscount = 0;
				tmpDiscount = Double.parseDouble((String) bonusInfo.get("discount"));
				discount = tmpDiscount * Double.parseDouble(feeRate) + "";
			}

			// In the subscription case only the rate is shown, with a percent sign; updateFeeLabel
			// hides the fee layout for the same case.
			if ("ren".equals(buyBean.getParamOpenFundAccBean().getBuyUrl())) {
				tvNowCharge.setText(discount + "%");
			} else if("0.00".equals(feeRate) && "0.00".equals(discount)){
				layoutFee.setVisibility(View.GONE);
				tvNowCharge.setText(getString(2131231082));
			} else if ("1".equals(buyBean
					.getParamOpenFundAccBean().getSupportShareType())) {
				tvNowCharge.setText(discount + "%");
			}else{
				TextView tvCharge = tvOldCharge;
				TextView tvNewCharge = tvNowCharge;
				if ("0.00".equals(feeRate) && "0.00".equals(discount)) {
					tvOldDiscount.setText(feeRate + "%");
				} else {
					// The original rate is struck through so that the discounted rate beside it
					// reads as the price that applies.
					tvOldDiscount.setText(strikethroughText(feeRate + "%"));
					tvNowDiscount.setText(NumberUtil.formatAmountString(discount) + "%");
					try {
						double df = Double.parseDouble(feeRate);

						double discountD = Double.parseDouble(discount);
						// Fills both charge amounts right away for the amount already typed,
						// before any later edit triggers the watcher.
						updateShareEstimate(etAmount.getText().toString(), df, discountD, tvCharge, tvNewCharge);
					} catch (NumberFormatException e) {
						e.printStackTrace();
						tvCharge.setText(strikethroughText("0" + getString(2131230827)));
						tvNewCharge.setText("0" + getString(2131230827));
					}
				}
				
				final TextView tempOldCharge = tvCharge;
				final TextView tempNowCharge = tvNewCharge;
				final EditText amountEt = etAmount;
				
				// getString needs the fragment to be attached, so the watcher setup is skipped
				// once it is detached.
				if(isAdded()){
					try {
						if ("0.00".equals(feeRate) && "0.00".equals(discount)) {
							tempOldCharge.setText(getString(2131231082));
						} else {
							double df = Double.parseDouble(feeRate);
							double discountD = Double.parseDouble(discount);
							if(amountEt != null){
								// Every call replaces the previous watcher on the amount field.
								if (amountWatcher != null) {
									amountEt.removeTextChangedListener(amountWatcher);
								}
								// The new watcher holds the parsed rates and the two charge views,
								// so later amount edits use the rates from this call.
								amountWatcher = new AmountTextWatcher(this, df, discountD,tempOldCharge, tempNowCharge);
								amountEt.addTextChangedListener(amountWatcher);
							}
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
	}

	/**
	 * 根据金额和费率更新费用显示
	 */
	void updateShareEstimate(String amount, double feeRateD,
			double discountD, TextView totalCharge1, TextView totalCharge2) {
		// An empty amount shows zero in both views, with the original one struck through. An
		// amount that cannot be parsed leaves both views unchanged.
		if (amount.length() == 0) {
			totalCharge1.setText(strikethroughText("0" + getString(2131230827)));
			totalCharge2.setText("0" + getString(2131230827));

		} else {
			Double account;
			try {
				account = Double.parseDouble(amount);
				// For 1000 with fee 1.5 and discount 0.6, this shows 14.78 struck through and
				// 5.96, since 1000 - 1000/1.006 = 5.964….
				double totalFee = calcNetAmount(account, feeRateD);
				double totalOff = calcNetAmount(account, discountD);
				// The unit suffix after each amount comes from a string resource.
				totalCharge1.setText(strikethroughText(totalFee + getString(2131230827)));
				totalCharge2.setText(totalOff + getString(2131230827));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A null or empty amount is treated as "0". Any parse failure inside falls to the catch block
	 * and hides the bonus layout.
	 */
	void updateBonusDisplay(String amount,
			Map bonusInfo) {
		if (amount == null || "".equals(amount)) {
			amount = "0";
		}
		try {
			String needBonus = "";// 需要的点数
			String newDiscount = "";// 对应的新折扣
			String canUseBonus = "";

			if (bonusInfo != null) {
				String typeValueStr
						= (String) bonusInfo.get("typeValue");
				String exchangeRateStr
						= (String) bonusInfo.get("exchangeRate");
				String discountStr = (String) bonusInfo.get("discount");
				String totalBonusStr
						= (String) bonusInfo.get("totalBonus");
				if (typeValueStr != null && exchangeRateStr != null
						&& discountStr != null && totalBonusStr != null) {
					double tmpAmount = Double.parseDouble(amount);
					double tmpExchangeRate = Double
							.parseDouble(exchangeRateStr);
					double tmpTypeValue = Double
							.parseDouble(typeValueStr);
					// Points needed are amount times exchangeRate, rounded up to a whole multiple
					// of typeValue and never less than one typeValue. For amount 1000, rate 2 and
					// typeValue 300: 2000 % 300 is not 0, so j = 1 + 6 = 7 and needBonus = 2100.
					// An amount of 0 gives j = 0, which is raised to 1, so needBonus = 300.
					double tmp = tmpAmount * tmpExchangeRate;
					int modValue = ((tmp % tmpTypeValue == 0) ? 0 : 1);

					int j = modValue + (int) (tmp / tmpTypeValue);
					if (j == 0) {
						j = 1;
					}
					needBonus = (long) (j * tmpTypeValue) + "";
					newDiscount = showAlertDialog(needBonus,
							discountStr);
					canUseBonus = getAvailableBonusText(needBonus,
							totalBonusStr);
				}
			}

			// An empty text means bonusInfo was null, a key was missing or a number failed to
			// parse; in each case the layout is hidden and nothing is written.
			if ("".equals(newDiscount) || "".equals(canUseBonus)) {
				layoutBonus.setVisibility(View.GONE);
				return;
			}

			tvBonusExchange.setText(newDiscount);
			tvAvailableBonus.setText(canUseBonus);
			// As in showBonusInfo, the layout is hidden even after the texts have been set.
			layoutBonus.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
			layoutBonus.setVisibility(View.GONE);
		}
	}

	/**
	 * The "ren" check reads the buyUrl of the buyBean field, not of the bean parameter, so that
	 * field must already be set when this runs.
	 */
	void updateFeeLabel(BuyBean bean) {
		String supportShareType = bean.getParamOpenFundAccBean().getSupportShareType();
		if ("ren".equals(buyBean.getParamOpenFundAccBean().getBuyUrl())) {
			layoutFee.setVisibility(View.GONE);
			tvFeeLabel.setText("认购费用");
		} else if ("1".equals(supportShareType)) {
			layoutFee.setVisibility(View.GONE);
			tvShareTypeTip.setVisibility(View.VISIBLE);
			tvFeeLabel.setText(2131230809);
		} else {
			layoutFee.setVisibility(View.VISIBLE);
			tvFeeLabel.setText("交易费用");
		}
	}

	/**
	 * Builds a label string and shows nothing itself. The discount is multiplied by 10, so
	 * needBonus "300" with discount "0.8" gives "使用300积分兑换8.0折优惠". A non-numeric discount returns
	 * "".
	 */
	static String showAlertDialog(String needBonus, String discount) {
		StringBuilder builder = new StringBuilder();

		builder.append("使用").append(needBonus).append("积分兑换");
		// add the new discount according to the type value
		try {
			double discountValue = 10.0 * Double.parseDouble(discount);
			builder.append(discountValue).append("折优惠");
		} catch (NumberFormatException e) {
			return "";
		}
		return builder.toString();
	}

	/**
	 * Besides returning the text, this sets whether cbUseBonus can be used. Too few points untick
	 * and disable it. Because setChecked(false) on a ticked box fires onCheckedChanged, the fee
	 * and share updates run again. A parse failure returns "" and leaves the box as it was.
	 */
	final String getAvailableBonusText(String needBonus,
			String totalBonus) {
		String bonusTxt = "";
		try {
			double needBonusD = Double.parseDouble(needBonus);
			double totalBonusD = Double.parseDouble(totalBonus);

			if (totalBonusD < needBonusD) {
				// 如果积分不足，则设为不勾选
				cbUseBonus.setChecked(false);
				cbUseBonus.setClickable(false);
				cbUseBonus.setEnabled(false);

				bonusTxt = "可用积分" + totalBonus + "，积分不足";

			} else {
				cbUseBonus.setClickable(true);
				cbUseBonus.setEnabled(true);
				bonusTxt = "可用积分" + totalBonus;
			}
		} catch (NumberFormatException numberException) {
			return "";
		}
		return bonusTxt;
	}

	/**
	 * Computes the estimated share count by placing the amount into the account's expression, then
	 * applies the bonus factor when one is in effect.
	 */
	final void updateShareCount(String amount, String alg) {
		// 默认基金折扣率为1
		String feeRate = "1";
		// 判断积分支持，分类讨论
		if (cbUseBonus.isChecked() && bonusInfo != null) {
			feeRate = (String) bonusInfo.get("discount");
		}

		try {
			// Without both an amount and an expression there is nothing to evaluate, so only the
			// info layout is hidden and the previous count text stays.
			if (amount == null || alg == null || "".equals(alg) || "".equals(amount)) {
				// 清空验证之前的显示
				layoutBonusInfo.setVisibility(View.GONE);
				return ;
			}

			// Every "_$m" is replaced by the typed amount; for example, expression "_$m*2" with
			// amount "100" becomes "100*2" before it is evaluated.
			String countStr = alg.replace("_$m", amount);


			if(countStr == null || "".equals(countStr)){
				return;
			}
			
			// The evaluated result is truncated toward zero to a whole share count.
			int countValue = (int) Double.parseDouble(ExpressionEvaluator.evaluate
					(countStr));

			if ("".equals(feeRateBase)
					|| "".equals(discountBase) || "1".equals(feeRate)) {
				tvShareCount.setText(countValue + "");
				layoutBonusInfo.setVisibility(View.GONE);
				return;
			}
			try {
				double feeRateValue = Double.parseDouble(feeRate);
				double feeRateBaseDD = Double.parseDouble(feeRateBase);
				double discountBaseValue = Double.parseDouble(discountBase);
				// For feeRateBase "0.5" and discountBase "1", this is 50 / 10 = 5. A discountBase
				// of "0" gives Infinity, which takes the raw-count branch below.
				double discountIntLevel = feeRateBaseDD * 100
						/ (10.0 * discountBaseValue);

				if (discountIntLevel >= 10) {
					Log.e("BuySecondFragment",
							"the discount is more than one");
					tvShareCount.setText(countValue + "");
					layoutBonusInfo.setVisibility(View.GONE);
					return;
				}

				// With level 5 and factor 0.25, the ratio is 5 / 2.5 = 2, so a count of 101 shows
				// 50 by integer division. With factor 0.9 the ratio is 0.55…, which truncates to 0
				// and keeps the raw count.
				double infactApplyRatio = discountIntLevel
						/ (10.0 * feeRateValue);
				int infactApplyRatioInt = (int) infactApplyRatio;
				if (0 != infactApplyRatioInt) {
					tvShareCount.setText(countValue / infactApplyRatioInt + "");
				} else {

					tvShareCount.setText(countValue + "");
				}
				layoutBonusInfo.setVisibility(View.GONE);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				tvShareCount.setText(countValue + "");
				
				layoutBonusInfo.setVisibility(View.GONE);
			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
			layoutBonusInfo.setVisibility(View.GONE);
		}
	}

	private static boolean isEmptyString(String str){
		return str == null || "".equals(str);
	}
	/**
	 * Returns 0 for text that is not a number. A null argument would throw NullPointerException,
	 * which is why callers check isEmptyString first.
	 */
	private static double parseDoubleSafe(String str){
		double val = 0;
		try {
			val = Double.parseDouble(str);
		} catch (NumberFormatException e) {

			e.printStackTrace();
		}
		return val;
	}
	/**
	 * Whole numbers of 10000 or more are shown in units of 万, truncated: "50000" and "59999" both
	 * give "5万", while "9999" is returned unchanged. Text that is not an integer, such as
	 * "50000.00", returns "".
	 */
	private static String formatTenThousand(String number) {
		if (number == null) {
			return "";
		}
		try {
			int limit = Integer.parseInt(number);
			limit = limit / 10000;
			if (limit > 0) {
				return limit + "万";
			} else {
				return number;
			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Returns null after a toast when the code is not SUCCESS, and null when any field access
	 * throws. accountAlgMap and bonusInfo are written during parsing, so a failure later in
	 * parsing can leave them updated while accountList keeps its old value.
	 */
	private BuyBean parseBuyBean(String response) {
		BuyBean buyBean = null;
		try {
			buyBean = new BuyBean();
			List accountList = new ArrayList();

			JSONObject jsonObject = new JSONObject(response);

			String msg = jsonObject.optString("message");

			// optString returns "" when "code" is missing, so a missing code counts as a failure.
			if (jsonObject.optString("code").equals(ResponseCode.SUCCESS)) {

				JSONObject jsObj = jsonObject.getJSONObject("singleData");

				JSONArray algArr = jsObj.getJSONArray("bounsList");
				accountAlgMap = new HashMap();
				JSONObject jO = null;
				for (int i = 0; i < algArr.length(); i++) {
					jO = algArr.optJSONObject(i);
					// Each entry must have code, transActionAccountId and alg. A missing key or a
					// non-object element fails the whole parse, not just that entry.
					if (ResponseCode.SUCCESS.equals(jO.getString("code"))) {
						accountAlgMap.put(jO.getString("transActionAccountId"), jO.getString("alg"));
					}
				}

				JSONArray bonusTypeInfoList = jsObj.getJSONArray("bonusTypeInfoList");
				// getJSONArray throws rather than returning null, so a missing bonusTypeInfoList
				// fails the whole parse. Only the first element is examined.
				if (bonusTypeInfoList != null) {
					jO = bonusTypeInfoList.optJSONObject(0);
					if (jO != null&& "3122".equals(jO.optString("bonusType"))) {
						// 只处理类型为3122的奖励
						bonusInfo = new HashMap();
						bonusInfo.put("discount", jO
								.optString("discount"));
						bonusInfo.put("typeValue", jO
								.optString("typeValue"));
						bonusInfo.put("exchangeRate", jO
								.optString("exchangeRate"));
						bonusInfo.put("bonusType", jO
								.optString("bonusType"));
					}
				}

				// The point balance comes from the top-level object, not from the bonus entry.
				if (bonusInfo != null) {
					// 账户实际的总积分
					bonusInfo.put("totalBonus", jsObj.optString("availableBonus"));
				}

				JSONArray fundTradeAccInfoList = jsObj.getJSONArray("fundTradeAccInfoList");
			
				int length = fundTradeAccInfoList.length();

				for (int i = 0; i < length; i++) {
					JSONObject js = fundTradeAccInfoList.getJSONObject(i);

					FundTradeAccInfo fundTradeAccInfo = new FundTradeAccInfo();
					fundTradeAccInfo.setCapitalMethod(js.optString("capitalMethod"));
					fundTradeAccInfo.setBankName(js.optString("bankName"));
					fundTradeAccInfo.setBranchBank(js.optString("branchBank"));
					fundTradeAccInfo.setBankCode(js.optString("bankCode"));
					fundTradeAccInfo.setCapitalAcco(js.optString("capitalAcco"));
					fundTradeAccInfo.setIdentityTypeInBank(js.optString("identityTypeInBank"));
					fundTradeAccInfo.setIdentityNoInBank(js.optString("identityNoInBank"));
					fundTradeAccInfo.setBankAccount(js.optString("bankAccount"));
					fundTradeAccInfo.setTransActionAccountId(js.optString("transActionAccountId"));
					fundTradeAccInfo.setFundTradeAccountSummary(js.optString("fundTradeAccountSummary"));
					// payMode is read with getString, so an account without it fails the whole
					// parse, while the other keys fall back to "".
					fundTradeAccInfo.setPayMode(js.getString("payMode"));
					fundTradeAccInfo.setBranchBankName(js.optString("branchBankName"));
					fundTradeAccInfo.setIdentityTypeInBankText(js.optString("identityTypeInBankText"));
					fundTradeAccInfo.setCapitalMethodText(js.optString("capitalMethodText"));	
					// These checks search the whole raw response text, not this account's object;
					// when the key appears anywhere, an account without it gets "".
					if(response.contains("indiMaxPurchase")){
						fundTradeAccInfo.setOne_limit(js.optString("indiMaxPurchase"));
					}				
					if(response.contains("indiDayMaxSumBuy")){
						fundTradeAccInfo.setDay_limit(js.optString("indiDayMaxSumBuy"));
					}
					if(response.contains("valid")){
						fundTradeAccInfo.setValid(js.optString("valid"));
					}
					accountList.add(fundTradeAccInfo);
				}

				buyBean.setFundRiskLevel(jsObj.optString("fundRiskLevel"));

				buyBean.setFundStatus(jsObj.optString("fundStatus"));

				buyBean.setMinBuy(jsObj.optString("minBuy"));

				buyBean.setMaxBuy(jsObj.optString("maxBuy"));

				JSONObject paramOpenFundAccBeanJsonObject = jsObj.getJSONObject("paramOpenFundAccBean");
				ParamOpenFundAccBean paramOpenFundAccBean = new ParamOpenFundAccBean();
				paramOpenFundAccBean.setCapitalMethod(paramOpenFundAccBeanJsonObject.optString("capitalMethod"));
				paramOpenFundAccBean.setTaCode(paramOpenFundAccBeanJsonObject
						.optString("taCode"));
				paramOpenFundAccBean
						.setTransActionAccountId(paramOpenFundAccBeanJsonObject
								.optString("transActionAccountId"));
				paramOpenFundAccBean
						.setFundTradeAccountSummary(paramOpenFundAccBeanJsonObject
								.optString("fundTradeAccountSummary"));
				paramOpenFundAccBean.setFundCode(paramOpenFundAccBeanJsonObject
						.optString("fundCode"));
				paramOpenFundAccBean.setFundName(paramOpenFundAccBeanJsonObject
						.optString("fundName"));
				paramOpenFundAccBean
						.setSupportShareType(paramOpenFundAccBeanJsonObject
								.optString("supportShareType"));
				paramOpenFundAccBean.setFundType(paramOpenFundAccBeanJsonObject
						.optString("fundType"));
				paramOpenFundAccBean.setRegistrar(paramOpenFundAccBeanJsonObject
						.optString("registrar"));
				paramOpenFundAccBean.setBuyUrl(paramOpenFundAccBeanJsonObject
						.optString("buyUrl"));
				
				// Assigned only after the fund parameters have parsed, so a failure in them keeps
				// the previous list.
				this.accountList = accountList;
				buyBean.setParamOpenFundAccBean(paramOpenFundAccBean);
			} else {
				// When the message is missing or is the text "null" in any case, a fallback string
				// resource is shown instead.
				showToast(msg == null || "".equals(msg) || "null".equals(msg.toLowerCase(Locale.getDefault())) ? getString(2131230725) : msg);
				buyBean = null;
				
			}

			} catch (Exception e) {
				e.printStackTrace();
				buyBean = null;
			}
		return buyBean;
	}
	
	private static SpannableString strikethroughText(String text) {
		SpannableString spannableString = new SpannableString(text);
		spannableString.setSpan(new StrikethroughSpan(), 0, text.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}
	
	/**
	 * Shows the last four characters, so "6222001234" gives " (尾号1234)". A value shorter than four
	 * characters makes substring throw, and the raw value is returned instead.
	 */
	static String formatAccountTail(String capitalAcco) {
		String acc;
		if (Validator.isBlank(capitalAcco)) {
			acc = "";
		} else {
			try {
				acc = " (尾号"
						+ capitalAcco.substring(capitalAcco.length() - 4,
								capitalAcco.length()) + ")";
			} catch (Exception e) {
				acc = capitalAcco;
			}
		}
		return acc;
	}

	// 请求所选账户的交易费率
	void requestFeeRatio() {
		JSONObject param = new JSONObject();
		ParamOpenFundAccBean paramOpenFundAccBean = buyBean.getParamOpenFundAccBean();
		FundTradeAccInfo fundTradeAccInfo = (FundTradeAccInfo) accountList.get(selectedAccountIndex);
		try {
			param.put("fundCode", paramOpenFundAccBean.getFundCode());
			param.put("shareType", paramOpenFundAccBean.getSupportShareType());
			param.put("transActionAccountId", fundTradeAccInfo.getTransActionAccountId());
			param.put("tradeWay", "2");
			// The business code is "022" when buyUrl is "shen" and "020" otherwise.
			param.put("businessCode", paramOpenFundAccBean.getBuyUrl().equals("shen") ? "022" : "020");
			String paramLog = "jsonobj = " + param.toString();
			LogUtil.debug();
			HashMap requestMap = new HashMap();
			requestMap.put("getDiscountDWRParam", param.toString());
			String url = getString(2131231493) + "/mydwr/dwr_callGetTradeFeeRatio.action";
			RequestParams requestParams = new RequestParams();
			requestParams.method = 1;
			requestParams.params = requestMap;
			requestParams.url = url;
			// The answer's address does not contain /rs/trade/buy/, so onResponse hands it to
			// RateParseTask.
			MiddlewareProxy.sendRequestChecked(requestParams, this, getActivity(), true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parsing happens in this callback, but view work is posted through uiHandler. Nothing is
	 * handled once the fragment is detached.
	 */
	@Override
	public final void onResponse(byte[] response,
			String requestAddress) {
		dismissLoading();
		if (response == null) {
			if (isAdded()) {
				showToast(getString(2131230725));
			}
		} else {
			try {
				String string = new String(response, "utf-8");
				if(isAdded()){
					// Only the buy-init path is recognised; every other address is treated as a
					// fee-ratio answer.
					if (requestAddress.contains("/rs/trade/buy/")) {
						buyBean = parseBuyBean(string);
						if(buyBean != null){
							uiHandler.post(new FragmentRefreshTask(this));
						}
					}else{
						uiHandler.post(new RateParseTask(this, string));
					}
				}

			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Reloads the buy-init data, but only while the fragment is attached.
	 */
	@Override
	public final void skipToMain() {
		if(isAdded()){
			showLoadingDialog();
		}
	}

	@Override
	public final void onFailure(String msg) {
		dismissLoading();
		if(isAdded()){
			showToast(getString(2131230723));
			// Posts ConfirmClickableTask after the failure toast.
			uiHandler.post(new ConfirmClickableTask(this));
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The agreement box enables or disables the next-step button. The only other box
		// registered here is cbUseBonus, which recomputes the fee and share displays.
		if (buttonView == cbAgreement) {
			if (isChecked) {
				btnNextStep.setBackgroundResource(2130837701);
				btnNextStep.setClickable(true);
			} else {
				btnNextStep
						.setBackgroundResource(2130837637);
				btnNextStep.setClickable(false);
			}
		} else {
			if (isChecked) {
				// 选择使用积分优惠
				trackEvent("buy_use_bonus_onclick");
			}
			// Passes feeRateBase as the discount argument and discountBase as the feeRate
			// argument.
			updateFeeDisplay(buyBean, feeRateBase, discountBase);
			String amount = etAmount.getText().toString();
			if (amount == null || "".equals(amount)) {
				tvShareCount.setText("0");
			} else {
				updateShareCount(amount, selectedAccountId);
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The back icon finishes the activity when the back stack is empty, and otherwise pops one
		// entry.
		if (id == R.id.iv_l) {
			// 隐藏键盘
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);

			int count = getFragmentManager().getBackStackEntryCount();
			if (count == 0) {
				getActivity().finish();
			} else {
				getFragmentManager().popBackStack();
			}

		} else if (id == R.id.iv_r) {
			// 埋点
			trackEvent("buy_help_onclick");

			// 隐藏键盘
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);

			Bundle bundleTip = new Bundle();
			// Help type 1 is used when there is no bean yet or buyUrl is "shen"; every other
			// buyUrl uses 8.
			if (buyBean == null) {
				bundleTip.putInt("help_tip", 1);
			} else if ("shen".equals(buyBean
					.getParamOpenFundAccBean().getBuyUrl())) {
				// 申的
				bundleTip.putInt("help_tip", 1);
			} else {
				// 人的
				bundleTip.putInt("help_tip", 8);
			}

			FragmentManager manager = getActivity()
					.getSupportFragmentManager();
			FragmentTransaction transaction = manager.beginTransaction();
			TipFragment tipFragment = new TipFragment();
			tipFragment.setArguments(bundleTip);
			transaction.replace(R.id.content, tipFragment);
			transaction.addToBackStack("buyTip");
			transaction.commit();
		} else if (id == R.id.btn_step) {
			// 统计购买按钮标签
			trackEventWithCode("trade_buy_nextstep", fundCode);
			// 隐藏键盘
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);

			if (buyBean != null) {
				// Copies the fee texts currently shown into the bean so the next step receives
				// exactly what the user saw.
				buyBean.setOldCharge(tvOldCharge.getText().toString());
				buyBean.setNowCharge(tvNowCharge.getText().toString());
				buyBean.setOldDiscount(tvOldDiscount.getText().toString());
				buyBean.setNowDiscount(tvNowDiscount.getText().toString());

				String minBuy = buyBean.getMinBuy();
				String minBuyTip = getString(2131230813) + minBuy
						+ getString(2131230827);
				// An empty or non-numeric minBuy gives 0, which means no minimum.
				double min = isEmptyString(minBuy) ? 0 : parseDoubleSafe(minBuy);

				String amount = etAmount.getText().toString();
				// The checks run in this order: empty amount, non-numeric amount (the catch
				// block), below the minimum, then the account checks below.
				if ("".equals(amount)) {
					showOneButtonDialog(getActivity(),
							getString(2131230823),
							getString(2131230763), null);
				} else {
					try {
						double amountD = Double.parseDouble(amount);
						if (amountD < min) {
							showOneButtonDialog(getActivity(), minBuyTip,
									getString(2131230763), null);
						} else {
							FundTradeAccInfo fundTradeAccInfo = buyBean.getFundTradeAccInfo();
							String limitMsg = fundTradeAccInfo.getOne_limit();//单笔购买上限
							String valid = fundTradeAccInfo.getValid();
							int i=0;
							// An empty valid flag skips both account checks. A flag other than "1"
							// gives i = 1. Otherwise an amount above a non-zero single limit gives
							// i = 2; for example, limit "50000" with amount 60000 shows the limit
							// as "5万".
							if(!isEmptyString(valid)){
								if(!"1".equals(valid)){
									i=1;
								}else if(!isEmptyString(limitMsg)){
									double limitBuy = parseDoubleSafe(limitMsg);
									if(limitBuy!=0){
										if(!(amountD <= limitBuy)){
											i=2;
										}
									}
								}
							}						

							if(i != 0){
								limitMsg = buyBean.getFundTradeAccInfo().getOne_limit();
								if(i==1){
									showOneButtonDialog(getActivity(), getString(2131231202), getString(2131230763), null);	
								}else{
									String limit = String.format(getString(2131231200), formatTenThousand(limitMsg));
									showOneButtonDialog(getActivity(), limit,
											getString(2131230763), null);
								}
							}else{
								// Only an amount that passed every check is stored as the
								// confirmed amount.
								buyBean.setConfirmAmount(amount);
								//建立第三步
								BuyBean buybean = buyBean;
								String code = fundCode;
								Map creditInfo = bonusInfo;
								String buyProcess = process;
								FragmentTransaction buyThird = getActivity()
										.getSupportFragmentManager()
										.beginTransaction();
								BuyThirdFragment buyThirdFragment = new BuyThirdFragment();
								Bundle buySuccessInfo = new Bundle();
								buySuccessInfo.putParcelable("BuyBean", buybean);
								buySuccessInfo.putString("code", code);
								// When bonus data exists, the bonus type and a "1"/"0" for the box
								// state are passed on; otherwise both values are "".
								if (creditInfo != null) {
									buySuccessInfo
											.putString(
													"creditType",
													(String) creditInfo
															.get("bonusType"));
									buySuccessInfo
											.putString(
													"isCredit",
													cbUseBonus.isChecked() ? "1"
															: "0");
								} else {
									buySuccessInfo.putString(
											"creditType", "");
									buySuccessInfo.putString(
											"isCredit", "");
								}
								buySuccessInfo.putString("process", buyProcess);
		
								buyThirdFragment.setArguments(buySuccessInfo);
								buyThird.replace(R.id.content, buyThirdFragment);
								// Added to the back stack so that going back returns to this step.
								buyThird.addToBackStack("buyThird");
								buyThird.commit();
							}
						}
					} catch (NumberFormatException e) {
						showOneButtonDialog(getActivity(),
								getString(2131230824),
								getString(2131230763), null);
					}
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getActivity() instanceof FundTradeActivity) {
			// The token is only a first value. Arguments, when present, overwrite fundCode even if
			// they hold no "code", because getString then returns null.
			fundCode = MiddlewareProxy.getToken();
		}
		Bundle bundle = getArguments();
		if (bundle != null) {
			fundName = bundle.getString("name");
			fundCode = bundle.getString("code");
			process = bundle.getString("process");
		}
		if (!(getActivity() instanceof FundTradeActivity)) {
			FundTradeUtil.setTabVisible(View.GONE);
		}
		// Registers this fragment as the listener of the shared ConnectionChangeReceiver instance.
		ConnectionChangeReceiver.getInstance().setListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mainView = inflater.inflate(2130903058,
				container, false);

		// 标题栏
		ImageView ivLeft = (ImageView) mainView.findViewById(R.id.iv_l);
		ImageView ivRight = (ImageView) mainView.findViewById(R.id.iv_r);
		ivLeft.setOnClickListener(this);
		ivRight.setOnClickListener(this);

		tvFundName = (TextView) mainView.findViewById(R.id.tv_fund_name);// 基金名称
		tvFundCode = (TextView) mainView.findViewById(R.id.tv_fund_code);// 基金代码
		accountSpinner = (Spinner) mainView.findViewById(R.id.s_account);// 购买账户

		etAmount = (EditText) mainView.findViewById(R.id.et_amount);// 申购金额

		layoutFee = (RelativeLayout) mainView
				.findViewById(R.id.layout_price_discount);
		tvOldDiscount = (TextView) mainView
				.findViewById(R.id.tv_old_discount_price);
		tvNowDiscount = (TextView) mainView
				.findViewById(R.id.tv_new_discount_price);
		tvFeeLabel = (TextView) mainView.findViewById(R.id.tv_label_old_price);
		tvOldCharge = (TextView) mainView
				.findViewById(R.id.tv_old_total_second);
		tvNowCharge = (TextView) mainView
				.findViewById(R.id.tv_new_total_second);
		tvShareTypeTip = (TextView) mainView
				.findViewById(R.id.tv_label_old_price_second);

		layoutRiskWarning = (LinearLayout) mainView
				.findViewById(R.id.layout_tip);
		cbAgreement = (CheckBox) mainView.findViewById(R.id.cb_tip);

		layoutBonus = (LinearLayout) mainView
				.findViewById(R.id.layout_double_price);
		tvBonusExchange = (TextView) mainView
				.findViewById(R.id.tv_double_username);
		tvAvailableBonus = (TextView) mainView
				.findViewById(R.id.tv_double_pswd);

		cbUseBonus = (CheckBox) mainView.findViewById(R.id.cb_double);
		layoutBonusInfo = (LinearLayout) mainView
				.findViewById(R.id.layout_hold_fullshare);

		tvShareCount = (TextView) mainView.findViewById(R.id.tv_hold_full_share);
		btnNextStep = (Button) mainView.findViewById(R.id.btn_step);
		// Shows the argument values until the server data replaces them.
		tvFundCode.setText(fundCode);
		if (fundName != null) {
			tvFundName.setText(fundName);
		}

		// 绑定估算金额输入框事件
		etAmount.addTextChangedListener(new InputTextWatcher(this));
		btnNextStep.setOnClickListener(this);
		cbAgreement.setOnCheckedChangeListener(this);
		cbUseBonus.setOnCheckedChangeListener(this);
		// Every new view triggers a fresh buy-init request, which refills the shared fields.
		showLoadingDialog();

		return mainView;
	}

	@Override
	public void onPause() {
		// The page name is set before the superclass pause runs.
		setPageName("2002");
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws the bonus text from the current amount. Before the first successful parse
		// bonusInfo is null, so the layout is simply hidden.
		updateBonusDisplay(etAmount.getText().toString(), bonusInfo);
	}
}
