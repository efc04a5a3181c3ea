/*
 * Passes each link that the tip page's web view tries to open to OperationProtocol first.
 */
package com.evtanix.android.fundtrade.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.manager.OperationProtocol;

final class TradeTipUrlClient
  extends WebViewClient
{
  final TradeTipFragment tipFragment;
  
  TradeTipUrlClient(TradeTipFragment paramTradeTipFragment)
  {
    tipFragment = paramTradeTipFragment;
  }
  
  @Override
  public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    // If protocolUrl handles the URL, returning true stops the web view from loading it. Otherwise
    // the default WebViewClient decision applies.
    return (new OperationProtocol(tipFragment.getActivity()).protocolUrl(paramString)) || (super.shouldOverrideUrlLoading(paramWebView, paramString));
  }
}
