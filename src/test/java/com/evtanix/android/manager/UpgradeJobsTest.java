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
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.webkit.WebView;

import com.evtanix.android.AppDriver;
import com.evtanix.android.bank.BankFinancingApplication;
import com.evtanix.android.bank.MoreActivity;
import com.evtanix.android.bank.R;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.sdk.agent.model.UpdateInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** J36-J38: downloading and installing an app update (bank side, trade module) and a file by URL. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeJobsTest {

    private static final String APK_URL = "http://download.example/index/download/id/200/bankfinancing.apk";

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

    /** The phone's package manager reads the file as an installable app. */
    private static void installable(File apk) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(apk.getPath(), new PackageInfo());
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

    /** J36: an update the check found is offered on the product list; "Update" downloads the APK and installs it. */
    @Test
    public void bankUpdateDownloadsAndInstalls() throws Exception {
        Activity main = AppDriver.startToMainScreen();
        UpdateInfo offer = new UpdateInfo();
        offer.message = "2.0: 新增定投";
        offer.downloadUrl = APK_URL;
        // what AppUpdateCallback keeps when the update check finds a version
        ((BankFinancingApplication) main.getApplication()).setUpdateInfo(offer);
        BankFinancingApplication.hasInitialized = true;
        main.findViewById(R.id.lcb_fragment).performClick();
        main.findViewById(R.id.product_fragment).performClick();
        AlertDialog ask = dialog();
        assertEquals("2.0: 新增定投", shadowOf(ask).getMessage());
        press(ask, DialogInterface.BUTTON_POSITIVE);
        File apk = download("hexin", "bankfinancing.apk");
        installable(apk);
        runStartedService(AppUpgradeService.class);
        Intent install = waitForStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
        assertEquals(64 * 1024, apk.length());
        // More offers a found update in the same way: "later" starts nothing, "update" installs the downloaded file at once
        main.findViewById(R.id.layout_more).performClick();
        MoreActivity more = (MoreActivity) AppDriver.followStartedActivity();
        more.promptUpdate(offer);
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        more.promptUpdate(offer);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        runStartedService(AppUpgradeService.class);
        assertEquals(apk.getPath(), waitForStartedActivity().getData().getPath());
    }

    /** J37: a trade screen offers the pending upgrade; OK downloads and installs it through the trade module's service. */
    @Test
    public void tradeUpdateDownloadsAndInstalls() throws Exception {
        Activity main = AppDriver.startToMainScreen();
        UpdateInfo offer = new UpdateInfo();
        offer.message = "2.0";
        offer.downloadUrl = APK_URL;
        // what AppUpdateCallback keeps when the update check finds a version
        ((BankFinancingApplication) main.getApplication()).setUpdateInfo(offer);
        FundTradeUtil.gotoOpenAccount(main);
        AppDriver.followStartedActivity();
        AlertDialog ask = dialog();
        assertEquals("2.0", shadowOf(ask).getMessage());
        press(ask, DialogInterface.BUTTON_POSITIVE);
        File apk = download("fundapp", "bankfinancing.apk");
        installable(apk);
        runStartedService(com.evtanix.android.fundtrade.service.update.AppUpgradeService.class);
        Intent install = waitForStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
    }

    /** J38: a page's "action=download" link downloads the file; a file that is no app is kept, not installed. */
    @Test
    public void pageLinkDownloadsFile() throws Exception {
        Activity main = AppDriver.startToMainScreen();
        shadowOf(main).clickMenuItem(0);
        WebView page = (WebView) AppDriver.followStartedActivity().findViewById(R.id.webview);
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "client.html?action=download,url=http://download.example/index/download/id/300/guide.pdf"));
        runStartedService(AppUpgradeService.class);
        File file = download("hexin", "guide.pdf");
        NotificationManager notes = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // the progress notification goes when the download completes
        assertTrue(AppDriver.waitFor(() -> file.length() == 64 * 1024 && shadowOf(notes).getNotification(100) == null, 15000));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
