/*
 * Robolectric tests of the trade account home, its settings pages and the message centre, run
 * against the StandInServer. Every test starts from AppDriver.freshSession. It then reaches the
 * main screen and usually logs in through loggedIn, which fills the main field that every helper
 * reads. Views are clicked by resource id, and the main looper is idled after each click so the
 * work it posted runs. Pages, texts and server results are awaited by polling for up to 15
 * seconds. The visible page is always the fragment in R.id.content, so helpers follow navigation
 * without holding references.
 */
package com.evtanix.android.fundtrade.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.AppDriver;
import com.evtanix.android.bank.Browser;
import com.evtanix.android.bank.PersonalFundActivity;
import com.evtanix.android.bank.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;

import standin.StandInServer;


/** The account home, account settings, the message centre. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountJobsTest {

    /**
     * The activity of the current test; it is null until loggedIn or startToMainScreen sets it, so
     * no helper may run before that.
     */
    FragmentActivity main;

    /** Tests share one JVM: a fresh server state and no session left from the test before. */
    @Before
    public void freshStart() {
        AppDriver.freshSession();
    }

    Fragment page() {
        // Looked up on every call, so it always returns whatever fragment navigation last put in
        // the container.
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    boolean shows(Class<?> type) throws Exception {
        // Requires an attached view as well as the type, because a fragment can sit in the
        // container before its view exists.
        return AppDriver.waitFor(() -> type.isInstance(page()) && page().getView() != null, 15000);
    }

    boolean showsText(String text) throws Exception {
        // AppDriver.texts returns a list and contains compares whole elements, so the text must
        // equal one rendered text exactly, not be part of it.
        return AppDriver.waitFor(() -> AppDriver.texts(page().getView()).contains(text), 15000);
    }

    void click(int id) {
        // Idling drains the fragment transactions and other work the click posted, so the next
        // line sees the result.
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void type(int id, String text) {
        ((TextView) main.findViewById(id)).setText(text);
    }

    /** Main screen, Trade tab, logged in: the account home with the server's figures. */
    void loggedIn() throws Exception {
        main = (FragmentActivity) AppDriver.startToMainScreen();
        AppDriver.loginToTrade(main);
        // The total appears only once the server's figures have arrived, so this also waits for
        // the login to finish.
        assertTrue(showsText("37305.00"));
    }

    /** Settings, change password: the form sent; the dialog or page that follows. */
    String changePassword(String old, String fresh, String confirm) throws Exception {
        // Clearing earlier dialogs ensures that getLatestDialog can only return one opened by this
        // submit.
        ShadowDialog.reset();
        type(R.id.old_password, old);
        type(R.id.new_password, fresh);
        type(R.id.confirm_password, confirm);
        click(R.id.confirm);
        // A dialog counts only once it has more than two texts, so one still being filled in is
        // not read too early.
        AppDriver.waitFor(() -> page() instanceof UpdatePasswordSuccess || (ShadowDialog.getLatestDialog() != null
                && AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).size() > 2), 15000);
        Dialog d = ShadowDialog.getLatestDialog();
        // The text at index 1 of the dialog is returned; every refusal check below compares
        // against that one text.
        return page() instanceof UpdatePasswordSuccess ? "success" : AppDriver.texts(d.getWindow().getDecorView()).get(1);
    }

    @Test
    public void accountHomeShowsTheServersFiguresAndTheNews() throws Exception {
        loggedIn();
        List<String> texts = AppDriver.texts(page().getView());
        // These must each match a whole text; "(4只)" is the count of holdings the server returns.
        assertTrue(texts.toString(), texts.contains("12000.00元") && texts.contains("查看资产明细(4只)") && texts.contains("0笔"));
        // The home result is written under the app's cache directory, at the path given here.
        assertTrue(new File(main.getCacheDir(), "trade_home_file/trade_home").exists());
        assertTrue(showsText("本周银行理财产品平均收益4.2%"));
        click(R.id.ft_myaccount_operation_layout);
        // The intent that the click started, taken from the shadow application.
        Intent news = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Browser.class.getName(), news.getComponent().getClassName());
        assertEquals("http://fund.example/mobile/tzzn.html", news.getStringExtra("html"));
        // After the news is opened, its flag view is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.ft_myaccount_operation_flag).getVisibility());
        click(R.id.ft_myaccount_fund_value_detail_layout);
        assertTrue(shows(FundValueDetailFragment.class));
    }

    @Test
    public void settingsShowInfoAndCardsChangeThePasswordAndLogOut() throws Exception {
        loggedIn();
        click(R.id.ft_myaccount_setting_btn);
        click(R.id.account_detail_item);
        // The whole text list is compared, so any added, removed or reordered text fails; the
        // mobile number is expected masked.
        assertEquals("[Back, 100001, 稳健型, 2" + main.getString(R.string.tiao) + ", 138****8000, 1]", AppDriver.texts(page().getView()).toString());
        click(R.id.goback);
        click(R.id.bank_card_item);
        assertTrue(showsText("工商银行") && showsText("农业银行"));
        // The adapter holds one entry more than the two cards, so the test subtracts one before
        // comparing.
        assertEquals(2, ((ListView) main.findViewById(R.id.bankcard_list)).getAdapter().getCount() - 1);
        click(R.id.goback);

        click(R.id.update_password_item);
        // The current password is changed to xyz789; the tests after this step depend on that
        // change.
        assertEquals("success", changePassword(AppDriver.PASSWORD, "xyz789", "xyz789"));
        click(R.id.done_button);
        assertTrue(shows(LoginFragment.class));
        // After the change the saved account info is gone from the "login" preferences, so the
        // user must log in again.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).contains("account_info"));
        type(R.id.et_pwd_input, AppDriver.PASSWORD);
        click(R.id.btn_login);
        // The old password is refused: the password field is emptied and the login page stays.
        assertTrue(AppDriver.waitFor(() -> ((TextView) main.findViewById(R.id.et_pwd_input)).length() == 0, 15000));
        assertTrue(page() instanceof LoginFragment);
        type(R.id.et_pwd_input, "xyz789");
        click(R.id.btn_login);
        assertTrue(shows(MyAccountFragment.class) && showsText("37305.00"));

        click(R.id.ft_myaccount_setting_btn);
        click(R.id.logout);
        // The test presses the dialog's negative button, then expects the login page and the saved
        // account info removed.
        ShadowDialog.getLatestDialog().findViewById(R.id.hxc_dialog_negative_button).performClick();
        assertTrue(shows(LoginFragment.class));
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).contains("account_info"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void accountInfoWithoutAMobileNumberShowsUnknown() throws Exception {
        main = (FragmentActivity) AppDriver.startToMainScreen();
        ((List<Map<String, Object>>) StandInServer.start().store().data.get("customers")).get(0).put("mobileTelNo", "");
        AppDriver.loginToTrade(main);
        assertTrue(showsText("37305.00"));
        click(R.id.ft_myaccount_setting_btn);
        click(R.id.account_detail_item);
        // An empty mobile number is shown as R.string.unknown in its place in the list.
        assertEquals("[Back, 100001, 稳健型, 2" + main.getString(R.string.tiao) + ", " + main.getString(R.string.unknown) + ", 1]",
                AppDriver.texts(page().getView()).toString());
    }

    @Test
    public void nullTradeHomeResultKeepsTheFigures() throws Exception {
        loggedIn();
        // Delivers a null result straight to the listener; the figures already shown must stay.
        new MyAccountListener((MyAccountFragment) page()).onResult(null, null);
        assertTrue(showsText("37305.00"));
    }

    @Test
    public void passwordChangeRefusesEmptyMismatchedInvalidAndWrongPasswords() throws Exception {
        loggedIn();
        click(R.id.ft_myaccount_setting_btn);
        click(R.id.update_password_item);
        // Each call resets dialogs first, so each refusal message is read from its own dialog.
        assertEquals(main.getString(R.string.password_old_not_null), changePassword("", "xyz789", "xyz789"));
        assertEquals(main.getString(R.string.password_not_null), changePassword(AppDriver.PASSWORD, "", ""));
        assertEquals(main.getString(R.string.password_not_equals), changePassword(AppDriver.PASSWORD, "xyz789", "xyz788"));
        assertEquals(main.getString(R.string.invalid_password), changePassword(AppDriver.PASSWORD, "12", "12"));
        // Only this case reaches the server, with a wrong old password; the message must contain
        // auth_fail rather than equal it.
        String refused = changePassword("abc999", "xyz789", "xyz789");
        assertTrue(refused, refused.contains(main.getString(R.string.auth_fail)));
        // After the server refuses, the old-password field is cleared.
        assertEquals("", ((TextView) main.findViewById(R.id.old_password)).getText().toString());
    }

    /** Offline, the message centre says that the network is unavailable. */
    @Test
    public void messageCentreOfflineSaysSo() throws Exception {
        loggedIn();
        // The network is dropped before the message centre opens, so its load meets no connection
        // and shows the toast.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(R.id.left_btn);
        assertTrue(shows(MessageCenterFragment.class));
        assertEquals(main.getString(R.string.network_inavailable_tips), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messageCentreOpensFromTheAccountHome() throws Exception {
        loggedIn();
        click(R.id.left_btn);
        assertTrue(shows(MessageCenterFragment.class));
        assertTrue(showsText("端午节交易安排") && showsText("现金宝收益提升"));
        // The first text of the list view is "更早".
        assertEquals("更早", AppDriver.texts(main.findViewById(R.id.message_list)).get(0));
        ExpandableListView list = (ExpandableListView) ((com.evtanix.android.fundtrade.view.MessageCenterExpandableListView)
                main.findViewById(R.id.message_list)).getRefreshableView();
        // The item at position 2 starts PersonalFundActivity with the fund code passed as the
        // "code" extra.
        list.performItemClick(null, 2, 0);
        Intent fund = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PersonalFundActivity.class.getName(), fund.getComponent().getClassName());
        assertEquals("000198", fund.getStringExtra("code"));

        click(R.id.all_read);
        // After the mark-all-read dialog is answered with its negative button, the test leaves and
        // reopens the message centre.
        ShadowDialog.getLatestDialog().findViewById(R.id.hxc_dialog_negative_button).performClick();
        click(R.id.goback);
        assertTrue(shows(MyAccountFragment.class));
        click(R.id.left_btn);
        assertTrue(shows(MessageCenterFragment.class) && showsText("端午节交易安排"));
        TextView title = (TextView) main.findViewById(R.id.message_center_item_title);
        // Once the messages are marked read, an item title is drawn in grey rgb(136, 136, 136).
        assertEquals(Color.rgb(136, 136, 136), title.getCurrentTextColor());
    }
}
