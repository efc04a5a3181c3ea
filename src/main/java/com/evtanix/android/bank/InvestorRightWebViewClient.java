/*
 * The activity reference is held but never read, and every navigation request is claimed as
 * handled without any other action.
 */
package com.evtanix.android.bank;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the web view from following any link.
 */
final class InvestorRightWebViewClient extends WebViewClient {
    final InvestorRightActivity activity;

    InvestorRightWebViewClient(InvestorRightActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        return true;
    }
}
