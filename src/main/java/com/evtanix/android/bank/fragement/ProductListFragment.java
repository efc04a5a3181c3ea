/*
 * Shows a pageable product list filtered by money range, time range, type, currency, bank code and
 * city, and lets the user change those filters through four drop-down panels. The filter indices
 * are read from the "back_preference" preferences by loadOptions each time loadPage builds a
 * request URL and sends it through MiddleProxy. The replies come back through receive,
 * parseProductList and the notify callbacks, which post runnables to messageHandler. The loading
 * flag is set by loadPage and cleared by every reply callback; while it is set, new pages and
 * filter taps are ignored. onResume also follows the GPS city, reloads data older than three
 * hours, and offers an update dialog at most once per stored date.
 */
package com.evtanix.android.bank.fragement;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.bank.BankFinancingApplication;
import com.evtanix.android.bank.CityListActivity;
import com.evtanix.android.bank.IFundTabActivity;
import com.evtanix.android.bank.MoreActivity;
import com.evtanix.android.bank.MyFundActivity;
import com.evtanix.android.bank.ProductDetailActivity;
import com.evtanix.android.bank.R;
import com.evtanix.android.bank.widget.CustomToast;
import com.evtanix.android.bank.widget.ExpertOptionDrapDownView;
import com.evtanix.android.bank.widget.OptionDrapDownView;
import com.evtanix.android.bank.widget.ProductListView;
import com.evtanix.android.communication.middle.MiddleProxy;
import com.evtanix.android.communication.request.RequestManager;
import com.evtanix.android.fundtrade.util.DateUtil;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.util.AppLog;
import com.evtanix.android.manager.FeedBackRequest;
import com.evtanix.android.manager.ProductListItem;
import com.evtanix.android.fundtrade.preference.PreferenceUtil;
import com.evtanix.log.Logger;
import com.umeng.analytics.MobclickAgent;
import com.sdk.agent.model.UpdateInfo;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductListFragment
  extends BaseFragment
  implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener, AdapterView.OnItemClickListener, com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2
{
  private LinearLayout cityLayout = null;
  private TextView cityNameView = null;
  /**
   * Rows are indexed by moneyIndex and give the two values put into the second and third URL
   * slots; for example, moneyIndex 2 sends "0" and "10", and the last row leaves the upper value
   * empty.
   */
  private String[][] moneyRanges = { { "0", "0" }, { "0", "5" }, { "0", "10" }, { "0", "20" }, { "20", "" } };
  /**
   * Rows are indexed by timeIndex and fill the fourth and fifth URL slots; for example, timeIndex
   * 3 sends "0" and "180".
   */
  private String[][] timeRanges = { { "0", "0" }, { "0", "30" }, { "0", "90" }, { "0", "180" }, { "0", "365" }, { "365", "" } };
  private LinearLayout filterBar = null;
  private RelativeLayout moneyFilterButton = null;
  private RelativeLayout timeFilterButton = null;
  private RelativeLayout typeFilterButton = null;
  private RelativeLayout expertFilterButton = null;
  OptionDrapDownView moneyDropDown = null;
  OptionDrapDownView timeDropDown = null;
  OptionDrapDownView typeDropDown = null;
  ExpertOptionDrapDownView expertDropDown = null;
  LinearLayout expertContainer = null;
  LinearLayout dropDownContainer = null;
  ProductListView productList = null;
  private TextView moneyLabel = null;
  private TextView timeLabel = null;
  private TextView typeLabel = null;
  private ImageView moneyArrow = null;
  private ImageView timeArrow = null;
  private ImageView typeArrow = null;
  private ImageView expertArrow = null;
  private ImageView expertArrowAlt = null;
  private View moreButton = null;
  ImageView updateBadge = null;
  private ImageView myFundButton = null;
  private String[] timeNames = null;
  private String[] moneyNames = null;
  private String[] typeNames = null;
  private String[] timeLabels = null;
  private String[] moneyLabels = null;
  private String[] typeLabels = null;
  /**
   * All four indices stay -1 until loadOptions reads them from preferences, which happens before
   * any use in loadPage or refreshOptionViews.
   */
  private int moneyIndex = -1;
  private int timeIndex = -1;
  private int typeIndex = -1;
  private int currencyIndex = -1;
  /**
   * Both codes start as "0"; cityCode is replaced only by onCityChanged, while bankCode is reread
   * from preferences on every loadPage.
   */
  private String bankCode = "0";
  private String cityCode = "0";
  /**
   * True for a fresh load (pull-down, city change, preference change, retry tap, staleness) and
   * false for a next-page load; onResume hands it to productList.updateItems with the pending
   * items.
   */
  boolean needsRefresh = false;
  /**
   * Set through setPendingRefresh; the next onResume then pushes productItems into the list and
   * clears this flag and needsRefresh together.
   */
  boolean hasPendingRefresh = false;
  private boolean isFirstEnter = false;
  /**
   * loading runs from loadPage until any reply callback. requestFailed is set by a failure or
   * timeout, and requestFinished by handleRequestError. Success clears both. onCreateView replays
   * whichever is set, so a recreated view shows the same error state.
   */
  public boolean loading = false;
  public boolean requestFailed = false;
  public boolean requestFinished = false;
  /**
   * Zero at start, so the first onResume always counts as stale and triggers a reload.
   */
  private long lastRefreshTime = 0L;
  ArrayList productItems = new ArrayList();
  private SharedPreferences preferences = null;
  /**
   * A Handler built with no arguments binds to the looper of the thread that constructs the
   * fragment; refreshList and onResume post to it when they run off the main looper.
   */
  Handler handler = new Handler();
  /**
   * Zero-length array used only as a monitor, so concurrent receive calls parse one at a time and
   * their writes to currentPage and totalPages do not interleave.
   */
  private byte[] parseLock = new byte[0];
  /**
   * One instance is shared by the money, time and type drop-downs and the expert panel.
   */
  private OnFinishCallback optionChangeListener = new ProductListRefreshListener(this);
  /**
   * highlightOption walks these ids; any id outside this list, such as -1, clears every highlight.
   */
  int[] optionButtonIds = { R.id.layout_money, R.id.layout_time, R.id.layout_type, R.id.layout_expert };

  /**
   * Both are overwritten by each parsed response. onPullDownToRefresh() restarts at 1, and onPullUpToRefresh() stops once
   * currentPage reaches totalPages.
   */
  private int currentPage = 0;
  private int totalPages = 0;

  /**
   * Marks the fragment as loading and stamps the time before anything else, so a second pull or
   * filter tap is ignored until a reply arrives. Indices at or past the length of their name
   * arrays fall back to 0. For example, bank "0", money 1, time 2, currency 0, page 1, type 0 and
   * city "0" produce the path suffix "0_0_5_0_0_0_90_0_1_new_0_0_0.shtml".
   */
  private void loadPage(int paramInt)
  {
    this.loading = true;
    this.lastRefreshTime = System.currentTimeMillis();
    loadOptions();
    if (this.moneyIndex >= this.moneyNames.length)
      this.moneyIndex = 0;
    if (this.timeIndex >= this.timeNames.length)
      this.timeIndex = 0;
    if (this.typeIndex >= this.typeNames.length)
      this.typeIndex = 0;
    String str1 = this.bankCode;
    String[] arrayOfString1 = this.moneyRanges[this.moneyIndex];
    String[] arrayOfString2 = this.timeRanges[this.timeIndex];
    MiddleProxy.sendRequest(this, String.format("http://invest.example/appinvest/shaixuan/%1$s_%2$s_%3$s_0_0_%4$s_%5$s_%6$s_%7$s_new_%8$s_%9$s_%10$s.shtml", new Object[] { str1, arrayOfString1[0], arrayOfString1[1], arrayOfString2[0], arrayOfString2[1], this.currencyIndex, paramInt, Integer.valueOf(0), this.typeIndex, this.cityCode }));
  }

  /**
   * Today's date is saved under "update_date" before the dialog is built, so onResume's
   * once-per-date check sees it even if the fragment is detached and the dialog is never shown.
   * The update badge is turned on in either case. setCancelable(false) means the dialog closes
   * only through one of its two buttons, and the confirm listener receives the UpdateInfo.
   */
  private void showUpdateDialog(UpdateInfo paramg)
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(getActivity());
    localBuilder.setTitle(getResources().getString(R.string.about));
    String str = paramg.message;
    if ((str == null) || ("".equals(str)))
      str = getResources().getString(R.string.about);
    String strDate = todayDateString();
    PreferenceUtil.putValue(getActivity(), "update_date", strDate, "version_code_sp_name");
    localBuilder.setMessage(str);
    localBuilder.setPositiveButton(getResources().getString(R.string.read_more), new UpgradeDialogConfirmListener(this, paramg));
    localBuilder.setNegativeButton(R.string.read_less, new UpgradeDialogCancelListener(this));
    localBuilder.setCancelable(false);
    this.updateBadge.setVisibility(0);
    if (isAdded())
    {
      localBuilder.create().show();
      return;
    }
    Logger.log("showUpdateDialog activity is finishing");
  }

  /**
   * Static entry point so other classes in the package can open the dialog.
   */
  static void showUpdateDialog(ProductListFragment fragment, UpdateInfo paramg)
  {
    fragment.showUpdateDialog(paramg);
  }

  /**
   * Sets the selected background on the button whose id matches and the normal background on the
   * rest; ids whose view cannot be found, or a call made before the view exists, are skipped.
   */
  private void highlightOption(int paramInt)
  {
    for (int id : this.optionButtonIds)
    {
      if ((getView() != null) && (getView().findViewById(id) != null))
      {
        if (id == paramInt)
          getView().findViewById(id).setBackgroundResource(R.drawable.option_bg_selected);
        else
          getView().findViewById(id).setBackgroundResource(R.drawable.option_bg_normal);
      }
    }
  }

  public static ProductListFragment newInstance()
  {
    return new ProductListFragment();
  }

  /**
   * The time part is the literal text 00:00:00, so every call on the same local calendar day
   * returns an equal string, which onResume stores and compares.
   */
  @SuppressLint("SimpleDateFormat")
  private static String todayDateString()
  {
    Date localDate = new Date();
    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
    return localSimpleDateFormat.format(localDate);
  }

  // Closes the option panels and the list and shows the placeholder layout instead.
  static void showEmptyList(ProductListFragment fragment)
  {
    if (fragment.timeDropDown.getVisibility() == 0)
      fragment.timeDropDown.setVisibility(8);
    if (fragment.moneyDropDown.getVisibility() == 0)
      fragment.moneyDropDown.setVisibility(8);
    if (fragment.typeDropDown.getVisibility() == 0)
      fragment.typeDropDown.setVisibility(8);
    if (fragment.expertDropDown.getVisibility() == 0)
    {
      fragment.expertDropDown.setVisibility(8);
      fragment.expertContainer.setVisibility(8);
    }
    if (fragment.productList.getVisibility() == 0)
      fragment.productList.setVisibility(8);
    // dropDownContainer is the one view this method makes visible; hideDropDowns hides it again.
    if (fragment.dropDownContainer.getVisibility() == 8)
      fragment.dropDownContainer.setVisibility(0);
  }

  /**
   * Missing keys fall back to index 0, bank code "0", and isFirstEnter true, so until false is
   * stored the filter bar shows blank labels and hidden arrows.
   */
  private void loadOptions()
  {
    SharedPreferences localSharedPreferences = getActivity().getSharedPreferences("back_preference", 0);
    this.moneyIndex = localSharedPreferences.getInt("option_money", 0);
    this.timeIndex = localSharedPreferences.getInt("option_time", 0);
    this.typeIndex = localSharedPreferences.getInt("option_type", 0);
    this.currencyIndex = localSharedPreferences.getInt("option_bz", 0);
    this.bankCode = localSharedPreferences.getString("option_bank_code", "0");
    this.isFirstEnter = localSharedPreferences.getBoolean("isFirstEnter", true);
  }

  /**
   * Returns null when "res" is 0, when "total" is 0, or when the JSON is malformed or lacks "res",
   * "current", "total" or "list". Otherwise it returns one ProductListItem per array entry, which
   * may be an empty list. currentPage and totalPages are written before the list is read. For
   * example, {"res":1,"current":2,"total":5,"list":[]} returns an empty list and leaves the paging
   * at 2 of 5.
   */
  private ArrayList parseProductList(String paramString)
  {
    ArrayList localObject = null;
    ArrayList localArrayList = new ArrayList();

    try
    {
      JSONObject localObject2 = new JSONObject(paramString);
      int i = ((JSONObject) localObject2).getInt("res");
      if (i == 0)
      {
        return localObject;
      }

      currentPage = ((JSONObject) localObject2).getInt("current");
      totalPages = ((JSONObject) localObject2).getInt("total");
      if (totalPages == 0)
      {
        return localObject;
      }

      JSONArray localJSONArray = ((JSONObject) localObject2).getJSONArray("list");
      for (int j = 0; j < localJSONArray.length(); ++j)
      {
        localObject2 = localJSONArray.getJSONObject(j);
        ProductListItem localProductListItem = new ProductListItem();
        // optString turns a missing field into an empty string, so an entry that lacks one field
        // still becomes an item.
        localProductListItem.setBcode(((JSONObject) localObject2).optString("bcode"));
        localProductListItem.setFinancing_expiration(((JSONObject) localObject2).optString("lcts"));
        localProductListItem.setLpzt(((JSONObject) localObject2).optString("lpzt"));
        localProductListItem.setCurrency(((JSONObject) localObject2).optString("moneyname"));
        localProductListItem.setId(((JSONObject) localObject2).optString("pcode"));
        localProductListItem.setPnameshot(((JSONObject) localObject2).optString("pnameshot"));
        localProductListItem.setLowest_invest_money(((JSONObject) localObject2).optString("qgje"));
        localProductListItem.setYield_type(((JSONObject) localObject2).optString("syname"));
        localProductListItem.setExpect_yearly_yield_rate(((JSONObject) localObject2).optString("yqnhsyl"));
        localArrayList.add(localProductListItem);
      }
      return localArrayList;
    }
    catch (JSONException localJSONException)
    {
      AppLog.reportError();
      localJSONException.printStackTrace();
    }
    return ((ArrayList) (localObject));
  }

  /**
   * Reads preferences again so the labels match the values the drop-downs just stored. It expects
   * each stored index to be valid for the short label arrays as well as for the name arrays.
   */
  private void refreshOptionViews()
  {
    loadOptions();
    this.moneyFilterButton.setVisibility(0);
    this.timeFilterButton.setVisibility(0);
    this.typeFilterButton.setVisibility(0);
    if(isFirstEnter){
      this.moneyLabel.setText("");
      this.timeLabel.setText("");
      this.typeLabel.setText("");
      this.moneyArrow.setVisibility(View.GONE);
      this.timeArrow.setVisibility(View.GONE);
      this.typeArrow.setVisibility(View.GONE);
      this.expertArrow.setVisibility(View.GONE);
      this.expertArrowAlt.setVisibility(View.GONE);
    }else{
      this.moneyLabel.setText(moneyLabels[moneyIndex]);
      this.timeLabel.setText(timeLabels[timeIndex]);
      this.typeLabel.setText(typeLabels[typeIndex]);
      this.moneyArrow.setVisibility(View.VISIBLE);
      this.timeArrow.setVisibility(View.VISIBLE);
      this.typeArrow.setVisibility(View.VISIBLE);
      this.expertArrow.setVisibility(View.VISIBLE);
      this.expertArrowAlt.setVisibility(View.VISIBLE);
    }

  }

  /**
   * Returns true when at least one option panel was open. The filter bar background and every
   * button highlight are reset whether or not a panel was open. The expert panel's container is
   * hidden together with the panel itself.
   */
  final boolean hideDropDowns()
  {
    boolean bool = false;
    this.filterBar.setBackgroundColor(-1644826);
    highlightOption(-1);
    if (this.timeDropDown.getVisibility() == 0)
    {
      this.timeDropDown.setVisibility(8);
      bool = true;
    }
    if (this.typeDropDown.getVisibility() == 0)
    {
      this.typeDropDown.setVisibility(8);
      bool = true;
    }
    if (this.expertDropDown.getVisibility() == 0)
    {
      this.expertDropDown.setVisibility(8);
      this.expertContainer.setVisibility(8);
      bool = true;
    }
    if (this.moneyDropDown.getVisibility() == 0)
    {
      this.moneyDropDown.setVisibility(8);
      bool = true;
    }
    if (this.dropDownContainer.getVisibility() == 0)
    {
      this.dropDownContainer.setVisibility(8);
    }
    return bool;
  }

  /**
   * onRefreshComplete() runs on any thread. setRefreshing() runs directly only on the main looper; elsewhere a runnable is
   * posted to handler.
   */
  private void refreshList()
  {
    this.productList.onRefreshComplete();
    if (Looper.getMainLooper() == Looper.myLooper())
    {
      // Only the main looper may touch the list view, so other threads hand this step to handler
      // through ProductListDismissRunnable.
      this.productList.setRefreshing();
      return;
    }
    this.handler.post(new ProductListDismissRunnable(this));
  }

  static void setPendingRefresh(ProductListFragment fragment)
  {
    // The items themselves are applied by onResume, not here.
    fragment.hasPendingRefresh = true;
  }

  // True when the fragment is shown and all of the list's placeholder views exist.
  static boolean hasValidOptions(ProductListFragment fragment)
  {
    return fragment.isVisible() && fragment.getView() != null
        && fragment.getActivity().findViewById(R.id.productlist_error_layout) != null
        && fragment.getActivity().findViewById(R.id.productlistrefresh) != null
        && fragment.getActivity().findViewById(R.id.productlist_nodata_layout) != null
        && fragment.getActivity().findViewById(R.id.productlistrefresh_nodata) != null;
  }

  // True when the fragment is shown and the error and query layouts that the error runnables
  // switch exist.
  static boolean isShowingError(ProductListFragment fragment)
  {
    return fragment.isVisible() && fragment.getView() != null
        && fragment.getActivity().findViewById(R.id.wel_loadingLayout) != null
        && fragment.getActivity().findViewById(R.id.query_loadingLayout) != null
        && fragment.getActivity().findViewById(R.id.typeIdRedioGroup) != null
        && fragment.getActivity().findViewById(R.id.dropDownContainer) != null;
  }

  // Pull-down: reload from the first page.
  @Override
  public final void onPullDownToRefresh()
  {
    // Ignored while a request is outstanding or the fragment is detached. currentPage is set to 1
    // before the request, so the paging restarts even if that request fails.
    if ((this.loading) || (!isAdded()))
      return;

    RequestManager.reset();
    needsRefresh = true;
    currentPage = 1;
    loadPage(currentPage);
  }

  // Pull-up: load the next page.
  @Override
  public final void onPullUpToRefresh()
  {
    if (loading)
      return;

    // At the last page nothing is requested; the user gets a toast and productList.onRefreshComplete() is called
    // instead.
    if (currentPage >= totalPages)
    {
      CustomToast.makeDefaultText(getActivity(), "已经是最后一页!").show();
      productList.onRefreshComplete();
      return;
    }

    // For example, with currentPage 2 and totalPages 5 this requests page 3; needsRefresh false
    // marks the result as a next page.
    needsRefresh = false;
    // currentPage is advanced only when the response is parsed.
    loadPage(currentPage + 1);
  }

  /**
   * Reached directly from the base class, from notifyRequestFail and notifyRequestTimeout when
   * there is no network, and from onCreateView when replaying a stored error. It posts
   * ProductListLoadRunnable to messageHandler.
   */
  @Override
  public final void handleRequestError(String paramString)
  {
    super.handleRequestError(paramString);
    this.loading = false;
    this.requestFinished = true;
    this.messageHandler.post(new ProductListLoadRunnable(this));
  }

  /**
   * A null code is ignored. The new code is used by the next loadPage, and the list is refreshed
   * at once. Panels are closed only when the fragment is visible.
   */
  public final void onCityChanged(String paramString)
  {
    if (paramString != null)
    {
      this.cityCode = paramString;
      if (isVisible())
        hideDropDowns();
      this.needsRefresh = true;
      refreshList();
    }
  }

  /**
   * Without a network this is handled like handleRequestError, which also sets requestFinished;
   * with a network only requestFailed is set and ProductListHideErrorRunnable is posted.
   */
  @Override
  public void notifyRequestFail(String paramString)
  {
    super.notifyRequestFail(paramString);
    this.loading = false;
    this.requestFailed = true;
    if (!isNetworkAvailable(getActivity()))
    {
      handleRequestError(paramString);
      return;
    }
    this.messageHandler.post(new ProductListHideErrorRunnable(this));
  }

  /**
   * Clears both error flags so onCreateView will not replay an old error. The product data itself
   * arrives through receive.
   */
  @Override
  public void notifyRequestSuccess(String paramString)
  {
    super.notifyRequestSuccess(paramString);
    this.loading = false;
    this.requestFailed = false;
    this.requestFinished = false;
    this.messageHandler.post(new ProductListShowErrorRunnable(this));
  }

  /**
   * The branches are ordered the opposite way to notifyRequestFail: with a network,
   * ProductListShowRunnable is posted; without one, the timeout goes to handleRequestError.
   */
  @Override
  public void notifyRequestTimeout(String paramString)
  {
    super.notifyRequestTimeout(paramString);
    this.loading = false;
    this.requestFailed = true;
    if (isNetworkAvailable(getActivity()))
    {
      this.messageHandler.post(new ProductListShowRunnable(this));
      return;
    }
    handleRequestError(paramString);
  }

  /**
   * Each filter button closes the other panels, opens its own, highlights itself and logs a
   * MobclickAgent event. Tapping the button whose panel is already open closes everything through
   * hideDropDowns. All filter taps are ignored while loading.
   */
  @Override
  public void onClick(View paramView)
  {
    if(paramView == this.moneyFilterButton){
        if(!this.loading){
            if(this.moneyDropDown.getVisibility() != View.VISIBLE){
                if(this.timeDropDown.getVisibility() == View.VISIBLE){
                	this.timeDropDown.setVisibility(View.GONE);
                }
                if(this.typeDropDown.getVisibility() == View.VISIBLE){
                	this.typeDropDown.setVisibility(View.GONE);
                }
                if(this.expertDropDown.getVisibility() == View.VISIBLE){
                	this.expertDropDown.setVisibility(View.GONE);
                	this.expertContainer.setVisibility(View.GONE);
                }
                if(this.moneyDropDown.getVisibility() == View.GONE){
                	this.moneyDropDown.setVisibility(View.VISIBLE);
                }

                highlightOption(R.id.layout_money);
                MobclickAgent.onEvent(getActivity(), getActivity().getResources().getString(R.string.yjsy));

                }else{
                    hideDropDowns();
                    highlightOption(-1);
                    }

            }
        }else if(paramView == this.timeFilterButton){
            if(!this.loading){
                if(this.timeDropDown.getVisibility() != View.VISIBLE){
                    if(this.moneyDropDown.getVisibility() == View.VISIBLE){
                    	this.moneyDropDown.setVisibility(View.GONE);
                    }
                    if(this.typeDropDown.getVisibility() == View.VISIBLE){
                    	this.typeDropDown.setVisibility(View.GONE);
                    }
                    if(this.expertDropDown.getVisibility() == View.VISIBLE){
                    	this.expertDropDown.setVisibility(View.GONE);
                    	this.expertContainer.setVisibility(View.GONE);
                    }
                    if(this.timeDropDown.getVisibility() == View.GONE)
                    	this.timeDropDown.setVisibility(View.VISIBLE);
                    highlightOption(R.id.layout_time);
                    MobclickAgent.onEvent(getActivity(), getActivity().getResources().getString(R.string.sxjzr));

                    }else{
                    hideDropDowns();
                    highlightOption(-1);
                    }
            }
        }else if(paramView == this.typeFilterButton){
        if(!this.loading){
            if(this.typeDropDown.getVisibility() != View.VISIBLE){
              if(this.timeDropDown.getVisibility() == View.VISIBLE)
            	  this.timeDropDown.setVisibility(View.GONE);
              if(this.moneyDropDown.getVisibility() == View.VISIBLE)
            	  this.moneyDropDown.setVisibility(View.GONE);
              if(this.expertDropDown.getVisibility() == View.VISIBLE){
            	  this.expertDropDown.setVisibility(View.GONE);
            	  this.expertContainer.setVisibility(View.GONE);}
              if(this.typeDropDown.getVisibility() == View.GONE)
            	  this.typeDropDown.setVisibility(View.VISIBLE);
              highlightOption(R.id.layout_type);
              MobclickAgent.onEvent(getActivity(), getActivity().getResources().getString(R.string.cpfx));
              }else{
              hideDropDowns();
              highlightOption(-1);
              }
            }
        }else if(paramView == this.expertFilterButton){
        if(!this.loading){
            // The expert panel differs from the other three because expertContainer is shown and
            // hidden together with it.
            if(this.expertDropDown.getVisibility() != View.VISIBLE){
              if(this.timeDropDown.getVisibility() == View.VISIBLE)
            	  this.timeDropDown.setVisibility(View.GONE);
              if(this.moneyDropDown.getVisibility() == View.VISIBLE)
            	  this.moneyDropDown.setVisibility(View.GONE);
              if(this.typeDropDown.getVisibility() == View.VISIBLE)
            	  this.typeDropDown.setVisibility(View.GONE);
              if(this.expertDropDown.getVisibility() == View.GONE){
            	  this.expertDropDown.setVisibility(View.VISIBLE);
            	  this.expertContainer.setVisibility(View.VISIBLE);
              }
             MobclickAgent.onEvent(getActivity(), "404");
             highlightOption(R.id.layout_expert);

              }else{
              hideDropDowns();
              highlightOption(-1);
              }
            }
        }else if(paramView == this.getActivity().findViewById(R.id.productlistrefresh) || paramView == this.getActivity().findViewById(R.id.productlistrefresh_nodata)){
        if(isVisible())
        { 
          hideDropDowns();
        }
          this.needsRefresh = true;
          refreshList();
        }else if(paramView == this.cityLayout){
            // The city list returns its result to this fragment under request code 100.
            Intent localObject = new Intent(getActivity(), CityListActivity.class);
            startActivityForResult((Intent)localObject, 100);
          getActivity().overridePendingTransition(R.anim.city_slide_in_from_up, 0);
          MobclickAgent.onEvent(getActivity(), "405");

        }else if(paramView == this.moreButton){
            // Started through the activity, so the result under code 1000 reaches the activity's
            // onActivityResult, not this fragment's.
            Intent moreIntent = new Intent(new Intent(getActivity(), MoreActivity.class));
            getActivity().startActivityForResult(moreIntent, 1000);

        }else if(paramView == this.myFundButton){
            Intent myFundIntent = new Intent(new Intent(getActivity(), MyFundActivity.class));
            getActivity().startActivity(myFundIntent);
        }
   }

  /**
   * Loads the full option names for the drop-downs and the short names for the filter bar before
   * any view exists, so onCreateView can use both. The preference listener registered here is
   * removed in onDestroy.
   */
  @Override
  public void onCreate(Bundle paramBundle)
  {

    super.onCreate(paramBundle);

    this.moneyNames = getResources().getStringArray(R.array.money);
    this.timeNames = getResources().getStringArray(R.array.time);
    this.typeNames = getResources().getStringArray(R.array.type);

    this.moneyLabels = getResources().getStringArray(R.array.money_short);
    this.timeLabels = getResources().getStringArray(R.array.time_short);
    this.typeLabels = getResources().getStringArray(R.array.type_short);
    this.preferences = BankFinancingApplication.getPreferences();
    this.preferences.registerOnSharedPreferenceChangeListener(this);
    FragmentActivity localFragmentActivity = getActivity();
    FeedBackRequest localFeedBackRequest = new FeedBackRequest();
    localFeedBackRequest.requstFeedBack(localFragmentActivity);
    localFeedBackRequest.setOnFeedBackListener(new ProductListFeedBackListener(this, localFragmentActivity));
  }

  @Override
  public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
  {
    View localView = layoutinflater.inflate(R.layout.fragment_productlist, viewgroup, false);
    this.moneyFilterButton = ((RelativeLayout)localView.findViewById(R.id.layout_money));
    this.timeFilterButton = ((RelativeLayout)localView.findViewById(R.id.layout_time));
    this.typeFilterButton = ((RelativeLayout)localView.findViewById(R.id.layout_type));
    this.expertFilterButton = ((RelativeLayout)localView.findViewById(R.id.layout_expert));
    this.filterBar = ((LinearLayout)localView.findViewById(R.id.layout_filter_bar));
    this.moneyFilterButton.setOnClickListener(this);
    this.timeFilterButton.setOnClickListener(this);
    this.typeFilterButton.setOnClickListener(this);
    this.expertFilterButton.setOnClickListener(this);
    this.moneyLabel = ((TextView)localView.findViewById(R.id.text_money));
    this.timeLabel = ((TextView)localView.findViewById(R.id.text_time));
    this.typeLabel = ((TextView)localView.findViewById(R.id.text_type));
    this.moneyArrow = ((ImageView)localView.findViewById(R.id.img_money));
    this.timeArrow = ((ImageView)localView.findViewById(R.id.img_time));
    this.typeArrow = ((ImageView)localView.findViewById(R.id.img_type));
    this.expertArrow = ((ImageView)localView.findViewById(R.id.img_expert));
    this.expertArrowAlt = ((ImageView)localView.findViewById(R.id.img_expert_alt));
    this.moreButton = localView.findViewById(R.id.layout_more);
    this.moreButton.setOnClickListener(this);
    this.updateBadge = ((ImageView)localView.findViewById(R.id.update_badge));
    this.myFundButton = ((ImageView)localView.findViewById(R.id.myfund_btn));
    this.myFundButton.setOnClickListener(this);
    this.moneyDropDown = ((OptionDrapDownView)localView.findViewById(R.id.option_money));
    // The three drop-downs get the same keys that loadOptions reads.
    this.moneyDropDown.setPrefKey("option_money");
    this.moneyDropDown.setItems(this.moneyNames);
    this.moneyDropDown.setListener(this.optionChangeListener);
    this.timeDropDown = ((OptionDrapDownView)localView.findViewById(R.id.option_time));
    this.timeDropDown.setPrefKey("option_time");
    this.timeDropDown.setItems(this.timeNames);
    this.timeDropDown.setListener(this.optionChangeListener);
    this.typeDropDown = ((OptionDrapDownView)localView.findViewById(R.id.option_type));
    this.typeDropDown.setPrefKey("option_type");
    this.typeDropDown.setItems(this.typeNames);
    this.typeDropDown.setListener(this.optionChangeListener);
    this.expertDropDown = ((ExpertOptionDrapDownView)localView.findViewById(R.id.option_expert));
    this.expertContainer = ((LinearLayout)localView.findViewById(R.id.option_expert_container));
    this.expertDropDown.setCallback(this.optionChangeListener);
    this.dropDownContainer = ((LinearLayout)localView.findViewById(R.id.layout_dropdown));
    this.productList = ((ProductListView)localView.findViewById(R.id.product_list));
    this.productList.setOnRefreshListener(this);
    ((ListView)this.productList.getRefreshableView()).setOnItemClickListener(this);
    this.cityLayout = ((LinearLayout)localView.findViewById(R.id.layout_city));
    this.cityNameView = ((TextView)localView.findViewById(R.id.text_city));
    this.cityLayout.setOnClickListener(this);
    localView.findViewById(R.id.productlistrefresh_nodata).setOnClickListener(this);
    localView.findViewById(R.id.productlistrefresh).setOnClickListener(this);
    localView.findViewById(R.id.productlistrefresh_nodata).setOnClickListener(this);
    // Runs after every view is bound, because it writes the labels and arrows and needs the arrays
    // loaded in onCreate.
    refreshOptionViews();
    // Replays a failure recorded while no view existed, so the recreated layout shows the same
    // state.
    if (this.requestFailed)
      notifyRequestFail(null);
    if (this.requestFinished)
      handleRequestError(null);
    return localView;
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // After this, productItems and productList are null, so the list data and its adapter are
    // released together with the fragment.
    this.preferences.unregisterOnSharedPreferenceChangeListener(this);
    if (this.productItems != null)
    {
      this.productItems.clear();
      this.productItems = null;
    }
    if (this.productList != null)
    {
      this.productList.clearAdapter();
      this.productList = null;
    }
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    ProductListItem localProductListItem = (ProductListItem)paramAdapterView.getItemAtPosition(paramInt);
    Intent localIntent = new Intent(getActivity(), ProductDetailActivity.class);
    Bundle localBundle = new Bundle();
    // putSerializable requires ProductListItem to be Serializable; the detail screen reads it
    // under the key "ProductListItem".
    localBundle.putSerializable("ProductListItem", localProductListItem);
    localIntent.putExtras(localBundle);
    startActivity(localIntent);
    MobclickAgent.onEvent(getActivity(), "401");
  }

  @Override
  public void onPause()
  {
    super.onPause();
    // showWatingDialog is empty here, so this only closes a dialog opened by the base class.
    dismissWaitingDialog();
  }

  @Override
  public void onResume()
  {
    super.onResume();
    Object localObject1;
    if ((getActivity() instanceof IFundTabActivity))
    {
      localObject1 = Integer.valueOf(0);
      FundTradeUtil.setTabVisible((Integer) localObject1);
    }
    // A postal code different from cityCode starts a reload for the new city; the city name is
    // shown even when the code is unchanged.
    Object localObject2 = (BankFinancingApplication)getActivity().getApplicationContext();
    String str1 = ((BankFinancingApplication)localObject2).gpsManager.getCity().cityName;
    String str2 = ((BankFinancingApplication)localObject2).gpsManager.getCity().postalCode;
    if ((str2 != null) && (!str2.equals(this.cityCode)))
      onCityChanged(str2);
    this.cityNameView.setText(str1);
    // The badge is shown if either a feedback item or an update exists, and hidden otherwise.
    if ((FeedBackRequest.isExistFeedBack()) || (FeedBackRequest.isExistUpdate(getActivity())))
      this.updateBadge.setVisibility(0);
    else
      this.updateBadge.setVisibility(8);
    // Results stored while the fragment was paused are applied now, using the fresh or next-page
    // flag recorded with them.
    if (this.hasPendingRefresh)
    {
      this.productList.updateItems(this.productItems, this.needsRefresh);
      this.hasPendingRefresh = false;
      this.needsRefresh = false;
    }
    long l = System.currentTimeMillis();
    // 10800000 ms is three hours. For example, a load at 09:00 and a resume at 12:30 leave 3.5
    // hours, which is at least the limit, so a fresh reload starts.
    if (l - this.lastRefreshTime >= 10800000L)
    {
      this.needsRefresh = true;
      refreshList();
    }
    if ((getActivity() instanceof IFundTabActivity))
    {
      localObject2 = (BankFinancingApplication)getActivity().getApplicationContext();
      localObject1 = ((BankFinancingApplication)localObject2).getUpdateInfo();
      localObject2 = getActivity();
      String str3 = "version_code_sp_name";
      str2 = "update_date";
      if ((str3.equals("")) || (str2.equals("")))
      {
        AppLog.reportError();
        str1 = "";
      }
      else
      {
        // The saved date is the one written by showUpdateDialog; it reads as an empty string if it
        // has never been saved.
        SharedPreferences localSharedPreferences =   ((Context) localObject2).getSharedPreferences(str3, 0);
        if(localSharedPreferences != null){
          str1 = localSharedPreferences.getString(str2, "");
        }else{
            str1 = "";
        }
      }
      String str4 = todayDateString();
      // The dialog is considered only after the application has initialized and when it holds
      // update info.
      if ((BankFinancingApplication.hasInitialized) && (localObject1 != null))
      {
        // i is 1 when either date is empty, which is the case before any dialog was shown;
        // otherwise it takes DateUtil.isAfter for today against the saved date.
        int i = (str1 == null) || (str4 == null) || ("".equals(str1)) || ("".equals(str4)) ? 1 : 0;
        if (i == 0){
            Date date = DateUtil.parseDate(str1, "yyyy-MM-dd 00:00:00");
            i = DateUtil.isAfter(DateUtil.parseDate(str4, "yyyy-MM-dd 00:00:00"), date) ? 1 : 0;
        }
        if (i != 0){
            // The dialog must be built on the main looper; from another thread it is posted to
            // handler through ProductListSaveRunnable.
            if (Looper.getMainLooper() == Looper.myLooper()){
              showUpdateDialog((UpdateInfo)localObject1);
            }else{
              this.handler.post(new ProductListSaveRunnable(this, (UpdateInfo)localObject1));
            }
        }

      }
    }
  }

  /**
   * Any change to the watched preferences counts, whatever the key. While a request is loading,
   * the panels still close but the list and labels are not refreshed.
   */
  @Override
  public void onSharedPreferenceChanged(SharedPreferences paramSharedPreferences, String paramString)
  {
    if (isVisible())
      hideDropDowns();
    if (!this.loading)
    {
      this.needsRefresh = true;
      refreshList();
      refreshOptionViews();
    }
  }

  /**
   * Clears loading before parsing, so a new request can start while this reply is still being
   * handled. The result, which may be null, is posted to messageHandler inside
   * ProductListUpdateRunnable. UTF-8 is always supported by the JVM, so the catch block does not
   * run in practice.
   */
  @Override
  public void receive(String paramString, Object paramObject)
  {
    this.loading = false;
    byte[] arrayOfByte = (byte[])paramObject;
    try
    {
      String str = new String(arrayOfByte, "utf-8");
      synchronized (this.parseLock)
      {
        ArrayList localArrayList = parseProductList(str);
        this.messageHandler.post(new ProductListUpdateRunnable(this, localArrayList));
        return;
      }
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      localUnsupportedEncodingException.printStackTrace();
    }
  }

  /**
   * Left empty, so base-class calls that would open a waiting dialog show nothing on this screen.
   */
  @Override
  public void showWatingDialog()
  {
  }
}
