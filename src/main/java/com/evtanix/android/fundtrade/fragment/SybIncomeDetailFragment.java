/*
 * Shows the income-detail list passed in through the fragment arguments under "incomeDetail", and
 * offers two clickable views. onCreate reads the list and, when the host is not a
 * FundTradeActivity, hides the tabs through FundTradeUtil. onCreateView wires both views to
 * onClick and hands the list to an IncomeDetailAdapter. onClick either pops the back stack or
 * swaps a SybRechargeFragment into the container, keeping this page on the back stack.
 */
package com.evtanix.android.fundtrade.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.util.FundTradeUtil;

import java.util.ArrayList;

/**
 * 收益明细
 */
public class SybIncomeDetailFragment extends BaseFragment {

	/** 收益明细 */
	private ArrayList incomeDetails = null;
	/** 收益明细列表 */
	private ListView listView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments must be set before the fragment is created, because the list is read here and
		// only used later by the adapter in onCreateView.
		incomeDetails = (ArrayList) getArguments().getParcelableArrayList("incomeDetail");
		if (!(getActivity() instanceof FundTradeActivity)) {
			FundTradeUtil.setTabVisible(View.GONE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflator, ViewGroup proent, Bundle bundle) {
		View rootview = inflator.inflate(2130903119, proent, false);
		ImageView backView = (ImageView) rootview.findViewById(2131034605);
		Button rechargeBtn = (Button) rootview.findViewById(2131034606);
		backView.setOnClickListener(this);
		rechargeBtn.setOnClickListener(this);
		listView = (ListView) rootview.findViewById(2131034607);
		IncomeDetailAdapter incomeDetailAdapter = new IncomeDetailAdapter(this, getActivity(), incomeDetails);
		listView.setAdapter(incomeDetailAdapter);
		return rootview;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case 2131034605:
			getFragmentManager().popBackStack();
			break;
		case 2131034606:
			FragmentManager fragmentManagerRecharge = getActivity().getSupportFragmentManager();
			FragmentTransaction transactionRecharge = fragmentManagerRecharge.beginTransaction();
			transactionRecharge.replace(2131034152, new SybRechargeFragment());
			// Recording the transaction means popping the back stack from the recharge page
			// returns to this list.
			transactionRecharge.addToBackStack("incomeDetailRecharge");
			transactionRecharge.commit();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		setPageName("2032");
		super.onPause();
	}
}
