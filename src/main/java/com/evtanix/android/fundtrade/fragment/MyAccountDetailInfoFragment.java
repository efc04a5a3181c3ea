/*
 * Shows read-only account details taken from the static FundTradeActivity.accountInfo, filled in
 * once when the view is created. Each field falls back to the "unknown" string when its value is
 * missing, and every field does so when there is no account info. Back pops this fragment.
 */
package com.evtanix.android.fundtrade.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.bank.R;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.obj.AccountInfo;
import com.evtanix.android.fundtrade.util.FundTradeUtil;

/**
 * 账户的详细信息 页面
 */
public class MyAccountDetailInfoFragment extends BaseFragment implements View.OnClickListener{
	private TextView custIdView;

	private TextView riskRateView;

	private TextView bankCardCountView;

	private TextView mobileNumberView;

	private TextView verifyInfoView;
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.goback:
			getFragmentManager().popBackStack();
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(!(getActivity() instanceof FundTradeActivity)){
			FundTradeUtil.setTabVisible(View.GONE);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_account_detail_info, container, false);
		ImageView goBackView = (ImageView) view.findViewById(R.id.goback);
		custIdView = (TextView) view.findViewById(R.id.cust_id);
		riskRateView = (TextView) view.findViewById(R.id.risk_rate);
		bankCardCountView = (TextView) view.findViewById(R.id.bankcard_count);
		mobileNumberView = (TextView) view.findViewById(R.id.mobile_number);
		verifyInfoView = (TextView) view.findViewById(R.id.verify_info);
		goBackView.setOnClickListener(this);
	
		// Values are read only here, so later changes to accountInfo appear only when the view is
		// created again.
		if (FundTradeActivity.accountInfo != null) {
			AccountInfo accountInfo = FundTradeActivity.accountInfo;
			
			String custId = accountInfo.getCustId();
			if (custId != null && custId.length() > 0) {
				custIdView.setText(custId);
			} else {
				custIdView.setText(getString(R.string.unknown));
			}
			String riskRate = accountInfo.getClientRiskRateText();
			if (riskRate != null && riskRate.length() > 0) {
				riskRateView.setText(riskRate);
			} else {
				riskRateView.setText(getString(R.string.unknown));
			}
			String bankCardCount = accountInfo.getBankCardCount();
			if (bankCardCount != null && bankCardCount.length() > 0) {
				// The count is shown followed by a unit string.
				bankCardCountView.setText(bankCardCount + getString(R.string.tiao));
			} else {
				bankCardCountView.setText(getString(R.string.unknown));
			}
			String mobileNumberStr = accountInfo.getMobileNumber();
			// Keeps the first three and last four characters, for example "12345678901" becomes
			// "123****8901". A number with fewer than four characters falls back to "unknown".
			if (mobileNumberStr != null && mobileNumberStr.length() >= 4) {
				// A four-character value gives overlapping pieces; for example, "1234" becomes
				// "123****1234".
				int len = mobileNumberStr.length();
				String mobileNumber = mobileNumberStr.substring(0, 3) + "****"
						+ mobileNumberStr.substring((len - 4), len);
				mobileNumberView.setText(mobileNumber);
			} else {
				mobileNumberView.setText(getString(R.string.unknown));
			}
			String verifyInfo = accountInfo.getVerifyInfo();
			// Only null is checked here, so an empty string shows as blank rather than as unknown.
			if (verifyInfo != null) {
				verifyInfoView.setText(verifyInfo);
			} else {
				verifyInfoView.setText(getString(R.string.unknown));
			}
		} else {
			custIdView.setText(getString(R.string.unknown));
			riskRateView.setText(getString(R.string.unknown));
			bankCardCountView.setText(getString(R.string.unknown));
			mobileNumberView.setText(getString(R.string.unknown));
			verifyInfoView.setText(getString(R.string.unknown));
		}
		return view;
	}
	
}
