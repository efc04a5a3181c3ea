/*
 * Loads one trade record, keyed by the serial number passed in the arguments, and renders its
 * status, a result row and a tip panel. onCreateView binds the views and calls showLoadingDialog,
 * which sends the query with this fragment as the ResponseListener; skipToMain sends it again.
 * onResponse parses the record into detail and the confirmation list into results, then posts a
 * TradeDtDetailRefreshTask built from this fragment to uiHandler. refreshDetail reads detail and
 * results and, by confirm flag and check flag, fills the header views, builds a result row through
 * dismissLoadingDialog and a tip view through showAlertDialog, and swaps them into their
 * containers.
 */
package com.evtanix.android.fundtrade.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.bank.ConnectionChangeReceiver;
import com.evtanix.android.bank.SkipCallback;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.callback.ResponseListener;
import com.evtanix.android.fundtrade.obj.TradeResultDetail;
import com.evtanix.android.fundtrade.obj.RequestParams;
import com.evtanix.android.fundtrade.obj.TradeDetail;
import com.evtanix.android.fundtrade.protocol.MiddlewareProxy;
import com.evtanix.android.fundtrade.util.DateUtil;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.fundtrade.util.ResponseCode;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeDtDetailFragment extends BaseFragment
  implements View.OnClickListener, SkipCallback, ResponseListener
{
  /**
   * Application sheet serial number from the "appsheetserialno" argument, sent as the request
   * parameter of the same name; it stays null when the fragment has no arguments.
   */
  private String serialNo = null;
  /**
   * Last trade record parsed from a successful reply; it is only ever replaced, never cleared, so
   * a later parse failure leaves the earlier record in place.
   */
  TradeDetail detail = null;
  /**
   * TradeResultDetail entries flattened from listData; refreshDetail reads only the first one and
   * treats null or empty as having no confirmation result.
   */
  List results = null;

  private ImageView backButton = null;
  TextView sheetSerialText = null;
  TextView fundNameText = null;
  TextView fundCodeText = null;
  TextView bankInfoText = null;
  TextView amountText = null;
  TextView statusText = null;
  TextView labelText = null;

  /**
   * Holds at most one result row, because showResultView empties it before adding.
   */
  private LinearLayout resultContainer = null;

  /**
   * These result-row fields are rebound on every dismissLoadingDialog call, so they always refer
   * to the row inflated most recently, not to the one already shown.
   */
  ImageView statusIcon = null;
  ImageView resultIcon = null;
  TextView resultTitleText = null;
  TextView resultTimeText = null;
  TextView resultDetailText = null;
  TextView resultSubText = null;

  private LinearLayout feeContainer = null;
  private ImageView feeIcon = null;

  private LinearLayout tipContainer = null;
  private Button convertButton = null;
  /**
   * Value of the "process" argument; onClick gives only "process_singleFundDetail" its own back
   * action.
   */
  private String process = null;

  /**
   * Shows the loading indicator and sends the trade query, using a string resource as the base URL
   * and appending the path with FundTradeActivity.custId. The serial number goes in the params
   * map, and the reply arrives in onResponse or onFailure, which both dismiss the indicator.
   */
  private void showLoadingDialog()
  {
    showLoading();
    RequestParams param = new RequestParams();

    String url = "/rs/query/plantradelist/" + FundTradeActivity.custId;

    param.url = (getString(2131231493) + url);
    param.method = 0;
    HashMap params = new HashMap();
    params.put("appsheetserialno", this.serialNo);
    param.params = params;
    MiddlewareProxy.sendRequestChecked(param, this, getActivity(), true);
  }

  /**
   * Replaces whatever tip is shown, so repeated refreshes never stack tips.
   */
  private void showTipView(View view)
  {
    if (this.tipContainer.getChildCount() > 0) {
      this.tipContainer.removeAllViews();
    }
    this.tipContainer.addView(view);
  }

  /**
   * Flattens listData, an array of arrays of objects, into results in order: [[a, b], [c]] becomes
   * [a, b, c]. Every key read here must be present, because getString throws on a missing key. Any
   * JSONException is printed and leaves results unchanged, since the assignment comes after the
   * loops.
   */
  private void parseTradeResults(JSONObject jobject)
  {
    try
    {
      JSONArray jdataarray = jobject.getJSONArray("listData");
      List list = new ArrayList();
      int len = jdataarray.length();

      for (int i = 0; i < len; i++) {
        JSONArray ja = jdataarray.getJSONArray(i);
        for (int j = 0; j < ja.length(); j++) {
          TradeResultDetail dtTrade = new TradeResultDetail();
          JSONObject jsonfund = ja.getJSONObject(j);
          dtTrade.setVc_fundcode(jsonfund.getString("vc_fundcode"));
          dtTrade.setVc_fundname(jsonfund.getString("vc_fundname"));
          dtTrade.setVc_transactionaccountid(jsonfund
            .getString("vc_transactionaccountid"));
          dtTrade.setC_sharetype(jsonfund.getString("c_sharetype"));
          dtTrade.setVc_businesscode(jsonfund.getString("vc_businesscode"));
          dtTrade.setVc_businessname(jsonfund.getString("vc_businessname"));
          dtTrade.setNd_confirmedvol(jsonfund.getString("nd_confirmedvol"));
          dtTrade.setNd_nav(jsonfund.getString("nd_nav"));
          dtTrade.setNd_confirmedamount(jsonfund
            .getString("nd_confirmedamount"));
          dtTrade.setVc_transactioncfmdate(jsonfund
            .getString("vc_transactioncfmdate"));
          dtTrade.setVc_taserialno(jsonfund.getString("vc_taserialno"));
          dtTrade.setVc_returncode(jsonfund.getString("vc_returncode"));
          dtTrade.setVc_errmsg(jsonfund.getString("vc_errmsg"));
          dtTrade.setC_defdividendmethod(jsonfund
            .getString("c_defdividendmethod"));
          dtTrade.setNd_charge(jsonfund.getString("nd_charge"));
          dtTrade.setNd_discountrateofcommission(jsonfund
            .getString("nd_discountrateofcommission"));
          list.add(dtTrade);
        }
      }
      this.results = list;
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Inflates a fresh result row, points the result fields and fee views at it, and hides the fee
   * container and icon (8 is View.GONE). Callers must call it before setting any result field,
   * because the fields then refer to the new row. The row stays off screen until it is passed to
   * showResultView.
   */
  final View dismissLoadingDialog() {
    LayoutInflater lfi = LayoutInflater.from(getActivity());
    View view = lfi.inflate(2130903139, null);
    this.statusIcon = ((ImageView)view.findViewById(2131034728));
    this.resultIcon = ((ImageView)view.findViewById(2131034732));
    this.resultTitleText = ((TextView)view.findViewById(2131034729));
    this.resultTimeText = ((TextView)view.findViewById(2131034730));
    this.resultDetailText = ((TextView)view.findViewById(2131034733));
    this.resultSubText = ((TextView)view.findViewById(2131034734));
    this.feeContainer = ((LinearLayout)view.findViewById(2131034736));
    this.feeIcon = ((ImageView)view.findViewById(2131034735));

    this.feeContainer.setVisibility(8);
    this.feeIcon.setVisibility(8);

    return view;
  }

  /**
   * Swaps in the row just built, so a refresh never shows two result rows.
   */
  private void showResultView(View view) {
    if (this.resultContainer.getChildCount() > 0) {
      this.resultContainer.removeAllViews();
    }
    this.resultContainer.addView(view);
  }

  // Fills the detail views according to the confirm flag and check flag of the loaded trade
  static void refreshDetail(TradeDtDetailFragment fragment) {
    // Nothing is written unless the fragment is attached, because getString needs a host activity.
    if (fragment.isAdded()) {
      fragment.sheetSerialText.setText(fragment.detail.getVc_appsheetserialno());
      fragment.fundNameText.setText(fragment.detail.getVc_fundname());
      fragment.fundCodeText.setText(fragment.detail.getVc_fundcode());
      StringBuilder builder = new StringBuilder(String.valueOf(fragment.detail.getVc_bankname()));
      String bankAccount = fragment.detail.getVc_bankaccount();
      String accountTail;
      // Only the last four digits of the bank account are shown
      if ((bankAccount != null) && (!"".equals(bankAccount))) {
        // Example: a 16-character account ending in 2233 takes substring(12, 16), giving 2233
        // after the fixed prefix, and the whole tail is wrapped in parentheses. An account of four
        // or fewer characters gets no tail.
        int length = bankAccount.length();
        if (length > 4) {
          String tailNumber = "\u5c3e\u53f7" + bankAccount.substring(length - 4, length);
          accountTail = "(" + tailNumber + ")";
        } else {
          accountTail = "";
        }
      } else {
        accountTail = "";
      }
      String bankInfo = builder.append(accountTail).toString();
      fragment.bankInfoText.setText(bankInfo);
      fragment.amountText.setText(fragment.detail.getNd_applicationamount());
      fragment.labelText.setText(fragment.getString(2131230827));
      // Joins the transaction date and time with a space and reformats the result from yyyy.MM.dd
      // HH:mm to MM-dd HH:mm, dropping the year; several branches use it as the row's time.
      String applyTime = DateUtil.reformatDate(new StringBuilder(String.valueOf(fragment.detail.getVc_transactiondate()))
        .append(" ").append(fragment.detail.getVc_transactiontime()).toString(), "yyyy.MM.dd HH:mm",
        "MM-dd HH:mm");
      // "0" is decided by the check flag alone, and "1" and "5" stop after the header. "4" and "6"
      // show failures. "2", "3" and every other value, null included, fall through to the success
      // block, which needs a non-empty results list.
      String confirmFlag = fragment.detail.getC_confirmflag();
      if ("0".equals(confirmFlag)) {
        if (fragment.isAdded()) {
          // The row is inflated first so that the result fields point at it before they are set.
          View view = fragment.dismissLoadingDialog();
          fragment.resultDetailText.setText("\u786e\u8ba4\u5b9a\u6295\u4efd\u989d");
          fragment.resultSubText.setText("\u65e0\u9700\u786e\u8ba4");
          // Check flag "0" shows a completed debit in green with the apply time. "1" shows a
          // pending debit in orange with a fixed text in place of the time and leaves the result
          // icon unchanged. Any other value shows a red failure.
          if ("0".equals(fragment.detail.getC_checkflag())) {
            fragment.statusText.setText("\u7b49\u5f85\u57fa\u91d1\u516c\u53f8\u786e\u8ba4");
            fragment.resultTitleText.setText("\u6210\u529f\u6263\u6b3e");
            fragment.resultTimeText.setText(applyTime);
            fragment.resultTitleText.setTextColor(Color.rgb(39, 174, 96));
            fragment.statusIcon.setImageResource(2130837757);
            fragment.resultDetailText.setTextColor(Color.rgb(248, 113, 11));
            fragment.resultSubText.setText("\u9700\u4e00\u4e2a\u5de5\u4f5c\u65e5\u786e\u8ba4");
            fragment.resultIcon.setImageResource(2130837758);
            fragment.showTipView(fragment.showAlertDialog(fragment.getString(2131231389), fragment.getString(2131231363)));
          } else if ("1".equals(fragment.detail.getC_checkflag())) {
            fragment.statusText.setText("\u7b49\u5f85\u6263\u6b3e");
            fragment.resultTitleText.setText("\u7b49\u5f85\u6263\u6b3e");
            fragment.resultTitleText.setTextColor(Color.rgb(248, 113, 11));
            fragment.resultTimeText.setText("\u8bf7\u786e\u4fdd\u94f6\u884c\u5361\u8db3\u989d");
            fragment.statusIcon.setImageResource(2130837758);
            fragment.showTipView(fragment.showAlertDialog(fragment.getString(2131231390), fragment.getString(2131231391)));
          } else {
            fragment.statusText.setText("\u5b9a\u6295\u5931\u8d25");
            fragment.resultTitleText.setText("\u6263\u6b3e\u5931\u8d25");
            fragment.resultTitleText.setTextColor(Color.rgb(244, 53, 49));
            fragment.resultTimeText.setText(applyTime);
            fragment.statusIcon.setImageResource(2130837756);
            fragment.showTipView(fragment.showAlertDialog(fragment.getString(2131231392), fragment.getString(2131231393)));
          }
          fragment.showResultView(view);
        }
      } else if (!"1".equals(confirmFlag)) {
        if ((!"2".equals(confirmFlag)) && (!"3".equals(confirmFlag))) {
          if ("4".equals(confirmFlag)) {
            if (fragment.isAdded()) {
              fragment.statusText.setText("\u5b9a\u6295\u5931\u8d25");
              View view = fragment.dismissLoadingDialog();
              // Only check flags "0", "1" and "2" set the title and status icon; any other value
              // leaves the row's layout defaults.
              if ("0".equals(fragment.detail.getC_checkflag())) {
                fragment.resultTitleText.setText("\u6210\u529f\u6263\u6b3e");
                fragment.resultTitleText.setTextColor(Color.rgb(39, 174, 96));
                fragment.resultTimeText.setText(applyTime);
                fragment.statusIcon.setImageResource(2130837757);
              } else if ("1".equals(fragment.detail.getC_checkflag())) {
                fragment.resultTitleText.setText("\u7b49\u5f85\u6263\u6b3e");
                fragment.resultTitleText.setTextColor(Color.rgb(248, 113, 11));
                fragment.resultTimeText.setText(applyTime);
                fragment.statusIcon.setImageResource(2130837758);
              } else if ("2".equals(fragment.detail.getC_checkflag())) {
                fragment.resultTitleText.setText("\u6263\u6b3e\u5931\u8d25");
                fragment.resultTitleText.setTextColor(Color.rgb(244, 53, 49));
                fragment.resultTimeText.setText(applyTime);
                fragment.statusIcon.setImageResource(2130837756);
              }
              // With a confirmation result, the red detail text carries that result's error
              // message and the subtext shows its confirm date as MM-dd. Without one, fixed texts
              // are shown. Both cases use the same icon as the failed status.
              if ((fragment.results != null) && (fragment.results.size() > 0)) {
                TradeResultDetail result = (TradeResultDetail)fragment.results.get(0);
                fragment.resultDetailText.setText("\u786e\u8ba4\u5931\u8d25\uff1a" + result.getVc_errmsg());
                fragment.resultDetailText.setTextColor(Color.rgb(244, 53, 49));
                String confirmDate = DateUtil.reformatDate(result.getVc_transactioncfmdate(),
                  "yyyy.MM.dd", "MM-dd");
                fragment.resultSubText.setText(confirmDate);
                fragment.resultIcon.setImageResource(2130837756);
              } else {
                fragment.resultDetailText.setText("\u786e\u8ba4\u5b9a\u6295\u4efd\u989d");
                fragment.resultDetailText.setTextColor(Color.rgb(244, 53, 49));
                fragment.resultSubText.setText("\u65e0\u9700\u786e\u8ba4");
                fragment.resultIcon.setImageResource(2130837756);
              }
              fragment.showResultView(view);
              // The tip is added after the row here, the reverse of the order in the "0" branch;
              // either way the page ends with one row and one tip.
              fragment.showTipView(fragment.showAlertDialog(fragment.getString(2131231368), fragment.getString(2131231363)));
            }
            return;
          }
          if ("5".equals(confirmFlag)) {
            return;
          }
          if ("6".equals(confirmFlag)) {
            if (fragment.isAdded()) {
              View view = fragment.dismissLoadingDialog();
              fragment.statusText.setText("\u5b9a\u6295\u5931\u8d25");
              // Only a check flag other than "0" fills the row. With "0" the row keeps its layout
              // defaults but is still shown together with the tip.
              if (!"0".equals(fragment.detail.getC_checkflag())) {
                fragment.resultTitleText.setText("\u6263\u6b3e\u5931\u8d25");
                fragment.resultTitleText.setTextColor(Color.rgb(244, 53, 49));
                fragment.resultTimeText.setText(applyTime);
                fragment.statusIcon.setImageResource(2130837756);
                fragment.resultDetailText.setText("\u786e\u8ba4\u5b9a\u6295\u4efd\u989d");
                fragment.resultSubText.setText("\u65e0\u9700\u786e\u8ba4");
              }
              fragment.showResultView(view);
              fragment.showTipView(fragment.showAlertDialog(fragment.getString(2131231392), fragment.getString(2131231393)));
            }
            return;
          }
        }
        // Success block for flags "2", "3" and unmatched values; with no results, nothing beyond
        // the header is updated.
        if ((fragment.isAdded()) && (fragment.results != null) && (fragment.results.size() > 0)) {
          TradeResultDetail result = (TradeResultDetail)fragment.results.get(0);
          fragment.statusText.setText("\u5b9a\u6295\u6210\u529f");
          View view = fragment.dismissLoadingDialog();
          fragment.resultTitleText.setText("\u6210\u529f\u6263\u6b3e");
          fragment.resultTitleText.setTextColor(Color.rgb(39, 174, 96));
          fragment.resultTimeText.setText(applyTime);
          fragment.statusIcon.setImageResource(2130837757);
          // The confirmed volume of the first result sits between a fixed label and a fixed unit
          // suffix.
          fragment.resultDetailText.setText("\u786e\u8ba4\u5b9a\u6295\u4efd\u989d\uff1a" + result.getNd_confirmedvol()
            + "\u4efd");
          fragment.resultDetailText.setTextColor(Color.rgb(39, 174, 96));
          String confirmDate = DateUtil.reformatDate(result.getVc_transactioncfmdate(), "yyyy.MM.dd",
            "MM-dd");
          // Share type "0" shows only the confirm date; any other type adds the first result's
          // charge between fixed delimiters.
          if ("0".equals(fragment.detail.getC_sharetype())) {
            fragment.resultSubText.setText(confirmDate);
          } else {
            fragment.resultSubText.setText(new StringBuilder(String.valueOf(confirmDate))
              .append("\uff08\u624b\u7eed\u8d39\uff1a").append(result.getNd_charge()).append("\uff09")
              .toString());
          }
          fragment.resultIcon.setImageResource(2130837757);
          fragment.showResultView(view);
          fragment.showTipView(fragment.showAlertDialog(fragment.getString(2131231387), fragment.getString(2131231388)));
        }
      }
    }
  }

  /**
   * Builds, without showing it, a tip view whose title and message become visible only when they
   * are non-empty (0 is View.VISIBLE). It also makes convertButton visible, so every branch that
   * builds a tip reveals that button.
   */
  final View showAlertDialog(String title, String message) {
    LayoutInflater lfi = LayoutInflater.from(getActivity());
    View view = lfi.inflate(2130903140, null);
    TextView titleText = (TextView)view.findViewById(2131034740);
    TextView msgText = (TextView)view.findViewById(2131034741);
    if ((title != null) && (!"".equals(title))) {
      titleText.setVisibility(0);
      titleText.setText(title);
    }
    if ((message != null) && (!"".equals(message))) {
      msgText.setVisibility(0);
      msgText.setText(message);
    }
    this.convertButton.setVisibility(0);
    return view;
  }

  /**
   * A null payload gets the generic error toast. Otherwise the body is decoded as UTF-8, and only
   * a code equal to ResponseCode.SUCCESS updates detail and results. Any other code shows the
   * server message, or the generic text when that message is empty or reads "null" in any letter
   * case.
   */
  @Override
  public final void onResponse(byte[] data, String url) {
    dismissLoading();
    if (data == null) {
      if (isAdded())
        showToast(getString(2131230725));
    }
    else
    {
      if (data == null)
        return;
      try
      {
        String resultString = new String(data, "utf-8");
        try {
          JSONObject jobject = new JSONObject(resultString);
          String message = jobject.getString("message");
          if (jobject.getString("code").equals(ResponseCode.SUCCESS)) {
            try {
              // Only the first entry of singleData.ov_cursor is read. A missing key or an empty
              // array throws and is swallowed, which leaves detail unchanged, and results are
              // still parsed afterwards.
              JSONObject jdata = jobject.getJSONObject("singleData");
              JSONArray jdataarray = jdata.getJSONArray("ov_cursor");
              JSONObject jsonfund = jdataarray.getJSONObject(0);
              TradeDetail td = new TradeDetail();
              td.setSeq(jsonfund.getString("seq"));
              td.setVc_fundcode(jsonfund.getString("vc_fundcode"));
              td.setVc_fundname(jsonfund.getString("vc_fundname"));
              td.setNum(jsonfund.getString("num"));
              td.setCancelflag(jsonfund.getString("cancelflag"));
              td.setVc_transactionaccountid(jsonfund
                .getString("vc_transactionaccountid"));
              td.setVc_transactiondate(jsonfund
                .getString("vc_transactiondate"));
              td.setVc_transactiontime(jsonfund
                .getString("vc_transactiontime"));
              td.setC_sharetype(jsonfund.getString("c_sharetype"));
              td.setVc_businesscode(jsonfund
                .getString("vc_businesscode"));
              td.setNd_applicationamount(jsonfund
                .getString("nd_applicationamount"));
              td.setNd_confirmedvol(jsonfund
                .getString("nd_confirmedvol"));
              td.setNd_nav(jsonfund.getString("nd_nav"));
              td.setC_confirmflagname(jsonfund
                .getString("c_confirmflagname"));
              td.setC_checkflag(jsonfund.getString("c_checkflag"));
              td.setVc_bankaccount(jsonfund
                .getString("vc_bankaccount"));
              td.setVc_bankname(jsonfund.getString("vc_bankname"));
              td.setCapitalmethod(jsonfund
                .getString("capitalmethod"));
              td.setCapitalmethodname(jsonfund
                .getString("capitalmethodname"));
              td.setVc_appsheetserialno(jsonfund
                .getString("vc_appsheetserialno"));
              td.setCheckflagname(jsonfund
                .getString("checkflagname"));
              td.setC_confirmflag(jsonfund
                .getString("c_confirmflag"));
              this.detail = td;
            }
            catch (JSONException e)
            {
            }
            parseTradeResults(jobject);
          }
          else if ((message == null) || ("".equals(message)) || ("null".equals(message.toLowerCase(Locale.getDefault())))) {
            if (isAdded()) {
              message = getString(2131230725);
              showToast(message);
            }
          }
          else {
            showToast(message);
          }
        }
        catch (JSONException e) {
          e.printStackTrace();
          if (isAdded())
            showToast(getString(2131230725));
        }
        // Posts the refresh whenever detail is set. A failed or unparsable reply therefore still
        // re-renders a record kept from an earlier success.
        if (this.detail != null) {
          this.uiHandler.post(new TradeDtDetailRefreshTask(this));
        }
      } catch (UnsupportedEncodingException e) {
      }
    }
  }

  /**
   * Runs the query again when the SkipCallback fires, but only while the fragment is attached.
   */
  @Override
  public final void skipToMain() {
    if (isAdded())
      showLoadingDialog();
  }

  /**
   * Hides the indicator and toasts a different string resource from the one used for empty or
   * unparsable replies.
   */
  @Override
  public final void onFailure(String message)
  {
    dismissLoading();
    if (isAdded())
      showToast(getString(2131230723));
  }

  /**
   * On back, "process_singleFundDetail" pops the back stack. Every other value, null included,
   * finishes the activity when it is a FundTradeActivity and pops otherwise. The convert button
   * logs an analytics event and opens feedback, but only while the fragment is attached.
   */
  @Override
  public void onClick(View v)
  {
    int id = v.getId();
    if (id == 2131034714) {
      if ("process_singleFundDetail".equals(this.process)) {
        getFragmentManager().popBackStack();
      } else if ("process_fundTradeActivity".equals(this.process)) {
        if (getActivity() instanceof FundTradeActivity)
          getActivity().finish();
        else
          getFragmentManager().popBackStack();
      }
      else if (getActivity() instanceof FundTradeActivity)
        getActivity().finish();
      else
        getFragmentManager().popBackStack();
    }
    else if ((id == 2131034726) &&
      (isAdded())) {
      MobclickAgent.onEvent(getActivity(), "trade_convert_detail_to_kfzx_onclick");
      FundTradeUtil.gotoFeedback(getActivity());
    }
  }

  /**
   * Outside FundTradeActivity it passes 8, the value of View.GONE, to setTabVisible. Arguments are
   * optional, and the fragment registers itself with the ConnectionChangeReceiver singleton
   * whether or not they are present.
   */
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    if (!(getActivity() instanceof FundTradeActivity))
    {
      FundTradeUtil.setTabVisible(Integer.valueOf(8));
    }
    Bundle bundle = getArguments();
    if (bundle != null) {
      this.serialNo = bundle.getString("appsheetserialno");
      this.process = bundle.getString("process");
    }
    ConnectionChangeReceiver.getInstance().setListener(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // The query starts only after every view is bound and the click listeners are set, because
    // refreshDetail writes to these fields.
    View view = inflater.inflate(2130903143, container, false);
    this.backButton = ((ImageView)view.findViewById(2131034714));
    this.convertButton = ((Button)view.findViewById(2131034726));
    this.sheetSerialText = ((TextView)view.findViewById(2131034751));
    this.fundNameText = ((TextView)view.findViewById(2131034575));
    this.fundCodeText = ((TextView)view.findViewById(2131034576));
    this.bankInfoText = ((TextView)view.findViewById(2131034748));
    this.statusText = ((TextView)view.findViewById(2131034750));
    this.amountText = ((TextView)view.findViewById(2131034746));
    this.labelText = ((TextView)view.findViewById(2131034747));
    this.resultContainer = ((LinearLayout)view.findViewById(2131034723));
    this.tipContainer = ((LinearLayout)view.findViewById(2131034724));

    this.backButton.setOnClickListener(this);
    this.convertButton.setOnClickListener(this);

    showLoadingDialog();
    return view;
  }

  @Override
  public void onPause()
  {
    // The page name is set before the base class handles the pause.
    setPageName("2040");
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
  }
}
