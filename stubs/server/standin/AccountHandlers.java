// Stand-in server: trade login, password change, account home, bank cards, bonus points and holdings queries.
package standin;

import static standin.Store.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.StandInServer.Reply;

/**
 * Stand-in server: trade-server start-up and account requests (heartbeat, supported banks, fund
 * search list, login, account home, holdings, bank cards, password change, bonus points, and the
 * per-fund income, flow and dividend lists).
 */
final class AccountHandlers {

    private AccountHandlers() {
    }

    static final String CUST = "/([^/]*)";

    static void register(StandInServer srv, final Store st) {
        // R1 heartbeat
        srv.on(null, "/heartbeat/heart.html", r -> Reply.text("ok"));
        // R2 supported banks (full URL {bank_support_server})
        srv.on("trade.example", "/rs/bank/supportlist", r -> st.data.get("banks"));
        // R8 fund search list (full URL {ft_fund_trade_query_code_url})
        srv.on("trade.example", "/rs/query/fundcodelist", r -> {
            List<Object> l = new ArrayList<Object>();
            for (Map<String, Object> f : st.funds) {
                l.add(Json.obj("label", s(f, "code") + " " + s(f, "name"), "pinyin", s(f, "pinyin"), "value", s(f, "code")));
            }
            return l;
        });

        // R3 login
        srv.on("trade.example", "/rs/loginservice/login", r -> {
            Map<String, Object> dto = r.dto("rsLoginDto");
            String no = s(dto, "certificateNo");
            Map<String, Object> c = st.customerByCertificate(no);
            if (c == null || !passwordOk(c, s(dto, "tradePassword"))) {
                Integer n = st.loginFails.get(no.toUpperCase());
                n = Math.min(n == null ? 1 : n + 1, 9);
                st.loginFails.put(no.toUpperCase(), n);
                // the app reads the failure count as the third character from the end
                return fail(FAIL, st.text("tip_account_number_not_exist") + " (" + n + ").");
            }
            st.loginFails.remove(no.toUpperCase());
            String last = s(c, "lastLogTime");
            c.put("lastLogTime", now("yyyy-MM-dd HH:mm:ss"));
            Map<String, Object> info = Json.obj("certificateNo", s(c, "certificateNo"), "certificateType", s(c, "certificateType"),
                    "clientRiskRate", s(c, "clientRiskRate"), "clientRiskRateText", s(c, "clientRiskRateText"),
                    "custId", s(c, "custId"), "investorName", s(c, "investorName"), "ipAddress", s(dto, "ipAddress"),
                    "lastLogTime", last, "macAddress", s(dto, "macAddress"), "openAccoSteps", s(c, "openAccoSteps"),
                    "verifyInfo", "1", "mobileTelNo", s(c, "mobileTelNo"), "tradePassword", s(dto, "tradePassword"));
            return ok("登录成功", Json.obj("accountInfo", Json.list(info)), null);
        });

        // R7 change trade password
        srv.on("trade.example", "/rs/tradeacc/updatetradepwd", r -> {
            Map<String, Object> dto = r.dto("rsTradeAccDTO");
            Map<String, Object> c = st.customer(s(dto, "custId"));
            if (c == null || !passwordOk(c, s(dto, "passwordOld"))) {
                return fail(FAIL, st.text("auth_fail"));
            }
            if (s(dto, "passwordNew").isEmpty() || !s(dto, "passwordNew").equalsIgnoreCase(s(dto, "passwordCom"))) {
                return fail(FAIL, "两次输入的新密码不一致");
            }
            c.put("passwordEnc", s(dto, "passwordNew").toUpperCase());
            return ok("交易密码修改成功", "", null);
        });

        // R4 account home
        srv.on("trade.example", "/rs/incomequery/querysharemobilehome" + CUST, r -> {
            String cust = r.g[1];
            if (st.customer(cust) == null) {
                return fail(FAIL, "客户不存在");
            }
            double value = 0, vol = 0, day = 0, profit = 0, syb = 0, lcb = 0;
            String sybYield = "";
            List<Map<String, Object>> hs = st.holdings(cust);
            for (Map<String, Object> h : hs) {
                Map<String, Object> row = row(st, h);
                Map<String, Object> f = st.fund(s(h, "fundCode"));
                value += d(row, "currentValueText");
                vol += d(h, "vol");
                day += d(row, "yesterdayIncome");
                profit += d(row, "totalFundIncome");
                if ("0".equals(s(f, "fundGroup"))) {
                    syb += d(h, "vol");
                    sybYield = s(f, "yield");
                } else if ("1".equals(s(f, "fundGroup"))) {
                    lcb += d(h, "vol");
                }
            }
            List<Object> pending = new ArrayList<Object>();
            for (Map<String, Object> o : st.orders(cust)) {
                if ("0".equals(s(o, "confirmFlag"))) {
                    Map<String, Object> f = st.fund(s(o, "fundCode"));
                    pending.add(Json.obj("acceptTime", dotted(s(o, "date")) + " " + colon(s(o, "time")),
                            "applicationAmount", s(o, "amount"), "applicationVol", s(o, "vol"), "appsheetSerialNo", s(o, "serial"),
                            "businessCode", s(o, "businessCode"), "businessName", TradeHandlers.businessName(s(o, "businessCode")),
                            "cancelFlag", s(o, "cancelFlag"), "checkFlag", s(o, "checkFlag"), "checkFlagName", "已付款",
                            "confirmFlag", s(o, "confirmFlag"), "confirmFlagName", "待确认", "confirmTime", dotted(s(o, "cfmDate")) + " 15:00",
                            "fundCode", s(o, "fundCode"), "fundName", s(f, "name"), "num", String.valueOf(pending.size() + 1),
                            "seq", String.valueOf(pending.size() + 1), "transactionAccountId", s(o, "account"),
                            "transactionDate", s(o, "date"), "transactionTime", s(o, "time")));
                }
            }
            int activePlans = 0;
            for (Map<String, Object> p : st.plans) {
                if (s(p, "custId").equals(cust) && "A".equals(s(p, "status"))) {
                    activePlans++;
                }
            }
            Map<String, Object> sd = Json.obj("on_yield", sybYield, "ov_lcbsumlvol", f2(lcb), "ov_newdate", s(st.data, "navDate"),
                    "ov_sum", String.valueOf(pending.size()), "ov_sumcount", String.valueOf(hs.size()),
                    "ov_sumdayprofitloss", f2(day), "ov_sumprofitloss", f2(profit), "ov_sumvalue", f2(value),
                    "ov_sumvol", f2(vol), "ov_sybsumvol", f2(syb), "ov_totoalcredit", s(st.customer(cust), "bonus"),
                    "ov_tradeperiodnum", String.valueOf(activePlans), "ov_tradereq_sum", String.valueOf(pending.size()),
                    "ov_bankcardnum", String.valueOf(st.cards(cust).size()), "ov_cursor", pending);
            return ok("查询成功", sd, null);
        });

        // R5 holdings: listData [all, money-market, ordinary, LCB]
        srv.on("trade.example", "/rs/incomequery/sharelist" + CUST, r -> {
            List<Object> all = new ArrayList<Object>(), money = new ArrayList<Object>(), normal = new ArrayList<Object>(),
                    lcb = new ArrayList<Object>();
            for (Map<String, Object> h : st.holdings(r.g[1])) {
                Map<String, Object> row = row(st, h);
                all.add(row);
                String group = s(row, "fundGroup");
                ("1".equals(group) ? lcb : "0".equals(s(row, "fundType")) ? money : normal).add(row);
            }
            return ok("查询成功", "", Json.list(all, money, normal, lcb));
        });

        // R6 bank cards
        srv.on("trade.example", "/rs/tradeacc/queryBankCardList" + CUST, r -> {
            List<Object> l = new ArrayList<Object>();
            for (Map<String, Object> c : st.cards(r.g[1])) {
                l.add(Json.obj("indiMaxPurchase", s(c, "indiMaxPurchase"), "indiDayMaxSumBuy", s(c, "indiDayMaxSumBuy"),
                        "valid", s(c, "valid"), "bankName", s(c, "bankName"), "bankAccount", s(c, "bankAccount"),
                        "transActionAccountId", s(c, "transActionAccountId"), "capitalMethodName", s(c, "capitalMethodText")));
            }
            return ok("查询成功", "", l);
        });

        // R39 bonus points
        srv.on("trade.example", "/rs/query/bonusList" + CUST, r -> {
            List<Object> l = new ArrayList<Object>();
            for (int k = st.bonusRecords.size() - 1; k >= 0; k--) {
                Map<String, Object> b = st.bonusRecords.get(k);
                if (s(b, "custId").equals(r.g[1])) {
                    // "--" marks points not earned on a fund (BonusAdapter)
                    l.add(Json.obj("bonus", s(b, "bonus"), "id", s(b, "id"), "time", s(b, "time"),
                            "fundCode", s(b, "fundCode").isEmpty() ? "--" : s(b, "fundCode"),
                            "money", s(b, "money"), "typeText", s(b, "typeText")));
                }
            }
            return ok("查询成功", Json.obj("totoalBonus", s(st.customer(r.g[1]), "bonus"), "sum", String.valueOf(l.size()),
                    "bonusInfoListResult", page(l, r.p("offer"), r.p("limit"))), null);
        });

        // R40 daily income of one holding
        srv.on("trade.example", "/rs/incomequery/queryfundprofit" + CUST, r -> {
            Map<String, Object> h = st.holding(r.g[1], r.p("fundCode"), r.p("transactionAccountId"), false);
            List<Object> rows = new ArrayList<Object>();
            if (h != null) {
                Map<String, Object> f = st.fund(s(h, "fundCode"));
                for (int k = 0; k < 30; k++) {
                    double nav = st.series(f, "nav", k), prev = st.series(f, "nav", k + 1);
                    double inc = dayIncome(st, f, d(h, "vol"), k);
                    rows.add(Json.obj("custId", r.g[1], "taAccountId", "TA" + r.g[1], "fundCode", s(f, "code"),
                            "yield", "0".equals(s(f, "fundType")) ? f4(st.series(f, "yield", k)) : f2((nav / prev - 1) * 100),
                            "confirmedVol", s(h, "vol"), "transactionCfmDate", st.navDay(k),
                            "transactionAccountId", s(h, "account"), "income", f2(inc), "yesterdayNav", f4(prev), "nav", f4(nav),
                            "navratIo", f2((nav / prev - 1) * 100), "yesterdayIncome", f2(inc)));
                }
            }
            return ok("查询成功", Json.obj("ov_sum", String.valueOf(rows.size()), "ov_cursor", page(rows, r.p("offer"), r.p("limit"))), null);
        });

        // R41 transaction flow of one fund
        srv.on("trade.example", "/rs/incomequery/querytransactionflow" + CUST, r -> {
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> o : st.orders(r.g[1])) {
                if (s(o, "fundCode").equals(r.p("fundCode")) && !"1".equals(s(o, "confirmFlag"))) {
                    rows.add(Json.obj("businessCode", s(o, "businessCode"), "confirmedVol", s(o, "confirmedVol"),
                            "confirmedAmount", s(o, "confirmedAmount"), "transactionDate", s(o, "date"),
                            "dividendorShare", s(o, "dividendMethod"), "businessName", TradeHandlers.businessName(s(o, "businessCode")),
                            "appsheetserialNo", s(o, "serial")));
                }
            }
            return ok("查询成功", Json.obj("ov_sum", String.valueOf(rows.size()), "ov_cursor", page(rows, r.p("offer"), r.p("limit"))), null);
        });

        // R42 dividend records of one fund
        srv.on("trade.example", "/rs/incomequery/querysinglefundbonusrecord" + CUST, r -> {
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> o : st.orders(r.g[1], "143")) {
                if (s(o, "fundCode").equals(r.p("fundCode"))) {
                    rows.add(Json.obj("seq", String.valueOf(rows.size() + 1), "fundCode", s(o, "fundCode"),
                            "fundName", s(st.fund(s(o, "fundCode")), "name"), "shareType", "A", "businessCode", "143",
                            "confirmedAmount", s(o, "confirmedAmount"), "dividendOrShare", s(o, "dividendMethod"),
                            "transactionAccountId", s(o, "account"), "num", String.valueOf(rows.size() + 1),
                            "businessName", "红利发放", "transactionCfmDate", dotted(s(o, "cfmDate")),
                            "volofDividendForReinvest", s(o, "confirmedVol")));
                }
            }
            return ok("查询成功", Json.obj("ov_sum", String.valueOf(rows.size()), "ov_cursor", page(rows, r.p("offer"), r.p("limit"))), null);
        });
    }

    /** Income of a holding of vol shares on the day n working days back. */
    static double dayIncome(Store st, Map<String, Object> f, double vol, int n) {
        if ("0".equals(s(f, "fundType"))) {
            return vol * st.series(f, "income", n) / 10000;
        }
        return vol * (st.series(f, "nav", n) - st.series(f, "nav", n + 1));
    }

    /** One holding as the holdings list (R5) shows it. */
    static Map<String, Object> row(Store st, Map<String, Object> h) {
        Map<String, Object> f = st.fund(s(h, "fundCode"));
        Map<String, Object> c = st.card(s(h, "custId"), s(h, "account"));
        double vol = d(h, "vol");
        double usable = TradeHandlers.usable(st, h);
        double value = vol * d(f, "nav");
        double profit = value - d(h, "cost") + d(h, "income");
        boolean money = "0".equals(s(f, "fundType"));
        if (money) {
            profit = d(h, "income");
        }
        return Json.obj("availableVol", f2(usable), "profitorlossText", f2(profit), "unpayIncome", "0.00",
                "fundIncome", s(f, "income"), "capitalmethodName", s(c, "capitalMethodText"), "yield", s(f, "yield"),
                "fundCode", s(f, "code"), "fundName", s(f, "name"), "alternationDate", s(st.data, "navDate"),
                "bankName", s(c, "bankName"), "defDividendMethodName", "1".equals(s(h, "dividendMethod")) ? "现金分红" : "红利再投资",
                "navText", s(f, "nav"), "transActionAccountId", s(h, "account"),
                "yesterdayIncome", f2(dayIncome(st, f, vol, 0)), "profitrate", d(h, "cost") > 0 ? f2(profit / d(h, "cost") * 100) : "0.00",
                "totalText", f2(vol), "navRatioText", money ? "" : s(f, "dayRate") + "%", "currentValueText", f2(value),
                "totalFundIncome", f2(profit), "fundGroup", s(f, "fundGroup"), "bankaccount", s(c, "bankAccount"),
                "fundCharge", s(f, "redeemFee"), "fundType", s(f, "fundType"));
    }
}
