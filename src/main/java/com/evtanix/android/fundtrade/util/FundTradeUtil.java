/*
 * Static entry points for the fund-trade feature. Navigation helpers use the login and kept-login
 * state to pick a process string for the extras, then either open FundTradeActivity or swap a
 * fragment into R.id.content. loadAccountInfo reads account data from preferences, or from
 * MiddlewareProxy.getUserId, and fills FundTradeActivity's static accountInfo, mobileNumber and
 * custId fields, which getAccountJson and getCustId read back. The shared bank list is filled by
 * the request that sendHeartbeat issues and is read through the synchronized accessors. logout,
 * and the expiry check when a kept login is too old, both clear the stored login keys.
 */
package com.evtanix.android.fundtrade.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.evtanix.android.bank.Browser;
import com.evtanix.android.bank.PersonalFundActivity;
import com.evtanix.android.bank.R;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.fragment.LoginFragment;
import com.evtanix.android.fundtrade.fragment.MyAccountFragment;
import com.evtanix.android.fundtrade.fragment.SybFragment;
import com.evtanix.android.fundtrade.obj.AccountInfo;
import com.evtanix.android.fundtrade.obj.BankInfo;
import com.evtanix.android.fundtrade.obj.RequestParams;
import com.evtanix.android.fundtrade.protocol.GesturePwdProtocol;
import com.evtanix.android.fundtrade.protocol.MiddlewareProxy;
import com.evtanix.android.fundtrade.preference.PreferenceUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FundTradeUtil{
    /**
     * Raw list of BankInfo built by parseBankList. It is null until the bank-list response
     * arrives, and again after a response that cannot be parsed.
     */
    public static List bankList = null;
    /**
     * Holds at most one listener; setRefreshListener replaces the previous one.
     */
    public static RefreshListener refreshListener = null;
    
    // Masks the customer id with a fixed linear transform
    public static String encryptCustId(String custId) {
        // Example: "12" gives 12*59+101 = 809. Long.valueOf throws NumberFormatException for null
        // or non-numeric input, and the product wraps around for ids above about
        // Long.MAX_VALUE/59.
        long id = Long.valueOf(custId);
        return (id * 59L + 101L) + "";
    }
    
    public static void resetAccount() {
        MiddlewareProxy.reset();
    }
    
    /**
     * Unlike the goto* helpers, this swaps a fragment into R.id.content of the calling activity,
     * so context must be a FragmentActivity or the cast throws ClassCastException. Every branch
     * adds the transaction to the back stack and commits with commitAllowingStateLoss, so it does
     * not throw if the activity state has already been saved.
     */
    public static void openAccountPage(Context context) {
        if (MiddlewareProxy.isLoginRequired(context)) {
            Bundle bundle = new Bundle();
            bundle.putString("process", "login_myaccount");
            FragmentTransaction transaction = 
                    ((FragmentActivity) context).getSupportFragmentManager()
                    .beginTransaction();
            LoginFragment fragment = new LoginFragment();
            fragment.setArguments(bundle);
            transaction.replace(R.id.content, fragment);
            transaction.addToBackStack("login");
            transaction.commitAllowingStateLoss();
        } else {
            // isLoginRequired is checked first, and the kept-login age only when that is false;
            // the age check can itself clear the stored login. A true result means the login is
            // still usable, so the logout flag is cleared, the stored account is loaded into
            // FundTradeActivity and the account page opens directly.
            if (isSessionExpired(context)) {
                MiddlewareProxy.setLogoutState(context, false);
                loadAccountInfo(context);
                Bundle bundle = new Bundle();
                bundle.putString("process", "myaccount");
                FragmentTransaction transaction = 
                        ((FragmentActivity) context).getSupportFragmentManager()
                        .beginTransaction();
                MyAccountFragment fragment = new MyAccountFragment();
                fragment.setArguments(bundle);
                transaction.replace(R.id.content, fragment);
                transaction.addToBackStack("myAccount");
                transaction.commitAllowingStateLoss();
            } else {
                // The kept login has expired: mark the state as logged out and fall back to the
                // login fragment with the same process value as the first branch.
                MiddlewareProxy.setLogoutState(context, true);
                Bundle bundle = new Bundle();
                bundle.putString("process", "login_myaccount");
                FragmentTransaction transaction = 
                        ((FragmentActivity) context).getSupportFragmentManager()
                        .beginTransaction();
                LoginFragment fragment = new LoginFragment();
                fragment.setArguments(bundle);
                transaction.replace(R.id.content, fragment);
                transaction.addToBackStack("login");
                transaction.commitAllowingStateLoss();
            }
        }
    }
    
    /**
     * Starts FundTradeActivity with the fund code. The process is "buy" only when no login is
     * required and the kept login is still usable; otherwise it is "login_buy". Example: with
     * isLoginRequired false and a login kept ten days ago the result is "buy"; with a login kept
     * fifteen days ago it is "login_buy" and the stored login is cleared.
     */
    public static void gotoBuy(Context context, String code) {
        if (MiddlewareProxy.isLoginRequired(context)) {
            Bundle bundle = new Bundle();
            bundle.putString("process", "login_buy");
            bundle.putString("code", code);
            Intent intent = new Intent(context, FundTradeActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            if (isSessionExpired(context)) {
                // Runs before the intent so that FundTradeActivity.accountInfo, custId and
                // mobileNumber are already filled when the activity starts; the return value is
                // not needed here.
                loadAccountInfo(context);
                Bundle bundle = new Bundle();
                bundle.putString("process", "buy");
                bundle.putString("code", code);
                Intent intent = new Intent(context, FundTradeActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("process", "login_buy");
                bundle.putString("code", code);
                Intent intent = new Intent(context, FundTradeActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }
    }
    
    /**
     * Opens the per-fund page with the given code and name. FLAG_ACTIVITY_SINGLE_TOP reuses the
     * page if it is already on top of the task instead of stacking a copy. A null context is only
     * logged.
     */
    public static void gotoPersonalFund(Context context, String fundCode, String fundName) {
        if (context == null) {
            Log.e("FundTradeUtil", "FundTradeUtil gotoPersonalFund context is null");
        } else {
            Intent intent = new Intent(context, 
                    PersonalFundActivity.class);
            intent.putExtra("code", fundCode);
            intent.putExtra("name", fundName);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }
    }
    
    public static void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }
    
    /**
     * Looks up a proxy class by name at run time, creates an instance with its no-argument
     * constructor and calls setTabVisiable(Integer) on it. If the class or method is missing, or
     * the call throws, the exception is printed and nothing else happens.
     */
    public static void setTabVisible(Integer visibility) {
        try {
            Class clazz = Class.forName("com.evtanix.android.communication.middle.MiddleProxy");
            Method method = clazz.getMethod("setTabVisiable", Integer.class);
            Object obj = clazz.newInstance();
            method.invoke(obj, visibility);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Synchronized with getBankList on the class lock, so readers and writers on different threads
     * see the latest list.
     */
    public synchronized static void setBankList(List bankList) {
        FundTradeUtil.bankList = bankList;
    }
    
    public synchronized static List getBankList() {
        return bankList;
    }
    
    /**
     * Decodes the bytes as UTF-8 and expects a top-level JSON array. Every element must have all
     * six string keys, or the whole parse fails and null is returned. "[]" gives an empty list.
     * Example: an array with two complete bank objects gives a list of two BankInfo in array
     * order.
     */
    static List parseBankList(byte[] data) {
        try {
            String json = new String(data, "utf-8");
            List list = new ArrayList();
            JSONArray array = new JSONArray(json);
            JSONObject object = null;
            BankInfo info = null;
            for (int i = 0; i < array.length(); i++) {
                info = new BankInfo();
                object = array.getJSONObject(i);
                info.setBankCode(object.getString("bank_code"));
                info.setClassName(object.getString("class_name"));
                info.setCapitalMethod(object.getString("capital_method"));
                info.setBankPre(object.getString("bank_pre"));
                info.setBankName(object.getString("bank_name"));
                info.setAbleQuick(object.getString("able_quick"));
                list.add(info);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Does the same fragment swap as openAccountPage, but with no login check and no arguments;
     * context must be a FragmentActivity.
     */
    public static void gotoSyb(Context context) {
        FragmentTransaction transaction = 
                ((FragmentActivity) context).getSupportFragmentManager()
                .beginTransaction();
        SybFragment fragment = new SybFragment();
        transaction.replace(R.id.content, fragment);
        transaction.addToBackStack("syb");
        transaction.commitAllowingStateLoss();
    }
    
    /**
     * Makes the same three-way decision as gotoBuy, with the process values "dt" and "login_dt".
     */
    public static void gotoRegularInvest(Context context, String code) {
        if (MiddlewareProxy.isLoginRequired(context)) {
            Bundle bundle = new Bundle();
            bundle.putString("process", "login_dt");
            bundle.putString("code", code);
            Intent intent = new Intent(context, FundTradeActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            if (isSessionExpired(context)) {
                loadAccountInfo(context);
                Bundle bundle = new Bundle();
                bundle.putString("process", "dt");
                bundle.putString("code", code);
                Intent intent = new Intent(context, FundTradeActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("process", "login_dt");
                bundle.putString("code", code);
                Intent intent = new Intent(context, FundTradeActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }
    }
    
    /**
     * Opens a trade detail directly, with no login or expiry check.
     */
    public static void gotoTradeDetail(Context context,
            String businessCode, String appSerialNo) {
        Bundle bundle = new Bundle();
        bundle.putString("process", "trade_detail");
        bundle.putString("businesscode", businessCode);
        bundle.putString("appsheetserialno", appSerialNo);
        Intent intent = new Intent(context, FundTradeActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    
    /**
     * Sets the eight ResponseCode flags below to true in one call; nothing in this class sets them
     * back to false.
     */
    public static void enableAllFlags() {
        ResponseCode.firstFlag = true;
        ResponseCode.thirdFlag = true;
        ResponseCode.secondFlag = true;
        ResponseCode.fourthFlag = true;
        ResponseCode.fifthFlag = true;
        // the holdings page (FundValueDetailFragment) reloads once after a trade
        ResponseCode.forceRefresh = true;
        // the account and SYB pages (MyAccountFragment, SybFragment) reload when next shown
        ResponseCode.needRefresh = true;
        // the trade request list (TradeReqFragment) reloads when next shown
        ResponseCode.openedTradeReq = true;
    }

    /**
     * When the login is usable the process is "syb", and otherwise "introduction_syb". Unlike the
     * other helpers, the fallback name has no "login_" prefix.
     */
    public static void gotoIntroductionSyb(Context context) {
        if (MiddlewareProxy.isLoginRequired(context)) {
            Bundle bundle = new Bundle();
            bundle.putString("process", "introduction_syb");
            Intent intent = new Intent(context, FundTradeActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            if (isSessionExpired(context)) {
                loadAccountInfo(context);
                Bundle bundle = new Bundle();
                bundle.putString("process", "syb");
                Intent intent = new Intent(context, FundTradeActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("process", "introduction_syb");
                Intent intent = new Intent(context, FundTradeActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Checks only isLoginRequired and not the kept-login age. A login kept for more than two weeks
     * therefore still gets "sybrecharge" and is not cleared here.
     */
    public static void gotoSybRecharge(Context context, String businessCode) {
        if (MiddlewareProxy.isLoginRequired(context)) {
            Bundle bundle = new Bundle();
            bundle.putString("process", "login_sybrecharge");
            bundle.putString("code", businessCode);
            Intent intent = new Intent(context, FundTradeActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            loadAccountInfo(context);
            Bundle bundle = new Bundle();
            bundle.putString("process", "sybrecharge");
            bundle.putString("code", businessCode);
            Intent intent = new Intent(context, FundTradeActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * Makes the same three-way decision as gotoBuy, with "fundtradehome" and "login_fundtradehome"
     * and no fund code.
     */
    public static void gotoFundTradeHome(Context context) {
        if (MiddlewareProxy.isLoginRequired(context)) {
            Bundle bundle = new Bundle();
            bundle.putString("process", "login_fundtradehome");
            Intent intent = new Intent(context, FundTradeActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            if (isSessionExpired(context)) {
                loadAccountInfo(context);
                Bundle bundle = new Bundle();
                bundle.putString("process", "fundtradehome");
                Intent intent = new Intent(context, FundTradeActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("process", "login_fundtradehome");
                Intent intent = new Intent(context, FundTradeActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Starts the account-opening flow with no login or expiry check.
     */
    public static void gotoOpenAccount(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("process", "openAccount");
        Intent intent = new Intent(context, FundTradeActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    
    /**
     * Always asks for a login, whatever the current login state.
     */
    public static void gotoLogin(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("process", "login_login");
        Intent intent = new Intent(context, FundTradeActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    
    /**
     * Uses the account cached in FundTradeActivity and loads it from preferences only when that
     * field is null. It returns a JSON object string with custId, its encryptCustId form, investor
     * name, certificate number and mobile number. It returns "" when no account can be loaded or a
     * put fails. A custId that is not a number makes encryptCustId throw NumberFormatException out
     * of this method.
     */
    public static String getAccountJson(Context context) {
        AccountInfo account = null;
        if (FundTradeActivity.accountInfo == null) {
            account = loadAccountInfo(context);
        }else {
            account = FundTradeActivity.accountInfo;
        }
        if (account != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("custId", account.getCustId());
                object.put("encryptionCustId", FundTradeUtil.encryptCustId(account.getCustId()));
                object.put("investorName", account.getInvestorName());
                object.put("certificateNo", account.getCertificateNo());
                object.put("mobileTelNo", account.getMobileNumber());
                return object.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }
    
    /**
     * Prefers the id cached in FundTradeActivity. When that is null or empty, it returns whatever
     * the user_name lookup in the login preferences gives.
     */
    public static String getCustId(Context context) {
        String custId = null;
        if (FundTradeActivity.custId == null || "".equals(FundTradeActivity.custId)) {
            custId = PreferenceUtil.getString(context, "login", "user_name");
        } else {
            custId = FundTradeActivity.custId;
        }
        return custId;
    }

    /**
     * Like gotoSybRecharge, this skips the kept-login age check and loads the stored account
     * whenever no login is required.
     */
    public static void gotoSearchFundBuy(Context context) {
        if (MiddlewareProxy.isLoginRequired(context)) {
            Bundle bundle = new Bundle();
            bundle.putString("process", "login_searchfundbuy");
            Intent intent = new Intent(context, FundTradeActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            loadAccountInfo(context);
            Bundle bundle = new Bundle();
            bundle.putString("process", "searchfundbuy");
            Intent intent = new Intent(context, FundTradeActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }
    
    /**
     * Order: set the logout flag; drop the stored account, user name and kept-login date; reset
     * the proxy; clear the stored SYB data and the gesture-password state; finally delete the
     * cached trade home file. The gesture settings are rewritten to an empty password, a
     * not-complete flag and -1.
     */
    public static void logout(Context context) {
        MiddlewareProxy.setLogoutState(context, true);
        PreferenceUtil.remove(context, "login", "account_info");
        PreferenceUtil.remove(context, "login", "user_name");
        PreferenceUtil.remove(context, "login", "keep_login_date");
        MiddlewareProxy.reset();
        PreferenceUtil.remove(context, "sp_hexin", "sybdata");
        PreferenceUtil.remove(context, "sp_hexin", "gusture_pwd_fail");
        GesturePwdProtocol.saveGesturePwd(context);
        PreferenceUtil.putValue(context, "gusture_pwd", "", "sp_hexin");
        PreferenceUtil.putValue(context, "set_guesture_pwd_complete", false, "sp_hexin");
        PreferenceUtil.putValue(context, "use_gesture_pwd", -1, "sp_hexin");
        
        // Relative path under the app cache directory, giving <cache>/trade_home_file/trade_home.
        // Only the file is deleted, not its folder.
        String fileName = "trade_home_file" + File.separator + "trade_home";
        if (context != null) {
            File f = new File(context.getCacheDir(), fileName);
            if (f.exists()) {
                f.delete();
            }
        }
    }
    
    public static boolean isLoginRequired(Context context) {
        return MiddlewareProxy.isLoginRequired(context);
    }
    
    /**
     * Sends two requests with method 0. The first goes to the heartbeat path appended to the
     * server string resource, and NoopCallback ignores its response. The second goes to the
     * bank-support URL, and BankListCallback parses its response into the shared bank list. Each
     * request gets a new RequestParams, so no fields carry over from the first.
     */
    public static void sendHeartbeat(Context context) {
        RequestParams params = new RequestParams();
        params.url = context.getResources().getString(R.string.hexin_server) + "/heartbeat/heart.html";
        params.method = 0;
        MiddlewareProxy.sendRequest(params, new NoopCallback(), context);
        
        LogUtil.isEnabled();

        params = new RequestParams();
        params.url = context.getResources().getString(R.string.bank_support_server);
        params.method = 0;
        MiddlewareProxy.sendRequest(params, new BankListCallback(), context);
    }
    
    public static void gotoFeedback(Context context) {
        if (context == null) {
            Log.e("FundTradeUtil", "FundTradeUtil gotoFeedBack context is null");
        } else {
            Intent intent = new Intent(context, Browser.class);
            intent.putExtra("feedback", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }
    }
    
    /**
     * Returns the same server base string that sendHeartbeat appends its path to, or "" for a null
     * context.
     */
    public static String getServerUrl(Context context) {
        return context == null ? "" : context.getResources().getString(R.string.hexin_server);
    }
    
    // Returns true while a kept login is still valid; a kept login older than two weeks is cleared
    private static boolean isSessionExpired(Context context) {
        boolean sessionActive = true;
        boolean keepLive = PreferenceUtil.getBoolean(context, "login", "keep_live_state");
        // Without the kept-login flag there is no age to check, and the session counts as active.
        if (keepLive) {
            long loginDate = PreferenceUtil.getLong(context, "login", "keep_login_date");
            long currentTime = System.currentTimeMillis();

            // The age in milliseconds is compared with 1,209,600,000, which is 14 days. Example: a
            // login kept on day 0 is still valid at exactly 14 days and is cleared one millisecond
            // later. A stored value of -1 skips the check.
            if (loginDate != -1 && currentTime - loginDate > 2 * 7 * 24 * 60 * 60 * 1000L) {
                MiddlewareProxy.setLogoutState(context, true);
                PreferenceUtil.remove(context, "login", "account_info");
                PreferenceUtil.remove(context, "login", "user_name");
                PreferenceUtil.remove(context, "login", "keep_login_date");
                MiddlewareProxy.clearPendingToken();
                PreferenceUtil.remove(context, "sp_hexin", "sybdata");
                sessionActive = false;
            }
        }
        return sessionActive;
    }
    
    /**
     * Reads the stored account JSON, and uses MiddlewareProxy.getUserId() instead when that is
     * null or empty. It expects {"singleData":{"accountInfo":[...]}} with all thirteen string keys
     * on the first element. Malformed JSON, an empty array or any missing key prints the exception
     * and returns null.
     */
    private static AccountInfo loadAccountInfo(Context context) {
        String accountJson = PreferenceUtil.getString(context, "login", "account_info");
        if (accountJson == null || "".equals(accountJson)) {
            accountJson = MiddlewareProxy.getUserId();
        }

        try {
            if (accountJson != null && !"".equals(accountJson)) {
                JSONObject object = new JSONObject(accountJson);
                final AccountInfo info = new AccountInfo();
                JSONObject data = object.getJSONObject("singleData");
                if (data != null) {
                    JSONArray accounts = data.getJSONArray("accountInfo");
                    JSONObject account = accounts.getJSONObject(0);
                    info.setCertificateNo(account.getString("certificateNo"));
                    info.setCertificateType(account.getString("certificateType"));
                    info.setClientRiskRate(account.getString("clientRiskRate"));
                    info.setClientRiskRateText(account.getString("clientRiskRateText"));
                    info.setCustId(account.getString("custId"));
                    info.setInvestorName(account.getString("investorName"));
                    info.setIpAddress(account.getString("ipAddress"));
                    info.setLastLogTime(account.getString("lastLogTime"));
                    info.setMacAddress(account.getString("macAddress"));
                    info.setOpenAccoSteps(account.getString("openAccoSteps"));
                    info.setTradePassword(account.getString("tradePassword"));
                    info.setVerifyInfo(account.getString("verifyInfo"));
                    info.setMobileNumber(account.getString("mobileTelNo"));
                    // Assigned only after every key has been read, so a parse that fails partway
                    // never replaces the cached account, mobile number or custId.
                    FundTradeActivity.accountInfo = info;
                    FundTradeActivity.mobileNumber = info.getMobileNumber();
                    FundTradeActivity.custId = info.getCustId();
                    return info;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
