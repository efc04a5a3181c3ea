/*
 * Sends each link the web view is about to load through OperationProtocol first. Links it handles
 * are consumed, and the rest fall back to the default WebViewClient behaviour.
 */
package com.evtanix.android.fundtrade.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.manager.OperationProtocol;

/**
 * 网页链接拦截
 * */
final class DtWebViewClient extends WebViewClient {

    /** 外部类引用 */
    final DtFragment mymain;

    //构造方法
    DtWebViewClient(DtFragment mainFrg) {
        mymain = mainFrg;
    }
    
    
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A new OperationProtocol is built with the current activity for every URL.
        if(new OperationProtocol(mymain.getActivity()).protocolUrl(url)) {
            // 通过上述解析完毕操作，返回值为true
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

}
