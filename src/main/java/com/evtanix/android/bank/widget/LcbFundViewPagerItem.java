/*
 * Fragment page that loads a paged list of LcbDetail funds from a URL template, shows it in an
 * LcbListView and opens PersonalFundActivity when a fund is tapped. Requests go out through
 * MiddleProxy.sendRequest with the page number filled into the template. The RequestCallback
 * methods receive the bytes, parseResponse turns the JSON into LcbDetail objects and hands the
 * result to handler or messageHandler, and showData then replaces or extends dataList.
 * currentPage, totalPages and isLoading are shared by the pull gestures, the buttons and the
 * callbacks; together they decide which page to request and stop a second request while one is
 * running.
 */
package com.evtanix.android.bank.widget;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.evtanix.android.bank.PersonalFundActivity;
import com.evtanix.android.bank.R;
import com.evtanix.android.bank.fragement.BaseFragment;
import com.evtanix.android.communication.RequestCallback;
import com.evtanix.android.communication.middle.MiddleProxy;
import com.evtanix.android.communication.request.RequestManager;
import com.evtanix.android.manager.LcbDetail;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class LcbFundViewPagerItem extends BaseFragment 
    implements View.OnClickListener, AdapterView.OnItemClickListener, OnRefreshListener2, RequestCallback {

    /**
     * Message code that parseResponse sends with the parsed list as obj, or with no obj when the
     * count is 0.
     */
    private static final int HIDE_PROGRESS_DIALOG = 0;

    /**
     * Message code that parseResponse sends when the server reports an error or the response
     * cannot be parsed.
     */
    private static final int SHOW_ERROR = 1;
    
    LinearLayout emptyLayout = null;
    
    LcbListView listView = null;
    
    View retryButton = null;
    
    View reloadButton = null;
    
    private String fundType = "";
    
    private String requestUrl = "";
    
    /**
     * Page of the latest request, set before the request is sent. showData appends new items only
     * when this is not 1.
     */
    int currentPage = 1;
    
    /**
     * Page count taken from the last response that had items, worked out in parseResponse.
     * onPullUpToRefresh stops at this page.
     */
    private int totalPages = 1;
    
    /**
     * True from the moment a request is sent until a response, failure or timeout callback
     * arrives. It is used to ignore pulls while a request is running.
     */
    private boolean isLoading = false;
    
    /**
     * Funds shown so far. For a first page it becomes the list object carried in the message, and
     * later pages are added to it.
     */
    List dataList = null;
    
    /**
     * Zero-length array used only as the monitor that guards dataList updates in showData.
     */
    final byte[] listLock = new byte[0];

    /**
     * Task run from onCreateView once the views exist. It must be set through setListener before
     * the view is created to take effect.
     */
    private Task listener = null;
    
    Handler handler = new PagerItemHandler(this);
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, 
        Bundle savedInstanceState) {
        View rootView = null;
        // Views are inflated only while the fragment is attached. Otherwise null is returned and
        // every view field stays unset.
        if (isAdded()) {
            rootView = inflater.inflate(R.layout.lcb_fund_list_content, null);
            listView = (LcbListView) rootView.findViewById(R.id.lcb_list_view);
            emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_layout);
            retryButton = rootView.findViewById(R.id.retry_button);
            reloadButton = rootView.findViewById(R.id.reload_button);
            reloadButton.setOnClickListener(this);
            retryButton.setOnClickListener(this);
            listView.setOnRefreshListener((OnRefreshListener2) this);
            listView.setItemClickListener(this);
            // The Task runs after listView is wired up, so anything it triggers can already use
            // the list.
            if (this.listener != null) {
                this.listener.execute();
            }
        }
        return rootView;
    }
    
    /**
     * Always fetches page 1 again for the new url and type. The current items are cleared at once
     * so the old type is not shown while loading. listView must exist whenever dataList is
     * non-null.
     */
    public final void switchType(String url, String fundType) {
        this.fundType = fundType;
        if (dataList != null) {
            dataList.clear();
            listView.notifyDataChanged();
        }
        requestUrlPage(url, 1);
    }
    
    /**
     * Reuses the items already held and skips the request. Page 1 is fetched only when nothing is
     * held.
     */
    public final void switchTypeCached(String url, String fundType) {
        this.fundType = fundType;
        if (dataList != null && dataList.size() > 0) {
            listView.setData(dataList);
            return;
        }
        requestUrlPage(url, 1);
    }
    
    public final void setListener(Task listener) {
        this.listener = listener;
    }
    
    /**
     * Reuses the stored requestUrl as a format template whose one placeholder takes the page
     * number. For example, a template ending in "page=%s" with page 3 becomes one ending in
     * "page=3".
     */
    private void requestPage(int pageNum) {
        isLoading = true;
        currentPage = pageNum;
        MiddleProxy.sendRequest(this, String.format(
            requestUrl, String.valueOf(pageNum)));
    }
    
    /**
     * Works like requestPage but stores url first, so later pages and retries reuse it.
     */
    private void requestUrlPage(String url, int pageNum) {
        isLoading = true;
        currentPage = pageNum;
        this.requestUrl = url;
        MiddleProxy.sendRequest(this, String.format(url, String.valueOf(pageNum)));
    }

    void showErrorToast() {
        if (isAdded()) {
            Toast.makeText(getActivity(), getString(2131231513), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Expects message.obj to be the ArrayList built by parseResponse. Hides the empty and retry
     * views and shows the list.
     */
    void showData(Message message) {
        if (isAdded()) {
            ArrayList items = (ArrayList) message.obj;
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.GONE);
            reloadButton.setVisibility(View.GONE);
            synchronized (listLock) {
                // Later pages are appended; the first page replaces the list.
                if (dataList != null && dataList.size() > 0 && currentPage != 1) {
                    dataList.addAll(items);
                } else {
                    dataList = items;
                }
                listView.setData((ArrayList) dataList);
                listView.onRefreshComplete();
            }
        }
    }

    /**
     * Stops any pull indicator and shows only the empty layout.
     */
    void showEmptyView() {
        if (isAdded()) {
            listView.onRefreshComplete();
            listView.setVisibility(View.GONE);
            retryButton.setVisibility(View.GONE);
            reloadButton.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    // Pull-up: load the next page, if there is one.
    @Override
    public final void onPullUpToRefresh() {
        // Reads the three fields once, so every check below sees the same state.
        int currentPage = this.currentPage;
        int totalPages = this.totalPages;
        boolean isLoading = this.isLoading;
        // On the last page a toast is shown and the pull indicator is stopped. Otherwise the next
        // page is requested, but only when no request is running.
        if (currentPage >= totalPages) {
            CustomToast.showText(getActivity(),
                "已经是最后一页!", 
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 
                Toast.LENGTH_SHORT
            ).show();
            listView.onRefreshComplete();
        } else if (!isLoading) {
            requestPage(currentPage + 1);
        }
    }
    
    // Pull-down: reload from the first page.
    @Override
    public final void onPullDownToRefresh() {
        // Ignored while a request is running. Clearing the list first and asking for page 1 makes
        // showData replace the list rather than append to it.
        if (!isLoading) {
            if (dataList != null) {
                dataList.clear();
                listView.notifyDataChanged();
            }
            RequestManager.reset();
            requestPage(1);
        }
    }
    
    public final List getDataList() {
        return this.dataList;
    }

    @Override
    public final void handleRequestError(String error) {
        super.handleRequestError(error);
        // Clearing isLoading lets the user pull again after the error is shown.
        isLoading = false;
        messageHandler.post(new ShowErrorRunnable(LcbFundViewPagerItem.this));
    }

    @Override
    public void notifyRequestFail(String error) {
        super.notifyRequestFail(error);
        isLoading = false;
        // With a network connection, a ShowContentRunnable is posted to messageHandler. Without
        // one, the failure is handled as a request error.
        if (isNetworkAvailable(getActivity())) {
            messageHandler.post(
                new ShowContentRunnable(LcbFundViewPagerItem.this)
            );
        } else {
            this.handleRequestError(error);
        }
    }

    @Override
    public void notifyRequestTimeout(String error) {
        super.notifyRequestTimeout(error);
        isLoading = false;
        // With a network connection, a ShowLoadingRunnable is posted to messageHandler. Without
        // one, the timeout is handled as a request error.
        if (isNetworkAvailable(getActivity())) {
            messageHandler.post(
                new ShowLoadingRunnable(LcbFundViewPagerItem.this)
            );
        } else {
            this.handleRequestError(error);
        }
    }
    
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (this.dataList != null) {
            // The adapter position is reduced by one before indexing dataList, so position 1 opens
            // the first fund.
            LcbDetail fund = (LcbDetail) this.dataList.get(position - 1);
            Intent i = new Intent(getActivity(), PersonalFundActivity.class);
            i.putExtra("code", fund.getFundCode());
            i.putExtra("name", fund.getFundName());
            startActivity(i);
            // Each listed fundType value reports its own event code together with the fund code.
            // Any other type reports nothing.
            String type = this.fundType;
            if ("".equals(type)) {
                reportEvent("2107", fund.getFundCode());
            } else if ("7".equals(type)) {
                reportEvent("2108", fund.getFundCode());
            } else if ("14".equals(type)) {
                reportEvent("2109", fund.getFundCode());
            } else if ("21".equals(type)) {
                reportEvent("2110", fund.getFundCode());
            } else if ("30".equals(type)) {
                reportEvent("2111", fund.getFundCode());
            } else if ("60".equals(type)) {
                reportEvent("2112", fund.getFundCode());
            }
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Releases the list and the adapter data. After this, listView is null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dataList != null) {
            dataList.clear();
            dataList = null;
        }
        if (listView != null) {
            listView.clearAdapterData();
            listView.releaseAdapter();
            listView = null;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        // Both buttons fetch the stored URL again at the current page. dataList is emptied first,
        // so showData replaces it even when currentPage is above 1.
        switch (id) {
            case R.id.retry_button:
            case R.id.reload_button: {
                String url = requestUrl;
                int pageNum = currentPage;
                if (this.dataList != null) {
                    this.dataList.clear();
                }
                requestUrlPage(url, pageNum);
                break;
            }
        }
    }

    @Override
    public void receive(String tag, Object data) {
        super.receive(tag, data);
        // isLoading is cleared before parsing. The payload must be a byte array, and it is decoded
        // as UTF-8.
        isLoading = false;
        byte[] bytes = (byte[]) data;
        try {
            String body = new String(bytes, "utf-8");
            parseResponse(body);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void showWatingDialog() {
        if (isAdded()) {
            // Views may only be changed on the main thread, so a call from any other thread is
            // posted to handler as a RefreshRunnable.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                listView.setRefreshing();
            } else {
                handler.post(new RefreshRunnable(this));
            }
        }
    }

    /**
     * Expects {"error":{"id":..},"data":{"info":{"count":..},"data":[..]}}. An error id other than
     * 0 sends SHOW_ERROR and stops. A count of 0 clears dataList and sends an empty
     * HIDE_PROGRESS_DIALOG message.
     */
    private void parseResponse(String body) {
        List list = new ArrayList();
        try {
            JSONObject json = new JSONObject(body);
            JSONObject error = json.getJSONObject("error");
            int errorId = Integer.valueOf(error.getString("id")).intValue();
            if (errorId != 0) {
                handler.sendEmptyMessage(SHOW_ERROR);
                return;
            }
            JSONObject data = json.getJSONObject("data");
            JSONObject info = data.getJSONObject("info");
            int count = Integer.valueOf(info.getString("count"));
            if (count == 0) {
                dataList = null;
                handler.sendEmptyMessage(HIDE_PROGRESS_DIALOG);
                return;
            }
            int pageSize = Integer.valueOf(getString(R.string.lcb_request_page_size));
            // The page count rounds up. Example: count 45 with page size 10 gives 4 pages, plus 1
            // for the remainder of 5, so 5.
            totalPages = count / pageSize;
            if (count % pageSize != 0) {
                totalPages ++;
            }
            JSONArray items = data.getJSONArray("data");
            LcbDetail fund = null;
            JSONObject item = null;
            for (int i = 0; i < items.length(); i++) {
                item = items.getJSONObject(i);
                fund = new LcbDetail();
                fund.setFundCode(item.getString("fundCode"));
                fund.setFundName(item.getString("fundName"));
                fund.setFinancialDays(item.getString("financialDays"));
                fund.setMinBidsAmountByIndi(item.getString("minBidsAmountByIndi"));
                fund.setFundIncome(item.getString("fundIncome"));
                fund.setFundManager(item.getString("fundManager"));
                fund.setYield(item.getString("yield"));
                fund.setAlterNationDate(item.getString("alterNationDate"));
                list.add(fund);
            }
        } catch (JSONException je) {
            je.printStackTrace();
            handler.sendEmptyMessage(SHOW_ERROR);
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
            handler.sendEmptyMessage(SHOW_ERROR);
        }
        // Reached after a full parse or a caught exception. A non-empty list is sent as the
        // HIDE_PROGRESS_DIALOG obj; otherwise a ShowEmptyRunnable is posted. After an exception
        // this runs in addition to SHOW_ERROR, sending any items parsed before it.
        if (list.size() > 0) {
            Message m = new Message();
            m.what = HIDE_PROGRESS_DIALOG;
            m.obj = list;
            handler.sendMessage(m);
        } else {
            handler.post(new ShowEmptyRunnable(LcbFundViewPagerItem.this));
        }
    }

    
}
