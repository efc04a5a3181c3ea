/*
 * Checks the product detail screen reached from the main screen's product list: its shown fields,
 * the investment-description page, adding and removing a favourite, dialing the issuing bank and
 * the prefilled yield calculator. openDetail opens the list's second row, and shown waits until
 * the detail fragment's name view is filled by the server's reply. Sub-pages such as the
 * description and the calculator live in a fragment in R.id.main_layout, which page reads after
 * idling the looper. The tests set the SIM state through the TelephonyManager shadow before
 * tapping the phone icon, and the outcome differs between the ready and absent states.
 */
package com.evtanix.android.bank.fragement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.AppDriver;
import com.evtanix.android.bank.ProductDetailActivity;
import com.evtanix.android.bank.R;
import com.evtanix.android.communication.middle.MiddleProxy;
import com.evtanix.android.manager.ProductListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** A product's detail and description, favourites, phoning the bank, the yield calculator. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailJobsTest {

    /** From the main screen's product list, the detail of its second product (建行乾元90天). */
    private static FragmentActivity openDetail() throws Exception {
        FragmentActivity main = (FragmentActivity) AppDriver.startToMainScreen();
        ProductListFragment list = ProductListJobsTest.openList(main);
        ((ListView) list.productList.getRefreshableView()).performItemClick(null, 2, 2);
        return shown((FragmentActivity) AppDriver.followStartedActivity());
    }

    /** Waits until the detail screen shows what the server sent. */
    private static FragmentActivity shown(FragmentActivity detail) throws Exception {
        final ProductDetailFragment d = detail(detail);
        AppDriver.waitFor(new AppDriver.Condition() {
            public boolean holds() {
                // A non-empty product name means the server's reply has been shown; the limit here
                // is 15000.
                return d.productNameView.getText().length() > 0;
            }
        }, 15000);
        return detail;
    }

    private static ProductDetailFragment detail(FragmentActivity detail) {
        // The detail fragment sits in R.id.product_details, while sub-pages use R.id.main_layout.
        return (ProductDetailFragment) detail.getSupportFragmentManager().findFragmentById(R.id.product_details);
    }

    private static Fragment page(FragmentActivity detail) {
        // Idling first commits any transaction a preceding click posted, so the lookup sees the
        // page just opened or closed.
        shadowOf(Looper.getMainLooper()).idle();
        return detail.getSupportFragmentManager().findFragmentById(R.id.main_layout);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void sim(Context c, int state) {
        shadowOf((TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(state);
    }

    @Test
    public void productDetailAndItsInvestmentDescription() throws Exception {
        final FragmentActivity detail = openDetail();
        // Every text of the detail view in layout order: close, name, favourite label, yield,
        // type, term, minimum, four dates, region, description and the three action labels.
        assertEquals(Arrays.asList(detail.getString(R.string.close), "建行乾元90天", detail.getString(R.string.favourite_button),
                "4.60%", "非保本浮动收益", "90天", "5万人民币", "2024-06-18", "2024-09-16", "2024-06-10", "2024-06-17", "浙江杭州",
                "投资于债券及货币市场工具。", detail.getString(R.string.contact_bank), detail.getString(R.string.nearby_bank),
                detail.getString(R.string.calculate_yield)),
                AppDriver.texts(detail.findViewById(R.id.product_details)));
        detail.findViewById(R.id.invest_description).performClick();
        final InvestDescriptionFragment description = (InvestDescriptionFragment) page(detail);
        AppDriver.waitFor(new AppDriver.Condition() {
            public boolean holds() {
                return description.detailText.getText().length() > 0;
            }
        }, 15000);
        // The page text is the description, a blank line, then the risk notice.
        assertEquals("投资于债券及货币市场工具。\n\n本产品不保本，可能损失本金。", description.detailText.getText().toString());
        detail.findViewById(R.id.buy_recommend_title_left).performClick();
        // The title's left button closes the page, leaving main_layout empty.
        assertNull(page(detail));
    }

    @Test
    public void addAndRemoveAFavourite() throws Exception {
        FragmentActivity detail = openDetail();
        detail.findViewById(R.id.detail_image_favorite).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已成功添加为自选", ShadowToast.getTextOfLatestToast());
        // The favourite is stored in the financing store, keyed by product id P240602.
        ProductListItem saved = (ProductListItem) MiddleProxy.fundDataBase.queryObjectById("financing", ProductListItem.class, "P240602");
        assertEquals("建行乾元90天", saved.getPnameshot());

        // opened again, the detail knows it is a favourite: the star now removes it
        Intent again = detail.getIntent();
        detail.finish();
        // A new activity built from the same intent must read the favourite state back from
        // storage, so the same star now removes it.
        detail = shown(Robolectric.buildActivity(ProductDetailActivity.class, again).setup().get());
        detail.findViewById(R.id.detail_image_favorite).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已从自选中删除", ShadowToast.getTextOfLatestToast());
        assertNull(MiddleProxy.fundDataBase.queryObjectById("financing", ProductListItem.class, "P240602"));
    }

    @Test
    public void phoneTheIssuingBank() throws Exception {
        FragmentActivity detail = openDetail();
        sim(detail, TelephonyManager.SIM_STATE_READY);
        detail.findViewById(R.id.detail_image_phone).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The prompt is the dial question string, the bank's number, then a newline.
        assertEquals(detail.getString(R.string.bfinancing_wheather_to_dial) + "4008800008\n", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(detail.getApplication()).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the tel: number rather than placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008800008", dial.getDataString());
    }

    @Test
    public void yieldCalculatorFilledFromTheDetail() throws Exception {
        FragmentActivity detail = openDetail();
        detail.findViewById(R.id.detail_image_calculate).performClick();
        View calc = page(detail).getView();
        // The term of 90 days and the amount of 5 come from the detail's 90天 and 5万 fields.
        assertEquals("90", text(calc, R.id.calculate_yield_layout_days_edit));
        assertEquals("5", text(calc, R.id.calculate_yield_layout_investamount_edit));
        // 5 (x10000 yuan) * 4.60% * 90/365 = 567 yuan; at the 3-month deposit rate 2.60%: 321 yuan
        assertEquals("567元", text(calc, R.id.calculate_yield_layout_profit_textview));
        assertEquals("321元", text(calc, R.id.calculate_yield_layout_profit_result_textview));
    }

    @Test
    public void noSimUnknownBankAndAProductTheServerNoLongerHas() throws Exception {
        FragmentActivity detail = openDetail();
        sim(detail, TelephonyManager.SIM_STATE_ABSENT);
        detail.findViewById(R.id.detail_image_phone).performClick();
        // With no SIM, tapping the phone icon shows a toast instead of asking to dial.
        assertEquals("该设备不支持电话功能", ShadowToast.getTextOfLatestToast());

        // an old favourite of a bank bank_num.txt does not know, gone from the server: no detail,
        // the retry bar, no number to dial, and its description cannot be fetched
        ProductListItem gone = new ProductListItem();
        gone.setId("P999999");
        // Neither id P999999 nor bank code 09999999 is known, so both the detail request and the
        // bank-number lookup find nothing.
        gone.setBcode("09999999");
        Intent intent = new Intent(detail, ProductDetailActivity.class).putExtra("ProductListItem", gone);
        // Built directly from an intent carrying just that item, not reached through the list.
        final FragmentActivity empty = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        AppDriver.waitFor(new AppDriver.Condition() {
            public boolean holds() {
                // Ready once the retry bar bt_manager shows and the loading view is gone, meaning
                // the failed request has finished.
                return empty.findViewById(R.id.bt_manager).getVisibility() == View.VISIBLE
                        && empty.findViewById(R.id.investdetail_loading).getVisibility() == View.GONE;
            }
        }, 15000);
        assertEquals("", detail(empty).productNameView.getText().toString());
        sim(empty, TelephonyManager.SIM_STATE_READY);
        empty.findViewById(R.id.detail_image_phone).performClick();
        assertEquals("查询电话号码出错了", ShadowToast.getTextOfLatestToast());
        empty.findViewById(R.id.invest_description).performClick();
        // page idles the looper so the description page starts its request; the failure then shows
        // as a toast.
        page(empty);
        assertTrue(AppDriver.waitFor(new AppDriver.Condition() {
            public boolean holds() {
                return "获取数据失败".equals(ShadowToast.getTextOfLatestToast());
            }
        }, 15000));
    }
}
