/*
 * Passes each link that the buy page's web view tries to open to OperationProtocol first.
 */
package com.evtanix.android.fundtrade.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.manager.OperationProtocol;

final class BuyUrlClient
  extends WebViewClient
{
  final BuyFragment buyFragment;
  
  BuyUrlClient(BuyFragment paramBuyFragment)
  {
    buyFragment = paramBuyFragment;
  }
  
  @Override
  public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    // If protocolUrl handles the URL, returning true stops the web view from loading it. Otherwise
    // the default WebViewClient decision applies.
    return (new OperationProtocol(buyFragment.getActivity()).protocolUrl(paramString)) || (super.shouldOverrideUrlLoading(paramWebView, paramString));
  }
}
