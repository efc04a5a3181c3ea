package com.evtanix.android.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.evtanix.android.AppDriver;
import com.evtanix.android.bank.fragement.LcbFragment;
import com.evtanix.android.bank.fragement.ProductListFragment;
import com.evtanix.android.communication.middle.MiddleProxy;
import com.evtanix.android.fundtrade.fragment.LoginFragment;
import com.evtanix.android.fundtrade.fragment.SybFragment;
import com.evtanix.android.fundtrade.util.FundTradeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.StandInServer;

/** The start: splash and guide, shortcut, tabs, exit, start-up, reconnect, Home key. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The current tab's screen is whichever fragment occupies R.id.content, so each tab check
     * reads it from there.
     */
    private static Fragment page(FragmentActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** The first run shows the guide and leads to the tab screen; a later run skips the guide. */
    @Test
    public void firstRunGuideThenSplashOnLaterRuns() throws Exception {
        Activity main = AppDriver.startToMainScreen();
        assertTrue(main instanceof IFundTabActivity);
        // After the first run the guide clears the "first" flag in "user_guid"; the default true
        // is returned only while the flag was never written.
        assertFalse(app().getSharedPreferences("user_guid", 0).getBoolean("first", true));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The second recorded broadcast is the launcher shortcut request, and its name extra
        // carries the app name.
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", sent.get(1).getAction());
        assertEquals(app().getString(R.string.app_name), sent.get(1).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));

        // Clearing the recorded broadcasts lets the next check see only what the second launch
        // sends.
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        final Activity logo = AppDriver.launch();
        assertNotNull(logo.findViewById(R.id.splashImage));
        // The second launch sends no broadcast at all, so the shortcut request is made only on the
        // first run.
        assertTrue("the shortcut is added once", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        // The splash finishes itself after a delay; the 6000 ms wait covers that, and the activity
        // it then started is followed to confirm it is the tab screen.
        AppDriver.waitFor(new AppDriver.Condition() {
            public boolean holds() {
                return logo.isFinishing();
            }
        }, 6000);
        assertEquals(IFundTabActivity.class.getName(), AppDriver.followStartedActivity().getClass().getName());
    }

    /** Each bottom tab shows its first screen. */
    @Test
    public void tabsShowTheirScreens() throws Exception {
        FragmentActivity main = (FragmentActivity) AppDriver.startToMainScreen();
        assertTrue(page(main) instanceof ProductListFragment);
        main.findViewById(R.id.lcb_fragment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page(main) instanceof LcbFragment);
        main.findViewById(R.id.ibs_fragment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page(main) instanceof SybFragment);
        main.findViewById(R.id.trade_fragment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The trade tab shows the login screen, since no user has logged in during the test.
        assertTrue(page(main) instanceof LoginFragment);
        main.findViewById(R.id.product_fragment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page(main) instanceof ProductListFragment);
    }

    /** Back asks first; a second Back within two seconds leaves the app, a later one asks again. */
    @Test
    public void secondBackWithinTwoSecondsExits() throws Exception {
        Activity main = AppDriver.startToMainScreen();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(app().getString(R.string.exit_msg), ShadowToast.getTextOfLatestToast());
        // Sleeping 2100 ms puts the second Back outside the two-second window, so it counts as a
        // new first press and shows the toast again.
        Thread.sleep(2100);
        ShadowToast.reset();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("too late: asks again", app().getString(R.string.exit_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        SecurityManager before = System.getSecurityManager();
        // System.exit would end the test JVM, so checkExit throws instead; checkPermission allows
        // everything else so installing and later restoring the manager still work.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            // Reaching this line means the third Back, pressed within two seconds of the second,
            // returned without calling System.exit.
            throw new AssertionError("no exit");
        } catch (SecurityException exit) {
            // The exit status carried in the message must be 0.
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // The exception stops onKeyDown at the exit call, so a finishing activity here shows
        // finish is called before System.exit.
        assertTrue(main.isFinishing());
    }

    /** The Application's start-up loads the fund companies, the bank list and the cities. */
    @Test
    public void applicationStartUpLoadsSharedData() throws Exception {
        AppDriver.startToMainScreen();
        final BankFinancingApplication application = (BankFinancingApplication) RuntimeEnvironment.getApplication();
        // The Application loads the fund companies, bank list and cached list in the background,
        // so the test polls until all three are non-null.
        assertTrue(AppDriver.waitFor(new AppDriver.Condition() {
            public boolean holds() {
                return MiddleProxy.fundCompanies != null && FundTradeUtil.bankList != null
                        && application.getCachedList() != null;
            }
        }, 10000));
        assertFalse(MiddleProxy.fundCompanies.isEmpty());
        // The GPS manager's city has postal code "0" in this environment.
        assertEquals("0", application.gpsManager.getCity().postalCode);
    }

    /** A page left empty by a failed request reloads when the network comes back; the first broadcast is ignored. */
    @Test
    public void emptyPageReloadsOnReconnect() throws Exception {
        final FragmentActivity main = (FragmentActivity) AppDriver.startToMainScreen();
        // With the server stopped, opening the LCB tab makes its request fail and leaves the page
        // empty.
        StandInServer.stop();
        main.findViewById(R.id.lcb_fragment).performClick();
        // The condition never holds, so this is a plain 1500 ms pause that lets the failed request
        // complete before the server returns.
        AppDriver.waitFor(new AppDriver.Condition() {
            public boolean holds() {
                return false;
            }
        }, 1500);
        StandInServer.start();
        Intent connected = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // Two connectivity broadcasts are sent because the first one is ignored; only the second
        // triggers the reload.
        main.sendBroadcast(connected);
        main.sendBroadcast(connected);
        assertTrue(AppDriver.waitFor(new AppDriver.Condition() {
            public boolean holds() {
                // The fund name appearing anywhere in the window's texts shows the list was
                // reloaded from the restarted server.
                return AppDriver.texts(main.getWindow().getDecorView()).contains("招商理财7天债券A");
            }
        }, 10000));
    }

    /** The Home key is noticed while the tab screen runs. */
    @Test
    public void homeKeyIsNoticed() throws Exception {
        Activity main = AppDriver.startToMainScreen();
        ShadowLog.clear();
        // The "homekey" reason extra on a close-system-dialogs broadcast is what marks a Home key
        // press.
        main.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        boolean noticed = false;
        // Any log line under the receiver's tag containing "home key" counts, so the loop ORs over
        // every entry.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HomeKeyEventBroadCastReceiver")) {
            noticed |= item.msg.contains("home key");
        }
        assertTrue(noticed);
    }
}
