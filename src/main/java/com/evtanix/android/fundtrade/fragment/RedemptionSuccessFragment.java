/*
 * Shows the redemption result screen and fills it from a server query. When the view is created it
 * shows a loading indicator and asks the redemption trade list endpoint for the entry matching the
 * appsheetserialno argument. The reply comes back through onResponse or onFailure, which this
 * fragment implements as the request listener. On a success code the reply is parsed into
 * tradeDetail, and RedemptionSuccessUpdater is posted on uiHandler. The back image and action
 * button share onClick, and skipToMain re-sends the same query when the connection receiver calls
 * it.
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
import com.evtanix.android.fundtrade.obj.RedemptionTradeDetail;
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

/**
 * 赎回成功界面
 * 
 */
public class RedemptionSuccessFragment extends BaseFragment implements View.OnClickListener, SkipCallback,
		ResponseListener {

	/**
	 * Captured in onCreate; when the fragment has no arguments it stays null, and so does
	 * appSheetSerialNo.
	 */
	private Bundle arguments = null;
	/**
	 * Serial number used as the query filter and passed on to the detail screen; when it is null
	 * or empty, the action button only logs.
	 */
	private String appSheetSerialNo = null;

	/**
	 * Set only by parseTradeDetails; onResponse posts the UI update only when this is non-null.
	 */
	RedemptionTradeDetail tradeDetail = null; // 赎回交易详情
	TextView titleView = null;
	TextView contentView = null;
	TextView dateView = null;
	RelativeLayout detailLayout = null;
	ImageView iconView = null;
	private Button actionButton = null; // 查看交易详情按钮
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Outside FundTradeActivity the shared tab visibility is changed through FundTradeUtil;
		// inside it the tabs are left as they are.
		if (!(getActivity() instanceof FundTradeActivity)) {
			FundTradeUtil.setTabVisible(Integer.valueOf(8));
		}

		FundTradeUtil.enableAllFlags();
		// Read in onCreate because showLoadingDialog, called from onCreateView, sends
		// appSheetSerialNo in the request.
		this.arguments = this.getArguments();
		
		if (this.arguments != null) {
			this.appSheetSerialNo = this.arguments.getString("appsheetserialno");
		}
		
		// Registers this fragment so the connection receiver can call skipToMain and re-send the
		// query.
		ConnectionChangeReceiver.getInstance().setListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.trade_success_layout, container, false);
		ImageView backView = (ImageView) view.findViewById(R.id.detail_imageView);
		this.titleView = (TextView) view.findViewById(R.id.title_view);
		this.contentView = (TextView) view.findViewById(R.id.content_view);
		this.dateView = (TextView) view.findViewById(R.id.status_view);
		this.detailLayout = (RelativeLayout) view.findViewById(R.id.success_detail_layout);
		this.iconView = (ImageView) view.findViewById(R.id.imageView);
		this.actionButton = (Button) view.findViewById(R.id.btn_action);
		backView.setOnClickListener(this);
		actionButton.setOnClickListener(this);
		// Each view creation sends a fresh query, including a return from the back stack.
		this.showLoadingDialog();
		
		return view;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.detail_imageView) {
			// With nothing to pop, the fund value detail screen replaces the content without a
			// back stack entry.
			if (getFragmentManager().getBackStackEntryCount() == 0) {
				FragmentTransaction transaction = this.getFragmentManager().beginTransaction();
				transaction.replace(R.id.content, new FundValueDetailFragment());
				transaction.commit();
			} else {
				if (getActivity() instanceof FundTradeActivity) {
					getActivity().finish();
				} else {
					// Flags 0 pops the entries above the one named FundValueDetail and leaves that
					// entry itself on the stack.
					this.getFragmentManager().popBackStack("FundValueDetail", 0);
				}
			}
			
		} else if (id == R.id.btn_action) {
			if (this.appSheetSerialNo == null || "".equals(this.appSheetSerialNo)) {
				Log.e("RedemptionSuccessFragment", "appsheetserialno is null");
				return;
			}

			trackEvent("redemption_success_detail_onclick");
			// Recorded under fundTradeSuccess, so going back from the detail screen returns to
			// this screen.
			FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
			Bundle data = new Bundle();
			data.putString("appsheetserialno", this.appSheetSerialNo);
			// For redemption the process value is fixed, while RenBuySuccessFragment forwards its
			// own process argument.
			data.putString("process", "process_fundTradeSuccess");
			TradeRedemptionDetailFragment fragment = new TradeRedemptionDetailFragment();
			fragment.setArguments(data);
			transaction.replace(R.id.content, fragment);
			transaction.addToBackStack("fundTradeSuccess");
			transaction.commit();
		}
	}
	
	@Override
	public void onPause() {
		setPageName("2052");
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * 弹出等待框并请求赎回交易详情
	 */
	private void showLoadingDialog() {
		this.showLoading();
		RequestParams params = new RequestParams();
		// The customer id is read from FundTradeActivity's static field each time the request is
		// built, and the ip string resource is prefixed to this path.
		String url = "/rs/query/redemptiontradelist/" + FundTradeActivity.custId;
		params.url = this.getString(R.string.ip)+url;
		params.method = 0;
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("appsheetserialno", this.appSheetSerialNo);
		params.params = data;
		// The reply arrives in onResponse or onFailure of this fragment.
		MiddlewareProxy.sendRequestChecked(params, this, this.getActivity(), true);
	}
	
	/**
	 * 解析赎回交易详情
	 */
	private void parseTradeDetails(String data) {
		
		// A missing key anywhere throws JSONException, which is only printed; if it happens
		// mid-loop, tradeDetail can be left as a partly filled object.
		try {
			JSONObject jsonObject = new JSONObject(data);
			String message = jsonObject.getString("message");
			String code = jsonObject.getString("code");

			if (code.equals(ResponseCode.SUCCESS)) {
				JSONObject singleData = jsonObject.getJSONObject("singleData");
				JSONArray jArray = singleData.getJSONArray("ov_cursor");
				int length = jArray.length();
				JSONObject jObject = null;
				// Each pass creates a new object, so tradeDetail ends as the last ov_cursor
				// element. An empty array leaves tradeDetail as it was.
				for (int i = 0; i < length; i++) {
					jObject = jArray.getJSONObject(i);
					this.tradeDetail = new RedemptionTradeDetail();
					this.tradeDetail.setSeq(jObject.getString("seq"));
					this.tradeDetail.setVc_fundcode(jObject.getString("vc_fundcode"));
					this.tradeDetail.setVc_fundname(jObject.getString("vc_fundname"));
					this.tradeDetail.setNum(jObject.getString("num"));
					this.tradeDetail.setCancelflag(jObject.getString("cancelflag"));
					this.tradeDetail.setVc_accepttime(jObject.getString("vc_accepttime"));
					this.tradeDetail.setVc_transactionaccountid(jObject.getString("vc_transactionaccountid"));
					this.tradeDetail.setVc_transactiondate(jObject.getString("vc_transactiondate"));
					this.tradeDetail.setVc_transactiontime(jObject.getString("vc_transactiontime"));
					this.tradeDetail.setC_sharetype(jObject.getString("c_sharetype"));
					this.tradeDetail.setVc_businesscode(jObject.getString("vc_businesscode"));
					this.tradeDetail.setNd_nav(jObject.getString("nd_nav"));
					this.tradeDetail.setC_confirmflagname(jObject.getString("c_confirmflagname"));
					this.tradeDetail.setC_confirmflag(jObject.getString("c_confirmflag"));
					this.tradeDetail.setVc_bankaccount(jObject.getString("vc_bankaccount"));
					this.tradeDetail.setVc_bankname(jObject.getString("vc_bankname"));
					this.tradeDetail.setCapitalmethod(jObject.getString("capitalmethod"));
					this.tradeDetail.setCapitalmethodname(jObject.getString("capitalmethodname"));
					this.tradeDetail.setVc_appsheetserialno(jObject.getString("vc_appsheetserialno"));
					this.tradeDetail.setNd_applicationvol(jObject.getString("nd_applicationvol"));
					this.tradeDetail.setNd_confirmedamount(jObject.getString("nd_confirmedamount"));
					this.tradeDetail.setLargeredemptionflag (jObject.getString("largeredemptionflag"));
					this.tradeDetail.setVc_confirmtime (jObject.getString("vc_confirmtime"));
					this.tradeDetail.setVc_toaccounttime (jObject.getString("vc_toaccounttime"));
					

				}

			} else {
				// Empty text or the word null in any case (for example NULL, which lowercases to
				// null) falls back to the generic network error text.
				if (message == null || "".equals(message) || "null".equals(message.toLowerCase(Locale.getDefault()))) {
					message = this.getString(R.string.network_rquest_wrong);
				}

				this.showToast(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public final void onResponse(byte[] data, String url) {
		// Dismissed before the isAdded check, so the indicator closes even when the fragment has
		// been detached.
		this.dismissLoading();
		if (data == null) {
			// isAdded guards getString and the toast, which need an attached activity.
			if (this.isAdded()) {
				this.showToast(this.getString(R.string.network_rquest_wrong));
			}
		} else if (data != null) {
			try {
				// UTF-8 is a standard Java charset, so this decode is not expected to reach the
				// catch.
				String entity = new String(data, "utf-8");
				if (this.isAdded()) {
					this.parseTradeDetails(entity);
					// The field is not cleared before parsing, so a detail kept from an earlier
					// reply also passes this check.
					if (this.tradeDetail != null) {
						// Hands this fragment to RedemptionSuccessUpdater through uiHandler
						// instead of updating views here.
						this.uiHandler.post(new RedemptionSuccessUpdater(this));
					}
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void skipToMain() {
		// Re-sends the same query, which also shows the loading indicator again.
		if (this.isAdded()) {
			// 重新发送请求
			this.showLoadingDialog();
		}
	}

	@Override
	public final void onFailure(String url) {
		// A failed request shows server_exception text, while a null body shows
		// network_rquest_wrong.
		this.dismissLoading();
		if (this.isAdded()) {
			this.showToast(this.getString(R.string.server_exception));
		}
	}
}
