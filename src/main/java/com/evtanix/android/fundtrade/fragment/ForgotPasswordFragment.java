/*
 * Static forgot-password screen. The only control it wires is the back image, which pops one
 * back-stack entry after the base class has handled the click. onCreate hides the shared tab bar
 * when the host is not FundTradeActivity, and onPause sets the page name before the base pause
 * runs.
 */
package com.evtanix.android.fundtrade.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.util.FundTradeUtil;

/**
 * 忘记密码
 * 
 */
public class ForgotPasswordFragment extends BaseFragment {

	@Override
	public void onClick(View v) {
		// Every click goes to the base handler first; only the back id is handled here.
		super.onClick(v);
		switch (v.getId()) {
		case 2131034222:
			getFragmentManager().popBackStack();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!(getActivity() instanceof FundTradeActivity)) {
			FundTradeUtil.setTabVisible(View.GONE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(2130903076,
				container, false);
		ImageView back = (ImageView) view
				.findViewById(2131034222);
		back.setOnClickListener(this);
		return view;
	}

	@Override
	public void onPause() {
		setPageName("2047");
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
