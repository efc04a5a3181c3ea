/*
 * Tests the More screen and the screens it opens. Each test restarts the app to the main tab
 * screen, taps through to More, and follows whatever activity each tap starts. It then checks the
 * dialogs, web pages, asset content and badges the app shows. Checks that depend on asynchronous
 * server answers poll with AppDriver.waitFor for up to 10 or 15 seconds.
 */
package com.evtanix.android.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.evtanix.android.AppDriver;
import com.evtanix.android.bank.widget.KnowledgeEntry;
import com.evtanix.android.communication.middle.JavaScripInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import standin.PushEnd;

/** The More screen and what it opens. */
@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest {

    /**
     * The main tab screen is kept so the feedback test can go back to it after finishing Browser.
     */
    private FragmentActivity main;

    /**
     * The main field is set as a side effect, so any test that reads main must call this first.
     */
    private Activity openMore() throws Exception {
        main = (FragmentActivity) AppDriver.startToMainScreen();
        return tap(main, R.id.layout_more);
    }

    /**
     * Returns null when the click starts no activity.
     */
    private static Activity tap(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        return AppDriver.followStartedActivity();
    }

    /**
     * AppDriver.latestDialog runs the main looper first, so dialogs posted by the click are
     * already shown.
     */
    private static AlertDialog dialog() {
        return AppDriver.latestDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        AppDriver.press(dialog, button);
    }

    /** "more" on the product list opens More; the version dialog's button asks the update service, which holds no newer version. */
    @Test
    public void moreScreenChecksForUpdates() throws Exception {
        Activity more = openMore();
        // The update badge starts hidden, so a later check that it is visible is meaningful.
        assertEquals(View.GONE, more.findViewById(R.id.update_badge).getVisibility());
        more.findViewById(R.id.more_version_layout).performClick();
        AlertDialog version = dialog();
        assertTrue(shadowOf(version).getMessage().toString().startsWith(more.getString(R.string.is_version)));
        press(version, DialogInterface.BUTTON_POSITIVE);
        // The answer comes asynchronously, so the latest dialog is checked again on each poll.
        // String.valueOf turns a null message into "null" instead of throwing.
        assertTrue(AppDriver.waitFor(() -> more.getString(R.string.no_new_update_version).equals(String.valueOf(shadowOf(dialog()).getMessage())), 15000));
    }

    /** App info lists version and push state; the URL test opens the trimmed URL in Browser with its bridge. */
    @Test
    public void appInfoAndUrlTest() throws Exception {
        Activity desc = tap(openMore(), R.id.more_product_desc_layout);
        assertEquals("1.0", ((TextView) desc.findViewById(R.id.pd_version_code)).getText().toString());
        // App info is read only after the push endpoint reports at least one binding for "100", so
        // the push line can read true.
        assertTrue(AppDriver.waitFor(() -> PushEnd.bound("100") > 0, 15000));
        desc.findViewById(R.id.pd_app_info).performClick();
        String info = shadowOf(dialog()).getMessage().toString();
        // The app separates lines with "\r\n". Matching the terminator keeps "1.0" from also
        // matching a longer version such as "1.0.1".
        assertTrue(info, info.contains("versionName = 1.0\r\n") && info.contains("push isConnected = true\r\n"));
        desc.findViewById(R.id.pd_url_test).performClick();
        AlertDialog ask = dialog();
        ((EditText) shadowOf(ask).getView()).setText(" http://app.example/mobile/tzzn.html ");
        // In this dialog, the negative button opens the URL.
        press(ask, DialogInterface.BUTTON_NEGATIVE);
        Activity browser = AppDriver.followStartedActivity();
        WebView page = (WebView) browser.findViewById(R.id.webview);
        assertEquals("测试", ((TextView) browser.findViewById(R.id.title)).getText().toString());
        assertEquals("http://app.example/mobile/tzzn.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(shadowOf(page).getJavascriptInterface("jsinterface") instanceof JavaScripInterface);
    }

    /** Investor rights from the app's assets; links in it are not followed. */
    @Test
    public void investorRightsFromAssets() throws Exception {
        Activity rights = tap(openMore(), R.id.more_investor_layout);
        WebView page = (WebView) rights.findViewById(R.id.content_webView);
        assertEquals(rights.getString(R.string.investor_rights_title), ((TextView) rights.findViewById(R.id.header_title)).getText().toString());
        assertEquals("file:///android_asset/investor.htm", shadowOf(page).getLastLoadedUrl());
        // open throws IOException if investor.htm is not among the assets.
        rights.getAssets().open("investor.htm").close();
        // A true return means the WebView does not follow the link.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://app.example/mobile/tzzn.html"));
    }

    /** Each knowledge tab lists its questions from the assets; a question opens to its answer. */
    @Test
    public void knowledgeTabs() throws Exception {
        Activity knowledge = tap(openMore(), R.id.more_fund_knowledge_layout);
        ExpandableListView list = (ExpandableListView) knowledge.findViewById(R.id.knowledge);
        assertEquals("What is a money market fund?", ((KnowledgeEntry) list.getExpandableListAdapter().getGroup(0)).getName());
        knowledge.findViewById(R.id.fixed_financing).performClick();
        // Tapping a tab refills the same ExpandableListView's adapter, so the first group changes.
        assertEquals("What is a bank wealth product?", ((KnowledgeEntry) list.getExpandableListAdapter().getGroup(0)).getName());
        knowledge.findViewById(R.id.trade_help).performClick();
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        // A null convertView builds a fresh child view for the first answer. A first text longer
        // than 10 characters shows that an answer body was rendered.
        assertTrue(AppDriver.texts(list.getExpandableListAdapter().getChildView(0, 0, true, null, list)).get(0).length() > 10);
    }

    /** The feedback page's notice turns on the reply check; a reply shows as badges until feedback is opened again. */
    @Test
    public void feedbackAndAnsweredBadge() throws Exception {
        Activity more = openMore();
        assertEquals(View.GONE, more.findViewById(R.id.feedback_badge).getVisibility());
        Browser browser = (Browser) tap(more, R.id.more_feedback_layout);
        WebView page = (WebView) browser.findViewById(R.id.webview);
        String url = shadowOf(page).getLastLoadedUrl();
        // The URL carries a deviceid query parameter that the post below reuses.
        assertTrue(url, url.startsWith("https://suggest.example/gphone/suggestion.php?for=bank&appver=1.0&sdkn="));
        // what the page's form does: post to the alerts host, whose answer alerts
        String sent = "http://alerts.fundapp.example/gphone/suggestion.php";
        HttpURLConnection post = (HttpURLConnection) new URL(sent).openConnection();
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            // If the URL has no deviceid, getQueryParameter returns null and the body sends
            // "deviceid=null".
            out.write(("deviceid=" + Uri.parse(url).getQueryParameter("deviceid") + "&content=ok").getBytes("UTF-8"));
        }
        assertEquals(200, post.getResponseCode());
        // The page's own alert is simulated, and the app wraps it in a titled notice.
        shadowOf(page).getWebChromeClient().onJsAlert(page, sent, "感谢", new JsResult(null));
        AlertDialog notice = dialog();
        assertEquals(browser.getString(R.string.alert_title), shadowOf(notice).getTitle());
        press(notice, DialogInterface.BUTTON_POSITIVE);
        // Browser is finished so that the main tab screen is in front again.
        browser.finish();
        // a new product list checks for the reply
        main.findViewById(R.id.lcb_fragment).performClick();
        // Switching to another tab and back builds a new product list, which runs the reply check.
        main.findViewById(R.id.product_fragment).performClick();
        assertTrue(AppDriver.waitFor(() -> main.findViewById(R.id.update_badge).getVisibility() == View.VISIBLE, 10000));
        more = tap(main, R.id.layout_more);
        assertEquals(View.VISIBLE, more.findViewById(R.id.feedback_badge).getVisibility());
        tap(more, R.id.more_feedback_layout);
        // The badge is checked on the same More activity, so opening feedback must clear it in
        // place.
        assertEquals(View.GONE, more.findViewById(R.id.feedback_badge).getVisibility());
    }
}
