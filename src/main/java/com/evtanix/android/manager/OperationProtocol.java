/*
 * Dispatches in-app link strings, such as "action=fund,code=000001", to the screen, system app or
 * service they name. protocolUrl tests the string against the marker constants in a fixed order
 * and hands it to the first matching private handler. Most handlers split the string on commas and
 * strip a "key=" prefix from each part to get their arguments. The handlers start activities or
 * services through the Context given to the constructor, or call FundTradeUtil, WeixinShareHelper
 * or the MiddleProxy fund database. gotoIFund uses hasIntentActivity and jumpToApp to open an
 * installed app, and otherwise starts AppUpgradeService to download it.
 */
package com.evtanix.android.manager;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.evtanix.android.bank.Browser;
import com.evtanix.android.bank.LcbActivity;
import com.evtanix.android.bank.PersonalFundActivity;
import com.evtanix.android.bank.R;
import com.evtanix.android.communication.middle.MiddleProxy;
import com.evtanix.android.communication.middle.WeixinShareHelper;
import com.evtanix.android.fundtrade.util.FundTradeUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * To filter the operation protocol of content.
 * 
 */
public class OperationProtocol {

    /**
     * Context used for every activity, service and resource call; protocolUrl does nothing while
     * it is null.
     */
    private Context mContext = null;
    /** 登录页面标志 */
    public static final String ACTION_LOGIN = "action=login";
    /** iFund 交易详情页面标志 */
    public static final String ACTION_TRADEDETAIL = "action=tradedetail";
    /** 充值 */
    public static final String ACTION_SUBRECHARGE = "action=recharge";

    /** iFund交易首页 */
    public static final String ACTION_TRADEPAGE = "action=tradepage";

    public static final String ACTION_OPENACCOUNT = "action=openaccount";

    public static final String ACTION_BUY = "action=buy";

    public static final String ACTION_NEWFUND = "action=newfund";

    public static final String ACTION_FUND = "action=fund";

    public static final String ACTION_ADDSELFCODE = "action=addselfcode";

    public static final String ACTION_SYB = "action=syb";

    /**
     * Matched with startsWith rather than contains, so only strings that begin with "tel:" reach
     * callPhone.
     */
    public static final String ACTION_TEL = "tel:";

    /**
     * Also matched as a prefix; the prefix is cut off and the rest is taken as the mail address.
     */
    public static final String ACTION_MAILTO = "mailto:";

    public static final String ACTION_LCB = "action=lcb";

    public static final String ACTION_KHZX = "action=khzx";
    /** 微信分享 */
    public static final String ACTION_WEIXINTIMELINE = "action=weixintimeline";
    /** 用系统浏览器打开的内容协议 */
    public static final String ACTION_WEBOUT = "action=webout";
    /** 在Webview中直接加载的内容协议 */
    public static final String ACTION_WEBPAGE = "action=webpage";
    /** 基金搜索购买页面 */
    public static final String ACTION_SEARCHFUNDBUY = "action=searchfundbuy";

    /** 基金净值 */
    public static final String ACTION_NETVALUEFUND = "action=netvalueforfund";
    /** 业绩排名 */
    public static final String ACTION_REVENUERANKING = "action=revenueranking";

    /**
     * Handlers find this key with indexOf and keep everything after it, so "code=000001" yields
     * "000001".
     */
    public static final String CODE_EQUAL = "code=";

    public static final String BUSINESSCODE_CODE = "businesscode=";

    public static final String APPSHEETSERIALNO_URL = "appsheetserialno=";

    public static final String URL_EQUAL = "url=";

    public static final String TITLE_EQUAL = "title=";

    public static final String ACTION_DOWNLOAD = "action=download";

    public static final String ACTION_SIGNINBOUNS = "action=signinbouns";

    public static final String ACTION_GOTOIFUND = "action=gotoifund";
    /** ifund下载地址 */
    private static final String IJIJIN_DOWNLOAD_URL = "http://download.example/index/download/id/190/stat/index_yhlc";

    /** 描述标示符 */
    public static final String DESCRIPTION_EQUAL = "description=";

    /** 启动哪一种类型的Activity */
    private static final int ACTIVITY_INTENT_PRIVATE = 1;
    /**
     * Results of hasIntentActivity: 1 means the activity exists but is not exported, 2 that it is
     * exported, and 0 that it was not found or an argument was blank or null.
     */
    private static final int ACTIVITY_INTENT_PUBLIC = 2;
    private static final int NO_ACTIVITY_INTENT = 0;
    /** 未安装 */
    private static final int UNINSTALLED = 0;
    /** 活动组件名字 */
    private static final String IJIJIN_CLASS_NAME = "com.evtanix.android.bank.LogoActivity";
    /** 包名 */
    private static final String IJIJIN_PACKAGE_NAME = "com.evtanix.android.bank";

    private static final String TAG = "OperationProtocol";

    /**
     * Stores the context every handler will use; it is not checked here, because protocolUrl
     * checks it for null on each call.
     */
    public OperationProtocol(Context mContext) {
        super();
        this.mContext = mContext;

    }

    /**
     * 协议开始处理,未处理时返回false.
     * 
     * @param url
     */
    public boolean protocolUrl(String url) {
        // Set only when a branch matches, so an unrecognised or null url returns false.
        boolean flag = false;
        if (mContext == null) {
            Log.e(TAG, "OperationProtocol protocolUrl is null");
            return false;
        }

        // Branches are tried top to bottom and the first marker found anywhere in the string wins.
        // A string that holds two markers, for example one inside a url= value, therefore goes to
        // the earlier branch.
        if (url != null && url.contains(ACTION_FUND)) {
            int index = url.indexOf(CODE_EQUAL);
            // Example: in "action=fund,code=000001", "code=" is found at 12, so the substring
            // starts at 17 and gives "000001". Everything after the first "code=" is kept, so any
            // later comma-separated parts end up inside the code.
            String codeString = url.substring(index + CODE_EQUAL.length(), url.length());
            Intent intent = new Intent(mContext, PersonalFundActivity.class);
            intent.putExtra("code", codeString);
            mContext.startActivity(intent);
            flag = true;
        } else if (url != null && url.contains(ACTION_BUY)) {
            // Same extraction as the fund branch; the result is passed to gotoBuyActivity.
            int index = url.indexOf(CODE_EQUAL);
            String codeString = url.substring(index + CODE_EQUAL.length(), url.length());
            gotoBuyActivity(codeString, mContext);
            flag = true;
        } else if (url != null && url.contains(ACTION_ADDSELFCODE)) {
            addToMyFund(url, mContext);
            flag = true;
        } else if (url != null && url.contains(ACTION_OPENACCOUNT)) {
            gotoOpenAccount(mContext);
            flag = true;
        } else if (url != null && url.startsWith(ACTION_TEL)) {
            callPhone(url, mContext);
            flag = true;
        } else if (url != null && url.startsWith(ACTION_MAILTO)) {

            openMailBox(url.substring(ACTION_MAILTO.length()), mContext);
            flag = true;
        } else if (url != null && url.contains(ACTION_LOGIN)) {
            loginTrade(mContext);
            flag = true;
        } else if (url != null && url.contains(ACTION_SYB)) {
            gotoSyb(mContext);
            flag = true;
        } else if (url != null && url.contains(ACTION_LCB)) {
            gotoLcb(mContext);
            flag = true;
        } else if (url != null && url.contains(ACTION_KHZX)) {
            gotoKhzx(mContext);
            flag = true;
        } else if (url != null && url.contains(ACTION_TRADEPAGE)) {
            gotoTradePage(mContext);
            flag = true;
        } else if (url != null && url.contains(ACTION_SUBRECHARGE)) {
            gotoSybRecharge(url, mContext);
            flag = true;
        } else if (url != null && url.contains(ACTION_WEIXINTIMELINE)) {
            weixinshare(url, mContext);
            flag = true;
        } else if (url != null && url.contains(ACTION_WEBOUT)) {
            openWebWithUrl(url, mContext);
            flag = true;
        } else if (url != null && url.contains(ACTION_WEBPAGE)) {
            jumpWebWithUrl(url, mContext);
            flag = true;
        } else if (url != null && url.contains(ACTION_SEARCHFUNDBUY)) {
            gotoFundSearchBuy(mContext);
            flag = true;
        } else if (url != null && url.contains(ACTION_TRADEDETAIL)) {
            gotoTradeDetail(url, mContext);
            flag = true;
        } else if (url != null && url.contains(ACTION_DOWNLOAD)) {
            gotoDownload(url, mContext);
            flag = true;
        } else if (url != null && url.contains(ACTION_GOTOIFUND)) {
            gotoIFund(mContext);
            flag = true;
        }
        // true means a marker was recognised and its handler ran, not that the handler succeeded.
        // Handlers that get the wrong number of parts only log, and the result is still true.
        return flag;
    }

    /**
     * 充值.
     * 
     * @param url
     * @param context
     */
    private void gotoSybRecharge(String url, Context context) {
        // Expects exactly "action=recharge,code=<code>"; any other number of comma parts only logs
        // an error.
        String[] strings = url.split(",");
        if (strings != null && strings.length == 2) {
            String codeString = strings[1].substring(strings[1].indexOf(CODE_EQUAL) + CODE_EQUAL.length(), strings[1].length());
            FundTradeUtil.gotoSybRecharge(context, codeString);
        } else {
            Log.e("Browser", "the arrays split error");
        }
    }

    /**
     * 
     * 调用打电话的api.
     * 
     * @param number
     */
    private void callPhone(String number, Context context) {
        // The whole "tel:..." string is parsed as the URI, and ACTION_DIAL opens the dialer with
        // the number filled in rather than placing the call.
        Uri uri = Uri.parse(number);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        context.startActivity(intent);
    }

    /**
     * 
     * 打开邮件的api.
     * 
     * @param address
     */
    private void openMailBox(String address, Context context) {
        // 邮件协议调用
        Intent email = new Intent(android.content.Intent.ACTION_SEND);
        String[] emailReciver = new String[] { address };
        email.putExtra(android.content.Intent.EXTRA_EMAIL, emailReciver);
        email.setType("text/plain");
        // The chooser lets the user pick the mail app; only the recipient is set, with no subject
        // or body.
        context.startActivity(Intent.createChooser(email, "请选择发送邮件"));
    }

    /**
     * 
     * 微信分享.
     * 
     * @param urlStr
     */
    private void weixinshare(String urlStr, Context context) {
        String title = "";
        String description = "";
        String url = "";

        // Expects four parts: the action, title=..., description=... and url=.... A raw comma
        // inside any value changes the count, and then the share is skipped with a log line.
        String[] strings = urlStr.split(",");
        if (strings != null && strings.length == 4) {
            // Title and description are percent-decoded before their prefixes are stripped, so
            // encoded commas (%2C) survive the split; the url part is used as written, without
            // decoding.
            title = decodeUTF(strings[1]);
            description = decodeUTF(strings[2]);
            url = strings[3];

            title = title.substring(title.indexOf(TITLE_EQUAL) + TITLE_EQUAL.length(), title.length());
            description = description.substring(description.indexOf(DESCRIPTION_EQUAL) + DESCRIPTION_EQUAL.length(), description.length());
            url = url.substring(url.indexOf(URL_EQUAL) + URL_EQUAL.length(), url.length());

            WeixinShareHelper weixinShareHelper = new WeixinShareHelper(context);
            // No thumbnail is passed, only the title, description and link.
            weixinShareHelper.shareWebpage(title, description, (Bitmap) null, url);
        } else {
            Log.e("Browser", "the arrays split error");
        }
    }

    /**
     * 
     * 用系统浏览器打开网页.
     * 
     * @param urlStr
     */
    private void openWebWithUrl(String urlStr, Context context) {
        String url = "";
        // Expects "action=webout,url=<address>"; the address goes to whatever app handles
        // ACTION_VIEW for it.
        String[] strings = urlStr.split(",");
        if (strings != null && strings.length == 2) {
            url = strings[1];
            url = url.substring(url.indexOf(URL_EQUAL) + URL_EQUAL.length(), url.length());
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }

        } else {
            Log.e("Browser", "the arrays split error");
        }

    }

    /**
     * 
     * 加载网页.
     * 
     * @param urlStr
     */
    private void jumpWebWithUrl(String urlStr, Context context) {
        String title = "";
        String url = "";
        // Expects "action=webpage,title=<encoded title>,url=<address>"; the page opens in the
        // in-app Browser activity rather than in an external app.
        String[] strings = urlStr.split(",");
        if (strings != null && strings.length == 3) {
            title = decodeUTF(strings[1]);
            url = strings[2];

            title = title.substring(title.indexOf(TITLE_EQUAL) + TITLE_EQUAL.length(), title.length());
            url = url.substring(url.indexOf(URL_EQUAL) + URL_EQUAL.length(), url.length());
            Intent intent = new Intent(context, Browser.class);
            intent.putExtra("title", title);
            // The address goes under the extra key "html", next to "title".
            intent.putExtra("html", url);
            context.startActivity(intent);
        } else {
            Log.e("Browser", "the arrays split error");
        }
    }

    /**
     * 解码.
     * 
     * @param strOK
     * @return
     */
    private String decodeUTF(String strOK) {
        // Returns an empty string only if utf-8 is reported unsupported. URLDecoder also turns '+'
        // into a space, and a malformed escape such as "%G1" raises IllegalArgumentException,
        // which nothing in this class catches.
        String strERROR = "";
        try {
            strERROR = URLDecoder.decode(strOK, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return strERROR;
    }

    /**
     * 添加到我的持仓 ,code=399408,type=2
     * 
     * @param action
     */
    private void addToMyFund(String action, Context context) {
        // Expects "action=addselfcode,code=399408,type=2", split into exactly three parts; code
        // becomes the record id in the "financing" store and type becomes its fund type.
        String[] strings = action.split(",");
        Resources resources = context.getResources();
        if (strings != null && strings.length == 3) {
            String code = strings[1].substring(strings[1].indexOf(CODE_EQUAL) + CODE_EQUAL.length(), strings[1].length());
            // 5 is the length of "type=", so "type=2" yields "2".
            String tpye = strings[2].substring(strings[2].indexOf("type=") + 5, strings[2].length());
            FundInfo fundInfo = new FundInfo();
            fundInfo.setId(code);
            fundInfo.setFundType(tpye);
            // The code is looked up first, so adding a code that is already stored writes nothing
            // and shows the add_self_code message instead.
            Object fundInfo2 = MiddleProxy.getFundDataBase().queryObjectById("financing", fundInfo.getClass(), code);
            if (fundInfo2 == null) {
                MiddleProxy.fundDataBase.saveObjectToDb("financing", fundInfo, code);
                // 基金种类 1为货币型
                if ("1".equals(tpye)) {
                    // For type "1", a MoneyFund record with the same id is saved as well, after
                    // the FundInfo record.
                    MoneyFund moneyFund = new MoneyFund();
                    moneyFund.setId(code);
                    MiddleProxy.fundDataBase.saveObjectToDb("financing", moneyFund, code);
                }
                String message = resources.getString(R.string.addselfcode_success);
                showToast(context, message, false);

            } else {
                String message = resources.getString(R.string.add_self_code);
                showToast(context, message, false);
            }

        } else {
            // Reached when the string does not split into exactly three parts; nothing is saved.
            String message = resources.getString(R.string.add_self_code_fail);
            showToast(context, message, false);
        }
    }

    private void loginTrade(Context context) {
        // Opens the login screen only when FundTradeUtil reports that a login is needed; otherwise
        // the marker is consumed with no visible effect.
        if (FundTradeUtil.isLoginRequired(context)) {
            FundTradeUtil.gotoLogin(context);
        }
    }

    private void gotoTradePage(Context context) {
        FundTradeUtil.gotoFundTradeHome(context);
    }

    private void gotoOpenAccount(Context context) {
        FundTradeUtil.gotoOpenAccount(context);
    }

    private void gotoSyb(Context context) {
        FundTradeUtil.gotoIntroductionSyb(context);
    }

    /**
     * lcb
     */
    private void gotoLcb(Context context) {

        Intent intent = new Intent(context, LcbActivity.class);
        context.startActivity(intent);
    }

    /**
     * 客户中心
     */
    private void gotoKhzx(Context context) {
        Intent intent = new Intent(context, Browser.class);
        intent.putExtra("feedback", true);
        context.startActivity(intent);
    }

    /**
     * 搜索基金购买
     */
    private void gotoFundSearchBuy(Context context) {
        FundTradeUtil.gotoSearchFundBuy(context);
    }

    private void gotoIFund(Context context) {
        // hasIntentActivity returns 1 or 2 when the activity is found, and both are above
        // UNINSTALLED (0). So exported and unexported targets both go to jumpToApp, and only the
        // not-found case downloads.
        if (hasIntentActivity(IJIJIN_PACKAGE_NAME, IJIJIN_CLASS_NAME, context) > UNINSTALLED) {
            jumpToApp(context, IJIJIN_PACKAGE_NAME, IJIJIN_CLASS_NAME);
        } else {
            //下载
            Intent intent = new Intent(context, AppUpgradeService.class);
            // AppUpgradeService gets the address under the "download" key, the same key that
            // gotoDownload uses.
            intent.putExtra("download", IJIJIN_DOWNLOAD_URL);
            context.startService(intent);
        }

    }

    /**
     * 跳转到指定应用的activity
     * 
     * @param context
     * @param packageName
     * @param activityName
     * @return
     */
    private static boolean jumpToApp(Context context, String packageName, String activityName) {
        // An unexported activity cannot be started by explicit component from another package, so
        // this path asks the package manager for the package's launch intent instead.
        if (hasIntentActivity(packageName, activityName, context) == ACTIVITY_INTENT_PRIVATE) {
            // 处理隐式调用
            Intent intentAction = context.getPackageManager().getLaunchIntentForPackage(packageName);
            // NEW_TASK lets the start work from a non-Activity context; setFlags replaces any
            // flags the launch intent already carried.
            intentAction.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intentAction);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            // 处理公开的显式调用和不存在的情况
            Intent intent = new Intent();
            // For an exported or unfound target, the named component is started directly; if it
            // does not exist, startActivity throws ActivityNotFoundException and the method
            // returns false.
            ComponentName comp = new ComponentName(packageName, activityName);
            intent.setComponent(comp);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        }

        // true only means that startActivity returned without ActivityNotFoundException.
        return true;
    }

    /**
     * 查看是否有活动Activity,是否是隐式调用.
     * 
     * @param packageName
     * @param activityName
     * @return
     */
    private static int hasIntentActivity(String packageName, String activityName, Context context) {
        // A blank or null name, or a null context, yields 0 without querying the package manager.
        if (packageName == null || "".equals(packageName.trim())) {
            return NO_ACTIVITY_INTENT;
        }
        if (activityName == null || "".equals(activityName.trim())) {
            return NO_ACTIVITY_INTENT;
        }
        if (context == null) {
            return NO_ACTIVITY_INTENT;
        }

        ComponentName comp = new ComponentName(packageName, activityName);
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent();
        intent.setComponent(comp);
        // Querying with an explicit component asks whether that exact activity is installed; an
        // empty list leads to the final return of 0.
        List<ResolveInfo> lst = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        Iterator<ResolveInfo> it = lst.iterator();
        while (it.hasNext()) {
            ResolveInfo resolveInfo = it.next();
            ActivityInfo ai = resolveInfo.activityInfo;
            // Each result is checked against both names before its exported flag is read, and the
            // first match decides the result.
            if (packageName.equals(ai.packageName) && activityName.equals(ai.name)) {
                if (!ai.exported) {
                    return ACTIVITY_INTENT_PRIVATE;
                } else {
                    return ACTIVITY_INTENT_PUBLIC;
                }
            }
        }
        return NO_ACTIVITY_INTENT;
    }

    private void gotoTradeDetail(String action, Context context) {
        try {
            // Expects "action=tradedetail,businesscode=<code>,appsheetserialno=<no>". The part
            // count is not checked, so a string with fewer parts throws
            // ArrayIndexOutOfBoundsException, which the catch below prints and drops.
            String[] strings = action.split(",");
            String businesscode = strings[1].substring(strings[1].indexOf(BUSINESSCODE_CODE) + BUSINESSCODE_CODE.length(), strings[1].length());

            String appsheetserialno = strings[2].substring(strings[2].indexOf(APPSHEETSERIALNO_URL) + APPSHEETSERIALNO_URL.length(), strings[2].length());
            FundTradeUtil.gotoTradeDetail(context, businesscode,appsheetserialno);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 购买基金
     */
    private void gotoBuyActivity(String crdName, Context context) {
        // The code string comes straight from protocolUrl and is passed on unchanged.
        FundTradeUtil.gotoBuy(context, crdName);
    }

    /**
     * 
     * 开始下载.
     * 
     * @param urlStr
     */
    private void gotoDownload(String urlStr, Context context) {
        String url = "";
        String[] strings = urlStr.split(",");
        // Expects "action=download,url=<address>"; the address is handed to AppUpgradeService to
        // download.
        if (strings != null && strings.length == 2) {
            url = strings[1];
            url = url.substring(url.indexOf(URL_EQUAL) + URL_EQUAL.length(), url.length());
            Intent service = new Intent(context, AppUpgradeService.class);
            service.putExtra("download", url);
            context.startService(service);

        } else {
            Log.e("Browser", "the arrays split error");
        }
    }

    public void showToast(Context context, String str, boolean longshort) {
        // longshort true gives LENGTH_LONG, and false gives LENGTH_SHORT.
        Toast.makeText(context, str, longshort ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

}
