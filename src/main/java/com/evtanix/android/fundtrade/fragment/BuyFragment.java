/*
 * Fund search screen for the buy flow. When its view is created, it loads a page into a WebView
 * with JavaScript enabled and requests the full fund list, which onResponse parses into allFunds.
 * filterFunds matches a keyword against each fund's label and pinyin. openBuySecond switches the
 * shared container to the second buy step for a fund code. The text watcher, touch and item-click
 * listeners and the adapter are all given this fragment. The fragment also registers as the
 * connection listener, so skipToMain asks for the fund list again.
 */
package com.evtanix.android.fundtrade.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.bank.ConnectionChangeReceiver;
import com.evtanix.android.bank.SkipCallback;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.callback.ResponseListener;
import com.evtanix.android.fundtrade.obj.RequestParams;
import com.evtanix.android.fundtrade.protocol.MiddlewareProxy;
import com.evtanix.android.fundtrade.util.FundTradeUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class BuyFragment extends BaseFragment implements View.OnClickListener, SkipCallback,ResponseListener 
{
  EditText searchEdit;
  ListView listView;
  /**
   * 调用html页面的webview
   */
  WebView webView;
  /**
   * fund的全部数据
   */
  List allFunds;
  /**
   * 所有found的查询数据
   */
  List searchResults;
  /**
   * 去除搜索内容的image按钮 
   */
  ImageView clearButton = null;
  /**
   * 当前listView的空的文本提示
   */
  TextView emptyText = null;
  /**
   * 被选中的基金代码
   */
  String selectedCode = null;
  /**
   * 用户listView的适配器
   */
  BuyFundAdapter adapter = null;
  
  /**
   * 按名称或拼音筛选基金，关键字为空或列表为空时返回null
   */
  static List filterFunds(List funds, String keyword)
  {
    // Returns null, not an empty list, when the keyword is empty or there are no funds. Matching
    // ignores case using the default locale: keyword "FUND" matches the label "Alpha Fund" because
    // "alpha fund" contains "fund".
    if (keyword != null && !"".equals(keyword) && funds != null && funds.size() != 0)
    {
      String lowerKeyword = keyword.toLowerCase(Locale.getDefault());
      List result = new ArrayList();
      // The cast is unchecked, so every element has to be a BuyListItem or the loop throws
      // ClassCastException.
      for (BuyListItem item : (List<BuyListItem>) funds)
      {
        String label = item.label;
        if (label == null)
        {
          label = "";
        }
        String lowerLabel = label.toLowerCase(Locale.getDefault());
        String pinyin = item.value;
        if (pinyin == null)
        {
          pinyin = "";
        }
        String lowerPinyin = pinyin.toLowerCase(Locale.getDefault());
        if (lowerLabel.indexOf(lowerKeyword) < 0 && lowerPinyin.indexOf(lowerKeyword) < 0)
        {
          continue;
        }
        result.add(item);
      }
      return result;
    }
    return null;
  }
  
  /**
   * 跳转到购买的第二步页面
   */
  static void openBuySecond(BuyFragment fragment, String code)
  {
    // The token is set to the fund code only when the host is FundTradeActivity; the navigation
    // below happens either way.
    if (fragment.getActivity() instanceof FundTradeActivity)
    {
      MiddlewareProxy.setToken(code);
    }
    FragmentTransaction trans = fragment.getActivity().getSupportFragmentManager().beginTransaction();
    BuySecondFragment buySecondFragment = new BuySecondFragment();
    Bundle bundle = new Bundle();
    bundle.putString("code", code);
    buySecondFragment.setArguments(bundle);
    trans.replace(2131034152, buySecondFragment);
    // Putting the step on the back stack makes back return to this search screen.
    trans.addToBackStack("buySecond");
    trans.commit();
  }
  
  /**
   * 用户创建view
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(2130903057, container, false);
    
    /**
     * 后退的按钮设置
     */
    ImageView back = (ImageView) view.findViewById(2131034222);
    back.setOnClickListener(this);
    /**
     * 输入框的设置
     */
    searchEdit = (EditText) view.findViewById(2131034233);
    /**
     * 搜索结果列表
     */
    listView = (ListView) view.findViewById(2131034235);
    webView = (WebView) view.findViewById(2131034236);
    clearButton = (ImageView) view.findViewById(2131034234);
    emptyText = (TextView) view.findViewById(2131034237);
    loadingView = (RelativeLayout)view.findViewById(2131034229);
    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webView.loadUrl("https://app.example/mInterface/2969.html");
    webView.setWebViewClient(new BuyUrlClient(this));
    // The list is kept across view re-creation, and the same object is handed to the new adapter.
    if(searchResults == null){
      searchResults = new ArrayList();
    }
    adapter = new BuyFundAdapter(this, searchResults);
    listView.setAdapter(adapter);
    // Calls this class's own showLoadingDialog, which both shows the base loading dialog and sends
    // the fund-list request.
    showLoadingDialog();
    searchEdit.addTextChangedListener(new BuyTextWatcher(this));
    listView.setOnTouchListener(new BuyTouchListener(this));
    listView.setOnItemClickListener(new BuyItemClickListener(this));
    clearButton.setOnClickListener(this);
    return view;
  }
  /**
   * 显示加载的dail
   */
  private void showLoadingDialog(){
    showLoading();
    RequestParams params = new RequestParams();
    String path = getString(2131231494);
    params.url = path;
    // The request is sent without a token.
    params.isNeedToken = false;
    params.requestType = 101;
    
    params.method = 0;
    // 设置请求参数
    HashMap paras = new HashMap();
    params.params = paras;
    MiddlewareProxy.sendRequestChecked(params, this, getActivity(), true);
    
  }
  /**
   * 解析fund的数据
   * @param strData
   * @return
   */
  private List parseFundList(String strData)
  {
    // The JSON "pinyin" field is stored in value and the "value" field in hint. A missing "label"
    // makes getString throw, which ends the loop, and the items parsed before it are still
    // returned.
    List list = new ArrayList();
    BuyListItem buyBean = null;
    try
    {
      JSONArray jsonArray = new JSONArray(strData);
      JSONObject jsonObject = null;
      for(int i=0,n=jsonArray.length();i<n;i++){
        jsonObject = jsonArray.getJSONObject(i);
        buyBean = new BuyListItem(this);
        String label = jsonObject.getString("label");
        String value = jsonObject.optString("pinyin");
        String hint= jsonObject.optString("value");
        label = label==null?"":label;
        buyBean.label = label;
        value = value==null?"":value;
        buyBean.value = value;
        hint = hint==null?"":hint;
        buyBean.hint = hint;
        list.add(buyBean);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return list;
  }
  @Override
  public void onResponse(byte[] data, String errorMsg)
  {
  	dismissLoading();
    // A null reply only shows a toast and leaves allFunds as it was; a decoded reply replaces
    // allFunds.
    if (data == null)
    {
      if(isAdded()){
				showToast(getString(2131230725));
			}
    }
    else if(data != null)
    {
      try
      { 
        String strData = new String(data, "utf-8");
        allFunds = parseFundList(strData);
      }
      catch (UnsupportedEncodingException e)
      {
        e.printStackTrace();
      }
    }
  }
  @Override
  public void skipToMain()
  {
    // After a reconnect, the fund list is requested again, but only while the fragment is
    // attached.
    if(isAdded()){
    	showLoadingDialog();
    }
  }
  @Override
  public void onFailure(String errorMsg)
  {
  	dismissLoading();
  	// This failure toast uses a different string resource from the null-data case in onResponse.
  	if(isAdded()){
  		showToast(getString(2131230723));
  	}
  }
  @Override
  public void onClick(View v)
  {
    int id = v.getId();
    switch (id)
    {
    case 2131034222:
      // The keyboard is hidden before leaving, using the clicked view's window token.
      InputMethodManager methodManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
      methodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      int backStackEntryCount = getFragmentManager().getBackStackEntryCount();
      if(backStackEntryCount==0){
        getActivity().finish();
      }else{
        getFragmentManager().popBackStack();
      }
      break;
    case 2131034234:
      searchEdit.setText("");
      // Non-empty results are cleared in place. Otherwise, if the empty-state text is showing, the
      // list is shown again and searchResults is set to a new list.
      if(searchResults!=null&&searchResults.size()>0){
        searchResults.clear();
      }else{
        if(emptyText.getVisibility()==View.VISIBLE){
          emptyText.setVisibility(View.GONE);
          listView.setVisibility(View.VISIBLE);
          searchResults = new ArrayList();
        }
      }
      clearButton.setVisibility(View.GONE);
      break;
    default:
      break;
    }
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
  }
  
  @Override
	public void onPause() {
  	// The name is set before super.onPause so that the base class reports the pause under it.
  	setPageName("2001");
		super.onPause();
	}
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    
    // Hides the tab bar when hosted outside FundTradeActivity, then registers for connection
    // changes, which call skipToMain.
    if (!(getActivity() instanceof FundTradeActivity))
    {
  		FundTradeUtil.setTabVisible(View.GONE);
    }
    ConnectionChangeReceiver.getInstance().setListener(this);
  }
  
}
