// Stand-in server: regular investment (DT) plans: create, list, records, pause, resume, stop, modify.
package standin;

import static standin.Store.*;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in server: regular investment (定投) plans: fund list, plan init, create, list, debit
 * records, pause / resume / stop and modify.
 */
final class DtHandlers {

    private DtHandlers() {
    }

    private static final String[] WEEK = {"一", "二", "三", "四", "五", "六", "日"};

    static void register(StandInServer srv, final Store st) {
        final String CUST = AccountHandlers.CUST;

        // R27 funds open to regular investment: "code-name,code-name"
        srv.on("trade.example", "/rs/query/fundnameplanlist(/[^/]*)?", r -> {
            StringBuilder b = new StringBuilder();
            for (Map<String, Object> f : st.funds) {
                if ("1".equals(s(f, "dt"))) {
                    b.append(b.length() > 0 ? "," : "").append(s(f, "code")).append('-').append(s(f, "name"));
                }
            }
            return ok("查询成功", b.toString(), null);
        });

        // R28 plan init
        srv.on("trade.example", "/rs/tradeplan/planInit" + CUST, r -> {
            Map<String, Object> f = st.fund(r.p("fundCode"));
            Map<String, Object> c = st.customer(r.g[1]);
            if (f == null || c == null || !"1".equals(s(f, "dt"))) {
                return fail(FAIL, f == null || c == null ? "基金不存在" : "该基金暂不支持定投");
            }
            Map<String, Object> h = st.holding(r.g[1], s(f, "code"), null, false);
            List<Object> cards = new ArrayList<Object>();
            for (Map<String, Object> card : st.cards(r.g[1])) {
                cards.add(TradeHandlers.cardInfo(c, card));
            }
            Map<String, Object> info = Json.obj("taCode", s(f, "taCode"), "fundCode", s(f, "code"), "fundStatus", s(f, "status"),
                    "fundName", s(f, "name"), "fundType", s(f, "fundType"), "shareType", "A",
                    "defDividendMethod", h == null ? "0" : s(h, "dividendMethod"), "fundRiskLevel", s(f, "risk"),
                    "registrar", s(f, "registrar"), "appDay", now("yyyyMMdd"), "tradeFeeRatioText", f2(d(f, "fee")),
                    "maxPeriod", "999", "planStatus", "A", "minText", "100", "maxText", "50000", "fundTypeName", s(f, "type"),
                    "tradeFeeRatioByDiscountText", f2(d(f, "discount")));
            return ok("查询成功", Json.list(info), cards);
        });

        // R29 create a plan; its first debit is booked at once
        srv.on("trade.example", "/rs/tradeplan/plan" + CUST + "/result", r -> {
            Map<String, Object> dto = r.dto("RsPlanDTO");
            Map<String, Object> err = TradeHandlers.checkPassword(st, r.g[1], s(dto, "tradePassword"), "ft_password_error");
            if (err != null) {
                return err;
            }
            Map<String, Object> f = st.fund(s(dto, "fundCode"));
            double money = num(s(dto, "money"));
            if (f == null || !"1".equals(s(f, "dt"))) {
                return fail(FAIL, "该基金暂不支持定投");
            }
            if (money < 100 || money > 50000) {
                return fail(FAIL, "定投金额须在100元至50000元之间");
            }
            String first = s(dto, "firstAppDay").replace("-", "");
            Map<String, Object> p = Json.obj("protocolNo", st.nextId("DT"), "custId", r.g[1], "fundCode", s(f, "code"),
                    "account", s(dto, "transActionAccountId"), "money", f2(money), "unit", "1".equals(s(dto, "periodSubTimeUnit")) ? "1" : "2",
                    "day", day(first, "1".equals(s(dto, "periodSubTimeUnit"))), "firstAppDay", first, "status", "A",
                    "count", "0", "sumAmount", "0.00", "sumVol", "0.00");
            st.plans.add(p);
            debit(st, p);
            return ok("定投计划已开通", s(p, "protocolNo"), null);
        });

        // R30 plans
        srv.on("trade.example", "/rs/tradeplan/queryinvestmentplan" + CUST, r -> {
            List<Object> l = new ArrayList<Object>();
            for (Map<String, Object> p : st.plans) {
                if (s(p, "custId").equals(r.g[1]) && !"S".equals(s(p, "status"))) {
                    l.add(planRow(st, p));
                }
            }
            return ok("查询成功", "", l);
        });

        // R31 debit records of a plan
        srv.on("trade.example", "/rs/tradeplan/queryPlanPaymentRecordList" + CUST, r -> {
            List<Object> l = new ArrayList<Object>();
            for (Map<String, Object> o : st.orders(r.g[1], "039")) {
                if (s(o, "protocolNo").equals(r.p("protocolNo"))) {
                    l.add(Json.obj("seq", String.valueOf(l.size() + 1), "appSheetSerialNo", s(o, "serial"),
                            "transActionCfmDate", dashed(s(o, "cfmDate")), "nav", s(o, "nav"), "transActionDate", dashed(s(o, "date")),
                            "confirmedAmountText", s(o, "confirmedAmount"), "num", String.valueOf(l.size() + 1),
                            "confirmedVolText", s(o, "confirmedVol"), "checkFlagName", TradeHandlers.confirmName(s(o, "confirmFlag")),
                            "shareTypeName", "前端收费", "chargeText", s(o, "charge"), "fundCode", s(o, "fundCode"),
                            "fundName", s(st.fund(s(o, "fundCode")), "name"), "protocolNo", s(o, "protocolNo")));
                }
            }
            return ok("查询成功", "", l);
        });

        // R32-R34 pause, resume, stop
        srv.on("trade.example", "/rs/tradeplan/(planpause|planregain|planstop)" + CUST + "/result", r -> {
            String field = "planpause".equals(r.g[1]) ? "RsPlanPauseDTO" : "planregain".equals(r.g[1]) ? "RsPlanRegainDTO" : "RsPlanStopDTO";
            Map<String, Object> dto = r.dto(field);
            Map<String, Object> err = TradeHandlers.checkPassword(st, r.g[2], s(dto, "tradePassword"), "clean_gray_msg");
            if (err != null) {
                return err;
            }
            Map<String, Object> p = plan(st, r.g[2], s(dto, "protocolNo"));
            if (p == null || "S".equals(s(p, "status"))) {
                return fail(FAIL, "定投计划不存在或已终止");
            }
            String want = "planpause".equals(r.g[1]) ? "P" : "planregain".equals(r.g[1]) ? "A" : "S";
            if (want.equals(s(p, "status"))) {
                return fail(FAIL, "P".equals(want) ? "定投计划已处于暂停状态" : "定投计划已处于正常状态");
            }
            p.put("status", want);
            return ok("P".equals(want) ? "定投计划已暂停" : "A".equals(want) ? "定投计划已恢复" : "定投计划已终止", s(p, "protocolNo"), null);
        });

        // R35 modify
        srv.on("trade.example", "/rs/tradeplan/planmodify" + CUST + "/result", r -> {
            Map<String, Object> dto = r.dto("RsPlanModifyDTO");
            Map<String, Object> err = TradeHandlers.checkPassword(st, r.g[1], s(dto, "tradePassword"), "invalid_password");
            if (err != null) {
                return err;
            }
            Map<String, Object> p = plan(st, r.g[1], s(dto, "protocolNo"));
            double money = num(s(dto, "money"));
            if (p == null || "S".equals(s(p, "status"))) {
                return fail(FAIL, "定投计划不存在或已终止");
            }
            if (money < 100 || money > 50000) {
                return fail(FAIL, "定投金额须在100元至50000元之间");
            }
            boolean week = "1".equals(s(dto, "periodSubTimeUnit"));
            String first = s(dto, "firstAppDay").replace("-", "");
            p.put("money", f2(money));
            p.put("unit", week ? "1" : "2");
            if (!first.isEmpty()) {
                p.put("day", day(first, week));
                p.put("firstAppDay", first);
            }
            return ok("定投计划已修改", s(p, "protocolNo"), null);
        });
    }

    private static Map<String, Object> plan(Store st, String cust, String no) {
        for (Map<String, Object> p : st.plans) {
            if (s(p, "custId").equals(cust) && s(p, "protocolNo").equals(no)) {
                return p;
            }
        }
        return null;
    }

    /** Day of month (1-28) or of week (1 = Monday) of a yyyyMMdd date. */
    private static String day(String ymd, boolean week) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).parse(ymd));
            if (week) {
                return String.valueOf((c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1);
            }
            return String.valueOf(Math.min(c.get(Calendar.DAY_OF_MONTH), 28));
        } catch (Exception e) {
            return "1";
        }
    }

    /** The next debit day after today, yyyy-MM-dd. */
    private static String next(Map<String, Object> p) {
        Calendar c = Calendar.getInstance();
        int day = integer(s(p, "day"), 1);
        do {
            c.add(Calendar.DAY_OF_MONTH, 1);
        } while ("1".equals(s(p, "unit")) ? (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1 != day : c.get(Calendar.DAY_OF_MONTH) != day);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    /** Books one debit of a plan: an order 039 and its shares. */
    static Map<String, Object> debit(Store st, Map<String, Object> p) {
        Map<String, Object> f = st.fund(s(p, "fundCode"));
        double money = d(p, "money");
        double charge = money - money / (1 + d(f, "discount") / 100);
        Map<String, Object> o = st.newOrder(s(p, "custId"), "039", s(f, "code"), s(p, "account"));
        o.put("amount", f2(money));
        o.put("charge", f2(charge));
        o.put("confirmedVol", f2((money - charge) / d(f, "nav")));
        o.put("confirmedAmount", f2(money - charge));
        o.put("costPart", f2(money));
        o.put("protocolNo", s(p, "protocolNo"));
        TradeHandlers.apply(st, o, 1);
        p.put("count", String.valueOf(integer(s(p, "count"), 0) + 1));
        p.put("sumAmount", f2(d(p, "sumAmount") + money));
        p.put("sumVol", f2(d(p, "sumVol") + d(o, "confirmedVol")));
        return o;
    }

    private static Map<String, Object> planRow(Store st, Map<String, Object> p) {
        Map<String, Object> f = st.fund(s(p, "fundCode"));
        Map<String, Object> card = st.card(s(p, "custId"), s(p, "account"));
        boolean week = "1".equals(s(p, "unit"));
        int day = integer(s(p, "day"), 1);
        String unitText = week ? "每周" + WEEK[(day + 6) % 7] : "每月" + String.format("%02d", day) + "日";
        boolean active = "A".equals(s(p, "status"));
        return Json.obj("capitalMethod", s(card, "capitalMethod"), "bankName", s(card, "bankName"),
                "bankAccount", s(card, "bankAccount"), "fundCode", s(f, "code"), "fundName", s(f, "name"),
                "transActionAccountId", s(p, "account"), "shareType", "A", "firstAppDay", s(p, "firstAppDay"), "endType", "1",
                "purposeOfPeSubs", "", "frequencyOfPeSubs", "1", "periodSubTimeUnit", week ? "1" : "2", "validFlag", s(p, "status"),
                "protocolNo", s(p, "protocolNo"), "applicationAmountText", s(p, "money"),
                "capitalMethodName", s(card, "capitalMethodText"), "maxPeriod", "999", "planStatus", s(p, "status"),
                "minText", "100", "maxText", "50000", "nextAppDay", active ? next(p) : "null", "agmOpenDay", dashed(s(p, "firstAppDay")),
                "confirmedVolText", s(p, "sumVol"), "shareTypeName", "前端收费", "sumCfmAmount", s(p, "sumAmount"),
                "investmentCount", s(p, "count"), "endCondition", "无", "planSubTimeUnit", unitText,
                "validFlagName", active ? "正常" : "暂停", "appday", now("yyyyMMdd"));
    }
}
