/*
 * Main screen with a bottom bar of four radio tabs: the first two swap a fragment into the content
 * area, and the other two hand off to trade screens through FundTradeUtil. On create it starts the
 * push service, selects the first tab, and registers a home-key receiver and the shared
 * connectivity receiver, both unregistered on destroy. Every resume re-reads the activity's intent
 * and onNewIntent handles later ones, dispatching to a WX entry or a push action; each path has a
 * guard so a repeated intent is not acted on twice. The back key exits the app after a second
 * press within two seconds.
 */
package com.evtanix.android.bank;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.sdk.agent.EventTracker;
import com.evtanix.android.bank.fragement.LcbFragment;
import com.evtanix.android.bank.fragement.ProductListFragment;
import com.evtanix.android.fundtrade.util.DeviceInfo;
import com.evtanix.android.communication.middle.MiddleProxy;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.manager.AppPushManager;
import com.evtanix.android.manager.OperationProtocol;
import com.evtanix.android.manager.PushItem;
import com.evtanix.android.pushservice.Client;
import com.evtanix.android.pushservice.PushManager;
import com.evtanix.android.pushservice.message.PushMessage;

public class IFundTabActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener {

	/**
	 * Static references assigned in onCreate; showTabGroup and onKeyDown read tabGroup through
	 * them.
	 */
	public static IFundTabActivity instance = null;
	public static RadioGroup tabGroup = null;
	RadioButton productRadio = null;
	private RadioButton lcbRadio = null;
	private RadioButton fundRadio = null;
	private RadioButton tradeRadio = null;
	/**
	 * Time of the last back press that showed the exit toast; starting at 0 means the first press
	 * always shows it.
	 */
	private long lastBackPressed = 0;
	private HomeKeyEventBroadCastReceiver homeKeyReceiver = null;
	private ConnectionChangeReceiver connectionReceiver = null;
	/**
	 * Set once an app_push intent is acted on, so the same intent seen again in onResume is
	 * skipped; onNewIntent clears it for a new app_push.
	 */
	private boolean pushHandled = false;
	/**
	 * Created with the activity on the main thread, so posted runnables run there.
	 */
	private Handler handler = new Handler();

	private void handlePushIntent(Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			String from = (String) bundle.get("from");
			if ("app_push".equals(from)) {
				// app_push intents carry an action string passed to OperationProtocol.protocolUrl;
				// the click is logged first.
				if (!pushHandled) {
					// 记录事件
					AppPushManager.onPushClickEvent(this,
							(String) bundle.get("push_id"));
					String data = bundle.getString("push_action");
					OperationProtocol protocol = new OperationProtocol(this);
					protocol.protocolUrl(data);
					pushHandled = true;
				}
			} else {
				String pushId = (String) bundle.get("push_id");
				PushMessage pushMessage = (PushMessage) bundle
						.get("push_message");
				// Other pushes are looked up by id in the local financing store and acted on only
				// when the stored item exists and is not yet marked handled. The mark is saved
				// before handling, so a second delivery of the same id does nothing.
				if (pushId != null) {
					PushItem item = new PushItem();
					item.setId(pushId);
					PushItem pushItem = (PushItem) MiddleProxy.fundDataBase
							.getObject("financing", item,
									pushId);
					if (pushItem != null && !pushItem.isHasDealWith()) {
						PushManager.onPushClick(this, pushMessage);
						// 标记为已经处理过
						pushItem.setHasDealWith(true);
						MiddleProxy.fundDataBase.updateObject(
								"financing", pushItem);
						MiddleProxy.handlePush(pushItem, this);
					}
				}
			}
		}
	}

	private void setTabTextColor(final RadioButton btn, final boolean checked) {
		int color;
		if (checked) {
			color = getResources().getColor(R.color.tab_text_checked);
		} else {
			color = getResources().getColor(R.color.tab_text_unchecked);
		}
		btn.setTextColor(color);
	}

	// 判断intent中是否含有WX标志
	private static boolean isWxIntent(Intent intent) {
		if (intent != null) {
			return intent.getBooleanExtra("WX", false);
		}
		return false;
	}

	// 按WX_Flag处理启动intent中的入口
	private void handleWxIntent(Intent intent) {
		// MiddleProxy.pendingFlag is set on first handling, so further WX intents are ignored
		// while it stays true.
		if (intent != null && !MiddleProxy.pendingFlag) {
			MiddleProxy.pendingFlag = true;
			String flag = intent.getStringExtra("WX_Flag");
			if ("gj".equals(flag)) {
				String fundCode = intent.getStringExtra("code");
				String fundName = intent.getStringExtra("name");
				Intent gotoIntent = new Intent(this, PersonalFundActivity.class);
				gotoIntent.putExtra("code", fundCode);
				gotoIntent.putExtra("name", fundName);
				startActivity(gotoIntent);
			} else if ("syb".equals(flag)) {
				FundTradeUtil.gotoIntroductionSyb(this);
			}
		}
	}

	// 选中产品tab，非主线程时转到主线程执行
	public final void onNetworkConnected() {
		// Widget calls must run on the main thread, so calls from other threads post the selection
		// through handler.
		if (Looper.getMainLooper() != Looper.myLooper()) {
			handler.post(new TabCheckRunnable(this));
		} else {
			productRadio.setChecked(true);
		}
	}

	private static void showTabGroup() {
		if (tabGroup != null) {
			tabGroup.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onCheckedChanged(final RadioGroup group, final int checkedId) {
		// All four tabs are recolored on each change, so only the checked one uses the checked
		// color.
		setTabTextColor(productRadio, productRadio.isChecked());
		setTabTextColor(lcbRadio, lcbRadio.isChecked());
		setTabTextColor(fundRadio, fundRadio.isChecked());
		setTabTextColor(tradeRadio, tradeRadio.isChecked());
		if (checkedId == R.id.product_fragment) {
			// 记录点击产品这个tab
			EventTracker.onEvent(this, "3001");
			showTabGroup();
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ProductListFragment fragment = new ProductListFragment();
			ft.replace(R.id.content, fragment);
			// commitAllowingStateLoss avoids the exception a plain commit throws once state has
			// been saved, at the cost of losing the change if the activity is later restored.
			ft.commitAllowingStateLoss();
		} else if (checkedId == R.id.lcb_fragment) {
			// 记录点击理财超币这个tab
			EventTracker.onEvent(this, "3002");
			showTabGroup();
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			LcbFragment fragment = new LcbFragment();
			ft.replace(R.id.content, fragment);
			ft.commitAllowingStateLoss();
		} else if (checkedId == R.id.ibs_fragment) {
			// 记录点击第三个tab
			EventTracker.onEvent(this, "3003");
			showTabGroup();
			// The third and fourth tabs leave the content unchanged; they open trade screens after
			// FundTradeUtil.enableAllFlags.
			FundTradeUtil.enableAllFlags();
			FundTradeUtil.gotoSyb(this);
		} else if (checkedId == R.id.trade_fragment) {
			// 记录点击交易这个tab
			EventTracker.onEvent(this, "3004");
			showTabGroup();
			FundTradeUtil.enableAllFlags();
			FundTradeUtil.openAccountPage(this);

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ifund_tab_layout);
		instance = this;
		tabGroup = (RadioGroup) findViewById(R.id.tab_menu);
		productRadio = (RadioButton) findViewById(R.id.product_fragment);
		lcbRadio = (RadioButton) findViewById(R.id.lcb_fragment);
		fundRadio = (RadioButton) findViewById(R.id.ibs_fragment);
		tradeRadio = (RadioButton) findViewById(R.id.trade_fragment);
		tabGroup.setOnCheckedChangeListener(this);
		// Checked after the listener is attached, so the change reaches onCheckedChanged and loads
		// the product list.
		productRadio.setChecked(true);
		Client client = new Client();
		client.setAppId("100");
		client.setMessageReceiverAction("com.evtanix.android.bank.push");
		client.setMessageReceiverName("com.evtanix.android.bank.PushMessageReceiver");
		client.setUid(DeviceInfo.getDeviceIdentity(this)[0]);
		client.setTags("NewBankFinancingAndroid");
		PushManager.startWork(this, client);
		// 注册监听homekey事件广播接收器
		if (homeKeyReceiver == null) {
			Log.d("IFundTabActivity", "start home key receiver");
			homeKeyReceiver = new HomeKeyEventBroadCastReceiver();
			registerReceiver(homeKeyReceiver,
					new IntentFilter(
							Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		}
		// The receiver is the shared singleton, so a Browser screen set as its listener gets
		// reconnect callbacks while this activity keeps it registered.
		if (connectionReceiver == null) {
			connectionReceiver = ConnectionChangeReceiver.getInstance();
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(connectionReceiver, filter);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 0, 0, getString(R.string.set_feedback));
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (homeKeyReceiver != null) {
			Log.d("IFundTabActivity", "close home key receiver");
			this.unregisterReceiver(homeKeyReceiver);
			homeKeyReceiver = null;
		}
		if (connectionReceiver != null) {
			this.unregisterReceiver(connectionReceiver);
			connectionReceiver = null;
		}
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Starts true, so keys this method does not pass on are consumed, such as repeats of back,
		// or menu while the tab bar is hidden.
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While the tab bar is hidden or missing, back gets the default handling.
			if (tabGroup == null) {
				handled = super.onKeyDown(keyCode, event);
			}
			else if (tabGroup.getVisibility() != View.VISIBLE) {
				handled = super.onKeyDown(keyCode, event);
			} else {
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& event.getRepeatCount() == 0) {
					long currentTime = System.currentTimeMillis();
					// Example: a press at 10000 ms shows the toast. A second press at 11500 ms
					// falls within 2000 ms and closes every activity, resets state and ends the
					// process; a press at 12500 ms shows the toast again and restarts the window.
					if ((currentTime - lastBackPressed) > 2000) {
						Toast.makeText(this,
								getResources().getString(R.string.exit_msg),
								Toast.LENGTH_SHORT).show();
						lastBackPressed = currentTime;
						handled = true;
					} else {
						BankFinancingApplication.instance.finishAllActivities();
						MiddleProxy.onExit();
						FundTradeUtil.resetAccount();
						finish();
						System.exit(0);
					}
				}
			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			// 底部tab隐藏时屏蔽菜单键
			if (tabGroup != null && tabGroup.getVisibility() == View.VISIBLE) {
				handled = super.onKeyDown(keyCode, event);
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (isWxIntent(intent)) {
			handleWxIntent(intent);
		} else {
			// A fresh app_push must clear the guard, or its new action would be skipped.
			if ("app_push".equals(intent.getStringExtra("from"))) {
				pushHandled = false;
			}
			handlePushIntent(intent);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The only menu item is feedback, so any selection opens Browser in feedback mode.
		MiddleProxy.loadingFlag = true;
		// 转到php h5页面
		Intent intent = new Intent(this, Browser.class);
		intent.putExtra("feedback", true);
		startActivity(intent);
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isWxIntent(getIntent())) {
			handleWxIntent(getIntent());
		} else {
			handlePushIntent(getIntent());
		}
	}
}
