/*
 * Drives the fund buy flow through the app's screens with the shared FundJobScreens steps. Each
 * test starts at the main screen, opens the trade tab's account page (logging in only when no
 * session is open), reaches a buy form, fills card and amount, and goes through the password page
 * to a success page or dialog. Each new activity reaches the test only through
 * AppDriver.followStartedActivity, so every step that starts one is followed by that call. The
 * refusal test keeps one form open and closes each dialog before typing the next input.
 */
package com.evtanix.android.fundtrade.fragment;

import static com.evtanix.android.fundtrade.fragment.FundJobScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;
import android.widget.ListView;

import com.evtanix.android.AppDriver;
import com.evtanix.android.bank.R;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.manager.OperationProtocol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Buy a fund (amount, bank card, fee, risk warning, trade password, success page). */
@RunWith(RobolectricTestRunner.class)
public class BuyJobsTest {

    /** The fund page's buy button (once the page shows the fund's type), logged in: the buy form. */
    private static FragmentActivity buyForm(FragmentActivity main, String code, String name, String type) throws Exception {
        // This starts the fund page as a new activity instead of swapping a fragment, so the next
        // line must pick up that started activity.
        FundTradeUtil.gotoPersonalFund(main, code, name);
        final FragmentActivity fund = (FragmentActivity) AppDriver.followStartedActivity();
        // The fund page fills in asynchronously, and the click below only has an effect once the
        // type text is shown; the wait is up to 15 seconds.
        AppDriver.waitFor(() -> AppDriver.texts(fund.getWindow().getDecorView()).contains(type), 15000);
        fund.findViewById(2131034938).performClick();
        FragmentActivity trade = (FragmentActivity) AppDriver.followStartedActivity();
        // Waiting for the default card's label means the form has loaded its card list before any
        // field is typed.
        waitPage(trade, BuySecondFragment.class, "工商银行 (尾号5678)");
        return trade;
    }

    @Test
    public void buyFromFundPageWithQuickPayShowsInHoldings() throws Exception {
        FragmentActivity main = (FragmentActivity) AppDriver.startToMainScreen();
        account(main);
        FragmentActivity trade = buyForm(main, "110022", "易方达消费行业股票", "股票型");
        // Spinner position 1 is the second card; the assertion below checks that the form then
        // shows that card's label and its fee rate.
        select(trade, R.id.s_account, 1);
        type(trade, R.id.et_amount, "2000");
        // shown(trade) is the failure message, so a failing run prints every text on the page.
        assertTrue(shown(trade), shown(trade).contains("农业银行 (尾号0018)") && shown(trade).contains("0.15%"));
        // the fund's risk (4) is above the customer's (3): the warning must be accepted first
        CheckBox accept = (CheckBox) page(trade).getView().findViewById(R.id.cb_tip);
        // Until the box is ticked the step button is not clickable, so a click on it would do
        // nothing.
        assertTrue(accept.isShown() && !page(trade).getView().findViewById(R.id.btn_step).isClickable());
        accept.performClick();
        click(trade, R.id.btn_step);
        waitPage(trade, BuyThirdFragment.class, "使用农业银行 (尾号0018)");
        type(trade, R.id.password_input_value, AppDriver.PASSWORD);
        click(trade, R.id.confirm);
        assertTrue(waitPage(trade, ShenBuySuccessFragment.class, "成功购买:2000.00元"));
        // On the success page the header's left image finishes the trade activity, and the next
        // line checks exactly that.
        click(trade, R.id.left_image);
        assertTrue(trade.isFinishing());

        // account(main) now finds the open session and skips the login; the raw id then opens the
        // holdings page, where the bought fund must be listed.
        account(main).getView().findViewById(2131034441).performClick();
        assertTrue(waitPage(main, FundValueDetailFragment.class, "易方达消费行业股票"));
    }

    @Test
    public void subscribeNewFundPickedInSearch() throws Exception {
        FragmentActivity main = (FragmentActivity) AppDriver.startToMainScreen();
        account(main);
        // The protocol action opens the trade activity directly with the search page, without
        // passing through a fund page.
        new OperationProtocol(main).protocolUrl("action=searchfundbuy");
        FragmentActivity trade = (FragmentActivity) AppDriver.followStartedActivity();
        assertTrue(waitPage(trade, BuyFragment.class, null));
        // allFunds is filled once the fund list loads, and a filter typed before that would match
        // nothing.
        AppDriver.waitFor(() -> ((BuyFragment) page(trade)).allFunds != null, 15000);
        type(trade, 2131034233, "xr");
        ListView list = (ListView) page(trade).getView().findViewById(2131034235);
        // The filter text leaves exactly one row, and the item click at position 0 picks it.
        assertEquals(1, list.getCount());
        list.performItemClick(null, 0, 0);
        waitPage(trade, BuySecondFragment.class, "华夏新锐成长混合");
        select(trade, R.id.s_account, 1);
        type(trade, R.id.et_amount, "3000");
        click(trade, R.id.btn_step);
        type(trade, R.id.password_input_value, AppDriver.PASSWORD);
        click(trade, R.id.confirm);
        // A fund still in subscription ends on RenBuySuccessFragment, while the quick-pay buy
        // above ends on ShenBuySuccessFragment.
        assertTrue(shown(trade), waitPage(trade, RenBuySuccessFragment.class, "成功认购:3000.00元"));
    }

    @Test
    public void buyRefusesEmptyLowAndOverLimitAmountsAndAWrongPassword() throws Exception {
        FragmentActivity main = (FragmentActivity) AppDriver.startToMainScreen();
        account(main);
        FragmentActivity trade = buyForm(main, "217022", "招商产业债券A", "债券型");
        // With no amount typed, the step click shows a dialog holding the string resource
        // 2131230823 and the form stays open.
        click(trade, R.id.btn_step);
        assertTrue(dialog().contains(trade.getString(2131230823)));
        closeDialog();
        type(trade, R.id.et_amount, "50");
        click(trade, R.id.btn_step);
        // For 50, the dialog joins the resource 2131230813 with the minimum 100.
        assertTrue(dialog().contains(trade.getString(2131230813) + "100"));
        closeDialog();
        type(trade, R.id.et_amount, "60000");
        click(trade, R.id.btn_step);
        assertTrue(dialog().contains("5万"));
        closeDialog();

        // 1000 passes all three form checks, so the password page follows.
        type(trade, R.id.et_amount, "1000");
        click(trade, R.id.btn_step);
        waitPage(trade, BuyThirdFragment.class, null);
        // Confirming with an empty password field shows the password hint in a dialog.
        click(trade, R.id.confirm);
        assertTrue(dialog().contains(trade.getString(R.string.etPassword_hint)));
        closeDialog();
        type(trade, R.id.password_input_value, "wrong1");
        click(trade, R.id.confirm);
        assertTrue(dialog().contains(trade.getString(R.string.ft_password_error)));
        closeDialog();
        // the card without quick pay: the buy is booked at once and a dialog says so
        type(trade, R.id.password_input_value, AppDriver.PASSWORD);
        click(trade, R.id.confirm);
        assertTrue(dialog().contains(trade.getString(R.string.buy_success2)));
        closeDialog();
        // Closing the booked-buy dialog finishes the trade activity.
        assertTrue(trade.isFinishing());
    }
}
