/*
 * Shows one of two bundled HTML documents in a WebView, under a header that has a title and a
 * close button. onCreate wires the views and then reads the "investor" int extra. A value of 0,
 * which is also the default when the extra is absent, loads the investor-rights page and title. A
 * value of 1 loads the risk-hint page and title.
 */
package com.evtanix.android.bank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.sdk.agent.EventTracker;

/**
 * 投资者权益
 * 
 */
public class InvestorRightActivity extends Activity implements View.OnClickListener {
    private TextView titleText = null;
    private Button closeButton = null;
    private WebView contentWebView = null; // 显示投资者权益和风险提示

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Only the header's right button is handled, and it just finishes the activity; clicks
        // from any other id do nothing.
        case R.id.header_right_btn:
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.investor_right);
        closeButton = (Button) findViewById(R.id.header_right_btn);
        closeButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.header_title);

        contentWebView = (WebView) findViewById(R.id.content_webView);
        // SINGLE_COLUMN lays the local page out as one column as wide as the view.
        contentWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        contentWebView.setWebViewClient(new InvestorRightWebViewClient(this));

        Intent intent = getIntent();
        if (intent != null) {
            int index = intent.getIntExtra("investor", 0);
            // Any other value, such as 2, sets neither the title nor a page, so the header and
            // WebView stay as the layout left them.
            if (index == 0) {
                titleText.setText(getResources().getString(R.string.investor_rights_title));
                contentWebView.loadUrl("file:///android_asset/investor.htm");
            } else if (index == 1) {
                titleText.setText(getResources().getString(R.string.risk_hint_title));
                contentWebView.loadUrl("file:///android_asset/risk_tip.htm");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pause is reported with a fixed page id string and pairs with the
        // EventTracker.onResume call below.
        EventTracker.onPause(this, "3002");
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onResume(this);
    }
}
