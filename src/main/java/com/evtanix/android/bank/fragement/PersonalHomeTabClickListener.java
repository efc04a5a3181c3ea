package com.evtanix.android.bank.fragement;

import android.view.View;

import com.evtanix.android.bank.R;

final class PersonalHomeTabClickListener implements View.OnClickListener {
    final PersonalHomeFragment fragment;

    PersonalHomeTabClickListener(PersonalHomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Maps the four period tabs to positions 0 to 3; each reports its own event.
     */
    @Override
    public final void onClick(View v) {
        int position;
        int vId = v.getId();
        if (vId == R.id.fundPeriod1) {
            position = 0;
            fragment.reportSimpleEvent("1437");
        } else if (vId == R.id.fundPeriod2) {
            position = 1;
            fragment.reportSimpleEvent("1438");
        } else if (vId == R.id.fundPeriod3) {
            position = 2;
            fragment.reportSimpleEvent("1439");
        } else if (vId == R.id.fundPeriod4) {
            position = 3;
            fragment.reportSimpleEvent("1440");
        } else {
            position = 0;
        }
        // Always redraws from the cached basicData.
        PersonalHomeFragment.showPeriodData(fragment, position, fragment.basicData);
    }
}
