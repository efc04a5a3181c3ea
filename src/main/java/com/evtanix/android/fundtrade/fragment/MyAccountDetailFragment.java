/*
 * Account management menu. Each row replaces this fragment in R.id.content and adds the change to
 * the back stack, so Back returns here. Logout asks for confirmation through a dialog whose
 * listener holds this fragment. The static logout clears the stored account state, then either
 * swaps in a LoginFragment or finishes the activity, depending on the host.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.bank.R;
import com.evtanix.android.bank.widget.DialogBuilder;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的 -- 账户管理 页面
 */
public class MyAccountDetailFragment extends BaseFragment implements View.OnClickListener{

	private RelativeLayout updatePasswordItem;

	private RelativeLayout bankCardItem;

	private RelativeLayout accountDetailItem;

	private Button logoutButton;
	
	/**
	 * 退出登录：清除账户信息后回到登录页，或直接关闭交易页面
	 */
	static void logout(MyAccountDetailFragment fragment, Context context) {
		// The static account info and mobile number are cleared before any navigation, so later
		// pages see no account.
		FundTradeUtil.enableAllFlags();
		FundTradeUtil.logout(fragment.getActivity());
		FundTradeActivity.accountInfo = null;
		FundTradeActivity.mobileNumber = null;
		// Outside FundTradeActivity the context must be a FragmentActivity with an R.id.content
		// container. The login fragment replaces the current one without a back stack entry and
		// receives the "process" argument.
		if (!(context instanceof FundTradeActivity)) {
			FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
			Bundle bundle = new Bundle();
			bundle.putString("process", "login_myaccount");
			FragmentTransaction ft = fragmentManager.beginTransaction();
			LoginFragment loginFragment = new LoginFragment();
			loginFragment.setArguments(bundle);
			ft.replace(R.id.content, loginFragment);
			ft.commit();
		} else {
			// Inside FundTradeActivity the whole activity is closed instead.
			fragment.getActivity().finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		// Some branches compare ids and others compare view fields. Both work only because
		// onCreateView stored those fields.
		if (v.getId() == R.id.goback) {
			getFragmentManager().popBackStack();
		} else if (v.getId() == R.id.update_password_item) {
			MobclickAgent.onEvent(getActivity(), "update_password_onclick");
			FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.content, new UpdatePasswordFragment());
			ft.addToBackStack("updatepassword");  
			ft.commit();
		} else if (v == bankCardItem) {
			MobclickAgent.onEvent(getActivity(), "myaccount_yhk_onclick");
			FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.content, new MyAccountBankCardFragment());
			ft.addToBackStack("bankCardManager");  
			ft.commit();
		} else if (v == accountDetailItem) {
			MobclickAgent.onEvent(getActivity(), "myaccount_grzl_onclick");
			FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.content, new MyAccountDetailInfoFragment());
			ft.addToBackStack("myAccountDetailInfo");  
			ft.commit();
		} else if (v.getId() == R.id.bonus_item) {
			FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.content, new BonusDeatilFragment());
			ft.addToBackStack("bonusDetail");
			ft.commit();
		} else if (v == logoutButton) {
			MobclickAgent.onEvent(getActivity(), "myaccount_exit_onclick");
			// The dialog can be dismissed with Back or by touching outside it; only the listener
			// acts on the button chosen.
			Dialog dialog = new DialogBuilder(getActivity(), (byte) 0)
				.setMessage(getResources().getString(R.string.exit_login_msg))
				.setButtons(getResources().getString(R.string.cancel),getResources().getString(R.string.ok),new ExitDialogListener(this))
				.create();
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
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
		View view = inflater.inflate(R.layout.my_account_detail, container, false); 
		ImageView goBackView = (ImageView) view.findViewById(R.id.goback);
		updatePasswordItem = (RelativeLayout) view.findViewById(R.id.update_password_item);
		bankCardItem = (RelativeLayout) view.findViewById(R.id.bank_card_item);
		accountDetailItem= (RelativeLayout) view.findViewById(R.id.account_detail_item);
		logoutButton = (Button) view.findViewById(R.id.logout);
		goBackView.setOnClickListener(this);
		updatePasswordItem.setOnClickListener(this);
		bankCardItem.setOnClickListener(this);
		accountDetailItem.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		// The account page passes its total points as "totalBonus"; the row opens the points list.
		view.findViewById(R.id.bonus_item).setOnClickListener(this);
		// Without arguments, the points text keeps its layout default.
		if (getArguments() != null) {
			((TextView) view.findViewById(R.id.total_bonus_text)).setText(getArguments().getString("totalBonus"));
		}
		return view;
	}
	
	@Override
	public void onPause(){
		// The page name is set before super.onPause runs.
		setPageName("2018");
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
}
