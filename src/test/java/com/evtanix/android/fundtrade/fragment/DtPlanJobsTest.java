/*
 * Tests regular-investment plans: setting one up from a fund page or from the account page's
 * search, then pausing, resuming, changing and stopping it in the plan list. The file keeps its
 * own helpers. page reads the fragment in the content container, idle runs pending main-looper
 * tasks after each click, and answerDialog waits for the app's button dialog, reads its texts and
 * closes it. Each step page is used only after fields its fragment fills when data arrives
 * (fundBean, adapters) are set, so no click lands on an empty form. The tests share one app
 * process and session, so login signs in only when the login field is shown.
 */
package com.evtanix.android.fundtrade.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.evtanix.android.AppDriver;
import com.evtanix.android.bank.R;
import com.evtanix.android.fundtrade.util.FundTradeUtil;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Set up a regular-investment (DT) plan, manage the plans. */
@RunWith(RobolectricTestRunner.class)
public class DtPlanJobsTest {

    /**
     * Returns whatever fragment the content container holds, or null when it holds none.
     */
    static Fragment page(FragmentActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    static void idle() {
        // Runs the tasks posted by a click (fragment changes, dialogs) so their effects are
        // visible to the next line.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest shown dialog with the app's button row: its texts, then a click on the button at `button`. */
    static List<String> answerDialog(int button) throws Exception {
        // The cancel_button check tells the app's button dialog apart from other dialogs; the wait
        // is up to 10 seconds.
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button) != null, 10000);
        Dialog d = ShadowDialog.getLatestDialog();
        // The texts are read before the click because the click dismisses the dialog.
        List<String> texts = AppDriver.texts(d.getWindow().getDecorView());
        d.findViewById(button).performClick();
        // Idling lets the button's handler finish, including any page change it posts, before the
        // caller goes on.
        idle();
        return texts;
    }

    /**
     * Only sets the text; the pages read it when the next button is clicked.
     */
    static void type(Fragment f, int id, String text) {
        ((EditText) f.getView().findViewById(id)).setText(text);
    }

    /** The Trade tab, logged in (the test methods of a class share one app process and its session). */
    static Fragment login(final FragmentActivity main) throws Exception {
        ((android.widget.RadioButton) main.findViewById(R.id.trade_fragment)).performClick();
        // The tab switch is posted to the main looper, so the login field check below only sees it
        // after idling.
        idle();
        // A visible login field means no session is open yet.
        if (main.findViewById(R.id.et_account_input) != null) {
            return AppDriver.loginToTrade(main);
        }
        AppDriver.waitFor(() -> page(main) instanceof MyAccountFragment, 10000);
        return page(main);
    }

    /** Logged in, the fund page of `code`, its DT button: the step-two page in FundTradeActivity. */
    static FragmentActivity dtFromFundPage(String code) throws Exception {
        FragmentActivity main = (FragmentActivity) AppDriver.startToMainScreen();
        login(main);
        // The name is left empty and only the code is given.
        FundTradeUtil.gotoPersonalFund(main, code, "");
        final FragmentActivity fund = (FragmentActivity) AppDriver.followStartedActivity();
        AppDriver.waitFor(() -> {
            // The click is repeated on every poll until an activity start is recorded, since the
            // page may ignore taps while it loads.
            fund.findViewById(2131034937).performClick();
            // peekNextStartedActivity leaves the intent in place, so followStartedActivity below
            // still receives it.
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        }, 10000);
        return waitForStepTwo((FragmentActivity) AppDriver.followStartedActivity());
    }

    static FragmentActivity waitForStepTwo(final FragmentActivity a) throws Exception {
        // Step two is ready only once the fund data and the account spinner's adapter are both
        // set.
        AppDriver.waitFor(() -> page(a) instanceof DtSecondFragment && ((DtSecondFragment) page(a)).fundBean != null
                && ((DtSecondFragment) page(a)).accountSpinner.getAdapter() != null, 10000);
        idle();
        return a;
    }

    /** Step two (amount) and step three (password) of a plan; returns the texts of the answer dialog. */
    static List<String> submitPlan(FragmentActivity a, String amount, String password) throws Exception {
        type(page(a), R.id.edittext_amount, amount);
        page(a).getView().findViewById(R.id.button_next).performClick();
        idle();
        // The step-three page is addressed by raw ids, typed into and clicked the same way as in
        // planRulesAndRefusals.
        type(page(a), 2131034318, password);
        page(a).getView().findViewById(2131034320).performClick();
        // The tests then wait for the plan list through planList after this dialog is closed.
        return answerDialog(R.id.cancel_button);
    }

    static PlanListFragment planList(final FragmentActivity a) throws Exception {
        // The adapter stays null until the plans have loaded.
        AppDriver.waitFor(() -> page(a) instanceof PlanListFragment
                && ((PlanListFragment) page(a)).planListView.getAdapter() != null, 10000);
        idle();
        return (PlanListFragment) page(a);
    }

    /** Index of the plan row showing `fund`, -1 when none does. */
    static int row(PlanListFragment list, String fund) {
        ListView lv = list.planListView;
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Row texts are matched whole, so `fund` must equal a full shown text such as name
            // with code.
            if (rowTexts(list, i).contains(fund)) {
                return i;
            }
        }
        return -1;
    }

    static List<String> rowTexts(PlanListFragment list, int i) {
        // getView with a null convertView builds a fresh row, so rows off screen are read too.
        return AppDriver.texts(list.planListView.getAdapter().getView(i, null, list.planListView));
    }

    /** A row's pause/resume or stop button, the trade password, confirm: the answer dialog's texts. */
    static List<String> dispose(FragmentActivity a, String fund, int button, String password) throws Exception {
        PlanListFragment list = planList(a);
        // The button is found on a freshly built row view, so its click only works if the adapter
        // binds the listener in getView.
        list.planListView.getAdapter().getView(row(list, fund), null, list.planListView).findViewById(button).performClick();
        idle();
        type(page(a), R.id.et_password, password);
        page(a).getView().findViewById(R.id.btn_confirm).performClick();
        return answerDialog(R.id.cancel_button);
    }

    @Test
    public void dtButtonOnFundPageSetsUpAPlanThatTheListShows() throws Exception {
        FragmentActivity trade = dtFromFundPage("110022");
        assertTrue(AppDriver.texts(page(trade).getView()).contains("易方达消费行业股票"));
        List<String> answer = submitPlan(trade, "1000", AppDriver.PASSWORD);
        // Index 0 holds the dialog's first text, its result message.
        assertEquals("Plan set up", answer.get(0));
        PlanListFragment list = planList(trade);
        List<String> plan = rowTexts(list, row(list, "易方达消费行业股票(110022)"));
        // The new plan is shown with its amount, one payment made and the Active state; the list
        // of texts is the failure message.
        assertTrue(plan.toString(), plan.contains("1000.00 yuan") && plan.contains("1 payments") && plan.contains("Active"));
    }

    @Test
    public void planRecordsPauseResumeModifyAndStop() throws Exception {
        FragmentActivity trade = dtFromFundPage("217022");
        submitPlan(trade, "600", AppDriver.PASSWORD);
        final String fund = "招商产业债券A(217022)";
        PlanListFragment list = planList(trade);
        // a plan's row opens its payment records, a record its trade detail
        list.planListView.performItemClick(null, row(list, fund), 0);
        final FragmentActivity a = trade;
        // recordAdapter is set once the plan's records load, and only then can a record be
        // clicked.
        AppDriver.waitFor(() -> page(a) instanceof DtDetailListFragment && ((DtDetailListFragment) page(a)).recordAdapter != null, 10000);
        ((DtDetailListFragment) page(a)).recordListView.performItemClick(null, 0, 0);
        AppDriver.waitFor(() -> page(a) instanceof TradeDtDetailFragment && ((TradeDtDetailFragment) page(a)).detail != null, 10000);
        idle();
        assertTrue(AppDriver.texts(page(a).getView()).contains("600.00"));
        // Two back presses step back from the detail to the records and from the records to the
        // plan list.
        trade.onBackPressed();
        trade.onBackPressed();

        // The same pause_button pauses an active plan and resumes a paused one.
        assertEquals("Plan paused", dispose(trade, fund, R.id.pause_button, AppDriver.PASSWORD).get(0));
        // planList is called anew because the list is reloaded after each answer.
        assertTrue(rowTexts(planList(trade), row(planList(trade), fund)).contains("Paused"));
        assertEquals("Plan resumed", dispose(trade, fund, R.id.pause_button, AppDriver.PASSWORD).get(0));
        assertTrue(rowTexts(planList(trade), row(planList(trade), fund)).contains("Active"));

        list = planList(trade);
        // The row's modify_button opens the change page, where the amount and then the password
        // are entered.
        list.planListView.getAdapter().getView(row(list, fund), null, list.planListView).findViewById(R.id.modify_button).performClick();
        idle();
        type(page(trade), R.id.amount_edit, "800");
        page(trade).getView().findViewById(R.id.btn_next_step).performClick();
        idle();
        type(page(trade), R.id.password_edit, AppDriver.PASSWORD);
        page(trade).getView().findViewById(R.id.btn_confirm).performClick();
        assertEquals("Plan changed", answerDialog(R.id.cancel_button).get(0));
        assertTrue(rowTexts(planList(trade), row(planList(trade), fund)).contains("800.00 yuan"));

        // a wrong password is refused and cleared; the plan stays until stopped with the right one
        assertEquals("Password error", dispose(trade, fund, R.id.stop_button, "wrong1").get(0));
        // After the refusal the dispose page stays open with its password cleared, and the back
        // press returns to the list.
        assertEquals("", ((DtDetailDisposeFragment) page(trade)).passwordInput.getText().toString());
        trade.onBackPressed();
        assertEquals("Plan stopped", dispose(trade, fund, R.id.stop_button, AppDriver.PASSWORD).get(0));
        // A stopped plan leaves the list, so row returns -1.
        assertEquals(-1, row(planList(trade), fund));
    }

    @Test
    public void dtRowOnAccountPageSearchesTheFundsOpenToPlans() throws Exception {
        final FragmentActivity main = (FragmentActivity) AppDriver.startToMainScreen();
        Fragment account = login(main);
        // The account page's plan row opens the fund search inside main, without starting an
        // activity.
        account.getView().findViewById(R.id.ft_myaccount_dt_layout).performClick();
        AppDriver.waitFor(() -> page(main) instanceof DtFragment && ((DtFragment) page(main)).searchResults != null, 10000);
        DtFragment search = (DtFragment) page(main);
        search.searchInput.setText("易方达");
        // The adapter count is read right after setText with no idle, so the filter applies at
        // once.
        assertEquals(1, search.fundListView.getAdapter().getCount());
        search.fundListView.performItemClick(null, 0, 0);
        // The picked fund opens step two in main itself.
        waitForStepTwo(main);
        assertTrue(AppDriver.texts(page(main).getView()).contains("110022"));
        search.searchInput.setText("不存在");
        // A text that matches no fund shows the empty hint.
        assertEquals(View.VISIBLE, search.emptyHint.getVisibility());
    }

    @Test
    public void planRulesAndRefusals() throws Exception {
        FragmentActivity trade = dtFromFundPage("000011");
        // step two: an empty, a non-numeric and a too small amount stay on the page with a dialog
        for (String amount : new String[] {"", "abc", "50"}) {
            type(page(trade), R.id.edittext_amount, amount);
            page(trade).getView().findViewById(R.id.button_next).performClick();
            idle();
            assertTrue(page(trade) instanceof DtSecondFragment);
            answerDialog(R.id.cancel_button);
        }
        // step three: no password, a wrong one, an amount the server refuses
        type(page(trade), R.id.edittext_amount, "60000");
        page(trade).getView().findViewById(R.id.button_next).performClick();
        idle();
        // Submitting with no password raises a dialog, which is closed here.
        page(trade).getView().findViewById(2131034320).performClick();
        answerDialog(R.id.cancel_button);
        type(page(trade), 2131034318, "wrong1");
        page(trade).getView().findViewById(2131034320).performClick();
        assertTrue(answerDialog(R.id.cancel_button).toString().contains("Trade password is incorrect"));
        type(page(trade), 2131034318, AppDriver.PASSWORD);
        page(trade).getView().findViewById(2131034320).performClick();
        assertTrue(answerDialog(R.id.cancel_button).toString().contains("定投金额须在100元至50000元之间"));
        assertTrue(page(trade) instanceof DtThirdFragment);

        // a fund not open to plans: the server refuses the plan's start
        FundTradeUtil.gotoRegularInvest(trade, "006001");
        final FragmentActivity other = (FragmentActivity) AppDriver.followStartedActivity();
        // String.valueOf turns a missing toast text into "null" instead of failing the comparison.
        AppDriver.waitFor(() -> "该基金暂不支持定投".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000);
        assertEquals("该基金暂不支持定投", ShadowToast.getTextOfLatestToast());
        // After the refusal the new step two never receives its fund data.
        assertEquals(null, ((DtSecondFragment) page(other)).fundBean);
    }
}
