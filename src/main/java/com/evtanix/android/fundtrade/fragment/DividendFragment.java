/*
 * Lets the user switch one fund holding's dividend method after entering a trade password.
 * onCreateView sends an init request for the fund code and account taken from the arguments;
 * parseFundBean turns the reply into fundBean, and DividendUpdateRunnable is posted to uiHandler.
 * The package-private static helpers take the fragment as a parameter, so same-package classes can
 * set the option texts and dividendMethod, pop the screen, or drop progressDialog. Confirming
 * sends a JSON DTO with the encrypted password to the result endpoint, and onResponse then shows a
 * success, clear or failure dialog, each with its own listener. The init request uses the base
 * loading indicator, while the submit uses the fragment's own progressDialog.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.log.Logger;
import com.evtanix.android.bank.ConnectionChangeReceiver;
import com.evtanix.android.bank.R;
import com.evtanix.android.bank.SkipCallback;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.callback.ResponseListener;
import com.evtanix.android.fundtrade.obj.FundBean;
import com.evtanix.android.fundtrade.obj.RequestParams;
import com.evtanix.android.fundtrade.protocol.MiddlewareProxy;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.fundtrade.util.LogUtil;
import com.evtanix.android.fundtrade.util.PasswordEncryptor;
import com.evtanix.android.fundtrade.util.ResponseCode;
import com.evtanix.android.fundtrade.util.Validator;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

//修改分红方式
public class DividendFragment extends BaseFragment implements SkipCallback, ResponseListener {

    private TextView fundNameText = null;
    private TextView fundCodeText = null;
    /**
     * passwordInput, the option views, fundBean, dividendMethod and progressDialog have package
     * access, unlike the fund text views and the button; the runnables and listeners built in this
     * class are handed this fragment.
     */
    EditText passwordInput = null;
    private Button confirmButton = null;
    TextView firstOptionText = null;
    TextView secondOptionText = null;
    TextView firstOptionHint = null;
    TextView secondOptionHint = null;
    /**
     * The holding parsed from the init reply. It is null until then, and is set back to null when
     * an init reply fails to parse, which makes confirm do nothing.
     */
    FundBean fundBean = null;
    /**
     * The dividend method code sent on confirm. It starts at 0, and setDividendOptions sets it to
     * the opposite of the holding's current method, so confirm requests a change rather than the
     * current value.
     */
    int dividendMethod = 0;
    /**
     * Created lazily on the first confirm and reused afterwards; onDestroyView dismisses and
     * clears it, while clearProgressDialog only clears the reference.
     */
    Dialog progressDialog = null;
    /**
     * fundCode, fundName and accountId come from the "code", "name" and "transActionAccountId"
     * arguments, and stay null when arguments are missing. skipToMain reuses fundCode and
     * accountId to repeat the init request.
     */
    private String fundCode = null;
    private String fundName = null;
    private String accountId = null;

    /**
     * Despite the name, this does not touch a dialog inline. It posts DividendLoadingDismissRunnable to
     * uiHandler, and is called after "/result" replies, after failures of non-init requests, and
     * when building the submit request fails.
     */
    private void showLoadingDialog() {
        uiHandler.post(new DividendLoadingDismissRunnable(this));
    }

    /**
     * 根据当前分红方式设置选项文字，并选定另一种方式
     */
    static void setDividendOptions(DividendFragment fragment, FundBean bean) {
        // Only the exact string "0" selects the first branch. E.g. a default of "0" sets
        // dividendMethod to 1, while "1", an empty string or any other value sets it to 0. A null
        // default throws NullPointerException, and the four option views must already be bound by
        // onCreateView.
        if (bean.getDefDividendMethod().equals("0")) {
            // Each integer literal is passed to getString as a string resource id; the two
            // branches use the same four ids, with the first and second positions swapped.
            fragment.firstOptionText.setText(fragment.getString(2131230796));
            fragment.secondOptionText.setText(fragment.getString(2131230795));
            fragment.firstOptionHint.setText(fragment.getString(2131230799));
            fragment.secondOptionHint.setText(fragment.getString(2131230798));
            fragment.dividendMethod = 1;
        } else {
            fragment.firstOptionText.setText(fragment.getString(2131230795));
            fragment.secondOptionText.setText(fragment.getString(2131230796));
            fragment.firstOptionHint.setText(fragment.getString(2131230798));
            fragment.secondOptionHint.setText(fragment.getString(2131230799));
            fragment.dividendMethod = 0;
        }
    }

    /**
     * Pops whatever entry is on top of the fragment's FragmentManager, without naming a target
     * entry.
     */
    static void popBack(DividendFragment fragment) {
        fragment.getFragmentManager().popBackStack();
    }

    /**
     * Despite the name, no alert is shown. It shows the base loading indicator and sends the init
     * query for one holding; onResponse routes the reply by the "/init" and
     * "/rs/trade/dividendsByOne/" parts of the URL.
     */
    private void showAlertDialog(String fundCode, String accountId) {
        showLoading();
        RequestParams params = new RequestParams();
        // Built by string concatenation, so null arguments become the text "null"; e.g. fundCode
        // "000001" and accountId "A1" give "/rs/trade/dividendsByOne/<custId>/init/000001/A1".
        String targetUrl = "/rs/trade/dividendsByOne" +
                "/" + FundTradeActivity.custId + "/init" +
                "/" + fundCode + "/" + accountId;
        String url = getString(R.string.SS_FUND_TRADE_RS_URL) + targetUrl;
        params.url = url;
        params.method = 0;
        MiddlewareProxy.sendRequestChecked(params, this, getActivity(), true);
    }

    //解析分红数据
    private FundBean parseFundBean(String result) {
        // Returns null both on a non-success code (after toasting the server message) and on any
        // exception, such as a missing key, so the caller cannot tell the two apart. A bean is
        // returned only when every key read below is present in singleData.
        FundBean bean = null;
        JSONObject jsonObj = null;
        JSONObject jsonObject = null;
        try {
            jsonObj = new JSONObject(result);
            String message = jsonObj.getString("message");
            if (!jsonObj.getString("code").equals(ResponseCode.SUCCESS)) {
                // An empty message, or the literal "null" in any letter case, falls back to the
                // generic network-error string.
                if (message == null || "".equals(message) || "null".equals(message.toLowerCase(Locale.getDefault()))) {
                    message = getString(R.string.toast_network_error);
                }
                showToast(message);
                return bean;
            } else {
                jsonObject = jsonObj.getJSONObject("singleData");
                bean = new FundBean();
                bean.setBankName(jsonObject.getString("bankName"));
                bean.setTransActionAccountId(jsonObject.getString("transActionAccountId"));
                bean.setFundValue(jsonObject.getString("fundValue"));
                bean.setFundCode(jsonObject.getString("fundCode"));
                bean.setFundStatus(jsonObject.getString("fundStatus"));
                bean.setFundName(jsonObject.getString("fundName"));
                bean.setShareType(jsonObject.getString("shareType"));
                bean.setDefDividendMethod(jsonObject.getString("defDividendMethod"));
                bean.setFundRiskLevel(jsonObject.getString("fundRiskLevel"));
                bean.setNav(jsonObject.getString("nav"));
                bean.setMaxRedemptionVol(jsonObject.getString("maxRedemptionVol"));
                bean.setMinInterconvertVol(jsonObject.getString("minInterconvertVol"));
                bean.setNavText(jsonObject.getString("navText"));
                bean.setTotalFrozenVol(jsonObject.getString("totalFrozenVol"));
                bean.setBankAccountSummary(jsonObject.getString("bankAccountSummary"));
                bean.setTotalVol(jsonObject.getString("totalVol"));
                bean.setTotalVolText(jsonObject.getString("totalVolText"));
                bean.setTotalFrozenVolText(jsonObject.getString("totalFrozenVolText"));
                bean.setTradeFrozenVol(jsonObject.getString("tradeFrozenVol"));
                bean.setFundSelectText(jsonObject.getString("fundSelectText"));
                bean.setMaxRedemptionVolText(jsonObject.getString("maxRedemptionVolText"));
                bean.setMinRedemptionVolText(jsonObject.getString("minRedemptionVolText"));
                bean.setMinInterconvertVolText(jsonObject.getString("minInterconvertVolText"));
                bean.setTotalUsableVolText(jsonObject.getString("totalUsableVolText"));
                return bean;
            }
        } catch (Exception e) {
            // Any exception, not only JSONException, is printed and turned into a null result.
            e.printStackTrace();
            return null;
        }
    }

    static void clearProgressDialog(DividendFragment fragment) {
        fragment.progressDialog = null;
    }

    /**
     * Handles both the init reply and the result reply of this fragment, told apart only by
     * substrings of the request URL.
     */
    @Override
    public void onResponse(final byte[]rawData, String url) {
        // This runs before the null-data and attachment checks, so each reply clears its
        // indicator: the result request's progressDialog through the posted runnable, and any
        // other request's base loading indicator directly.
        if (!url.contains("/result")) {
            dismissLoading();
        } else {
            showLoadingDialog();
        }
        if(rawData == null) {
            if (!isAdded()) {
                return;
            }
            showToast(getString(R.string.toast_network_error));
        } else {
            String result = null;
            if(rawData != null) {
                try {
                    result = new String(rawData, "utf-8");
                    if (!isAdded()) {
                        return;
                    }
                    // The inner URL check restricts parsing to the single-holding init endpoint;
                    // any other init URL is ignored once the loading indicator is dismissed.
                    if (url.contains("/init")) {
                        if(url.contains("/rs/trade/dividendsByOne/")){
                            // Assigned even when parsing fails, so a failed reload discards a
                            // previously loaded holding.
                            fundBean = parseFundBean(result);
                            if (fundBean == null) {
                                return;
                            }
                            // The update runnable is posted only for a parsed bean, and it
                            // receives this fragment.
                            uiHandler.post(new DividendUpdateRunnable(this));
                        }
                    }  else if (url.contains("/result")) {
                        JSONObject jsonObj = null;
                        try {
                            jsonObj = new JSONObject(result);
                            String message = jsonObj.getString("message");
                            String code = jsonObj.getString("code");
                            // On success the flags are re-enabled, the event is tracked with the
                            // fund code, and a success dialog with DividendConfirmListener is
                            // shown. fundBean was non-null when this request was sent, since
                            // confirm returns early without it.
                            if (code.equals(ResponseCode.SUCCESS)) {
                                FundTradeUtil.enableAllFlags();
                                trackEventWithCode("dividend_confirm_success", fundBean.getFundCode());
                                getActivity();
                                showTitledDialog(getString(R.string.trade_success), getString(R.string.alert_content), getString(R.string.alert_yes), new DividendConfirmListener(this));
                            } else if (code.equals(ResponseCode.FAILURE) && message.contains(getString(R.string.dividend_clear_cause))) {
                                trackEventWithCodeAndDescribe("dividend_confirm_fail", fundBean.getFundCode(), ResponseCode.ERROR_CODE);
                                getActivity();
                                showTitledDialog(getString(R.string.trade_clear), message, getString(R.string.alert_yes), new DividendClearPasswordListener(this));
                            } else {
                                trackEventWithCodeAndDescribe("dividend_confirm_fail", fundBean.getFundCode(), code);
                                getActivity();
                                showTitledDialog(getString(R.string.trade_fail), message, getString(R.string.alert_yes), new DividendDismissListener(this));
                            }
                        } catch (JSONException e) {
                            // A malformed result reply is only printed and no dialog appears,
                            // although the dismiss runnable was already posted above.
                            e.printStackTrace();
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The SkipCallback hook registered in onCreate; while attached, it repeats the init request
     * with the stored code and account.
     */
    @Override
    public void skipToMain() {
        if (!isAdded()) {
            return;
        }
        showAlertDialog(fundCode, accountId);
    }

    /**
     * Mirrors onResponse with the test inverted. A URL containing "/init" dismisses the base
     * indicator; the only other request this class sends is the result request, whose
     * progressDialog dismissal is posted.
     */
    @Override
    public void onFailure(String url) {
        if (url.contains("/init")) {
            dismissLoading();
        } else {
            showLoadingDialog();
        }
        if (!isAdded()) {
            return;
        }
        showToast(getString(R.string.toast_connectsion_error));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        InputMethodManager imm = null;
        switch (v.getId()) {
            // The soft keyboard is hidden before popping, using the clicked view's window token,
            // so it does not stay open over the previous screen.
            case R.id.header_back:
                imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                getFragmentManager().popBackStack();
                break;

            case R.id.header_help_tip:
                trackEvent("dividend_help_onclick");
                imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                Bundle bundle = new Bundle();
                // Opens TipFragment with help_tip 4 and adds it to the back stack under
                // "dividendTip", so going back returns to this form with its input.
                bundle.putInt("help_tip", 4);
                FragmentTransaction ft2 = getActivity().getSupportFragmentManager().beginTransaction();
                TipFragment tipFragment = new TipFragment();
                tipFragment.setArguments(bundle);
                ft2.replace(R.id.content, tipFragment);
                ft2.addToBackStack("dividendTip");
                ft2.commit();
                break;

            case R.id.confirm_btn:
                // Only a zero-length password is rejected; whitespace counts as input.
                boolean flag = passwordInput.getText().toString().length() == 0 ? false : true;
                if (flag) {
                    trackEvent("trade_dividend_set");
                    // With no parsed holding there is nothing to submit, so the click returns
                    // without showing progressDialog or sending a request.
                    if (fundBean == null) {
                        LogUtil.stop();
                        return;
                    }
                    // Built only once per view lifetime; later confirms reuse the same dialog.
                    if (progressDialog == null) {
                        progressDialog = new Dialog(getActivity());
                        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.progress_dialog_layout, null);
                        TextView text = (TextView)dialogView.findViewById(R.id.progress_text);
                        text.setText(getString(R.string.waitTip));
                        // Not cancelable, so it stays up until DividendLoadingDismissRunnable,
                        // posted from onResponse, onFailure or the catch below, runs.
                        progressDialog.setCancelable(false);
                        progressDialog.setContentView(dialogView);
                    }
                    progressDialog.show();
                    String tmpPwd = passwordInput.getText().toString();
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("fundCode", fundBean.getFundCode());
                        obj.put("shareType", fundBean.getShareType());
                        obj.put("transActionAccountId", fundBean.getTransActionAccountId());
                        // The password is encrypted and then upper-cased with the default locale
                        // before it goes into the DTO; the plain text is held only in tmpPwd.
                        obj.put("tradePassword", PasswordEncryptor.encrypt(tmpPwd).toUpperCase(Locale.getDefault()));
                        // Sent as a string; e.g. a holding whose default is "0" sends "1".
                        obj.put("defDividendMethod", dividendMethod + "");
                        obj.put("operator", Validator.getOperatorChannel(getActivity()));
                        String logText = "obj =" + obj.toString();
                        LogUtil.stop();
                        HashMap<String, String> requestParams = new HashMap<String, String>();
                        // The whole DTO travels as one JSON string under the single parameter
                        // "rsDividendsDTO". The URL ends in "/result", which onResponse and
                        // onFailure rely on to route the reply.
                        requestParams.put("rsDividendsDTO", obj.toString());
                        String targetUrl = "/rs/trade/dividends" +
                                "/" + FundTradeActivity.custId + "/result";
                        String url = getString(R.string.SS_FUND_TRADE_RS_URL) + targetUrl;
                        RequestParams params = new RequestParams();
                        // Method code 1, unlike the 0 of the init query, and this request carries
                        // a parameter map.
                        params.method = 1;
                        params.params = requestParams;
                        params.url = url;
                        MiddlewareProxy.sendRequestChecked(params, this, getActivity(), true);
                    } catch (Exception e) {
                        Logger.error("confirmDividend error,Exception = " + e.getMessage());
                        e.printStackTrace();
                        showLoadingDialog();
                    }
                } else {
                    showOneButtonDialog(getActivity(), getString(R.string.dataempty), getString(R.string.alert_yes), null);
                }
                break;
        }
    }

    /**
     * Hides the tab bar outside FundTradeActivity, reads the fund identifiers before onCreateView
     * uses them, and registers this fragment as the connection listener for skipToMain.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!(getActivity() instanceof FundTradeActivity)) {
            FundTradeUtil.setTabVisible(View.GONE);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            fundCode = bundle.getString("code");
            fundName = bundle.getString("name");
            accountId = bundle.getString("transActionAccountId");
        }
        ConnectionChangeReceiver manager = ConnectionChangeReceiver.getInstance();
        manager.setListener(this);
    }

    /**
     * Binds the form, wires the back, help and confirm clicks, and starts the init request only
     * after all views are bound, so the update runnable finds them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dividend_setting_fragment_layout, container, false);
        // 返回上一界面
        ImageView backButton = (ImageView)rootView.findViewById(R.id.header_back);
        ImageView helpTipButton = (ImageView)rootView.findViewById(R.id.header_help_tip);
        backButton.setOnClickListener(this);
        helpTipButton.setOnClickListener(this);
        fundNameText = (TextView)rootView.findViewById(R.id.fund_name_content_edittext);
        fundCodeText = (TextView)rootView.findViewById(R.id.fund_code_content_edittext);
        passwordInput = (EditText)rootView.findViewById(R.id.fund_cash_input);
        confirmButton = (Button)rootView.findViewById(R.id.confirm_btn);
        firstOptionText = (TextView)rootView.findViewById(R.id.dividend_option_text);
        secondOptionText = (TextView)rootView.findViewById(R.id.accumulation_option_text);
        firstOptionHint = (TextView)rootView.findViewById(R.id.dividend_option_hint);
        secondOptionHint = (TextView)rootView.findViewById(R.id.accumulation_option_hint);
        confirmButton.setOnClickListener(this);
        // The code is set even when null, while the name is set only when non-empty, which
        // otherwise leaves the layout's own text.
        fundCodeText.setText(fundCode);
        if (fundName != null && !"".equals(fundName)) {
            fundNameText.setText(fundName);
        }
        showAlertDialog(fundCode, accountId);
        return rootView;
    }

    /**
     * Dismissing and nulling progressDialog here means the next confirm in a recreated view builds
     * a fresh dialog for the current activity instead of reusing the old one.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }


    @Override
    public void onPause() {
        this.setPageName("2006");
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
