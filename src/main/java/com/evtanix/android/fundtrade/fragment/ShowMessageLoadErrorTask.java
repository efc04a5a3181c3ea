package com.evtanix.android.fundtrade.fragment;

import com.evtanix.android.bank.R;
import com.evtanix.android.bank.widget.CustomToast;

final class ShowMessageLoadErrorTask implements Runnable {
    
    final MessageCenterFragment fragment;

    ShowMessageLoadErrorTask(MessageCenterFragment aThis) {
        fragment = aThis;
    }

    @Override
    public final void run() {
        // The refresh ends before the toast. The toast is skipped when the fragment is
        // no longer attached.
        fragment.messageList.completeRefresh();
        if (fragment.getActivity() == null) {
            return;
        }
        CustomToast.makeText(
                fragment.getActivity(),
                fragment.getActivity().getString(
                        R.string.message_center_load_fail)).show();
    }
}
