/*
 * Forwards messages whose what is 2 to ViewScroller.access$500 for the owning scroller; any other
 * what throws a RuntimeException that names the message.
 */
package com.evtanix.android.bank.widget;

import android.os.Handler;
import android.os.Message;

final class ScrollHandler extends Handler {

    final ViewScroller scroller;

    private ScrollHandler(ViewScroller viewScroller) {
        scroller = viewScroller;
    }

    /**
     * The byte argument is ignored.
     */
    ScrollHandler(ViewScroller viewScroller, byte marker) {
        this(viewScroller);
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 2:
                ViewScroller.access$500(scroller);
                break;
            default:
                throw new RuntimeException("Unknown message " + message);
        }
    }

}
