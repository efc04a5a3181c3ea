/*
 * Single-method callback that FundTradeUtil keeps in its refreshListener slot.
 */
package com.evtanix.android.fundtrade.util;

public interface RefreshListener {
    
    public void onRefresh();

}
