/*
 * Runs the confirmation step of changing a periodic investment plan: it shows the values chosen in
 * DtModifyTradeFragment, asks for the trade password and posts the change to the server. onClick
 * builds a JSON request, shows a blocking loading dialog and sends it through MiddlewareProxy with
 * this fragment as the ResponseListener. onResponse or onFailure dismisses that dialog and shows a
 * success, clear-account, failure or error message. The loading dialog is shared state: it is
 * created lazily, dismissed and set to null by showLoadingDialog, and also released in
 * onDestroyView.
 */
package com.evtanix.android.fundtrade.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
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
import com.evtanix.android.fundtrade.obj.PlanBean;
import com.evtanix.android.fundtrade.obj.RequestParams;
import com.evtanix.android.fundtrade.protocol.MiddlewareProxy;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.fundtrade.util.LogUtil;
import com.evtanix.android.fundtrade.util.PasswordEncryptor;
import com.evtanix.android.fundtrade.util.ResponseCode;
import com.evtanix.android.fundtrade.util.Validator;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DtModifyTradeSecondFragment extends BaseFragment implements View.OnClickListener, ResponseListener {
    private TextView fundNameText = null;
    private TextView fundCodeText = null;
    private TextView dateText = null;
    private TextView amountText = null;
    private TextView bankText = null;
    EditText passwordEdit = null;
    private Button confirmButton = null;
    /**
     * Created on the first confirm and reset to null whenever it is dismissed, so each confirm
     * after a dismissal builds a new one.
     */
    Dialog loadingDialog5 = null;

    private PlanBean planBean = null;
    private String confirmAmount = null;
    private String dtDate = null;
    private String dtFirstDate = null;
    private boolean isWeek = false;

    @Override
    public void onPause() {
        // Before pausing, the soft keyboard is hidden if a focused view holds it. This runs only
        // while an activity is attached.
        setPageName("2011");
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                View view = getActivity().getCurrentFocus();
                if (view != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Every argument comes from the first step's Next handler. onCreateView uses planBean
            // without a null check.
            this.planBean = (PlanBean) arguments.get("planBean");
            this.confirmAmount = arguments.getString("confirmAmount");
            this.dtDate = arguments.getString("dtDate");
            this.dtFirstDate = arguments.getString("dtFirstDate");
            this.isWeek = arguments.getBoolean("isWeek");
        }

        // The tab bar is hidden only when the host is not a FundTradeActivity.
        if (!(getActivity() instanceof FundTradeActivity)) {
            FundTradeUtil.setTabVisible(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dt_modify_second, container, false);

        ImageView backImage = (ImageView) rootView.findViewById(R.id.back_button);
        backImage.setOnClickListener(this);

        this.fundNameText = (TextView) rootView.findViewById(R.id.fund_name);
        this.fundCodeText = (TextView) rootView.findViewById(R.id.fund_code);
        this.dateText = (TextView) rootView.findViewById(R.id.first_date);
        this.amountText = (TextView) rootView.findViewById(R.id.confirm_amount);
        this.bankText = (TextView) rootView.findViewById(R.id.pay_bank);
        this.passwordEdit = (EditText) rootView.findViewById(R.id.password_edit);
        this.confirmButton = (Button) rootView.findViewById(R.id.btn_confirm);

        final PlanBean planBean = this.planBean;
        String fundName = planBean.getFundName();
        String fundCode = planBean.getFundCode();
        this.fundNameText.setText(fundName);
        this.fundCodeText.setText(fundCode);
        // dtDate is concatenated directly, so a missing value shows as the text "null".
        this.dateText.setText(this.dtDate + "定投(元)");
        this.amountText.setText(this.confirmAmount);
        this.bankText.setText(prefixUseNote(planBean.getBankName() + formatAccountTail(planBean.getBankAccount())));

        this.confirmButton.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        
        if (id == R.id.back_button) {
            getFragmentManager().popBackStack();
        } else if (id == R.id.btn_confirm) {
            MobclickAgent.onEvent(getActivity(),"dt_plandetail_modify_confirm_onclick");
            // The only check on the password is that it is not empty. An empty field shows the
            // dt_info dialog.
            boolean passwordOk = this.passwordEdit.getText().toString().length() == 0 ? false : true;

            if (passwordOk) {
                String loadingText = getString(R.string.loading_dialogcontent_query);
                if (this.loadingDialog5 == null) {
                    View progressView = LayoutInflater.from(getActivity()).inflate(R.layout.progress_dialog, null);
                    TextView textView = (TextView) progressView.findViewById(R.id.loading_textview);
                    textView.setText(loadingText);
                    this.loadingDialog5 = new Dialog(getActivity());
                    this.loadingDialog5.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // The dialog cannot be cancelled, so it stays up until a response, a failure,
                    // an exception here or onDestroyView dismisses it.
                    this.loadingDialog5.setCancelable(false);
                    this.loadingDialog5.setContentView(progressView);
                }
                this.loadingDialog5.show();

                String password = this.passwordEdit.getText().toString();
                JSONObject dto = new JSONObject();
                try {
                    dto.put("transActionAccountId", this.planBean.getTransActionAccountId());
                    dto.put("protocolNo", this.planBean.getProtocolNo());
                    dto.put("shareType", this.planBean.getShareType()); 
                    dto.put("money", this.confirmAmount);
                    dto.put("frequencyOfPeSubs", this.planBean.getFrequencyOfPeSubs());
                    // "1" for weekly and "2" for monthly, the same codes DtModifyTradeFragment
                    // reads from getPeriodSubTimeUnit.
                    dto.put("periodSubTimeUnit", this.isWeek ? "1" : "2");
                    // The first date arrives as yyyy-MM-dd and is sent as yyyyMMdd. Text that
                    // fails to parse is sent as an empty string.
                    dto.put("firstAppDay", toCompactDate(this.dtFirstDate));
                    dto.put("fundCode", this.planBean.getFundCode());
                    dto.put("endType", this.planBean.getEndType());
                    dto.put("endCounter", "999");
                    // The password is encrypted and upper-cased with the default locale before it
                    // goes into the request.
                    dto.put("tradePassword", PasswordEncryptor.encrypt(password).toUpperCase(Locale.getDefault()));
                    dto.put("operator", Validator.getOperatorChannel(getActivity()));

                    String logText = "obj =" + dto.toString();
                    LogUtil.stop();

                    HashMap<String, String> params = new HashMap<String, String>();
                    // The whole DTO is sent as one JSON string under the single form key
                    // "RsPlanModifyDTO".
                    params.put("RsPlanModifyDTO", dto.toString());

                    String url = FundTradeActivity.custId;
                    // The customer id kept in a static field of FundTradeActivity forms part of
                    // the request path.
                    String path = "/rs/tradeplan/planmodify/" + url + "/result";
                    String server = getString(R.string.post_server);

                    final RequestParams rp = new RequestParams();
                    rp.method = 1;
                    rp.url = server + path;
                    rp.params = params;
                    
                    // This fragment gets the result through onResponse or onFailure.
                    MiddlewareProxy.sendRequestChecked(rp, this, getActivity(), true);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On any exception while the request is built, the loading dialog is dismissed
                    // so it does not stay on screen.
                    showLoadingDialog();
                }
            } else {
                showOneButtonDialog(getActivity(), getString(R.string.dt_info), getString(R.string.confirm_dailog_ok), null);
            }
        }
    }

    @Override
    public final void onResponse(byte[] byteArray, String info) {
        // The dialog is dismissed before anything else, so every result path, including errors,
        // clears it.
        showLoadingDialog();
        if (byteArray == null) {
            // isAdded guards each getString call, because resources cannot be read once the
            // fragment is detached.
            if (isAdded()) {
                showToast(getString(R.string.data_error));
            }
        } else if (byteArray != null) {
            try {
                String jsonString = new String(byteArray, "utf-8");
                JSONObject json = new JSONObject(jsonString);
                // A reply without "message" or "code" throws JSONException and ends in the data
                // error toast.
                String msg = json.getString("message");
                String code = json.getString("code");
                if (isAdded()) {
                    if (code.equals(ResponseCode.CODE_SUCCESS)) {
                        String format = getString(R.string.dt_modify_success_info);
                        // The success text fills the dt_modify_success_info format with dtDate,
                        // then dtFirstDate.
                        String msg2 = String.format(format, this.dtDate, this.dtFirstDate);
                        FragmentActivity activity = getActivity();
                        String confirmText = getString(R.string.confirm_dailog_ok);
                        showTitledDialog(getString(R.string.dt_modify_success), msg2, confirmText, new DtModifyTradeSecondSuccessListener(this));
                    } else if (code.equals(ResponseCode.CODE_CLEAR) && msg.contains(getString(R.string.invalid_password))) {
                        FragmentActivity activity = getActivity();
                        String clearAccount = getString(R.string.clear_account);
                        String confirmText = getString(R.string.confirm_dailog_ok);
                        showTitledDialog(clearAccount, msg, confirmText, new DtModifyTradeSecondClearListener(this));
                    } else {
                        FragmentActivity activity = getActivity();
                        String dtFail = getString(R.string.dt_modify_fail);
                        String confirmText = getString(R.string.confirm_dailog_ok);
                        showTitledDialog(dtFail, msg, confirmText, new DtModifyTradeSecondCancelListener(this));
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
                if (isAdded()) {
                    showToast(getString(R.string.data_error));
                }
            }
        }
    }

    @Override
    public final void onFailure(String info) {
        // Network failures dismiss the loading dialog and show a toast only while the fragment is
        // attached.
        showLoadingDialog();
        if (isAdded()) {
            showToast(getString(R.string.network_error));
        }
    }

    // Dismisses the loading dialog, posting to the main thread when called from elsewhere.
    private void showLoadingDialog() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Only a showing dialog is dismissed. The reference is cleared so the next confirm
            // builds a new dialog.
            if (this.loadingDialog5 != null && this.loadingDialog5.isShowing()) {
                this.loadingDialog5.dismiss();
                this.loadingDialog5 = null;
            }
        } else {
            // Calls from other threads are posted through the base class's uiHandler instead of
            // touching the dialog here.
            uiHandler.post(new DtModifyTradeSecondDismissRunnable(this));
        }
    }

    /**
     * Drops the reference without dismissing, for code in this package that has already dismissed
     * the dialog.
     */
    static void clearLoadingDialog(DtModifyTradeSecondFragment fragment) {
        fragment.loadingDialog5 = null;
    }

    static void popToPlanList(DtModifyTradeSecondFragment fragment) {
        // With flags 0, entries above the "PlanList" state are popped and that entry itself stays
        // on the stack.
        fragment.getFragmentManager().popBackStack("PlanList", 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here keeps the dialog from outliving the fragment's view and its window.
        if (this.loadingDialog5 != null) {
            this.loadingDialog5.dismiss();
            this.loadingDialog5 = null;
        }
    }

    /**
     * Blank accounts give an empty suffix. An account shorter than four characters keeps its raw
     * value because the substring exception is swallowed.
     */
    private static String formatAccountTail(String account) {
        if (Validator.isBlank(account)) {
            account = "";
        } else {
            try {
                account = " (尾号" + account.substring(account.length() - 4, account.length()) + ")";
            } catch (Exception e) {
            }
        }
        return account;
    }

    /**
     * Non-blank text gets the "使用" prefix. Blank text is returned unchanged.
     */
    private static String prefixUseNote(String bank) {
        if (!Validator.isBlank(bank)) {
            try {
                bank = "使用" + bank;
            } catch (Exception e) {
            }
        }
        return bank;
    }

    /**
     * Converts yyyy-MM-dd to yyyyMMdd. When parsing fails it prints the trace and returns an empty
     * string.
     */
    @SuppressLint("SimpleDateFormat")
    private static String toCompactDate(String str) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat correctSdf = new SimpleDateFormat("yyyyMMdd");
        String date = "";
        try {
            date = correctSdf.format(sdf.parse(str));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
}
