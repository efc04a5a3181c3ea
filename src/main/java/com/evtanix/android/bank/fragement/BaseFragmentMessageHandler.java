/*
 * Turns numbered messages into UI actions on one BaseFragment: what value 1 shows a custom toast
 * view, 2 dismisses the fragment's waiting dialog, and 3, 4 and 5 replace the current toast with
 * the network error, query error or network timeout text. The toast cases first check that the
 * fragment is still added, so messages that arrive after it has detached are dropped. Unknown
 * codes go to the base Handler.
 */
package com.evtanix.android.bank.fragement;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.evtanix.android.bank.R;
import com.evtanix.android.bank.widget.CustomToast;

public final class BaseFragmentMessageHandler extends Handler {
    final BaseFragment fragment;

    public BaseFragmentMessageHandler(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (fragment.isAdded()) {
                    FragmentActivity activity = fragment.getActivity();
                    fragment.getActivity().getResources().getString(2131231507);
                    CustomToast.makeCustomView(activity).show();
                    return;
                }
                return;
            case 2:
                // Unlike the toast cases, there is no isAdded check here, so the dismiss call is
                // made whether or not the fragment is still attached.
                fragment.dismissWaitingDialog();
                return;
            case 3:
                if (fragment.isAdded()) {
                    CustomToast.dismissCurrent();
                    CustomToast.showText(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.wel_network_error), 17, 0).showViewInternal();
                    return;
                }
                return;
            case 4:
                if (fragment.isAdded()) {
                    CustomToast.dismissCurrent();
                    CustomToast.showText(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.wel_query_error_msg), 17, 0).showViewInternal();
                    return;
                }
                return;
            case 5:
                if (fragment.isAdded()) {
                    CustomToast.dismissCurrent();
                    CustomToast.showText(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.wel_network_timeout_msg), 17, 0).showViewInternal();
                    return;
                }
                return;
            default:
                super.handleMessage(msg);
                return;
        }
    }
}
