// Stand-in server: the SYB cash account: balance, income, top-up and cash-out records.
package standin;

import static standin.Store.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server: the SYB cash product (收益宝): balance, funds open for recharge and cash-out,
 * income and unavailable shares, and its trade records. Recharge and cash-out themselves use the
 * buy and redemption requests (TradeHandlers).
 */
final class SybHandlers {

    private SybHandlers() {
    }

    static void register(StandInServer srv, final Store st) {
        final String CUST = AccountHandlers.CUST;

        // R43 balance; without a customer id (a visitor's intro panel) only the product's yield
        srv.on("trade.example", "/rs/income/querybalance" + CUST, r -> {
            if (!r.g[1].isEmpty() && st.customer(r.g[1]) == null) {
                return fail(FAIL, "客户不存在，请重新登录");
            }
            double total = 0, income = 0, yesterday = 0, unavail = unavailable(st, r.g[1], null, null);
            Map<String, Object> main = null;
            for (Map<String, Object> h : sybHoldings(st, r.g[1])) {
                Map<String, Object> f = st.fund(s(h, "fundCode"));
                total += d(h, "vol");
                income += d(h, "income");
                yesterday += AccountHandlers.dayIncome(st, f, TradeHandlers.usable(st, h), 0);
                main = main == null ? f : main;
            }
            if (main == null) {
                for (Map<String, Object> f : st.funds) {
                    if (main == null && "0".equals(s(f, "fundGroup"))) {
                        main = f;
                    }
                }
            }
            Map<String, Object> sd = Json.obj("yield", s(main, "yield"), "fundIncome", s(main, "income"),
                    "fundName", s(main, "name"), "fundCode", s(main, "code"));
            if (!r.g[1].isEmpty()) {
                sd.putAll(Json.obj("sumTotalVol", f2(total), "allIncome", f2(income), "sumAvailablevol", f2(total - unavail),
                        "unavailShare", f2(unavail), "yesterdayIncome", f2(yesterday), "yesterdayIncomeDate", navDay(st)));
            }
            return ok("查询成功", sd, null);
        });

        // R44 funds open for recharge
        srv.on("trade.example", "/rs/income/incomefunds", r -> {
            List<Object> l = new ArrayList<Object>();
            for (Map<String, Object> f : st.funds) {
                if ("0".equals(s(f, "fundGroup"))) {
                    l.add(Json.obj("fundCode", s(f, "code"), "fundName", s(f, "name"), "fundDate", s(st.data, "navDate"),
                            "minBidsAmountByIndi", s(f, "minBuy"), "fundManager", ContentHandlers.company(st, f),
                            "fundIncome", s(f, "income"), "yield", s(f, "yield"), "fastcash", s(f, "fastcash")));
                }
            }
            return ok("查询成功", Json.obj("inFundInfoResult", l), null);
        });

        // R45 holdings open for cash-out
        srv.on("trade.example", "/rs/income/shareincomefunds" + CUST, r -> {
            List<Object> l = new ArrayList<Object>();
            for (Map<String, Object> h : sybHoldings(st, r.g[1])) {
                Map<String, Object> f = st.fund(s(h, "fundCode"));
                Map<String, Object> card = st.card(r.g[1], s(h, "account"));
                l.add(Json.obj("fundCode", s(f, "code"), "fundName", s(f, "name"), "shareType", "A",
                        "minRedemptionVol", s(f, "minRedeem"), "transactionAccountId", s(h, "account"), "income", s(h, "income"),
                        "fastcash", s(f, "fastcash"), "availableVol", f2(TradeHandlers.usable(st, h)),
                        "bankInfo", s(card, "bankName") + "|" + tail(s(card, "bankAccount")), "minAmount", "1.00",
                        "maxAmount", "50000.00", "allAmount", "5000000.00",
                        "toAccountTime", dotted(nextWorkDay(now("yyyyMMdd"))) + " 15:00"));
            }
            return ok("查询成功", Json.obj("incomeRedeemListResult", l), null);
        });

        // R46 income per fund and available shares
        srv.on("trade.example", "/rs/income/moneyincomelist" + CUST, r -> {
            List<Object> income = new ArrayList<Object>();
            List<Object> vols = new ArrayList<Object>();
            for (Map<String, Object> h : sybHoldings(st, r.g[1])) {
                Map<String, Object> f = st.fund(s(h, "fundCode"));
                income.add(Json.obj("fundCode", s(f, "code"), "fundName", s(f, "name"), "totalVol", f2(d(h, "vol")),
                        "fundIncome", s(f, "income"), "yield", s(f, "yield"),
                        "yesterdayIncome", f2(AccountHandlers.dayIncome(st, f, TradeHandlers.usable(st, h), 0)), "incomeDate", navDay(st)));
                vols.add(Json.obj("fundName", s(f, "name"), "fundCode", s(f, "code"), "totalVol", f2(d(h, "vol")),
                        "availableVol", f2(TradeHandlers.usable(st, h))));
            }
            return ok("查询成功", Json.obj("MoneyIncomeCurResult", income), vols);
        });

        // R47 shares not yet available (today's recharges)
        srv.on("trade.example", "/rs/income/unavailsharelist" + CUST, r -> {
            List<Object> l = new ArrayList<Object>();
            for (Map<String, Object> o : pendingRecharges(st, r.g[1], null, null)) {
                l.add(Json.obj("confirmTime", dotted(s(o, "cfmDate")) + " 15:00", "fundName", s(st.fund(s(o, "fundCode")), "name"),
                        "unavailShare", s(o, "confirmedVol")));
            }
            return ok("查询成功", Json.obj("unavailShareListResult", l), null);
        });

        // R48-R50 SYB records: recharges, cash-outs, dividends
        srv.on("trade.example", "/rs/income/(shenBuyTradeList|redemptionTradeList|bounsTradeList)" + CUST, r -> {
            String[] codes = "shenBuyTradeList".equals(r.g[1]) ? new String[]{"022", "020"}
                    : "redemptionTradeList".equals(r.g[1]) ? new String[]{"024"} : new String[]{"143"};
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> o : st.orders(r.g[2], codes)) {
                if ("0".equals(s(st.fund(s(o, "fundCode")), "fundGroup"))) {
                    rows.add(TradeHandlers.record(st, o, rows.size() + 1));
                }
            }
            return ok("查询成功", Json.obj("ov_sum", String.valueOf(rows.size()), "ov_cursor", page(rows, r.p("offer"), r.p("limit"))), null);
        });
    }

    static List<Map<String, Object>> sybHoldings(Store st, String cust) {
        List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> h : st.holdings(cust)) {
            if ("0".equals(s(st.fund(s(h, "fundCode")), "fundGroup"))) {
                l.add(h);
            }
        }
        return l;
    }

    /** The income date as the SYB screens read it (yyyyMMdd). */
    private static String navDay(Store st) {
        return s(st.data, "navDate").replace("-", "");
    }

    /**
     * Paid, unconfirmed recharges of SYB funds (of one fund and one account when given): their shares
     * earn and pay out only once confirmed.
     */
    private static List<Map<String, Object>> pendingRecharges(Store st, String cust, String fundCode, String account) {
        List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> o : st.orders(cust, "022", "020")) {
            if ("0".equals(s(o, "confirmFlag")) && "0".equals(s(o, "checkFlag"))
                    && "0".equals(s(st.fund(s(o, "fundCode")), "fundGroup"))
                    && (fundCode == null || fundCode.equals(s(o, "fundCode")))
                    && (account == null || account.equals(s(o, "account")))) {
                l.add(o);
            }
        }
        return l;
    }

    static double unavailable(Store st, String cust, String fundCode, String account) {
        double v = 0;
        for (Map<String, Object> o : pendingRecharges(st, cust, fundCode, account)) {
            v += d(o, "confirmedVol");
        }
        return v;
    }
}
