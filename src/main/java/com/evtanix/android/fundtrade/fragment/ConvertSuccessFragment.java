/*
 * Shows the outcome of a fund conversion identified by an application sheet serial number passed
 * in the arguments. When the view is created it sends a query for that serial number. parseDetail
 * turns the reply's singleData.ov_cursor array into a ConvertTradeDetail held in convertDetail,
 * and onResponse then posts ConvertSuccessDetailRunnable to uiHandler with this fragment.
 * Registering with ConnectionChangeReceiver lets skipToMain re-send the same query. The header
 * back button leaves the screen in one of three ways, depending on the back stack and the host
 * activity. The detail button opens TradeConvertDetailFragment for the same serial number.
 */
package com.evtanix.android.fundtrade.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.bank.ConnectionChangeReceiver;
import com.evtanix.android.bank.R;
import com.evtanix.android.bank.SkipCallback;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.callback.ResponseListener;
import com.evtanix.android.fundtrade.obj.ConvertTradeDetail;
import com.evtanix.android.fundtrade.obj.RequestParams;
import com.evtanix.android.fundtrade.protocol.MiddlewareProxy;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.fundtrade.util.ResponseCode;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConvertSuccessFragment extends BaseFragment implements View.OnClickListener, SkipCallback, ResponseListener {

    private Bundle arguments = null;
    /**
     * Read from the "appsheetserialno" argument in onCreate, and stays null when there are no
     * arguments or the key is absent. It is both the query parameter and the value forwarded to
     * TradeConvertDetailFragment; a null or empty value makes the detail button only log an error.
     */
    private String appSheetSerialNo = null;

    /**
     * Holds the last record parsed from a successful reply; onResponse posts the display runnable
     * only when this is non-null. It is never reset, so once set it survives later replies.
     */
    ConvertTradeDetail convertDetail = null;
    /**
     * These fields have package access, while amountText, feeText and detailButton are private;
     * ConvertSuccessDetailRunnable is constructed with this fragment, so same-package code can
     * reach them.
     */
    TextView statusText = null;
    private TextView amountText = null;
    private TextView feeText = null;
    TextView dateText = null;
    TextView shareText = null;
    RelativeLayout detailLayout = null;
    ImageView iconView = null;
    private Button detailButton = null;

    /**
     * Despite its name, this both shows the loading indicator and sends the conversion-list query;
     * the reply arrives in onResponse or onFailure, and both dismiss the indicator.
     */
    private void showLoadingDialog() {
        showLoading();
        RequestParams params = new RequestParams();
        // The path is the fixed query prefix followed by the customer id, appended to the base URL
        // string resource; e.g. custId "C1" gives "/rs/query/switchingtradelist/C1".
        String targetUrl = "/rs/query/switchingtradelist/" + FundTradeActivity.custId;
        String url = getString(R.string.SS_FUND_TRADE_RS_URL) + targetUrl;
        params.url = url;
        // Method code 0 is the same code as DividendFragment's init query, while its submit
        // request uses 1.
        params.method = 0;
        HashMap<String, String> requestParams = new HashMap<String, String>();
        // If appSheetSerialNo is null, the map holds a null value, since HashMap accepts null
        // values.
        requestParams.put("appsheetserialno", appSheetSerialNo);
        params.params = requestParams;
        MiddlewareProxy.sendRequestChecked(params, this, getActivity(), true);
    }

    /**
     * Reads singleData.ov_cursor and copies each entry's string fields into a new
     * ConvertTradeDetail. A missing object, array or key throws JSONException, which is only
     * printed, so the caller tests convertDetail rather than a return value.
     */
    private void parseDetail(JSONObject jsonObj2) {
        try {
            JSONObject jsonObj3 = jsonObj2.getJSONObject("singleData");
            JSONArray jsonArray = null;
            jsonArray = jsonObj3.getJSONArray("ov_cursor");
            int len = jsonArray.length();
            // Each iteration replaces convertDetail, so with entries [a, b] it ends holding b; an
            // empty array leaves convertDetail as it was.
            for (int i = 0; i < len; i++) {
                JSONObject data = jsonArray.getJSONObject(i);
                ConvertTradeDetail detail = new ConvertTradeDetail();
                // This is assigned before any setter runs, so if a later getString throws,
                // convertDetail still points at the partly filled object and onResponse will
                // display it.
                convertDetail = detail;
                detail.setSeq(data.getString("seq"));
                detail.setVc_fundcode(data.getString("vc_fundcode"));
                detail.setVc_fundname(data.getString("vc_fundname"));
                detail.setNum(data.getString("num"));
                detail.setCancelflag(data.getString("cancelflag"));
                detail.setVc_accepttime(data.getString("vc_accepttime"));
                detail.setVc_transactionaccountid(data.getString("vc_transactionaccountid"));
                detail.setVc_transactiondate(data.getString("vc_transactiondate"));
                detail.setVc_transactiontime(data.getString("vc_transactiontime"));
                detail.setC_sharetype(data.getString("c_sharetype"));
                detail.setVc_businesscode(data.getString("vc_businesscode"));
                detail.setC_confirmflagname(data.getString("c_confirmflagname"));
                detail.setVc_bankaccount(data.getString("vc_bankaccount"));
                detail.setVc_bankname(data.getString("vc_bankname"));
                detail.setCapitalmethod(data.getString("capitalmethod"));
                detail.setCapitalmethodname(data.getString("capitalmethodname"));
                detail.setVc_appsheetserialno(data.getString("vc_appsheetserialno"));
                detail.setC_confirmflag(data.getString("c_confirmflag"));
                detail.setNd_applicationvol(data.getString("nd_applicationvol"));
                detail.setVc_codeoftargetfund(data.getString("vc_codeoftargetfund"));
                detail.setVc_codeoftargetfundname(data.getString("vc_codeoftargetfundname"));
                detail.setC_targetsharetype(data.getString("c_targetsharetype"));
                detail.setNd_cfmvoloftargetfund(data.getString("nd_cfmvoloftargetfund"));
                detail.setVc_confirmtime(data.getString("vc_confirmtime"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(final byte[]rawData, String url) {
        // The indicator is dismissed first, before any attachment check, so it is cleared for
        // every reply, including ones that arrive after the fragment is detached.
        dismissLoading();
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
                    // Checked after decoding because getString and showToast below need an
                    // attached fragment; a detached fragment drops the reply silently.
                    if (!isAdded()) {
                        return;
                    }
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(result);
                        String message = jsonObj.getString("message");
                        if (!jsonObj.getString("code").equals(ResponseCode.SUCCESS)) {
                            // An empty message, or the literal text "null" in any letter case
                            // (e.g. "NULL"), is replaced by the generic network-error string
                            // before the toast.
                            if (message == null || "".equals(message) || "null".equals(message.toLowerCase(Locale.getDefault()))) {
                                message = getString(R.string.toast_network_error);
                            }
                            showToast(message);
                        }else{
                            parseDetail(jsonObj);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Also reached after a non-success code or a JSON error. Because convertDetail
                    // keeps the last parsed record, the runnable is posted whenever any earlier
                    // reply succeeded.
                    if (convertDetail == null) {
                        return;
                    }
                    // Views are not updated here directly; the runnable is posted to uiHandler and
                    // receives this fragment, whose convertDetail and view fields it can reach.
                    uiHandler.post(new ConvertSuccessDetailRunnable(this));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void skipToMain() {
        if (!isAdded()) {
            return;
        }
        showLoadingDialog();
    }

    @Override
    public void onFailure(String url) {
        dismissLoading();

        if (!isAdded()) {
            return;
        }
        showToast(getString(R.string.toast_connectsion_error));

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.header_back:
                // With an empty back stack there is nothing to pop, so FundValueDetailFragment
                // replaces this one without a back-stack entry. Otherwise a FundTradeActivity host
                // is finished outright, and any other host pops to the entry named
                // "FundValueDetail".
                if (getFragmentManager().getBackStackEntryCount() == 0) {
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.replace(R.id.content, new FundValueDetailFragment());
                    ft.commit();
                } else {
                    if (getActivity() instanceof FundTradeActivity) {
                        getActivity().finish();
                    } else {
                        // Flag 0 is not POP_BACK_STACK_INCLUSIVE, so the entries above
                        // "FundValueDetail" are removed and that entry itself stays; if no entry
                        // has that name, nothing is popped.
                        getFragmentManager().popBackStack("FundValueDetail", 0);
                    }
                }
                break;

            case R.id.convert_detail_button:
                // Only a non-empty serial number opens the detail screen. The bundle also carries
                // process="process_fundTradeSuccess" alongside the serial number.
                if (appSheetSerialNo != null && !"".equals(appSheetSerialNo)){
                    trackEvent("convert_success_detail_onclick");
                    FragmentTransaction ft2 = getActivity().getSupportFragmentManager().beginTransaction();
                    Bundle bundle = new Bundle();
                    bundle.putString("appsheetserialno", appSheetSerialNo);
                    bundle.putString("process", "process_fundTradeSuccess");
                    TradeConvertDetailFragment detailFragment = new TradeConvertDetailFragment();
                    detailFragment.setArguments(bundle);
                    ft2.replace(R.id.content, detailFragment);
                    // Added under the name "fundTradeSuccess", so popping the back stack returns
                    // to this screen.
                    ft2.addToBackStack("fundTradeSuccess");
                    ft2.commit();
                }else{
                    Log.e("ConvertSuccessFragment", "appsheetserialno is null");
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!(getActivity() instanceof FundTradeActivity)) {
            FundTradeUtil.setTabVisible(View.GONE);
        }
        arguments = getArguments();
        if (arguments != null) {
            appSheetSerialNo = arguments.getString("appsheetserialno");
        }
        FundTradeUtil.enableAllFlags();
        ConnectionChangeReceiver manager = ConnectionChangeReceiver.getInstance();
        manager.setListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater
                .inflate(R.layout.convert_success_fragment_layout, container, false);
        ImageView backButton = (ImageView) rootView.findViewById(R.id.header_back);
        TextView headerText = (TextView) rootView.findViewById(R.id.trade_success_head_text);
        statusText = (TextView) rootView.findViewById(R.id.convert_status);
        amountText = (TextView) rootView.findViewById(R.id.convert_amount);
        feeText = (TextView) rootView.findViewById(R.id.convert_fee);
        dateText = (TextView) rootView.findViewById(R.id.convert_date);
        shareText = (TextView) rootView.findViewById(R.id.convert_share);
        detailLayout = (RelativeLayout) rootView.findViewById(R.id.convert_detail_layout);
        iconView = (ImageView) rootView.findViewById(R.id.convert_success_icon);
        detailButton = (Button) rootView.findViewById(R.id.convert_detail_button);
        headerText.setText(getString(R.string.fund_convert));
        statusText.setText(getString(R.string.convegrt_status));
        amountText.setText(getString(R.string.convert_amount));
        feeText.setText(getString(R.string.convert_fee));
        backButton.setOnClickListener(this);
        detailButton.setOnClickListener(this);
        showLoadingDialog();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        this.setPageName("2052");
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
