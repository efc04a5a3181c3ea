/*
 * WebViewClient for the personal home fragment's embedded page. When a page finishes, it hands the
 * WebView and its container layout to PersonalHomeFragment.showWebView; on a load error or SSL
 * error it hands them to showWebError instead. Link clicks never load inside the WebView, and
 * non-tel URLs are passed to OperationProtocol.
 */
package com.evtanix.android.bank.fragement;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.evtanix.android.manager.OperationProtocol;

final class PersonalHomeWebViewClient extends WebViewClient {
    final PersonalHomeFragment fragment;
    private final LinearLayout layout;

    PersonalHomeWebViewClient(PersonalHomeFragment fragment, LinearLayout linearLayout) {
        super();
        this.fragment = fragment;
        this.layout = linearLayout;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The container layout is passed along so the fragment can switch between the page and its
        // surrounding views.
        PersonalHomeFragment.showWebView(view, this.layout);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        PersonalHomeFragment.showWebError(view, this.layout);
    }

    @Override
    @SuppressLint({"NewApi"})
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The base WebViewClient implementation cancels the request, so the page does not continue
        // loading after a certificate error before the error view is shown.
        super.onReceivedSslError(view, handler, error);
        PersonalHomeFragment.showWebError(view, this.layout);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Non-tel links go to the operation protocol; the WebView itself never navigates.
        if (!url.startsWith("tel:")) {
            new OperationProtocol(this.fragment.getActivity()).protocolUrl(url);
        }
        // Returning true for every URL means tel: links are not handled here at all and the
        // WebView never navigates.
        return true;
    }
}
