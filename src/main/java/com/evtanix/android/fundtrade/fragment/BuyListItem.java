/*
 * Holds one row's data for BuyFundAdapter: label is the text the adapter shows, while the adapter
 * never reads value or hint.
 */
package com.evtanix.android.fundtrade.fragment;

/**
 * @see com.evtanix.android.fundtrade.fragment.BuyFundAdapter
 */
public final class BuyListItem {
    
    /**
     * 所属fragment
     */
    final BuyFragment fragment;
    
    /**
     * 展示的主要内容
     */
    public String label;
    
    public String value;
    
    public String hint;

    public BuyListItem(BuyFragment fragment) {
        this.fragment = fragment;
    }

}
