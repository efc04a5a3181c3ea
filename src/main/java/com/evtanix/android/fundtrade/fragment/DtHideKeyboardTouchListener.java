/*
 * Hides the soft keyboard on any touch of the view this listener is set on, using that view's
 * window token.
 */
package com.evtanix.android.fundtrade.fragment;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 点击布局隐藏输入法
 * */
final class DtHideKeyboardTouchListener implements View.OnTouchListener {

    /** 外部类引用 */
    final DtFragment mymain;

    //构造方法
    DtHideKeyboardTouchListener(DtFragment mainFrg) {
        mymain = mainFrg;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // 点击非输入部分自动隐藏键盘
        InputMethodManager manager = (InputMethodManager) mymain
                .getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(v.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        // Returning false leaves the event unconsumed, so the view still handles the touch
        // normally after the keyboard is hidden.
        return false;
    }

}
