/*
 * Holds one request's method, url, scheme, params, headers and cache type, and forwards results to
 * its listener. The constructor derives scheme from the url prefix. HttpExecutor reads the public
 * fields and calls deliverResponse or deliverFailure once the outcome is known.
 */
package com.evtanix.android.fundtrade.callback;

import java.net.URI;
import java.util.HashMap;

/**
 * HTTP请求对象
 */
public final class HttpRequest {

    /**
     * HTTP请求方法,默认为GET(0),POST为1
     */
    public int		method = 0;

    /**
     * HTTP请求编码
     */
    public String	charset	= "UTF-8";

    /**
     * URL地址
     */
    public String			url;

    /**
     * HTTP访问使用的协议，分为HTTP和HTTPS两种
     */
    public String			scheme				= "http";

    /**
     * HTTP请求的参数列表
     */
    public HashMap			params				= new HashMap();

    /**
     * HTTP请求的请求头信息
     */
    public HashMap			headers				= new HashMap();

    /**
     * HTTP响应监听器
     */
    private ResponseListener	listener			= null;

    /**
     * 请求类型,默认为普通请求(100),101为可缓存的请求
     */
    public int					requestType			= 100;

    /**
     * HTTP请求构造函数
     *
     * @param url
     *            URL地址
     */
    public HttpRequest(String url) {
        // The check is case-sensitive: a url starting with neither "http:" nor "https:", such as
        // "HTTPS:...", keeps the default "http". A null url throws NullPointerException.
        this.url = url;
        if (url.startsWith("http:")) {
            this.scheme = "http";
        } else if (url.startsWith("https:")) {
            this.scheme = "https";
        }
    }

    /**
     * 获取URI对象.这里分为http和https两种协议
     *
     * @return URI对象
     */
    public final URI getUri() {
        // Both branches parse the same string; a URISyntaxException, or a scheme holding any other
        // value, leaves the result null.
        URI uri = null;
        try {
            if (this.scheme.equals("http")) {// http协议的uri
                uri = new URI(url);
            } else if (this.scheme.equals("https")) {// https协议的uri
                uri = new URI(url);
            }
        } catch (Exception ignored) {
        }
        return uri;
    }

    /**
     * 设置HTTP响应监听器
     *
     * @param l
     *            响应监听器
     */
    public final void setListener(ResponseListener l) {
        this.listener = l;
    }

    /**
     * 通知监听者,HTTP响应事件
     *
     * @param data
     *            返回的数据
     */
    public final void deliverResponse(byte[] data) {
        // With no listener set, the result is dropped silently; the url serves as the handler key.
        if (this.listener != null) {
            this.listener.onResponse(data, this.url);
        }
    }

    /**
     * 通知监听者,HTTP错误事件
     */
    public final void deliverFailure() {
        if (this.listener != null) {
            this.listener.onFailure(this.url);
        }
    }

}
