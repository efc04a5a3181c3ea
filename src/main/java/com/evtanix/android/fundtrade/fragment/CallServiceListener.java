package com.evtanix.android.fundtrade.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

/**
 * Dials the service number shown in the help pages' call dialog, the same way the bank product
 * page's call dialog does.
 */
final class CallServiceListener implements DialogInterface.OnClickListener {
    final Fragment fragment;
    private final String phoneNumber;

    CallServiceListener(Fragment fragment, String phone) {
        this.fragment = fragment;
        this.phoneNumber = phone;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // ACTION_CALL dials directly and requires the CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + this.phoneNumber));
        this.fragment.getActivity().startActivity(intent);
    }
}
