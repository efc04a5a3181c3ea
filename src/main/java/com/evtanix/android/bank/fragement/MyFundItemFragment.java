/*
 * Shows the user's saved funds or saved products in one list, plus a three-row panel of top funds
 * with checkboxes, and switches between them by a type value (1 for funds, 0 for products).
 * Network replies arrive in receive as UTF-8 bytes. Fund replies are parsed into FundInfo lists,
 * merged with funds stored in the local "financing" database and passed to updateFundList.
 * Top-fund replies are parsed, sorted by yield and kept in topFunds, which the checkboxes, tab
 * rows and deleteItem all read. Work started off the main thread is reposted to a main-looper
 * Handler, list rendering holds lock, and the scroll listener records a position that each list
 * refresh restores.
 */
package com.evtanix.android.bank.fragement;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.agent.EventTracker;
import com.evtanix.android.bank.LcbActivity;
import com.evtanix.android.bank.PersonalFundActivity;
import com.evtanix.android.bank.ProductDetailActivity;
import com.evtanix.android.bank.R;
import com.evtanix.android.bank.widget.FundInfoAdapter;
import com.evtanix.android.bank.widget.ProductAdapter;
import com.evtanix.android.bank.widget.Task;
import com.evtanix.android.communication.RequestCallback;
import com.evtanix.android.communication.middle.MiddleProxy;
import com.evtanix.android.manager.FundInfo;
import com.evtanix.android.manager.ProductListItem;
import com.evtanix.android.util.AppLog;
import com.evtanix.android.fundtrade.util.NumberUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFundItemFragment extends BaseFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, OnCheckedChangeListener, RequestCallback {
    /**
     * Type codes compared against the type argument of switchTab, deleteItem and moveItemToTop;
     * the constructor sets typeFund to 1 and typeProduct to 0, and any value other than typeFund
     * takes the product branch.
     */
    private final int typeFund; // 基金
    private final int typeProduct; // 理财
    
    private ListView listView;
    private FundInfoAdapter fundAdapter; 
    private ProductAdapter productAdapter;
    
    private RelativeLayout loadingLayout;
    private RelativeLayout emptyLayout; // 无数据提示页
    private TextView lcbButton; // 理财通
    
    TextView fund1Nav; // 净值
    TextView fund1Rate; // 涨幅
    private CheckBox fund1CheckBox;
    
    TextView fund2Nav; // 净值
    TextView fund2Rate; // 涨幅
    private CheckBox fund2CheckBox;
    TextView fund3Nav; // 净值
    TextView fund3Rate; // 涨幅
    private CheckBox fund3CheckBox;

    private TextView tipText;
    private LinearLayout tab1Layout;
    private LinearLayout tab2Layout;
    private LinearLayout tab3Layout;
    
    Dialog loadingDialog;
    /**
     * Top funds from the last top-fund reply, already sorted by yield. Null until that reply
     * arrives, or when the reply is empty or fails to parse. Indices 0 to 2 map to the three tab
     * rows and checkboxes.
     */
    private List topFunds; // 置顶的基金 

    // 同步锁
    byte[] lock;
    /**
     * Bound to the main looper, so every runnable posted here runs on the UI thread whatever
     * thread posts it.
     */
    private Handler handler;
    
    private Task viewCallback;
    
    /**
     * Written by onScrollStateChanged and read by showFundList and showProductList to put the list
     * back where the user left it after a refresh.
     */
    private int firstVisiblePosition;
    private int firstVisibleTop;
    
    public MyFundItemFragment() {
        typeFund = 1;
        typeProduct = 0;
        
        listView = null;
        fundAdapter = null;
        productAdapter = null;
        
        loadingLayout = null;
        emptyLayout = null;
        lcbButton = null;
        fund1Nav = null;
        fund1Rate = null;
        fund1CheckBox = null;
        fund2Nav = null;
        fund2Rate = null;
        fund2CheckBox = null;
        fund3Nav = null;
        fund3Rate = null;
        fund3CheckBox = null;
        tipText = null;
        tab1Layout = null;
        tab2Layout = null;
        tab3Layout = null;

        loadingDialog = null;
        topFunds = null;
          
        // The zero-length array serves only as a monitor for the synchronized blocks around list
        // rendering.
        lock = new byte[0];
        handler = new Handler(Looper.getMainLooper());
      
        viewCallback = null;
        
        firstVisiblePosition = 0;
        firstVisibleTop = 0;
    }
    
    private static List insertSavedFunds(List dataList, String url) {
        // Null or empty server data returns null without touching the database, so the caller
        // shows the loading state rather than a list made only of saved funds.
        if (dataList == null || dataList.size() == 0) {
            // 没有请求到数据，不再保存已有的列表
            return null;
        } else {
            String fundType = null;
            // Any URL containing "type=hbx" is treated as money-market (type "1"); every other URL
            // is type "0". Only saved funds of the same type are merged.
            if (url.contains("type=hbx")) {
                // 货币型
                fundType = "1";
            } else {
                fundType = "0";
            }
            
            // 从数据库中获取用户基金
            List fundList = MiddleProxy.fundDataBase.getFundInfos("financing", "fundType='" + fundType +"'");
            // Membership is a text search for the saved id in the list's toString output, not a
            // comparison of FundInfo fields.
            String fundString = dataList.toString();
            // 遍历用户基金
            for (int i = 0; i < fundList.size(); i++) {
                String fundId = ((FundInfo) fundList.get(i)).getId();
                String fundName = ((FundInfo) fundList.get(i)).getFundName();
                // 判断接口返回的数据中是否存在fundId的用户基金
                if (fundString.contains(fundId)) {
                    continue;
                }
                
                // 数据列表中不存在，只能用已有的
                FundInfo fundInfo = new FundInfo();
                fundInfo.setId(fundId);
                fundInfo.setFundName(fundName);
                fundInfo.setNav("--");
                fundInfo.setRate("--");
                fundInfo.setFundType(fundType);
                // 放在列表第i个位置
                dataList.add(i, fundInfo);
            }
            return dataList;
        }
    }

    /**
     * 根据涨跌设置文字颜色
     */
    void setRateColor(String rate, TextView view) {
        // A rate beginning with "-" gets one color and any other non-empty rate a second. Null or
        // empty gets a third, so missing data is shown differently from a zero or positive change.
        if (rate != null && rate.length() > 0) {
            if (rate.startsWith("-")) {
                view.setTextColor(getResources().getColor(2131099677));
            } else {
                view.setTextColor(getResources().getColor(2131099678));
            }
        } else {
            view.setTextColor(getResources().getColor(2131099653));
        }
    }
    
    void setCheckboxesEnabled(boolean open) {
        if (open) {
            fund1CheckBox.setEnabled(true);
            fund2CheckBox.setEnabled(true);
            fund3CheckBox.setEnabled(true);
        } else {
            // Disabling also unchecks all three boxes first. Unchecking a box that was checked
            // fires onCheckedChanged for it.
            fund1CheckBox.setChecked(false);
            fund2CheckBox.setChecked(false);
            fund3CheckBox.setChecked(false);
            fund1CheckBox.setEnabled(false);
            fund2CheckBox.setEnabled(false);
            fund3CheckBox.setEnabled(false);
        }
    }
    
    /**
     * 保存或删除推荐基金
     */
    private void setFundSaved(boolean open, FundInfo fund) {
        // Does nothing when no top funds are loaded. Otherwise checking records analytics event
        // "920" and saves the fund under its id, and unchecking records "921" and deletes it from
        // the "fund_info" store.
        if (topFunds != null && topFunds.size() != 0) {
            if (open) { 
                EventTracker.onEvent(getActivity(), "920");
                MiddleProxy.fundDataBase.saveObjectToDb("financing", fund, fund.getId());
            } else { 
                EventTracker.onEvent(getActivity(), "921");
                MiddleProxy.fundDataBase.deleteObjectById("financing", FundInfo.class, fund.getId(), "fund_info");
            }
        }
    }
    
    private List parseFundJson(String jsonStr, String url) {
        List list = new ArrayList();
        try {
            JSONObject json = new JSONObject(jsonStr);
            // The reply must carry error.id. A non-numeric id throws NumberFormatException, which
            // the JSONException catch below does not handle.
            int errorId = Integer.valueOf(json.getJSONObject("error").getString("id")).intValue();
            
            if (errorId != 0) {
                // A non-zero error id sends empty message 1 to the main-looper handler and makes
                // the method return null.
                handler.sendEmptyMessage(1);
                list = null;
            } else {
                JSONArray jsonArray = json.getJSONArray("data");
                
                for (int i = 0; i < jsonArray.length(); i++) {
                    json = jsonArray.getJSONObject(i);
                    FundInfo fundInfo = new FundInfo();
                    
                    fundInfo.setId(json.getString("code"));
                    fundInfo.setFundName(json.getString("name"));
                    fundInfo.setAlternationDate(json.getString("date"));
                    // Money-market entries read "sy" and "syl" only if those keys appear somewhere
                    // in the raw reply text. Other funds must have "net" and "rate" or getString
                    // throws.
                    if (url.contains("type=hbx")) { // 货币型
                        if (jsonStr.contains("sy")) {
                            fundInfo.setNav(json.getString("sy"));
                        }
                        if (jsonStr.contains("syl")) {
                            fundInfo.setRate(json.getString("syl"));
                        }
                    } else {
                        fundInfo.setNav(json.getString("net"));
                        fundInfo.setRate(json.getString("rate"));
                    }

                    if (url.contains("type=hbx")) { // 货币型
                        fundInfo.setFundType("1");
                    } else {
                        fundInfo.setFundType("0");
                    }
                    
                    list.add(fundInfo);
                }
            }
        } catch (JSONException e) {
            // After a parse error the method returns the entries built before the bad one,
            // possibly an empty list, not null.
            e.printStackTrace();
        }

        return list;
    }

    private static List appendSavedFunds(List dataList, String url) {
        // Same merge as insertSavedFunds, except that saved funds missing from the server data go
        // at the end. For example, [X, Y] plus missing saved funds [A, B] becomes [X, Y, A, B].
        if (dataList == null || dataList.size() == 0) {
            // 没有请求到数据，不再保存已有的列表
            return null;
        } else {
            String fundType = null;
            if (url.contains("type=hbx")) {
                // 货币型
                fundType = "1";
            } else {
                fundType = "0";
            }
            // 从数据库中获取用户基金
            List fundList = MiddleProxy.fundDataBase.getFundInfos("financing", "fundType='" + fundType +"'");
            String fundString = dataList.toString();
            // 遍历用户基金
            for (int i = 0; i < fundList.size(); i++) {
                String fundId = ((FundInfo) fundList.get(i)).getId();
                String fundName = ((FundInfo) fundList.get(i)).getFundName();
                // 判断接口返回的数据中是否存在fundId的用户基金
                if (fundString.contains(fundId)) {
                    continue;
                }
                
                // 数据列表中不存在，只能用已有的
                FundInfo fundInfo = new FundInfo();
                fundInfo.setId(fundId);
                fundInfo.setFundName(fundName);
                // Placeholder "--" values are shown for a saved fund the server did not return,
                // since its nav and rate are unknown.
                fundInfo.setNav("--");
                fundInfo.setRate("--");
                fundInfo.setFundType(fundType);
                dataList.add(fundInfo);
            }
            return dataList;
        }
    }
    
    void handleRequestEnd() {
        // Shared by handleRequestError, notifyRequestFail and notifyRequestTimeout. The error
        // runnable receives this fragment and runs on the main thread.
        handler.post(new MyFundItemErrorRunnable(this));
    }

    /**
     * 打开推荐基金详情
     */
    private void openFundDetail(int idx) {
        // idx comes from the tab row clicked (0 to 2). With fewer top funds than that index, get
        // throws IndexOutOfBoundsException.
        if (topFunds != null && topFunds.size() > 0) {
            
            FundInfo fundInfo = (FundInfo) topFunds.get(idx);
            
            Intent intent = new Intent(getActivity(), PersonalFundActivity.class);
            intent.putExtra("code", fundInfo.getId()); // 基金代码
            intent.putExtra("name", fundInfo.getFundName()); // 基金名称
            startActivity(intent);
        }
    }

    /**
     * 显示请求等待框
     */
    void showLoadingDialog() {
        // The dialog is built once and reused on later calls until dismissLoadingDialog clears the
        // field. Nothing is shown while the fragment is detached from an activity.
        if (getActivity() != null) {
            if (loadingDialog == null) {
                loadingDialog = new Dialog(getActivity(), 2131361802);
                loadingDialog.setCancelable(true);
                loadingDialog.setCanceledOnTouchOutside(true);
                View dialogView = LayoutInflater.from(getActivity()).inflate(2130903194, null);
                loadingDialog.setContentView(dialogView);
                Window window = loadingDialog.getWindow();
                window.setGravity(Gravity.CENTER);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                attributes.windowAnimations = 2131361793;
                window.setAttributes(attributes);
            }
            loadingDialog.show();
        }
    }

    /**
     * 隐藏请求等待框
     */
    final void dismissLoadingDialog() {
        // Dialog windows must be touched on the UI thread, so off-thread callers repost to the
        // handler. Clearing the field makes the next showLoadingDialog build a fresh dialog.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } else {
            handler.post(new MyFundDismissDialogRunnable(this));
        }
    }

    /**
     * 初始化为推荐基金的界面
     */
    private void resetFundRows(int type) {
        listView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        // Unchecking a checked box fires onCheckedChanged. While topFunds is non-empty, that
        // deletes the matching top fund from the saved table.
        fund1CheckBox.setChecked(false);
        fund2CheckBox.setChecked(false);
        fund3CheckBox.setChecked(false);
        // typeProduct selects the product hint text; any other type selects the fund hint.
        tipText.setText(type == typeProduct ? getString(R.string.mylcb_nodata_hint) : getString(R.string.myfund_nodata_hint));
        
        Resources res = getResources();
        fund1Nav.setText(res.getString(R.string.userfund_nav_item1));
        fund1Rate.setText(res.getString(R.string.userfund_nav_item1));
        fund1Rate.setTextColor(Color.BLACK);
        
        fund2Nav.setText(res.getString(R.string.userfund_nav_item1));
        fund2Rate.setText(res.getString(R.string.userfund_nav_item1));
        fund2Rate.setTextColor(Color.BLACK);
        
        fund3Nav.setText(res.getString(R.string.userfund_nav_item1));
        fund3Rate.setText(res.getString(R.string.userfund_nav_item1));
        fund3Rate.setTextColor(Color.BLACK);
    }

    /**
     * 显示理财产品的列表
     */
    private void showProductList(List list) {
        // An empty or null product list shows the empty layout, whereas showFundList keeps the
        // loading layout for the same input.
        if (list != null && list.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            // The adapter is created once and reused. Setting it back on the list before setList
            // rebinds the list view to the product adapter after the fund adapter may have been
            // shown.
            if (productAdapter == null) {
                productAdapter = new ProductAdapter(getActivity(), list);
                listView.setAdapter(productAdapter);
            } else {
                listView.setAdapter(productAdapter);
                productAdapter.setList(list);
            }
            try {
                // The saved position can exceed the new list size after items are removed. The
                // catch falls back to the first row if setSelectionFromTop throws.
                listView.setSelectionFromTop(firstVisiblePosition, firstVisibleTop); // 恢复滚动位置
            } catch (Exception e) {
                listView.setSelection(0);
            }
        } else {
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新基金列表
     */
    void updateFundList(List list) {
        // isAdded guards against rendering after the fragment is detached. The lock keeps a
        // main-thread render from interleaving with another render holding the same monitor.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (isAdded()) {
                synchronized (lock) {
                    showFundList(list);
                }
            }
        } else {
            // Calls from worker threads, such as receive, are reposted together with the list and
            // rendered on the main thread.
            handler.post(new MyFundItemRefreshRunnable(this, list));
        }
    }

    /**
     * 显示基金列表
     */
    void showFundList(List list) {
        // Null or empty input hides the list and keeps the loading layout visible. This covers
        // both a failed request and no data.
        if (list != null && list.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            if (isAdded()) {
                if (fundAdapter == null) {
                    fundAdapter = new FundInfoAdapter(getActivity(), list);
                    listView.setAdapter(fundAdapter);
                } else {
                    listView.setAdapter(fundAdapter);
                    fundAdapter.setList(list);
                }
            }
            try {
                listView.setSelectionFromTop(firstVisiblePosition, firstVisibleTop); // 恢复滚动位置
            } catch (Exception e) {
                listView.setSelection(0);
            }
        } else {
            listView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示前三只推荐基金
     */
    private void postFundList(List list) {
        // Always posted to the main thread, because receive calls it from the network callback
        // with the top-fund list.
        handler.post(new MyFundItemDisplayRunnable(this, list));
    }

    private static List parseTopFunds(String jsonStr) {
        // Returns null when the "list" array is empty or the JSON is bad, so callers must check
        // for null before reading the top funds.
        List list = new ArrayList();
        
        JSONObject json = null;
        try {
            json = new JSONObject(jsonStr);
            JSONArray jsonArray = json.getJSONArray("list");
            
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    json = jsonArray.getJSONObject(i);
                    FundInfo fundInfo = new FundInfo();
                    
                    fundInfo.setId(json.getString("fundCode")); // 基金代码
                    fundInfo.setFundName(json.getString("fundName")); // 基金名称
                    // The yield goes into nav1, the field the sort below and the top-fund rows
                    // compare. Every top fund is tagged type "1".
                    fundInfo.setNav1(json.getString("yield")); // 基金收益
                    fundInfo.setFundType("1");
                    
                    list.add(fundInfo);
                }
                
                // 按基金收益排序
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 1; j < list.size(); j++) {
                        if (NumberUtil.parseDouble(((FundInfo) list.get(j - 1)).getNav1()) < NumberUtil.parseDouble(((FundInfo) list.get(j)).getNav1())) {
                            FundInfo tmp = ((FundInfo) list.get(j - 1));
                            list.set(j - 1, (FundInfo) list.get(j));
                            list.set(j, tmp);
                        }
                    }
                }
            } else {
                list = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    //---------------------------------------------------------------------
    // getter、setter方法
    //---------------------------------------------------------------------
    
    public final ListView getListView() {
        return listView;
    }

    /**
     * 切换tab
     */
    public final void switchTab(int type) {
        // The product type only shows the empty layout. Any other type resets the top-fund rows
        // and requests top-fund data, which returns through receive and postFundList.
        if (type == typeProduct) {
            loadingLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            resetFundRows(type);
            loadingLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            MiddleProxy.sendRequest(this, "http://fund.example/sybdata.txt"); // 置顶基金
        }
    }

    //---------------------------------------------------------------------
    // 对外方法或接口
    //---------------------------------------------------------------------
    
    public final void deleteItem(int position, int type) {
        // Assumes the matching adapter already exists and that position is inside its current
        // list. The item is removed from the adapter's own list object, so the adapter and this
        // method share one list.
        if (type == typeFund) { // 基金列表删除基金
            List fungList = fundAdapter.getList();
            if (fungList != null && fungList.size() != 0) { 
                listView.setAdapter(fundAdapter);
                
                FundInfo fundInfo = (FundInfo) fungList.get(position);
                fungList.remove(fundInfo);
                fundAdapter.setList(fungList); // 更新基金列表
                
                // 从数据库中删除
                MiddleProxy.fundDataBase.deleteObjectById("financing", FundInfo.class, fundInfo.getId(), "fund_info");

                // When the last saved fund is removed, the fragment switches to the top-fund
                // panel. It reuses cached topFunds if any, or calls switchTab to fetch them again.
                if (fungList == null || fungList.size() == 0) {
                    // Static call on MyFundFragment, made before either top-fund path runs.
                    MyFundFragment.hidePlaceholder();
                    if (topFunds != null && topFunds.size() > 0) { // 显示推荐基金
                        resetFundRows(type);
                        postFundList(topFunds);
                    } else {
                        switchTab(type);
                    }
                } else {
                    fundAdapter.setList(fungList); // 更新基金列表
                }
                 
            } else {
                AppLog.log();
            }
        } else { // 理财列表删除理财
            List productList = productAdapter.getList();
            if (productList != null && productList.size() != 0) {
                listView.setAdapter(productAdapter);
                
                ProductListItem productListItem = (ProductListItem) productList.get(position);
                productList.remove(productListItem);
                productAdapter.setList(productList); // 更新列表

                // Product deletion records analytics event "406" and deletes from the
                // "financing_list" store, not from "fund_info".
                MobclickAgent.onEvent(getActivity(), "406");
                // 从数据库中删除
                MiddleProxy.fundDataBase.deleteObjectById("financing", ProductListItem.class, productListItem.getId(), "financing_list");

                if (productList == null || productList.size() == 0) {
                    // An emptied product list goes through switchTab with the product type, which
                    // only shows the empty layout.
                    switchTab(type);
                } else {
                    productAdapter.setList(productList); // 更新列表
                }
            } else {
                AppLog.log();
            }
        }
    }

    /**
     * The task runs at the end of onCreateView, after every view is bound. A callback set before
     * the view exists can therefore use the views.
     */
    public final void setViewCallback(Task viewCallback) {
        this.viewCallback = viewCallback;
    }

    /**
     * Can be called from any thread, because updateFundList reposts calls made off the main
     * thread.
     */
    public final void setFundList(List list) {
        updateFundList(list);
    }

    public final void moveItemToTop(int position, int type) {
        // Moves the item at position to index 0 of the adapter's list. The stored record is
        // deleted and saved again under the same id.
        if (type == typeFund) {
            List fungList = fundAdapter.getList();
            if (fungList != null && fungList.size() != 0) {
                listView.setAdapter(fundAdapter);
                
                FundInfo fundInfo = (FundInfo) fungList.get(position);
                fungList.remove(fundInfo);
                fungList.add(0, fundInfo);
                
                fundAdapter.setList(fungList); // 更新基金列表

                // 数据库中删除再重新添加到数据库
                MiddleProxy.fundDataBase.deleteObjectById("financing", FundInfo.class, fundInfo.getId(), "fund_info");
                MiddleProxy.fundDataBase.saveObjectToDb("financing", fundInfo, fundInfo.getId());
                
            } else {
                AppLog.log();
            }
        } else {
            List productList = productAdapter.getList();
            if (productList != null && productList.size() != 0) {
                listView.setAdapter(productAdapter);
                
                ProductListItem productListItem = (ProductListItem) productList.get(position);
                productList.remove(productListItem);
                productList.add(0, productListItem);
                
                productAdapter.setList(productList); // 更新列表
                
                // 数据库中删除再重新添加到数据库
                MiddleProxy.fundDataBase.deleteObjectById("financing", ProductListItem.class, productListItem.getId(), "financing_list");
                MiddleProxy.fundDataBase.saveObjectToDb("financing", productListItem, productListItem.getId());
            } else {
                AppLog.log();
            }
        }
    }

    /**
     * Same thread handling as updateFundList, but renders through showProductList.
     */
    public final void updateProductList(List list) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (isAdded()) {
                synchronized (lock) {
                    showProductList(list);
                }
            }
        } else {
            handler.post(new MyFundItemUpdateRunnable(this, list));
        }
    }
    
    //---------------------------------------------------------------------
    // 继承的方法
    //---------------------------------------------------------------------
    
    @Override
    public final void handleRequestError(String reqUrl) {
        // Request errors reported here go to the same main-thread error runnable as failures and
        // timeouts.
        handleRequestEnd();
    }

    /**
     * This fragment is passed as the callback, so the reply comes back through receive or the
     * failure and timeout hooks.
     */
    public final void requestUrl(String reqUrl) {
        MiddleProxy.sendRequest(this, reqUrl);
    }

    //---------------------------------------------------------------------
    // 接口回调的方法
    //---------------------------------------------------------------------
    
    @Override
    public void notifyRequestFail(String reqUrl) {
        handleRequestEnd();
    }

    /**
     * Left empty: reply data is handled in receive, not in this notification.
     */
    @Override
    public void notifyRequestSuccess(String requestUrl) {}

    @Override
    public void notifyRequestTimeout(String reqUrl) {
        handleRequestEnd();
    }

    //---------------------------------------------------------------------
    // 接口生命周期的方法
    //---------------------------------------------------------------------
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each checkbox maps to a fixed index in topFunds (0, 1, 2). The third box needs at least
        // three top funds, or get throws.
        int viewId = buttonView.getId();
        if (topFunds == null || topFunds.size() == 0) {
            // With no top funds loaded, any toggle disables and unchecks all three boxes instead
            // of saving anything.
            setCheckboxesEnabled(false);
        } else {
            if (viewId == R.id.fund1_checkbox) {
                setFundSaved(isChecked, ((FundInfo) topFunds.get(0)));
            } else if (viewId == R.id.fund2_checkbox) {
                setFundSaved(isChecked, ((FundInfo) topFunds.get(1)));
            } else if (viewId == R.id.fund3_checkbox) {
                setFundSaved(isChecked, ((FundInfo) topFunds.get(2)));
            }
        }
    }

    /**
     * super.onClick runs first for every click, then the three tab rows open top funds 0 to 2 and
     * the product button opens LcbActivity after event "3007".
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        
        int id = v.getId();
        if (id == R.id.fund1_tab) {
            openFundDetail(0);
        } else if (id == R.id.fund2_tab) {
            openFundDetail(1);
        } else if (id == R.id.fund3_tab) {
            openFundDetail(2);
        } else if (id == R.id.lcb_button) {
            EventTracker.onEvent(getActivity(), "3007");
            Intent lcbIntent = new Intent(new Intent(getActivity(), LcbActivity.class));
            getActivity().startActivity(lcbIntent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Views are inflated without a parent and bound to fields here. Methods that touch the fields,
     * such as switchTab, deleteItem and resetFundRows, need this to have run first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_fund, null);
        
        listView = (ListView) view.findViewById(R.id.fund_list_view);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.loading_layout);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);
        lcbButton = (TextView) view.findViewById(R.id.lcb_button);
        
        fund1CheckBox = (CheckBox) view.findViewById(R.id.fund1_checkbox);
        fund1Nav = (TextView) view.findViewById(R.id.fund1_nav);
        fund1Rate = (TextView) view.findViewById(R.id.fund1_rate);
        fund2CheckBox = (CheckBox) view.findViewById(R.id.fund2_checkbox);
        fund2Nav = (TextView) view.findViewById(R.id.fund2_nav);
        fund2Rate = (TextView) view.findViewById(R.id.fund2_rate);
        fund3CheckBox = (CheckBox) view.findViewById(R.id.fund3_checkbox);
        fund3Nav = (TextView) view.findViewById(R.id.fund3_nav);
        fund3Rate = (TextView) view.findViewById(R.id.fund3_rate);
        tipText = (TextView) view.findViewById(R.id.tip_text);
        tab1Layout = (LinearLayout) view.findViewById(R.id.fund1_tab);
        tab2Layout = (LinearLayout) view.findViewById(R.id.fund2_tab);
        tab3Layout = (LinearLayout) view.findViewById(R.id.fund3_tab);

        lcbButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        
        tab1Layout.setOnClickListener(this);
        tab2Layout.setOnClickListener(this);
        tab3Layout.setOnClickListener(this);
        
        fund1CheckBox.setOnCheckedChangeListener(this);
        fund2CheckBox.setOnCheckedChangeListener(this);
        fund3CheckBox.setOnCheckedChangeListener(this);

        // Runs the pending task only after all views and listeners are set up.
        if (viewCallback != null) {
            viewCallback.execute();
        }
        
        return view;
    }
    
    /**
     * Dismisses any loading dialog when the view goes away, so the dialog does not outlive its
     * window.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        
        dismissLoadingDialog();
    }
    
    /**
     * The adapter comparison tells which list is showing. A fund row opens PersonalFundActivity
     * with code and name and records event "909". A product row opens ProductDetailActivity with
     * the item as a Serializable extra.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getAdapter() == fundAdapter) {
            List tmpList = fundAdapter.getList();
            // The check lets position equal size through, and get would then throw
            // IndexOutOfBoundsException.
            if (tmpList != null && tmpList.size() >= position) {
                FundInfo fundInfo = (FundInfo)fundAdapter.getList().get(position);
                
                Intent intent = new Intent(getActivity(), PersonalFundActivity.class);
                intent.putExtra("code", fundInfo.getId()); // 基金代码
                intent.putExtra("name", fundInfo.getFundName()); // 基金名称
                startActivity(intent);
                
                reportEvent("909", fundInfo.getId());
            } else {
                Log.e("MyFundFragment", "MyFundFragment onItemClick list is null");
            }
        } else {
            List tmpList = productAdapter.getList();
            if (tmpList != null && tmpList.size() >= position) {
                ProductListItem product = (ProductListItem) productAdapter.getList().get(position);
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("ProductListItem", product);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                Log.e("MyFundFragment", "MyFundFragment onItemClick mMyFundBankAdapter list is null");
            }
        }
    }

    /**
     * Left empty: positions are recorded in onScrollStateChanged instead.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}

    /**
     * The first visible position is updated only when scrolling stops, but the first child's top
     * offset is read on every state change. A list with no children gives an offset of 0.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            firstVisiblePosition = listView.getFirstVisiblePosition();
        }

        View c = listView.getChildAt(0);
        firstVisibleTop = (c == null) ? 0 : c.getTop();
    }
    
    /**
     * The dialog is dismissed before parsing, whatever the reply contains. The payload must be a
     * byte array, and decoding uses UTF-8.
     */
    @Override
    public void receive(String reqUrl, Object jsonData) {
        dismissLoadingDialog();
        String requestRxt;
        try {
            requestRxt = new String((byte[]) jsonData, "utf-8");
            if (reqUrl.contains("http://fund.example/interface/Net/minfo/")) {
                List infoDatas = parseFundJson(requestRxt, reqUrl);
                
                if (infoDatas != null && infoDatas.size() >= 0) {
                    // URLs containing "key=&sort=" have saved funds inserted near the front by
                    // insertSavedFunds; all other fund URLs have them appended at the end.
                    if (!reqUrl.contains("key=&sort=")) {
                        infoDatas = appendSavedFunds(infoDatas, reqUrl);
                    } else {
                        infoDatas = insertSavedFunds(infoDatas, reqUrl);
                    }
                }
                
                // Called even when the list is null, which shows the loading layout through
                // showFundList.
                updateFundList(infoDatas); // 更新基金列表
            } else if (reqUrl.contains("http://fund.example/sybdata.txt")) {
                // Replaces the cached top funds with the new result, null included, before posting
                // it for display.
                topFunds = parseTopFunds(requestRxt); // 解析置顶基金数据
                postFundList(topFunds);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Safe to call from any thread: the loading runnable is posted to the main-looper handler.
     */
    @Override
    public void showWatingDialog() {
        handler.post(new MyFundItemLoadRunnable(this));
    }
}
