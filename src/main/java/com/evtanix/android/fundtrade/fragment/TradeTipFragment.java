/*
 * Shows one help or agreement page in a WebView with JavaScript enabled, and page loads go through
 * a TradeTipUrlClient built from this fragment. The "tradetip" argument picks both the title
 * resource and the page, and the close button pops the back stack.
 */
package com.evtanix.android.fundtrade.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

public class TradeTipFragment extends BaseFragment
{
  /**
   * Set from the "tradetip" argument. Bundle.getInt returns 0 when the key is absent, so a missing
   * value or missing arguments show the first page.
   */
  private int tipType = 0;
  private WebView webView = null;
  private Button closeButton = null;
  private TextView titleText = null;

  @Override
  public void onClick(View v)
  {
    // Only the close button is handled; popping the back stack returns to the previous fragment.
    if (v.getId() == 2131034140)
      getFragmentManager().popBackStack();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null)
      this.tipType = bundle.getInt("tradetip");
  }

  @Override
  @SuppressLint("SetJavaScriptEnabled")
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(2130903150, container, false);
    this.closeButton = ((Button)view.findViewById(2131034140));
    this.closeButton.setOnClickListener(this);
    this.titleText = ((TextView)view.findViewById(2131034139));
    this.webView = ((WebView)view.findViewById(2131034774));
    WebSettings settings = this.webView.getSettings();
    settings.setJavaScriptEnabled(true);
    this.webView.setWebViewClient(new TradeTipUrlClient(this));

    // Types 0 and 1 load bundled asset pages and types 2 and 3 load remote pages, all four with
    // the SINGLE_COLUMN layout. Types 4 to 7 load remote pages with the default layout. Any other
    // value sets neither the title nor a page, so the WebView stays blank.
    if (this.tipType == 0) {
      this.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
      this.titleText.setText(getResources().getString(2131231157));
      this.webView.loadUrl("file:///android_asset/trade_online_protocol.htm");
    } else if (this.tipType == 1) {
      this.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
      this.titleText.setText(getResources().getString(2131231158));
      this.webView.loadUrl("file:///android_asset/investor.htm");
    } else if (this.tipType == 2) {
      this.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
      this.titleText.setText(getResources().getString(2131231167));
      this.webView.loadUrl("https://fund.example/mInterface/cash_help.html");
    } else if (this.tipType == 3) {
      this.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
      this.titleText.setText(getResources().getString(2131231166));
      this.webView.loadUrl("https://fund.example/mInterface/cash_agree.html");
    } else if (this.tipType == 4) {
      this.titleText.setText(getResources().getString(2131231232));
      this.webView.loadUrl("https://fund.example/public/jf/jfms.html");
    } else if (this.tipType == 5) {
      this.titleText.setText(getResources().getString(2131231233));
      this.webView.loadUrl("https://fund.example/public/jf/zjf.html");
    } else if (this.tipType == 6) {
      this.titleText.setText(getResources().getString(2131231234));
      this.webView.loadUrl("https://fund.example/public/jf/zjdh.html");
    } else if (this.tipType == 7) {
      this.titleText.setText(getResources().getString(2131231339));
      this.webView.loadUrl("https://fund.example/mobilesyb/newsyb.html");
    }

    return view;
  }
}
