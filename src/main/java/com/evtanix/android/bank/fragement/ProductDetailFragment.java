/*
 * Shows the detail page of one wealth-management product, starting from a ProductListItem passed
 * in the arguments. onCreate seeds productDetail with the item's id and bank code. onResume
 * requests the detail JSON from a URL built from that id through MiddleProxy, passing this
 * fragment. receive parses a byte[] JSON payload into productDetail and posts runnables to
 * messageHandler. Clicks can dial the bank's phone number from an asset file, open a map, a yield
 * calculator or a description page, or add or remove the product from a local favorites table. The
 * static bankNames map is filled in onCreate and read by findBankCode and the map click, so it
 * must not be used before an instance is created.
 */
package com.evtanix.android.bank.fragement;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.bank.BFinancingMapActivity;
import com.evtanix.android.bank.R;
import com.evtanix.android.communication.middle.MiddleProxy;
import com.evtanix.android.manager.ProductDetail;
import com.evtanix.android.manager.ProductListItem;
import com.evtanix.android.util.AppLog;
import com.evtanix.android.fundtrade.util.AssetReader;
import com.evtanix.fund.bitmap.HexinFundImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * The "%s" is replaced by the product id, so id "ABC" gives ".../investdetail/ABC_new.shtml";
	 * every detail request in this class uses this pattern.
	 */
	private static final String ProductDetailURL = "http://invest.example/appinvest/investdetail/%s_new.shtml";

	protected View investDetailLayout, investDetailEntry;
	private Button closeButton;
	private ImageView mapButton, phoneButton;

	private ImageView calculateButton;
	TextView productNameView, yearlyYieldView, yieldTypeView, financingExpirationView, lowestInvestView,
			yieldStartView, yieldEndView, saleStartView, saleEndView, saleAreaView, investDescriptionView;
	ImageView investDescriptionArrow;
	private HexinFundImageView favoriteImage = null;
	private ProductListItem productListItem = null;

	/**
	 * Maps bank code to short bank name. It is static, so every instance shares it, and each
	 * onCreate rebuilds it.
	 */
	public static HashMap bankNames = null;

	/**
	 * Set only from the list item in onCreate; the favorite toggle refuses to act while it is null
	 * or empty.
	 */
	private String productId = null;
	/**
	 * Tracks whether the product is in the favorites table, and decides whether a tap on the
	 * favorite icon deletes or saves.
	 */
	private boolean favorited = false;
	ProductDetail productDetail;

	// 将产品详情显示到界面上
	void showProductDetail() {
		if (productDetail != null) {
			productNameView.setText(productDetail.pname);
			yearlyYieldView.setText(productDetail.expect_yearly_yield_rate + "%");
			String yieldType = productDetail.yield_type;
			// Cuts the type at "收益型", so "保本收益型" shows as "保本".
			if (productDetail.yield_type.indexOf("收益型") >= 0) {
				yieldType = productDetail.yield_type.substring(0, productDetail.yield_type.indexOf("收益型"));
			}
			yieldTypeView.setText(yieldType);
			financingExpirationView.setText(productDetail.financing_expiration + "天");
			// "-" and "0" both mean no minimum and show "不限"; otherwise "5" with currency "人民币"
			// shows "5万人民币".
			if (!"-".equals(productDetail.lowest_invest_money) && !"0".equals(productDetail.lowest_invest_money)) {
				lowestInvestView.setText(productDetail.lowest_invest_money + "万" + productDetail.currency);
			} else {
				lowestInvestView.setText("不限");
			}
			yieldStartView.setText(productDetail.yield_start_date);
			yieldEndView.setText(productDetail.yield_end_date);
			saleStartView.setText(productDetail.sale_start_date);
			saleEndView.setText(productDetail.sale_expiration_date);
			saleAreaView.setText(productDetail.sale_area);
			// With a description, the text and arrow become tappable and open
			// InvestDescriptionFragment through onClick; without one, both are disabled so that
			// page cannot open.
			if (productDetail.invest_description != null && productDetail.invest_description.length() != 0) {
				investDescriptionView.setText(productDetail.invest_description);
				if (!investDescriptionView.isClickable()) {
					investDescriptionView.setClickable(true);
				}
				if (investDescriptionArrow.getVisibility() != View.VISIBLE) {
					investDescriptionArrow.setVisibility(View.VISIBLE);
				}
			} else {
				investDescriptionView.setText(getActivity().getResources().getString(2131231720));
				investDescriptionView.setClickable(false);
				investDescriptionArrow.setVisibility(View.GONE);
			}
		} else {
			// A null productDetail is treated as a failed request, so the same network check and
			// runnables as a real failure apply.
			Toast.makeText(getActivity(), "发生异常了", Toast.LENGTH_LONG).show();
			notifyRequestFail(null);
		}
	}

	/**
	 * Returns the key of the first bankNames entry whose short name occurs in bankName, e.g.
	 * "招商银行朝招金" yields "03130097". HashMap order is unspecified, so if several names match, which
	 * code wins is not fixed.
	 */
	private static String findBankCode(String bankName) {
		if (bankName == null || "".equals(bankName)) {
			return null;
		}
		Set entrySet = bankNames.entrySet();
		Iterator it = entrySet.iterator();

		while (it.hasNext()) {
			Map.Entry item = (Map.Entry) it.next();
			String longName = (String) item.getValue();
			if (bankName.contains(longName)) {
				return (String) item.getKey();
			}
		}

		return null;
	}

	@Override
	public final void handleRequestError(String error) {
		// Posting is skipped once the fragment is detached, because the runnable would touch views
		// and the activity.
		if (isAdded()) {
			messageHandler.post(new ProductDetailEmptyRunnable(this));
		}
	}

	@Override
	public void notifyRequestFail(String errorInfo) {
		// With no network it takes the error path; with network it posts ProductDetailShowRunnable
		// instead.
		if (isAdded() && !isNetworkAvailable(getActivity()))
			handleRequestError(errorInfo);
		else if (isAdded())
			messageHandler.post(new ProductDetailShowRunnable(this));
	}

	@Override
	public void notifyRequestTimeout(String errorInfo) {
		notifyRequestFail(errorInfo);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onClick(View view) {
		// Every branch below calls getActivity(), so taps arriving after detach are dropped.
		if (!isAdded())
			return;
		if (view == phoneButton) {
			// 呼叫
			TelephonyManager manager = (TelephonyManager) getActivity().getSystemService(
					Context.TELEPHONY_SERVICE);
			// An absent SIM shows a toast instead of dialing; the analytics event below is still
			// recorded either way.
			if (manager != null && manager.getSimState() != TelephonyManager.SIM_STATE_ABSENT) {
				// 有SIM卡，则尝试拨号
				final String bankCode;
				if ((bankCode = productDetail.bcode) != null) {

					String bankNumber = queryPhoneNum(bankCode);

					// Only an all-digit number passes, so "95555" is offered but "400-820" gives
					// the lookup-error toast.
					Pattern p = Pattern.compile("[0-9]+");
					if (bankNumber != null && bankNumber.length() != 0 && p.matcher(bankNumber).matches()) {
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						builder.setMessage(getActivity().getResources().getString(
								R.string.bfinancing_wheather_to_dial)
								+ bankNumber + "\n");
						final String _bankNumber = bankNumber;
						builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
								// ACTION_DIAL opens the dialer with the number filled in; the user
								// still places the call.
								Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
										+ _bankNumber));
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent);
							}
						});
						builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.dismiss();
							}
						});
						final AlertDialog dialog = builder.create();
						dialog.show();
					} else {
						Toast toast = Toast.makeText(getActivity(),
								"查询电话号码出错了", Toast.LENGTH_LONG);
						toast.show();
					}
				}
			} else {
				Toast toast = Toast.makeText(getActivity(),
						"该设备不支持电话功能", Toast.LENGTH_LONG);
				toast.show();
			}
			MobclickAgent.onEvent(getActivity(), "602");
		} else if (view == calculateButton) {
			final ProductDetail productDetail = this.productDetail;
			FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
			ft.setCustomAnimations(R.anim.slide_r2l_in, R.anim.slide_r2l_out, R.anim.slide_l2r_in,
					R.anim.slide_l2r_out);
			CalculateYieldFragment ff = new CalculateYieldFragment();
			Bundle arg = new Bundle();
			// The calculator receives this fragment's current productDetail under the key
			// "productDetail"; addToBackStack lets Back return here.
			arg.putSerializable("productDetail", productDetail);
			ff.setArguments(arg);
			ft.replace(R.id.main_layout, ff);
			ft.addToBackStack(null);
			ft.commit();
			MobclickAgent.onEvent(getActivity(), "603");
		} else if (view == mapButton) {
			final String bankCode;
			if (productDetail.bcode != null && productDetail.bcode.length() >= 0) {
				bankCode = productDetail.bcode;
				Intent intent = new Intent(getActivity(), BFinancingMapActivity.class);
				// A code missing from bankNames yields null, which is still put as the "bankName"
				// extra.
				final String bankName = (String) bankNames.get(bankCode);
				intent.putExtra("bankName", bankName);
				startActivity(intent);
				if (Build.VERSION.SDK_INT > 5) {
					getActivity().overridePendingTransition(R.anim.slide_r2l_in, 0);
				}
			}
			MobclickAgent.onEvent(getActivity(), "604");
		} else if (view.getId() == R.id.detail_image_favorite) {
			if (productId != null && !"".equals(productId)) {
				// 添加删除自选
				if (favorited) {
					// Removal needs a list item with a non-empty id and bank code; otherwise the
					// tap does nothing and the flag stays set.
					if (productListItem != null && productListItem.getId() != null
							&& productListItem.getBcode() != null && !"".equals(productListItem.getId())
							&& !"".equals(productListItem.getBcode())) {
						postMessageText("已从自选中删除");
						// Deletes by productDetail.id, the same key the save branch below uses.
						MiddleProxy.fundDataBase.deleteObjectById(
								"financing", ProductListItem.class,
								productDetail.id, "financing_list");
						favorited = false;
						favoriteImage.setBackgroundResource(2130837875);

						MobclickAgent.onEvent(getActivity(), "605");
					}
				} else {
					if (productListItem != null && productListItem.getId() != null
							&& productListItem.getBcode() != null && !"".equals(productListItem.getId())
							&& !"".equals(productListItem.getBcode())) {
						postMessageText("已成功添加为自选");
						MiddleProxy.fundDataBase.saveObjectToDb(
								"financing", productListItem, productDetail.id);
						favorited = true;
						favoriteImage.setBackgroundResource(2130837876);
						MobclickAgent.onEvent(getActivity(), "601");
					}
				}
			} else {
				Toast.makeText(getActivity(), getString(R.string.no_favor_id), Toast.LENGTH_SHORT)
						.show();
			}

		} else if (view == closeButton) {
			getActivity().finish();
		} else if (view == investDetailLayout) {
			// The detail request is only re-sent while the view with this id in the activity is
			// visible.
			if (getActivity().findViewById(2131034796).getVisibility() == View.VISIBLE) {
				final ProductDetail productDetail = this.productDetail;
				String url = ProductDetailURL.replaceAll("%s", productDetail.id);
				MiddleProxy.sendRequest(this, url);
			}
		} else if (view == investDetailEntry) {
			// 投资详情Url
			final ProductDetail productDetail = this.productDetail;
			// Sends the same detail request as onResume, so the answer flows through receive
			// again.
			String url = ProductDetailURL.replaceAll("%s", productDetail.id);
			MiddleProxy.sendRequest(this, url);
		} else if (view == investDescriptionView || view == investDescriptionArrow) {
			// 跳转说明详情
			String pcode = this.productDetail.id;
			FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
			ft.setCustomAnimations(R.anim.slide_r2l_in, R.anim.slide_r2l_out, R.anim.slide_l2r_in,
					R.anim.slide_l2r_out);

			InvestDescriptionFragment ff = new InvestDescriptionFragment();
			Bundle arg = new Bundle();

			arg.putString("pcode", pcode);
			ff.setArguments(arg);
			ft.replace(R.id.main_layout, ff);
			ft.addToBackStack(null);
			ft.commit();

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 进行银行名对应表的初始化
		bankNames = new HashMap();
		bankNames.put("T000000019", "农业银行");
		bankNames.put("03131843", "中国银行");
		bankNames.put("T000007997", "广发银行");
		bankNames.put("03130097", "招商银行");
		bankNames.put("01000001", "平安银行");
		bankNames.put("03133260", "兴业银行");
		bankNames.put("03132119", "工商银行");
		bankNames.put("03134029", "建设银行");
		bankNames.put("03133616", "交通银行");
		bankNames.put("03133579", "中信银行");
		bankNames.put("03129930", "民生银行");
		bankNames.put("02600000", "浦发银行");
		bankNames.put("T000017272", "光大银行");

		// A fresh ProductDetail holding only id and bank code; receive fills the rest, and
		// onResume needs the id.
		productDetail = new ProductDetail();
		favorited = false;
		if (getArguments() != null) {
			// The list item must be passed under the key "ProductListItem"; without it productId
			// stays null and onResume shows the error toast.
			productListItem = (ProductListItem) getArguments().getSerializable("ProductListItem");
			if (productListItem != null) {
				productId = productListItem.getId();
				productDetail.setId(productListItem.getId());
				productDetail.setBcode(productListItem.getBcode());
			}
		}
	}

	private String queryPhoneNum(String bankCode) {
		String ret = null;
		if (bankCode == null || bankCode.length() == 0) {
			return null;
		}

		// Reads the asset bank_num.txt; a missing asset returns null and the phone click shows the
		// lookup-error toast.
		byte[] tmp = AssetReader.readAssetBytes(getActivity(), "bank_num.txt");
		if (tmp == null) {
			return null;
		}

		String all = new String(tmp);
		String[] allItem = all.split("\n");

		if (allItem == null || allItem.length < 0) {
			return null;
		}

		for (int i = 0; i < allItem.length; i++) {
			String string = allItem[i];
			// Takes the first line with the bank code after its first character. The number is the
			// text after the last '|', provided there are two '|' and the first is not at index 0:
			// "a|03130097|95555" gives x=1, y=10 and "95555".
			if (string != null && (string.indexOf(bankCode) > 0)) {
				int x = string.indexOf("|");
				int y = string.lastIndexOf("|");
				if (x > 0 && x < y && y < string.length()) {
					ret = string.substring(y + 1);
					break;
				}
			}
		}

		return ret;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Every listener set here is this fragment; onClick tells sources apart by comparing
		// against the fields bound below, except the favorite icon, which it matches by id.
		View view = inflater.inflate(R.layout.bprocut_detail_main_view, container, false);

		investDetailLayout = view.findViewById(R.id.detail_login);
		investDetailLayout.setOnClickListener(this);

		investDetailEntry = view.findViewById(R.id.detail_entry_trade);
		investDetailEntry.setOnClickListener(this);

		closeButton = (Button) view.findViewById(R.id.btn_close);
		closeButton.setOnClickListener(this);

		favoriteImage = (HexinFundImageView) view.findViewById(R.id.detail_image_favorite);
		favoriteImage.setOnClickListener(this);

		productNameView = (TextView) view.findViewById(R.id.product_name);
		yearlyYieldView = (TextView) view.findViewById(R.id.yuqi_tv_year_profit);
		yieldTypeView = (TextView) view.findViewById(R.id.yuqi_tv_type_profit);
		financingExpirationView = (TextView) view.findViewById(R.id.yuqi_tv_time_limit_income);
		lowestInvestView = (TextView) view.findViewById(R.id.yuqi_tv_lowest_invest);
		yieldStartView = (TextView) view.findViewById(R.id.yuqi_tv_begin_time_profit);
		yieldEndView = (TextView) view.findViewById(R.id.yuqi_tv_end_time_profit);
		saleStartView = (TextView) view.findViewById(R.id.yuqi_tv_begin_time_sell);
		saleEndView = (TextView) view.findViewById(R.id.yuqi_tv_end_time_sell);
		saleAreaView = (TextView) view.findViewById(R.id.yuqi_tv_sell_range);
		investDescriptionView = (TextView) view.findViewById(R.id.invest_description);
		investDescriptionView.setOnClickListener(this);
		investDescriptionArrow = (ImageView) view.findViewById(R.id.invest_arrow);
		investDescriptionArrow.setOnClickListener(this);

		(phoneButton = (ImageView) view.findViewById(R.id.detail_image_phone))
				.setOnClickListener(this);

		(mapButton = (ImageView) view.findViewById(R.id.detail_image_map))
				.setOnClickListener(this);

		calculateButton = (ImageView) view.findViewById(R.id.detail_image_calculate);
		calculateButton.setOnClickListener(this);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so returning from the calculator or description page fetches the
		// detail again.
		if (productDetail.getId() == null || productDetail.getId().length() == 0) {
			Toast.makeText(getActivity(), "*********DetailFragment出错了*******", Toast.LENGTH_SHORT)
					.show();
		} else {
			String url = ProductDetailURL.replaceAll("%s", productDetail.getId());
			MiddleProxy.sendRequest(this, url);
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		// Marks the product favorited when the "financing" table holds an entry for its id. The
		// flag is only set to true here; it becomes false only in onCreate or the favorite click.
		if (productDetail == null
				|| productDetail.getId() == null
				|| MiddleProxy.fundDataBase.queryObjectById("financing",
						ProductListItem.class, productDetail.getId()) == null) {
			return;
		} else {
			favorited = true;
			favoriteImage.setBackgroundResource(2130837876);
		}
	}

	@Override
	public void receive(String type, Object receivedData) {
		super.receive(type, receivedData);
		// Only a byte[] payload is handled; any other type is ignored after the superclass has
		// seen it.
		if (receivedData instanceof byte[]) {
			byte[] ret = (byte[]) receivedData;
			String str = new String(ret);
			try {
				JSONObject jsonData = new JSONObject(str);
				// getInt throws JSONException if "res" is missing, and the catch below turns that
				// into a request failure.
				int res = jsonData.getInt("res");
				String logText = "FiancingProductDetailFragment receiveWhenForeground res=" + res + "," + str;
				AppLog.debug();
				// res 1 means data is present; res 0 is a failure; any other value is ignored.
				if (res == 1) {
					JSONObject data = jsonData.getJSONObject("data");
					// 设置对象
					productDetail.setId(data.getString("pcode"));
					productDetail.pname = data.getString("pnameshot");
					productDetail.currency = data.getString("bz");
					productDetail.expect_yearly_yield_rate = data.getString("yqsyl");
					productDetail.yield_type = data.getString("sylxname");
					productDetail.financing_expiration = data.getString("lcqx");
					productDetail.lowest_invest_money = data.getString("qgje");
					productDetail.yield_start_date = data.getString("qsr");
					productDetail.yield_end_date = data.getString("dqr");
					productDetail.sale_start_date = data.getString("fxqsr");
					productDetail.sale_expiration_date = data.getString("fxzzr");
					productDetail.sale_area = data.getString("fxdq");
					productDetail.invest_description = data.getString("tzsm");

					// 列表项没有银行代码时，用详情数据补全productListItem
					if (productListItem.getBcode() == null) {
						productListItem.setPnameshot(productDetail.pname);
						productListItem.setBcode(findBankCode(productDetail.pname));
						productListItem.setCurrency(productDetail.currency);
						productListItem.setExpect_yearly_yield_rate(productDetail.expect_yearly_yield_rate);
						productListItem.setYield_type(productDetail.yield_type);
						productListItem.setFinancing_expiration(productDetail.financing_expiration);
						productListItem.setLowest_invest_money(productDetail.lowest_invest_money);
					}

					// The view update is posted to messageHandler rather than done here.
					messageHandler.post(new ProductDetailLoadRunnable(this));
				} else if (res == 0) {

					notifyRequestFail(null);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				notifyRequestFail(null);
			}
		}

	}

	@Override
	public void showWatingDialog() {
		// Posting is again guarded by isAdded, as in the other callbacks.
		if (isAdded())
			messageHandler.post(new ProductDetailErrorRunnable(this));
	}
}
