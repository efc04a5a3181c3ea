/*
 * Shows a customer's fund trade requests as a pull-to-refresh list grouped by month, in two modes
 * picked by filterType. An empty filterType loads in-progress requests in one call to
 * currentReqList; "0" to "4" load paged history from tradelist2, 20 rows per page. loadList sends
 * each request through MiddlewareProxy with this fragment as the ResponseListener. onResponse
 * parses the JSON, groups rows into dateKeys/dateToReqs or detailDateKeys/dateToDetails, and posts
 * a task to uiHandler. The loading flag, pageIndex and totalPages govern pull-down and pull-up.
 * The static ResponseCode.openedTradeReq decides whether onCreateView reloads or reuses the
 * retained rows.
 */
package com.evtanix.android.fundtrade.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.evtanix.android.bank.ConnectionChangeReceiver;
import com.evtanix.android.bank.R;
import com.evtanix.android.bank.SkipCallback;
import com.evtanix.android.bank.widget.CustomToast;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.callback.ResponseListener;
import com.evtanix.android.fundtrade.obj.RequestParams;
import com.evtanix.android.fundtrade.obj.TradeDetail;
import com.evtanix.android.fundtrade.obj.TradingReq;
import com.evtanix.android.fundtrade.protocol.MiddlewareProxy;
import com.evtanix.android.fundtrade.util.DateUtil;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.fundtrade.util.ResponseCode;
import com.evtanix.android.fundtrade.view.TradeDetailAdapter;
import com.evtanix.android.fundtrade.view.TradeReqListView;
import com.evtanix.android.fundtrade.view.TradingReqAdapter;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeReqFragment extends BaseFragment implements AbsListView.OnScrollListener,
        com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2, SkipCallback, ResponseListener {
    
    /**
     * Index of the first visible row, updated by onScroll. It is saved through MiddlewareProxy
     * extras before refreshing or opening a detail, so that restoreScrollPosition can return to
     * the same row.
     */
    int scrollPosition = 0;
    
    /**
     * An empty string selects in-progress requests; "0" to "4" select the history types whose
     * titles onCreateView and onClassifySelected show. loadList overwrites it, and onResponse
     * applies a history response only when the type parsed from it equals this value.
     */
    String filterType = "";
    
    /**
     * 1-based page of the history list. loadList stores it, onPullUpToRefresh increments it before
     * loading, and rollBackPage undoes that increment when a load fails.
     */
    private int pageIndex = 1;
    
    /**
     * Set by parsePageCount from each history response. onPullUpToRefresh() stops paging once pageIndex reaches
     * it.
     */
    private int totalPages = 1;
    
    /**
     * Blocks onPullDownToRefresh() and onPullUpToRefresh() from starting a second request. onResponse and onFailure clear it.
     */
    private boolean loading = false;
    
    private TextView classifyTab = null;
    
    private LinearLayout classifyContainer = null;
    
    TextView tabTitle = null;
    
    TradeReqListView listView = null;
    
    TextView emptyView = null;
    
    /**
     * Category menu. Its visibility is the menu's open state: opening it in onClick detaches the
     * pinned-header listener, and hideClassifyPanel reattaches it.
     */
    private View classifyPanel = null;
    
    /**
     * Month keys of in-progress requests, in the order they were first seen. Each key maps in
     * dateToReqs to that month's TradingReq list. A list section number indexes this list, so
     * onListItemClick depends on the adapter keeping the same order.
     */
    List dateKeys = new ArrayList();
    
    Map dateToReqs = new HashMap();
    
    /**
     * Month keys of history rows, each mapping in dateToDetails to a list of TradeDetail.
     * onResponse appends each new page to these.
     */
    List detailDateKeys = new ArrayList();
    
    Map dateToDetails = new HashMap();
    
    /**
     * Value of the "process" argument. "process_fundTradeActivity" makes onCreate default to the
     * "4" filter and makes onCreateView load "4".
     */
    private String process = null;
    
    /**
     * Zero-length array used only as the monitor that onResponse holds while it groups rows and
     * posts the UI update.
     */
    private byte[] dataLock = new byte[0];
    
    /**
     * Pinned-header click listener given to the list through setHeaderAdapter. It is removed while
     * the category menu is open and restored by hideClassifyPanel.
     */
    za.co.immedia.pinnedheaderlistview.PinnedHeaderListView.OnItemClickListener sectionListener = new TradeReqSectionListener(
            this);
    
    View.OnClickListener classifyClickListener = new TradeReqClickListener(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When another activity hosts this fragment, the shared tab bar is hidden through
        // FundTradeUtil.
        if (!(getActivity() instanceof FundTradeActivity)) {
            FundTradeUtil.setTabVisible(View.GONE);
        }
        Bundle args = getArguments();
        if (args != null) {
            process = args.getString("process");
            // Opening from this process starts on the dividend filter "4" rather than on
            // in-progress requests.
            if ("process_fundTradeActivity".equals(process)) {
                filterType = "4";
            }
        }
        // Registers this fragment as a SkipCallback with the connection receiver; skipToMain is
        // the entry point that reloads the list.
        ConnectionChangeReceiver.getInstance().setListener(this);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trade_req, container,
                false);

        ImageView backImage = (ImageView) view.findViewById(R.id.id_back_img);
        backImage.setOnClickListener(this);
        classifyTab = (TextView) view.findViewById(R.id.classify_tab);
        classifyContainer = (LinearLayout) view
                .findViewById(R.id.classify_container);
        tabTitle = (TextView) view.findViewById(R.id.header_textview_title);
        listView = (TradeReqListView) view
                .findViewById(R.id.tradereq_list_view);
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        classifyPanel = view.findViewById(R.id.classify_panel);
        
        listView.setOnScrollListener2(this);
        listView.setOnRefreshListener(this);
        listView.setHeaderAdapter(sectionListener);
        classifyTab.setOnClickListener(this);
        classifyContainer.setOnClickListener(this);
        
        // An empty filter highlights the left tab and shows the "分类" label. Any other filter
        // highlights the right tab and shows that type's title.
        if ("".equals(TradeReqFragment.this.filterType)) {
            classifyTab
                    .setBackgroundResource(R.drawable.fund_trade_filter_left_selected);
            classifyTab.setTextColor(Color.WHITE);
            tabTitle.setText("分类");
            classifyContainer
                    .setBackgroundResource(R.drawable.fund_trade_filter_right);
            tabTitle.setTextColor(0xFF656572);
            Drawable drawlable = getResources().getDrawable(
                    R.drawable.filter_normal);
            drawlable.setBounds(0, 0, drawlable.getMinimumWidth(),
                    drawlable.getMinimumHeight());
            tabTitle.setCompoundDrawables(null, null, drawlable, null);
        } else {
            if ("0".equals(TradeReqFragment.this.filterType)) {
                tabTitle.setText("认申购");
            } else if ("1".equals(TradeReqFragment.this.filterType)) {
                tabTitle.setText("定投");
            } else if ("2".equals(TradeReqFragment.this.filterType)) {
                tabTitle.setText("赎回");
            } else if ("3".equals(TradeReqFragment.this.filterType)) {
                tabTitle.setText("转换");
            } else if ("4".equals(TradeReqFragment.this.filterType)) {
                tabTitle.setText("分红");
            } 

            // A filterType outside "0" to "4" leaves the title text as inflated but still gets the
            // right-tab highlight.
            classifyTab
                    .setBackgroundResource(R.drawable.fund_trade_filter_left);
            classifyTab.setTextColor(0xFF656572);
            classifyContainer
                    .setBackgroundResource(R.drawable.fund_trade_filter_right_selected);
            tabTitle.setTextColor(Color.WHITE);
            Drawable drawlable = getResources().getDrawable(
                    R.drawable.filter_focus);
            drawlable.setBounds(0, 0, drawlable.getMinimumWidth(),
                    drawlable.getMinimumHeight());
            tabTitle.setCompoundDrawables(null, null, drawlable, null);
        }
        // openedTradeReq is static. The account page and onDestroy set it and this method clears
        // it. When it is false, the fields still hold the last data, so the adapter is rebuilt
        // from them instead of reloading.
        if (ResponseCode.openedTradeReq) {
            // dismissTipDialog empties both data sets and installs an empty adapter before the
            // reload, so no rows from earlier data stay visible.
            dismissTipDialog();
            if (process != null && "process_fundTradeActivity".equals(process)) {
                loadList("4",1);
            } else {
                loadList(filterType, 1);
            }
        } else {
            // On this path the fields still hold what the previous view showed, so an adapter of
            // the matching kind is rebuilt from them with no request.
            if ("".equals(TradeReqFragment.this.filterType)) {
                if (dateKeys != null && dateKeys.size() > 0) {
                    TradingReqAdapter tradingReqAdapter = new TradingReqAdapter(getActivity(), dateKeys, dateToReqs);
                    listView.setAdapter2(tradingReqAdapter);
                }
            } else {
                if (detailDateKeys != null && detailDateKeys.size() > 0) {
                    TradeDetailAdapter tradeDetailAdapter = new TradeDetailAdapter(getActivity(), detailDateKeys, dateToDetails, filterType);
                    listView.setAdapter2(tradeDetailAdapter);
                }
            }
            // Ends any refresh animation, then jumps back to the row saved before a detail screen
            // was opened.
            listView.completeRefresh();
            restoreScrollPosition(listView);
        }
        // Cleared here so that later view recreations on this instance reuse the data; onDestroy
        // sets it again for the next new fragment.
        ResponseCode.openedTradeReq = false;
        return view;
    }
    
    /**
     * Sets the shared flag so the next fragment of this kind reloads from the server, and drops
     * the grouped data held by this instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ResponseCode.openedTradeReq = true;
        if (detailDateKeys != null) {
            detailDateKeys.clear();
            dateToDetails.clear();
        }
        if (dateKeys != null) {
            dateKeys.clear();
            dateToReqs.clear();
        }
    }
    
    @Override
    public void onDestroyView() {
        // Closes the category menu so that a recreated view starts with it hidden and the header
        // listener attached.
        super.onDestroyView();
        hideClassifyPanel();
    }

    /**
     * Passes MiddlewareProxy a fresh map whose single entry is keyed "scollPos".
     * restoreScrollPosition reads the same key, so the spelling must match in both places.
     */
    private static void saveScrollPosition(int scrollPosition) {
        Map extras = new HashMap();
        extras.put("scollPos", scrollPosition);
        MiddlewareProxy.setExtras(extras);
    }

    /**
     * Reads the saved row from MiddlewareProxy extras and selects it when extras exist.
     * onClassifySelected sets the extras to null, so a new category starts at the top.
     */
    static void restoreScrollPosition(TradeReqListView listView) {
        Map extras = MiddlewareProxy.getExtras();
        if (extras != null) {
            int scrollPos =  (Integer) extras.get("scollPos");
            // The row is applied only when it is within the row count. Example: with 30 rows, a
            // saved 12 selects row 12 and a saved 40 is ignored.
            if (scrollPos <= listView.getListView().getCount()) {
                listView.getListView().setSelection(scrollPos);
            }
        }
    }

    /**
     * 选择分类后重新加载列表
     * @param viewId 被点击的分类view的id
     */
    void onClassifySelected(int viewId) {
        // Ends any refresh and drops the saved scroll row before clearing the rows, so the new
        // category opens at the top with an empty list.
        listView.completeRefresh();
        MiddlewareProxy.setExtras((Map) null);
        dismissTipDialog();
        if (viewId == R.id.tradereq_wait_confirm) {
            tabTitle.setText("待确认");
            // "待确认" maps to the in-progress list, whose filterType is the empty string.
            loadList("", 1);
        } else {
            String type = "";
            if (viewId == R.id.subscribe) {
                trackEvent("tradereq_renshenbuy_onclick");
                tabTitle.setText("认申购");
                type = "0";
            } else if (viewId == R.id.tradereq_dt) {
                trackEvent("tradereq_dt_onclick");
                tabTitle.setText("定投");
                type = "1";
            } else if (viewId == R.id.redeem) {
                trackEvent("tradereq_redemption_onclick");
                tabTitle.setText("赎回");
                type = "2";
            } else if (viewId == R.id.tradereq_convert) {
                trackEvent("tradereq_convert_onclick");
                tabTitle.setText("转换");
                type = "3";
            } else if (viewId == R.id.dividend) {
                trackEvent("tradereq_dividend_onclick");
                tabTitle.setText("分红");
                type = "4";
            }
            // An id other than the five category views leaves type empty, so loadList fetches the
            // in-progress list.
            loadList(type, 1);
        }
        // Passes the field that loadList has just set, so the tab styling follows the category
        // that was loaded.
        updateFilterButtons(filterType);
    }

    /**
     * 点击列表项，打开对应的交易明细
     * @param section 分组下标
     * @param position 组内下标
     * @param type 列表类型，空串为进行中的交易
     */
    void onListItemClick(int section, int position, String type) {
        // The scroll row is saved first because opening a detail replaces this fragment's view;
        // onCreateView restores the row on return.
        MobclickAgent.onEvent(getActivity(), "tradereq_item_onclick");
        saveScrollPosition(scrollPosition);
        if ("".equals(type)) {
            // section indexes the month keys and position indexes the rows within that month, so
            // both must come from the adapter built on these same collections.
            if (dateKeys != null && dateKeys.size() != 0) {
                TradingReq req = (TradingReq) ((List) dateToReqs.get(dateKeys.get(section))).get(position);
                Bundle bundle = new Bundle();
                bundle.putString("appsheetserialno", req.getAppSheetSerialNo());
                bundle.putString("checkflag", req.getCheckFlag());
                String businessCode = req.getBusinessCode();
                // 根据业务代码确定明细类型
                String detailType;
                // Maps the request's business code to the detail screen type. Example: "024" gives
                // "2", which opens TradeRedemptionDetailFragment; any unlisted code falls back to
                // "0".
                if ("022".equals(businessCode) || "020".equals(businessCode)) {
                    detailType = "0";
                } else if ("039".equals(businessCode)) {
                    detailType = "1";
                } else if ("024".equals(businessCode)) {
                    detailType = "2";
                } else if ("036".equals(businessCode)) {
                    detailType = "3";
                } else if ("029".equals(businessCode)) {
                    detailType = "4";
                } else {
                    detailType = "0";
                }
                showDetailFragment(detailType, bundle);
            }
        } else if (detailDateKeys != null && dateToDetails.size() != 0) {
            TradeDetail detail = (TradeDetail) ((List) dateToDetails.get(detailDateKeys.get(section))).get(position);
            Bundle bundle = new Bundle();
            bundle.putString("appsheetserialno", detail.getVc_appsheetserialno());
            bundle.putString("checkflag", detail.getC_checkflag());
            showDetailFragment(filterType, bundle);
        }
    }

    @Override
    public final void onPullDownToRefresh() {
        // The row is saved even when a load is already running and the refresh is ignored.
        saveScrollPosition(scrollPosition);
        if (!loading) {
            dismissTipDialog();
            // A pull-down always restarts at page 1 and clears the existing rows first, because
            // onResponse appends to them.
            pageIndex = 1;
            loadList(filterType, pageIndex);
        }
    }
    
    @Override
    public final void onPullUpToRefresh() {
        saveScrollPosition(scrollPosition);
        // Once the last page is reached, no request is sent. The toast is shown and the refresh
        // ends instead.
        if ("".equals(filterType) || this.pageIndex >= totalPages) {
            CustomToast.showText(getActivity(), "已经是最后一页!", Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, Toast.LENGTH_SHORT).show();
            listView.completeRefresh();
        } else if (!loading) {
            pageIndex += 1;
            loadList(filterType, pageIndex);
        }
    }
    
    /**
     * Reloads page 1 of the current filter only while the fragment is attached, because loadList
     * calls getString and getActivity.
     */
    @Override
    public final void skipToMain() {
        if (isAdded()){
            loadList(filterType, 1);
        }
    }
    
    /**
     * Derives a type from the response's message text by substring, tested in a fixed order.
     * Example: a message containing "赎回" but neither "申购" nor "定投" gives "2". If nothing matches
     * or the JSON does not parse, the result is "0".
     */
    private static String parseMessageType(String jsonStr) {
        try {
            JSONObject obj = new JSONObject(jsonStr);
            String message = obj.optString("message");
            if (message.contains("申购")) {
                return "0";
            } else if (message.contains("定投")) {
                return "1";
            } else if (message.contains("赎回")) {
                return "2";
            } else if (message.contains("转换")) {
                return "3";
            } else if (message.contains("分红")) {
                return "4";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "0";
    }
    
    /**
     * Returns the parsed rows when code equals ResponseCode.successCode. Otherwise it shows the
     * server message as a toast and returns null, and it also returns null on a JSONException.
     * Parsing also updates totalPages as a side effect, even for a response that onResponse later
     * ignores.
     */
    private List parseTradeDetails(String jsonStr) {
        List<TradeDetail> tradeDetails = new ArrayList<TradeDetail>();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String message = jsonObject.optString("message");
            if (jsonObject.optString("code").equals(ResponseCode.successCode)) {
                JSONObject singleDataObj = jsonObject.optJSONObject("singleData");
                totalPages = parsePageCount(singleDataObj.optString("ov_sum"));
                JSONArray ovCursorArray = singleDataObj.optJSONArray("ov_cursor");
                int length = ovCursorArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonDetail = ovCursorArray.optJSONObject(i);
                    TradeDetail detail = new TradeDetail();
                    detail.setSeq(jsonDetail.optString("seq"));
                    detail.setVc_fundcode(jsonDetail.optString("vc_fundcode"));
                    // vc_fundname is read with getString, so an entry without it throws and the
                    // whole page becomes null. Every other field uses optString and falls back to
                    // an empty string.
                    detail.setVc_fundname(jsonDetail.getString("vc_fundname"));
                    detail.setNum(jsonDetail.optString("num"));
                    detail.setCancelflag(jsonDetail.optString("cancelflag"));
                    detail.setVc_accepttime(jsonDetail.optString("vc_accepttime"));
                    detail.setVc_transactionaccountid(jsonDetail.optString("vc_transactionaccountid"));
                    detail.setVc_transactiondate(jsonDetail.optString("vc_transactiondate"));
                    detail.setVc_transactiontime(jsonDetail.optString("vc_transactiontime"));
                    detail.setC_sharetype(jsonDetail.optString("c_sharetype"));
                    detail.setVc_businesscode(jsonDetail.optString("vc_businesscode"));
                    detail.setNd_applicationvol(jsonDetail.optString("nd_applicationvol"));
                    detail.setNd_applicationamount(jsonDetail.optString("nd_applicationamount"));
                    detail.setNd_confirmedvol(jsonDetail.optString("nd_confirmedvol"));
                    detail.setNd_confirmedamount(jsonDetail.optString("nd_confirmedamount"));
                    detail.setNd_nav(jsonDetail.optString("nd_nav"));
                    detail.setC_confirmflagname(jsonDetail.optString("c_confirmflagname"));
                    detail.setC_checkflag(jsonDetail.optString("c_checkflag"));
                    detail.setVc_bankaccount(jsonDetail.optString("vc_bankaccount"));
                    detail.setVc_bankname(jsonDetail.optString("vc_bankname"));
                    detail.setCapitalmethod(jsonDetail.optString("capitalmethod"));
                    detail.setCapitalmethodname(jsonDetail.optString("capitalmethodname"));
                    detail.setVc_appsheetserialno(jsonDetail.optString("vc_appsheetserialno"));
                    detail.setCheckflagname(jsonDetail.optString("checkflagname"));
                    detail.setC_confirmflag(jsonDetail.optString("c_confirmflag"));
                    detail.setVc_codeoftargetfund(jsonDetail.optString("vc_codeoftargetfund"));
                    detail.setVc_codeoftargetfundname(jsonDetail.optString("vc_codeoftargetfundname"));
                    detail.setVc_transactioncfmdate(jsonDetail.optString("vc_transactioncfmdate"));
                    detail.setNd_volofdividendforreinvest(jsonDetail.optString("nd_volofdividendforreinvest"));
                    detail.setC_dividendorshare(jsonDetail.optString("c_dividendorshare"));
                    tradeDetails.add(detail);
                }
            } else {
                // An empty message, or one that reads "null" in any case, is replaced with the
                // generic network error text.
                if (message == null || "".equals(message) || "null".equals(message.toLowerCase(Locale.getDefault()))) {
                    message = getString(R.string.trade_net_error_info);
                }
                showToast(message);
                // A null result tells onResponse to undo the page increment and show the empty
                // hint.
                tradeDetails = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            tradeDetails = null;
        }
        return tradeDetails;
    }
    
    /**
     * Computes the page count as the total rounded up to whole pages of 20, the same size as
     * loadList's limit. Example: "45" gives 2 remainder 5, so 3; "40" gives 2; "0" gives 0. Text
     * that is not a number leaves the count at 1.
     */
    private static int parsePageCount(String totalCount) {
        int totalPage = 1;
        try {
            int total = Integer.parseInt(totalCount);
            totalPage = total / 20;
            if (total % 20 != 0) {
                totalPage++;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return totalPage;
    }
    
    /**
     *分组
     * @param tradeDetails
     */
    private void groupTradeDetails(List tradeDetails, String messageType) {
        if (tradeDetails != null) {
            Iterator iterator = tradeDetails.iterator();
            while (iterator.hasNext()) {
                TradeDetail detail = (TradeDetail) iterator.next();
                String key = null; 
                // The date used for grouping depends on the type: transaction date for "1",
                // confirmation date for "4", and accept time for all other types.
                if ("1".equals(messageType)) { // 定投 按照日期顺序排列   
                	key = formatTransDate(detail.getVc_transactiondate());
                } else if("4".equals(messageType)){//分红按照确认日期的顺序排列
                	key = formatTransDate(detail.getVc_transactioncfmdate());
                }else{
                	key = formatAcceptTime(detail.getVc_accepttime());
                }
                if (!detailDateKeys.contains(key)) {
                    detailDateKeys.add(key);
                    dateToDetails.put(key, new ArrayList());
                }
                if (detailDateKeys.contains(key)) {
                    ((List) dateToDetails.get(key)).add(detail);
                }
            }
        }
    }
    
    /**
     * 格式化日期 (yyyy.MM.dd hh:ss:mm --> yyyy年MM月) 
     * @param acceptTime
     * @return formated acceptTime
     */
    private static String formatAcceptTime(String acceptTime) {
        return DateUtil.reformatDate(acceptTime, "yyyy.MM.dd hh:ss:mm", "yyyy年MM月");
    }
    
    /**
     * 格式化日期 (yyyy.MM.dd --> yyyy年MM月) 
     * @param transDate
     * @return formated transDate
     */
    private static String formatTransDate(String transDate) {
        return DateUtil.reformatDate(transDate, "yyyy.MM.dd", "yyyy年MM月");
    }
    
    /**
     * 解析进行中的交易申请
     * @param jsonStr
     */
    private List parseTradingReqs(String jsonStr) {
        List tradingReqs = new ArrayList();
        try {
            JSONObject responseObj = new JSONObject(jsonStr);
            String message = responseObj.getString("message");
            if (responseObj.getString("code").equals(ResponseCode.successCode)) {
                JSONArray tradingReqArray = responseObj.getJSONArray("listData");
                for (int i = 0; i < tradingReqArray.length(); i++) {
                    JSONObject obj = tradingReqArray.getJSONObject(i);
                    TradingReq tradingReq = new TradingReq();
                    tradingReq.setSeq(obj.getString("seq"));
                    tradingReq.setAppSheetSerialNo(obj
                            .getString("appSheetSerialNo"));
                    tradingReq.setCheckFlag(obj.getString("checkFlag"));
                    tradingReq.setFundCode(obj.getString("fundCode"));
                    tradingReq.setFundName(obj.getString("fundName"));
                    tradingReq.setBusinessCode(obj.getString("businessCode"));
                    tradingReq.setApplicationAmountText(obj
                            .getString("applicationAmountText"));
                    tradingReq.setTransActionDate(obj
                            .getString("transActionDate"));
                    tradingReq.setTransActionTime(obj
                            .getString("transActionTime"));
                    tradingReq.setConfirmFlag(obj.getString("confirmFlag"));
                    tradingReq.setBusinessName(obj.getString("businessName"));
                    tradingReq.setConfirmFlagName(obj
                            .getString("confirmFlagName"));
                    tradingReq.setCancelflag(obj.getString("cancelflag"));
                    tradingReq.setApplicationVolText(obj
                            .getString("applicationVolText"));
                    tradingReq
                            .setVc_accepttime(obj.getString("vc_accepttime"));
                    tradingReq.setCheckFlagName(obj.getString("checkFlagName"));
                    tradingReqs.add(tradingReq);
                }
            } else {
                // Applies the same fallback as parseTradeDetails: an empty message or one reading
                // "null" becomes the generic network error text.
                if (message == null || "".equals(message)
                        || "null".equals(message.toLowerCase(Locale.getDefault()))) {
                    message = getString(R.string.trade_net_error_info);
                }
                showToast(message);
                tradingReqs = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            tradingReqs = null;
        }
        return tradingReqs;
    }
    
    /**
     * Sets filterType before sending so that onResponse compares replies against the latest
     * choice. Page-1 reloads from pull-down, the category menu, the tab and onCreateView clear the
     * rows with dismissTipDialog first, because onResponse appends to them. Pull-up keeps the rows
     * so the next page extends them.
     */
    private void loadList(final String filterType, int pageIndex) {
        this.filterType = filterType;
        
        // 是交易进行中
        if ("".equals(filterType)) {
            listView.setRefreshing();
            loading = true;
            this.filterType = filterType;
            RequestParams requestParams = new RequestParams();
            String requestUrl = "/rs/query/currentReqList/"
                    + FundTradeActivity.custId;
            requestParams.url = getString(R.string.domain_address) + requestUrl;
            requestParams.method = 0;
            HashMap params = new HashMap();
            // The in-progress list is fetched in one request from offer 1 with a limit of 999, so
            // it has no paging and pageIndex is left unchanged.
            params.put("offer", "1");
            params.put("limit", "999");
            requestParams.params = params;
            MiddlewareProxy.sendRequestChecked(requestParams, this,
                    getActivity(), true);
        } else {
            loading = true;
            this.pageIndex = pageIndex;
            this.filterType = filterType;
            RequestParams requestParams = new RequestParams();
            String requestUrl = "/rs/query/tradelist2/"
                    + FundTradeActivity.custId;
            requestParams.url = getString(R.string.domain_address) + requestUrl;
            requestParams.method = 0;
            HashMap params = new HashMap();
            params.put("type", filterType);
            // The 1-based offset of the page's first row. Example: page 1 gives "1" and page 3
            // gives "41", with 20 rows per request.
            params.put("offer", (pageIndex - 1) * 20 + 1 + "");
            params.put("limit", 20 + "");
            requestParams.params = params;
            MiddlewareProxy.sendRequestChecked(requestParams, this,
                    getActivity(), true);
            listView.setRefreshing();
        }
    }
    
    
    /**
     * 显示没有查询结果
     */
    private void showEmptyHint() {
        // Posts TradeReqShowListTask to uiHandler instead of touching the views here.
        uiHandler.post(new TradeReqShowListTask(this));
    }

    /**
     * 打开交易明细
     */
    private void showDetailFragment(String messageType, Bundle bundle) {
        // Maps "0" to "3" to a detail fragment. Any other type returns before commit, so no screen
        // opens.
        BaseFragment fragment = null;
        FragmentTransaction transaction = getActivity()
                .getSupportFragmentManager().beginTransaction();
        if ("0".equals(messageType)) {
            fragment = new TradeShenBuyDetailFragment();
        } else if ("1".equals(messageType)) {
            fragment = new TradeDtDetailFragment();
        } else if ("2".equals(messageType)) {
            fragment = new TradeRedemptionDetailFragment();
        } else if ("3".equals(messageType)) {
            fragment = new TradeConvertDetailFragment();
        } else {
            return ;
        }
        fragment.setArguments(bundle);
        // Replacing and adding to the back stack means that on return this fragment gets
        // onDestroyView and onCreateView but not onDestroy. openedTradeReq therefore stays false
        // and the retained rows are rebuilt without a request.
        transaction.replace(R.id.content , fragment);
        transaction.addToBackStack("tradeDetail");
        transaction.commit();
    }
    
    /**
     * 将交易记录分组
     * @param tradingReqs
     */
    private void groupTradingReqs(List tradingReqs) {
        if (tradingReqs != null) {
            Iterator iterator = tradingReqs.iterator();
            while (iterator.hasNext()) {
                TradingReq req = (TradingReq) iterator.next();
                String key = formatAcceptTime(req.getVc_accepttime());
                if (!dateKeys.contains(key)) {
                    dateKeys.add(key);
                    dateToReqs.put(key, new ArrayList());
                }
                if (dateKeys.contains(key)) {
                    ((List) dateToReqs.get(key)).add(req);
                }
            }
        }
    }
    
    @Override
    public final void onFailure(String errorMsg) {
        // Clears the busy flag and undoes a page increment before posting TradeReqErrorTask, which
        // is posted only while the fragment is attached.
        dismissLoading();
        loading = false;
        rollBackPage();
        if (isAdded()){
            uiHandler.post(new TradeReqErrorTask(this));
        }
    }
    
    /**
     * Applies only to history beyond page 1. Example: a pull-up moved the page from 2 to 3 and the
     * load failed, so the page returns to 2 and the next pull-up retries page 3.
     */
    private void rollBackPage() {
        if (!"".equals(filterType) && pageIndex > 1) {
            pageIndex--;
        }
    }
    
    /**
     * Does nothing unless the menu is showing. When closing it, the list is restored to pull in
     * both directions and the header listener that onClick removed is attached again.
     */
    private void hideClassifyPanel() {
        if (classifyPanel != null && classifyPanel.getVisibility() == View.VISIBLE) {
            classifyPanel.setVisibility(View.GONE);
            if (listView != null) {
                listView.setMode(Mode.BOTH);
                listView.setHeaderAdapter(sectionListener);
            }
            
        }
    }
    
    /**
     *  执行UI更新
     * @param messageType
     */
    private void postUpdate(String messageType) {
        // Posts TradeReqResultTask with the type; the in-progress list passes an empty string.
        uiHandler.post(new TradeReqResultTask(this, messageType));
    }
    
    /**
     *  清空数据
     */
    final void dismissTipDialog() {
        // Clears both data sets. When the view exists, it also ends any refresh and sets an empty
        // TradeDetailAdapter so that the list empties at once.
        if (detailDateKeys != null) {
            detailDateKeys.clear();
            dateToDetails.clear();
        }
        if (dateKeys != null) {
            dateKeys.clear();
            dateToReqs.clear();
        }
        if (listView != null) {
            listView.completeRefresh();
            TradeDetailAdapter tradeDetailAdapter = new TradeDetailAdapter(
                    getActivity(), detailDateKeys, dateToDetails,"");
            listView.setAdapter2(tradeDetailAdapter);
        }
    }
    
    /**
     *  更新tab
     * @param currentType
     */
    final void updateFilterButtons(String currentType) {
        hideClassifyPanel(); // 如果分类面板是打开的就关闭面板
        // An empty type restores the left-tab highlight. For any other type only the right tab's
        // icon changes to filter_selected, and the colors set when the menu opened stay as they
        // are.
        if ("".equals(currentType)) {
            classifyTab
                    .setBackgroundResource(R.drawable.fund_trade_filter_left_selected);
            classifyTab.setTextColor(Color.WHITE);
            classifyContainer
                    .setBackgroundResource(R.drawable.fund_trade_filter_right);
            tabTitle.setTextColor(0xFF656572);
            Drawable drawlable = getResources().getDrawable(
                    R.drawable.filter_normal);
            drawlable.setBounds(0, 0, drawlable.getMinimumWidth(),
                    drawlable.getMinimumHeight());
            tabTitle.setCompoundDrawables(null, null, drawlable, null);
        } else {
            Drawable drawlable = getResources().getDrawable(
                    R.drawable.filter_selected);
            drawlable.setBounds(0, 0, drawlable.getMinimumWidth(),
                    drawlable.getMinimumHeight());
            tabTitle.setCompoundDrawables(null, null, drawlable, null);
        }
        // Always shows the list and hides the empty view, undoing any empty hint from the previous
        // category.
        listView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }
    
    @Override
    public void onResponse(byte[] backData, String reqUrl) {
        dismissLoading();
        // A null body counts as a network failure. The toast, flag reset and page rollback happen
        // only while the fragment is attached.
        if (backData == null) {
            if (isAdded()){
                showToast(getString(R.string.trade_net_error_info));
                loading = false;
                rollBackPage();
            }
        } else {
            if (isAdded()){
                try {
                    String jsonStr = new String(backData, "utf-8");
                    // The request URL tells the two request kinds apart, using the same path
                    // fragments that loadList builds.
                    if (reqUrl.contains("/rs/query/tradelist2/")) {
                        List tradeDetails = null;
                        tradeDetails = parseTradeDetails(jsonStr);
                        if (tradeDetails == null) {
                            rollBackPage();
                        }
                        // A history reply is applied only when its derived type equals the current
                        // filterType. A reply for a category the user has since left is dropped.
                        String messageType = parseMessageType(jsonStr);
                        boolean isUpdateUI = false;
                        if ("0".equals(messageType)) {
                            isUpdateUI = "0".equals(filterType);
                        } else if ("1".equals(messageType)) {
                            isUpdateUI = "1".equals(filterType);
                        } else if ("2".equals(messageType)) {
                            isUpdateUI = "2".equals(filterType);
                        } else if ("3".equals(messageType)) {
                            isUpdateUI = "3".equals(filterType);
                        } else if ("4".equals(messageType)) {
                            isUpdateUI = "4".equals(filterType);
                        }else{
                            isUpdateUI = false;
                        }
                        if (isUpdateUI) {
                            // Rows are grouped and the update posted together under dataLock. A
                            // null or empty result for the current filter shows the empty hint
                            // instead.
                            if (tradeDetails != null && tradeDetails.size() > 0) {
                                synchronized (dataLock) {
                                    groupTradeDetails(tradeDetails, messageType);
                                    postUpdate(messageType);
                                }
                            } else {
                                showEmptyHint();
                            }
                        }
                        
                    } else if (reqUrl.contains("/rs/query/currentReqList/")) {
                        List tradingReqs = parseTradingReqs(jsonStr);
                        // In-progress rows are applied only if the filter is still empty when the
                        // reply arrives.
                        if ("".equals(TradeReqFragment.this.filterType)) {
                            if (tradingReqs != null && tradingReqs.size() > 0) {
                                synchronized (dataLock) {
                                    groupTradingReqs(tradingReqs);
                                    postUpdate("");
                                }
                            } else {
                                showEmptyHint();
                            }
                        }
                        
                    }
                    // The busy flag clears after either kind of reply, including ignored ones, so
                    // the next refresh can start.
                    loading = false;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    loading = false;
                }
            }
        }
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Stores the first visible row for saveScrollPosition.
        this.scrollPosition = firstVisibleItem;
    }
    
    /**
     * Required by AbsListView.OnScrollListener; this fragment tracks position only in onScroll.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (R.id.id_back_img == id) {
            //宿主为FundTradeActivity时直接finish即可
            if(getActivity() instanceof FundTradeActivity){
                getActivity().finish();
            }else{
                getFragmentManager().popBackStack();
            }
        } else if (R.id.classify_tab == id) {
            trackEvent("tradereq_tradding_onclick");
            hideClassifyPanel();
            classifyTab
                    .setBackgroundResource(R.drawable.fund_trade_filter_left_selected);
            classifyTab.setTextColor(Color.WHITE);
            tabTitle.setText("分类");
            classifyContainer
                    .setBackgroundResource(R.drawable.fund_trade_filter_right);
            tabTitle.setTextColor(0xFF656572);
            Drawable selectedDrawable = getResources().getDrawable(
                    R.drawable.filter_normal);
            selectedDrawable.setBounds(0, 0,
                    selectedDrawable.getMinimumWidth(),
                    selectedDrawable.getMinimumHeight());
            tabTitle.setCompoundDrawables(null, null, selectedDrawable, null);
            dismissTipDialog();
            loadList("", 1);
        } else if (R.id.classify_container == id) {
            trackEvent("tradereq_classify_btn_onclick");
            // A second tap closes the menu. The tab colors are reset only when no history filter
            // is active, but the icon is always reset.
            if (classifyPanel.getVisibility() == View.VISIBLE) {
                if ("".equals(TradeReqFragment.this.filterType)) {
                    classifyTab
                            .setBackgroundResource(R.drawable.fund_trade_filter_left_selected);
                    classifyTab.setTextColor(Color.WHITE);
                    classifyContainer
                            .setBackgroundResource(R.drawable.fund_trade_filter_right);
                    tabTitle.setTextColor(0xFF656572);
                }
                Drawable drawable = getResources().getDrawable(
                        R.drawable.filter_normal);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                tabTitle.setCompoundDrawables(null, null, drawable, null);
                hideClassifyPanel();
            } else {
                classifyTab
                        .setBackgroundResource(R.drawable.fund_trade_filter_left);
                classifyTab.setTextColor(0xFF656572);
                classifyContainer
                        .setBackgroundResource(R.drawable.fund_trade_filter_right_selected);
                tabTitle.setTextColor(Color.WHITE);
                Drawable drawlable = getResources().getDrawable(
                        R.drawable.filter_focus);
                drawlable.setBounds(0, 0, drawlable.getMinimumWidth(),
                        drawlable.getMinimumHeight());
                tabTitle.setCompoundDrawables(null, null, drawlable, null);
                // Click listeners on the six category views and the touch listener on the empty
                // area are set each time the menu opens.
                if (classifyPanel != null
                        && classifyPanel.getVisibility() == View.GONE) {
                    classifyPanel.setVisibility(View.VISIBLE);
                    TextView subscribeView = (TextView) classifyPanel
                            .findViewById(R.id.subscribe);
                    TextView redeemView = (TextView) classifyPanel
                            .findViewById(R.id.redeem);
                    TextView dividendView = (TextView) classifyPanel
                            .findViewById(R.id.dividend);
                    subscribeView.setOnClickListener(classifyClickListener);
                    redeemView.setOnClickListener(classifyClickListener);
                    dividendView.setOnClickListener(classifyClickListener);
                    classifyPanel.findViewById(R.id.tradereq_dt).setOnClickListener(classifyClickListener);
                    classifyPanel.findViewById(R.id.tradereq_convert).setOnClickListener(classifyClickListener);
                    classifyPanel.findViewById(R.id.tradereq_wait_confirm).setOnClickListener(classifyClickListener);
                    classifyPanel.findViewById(R.id.empty_panel_view)
                            .setOnTouchListener(new TradeReqTouchListener(this));
                    if (listView != null) {
                        // The pinned-header listener is removed while the menu covers the list, so
                        // that section clicks do not reach onListItemClick.
                        listView.setHeaderAdapter((za.co.immedia.pinnedheaderlistview.PinnedHeaderListView.OnItemClickListener) null);
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        setPageName("2042");
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    
}
