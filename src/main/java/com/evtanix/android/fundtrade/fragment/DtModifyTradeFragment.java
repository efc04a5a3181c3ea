/*
 * Runs the first step of changing a periodic fund investment plan: it shows the plan's fund, bank
 * account and current amount, and lets the user pick a weekly or monthly frequency, a day in that
 * cycle and a new amount. The plan arrives as a Parcelable argument in onCreate. onCreateView
 * turns the plan's stored frequency and day into spinner positions and fills the day spinner
 * through fillCycleSpinner, which package code can also reach through refreshCycleSpinner. Next
 * checks the amount against the plan minimum, then passes the plan, amount, dtDate, dtFirstDate
 * and isWeek to DtModifyTradeSecondFragment.
 */
package com.evtanix.android.fundtrade.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtanix.android.fundtrade.R;
import com.evtanix.android.fundtrade.obj.PlanBean;
import com.evtanix.android.fundtrade.util.DateUtil;
import com.evtanix.android.fundtrade.util.LogUtil;
import com.evtanix.android.fundtrade.util.ResponseCode;
import com.evtanix.android.fundtrade.util.Validator;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Fields that are not private can be read and written by other classes in this package.
 */
public class DtModifyTradeFragment extends BaseFragment implements View.OnClickListener {
    private TextView fundNameText = null;
    private TextView fundCodeText = null;
    private TextView bankText = null;
    private Spinner planTypeSpinner = null;
    private Spinner cycleSpinner = null;
    private EditText amountEdit = null;
    private Button nextButton = null;
    /**
     * True when the day spinner holds weekdays. It is sent to the second step, where it picks the
     * period unit of the request.
     */
    boolean isWeek = false;
    /**
     * Set at the end of the first onCreateView, so the spinner positions are read from the plan
     * only once and a view rebuilt later reuses the retained indexes.
     */
    private boolean initialized = false;
    /**
     * This class's own methods never assign these two fields. Whatever they hold when Next is
     * tapped is forwarded to the second step, which shows them and submits dtFirstDate.
     */
    String dtDate = null;
    String dtFirstDate = null;
    private PlanBean planBean = null;
    /**
     * Spinner positions. frequencyIndex is 0 for monthly and 1 for weekly. cycleIndex is the
     * zero-based weekday or day-of-month position.
     */
    int frequencyIndex = 0;
    int cycleIndex = 0;

    @Override
    public void onPause() {
        // The page name is set before the base class handles the pause.
        setPageName("2010");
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
            // onCreateView reads this without a null check, so the arguments must include
            // "planBean".
            this.planBean = (PlanBean) arguments.getParcelable("planBean");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dt_modify_first, container, false);

        ImageView backImage = (ImageView) rootView.findViewById(R.id.back_button);
        ImageView helpImage = (ImageView) rootView.findViewById(R.id.help_button);
        backImage.setOnClickListener(this);
        helpImage.setOnClickListener(this);

        this.fundNameText = (TextView) rootView.findViewById(R.id.fund_name);
        this.fundCodeText = (TextView) rootView.findViewById(R.id.fund_code);
        this.bankText = (TextView) rootView.findViewById(R.id.bank_name);
        this.planTypeSpinner = (Spinner) rootView.findViewById(R.id.spinner_plan_type);
        this.cycleSpinner = (Spinner) rootView.findViewById(R.id.spinner_cycle);
        this.amountEdit = (EditText) rootView.findViewById(R.id.amount_edit);
        this.nextButton = (Button) rootView.findViewById(R.id.btn_next_step);

        final PlanBean planBean = this.planBean;
        String fundName = planBean.getFundName();
        String fundCode = planBean.getFundCode();
        this.fundNameText.setText(fundName);
        this.fundCodeText.setText(fundCode);
        // The bank name is followed by the last four account digits, for example account
        // "12345678" gives " (尾号5678)".
        this.bankText.setText(planBean.getBankName() + formatAccountTail(planBean.getBankAccount()));
        // 1:周定投,2 月定投
        final String type = planBean.getPeriodSubTimeUnit();
        // Index 0 is the monthly entry and index 1 the weekly entry. The branch below and
        // frequencyIndex both rely on this order.
        ArrayAdapter<String> planTypeArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.dialog_listview_item,
                new String[] { "按月定投", "按周定投" });
        planTypeArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.planTypeSpinner.setAdapter(planTypeArrayAdapter);
        this.planTypeSpinner.setClickable(true);
        // This selection is overridden just below by the plan's own type. It only sets a position
        // before the listener is attached.
        this.planTypeSpinner.setSelection(this.frequencyIndex);
        this.planTypeSpinner.setOnItemSelectedListener(new DtModifyTradeTypeListener(this, planBean));

        // Only the type code "1" takes the weekly branch. Any other value, including null, falls
        // through to monthly.
        if ("1".equals(type)) {
            // 周定投
            if (!this.initialized) {
                // The plan's stored day text is converted to a list position only on the first
                // build.
                this.cycleIndex = parseCycleIndex(true, planBean.getPlanSubTimeUnit());
                this.frequencyIndex = 1;
            }
            this.planTypeSpinner.setSelection(1);
            this.isWeek = true;
            this.fillCycleSpinner(true, planBean, this.cycleIndex);
        } else {
            // 月定投
            if (!this.initialized) {
                this.frequencyIndex = 0;
                this.cycleIndex = parseCycleIndex(false, planBean.getPlanSubTimeUnit());
            }
            this.planTypeSpinner.setSelection(0);
            this.isWeek = false;
            this.fillCycleSpinner(false, planBean, this.cycleIndex);
        }
        // Set after both branches so a later onCreateView skips re-parsing and keeps the user's
        // current cycleIndex.
        this.initialized = true;

        String applicationAmountText = planBean.getApplicationAmountText();
        this.amountEdit.setText(applicationAmountText);
        // The hint shows the plan minimum between two resource strings. onClick checks against the
        // same getMinText value.
        this.amountEdit.setHint(getString(R.string.dt_modify_amount_info1) + this.planBean.getMinText() + getString(R.string.yuan));
        this.nextButton.setOnClickListener(this);

        return rootView;
    }

    /**
     * Static forwarder so other code in this package can rebuild the day spinner, for example
     * after the frequency changes.
     */
    static void refreshCycleSpinner(DtModifyTradeFragment fragment, boolean isWeek, PlanBean planBean, int selection) {
        fragment.fillCycleSpinner(isWeek, planBean, selection);
    }

    /**
     * Replaces the day spinner's adapter and listener each time it is called. The weekly list
     * comes from a string array resource and the monthly list is built here.
     */
    private void fillCycleSpinner(final boolean isWeek, PlanBean planBean, int selection) {
        List<String> cycleList = new ArrayList<String>();
        if (isWeek) {
            String[] cyclesWeek = getResources().getStringArray(R.array.dt_cycle_week);

            for (String cycleWeek : cyclesWeek) {
                cycleList.add(cycleWeek);
            }
        } else {
            // Only days 1 to 28 are offered, so every month has the chosen day. Position i-1
            // stands for day i, the same mapping parseCycleIndex and calculateFirstDate use.
            for (int i = 1; i <= 28; i++) {
                StringBuilder cycle = new StringBuilder();
                cycle.append(getString(R.string.day_of_month)).append(i).append(getString(R.string.day_of_month2));
                cycleList.add(cycle.toString());
            }
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.dialog_listview_item, cycleList);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.cycleSpinner.setAdapter(arrayAdapter);
        this.cycleSpinner.setClickable(true);
        // The selection must fit the new list. A monthly index above the weekly list's length
        // would be out of range if the lists are switched without resetting it.
        this.cycleSpinner.setSelection(selection);
        // The listener gets its own copy of the list and the week flag, so it matches the adapter
        // built here.
        this.cycleSpinner.setOnItemSelectedListener(new DtModifyTradeDateListener(this, cycleList, planBean, isWeek));
    }

    /**
     * Converts the plan's day text to a spinner position. Null, empty or unrecognised text gives
     * 0.
     */
    private static int parseCycleIndex(boolean week, String planSubTimeUnit) {
        int cycleIndex = 0;
        if (planSubTimeUnit != null && !"".equals(planSubTimeUnit)) {
            int length = planSubTimeUnit.length();
            if (length > 0) {
                if (week) {
                    // 周定投
                    if (length > 0) {
                        // For weekly plans only the last character counts. "一" to "五" map to 0 to
                        // 4, and any other character leaves 0.
                        String subStr = planSubTimeUnit.substring(length - 1, length);

                        if (subStr != null && "一".equals(subStr)) {
                            cycleIndex = 0;
                        }
                        if (subStr != null && "二".equals(subStr)) {
                            cycleIndex = 1;
                        }
                        if (subStr != null && "三".equals(subStr)) {
                            cycleIndex = 2;
                        }
                        if (subStr != null && "四".equals(subStr)) {
                            cycleIndex = 3;
                        }
                        if (subStr != null && "五".equals(subStr)) {
                            cycleIndex = 4;
                        }
                    }
                } else {
                    // 月定投
                    if (length >= 3) {
                        // For monthly plans the two characters before the last one are parsed. A
                        // value ending in "07" plus one more character gives 7 - 1 = 6.
                        String subStr = planSubTimeUnit.substring(length - 3, length - 1);
                        try {
                            // If those two characters are not digits, the exception is swallowed
                            // and the index stays 0.
                            cycleIndex = Integer.parseInt(subStr) - 1;
                        } catch (NumberFormatException e) {
                        }
                    }
                }
            }
        }
        return cycleIndex;
    }

    /**
     * Computes the first investment date (yyyy-MM-dd) from a start date (yyyyMMdd)
     * and the selected day of the week or month.
     */
    static String calculateFirstDate(String startDateText, int selection, boolean isWeek) {
        // Null, empty or unparseable input returns null instead of a date.
        if (startDateText != null && !"".equals(startDateText)) {
            Date startDate = parseYyyyMMdd(startDateText);
            if (startDate != null) {
                // A new Date also carries the current time of day, but the time is dropped because
                // only yyyy-MM-dd is formatted.
                Date firstDate = new Date();
                // Start from the 1st so that changing the month cannot overflow into the next one
                firstDate.setDate(1);
                firstDate.setYear(startDate.getYear());
                firstDate.setMonth(startDate.getMonth());
                if (isWeek) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(startDate);
                    // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so after subtracting 1
                    // Monday is 1 and Saturday is 6. selection + 1 is compared on that scale.
                    int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                    if (dayOfWeek < 0) {
                        dayOfWeek = 0;
                    }
                    // If the target weekday is later in the same week, the date moves forward by
                    // the difference. For a Wednesday start (3) and selection 4, the target is 5,
                    // so the date moves 2 days ahead.
                    if (selection + 1 > dayOfWeek) {
                        firstDate.setDate(startDate.getDate() + selection + 1 - dayOfWeek);
                    } else {
                        // A target on or before the start weekday goes to the next week. With a
                        // Wednesday start and selection 2, the target is 3, so 3 - 3 + 7 = 7 days
                        // later. A day past the month end rolls into the next month through Date's
                        // normalisation.
                        firstDate.setDate(startDate.getDate() + selection + 1 - dayOfWeek + 7);
                    }
                } else {
                    // Monthly plans take day selection + 1 of the start month.
                    firstDate.setDate(selection + 1);
                    // A chosen day equal to the start day, or one already passed, moves to next
                    // month. Starting on the 15th, day 15 or day 10 falls next month, while day 20
                    // stays in this month.
                    if (selection + 1 == startDate.getDate()) {
                        firstDate.setMonth(startDate.getMonth() + 1);
                    } else if (DateUtil.isAfter(startDate, firstDate)) {
                        firstDate.setMonth(startDate.getMonth() + 1);
                    }
                }
                return new SimpleDateFormat("yyyy-MM-dd").format(firstDate);
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Back hides the keyboard first, then finishes the activity when nothing is on the back
        // stack, otherwise it pops one entry.
        if (id == R.id.back_button) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            if (this.getFragmentManager().getBackStackEntryCount() == 0) {
                getActivity().finish();
            } else {
                getFragmentManager().popBackStack();
            }
        } else if (id == R.id.help_button) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            // The help request goes to TipFragment as a help type plus a tip number. It replaces
            // the content under the back-stack name "dtTip".
            Bundle data = new Bundle();
            data.putInt(ResponseCode.KEY_HELP_TYPE, ResponseCode.HELP_TYPE_DT_MODIFY);
            data.putInt("help_tip", 7);
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            Fragment fragment = new TipFragment();
            fragment.setArguments(data);
            fragmentTransaction.replace(R.id.content, fragment);
            fragmentTransaction.addToBackStack("dtTip");
            fragmentTransaction.commit();
        } else if (id == R.id.btn_next_step) {
            MobclickAgent.onEvent(getActivity(),"dt_plandetail_modify_nextstep_onclick");
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            // The arguments are expected to include a plan. With none, Next only makes a log call.
            if (this.planBean == null) {
                LogUtil.stop();
            } else {
                String amount = this.amountEdit.getText().toString();
                String minValidText = this.getString(R.string.dt_modify_min_amount_begin) + this.planBean.getMinText()
                        + this.getString(R.string.yuan);

                // The minimum is parsed before the amount is checked, and outside the try block.
                double minAmount = Double.parseDouble(this.planBean.getMinText());

                // Empty input, non-numeric input and input below the minimum each open their own
                // one-button dialog. For example, minimum "100" with input "50" shows the minimum
                // message.
                if ("".equals(amount)) {
                    showOneButtonDialog(getActivity(), getString(R.string.dt_modify_amount_info), getString(R.string.confirm_dailog_ok),
                            null);
                } else {
                    try {
                        double currentAmount = Double.parseDouble(amount);

                        if (currentAmount < minAmount) {
                            showOneButtonDialog(getActivity(), minValidText, getString(R.string.confirm_dailog_ok), null);
                        } else {
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                            Fragment fragment = new DtModifyTradeSecondFragment();
                            Bundle data = new Bundle();
                            // The amount is forwarded as the raw text the user typed, not the
                            // parsed double.
                            data.putParcelable("planBean", this.planBean);
                            data.putString("confirmAmount", amount);
                            data.putString("dtDate", this.dtDate);
                            data.putString("dtFirstDate", this.dtFirstDate);
                            data.putBoolean("isWeek", this.isWeek);
                            fragment.setArguments(data);
                            fragmentTransaction.replace(R.id.content, fragment);
                            fragmentTransaction.addToBackStack("dt_detail_modify_second");
                            fragmentTransaction.commit();
                        }

                    } catch (NumberFormatException e) {
                        showOneButtonDialog(getActivity(), getString(R.string.dt_modify_amount_error), getString(R.string.confirm_dailog_ok),
                                null);
                    }
                }
            }
        }
    }

    /**
     * Blank accounts give an empty suffix. An account shorter than four characters makes substring
     * throw, the exception is swallowed, and the raw account is returned unchanged.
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
     * Returns null and prints the stack trace when the text does not match yyyyMMdd.
     */
    @SuppressLint("SimpleDateFormat")
    static Date parseYyyyMMdd(String str) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date date = null;
        try {
            date = sdf.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
}
