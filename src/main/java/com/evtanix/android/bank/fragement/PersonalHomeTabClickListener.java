/*
 * Maps a click on one of four tab views of a PersonalHomeFragment to a tab position from 0 to 3
 * and reports a separate event code for each tab. It then opens the product detail at that
 * position.
 */
package com.evtanix.android.bank.fragement;

import android.view.View;

import com.evtanix.android.bank.R;

final class PersonalHomeTabClickListener implements View.OnClickListener {
    final PersonalHomeFragment fragment;

    PersonalHomeTabClickListener(PersonalHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        int position;
        int vId = v.getId();
        if (vId == R.id.personal_normal_cpxq) {
            position = 0;
            fragment.reportSimpleEvent("1437");
        } else if (vId == R.id.personal_normal_jjjl) {
            position = 1;
            fragment.reportSimpleEvent("1438");
        } else if (vId == R.id.personal_normal_zcpz) {
            position = 2;
            fragment.reportSimpleEvent("1439");
        } else if (vId == R.id.personal_normal_sytj) {
            position = 3;
            fragment.reportSimpleEvent("1440");
        } else {
            // An unrecognized view id falls back to position 0 and reports no event.
            position = 0;
        }
        // Opens the product detail at that tab with the cached basicData.
        PersonalHomeFragment.openProductDetail(fragment, position, fragment.basicData);
    }
}
