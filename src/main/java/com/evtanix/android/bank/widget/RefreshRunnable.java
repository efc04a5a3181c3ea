/*
 * Puts the pager item's list into its refreshing state, and does nothing if the item reports that
 * it isn't added.
 */
package com.evtanix.android.bank.widget;

final class RefreshRunnable implements Runnable {
   final LcbFundViewPagerItem pagerItem;

   RefreshRunnable(LcbFundViewPagerItem item) {
      this.pagerItem = item;
   }

   @Override
   public final void run() {
      if(this.pagerItem.isAdded()) {
         this.pagerItem.listView.setRefreshing();
      }

   }
}
