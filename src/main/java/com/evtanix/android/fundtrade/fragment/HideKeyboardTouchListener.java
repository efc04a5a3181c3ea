/*
 * Hides the soft keyboard whenever the watched view is touched, using that view's window token.
 */
package com.evtanix.android.fundtrade.fragment;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardTouchListener implements View.OnTouchListener {
    
    final OpenAccountCityFragment fragment;

    HideKeyboardTouchListener(OpenAccountCityFragment aThis) {
        fragment = aThis;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        InputMethodManager inputManager = (InputMethodManager) fragment.getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        // With HIDE_NOT_ALWAYS, a keyboard the user opened explicitly is left showing.
        inputManager.hideSoftInputFromWindow(v.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        // Returning false leaves the touch unconsumed, so the view still scrolls and handles
        // clicks as usual.
        return false;
    }
}
