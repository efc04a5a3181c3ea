/*
 * Lists the funds the customer can redeem from. When the view is created it requests the
 * customer's redeemable fund list, parses a success payload into detail objects and posts an
 * adapter-setting runnable to the UI handler. The details field is written by onResponse and read
 * by position in onItemClick. Tapping a row passes the chosen detail as a Parcelable to the second
 * step, which is pushed onto the back stack under a name. skipToMain repeats the request after a
 * connection change.
 */
package com.evtanix.android.fundtrade.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.evtanix.android.bank.ConnectionChangeReceiver;
import com.evtanix.android.bank.R;
import com.evtanix.android.bank.SkipCallback;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.callback.ResponseListener;
import com.evtanix.android.fundtrade.obj.RequestParams;
import com.evtanix.android.fundtrade.obj.SybEnchaseDetail;
import com.evtanix.android.fundtrade.protocol.MiddlewareProxy;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.fundtrade.util.ResponseCode;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赎回-收益宝-选择基金页
 */
public class SybEnchashmentFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, SkipCallback, ResponseListener {

	/**
	 * Bound in onCreateView, which also registers this fragment as its item-click listener.
	 */
	ListView listView = null;
	
	/**
	 * Raw list of SybEnchaseDetail objects. It is null before the first response and after any
	 * response that fails to parse.
	 */
	List details = null;
	
	EnchaseDetailAdapter adapter = null;
		
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.left_image:
			getFragmentManager().popBackStack();
			break;
		default:
			break;
		}
	}
	
	@Override
	public final void skipToMain() {
		if(isAdded()){
			showLoadingDialog();
		}
		
	}
	
	/**
	 * Starts the loading indicator and requests base + "/rs/income/shareincomefunds" + "/" +
	 * custId. onResponse and onFailure dismiss the indicator again.
	 */
	private void showLoadingDialog(){
		showLoading();
		RequestParams params = new RequestParams();
		StringBuilder builder = new StringBuilder();
		builder.append(getString(R.string.url_upload)).append("/rs/income/shareincomefunds").append("/").append(FundTradeActivity.custId);
		params.url = builder.toString();
		params.method = 0;
		params.requestType = 100;
		MiddlewareProxy.sendRequestChecked(params, this, getActivity(), true);
	}
	
	/**
	 * Returns a list, possibly empty, when the code matches ResponseCode.SUCCESS. It returns null
	 * on any other code or on a JSON error. toAccountTime uses optString, so a missing key there
	 * gives a default instead of throwing; every other key is required.
	 */
	private List parseList(String str){
		List detailList = new ArrayList();
		try {
			JSONObject jsonObject = new JSONObject(str);
			String code;
			String message;
            message = jsonObject.getString("message");
            code = jsonObject.getString("code");
            if(code.equals(ResponseCode.SUCCESS)){
            	JSONObject jObject = jsonObject.getJSONObject("singleData");
    			JSONArray jsonArray = jObject.getJSONArray("incomeRedeemListResult");
    			int len = jsonArray.length();
    			for(int i = 0; i < len; i ++){
    				JSONObject json = jsonArray.getJSONObject(i);
    				SybEnchaseDetail enchasement = new SybEnchaseDetail();
    				enchasement.setFundCode(json.getString("fundCode"));
    				enchasement.setFundName(json.getString("fundName"));
    				enchasement.setShareType(json.getString("shareType"));
    				enchasement.setMinRedemptionVol(json.getString("minRedemptionVol"));
    				enchasement.setTransactionAccountId(json.getString("transactionAccountId"));
    				enchasement.setIncome(json.getString("income"));
    				enchasement.setFastcash(json.getString("fastcash"));
    				enchasement.setAvailableVol(json.getString("availableVol"));
    				enchasement.setBankInfo(json.getString("bankInfo"));
    				enchasement.setMinAmount(json.getString("minAmount"));
    				enchasement.setMaxAmount(json.getString("maxAmount"));
    				enchasement.setAllAmount(json.getString("allAmount"));
					enchasement.setToAccountTime(json.optString("toAccountTime"));
    				detailList.add(enchasement);
    			}
    			return detailList;
            }else{
            	// An empty message, or one that lowercases to "null", falls back to the generic
            	// network prompt.
            	if(message == null || "".equals(message) || "null".equals(message.toLowerCase(Locale.getDefault()))){
					message = getString(R.string.prompt_network_no_useful);
				}
				// This toast and the getString above run before onResponse checks isAdded.
				showToast(message);
            }
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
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
					String str = new String(data, "utf-8");
					// Overwritten on every response, so a failed reload sets details to null and
					// onItemClick then ignores taps.
					details = parseList(str);
					// An empty or null result posts nothing, so the list view keeps whatever
					// adapter it had.
					if(isAdded() && details != null && details.size() > 0){
						uiHandler.post(new SybAdapterSetRunnable(this));
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(!(getActivity() instanceof FundTradeActivity)){
			FundTradeUtil.setTabVisible(View.GONE);
		}
		//监听网络切换
		ConnectionChangeReceiver.getInstance().setListener(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Sends the request each time the view is recreated, including on return from the second
		// step.
		View view = inflater.inflate(R.layout.enchashment_fundlist_fragment, container, false);
		ImageView backImage = (ImageView) view.findViewById(R.id.left_image);
		backImage.setOnClickListener(this);
		listView = (ListView) view.findViewById(R.id.enchashement_list);
		listView.setOnItemClickListener(this);
		showLoadingDialog();
		return view;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(details != null && details.size() > 0){
			SybEnchaseDetail detail = (SybEnchaseDetail) details.get(position);
			Bundle bundle = new Bundle();
			bundle.putParcelable("syb_enchase", detail);
			// Tells the second step which flow it was opened from.
			bundle.putString("process", "process_syb");
			FragmentManager manager = getActivity().getSupportFragmentManager();
			FragmentTransaction transaction = manager.beginTransaction();
			Fragment fragment2 = null;
			fragment2 = new SybEnchashmentSecondFragment();
			fragment2.setArguments(bundle);
			transaction.replace(R.id.content, fragment2);
			// The named entry lets later pages pop back to this list by name.
			transaction.addToBackStack("enchashmentSecond");
			transaction.commit();
		}
	}
	
	@Override
	public void onPause() {
        // Set before super.onPause so the base class records this page name.
        setPageName("2028");
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
