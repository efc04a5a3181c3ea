package com.evtanix.android.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evtanix.android.AppDriver;
import com.evtanix.android.bank.wxapi.WXEntryActivity;
import com.evtanix.android.communication.middle.JavaScripInterface;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.manager.AppUpgradeService;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.ShowMessageFromWX;
import com.tencent.mm.sdk.openapi.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The in-app web page, its "action=" links, its JavaScript bridge, WeChat share and WeChat's calls. */
@RunWith(RobolectricTestRunner.class)
public class BrowserJobsTest {

    private IFundTabActivity main;

    /** Tests share one process: the trade session ends as on the app's exit. */
    @After
    public void exit() {
        FundTradeUtil.resetAccount();
    }

    /** The main screen's menu item opens the feedback page in Browser. */
    private Browser openBrowser() throws Exception {
        main = (IFundTabActivity) AppDriver.startToMainScreen();
        shadowOf(main).clickMenuItem(0);
        return (Browser) AppDriver.followStartedActivity();
    }

    private static WebView page(Activity browser) {
        return (WebView) browser.findViewById(R.id.webview);
    }

    private static JavaScripInterface bridge(Activity browser) {
        return (JavaScripInterface) shadowOf(page(browser)).getJavascriptInterface("jsinterface");
    }

    private static Intent started() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void press(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The menu's page loads with the bridge; a page alert gets an OK that only closes it; back closes the page. */
    @Test
    public void webPageLoadsWithBridge() throws Exception {
        Browser browser = openBrowser();
        assertEquals(browser.getString(R.string.set_feedback), ((TextView) browser.findViewById(R.id.title)).getText().toString());
        assertTrue(shadowOf(page(browser)).getLastLoadedUrl().startsWith("https://suggest.example/gphone/suggestion.php?for=bank"));
        assertEquals("1.0", bridge(browser).getApiVersion());
        shadowOf(page(browser)).getWebChromeClient().onJsAlert(page(browser), "http://suggest.example/x", "hi", new JsResult(null));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("hi", shadowOf(alert).getMessage());
        press(alert);
        assertFalse(alert.isShowing() || browser.isFinishing());
        browser.findViewById(R.id.back).performClick();
        assertTrue(browser.isFinishing());
    }

    /** A page from outside the app's own sites loads without the bridge. */
    @Test
    public void outsidePageGetsNoBridge() throws Exception {
        Intent outside = new Intent(RuntimeEnvironment.getApplication(), Browser.class).putExtra("html", "http://www.other.example/a.html");
        Browser browser = Robolectric.buildActivity(Browser.class, outside).setup().get();
        assertEquals("http://www.other.example/a.html", shadowOf(page(browser)).getLastLoadedUrl());
        assertNull(bridge(browser));
    }

    /** "action=" links in a page are routed by OperationProtocol and not loaded; other links load. */
    @Test
    public void pageLinksAreRouted() throws Exception {
        Browser browser = openBrowser();
        WebViewClient client = shadowOf(page(browser)).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(page(browser),
                "http://app.example/a.html?action=webpage,title=%E7%90%86%E8%B4%A2,url=http://app.example/mobile/tzzn.html"));
        Activity next = AppDriver.followStartedActivity();
        assertEquals("理财", ((TextView) next.findViewById(R.id.title)).getText().toString());
        assertEquals("http://app.example/mobile/tzzn.html", shadowOf(page(next)).getLastLoadedUrl());
        // the other actions, and links that are no action
        assertTrue(client.shouldOverrideUrlLoading(page(browser), "client.html?action=fund,code=000001"));
        assertEquals("000001", started().getStringExtra("code"));
        assertTrue(client.shouldOverrideUrlLoading(page(browser), "tel:4000000000"));
        assertEquals(Intent.ACTION_DIAL, started().getAction());
        assertTrue(client.shouldOverrideUrlLoading(page(browser), "client.html?action=lcb"));
        assertEquals(LcbActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(client.shouldOverrideUrlLoading(page(browser), "client.html?action=khzx"));
        assertTrue(started().getBooleanExtra("feedback", false));
        assertTrue(client.shouldOverrideUrlLoading(page(browser), "client.html?action=webpage,title=x"));
        assertNull(started());
        assertFalse(client.shouldOverrideUrlLoading(page(browser), "http://app.example/mobile/tzzn.html"));
        // the companion app is not installed, so "gotoifund" downloads it
        assertTrue(client.shouldOverrideUrlLoading(page(browser), "client.html?action=gotoifund"));
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AppUpgradeService.class.getName(), download.getComponent().getClassName());
        assertEquals("http://download.example/index/download/id/190/stat/index_yhlc", download.getStringExtra("download"));
    }

    /** A page asks for the trade account through the bridge; the login it starts reopens the page, which then gets the account. */
    @Test
    public void bridgeLogsIn() throws Exception {
        Browser browser = openBrowser();
        String url = shadowOf(page(browser)).getLastLoadedUrl();
        assertEquals("", bridge(browser).getTradeUserId());
        assertEquals("", bridge(browser).loginTrade("0"));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(browser.getString(R.string.jscom_inizializing_account), shadowOf(ask).getMessage());
        press(ask);
        Activity login = AppDriver.followStartedActivity();
        ((TextView) login.findViewById(R.id.et_account_input)).setText(AppDriver.ACCOUNT);
        ((TextView) login.findViewById(R.id.et_pwd_input)).setText(AppDriver.PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(AppDriver.waitFor(login::isFinishing, 15000));
        Activity reopened = AppDriver.followStartedActivity();
        assertTrue(browser.isFinishing());
        assertEquals(url, shadowOf(page(reopened)).getLastLoadedUrl());
        String account = bridge(reopened).getTradeUserId();
        assertTrue(account, account.contains("\"custId\":\"100001\"") && account.contains("\"encryptionCustId\":\"5900160\""));
        assertEquals(account, bridge(reopened).loginTrade("100001", ""));
    }

    /** The extras of WeChat's request to show a message whose extInfo is the given text. */
    private static Bundle showMessage(String extInfo) {
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        WXAppExtendObject ext = new WXAppExtendObject();
        ext.extInfo = extInfo;
        req.message = new WXMediaMessage(ext);
        Bundle extras = new Bundle();
        req.toBundle(extras);
        return extras;
    }

    /** WeChat starts the app's WXEntryActivity with what it sends in the intent's extras. */
    private static Activity fromWeChat(Bundle extras) throws Exception {
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return AppDriver.followStartedActivity();
    }

    /** A page's share link goes to WeChat, whose answer comes back through WXEntryActivity; a red-packet share from the page's bridge reopens the page. */
    @Test
    public void pageLinkSharesToWeChat() throws Exception {
        Browser browser = openBrowser();
        String url = shadowOf(page(browser)).getLastLoadedUrl();
        assertTrue(shadowOf(page(browser)).getWebViewClient().shouldOverrideUrlLoading(page(browser),
                "client.html?action=weixintimeline,title=%E7%90%86%E8%B4%A2,description=tzzn,url=http://app.example/mobile/tzzn.html"));
        Activity answer = AppDriver.followStartedActivity();
        assertTrue(answer instanceof WXEntryActivity && answer.isFinishing());
        assertEquals(browser.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
        assertFalse(browser.isFinishing());

        bridge(browser).weixinshare("红包", "分享领红包", "http://app.example/mobile/hongbao.html");
        AppDriver.followStartedActivity();
        assertTrue(browser.isFinishing());
        assertEquals(url, started().getStringExtra("html"));
    }

    /** WeChat opens a fund shared in a chat: the app starts on that fund's page; a share the user cancelled in WeChat (code -2) says nothing. */
    @Test
    public void weChatOpensFund() throws Exception {
        assertTrue(fromWeChat(showMessage("gj:000001_华夏成长混合")).isFinishing());
        AppDriver.followStartedActivity();
        Intent fund = started();
        assertEquals(PersonalFundActivity.class.getName(), fund.getComponent().getClassName());
        assertEquals("000001", fund.getStringExtra("code"));
        assertEquals("华夏成长混合", fund.getStringExtra("name"));

        SendMessageToWX.Resp cancelled = new SendMessageToWX.Resp();
        cancelled.errCode = -2;
        Bundle extras = new Bundle();
        cancelled.toBundle(extras);
        assertTrue(fromWeChat(extras).isFinishing());
        assertNull(ShadowToast.getLatestToast());
        assertNull(started());
    }

    /** WeChat's "gj" flag without a fund after it: the entry screen only closes. */
    @Test
    public void weChatFlagWithoutFundOnlyCloses() throws Exception {
        assertTrue(fromWeChat(showMessage("gj")).isFinishing());
        assertNull(started());
    }
}
