/*
 * Shows the page reached after a trade password change; either of its two buttons ends the session
 * and leads to a new login. Both buttons take one path: flags and account state are reset and the
 * user is logged out, then a FundTradeActivity host is finished, while any other host shows a
 * LoginFragment or returns to one already on the back stack.
 */
package com.evtanix.android.fundtrade.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evtanix.android.fundtrade.R;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.util.FundTradeUtil;

/**
 * 更新交易密码成功页面
 */
public class UpdatePasswordSuccess extends BaseFragment implements View.OnClickListener
{

	Button doneButton = null;

	Button loginButton = null;

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.done_button || id == R.id.login_button)
		{// 完成登录

			FragmentActivity activity = getActivity();
			// The static account info and mobile number are nulled along with the util resets, all
			// before logout runs.
			FundTradeUtil.enableAllFlags();
			FundTradeUtil.resetAccount();
			FundTradeActivity.accountInfo = null;
			FundTradeActivity.mobileNumber = null;
			FundTradeUtil.logout(getActivity());
			if (!(activity instanceof FundTradeActivity))
			{
				FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
				// A new LoginFragment, with process "login_myaccount", is added only when no
				// fragment is found under the tag "login".
				if (fm.findFragmentByTag("login") == null)
				{
					Bundle ba = new Bundle();
					FragmentTransaction transaction = fm.beginTransaction();
					LoginFragment login = new LoginFragment();
					ba.putString("process", "login_myaccount");
					login.setArguments(ba);
					transaction.replace(R.id.content, login);
					transaction.commit();
				}
				else
				{
					// Flag 0 pops every entry above the one named "login" and leaves that entry in
					// place.
					fm.popBackStack("login", 0);
				}
			}
			else
			{
				// Under FundTradeActivity the whole activity simply closes.
				getActivity().finish();

			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (!(getActivity() instanceof FundTradeActivity))
		{
			FundTradeUtil.setTabVisible(View.GONE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View root = inflater.inflate(R.layout.pwd_update_success, null);
		doneButton = (Button) root.findViewById(R.id.done_button);
		doneButton.setOnClickListener(this);

		loginButton = (Button) root.findViewById(R.id.login_button);
		loginButton.setOnClickListener(this);

		return root;
	}

	@Override
	public void onPause()
	{
		setPageName("2045");
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}
}
