/*
 * Drives the 收益宝 home page: balances, income and yield from the balance query, plus links to
 * recharge, redemption, detail and help pages. Each onResume calls refreshYield. For a logged-out
 * user, refreshYield covers and locks the page with an intro panel. For a logged-in user, it shows
 * the last cached reply through updateSummary(false) and then starts a pull-to-refresh. Replies
 * arrive in onResponse, become the fundData map through parseFundData, and are drawn by tasks
 * posted on uiHandler. The last body that parsed is kept in responseText, and onPause writes it to
 * preferences, where the next refreshYield reads it as its cache.
 */
package com.evtanix.android.fundtrade.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.evtanix.android.bank.ConnectionChangeReceiver;
import com.evtanix.android.bank.IFundTabActivity;
import com.evtanix.android.bank.R;
import com.evtanix.android.bank.SkipCallback;
import com.evtanix.android.bank.widget.ShareDialog;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.callback.ResponseListener;
import com.evtanix.android.fundtrade.obj.RequestParams;
import com.evtanix.android.fundtrade.protocol.MiddlewareProxy;
import com.evtanix.android.fundtrade.preference.PreferenceUtil;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.fundtrade.util.LogUtil;
import com.evtanix.android.fundtrade.util.ResponseCode;
import com.evtanix.android.fundtrade.view.RunnerTextView;
import com.evtanix.android.manager.ShareContent;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收益宝首页
 * 
 */
public class SybFragment extends BaseFragment implements
        com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2, SkipCallback,
        ResponseListener {
    /**
     * 下拉刷新滚动视图
     */
    PullToRefreshScrollView scrollView;
    /**
     * 基金名称
     */
    TextView yieldView;
    TextView incomeView;
    /**
     * 跑马灯
     */
    RunnerTextView marqueeView;
    TextView todayIncomeView;
    /**
     * 总份额
     */
    TextView volumeView;
    /**
     * 赎回
     */
    Button enchashButton;
    /**
     * 充值
     */
    private Button rechargeButton;
    /**
     * 个人基金
     */
    private LinearLayout personalFundLayout;

    /**
     * 说明
     */
    private TextView productView;
    /**
     * 帮助
     */
    private TextView helpView;
    /**
     * 交易请求
     */
    private TextView tradeRequestView;

    /**
     * 昨日收益
     */
    TextView yesterdayView;
    /**
     * 累计收益
     */
    TextView allIncomeView;

    /**
     * 查看交易详情
     */
    private ImageView tradeDetailIcon;

    /**
     * 根布局
     */
    private LinearLayout rootLayout;
    /**
     * 收益宝介绍浮层
     */
    View yieldPanel;
    /**
     * 总份额详情
     */
    private LinearLayout sumTotalVolLayout;
    /**
     * 昨日收益详情
     */
    private LinearLayout incomeLayout;

    /**
     * 返回按钮
     */
    private ImageView backIcon;

    /**
     * A string-to-string map from parseFundData, replaced on every parse and set to null when a
     * parse fails, so the personal-fund tap does nothing until a later reply parses.
     */
    Map fundData = null;

    /**
     * Raw body of the last decoded network response that parsed successfully.
     * onPause writes it to the preference cache.
     */
    private String responseText = null;

    /**
     * Read only by the share click, which opens the dialog only when this is non-empty; the local
     * variable of the same name in refreshYield does not set it.
     */
    String yieldValue = null;

    /**
     * 同步锁
     */
    byte[] lock = new byte[0];

    /**
     * 获得结果后更新UI
     * 
     * @param finish 是否为网络返回的最新数据
     */
    private void updateSummary(boolean finish) {
        // finish is true only for a fresh network reply from onResponse, and false for the
        // preference cache shown in refreshYield.
        uiHandler.post(new UpdateSummaryTask(this, finish));
    }

    /**
     * 设置按钮可点状态
     * 
     * @param clickable
     */
    void setClickableState(boolean clickable) {
        // Pull-to-refresh and every tappable area of the page are switched together; refreshYield
        // passes false while the intro panel covers the page, and true once the user is logged in
        // or the panel is dismissed.
        scrollView.setPullToRefreshEnabled(clickable);
        personalFundLayout.setClickable(clickable);
        sumTotalVolLayout.setClickable(clickable);
        incomeLayout.setClickable(clickable);
        enchashButton.setClickable(clickable);
        rechargeButton.setClickable(clickable);
        tradeDetailIcon.setClickable(clickable);
        helpView.setClickable(clickable);
        tradeRequestView.setClickable(clickable);
        productView.setClickable(clickable);

    }

    /**
     * 解析收益宝基金数据
     * 
     * @param result 返回的json字符串
     */
    private Map parseFundData(String result) {
        // On success, returns a map with ten keys. Any absent field is filled with "0.00" for the
        // five amount fields and "" for the five text fields. For example, a success body whose
        // singleData holds only sumTotalVol "100.00" gives sumTotalVol "100.00", allIncome "0.00"
        // and fundCode "". Any JSON error returns null.
        Map<String, String> data = new HashMap<String, String>();
        try {
            JSONObject json = new JSONObject(result);
            // message and code are both required; a body missing either throws here, and the
            // method returns null without a toast.
            String message = json.getString("message");
            String code = json.getString("code");
            // Only ResponseCode.CODE_SUCCESS counts as success; any other code shows a toast and
            // returns null, which onResponse treats the same as an empty reply.
            if (code.equals(ResponseCode.CODE_SUCCESS)) {
                JSONObject singleData = json.getJSONObject("singleData");
                // contains() searches the whole raw text, not singleData. The "yesterdayIncome"
                // check uses singleData.has(), since "yesterdayIncomeDate" also contains that text.
                // If a matched key is absent from singleData, getString throws and the method
                // returns null.
                if (result.contains("sumTotalVol")) {
                    data.put("sumTotalVol",
                            singleData.getString("sumTotalVol"));
                } else {
                    data.put("sumTotalVol", "0.00");
                }
                if (result.contains("allIncome")) {
                    data.put("allIncome", singleData.getString("allIncome"));
                } else {
                    data.put("allIncome", "0.00");
                }
                if (result.contains("sumAvailablevol")) {
                    data.put("sumAvailablevol",
                            singleData.getString("sumAvailablevol"));
                } else {
                    data.put("sumAvailablevol", "0.00");
                }
                if (result.contains("unavailShare")) {
                    data.put("unavailShare",
                            singleData.getString("unavailShare"));
                } else {
                    data.put("unavailShare", "0.00");
                }
                if (singleData.has("yesterdayIncome")) {
                    data.put("yesterdayIncome",
                            singleData.getString("yesterdayIncome"));
                } else {
                    data.put("yesterdayIncome", "0.00");
                }
                if (result.contains("yesterdayIncomeDate")) {
                    data.put("yesterdayIncomeDate",
                            singleData.getString("yesterdayIncomeDate"));
                } else {
                    data.put("yesterdayIncomeDate", "");
                }
                if (result.contains("yield")) {
                    data.put("yield", singleData.getString("yield"));
                } else {
                    data.put("yield", "");
                }
                if (result.contains("fundIncome")) {
                    data.put("fundIncome", singleData.getString("fundIncome"));
                } else {
                    data.put("fundIncome", "");
                }
                if (result.contains("fundName")) {
                    data.put("fundName", singleData.getString("fundName"));
                } else {
                    data.put("fundName", "");
                }
                if (result.contains("fundCode")) {
                    data.put("fundCode", singleData.getString("fundCode"));
                } else {
                    data.put("fundCode", "");
                }
            } else {
                // getString returns a JSON null message as the text "null", so that case is
                // replaced by the generic response_null string just like an empty message.
                if (message == null || "".equals(message)
                        || "null".equals(message.toLowerCase(Locale.getDefault()))) {
                    message = getString(R.string.response_null);
                }

                showToast(message);
                return null;

            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return data;
    }

    /**
     * Closes the loading view and opens SybTradeDetailFragment; "syb" is one of the back-stack
     * names that SybEnchashmentThirdFragment.goBack pops back to.
     */
    private void dismissTipDialog() {
        dismissLoading();
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment f = new SybTradeDetailFragment();
        ft.replace(R.id.content, f);
        ft.addToBackStack("syb");
        ft.commit();
    }

    /**
     * 打开收益宝说明页面
     */
    final void openProductIntro() {
        // Used by both the bottom product link and the intro panel's description link; Back
        // returns here through the "sybIntroduce" entry.
        FundTradeUtil.setTabVisible(8);
        // 说明
        Bundle bundle = new Bundle();
        bundle.putInt("tradetip", 7);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment f = new TradeTipFragment();
        f.setArguments(bundle);
        ft.replace(R.id.content, f);
        ft.addToBackStack("sybIntroduce");
        ft.commit();

    }

    /**
     * 查询收益宝基金信息
     */
    private void queryBalance() {
        // getString needs an attached context, so a detached fragment sends nothing; the reply for
        // customer FundTradeActivity.custId arrives in onResponse.
        if (isAdded()) {
            RequestParams params = new RequestParams();
            String customerID = FundTradeActivity.custId;
            String url = "/rs/income/querybalance/" + customerID;
            params.url = getString(R.string.rootaddr) + url;
            params.method = 0;
            MiddlewareProxy.sendRequestChecked(params, this, getActivity(),
                    true);
        }
    }

    /**
     * 显示空界面
     */
    private void showEmptyView() {
        // Used for null bodies, failed parses, encoding errors and replies that arrive while
        // detached; like the other UI work, it is posted to uiHandler.
        uiHandler.post(new ShowLoadErrorTask(this));

    }

    final void stopRefresh() {
        // onRefreshComplete() is called directly only on the main thread. From any other thread it is posted
        // through uiHandler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            scrollView.onRefreshComplete();
        } else {
            uiHandler.post(new RefreshRunnable(this));
        }
    }

    /**
     * 跳转登录并注册登录回调
     */
    static void gotoLogin(SybFragment fragment) {
        // Static, so it acts on the fragment it is given: after the login screen opens, a
        // LoadCallback wrapping that fragment becomes FundTradeUtil's refresh listener.
        FundTradeUtil.gotoLogin(fragment.getActivity());
        FundTradeUtil.setRefreshListener(new LoadCallback(fragment));
    }

    /**
     * 刷新时重新查询收益宝数据
     */
    @Override
    public final void onPullDownToRefresh() {
        // Called by the pull-to-refresh view, including when refreshYield starts a refresh with
        // setRefreshing().
        if (isAdded())
            queryBalance();
    }

    /**
     * 页面显示时根据用户是否登陆设置界面显示内容
     * 
     * @param context
     */
    public final void refreshYield(final Context context) {
        if (isAdded()) {
            // Not logged in: show the intro panel, disable the page behind it and query the balance.
            if (FundTradeUtil.isLoginRequired(context)) {
                yieldPanel.setVisibility(View.VISIBLE);
                FragmentActivity activity = getActivity();
                View v = yieldPanel;
                LinearLayout yieldLayout = (LinearLayout) v
                        .findViewById(R.id.ll_yield);
                TextView expLayout = (TextView) v
                        .findViewById(R.id.tv_experience_yield);
                TextView descView = (TextView) v.findViewById(R.id.tv_desc);
                Button bonnjourButton = (Button) v
                        .findViewById(R.id.btn_bonjour);
                // This local variable shadows the yieldValue field, so the cached yield shown here
                // never reaches the share click.
                String yieldValue = PreferenceUtil.getString(activity,
                        "syb_yield", "syb_yield_vol");
                if (yieldValue != null && !"".equals(yieldValue)) {
                    // A cached value such as "3.25" is shown as "3.25%". Both branches send the
                    // same balance request; the inline copy only skips queryBalance's attach
                    // check, which has already passed above.
                    expLayout.setText(yieldValue + "%");
                    RequestParams params = new RequestParams();
                    String customerID = FundTradeActivity.custId;
                    String url = "/rs/income/querybalance/" + customerID;
                    params.url = getString(R.string.rootaddr) + url;
                    params.method =  0;
                    MiddlewareProxy.sendRequestChecked(params, this,
                            getActivity(), true);
                } else {
                    queryBalance();
                }

                descView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        openProductIntro();
                    }
                });
                bonnjourButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        yieldPanel.setVisibility(View.GONE);
                        setClickableState(true);
                    }
                });
                // The yield block of the panel slides up from one full height below into place
                // over 500 ms, and the page behind stays locked until the bonjour button hides the
                // panel.
                AnimationSet aimSet = new AnimationSet(true);
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
                translateAnimation.setDuration(500);
                aimSet.addAnimation(translateAnimation);
                yieldLayout.startAnimation(aimSet);
                setClickableState(false);
            } else {
                yieldPanel.setVisibility(View.GONE);
                // Logged in: show the body cached by onPause first, with finish false, then
                // refresh.
                String synData = PreferenceUtil.getString(getActivity(),
                        "sp_hexin", "sybdata");
                if (synData != null && !"".equals(synData)) {
                    fundData = parseFundData(synData);
                    if (fundData != null) {
                        // false marks this as cached data; the network reply later calls
                        // updateSummary with true.
                        updateSummary(false);
                    }
                    if (!(getActivity() instanceof FundTradeActivity)) {
                        // Outside FundTradeActivity, setRefreshing() runs only when ResponseCode.needRefresh
                        // is set. The flag is cleared so it runs once per request. Inside
                        // FundTradeActivity, or with no cache, setRefreshing() always runs.
                        if (ResponseCode.needRefresh) {
                            scrollView.setRefreshing();
                            ResponseCode.needRefresh = false;
                        }
                    } else {
                        scrollView.setRefreshing();
                    }
                } else {
                    // Without a cache the refresh always starts, which calls onPullDownToRefresh
                    // and so queryBalance.
                    scrollView.setRefreshing();

                }
                // The logged-in page is unlocked whether or not a refresh started.
                setClickableState(true);

            }
        }

    }

    /**
     * 回调
     */
    @Override
    public final void onResponse(byte[] content, String url) {
        if (content == null) {
            showEmptyView();
        } else if (content != null) {

            try {
                // Decoded as UTF-8; an UnsupportedEncodingException leaves fundData at its
                // previous value and shows the empty view.
                String result = new String(content, "utf-8");
                // Stored only after a successful parse, so an error body is never cached on pause.
                fundData = parseFundData(result);
                if (fundData != null) {
                    responseText = result;
                }
                // The refresh spinner is stopped only on success; every other path, including a
                // detached fragment with a good reply, goes to showEmptyView.
                if (isAdded() && fundData != null) {
                   
                    stopRefresh();
                    updateSummary(true);
                } else {
                    showEmptyView();
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                showEmptyView();
            }
        }
    }

    /**
     * 此页面无需处理
     */
    @Override
    public final void onPullUpToRefresh() {
    }

    /**
     * 重新查询收益宝数据
     */
    @Override
    public final void skipToMain() {
        // Called through SkipCallback; reloads the balance only when attached, the same as a
        // pull-down.
        if (isAdded())
            queryBalance();
    }

    /**
     * 失败回调
     */
    @Override
    public final void onFailure(String msg) {
        // A transport failure posts ShowNoDataTask, while a null or unparsable reply posts
        // ShowLoadErrorTask.
        uiHandler.post(new ShowNoDataTask(this));
    }

    /**
     * 按钮点击事件监听
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.head_back:
            // With nothing on the back stack this page is the bottom of the activity, so Back
            // closes the activity; otherwise one entry is popped.
            if (getFragmentManager().getBackStackEntryCount() <= 0) {
                getActivity().finish();
            } else {
                getFragmentManager().popBackStack();
            }
            break;
        case R.id.btn_share:
            MobclickAgent.onEvent(getActivity(), "syb_index_share_onclick");
            // Sharing needs a non-empty yieldValue, which is formatted into share_wechat_content
            // with a "%" suffix; without a value no dialog opens.
            if (yieldValue != null && !"".equals(yieldValue)) {
                ShareDialog shareDialog = new ShareDialog(getActivity());
                ShareContent shareContent = new ShareContent();
                shareContent.title = "收益宝";
                shareContent.description = String
                                .format(getResources()
                                        .getString(R.string.share_wechat_content),
                                        yieldValue + "%");
                shareContent.extInfo = "syb:";
                shareDialog.setContent(shareContent);
                shareDialog.showDialog(getActivity());
            } else {
                LogUtil.stop();
            }
            break;

        case R.id.tv_trade_detail:
            MobclickAgent.onEvent(getActivity(), "syb_trade_detail_onclick");
            // The header detail icon and the bottom trade-request link both open the same trade
            // detail page through dismissTipDialog.
            dismissTipDialog();
            break;
        case R.id.tv_enchash:
            MobclickAgent.onEvent(getActivity(), "syb_index_enchashment_onclick");
            // Each navigation case closes the loading view, replaces R.id.content and adds a named
            // back-stack entry, so Back returns here and onResume refreshes the page again.
            dismissLoading();
            FragmentManager fm1 = getActivity().getSupportFragmentManager();
            FragmentTransaction ft1 = fm1.beginTransaction();
            Fragment f1 = new SybEnchashmentFragment();
            ft1.replace(R.id.content, f1);
            ft1.addToBackStack("sybEnchashment");
            ft1.commit();
            break;
        case R.id.tv_recharge:
            MobclickAgent.onEvent(getActivity(), "syb_index_recharge_onclick");
            dismissLoading();
            FragmentManager fm2 = getActivity().getSupportFragmentManager();
            FragmentTransaction ft2 = fm2.beginTransaction();
            Fragment f2 = new SybRechargeFragment();
            ft2.replace(R.id.content, f2);
            ft2.addToBackStack("sybRecharge");
            ft2.commit();
            break;
        case R.id.ll_personal_fund:
            MobclickAgent.onEvent(getActivity(),
                    "syb_index_personalfund_onclick");
            // Needs a parsed fundData with non-empty fundCode and fundName; parseFundData stores
            // "" for absent ones, so such a reply makes this tap do nothing.
            if (fundData != null) {
                String fundCode = (String) fundData.get("fundCode");
                String fundName = (String) fundData.get("fundName");
                if (fundCode != null && fundName != null
                        && !"".equals(fundCode) && !"".equals(fundName)) {
                    FundTradeUtil.gotoPersonalFund(getActivity(), fundCode,
                            fundName);
                }
            }
            break;
        // Both summary layouts lead to the same page.
        case R.id.ll_sum_total_volume:
        case R.id.ll_sum_total_income:
            MobclickAgent.onEvent(getActivity(), "syb_index_yemx_onclick");
            dismissLoading();
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment f = new SybSumTotalVolFragment();
            ft.replace(R.id.content, f);
            ft.addToBackStack("sybSumIncome");
            ft.commit();
            break;
        case R.id.tv_product_introduction:
            MobclickAgent.onEvent(getActivity(), "syb_bottom_product_onclick");
            openProductIntro();

            break;
        case R.id.tv_help_desc:
            MobclickAgent.onEvent(getActivity(), "syb_bottom_help_onclick");
            // 帮助
            dismissLoading();
            Bundle bundle3 = new Bundle();
            bundle3.putInt("help_tip", 6);
            FragmentManager fm3 = getActivity().getSupportFragmentManager();
            FragmentTransaction ft3 = fm3.beginTransaction();
            Fragment f3 = new TipFragment();
            f3.setArguments(bundle3);
            ft3.replace(R.id.content, f3);
            ft3.addToBackStack("sybHelp");
            ft3.commit();
            break;
        case R.id.tv_trade_request:
            MobclickAgent.onEvent(getActivity(), "syb_bottom_tradereq_onclick");
            dismissTipDialog();
            break;
        default:
            break;
        }
    }

    /**
     * 注册监听网络变化广播
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConnectionChangeReceiver.getInstance().setListener(this);
    }

    /**
     * 新建view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_syb, null);
        rootLayout = (LinearLayout) v
                .findViewById(R.id.ll_root);
        backIcon = (ImageView) v
                .findViewById(R.id.head_back);
        tradeDetailIcon = (ImageView) v
                .findViewById(R.id.tv_trade_detail);
        ImageView headShare = (ImageView) v
                .findViewById(R.id.btn_share);
        backIcon.setOnClickListener(this);
        tradeDetailIcon.setOnClickListener(this);
        headShare.setOnClickListener(this);
        rootLayout.setBackgroundColor(0xffde3163);
        headShare.setVisibility(View.GONE);
        scrollView = (PullToRefreshScrollView) v
                .findViewById(R.id.scroll_view);
        yieldView = (TextView) v
                .findViewById(R.id.tv_name);
        incomeView = (TextView) v
                .findViewById(R.id.tv_yesterday_income);
        marqueeView = (RunnerTextView) v
                .findViewById(R.id.tv_marquee);
        todayIncomeView = (TextView) v
                .findViewById(R.id.tv_income);
        enchashButton = (Button) v
                .findViewById(R.id.tv_enchash);
        rechargeButton = (Button) v
                .findViewById(R.id.tv_recharge);
        personalFundLayout = (LinearLayout) v
                .findViewById(R.id.ll_personal_fund);
        yesterdayView = (TextView) v
                .findViewById(R.id.tv_syb_yesterday_income);
        allIncomeView = (TextView) v
                .findViewById(R.id.tv_syb_income);
        volumeView = (TextView) v
                .findViewById(R.id.tv_volume);
        yieldPanel = v.findViewById(R.id.js_syb_introduce_layout);
        sumTotalVolLayout = (LinearLayout) v
                .findViewById(R.id.ll_sum_total_volume);
        incomeLayout = (LinearLayout) v
                .findViewById(R.id.ll_sum_total_income);
        productView = (TextView) v
                .findViewById(R.id.tv_product_introduction);
        helpView = (TextView) v.findViewById(R.id.tv_help_desc);
        tradeRequestView = (TextView) v
                .findViewById(R.id.tv_trade_request);
        personalFundLayout.setOnClickListener(this);
        enchashButton.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);
        sumTotalVolLayout.setOnClickListener(this);
        incomeLayout.setOnClickListener(this);
        productView.setOnClickListener(this);
        helpView.setOnClickListener(this);
        tradeRequestView.setOnClickListener(this);
        // Only pull-down is enabled, which is why onPullUpToRefresh is left empty.
        scrollView.setMode(Mode.PULL_FROM_START);
        scrollView.setOnRefreshListener(this);
        scrollView.q();
        scrollView.s();
        scrollView.t();
        enchashButton.setClickable(true);
        // The two summary layouts start unclickable and become clickable when refreshYield calls
        // setClickableState(true); the redeem button is clickable from the start.
        sumTotalVolLayout.setClickable(false);
        incomeLayout.setClickable(false);
        return v;
    }

    /**
     * 销毁view时关闭跑马灯
     */
    @Override
    public void onDestroyView() {

        super.onDestroyView();
        if (marqueeView != null) {
            marqueeView.stopRunning();
        }
    }

    /**
     * 设置页面名称并缓存数据
     */
    @Override
    public void onPause() {
        setPageName("2030");
        super.onPause();
        // Only a body that parsed successfully is cached, and only if such a reply arrived since
        // this instance was created; the two preference names match the ones refreshYield reads
        // back.
        if (responseText != null) {

            PreferenceUtil.putValue(getActivity(), "sybdata", responseText,
                    "sp_hexin");
        }
    }

    /**
     * 设置返回按钮与底部标签显示并刷新页面
     */
    @Override
    public void onResume() {
        super.onResume();
        // Arguments take precedence: the arrow shows and the tab call gets 8. Otherwise an
        // IFundTabActivity host hides the arrow, a FundTradeActivity host shows it, and any other
        // host leaves both untouched.
        if (getArguments() != null) {
            FundTradeUtil.setTabVisible(8);
            backIcon.setVisibility(View.VISIBLE);
        } else if (getActivity() instanceof IFundTabActivity) {
            FundTradeUtil.setTabVisible(0);
            backIcon.setVisibility(View.GONE);
        } else if (getActivity() instanceof FundTradeActivity) {
            FundTradeUtil.setTabVisible(8);
            backIcon.setVisibility(View.VISIBLE);
        }
        ((View) backIcon.getParent()).findViewById(R.id.head_back_caption).setVisibility(backIcon.getVisibility());
        // Runs on every resume, so returning from any page opened here redraws the page from cache
        // and queries again.
        refreshYield(getActivity());
    }
}
