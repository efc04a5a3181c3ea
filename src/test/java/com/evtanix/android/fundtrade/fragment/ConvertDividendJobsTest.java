/*
 * Tests fund conversion and dividend-method changes, both started from one holding's page.
 * holding(name) walks from the app's start to that page, and more(main, entry) opens the holding's
 * popup panel and taps one entry, which puts the form fragment into main's content container. The
 * conversion then moves to a password step and a success page, while the dividend change stays on
 * its single form. Every page here lives in the main activity, so the tests go back with a header
 * click or popBackStack instead of following a started activity.
 */
package com.evtanix.android.fundtrade.fragment;

import static com.evtanix.android.fundtrade.fragment.FundJobScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.AppDriver;
import com.evtanix.android.bank.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Convert one fund into another, change a fund's dividend method. */
@RunWith(RobolectricTestRunner.class)
public class ConvertDividendJobsTest {

    /** A holding's "more" panel, then one of its entries (2131034603 dividend, 2131034604 convert). */
    private static void more(FragmentActivity main, int entry) {
        // The click on 2131034602 shows a popup window, which Robolectric records as the
        // application's latest popup.
        click(main, 2131034602);
        PopupWindow panel = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        panel.getContentView().findViewById(entry).performClick();
        // Picking an entry has to dismiss the panel, and a panel still showing fails the test
        // here.
        assertTrue(!panel.isShowing());
    }

    private static FragmentActivity convertForm() throws Exception {
        FragmentActivity main = holding("华夏成长混合");
        more(main, 2131034604);
        // The form shows its default target fund with its code once the targets are loaded, so the
        // wait also covers that load.
        waitPage(main, ConvertFragment.class, "华夏大盘精选混合(000011)");
        return main;
    }

    private static FragmentActivity dividendForm() throws Exception {
        FragmentActivity main = holding("招商产业债券A");
        more(main, 2131034603);
        // The "Dividends" text marks the dividend form as drawn before any input is typed.
        waitPage(main, DividendFragment.class, "Dividends");
        return main;
    }

    @Test
    public void convertPartOfAHoldingShowsTheNewFundInHoldings() throws Exception {
        FragmentActivity main = convertForm();
        type(main, R.id.convert_vol_input, "1000");
        click(main, R.id.confirm_btn);
        waitPage(main, ConvertSecondFragment.class, "华夏大盘精选混合");
        type(main, R.id.password_input, AppDriver.PASSWORD);
        click(main, R.id.submit_btn);
        assertTrue(shown(main), waitPage(main, ConvertSuccessFragment.class, "成功转换:1000.00份"));
        // header_back on the success page leads back to the holdings list.
        click(main, R.id.header_back);
        // 1000 shares at 1.2350 bought 81.09 shares of the target at 15.2300
        assertTrue(shown(main), waitPage(main, FundValueDetailFragment.class, "华夏大盘精选混合, ￥1235.00, 000011"));
        assertTrue(shown(main), shown(main).contains("华夏成长混合, ￥8645.00"));
    }

    @Test
    public void conversionRefusesNoOrLowVolumeAClosedTargetAndAWrongPassword() throws Exception {
        FragmentActivity main = convertForm();
        // Confirming with no volume shows convert_input_empty and keeps the form open.
        click(main, R.id.confirm_btn);
        assertTrue(dialog().contains(main.getString(R.string.convert_input_empty)));
        closeDialog();
        type(main, R.id.convert_vol_input, "50");
        click(main, R.id.confirm_btn);
        // For 50, the dialog joins convert_min_error_prefix with the minimum 100.
        assertTrue(dialog().contains(main.getString(R.string.convert_min_error_prefix) + "100"));
        closeDialog();

        // 100 is accepted, so the password step follows.
        type(main, R.id.convert_vol_input, "100");
        click(main, R.id.confirm_btn);
        waitPage(main, ConvertSecondFragment.class, null);
        type(main, R.id.password_input, "wrong1");
        click(main, R.id.submit_btn);
        assertTrue(dialog().contains(main.getString(R.string.ft_password_error)));
        closeDialog();
        // popBackStack takes the password step off the stack and shows the form again, ready for a
        // second target.
        page(main).getFragmentManager().popBackStack();
        waitPage(main, ConvertFragment.class, "华夏新锐成长混合(006001)");
        select(main, R.id.target_fund_spinner, 1); // a new fund still in its subscription period
        type(main, R.id.convert_vol_input, "100");
        click(main, R.id.confirm_btn);
        waitPage(main, ConvertSecondFragment.class, "华夏新锐成长混合");
        type(main, R.id.password_input, AppDriver.PASSWORD);
        click(main, R.id.submit_btn);
        // The closed-target refusal comes only after the right password is submitted, so the
        // form's own checks have passed by then.
        assertTrue(dialog().contains(main.getString(R.string.probation_hint)));
    }

    @Test
    public void changeTheDividendMethod() throws Exception {
        FragmentActivity main = dividendForm();
        // Both method names come from string resources, so the assertions follow the resources
        // instead of fixed texts.
        String cash = main.getString(R.string.ft_cash_dividend), reinvest = main.getString(R.string.ft_bonus_dividend);
        // the current method (cash) first; the other one is what a confirm asks for
        assertTrue(shown(main), shown(main).contains(cash + ", " + reinvest));
        // With an empty password the confirm shows dataempty.
        click(main, R.id.confirm_btn);
        assertTrue(dialog().contains(main.getString(R.string.dataempty)));
        closeDialog();
        type(main, R.id.fund_cash_input, "wrong1");
        click(main, R.id.confirm_btn);
        assertTrue(dialog().contains(main.getString(R.string.trade_clear)));
        closeDialog();
        // After the trade_clear refusal the password input is emptied.
        assertEquals("", ((TextView) page(main).getView().findViewById(R.id.fund_cash_input)).getText().toString());
        type(main, R.id.fund_cash_input, AppDriver.PASSWORD);
        click(main, R.id.confirm_btn);
        // Closing the alert_content dialog returns to the holding's page, where the panel can be
        // opened again.
        assertTrue(dialog().contains(main.getString(R.string.alert_content)));
        closeDialog();
        waitPage(main, SingleFundDetailFragment.class, null);
        more(main, 2131034603);
        // The reopened form lists reinvest first, so reinvest is now the current method.
        assertTrue(shown(main), waitPage(main, DividendFragment.class, reinvest + ", " + cash));
    }
}
