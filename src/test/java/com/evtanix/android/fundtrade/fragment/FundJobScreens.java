package com.evtanix.android.fundtrade.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtanix.android.AppDriver;
import com.evtanix.android.bank.R;

import org.robolectric.shadows.ShadowDialog;

/** Steps shared by the fund-trade job tests (buy, holdings, redeem, convert, dividend). */
final class FundJobScreens {

    private FundJobScreens() {
    }

    static Fragment page(FragmentActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    static String shown(FragmentActivity a) {
        return AppDriver.texts(page(a).getView()).toString();
    }

    /** Waits until the page container shows a page of the type, showing the text (if not null). */
    static boolean waitPage(FragmentActivity a, Class<?> type, String text) throws Exception {
        return AppDriver.waitFor(() -> type.isInstance(page(a)) && page(a).getView() != null
                && (text == null || shown(a).contains(text)), 15000);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        View found = null;
        for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found = find(((ViewGroup) v).getChildAt(i), text);
        }
        return found;
    }

    /** Taps the row or button that shows the text. */
    static void tap(FragmentActivity a, String text) {
        View v = find(page(a).getView(), text);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(FragmentActivity a, int id, String text) {
        ((TextView) page(a).getView().findViewById(id)).setText(text);
    }

    static void select(FragmentActivity a, int id, int position) {
        ((Spinner) page(a).getView().findViewById(id)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(FragmentActivity a, int id) {
        page(a).getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the button dialog on top, once one shows. */
    static String dialog() throws Exception {
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button) != null, 15000);
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : AppDriver.texts(d.getWindow().getDecorView()).toString();
    }

    /** Presses the dialog's single button (of two, the right one). */
    static void closeDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The trade tab's account page, logging in when no session is open yet. */
    static Fragment account(FragmentActivity main) throws Exception {
        ((RadioButton) main.findViewById(R.id.trade_fragment)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        if (main.findViewById(R.id.et_account_input) != null) {
            return AppDriver.loginToTrade(main);
        }
        waitPage(main, MyAccountFragment.class, null);
        return page(main);
    }

    /** From the app's start: trade tab, account page, holdings. */
    static FragmentActivity holdings() throws Exception {
        FragmentActivity main = (FragmentActivity) AppDriver.startToMainScreen();
        account(main).getView().findViewById(2131034441).performClick();
        waitPage(main, FundValueDetailFragment.class, "000001");
        return main;
    }

    /** From the app's start to one holding's page. */
    static FragmentActivity holding(String fundName) throws Exception {
        FragmentActivity main = holdings();
        tap(main, fundName);
        waitPage(main, SingleFundDetailFragment.class, fundName);
        return main;
    }
}
