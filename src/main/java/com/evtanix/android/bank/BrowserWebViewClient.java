/*
 * Hooks the Browser's web view. Each loaded resource URL is logged and offered to
 * Browser.handleIdCountUrl, and each navigation is offered to OperationProtocol first. The
 * CustomToast is dismissed once a page finishes or fails.
 */
package com.evtanix.android.bank;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.bank.widget.CustomToast;
import com.evtanix.android.manager.OperationProtocol;

final class BrowserWebViewClient extends WebViewClient {
    final Browser browser;

    BrowserWebViewClient(Browser browser) {
        this.browser = browser;
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        Log.d("Browser", "onLoadResource url = " + url);
        // When handleIdCountUrl returns 2 (an idcount link it handled), the default resource handling is skipped. Any other value
        // falls through to it.
        int pUrlFlag = Browser.handleIdCountUrl(this.browser, url);
        if (2 != pUrlFlag) {
            super.onLoadResource(view, url);
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        CustomToast.dismissCurrent();
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // A failed load also ends loading, so the toast is dismissed here as well.
        CustomToast.dismissCurrent();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A new OperationProtocol is built for each navigation. If protocolUrl claims the URL,
        // returning true keeps the web view from loading it; otherwise the default decision
        // applies.
        OperationProtocol protocol = new OperationProtocol(browser);
        if (protocol.protocolUrl(url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
