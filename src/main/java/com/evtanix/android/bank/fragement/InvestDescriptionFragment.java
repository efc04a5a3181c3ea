/*
 * Shows the investment and risk descriptions of one product. onCreate reads the product code from
 * the pcode argument, onActivityCreated builds the request URL from it and sends it through
 * MiddleProxy, and receive parses the JSON reply and posts either both texts or an error runnable
 * to the main-thread handler.
 */
package com.evtanix.android.bank.fragement;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.util.AppLog;
import com.evtanix.android.bank.R;
import com.evtanix.android.communication.middle.MiddleProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class InvestDescriptionFragment extends BaseFragment implements
		android.view.View.OnClickListener {
	TextView detailText;
	private String productCode;
	private Button backButton;

	private Handler handler = new Handler();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// No request is sent when the argument was missing or empty.
		if (productCode != null && productCode.length() != 0) {

			String url = "http://invest.example/appinvest/investdetail/%s_newshuo.shtml";
			// Every %s in the template is replaced by the product code.
			url = url.replaceAll("%s", productCode);

			MiddleProxy.sendRequest(this, url);

		}

	}

	@Override
	public void onClick(View view) {
		if (view == backButton) {
			getFragmentManager().popBackStack();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Arguments must be set; productCode stays null when pcode is absent.
		Bundle bundle = getArguments();
		String pcode = bundle.getString("pcode");
		if (pcode != null) {
			productCode = bundle.getString("pcode");
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.buy_recommed_layout, null);
		backButton = (Button) v.findViewById(R.id.buy_recommend_title_left);
		backButton.setOnClickListener(this);
		detailText = (TextView) v
				.findViewById(R.id.buy_recommend_layout_details);
		return v;
	}

	@Override
	public void receive(String serviceName, Object object) {

		// The base call hides the waiting indicator before the reply is parsed.
		super.receive(serviceName, object);
		// Replies that are not byte arrays are only used to hide the indicator.
		if (object instanceof byte[]) {
			Boolean flag = true;
			byte[] bytes = (byte[]) object;
			// The bytes are decoded with the platform default charset.
			String str = new String(bytes);
			int res = 0;
			String decription1 = null;
			String decription2 = null;

			JSONObject message = null;
			try {
				message = new JSONObject(str);
				res = message.getInt("res");
				String logStr = "" + "FiancingProductDetailFragment"
						+ " receiveWhenForeground " + "res="
						+ res + "," + str;
				AppLog.debug();
				// For res 1, both texts are posted to the UI handler. For res 0, the error
				// runnable is posted. Other values post nothing; a missing key posts the error runnable.
				if (res == 1) {
					JSONObject data = message.getJSONObject("data");
					decription1 = data.getString("tzsm");
					decription2 = data.getString("fxsm");
					if (decription1 != null && decription2 != null) {
						handler.post(new InvestDescriptionTextRunnable(this,
								decription1, decription2));
					}
				} else if (res == 0) {
					flag = false;
					handler.post(new InvestDescriptionErrorRunnable(this));
				}
			} catch (JSONException e) {
				// A reply that is not valid JSON also lands here.
				e.printStackTrace();
				handler.post(new InvestDescriptionErrorRunnable(this));
			}

		}
	}

}
