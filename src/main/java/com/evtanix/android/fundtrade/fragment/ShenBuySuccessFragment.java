/*
 * Shows the result page after a purchase order is submitted. When the view is built, it fills in
 * fixed texts and requests the trade list for the application sheet serial number taken from the
 * arguments. The response is parsed into one trade detail object, and if one was built, an updater
 * is posted to the UI handler. The serial number and the process value read in onCreate drive both
 * the request and the back-button target in onClick. skipToMain, called back through the
 * connection-change receiver, sends the same request again.
 */
package com.evtanix.android.fundtrade.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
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
import com.evtanix.android.fundtrade.obj.RequestParams;
import com.evtanix.android.fundtrade.obj.ShenBuyTradeDetail;
import com.evtanix.android.fundtrade.protocol.MiddlewareProxy;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.fundtrade.util.ResponseCode;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShenBuySuccessFragment extends BaseFragment implements View.OnClickListener, SkipCallback, ResponseListener{
	private Bundle arguments = null;
	/**
	 * Read from the arguments in onCreate. It is used as the query parameter and forwarded to the
	 * detail page, and stays null when no arguments were given.
	 */
	private String appSheetSerialNo = null;
	/**
	 * Null until a parsed response produces at least one cursor entry. onResponse posts the UI
	 * update only when this is non-null.
	 */
	ShenBuyTradeDetail tradeDetail = null;
	/**
	 * Tells onClick which named back-stack entry to return to when the host is not
	 * FundTradeActivity.
	 */
	private String process = null;
	
	/**
	 * Bound in onCreateView. It is null before that runs and after the view is recreated until it
	 * runs again.
	 */
	TextView titleView = null;
	TextView firstInfoView = null;
	TextView secondInfoView = null;
	TextView thirdInfoView = null;
	TextView fourthInfoView = null;
	RelativeLayout infoLayout = null;
	ImageView statusImage = null;
	private Button detailButton = null;
	
	/**
	 * Shows the loading indicator and sends the trade-list query. The URL is the base upload URL
	 * plus path and customer id, e.g. base + "/rs/query/shenbuytradelist" + "/" + custId. The
	 * indicator is dismissed again in onResponse or onFailure.
	 */
	private void showLoadingDialog(){
		showLoading();
		RequestParams params = new RequestParams();
		StringBuilder builder = new StringBuilder();
		builder.append(getString(R.string.url_upload)).append("/rs/query/shenbuytradelist").append("/").append(FundTradeActivity.custId);
		params.url = builder.toString();
		params.method = 0;
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// A null serial number is still put into the map, because HashMap accepts null values.
		hashMap.put("appsheetserialno", appSheetSerialNo);
		params.params = hashMap;
		MiddlewareProxy.sendRequestChecked(params, this, getActivity(), true);
	}
	
	/**
	 * Reads singleData.ov_cursor. Each element replaces tradeDetail with a new object, so after
	 * the loop only the last element remains. An empty array leaves tradeDetail as it was. Any
	 * missing key throws JSONException, which is caught here, and by then a partly filled object
	 * may already be assigned.
	 */
	private void parseDetail(JSONObject jsonObject){
		try {
			JSONObject jObject = jsonObject.getJSONObject("singleData");
			JSONArray cursorArray = jObject.getJSONArray("ov_cursor");
			int len = cursorArray.length();
			for(int i = 0; i < len; i ++){
				JSONObject json = cursorArray.getJSONObject(i);
				tradeDetail = new ShenBuyTradeDetail();
				tradeDetail.setSeq(json.getString("seq"));
				tradeDetail.setVc_fundcode(json.getString("vc_fundcode"));
				tradeDetail.setVc_fundname(json.getString("vc_fundname"));
				tradeDetail.setNum(json.getString("num"));
				tradeDetail.setCancelflag(json.getString("cancelflag"));
				tradeDetail.setVc_accepttime(json.getString("vc_accepttime"));
				tradeDetail.setVc_transactionaccountid(json.getString("vc_transactionaccountid"));
				tradeDetail.setVc_transactiondate(json.getString("vc_transactiondate"));
				tradeDetail.setVc_transactiontime(json.getString("vc_transactiontime"));
				tradeDetail.setC_sharetype(json.getString("c_sharetype"));
				tradeDetail.setVc_businesscode(json.getString("vc_businesscode"));
				tradeDetail.setNd_applicationamount(json.getString("nd_applicationamount"));
				tradeDetail.setNd_confirmedvol(json.getString("nd_confirmedvol"));
				tradeDetail.setNd_nav(json.getString("nd_nav"));
				tradeDetail.setC_confirmflagname(json.getString("c_confirmflagname"));
				tradeDetail.setC_checkflag(json.getString("c_checkflag"));
				tradeDetail.setVc_bankaccount(json.getString("vc_bankaccount"));
				tradeDetail.setVc_bankname(json.getString("vc_bankname"));
				tradeDetail.setCapitalmethod(json.getString("capitalmethod"));
				tradeDetail.setCapitalmethodname(json.getString("capitalmethodname"));
				tradeDetail.setVc_appsheetserialno(json.getString("vc_appsheetserialno"));
				tradeDetail.setCheckflagname(json.getString("checkflagname"));
				tradeDetail.setC_confirmflag(json.getString("c_confirmflag"));
				tradeDetail.setVc_confirmtime(json.getString("vc_confirmtime"));
				tradeDetail.setVc_toaccounttime(json.getString("vc_toaccounttime"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public final void onResponse(final byte[] data, String url) {
		dismissLoading();
		if(data == null){
			if(isAdded()){
				showToast(getString(R.string.prompt_network_no_useful));
			}
		}else{
			if(data != null){
				try {
					String string = new String(data, "utf-8");
					// getString and the toasts need an attached fragment, so a response that
					// arrives after detaching is dropped.
					if(isAdded()){
						try {
							JSONObject jObject = new JSONObject(string);
							String message = jObject.getString("message");
							String code = jObject.getString("code");
							if(!code.equals(ResponseCode.SUCCESS)){
								// An empty message, or one that lowercases to "null" (e.g.
								// "NULL"), is replaced with the generic network prompt.
								if(message == null || "".equals(message) || "null".equals(message.toLowerCase(Locale.getDefault()))){
									message = getString(R.string.prompt_network_no_useful);
								}
								showToast(message);
							}else{
								parseDetail(jObject);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// This runs after an error code or JSON failure too. A detail kept from an
						// earlier response on this instance still triggers the update.
						if(tradeDetail != null){
							uiHandler.post(new ShenBuySuccessUpdater(this));
						}
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	public final void skipToMain() {
		if(isAdded()){
			showLoadingDialog();
		}
	}

	@Override
	public final void onFailure(String failResult) {
		dismissLoading();
		if(isAdded()){
			showToast(getString(R.string.prompt_internet_request_failure));
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.left_image:
			// With an empty back stack there is nothing to pop, so the fund value page replaces
			// this one instead.
			if(getFragmentManager().getBackStackEntryCount() == 0){
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				transaction.replace(R.id.content, new FundValueDetailFragment());
				transaction.commit();
			}else{
				// In FundTradeActivity the whole activity closes. Otherwise flag 0 pops everything
				// above the named entry and keeps that entry itself.
				if(getActivity() instanceof FundTradeActivity){
					getActivity().finish();
				}else if("process_singleFundDetail_add".equals(this.process)){
					getFragmentManager().popBackStack("singleFundDetail", 0);
				}else{
					getFragmentManager().popBackStack("myAccount", 0);
				}
			}
			break;
		case R.id.syb_shen_detail:
			// Without a serial number the detail page could not be queried, so the click is only
			// logged.
			if(appSheetSerialNo == null || "".equals(appSheetSerialNo)){
				Log.e("ShenBuySuccessFragment", "appsheetserialno is null");
			}else{
				trackEvent("shenbuy_success_detail_onclick");
				FragmentManager manager = getActivity().getSupportFragmentManager();
				FragmentTransaction transaction = manager.beginTransaction();
				Bundle bundle = new Bundle();
				bundle.putString("appsheetserialno", appSheetSerialNo);
				// The same marker is passed under two keys, "process" and
				// "process_isTradeSuccess".
				bundle.putString("process", "process_fundTradeSuccess");
				bundle.putString("process_isTradeSuccess", "process_fundTradeSuccess");
				TradeShenBuyDetailFragment fragment = new TradeShenBuyDetailFragment();
				fragment.setArguments(bundle);
				transaction.replace(R.id.content, fragment);
				// Named so a later page can pop back to this result page by name.
				transaction.addToBackStack("fundTradeSuccess");
				transaction.commit();
			}
			break;
		default :
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The tab bar is hidden only when hosted outside FundTradeActivity.
		if(!(getActivity() instanceof FundTradeActivity)){
			FundTradeUtil.setTabVisible(View.GONE);
		}
		FundTradeUtil.enableAllFlags();
		arguments = getArguments();
		if(arguments != null){
			appSheetSerialNo = arguments.getString("appsheetserialno");
			process = arguments.getString("process");
		}
		//监听网络切换
		ConnectionChangeReceiver.getInstance().setListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Sends the request on each view creation, so returning to this page from the back stack
		// queries the trade list again.
		View view = inflater.inflate(R.layout.syb_or_shufen_success_fragment, container, false);
		ImageView backImage = (ImageView) view.findViewById(R.id.left_image);
		TextView textView = (TextView) view.findViewById(R.id.titile_text);
		titleView = (TextView) view.findViewById(R.id.syb_shen);
		firstInfoView = (TextView) view.findViewById(R.id.syb_shen_top);
		secondInfoView = (TextView) view.findViewById(R.id.syb_shen_center);
		thirdInfoView = (TextView) view.findViewById(R.id.syb_shen_allofenchash);
		fourthInfoView = (TextView) view.findViewById(R.id.syb_shen_arrivaltime);
		infoLayout = (RelativeLayout) view.findViewById(R.id.syb_shen_info);
		statusImage = (ImageView) view.findViewById(R.id.syb_shen_status);
		detailButton = (Button) view.findViewById(R.id.syb_shen_detail);
		textView.setText(getString(R.string.funds_recharge_success3));
		titleView.setText(getString(R.string.fund_title_submittedsuccess));
		firstInfoView.setText(getString(R.string.clearing_recharge_success_info1));
		secondInfoView.setText(getString(R.string.clearing_recharge_success_info2));
		backImage.setOnClickListener(this);
		detailButton.setOnClickListener(this);
		showLoadingDialog();
		return view;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onPause() {
        // The page name is set before super.onPause so the base class sees it when pausing.
        setPageName("2052");
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
