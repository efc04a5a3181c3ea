/*
 * Dialog button handler that places a call to the stored phone number. It builds an ACTION_CALL
 * intent with a tel: URI and starts it from the fragment's activity.
 */
package com.evtanix.android.bank.fragement;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

final class ProductDetailCallListener implements DialogInterface.OnClickListener {
    final ProductDetailFragment fragment;
    private final String phoneNumber;

    ProductDetailCallListener(ProductDetailFragment fragment, String phone) {
        this.fragment = fragment;
        this.phoneNumber = phone;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // ACTION_CALL dials at once without showing the dialer, which the platform allows only
        // when the app holds call permission.
        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + this.phoneNumber));
        // Adds a "subscription" extra holding the device's phone type, read from TelephonyManager
        // through the "phone" system service.
        intent.putExtra("subscription", ((TelephonyManager) this.fragment.getActivity().getSystemService("phone")).getPhoneType());
        this.fragment.getActivity().startActivity(intent);
    }
}
