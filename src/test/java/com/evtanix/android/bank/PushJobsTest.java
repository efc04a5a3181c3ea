package com.evtanix.android.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.evtanix.android.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

import standin.PushEnd;

/** Push messages as notifications or an in-app dialog, and the one-off app push. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    private IFundTabActivity main;
    private NotificationManager notes;

    private void start() throws Exception {
        main = (IFundTabActivity) AppDriver.startToMainScreen();
        notes = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(AppDriver.waitFor(() -> PushEnd.bound("100") > 0, 15000));
    }

    private static void push(String id, String appMsg, AppDriver.Condition handled) throws Exception {
        PushEnd.send("100", "{\"APPID\":\"100\",\"ID\":\"" + id + "\",\"TITLE\":\"基金提醒\",\"DESC\":\"今日净值已更新\",\"APPMSG\":" + appMsg + "}");
        assertTrue(AppDriver.waitFor(handled, 15000));
    }

    private AppDriver.Condition notified(int id) {
        return () -> shadowOf(notes).getNotification(id) != null;
    }

    /** A tapped notification reaches the single-task main screen as a new intent; returns what it started. */
    private Intent tap(Notification note) {
        new Instrumentation().callActivityOnNewIntent(main, shadowOf(note.contentIntent).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A push in the background is a notification; tapping it opens its page once and is reported; a known id is not shown again. */
    @Test
    public void pushNotificationOpensItsPage() throws Exception {
        start();
        push("7", "{\"ACT\":\"10\",\"action\":\"107\",\"code\":\"000001\",\"name\":\"华夏成长混合\"}", notified(7));
        Notification note = shadowOf(notes).getNotification(7);
        assertEquals("今日净值已更新", note.tickerText);
        Intent page = tap(note);
        assertEquals(PersonalFundActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("000001", page.getStringExtra("code"));
        assertEquals("华夏成长混合", page.getStringExtra("name"));
        assertTrue(AppDriver.waitFor(() -> PushEnd.feedback().toString().matches(".*\"ID\":\"7\"[^}]*\"ACT\":\"click\".*"), 15000));
        assertNull(tap(note));
        notes.cancelAll();
        PushEnd.send("100", "{\"APPID\":\"100\",\"ID\":\"7\",\"TITLE\":\"t\",\"DESC\":\"again\",\"APPMSG\":{\"ACT\":\"30\",\"url\":\"http://app.example/\"}}");
        push("9", "{\"ACT\":\"30\",\"url\":\"http://app.example/\"}", notified(9));
        assertNull(shadowOf(notes).getNotification(7));
    }

    /** A push while the app is in front shows as a dialog on the current screen; OK opens its page. */
    @Test
    public void pushInForegroundIsDialog() throws Exception {
        start();
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(main, IFundTabActivity.class);
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        push("8", "{\"ACT\":\"20\",\"url\":\"http://app.example/mobile/tzzn.html\"}", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertNull(shadowOf(notes).getNotification(8));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("基金提醒", shadowOf(dialog).getTitle());
        assertEquals("今日净值已更新", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Browser.class.getName(), page.getComponent().getClassName());
        assertEquals("http://app.example/mobile/tzzn.html", page.getStringExtra("html"));
    }

    /** At start the app reads the one-off push from its config server and notifies it; tapping runs its action. */
    @Test
    public void appPushFromConfig() throws Exception {
        start();
        assertTrue(AppDriver.waitFor(notified(1000), 15000));
        Notification note = shadowOf(notes).getNotification(1000);
        assertEquals("华夏新锐成长混合正在认购中", note.tickerText);
        Intent page = tap(note);
        assertEquals(PersonalFundActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("006001", page.getStringExtra("code"));
        // a later app push reaches the living main screen as a new intent and runs too
        new Instrumentation().callActivityOnNewIntent(main, new Intent(shadowOf(note.contentIntent).getSavedIntent()).putExtra("push_id", "1001"));
        shadowOf(Looper.getMainLooper()).idle();
        page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PersonalFundActivity.class.getName(), page.getComponent().getClassName());
    }

    /** A push whose id is no number is still notified, under id 0. */
    @Test
    public void pushWithTextIdIsNotified() throws Exception {
        start();
        push("a7", "{\"ACT\":\"30\",\"url\":\"http://app.example/\"}", notified(0));
        assertEquals("今日净值已更新", shadowOf(notes).getNotification(0).tickerText);
    }
}
