/*
 * Drives the app's third tab under Robolectric: it opens the main screen through AppDriver,
 * optionally logs in, then clicks through the home, top-up, cash-out, balance, income and
 * trade-record screens and asserts on the texts found in their view trees. Every step goes through
 * page(), the fragment currently filling R.id.content, and waitPage, waitShows and assertDialog
 * poll for up to 15 seconds because the answers from StandInServer arrive asynchronously. Each
 * test first runs freshStart, so none depends on balances changed by another. Dialog checks only
 * ever look at the most recently created dialog.
 */
package com.evtanix.android.fundtrade.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evtanix.android.AppDriver;
import com.evtanix.android.bank.R;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.util.FundTradeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import standin.StandInServer;

/** The SYB cash account (third tab) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SybJobsTest {

    /**
     * Set by openSyb, or directly in failedBalanceRequestShowsZerosAndDisablesCashOut; page() and
     * click() read it, so one of those must run before any other helper.
     */
    private FragmentActivity main;

    /** Tests share one JVM: a fresh server state and no session left from the test before. */
    @Before
    public void freshStart() {
        StandInServer.stop();
        FundTradeUtil.resetAccount();
        // custId is a static field, so without this reset a login from the previous test would
        // still count in the next one.
        FundTradeActivity.custId = "";
    }

    /** The SYB tab, logged in first (Trade tab) or as a visitor. */
    private SybFragment openSyb(boolean login) throws Exception {
        main = (FragmentActivity) AppDriver.startToMainScreen();
        if (login) {
            // Logging in before the tab is opened means the SYB page requests its data with a
            // session; with login false the page is seen as a visitor.
            AppDriver.loginToTrade(main);
        }
        main.findViewById(R.id.ibs_fragment).performClick();
        return waitPage(SybFragment.class);
    }

    private <T extends Fragment> T waitPage(final Class<T> type) throws Exception {
        // A fragment can already be attached before its view exists, so both the type and a
        // non-null view are awaited; the simple class name in the failure message tells which page
        // never came.
        assertTrue(type.getSimpleName(), AppDriver.waitFor(() -> type.isInstance(page()) && page().getView() != null, 15000));
        return type.cast(page());
    }

    private Fragment page() {
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private void click(int id) {
        // The id is looked up inside the current page's view only, so an id that the shown
        // fragment lacks throws a NullPointerException instead of clicking a view in another
        // fragment.
        page().getView().findViewById(id).performClick();
    }

    private void waitShows(final String... texts) throws Exception {
        boolean shown = AppDriver.waitFor(() -> {
            List<String> all = AppDriver.texts(page().getView());
            for (String t : texts) {
                // List.contains compares whole entries, so "12,000.00" is not found inside a
                // longer text such as "12,000.00元"; every given text must be an exact entry at the
                // same time.
                if (!all.contains(t)) {
                    return false;
                }
            }
            return true;
        }, 15000);
        // The failure message lists every text that was shown, which makes a wrong format visible
        // at once.
        assertTrue(AppDriver.texts(page().getView()) + " lacks " + java.util.Arrays.toString(texts), shown);
    }

    /** Waits for the dialog that shows last to hold the text. */
    private static void assertDialog(final String text) throws Exception {
        assertTrue(dialogTexts() + " lacks " + text, AppDriver.waitFor(() -> dialogTexts().contains(text), 15000));
    }

    private static List<String> dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A latest dialog that has already been dismissed counts as showing nothing, so a check
        // cannot pass on the text of a dialog that closed earlier.
        return d == null || !d.isShowing() ? java.util.Collections.<String>emptyList()
                : AppDriver.texts(d.getWindow().getDecorView());
    }

    private static void pickItem(final AdapterView<?> list, int position) throws Exception {
        // For position 0 the adapter must hold at least one row; then the row view is built with
        // getView and the position is passed as both position and id, as a real tap would report
        // it.
        assertTrue(AppDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position, 15000));
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private SybRechargeSecondFragment rechargePage() throws Exception {
        click(R.id.tv_recharge);
        // Always takes the first fund row of the recharge list.
        pickItem(waitPage(SybRechargeFragment.class).fundListView, 0);
        final SybRechargeSecondFragment page = waitPage(SybRechargeSecondFragment.class);
        // The form fills buyBean and its account info only after its own request is answered;
        // tests that change the spinner or press confirm earlier would find them null.
        assertTrue(AppDriver.waitFor(() -> page.buyBean != null && page.buyBean.getFundTradeAccInfo() != null, 15000));
        return page;
    }

    private SybEnchashmentSecondFragment cashOutPage() throws Exception {
        click(R.id.tv_enchash);
        SybEnchashmentFragment list = waitPage(SybEnchashmentFragment.class);
        // Always takes the first row of the cash-out list.
        pickItem(list.listView, 0);
        return waitPage(SybEnchashmentSecondFragment.class);
    }

    @Test
    public void homeShowsBalanceYieldAndIntroduction() throws Exception {
        openSyb(true);
        // All six texts must be shown together: balance, income, income label, yield, per-unit
        // value and fund name.
        waitShows("12,000.00", "156.32", "Income on 06-14", "2.3560%", "0.6521", "天弘现金宝货币");
        click(R.id.tv_product_introduction);
        TradeTipFragment tip = waitPage(TradeTipFragment.class);
        // The WebView is found by its numeric id; its shadow reports the last URL it was asked to
        // load.
        assertEquals("https://fund.example/mobilesyb/newsyb.html",
                shadowOf((android.webkit.WebView) tip.getView().findViewById(2131034774)).getLastLoadedUrl());
    }

    @Test
    public void quickPayTopUpShowsResultAndUnavailableShares() throws Exception {
        openSyb(true);
        final SybRechargeSecondFragment form = rechargePage();
        // Position 1 is the second bank account in the spinner.
        form.bankSpinner.setSelection(1);
        // The == compares identity, so the wait ends only once the spinner's listener has put
        // exactly accInfoList.get(1) into buyBean.
        assertTrue(AppDriver.waitFor(() -> form.buyBean.getFundTradeAccInfo() == form.accInfoList.get(1), 15000));
        form.amountInput.setText("100");
        form.passwordInput.setText(AppDriver.PASSWORD);
        // With an amount and a password entered the confirm button has to accept clicks.
        assertTrue(form.confirmButton.isClickable());
        form.confirmButton.performClick();
        waitPage(SybRechargeThirdFragment.class);
        waitShows("成功充值:100.00元");
        click(R.id.left_tv);
        waitPage(SybFragment.class);
        click(R.id.ll_sum_total_volume);
        waitPage(SybSumTotalVolFragment.class);
        click(R.id.check);
        // After the check toggle the 100.00 just topped up is listed as not yet available.
        waitShows("不可用余额", "天弘现金宝货币", "100.00");
    }

    @Test
    public void normalCashOutLowersTheAvailableBalance() throws Exception {
        SybFragment home = openSyb(true);
        waitShows("12,000.00");
        // Reached from the tab bar, the home page hides the back caption.
        assertEquals(View.GONE, home.getView().findViewById(R.id.head_back_caption).getVisibility());
        SybEnchashmentSecondFragment form = cashOutPage();
        form.normalRadio.performClick();
        form.amountEdit.setText("500");
        form.passwordEdit.setText(AppDriver.PASSWORD);
        form.submitButton.performClick();
        waitPage(SybEnchashmentThirdFragment.class);
        waitShows("成功取现:500.00元", "查看详情");
        click(R.id.head_back);
        home = waitPage(SybFragment.class);
        // After the pull the home page shows the new balance: 12,000.00 minus the 500 cashed out
        // is 11,500.00.
        AppDriver.pull(home.scrollView, false);
        waitShows("11,500.00");
    }

    @Test
    public void balanceAndIncomeDetails() throws Exception {
        openSyb(true);
        click(R.id.ll_sum_total_income);
        SybSumTotalVolFragment totals = waitPage(SybSumTotalVolFragment.class);
        // This screen writes amounts without the thousands separator, 12000.00 where the home page
        // writes 12,000.00, and waitShows matches whole texts only.
        waitShows("可用余额", "天弘现金宝货币", "12000.00", "0.78");
        // The check view toggles between available and unavailable balance; the second click goes
        // back to the available list.
        click(R.id.check);
        waitShows("暂不可用余额为空");
        click(R.id.check);
        waitShows("12000.00");
        // The first row of the balance list opens that fund's income detail.
        pickItem(totals.listView, 0);
        waitPage(SybIncomeDetailFragment.class);
        waitShows("2024年06月14日", "+0.78");
        // The view with this numeric id on the income detail leads to the recharge list.
        click(2131034606);
        waitPage(SybRechargeFragment.class);
    }

    @Test
    public void tradeRecordsByType() throws Exception {
        openSyb(true);
        click(R.id.tv_trade_detail);
        waitPage(SybTradeDetailFragment.class);
        waitShows("2024年05月", "充值", "2000.00", "确认成功");
        // Counts the 2000.00 entries before the refresh so that the refresh can be shown to
        // replace rows instead of adding them again.
        final int shown = Collections.frequency(AppDriver.texts(page().getView()), "2000.00");
        click(R.id.person_header_refresh_imageview);
        // For three seconds the count may never grow; a refresh that appended the same records
        // would make the condition true and fail the assert.
        assertFalse(AppDriver.waitFor(() -> Collections.frequency(AppDriver.texts(page().getView()), "2000.00") > shown, 3000));
        waitShows("2000.00");
        // The other two record types: cash-out records and then dividend records.
        click(R.id.rb_seller);
        waitShows("Cash-out", "500.00");
        click(R.id.rb_dividend);
        waitShows("份额分红", "23.85", "2024年05月31日");
    }

    @Test
    public void visitorSeesTheYieldPanelUntilConfirming() throws Exception {
        SybFragment home = openSyb(false);
        // A visitor sees the yield panel from the start, and cash-out stays disabled until the
        // panel is confirmed with btn_bonjour.
        assertEquals(View.VISIBLE, home.yieldPanel.getVisibility());
        waitShows("2.3560%");
        assertFalse(home.enchashButton.isClickable());
        click(R.id.btn_bonjour);
        assertEquals(View.GONE, home.yieldPanel.getVisibility());
        assertTrue(home.enchashButton.isClickable());
    }

    @Test
    public void topUpRefusesBadAmountsAndPasswordsAndConfirmsCardPayment() throws Exception {
        openSyb(true);
        SybRechargeSecondFragment form = rechargePage();
        // The password is filled first, so each of the next messages comes from the amount checks;
        // "000000" is a wrong password and only fails once the amount is valid.
        form.passwordInput.setText("000000");
        form.confirmButton.performClick();
        assertDialog("Please enter the amount");
        // 0.5 is below the 1 yuan minimum, 60000 above the card's per-payment limit, and 200
        // passes both, reaching the password check.
        form.amountInput.setText("0.5");
        form.confirmButton.performClick();
        assertDialog("The minimum amount is 1 yuan");
        form.amountInput.setText("60000");
        form.confirmButton.performClick();
        assertDialog("This card allows at most 5万 yuan per payment");
        form.amountInput.setText("200");
        form.confirmButton.performClick();
        assertDialog("Trade password is incorrect");
        form.passwordInput.setText(AppDriver.PASSWORD);
        form.confirmButton.performClick();
        assertDialog("Top-up submitted");
        // The OK button is found by its text in the latest dialog's decor view; pressing it goes
        // back to the SYB home.
        View ok = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        ok.performClick();
        waitPage(SybFragment.class);
    }

    @Test
    public void fastCashOutNeedsAgreementAndValidAmount() throws Exception {
        openSyb(true);
        SybEnchashmentSecondFragment form = cashOutPage();
        // Fast cash-out is the preselected option.
        assertTrue(form.fastCashRadio.isChecked());
        form.passwordEdit.setText(AppDriver.PASSWORD);
        form.submitButton.performClick();
        assertDialog("Please enter the amount to cash out");
        // 20000 is more than the 12,000.00 available; 0.5 is then below the 1.0 yuan minimum.
        form.amountEdit.setText("20000");
        form.submitButton.performClick();
        assertDialog("The amount exceeds your available balance");
        form.amountEdit.setText("0.5");
        form.submitButton.performClick();
        assertDialog("最低取现金额不得少于1.0元");
        form.amountEdit.setText("300");
        form.submitButton.performClick();
        // 300 passes every amount check, so the still unchecked agreement is what blocks the
        // request.
        assertDialog("Please read and accept the fast cash-out agreement first.");
        page().getView().findViewById(R.id.syb_enchashment_first_check).performClick();
        // The agreement is checked now, so the wrong password is the next refusal.
        form.passwordEdit.setText("000000");
        form.submitButton.performClick();
        assertDialog("Trade password is incorrect");
        form.passwordEdit.setText(AppDriver.PASSWORD);
        form.submitButton.performClick();
        waitPage(SybEnchashmentThirdFragment.class);
        waitShows("The money reaches your bank card today.", "返回");
    }

    @Test
    public void agreementLinkOpensTheFastCashOutAgreement() throws Exception {
        openSyb(true);
        cashOutPage();
        TextView protocol = (TextView) page().getView().findViewById(R.id.syb_enchashment_first_protocol);
        Spanned text = (Spanned) protocol.getText();
        // The first ClickableSpan of the agreement text is called directly, as a tap on the link
        // would do.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(protocol);
        TradeTipFragment tip = waitPage(TradeTipFragment.class);
        assertEquals("https://fund.example/mInterface/cash_agree.html",
                shadowOf((android.webkit.WebView) tip.getView().findViewById(2131034774)).getLastLoadedUrl());
    }

    @Test
    public void failedBalanceRequestShowsZerosAndDisablesCashOut() throws Exception {
        main = (FragmentActivity) AppDriver.startToMainScreen();
        AppDriver.loginToTrade(main);
        // Without active network info the app treats the balance request as failed; this is done
        // after login and before the tab opens so that only the SYB requests are affected.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.findViewById(R.id.ibs_fragment).performClick();
        SybFragment home = waitPage(SybFragment.class);
        assertTrue(AppDriver.waitFor(() -> "No income records yet".equals(ShadowToast.getTextOfLatestToast()), 15000));
        // With the failed request the balance fields show zeros and cash-out stays disabled.
        waitShows("0.00", "+0.00");
        assertFalse(home.enchashButton.isClickable());
    }

    /**
     * Walks the view tree depth first and returns the first TextView, buttons included, whose text
     * equals the given text; returns null when none matches.
     */
    private static View findText(View root, String text) {
        // contentEquals compares the characters, so styled or spanned text matches plain text too.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
