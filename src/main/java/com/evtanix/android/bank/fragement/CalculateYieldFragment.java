/*
 * Investment calculator screen: it prefills amount, days and annual rate from a ProductDetail in
 * the arguments, then fills two sets of result views. calculateIncomeByRate uses the rate typed by
 * the user, while calculateRateByIncome takes a rate from a fixed table keyed by the number of
 * days and converts the profit back into a rate. onCreateView runs both once after prefilling, and
 * the calculate button reruns them when an amount is present.
 */
package com.evtanix.android.bank.fragement;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.bank.R;
import com.evtanix.android.fundtrade.util.NumberUtil;
import com.evtanix.android.manager.ProductDetail;
import com.umeng.analytics.MobclickAgent;

import java.text.NumberFormat;

public class CalculateYieldFragment extends BaseFragment implements
		View.OnClickListener {

	private Button backButton;
	private Button calculateButton;

	private EditText periodInput;
	private EditText amountInput;
	private EditText rateInput;
	private TextView annualRateText;
	private TextView profitText;

	private TextView annualRateResultText;
	private TextView profitResultText;

	private Handler handler = new Handler();

	/**
	 * An unparsable amount or day count becomes 0 and shows a toast, and an unparsable rate stays
	 * 0 and also shows a toast. A parsed rate is echoed with two decimals and a percent sign.
	 */
	private void calculateIncomeByRate() {
		double investValue = 0;
		double yearYield = 0;
		int days = 0;
		String temp = amountInput.getText().toString();
		if (temp != null && temp.length() > 0) {
			try {
				investValue = Double.parseDouble(temp); // 投资金额
			} catch (Exception e) {
				investValue = 0;
				Toast.makeText(getActivity(), "理财金额数据有误", Toast.LENGTH_SHORT)
						.show();
			}

		} else {
			// 无操作
		}
		temp = rateInput.getText().toString();// 年化利率
		if (temp != null && temp.length() > 0) {
			try {
				yearYield = Double.parseDouble(temp);
				String rate = NumberUtil.formatTwoDecimals(yearYield);
				annualRateText.setText(rate + "%");
			} catch (Exception e) {
				Toast.makeText(getActivity(), "本产品的预期收益率数据有有误",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			// 无操作
		}
		temp = periodInput.getText().toString();
		if (temp != null && temp.length() > 0) {
			try {
				days = Integer.parseInt(temp);
			} catch (Exception e) {
				days = 0;
				Toast.makeText(getActivity(), "本产品的理财期限数据非全数字",
						Toast.LENGTH_SHORT).show();
			}

		} else {
			// 无操作
		}

		// Math.round of amount × rate × days × 100 / 365; any empty field leaves its value at 0,
		// which makes the result 0.
		double result = Math.round(investValue * yearYield * days * 100 / 365);
		// Uses the default-locale formatter, so a whole value such as 71233.0 prints as 71233.
		NumberFormat nf = NumberFormat.getInstance();
		// 不使用千分位分组
		nf.setGroupingUsed(false);
		String rString = nf.format(result);

		profitText.setText(rString + "元");
	}

	/**
	 * Ignores the rate field. An unparsable amount quietly becomes 0, while bad days input also
	 * shows a toast.
	 */
	private void calculateRateByIncome() {
		double investValue = 0;
		double result = 0;
		int days = 0;
		String temp = amountInput.getText().toString();
		if (temp != null && temp.length() > 0) {
			try {
				investValue = Double.parseDouble(temp); // 投资金额

			} catch (Exception e) {
				investValue = 0;
			}

		} else {
			// 无操作
		}

		temp = periodInput.getText().toString();
		if (temp != null && temp.length() > 0) {
			try {
				days = Integer.parseInt(temp);
			} catch (Exception e) {
				days = 0;
				Toast.makeText(getActivity(), "本产品的理财期限数据非全数字",
						Toast.LENGTH_SHORT).show();
			}

		} else {
			// 无操作
		}

		// 利率表
		double yearRate = 0.0;
		// The bands are half-open: 0 or fewer days gives 0, 1–89 gives 0.35, 90–179 gives 2.60,
		// and so on up to 4.75 from 1800 days.
		if (days <= 0) {
			yearRate = 0.0;
		} else if (days < 90) {
			yearRate = 0.35;
		} else if (days < 180) {
			yearRate = 2.60;
		} else if (days < 360) {
			yearRate = 2.80;
		} else if (days < 720) {
			yearRate = 3.00;
		} else if (days < 1080) {
			yearRate = 3.75;
		} else if (days < 1800) {
			yearRate = 4.25;
		} else {
			yearRate = 4.75;
		}

		// Same formula as calculateIncomeByRate, with the table rate in place of the entered one.
		result = Math
				.round(investValue * yearRate * days * 100 / 365);

		String earnp = "";
		// A zero result, which a zero amount or zero days always produces, skips the division.
		// Otherwise the rate is recovered from the rounded profit: 1000 over 100 days picks 2.60,
		// the result is round(71232.88) = 71233, and 71233 × 365 / 1000 / 100 / 100 ≈ 2.6000045,
		// shown as 2.60.
		if (result == 0) {
			earnp = "0.00";
		} else {
			double earn = result * 365 / investValue / days / 100;
			earnp = NumberUtil.formatTwoDecimals(earn);
		}

		annualRateResultText.setText(earnp + "%");
		NumberFormat nf = NumberFormat.getInstance();
		// 不使用千分位分组
		nf.setGroupingUsed(false);
		String rString = nf.format(result);
		profitResultText.setText(rString + "元");
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm == null || getActivity() == null) {
			return;
		}
		View v = getActivity().getCurrentFocus();
		// The keyboard is hidden only when some view has focus, using that view's window token.
		if (v != null && imm.isActive()) {
			// 输入法打开时将其关闭
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	@Override
	public void onClick(View view) {
		// An empty amount shows a prompt and resets both profit views to "--"; otherwise both
		// calculations run after hiding the keyboard. The analytics event fires on every calculate
		// tap, valid or not.
		if (view == backButton) {
			getFragmentManager().popBackStack();
		} else if (view == calculateButton) {
			if (amountInput.getText().toString() == null
					|| amountInput.getText().toString().length() == 0) {
				Toast.makeText(getActivity(),
						getString(R.string.lc_calculate_input_toast),
						Toast.LENGTH_SHORT).show();
				profitText.setText("--");
				profitResultText.setText("--");
			} else {
				hideKeyboard();
				calculateIncomeByRate();
				calculateRateByIncome();
			}

			MobclickAgent.onEvent(getActivity(), "60301");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.income_calculator, container, false);
		backButton = (Button) v.findViewById(R.id.title_left);
		calculateButton = (Button) v
				.findViewById(R.id.calculate_yield_layout_calculate_button);
		calculateButton.setOnClickListener(this);
		periodInput = (EditText) v
				.findViewById(R.id.calculate_yield_layout_days_edit);
		amountInput = (EditText) v
				.findViewById(R.id.calculate_yield_layout_investamount_edit);
		rateInput = (EditText) v
				.findViewById(R.id.calculate_yield_layout_rate_edit);
		annualRateText = (TextView) v
				.findViewById(R.id.calculate_yield_layout_rate_textview);
		profitText = (TextView) v
				.findViewById(R.id.calculate_yield_layout_profit_textview);
		annualRateResultText = (TextView) v
				.findViewById(R.id.calculate_yield_layout_rate_result_view);
		profitResultText = (TextView) v
				.findViewById(R.id.calculate_yield_layout_profit_result_textview);

		// Arguments must be set; a missing productDetail skips the prefill and the initial
		// calculation.
		Bundle b = getArguments();
		ProductDetail pd = (ProductDetail) b.getSerializable("productDetail");

		if (pd != null) {

			if (pd.financing_expiration != null) {
				periodInput.setText(pd.financing_expiration);
			}
			if (pd.expect_yearly_yield_rate != null) {
				rateInput.setText(pd.expect_yearly_yield_rate);
			}
			if (pd.lowest_invest_money != null) {
				// A lowest amount of "-" or "0" is shown as 0.
				if ("-".equals(pd.lowest_invest_money)
						|| "0".equals(pd.lowest_invest_money)) {
					amountInput.setText("0");
				} else {
					amountInput.setText(pd.lowest_invest_money);
				}

			}

			// Fills the result views once so they hold values when the screen opens.
			calculateIncomeByRate();
			calculateRateByIncome();
		}

		backButton.setOnClickListener(this);
		return v;
	}

	@Override
	public void onPause() {
		super.onPause();
		hideKeyboard();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
