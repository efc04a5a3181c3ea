/*
 * Shows the status of one fund subscription or purchase order, looked up by its application serial
 * number, and lets the user revoke it with a trade password. onCreateView binds the fixed views
 * and calls showLoadingDialog, which sends the query; onResponse routes each reply by its URL,
 * parses singleData.ov_cursor into tradeDetail and listData into resultDetails, then posts a
 * refresh task through the handler. refreshView fills the header and builds a fresh three-row step
 * panel (accept, confirm, income) through dismissTipDialog, choosing texts, colours and icons from
 * c_confirmflag, c_checkflag, fundType and whether the business code is "022", then attaches it
 * with a bottom message panel. revokeTrade sends the encrypted password; on a success code the
 * request cache is cleared and the query runs again, so the page redraws from new data.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.bank.ConnectionChangeReceiver;
import com.evtanix.android.bank.R;
import com.evtanix.android.bank.SkipCallback;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.callback.ResponseListener;
import com.evtanix.android.fundtrade.obj.RequestParams;
import com.evtanix.android.fundtrade.obj.ShenBuyTradeDetail;
import com.evtanix.android.fundtrade.obj.TradeResultDetail;
import com.evtanix.android.fundtrade.protocol.MiddlewareProxy;
import com.evtanix.android.fundtrade.util.DateUtil;
import com.evtanix.android.fundtrade.util.PasswordEncryptor;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.fundtrade.util.LogUtil;
import com.evtanix.android.fundtrade.util.Validator;
import com.evtanix.android.fundtrade.util.ResponseCode;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One ResponseListener serves both the detail query and the revoke request, so onResponse must
 * tell them apart by URL; SkipCallback lets ConnectionChangeReceiver trigger a reload through
 * skipToMain.
 */
public class TradeShenBuyDetailFragment extends BaseFragment implements View.OnClickListener, SkipCallback,
    ResponseListener
{
    private ImageView backButton = null;

    Button revokeButton = null;

    /**
     * Read from the "appsheetserialno" argument in onCreate and sent as the query parameter of the
     * same name; stays null when the fragment has no arguments.
     */
    private String appSheetSerialNo = null;

    /**
     * Null until the first parse of ov_cursor; refreshView, isBusinessCode022, showMultiResult and
     * the revoke click all dereference it, so they depend on a successful load having happened
     * first.
     */
    ShenBuyTradeDetail tradeDetail = null;

    /**
     * Raw list of TradeResultDetail objects flattened from listData; null until parsed and
     * replaced only when a whole parse finishes without a JSONException.
     */
    List resultDetails = null;

    TextView stateTitle = null;

    TextView serialNoText = null;

    TextView fundNameText = null;

    TextView fundCodeText = null;

    TextView statusTitleText = null;

    TextView bankText = null;

    TextView amountText = null;

    TextView orderStatusText = null;

    TextView actionHintText = null;

    /**
     * Dismissed and cleared in onDestroyView so a dialog held here does not outlive the fragment's
     * views.
     */
    Dialog dialog = null;

    /**
     * Set by dismissLoadingDialog to the password field of the newest revoke dialog; each new
     * dialog replaces the reference.
     */
    EditText passwordInput = null;

    /**
     * Value of the "process" argument; onClick uses it to pick which back-stack entry the back
     * button returns to.
     */
    private String processType = null;

    /**
     * Holds the step panel; setTopView keeps at most one child in it, so each refresh swaps the
     * panel instead of stacking a new one.
     */
    private LinearLayout topStatusContainer = null;

    /**
     * This and the step fields below point into the panel most recently inflated by
     * dismissTipDialog, which may not be attached yet; refreshView writes to them before
     * setTopView attaches that panel.
     */
    ImageView acceptIcon = null;

    ImageView confirmIcon = null;

    ImageView incomeIcon = null;

    TextView acceptStatusText = null;

    TextView acceptTimeText = null;

    TextView confirmText = null;

    TextView confirmDateText = null;

    TextView incomeText = null;

    TextView incomeDateText = null;

    LinearLayout incomeRow = null;

    ImageView incomeRowIcon = null;

    /**
     * Holds the message panel built by showAlertDialog; setBottomView keeps at most one child
     * here.
     */
    private LinearLayout bottomStatusContainer = null;

    private Button serviceButton = null;

    /**
     * Value of the "process_isTradeSuccess" argument; when it equals "process_fundTradeSuccess"
     * refreshView hides the revoke button whatever the cancel flag says.
     */
    String isTradeSuccessFlag = null;

    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the fragment;
     * dialog, progress and refresh tasks are posted through it rather than run inline from the
     * callbacks.
     */
    Handler handler = new Handler();

    /**
     * Starts a detail load: posts the dialog task, then sends the query with method code 0 (the
     * revoke request uses 1). Called from onCreateView, skipToMain and after a successful revoke;
     * the reply arrives in onResponse or onFailure.
     */
    private void showLoadingDialog()
    {
        handler.post(new TradeShenBuyDialogShowTask(this));
        RequestParams params = new RequestParams();
        // onResponse routes a reply to the detail parser by finding this exact path in the result
        // URL, so a change here must be matched there.
        String url = "/rs/query/shenbuytradelist/" + FundTradeActivity.custId;
        params.url = getString(R.string.tradeUrl) + url;
        params.method = 0;
        HashMap map = new HashMap();
        // The serial number is the only filter; when it is null the map still carries the key with
        // a null value.
        map.put("appsheetserialno", appSheetSerialNo);
        params.params = map;
        // Passing this fragment as the listener routes the reply to onResponse or onFailure.
        MiddlewareProxy.sendRequestChecked(params, this, getActivity(), true);
    }

    /**
     * Removing the old child before adding matters because refreshView runs again after every
     * reload; without it the message panels would pile up.
     */
    private void setBottomView(View view)
    {
        if (bottomStatusContainer.getChildCount() > 0)
        {
            bottomStatusContainer.removeAllViews();
        }
        bottomStatusContainer.addView(view);
    }

    /**
     * Static helper that takes the fragment explicitly; it posts the loading task, packs the
     * order's account, capital method, serial number, business code and check flag with the
     * encrypted password into one JSON object, and sends it with method code 1 to the revoke path.
     */
    static void revokeTrade(TradeShenBuyDetailFragment fragment, ShenBuyTradeDetail detail, String password)
    {
        fragment.handler.post(new TradeShenBuyLoadingShowTask(fragment));
        JSONObject object = new JSONObject();
        try
        {
            object.put("transActionAccountId", detail.getVc_transactionaccountid());
            object.put("capitalMethod", detail.getCapitalmethod());
            // The encrypted password is upper-cased with the default locale before it is put in
            // the JSON.
            object.put("tradePassword", PasswordEncryptor.encrypt(password).toUpperCase(Locale.getDefault()));
            object.put("revokeAppSheetNo", detail.getVc_appsheetserialno());
            object.put("businessCode", detail.getVc_businesscode());
            object.put("checkFlag", detail.getC_checkflag());
            // The operator channel is taken from the fragment's activity, so the fragment must be
            // attached when this runs.
            object.put("operator", Validator.getOperatorChannel(fragment.getActivity()));
            String log = "obj =" + object.toString();
            LogUtil.stop();
            HashMap map = new HashMap();
            // The whole DTO travels as one string value under "rsRevokeDTO", not as separate
            // parameters.
            map.put("rsRevokeDTO", object.toString());
            // This path does not contain "/rs/query/shenbuytradelist/", so onResponse handles the
            // reply in its revoke branch.
            String url = "/rs/trade/revoke/" + FundTradeActivity.custId + "/result";
            String fullUrl = fragment.getString(R.string.tradeUrl) + url;
            RequestParams params = new RequestParams();
            params.method = 1;
            params.params = map;
            params.url = fullUrl;
            MiddlewareProxy.sendRequestChecked(params, fragment, fragment.getActivity(), true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fragment.dismissProgress();
        }
    }

    /**
     * Called only from the confirm-failed branch of refreshView for non-"022" orders, with
     * resultDetails.get(0) as result. With exactly one entry it marks the confirm row failed and
     * the income row "not needed"; otherwise entry 0 fills the confirm row and entry 1 the income
     * row.
     */
    private void showResultDetail(TradeResultDetail result)
    {
        if (resultDetails.size() == 1)
        {// 认购失败
            confirmText.setText("认购失败：" + result.getVc_errmsg());
            confirmText.setTextColor(Color.rgb(0xf4, 0x35, 0x31));
            // The confirmation date is expected as "yyyy.MM.dd" and is shown as "MM-dd", dropping
            // the year.
            String date = DateUtil.reformatDate(result.getVc_transactioncfmdate(), "yyyy.MM.dd", "MM-dd");
            confirmDateText.setText(date);
            confirmIcon.setImageResource(R.drawable.shenbuy_cha);
            incomeText.setText("份额到账");
            incomeDateText.setText("无需");
        }
        else
        {// 认购部分接受、部分失败
            // For a list of three entries, indices 0 and 1 are written and index 2 is read by
            // nothing; the caller guarantees at least one entry.
            int length = resultDetails.size();
            for (int i = 0; i < length; i++)
            {
                // At index 0 the passed-in result is used, which is the same object as
                // resultDetails.get(0).
                if (i == 0)
                {
                    confirmText.setText("认购接受:" + result.getNd_confirmedamount() + "元");
                    confirmText.setTextColor(Color.rgb(0x27, 0xAE, 0x60));
                    String date = DateUtil.reformatDate(result.getVc_transactioncfmdate(), "yyyy.MM.dd", "MM-dd");
                    confirmDateText.setText(date);
                    confirmIcon.setImageResource(R.drawable.shenbuy_gou);
                }
                else
                {
                    if (i == 1)
                    {
                        // The parameter is reassigned to entry 1 here; any code later in this
                        // method that reads result would see the second entry.
                        result = (TradeResultDetail) resultDetails.get(i);
                        incomeText.setText("认购失败：" + result.getVc_errmsg());
                        incomeText.setTextColor(Color.rgb(0xf4, 0x35, 0x31));
                        String date = DateUtil.reformatDate(result.getVc_transactioncfmdate(), "yyyy.MM.dd", "MM-dd");
                        incomeDateText.setText(date);
                        incomeIcon.setImageResource(R.drawable.shenbuy_cha);
                    }
                }
            }
        }
    }

    /**
     * Reads singleData.ov_cursor; every element creates a new ShenBuyTradeDetail and overwrites
     * tradeDetail, so with several rows only the last one survives, and an empty array leaves
     * tradeDetail as it was (null on the first load).
     */
    private void parseDetail(JSONObject object)
    {
        try
        {
            JSONObject singleData = object.getJSONObject("singleData");
            JSONArray array = singleData.getJSONArray("ov_cursor");
            int length = array.length();
            for (int i = 0; i < length; i++)
            {
                JSONObject o = array.getJSONObject(i);
                // tradeDetail is assigned before its setters run, so a JSONException from a
                // missing key below leaves it pointing at a partly filled object, which onResponse
                // will still refresh from.
                tradeDetail = new ShenBuyTradeDetail();
                // getString throws JSONException when a key is absent, which ends the whole loop
                // at the catch below.
                tradeDetail.setSeq(o.getString("seq"));
                tradeDetail.setFundType(o.getString("fundType"));
                tradeDetail.setVc_fundcode(o.getString("vc_fundcode"));
                tradeDetail.setVc_fundname(o.getString("vc_fundname"));
                tradeDetail.setNum(o.getString("num"));
                tradeDetail.setCancelflag(o.getString("cancelflag"));
                tradeDetail.setVc_accepttime(o.getString("vc_accepttime"));
                tradeDetail.setVc_transactionaccountid(o.getString("vc_transactionaccountid"));
                tradeDetail.setVc_transactiondate(o.getString("vc_transactiondate"));
                tradeDetail.setVc_transactiontime(o.getString("vc_transactiontime"));
                tradeDetail.setC_sharetype(o.getString("c_sharetype"));
                tradeDetail.setVc_businesscode(o.getString("vc_businesscode"));
                tradeDetail.setNd_applicationamount(o.getString("nd_applicationamount"));
                tradeDetail.setNd_confirmedvol(o.getString("nd_confirmedvol"));
                tradeDetail.setNd_nav(o.getString("nd_nav"));
                tradeDetail.setC_confirmflagname(o.getString("c_confirmflagname"));
                tradeDetail.setC_checkflag(o.getString("c_checkflag"));
                tradeDetail.setVc_bankaccount(o.getString("vc_bankaccount"));
                tradeDetail.setVc_bankname(o.getString("vc_bankname"));
                tradeDetail.setCapitalmethod(o.getString("capitalmethod"));
                tradeDetail.setCapitalmethodname(o.getString("capitalmethodname"));
                tradeDetail.setVc_appsheetserialno(o.getString("vc_appsheetserialno"));
                tradeDetail.setCheckflagname(o.getString("checkflagname"));
                tradeDetail.setC_confirmflag(o.getString("c_confirmflag"));
                tradeDetail.setVc_confirmtime(o.getString("vc_confirmtime"));
                tradeDetail.setVc_toaccounttime(o.getString("vc_toaccounttime"));
                tradeDetail.setShowIncomeDay(o.getString("showIncomeDay"));
                tradeDetail.setSysTime(o.getString("sysTime"));
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Rejects only an empty field, with a toast; any non-empty text, even spaces, passes and
     * nothing is trimmed.
     */
    static boolean checkPassword(TradeShenBuyDetailFragment fragment, EditText input)
    {
        if (input.getText().toString().length() == 0)
        {
            fragment.showToast(fragment.getString(R.string.revoke_password_empty));
            return false;
        }
        return true;
    }

    /**
     * Builds and shows the revoke password dialog from revoke_dialog_m_layout, showing the fund
     * name after "申购 - " and the application amount followed by "元". Returns without showing
     * anything when the fragment is detached or no detail has loaded; the
     * TradeShenBuyCancelApplyListener gets this fragment to act on the buttons.
     */
    final void dismissLoadingDialog()
    {
        if (!isAdded() || tradeDetail == null)
        {
            return;
        }
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.revoke_dialog_m_layout, null);
        // Stored in the field so code outside this method can read the typed password.
        passwordInput = (EditText) layout.findViewById(R.id.revokePassword);
        TextView amountText = (TextView) layout.findViewById(R.id.amount);
        TextView fundNameView = (TextView) layout.findViewById(R.id.fund_name);
        String fundName = "申购 - " + tradeDetail.getVc_fundname();
        fundNameView.setText(fundName);
        String amount = tradeDetail.getNd_applicationamount() + "元";
        amountText.setText(amount);
        showCustomViewDialog(getString(R.string.revokepassword_dialog_title), layout,
            getString(R.string.dialog_ok_button), getString(R.string.dialog_confirm_button),
            new TradeShenBuyCancelApplyListener(this));
    }

    /**
     * Same single-child rule as setBottomView, applied to the step panel.
     */
    private void setTopView(View view)
    {
        if (topStatusContainer.getChildCount() > 0)
        {
            topStatusContainer.removeAllViews();
        }
        topStatusContainer.addView(view);
    }

    /**
     * Redraws the whole page from tradeDetail and resultDetails; it needs tradeDetail to be
     * non-null, which onResponse checks before posting the refresh. After the header it branches
     * on c_confirmflag: "0" pending, "1" revoked, "4" confirm failed, "6" pay failed, and every
     * other value, null included, takes the success path. Within this method the rgb triples
     * 27/AE/60, F8/71/0B and F4/35/31 are mostly paired with the gou, wait and cha icons
     * respectively.
     */
    static void refreshView(TradeShenBuyDetailFragment fragment)
    {
        if (!fragment.isAdded())
        {
            return;
        }
        // Business code "022" picks the shen labels and any other code the ren labels;
        // isBusinessCode022 re-reads tradeDetail on every call.
        String statusTitle = fragment.isBusinessCode022() ? fragment.getString(R.string.shenbuy_status_label)
            : fragment.getString(R.string.renbuy_status_label);
        fragment.statusTitleText.setText(statusTitle);
        String title = fragment.isBusinessCode022() ? fragment.getString(R.string.shenbuy_detail_title)
            : fragment.getString(R.string.renbuy_detail_title);
        fragment.stateTitle.setText(title);
        fragment.serialNoText.setText(fragment.tradeDetail.getVc_appsheetserialno());
        fragment.fundNameText.setText(fragment.tradeDetail.getVc_fundname());
        fragment.fundCodeText.setText(fragment.tradeDetail.getVc_fundcode());
        String bankAccount = fragment.tradeDetail.getVc_bankaccount();
        String accountTail;
        // Only a non-empty account longer than four characters gets a tail; for "123456" the
        // length is 6, substring(2, 6) gives "3456" and the text becomes "(尾号3456)". An account of
        // four characters or fewer, or null, adds nothing.
        if (bankAccount != null && !"".equals(bankAccount))
        {
            int length = bankAccount.length();
            if (length > 4)
            {
                accountTail = "(" + "尾号" + bankAccount.substring(length - 4, length) + ")";
            }
            else
            {
                accountTail = "";
            }
        }
        else
        {
            accountTail = "";
        }
        fragment.bankText.setText(fragment.tradeDetail.getVc_bankname() + accountTail);
        fragment.amountText.setText(fragment.tradeDetail.getNd_applicationamount());
        // Every field written here belongs to the fixed layout, so these lines run before any step
        // panel is built.
        fragment.actionHintText.setText(fragment.getString(R.string.trade_action_hint));
        // 可撤单且不是从交易成功页进入时才显示撤单按钮
        if ("0".equals(fragment.tradeDetail.getCancelflag())
            && (fragment.isTradeSuccessFlag == null || !"process_fundTradeSuccess".equals(fragment.isTradeSuccessFlag)))
        {
            fragment.revokeButton.setVisibility(View.VISIBLE);
        }
        else
        {
            // Any cancelflag other than "0", including null, hides the button.
            fragment.revokeButton.setVisibility(View.GONE);
        }
        // Compared with equals on string literals, so a null flag matches no branch and ends in
        // the success path.
        String confirmFlag = fragment.tradeDetail.getC_confirmflag();
        if ("0".equals(confirmFlag))
        {// 待确认
            if (fragment.isAdded())
            {
                // dismissTipDialog must run before any step field is written, because it rebinds
                // those fields to a new panel; without it the writes would go to the previous
                // panel, or hit null fields on the first refresh.
                View view = fragment.dismissTipDialog();
                if (fragment.isBusinessCode022())
                {
                    String acceptTime = DateUtil.reformatDate(fragment.tradeDetail.getVc_accepttime(),
                        "yyyy.MM.dd HH:mm:ss", "MM-dd HH:mm");
                    fragment.acceptTimeText.setText(acceptTime);
                    // c_checkflag "0" shows the payment as done, "1" as unpaid, and any other
                    // value as still waiting for a payment result.
                    if ("0".equals(fragment.tradeDetail.getC_checkflag()))
                    {
                        fragment.orderStatusText.setText("等待基金公司确认");
                        fragment.acceptStatusText.setText("成功付款");
                        fragment.acceptStatusText.setTextColor(Color.rgb(0x27, 0xAE, 0x60));
                        fragment.acceptIcon.setImageResource(R.drawable.shenbuy_gou);
                        fragment.confirmText.setText("确认购买份额");
                        fragment.confirmText.setTextColor(Color.rgb(0xF8, 0x71, 0x0B));
                        // The confirm time uses "yyyy.MM.dd HH:mm", without seconds, while the
                        // accept time above has seconds; each field must be read with its own
                        // pattern.
                        String confirmTime = DateUtil.reformatDate(fragment.tradeDetail.getVc_confirmtime(),
                            "yyyy.MM.dd HH:mm", "MM-dd HH:mm");
                        fragment.confirmDateText.setText("预计 " + confirmTime);
                        fragment.confirmIcon.setImageResource(R.drawable.shenbuy_wait);
                        // fundType "0" keeps the income row and fills it from showIncomeDay, whose
                        // pattern "yyyyMMdd HH:mm:ss" has no dots; any other fund type hides the
                        // row and its icon.
                        if ("0".equals(fragment.tradeDetail.getFundType()))
                        {
                            fragment.incomeText.setText("收益到账");
                            String incomeDay = DateUtil.reformatDate(fragment.tradeDetail.getShowIncomeDay(),
                                "yyyyMMdd HH:mm:ss", "MM-dd HH:mm");
                            fragment.incomeDateText.setText("预计 " + incomeDay);
                        }
                        else
                        {
                            fragment.incomeRow.setVisibility(View.GONE);
                            fragment.incomeRowIcon.setVisibility(View.GONE);
                        }
                        // showAlertDialog also makes the service button visible, so every branch
                        // that builds a bottom panel reveals it.
                        fragment.setBottomView(fragment.showAlertDialog(
                            fragment.getString(R.string.trade_status_paid_title),
                            fragment.getString(R.string.trade_status_paid_desc)));
                    }
                    else if ("1".equals(fragment.tradeDetail.getC_checkflag()))
                    {
                        fragment.orderStatusText.setText("未付款");
                        fragment.acceptStatusText.setText("未付款");
                        fragment.acceptStatusText.setTextColor(Color.rgb(0xF8, 0x71, 0x0B));
                        // For an unpaid order the accept-time line carries the "需在15:00前付款" note
                        // instead of the accept time written above.
                        fragment.acceptTimeText.setText("需在15:00前付款");
                        fragment.acceptIcon.setImageResource(R.drawable.shenbuy_wait);
                        fragment.confirmText.setText("确认购买份额");
                        fragment.confirmDateText.setText("无需确认");
                        if ("0".equals(fragment.tradeDetail.getFundType()))
                        {
                            fragment.incomeText.setText("收益到账");
                            fragment.incomeDateText.setText("无收益");
                        }
                        else
                        {
                            fragment.incomeRow.setVisibility(View.GONE);
                            fragment.incomeRowIcon.setVisibility(View.GONE);
                        }
                        fragment.setBottomView(fragment.showAlertDialog(
                            fragment.getString(R.string.trade_status_unpaid_title),
                            fragment.getString(R.string.trade_status_unpaid_desc)));
                    }
                    else
                    {
                        fragment.orderStatusText.setText("等待付款结果");
                        fragment.acceptStatusText.setText("正在等待付款结果");
                        fragment.acceptStatusText.setTextColor(Color.rgb(0xF8, 0x71, 0x0B));
                        fragment.acceptIcon.setImageResource(R.drawable.shenbuy_wait);
                        fragment.confirmText.setText("确认购买份额");
                        fragment.confirmDateText.setText("无需确认");
                        if ("0".equals(fragment.tradeDetail.getFundType()))
                        {
                            fragment.incomeText.setText("收益到账");
                            fragment.incomeDateText.setText("无收益");
                        }
                        else
                        {
                            fragment.incomeRow.setVisibility(View.GONE);
                            fragment.incomeRowIcon.setVisibility(View.GONE);
                        }
                        fragment.setBottomView(fragment.showAlertDialog(
                            fragment.getString(R.string.trade_status_paying_title),
                            fragment.getString(R.string.trade_status_paying_desc)));
                    }
                }
                else
                {
                    // For non-"022" orders the accept time and the two row labels are set once
                    // here, before the check-flag split, and each check-flag branch below
                    // overrides only what differs.
                    String acceptTime = DateUtil.reformatDate(fragment.tradeDetail.getVc_accepttime(),
                        "yyyy.MM.dd HH:mm:ss", "MM-dd HH:mm");
                    fragment.acceptTimeText.setText(acceptTime);
                    fragment.incomeText.setText("份额到账");
                    fragment.confirmText.setText("认购接受");
                    if ("0".equals(fragment.tradeDetail.getC_checkflag()))
                    {
                        fragment.orderStatusText.setText("等待募集结束");
                        fragment.acceptStatusText.setText("成功付款");
                        fragment.acceptStatusText.setTextColor(Color.rgb(0x27, 0xAE, 0x60));
                        fragment.acceptIcon.setImageResource(R.drawable.shenbuy_gou);
                        fragment.confirmText.setTextColor(Color.rgb(0xF8, 0x71, 0x0B));
                        String confirmTime = DateUtil.reformatDate(fragment.tradeDetail.getVc_confirmtime(),
                            "yyyy.MM.dd HH:mm", "MM-dd HH:mm");
                        fragment.confirmDateText.setText("预计 " + confirmTime);
                        fragment.confirmIcon.setImageResource(R.drawable.shenbuy_wait);
                        fragment.incomeDateText.setText("待基金成立");
                        fragment.setBottomView(fragment.showAlertDialog(
                            fragment.getString(R.string.trade_status_paid_title),
                            fragment.getString(R.string.trade_status_paid_desc)));
                    }
                    else if ("1".equals(fragment.tradeDetail.getC_checkflag()))
                    {
                        fragment.orderStatusText.setText("未付款");
                        fragment.acceptStatusText.setText("未付款");
                        fragment.acceptStatusText.setTextColor(Color.rgb(0xF8, 0x71, 0x0B));
                        fragment.acceptTimeText.setText("需在15:00前付款");
                        fragment.acceptIcon.setImageResource(R.drawable.shenbuy_wait);
                        fragment.confirmDateText.setText("无需");
                        fragment.incomeDateText.setText("无需");
                        fragment.setBottomView(fragment.showAlertDialog(
                            fragment.getString(R.string.trade_status_unpaid_title),
                            fragment.getString(R.string.trade_status_unpaid_desc)));
                    }
                    else
                    {
                        fragment.orderStatusText.setText("等待付款结果");
                        fragment.acceptStatusText.setText("正在等待付款结果");
                        fragment.acceptStatusText.setTextColor(Color.rgb(0xF8, 0x71, 0x0B));
                        fragment.acceptIcon.setImageResource(R.drawable.shenbuy_wait);
                        fragment.confirmDateText.setText("无需");
                        fragment.incomeDateText.setText("无需");
                        fragment.setBottomView(fragment.showAlertDialog(
                            fragment.getString(R.string.trade_status_paying_title),
                            fragment.getString(R.string.trade_status_paying_desc)));
                    }
                }
                // The step panel is attached only after all its fields are written, once for every
                // check-flag case of the pending branch.
                fragment.setTopView(view);
            }
        }
        else if ("1".equals(confirmFlag))
        {// 已撤销
            if (fragment.isAdded())
            {
                // Revoked orders get a new step panel like the pending case; only the accept row
                // depends on the check flag.
                View view = fragment.dismissTipDialog();
                fragment.orderStatusText.setText("交易已撤销");
                String acceptTime = DateUtil.reformatDate(fragment.tradeDetail.getVc_accepttime(),
                    "yyyy.MM.dd HH:mm:ss", "MM-dd HH:mm");
                fragment.acceptTimeText.setText(acceptTime);
                if ("0".equals(fragment.tradeDetail.getC_checkflag()))
                {
                    fragment.acceptStatusText.setText("成功付款");
                    fragment.acceptStatusText.setTextColor(Color.rgb(0x27, 0xAE, 0x60));
                    fragment.acceptIcon.setImageResource(R.drawable.shenbuy_gou);
                    // The bottom title differs for paid and unpaid revoked orders; both share the
                    // common description text.
                    fragment.setBottomView(fragment.showAlertDialog(
                        fragment.getString(R.string.trade_status_revoked_paid_title),
                        fragment.getString(R.string.trade_status_common_desc)));
                }
                else
                {
                    fragment.acceptStatusText.setText("未付款");
                    fragment.acceptStatusText.setTextColor(Color.rgb(0xF8, 0x71, 0x0B));
                    fragment.acceptIcon.setImageResource(R.drawable.shenbuy_wait);
                    fragment.setBottomView(fragment.showAlertDialog(
                        fragment.getString(R.string.trade_status_revoked_unpaid_title),
                        fragment.getString(R.string.trade_status_common_desc)));
                }
                fragment.confirmText.setText("确认购买份额");
                fragment.confirmDateText.setText("无需确认");
                // Three-way income row: fundType "0" shows no income, other non-"022" orders show
                // a grey shares row waiting for the fund, and other "022" orders hide the row.
                if ("0".equals(fragment.tradeDetail.getFundType()))
                {
                    fragment.incomeText.setText("收益到账");
                    fragment.incomeDateText.setText("无收益");
                    fragment.incomeIcon.setImageResource(R.drawable.shenbuy_gray);
                }
                else if (!fragment.isBusinessCode022())
                {
                    fragment.incomeText.setText("份额到账");
                    fragment.incomeDateText.setText("待基金成立");
                    fragment.incomeIcon.setImageResource(R.drawable.shenbuy_gray);
                }
                else
                {
                    fragment.incomeRow.setVisibility(View.GONE);
                    fragment.incomeRowIcon.setVisibility(View.GONE);
                }
                fragment.setTopView(view);
            }
        }
        else
        {
            // Flags "2" and "3" skip both failure checks and go straight to the success path
            // below; "4" and "6" return after their own branch, and anything else also falls
            // through to success.
            if (!"2".equals(confirmFlag) && !"3".equals(confirmFlag))
            {
                if ("4".equals(confirmFlag))
                {// 确认失败
                    // With no result entries nothing is redrawn: the old step panel stays and the
                    // method still returns below.
                    if (fragment.isAdded() && fragment.resultDetails != null && fragment.resultDetails.size() > 0)
                    {
                        TradeResultDetail result = (TradeResultDetail) fragment.resultDetails.get(0);
                        View view = fragment.dismissTipDialog();
                        fragment.orderStatusText.setText("交易失败");
                        String acceptTime = DateUtil.reformatDate(fragment.tradeDetail.getVc_accepttime(),
                            "yyyy.MM.dd HH:mm:ss", "MM-dd HH:mm");
                        fragment.acceptTimeText.setText(acceptTime);
                        // Three-way accept row: "0" paid (green tick), "1" unpaid (orange wait),
                        // any other value payment failed (red cross).
                        if ("0".equals(fragment.tradeDetail.getC_checkflag()))
                        {
                            fragment.acceptStatusText.setText("成功付款");
                            fragment.acceptStatusText.setTextColor(Color.rgb(0x27, 0xAE, 0x60));
                            fragment.acceptIcon.setImageResource(R.drawable.shenbuy_gou);
                        }
                        else if ("1".equals(fragment.tradeDetail.getC_checkflag()))
                        {
                            fragment.acceptStatusText.setText("未付款");
                            fragment.acceptStatusText.setTextColor(Color.rgb(0xF8, 0x71, 0x0B));
                            fragment.acceptIcon.setImageResource(R.drawable.shenbuy_wait);
                        }
                        else
                        {
                            fragment.acceptStatusText.setText("付款失败");
                            fragment.acceptStatusText.setTextColor(Color.rgb(0xf4, 0x35, 0x31));
                            fragment.acceptIcon.setImageResource(R.drawable.shenbuy_cha);
                        }
                        // "022" orders show the error message from the first result in the confirm
                        // row; other orders hand that result to showResultDetail, which fills both
                        // the confirm and income rows.
                        if (fragment.isBusinessCode022())
                        {
                            fragment.confirmText.setText("确认失败：" + result.getVc_errmsg());
                            fragment.confirmText.setTextColor(Color.rgb(0xf4, 0x35, 0x31));
                            String date = DateUtil.reformatDate(result.getVc_transactioncfmdate(), "yyyy.MM.dd",
                                "MM-dd");
                            fragment.confirmDateText.setText(date);
                            fragment.confirmIcon.setImageResource(R.drawable.shenbuy_cha);
                            if ("0".equals(fragment.tradeDetail.getFundType()))
                            {
                                fragment.incomeText.setText("收益到账");
                                fragment.incomeDateText.setText("无收益");
                                fragment.incomeIcon.setImageResource(R.drawable.shenbuy_gray);
                            }
                            else
                            {
                                fragment.incomeRow.setVisibility(View.GONE);
                                fragment.incomeRowIcon.setVisibility(View.GONE);
                            }
                        }
                        else
                        {
                            fragment.showResultDetail(result);
                        }
                        fragment.setTopView(view);
                        // The bottom title is chosen by business code; the description is the
                        // shared one.
                        fragment.setBottomView(fragment.showAlertDialog(fragment.isBusinessCode022() ? fragment
                            .getString(R.string.trade_status_shen_failed_title) : fragment
                            .getString(R.string.trade_status_ren_failed_title),
                            fragment.getString(R.string.trade_status_common_desc)));
                    }
                    return;
                }
                // The "5" test cannot change the outcome once the flag equals "6", so this branch
                // runs exactly for "6".
                if (!"5".equals(confirmFlag) && "6".equals(confirmFlag))
                {// 付款失败
                    if (fragment.isAdded())
                    {
                        View view = fragment.dismissTipDialog();
                        fragment.orderStatusText.setText("交易失败");
                        String acceptTime = DateUtil.reformatDate(fragment.tradeDetail.getVc_accepttime(),
                            "yyyy.MM.dd HH:mm:ss", "MM-dd HH:mm");
                        fragment.acceptTimeText.setText(acceptTime);
                        if ("0".equals(fragment.tradeDetail.getC_checkflag()))
                        {
                            fragment.acceptStatusText.setText("成功付款");
                            fragment.acceptStatusText.setTextColor(Color.rgb(0x27, 0xAE, 0x60));
                            fragment.acceptIcon.setImageResource(R.drawable.shenbuy_gou);
                        }
                        else if ("1".equals(fragment.tradeDetail.getC_checkflag()))
                        {
                            fragment.acceptStatusText.setText("未付款");
                            // Unlike the pending branch, an unpaid order that failed payment is
                            // drawn in red with the cross icon.
                            fragment.acceptStatusText.setTextColor(Color.rgb(0xf4, 0x35, 0x31));
                            fragment.acceptIcon.setImageResource(R.drawable.shenbuy_cha);
                        }
                        else
                        {
                            fragment.acceptStatusText.setText("付款失败");
                            fragment.acceptStatusText.setTextColor(Color.rgb(0xf4, 0x35, 0x31));
                            fragment.acceptIcon.setImageResource(R.drawable.shenbuy_cha);
                        }
                        // No result list is needed here: the confirm row only says no confirmation
                        // is needed, with label and wording chosen by business code.
                        fragment.confirmText.setText(fragment.isBusinessCode022() ? "确认购买份额" : "认购接受");
                        fragment.confirmDateText.setText(fragment.isBusinessCode022() ? "无需确认" : "无需");
                        if ("0".equals(fragment.tradeDetail.getFundType()))
                        {
                            fragment.incomeText.setText("收益到账");
                            fragment.incomeDateText.setText("无收益");
                            fragment.incomeIcon.setImageResource(R.drawable.shenbuy_gray);
                        }
                        else if (!fragment.isBusinessCode022())
                        {
                            fragment.incomeText.setText("份额到账");
                            fragment.incomeDateText.setText("无需");
                            fragment.incomeIcon.setImageResource(R.drawable.shenbuy_gray);
                        }
                        else
                        {
                            fragment.incomeRow.setVisibility(View.GONE);
                            fragment.incomeRowIcon.setVisibility(View.GONE);
                        }
                        fragment.setTopView(view);
                        fragment.setBottomView(fragment.showAlertDialog(
                            fragment.getString(R.string.trade_status_pay_failed_title),
                            fragment.getString(R.string.trade_status_common_desc)));
                    }
                    return;
                }
            }
            // 确认成功
            if (fragment.isAdded() && fragment.resultDetails != null && fragment.resultDetails.size() > 0)
            {
                View view = fragment.dismissTipDialog();
                // For "022" orders the step rows are filled only when there is exactly one result;
                // with more, only the order status text is set and the new panel is attached with
                // its layout defaults and no bottom panel.
                if (fragment.isBusinessCode022())
                {
                    fragment.orderStatusText.setText("交易成功");
                    if (fragment.resultDetails.size() == 1)
                    {
                        TradeResultDetail result = (TradeResultDetail) fragment.resultDetails.get(0);
                        fragment.acceptStatusText.setText("成功付款");
                        fragment.acceptStatusText.setTextColor(Color.rgb(0x27, 0xAE, 0x60));
                        String acceptTime = DateUtil.reformatDate(fragment.tradeDetail.getVc_accepttime(),
                            "yyyy.MM.dd HH:mm:ss", "MM-dd HH:mm");
                        fragment.acceptTimeText.setText(acceptTime);
                        fragment.acceptIcon.setImageResource(R.drawable.shenbuy_gou);
                        // The confirmed volume is shown in shares ("份"), while the non-"022" path
                        // shows a confirmed amount in yuan.
                        fragment.confirmText.setText("确认购买份额：" + result.getNd_confirmedvol() + "份");
                        fragment.confirmText.setTextColor(Color.rgb(0x27, 0xAE, 0x60));
                        String confirmDate = DateUtil.reformatDate(result.getVc_transactioncfmdate(), "yyyy.MM.dd",
                            "MM-dd");
                        fragment.confirmIcon.setImageResource(R.drawable.shenbuy_gou);
                        if ("0".equals(fragment.tradeDetail.getFundType()))
                        {
                            fragment.confirmDateText.setText(confirmDate);
                            fragment.incomeText.setText("收益到账");
                            String showIncomeDay = fragment.tradeDetail.getShowIncomeDay();
                            // 系统时间已到收益日即视为收益已到账
                            boolean incomeArrived;
                            if (fragment.tradeDetail == null)
                            {
                                LogUtil.stop();
                                incomeArrived = false;
                            }
                            else
                            {
                                // Both times are parsed with "yyyyMMdd HH:mm:ss"; if either fails
                                // to parse the income counts as not yet arrived.
                                Date sysDate = DateUtil.parseDate(fragment.tradeDetail.getSysTime(),
                                    "yyyyMMdd HH:mm:ss");
                                Date incomeDate = DateUtil.parseDate(showIncomeDay, "yyyyMMdd HH:mm:ss");
                                if (sysDate == null || incomeDate == null)
                                {
                                    incomeArrived = false;
                                }
                                else
                                {
                                    // When sysTime falls after showIncomeDay the row turns green
                                    // with a tick and the plain date; otherwise it stays orange
                                    // with the wait icon and a "预计 " prefix.
                                    incomeArrived = DateUtil.isAfter(sysDate, incomeDate);
                                }
                            }
                            if (incomeArrived)
                            {
                                fragment.incomeText.setTextColor(Color.rgb(0x27, 0xAE, 0x60));
                                String incomeDay = DateUtil.reformatDate(showIncomeDay, "yyyyMMdd HH:mm:ss",
                                    "MM-dd HH:mm");
                                fragment.incomeDateText.setText(incomeDay);
                                fragment.incomeIcon.setImageResource(R.drawable.shenbuy_gou);
                            }
                            else
                            {
                                fragment.incomeText.setTextColor(Color.rgb(0xF8, 0x71, 0x0B));
                                String incomeDay = DateUtil.reformatDate(showIncomeDay, "yyyyMMdd HH:mm:ss",
                                    "MM-dd HH:mm");
                                fragment.incomeDateText.setText("预计 " + incomeDay);
                                fragment.incomeIcon.setImageResource(R.drawable.shenbuy_wait);
                            }
                            fragment.setBottomView(fragment.showAlertDialog(
                                fragment.getString(R.string.trade_status_income_title),
                                fragment.getString(R.string.trade_status_income_desc)));
                        }
                        else
                        {
                            // Non-money funds show the charge in brackets after the confirm date
                            // and hide the income row.
                            fragment.confirmDateText.setText(confirmDate + "（手续费：" + result.getNd_charge() + "）");
                            fragment.incomeRow.setVisibility(View.GONE);
                            fragment.incomeRowIcon.setVisibility(View.GONE);
                            fragment.setBottomView(fragment.showAlertDialog(
                                fragment.getString(R.string.trade_status_confirmed_title),
                                fragment.getString(R.string.trade_status_confirmed_desc)));
                        }
                    }
                }
                else if (fragment.resultDetails.size() == 1)
                {
                    TradeResultDetail result = (TradeResultDetail) fragment.resultDetails.get(0);
                    fragment.orderStatusText.setText("等待基金成立");
                    fragment.acceptStatusText.setText("成功付款");
                    fragment.acceptStatusText.setTextColor(Color.rgb(0x27, 0xAE, 0x60));
                    String acceptTime = DateUtil.reformatDate(fragment.tradeDetail.getVc_accepttime(),
                        "yyyy.MM.dd HH:mm:ss", "MM-dd HH:mm");
                    fragment.acceptTimeText.setText(acceptTime);
                    fragment.acceptIcon.setImageResource(R.drawable.shenbuy_gou);
                    fragment.confirmText.setText("认购接受:" + result.getNd_confirmedamount() + "元");
                    fragment.confirmText.setTextColor(Color.rgb(0x27, 0xAE, 0x60));
                    String confirmDate = DateUtil.reformatDate(result.getVc_transactioncfmdate(), "yyyy.MM.dd",
                        "MM-dd");
                    fragment.confirmDateText.setText(confirmDate);
                    fragment.confirmIcon.setImageResource(R.drawable.shenbuy_gou);
                    fragment.incomeText.setText("份额到账");
                    fragment.incomeText.setTextColor(Color.rgb(0xF8, 0x71, 0x0B));
                    fragment.incomeDateText.setText("待基金成立");
                    fragment.incomeIcon.setImageResource(R.drawable.shenbuy_wait);
                    fragment.setBottomView(fragment.showAlertDialog(
                        fragment.getString(R.string.trade_status_wait_found_title),
                        fragment.getString(R.string.trade_status_wait_found_desc)));
                }
                else
                {
                    // Reached only for non-"022" orders with two or more results, so
                    // showMultiResult can rely on indices 0 and 1 being present.
                    fragment.showMultiResult();
                }
                fragment.setTopView(view);
            }
        }
    }

    /**
     * listData is an array of arrays and is flattened in order, so [[a, b], [c]] becomes [a, b,
     * c]. parseDetail must run first, because the "022" check below reads tradeDetail.
     */
    private void parseResultList(JSONObject object)
    {
        try
        {
            JSONArray listData = object.getJSONArray("listData");
            List details = new ArrayList();
            int length = listData.length();
            for (int i = 0; i < length; i++)
            {
                JSONArray array = listData.getJSONArray(i);
                int innerLength = array.length();
                for (int j = 0; j < innerLength; j++)
                {
                    TradeResultDetail detail = new TradeResultDetail();
                    JSONObject inner = array.getJSONObject(j);
                    detail.setVc_fundcode(inner.getString("vc_fundcode"));
                    detail.setVc_fundname(inner.getString("vc_fundname"));
                    detail.setVc_transactionaccountid(inner.getString("vc_transactionaccountid"));
                    detail.setC_sharetype(inner.getString("c_sharetype"));
                    detail.setVc_businesscode(inner.getString("vc_businesscode"));
                    detail.setVc_businessname(inner.getString("vc_businessname"));
                    detail.setNd_confirmedvol(inner.getString("nd_confirmedvol"));
                    detail.setNd_nav(inner.getString("nd_nav"));
                    detail.setNd_confirmedamount(inner.getString("nd_confirmedamount"));
                    detail.setVc_transactioncfmdate(inner.getString("vc_transactioncfmdate"));
                    detail.setVc_taserialno(inner.getString("vc_taserialno"));
                    detail.setVc_returncode(inner.getString("vc_returncode"));
                    detail.setVc_errmsg(inner.getString("vc_errmsg"));
                    detail.setC_defdividendmethod(inner.getString("c_defdividendmethod"));
                    detail.setNd_charge(inner.getString("nd_charge"));
                    if (isBusinessCode022())
                    {
                        // The commission discount rate is read only for "022" orders, so other
                        // orders do not need that key in their entries.
                        detail.setNd_discountrateofcommission(inner.getString("nd_discountrateofcommission"));
                    }
                    details.add(detail);
                }
            }
            // Assigned only after every entry parses, so a JSONException keeps the previous list
            // instead of a partial one.
            resultDetails = details;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds a detached bottom panel; each text view is shown only when its string is non-null and
     * non-empty, otherwise it keeps the visibility set in the layout. As a side effect the service
     * button becomes visible whenever a panel is built.
     */
    final View showAlertDialog(String state0, String state1)
    {
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.revoke_result_detail_m_layout, null);
        TextView stateView0 = (TextView) layout.findViewById(R.id.state0);
        TextView stateView1 = (TextView) layout.findViewById(R.id.state1);
        if (state0 != null && !"".equals(state0))
        {
            stateView0.setVisibility(View.VISIBLE);
            stateView0.setText(state0);
        }
        if (state1 != null && !"".equals(state1))
        {
            stateView1.setVisibility(View.VISIBLE);
            stateView1.setText(state1);
        }
        serviceButton.setVisibility(View.VISIBLE);
        return layout;
    }

    /**
     * Inflates a new step panel and points every step field at its views, returning it unattached;
     * refreshView writes into it and then hands it to setTopView. Each call discards the
     * references to the previous panel.
     */
    final View dismissTipDialog()
    {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dismiss_alert_dialog_view, null);

        acceptIcon = (ImageView) view.findViewById(R.id.accept_icon);
        confirmIcon = (ImageView) view.findViewById(R.id.confirm_icon);
        incomeIcon = (ImageView) view.findViewById(R.id.income_icon);

        acceptStatusText = (TextView) view.findViewById(R.id.accept_text);
        acceptTimeText = (TextView) view.findViewById(R.id.accept_time);

        confirmText = (TextView) view.findViewById(R.id.confirm_text);
        confirmDateText = (TextView) view.findViewById(R.id.confirm_date);

        incomeText = (TextView) view.findViewById(R.id.income_text);
        incomeDateText = (TextView) view.findViewById(R.id.income_date);

        incomeRow = (LinearLayout) view.findViewById(R.id.income_row);
        incomeRowIcon = (ImageView) view.findViewById(R.id.income_row_icon);
        return view;
    }

    /**
     * Draws two result entries: entry 0 fills the accept and confirm rows with the accepted
     * amount, entry 1 fills the income row with the confirmed shares. Entries past index 1 are not
     * shown. The bottom panel uses the platform apply title and status strings.
     */
    final void showMultiResult()
    {
        int length = resultDetails.size();
        for (int i = 0; i < length; i++)
        {
            if (i == 0)
            {// 交易成功
                TradeResultDetail result = (TradeResultDetail) resultDetails.get(i);
                orderStatusText.setText("交易成功");
                acceptStatusText.setText("成功付款");
                acceptStatusText.setTextColor(Color.rgb(0x27, 0xAE, 0x60));
                String date = tradeDetail.getVc_accepttime();
                date = DateUtil.reformatDate(date, "yyyy.MM.dd HH:mm:ss", "MM-dd HH:mm");
                acceptTimeText.setText(date);
                acceptIcon.setImageResource(R.drawable.shenbuy_gou);

                confirmText.setText("认购接受:" + result.getNd_confirmedamount() + "元");
                confirmText.setTextColor(Color.rgb(0x27, 0xAE, 0x60));
                date = result.getVc_transactioncfmdate();
                date = DateUtil.reformatDate(date, "yyyy.MM.dd", "MM-dd");
                confirmDateText.setText(date);
                confirmIcon.setImageResource(R.drawable.shenbuy_gou);
            }
            else if (i == 1)
            {
                TradeResultDetail result = (TradeResultDetail) resultDetails.get(i);
                incomeText.setText("份额到账：" + result.getNd_confirmedvol() + "份");
                incomeText.setTextColor(Color.rgb(0x27, 0xAE, 0x60));
                String date = result.getVc_transactioncfmdate();
                date = DateUtil.reformatDate(date, "yyyy.MM.dd", "MM-dd");
                // Money funds (fundType "0") show only the date; others append the charge from
                // entry 1, as in the single-result "022" branch.
                if ("0".equals(tradeDetail.getFundType()))
                {
                    incomeDateText.setText(date);
                }
                else
                {
                    incomeDateText.setText(date + "（手续费：" + result.getNd_charge() + "）");
                }
                incomeIcon.setImageResource(R.drawable.shenbuy_gou);
            }
        }
        View statusView = showAlertDialog(getString(R.string.platform_apply_dialog_title),
            getString(R.string.platform_apply_dialog_status_1));
        setBottomView(statusView);
    }

    /**
     * Reads tradeDetail without a null check, so callers need a loaded detail; equals on the
     * literal means a null business code simply returns false.
     */
    final boolean isBusinessCode022()
    {
        String businessCode = tradeDetail.getVc_businesscode();
        String log = "businessCode = " + businessCode;
        LogUtil.stop();
        return "022".equals(businessCode);
    }

    /**
     * Only posts the dismiss task, so it can be called from a network callback and the work runs
     * on the handler's looper.
     */
    final void dismissProgress()
    {
        handler.post(new TradeShenBuyDialogDismissTask(this));
    }

    /**
     * Handles both requests: a null body gives an error toast, a URL containing the query path
     * goes to the detail parser, and anything else is treated as the revoke reply. The progress
     * dismiss is posted first in every case.
     */
    @Override
    public final void onResponse(byte[] result, String resultUrl)
    {
        dismissProgress();
        if (result == null)
        {
            if (isAdded())
            {
                showToast(getString(R.string.database_interface_error));
            }
        }
        else if (result != null)
        {
            try
            {
                // Decoding with the literal "utf-8" name is what can throw
                // UnsupportedEncodingException, caught at the end.
                String content = new String(result, "utf-8");
                // resultUrl is dereferenced here, so a non-null body must come with a non-null
                // URL.
                if (resultUrl.contains("/rs/query/shenbuytradelist/"))
                {
                    if (isAdded())
                    {
                        try
                        {
                            JSONObject object = new JSONObject(content);
                            String message = object.getString("message");
                            String code = object.getString("code");
                            // Detail and result list are parsed only on a success code; any other
                            // code shows the server message.
                            if (code.equals(ResponseCode.SUCCESS))
                            {
                                parseDetail(object);
                                parseResultList(object);
                            }
                            else
                            {
                                // An empty message, or the text "null" in any case, is replaced by
                                // the generic interface error.
                                if (message == null || "".equals(message) || "null".equals(message.toLowerCase(Locale.getDefault())))
                                {
                                    message = getString(R.string.database_interface_error);
                                }
                                showToast(message);
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                            showToast(getString(R.string.database_interface_error));
                        }
                        // Runs after both the success and the failure branches, so a failed reload
                        // still redraws from the detail loaded earlier, if any.
                        if (tradeDetail != null)
                        {
                            handler.post(new TradeShenBuyRefreshTask(this));
                        }
                    }
                }
                else
                {
                    if (isAdded())
                    {
                        dismissProgress();
                        try
                        {
                            JSONObject jsonObject = new JSONObject(content);
                            String message = jsonObject.getString("message");
                            String code = jsonObject.getString("code");
                            if (isAdded())
                            {
                                if (code.equals(ResponseCode.SUCCESS))
                                {
                                    // On a successful revoke the flags are re-enabled, the request
                                    // cache is cleared, and showLoadingDialog sends the query
                                    // again so the page redraws with the revoked state.
                                    FundTradeUtil.enableAllFlags();
                                    showToast("交易已取消");
                                    MiddlewareProxy.clearRequestCache();
                                    showLoadingDialog();
                                }
                                else if (code.equals(ResponseCode.WARNING) && message.contains(getString(R.string.apply_order_expired_str)))
                                {
                                    showTitledDialog(getString(R.string.dialog_title), message,
                                        getString(R.string.dialog_confirm_button), new TradeShenBuyClearListener(this));
                                }
                                else
                                {
                                    showTitledDialog(getString(R.string.revoke_password_error_title), message,
                                        getString(R.string.dialog_confirm_button), new TradeShenBuyDismissListener(this));
                                }
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                            showToast(getString(R.string.database_interface_error));
                        }
                    }
                }
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called through ConnectionChangeReceiver, which onCreate registers, to reload the detail once
     * the fragment is attached.
     */
    @Override
    public final void skipToMain()
    {
        if (isAdded())
        {
            showLoadingDialog();
        }
    }

    /**
     * Network failure only dismisses the progress and, when attached, shows the no-network toast;
     * the page keeps whatever it showed before.
     */
    @Override
    public final void onFailure(String error)
    {
        dismissProgress();
        if (isAdded())
        {
            showToast(getString(R.string.no_network));
        }
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        switch (id)
        {
        case R.id.backButton:
            // "process_singleFundDetail" pops just this fragment.
            if ("process_singleFundDetail".equals(processType))
            {
                getFragmentManager().popBackStack();
            }
            else if ("process_fundTradeSuccess".equals(processType))
            {
                // From the trade-success flow an empty back stack is replaced with
                // MyAccountFragment; otherwise the activity finishes when it is a
                // FundTradeActivity, or the stack is popped back to the "singleFundDetail" entry.
                if (getFragmentManager().getBackStackEntryCount() == 0)
                {
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.replace(R.id.content, new MyAccountFragment());
                    ft.commit();
                }
                else
                {
                    if (getActivity() instanceof FundTradeActivity)
                    {
                        getActivity().finish();
                    }
                    else
                    {
                        // Flag 0 leaves the named entry on the stack and pops only the entries
                        // above it.
                        getFragmentManager().popBackStack("singleFundDetail", 0);
                    }
                }
            }
            else if ("fundTradeBuy".equals(processType))
            {
                if (getFragmentManager().getBackStackEntryCount() == 0)
                {
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.replace(R.id.content, new MyAccountFragment());
                    ft.commit();
                }
                else
                {
                    if (getActivity() instanceof FundTradeActivity)
                    {
                        getActivity().finish();
                    }
                    else
                    {
                        getFragmentManager().popBackStack("myAccount", 0);
                    }
                }
            }
            else if ("process_syb".equals(processType))
            {
                if (getActivity() instanceof FundTradeActivity)
                {
                    // popBackStack is asynchronous, so the count is read once and one pop is
                    // queued per entry rather than re-reading the count in the loop.
                    int count = getFragmentManager().getBackStackEntryCount();
                    while (count > 0)
                    {
                        getFragmentManager().popBackStack();
                        count--;
                    }
                }
                else
                {
                    getFragmentManager().popBackStack("syb", 0);
                }
            }
            else if ("process_singleFundDetail_syb_recharge".equals(processType))
            {
                getFragmentManager().popBackStack("singleFundDetail", 0);
            }
            else
            {
                // Any other or null process type finishes a FundTradeActivity host, or pops one
                // entry otherwise.
                if (getActivity() instanceof FundTradeActivity)
                {
                    getActivity().finish();
                }
                else
                {
                    getFragmentManager().popBackStack();
                }
            }
            break;
        case R.id.revokeApplyButton:
            if (isAdded())
            {
                // A check flag other than "0" goes straight to the password dialog; a paid order
                // ("0") first shows a two-button confirmation whose listener gets this fragment.
                if (!"0".equals(tradeDetail.getC_checkflag()))
                {
                    dismissLoadingDialog();
                }
                else
                {
                    showTwoButtonDialog(getActivity(), getString(R.string.revoke_apply_message),
                                    getString(R.string.dialog_cancel_button), getString(R.string.dialog_ok_button),
                                    new TradeShenBuyConfirmListener(this));
                }
            }
            break;
        // 客服中心
        case R.id.serviceButton:
            if (isAdded())
            {
                // Logs an analytics event before opening the feedback page.
                MobclickAgent.onEvent(getActivity(), "trade_shen_ren_detail_to_kfzx_onclick");
                FundTradeUtil.gotoFeedback(getActivity());
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Hosts other than FundTradeActivity get their tab bar hidden while this page is created.
        if (!(getActivity() instanceof FundTradeActivity))
        {
            FundTradeUtil.setTabVisible(View.GONE);
        }
        Bundle bundle = getArguments();// 获得传过来的参数
        // Without arguments the serial number, process type and success flag all stay null, so the
        // query is sent with a null serial number.
        if (bundle != null)
        {
            appSheetSerialNo = bundle.getString("appsheetserialno");
            processType = bundle.getString("process");
            isTradeSuccessFlag = bundle.getString("process_isTradeSuccess");
        }
        // 自定义广播接受者，服务器连通后执行的操作
        ConnectionChangeReceiver.getInstance().setListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savervInstanceState)
    {
        // Inflating with a null root means the layout's root layout parameters are not applied
        // against any parent.
        View view = inflater.inflate(R.layout.pager_trade_shen_detailed_view_layout, null);
        backButton = (ImageView) view.findViewById(R.id.backButton);
        revokeButton = (Button) view.findViewById(R.id.revokeApplyButton);
        serviceButton = (Button) view.findViewById(R.id.serviceButton);
        stateTitle = (TextView) view.findViewById(R.id.stateTitle);
        serialNoText = (TextView) view.findViewById(R.id.serialNoText);
        fundNameText = (TextView) view.findViewById(R.id.fundNameText);
        fundCodeText = (TextView) view.findViewById(R.id.fundCodeText);
        actionHintText = (TextView) view.findViewById(R.id.actionHintText);
        statusTitleText = (TextView) view.findViewById(R.id.statusTitleText);
        bankText = (TextView) view.findViewById(R.id.bankText);
        amountText = (TextView) view.findViewById(R.id.amountText);
        orderStatusText = (TextView) view.findViewById(R.id.orderStatusText);
        topStatusContainer = (LinearLayout) view.findViewById(R.id.top_status_alert_dialog_container);
        bottomStatusContainer = (LinearLayout) view.findViewById(R.id.bottom_status_alert_dialog_container);
        // Click listeners are set before the load starts, and all the fixed views are bound before
        // the first response can arrive.
        backButton.setOnClickListener(this);
        revokeButton.setOnClickListener(this);
        serviceButton.setOnClickListener(this);
        // The load starts here, so every new view, including one recreated from the back stack,
        // queries the order again.
        showLoadingDialog();
        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        if (dialog != null)
        {
            // Cleared after dismissing so a later destroy does not dismiss it a second time.
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onPause()
    {
        // The page name is set before super.onPause runs.
        setPageName("2043");
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }
}
