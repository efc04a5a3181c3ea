/*
 * Opens the screen, page, app or download that a stored PushItem points to, launching from the
 * given activity. protocol branches on the item's type. Type "10" goes through gotoPage, which
 * parses the action as a page code and routes it to fund trade pages, other in-app pages, or a
 * class loaded by name. Null items and items of unknown type start nothing.
 */
package com.evtanix.android.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.evtanix.android.bank.BankActivity;
import com.evtanix.android.bank.Browser;
import com.evtanix.android.bank.IFundTabActivity;
import com.evtanix.android.bank.LcbActivity;
import com.evtanix.android.bank.MyFundActivity;
import com.evtanix.android.bank.PersonalFundActivity;
import com.evtanix.android.util.AppLog;
import com.evtanix.android.fundtrade.util.FundTradeUtil;

public class PushProtocol {
    /**
     * Reached only for codes 200 to 299. 201 and 202 open their own pages, and every other code in
     * that range, for example 250, opens the fund trade home.
     */
    private void dealWithFundTrade(PushItem pushItem, Activity activity, int pageCode) {
        switch (pageCode) {
            case 201:
                FundTradeUtil.gotoIntroductionSyb(activity);
                return;
            case 202:
                FundTradeUtil.gotoOpenAccount(activity);
                return;
            case 203:
                FundTradeUtil.gotoFundTradeHome(activity);
                return;
            default:
                FundTradeUtil.gotoFundTradeHome(activity);
                return;
        }
    }

    /**
     * Reached only for codes 100 to 199. 104 opens Browser with feedback set, 105 and 106 open
     * MyFundActivity with type 1 and 0, and 107 passes the item's name and code to
     * PersonalFundActivity.
     */
    private void dealWithOutFundTrade(PushItem pushItem, Activity activity, int pageCode) {
        Intent intent;
        switch (pageCode) {
            case 101:
                gotoHome(pushItem, activity);
                return;
            case 102:
                gotoBankActivity(pushItem, activity);
                return;
            case 103:
                activity.startActivity(new Intent(activity, LcbActivity.class));
                return;
            case 104:
                intent = new Intent(activity, Browser.class);
                intent.putExtra("feedback", true);
                activity.startActivity(intent);
                return;
            case 105:
                intent = new Intent(activity, MyFundActivity.class);
                intent.putExtra("type", 1);
                activity.startActivity(intent);
                return;
            case 106:
                intent = new Intent(activity, MyFundActivity.class);
                intent.putExtra("type", 0);
                activity.startActivity(intent);
                return;
            case 107:
                intent = new Intent(activity, PersonalFundActivity.class);
                intent.putExtra("name", pushItem.getName());
                intent.putExtra("code", pushItem.getCode());
                activity.startActivity(intent);
                return;
            // Unlisted codes such as 150 fall back to starting IFundTabActivity.
            default:
                activity.startActivity(new Intent(activity, IFundTabActivity.class));
                return;
        }
    }

    /**
     * Inside a BankActivity the product page opens in place via openPage; otherwise a new
     * BankActivity is started with the same page type and code as extras.
     */
    private void gotoBankActivity(PushItem pushItem, Activity activity) {
        if (activity instanceof BankActivity) {
            ((BankActivity) activity).openPage("financing_info", pushItem.getCode());
            return;
        }
        Intent intent = new Intent(activity, BankActivity.class);
        intent.putExtra("product_type", "financing_info");
        intent.putExtra("product_code", pushItem.getCode());
        activity.startActivity(intent);
    }

    /**
     * When an IFundTabActivity is already the current activity, it gets onNetworkConnected instead
     * of a second copy being started.
     */
    private void gotoHome(PushItem pushItem, Activity activity) {
        IFundTabActivity iFundTabActivity = null;
        if (activity instanceof IFundTabActivity) {
            iFundTabActivity = (IFundTabActivity) activity;
        }
        if (iFundTabActivity == null) {
            activity.startActivity(new Intent(activity, IFundTabActivity.class));
        } else {
            iFundTabActivity.onNetworkConnected();
        }
    }

    /**
     * Traces: "105" opens MyFundActivity with type 1, and "202" opens account opening. A fully
     * qualified class name fails to parse, keeps pageCode 0, and is loaded by name.
     */
    private void gotoPage(PushItem pushItem, Activity activity) {
        Intent intent;
        String action = pushItem.getAction();
        int pageCode = 0;
        try {
            pageCode = Integer.parseInt(action);
        } catch (NumberFormatException e) {
            new StringBuilder("NumberFormatException  ").append(e.getMessage());
            AppLog.log();
            e.printStackTrace();
        }
        // 1xx: pages outside fund trade, 2xx: fund trade pages, otherwise the action is a class name
        if (pageCode >= 100 && pageCode < 200) {
            dealWithOutFundTrade(pushItem, activity, pageCode);
        } else if (pageCode < 200 || pageCode >= 300) {
            Class cls = getClass(action);
            if (cls != null) {
                intent = new Intent(activity, cls);
                // Only Browser receives the item's url, under the "html" extra.
                if (cls.getName().equals(Browser.class.getName())) {
                    intent.putExtra("html", pushItem.getUrl());
                }
                activity.startActivity(intent);
            }
        } else {
            dealWithFundTrade(pushItem, activity, pageCode);
        }
    }

    /**
     * Returns null instead of throwing when no class has that name. It overloads rather than
     * overrides Object.getClass(), since it takes a parameter.
     */
    public Class getClass(String str) {
        Class cls;
        try {
            cls = Class.forName(str);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            cls = null;
        }
        return cls;
    }

    /**
     * Type "20" opens the url in the in-app Browser, and "30" hands it to any VIEW handler. "40"
     * starts the named package and activity directly, and "50" starts AppUpgradeService with the
     * url as the download extra.
     */
    public void protocol(PushItem pushItem, Activity activity) {
        if (pushItem != null) {
            Intent intent;
            String type = pushItem.getType();
            if ("10".equals(type)) {
                gotoPage(pushItem, activity);
            } else if ("20".equals(type)) {
                intent = new Intent(activity, Browser.class);
                intent.putExtra("html", pushItem.getUrl());
                activity.startActivity(intent);
            } else if ("30".equals(type)) {
                intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(pushItem.getUrl()));
                activity.startActivity(intent);
            } else if ("40".equals(type)) {
                try {
                    intent = new Intent();
                    intent.setClassName(pushItem.getMainPackage(), pushItem.getMainActivity());
                    activity.startActivity(intent);
                } catch (Exception e) {
                }
            } else if (PushManager.ACTION_DOWNLOAD_STR.equals(type)) {
                intent = new Intent(activity, AppUpgradeService.class);
                intent.putExtra("download", pushItem.getUrl());
                activity.startService(intent);
            }
        }
    }
}
