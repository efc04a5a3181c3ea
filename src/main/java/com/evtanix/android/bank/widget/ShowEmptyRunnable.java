/*
 * If the pager item is still added, ends the list refresh, hides the list and the reload button,
 * and shows the retry button.
 */
package com.evtanix.android.bank.widget;

final class ShowEmptyRunnable implements Runnable {
   final LcbFundViewPagerItem pagerItem;

   ShowEmptyRunnable(LcbFundViewPagerItem item) {
      this.pagerItem = item;
   }

   @Override
   public final void run() {
      if(this.pagerItem.isAdded()) {
         this.pagerItem.listView.onRefreshComplete();
         this.pagerItem.listView.setVisibility(8);
         this.pagerItem.retryButton.setVisibility(0);
         this.pagerItem.reloadButton.setVisibility(8);
      }

   }
}
