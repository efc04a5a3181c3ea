/*
 * First step of opening an account: it collects a name, a mobile number and a password, and checks
 * them in that order, stopping at the first failure with a toast. When all three pass, it clears
 * the current city and the customer id in MiddlewareProxy and stores the mobile as operator name.
 * It then replaces the content area with OpenAccountSecondStep, passing the three values in a
 * Bundle. Each field's clear button is visible only while the field has focus and holds text. The
 * text watcher is attached when a field gains focus, and the one afterTextChanged refreshes all
 * three buttons. A checkbox toggles whether the password is visible.
 */
package com.evtanix.android.fundtrade.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import com.evtanix.android.bank.R;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.protocol.MiddlewareProxy;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.fundtrade.util.Validator;
import com.evtanix.android.fundtrade.view.FormatEditText;

public class OpenAccountFirstStep extends BaseFragment implements TextWatcher, View.OnClickListener,
		View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener {

	private ImageView backButton = null;
	private ImageView helpButton = null;
	private EditText nameEditText = null;
	private FormatEditText mobileEditText = null;
	private EditText passwordEditText = null;
	private ImageView clearNameButton = null;
	private ImageView clearMobileButton = null;
	private ImageView clearPasswordButton = null;
	private CheckBox showPasswordCheckBox = null;
	private Button nextButton = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Outside FundTradeActivity the shared tab bar is hidden while this form is shown.
		if (!(getActivity() instanceof FundTradeActivity))
			FundTradeUtil.setTabVisible(View.GONE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.open_account_form, container, false);
		backButton = (ImageView) view.findViewById(R.id.back_img);
		helpButton = (ImageView) view.findViewById(R.id.help_img);
		nameEditText = (EditText) view.findViewById(R.id.user_name);
		mobileEditText = (FormatEditText) view.findViewById(R.id.mobile);
		passwordEditText = (EditText) view.findViewById(R.id.passwod);
		clearNameButton = (ImageView) view.findViewById(R.id.clear_user_name);
		clearMobileButton = (ImageView) view.findViewById(R.id.clear_mobile);
		clearPasswordButton = (ImageView) view.findViewById(R.id.clear_password);
		showPasswordCheckBox = (CheckBox) view.findViewById(R.id.show_password);
		nextButton = (Button) view.findViewById(R.id.next_btn);

		// 注册事件
		backButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		clearNameButton.setOnClickListener(this);
		clearMobileButton.setOnClickListener(this);
		clearPasswordButton.setOnClickListener(this);
		showPasswordCheckBox.setOnCheckedChangeListener(this);
		mobileEditText.setFormatType(1);
		// The text watcher is added only from onFocusChange, so afterTextChanged does not run for
		// a field until it has had focus once.
		nameEditText.setOnFocusChangeListener(this);
		mobileEditText.setOnFocusChangeListener(this);
		passwordEditText.setOnFocusChangeListener(this);

		return view;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.back_img) {
			((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			// When this form is the first screen of the activity the back stack is empty, and back
			// closes the activity instead.
			if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
				getFragmentManager().popBackStack();
			} else {
				getActivity().finish();
			}

		} else if (id == R.id.help_img) {
			((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			// 打开帮助界面
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			// Put on the back stack, so back from help returns to this form with its fields still
			// filled.
			transaction.replace(R.id.content, new OpenAccountHelpFragment());
			transaction.addToBackStack("first");
			transaction.commit();
		} else if (id == R.id.next_btn) {
			((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			// The trimmed name must be non-blank, not too long and a Chinese name; only the last
			// failure is tracked, with code "-1".
			String name = nameEditText.getText().toString().trim();
			if (Validator.isBlank(name)) {
				showToast(getString(R.string.open_account_first_tip2));
				return;
			} else if (Validator.isTooLong(name)) {
				showToast(getString(R.string.open_account_first_tip3));
				return;
			} else if (Validator.isChineseName(name) == false) {
				showToast(getString(R.string.open_account_first_tip4));
				trackEventWithCodeAndDescribe("trade_openaccount_next_step", "", "-1");
				return;
			}

			// The number comes from getRawText rather than getText, and that value is what is
			// checked, stored and passed on.
			String mobileNumber = mobileEditText.getRawText().trim();
			if (Validator.isBlank(mobileNumber)) {
				showToast(getString(R.string.open_account_first_tip5));
				return;
			} else if (Validator.isMobileNumber(mobileNumber) == false) {
				showToast(getString(R.string.open_account_first_tip6));
				trackEventWithCodeAndDescribe("trade_openaccount_next_step", "", "-3");
				return;
			}

			// The password is not trimmed, so any spaces count toward validation and are passed on
			// as typed.
			String password = passwordEditText.getText().toString();
			if (Validator.isBlank(password)) {
				showToast(getString(R.string.open_account_first_tip7));
				return;
			} else if (Validator.isValidPassword(password) == false) {
				showToast(getString(R.string.open_account_first_tip8));
				trackEventWithCodeAndDescribe("trade_openaccount_next_step", "", "-6");
				return;
			} else {
				// The plain success event is tracked only once all three fields have passed.
				trackEvent("trade_openaccount_next_step");
			}

			// Resets values left from any earlier run: the city must be picked again and the
			// customer id starts empty.
			MiddlewareProxy.setCurrentCity(null);// 清空城市信息
			MiddlewareProxy.setCustomerId(""); // 清空CustomerId
			MiddlewareProxy.setOperatorName(mobileNumber);

			// The next step receives the values under the keys "name", "tel" and "password".
			Bundle bundle = new Bundle();
			bundle.putString("name", name);
			bundle.putString("tel", mobileNumber);
			bundle.putString("password", password);
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			OpenAccountSecondStep fragment = new OpenAccountSecondStep();
			fragment.setArguments(bundle);
			transaction.replace(R.id.content, fragment);
			// Same back stack name as the help screen, so back from the second step shows this
			// form again.
			transaction.addToBackStack("first");
			transaction.commit();

		} else if (id == R.id.clear_user_name) {
			// If the watcher is attached, emptying the field fires afterTextChanged, which hides
			// the button again.
			nameEditText.setText("");
		} else if (id == R.id.clear_mobile) {
			mobileEditText.setText("");
		} else if (id == R.id.clear_password) {
			passwordEditText.setText("");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// All three fields share one watcher, so a change in any field refreshes every button, and
		// unfocused fields have theirs hidden.
		updateClearButtonVisibility(nameEditText, clearNameButton);
		updateClearButtonVisibility(mobileEditText, clearMobileButton);
		updateClearButtonVisibility(passwordEditText, clearPasswordButton);
	}

	/**
	 * 根据焦点和文本情况设置清除按钮是否显示
	 */
	private static void updateClearButtonVisibility(EditText editText, ImageView button) {
		// A button is visible only while its field is focused and non-empty; every other case
		// hides it.
		if (editText.isFocused() == false) {
			button.setVisibility(View.GONE);
		} else {
			if (editText.getText().toString().length() > 0) {
				button.setVisibility(View.VISIBLE);
			} else {
				button.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		int id = v.getId();
		if (id == R.id.user_name) {
			// Losing focus always hides the field's clear button.
			if (hasFocus == false) {
				if (clearNameButton.getVisibility() == View.VISIBLE) {
					clearNameButton.setVisibility(View.GONE);
				}
			} else {
				if (nameEditText.getText().toString().length() > 0) {
					clearNameButton.setVisibility(View.VISIBLE);
				}
				trackEvent("openaccount_name_onclick");
				// Runs on each gain of focus, not only the first.
				nameEditText.addTextChangedListener(this);
			}
		} else if (id == R.id.mobile) {
			if (hasFocus == false) {
				if (clearMobileButton.getVisibility() == View.VISIBLE) {
					clearMobileButton.setVisibility(View.GONE);
				}
			} else {
				if (mobileEditText.getText().toString().length() > 0) {
					clearMobileButton.setVisibility(View.VISIBLE);
				}
				trackEvent("openaccount_mobile_onclick");
				mobileEditText.addTextChangedListener(this);
			}
		} else if (id == R.id.passwod) {
			if (hasFocus == false) {
				if (clearPasswordButton.getVisibility() == View.VISIBLE) {
					clearPasswordButton.setVisibility(View.GONE);
				}
			} else {
				// Focusing the password field empties it, so the length check just below finds no
				// text and the button stays hidden until the user types.
				passwordEditText.setText("");
				if (passwordEditText.getText().toString().length() > 0) {
					clearPasswordButton.setVisibility(View.VISIBLE);
				}
				trackEvent("openaccount_passwpord_onclick");
				passwordEditText.addTextChangedListener(this);
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Both branches move the cursor to the end, so switching between shown and hidden text
		// leaves the caret after the last character.
		if (isChecked) {
			// 显示密码
			passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			passwordEditText.setSelection(passwordEditText.getText().toString().length());
		} else {
			// 隐藏密码
			passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
			passwordEditText.setSelection(passwordEditText.getText().toString().length());
		}
	}

	@Override
	public void onPause() {
		this.setPageName("2020");
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
