/*
 * When clicked, closes the activity hosting a CityFragment after setting result code 100 for the
 * caller. On SDK levels above 5 it also slides the activity out to the right.
 */
package com.evtanix.android.bank.fragement;

import android.os.Build;
import android.view.View;

import com.evtanix.android.bank.R;

final class CityCloseClickListener implements View.OnClickListener {
    final CityFragment fragment;

    CityCloseClickListener(CityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getActivity().setResult(100);
        fragment.getActivity().finish();
        if (Build.VERSION.SDK_INT > 5) {
            fragment.getActivity().overridePendingTransition(0, R.anim.hexin_yinghang_slide_right_out);
        }
    }
}
