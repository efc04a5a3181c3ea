package com.evtanix.android.bank.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Routes messages to the page item; any other what value is ignored.
 */
final class PagerItemHandler extends Handler {
   final LcbFundViewPagerItem pagerItem;

   PagerItemHandler(LcbFundViewPagerItem item) {
      this.pagerItem = item;
   }

   @Override
   public final void handleMessage(Message msg) {
      // Only message 0 hands the message itself through.
      if(msg.what == 1) {
         LcbFundViewPagerItem.access$500(this.pagerItem);
      } else if(msg.what == 0) {
         LcbFundViewPagerItem.access$800(this.pagerItem, msg);
      } else if(msg.what == 2) {
         LcbFundViewPagerItem.access$1100(this.pagerItem);
      }

   }
}
