/*
 * Shows the page after a 收益宝 redemption is submitted, in one of two modes chosen once from the
 * fragment arguments. With fastCash set, the page shows a fixed tip and the bottom button only
 * navigates back. Otherwise onCreateView requests the trade record for the appsheetserialno
 * argument, and onResponse parses it into tradeDetail and posts an UpdateResultTask on uiHandler.
 * In that mode the bottom button opens TradeRedemptionDetailFragment for the same serial number.
 * goBack decides how far to unwind the back stack from the host activity and from the process
 * argument, which is also passed on to the detail page.
 */
package com.evtanix.android.fundtrade.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.bank.R;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.callback.ResponseListener;
import com.evtanix.android.fundtrade.obj.RedemptionTradeDetail;
import com.evtanix.android.fundtrade.obj.RequestParams;
import com.evtanix.android.fundtrade.protocol.MiddlewareProxy;
import com.evtanix.android.fundtrade.util.FundTradeUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收益宝赎回提交成功页面
 * 
 */
public class SybEnchashmentThirdFragment extends BaseFragment implements
        ResponseListener {
    /**
     * 是否是实时赎回
     */
    private boolean fastCash = false;
    /**
     * 提示语
     */
    private TextView tipView = null;
    /**
     * 底部按钮
     */
    private Button actionButton = null;
    /**
     * 委托请求编号
     */
    private String appSheetSerialNo = null;
    /**
     * 进入后续流程
     */
    private String process = null;
    
    /**
     * 赎回详情类
     */
    RedemptionTradeDetail tradeDetail = null;
    /**
     * 实时赎回布局
     */
    private LinearLayout fastCashLayout = null;
    /**
     * 确认份数、金额、是否到账布局
     */
    private LinearLayout normalLayout = null;
    /**
     * 确认份数
     */
    TextView sharesView = null;
    /**
     * 确认金额
     */
    TextView amountView = null;
    /**
     * 是否到账
     */
    TextView statusView = null;
    /**
     * 赎回请求是否成功详情布局
     */
    RelativeLayout detailLayout = null;
    /**
     * 到账状态图标
     */
    ImageView iconView = null;

    /**
     * 返回上一级页面
     */
    private void goBack() {
        // With an empty back stack there is nothing to pop, so a new SybFragment replaces the
        // content without being added to the back stack, and Back cannot return to this page.
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.replace(R.id.content,new SybFragment());
            ft.commit();
        }
        /**
         * 判断从哪个页面过来 根据页面判断需要清除几级页面
         */
        else if (getActivity() instanceof FundTradeActivity) {
            // The count is read once before the loop, and each popBackStack call queues one
            // asynchronous pop, so a stack of three entries queues three pops and empties it.
            for (int i = getFragmentManager().getBackStackEntryCount(); i > 0; i--) {
                getFragmentManager().popBackStack();
            }
        } else if ("process_singleFundDetail_syb_enchashment"
                .equals(process)) {
            // With flags 0 the pop stops at the most recent entry named "FundValueDetail" and
            // leaves that entry on the stack; the "syb" branch below works the same way.
            getFragmentManager().popBackStack(
                    "FundValueDetail", 0);
        } else {
            getFragmentManager().popBackStack(
                    "syb", 0);
        }
    }
    /**
     * 解析详情结果
     * @param result
     */
    private void parseTradeDetail(JSONObject result){

        // tradeDetail is reassigned on every pass, so after the loop it holds only the last
        // element of ov_cursor, and an empty cursor leaves it unchanged. Every field is read with
        // getString, so a missing key throws and the remaining entries are skipped.
        try {
            JSONObject singleData = result.getJSONObject("singleData");
            JSONArray array = singleData.getJSONArray("ov_cursor");
            JSONObject lastObj;
            RedemptionTradeDetail historyTradeDetail;
            int len = array.length();
            for (int i = 0; i < len; ++i) {
                lastObj = array.getJSONObject(i);
                historyTradeDetail = new RedemptionTradeDetail();
                tradeDetail = historyTradeDetail;
                historyTradeDetail.setSeq(lastObj.getString("seq"));
                historyTradeDetail.setVc_fundcode(lastObj.getString("vc_fundcode"));
                historyTradeDetail.setVc_fundname(lastObj.getString("vc_fundname"));
                historyTradeDetail.setNum(lastObj.getString("num"));
                historyTradeDetail.setCancelflag(lastObj.getString("cancelflag"));
                historyTradeDetail.setVc_accepttime(lastObj.getString("vc_accepttime"));
                historyTradeDetail.setVc_transactionaccountid(lastObj.getString("vc_transactionaccountid"));
                historyTradeDetail.setVc_transactiondate(lastObj.getString("vc_transactiondate"));
                historyTradeDetail.setVc_transactiontime(lastObj.getString("vc_transactiontime"));
                historyTradeDetail.setC_sharetype(lastObj.getString("c_sharetype"));
                historyTradeDetail.setVc_businesscode(lastObj.getString("vc_businesscode"));
                historyTradeDetail.setNd_nav(lastObj.getString("nd_nav"));
                historyTradeDetail.setC_confirmflagname(lastObj.getString("c_confirmflagname"));
                historyTradeDetail.setC_confirmflag(lastObj.getString("c_confirmflag"));
                historyTradeDetail.setVc_bankaccount(lastObj.getString("vc_bankaccount"));
                historyTradeDetail.setVc_bankname(lastObj.getString("vc_bankname"));
                historyTradeDetail.setCapitalmethod(lastObj.getString("capitalmethod"));
                historyTradeDetail.setCapitalmethodname(lastObj.getString("capitalmethodname"));
                historyTradeDetail.setVc_appsheetserialno(lastObj.getString("vc_appsheetserialno"));
                historyTradeDetail.setNd_applicationvol(lastObj.getString("nd_applicationvol"));
                historyTradeDetail.setNd_confirmedamount(lastObj.getString("nd_confirmedamount"));
                historyTradeDetail.setLargeredemptionflag(lastObj.getString("largeredemptionflag"));
                historyTradeDetail.setVc_confirmtime(lastObj.getString("vc_confirmtime"));
                historyTradeDetail.setVc_toaccounttime(lastObj.getString("vc_toaccounttime"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    
    }

    /**
     * 回调
     */
    @Override
    public final void onResponse(byte[] content, String url) {
        // Loading is dismissed before any branch, so the spinner started in onCreateView clears on
        // every outcome, including null content.
        dismissLoading();
        if (content == null) {
            if (isAdded()) {
                // getString needs an attached context, hence the isAdded check before building the
                // toast.
                showToast(getString(R.string.response_null));
            }
        } else if (content != null) {
            String result;
            try {
                result = new String(content, "utf-8");
                try {
                    JSONObject jsonData = new JSONObject(result);
                    // The UI update is posted only when parsing produced a tradeDetail and the
                    // fragment is still attached; a JSON or encoding error is only printed.
                    parseTradeDetail(jsonData);
                    if (tradeDetail != null&&isAdded()) {
                        uiHandler.post(new UpdateResultTask(this));
                    }
                  } catch (JSONException e) {
                    e.printStackTrace();
                }
                
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            
        }
    }
    /**
     * 失败回调
     */
    @Override
    public final void onFailure(String msg) {

        dismissLoading();
        if (isAdded()) {
            // Same attach check as in onResponse; after a failed request the normal layout stays
            // without data.
            showToast(getString(R.string.loadError));
        }
    }

    /**
     * 按钮点击事件监听
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.head_back:
            goBack();
            break;
        case R.id.btn_detail:
            // In fast-cash mode the button reads "返回" and acts like the header back arrow.
            if (fastCash) {
                goBack();
            }

            else {
                // The serial number is the only value that identifies the trade for the detail
                // page, so a null or empty value only logs and keeps the user here.
                if (appSheetSerialNo == null||"".equals(appSheetSerialNo)) {
                    Log.e("RedemptionSuccessFragment",  "appsheetserialno is null");
                }
                else{
                   
                    trackEvent("redemption_success_detail_onclick");
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    Bundle bundle = new Bundle();
                    bundle.putString("appsheetserialno", appSheetSerialNo);
                    bundle.putString("process", process);
                    Fragment f = new TradeRedemptionDetailFragment();
                    f.setArguments(bundle);
                    ft.replace(R.id.content, f);
                    // Adding the transaction under "sybenchashsuccess" lets Back from the detail
                    // page return to this page.
                    ft.addToBackStack("sybenchashsuccess");
                    ft.commit();
                }

            }
            break;
        default:
            break;
        }
    }
    /**
     * 获取传递的参数
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // Missing arguments leave fastCash false and both strings null, which selects the
            // normal mode without a detail request.
            fastCash = bundle.getBoolean("fastCash");
            appSheetSerialNo = bundle.getString("appsheetserialno");
            process = bundle.getString("process");
        }
        if (!(getActivity() instanceof FundTradeActivity)) {
            // The tab bar call is skipped inside FundTradeActivity, while enableAllFlags runs on
            // every creation.
            FundTradeUtil.setTabVisible(8);
        }
        FundTradeUtil.enableAllFlags();

    }
    /**
     * 新建view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.syb_enchashment_third, container,
                false);
        ImageView back = (ImageView) v.findViewById(R.id.head_back);
        back.setOnClickListener(this);
        loadingView = v.findViewById(R.id.loading_view);
        actionButton = (Button) v.findViewById(R.id.btn_detail);
        fastCashLayout = (LinearLayout) v.findViewById(R.id.ll_fastcash);
        normalLayout = (LinearLayout) v.findViewById(R.id.ll_result);
        tipView = (TextView) v.findViewById(R.id.tv_tip);
        sharesView = (TextView)v.findViewById(R.id.tv_shares);
        amountView = (TextView)v.findViewById(R.id.tv_amount);
        statusView = (TextView)v.findViewById(R.id.tv_cash_status);
        detailLayout = (RelativeLayout)v.findViewById(R.id.rl_detail);
        iconView = (ImageView)v.findViewById(R.id.img_status);
        // The mode is fixed here, at view creation: the button text, the visible layout and
        // whether a request is sent all follow from fastCash.
        if (fastCash) {
            actionButton.setText("返回");
            fastCashLayout.setVisibility(View.VISIBLE);
            normalLayout.setVisibility(View.GONE);
            tipView.setText(getString(R.string.syb_enchash_fast_tip));
        } else {
            actionButton.setText("查看详情");
            fastCashLayout.setVisibility(View.GONE);
            normalLayout.setVisibility(View.VISIBLE);
            if(appSheetSerialNo!=null){
                showLoading();
                RequestParams params = new RequestParams();
                String customerID = FundTradeActivity.custId;
                // The customer ID comes from the static FundTradeActivity.custId, and the serial
                // number goes as the "appsheetserialno" parameter; the reply arrives in this
                // fragment's onResponse, because the fragment is passed as the listener.
                String url = "/rs/query/redemptiontradelist/" + customerID;
                params.url = getString(R.string.rootaddr)+ url;
                params.method =  0;
                HashMap map = new HashMap();
                map.put("appsheetserialno", appSheetSerialNo);
                params.params = map;
                MiddlewareProxy.sendRequestChecked(params,
                        this, getActivity(), true);
            }
            else{
                Log.d("SybEnchashmentThird","appsheetserialno is null");
            }

        }
        // The listener is attached after both branches, so the button works in either mode.
        actionButton.setOnClickListener(this);
        return v;
    }
   
    /**
     * 设置页面名称
     */
    @Override
    public void onPause() {
        setPageName("2029");
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }


}
