/*
 * Lets the user change the trade password: onClick checks the old, new and repeated entries
 * locally, encrypts all three into a JSON body and sends it through MiddlewareProxy, with
 * loadingDialog12 shown while the request is pending. onResponse and onFailure first close that
 * dialog through showLoadingDialog, which posts the work to uiHandler when called off the main
 * thread. A reply with code "0000" swaps in UpdatePasswordSuccess; any other reply or a parse
 * failure shows a titled error dialog. afterTextChanged and onFocusChange keep each clear icon
 * visible only while its field is focused and holds text.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.fundtrade.R;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.callback.ResponseListener;
import com.evtanix.android.fundtrade.protocol.MiddlewareProxy;
import com.evtanix.android.fundtrade.obj.RequestParams;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.fundtrade.util.PasswordEncryptor;
import com.evtanix.android.fundtrade.util.Validator;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as focus listener for the three fields, as their text watcher once they gain focus, and
 * as the response listener of the submit request.
 */
public class UpdatePasswordFragment extends BaseFragment implements TextWatcher, View.OnFocusChangeListener, ResponseListener
{

	/**
	 * Package-private, unlike the new and confirm fields, so other classes in this package can
	 * reach it.
	 */
	EditText oldPasswordEdit = null;

	private EditText newPasswordEdit = null;

	private EditText confirmPasswordEdit = null;

	private ImageView oldClearIcon = null;

	private ImageView newClearIcon = null;

	private ImageView confirmClearIcon = null;

	private ImageView backButton = null;

	/**
	 * Set up unclickable in onCreateView; package-private, so classes in this package can change
	 * it.
	 */
	Button submitButton = null;
	
	
	/**
	 * Built on the first submit and reused afterwards; showLoadingDialog and onDestroyView dismiss
	 * it and null it.
	 */
	Dialog loadingDialog12 = null;
	
	
	/**
	 * 关闭loading框，非主线程时交给uiHandler处理
	 * 
	 */
	private void showLoadingDialog()
	{
		// Dialogs must be touched on the main thread, so calls from any other thread hand the work
		// to uiHandler through UpdatePasswordDismissTask.
		if (Looper.myLooper() == Looper.getMainLooper())
		{
			// Nothing happens for a null or already hidden dialog; a hidden one keeps its
			// reference.
			if (loadingDialog12 != null && loadingDialog12.isShowing())
			{
				loadingDialog12.dismiss();
				loadingDialog12 = null;
			}
		}
		else
		{
			uiHandler.post(new UpdatePasswordDismissTask(this));
		}
	}

	/**
	 * 清空loading框引用
	 * 
	 * @param fragment
	 */
	static void access$1200(UpdatePasswordFragment fragment)
	{
		// Only drops the reference; the dialog itself is not dismissed here.
		fragment.loadingDialog12 = null;
	}
	
	/**
	 * 提示信息
	 * 
	 * @param errorMsg
	 */
	private void showErrorMessage(final String errorMsg)
	{
		getActivity();
		String title = getString(R.string.password_submit);
		String okButtonLabel = getString(R.string.ok_key);
		// Every message uses the password_submit title and an ok button handled by
		// UpdatePasswordDismissListener.
		showTitledDialog(title, errorMsg, okButtonLabel, new UpdatePasswordDismissListener(this));
		
	}
	
	
	

	@Override
	public final void onResponse(byte[] result, String errMsg)
	{
		// The loading dialog is closed first on every reply, even a null one.
		showLoadingDialog();
		if (result == null)
		{
			// getString throws on a detached fragment, hence the isAdded check before the toast.
			if (isAdded())
				showToast(getString(R.string.request_fail));
			return;
		}
		// The bytes are decoded with the platform default charset.
		String info = new String(result);
		JSONObject json;
		try
		{
			json = new JSONObject(info);
			// A missing "code" throws JSONException and ends in the catch below, which shows the
			// user request_fail.
			String code = json.getString("code");
			// Only the exact code "0000" counts as success; e.g. "0001" or "0" takes the else
			// branch.
			if ("0000".equals(code))
			{
				FragmentManager fm = getActivity().getSupportFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				transaction.replace(R.id.content,
						new UpdatePasswordSuccess());
				// The replace goes on the back stack, so pressing back returns to this form.
				transaction.addToBackStack("MyAccountDetail");
				transaction.commit();
				MobclickAgent.onEvent(getActivity(),
						"update_password_success");
			}
			else
			{
				MobclickAgent.onEvent(getActivity(),
						"update_password_fail");
				if ((json.length() < 0))
				{
					showToast(getString(R.string.request_fail));
				}
				// A missing "message" throws here and ends in the catch, which shows request_fail.
				String message = json.getString("message");
				// Empty text, or the word null in any case such as "NULL", is replaced by
				// request_fail.
				if (message != null && !"".equals(message)
						&& !"null".equals(message.toLowerCase(Locale.getDefault())))
				{
					// A message containing the auth_fail text also posts
					// UpdatePasswordClearTask, and the error dialog below is still shown.
					if (isAdded() && (message.contains(getString(R.string.auth_fail)))){
						// A failing post is printed and ignored, and the error dialog still
						// follows.
						try{
							uiHandler.post(new UpdatePasswordClearTask(this));
						}
						catch (Exception e){
							e.printStackTrace();
						}
					}
				}
				else
				{
					message = getString(R.string.request_fail);
				}
				showErrorMessage(message);
			}
		}
		catch (JSONException e)
		{
			// A malformed reply counts as a failed update, and its dialog appears only while the
			// fragment is added.
			MobclickAgent.onEvent(getActivity(),
					"update_password_fail");
			e.printStackTrace();
			if (isAdded())
				showErrorMessage(getString(R.string.request_fail));
		}
	}

	@Override
	public void afterTextChanged(Editable editable)
	{

		// One handler serves all three fields; each icon shows only when its field is focused and
		// non-empty, e.g. typing one character into the focused new field shows newClearIcon and
		// hides the other two.
		if (oldPasswordEdit.isFocused())
		{
			if (oldPasswordEdit.getText().toString().length() > 0)
				oldClearIcon.setVisibility(View.VISIBLE);
			else
				oldClearIcon.setVisibility(View.GONE);
		}
		else
			oldClearIcon.setVisibility(View.GONE);

		if (newPasswordEdit.isFocused())
		{
			if (newPasswordEdit.getText().toString().length() > 0)
				newClearIcon.setVisibility(View.VISIBLE);
			else
				newClearIcon.setVisibility(View.GONE);
		}
		else
			newClearIcon.setVisibility(View.GONE);

		if (confirmPasswordEdit.isFocused())
		{
			if (confirmPasswordEdit.getText().toString().length() > 0)
				confirmClearIcon.setVisibility(View.VISIBLE);
			else
				confirmClearIcon.setVisibility(View.GONE);
		}
		else
			confirmClearIcon.setVisibility(View.GONE);
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3)
	{

	}

	
	@Override
	public final void onFailure(String error)
	{
		// Transport failures toast request_error, which differs from the request_fail used for
		// null or unparsable replies.
		showLoadingDialog();
		if(isAdded()){
			showToast(getString(R.string.request_error));
		}
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		if (v.getId() == R.id.back_btn)
		{// 返回键
			// The keyboard is hidden before popping so it does not stay open over the previous
			// page.
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			getFragmentManager().popBackStack();
		}
		else if (v.getId() == R.id.confirm)
		{
			// Guards against a click that arrives before the views exist.
			if (oldPasswordEdit == null || newPasswordEdit == null
					|| confirmPasswordEdit == null)
			{
				showToast(getString(R.string.user_operation_fail));
				return;
			}
			String oldPassword = oldPasswordEdit.getText().toString();
			// Checks run in this order: old empty, new empty, mismatch, then Validator; only the
			// first failure is reported.
			if (oldPassword == null || "".equals(oldPassword))
			{
				String errorMsg = getString(R.string.password_old_not_null);
				showErrorMessage(errorMsg);
				return;
			}
			String newPassword = newPasswordEdit.getText().toString();
			if (newPassword == null || "".equals(newPassword))
			{
				String errorMsg = getString(R.string.password_not_null);
				showErrorMessage(errorMsg);
				return;
			}
			String confirmPassword = confirmPasswordEdit.getText().toString();
			// The confirm text must match exactly; e.g. "abc123" against "abc124" gives
			// password_not_equals before the format rule is tried.
			if (!newPassword.equals(confirmPassword))
			{
				String errorMsg = getString(R.string.password_not_equals);
				showErrorMessage(errorMsg);
				return;
			}
			boolean isPass = Validator.isValidPassword(newPassword);
			if (isPass == false)
			{
				String errorMsg = getString(R.string.invalid_password);
				showErrorMessage(errorMsg);
				return;
			}
			JSONObject json = new JSONObject();

			try
			{
				json.put("operator",
						Validator.getOperatorChannel(getActivity()));
				json.put("dataSource", "WS");
				json.put("custId", FundTradeActivity.custId);
				// Each password is encrypted with PasswordEncryptor and upper-cased with the
				// default locale, and the confirm copy is sent as well.
				json.put(
						"passwordOld",
						PasswordEncryptor.encrypt(oldPassword)
								.toUpperCase(Locale.getDefault()));
				json.put(
						"passwordNew",
						PasswordEncryptor.encrypt(newPassword)
								.toUpperCase(Locale.getDefault()));
				json.put(
						"passwordCom",
						PasswordEncryptor.encrypt(confirmPassword)
								.toUpperCase(Locale.getDefault()));
				HashMap<String, String> params = new HashMap<String, String>();
				// The whole JSON travels as one form field, rsTradeAccDTO, posted to the
				// Authentication_Server base plus the updatetradepwd path.
				params.put("rsTradeAccDTO", json.toString());
				String path = getString(R.string.Authentication_Server);
				String url = path + "/rs/tradeacc/updatetradepwd";
				RequestParams req = new RequestParams();
				req.url = url;
				req.method = 1;
				req.requestType = 100;
				req.params = params;
				// The dialog is non-cancelable, so the back key cannot close it; only
				// showLoadingDialog or onDestroyView does.
				if (loadingDialog12 == null)
				{
					View loadingView = LayoutInflater.from(getActivity())
							.inflate(R.layout.loading_progress, null);

					TextView loadingText = (TextView) loadingView.findViewById(R.id.loading_text);
					String requestingText = getString(R.string.submit_password_note);
					loadingText.setText(requestingText);
					
					loadingDialog12 = new Dialog(getActivity());
					loadingDialog12.requestWindowFeature(Window.FEATURE_NO_TITLE);
					loadingDialog12.setCancelable(false);
					loadingDialog12.setContentView(loadingView);
				}
				// Shown only after every put has succeeded, so a JSONException leaves no dialog
				// open.
				loadingDialog12.show();
				// This fragment receives the outcome through onResponse or onFailure.
				MiddlewareProxy.sendRequestChecked(req, this, getActivity(), true);
			}
			catch (JSONException e1)
			{
				e1.printStackTrace();
				showToast(getString(R.string.user_operation_fail));
			}

		}
		else if (v.getId() == R.id.oldClearIcon)
		{
			// Emptying the field makes afterTextChanged, once it is registered, hide this icon.
			oldPasswordEdit.setText("");
		}
		else if (v.getId() == R.id.newClearIcon)
		{
			newPasswordEdit.setText("");
		}
		else if (v.getId() == R.id.confirmClearIcon)
		{
			confirmPasswordEdit.setText("");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The tab bar is hidden only when the host is an activity other than FundTradeActivity.
		if (!(getActivity() instanceof FundTradeActivity))
		{
			FundTradeUtil.setTabVisible(View.GONE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View root = inflater.inflate(R.layout.update_password, null);

		backButton = (ImageView) root.findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		oldPasswordEdit = (EditText) root.findViewById(R.id.old_password);
		newPasswordEdit = (EditText) root.findViewById(R.id.new_password);
		confirmPasswordEdit = (EditText) root.findViewById(R.id.confirm_password);

		submitButton = (Button) root.findViewById(R.id.confirm);
		submitButton.setOnClickListener(this);
		submitButton.setBackgroundResource(R.drawable.button_confirm_background);
		submitButton.setClickable(false);

		oldClearIcon = (ImageView) root.findViewById(R.id.oldClearIcon);
		newClearIcon = (ImageView) root.findViewById(R.id.newClearIcon);
		confirmClearIcon = (ImageView) root.findViewById(R.id.confirmClearIcon);

		oldPasswordEdit.setOnFocusChangeListener(this);
		newPasswordEdit.setOnFocusChangeListener(this);
		confirmPasswordEdit.setOnFocusChangeListener(this);

		oldClearIcon.setOnClickListener(this);
		newClearIcon.setOnClickListener(this);
		confirmClearIcon.setOnClickListener(this);

		// All three fields get the focus listener, but at creation only the old field gets a
		// watcher, UpdatePasswordTextWatcher; this fragment becomes a field's watcher when that
		// field gains focus.
		oldPasswordEdit.addTextChangedListener(new UpdatePasswordTextWatcher(this));

		return root;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Dismissing the dialog together with the view keeps its window from outliving the
		// fragment's view.
		if (loadingDialog12 != null)
		{
			loadingDialog12.dismiss();
			loadingDialog12 = null;
		}
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus)
	{
		int id = view.getId();
		switch (id)
		{
			case R.id.old_password:
				if (!hasFocus)
				{
					// 0 is View.VISIBLE; losing focus always hides the field's icon.
					if (oldClearIcon.getVisibility() == 0)
						oldClearIcon.setVisibility(View.GONE);
				}
				else
				{
					// On focus the icon reappears only for non-empty text, and this fragment is
					// added as the field's watcher.
					if (oldPasswordEdit.getText().toString().length() > 0)
						oldClearIcon.setVisibility(View.VISIBLE);
					oldPasswordEdit.addTextChangedListener(this);
				}
				break;
			case R.id.new_password:
				if (!hasFocus)
				{
					if (newClearIcon.getVisibility() == 0)
						newClearIcon.setVisibility(View.GONE);
				}
				else
				{
					if (newPasswordEdit.getText().toString().length() > 0)
						newClearIcon.setVisibility(View.VISIBLE);
					newPasswordEdit.addTextChangedListener(this);
				}
				break;
			case R.id.confirm_password:
				if (!hasFocus)
				{
					if (confirmClearIcon.getVisibility() == 0)
						confirmClearIcon.setVisibility(View.GONE);
				}
				else
				{
					if (confirmPasswordEdit.getText().toString().length() > 0)
						confirmClearIcon.setVisibility(View.VISIBLE);
					confirmPasswordEdit.addTextChangedListener(this);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onPause()
	{
		// Uses the same page name as UpdatePasswordSuccess and sets it before super.onPause runs.
		setPageName("2045");
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
	{
	}
}
