/*
 * Hosts the fund trading screens in one activity, choosing the first fragment from the intent's
 * "process" extra and placing it in the R.id.content frame inherited from BaseActivity. Account
 * paths parse the user's account JSON into static fields (accountInfo, custId, mobileNumber) that
 * outlive the activity, then show the account fragment, or the login fragment when no account data
 * exists. The "buy" and "dt" paths first hand the intent's "code" extra to MiddlewareProxy as a
 * token. On a restored launch nothing is added, because the fragment manager brings back the
 * earlier fragments.
 */
package com.evtanix.android.fundtrade.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.evtanix.android.fundtrade.R;
import com.evtanix.android.fundtrade.preference.PreferenceUtil;
import com.evtanix.android.fundtrade.protocol.MiddlewareProxy;
import com.evtanix.android.fundtrade.fragment.BonusDeatilFragment;
import com.evtanix.android.fundtrade.fragment.BuyFragment;
import com.evtanix.android.fundtrade.fragment.BuySecondFragment;
import com.evtanix.android.fundtrade.fragment.DtSecondFragment;
import com.evtanix.android.fundtrade.fragment.FundValueDetailFragment;
import com.evtanix.android.fundtrade.fragment.LoginFragment;
import com.evtanix.android.fundtrade.fragment.MyAccountFragment;
import com.evtanix.android.fundtrade.fragment.OpenAccountFirstStep;
import com.evtanix.android.fundtrade.fragment.SybFragment;
import com.evtanix.android.fundtrade.fragment.SybRechargeSecondFragment;
import com.evtanix.android.fundtrade.fragment.TradeConvertDetailFragment;
import com.evtanix.android.fundtrade.fragment.TradeDtDetailFragment;
import com.evtanix.android.fundtrade.fragment.TradeRedemptionDetailFragment;
import com.evtanix.android.fundtrade.fragment.TradeReqFragment;
import com.evtanix.android.fundtrade.fragment.TradeShenBuyDetailFragment;
import com.evtanix.android.fundtrade.fragment.UpdatePasswordFragment;
import com.evtanix.android.fundtrade.obj.AccountInfo;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class FundTradeActivity extends BaseActivity {
    /**
     * These fields are static, so they are shared by every instance and survive this activity;
     * loadAccountInfo overwrites them only when parsing reaches the account fields.
     */
    public static String custId = "";
    public static String mobileNumber = "";
    public static AccountInfo accountInfo = null;
    /**
     * Marks that some instance already showed an account fragment; loadAccountInfo uses it to
     * choose add or replace and sets it to the new fragment on each call.
     */
    public static Fragment accountFragment = null;

    public Fragment loginFragment = null;

    public boolean loggedIn = false;
    public String pendingAction = null;

    /**
     * Set from the intent in onCreate; getStringExtra yields null when the extra is absent, so
     * this can become null despite the empty default.
     */
    public String process = "";
    /**
     * The intent's code extra, stored as the token for "buy" and "dt" and passed as a fragment
     * argument for "sybrecharge".
     */
    public String code = null;

    /**
     * Per-instance fragment references, null until the matching process path in onCreate creates
     * them.
     */
    public BuySecondFragment buySecondFragment = null;
    public DtSecondFragment dtSecondFragment = null;
    public SybFragment sybFragment = null;
    public FundValueDetailFragment fundValueDetailFragment = null;
    public SybRechargeSecondFragment sybRechargeSecondFragment = null;
    public UpdatePasswordFragment updatePasswordFragment = null;
    public BuyFragment buyFragment = null;

    /**
     * Takes account JSON from the middleware user id, or from preferences when that is empty and
     * keep_live_state is set, then shows the account fragment. With no data from either source it
     * shows the login fragment instead.
     */
    private void loadAccountInfo(){
        Fragment myAccountFragment = null;
        String result = MiddlewareProxy.getUserId();
        // Fall back to the stored account when the user chose to stay logged in
        if (result == null || "".equals(result)) {
            // Reads file "login", key "keep_live_state"; a missing key gives false, so the stored
            // account is used only when that flag was saved as true.
            boolean liveFlag = PreferenceUtil.getBoolean(FundTradeActivity.this, "login", "keep_live_state");
            if (liveFlag) {
                result = PreferenceUtil.getString(FundTradeActivity.this, "login", "account_info");
            }
        }
        if (result != null && !"".equals(result)) {
            try {
                // Expected shape is {"singleData":{"accountInfo":[{...}]}}, and only the first
                // array element is read. A missing key throws JSONException, which is caught below
                // and leaves the static fields as they were.
                JSONObject singleData = new JSONObject(result);
                AccountInfo account = new AccountInfo();
                JSONObject accountInfoObj = singleData.getJSONObject("singleData");
                if (accountInfoObj != null) {
                    JSONArray arrayJson = accountInfoObj.getJSONArray("accountInfo");
                    // An empty array shows a toast, then getJSONObject(0) throws JSONException, so
                    // the catch below runs and no account fields are set.
                    if (arrayJson.length() == 0) {
                        Toast.makeText(FundTradeActivity.this, getString(R.string.initialqueryparam_error), Toast.LENGTH_SHORT).show();
                    }
                    JSONObject accountInfoJson = arrayJson.getJSONObject(0);
                    account.setCertificateNo(accountInfoJson.getString("certificateNo"));
                    account.setCertificateType(accountInfoJson.getString("certificateType"));
                    account.setClientRiskRate(accountInfoJson.getString("clientRiskRate"));
                    account.setClientRiskRateText(accountInfoJson.getString("clientRiskRateText"));
                    account.setCustId(accountInfoJson.getString("custId"));
                    account.setInvestorName(accountInfoJson.getString("investorName"));
                    account.setIpAddress(accountInfoJson.getString("ipAddress"));
                    account.setLastLogTime(accountInfoJson.getString("lastLogTime"));
                    account.setMacAddress(accountInfoJson.getString("macAddress"));
                    account.setOpenAccoSteps(accountInfoJson.getString("openAccoSteps"));
                    account.setTradePassword(accountInfoJson.getString("tradePassword"));
                    account.setVerifyInfo(accountInfoJson.getString("verifyInfo"));
                    account.setMobileNumber(accountInfoJson.getString("mobileTelNo"));
                    // Assigned only after every field above has parsed, so a parse failure never
                    // puts a half-filled account in the static field.
                    accountInfo = account;
                    mobileNumber = accountInfo.getMobileNumber();
                    custId = accountInfo.getCustId();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Reached whenever result was non-empty, whether or not parsing succeeded. A fresh
            // MyAccountFragment is made on each call; the static accountFragment only decides
            // between add and replace, so a later call swaps out whatever the container holds.
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (accountFragment == null) {
                myAccountFragment = new MyAccountFragment();
                accountFragment = myAccountFragment;
                fragmentTransaction.add(R.id.content, myAccountFragment);
                // commitAllowingStateLoss does not throw if the activity state was already saved;
                // the transaction may then be lost on restore.
                fragmentTransaction.commitAllowingStateLoss();
            } else {
                myAccountFragment = new MyAccountFragment();
                accountFragment = myAccountFragment;
                fragmentTransaction.replace(R.id.content, myAccountFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        } else {
            showLoginFragment();
        }
    }

    /**
     * Adds the login fragment the first time this instance needs it and reuses the same object
     * afterwards, replacing the container's current fragment.
     */
    private void showLoginFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (loginFragment == null) {
            loginFragment = new LoginFragment();
            fragmentTransaction.add(R.id.content, loginFragment);
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            fragmentTransaction.replace(R.id.content, loginFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The process extra selects exactly one path; unknown or missing values fall through to
        // the login screen at the end.
        Intent from = getIntent();
        if (from != null) {
            process = from.getStringExtra("process");
            code = from.getStringExtra("code");
            if (savedInstanceState != null) {
                // The restored fragments already fill the container.
            } else if ("myaccount".equals(process)) {
                loadAccountInfo();
            } else if ("buy".equals(process)) {
                // The token is set before the fragment transaction is committed.
                MiddlewareProxy.setToken(code);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                if (buySecondFragment == null) {
                    buySecondFragment = new BuySecondFragment();
                    fragmentTransaction.add(R.id.content, buySecondFragment);
                    fragmentTransaction.commitAllowingStateLoss();
                } else {
                    fragmentTransaction.replace(R.id.content, buySecondFragment);
                    fragmentTransaction.commitAllowingStateLoss();
                }
            } else if ("dt".equals(process)) {
                MiddlewareProxy.setToken(code);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                if (dtSecondFragment == null) {
                    dtSecondFragment = new DtSecondFragment();
                    fragmentTransaction.add(R.id.content, dtSecondFragment);
                    fragmentTransaction.commitAllowingStateLoss();
                } else {
                    fragmentTransaction.replace(R.id.content, dtSecondFragment);
                    fragmentTransaction.commitAllowingStateLoss();
                }
            } else if ("syb".equals(process)) {
                // Same SybFragment as the "introduction_syb" path below, differing only in isLogin
                // being true here.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isLogin", true);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                Fragment fragment = new SybFragment();
                fragment.setArguments(bundle);
                fragmentTransaction.add(R.id.content, fragment);
                // Plain commit() throws IllegalStateException if called after state is saved,
                // which cannot happen this early, during onCreate.
                fragmentTransaction.commit();
            } else if ("fundvalue".equals(process)) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                if (fundValueDetailFragment == null) {
                    fundValueDetailFragment = new FundValueDetailFragment();
                    fragmentTransaction.add(R.id.content, fundValueDetailFragment);
                    fragmentTransaction.commitAllowingStateLoss();
                } else {
                    fragmentTransaction.replace(R.id.content, fundValueDetailFragment);
                    fragmentTransaction.commitAllowingStateLoss();
                }
            } else if ("openAccount".equals(process)) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.content, new OpenAccountFirstStep());
                fragmentTransaction.commit();
            } else if ("fundtradehome".equals(process)) {
                // Same account-or-login flow as "myaccount".
                loadAccountInfo();
            } else if ("introduction_syb".equals(process)) {
                Bundle bundle = new Bundle();
                // isLogin false is the only difference from the "syb" path above.
                bundle.putBoolean("isLogin", false);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                Fragment fragment = new SybFragment();
                fragment.setArguments(bundle);
                fragmentTransaction.add(R.id.content, fragment);
                fragmentTransaction.commit();
            } else if ("sybrecharge".equals(process)) {
                // The code extra reaches the recharge fragment as its "code" argument; on this
                // path it is not set as the middleware token.
                String tempcode = code;
                Bundle bundle = new Bundle();
                bundle.putString("code", tempcode);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                if (sybRechargeSecondFragment == null) {
                    sybRechargeSecondFragment = new SybRechargeSecondFragment();
                    // Arguments are set before the fragment is added, since the support library
                    // rejects setArguments on an already active fragment.
                    sybRechargeSecondFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.content, sybRechargeSecondFragment);
                    fragmentTransaction.commitAllowingStateLoss();
                } else {
                    sybRechargeSecondFragment.setArguments(bundle);
                    fragmentTransaction.replace(R.id.content, sybRechargeSecondFragment);
                    fragmentTransaction.commitAllowingStateLoss();
                }
            } else if ("searchfundbuy".equals(process)) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                if (buyFragment == null) {
                    buyFragment = new BuyFragment();
                    fragmentTransaction.add(R.id.content, buyFragment);
                    fragmentTransaction.commitAllowingStateLoss();
                } else {
                    fragmentTransaction.replace(R.id.content, buyFragment);
                    fragmentTransaction.commitAllowingStateLoss();
                }
            } else if ("bonusdetail".equals(process)) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.content, new BonusDeatilFragment());
                fragmentTransaction.commit();
            } else if ("trade_detail".equals(process)) {
                // Either extra may be null; sheetNo is passed on unchecked as the detail
                // fragment's "appsheetserialno" argument.
                String businessCode = from.getStringExtra("businesscode");
                String sheetNo = from.getStringExtra("appsheetserialno");
                Fragment fragment = null;
                Bundle bundle = new Bundle();
                // Pick the detail screen by business code
                if ("029".equals(businessCode)) {
                    fragment = new TradeReqFragment();
                } else if ("024".equals(businessCode)) {
                    fragment = new TradeRedemptionDetailFragment();
                } else if ("036".equals(businessCode)) {
                    fragment = new TradeConvertDetailFragment();
                } else if ("039".equals(businessCode)) {
                    fragment = new TradeDtDetailFragment();
                } else {
                    fragment = new TradeShenBuyDetailFragment();
                }
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Every detail fragment gets the same process marker "process_fundTradeActivity"
                // plus the serial number.
                bundle.putString("process", "process_fundTradeActivity");
                bundle.putString("appsheetserialno", sheetNo);
                fragment.setArguments(bundle);
                // On this path nothing else has been added, so replace on the empty container acts
                // like add.
                fragmentTransaction.replace(R.id.content, fragment);
                fragmentTransaction.commitAllowingStateLoss();
            } else {
                // This also covers a null process, because each equals check above is called on a
                // literal.
                showLoginFragment();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the resume to the Umeng analytics SDK after BaseActivity's upgrade check has run
        // in super.onResume().
        MobclickAgent.onResume(this);
    }
}
