/*
 * Exercises entering the trade module: password login with captcha after failures, the stored
 * login preferences, keep-login and idle expiry of the session, the trade-page link, forgotten
 * password, and logout with a gesture password. Tests click the activity's views, run the main
 * looper after each click, and poll page(), the fragment in R.id.content, with shows(). Session
 * state lives in the "login" and "sp_hexin" SharedPreferences, which tests read and also write to
 * set up a case; ShadowSystemClock moves time forward so the idle rules are tested without
 * waiting. freshStart resets the session before each test.
 */
package com.evtanix.android.fundtrade.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.AppDriver;
import com.evtanix.android.bank.R;
import com.evtanix.android.fundtrade.obj.GesturePwdBean;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.manager.OperationProtocol;
import com.evtanix.fund.orm.db.FinalDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;


/**
 * Entering the trade module, login, session, forgot password, gesture password state.
 * DateUtil is instrumented, so its clock (MiddlewareProxy's idle timer) is the test's clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.evtanix.android.fundtrade.util.DateUtil")
public class TradeLoginJobsTest {

    FragmentActivity main;

    /** Tests share one JVM: a fresh server state and no session left from the test before. */
    @Before
    public void freshStart() {
        AppDriver.freshSession();
    }

    static Fragment page(FragmentActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    static SharedPreferences prefs(String name) {
        // Mode 0 is Context.MODE_PRIVATE, the mode the app's own preferences are read with.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    boolean shows(FragmentActivity a, Class<?> type) throws Exception {
        // Polls for up to 15 seconds until the content fragment is of the given type.
        return AppDriver.waitFor(() -> type.isInstance(page(a)), 15000);
    }

    /** Clicks the view and lets the main looper run what the click started. */
    void click(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The trade tab (from the product tab, so that it is newly checked). */
    void tradeTab() {
        click(R.id.product_fragment);
        click(R.id.trade_fragment);
    }

    static void login(FragmentActivity a, String account, String password) {
        // Clearing the toasts makes the next toast read one this login produced, not one left from
        // an earlier step.
        ShadowToast.reset();
        // A null account keeps whatever the account field already holds, as after a session has
        // expired.
        if (account != null) {
            ((TextView) a.findViewById(R.id.et_account_input)).setText(account);
        }
        ((TextView) a.findViewById(R.id.et_pwd_input)).setText(password);
        a.findViewById(R.id.btn_login).performClick();
    }

    String toastAfterLogin(String account, String password) throws Exception {
        login(main, account, password);
        // Any toast ends the wait; if none comes within 15 seconds the result is null.
        AppDriver.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 15000);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void loginFromTheTradeTabStoresTheAccount() throws Exception {
        main = (FragmentActivity) AppDriver.startToMainScreen();
        Fragment account = AppDriver.loginToTrade(main);
        assertTrue(account instanceof MyAccountFragment);
        // account_info holds the customer JSON with custId 100001, and user_name that same id.
        assertTrue(prefs("login").getString("account_info", "").contains("\"custId\":\"100001\""));
        assertEquals("100001", prefs("login").getString("user_name", null));
        assertEquals(AppDriver.ACCOUNT, prefs("login").getString("login_account", null));
        // The account page's text shows the total once its data has arrived.
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(account.getView()).contains("37305.00"), 15000));
    }

    @Test
    public void loginRefusesBadInputAndAsksForTheCaptchaAfterTwoFailures() throws Exception {
        main = (FragmentActivity) AppDriver.startToMainScreen();
        tradeTab();
        // Reached through the tab bar, the login page hides the back caption.
        assertEquals(View.GONE, main.findViewById(R.id.back_action_caption).getVisibility());
        View captcha = main.findViewById(R.id.ry_captcha);
        String badAccount = main.getString(R.string.tip_account_number_incorrect);
        // An empty account and one ending in a letter give the same account message.
        assertEquals(badAccount, toastAfterLogin("", "abc123"));
        assertEquals(badAccount, toastAfterLogin("33010619800101123A", "abc123"));
        assertEquals(main.getString(R.string.tip_passsord_number_incorrect), toastAfterLogin(AppDriver.ACCOUNT, ""));
        // Each wrong-password toast ends with the failure count in parentheses; the captcha
        // appears only after the second failure.
        assertTrue(toastAfterLogin(AppDriver.ACCOUNT, "wrong1").endsWith("(1)."));
        assertEquals(View.GONE, captcha.getVisibility());
        assertTrue(toastAfterLogin(AppDriver.ACCOUNT, "wrong1").endsWith("(2)."));
        assertEquals(View.VISIBLE, captcha.getVisibility());
        // Once the captcha is shown, the right password alone is refused.
        assertEquals(main.getString(R.string.tip_captcha_number_incorrect), toastAfterLogin(AppDriver.ACCOUNT, AppDriver.PASSWORD));
        ((TextView) main.findViewById(R.id.et_captcha_input)).setText(((TextView) main.findViewById(R.id.tv_captcha)).getText());
        login(main, AppDriver.ACCOUNT, AppDriver.PASSWORD);
        assertTrue(shows(main, MyAccountFragment.class));
    }

    @Test
    public void forgotPasswordOpensFromLoginAndGoesBack() throws Exception {
        main = (FragmentActivity) AppDriver.startToMainScreen();
        tradeTab();
        click(R.id.btn_forgot_password);
        assertTrue(shows(main, ForgotPasswordFragment.class));
        page(main).getView().findViewById(R.id.left_btn).performClick();
        assertTrue(shows(main, LoginFragment.class));
    }

    @Test
    public void tradePageLinkLogsInFirstThenOpensTheAccount() throws Exception {
        main = (FragmentActivity) AppDriver.startToMainScreen();
        // Without a session the link opens the trade activity with process "login_fundtradehome",
        // showing the login page with a back action.
        new OperationProtocol(main).protocolUrl("action=tradepage");
        FragmentActivity trade = (FragmentActivity) AppDriver.followStartedActivity();
        assertEquals("login_fundtradehome", trade.getIntent().getStringExtra("process"));
        assertTrue(shows(trade, LoginFragment.class));
        assertEquals(View.VISIBLE, trade.findViewById(R.id.iv_back_action).getVisibility());
        assertEquals(View.VISIBLE, trade.findViewById(R.id.back_action_caption).getVisibility());
        login(trade, AppDriver.ACCOUNT, AppDriver.PASSWORD);
        assertTrue(shows(trade, MyAccountFragment.class));
        assertEquals("Back", ((TextView) trade.findViewById(R.id.left_btn_caption)).getText().toString());
        // In this flow Back ends the trade activity instead of going to another page.
        trade.findViewById(R.id.left_btn).performClick();
        assertTrue(trade.isFinishing());

        new OperationProtocol(main).protocolUrl("action=tradepage");
        trade = (FragmentActivity) AppDriver.followStartedActivity();
        // With the session from the first round the same link opens with process "fundtradehome",
        // straight to the account page.
        assertEquals("fundtradehome", trade.getIntent().getStringExtra("process"));
        assertTrue(shows(trade, MyAccountFragment.class));
    }

    @Test
    public void anExitEndsTheSessionUnlessLoginIsKeptLessThanTwoWeeks() throws Exception {
        main = (FragmentActivity) AppDriver.startToMainScreen();
        AppDriver.loginToTrade(main);
        // After resetAccount without keep-login, the trade tab asks for the password again.
        FundTradeUtil.resetAccount();
        tradeTab();
        assertTrue(shows(main, LoginFragment.class));

        // Keep-login is switched on before the login, which stores keep_login_date; the session
        // then survives the next resetAccount.
        click(R.id.iv_keep_login);
        login(main, null, AppDriver.PASSWORD);
        assertTrue(shows(main, MyAccountFragment.class));
        assertTrue(prefs("login").getLong("keep_login_date", -1) > 0);
        FundTradeUtil.resetAccount();
        tradeTab();
        assertTrue(shows(main, MyAccountFragment.class));

        // 15 days is 15 × 24 × 60 × 60 × 1000 = 1,296,000,000 ms; a keep-login date that far back
        // is older than two weeks, so the next entry shows login and removes account_info.
        long fifteenDays = 15L * 24 * 60 * 60 * 1000;
        prefs("login").edit().putLong("keep_login_date", System.currentTimeMillis() - fifteenDays).commit();
        tradeTab();
        assertTrue(shows(main, LoginFragment.class));
        assertFalse(prefs("login").contains("account_info"));
    }

    @Test
    public void tenIdleMinutesEndTheSessionUnlessGestureLoginIsOn() throws Exception {
        main = (FragmentActivity) AppDriver.startToMainScreen();
        AppDriver.loginToTrade(main);
        // Nine minutes is less than the ten-minute limit, so the bank cards still open.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(9));
        click(R.id.ft_myaccount_setting_btn);
        click(R.id.bank_card_item);
        assertTrue(cardsShown());
        click(R.id.goback);
        // Eleven idle minutes after the last click exceed the limit, so the next click leads to
        // login and the stored account is removed.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(11));
        click(R.id.bank_card_item);
        assertTrue(shows(main, LoginFragment.class));
        assertFalse(prefs("login").contains("account_info"));

        login(main, null, AppDriver.PASSWORD);
        assertTrue(shows(main, MyAccountFragment.class));
        // With use_gesture_pwd set to 1, the same eleven idle minutes keep the session.
        prefs("sp_hexin").edit().putInt("use_gesture_pwd", 1).commit();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(11));
        click(R.id.ft_myaccount_setting_btn);
        click(R.id.bank_card_item);
        assertTrue(cardsShown());
    }

    boolean cardsShown() throws Exception {
        // The card page counts as shown once its list has an adapter.
        return AppDriver.waitFor(() -> page(main) instanceof MyAccountBankCardFragment
                && ((ListView) main.findViewById(R.id.bankcard_list)).getAdapter() != null, 15000);
    }

    @Test
    public void gestureLoginSkipsThePasswordAndLogoutStoresTheGestureState() throws Exception {
        main = (FragmentActivity) AppDriver.startToMainScreen();
        AppDriver.loginToTrade(main);
        // Gesture password, gesture on, and setup complete are written directly, so after
        // resetAccount the trade tab opens the account without asking for the password.
        prefs("sp_hexin").edit().putString("gusture_pwd", "14789").putInt("use_gesture_pwd", 1)
                .putBoolean("set_guesture_pwd_complete", true).commit();
        FundTradeUtil.resetAccount();
        tradeTab();
        assertTrue(shows(main, MyAccountFragment.class));

        click(R.id.ft_myaccount_setting_btn);
        click(R.id.logout);
        // The dialog's negative button leads back to the login page.
        ShadowDialog.getLatestDialog().findViewById(R.id.hxc_dialog_negative_button).performClick();
        assertTrue(shows(main, LoginFragment.class));
        // Logout turns the gesture flag to -1, empties the stored gesture, and saves it in the
        // "financing" database as exactly one GesturePwdBean row for custId 100001 with the
        // gesture, step 1 and completed.
        assertEquals(-1, prefs("sp_hexin").getInt("use_gesture_pwd", 0));
        assertEquals("", prefs("sp_hexin").getString("gusture_pwd", null));
        List<GesturePwdBean> saved = FinalDb.create(main, "financing", false)
                .findAllByWhere(GesturePwdBean.class, "custId = '100001'", null);
        assertEquals(1, saved.size());
        assertEquals("14789", saved.get(0).getPassword());
        assertEquals(1, saved.get(0).getGestureStep());
        assertTrue(saved.get(0).isCompleted());
    }
}
