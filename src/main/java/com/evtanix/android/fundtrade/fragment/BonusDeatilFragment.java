/*
 * Shows a paged list of a customer's bonus records and the bonus total, fetched through
 * MiddlewareProxy using offset and limit paging. requestPage sends the request, and the reply
 * comes back to onResponse or onFailure. parseBonusResponse then computes totalPages and passes
 * the rows and the total to the handler through a message and posted tasks. currentPage,
 * totalPages and loadingData are shared between the pull-to-refresh callbacks and these replies.
 * pageFailed steps currentPage back when a page does not arrive, and loadingData keeps a pull-down
 * from overlapping a request already in flight.
 */
package com.evtanix.android.fundtrade.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.bank.ConnectionChangeReceiver;
import com.evtanix.android.bank.SkipCallback;
import com.evtanix.android.bank.widget.CustomToast;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.callback.ResponseListener;
import com.evtanix.android.fundtrade.obj.BonusBean;
import com.evtanix.android.fundtrade.obj.RequestParams;
import com.evtanix.android.fundtrade.protocol.MiddlewareProxy;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.fundtrade.util.ResponseCode;
import com.evtanix.android.fundtrade.view.BonusDetailListView;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class BonusDeatilFragment extends BaseFragment implements
    com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2, SkipCallback,ResponseListener
{
  BonusDetailListView listView = null;
  TextView totalBonusText = null;
  TextView tipText = null;
  /**
   * 总的数据列表
   */
  List bonusList = null;
  /**
   * 当前页数
   */
  int currentPage = 1;
  /**
   * 总页数
   */
  private int totalPages = 1;
  /**
   * Set to true in requestPage and back to false in both onResponse and onFailure; the pull
   * handlers skip while it is true.
   */
  private boolean loadingData = false;
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The tab bar is hidden only when the host is some activity other than FundTradeActivity.
    if (!(getActivity() instanceof FundTradeActivity))
    {
  		FundTradeUtil.setTabVisible(View.GONE);
    }
    
    // skipToMain reloads from page 1 once the connection listener calls it while attached.
    ConnectionChangeReceiver.getInstance().setListener(this);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(2130903056, container,
        false);
    ImageView back = (ImageView) view.findViewById(2131034222);
    ImageView intro = (ImageView) view.findViewById(2131034224);
    loadingView = view.findViewById(2131034229);
    back.setOnClickListener(this);
    intro.setOnClickListener(this);
    listView = (BonusDetailListView) view.findViewById(2131034227);
    totalBonusText = (TextView) view.findViewById(2131034228);
    tipText = (TextView) view.findViewById(2131034225);
    listView.setOnRefreshListener(this);
    
    // A view made again, as on the way back from the intro, loads from page 1, which replaces
    // the kept rows instead of appending a page to them.
    currentPage = 1;
    requestPage(currentPage);
    return view;
  }
  
  /**
   * 请求指定页的分红数据
   * 
   * @param page
   */
  private void requestPage(int page)
  {
    loadingData = true;
    // The page size comes from a string resource parsed as an int; a value that is not a number
    // throws NumberFormatException here.
    int pageNumber = Integer
        .valueOf(getString(2131231204));
    listView.setRefreshing();
    
    RequestParams params = new RequestParams();
    String path = "/rs/query/bonusList/";
    // The customer id is appended as a path segment, so FundTradeActivity.custId has to be set
    // before any page is requested.
    path += FundTradeActivity.custId;
    params.url = getString(2131231493) + path;
    
    params.method = 0;
    // 设置请求参数
    HashMap paras = new HashMap();
    // Offsets start at 1. Page 3 with a page size of 10 gives (3-1)*10+1 = 21 and a limit of 10.
    int curOffer = (page - 1) * pageNumber + 1;
    paras.put("offer", curOffer + "");
    paras.put("limit", pageNumber + "");
    
    params.params = paras;
    
    // The result arrives through this fragment's ResponseListener methods, onResponse or
    // onFailure.
    MiddlewareProxy.sendRequestChecked(params, this, getActivity(), true);
  }
  
  @Override
  public void onClick(View v)
  {
    super.onClick(v);
    int id = v.getId();
    switch (id)
    {
    case 2131034222:
      // With nothing on the back stack, back closes the activity; otherwise it returns to the
      // previous fragment.
      int backStackEntryCount = getFragmentManager().getBackStackEntryCount();
      if(backStackEntryCount==0){
        getActivity().finish();
      }else{
        getFragmentManager().popBackStack();
      }
      break;
    case 2131034224:
   	  // Opens the help page with tradetip 4 in the shared container and puts it on the back stack.
   	  MobclickAgent.onEvent(getActivity(), "myaccount_bonus_tip_onclick");
      Bundle bundle = new Bundle();
      bundle.putInt("tradetip", 4);
      FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();
      Fragment tradeTipFragment = new TradeTipFragment();
      tradeTipFragment.setArguments(bundle);
      trans.replace(2131034152, tradeTipFragment);
      //加入后退栈，按返回时回到当前页面
      trans.addToBackStack("bonusIntroduction");
      trans.commit();
      break;
    default:
      break;
    }
    
  }
  
  @Override
  public void onResponse(byte[] data, String errorMsg)
  {
    loadingData = false;
    dismissLoading();
    
    // Null data counts as a failed page: a toast is shown if the fragment is still attached, and
    // the page counter is rolled back.
    if (data == null)
    {
      if(isAdded()){
        showToast(getString(2131230725));
      }
      pageFailed();
    }
    else if(data != null)
    {
      try
      { 
        String strData = new String(data, "utf-8");
        
        // A reply that arrives after the fragment is detached is decoded but not parsed, so
        // nothing is shown.
        if (isAdded())
        {
          parseBonusResponse(strData);
        }
      }
      catch (UnsupportedEncodingException e)
      {
        e.printStackTrace();
      }
    }
  }
  
  /**
   * 分析分红的请求结果
   * 
   * @param strData
   */
  private void parseBonusResponse(String strData)
  {
    List list = new ArrayList();
    try
    {
      JSONObject json = new JSONObject(strData);
      
      // getString throws on a missing key, which lands in the catch below and calls pageFailed. A
      // non-success code shows the server message, or a fallback when the message is empty or
      // "null", but parsing still continues.
      String message = json.getString("message");
      String code = json.getString("code");
      if(!code.equals(ResponseCode.SUCCESS)){
      	showToast(message==null||"".equals(message)||"null".equals(message.toLowerCase(Locale.getDefault()))?getString(2131230725):message);
      }
      JSONObject singleData = json.getJSONObject("singleData");
      String totalBonus = singleData.getString("totoalBonus");
      int total = Integer.valueOf(singleData.getString("sum"));
      int pageNumber = Integer
      .valueOf(getString(2131231204));
      // Ceiling division: a sum of 25 with a page size of 10 gives 3 pages, a sum of 20 gives 2,
      // and a sum of 0 gives 0.
      if(total%pageNumber!=0){
      	totalPages = total/pageNumber + 1;
      }else{
      	totalPages = total/pageNumber;
      }
      JSONArray array = singleData.getJSONArray("bonusInfoListResult");
      BonusBean bean = null;
      for (int i = 0, n = array.length(); i < n; i++)
      {
        JSONObject obj = array.getJSONObject(i);
        bean = new BonusBean();
        // optString yields "" for a missing field, so an entry with absent fields still becomes a
        // row.
        bean.setBonus(obj.optString("bonus"));
        bean.setId(obj.optString("id"));
        bean.setTime(obj.optString("time"));
        bean.setFundCode(obj.optString("fundCode"));
        bean.setMoney(obj.optString("money"));
        bean.setTypeText(obj.optString("typeText"));
        list.add(bean);
      }
      // The total is posted even when this page has no rows.
      handler.post(new BonusDetailTextTask(this, totalBonus));
      
     
      // Rows go to the handler as message what 0 with the list in obj; an empty page posts a
      // separate task instead.
      if (list.size() > 0)
      {
        Message msg = new Message();
        msg.obj = list;
        msg.what = 0;
        handler.sendMessage(msg);
      }
      else
      {
        handler.post(new BonusDetailShowListTask(this));
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      pageFailed();
    }
  }
  
  /**
   * A page that did not load steps the counter back and ends the pull, so the next pull-up asks
   * for that page again.
   */
  private void pageFailed()
  {
    // The counter never drops below 1, so a failed first load still requests page 1 next time.
    if (currentPage > 1)
    {
      currentPage--;
    }
    handler.post(new Runnable()
    {
      @Override
      public void run()
      {
        // The runnable can run after the view is gone, so the pull is ended only while the
        // fragment is still attached.
        if (isAdded())
        {
          listView.onRefreshComplete();
        }
      }
    });
  }
  
  @SuppressLint("HandlerLeak")
  private Handler handler = new BonusDetailHandler(this);
  
  @Override
  public void skipToMain()
  {
    if (isAdded())
    {
      // Reloads from page 1, which replaces the rows, so no page is appended twice.
      currentPage = 1;
      requestPage(currentPage);
    }
  }
  
  /**
   * 下拉刷新
   */
  @Override
  public void onPullDownToRefresh()
  {
    // A pull-down that arrives while a request is out is ignored. Otherwise any held rows are
    // cleared and the adapter is refreshed before page 1 is requested.
    if(loadingData){
      return;
    }
    if(bonusList!=null){
      bonusList.clear();
      listView.refreshAdapter();
    }
    currentPage = 1;
    requestPage(currentPage);
  }
  
  /**
   * 上拉加载更多
   */
  @Override
  public void onPullUpToRefresh()
  {
    // On the last page no request is sent: for example, with totalPages 3 and currentPage 3, the
    // toast shows and the pull ends.
    if (currentPage >= totalPages)
    {
      CustomToast.showText(getActivity(), "已经是最后一页!", 81, 0).showViewInternal();
      listView.onRefreshComplete();
    }else{
      if(loadingData)
      	return;
      // The counter is incremented before the request so that pageFailed can step it back if that
      // page fails.
      requestPage(++currentPage);
    }
  }
  
  @Override
  public void onFailure(String errorMsg)
  {
    loadingData = false;
    dismissLoading();
    // Rolls back the page the same way a null reply does, and then posts the error task only if
    // the fragment is attached.
    pageFailed();
    if (isAdded())
    {
      handler.post(new BonusDetailErrorTask(this));
    }
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
  }
  
  @Override
  public void onPause() {
  	// The name is set before super.onPause because the base class reads it there to report the
  	// page.
  	setPageName("2051");
  	super.onPause();
  }
}
