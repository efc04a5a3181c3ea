/*
 * Forwards a click on a classify button to the fragment, passing the clicked view's id, so one
 * listener can serve several buttons.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;

final class TradeReqClickListener
  implements View.OnClickListener
{
  final TradeReqFragment reqFragment;
  
  TradeReqClickListener(TradeReqFragment paramTradeReqFragment)
  {
    reqFragment = paramTradeReqFragment;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    reqFragment.onClassifySelected(paramView.getId());
  }
}
