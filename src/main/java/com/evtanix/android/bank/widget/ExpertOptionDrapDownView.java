/*
 * A drop-down panel of filter options with four button groups (amount, period, type, currency) and
 * an OptionDrapDownView of institutions. In each group, the button whose index matches the stored
 * index is highlighted, and its label is recorded for analytics. Making the panel visible reloads
 * the indices from SharedPreferences and restyles the buttons. A group button click changes only
 * that group's index and styling. The confirm button saves all indices, plus the institution index
 * and code, and logs an analytics event with the chosen labels. onFinishInflate must run first,
 * because it creates the preferences handle, the institution list, the dropdown, the scroll view
 * and the label map.
 */
package com.evtanix.android.bank.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.evtanix.android.bank.BankFinancingApplication;
import com.evtanix.android.bank.fragement.OnFinishCallback;
import com.evtanix.android.bankfinancing.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpertOptionDrapDownView extends LinearLayout implements View.OnClickListener, OnFinishCallback {
    /**
     * A button's position in its array is the index stored in preferences and compared when
     * styling.
     */
    private static final int[] moneyButtonIds = {R.id.expert_option_button1, R.id.expert_option_button2, R.id.expert_option_button3,
            R.id.expert_option_button4, R.id.expert_option_button5};
    private static final int[] periodButtonIds = {R.id.expert_option_button6, R.id.expert_option_button7, R.id.expert_option_button8,
            R.id.expert_option_button9, R.id.expert_option_button10, R.id.expert_option_button11};
    private static final int[] typeButtonIds = {R.id.expert_option_button12, R.id.expert_option_button13, R.id.expert_option_button14};
    private static final int[] currencyButtonIds = {R.id.expert_option_button15, R.id.expert_option_button16, R.id.expert_option_button17};

    private OptionDrapDownView optionView = null;
    ScrollView scrollView = null;
    private Button confirmButton = null;

    /**
     * Display names for the dropdown, in bankList order, so a dropdown index is also a bankList
     * index.
     */
    private String[] bankNames = null;
    /**
     * Entries are HashMaps holding "name" and "code". The order is the all-institutions entry,
     * then entries parsed from preferences, then the fixed entries.
     */
    private List bankList = new ArrayList();

    /**
     * Each group index stays -1 until read from preferences or set by a click.
     */
    private int moneyIndex = -1;
    private int timeIndex = -1;
    private int typeIndex = -1;
    private int currencyIndex = -1;
    /**
     * Copied from the dropdown in notifyDone and used on confirm to look up the institution's code
     * and name.
     */
    private int bankIndex = 0;

    private SharedPreferences prefs = null;
    private boolean firstEnter = false;
    /**
     * Holds the highlighted labels under invest, period, income and currencyType, and the
     * institution name under bank once confirmed.
     */
    private HashMap selectedOptions = null;

    private OnFinishCallback callback = null;

    public ExpertOptionDrapDownView(Context context) {
        super(context);
    }

    public ExpertOptionDrapDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 根据传入的前缀，更新option_money、option_time、option_type、option_bz四种按钮的状态
     *
     * @param prefix 按钮组的前缀，为null时更新全部
     * @param isFirst 是否先从配置中读取选中项
     */
    private void updateOptionButtons(String prefix, boolean isFirst) {
        // When isFirst is true, the stored indices are read with default 0, so the first button of
        // each group is highlighted if nothing was saved.
        if (isFirst) {
            moneyIndex = prefs.getInt("option_money", 0);
            timeIndex = prefs.getInt("option_time", 0);
            typeIndex = prefs.getInt("option_type", 0);
            currencyIndex = prefs.getInt("option_bz", 0);
            firstEnter = prefs.getBoolean("isFirstEnter", true);
        }
        // Four prefixes select one group; any other value, null included, recurses once for each
        // of the four groups.
        if ("option_money".equals(prefix)) {
            for (int i = 0; i < moneyButtonIds.length; i++) {
                Button button = (Button) findViewById(moneyButtonIds[i]);
                if (i == moneyIndex) {
                    button.setBackgroundResource(R.drawable.tab_button_bg_down);
                    button.setTextColor(getResources().getColor(R.color.touzi_tab_text_down));
                    // The highlighted button's label is stored for the analytics string built on
                    // confirm.
                    selectedOptions.put("invest", (String) button.getText());
                } else {
                    button.setBackgroundResource(R.drawable.tab_button_bg_normal);
                    button.setTextColor(getResources().getColor(R.color.touzi_tab_text_normal));
                }
            }
        } else if ("option_time".equals(prefix)) {
            for (int i = 0; i < periodButtonIds.length; i++) {
                Button button = (Button) findViewById(periodButtonIds[i]);
                if (i == timeIndex) {
                    button.setBackgroundResource(R.drawable.tab_button_bg_down);
                    button.setTextColor(getResources().getColor(R.color.touzi_tab_text_down));
                    selectedOptions.put("period", (String) button.getText());
                } else {
                    button.setBackgroundResource(R.drawable.tab_button_bg_normal);
                    button.setTextColor(getResources().getColor(R.color.touzi_tab_text_normal));
                }
            }
        } else if ("option_type".equals(prefix)) {
            for (int i = 0; i < typeButtonIds.length; i++) {
                Button button = (Button) findViewById(typeButtonIds[i]);
                if (i == typeIndex) {
                    button.setBackgroundResource(R.drawable.tab_button_bg_down);
                    button.setTextColor(getResources().getColor(R.color.touzi_tab_text_down));
                    selectedOptions.put("income", (String) button.getText());
                } else {
                    button.setBackgroundResource(R.drawable.tab_button_bg_normal);
                    button.setTextColor(getResources().getColor(R.color.touzi_tab_text_normal));
                }
            }
        } else if ("option_bz".equals(prefix)) {
            for (int i = 0; i < currencyButtonIds.length; i++) {
                Button button = (Button) findViewById(currencyButtonIds[i]);
                if (i == currencyIndex) {
                    button.setBackgroundResource(R.drawable.tab_button_bg_down);
                    button.setTextColor(getResources().getColor(R.color.touzi_tab_text_down));
                    selectedOptions.put("currencyType", (String) button.getText());
                } else {
                    button.setBackgroundResource(R.drawable.tab_button_bg_normal);
                    button.setTextColor(getResources().getColor(R.color.touzi_tab_text_normal));
                }
            }
        } else {
            updateOptionButtons("option_money", isFirst);
            updateOptionButtons("option_time", isFirst);
            updateOptionButtons("option_type", isFirst);
            updateOptionButtons("option_bz", isFirst);
        }
    }

    /**
     * 加载银行列表
     */
    private void loadBankCodes() {
        try {
            // The expected format is name:code pairs separated by "|"; for example "A:1|B:2" adds
            // two entries.
            String code = prefs.getString("option_new_bank_code", "");
            if (!code.equals("")) {
                String[] newCodes = code.split("\\|");
                for (int i = 0; i < newCodes.length; i++) {
                    HashMap hash = new HashMap();
                    String[] components = newCodes[i].split(":");
                    hash.put("name", components[0]);
                    // An entry without ":" throws here. Entries parsed before it stay in bankList,
                    // and the catch assigns bankNames from a resource array.
                    hash.put("code", components[1]);
                    bankList.add(hash);
                }
            }
        } catch (Exception e) {
            bankNames = getResources().getStringArray(R.array.bank_type_old);
        }
    }

    private void bindClickListeners() {
        for (int i = 0; i < moneyButtonIds.length; i++) {
            findViewById(moneyButtonIds[i]).setOnClickListener(this);
        }
        for (int i = 0; i < periodButtonIds.length; i++) {
            findViewById(periodButtonIds[i]).setOnClickListener(this);
        }
        for (int i = 0; i < typeButtonIds.length; i++) {
            findViewById(typeButtonIds[i]).setOnClickListener(this);
        }
        for (int i = 0; i < currencyButtonIds.length; i++) {
            findViewById(currencyButtonIds[i]).setOnClickListener(this);
        }
    }

    @Override
    public final void notifyDone() {
        // Registered as the dropdown's listener in onFinishInflate; it copies the dropdown's
        // current selection index.
        bankIndex = optionView.getSelectedIndex();
    }

    /**
     * @param callback the callback to set
     */
    public final void setCallback(OnFinishCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // Group buttons update their index and restyle only their own group, then return; ids
        // found in no group do nothing.
        if (view.getId() != R.id.expert_option_confirm_button) {
            for (int i = 0; i < moneyButtonIds.length; i++) {
                if (view.getId() == moneyButtonIds[i]) {
                    moneyIndex = i;
                    updateOptionButtons("option_money", false);
                    return;
                }
            }

            for (int i = 0; i < periodButtonIds.length; i++) {
                if (view.getId() == periodButtonIds[i]) {
                    timeIndex = i;
                    updateOptionButtons("option_time", false);
                    return;
                }
            }

            for (int i = 0; i < typeButtonIds.length; i++) {
                if (view.getId() == typeButtonIds[i]) {
                    typeIndex = i;
                    updateOptionButtons("option_type", false);
                    return;
                }
            }

            for (int i = 0; i < currencyButtonIds.length; i++) {
                if (view.getId() == currencyButtonIds[i]) {
                    currencyIndex = i;
                    updateOptionButtons("option_bz", false);
                    return;
                }
            }
        } else {
            // The callback set through setCallback is notified before anything is saved, so it
            // must be set before confirm is pressed.
            callback.notifyDone();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("option_money", moneyIndex);
            editor.putInt("option_time", timeIndex);
            editor.putInt("option_type", typeIndex);
            editor.putInt("option_bz", currencyIndex);
            editor.putInt("option_bank", bankIndex);
            // The saved code comes from bankList at bankIndex, so bankIndex must lie within that
            // list.
            editor.putString("option_bank_code", (String) ((HashMap) bankList.get(bankIndex)).get("code"));
            // The first-enter flag is cleared only once, on the first confirm.
            if (firstEnter) {
                editor.putBoolean("isFirstEnter", false);
            }
            // commit writes the preferences synchronously before the analytics event is sent.
            editor.commit();

            StringBuffer buffer = new StringBuffer();
            if (selectedOptions != null) {
                selectedOptions.put("bank", (String) ((HashMap) bankList.get(bankIndex)).get("name"));
                // The result is the five labels joined by "_". A label never recorded is appended
                // as "null", and the string stays empty when selectedOptions is null.
                buffer.append((String) selectedOptions.get("invest")).append("_");
                buffer.append((String) selectedOptions.get("period")).append("_");
                buffer.append((String) selectedOptions.get("income")).append("_");
                buffer.append((String) selectedOptions.get("currencyType")).append("_");
                buffer.append((String) selectedOptions.get("bank"));
            }
            // Sends the joined labels to the MobclickAgent analytics library as the value of a
            // named event.
            MobclickAgent.onEvent(getContext(),
                    getContext().getResources().getString(R.string.statistics_event_finance_changpost_options_confirm), buffer.toString());
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Every preference read and write in this class uses this handle.
        prefs = BankFinancingApplication.getPreferences();

        HashMap hash = null;

        // 全部机构
        hash = new HashMap();
        hash.put("code", "0");
        hash.put("name", "全部机构");
        bankList.add(hash);

        // Entries parsed from preferences are inserted before the fixed list, which shifts the
        // fixed entries' indices by their count.
        loadBankCodes();

        // 工商银行
        hash = new HashMap();
        hash.put("code", "03132119");
        hash.put("name", "工商银行");
        bankList.add(hash);

        // 农业银行
        hash = new HashMap();
        hash.put("code", "T000000019");
        hash.put("name", "农业银行");
        bankList.add(hash);

        // 建设银行
        hash = new HashMap();
        hash.put("code", "03134029");
        hash.put("name", "建设银行");
        bankList.add(hash);

        // 中国银行
        hash = new HashMap();
        hash.put("code", "03131843");
        hash.put("name", "中国银行");
        bankList.add(hash);

        // 交通银行
        hash = new HashMap();
        hash.put("code", "03133616");
        hash.put("name", "交通银行");
        bankList.add(hash);

        // 广发银行
        hash = new HashMap();
        hash.put("code", "T000007997");
        hash.put("name", "广发银行");
        bankList.add(hash);

        // 中信银行
        hash = new HashMap();
        hash.put("code", "03133579");
        hash.put("name", "中信银行");
        bankList.add(hash);

        // 招商银行
        hash = new HashMap();
        hash.put("code", "03130097");
        hash.put("name", "招商银行");
        bankList.add(hash);

        // 民生银行
        hash = new HashMap();
        hash.put("code", "03129930");
        hash.put("name", "民生银行");
        bankList.add(hash);

        // 平安银行
        hash = new HashMap();
        hash.put("code", "01000001");
        hash.put("name", "平安银行");
        bankList.add(hash);

        // 浦发银行
        hash = new HashMap();
        hash.put("code", "02600000");
        hash.put("name", "浦发银行");
        bankList.add(hash);

        // 兴业银行
        hash = new HashMap();
        hash.put("code", "03133260");
        hash.put("name", "兴业银行");
        bankList.add(hash);

        // 光大银行
        hash = new HashMap();
        hash.put("code", "T000017272");
        hash.put("name", "光大银行");
        bankList.add(hash);

        // Names are copied in bankList order, so the dropdown's index maps straight to bankList
        // for the code and name used on confirm.
        bankNames = new String[bankList.size()];
        for (int i = 0; i < bankList.size(); i++) {
            bankNames[i] = (String) ((HashMap) bankList.get(i)).get("name");
        }

        optionView = (OptionDrapDownView) findViewById(R.id.bank_option_view);
        optionView.setPrefKey("option_bank");
        optionView.setItems(bankNames);
        optionView.setListener(this);
        optionView.useArrowIcon();
        optionView.useNormalBackground();
        optionView.useSelectedBackground();
        optionView.useDefaultTextColor();
        optionView.useDefaultSelectedTextColor();
        optionView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        optionView.adjustListHeight();
        optionView.disableSaveSelection();
        optionView.setBackgroundResource(R.drawable.strategy_combox_bg);

        scrollView = (ScrollView) findViewById(R.id.expert_option_scrollView);
        confirmButton = (Button) findViewById(R.id.expert_option_confirm_button);
        confirmButton.setOnClickListener(this);

        // Created before the click listeners are bound, so every group click can record its label.
        selectedOptions = new HashMap();

        bindClickListeners();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Showing the panel reloads all four groups from saved preferences and posts a runnable to
        // the scroll view's queue, which scrolls it back to the top.
        if (visibility == View.VISIBLE) {
            updateOptionButtons(null, true);
            scrollView.post(new ScrollToTopRunnable(this));
        }
        // The dropdown's visibility always follows the panel's, on hide as well as show.
        optionView.setVisibility(visibility);
    }
}
