/*
 * Refreshes the fund summary screen from the fragment's fundData map. When the yield panel is
 * visible, only the yield is shown and cached in preferences. Otherwise it sets, in turn, the
 * balance, total income, yesterday's income (optionally animated), income date, yield and fund
 * income, fund name and the cash-out button state. Most steps catch their own errors and fall back
 * to a default, so one bad value does not stop the rest.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;
import android.widget.TextView;

import com.evtanix.android.fundtrade.R;
import com.evtanix.android.fundtrade.preference.PreferenceUtil;
import com.evtanix.android.fundtrade.util.DateUtil;
import com.evtanix.android.fundtrade.util.NumberUtil;

final class UpdateSummaryTask implements Runnable {

	final SybFragment fragment;
	/**
	 * Passed to the marquee view to choose whether yesterday's income is animated.
	 */
	private final boolean animate;

	UpdateSummaryTask(SybFragment sybFragment, boolean animate) {
		this.fragment = sybFragment;
		this.animate = animate;
	}

	@Override
    public final void run() {
	    if (fragment.isAdded()) {
	    	String profit;
	        // fundData is read while holding the lock, so code holding the same lock
	        // cannot interleave with these reads.
	        synchronized (fragment.lock) {
	              // 实例化刷新后的各项数据信息
	              if (fragment.yieldPanel.getVisibility() == View.VISIBLE) {
	                  // A missing yield counts as empty, shows "--" and is cached as an empty
	                  // string; a yield of "2.5" shows as "2.5%".
	                  profit = (String) fragment.fundData.get("yield");
	                  if (profit == null) {
	                      profit = "";
	                  }
	                  TextView textView = (TextView) fragment.yieldPanel.findViewById(R.id.yield_num);
	                  textView.setText("".equals(profit) ? "--" : profit + "%");
	                  // The value is cached under the key syb_yield_vol in the syb_yield
	                  // preferences.
	                  PreferenceUtil.putValue(fragment.getActivity(), "syb_yield_vol", profit, "syb_yield");
	              } else {
	                  // NumberUtil formats the balance; any exception from reading or formatting
	                  // falls back to 0.00.
	                  try {
	                      profit = (String) fragment.fundData.get("sumAvailablevol");
	                      fragment.yieldView.setText(NumberUtil.formatAmountString(profit));
	                  } catch (Exception e) {
	                      e.printStackTrace();
	                      fragment.yieldView.setText("0.00");
	                  }
	
	                  try {
	                      profit = NumberUtil
	                              .formatAmountString((String) fragment.fundData
	                                      .get("allIncome"));
	                      fragment.incomeView.setText(profit);
	                  } catch (Exception e) {
	                      e.printStackTrace();
	                      fragment.incomeView.setText("0.00");
	                  }
	
	                  try {
	                      profit = (String) fragment.fundData
	                              .get("yesterdayIncome");
	                      // setRunValue receives the raw string; any exception shows +0.00 without
	                      // animation.
	                      fragment.marqueeView.setRunValue(profit, animate);
	                  } catch (Exception e) {
	                      e.printStackTrace();
	                      fragment.marqueeView.setText("+0.00");
	                  }
	
	                  try {
	                      String day = (String) fragment.fundData
	                              .get("yesterdayIncomeDate");
	                      // The date is converted from yyyyMMdd to MM-dd; a null result clears the
	                      // label instead of filling the template.
	                      day = DateUtil.reformatDate(day, "yyyyMMdd", "MM-dd");
	                      if (day == null) {
	                          fragment.todayIncomeView.setText("");
	                      } else {
	                          fragment.todayIncomeView.setText(fragment.getString(R.string.syb_today_income, day));
	                      }
	                  } catch (Exception e) {
	                      e.printStackTrace();
	                      fragment.todayIncomeView.setText("");
	                  }
	
	                  // yieldValue is stored on the fragment before the check. Only an empty
	                  // string for either value leads to the no_support branch; otherwise both
	                  // values are shown and the yield is cached.
	                  fragment.yieldValue = (String) fragment.fundData.get("yield");
	                  String fundIncomeValue = (String) fragment.fundData.get("fundIncome");
	                  if (!"".equals(fragment.yieldValue) && !"".equals(fundIncomeValue)) {
	                      fragment.yesterdayView.setText(fragment.yieldValue + "%");
	                      fragment.allIncomeView.setText(fundIncomeValue);
	                      PreferenceUtil.putValue(fragment.getActivity(), "syb_yield_vol", fragment.yieldValue, "syb_yield");
	                  } else {
	                      fragment.yesterdayView.setText(fragment.getString(R.string.no_support));
	                      fragment.allIncomeView.setText(fragment.getString(R.string.no_support));
	                  }
	
	                  String volumeVlaue = (String) fragment.fundData.get("fundName");
	                  // A missing or empty fund name shows no_support.
	                  if (volumeVlaue == null || "".equals(volumeVlaue)) {
	                      fragment.volumeView.setText(fragment.getString(R.string.no_support));
	                  } else {
	                      fragment.volumeView.setText(volumeVlaue);
	                  }
	
	                  String syb_add_volumeValue = (String) fragment.fundData.get("sumTotalVol");
	                  double checksumTotalVol;
	                  try {
	                      // Total volume decides the cash-out button. Zero disables it and any
	                      // other number enables it. A null or non-numeric value also disables it,
	                      // because a null becomes a parse of the empty string and both throw
	                      // NumberFormatException. For example, "0.00" parses to 0 and disables
	                      // the button, while "12.5" enables it.
	                      checksumTotalVol = Double.parseDouble(syb_add_volumeValue == null ? "" : syb_add_volumeValue);
	                      if (0 == checksumTotalVol) {
	                          fragment.enchashButton.setClickable(false);
	                          fragment.enchashButton
	                                  .setBackgroundResource(R.drawable.disabled_btn_bg);
	                      } else {
	                          fragment.enchashButton.setClickable(true);
	                          fragment.enchashButton.setBackgroundResource(R.drawable.syb_cash_bg);
	                      }
	                  } catch (NumberFormatException e) {
	                      e.printStackTrace();
	                      fragment.enchashButton.setClickable(false);
	                      fragment.enchashButton
	                              .setBackgroundResource(R.drawable.disabled_btn_bg);
	                  }
	              }
	          }
	      }
      }
}
