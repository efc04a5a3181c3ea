/*
 * Follows a fund purchase into the pending trade requests and their history tabs, opens a buy's
 * detail and revokes it, checks the points page and its paging, the help screen, and detail
 * screens reached by business code. Login, idling, typing and dialog handling come from
 * DtPlanJobsTest, and screen texts from AppDriver. buy() leaves a pending purchase that requests()
 * then opens from the account page it returns, so the two run in that order. Other screens are
 * reached by following the activities the app starts, and waits poll until fields such as
 * tradeDetail or bonusList are filled by the asynchronous answers. pointsPagesLoadOnceEach writes
 * extra records straight into the server's store through reflection and resets the session
 * afterwards.
 */
package com.evtanix.android.fundtrade.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.webkit.WebView;

import com.evtanix.android.AppDriver;
import com.evtanix.android.bank.R;
import com.evtanix.android.fundtrade.util.FundTradeUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Trade requests and history, a trade's detail and revoke, bonus points, trade help. */
@RunWith(RobolectricTestRunner.class)
public class TradeHistoryJobsTest {

    static Fragment page(FragmentActivity a) {
        return DtPlanJobsTest.page(a);
    }

    /** Buys through the fund page's buy button; back on the Trade tab, the account page. */
    static Fragment buy(final FragmentActivity main, String code) throws Exception {
        // The purchase needs a logged-in session before the fund page is opened.
        DtPlanJobsTest.login(main);
        FundTradeUtil.gotoPersonalFund(main, code, "");
        // gotoPersonalFund starts the fund page as a new activity, which is taken from the queue
        // of started activities.
        final FragmentActivity fund = (FragmentActivity) AppDriver.followStartedActivity();
        AppDriver.waitFor(() -> {
            // The click on the numeric-id buy button is repeated inside the poll until it has
            // started an activity; peekNextStartedActivity leaves that start queued for
            // followStartedActivity.
            fund.findViewById(2131034938).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        }, 10000);
        final FragmentActivity trade = (FragmentActivity) AppDriver.followStartedActivity();
        // The amount can only be typed once BuySecondFragment has its buyBean.
        AppDriver.waitFor(() -> ((BuySecondFragment) page(trade)).buyBean != null, 10000);
        // Amount 1000, next step, then the trade password on the following step and confirm.
        DtPlanJobsTest.type(page(trade), R.id.et_amount, "1000");
        page(trade).getView().findViewById(R.id.btn_step).performClick();
        DtPlanJobsTest.idle();
        DtPlanJobsTest.type(page(trade), R.id.password_input_value, AppDriver.PASSWORD);
        page(trade).getView().findViewById(R.id.confirm).performClick();
        // The first entry of what answerDialog returns must be the success message of the
        // purchase.
        assertEquals("Purchase submitted", DtPlanJobsTest.answerDialog(R.id.cancel_button).get(0));
        // Finishing both started activities brings main back to the front; the product tab and
        // login then return the account page, which has the new pending request.
        trade.finish();
        fund.finish();
        main.findViewById(R.id.product_fragment).performClick();
        DtPlanJobsTest.idle();
        return DtPlanJobsTest.login(main);
    }

    /** The account page's pending-requests row: the in-progress list. */
    static TradeReqFragment requests(final FragmentActivity main, Fragment account) throws Exception {
        // The account page's texts must name pending requests before its row is clicked; the row
        // is the view with the numeric id below.
        AppDriver.waitFor(() -> AppDriver.texts(account.getView()).toString().contains("笔待确认"), 10000);
        account.getView().findViewById(2131034454).performClick();
        return waitForList(main);
    }

    static TradeReqFragment waitForList(final FragmentActivity a) throws Exception {
        // The list counts as loaded when it has an adapter or shows its empty view, so a type with
        // no rows also ends the wait.
        AppDriver.waitFor(() -> page(a) instanceof TradeReqFragment && (((TradeReqFragment) page(a)).listView.getListView()
                .getAdapter() != null || ((TradeReqFragment) page(a)).emptyView.getVisibility() == View.VISIBLE), 10000);
        // The condition never holds, so this only lets 300 ms pass for the rows to settle before
        // the fragment is returned.
        AppDriver.waitFor(() -> false, 300);
        return (TradeReqFragment) page(a);
    }

    static List<String> rows(TradeReqFragment list) {
        ListView lv = list.listView.getListView();
        List<String> out = new ArrayList<String>();
        // The adapter is checked on every pass, so a list without an adapter gives an empty result
        // instead of an exception.
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            // Each row's texts are joined by List.toString, so tests match substrings such as "申购,
            // 待确认" across neighbouring fields.
            out.add(AppDriver.texts(lv.getAdapter().getView(i, null, lv)).toString());
        }
        return out;
    }

    /** One tab of the classify panel: whether that history type's rows come to hold the given row. */
    static boolean history(FragmentActivity main, int tab, String row) throws Exception {
        final TradeReqFragment list = (TradeReqFragment) page(main);
        // The classify container opens the panel of types whose tab is clicked next.
        list.getView().findViewById(R.id.classify_container).performClick();
        list.getView().findViewById(tab).performClick(); // the pick empties the list until the type's answer
        return AppDriver.waitFor(() -> rows(list).toString().contains(row), 10000);
    }

    @Test
    public void pendingRowOpensRequestsAndHistoryByType() throws Exception {
        FragmentActivity main = (FragmentActivity) AppDriver.startToMainScreen();
        // A purchase of 000011 gives one pending row for that fund.
        TradeReqFragment list = requests(main, buy(main, "000011"));
        assertTrue(rows(list).toString(), rows(list).toString().contains("华夏大盘精选混合, 000011"));
        assertTrue(rows(list).toString().contains("申购, 待确认"));
        // Each history call switches the type and waits until some row holds the whole
        // comma-joined text.
        assertTrue(history(main, R.id.dividend, "招商产业债券A, 72.00, 217022, 04月20日, 分红, 现金分红"));
        assertTrue(history(main, R.id.redeem, "招商产业债券A, 1000.00, 217022, 06月05日, 赎回"));
        assertTrue(history(main, R.id.tradereq_dt, "华夏成长混合, 500.00, 000001, 06月12日, 定投"));
        assertTrue(history(main, R.id.tradereq_convert, "华夏成长混合, 500.00, 000001, 06月10日, 转换"));
    }

    @Test
    public void revokedBuyLeavesTheRequestsAndShowsInHistory() throws Exception {
        final FragmentActivity main = (FragmentActivity) AppDriver.startToMainScreen();
        TradeReqFragment list = requests(main, buy(main, "000001"));
        List<String> rows = rows(list);
        int row = 0;
        // Finds the first row of the bought fund; if none holds it, rows.get throws and the test
        // fails.
        while (!rows.get(row).contains("华夏成长混合, 000001")) {
            row++;
        }
        // A null view is passed; the list's item listener gets only the row position.
        list.listView.getListView().performItemClick(null, row, 0);
        AppDriver.waitFor(() -> page(main) instanceof TradeShenBuyDetailFragment
                && ((TradeShenBuyDetailFragment) page(main)).tradeDetail != null, 10000);
        final TradeShenBuyDetailFragment detail = (TradeShenBuyDetailFragment) page(main);
        detail.revokeButton.performClick();
        // The first dialog is confirmed, then the password goes into the revokePassword field of
        // the dialog that follows, which is then answered with cancel_button.
        DtPlanJobsTest.answerDialog(R.id.confirm_button);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.revokePassword)).setText(AppDriver.PASSWORD);
        DtPlanJobsTest.answerDialog(R.id.cancel_button);
        AppDriver.waitFor(() -> AppDriver.texts(detail.getView()).contains("交易已撤销"), 10000);
        // The screen shows the revoked state and the toast reports the cancelled trade.
        assertEquals("交易已取消", ShadowToast.getTextOfLatestToast());

        detail.getView().findViewById(R.id.backButton).performClick();
        list = waitForList(main);
        // Back on the pending list the revoked buy is gone, while the subscribe history keeps it
        // with its revoked state.
        assertFalse(rows(list).toString().contains("华夏成长混合"));
        assertTrue(history(main, R.id.subscribe, "华夏成长混合, 1000.00, 000001"));
        assertTrue(rows((TradeReqFragment) page(main)).toString().contains("申购, 已撤销"));
    }

    /** Logged in, the account settings' texts, once the account data has arrived, then its points row; the points total. */
    static String openPoints(final FragmentActivity main, final List<String> settings) throws Exception {
        final Fragment account = DtPlanJobsTest.login(main);
        // A one-element array lets the lambda store the total, because a lambda can only capture
        // effectively final locals.
        final String[] total = new String[1];
        assertTrue(AppDriver.waitFor(() -> {
            // A click that landed on the account detail page instead is undone with back before
            // trying again.
            if (page(main) instanceof MyAccountDetailFragment) {
                main.onBackPressed();
                DtPlanJobsTest.idle();
            }
            // The settings icon is the view with this numeric id; its points total stays empty
            // until the account data has arrived, so the click is repeated until the total has
            // text.
            account.getView().findViewById(2131034439).performClick();
            DtPlanJobsTest.idle();
            // The list is cleared each pass so it only holds the texts of the last attempt.
            settings.clear();
            settings.addAll(AppDriver.texts(page(main).getView()));
            total[0] = ((android.widget.TextView) page(main).getView().findViewById(R.id.total_bonus_text)).getText().toString();
            return total[0].length() > 0;
        }, 10000));
        page(main).getView().findViewById(R.id.bonus_item).performClick();
        // The points page is ready once it is shown and its bonusList has been filled.
        AppDriver.waitFor(() -> page(main) instanceof BonusDeatilFragment && ((BonusDeatilFragment) page(main)).bonusList != null, 10000);
        DtPlanJobsTest.idle();
        return total[0];
    }

    @Test
    public void pointsRowOfAccountSettingsListsTheBonusPoints() throws Exception {
        final FragmentActivity main = (FragmentActivity) AppDriver.startToMainScreen();
        // the settings icon passes the points total once the account data has arrived
        final List<String> settings = new ArrayList<String>();
        String total = openPoints(main, settings);
        assertTrue(settings.contains("My points"));
        List<String> shown = AppDriver.texts(page(main).getView());
        // The first three texts are the header: back, help and the same total that the settings
        // page showed.
        assertEquals(Arrays.asList("Back", "Help", total), shown.subList(0, 3));
        assertTrue(shown.toString(), shown.toString().contains("开户赠送, +1000, 2024-05-01")
                && shown.toString().contains("申购赠送, +50, From fund 000001: 5000.00"));
        // The view with this numeric id opens the points introduction in a WebView.
        page(main).getView().findViewById(2131034224).performClick();
        DtPlanJobsTest.idle();
        assertEquals("https://fund.example/public/jf/jfms.html",
                shadowOf((WebView) page(main).getView().findViewById(2131034774)).getLastLoadedUrl());
    }

    /** The stand-in's points records. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> bonusRecords() throws Exception {
        // StandInServer.start() gives the server instance; its private store field and that
        // store's bonusRecords list are read through reflection.
        Field store = StandInServer.class.getDeclaredField("store");
        store.setAccessible(true);
        Object records = store.get(StandInServer.start());
        Field list = records.getClass().getDeclaredField("bonusRecords");
        list.setAccessible(true);
        // The returned list is the store's own object, so records added to it are served by later
        // requests.
        return (List<Map<String, Object>>) list.get(records);
    }

    /** 23 points records, two pages: an offline pull-up fails and the next one loads page 2; back from the intro, page 1 alone. */
    @Test
    public void pointsPagesLoadOnceEach() throws Exception {
        AppDriver.freshSession();
        try {
            List<Map<String, Object>> records = bonusRecords();
            // Twenty copies of the first record with ids "B90" to "B919"; with the records already
            // there the total is 23, which is more than the 20 of one page.
            for (int i = 0; i < 20; i++) {
                Map<String, Object> record = new HashMap<String, Object>(records.get(0));
                record.put("id", "B9" + i);
                records.add(record);
            }
            final FragmentActivity main = (FragmentActivity) AppDriver.startToMainScreen();
            openPoints(main, new ArrayList<String>());
            final BonusDeatilFragment points = (BonusDeatilFragment) page(main);
            // The first page holds 20 records.
            assertEquals(20, points.bonusList.size());
            ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = cm.getActiveNetworkInfo();
            // The first pull-up runs with no network and fails; the network is then restored and
            // the second pull-up loads the remaining 3, giving 20 plus 3.
            shadowOf(cm).setActiveNetworkInfo(null);
            AppDriver.pull(points.listView, true);
            shadowOf(cm).setActiveNetworkInfo(network);
            AppDriver.pull(points.listView, true);
            assertTrue(AppDriver.waitFor(() -> points.bonusList.size() == 23, 10000));

            // Leaving for the introduction and coming back reloads the same fragment with only the
            // first page of 20.
            points.getView().findViewById(2131034224).performClick();
            DtPlanJobsTest.idle();
            main.onBackPressed();
            assertTrue(AppDriver.waitFor(() -> page(main) == points && points.bonusList.size() == 20, 10000));
        } finally {
            // Runs even on failure, so the added records do not stay in the server for later
            // tests.
            AppDriver.freshSession();
        }
    }

    @Test
    public void helpIconShowsTheQuestionsAndTheServiceNumber() throws Exception {
        // dtFromFundPage returns the trade activity whose page has the help icon.
        FragmentActivity trade = DtPlanJobsTest.dtFromFundPage("000001");
        page(trade).getView().findViewById(R.id.tip).performClick();
        DtPlanJobsTest.idle();
        ExpandableListView questions = (ExpandableListView) page(trade).getView().findViewById(R.id.listView_help_tip);
        // Group 1 is the second question; expanding it shows its answer.
        questions.expandGroup(1);
        DtPlanJobsTest.idle();
        List<String> shown = AppDriver.texts(page(trade).getView());
        assertTrue(shown.toString(), shown.contains("Why invest regularly?") && shown.contains("Buying at different prices spreads out the cost over time."));
        // The help tip layout opens the call dialog that shows the service number.
        page(trade).getView().findViewById(R.id.help_tip_layout).performClick();
        Dialog call = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(call.getWindow().getDecorView()).toString().contains("400-000-0000"));
    }

    @Test
    public void revokeNeedsTheRightPasswordAndDetailsOpenByBusinessCode() throws Exception {
        final FragmentActivity main = (FragmentActivity) AppDriver.startToMainScreen();
        Fragment account = buy(main, "217022");
        // after a trade, the app's own trade_detail intents (FundTradeUtil.gotoTradeDetail) pick the screen by business code
        FundTradeUtil.gotoTradeDetail(main, "024", "20240605000102");
        final FragmentActivity redemption = (FragmentActivity) AppDriver.followStartedActivity();
        AppDriver.waitFor(() -> ((TradeRedemptionDetailFragment) page(redemption)).tradeDetail != null, 10000);
        DtPlanJobsTest.idle();
        assertTrue(AppDriver.texts(page(redemption).getView()).contains("20240605000102"));
        // A redemption detail has no revoke button.
        assertEquals(View.GONE, ((TradeRedemptionDetailFragment) page(redemption)).revokeButton.getVisibility());
        FundTradeUtil.gotoTradeDetail(main, "039", "20240612000103");
        final FragmentActivity dt = (FragmentActivity) AppDriver.followStartedActivity();
        AppDriver.waitFor(() -> ((TradeDtDetailFragment) page(dt)).detail != null, 10000);
        FundTradeUtil.gotoTradeDetail(main, "029", null);
        TradeReqFragment dividends = waitForList((FragmentActivity) AppDriver.followStartedActivity());
        assertEquals("分红", dividends.tabTitle.getText().toString());
        assertTrue(rows(dividends).toString().contains("天弘现金宝货币, 23.85, 000198, 05月31日, 分红, 红利再投"));

        // The account page from buy() still has the pending 217022 buy, which is opened from the
        // requests list.
        TradeReqFragment list = requests(main, account);
        int row = 0;
        while (!rows(list).get(row).contains("招商产业债券A")) {
            row++;
        }
        list.listView.getListView().performItemClick(null, row, 0);
        AppDriver.waitFor(() -> page(main) instanceof TradeShenBuyDetailFragment
                && ((TradeShenBuyDetailFragment) page(main)).tradeDetail != null, 10000);
        TradeShenBuyDetailFragment detail = (TradeShenBuyDetailFragment) page(main);
        detail.revokeButton.performClick();
        DtPlanJobsTest.answerDialog(R.id.confirm_button);
        // Submitting the revoke dialog with an empty password only gives a toast.
        DtPlanJobsTest.answerDialog(R.id.cancel_button);
        assertEquals("Please enter your trade password", ShadowToast.getTextOfLatestToast());
        detail.revokeButton.performClick();
        DtPlanJobsTest.answerDialog(R.id.confirm_button);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.revokePassword)).setText("wrong1");
        DtPlanJobsTest.answerDialog(R.id.cancel_button);
        assertTrue(DtPlanJobsTest.answerDialog(R.id.cancel_button).contains("Trade password is incorrect"));
        // After both refusals the trade is still not revoked.
        assertFalse(AppDriver.texts(detail.getView()).contains("交易已撤销"));
    }
}
