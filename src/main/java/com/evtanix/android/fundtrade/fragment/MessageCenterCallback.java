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
        // Results can arrive after the fragment is detached. The isAdded checks stop UI work with
        // a null activity.
        if (fragment.isAdded())
            MessageCenterFragment.showLoadError(fragment);
    }

    @Override
    public final void onMessagesLoaded(List messages) {
        if (fragment.isAdded()) {
            MessageCenterFragment.showMessages(fragment,
                    fragment.getActivity(), messages);
            // Views are updated only after showMessages has run with the new list.
            MessageCenterFragment.updateMessageViews(fragment);
        }
    }
}
