package com.evtanix.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** Drives the app the way a phone does: the launcher's activity, the intents the app sends, the main looper. */
public final class AppDriver {

    private AppDriver() {
    }

    /** The stand-in server, then the activity the manifest names as MAIN/LAUNCHER. */
    public static Activity launch() throws Exception {
        StandInServer.start();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        Class<? extends Activity> cls = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, main).setup().get();
    }

    /** Starts the activity the app last asked for, as the system would. */
    public static Activity followStartedActivity() throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, next);
        return controller.setup().get();
    }

    /** From a first run's guide to the main tab screen: a leftward drag on the last guide page. */
    public static Activity startToMainScreen() throws Exception {
        return pastGuide(launch());
    }

    /** On the launcher activity's first-run guide: the pages leafed through, a leftward drag on the last; the main tab screen. */
    public static Activity pastGuide(Activity logo) throws Exception {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) logo.findViewById(
                com.evtanix.android.bank.R.id.guide_viewpager);
        for (int page = 1; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page);
        }
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 100, 0));
        return followStartedActivity();
    }

    /** A finger's drag on a view, from one height to another in the view's coordinates: down, moves, up. */
    public static void drag(View view, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user's pull: drags the view up (or down) until its list is at that end, then once more. */
    public static void pull(com.handmark.pulltorefresh.library.PullToRefreshBase view, boolean up) {
        int top = 10;
        int bottom = view.getHeight() - 10;
        for (int i = 0; i < 20 && view.getRefreshableView().canScrollVertically(up ? 1 : -1); i++) {
            drag(view, up ? bottom : top, up ? top : bottom);
        }
        drag(view, up ? bottom : top, up ? top : bottom);
    }

    /** The stand-in customer (stubs/server/data.json). */
    public static final String ACCOUNT = "330106198001011234";
    public static final String PASSWORD = "abc123";

    /** From the main tab screen: the Trade tab, the login form filled in and sent; returns when the account page shows. */
    public static android.support.v4.app.Fragment loginToTrade(final android.support.v4.app.FragmentActivity main) throws Exception {
        ((android.widget.RadioButton) main.findViewById(com.evtanix.android.bank.R.id.trade_fragment)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) main.findViewById(com.evtanix.android.bank.R.id.et_account_input)).setText(ACCOUNT);
        ((TextView) main.findViewById(com.evtanix.android.bank.R.id.et_pwd_input)).setText(PASSWORD);
        main.findViewById(com.evtanix.android.bank.R.id.btn_login).performClick();
        waitFor(new Condition() {
            public boolean holds() {
                return main.getSupportFragmentManager().findFragmentById(com.evtanix.android.bank.R.id.content)
                        instanceof com.evtanix.android.fundtrade.fragment.MyAccountFragment;
            }
        }, 15000);
        return main.getSupportFragmentManager().findFragmentById(com.evtanix.android.bank.R.id.content);
    }

    /** The dialog the app showed last, once the main looper has run. */
    public static android.app.AlertDialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Presses one of a dialog's buttons and lets the app react. */
    public static void press(android.app.AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Test methods of one class share a JVM: a fresh server state and no trade session left from the test before. */
    public static void freshSession() {
        StandInServer.stop();
        com.evtanix.android.fundtrade.util.FundTradeUtil.resetAccount();
        com.evtanix.android.fundtrade.activity.FundTradeActivity.custId = "";
        com.evtanix.android.fundtrade.activity.FundTradeActivity.accountInfo = null;
    }

    /** Runs the main looper until the condition holds, for at most the given time. */
    public static boolean waitFor(Condition condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return true;
            }
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.holds();
    }

    public interface Condition {
        boolean holds();
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<String>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
