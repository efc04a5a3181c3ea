/*
 * Shows the user's funds on two pages, one per fund type, and keeps a switch, a pager and two sort
 * headers in step. Type 1 goes with page 0 and a checked switch; type 0 goes with page 1 and an
 * unchecked switch. Page changes pick the current MyFundItemFragment and call loadByType, which
 * either defers through a refresh callback or fills the page from the local fund database. Sort
 * clicks build a query URL from the stored fund codes, and the current item fragment requests it.
 */
package com.evtanix.android.bank.fragement;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.agent.EventTracker;
import com.evtanix.android.bank.ConnectionChangeReceiver;
import com.evtanix.android.bank.SkipCallback;
import com.evtanix.android.bank.widget.Switch;
import com.evtanix.android.communication.middle.MiddleProxy;
import com.evtanix.android.manager.FundInfo;

import java.util.ArrayList;
import java.util.List;

public class MyFundFragment
  extends BaseFragment
  implements ViewPager.OnPageChangeListener, View.OnClickListener, SkipCallback, CompoundButton.OnCheckedChangeListener
{
  /**
   * This is static so hidePlaceholder needs no instance. It holds the layout from the most recent
   * onCreateView until onDestroyView.
   */
  private static LinearLayout placeholderLayout = null;
  /**
   * Every loading and sorting call goes to this page fragment, so onPageSelected or onResume must
   * set it first.
   */
  private MyFundItemFragment currentItemFragment = null;
  private ImageView backButton = null;
  private Switch fundSwitch = null;
  /**
   * While true, loadByType hands a MyFundRefreshCallback to the item fragment instead of showing
   * the list directly.
   */
  boolean initialLoad = true;
  /**
   * An odd click count means ascending and an even count means descending. Clicking one header
   * resets the other header's counter to zero.
   */
  private int profitSortClicks = 0;
  private int rateSortClicks = 0;
  /**
   * Holds 1 or 0; onCreate only accepts those two values from the arguments.
   */
  private int fundType = 1;
  private List pageFragments = new ArrayList();
  private MyFundPagerAdapter pagerAdapter = null;
  private TextView profitSortView = null;
  private TextView rateSortView = null;
  private ViewPager fundPager = null;

  /**
   * Each fund's id is appended with %7C to build the code parameter, then key and sort are added;
   * only type 1 adds &type=hbx. For ids 5 and 8, key "sy", order "asc" and type 1, the query is
   * ?code=5%7C8%7C&key=sy&sort=asc&type=hbx. Null or empty funds give an empty code value.
   */
  private static String buildUrl(String sortKey, String sortOrder, List<FundInfo> funds, int type)
  {
    String codes;
    if ((funds != null) && (funds.size() != 0))
    {
      // fund codes joined by an URL-encoded '|'
      StringBuffer codeBuffer = new StringBuffer();
      for (FundInfo info : funds)
        codeBuffer.append(new StringBuilder(String.valueOf(info.getId())).append("%7C").toString());
      codes = codeBuffer.toString();
    }
    else
    {
      codes = "";
    }
    if (type == 1)
      return new StringBuilder(String.valueOf("http://fund.example/interface/Net/minfo/")).append("?code=").append(codes).append("&key=").append(sortKey).append("&sort=").append(sortOrder).append("&type=hbx").toString();
    return new StringBuilder(String.valueOf("http://fund.example/interface/Net/minfo/")).append("?code=").append(codes).append("&key=").append(sortKey).append("&sort=").append(sortOrder).toString();
  }

  /**
   * Sets GONE (8) on the layout from the latest onCreateView. It does nothing when no such layout
   * is held.
   */
  public static void hidePlaceholder()
  {
    if (placeholderLayout != null)
      placeholderLayout.setVisibility(8);
  }

  private void loadByType(int type)
  {
    if (this.initialLoad)
    {
      this.currentItemFragment.setViewCallback(new MyFundRefreshCallback(this, type));
      return;
    }
    showFundList(type);
  }

  private void queryFunds(String sortKey, String sortOrder, int type)
  {
    // Funds are filtered by type in "financing", with the same filter that showFundList uses.
    List fundInfos = MiddleProxy.fundDataBase.getFundInfos("financing", "fundType='" + type + "'");
    this.currentItemFragment.requestUrl(buildUrl(sortKey, sortOrder, fundInfos, type));
  }

  /**
   * For type 1, the stored funds of that type are shown with the sort headers reset, and an
   * unsorted URL (empty key and order) is requested. For type 0, the collected products are shown
   * instead. When there is nothing to show, the placeholder is hidden and switchTab is called on
   * the item fragment.
   */
  void showFundList(int type)
  {
    List collectProducts = MiddleProxy.fundDataBase.getCollectProducts("financing");
    List fundInfos = MiddleProxy.fundDataBase.getFundInfos("financing", "fundType='" + type + "'");
    if (type == 1)
    {
      if ((fundInfos != null) && (fundInfos.size() > 0))
      {
        this.profitSortView.setCompoundDrawables(null, null, null, null);
        this.rateSortView.setCompoundDrawables(null, null, null, null);
        this.profitSortClicks = 0;
        this.rateSortClicks = 0;
        this.profitSortView.setText(type == 1 ? getResources().getString(2131231824) : getResources().getString(2131231823));
        this.rateSortView.setText(type == 1 ? getResources().getString(2131231826) : getResources().getString(2131231825));
        placeholderLayout.setVisibility(0);
        this.currentItemFragment.setFundList(fundInfos);
        this.currentItemFragment.requestUrl(buildUrl("", "", fundInfos, type));
        // The context menu from onCreateContextMenu is attached to the list only when the list has
        // rows.
        registerForContextMenu(this.currentItemFragment.getListView());
      }
      else
      {
        placeholderLayout.setVisibility(8);
        this.currentItemFragment.switchTab(type);
      }
    }
    else if ((collectProducts != null) && (collectProducts.size() > 0))
    {
      placeholderLayout.setVisibility(8);
      this.currentItemFragment.updateProductList(collectProducts);
      registerForContextMenu(this.currentItemFragment.getListView());
    }
    else
    {
      placeholderLayout.setVisibility(8);
      this.currentItemFragment.switchTab(type);
    }
  }

  public final void skipToMain()
  {
    // Loads only while the fragment is attached, because loadByType reads resources and uses the
    // current item fragment.
    if (isAdded())
      loadByType(this.fundType);
  }

  public void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
    // Checked selects page 0 (type 1) and unchecked selects page 1 (type 0); the thumb drawable
    // follows the same state.
    this.fundPager.setCurrentItem(isChecked ? 0 : 1);
    this.fundSwitch.setThumbDrawable(getResources().getDrawable(isChecked ? 2130837914 : 2130837913));
  }

  public void onClick(View view)
  {
    super.onClick(view);
    int id = view.getId();
    if (id == 2131034222)
    {
      getActivity().finish();
    }
    else if (id == 2131034813)
    {
      // The first click gives 1, so the order is ascending with the ascending arrow; a second
      // click gives 2, so the order is descending.
      this.profitSortClicks = (1 + this.profitSortClicks);
      this.rateSortClicks = 0;
      Drawable descDrawable = getResources().getDrawable(2130837861);
      Drawable ascDrawable = getResources().getDrawable(2130837860);
      descDrawable.setBounds(0, 0, descDrawable.getMinimumWidth(), descDrawable.getMinimumHeight());
      ascDrawable.setBounds(0, 0, ascDrawable.getMinimumWidth(), ascDrawable.getMinimumHeight());
      this.rateSortView.setCompoundDrawables(null, null, null, null);
      this.profitSortView.setCompoundDrawables(null, null, this.profitSortClicks % 2 != 0 ? ascDrawable : descDrawable, null);
      if (this.fundType == 1)
      {
        String sortOrder = "desc";
        if (this.profitSortClicks % 2 != 0)
          sortOrder = "asc";
        // Type 1 sorts by key "sy" and type 0 by key "net"; each choice logs its own tracker
        // event.
        queryFunds("sy", sortOrder, 1);
        EventTracker.onEvent(getActivity(), "903");
      }
      else
      {
        String sortOrder = "desc";
        if (this.profitSortClicks % 2 != 0)
          sortOrder = "asc";
        queryFunds("net", sortOrder, 0);
        EventTracker.onEvent(getActivity(), "905");
      }
    }
    else if (id == 2131034814)
    {
      this.rateSortClicks = (1 + this.rateSortClicks);
      this.profitSortClicks = 0;
      Drawable descDrawable = getResources().getDrawable(2130837861);
      Drawable ascDrawable = getResources().getDrawable(2130837860);
      descDrawable.setBounds(0, 0, descDrawable.getMinimumWidth(), descDrawable.getMinimumHeight());
      ascDrawable.setBounds(0, 0, ascDrawable.getMinimumWidth(), ascDrawable.getMinimumHeight());
      this.profitSortView.setCompoundDrawables(null, null, null, null);
      this.rateSortView.setCompoundDrawables(null, null, this.rateSortClicks % 2 != 0 ? ascDrawable : descDrawable, null);
      if (this.fundType == 1)
      {
        String sortOrder = "desc";
        if (this.rateSortClicks % 2 != 0)
          sortOrder = "asc";
        // Rate sorting uses key "syl" for type 1 and "rate" for type 0.
        queryFunds("syl", sortOrder, 1);
        EventTracker.onEvent(getActivity(), "904");
      }
      else
      {
        String sortOrder = "desc";
        if (this.rateSortClicks % 2 != 0)
          sortOrder = "asc";
        queryFunds("rate", sortOrder, 0);
        EventTracker.onEvent(getActivity(), "906");
      }
    }
  }

  public boolean onContextItemSelected(MenuItem item)
  {
    // position is the long-pressed row, passed with the current type to the item fragment.
    AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
    switch (item.getItemId())
    {
    // Ids 1 and 2 match the items added in onCreateContextMenu.
    case 1:
      this.currentItemFragment.deleteItem(menuInfo.position, this.fundType);
      break;
    case 2:
      this.currentItemFragment.moveItemToTop(menuInfo.position, this.fundType);
      break;
    default:
      return super.onContextItemSelected(item);
    }
    return true;
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Passes this fragment, a SkipCallback, to the shared ConnectionChangeReceiver.
    ConnectionChangeReceiver.getInstance().setListener(this);
    Bundle arguments = getArguments();
    if (arguments != null)
    {
      // Bundle.getInt returns 0 when the key is missing, so arguments without "type" select type
      // 0. Any value other than 0 or 1 keeps the default of 1.
      int type = arguments.getInt("type");
      if ((type == 0) || (type == 1))
        this.fundType = type;
    }
  }

  public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
  {
    Resources resources = getResources();
    menu.setHeaderTitle(resources.getString(2131231698));
    menu.add(0, 1, 0, resources.getString(2131231699));
    menu.add(0, 2, 0, resources.getString(2131231700));
  }

  public android.view.View onCreateView(LayoutInflater lf, ViewGroup root, Bundle savedInstanceState)
  {
    View rootView = lf.inflate(2130903167, root, false);
    this.backButton = ((ImageView)rootView.findViewById(2131034222));
    this.fundSwitch = ((Switch)rootView.findViewById(2131034811));
    // Assigned to the static field so that hidePlaceholder and showFundList reach this view's
    // layout.
    placeholderLayout = (LinearLayout)rootView.findViewById(2131034812);
    this.profitSortView = ((TextView)rootView.findViewById(2131034813));
    this.rateSortView = ((TextView)rootView.findViewById(2131034814));
    this.fundPager = ((ViewPager)rootView.findViewById(2131034815));
    this.backButton.setOnClickListener(this);
    this.profitSortView.setOnClickListener(this);
    this.rateSortView.setOnClickListener(this);
    this.fundSwitch.setOnCheckedChangeListener(this);
    // pageFragments is null only after onDestroyView. A new list is then made, and initialLoad is
    // set back to true so the next load is deferred again.
    if (this.pageFragments == null)
    {
      this.pageFragments = new ArrayList();
      this.initialLoad = true;
    }
    if (this.pageFragments != null)
    {
      // Two item fragments back the pages: index 0 for type 1 and index 1 for type 0.
      for (int i = 0; i < 2; i++)
      {
        MyFundItemFragment itemFragment = new MyFundItemFragment();
        this.pageFragments.add(itemFragment);
      }
      this.pagerAdapter = new MyFundPagerAdapter(this, getChildFragmentManager(), this.pageFragments);
      this.fundPager.setAdapter(this.pagerAdapter);
      this.fundPager.setOnPageChangeListener(this);
    }
    return rootView;
  }

  public void onDestroyView()
  {
    super.onDestroyView();
    // The static reference is cleared only while it still points at this view's layout, so a
    // layout set by another instance is left alone.
    if ((getView() != null) && (placeholderLayout == getView().findViewById(2131034812)))
      placeholderLayout = null;
    if (fundPager != null)
    {
      ViewPager pager = fundPager;
      pager.removeAllViews();
    }
    if (pageFragments != null)
    {
      // With the list set to null, onResume skips loading and the next onCreateView builds fresh
      // page fragments.
      pageFragments.clear();
      pageFragments = null;
    }
  }

  public void onPageScrollStateChanged(int state)
  {
  }

  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  public void onPageSelected(int position)
  {
    // Page 1 means type 0 and page 0 means type 1. Both sort counters and arrows reset, and the
    // header texts switch to that type's labels.
    boolean secondPage = position == 1;
    profitSortClicks = 0;
    rateSortClicks = 0;
    profitSortView.setCompoundDrawables(null, null, null, null);
    rateSortView.setCompoundDrawables(null, null, null, null);
    if (secondPage)
    {
      fundType = 0;
      profitSortView.setText(getResources().getString(2131231823));
      rateSortView.setText(getResources().getString(2131231825));
      EventTracker.onEvent(getActivity(), "3006");
    }
    else
    {
      fundType = 1;
      profitSortView.setText(getResources().getString(2131231824));
      rateSortView.setText(getResources().getString(2131231826));
      EventTracker.onEvent(getActivity(), "3005");
    }
    // The current item fragment must be chosen before loadByType, which sends all its work to it.
    currentItemFragment = ((MyFundItemFragment)pageFragments.get(secondPage ? 1 : 0));
    loadByType(fundType);
    fundSwitch.setChecked(position == 0);
  }

  public void onResume()
  {
    super.onResume();
    if (pageFragments != null)
    {
      // The switch is set from fundType, and then the current fragment and page are taken from the
      // switch, so type 0 stays on page 1 and type 1 on page 0.
      if (fundType == 0)
        fundSwitch.setChecked(false);
      else
        fundSwitch.setChecked(true);
      currentItemFragment = ((MyFundItemFragment)pageFragments.get(fundSwitch.isChecked() ? 0 : 1));
      fundPager.setCurrentItem(!fundSwitch.isChecked() ? 1 : 0);
      loadByType(fundType);
    }
  }

}
