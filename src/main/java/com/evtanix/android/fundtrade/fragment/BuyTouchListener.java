/*
 * Hides the soft keyboard whenever the view this listener is attached to is touched, using the
 * HIDE_NOT_ALWAYS flag (2).
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class BuyTouchListener
  implements View.OnTouchListener
{
  final BuyFragment buyFragment;
  
  BuyTouchListener(BuyFragment paramBuyFragment)
  {
    buyFragment = paramBuyFragment;
  }
  
  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    ((InputMethodManager)buyFragment.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(paramView.getWindowToken(), 2);
    // Returning false leaves the event unconsumed, so the view's own touch handling still runs.
    return false;
  }
}
