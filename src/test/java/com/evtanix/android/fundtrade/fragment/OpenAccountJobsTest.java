/*
 * Robolectric tests of the account-opening flow. openFirstStep reaches the first step from the
 * Trade tab's login page. toSecondStep fills the first step and picks a bank in the bank dialog,
 * and chooseCity picks a row on the city page. Tests then check the page in R.id.content, toasts
 * and dialogs, and sometimes finish with a login. Every lookup goes through the current page's
 * view, so ids resolve on the visible page. The main looper is idled after each click so the
 * resulting navigation runs.
 */
package com.evtanix.android.fundtrade.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.AppDriver;
import com.evtanix.android.bank.R;
import com.evtanix.android.fundtrade.protocol.MiddlewareProxy;
import com.evtanix.android.fundtrade.util.FundTradeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OpenAccountJobsTest {

    /**
     * Used as both the id number and the login account in the test that opens an account and then
     * logs in with it.
     */
    static final String NEW_ID = "110105199003071239";
    static final String MOBILE = "13800138000";
    static final String PASSWORD = "abc1234";

    FragmentActivity main;

    Fragment page() {
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /**
     * Searches only the visible page's view, not the activity, so an id that a page lower in the
     * back stack also uses resolves on the visible page.
     */
    View view(int id) {
        return page().getView().findViewById(id);
    }

    void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    void click(int id) {
        view(id).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits only for the fragment type, not for its view, so callers that read views right after
     * this assume the view is ready.
     */
    boolean waitPage(final Class<?> type) throws Exception {
        return AppDriver.waitFor(() -> type.isInstance(page()), 15000);
    }

    /** The TextView under v showing the given text. */
    static TextView find(View v, String text) {
        // Depth-first search in child order; it returns the first TextView whose whole text equals
        // the given text.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        // The instanceof test sits in the loop condition, so a view that is not a group is never
        // cast and gives no children.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        // Null when nothing matches; callers that chain on the result then fail with an exception.
        return null;
    }

    static View dialogView() {
        // The decor view of the most recently shown dialog, which find and findViewById then
        // search.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A test before may have logged in, and the app keeps that in memory across tests of one JVM. */
    @Before
    public void loggedOut() {
        MiddlewareProxy.setLogoutState(RuntimeEnvironment.getApplication(), true);
    }

    /** Main screen, Trade tab, the login page's "Open account" button: the first step's form. */
    void openFirstStep() throws Exception {
        main = (FragmentActivity) AppDriver.startToMainScreen();
        // The bank list loads asynchronously; waiting for it lets the bank dialog opened later
        // list its banks.
        AppDriver.waitFor(() -> FundTradeUtil.getBankList() != null, 10000);
        ((View) main.findViewById(R.id.trade_fragment)).performClick();
        // Idling runs the tab switch so the login page's button exists before it is clicked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.btn_open_account).performClick();
        assertTrue(waitPage(OpenAccountFirstStep.class));
    }

    /** First step filled in, then the second step with the bank chosen in the bank dialog. */
    void toSecondStep(String id, String bank) throws Exception {
        openFirstStep();
        type(R.id.user_name, "张三");
        type(R.id.mobile, MOBILE);
        type(R.id.passwod, PASSWORD);
        click(R.id.next_btn);
        assertTrue(waitPage(OpenAccountSecondStep.class));
        type(R.id.id, id);
        // Opens the bank dialog; the next line clicks the parent of the matching label, which is
        // the dialog's row for that bank.
        click(R.id.bank_layout);
        ((View) find(dialogView(), bank).getParent()).performClick();
    }

    void chooseCity(String city) throws Exception {
        click(R.id.city_layout);
        assertTrue(waitPage(OpenAccountCityFragment.class));
        ListView list = (ListView) view(R.id.city_list);
        // Rows are built fresh from the adapter and the first one whose texts contain the city is
        // clicked; if none match, nothing is clicked and the wait below fails.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (AppDriver.texts(row).contains(city)) {
                // The built row, its position and the position again as the id are passed to the
                // click.
                list.performItemClick(row, i, i);
                break;
            }
        }
        assertTrue(waitPage(OpenAccountSecondStep.class));
    }

    void logIn(String account, String password) {
        type(R.id.et_account_input, account);
        type(R.id.et_pwd_input, password);
        click(R.id.btn_login);
    }

    @Test
    public void openAccountWithAnAccountLinkBankThenLogInWithIt() throws Exception {
        toSecondStep(NEW_ID, "农业银行");
        type(R.id.bank_card, "6228480012345678901");
        chooseCity("Hangzhou");
        assertEquals("Hangzhou", ((TextView) view(R.id.city_text)).getText().toString());
        click(R.id.agreement_check_button);
        click(R.id.agreement_next_button);
        assertTrue(waitPage(OpenAccountThirdStep.class));
        // The third step's tip carries the mobile number typed in the first step.
        assertTrue(((TextView) view(R.id.tel_number_tip)).getText().toString().contains(MOBILE));

        type(R.id.check_code_edit, "246810");
        click(R.id.next_step);
        assertTrue(waitPage(OpenAccountSuccessFragment.class));
        String custId = ((TextView) view(R.id.reg_no)).getText().toString();
        // The new customer id must start with "2000", and it is compared below with the id the app
        // holds after login.
        assertTrue(custId.startsWith("2000"));

        click(R.id.login_first);
        assertTrue(waitPage(LoginFragment.class));
        logIn(NEW_ID, PASSWORD);
        assertTrue(waitPage(MyAccountFragment.class));
        // After logging in with the id number and password, the app holds the customer id shown on
        // the success page.
        assertEquals(custId, FundTradeUtil.getCustId(main));
    }

    @Test
    public void unsupportedBankShowsTheLinkPageAndLoginLaterFinishesTheOpening() throws Exception {
        toSecondStep("440304198512310020", "工商银行");
        // With this bank, the second step hides the city row, and next leads to the
        // unsupported-bank page instead of the third step.
        assertEquals(View.GONE, view(R.id.city_layout).getVisibility());
        click(R.id.agreement_check_button);
        click(R.id.agreement_next_button);
        assertTrue(waitPage(OpenAccountUnSupportSuccessFragment.class));
        assertTrue(((TextView) view(R.id.reg_no)).getText().toString().startsWith("2000"));
        // The bank name line is toast_bank_tip formatted with the chosen bank's name.
        assertEquals(page().getString(R.string.toast_bank_tip, "工商银行"), ((TextView) view(R.id.bank_name)).getText().toString());

        click(R.id.send_to_phone);
        final TextView send = (TextView) view(R.id.send_to_phone);
        // After sending, the button text switches to a resend countdown and the button stays
        // unclickable.
        assertTrue(AppDriver.waitFor(() -> send.getText().toString().startsWith("重新发送"), 5000));
        assertTrue(!send.isClickable());
        click(R.id.save_to_phone);
        // save_to_phone must write at least one file into the fragment's static screenshotDir
        // within five seconds.
        final java.io.File dir = new java.io.File(OpenAccountUnSupportSuccessFragment.screenshotDir);
        assertTrue(AppDriver.waitFor(() -> dir.list() != null && dir.list().length > 0, 5000));

        // back to the login page; the half-open account logs in to the second step to finish
        click(R.id.back_image);
        // The back presses take three different ids, one for each page that is left on the way
        // back to login.
        click(R.id.back_button);
        click(R.id.back_img);
        assertTrue(waitPage(LoginFragment.class));
        // Logging in with the half-opened account lands on the second step, filled in with the id
        // number and name from the first attempt.
        logIn("440304198512310020", PASSWORD);
        assertTrue(waitPage(OpenAccountSecondStep.class));
        assertEquals("440304198512310020", ((TextView) view(R.id.id)).getText().toString());
        assertEquals("张三", ((TextView) view(R.id.name)).getText().toString());
    }

    @Test
    public void thirdStepCountsDownRefusesAWrongCodeAndTakesANewNumber() throws Exception {
        toSecondStep("310101198001010017", "农业银行");
        type(R.id.bank_card, "6228480012345678");
        chooseCity("Chengdu");
        click(R.id.agreement_check_button);
        click(R.id.agreement_next_button);
        assertTrue(waitPage(OpenAccountThirdStep.class));
        final TextView resend = (TextView) view(R.id.resend_check_code);
        // The label must read the resend prefix followed by digits and "s", for example
        // "重发验证码59s", while the button is not clickable.
        assertTrue(AppDriver.waitFor(() -> resend.getText().toString().matches("重发验证码\\d+s"), 5000));
        assertTrue(!resend.isClickable());

        // With an empty code the page refuses with the check_code_error toast before any server
        // reply is awaited.
        click(R.id.next_step);
        assertEquals(page().getString(R.string.check_code_error), toast());
        type(R.id.check_code_edit, "111111");
        click(R.id.next_step);
        // A wrong code is refused by the server with this toast text, and the third step stays.
        assertTrue(AppDriver.waitFor(() -> "短信验证码错误".equals(toast()), 10000));
        assertTrue(page() instanceof OpenAccountThirdStep);

        click(R.id.modify_tel);
        ((TextView) dialogView().findViewById(R.id.phoneNumberEdit1)).setText("13900139000");
        // The new number is confirmed through the dialog's confirm label; the tip must then show
        // it, and the known code still passes.
        find(dialogView(), page().getString(R.string.confirm)).performClick();
        final TextView tip = (TextView) view(R.id.tel_number_tip);
        assertTrue(AppDriver.waitFor(() -> tip.getText().toString().contains("13900139000"), 10000));
        type(R.id.check_code_edit, "246810");
        click(R.id.next_step);
        assertTrue(waitPage(OpenAccountSuccessFragment.class));
    }

    @Test
    public void formsRefuseBadInputAndAnIdAlreadyOpenedIsSentToLogin() throws Exception {
        // Each check below fixes one field and then exposes the next refusal, in the order name,
        // mobile, password, then the second step's id, bank, card and city.
        openFirstStep();
        click(R.id.next_btn);
        assertEquals(page().getString(R.string.open_account_first_tip2), toast());
        type(R.id.user_name, "Tom");
        click(R.id.next_btn);
        assertEquals(page().getString(R.string.open_account_first_tip4), toast());
        type(R.id.user_name, "张三");
        type(R.id.mobile, "1380013");
        click(R.id.next_btn);
        assertEquals(page().getString(R.string.open_account_first_tip6), toast());
        type(R.id.mobile, MOBILE);
        type(R.id.passwod, "abcdef");
        click(R.id.next_btn);
        assertEquals(page().getString(R.string.open_account_first_tip8), toast());
        type(R.id.passwod, PASSWORD);
        click(R.id.next_btn);
        assertTrue(waitPage(OpenAccountSecondStep.class));

        // A 15-digit id is refused; AppDriver.ACCOUNT passes the format check, so the next refusal
        // is the missing bank.
        type(R.id.id, "110105900307123");
        click(R.id.agreement_next_button);
        assertEquals(page().getString(R.string.openaccount_id_case), toast());
        type(R.id.id, AppDriver.ACCOUNT);
        click(R.id.agreement_next_button);
        assertEquals(page().getString(R.string.openaccount_selectbank_error), toast());
        // the bank dialog's icons: ft_ + class_name
        click(R.id.bank_layout);
        // Icons are compared by the drawable resource each was created from, for two banks in the
        // dialog.
        assertEquals(R.drawable.ft_zgny, icon("农业银行"));
        assertEquals(R.drawable.ft_zgms, icon("民生银行"));
        ((View) find(dialogView(), "农业银行").getParent()).performClick();
        // An 8-digit card number breaks the card rule; a 16-digit one passes, and the missing city
        // is refused next.
        type(R.id.bank_card, "62284800");
        click(R.id.agreement_next_button);
        assertEquals(page().getString(R.string.openaccount_bankcard_rule), toast());
        type(R.id.bank_card, "6228480012345678");
        click(R.id.agreement_next_button);
        assertEquals(page().getString(R.string.openaccount_choose_city_error), toast());
        chooseCity("Beijing");
        click(R.id.agreement_next_button);
        // With every field valid but the agreement not ticked, next shows the agreement text in a
        // dialog.
        assertEquals(page().getString(R.string.agreement_content), ((TextView) dialogView().findViewById(R.id.message_content)).getText().toString());
        find(dialogView(), page().getString(R.string.agreement_confirm)).performClick();

        // the agreement text's links open the two agreements
        TextView agreement = (TextView) view(R.id.agreement_text_button);
        // Spans are collected over the whole agreement text; exactly two are expected, and the
        // second one opens the investor-rights page.
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(agreement);
        assertTrue(waitPage(TradeTipFragment.class));
        assertEquals(page().getString(R.string.ft_investor_right_str), ((TextView) view(R.id.title_content)).getText().toString());
        click(R.id.back);
        assertTrue(waitPage(OpenAccountSecondStep.class));

        // the customer of data.json has an open account: the server refuses with 3001, the dialog leads to login
        click(R.id.agreement_check_button);
        click(R.id.agreement_next_button);
        // Polls until a showing dialog holds the server's already-opened message, since the
        // refusal arrives asynchronously.
        assertTrue(AppDriver.waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && find(dialogView(), "该证件号码已开户，请直接登录") != null, 10000));
        find(dialogView(), page().getString(R.string.confirm)).performClick();
        assertTrue(waitPage(LoginFragment.class));
    }

    int icon(String bank) {
        // Finds the bank's label in the dialog, then the icon inside the same row as that label.
        ImageView image = (ImageView) ((ViewGroup) find(dialogView(), bank).getParent()).findViewById(R.id.img_bank_icon);
        // getCreatedFromResId gives the drawable resource id the image was loaded from, for
        // comparison with R.drawable values.
        return Shadows.shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void helpListsTheQuestionsAndCallsServiceAndTheCitySearchFilters() throws Exception {
        toSecondStep("110101198001010014", "农业银行");
        click(R.id.city_layout);
        assertTrue(waitPage(OpenAccountCityFragment.class));
        // Typing "ch" filters the city list down to three rows, with Changsha first.
        type(R.id.search_edit_text, "ch");
        ListView list = (ListView) view(R.id.city_list);
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(AppDriver.texts(list.getAdapter().getView(0, null, list)).contains("Changsha"));
        click(R.id.back_img);
        assertTrue(waitPage(OpenAccountSecondStep.class));

        click(R.id.help_button);
        assertTrue(waitPage(OpenAccountHelpFragment.class));
        ExpandableListView help = (ExpandableListView) view(R.id.help_list);
        // Group 1 of the help list is built directly from the adapter to read its question text.
        View first = help.getExpandableListAdapter().getGroupView(1, false, null, help);
        assertTrue(AppDriver.texts(first).contains("What is this app?"));
        click(R.id.call_layout);
        AlertDialog call = (AlertDialog) ShadowDialog.getLatestDialog();
        // Pressing the call dialog's positive button starts an intent whose data is the service
        // tel: URI checked below.
        call.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        android.content.Intent dial = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals("tel:4000-123-456", dial.getData().toString());
    }
}
