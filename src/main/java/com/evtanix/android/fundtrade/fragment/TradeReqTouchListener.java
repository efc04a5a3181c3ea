/*
 * Re-applies the filter button states for the current filterType on any touch of the view it is
 * attached to.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.MotionEvent;
import android.view.View;

final class TradeReqTouchListener
  implements View.OnTouchListener
{
  final TradeReqFragment reqFragment;
  
  TradeReqTouchListener(TradeReqFragment paramTradeReqFragment)
  {
    reqFragment = paramTradeReqFragment;
  }
  
  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    reqFragment.updateFilterButtons(reqFragment.filterType);
    // Returning true consumes the touch, so the view's own touch handling does not run.
    return true;
  }
}
