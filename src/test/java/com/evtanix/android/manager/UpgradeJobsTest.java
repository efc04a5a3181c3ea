package com.evtanix.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;

import com.evtanix.android.AppDriver;
import com.evtanix.android.bank.BankFinancingApplication;
import com.evtanix.android.bank.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import standin.StandInServer;

/** Downloading and installing an app update (bank side, trade module) and a file by URL. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeJobsTest {

    private static final String APK_URL = "http://download.example/index/download/id/200/bankfinancing.apk";

    /** A newer version of the app is released before the app is opened: the update service holds it. */
    @BeforeClass
    public static void release() {
        StandInServer.start().store().publish("com.evtanix.android.bankfinancing", 2, "2.0", "2.0: 新增定投", APK_URL);
    }

    /** Tests share one process; a new app process starts with no download running. */
    @Before
    public void freshProcess() {
        AppUpgradeService.threadFlag = false;
    }

    /** Where the services put downloads: under the SD card when one is mounted, else in the app's files. */
    private static File download(String sdFolder, String name) {
        File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? new File(Environment.getExternalStorageDirectory(), sdFolder + "/bankfinancing/download")
                : new File(RuntimeEnvironment.getApplication().getFilesDir(), "download");
        return new File(dir, name);
    }

    /** Runs the service the app last started, as the system would. */
    private static void runStartedService(Class<? extends Service> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Robolectric.buildService(type, intent).create().startCommand(0, 1);
    }

    private static Intent waitForStartedActivity() throws Exception {
        Intent[] next = new Intent[1];
        AppDriver.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 15000);
        return next[0];
    }

    private static AlertDialog dialog() {
        return AppDriver.latestDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        AppDriver.press(dialog, button);
    }

    /** The app's own update check (at its start) has its answer from the update service. */
    private static boolean checked(Activity main) throws Exception {
        return AppDriver.waitFor(((BankFinancingApplication) main.getApplication())::hasUpdate, 15000);
    }

    /** The update the app's check found (while the guide showed) is offered on the product list; "Update" downloads the package and installs it; More's check offers it too. */
    @Test
    public void bankUpdateDownloadsAndInstalls() throws Exception {
        Activity logo = AppDriver.launch();
        assertTrue(checked(logo));
        Activity main = AppDriver.pastGuide(logo);
        AlertDialog ask = dialog();
        assertEquals("2.0: 新增定投", shadowOf(ask).getMessage());
        press(ask, DialogInterface.BUTTON_POSITIVE);
        runStartedService(AppUpgradeService.class);
        Intent install = waitForStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = download("hexin", "bankfinancing.apk");
        assertEquals(apk.getPath(), install.getData().getPath());
        // More → "Check for updates" asks the service again: "later" starts nothing, "update" installs the downloaded file at once
        main.findViewById(R.id.layout_more).performClick();
        Activity more = AppDriver.followStartedActivity();
        for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            AlertDialog before = dialog();
            more.findViewById(R.id.more_update_app_layout).performClick();
            assertTrue(AppDriver.waitFor(() -> dialog() != before && "2.0: 新增定投".equals(String.valueOf(shadowOf(dialog()).getMessage())), 15000));
            press(dialog(), button);
        }
        runStartedService(AppUpgradeService.class);
        assertEquals(apk.getPath(), waitForStartedActivity().getData().getPath());
    }

    /** A trade screen (a page's buy link) offers the update the app's check found; OK downloads and installs it through the trade module's service. */
    @Test
    public void tradeUpdateDownloadsAndInstalls() throws Exception {
        Activity main = AppDriver.startToMainScreen();
        assertTrue(checked(main));
        shadowOf(main).clickMenuItem(0);
        WebView page = (WebView) AppDriver.followStartedActivity().findViewById(R.id.webview);
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "client.html?action=buy,code=000001"));
        AppDriver.followStartedActivity();
        AlertDialog ask = dialog();
        assertEquals("2.0: 新增定投", shadowOf(ask).getMessage());
        press(ask, DialogInterface.BUTTON_POSITIVE);
        runStartedService(com.evtanix.android.fundtrade.service.update.AppUpgradeService.class);
        Intent install = waitForStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(download("fundapp", "bankfinancing.apk").getPath(), install.getData().getPath());
    }

    /** A page's "gotoifund" link, the companion app not installed, downloads and installs it; an "action=download" file that is no app is kept, not installed. */
    @Test
    public void pageLinkDownloadsFile() throws Exception {
        Activity main = AppDriver.startToMainScreen();
        shadowOf(main).clickMenuItem(0);
        WebView page = (WebView) AppDriver.followStartedActivity().findViewById(R.id.webview);
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "client.html?action=gotoifund"));
        runStartedService(AppUpgradeService.class);
        assertEquals(download("hexin", "index_yhlc").getPath(), waitForStartedActivity().getData().getPath());
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "client.html?action=download,url=http://download.example/index/download/id/300/guide.pdf"));
        runStartedService(AppUpgradeService.class);
        File file = download("hexin", "guide.pdf");
        NotificationManager notes = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // the progress notification goes when the download completes
        assertTrue(AppDriver.waitFor(() -> file.length() == 64 * 1024 && shadowOf(notes).getNotification(100) == null, 15000));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // the service is free again: a second file downloads
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "client.html?action=download,url=http://download.example/index/download/id/301/notes.pdf"));
        runStartedService(AppUpgradeService.class);
        assertTrue(AppDriver.waitFor(() -> download("hexin", "notes.pdf").length() == 64 * 1024, 15000));
    }

    /** The trade module's update service, restarted by the system with no intent, stops without a download. */
    @Test
    public void tradeServiceRestartedWithNullIntentStops() {
        assertEquals(Service.START_NOT_STICKY, Robolectric.buildService(
                com.evtanix.android.fundtrade.service.update.AppUpgradeService.class).create().get().onStartCommand(null, 0, 1));
    }
}
