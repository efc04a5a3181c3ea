/*
 * Receives message loading results and forwards them to the message center only while the fragment
 * is added. An error shows the load-failed state. A loaded list is first grouped with the
 * fragment's activity and then shown.
 */
package com.evtanix.android.fundtrade.fragment;

import com.evtanix.android.fundtrade.protocol.MessageCenterListener;

import java.util.List;

final class MessageCenterCallback implements MessageCenterListener {
    
    final MessageCenterFragment fragment;

    MessageCenterCallback(MessageCenterFragment aThis) {
        fragment = aThis;
    }

    @Override
    public final void onError() {
        if (fragment.isAdded())
            MessageCenterFragment.showLoadFailed(fragment);
    }

    @Override
    public final void onMessagesLoaded(List messages) {
        if (fragment.isAdded()) {
            MessageCenterFragment.groupMessages(fragment,
                    fragment.getActivity(), messages);
            // Views are updated only after groupMessages has run with the new list.
            MessageCenterFragment.showMessageList(fragment);
        }
    }
}
