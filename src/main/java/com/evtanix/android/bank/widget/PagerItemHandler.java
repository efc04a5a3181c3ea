/*
 * Routes messages to a fund pager item on this handler's thread: what 0 shows the data, 1 an error
 * toast and 2 the empty view; other codes are ignored.
 */
package com.evtanix.android.bank.widget;

import android.os.Handler;
import android.os.Message;

final class PagerItemHandler extends Handler {
   final LcbFundViewPagerItem pagerItem;

   PagerItemHandler(LcbFundViewPagerItem item) {
      this.pagerItem = item;
   }

   @Override
   public final void handleMessage(Message msg) {
      if(msg.what == 1) {
         this.pagerItem.showErrorToast();
      } else if(msg.what == 0) {
         this.pagerItem.showData(msg);
      } else if(msg.what == 2) {
         this.pagerItem.showEmptyView();
      }

   }
}
