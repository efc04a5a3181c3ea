// Stand-in server: buy, redeem, convert, dividend method, revoke and the trade request and history lists.
package standin;

import static standin.Store.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.StandInServer.Reply;
import standin.StandInServer.Req;

/**
 * Stand-in server: trading on the trade server (buy and SYB recharge, quick pay, redemption, LCB
 * lots, conversion, dividend method, revoke) and the trade records and lists.
 */
final class TradeHandlers {

    private TradeHandlers() {
    }

    static final String CUST = AccountHandlers.CUST;

    static String businessName(String code) {
        switch (code) {
            case "020": return "认购";
            case "022": return "申购";
            case "024": return "赎回";
            case "036": return "转换";
            case "039": return "定投";
            case "029": return "分红方式变更";
            case "143": return "红利发放";
            default: return "其他";
        }
    }

    static String confirmName(String flag) {
        switch (flag) {
            case "0": return "待确认";
            case "1": return "已撤销";
            case "4": return "确认失败";
            default: return "确认成功";
        }
    }

    /** The error reply for a wrong password, with the text the calling screen looks for; null when right. */
    static Map<String, Object> checkPassword(Store st, String custId, String sent, String textName) {
        Map<String, Object> c = st.customer(custId);
        if (c == null) {
            return fail(FAIL, "客户不存在，请重新登录");
        }
        return passwordOk(c, sent) ? null : fail(FAIL, st.text(textName));
    }

    static void register(StandInServer srv, final Store st) {
        // R9 buy / SYB recharge init
        srv.on("trade.example", "/rs/trade/buy" + CUST + "/init/(\\w+)", r -> {
            Map<String, Object> f = st.fund(r.g[2]);
            Map<String, Object> c = st.customer(r.g[1]);
            if (f == null || c == null) {
                return fail(FAIL, f == null ? "基金不存在" : "客户不存在，请重新登录");
            }
            List<Object> bonus = new ArrayList<Object>();
            List<Object> accounts = new ArrayList<Object>();
            for (Map<String, Object> card : st.cards(r.g[1])) {
                String acc = s(card, "transActionAccountId");
                bonus.add(Json.obj("code", OK, "transActionAccountId", acc, "alg", "_$m*0.01"));
                accounts.add(cardInfo(c, card));
            }
            Map<String, Object> first = st.cards(r.g[1]).isEmpty() ? Json.obj() : st.cards(r.g[1]).get(0);
            Map<String, Object> sd = Json.obj("bounsList", bonus,
                    "bonusTypeInfoList", Json.list(Json.obj("bonusType", "3122", "discount", "0.5", "typeValue", "100",
                            "exchangeRate", "100")),
                    "availableBonus", s(c, "bonus"), "fundTradeAccInfoList", accounts, "fundRiskLevel", s(f, "risk"),
                    "fundStatus", s(f, "status"), "minBuy", s(f, "minBuy"), "maxBuy", s(f, "maxBuy"),
                    "paramOpenFundAccBean", Json.obj("capitalMethod", s(first, "capitalMethod"), "taCode", s(f, "taCode"),
                            "transActionAccountId", s(first, "transActionAccountId"),
                            "fundTradeAccountSummary", summary(first), "fundCode", s(f, "code"), "fundName", s(f, "name"),
                            "supportShareType", "0", "fundType", s(f, "fundType"), "registrar", s(f, "registrar"),
                            "buyUrl", s(f, "buyUrl")));
            return ok("查询成功", sd, null);
        });

        // R10 fee ratio: "x|current|original"
        srv.on("trade.example", "/mydwr/dwr_callGetTradeFeeRatio.action", r -> {
            Map<String, Object> f = st.fund(s(r.dto("getDiscountDWRParam"), "fundCode"));
            if (f == null) {
                return Reply.text("");
            }
            return Reply.text(s(f, "code") + "|" + f2(d(f, "discount")) + "|" + f2(d(f, "fee")));
        });

        // R11 / R12 purchase and subscription
        srv.on("trade.example", "/rs/trade/(shen|ren)" + CUST + "/result", r -> buy(st, r));

        // R13 quick-pay withhold: the order is paid, the shares are booked
        srv.on("trade.example", "/rs/pay/allinpay/withhold", r -> {
            Map<String, Object> dto = r.dto("rsPayDTO");
            for (Map<String, Object> o : st.orders) {
                if (s(o, "serial").equals(s(dto, "appSheetSerialNo"))) {
                    if (!"1".equals(s(o, "checkFlag"))) {
                        return fail(FAIL, "该申请已付款");
                    }
                    if (Math.abs(num(s(dto, "txAmount")) - d(o, "amount")) > 0.005) {
                        return fail(FAIL, "支付金额与申请金额不符");
                    }
                    o.put("checkFlag", "0");
                    apply(st, o, 1);
                    return ok("支付成功", Json.obj("appSheetSerialNo", s(o, "serial")), null);
                }
            }
            return fail(FAIL, "申请单不存在");
        });

        // R14, R18, R23, R36 trade records of one order
        for (String kind : new String[]{"shenbuytradelist", "redemptiontradelist", "switchingtradelist", "plantradelist"}) {
            srv.on("trade.example", "/rs/query/" + kind + CUST, r -> {
                String serial = r.p("appsheetserialno");
                if (serial.isEmpty() || "null".equals(serial)) {
                    // no serial (a buy paid without quick pay): all records of the kind, oldest
                    // first; the success screens show the last row
                    String[] codes = kind.startsWith("shen") ? new String[]{"022", "020"} : kind.startsWith("red")
                            ? new String[]{"024"} : kind.startsWith("sw") ? new String[]{"036"} : new String[]{"039"};
                    List<Object> rows = new ArrayList<Object>();
                    List<Map<String, Object>> all = st.orders(r.g[1], codes);
                    for (int k = all.size() - 1; k >= 0; k--) {
                        rows.add(record(st, all.get(k), rows.size() + 1));
                    }
                    List<Object> results = all.isEmpty() ? new ArrayList<Object>() : results(st, all.get(0));
                    return ok("查询成功", Json.obj("ov_cursor", rows), Json.list(results));
                }
                Map<String, Object> o = st.order(r.g[1], serial);
                if (o == null) {
                    return fail(FAIL, "未找到该笔交易");
                }
                return ok("查询成功", Json.obj("ov_cursor", Json.list(record(st, o, 1))), Json.list(results(st, o)));
            });
        }

        // R15 redemption init (also SYB cash-out), R20 conversion init, R25 dividend init
        srv.on("trade.example", "/rs/trade/(shareRedemptionByOne|convertByOne|dividendsByOne)" + CUST + "/init/(\\w+)/(\\w+)", r -> {
            Map<String, Object> h = st.holding(r.g[2], r.g[3], r.g[4], false);
            if (h == null || d(h, "vol") <= 0) {
                return fail(FAIL, "您没有持有该基金");
            }
            return ok("查询成功", shareInfo(st, h), null);
        });

        // R16 redemption (ordinary, LCB, SYB normal cash-out)
        srv.on("trade.example", "/rs/trade/redemption" + CUST + "/result", r -> redeem(st, r.g[1], r.dto("rsShareDTO"), false));
        // R17 SYB fast cash-out
        srv.on("trade.example", "/rs/trade/fastredemption" + CUST + "/result", r ->
                redeem(st, r.g[1], r.dto("rsFastRedemptionDTO"), true));

        // R19 LCB lots
        srv.on("trade.example", "/rs/trade/financial/redemption" + CUST + "/init/(\\w+)/(\\w+)", r -> {
            Map<String, Object> h = st.holding(r.g[1], r.g[2], r.g[3], false);
            if (h == null) {
                return fail(FAIL, "您没有持有该产品");
            }
            Map<String, Object> f = st.fund(s(h, "fundCode"));
            Map<String, Object> card = st.card(r.g[1], s(h, "account"));
            String today = now("yyyyMMdd");
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> lot : maps(h.get("lots"))) {
                if (d(lot, "vol") <= 0) {
                    continue;
                }
                String maturity = "1".equals(s(lot, "due")) ? today : maturity(s(lot, "date"), integer(s(f, "days"), 7));
                rows.add(Json.obj("custId", r.g[1], "bankName", s(card, "bankName") + "-" + s(card, "bankAccount"),
                        "taAccountId", "TA" + r.g[1], "fundCode", s(f, "code"), "fundName", s(f, "name"), "shareType", "A",
                        "appDay", today, "transactionAccountId", s(h, "account"), "maxRedemptionVol", s(lot, "vol"),
                        "minRedemptionVol", s(f, "minRedeem"), "transactionCfmDate", s(lot, "date").replace("-", ""),
                        "bankAccountSummary", tail(s(card, "bankAccount")), "fundSelectText", selectText(f, card),
                        "transactionDate", s(lot, "date").replace("-", ""), "maturity", maturity, "nowVol", s(lot, "vol"),
                        "confirmFlag", "1", "confirmVol", s(lot, "vol"), "toAccountTime", dotted(nextWorkDay(today)) + " 15:00"));
            }
            return ok("查询成功", "", rows);
        });

        // R21 conversion targets: other open funds of the same company
        srv.on("trade.example", "/mydwr/dwr_queryFundConvertAllListAjax.action", r -> {
            Map<String, Object> f = st.fund(r.p("fundCode"));
            List<Object> l = new ArrayList<Object>();
            for (Map<String, Object> t : st.funds) {
                if (f != null && t != f && s(t, "company").equals(s(f, "company")) && !"1".equals(s(t, "fundGroup"))
                        && !"1".equals(s(f, "fundGroup"))) {
                    l.add(Json.obj("fundCode", s(f, "code"), "fundName", s(f, "name"), "shareType", "A",
                            "shareTypeOfTargetFund", "A", "fundCodeOfTargetFund", s(t, "code"),
                            "fundNameOfTargetFund", s(t, "name"), "riskLevelOfTargetFund", s(t, "risk")));
                }
            }
            return ok("查询成功", "", l);
        });

        // R22 conversion
        srv.on("trade.example", "/rs/trade/convert" + CUST + "/result", r -> {
            Map<String, Object> dto = r.dto("rsShareDTO");
            Map<String, Object> err = checkPassword(st, r.g[1], s(dto, "tradePassword"), "ft_password_error");
            if (err != null) {
                return err;
            }
            Map<String, Object> h = st.holding(r.g[1], s(dto, "fundCode"), s(dto, "transActionAccountId"), false);
            Map<String, Object> t = st.fund(s(dto, "codeOfTargetFund"));
            double vol = num(s(dto, "money"));
            if (h == null || t == null) {
                return fail(FAIL, "转换基金不存在");
            }
            if (!"0".equals(s(t, "status"))) {
                return fail(FAIL, "目标基金处于" + st.text("probation_hint") + "，暂不能转入");
            }
            if (vol <= 0 || vol > d(h, "vol") + 0.0001) {
                return fail(FAIL, "转换份额超过可用份额");
            }
            Map<String, Object> o = st.newOrder(r.g[1], "036", s(h, "fundCode"), s(h, "account"));
            o.put("vol", f2(vol));
            o.put("confirmedVol", f2(vol));
            o.put("targetFundCode", s(t, "code"));
            double out = vol * d(st.fund(s(h, "fundCode")), "nav");
            o.put("confirmedAmount", f2(out));
            o.put("targetVol", f2(out / d(t, "nav")));
            o.put("costPart", f2(d(h, "cost") * vol / d(h, "vol")));
            apply(st, o, 1);
            return ok("转换申请已受理", s(o, "serial"), null);
        });

        // R26 dividend method change
        srv.on("trade.example", "/rs/trade/dividends" + CUST + "/result", r -> {
            Map<String, Object> dto = r.dto("rsDividendsDTO");
            Map<String, Object> err = checkPassword(st, r.g[1], s(dto, "tradePassword"), "dividend_clear_cause");
            if (err != null) {
                return err;
            }
            Map<String, Object> h = st.holding(r.g[1], s(dto, "fundCode"), s(dto, "transActionAccountId"), false);
            String method = s(dto, "defDividendMethod");
            if (h == null || !("0".equals(method) || "1".equals(method))) {
                return fail(FAIL, "分红方式变更申请无效");
            }
            Map<String, Object> o = st.newOrder(r.g[1], "029", s(h, "fundCode"), s(h, "account"));
            o.put("oldMethod", s(h, "dividendMethod"));
            o.put("dividendMethod", method);
            apply(st, o, 1);
            return ok("分红方式变更申请已受理", s(o, "serial"), null);
        });

        // R24 revoke
        srv.on("trade.example", "/rs/trade/revoke" + CUST + "/result", r -> {
            Map<String, Object> dto = r.dto("rsRevokeDTO");
            Map<String, Object> err = checkPassword(st, r.g[1], s(dto, "tradePassword"), "ft_password_error");
            if (err != null) {
                return err;
            }
            Map<String, Object> o = st.order(r.g[1], s(dto, "revokeAppSheetNo"));
            if (o == null) {
                return fail(FAIL, "申请单不存在");
            }
            if (!"0".equals(s(o, "cancelFlag")) || !"0".equals(s(o, "confirmFlag"))) {
                return fail(FAIL, st.text("apply_order_expired_str"));
            }
            if (!"1".equals(s(o, "checkFlag"))) {
                apply(st, o, -1);
            }
            o.put("confirmFlag", "1");
            o.put("cancelFlag", "1");
            return ok("交易已取消", s(o, "serial"), null);
        });

        // R37 orders in progress
        srv.on("trade.example", "/rs/query/currentReqList" + CUST, r -> {
            List<Object> l = new ArrayList<Object>();
            for (Map<String, Object> o : st.orders(r.g[1])) {
                if ("0".equals(s(o, "confirmFlag"))) {
                    l.add(Json.obj("seq", String.valueOf(l.size() + 1), "appSheetSerialNo", s(o, "serial"),
                            "checkFlag", s(o, "checkFlag"), "fundCode", s(o, "fundCode"),
                            "fundName", s(st.fund(s(o, "fundCode")), "name"), "businessCode", s(o, "businessCode"),
                            "applicationAmountText", s(o, "amount"), "transActionDate", dotted(s(o, "date")),
                            "transActionTime", colon(s(o, "time")), "confirmFlag", s(o, "confirmFlag"),
                            "businessName", businessName(s(o, "businessCode")), "confirmFlagName", confirmName(s(o, "confirmFlag")),
                            "cancelflag", s(o, "cancelFlag"), "applicationVolText", s(o, "vol"),
                            "vc_accepttime", dotted(s(o, "date")) + " " + colon(s(o, "time")),
                            "checkFlagName", "1".equals(s(o, "checkFlag")) ? "未付款" : "已付款"));
                }
            }
            return ok("查询成功", "", page(l, r.p("offer"), r.p("limit")));
        });

        // R38 trade history by type; the message names the type (the app routes by that word)
        srv.on("trade.example", "/rs/query/tradelist2" + CUST, r -> {
            String type = r.p("type");
            String[][] types = {{"申购", "020", "022"}, {"定投", "039"}, {"赎回", "024"}, {"转换", "036"}, {"分红", "143", "029"}};
            int t = Math.min(Math.max(integer(type, 0), 0), 4);
            String[] codes = new String[types[t].length - 1];
            System.arraycopy(types[t], 1, codes, 0, codes.length);
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> o : st.orders(r.g[1], codes)) {
                rows.add(record(st, o, rows.size() + 1));
            }
            return ok(types[t][0] + "查询成功", Json.obj("ov_sum", String.valueOf(rows.size()),
                    "ov_cursor", page(rows, r.p("offer"), r.p("limit"))), null);
        });
    }

    private static Map<String, Object> buy(Store st, Req r) {
        Map<String, Object> dto = r.dto("rsBuyDTO");
        String cust = r.g[2];
        Map<String, Object> f = st.fund(s(dto, "fundCode"));
        Map<String, Object> err = checkPassword(st, cust, s(dto, "tradePassword"), "ft_password_error");
        if (err != null) {
            return err;
        }
        Map<String, Object> c = st.customer(cust);
        if (f == null) {
            return fail(FAIL, "基金不存在");
        }
        String expected = "shen".equals(r.g[1]) ? "shen" : "ren";
        if (!expected.equals(s(f, "buyUrl"))) {
            return fail(FAIL, "该基金当前不在" + ("shen".equals(expected) ? "申购" : "认购") + "期");
        }
        // a fund riskier than the customer's rating is sold once the app's risk warning is accepted
        Map<String, Object> card = st.card(cust, s(dto, "transActionAccountId"));
        double money = num(s(dto, "money"));
        if (!"1".equals(s(card, "valid"))) {
            return fail(FAIL, "该银行卡暂不可用");
        }
        if (money < d(f, "minBuy")) {
            return fail(FAIL, "购买金额不能低于" + s(f, "minBuy") + "元");
        }
        if (money > d(card, "indiMaxPurchase") || money > d(f, "maxBuy")) {
            return fail(FAIL, "购买金额超过单笔限额");
        }
        double rate = d(f, "discount") / 100;
        if ("1".equals(s(dto, "isCredit"))) {
            rate = rate * 0.5;
        }
        double charge = money - money / (1 + rate);
        Map<String, Object> o = st.newOrder(cust, "shen".equals(expected) ? "022" : "020", s(f, "code"), s(card, "transActionAccountId"));
        o.put("amount", f2(money));
        o.put("charge", f2(charge));
        o.put("confirmedVol", f2((money - charge) / d(f, "nav")));
        o.put("confirmedAmount", f2(money - charge));
        o.put("costPart", f2(money));
        if ("1".equals(s(dto, "isCredit"))) {
            long used = Math.round((money - money / (1 + d(f, "discount") / 100) - charge) * 100);
            used = Math.min(used, (long) d(c, "bonus"));
            c.put("bonus", String.valueOf((long) d(c, "bonus") - used));
            st.bonusRecords.add(Json.obj("custId", cust, "id", st.nextId("B"), "bonus", "-" + used, "time", now("yyyyMMdd"),
                    "fundCode", s(f, "code"), "money", f2(money), "typeText", "积分抵扣手续费"));
        }
        long earned = (long) (money * 0.01);
        c.put("bonus", String.valueOf((long) d(c, "bonus") + earned));
        st.bonusRecords.add(Json.obj("custId", cust, "id", st.nextId("B"), "bonus", String.valueOf(earned), "time", now("yyyyMMdd"),
                "fundCode", s(f, "code"), "money", f2(money), "typeText", "申购赠送"));
        if ("0".equals(s(card, "payMode"))) {
            o.put("checkFlag", "1");
            return ok("申请已受理，请完成支付", Json.obj("appSheetSerialNo", s(o, "serial"), "bankID", s(card, "bankCode"),
                    "capitalAcc", s(card, "bankAccount"), "certificateNo", s(c, "certificateNo"), "cardNo", s(card, "bankAccount"),
                    "certificateTypeID", s(c, "certificateType"), "fundNo", s(f, "code"), "billNo", s(o, "serial")), null);
        }
        apply(st, o, 1);
        return ok("申请已受理", Json.obj("appSheetSerialNo", s(o, "serial")), null);
    }

    /** R16 / R17: redemption frees shares at once; the fast one is confirmed at once too. */
    private static Map<String, Object> redeem(Store st, String cust, Map<String, Object> dto, boolean fast) {
        Map<String, Object> h = st.holding(cust, s(dto, "fundCode"), s(dto, "transActionAccountId"), false);
        Map<String, Object> f = st.fund(s(dto, "fundCode"));
        String pwdText = f == null ? "ft_password_error" : "1".equals(s(f, "fundGroup")) ? "hd_zqx_error_pwd_count"
                : "0".equals(s(f, "fundGroup")) ? "ft_password_error" : "redemption_password_error";
        Map<String, Object> err = checkPassword(st, cust, s(dto, "tradePassword"), pwdText);
        if (err != null) {
            return err;
        }
        double vol = num(s(dto, "money"));
        if (h == null || f == null) {
            return fail(FAIL, "您没有持有该基金");
        }
        if (vol <= 0 || vol > usable(st, h) + 0.0001) {
            return fail(FAIL, "赎回份额超过可用份额");
        }
        if (vol < d(f, "minRedeem") && Math.abs(vol - d(h, "vol")) > 0.0001) {
            return fail(FAIL, "赎回份额不能低于" + s(f, "minRedeem") + "份");
        }
        if (fast && !"0".equals(s(f, "fastcash"))) {
            return fail(FAIL, "该基金不支持快速取现");
        }
        Map<String, Object> o = st.newOrder(cust, "024", s(f, "code"), s(h, "account"));
        double amount = vol * d(f, "nav") * (1 - d(f, "redeemFee") / 100);
        o.put("vol", f2(vol));
        o.put("confirmedVol", f2(vol));
        o.put("confirmedAmount", f2(amount));
        o.put("charge", f2(vol * d(f, "nav") - amount));
        o.put("costPart", f2(d(h, "cost") * vol / d(h, "vol")));
        apply(st, o, 1);
        if (fast) {
            o.put("fastcash", "1");
            o.put("confirmFlag", "2");
            o.put("cancelFlag", "1");
            o.put("cfmDate", s(o, "date"));
        }
        return ok(fast ? "快速取现成功，资金将实时到账" : "赎回申请已受理", s(o, "serial"), null);
    }

    /** Books (sign 1) or undoes (sign -1) an order's effect on holdings. */
    static void apply(Store st, Map<String, Object> o, int sign) {
        String cust = s(o, "custId");
        String code = s(o, "businessCode");
        Map<String, Object> h = st.holding(cust, s(o, "fundCode"), s(o, "account"), true);
        if ("022".equals(code) || "020".equals(code) || "039".equals(code)) {
            h.put("vol", f2(d(h, "vol") + sign * d(o, "confirmedVol")));
            h.put("cost", f2(d(h, "cost") + sign * d(o, "costPart")));
            if ("1".equals(s(st.fund(s(o, "fundCode")), "fundGroup"))) {
                if (!(h.get("lots") instanceof List)) {
                    h.put("lots", new ArrayList<Object>());
                }
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> own = (List<Map<String, Object>>) h.get("lots");
                if (sign > 0) {
                    own.add(Json.obj("vol", s(o, "confirmedVol"), "date", dashed(s(o, "date")), "serial", s(o, "serial")));
                } else {
                    own.removeIf(lot -> s(lot, "serial").equals(s(o, "serial")));
                }
            }
        } else if ("024".equals(code) || "036".equals(code)) {
            h.put("vol", f2(d(h, "vol") - sign * d(o, "vol")));
            h.put("cost", f2(d(h, "cost") - sign * d(o, "costPart")));
            takeFromLots(h, sign * d(o, "vol"));
            if ("036".equals(code)) {
                Map<String, Object> t = st.holding(cust, s(o, "targetFundCode"), s(o, "account"), true);
                t.put("vol", f2(d(t, "vol") + sign * d(o, "targetVol")));
                t.put("cost", f2(d(t, "cost") + sign * d(o, "costPart")));
            }
        } else if ("029".equals(code)) {
            h.put("dividendMethod", sign > 0 ? s(o, "dividendMethod") : s(o, "oldMethod"));
        }
    }

    /** LCB holdings keep lots: a redemption takes from the due lots first; an undo gives back to the first. */
    private static void takeFromLots(Map<String, Object> h, double vol) {
        List<Map<String, Object>> lots = maps(h.get("lots"));
        if (lots.isEmpty()) {
            return;
        }
        if (vol < 0) {
            lots.get(0).put("vol", f2(d(lots.get(0), "vol") - vol));
            return;
        }
        for (int pass = 0; pass < 2 && vol > 0.0001; pass++) {
            for (Map<String, Object> lot : lots) {
                if ((pass == 0) == "1".equals(s(lot, "due")) && vol > 0.0001) {
                    double take = Math.min(vol, d(lot, "vol"));
                    lot.put("vol", f2(d(lot, "vol") - take));
                    vol -= take;
                }
            }
        }
    }

    /** Next maturity after today of a lot bought on yyyy-MM-dd that rolls over every days days. */
    private static String maturity(String date, int days) {
        try {
            java.text.SimpleDateFormat in = new java.text.SimpleDateFormat("yyyy-MM-dd");
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.setTime(in.parse(date));
            String today = now("yyyyMMdd");
            java.text.SimpleDateFormat out = new java.text.SimpleDateFormat("yyyyMMdd");
            do {
                c.add(java.util.Calendar.DAY_OF_MONTH, days);
            } while (out.format(c.getTime()).compareTo(today) <= 0);
            return out.format(c.getTime());
        } catch (Exception e) {
            return date;
        }
    }

    /** Shares that can be redeemed: SYB shares of unconfirmed recharges are not yet usable. */
    static double usable(Store st, Map<String, Object> h) {
        boolean syb = "0".equals(s(st.fund(s(h, "fundCode")), "fundGroup"));
        return d(h, "vol") - (syb ? SybHandlers.unavailable(st, s(h, "custId"), s(h, "fundCode"), s(h, "account")) : 0);
    }

    static String summary(Map<String, Object> card) {
        return s(card, "bankName") + "(" + tail(s(card, "bankAccount")) + ")";
    }

    /** "code-name-bank-(account)": the app shows field 3 and the four digits before the ")". */
    static String selectText(Map<String, Object> f, Map<String, Object> card) {
        return s(f, "code") + "-" + s(f, "name") + "-" + s(card, "bankName") + "-(" + s(card, "bankAccount") + ")";
    }

    static Map<String, Object> cardInfo(Map<String, Object> c, Map<String, Object> card) {
        return Json.obj("capitalMethod", s(card, "capitalMethod"), "bankName", s(card, "bankName"),
                "branchBank", s(card, "branchBank"), "bankCode", s(card, "bankCode"), "capitalAcco", s(card, "bankAccount"),
                "identityTypeInBank", "0", "identityNoInBank", s(c, "certificateNo"), "bankAccount", s(card, "bankAccount"),
                "transActionAccountId", s(card, "transActionAccountId"), "fundTradeAccountSummary", summary(card),
                "payMode", s(card, "payMode"), "branchBankName", s(card, "branchBankName"), "identityTypeInBankText", "身份证",
                "identityTypeInBankName", "身份证", "capitalMethodText", s(card, "capitalMethodText"),
                "capitalMethodName", s(card, "capitalMethodText"), "indiMaxPurchase", s(card, "indiMaxPurchase"),
                "indiDayMaxSumBuy", s(card, "indiDayMaxSumBuy"), "valid", s(card, "valid"));
    }

    /** R15 / R20 / R25 share detail (the union of the redemption, conversion, dividend and SYB keys). */
    static Map<String, Object> shareInfo(Store st, Map<String, Object> h) {
        Map<String, Object> f = st.fund(s(h, "fundCode"));
        Map<String, Object> card = st.card(s(h, "custId"), s(h, "account"));
        String vol = f2(usable(st, h));
        String min = s(f, "minRedeem");
        return Json.obj("bankName", s(card, "bankName"), "transActionAccountId", s(h, "account"),
                "fundValue", f2(d(h, "vol") * d(f, "nav")), "fundCode", s(f, "code"), "fundStatus", s(f, "status"),
                "fundName", s(f, "name"), "shareType", "A", "defDividendMethod", s(h, "dividendMethod"),
                "fundRiskLevel", s(f, "risk"), "nav", s(f, "nav"), "maxRedemptionVol", vol, "minInterconvertVol", min,
                "navText", s(f, "nav"), "totalFrozenVol", "0.00", "bankAccountSummary", tail(s(card, "bankAccount")),
                "totalVol", f2(d(h, "vol")), "totalVolText", f2(d(h, "vol")), "totalFrozenVolText", "0.00", "tradeFrozenVol", "0.00",
                "fundSelectText", selectText(f, card), "maxRedemptionVolText", vol, "minRedemptionVolText", min,
                "minInterconvertVolText", min, "totalUsableVolText", vol, "minRedemptionVol", min,
                "fastcash", "0".equals(s(f, "fastcash")) ? "0" : "1", "minAmount", "1.00", "maxAmount", "50000.00",
                "allAmount", "5000000.00", "toAccountTime", dotted(nextWorkDay(now("yyyyMMdd"))) + " 15:00");
    }

    /** One order as the record screens and history lists read it (the union of their keys). */
    static Map<String, Object> record(Store st, Map<String, Object> o, int seq) {
        Map<String, Object> f = st.fund(s(o, "fundCode"));
        Map<String, Object> t = st.fund(s(o, "targetFundCode"));
        Map<String, Object> card = st.card(s(o, "custId"), s(o, "account"));
        String cfm = s(o, "cfmDate");
        return Json.obj("seq", String.valueOf(seq), "num", String.valueOf(seq), "vc_fundcode", s(o, "fundCode"),
                "vc_fundname", s(f, "name"), "cancelflag", s(o, "cancelFlag"),
                "vc_accepttime", dotted(s(o, "date")) + " " + colon(s(o, "time")), "vc_transactionaccountid", s(o, "account"),
                "vc_transactiondate", dotted(s(o, "date")), "vc_transactiontime", colon(s(o, "time")), "c_sharetype", "A",
                "vc_businesscode", s(o, "businessCode"), "vc_businessname", businessName(s(o, "businessCode")),
                "nd_applicationamount", s(o, "amount"), "nd_applicationvol", s(o, "vol"), "nd_confirmedvol", s(o, "confirmedVol"),
                "nd_confirmedamount", s(o, "confirmedAmount"), "nd_nav", s(o, "nav"), "c_confirmflag", s(o, "confirmFlag"),
                "c_confirmflagname", confirmName(s(o, "confirmFlag")), "c_checkflag", s(o, "checkFlag"),
                "checkflagname", "1".equals(s(o, "checkFlag")) ? "未付款" : "已付款", "vc_bankaccount", s(card, "bankAccount"),
                "vc_bankname", s(card, "bankName"), "capitalmethod", s(card, "capitalMethod"),
                "capitalmethodname", s(card, "capitalMethodText"), "vc_appsheetserialno", s(o, "serial"),
                "vc_confirmtime", dotted(cfm) + " 15:00", "vc_toaccounttime", dotted(nextWorkDay(cfm)) + " 15:00",
                "largeredemptionflag", "0", "vc_codeoftargetfund", s(o, "targetFundCode"), "vc_codeoftargetfundname", s(t, "name"),
                "c_targetsharetype", "A", "nd_cfmvoloftargetfund", s(o, "targetVol"), "vc_transactioncfmdate", dotted(cfm),
                "nd_volofdividendforreinvest", "143".equals(s(o, "businessCode")) ? s(o, "confirmedVol") : "",
                "c_dividendorshare", s(o, "dividendMethod"), "fundType", s(f, "fundType"),
                "showIncomeDay", nextWorkDay(cfm) + " 15:00:00", "sysTime", now("yyyyMMdd HH:mm:ss"),
                "vc_systime", now("yyyyMMdd HH:mm:ss"), "fastcash", s(o, "fastcash"));
    }

    /** Confirmation rows of an order (listData of the record screens): one once it is confirmed. */
    static List<Object> results(Store st, Map<String, Object> o) {
        List<Object> l = new ArrayList<Object>();
        if ("0".equals(s(o, "confirmFlag")) || "1".equals(s(o, "confirmFlag"))) {
            return l;
        }
        Map<String, Object> f = st.fund(s(o, "fundCode"));
        Map<String, Object> t = st.fund(s(o, "targetFundCode"));
        l.add(Json.obj("vc_fundcode", s(o, "fundCode"), "vc_fundname", s(f, "name"), "vc_transactionaccountid", s(o, "account"),
                "c_sharetype", "A", "vc_businesscode", s(o, "businessCode"), "vc_businessname", businessName(s(o, "businessCode")),
                "nd_confirmedvol", s(o, "confirmedVol"), "nd_nav", s(o, "nav"), "nd_confirmedamount", s(o, "confirmedAmount"),
                "vc_transactioncfmdate", dotted(s(o, "cfmDate")), "vc_taserialno", "TA" + s(o, "serial"), "vc_returncode", OK,
                "vc_errmsg", "", "c_defdividendmethod", s(o, "dividendMethod").isEmpty() ? "0" : s(o, "dividendMethod"),
                "nd_charge", s(o, "charge"), "nd_discountrateofcommission", "0.40", "nd_changefee", s(o, "charge"),
                "nd_recuperatefee", "0.00", "nd_targetnav", s(t, "nav"), "vc_codeoftargetfund", s(o, "targetFundCode"),
                "vc_codeoftargetfundname", s(t, "name"), "nd_cfmvoloftargetfund", s(o, "targetVol")));
        return l;
    }
}
