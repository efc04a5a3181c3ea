/*
 * Single-method callback; what skipToMain does is left to each implementer.
 */
package com.evtanix.android.bank;

/**
 * 
 * 类描述：处理logoactivity跳转
 */
public interface SkipCallback {
    void skipToMain();
}
