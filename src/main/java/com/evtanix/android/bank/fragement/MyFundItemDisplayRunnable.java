/*
 * When run while its MyFundItemFragment is added, fills the fragment's three fund rows from a list
 * of FundInfo objects. Each row gets the fund name and its getNav1 value followed by a percent
 * sign, colored through setRateColor. Without enough data, every field shows the none text and the
 * checkboxes are disabled.
 */
package com.evtanix.android.bank.fragement;

import android.content.res.Resources;

import com.evtanix.android.bank.R;
import com.evtanix.android.manager.FundInfo;

import java.util.List;

final class MyFundItemDisplayRunnable implements Runnable {
    final MyFundItemFragment fragment;
    private final List funds;

    MyFundItemDisplayRunnable(MyFundItemFragment fragment, List funds) {
        this.fragment = fragment;
        this.funds = funds;
    }

    @Override
    public final void run() {
        if (fragment.isAdded()) {
            // The rows read indexes 0 to 2, so a null list or one with fewer than three funds
            // takes this branch, and funds past the third are ignored.
            if (this.funds == null || this.funds.size() <= 2) {
                fragment.setCheckboxesEnabled(false);
                Resources res = fragment.getResources();
                fragment.fund1Nav.setText(res.getString(R.string.wel_fund_none));
                fragment.fund1Rate.setText(res.getString(R.string.wel_fund_none));
                // -16777216 is opaque black (0xFF000000 in ARGB), so no color left by an earlier
                // fill remains on the cleared rows.
                fragment.fund1Rate.setTextColor(-16777216);
                fragment.fund2Nav.setText(res.getString(R.string.wel_fund_none));
                fragment.fund2Rate.setText(res.getString(R.string.wel_fund_none));
                fragment.fund2Rate.setTextColor(-16777216);
                fragment.fund3Nav.setText(res.getString(R.string.wel_fund_none));
                fragment.fund3Rate.setText(res.getString(R.string.wel_fund_none));
                fragment.fund3Rate.setTextColor(-16777216);
                return;
            }
            fragment.setCheckboxesEnabled(true);
            fragment.fund1Nav.setText(((FundInfo) this.funds.get(0)).getFundName());
            fragment.fund1Rate.setText(((FundInfo) this.funds.get(0)).getNav1() + "%");
            fragment.setRateColor(((FundInfo) this.funds.get(0)).getNav1(), fragment.fund1Rate);
            fragment.fund2Nav.setText(((FundInfo) this.funds.get(1)).getFundName());
            fragment.fund2Rate.setText(((FundInfo) this.funds.get(1)).getNav1() + "%");
            fragment.setRateColor(((FundInfo) this.funds.get(1)).getNav1(), fragment.fund2Rate);
            fragment.fund3Nav.setText(((FundInfo) this.funds.get(2)).getFundName());
            fragment.fund3Rate.setText(((FundInfo) this.funds.get(2)).getNav1() + "%");
            fragment.setRateColor(((FundInfo) this.funds.get(2)).getNav1(), fragment.fund3Rate);
        }
    }
}
