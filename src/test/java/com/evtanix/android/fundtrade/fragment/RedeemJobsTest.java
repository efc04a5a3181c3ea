/*
 * Robolectric tests of redemption from holdings, both the ordinary form and the lots of a
 * fixed-term LCB holding. redemptionForm and lcbRedemption open the holding and its redemption
 * page through the FundJobScreens helpers. Tests type an amount and the trade password, submit,
 * and then check the dialog, the success page or the refreshed holdings. dialog and closeDialog
 * read and dismiss the dialog the form raises, so refusals are checked one after another on the
 * same form.
 */
package com.evtanix.android.fundtrade.fragment;

import static com.evtanix.android.fundtrade.fragment.FundJobScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.AppDriver;
import com.evtanix.android.bank.R;
import com.evtanix.android.fundtrade.view.SingleFundDetailListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Redeem a fund, redeem a due lot of a fixed-term (LCB) fund. */
@RunWith(RobolectricTestRunner.class)
public class RedeemJobsTest {

    private static FragmentActivity redemptionForm(String fundName) throws Exception {
        FragmentActivity main = holding(fundName);
        // Opens the redemption form from the holding page and waits until it shows its
        // receiving-bank line.
        click(main, 2131034601);
        waitPage(main, RedemptionFragment.class, "到账银行");
        return main;
    }

    /** The due-date list of the LCB holding (due lot first); a tap on a row opens its redemption. */
    private static FragmentActivity lcbRedemption(boolean dueLot) throws Exception {
        FragmentActivity main = holding("招商理财7天债券A");
        // The lot list sits inside a SingleFundDetailListView; the lots are read from its inner
        // ListView.
        ListView lots = (ListView) ((SingleFundDetailListView) page(main).getView().findViewById(2131034595)).getRefreshableView();
        AppDriver.waitFor(() -> lots.getCount() > 1, 15000);
        // Position 1 is the due lot and the last position is the lot not yet due; each click opens
        // that lot's redemption form.
        lots.performItemClick(null, dueLot ? 1 : lots.getCount() - 1, 0);
        waitPage(main, LcbRedemptionFragment.class, "到账银行");
        return main;
    }

    @Test
    public void redeemPartOfAHoldingShowsInHoldings() throws Exception {
        FragmentActivity main = redemptionForm("华夏成长混合");
        // The form shows the receiving bank and the 8000.00 shares the fund holds.
        assertTrue(shown(main), shown(main).contains("到账银行： 工商银行 (尾号5678), 8000.00"));
        type(main, R.id.redemption_vol, "1000");
        type(main, R.id.password, AppDriver.PASSWORD);
        click(main, R.id.submit_trans_button);
        // The success page gives the redeemed shares with two decimals.
        assertTrue(waitPage(main, RedemptionSuccessFragment.class, "成功赎回:1000.00份"));
        click(main, R.id.detail_imageView);
        waitPage(main, FundValueDetailFragment.class, null);
        // A pull with false refreshes the holdings; 8000 - 1000 leaves 7000 shares, and 7000 x
        // 1.2350 = 8645.00 is the expected value.
        AppDriver.pull((PullToRefreshScrollView) page(main).getView().findViewById(2131034376), false);
        // 7000 shares left at a net value of 1.2350
        assertTrue(shown(main), waitPage(main, FundValueDetailFragment.class, "华夏成长混合, ￥8645.00"));
    }

    @Test
    public void offlineSubmitDoesNotLeaveTheScreenBlocked() throws Exception {
        FragmentActivity main = redemptionForm("华夏成长混合");
        // Offline before submit, so the request cannot be sent.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        type(main, R.id.redemption_vol, "1000");
        type(main, R.id.password, AppDriver.PASSWORD);
        click(main, R.id.submit_trans_button);
        RedemptionFragment f = (RedemptionFragment) page(main);
        // Passes if the loading dialog was never created or has been dismissed within five
        // seconds.
        assertTrue(AppDriver.waitFor(() -> f.loadingDialog9 == null || !f.loadingDialog9.isShowing(), 5000));
    }

    @Test
    public void redemptionRefusesMissingOrWrongInput() throws Exception {
        FragmentActivity main = redemptionForm("招商产业债券A");
        // Each submit stops at the first failed check: empty password, then missing shares, then
        // below the minimum, then above the holding, then the server's password refusal.
        click(main, R.id.submit_trans_button);
        assertTrue(dialog().contains(main.getString(R.string.password_is_empty)));
        closeDialog();
        type(main, R.id.password, "wrong1");
        click(main, R.id.submit_trans_button);
        assertTrue(dialog().contains(main.getString(R.string.redemption_share_null)));
        closeDialog();
        type(main, R.id.redemption_vol, "50");
        click(main, R.id.submit_trans_button);
        // 50 shares is below the minimum; the message ends with the minimum, 100.
        assertTrue(dialog().contains(main.getString(R.string.redemption_share_error) + "100"));
        closeDialog();
        click(main, R.id.redemption_all_btn);
        // The redeem-all button fills in the whole 5000.00 holding; 5000.01 is then one cent over
        // it.
        assertEquals("5000.00", ((TextView) page(main).getView().findViewById(R.id.redemption_vol)).getText().toString());
        type(main, R.id.redemption_vol, "5000.01");
        click(main, R.id.submit_trans_button);
        assertTrue(dialog().contains(main.getString(R.string.redemption_max_share_error)));
        closeDialog();
        type(main, R.id.redemption_vol, "1000");
        click(main, R.id.submit_trans_button);
        // A wrong password reaches the server, and its refusal clears the password field.
        assertTrue(dialog().contains(main.getString(R.string.redemption_password_error_title)));
        closeDialog();
        assertEquals("", ((TextView) page(main).getView().findViewById(R.id.password)).getText().toString());
    }

    @Test
    public void redeemTheDueLcbLot() throws Exception {
        FragmentActivity main = lcbRedemption(true);
        // The due lot form shows its 10000.0 figure and the receiving bank, and 6000.00 of its
        // shares can be redeemed.
        assertTrue(shown(main), shown(main).contains("10000.0, 到账银行： 工商银行 (尾号5678), "));
        assertTrue(shown(main), shown(main).contains("可赎回6000.00份"));
        // Redeem-all fills in the lot's 6000 redeemable shares, which the success page confirms.
        click(main, R.id.btn_all_redemption);
        type(main, R.id.edittext_tradepwd, AppDriver.PASSWORD);
        click(main, R.id.btn_submit);
        assertTrue(waitPage(main, RedemptionSuccessFragment.class, "成功赎回:6000.00份"));
        click(main, R.id.detail_imageView);
        waitPage(main, FundValueDetailFragment.class, null);
        tap(main, "招商理财7天债券A");
        // only the lot that is not due is left
        assertTrue(waitPage(main, SingleFundDetailFragment.class, "未到期"));
        // After the redemption, the holding shows only the lot not yet due, and no 6000.00 figure.
        assertTrue(shown(main), !shown(main).contains("6000.00"));
    }

    @Test
    public void aLotNotYetDueAsksBeforeItIsRedeemed() throws Exception {
        FragmentActivity main = lcbRedemption(false);
        // The lot not yet due has 4000.00 shares that can be redeemed.
        assertTrue(shown(main), shown(main).contains("可赎回4000.00份"));
        type(main, R.id.vol_edit, "500");
        type(main, R.id.edittext_tradepwd, AppDriver.PASSWORD);
        click(main, R.id.btn_submit);
        assertTrue(dialog().contains(main.getString(R.string.hd_lcb_redemption_confirm)));
        closeDialog(); // confirm: the amount is checked first (below the 1000 minimum)
        // 500 is below the 1000 minimum, which the message ends with.
        assertTrue(dialog().contains(main.getString(R.string.lcb_min_redemption_alert) + "1000"));
        closeDialog();
        type(main, R.id.vol_edit, "4000");
        type(main, R.id.edittext_tradepwd, "wrong1");
        click(main, R.id.btn_submit);
        // The first dialog after this submit is closed; the password-count message is then read
        // from the next one.
        closeDialog();
        assertTrue(dialog().contains(main.getString(R.string.hd_zqx_error_pwd_count)));
    }
}
