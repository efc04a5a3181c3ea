/*
 * Runs the second account-opening step: it collects name, ID number, bank and, for some banks, a
 * card number and city, validates them, and posts them as one JSON string to the server. onCreate
 * fills bankInfos before the bank dialog can be built from it, and onCreateView copies step-one
 * arguments into fields. onClick validates the input, builds the payload and sends the request
 * with this fragment as listener. onResponse or onFailure then closes the progress dialog, and a
 * successful reply is passed to handleBankResult, which opens the next page. selectedBank and the
 * fields read from the arguments are instance state, so they outlive view recreation when the user
 * returns from the back stack.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.bankfinancing.R;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.callback.ResponseListener;
import com.evtanix.android.fundtrade.protocol.MiddlewareProxy;
import com.evtanix.android.fundtrade.obj.BankInfo;
import com.evtanix.android.fundtrade.obj.City;
import com.evtanix.android.fundtrade.obj.RequestParams;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.fundtrade.util.ResponseCode;
import com.evtanix.android.fundtrade.util.Validator;
import com.evtanix.android.fundtrade.view.FormatEditText;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 功能:开户第二步:写信息
 *
 */
public  class OpenAccountSecondStep extends BaseFragment implements TextWatcher, OnClickListener, 
												OnFocusChangeListener, ResponseListener{
	//头部布局的两个控件，返回按钮、帮助按钮
	private ImageView backButton = null;
	private ImageView helpButton = null;
	
	//开户步骤二的三个编辑框,名称，证件号和银行卡
	private EditText nameEdit = null;
	private EditText idEdit = null;
	/**
	 * Card numbers are read with getRawText at submission, not getText, so the value sent is
	 * whatever FormatEditText reports as unformatted.
	 */
	private FormatEditText bankCardEdit = null;
	//三个清除按钮
	private ImageView clearNameButton = null;
	private ImageView clearIdButton = null;
	private ImageView clearBankCardButton = null;
	//布局 -> 选择银行，人民币账户，所在城市
	private LinearLayout bankSelectLayout = null;
	/**
	 * Its visibility doubles as the rule for the card and city fields: onClick only validates and
	 * sends them while this layout is VISIBLE.
	 */
	LinearLayout capitalLayout =  null;
	LinearLayout cityLayout = null;
	//图片按钮 -> 人民币账户、所在城市
	ImageView capitalIcon = null;
	ImageView cityIcon = null;
	//选择银行
	TextView bankNameText = null;
	//所在城市textView
	private TextView cityText = null;
	//同意按钮
	private CheckBox agreeCheckBox = null;
	//协议文字按钮
	private TextView agreementText = null; 
	//下一步按钮
	private Button nextButton = null;
	//选择银行对话框
	private Dialog bankDialog = null;
	
	//接收开户第一步输入的数据、姓名，手机号，交易密码
	private String userName = null;
	/**
	 * Filled from MiddlewareProxy.getOperatorName, not from the arguments, and sent as mobileTelNo
	 * and bankMP and passed on as "tel".
	 */
	private String phoneNumber = null;
	private String tradePassword = null;
	private String idCard = null;
	//获取从列表那传来的银行信息，包括银行代码，是可快速-普通，账号关联模式
	private List bankInfos = null;
	//选择的银行
	BankInfo selectedBank = null;
	
	/**
	 *  初始化银行列表
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//底部按钮隐藏
		if(!(getActivity() instanceof FundTradeActivity)){
			// The bottom tab bar is hidden only when the host is some activity other than
			// FundTradeActivity.
			FundTradeUtil.setTabVisible(View.GONE);
		}
		
		// When FundTradeUtil has no bank list, a fixed list of eight banks is used; its second
		// constructor argument holds the same strings that trackBankClick recognises.
		if(FundTradeUtil.getBankList() == null){
	        List tempBankInfos = new ArrayList();
	        
	        BankInfo bik_ICBC = new BankInfo("001", "zggs", "工商银行", "102", "0", "1");
	        BankInfo bik_ABC = new BankInfo("002", "zgny", "农业银行", "103", "2", "1");
	        BankInfo bik_CCB = new BankInfo("004","zgjs", "建设银行", "105", "0", "0");
	        
	        BankInfo bik_BOC = new BankInfo("003","zg", "中国银行", "104", "0", "0");
	        BankInfo bik_BOCC = new BankInfo("005", "jt","交通银行", "301", "0", "1");
	        BankInfo bik_SPDB = new BankInfo("013", "pf","浦发银行", "310", "0", "1");
	        BankInfo bik_PSBC = new BankInfo("099", "zgyzcx","邮储银行", "403", "0", "1");
	        
	        BankInfo bik_CMSCB = new BankInfo("014", "zgms","民生银行", "305", "0", "0");
			
	        tempBankInfos.add(bik_ICBC);
	        tempBankInfos.add(bik_ABC);
	        tempBankInfos.add(bik_CCB);
	        tempBankInfos.add(bik_BOC);
	        tempBankInfos.add(bik_BOCC);
	        tempBankInfos.add(bik_SPDB);
	        tempBankInfos.add(bik_PSBC);
	        tempBankInfos.add(bik_CMSCB);
	        bankInfos = tempBankInfos;
		}else{
			bankInfos = FundTradeUtil.getBankList();
		}

	}
	
	/**
	 *  创建第二个步骤的view
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.open_account_step_2, container, false);
		
		
		//获得控件和按钮
		backButton = (ImageView) view.findViewById(R.id.back_button);
		helpButton = (ImageView) view.findViewById(R.id.help_button);
		
		nameEdit = (EditText) view.findViewById(R.id.name);
		idEdit = (EditText) view.findViewById(R.id.id);
		bankCardEdit = (FormatEditText) view.findViewById(R.id.bank_card);
		
		//清除按钮
		clearNameButton = (ImageView) view.findViewById(R.id.clear_name);
		clearIdButton = (ImageView) view.findViewById(R.id.clear_id);
		clearBankCardButton = (ImageView) view.findViewById(R.id.clear_bank_card);
		
		//选择银行布局 、 账户布局 、 城市布局
		bankSelectLayout = (LinearLayout)view.findViewById(R.id.bank_layout);
		capitalLayout = (LinearLayout)view.findViewById(R.id.capital_layout);
		cityLayout = (LinearLayout)view.findViewById(R.id.city_layout);
		//布局下面的图片按钮
		capitalIcon = (ImageView)view.findViewById(R.id.capital_icon);
		cityIcon = (ImageView)view.findViewById(R.id.city_icon);
		//银行名字和城市
		bankNameText = (TextView)view.findViewById(R.id.bank_name);
		cityText = (TextView)view.findViewById(R.id.city_text);
		//复选框
		agreeCheckBox = (CheckBox)view.findViewById(R.id.agreement_check_button);
		agreementText = (TextView)view.findViewById(R.id.agreement_text_button); 
		nextButton = (Button) view.findViewById(R.id.agreement_next_button);
		
		Bundle data = this.getArguments();
		 // Without arguments the fields keep earlier values, since the fragment instance persists
		 // while its view is rebuilt.
		 if(data != null){
			 userName = data.getString("name");
			 phoneNumber = MiddlewareProxy.getOperatorName();
			 tradePassword = data.getString("password");
			 idCard = data.getString("idcard");
         }
		//空判断
		String name = userName;
		String id = idCard;
		// 在第二步页面返回时保持第一步输入的数据
		if(name != null && !"".equals(name)){
			// Empty or null values leave the field as inflated, so restoring never overwrites with
			// blank text.
			nameEdit.setText(name);
		}
		if(id != null && !"".equals(id)){
			idEdit.setText(id);
		}
		//在第二步页面重新进入保持银行选择器的数据
		if(selectedBank != null){
			// Rebuilds the bank row from the surviving selectedBank using the same capital-method
			// rule as updateSelectedBankView: "2" shows the capital and city rows and icons, any
			// other value hides them.
			bankNameText.setText(selectedBank.getBankName());
			if("2".equals(selectedBank.getCapitalMethod())){
				capitalLayout.setVisibility(View.VISIBLE);
				cityLayout.setVisibility(View.VISIBLE);
				capitalIcon.setVisibility(View.VISIBLE);
				cityIcon.setVisibility(View.VISIBLE);
			}else{
				capitalLayout.setVisibility(View.GONE);
				cityLayout.setVisibility(View.GONE);
				capitalIcon.setVisibility(View.GONE);
				cityIcon.setVisibility(View.GONE);
			}
		}
		// Re-read on every view creation, so the city text reflects whatever MiddlewareProxy holds
		// when this page is shown again.
		City city = MiddlewareProxy.getCurrentCity();
		if(city != null){
			cityText.setText(city.cityName);
		}
		//超链接点击事件
		agreementText.setMovementMethod(LinkMovementMethod.getInstance());
		// Only a Spannable text is rewritten; plain text keeps its default link handling.
		CharSequence text = agreementText.getText();
		if(text instanceof Spannable){
			int end = text.length();
			Spannable sp = (Spannable)agreementText.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			// The builder copied the original URLSpans along with the text; clearing them first
			// stops both the old and the new span from handling a tap.
			style.clearSpans();//should clear old spans
			for(URLSpan url : urls){
				// Each AgreementClickableSpan is placed over exactly the character range of the
				// URLSpan it replaces, read from the original Spannable.
				AgreementClickableSpan span = new AgreementClickableSpan(this, url, agreementText); 
				style.setSpan(span, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		   }
		   agreementText.setText(style);
		}
		
		//按钮添加监听
		backButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		
		clearNameButton.setOnClickListener(this);
		clearIdButton.setOnClickListener(this);
		clearBankCardButton.setOnClickListener(this);
		
		bankSelectLayout.setOnClickListener(this);
		cityLayout.setOnClickListener(this);
		
		//格式化银行卡的编辑框
		bankCardEdit.setFormatType(3);
		//焦点改变事件
		nameEdit.setOnFocusChangeListener(this);
		// Focus listeners also register the text watcher, which is what keeps the clear buttons in
		// step with typing.
		idEdit.setOnFocusChangeListener(this);
		bankCardEdit.setOnFocusChangeListener(this);
		
		return view;
	}

	/**
	 * Dismisses the bank dialog when the view goes away; it is only nulled if it was showing, so a
	 * hidden dialog is kept and reused.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		showLoadingDialog();
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; the superclass handler runs first for every click.
		super.onClick(v);
		int id = v.getId();
		//返回按钮
		if(id == R.id.back_button){
			// Hides the keyboard before popping so it does not stay open over the previous page.
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			getFragmentManager().popBackStack();
		//帮助按钮	
		}else if(id == R.id.help_button){
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
	        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
	        Fragment fragment = new OpenAccountHelpFragment();
	        fragmentTransaction.replace(R.id.content, fragment);
	        fragmentTransaction.addToBackStack("second");
	        fragmentTransaction.commit();
	    //下一步按钮	
		}else if(id == R.id.agreement_next_button){
			// Validation runs in a fixed order and the first failure shows a toast and returns
			// before any request is made; name, ID and card-rule failures also log an event with
			// codes -1, -2 and -5.
			InputMethodManager imm2 = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm2.hideSoftInputFromWindow(v.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			//跳转到开户第三步
			JSONObject userInfo = new JSONObject();
			try {
				//姓名
				String name = nameEdit.getText().toString().trim();
				if(Validator.isBlank(name)){
					showToast(getString(R.string.openaccount_name_error));
					return;
				}
				if(Validator.isTooLong(name)){
					showToast(getString(R.string.openaccount_name_long));
					return;
				}
				
				if(!Validator.isChineseName(name)){
					showToast(getString(R.string.openaccount_chinesename_rule));
					trackEventWithCodeAndDescribe("trade_openaccount_second_step", "", "-1");
					return;
				}
				userInfo.put("investorName", name);
				//证件号
				String idNumber = idEdit.getText().toString().trim();
				if(Validator.isBlank(idNumber)){
					showToast(getString(R.string.openaccount_id_error));
					return;
				}
				if(!Validator.isIdCardNumber(idNumber)){
					showToast(getString(R.string.openaccount_id_rule));
					trackEventWithCodeAndDescribe("trade_openaccount_second_step", "", "-2");
					return;
				}
				// A 15-character number that isIdCardNumber accepted is still refused here with a
				// separate message and the same -2 event.
				if(idNumber.length() == 15){
					showToast(getString(R.string.openaccount_id_case));
					trackEventWithCodeAndDescribe("trade_openaccount_second_step", "", "-2");
					return;
				}
				
				// Certificate type is fixed to "0" and the number is upper-cased, so
				// "11010519491231002x" is sent as "11010519491231002X".
				userInfo.put("certificateType", "0");
				userInfo.put("certificateNo", idNumber.toUpperCase());
				if(selectedBank == null){
					showToast(getString(R.string.openaccount_selectbank_error));
					return;
				}else{
					userInfo.put("bankCode", selectedBank.getBankCode());
					userInfo.put("bankName",selectedBank.getBankName());
					userInfo.put("capitalMethod",selectedBank.getCapitalMethod());
					userInfo.put("thsBranchCode",selectedBank.getBankPre());
					//银行卡号和城市是只有在第二类银行卡中才有用，通过capitalmethod判断
					if(capitalLayout.getVisibility() == View.VISIBLE){
						// Example: a raw card of 15 or 20 characters, or one containing a space or
						// letter, fails the rule; only 16 to 19 digits pass, then a non-empty city
						// is required.
						String bankAccount = bankCardEdit.getRawText().trim();
						if(Validator.isBlank(bankAccount)){
							showToast(getString(R.string.openaccount_bankcard_error));
							return;
						}
						//卡号须为16到19位数字
						if (bankAccount == null || bankAccount.length() == 0 || bankAccount.length() < 16
								|| bankAccount.length() > 19 || !Pattern.compile("[0-9]+").matcher(bankAccount).matches()){
							showToast(getString(R.string.openaccount_bankcard_rule));
							trackEventWithCodeAndDescribe("trade_openaccount_second_step", "", "-5");
							return;
						}
						String city = cityText.getText().toString().trim();
						if(city == null || "".equals(city)){
							showToast(getString(R.string.openaccount_choose_city_error));
							return;
						}
						userInfo.put("bankAccount", bankAccount);
						// The province comes from MiddlewareProxy.getCurrentCity while the city
						// name comes from the text view.
						userInfo.put("branchProvince", MiddlewareProxy.getCurrentCity().province);
						userInfo.put("branchCity", city);
				    }		
				}
				
				//复选框没有选择
				if(!agreeCheckBox.isChecked()){
					// The agreement check comes last, so every field error is reported before the
					// user is asked to accept the agreement; the dialog returns without sending.
					String content = getString(R.string.agreement_content);
					showTitledDialog(getString(R.string.notice),content,getString(R.string.agreement_confirm),
							new CancelDialogListener(this));
					return;
				}
			} catch (JSONException e) {
				// A failing put abandons the submission without any message to the user.
				e.printStackTrace();
				return;
			}
			//已经同意协议的情况下，进入下一页
			try{
				//账户类型
				userInfo.put("individualOrInstitution", "1");
				//联系地址为空
				userInfo.put("address", "");
				//手机号
				userInfo.put("mobileTelNo",phoneNumber);
				// The same operator-supplied phone number fills both the mobile and bank phone
				// fields; address, email and post code go out empty.
				userInfo.put("bankMP",phoneNumber);
				//邮箱地邮政编码为空
				userInfo.put("emailAddress", "");
				userInfo.put("postCode", "");
				//客户代码
				userInfo.put("custId", MiddlewareProxy.getCustomerId());
				//开户步骤
				userInfo.put("openAccoSteps", "2");
				//交易密码
				userInfo.put("tradePassword", tradePassword);
				
				//渠道来源
				userInfo.put("operator", Validator.getOperatorChannel(getActivity()));
				
				//组装请求方法和数据
				HashMap paramMap = new HashMap();
				// The whole payload travels as a single form parameter holding the JSON text, not
				// as separate fields.
				paramMap.put("strRsOpenInfoDTO", userInfo.toString());
				//保存用户的信息
				MiddlewareProxy.setUserInfo(userInfo);
				
				// userInfo is stored in MiddlewareProxy before the request is sent, so it is kept
				// even if the request then fails.
				String content = getString(R.string.data_loading);
				String title = getString(R.string.openaccount_app_second_step_title);
				// This progress dialog is closed by dismissAlertDialogSafely in onFailure and
				// onResponse.
				showAlertDialogSafely(content, title);
				
				//组装请求链接
				StringBuilder httpUrlBuffer = new StringBuilder();
				httpUrlBuffer.append(getString(R.string.server_url)).append("/rs/reg/open2/pay/connect/init");
				String downloadFrontUrl = httpUrlBuffer.toString();//链接
				RequestParams params = new RequestParams();
				params.url = downloadFrontUrl;
				params.method = 1;
				params.params = paramMap;
				// Passing this routes the result to onResponse or onFailure.
				MiddlewareProxy.sendRequestChecked(params,this,getActivity(), false);
				trackEvent("trade_openaccount_second_step");
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}else if(id == R.id.clear_name){
			nameEdit.setText("");
		}else if(id == R.id.clear_id){
			idEdit.setText("");
		}else if(id == R.id.clear_bank_card){
			bankCardEdit.setText("");
		}else if(id == R.id.bank_layout){
			// The dialog is built once and reused; its content comes from createChooseBankView,
			// which returns null when bankInfos is null.
			List bankList = bankInfos;
			
			//点击选择银行
			trackEvent("openaccount_selectbank_onclick");
			if(bankDialog == null){
				bankDialog = new Dialog(getActivity());
				bankDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				bankDialog.setContentView(createChooseBankView(bankList));
	        }
			bankDialog.show();
		}else if(id == R.id.city_layout){
			InputMethodManager imm2 = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm2.hideSoftInputFromWindow(v.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			
			trackEvent("openaccount_choose_city_onclick");
			// Added to the back stack under "second", so returning recreates this view and
			// onCreateView reloads the current city.
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
	        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
	        Fragment fragment = new OpenAccountCityFragment();
	        fragmentTransaction.replace(R.id.content, fragment);
	        fragmentTransaction.addToBackStack("second");
	        fragmentTransaction.commit();
		}
	}
	
	/**
	 * 关闭选择银行对话框
	 */
	final void showLoadingDialog(){
		// Despite its name, closes the bank dialog if it is showing and drops the reference so the
		// next click builds a fresh one.
		if(bankDialog != null){
			if(bankDialog.isShowing()){
				bankDialog.dismiss();
				bankDialog = null;
			}
		}
	}

	/**
	 * 回到登录页面
	 */
	void gotoLogin(){
		// Three cases: an empty back stack is replaced by a LoginFragment; inside
		// FundTradeActivity every back-stack entry is popped; otherwise a LoginFragment is shown
		// with process set to "login_myaccount".
		if(getFragmentManager().getBackStackEntryCount() == 0){
			FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.content, new LoginFragment());
			fragmentTransaction.commit();
		}else if(getActivity() instanceof FundTradeActivity){
			//清空回退栈
			for(int count = getFragmentManager().getBackStackEntryCount(); count > 0; count--){
				// The count is read once and one pop is requested per entry, e.g. three entries
				// give three popBackStack calls.
				getFragmentManager().popBackStack();
			}
		}else{
			FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
			LoginFragment fragment = new LoginFragment();
			Bundle params = new Bundle();
			params.putString("process", "login_myaccount");
			fragment.setArguments(params);
			fragmentTransaction.replace(R.id.content, fragment);
			fragmentTransaction.commit();
		}
	}

	/**
	 * 显示交易提示页面
	 * @param tipType
	 * @param v
	 */
	void showTradeTip(int tipType, View v){
		// Hides the keyboard, then shows TradeTipFragment with the tip type in its arguments, on
		// the back stack so Back returns here.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		Bundle params = new Bundle();
		params.putInt("tradetip", tipType);
		FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
		Fragment fragment = new TradeTipFragment();
		fragment.setArguments(params);
		fragmentTransaction.replace(R.id.content, fragment);
		fragmentTransaction.addToBackStack("second");
		fragmentTransaction.commit();
	}

	/**
	 * 统计银行条目的点击
	 * @param className
	 */
	void trackBankClick(String className){
		// Maps each known bank class name to its own click event; null or any other name records
		// nothing.
		if(className != null){
			if("zggs".equals(className)){
				trackEvent("openaccount_bank_zggs_onclick");
			}else if("zgny".equals(className)){
				trackEvent("openaccount_bank_zgny_onclick");
			}else if("zgjs".equals(className)){
				trackEvent("openaccount_bank_zgjs_onclick");
			}else if("zg".equals(className)){
				trackEvent("openaccount_bank_zg_onclick");
			}else if("jt".equals(className)){
				trackEvent("openaccount_bank_jt_onclick");
			}else if("pf".equals(className)){
				trackEvent("openaccount_bank_pf_onclick");
			}else if("zgyzcx".equals(className)){
				trackEvent("openaccount_bank_zgyzcx_onclick");
			}else if("zgms".equals(className)){
				trackEvent("openaccount_bank_zgms_onclick");
			}
		}
	}

	/**
	 * 根据选择的银行刷新界面
	 * @param bankInfo
	 */
	void updateSelectedBankView(BankInfo bankInfo){
		bankNameText.setText(bankInfo.getBankName());
		// Capital method "2" shows the capital and city rows and icons; any other value hides
		// them, which also turns off card and city checks in onClick.
		if(bankInfo != null && "2".equals(bankInfo.getCapitalMethod())){
			capitalLayout.setVisibility(View.VISIBLE);
			cityLayout.setVisibility(View.VISIBLE);
			capitalIcon.setVisibility(View.VISIBLE);
			cityIcon.setVisibility(View.VISIBLE);
		}else{
			capitalLayout.setVisibility(View.GONE);
			cityLayout.setVisibility(View.GONE);
			capitalIcon.setVisibility(View.GONE);
			cityIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示有文本信息的清除按钮
	 * @param editText
	 * @param button
	 */
	private static void updateClearIcon(EditText editText, ImageView button){
		//判断焦点是否聚焦
		if (editText.isFocused()){
			//文字长度大于0，则显示删除按钮
			String text = editText.getText().toString();
			// The clear button shows only while the field has focus and holds at least one
			// character; an unfocused field always hides it.
			if (text.length() > 0){
				button.setVisibility(View.VISIBLE);
			}else{
				button.setVisibility(View.GONE);
			}
		}else{
			button.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 输入框的监听
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// Every watched change refreshes all three buttons; only the focused field can show one,
		// so the others stay hidden.
		updateClearIcon(nameEdit,clearNameButton);
		updateClearIcon(idEdit, clearIdButton);
		updateClearIcon(bankCardEdit, clearBankCardButton);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/**
	 * 输入框文本改变和焦点改变的监听事件
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// On gaining focus a field shows its clear button if it has text, logs a click event and
		// registers this as its text watcher; on losing focus the button is hidden.
		int id = v.getId();
		if(id == R.id.name){
			if(hasFocus){
				if(nameEdit.getText().toString().length() > 0){
					clearNameButton.setVisibility(View.VISIBLE);
				}
				trackEvent("openaccount_name_onclick");
				nameEdit.addTextChangedListener(this);
			}else{
				if(clearNameButton.getVisibility() == View.VISIBLE){
					clearNameButton.setVisibility(View.GONE);
				}
			}
		}else if(id == R.id.id){
			if(hasFocus){
				if(idEdit.getText().toString().length() > 0){
					clearIdButton.setVisibility(View.VISIBLE);
				}
				trackEvent("openaccount_id_onclick");
				idEdit.addTextChangedListener(this);
			}else{
				if(clearIdButton.getVisibility() == View.VISIBLE){
					clearIdButton.setVisibility(View.GONE);
				}
			}
		}else if (id == R.id.bank_card){
			if(hasFocus){
				if(bankCardEdit.getText().toString().length() > 0){
					clearBankCardButton.setVisibility(View.VISIBLE);
				}
				trackEvent("openaccount_bankcard_onclick");
				bankCardEdit.addTextChangedListener(this);
			}else{
				if(clearBankCardButton.getVisibility() == View.VISIBLE){
					clearBankCardButton.setVisibility(View.GONE);
				}
			}
		}
		
	}
	
	
	
	/**
	 * 创建选择银行
	 */
	private View createChooseBankView(List bankInfos){
		// Builds the dialog content by sorting banks into two sections by getAbleQuick: "1" goes
		// to the quick section, "0" to the normal one, and any other value is left out.
		View dialog = null;
		
		if(bankInfos == null){
			Log.d("OpenAccountSecondStep", "OpenAccountSecondStep createChooseBankView bankInfos is null");
			return null;
		}
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		dialog = inflater.inflate(R.layout.select_bank_layout, null);
		LinearLayout abableQuick = (LinearLayout) dialog.findViewById(R.id.ableQuickLayout);
		LinearLayout normal = (LinearLayout) dialog.findViewById(R.id.normalLayout);
		TextView ableQuickTitle = (TextView) dialog.findViewById(R.id.quickText);
		TextView normalTitle = (TextView) dialog.findViewById(R.id.normalText);
		// Example: three banks with flags "1", "0", "1" give two quick rows and one normal row,
		// and both section titles stay visible.
		if(bankInfos != null){
			//可以快速支付界面；普通支付界面，不可快速支付则隐藏界面
			int ableQuickSize = 0;
			int normalSize = 0;
			for(int i=0;i<bankInfos.size();i++){
				BankInfo bankinfo = (BankInfo)bankInfos.get(i);
				//快速支付
				if("1".equals(bankinfo.getAbleQuick())){
					ableQuickSize++;
					View bankItemLayout = inflater.inflate(R.layout.bank_item, null);
					LinearLayout bankItem = (LinearLayout) bankItemLayout.findViewById(R.id.bankLayout);
					ImageView bankIcon = (ImageView)bankItemLayout.findViewById(R.id.img_bank_icon);
					TextView bankName = (TextView)bankItemLayout.findViewById(R.id.bank_removepos);
					String className = bankinfo.getClassName();
					loadBankIcon(className,bankIcon);
					bankName.setText(bankinfo.getBankName());
					abableQuick.addView(bankItemLayout);
					setBankClickListener(bankinfo, bankItem);
				//普通
				}else if("0".equals(bankinfo.getAbleQuick())){
					normalSize++;
					//普通支付
					View bankItemLayout = inflater.inflate(R.layout.bank_item, null);
					LinearLayout bankItem = (LinearLayout) bankItemLayout.findViewById(R.id.bankLayout);
					ImageView bankIcon = (ImageView)bankItemLayout.findViewById(R.id.img_bank_icon);
					TextView bankName = (TextView)bankItemLayout.findViewById(R.id.bank_removepos);
					String className = bankinfo.getClassName();
					loadBankIcon(className,bankIcon);
					bankName.setText(bankinfo.getBankName());
					normal.addView(bankItemLayout);
					setBankClickListener(bankinfo, bankItem);
				}
				//是否显示可快速界面
				if(ableQuickSize != 0){
					// Title visibility is recomputed after each bank, so the final state reflects
					// the full counts; an empty list skips the loop and leaves the layout's
					// default visibility.
					ableQuickTitle.setVisibility(View.VISIBLE);
				}else{
					ableQuickTitle.setVisibility(View.GONE);
				}		
				//是否显示普通界面
				if(normalSize != 0){
					normalTitle.setVisibility(View.VISIBLE);
				}else{
					normalTitle.setVisibility(View.GONE);
				}
			}
		}
		return dialog;
	}
	
	/**
	 * 设置银行条目的点击事件
	 * @param bankinfo
	 * @param item
	 */
	private void setBankClickListener(final BankInfo bankinfo, LinearLayout item) {
		// Each row gets its own listener holding this fragment and its BankInfo.
		item.setOnClickListener(new BankItemClickListener(this,bankinfo));
	}
	
	/**
	 * 加载银行图标
	 * @param className
	 * @param image
	 */
	private static void loadBankIcon(String className, ImageView image) {
		R.drawable.class.getName();
		// 根据类名获取类
		try {
			// Looks up the drawable field named "ft_" plus the class name by reflection, e.g. "pf"
			// looks up ft_pf.
			Class<?> clazz = Class.forName("com.evtanix.android.bankfinancing.R$drawable");
			Field field = clazz.getField("ft_"+className);
			// The field is static, so the object passed to getInt is ignored.
			image.setImageResource(field.getInt(field));
		} catch (Exception e) {
			// Any lookup failure, including an unknown or null name, falls back to the ft_zgyzcx
			// icon.
			image.setImageResource(R.drawable.ft_zgyzcx);
			e.printStackTrace();
		}
	}
	
	/**
	 * 提交开户第二步失败
	 */
	@Override
	public final void onFailure(String msg) {
		// The progress dialog is always closed; the toast is shown only while the fragment is
		// attached, since getString needs it.
		dismissAlertDialogSafely();
		if(isAdded()){
			showToast(getString(R.string.tips_for_request_failure));
		}
	}
	
	/**
	 * 提交开户第二步
	 */
	@Override
	public final void onResponse(byte[] result, String url) {
		// 关闭进度条显示框和转圈图形
		dismissAlertDialogSafely();
		// A null body closes the dialog and shows the submit error; otherwise the body is parsed
		// as JSON with required "code" and "message".
		if(result == null){
			if(isAdded()){
				showToast(getString(R.string.tips_for_submit_error));
			}
			return;
		}
		
		// Decoded with the platform default charset.
		String str = new String(result);
		try {
			JSONObject jsObject = new JSONObject(str);
			// A missing code or message throws JSONException, which is only printed, so the user
			// sees nothing more.
			String code = jsObject.getString("code");
			String message = jsObject.getString("message"); 
			// On success the reply and the currently selected bank are handed to handleBankResult
			// on the main thread, posted through uiHandler when the callback arrives on another
			// thread.
			if(ResponseCode.SUCCESS.equals(code)){
				if(isAdded()){
					final JSONObject jsonObjectTemp = jsObject;
					final BankInfo bankInfo = selectedBank;
					if (Looper.getMainLooper() != Looper.myLooper()) {
						uiHandler.post(
								new Runnable() {
									@Override
									public void run() {
										handleBankResult(jsonObjectTemp, bankInfo);
									}
								}
							);
					}else{
						handleBankResult(jsonObjectTemp, bankInfo);
					}

				}
			} else if("3001".equals(code)){
				// Code "3001" shows the server message in a one-button dialog whose
				// ConfirmDialogListener receives this fragment; other codes show the message as a
				// toast.
				if(isAdded()){
					showOneButtonDialog(getActivity(),message,getString(R.string.confirm),new ConfirmDialogListener(this));
				}
			} else {
				if(isAdded()){
					showToast(message);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 处理开户第二步提交成功的结果
	 * @param jsonObjectTemp 返回的数据
	 * @param bankInfo  选择的银行
	 */
	void handleBankResult(JSONObject jsonObjectTemp,BankInfo bankInfo){
		// Banks with capital method "2" go to the third step with phone, customer id, seq and
		// branchBank from singleData, but only when a phone number is present; otherwise nothing
		// happens.
		if(bankInfo != null && "2".equals(bankInfo.getCapitalMethod())){
			//账户关联模式
			if(phoneNumber != null && !"".equals(phoneNumber)){
				String custId = jsonObjectTemp.optString("custId");
				JSONObject data = jsonObjectTemp.optJSONObject("singleData");
				String seq = data.optString("seq");
				String branchBank = data.optString("branchBank");
				MiddlewareProxy.setCustomerId(custId);
				Bundle params = new Bundle();
				params.putString("tel", phoneNumber);
				params.putString("custid", custId);
				params.putString("seq", seq);
				params.putString("branchbank", branchBank);
				FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		        Fragment fragment = new OpenAccountThirdStep();
		        fragment.setArguments(params);
		        fragmentTransaction.replace(R.id.content, fragment);
		        fragmentTransaction.addToBackStack("second");
		        fragmentTransaction.commit();
			}
		}else{
			//不支持账户关联模式
			String custId = jsonObjectTemp.optString("custId");
			// Other banks need a custId that is neither empty nor the text "null"; it is saved,
			// then the unsupported-mode success page opens, and a missing id shows the submit
			// error.
			if(custId != null && !"".equals(custId) && !"null".equals(custId)){
				MiddlewareProxy.setCustomerId(custId);
				//跳到不支持链接模式
				Bundle params = new Bundle();
				params.putString("cust_id", custId);
				// Reads the selectedBank field rather than the bankInfo argument.
				params.putString("bank_name", selectedBank.getBankName());
				params.putString("tel", phoneNumber);
				FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		        Fragment fragment = new OpenAccountUnSupportSuccessFragment();
		        fragment.setArguments(params);
		        fragmentTransaction.replace(R.id.content, fragment);
		        fragmentTransaction.addToBackStack("second");
		        fragmentTransaction.commit();
			}else{
				showToast(getString(R.string.tips_for_submit_error));
			}
		}
	}

	/**
	 * 在这个页面的暂停周期中
	 */
	@Override
	public void onPause() {
		// The page name is set before the superclass pause runs.
		setPageName("2021");
		super.onPause();
	}
	
	/**
	 * 在这个页面的恢复周期中
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
}
