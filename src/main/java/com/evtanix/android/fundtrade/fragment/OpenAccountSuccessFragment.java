/*
 * Shows the customer id that account opening produced and routes its single login button. onCreate
 * reads "cust_id" from the fragment arguments, and onCreateView shows it in the view. onClick
 * looks at the back stack and the hosting activity to pick one of three outcomes: replace the
 * content with a plain LoginFragment, finish the activity, or open a LoginFragment that carries a
 * "process" argument.
 */
package com.evtanix.android.fundtrade.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.fundtrade.R;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.util.FundTradeUtil;

public class OpenAccountSuccessFragment extends BaseFragment implements
		View.OnClickListener {

	private TextView custIdView = null;
	private Button loginButton = null;

	private String custId = null;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.login_first) {// 登陆
			trackEvent("openaccount_forth_login_onclick");
			// An empty back stack means this screen is the root content, so the login fragment
			// simply replaces it and gets no arguments.
			if (getFragmentManager().getBackStackEntryCount() == 0) {
				FragmentTransaction transaction = getFragmentManager()
						.beginTransaction();
				Fragment fragment = new LoginFragment();
				transaction.replace(R.id.content, fragment);
				transaction.commit();
			} else {
				// Inside FundTradeActivity the whole activity closes. In any other host the login
				// fragment is told to continue with "login_myaccount".
				if (getActivity() instanceof FundTradeActivity) {
					getActivity().finish();
				} else {
					FragmentTransaction transaction = getFragmentManager()
							.beginTransaction();
					Fragment fragment = new LoginFragment();
					Bundle args = new Bundle();
					args.putString("process", "login_myaccount");
					fragment.setArguments(args);
					transaction.replace(R.id.content, fragment);
					transaction.commit();
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The tab bar is hidden only when the host is not FundTradeActivity.
		if (!(getActivity() instanceof FundTradeActivity)) {
			FundTradeUtil.setTabVisible(View.GONE);
		}
		Bundle args = getArguments();
		if (args != null) {
			custId = args.getString("cust_id");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_openaccount_forth,
				container, false);
		custIdView = (TextView) view.findViewById(R.id.reg_no);
		loginButton = (Button) view.findViewById(R.id.login_first);
		
		// A null or empty id leaves the layout's own text in place.
		if (custId != null && !"".equals(custId)) {
			custIdView.setText(custId);
		}

		loginButton.setOnClickListener(this);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
