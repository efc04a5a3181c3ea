/*
 * Shows a short toast with the stored message on the fragment's activity when run, and does
 * nothing if the fragment has no activity.
 */
package com.evtanix.android.fundtrade.fragment;

import android.widget.Toast;

/**
 * 弹出自动消失的提示信息
 * */
final class BaseToastRunnable implements Runnable {

    /** 外部类引用 */
    final BaseFragment mymain;
    
    //提示信息
    private final String message;
    
    //是否长时间显示
    private final boolean longDuration;

    //构造方法
    BaseToastRunnable(BaseFragment mainFrg, String msg) {
        mymain = mainFrg;
        message=msg;
        // Always false here, so run always uses the short toast duration.
        longDuration=false;
    }

    @Override
    public final void run() {
        if(mymain.getActivity()!=null) {
            Toast.makeText(mymain.getActivity(), message, 
                    longDuration?Toast.LENGTH_LONG:Toast.LENGTH_SHORT).show();
        } 
    }

}
