/*
 * WebViewClient for a product web tab that lets OperationProtocol handle links before the WebView
 * does.
 */
package com.evtanix.android.bank.fragement;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.manager.OperationProtocol;

final class PersonalProductWebViewClient extends WebViewClient {
    final PersonalProductWebFragment fragment;

    PersonalProductWebViewClient(PersonalProductWebFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // tel: URLs, and URLs for which protocolUrl returns true, are consumed; every other URL
        // falls back to the default WebViewClient behavior.
        if (!url.startsWith("tel:") && !new OperationProtocol(this.fragment.getActivity()).protocolUrl(url)) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        return true;
    }
}
