// Stand-in server: fund, LCB, bank product, map search, push config, feedback, share, update and download replies.
package standin;

import static standin.Store.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import standin.StandInServer.Reply;
import standin.StandInServer.Req;

/**
 * Stand-in server: the content servers (fund pages and charts, LCB list, watch list, bank
 * wealth products, fund companies, news, feedback, app push, message centre, update service, APK
 * download, images) and the web pages the app's WebViews open.
 */
final class ContentHandlers {

    private ContentHandlers() {
    }

    static void register(StandInServer srv, final Store st) {
        final Set<String> feedbackDevices = new HashSet<String>();

        // R66 fund basic info
        srv.on("fund.example", "/interface/Net/index/?", r -> {
            Map<String, Object> f = st.fund(r.p("code"));
            if (f == null) {
                return Json.obj("error", Json.obj("id", "1", "msg", "基金不存在"), "data", Json.obj());
            }
            return Json.obj("error", Json.obj("id", "0"), "data", fundInfo(st, f));
        });
        // R67 net-value chart, text records newest first: yyyyMMdd;index;nav;totalNav, money funds yyyyMMdd;income;yield;deposit rate
        srv.on("fund.example", "/interface/Net/flash/?", r -> {
            Map<String, Object> f = st.fund(r.p("code"));
            if (f == null) {
                return Reply.text("");
            }
            String period = r.p("date");
            int n = "year".equals(period) ? 250 : "hyear".equals(period) ? 125 : "tmonth".equals(period) ? 66 : 22;
            boolean money = "0".equals(s(f, "fundType"));
            Map<String, Object> index = Json.obj("code", "000300", "nav", "3580.00", "fundType", "1", "risk", "4");
            StringBuilder b = new StringBuilder();
            for (int k = 0; k < n; k++) {
                if (k > 0) {
                    b.append('|');
                }
                b.append(st.navDay(k).replace("-", "")).append(';');
                if (money) {
                    b.append(f4(st.series(f, "income", k))).append(';').append(f4(st.series(f, "yield", k))).append(";1.50");
                } else {
                    b.append(f2(st.series(index, "nav", k))).append(';').append(f4(st.series(f, "nav", k))).append(';')
                            .append(f4(st.series(f, "totalNav", k)));
                }
            }
            return Reply.text(b.toString());
        });
        // R68 intraday valuation: "x|a~b~HHMM,value,last net value;..." (GzChartView measures the change from the last net value)
        srv.on("gz.fund.example", "/", r -> {
            String info = r.query.containsKey("amp;info") ? r.query.get("amp;info") : r.p("info");
            Map<String, Object> f = st.fund(info.replace("vm_fd_", ""));
            if (f == null || !"1".equals(s(f, "ifgz"))) {
                return Reply.text("");
            }
            double nav = d(f, "nav");
            StringBuilder b = new StringBuilder(info).append('|').append(s(f, "code")).append('~').append(s(f, "name")).append('~');
            int k = 0;
            for (int t = 9 * 60 + 30; t <= 15 * 60; t++) {
                if (t > 11 * 60 + 30 && t < 13 * 60) {
                    continue;
                }
                double v = nav * (1 + 0.004 * Math.sin(k++ / 35.0 + nav));
                b.append(k > 1 ? ";" : "").append(String.format("%02d%02d", t / 60, t % 60)).append(',').append(f4(v))
                        .append(',').append(f4(nav));
            }
            return Reply.text(b.toString());
        });
        // R69 top holdings (two hosts)
        StandInServer.Handler tenzc = r -> Json.obj("data", holdingsOf(st, st.fund(r.p("code"))));
        srv.on("fund.example", "/interface/Net/tenzc/?", tenzc);
        srv.on("fund-data.example", "/interface/Net/tenzc/?", tenzc);
        // R70 asset allocation by quarter
        srv.on("fund-data.example", "/interface/Net/asset/?", r -> {
            Map<String, Object> f = st.fund(r.p("code"));
            List<Object> alloc = new ArrayList<Object>();
            List<Object> change = new ArrayList<Object>();
            if (f != null) {
                String[] ends = {"2024-03-31", "2023-12-31", "2023-09-30", "2023-06-30"};
                String type = s(f, "type");
                double stock = type.contains("股票") ? 88 : type.contains("混合") ? 65 : 0;
                double bond = type.contains("债") ? 92 : type.contains("混合") ? 20 : type.contains("股票") ? 2 : 40;
                for (int q = 0; q < ends.length; q++) {
                    double st0 = stock == 0 ? 0 : stock - 3 * q;
                    double bo = bond == 0 ? 0 : bond + q;
                    double asset = d(f, "asset") * (1 - 0.05 * q);
                    alloc.add(Json.obj("stock", f2(st0), "bond", f2(bo), "other", f2(100 - st0 - bo), "asset", f2(asset),
                            "enddate", ends[q]));
                    change.add(Json.obj("data", f2(asset), "enddate", ends[q]));
                }
            }
            return Json.obj("data", Json.obj("assetData", alloc, "assetChange", change));
        });
        // R71 LCB product list
        srv.on("fund.example", "/interface/Net/lcb/?", r -> {
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> f : st.funds) {
                if ("1".equals(s(f, "fundGroup")) && (r.p("type").isEmpty() || r.p("type").equals(s(f, "days")))) {
                    rows.add(Json.obj("fundCode", s(f, "code"), "fundName", s(f, "name"), "financialDays", s(f, "days"),
                            "minBidsAmountByIndi", s(f, "minBuy"), "fundIncome", s(f, "income"),
                            "fundManager", company(st, f), "yield", s(f, "yield"), "alterNationDate", s(st.data, "navDate").replace('-', '/')));
                }
            }
            int count = Math.max(integer(r.p("count"), 20), 1);
            List<Object> pageRows = page(rows, String.valueOf((integer(r.p("page"), 1) - 1) * count + 1), String.valueOf(count));
            return Json.obj("error", Json.obj("id", "0"), "data",
                    Json.obj("info", Json.obj("count", String.valueOf(rows.size())), "data", pageRows));
        });
        // R72 watch-list quotes
        srv.on("fund.example", "/interface/Net/minfo/?", r -> {
            final boolean hbx = "hbx".equals(r.p("type"));
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (String code : r.p("code").split("\\|")) {
                Map<String, Object> f = st.fund(code.trim());
                if (f == null || hbx != "0".equals(s(f, "fundType"))) {
                    continue;
                }
                rows.add(hbx ? Json.obj("code", code, "name", s(f, "name"), "date", s(st.data, "navDate"), "sy", s(f, "income"),
                        "syl", s(f, "yield"))
                        : Json.obj("code", code, "name", s(f, "name"), "date", s(st.data, "navDate"), "net", s(f, "nav"),
                        "rate", s(f, "dayRate")));
            }
            final String key = r.p("key");
            if (!key.isEmpty()) {
                final int sign = "desc".equals(r.p("sort")) ? -1 : 1;
                Collections.sort(rows, new Comparator<Map<String, Object>>() {
                    @Override
                    public int compare(Map<String, Object> a, Map<String, Object> b) {
                        return sign * Double.compare(d(a, key), d(b, key));
                    }
                });
            }
            return Json.obj("error", Json.obj("id", "0"), "data", rows);
        });
        // R73 recommended money funds (the app shows the three with the highest yield)
        srv.on("fund.example", "/sybdata.txt", r -> {
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> f : st.funds) {
                if ("0".equals(s(f, "fundType"))) {
                    rows.add(Json.obj("fundCode", s(f, "code"), "fundName", s(f, "name"), "yield", s(f, "yield")));
                }
            }
            return Json.obj("list", rows);
        });
        // R60 account-page news item
        srv.on("fund.example", "/mInterface/yhlc_mobile.txt", r -> Json.obj("result", Json.list(st.data.get("news"))));
        // R57 fund companies
        srv.on("app.example", "/mInterface/jjgs.txt", r -> st.data.get("companies"));
        // R58 red-packet share ping
        srv.on("app.example", "/hongbao/share.php", r -> Json.obj("result", r.p("userid").isEmpty() ? "0" : "1"));
        // R74 images (news picture)
        srv.on(null, "/img/.+\\.(png|jpg)", r -> new Reply(200, "image/png", png(r.path)));
        // R61 feedback: a reply exists once the device has sent feedback through the page (W6)
        srv.on("feedback.example", "/interface/hasSuggestBacked.php", r ->
                Json.obj("return_code", feedbackDevices.contains(r.p("deviceid")) ? "0" : "1"));
        // The form is sent to the alerts host; the app shows that host's page alerts as the titled
        // feedback notice (BrowserChromeClient), whose OK starts the reply check
        StandInServer.Handler suggestion = r -> {
            if ("POST".equals(r.method) && !r.p("content").isEmpty()) {
                feedbackDevices.add(r.p("deviceid"));
                return Reply.html("意见反馈", "<script>alert('感谢您的反馈，我们会尽快回复。');</script>");
            }
            return Reply.html("意见反馈", "<form method=\"post\" action=\"http://alerts.fundapp.example/gphone/suggestion.php\">"
                    + "<input type=\"hidden\" name=\"deviceid\" value=\"" + r.p("deviceid") + "\">"
                    + "<textarea name=\"content\"></textarea><input type=\"submit\" value=\"提交\"></form>");
        };
        srv.on("suggest.example", "/gphone/suggestion.php", suggestion);
        srv.on("alerts.fundapp.example", "/gphone/suggestion.php", suggestion);
        // R62 one-shot app push
        srv.on("push.example", "/interface/Customhome/push/?", r -> st.data.get("push"));
        // R56 message centre (https)
        srv.on("fund.service.example", "/interface/Customhome/message/?", r -> {
            List<Map<String, Object>> all = maps(st.data.get("messages"));
            int count = Math.max(integer(r.p("count"), 20), 1);
            return page(all, String.valueOf((integer(r.p("page"), 1) - 1) * count + 1), String.valueOf(count));
        });
        // the update service: the newest published version of the package, when newer than the asker's
        srv.on("update.example", "/app/update", r -> {
            Map<String, Object> v = st.newestVersion(r.p("package"));
            if (v == null || integer(s(v, "versionCode"), 0) <= integer(r.p("versionCode"), 0)) {
                return Json.obj();
            }
            return Json.obj("version", s(v, "version"), "message", s(v, "message"), "downloadUrl", s(v, "downloadUrl"));
        });
        // R75 APK download (Content-Length, then ranges): a published version's download is a package
        // archive, any other file the same 64 KB
        srv.on("download.example", "/index/download/.*", r -> {
            byte[] apk = null;
            for (Map<String, Object> v : st.versions) {
                if (s(v, "downloadUrl").equals("http://" + r.host + r.path)) {
                    apk = Files.readAllBytes(st.packageArchive().toPath());
                    break;
                }
            }
            if (apk == null) {
                apk = new byte[64 * 1024];
                for (int k = 0; k < apk.length; k++) {
                    apk[k] = (byte) (k * 31 + 7);
                }
            }
            int from = 0;
            if (r.range != null && r.range.toLowerCase().startsWith("bytes=")) {
                // Only the first number of the Range header is used, which differs from HTTP range
                // requests: "bytes=100-199" is sent from byte 100 to the end rather than bytes 100
                // to 199, and the suffix form "bytes=-500" becomes "500", so it starts at byte 500
                // instead of sending the last 500 bytes. A start past the end is clamped to the
                // length, so it gives an empty body rather than the 416 status HTTP uses for an
                // unsatisfiable range.
                from = Math.min(integer(r.range.substring(6).replace("-", " ").trim().split(" ")[0], 0), apk.length);
            }
            byte[] part = new byte[apk.length - from];
            System.arraycopy(apk, from, part, 0, part.length);
            Reply rep = new Reply(from > 0 ? 206 : 200, "application/vnd.android.package-archive", part);
            // A 206 reply always runs to the last byte, and its Content-Range reports that span. A
            // start clamped to a 65536-byte body gives "bytes 65536-65535/65536" with no bytes
            // sent. "bytes=0-" is answered with a full 200 and no Content-Range.
            if (from > 0) {
                rep.contentRange = "bytes " + from + "-" + (apk.length - 1) + "/" + apk.length;
            }
            return rep;
        });
        // R63 bank wealth products, filtered and paged from the URL
        srv.on("invest.example", "/appinvest/shaixuan/(.+)\\.shtml", r -> productList(st, r.g[1].split("_", -1)));
        // R64, R65 product detail and description
        srv.on("invest.example", "/appinvest/investdetail/(\\w+)_new(shuo)?\\.shtml", r -> {
            Map<String, Object> p = product(st, r.g[1]);
            if (p == null) {
                return Json.obj("res", 0);
            }
            if (r.g[2] != null) {
                return Json.obj("res", 1, "data", Json.obj("tzsm", s(p, "tzsm"), "fxsm", s(p, "fxsm")));
            }
            return Json.obj("res", 1, "data", Json.obj("pcode", s(p, "pcode"), "pnameshot", s(p, "pnameshot"),
                    "bz", s(p, "bz"), "yqsyl", s(p, "yqnhsyl"), "sylxname", s(p, "syname"), "lcqx", s(p, "lcts"),
                    "qgje", s(p, "qgje"), "qsr", s(p, "qsr"), "dqr", s(p, "dqr"), "fxqsr", s(p, "fxqsr"),
                    "fxzzr", s(p, "fxzzr"), "fxdq", s(p, "fxdq"), "tzsm", s(p, "tzsm")));
        });
        // the map SDK's place search (MKSearch stand-in): places named like the query within the radius
        srv.on("map.example", "/place/search", r -> {
            String[] at = r.p("location").split(",");
            List<Object> hits = new ArrayList<Object>();
            for (Map<String, Object> b : maps(st.data.get("branches"))) {
                double dy = (d(b, "lat") - num(at[0])) * 111000;
                double dx = (d(b, "lng") - num(at[at.length - 1])) * 111000 * Math.cos(Math.toRadians(num(at[0])));
                if (s(b, "name").contains(r.p("query")) && Math.sqrt(dx * dx + dy * dy) <= num(r.p("radius"))) {
                    hits.add(Json.obj("name", s(b, "name"), "address", s(b, "address"),
                            "location", Json.obj("lat", d(b, "lat"), "lng", d(b, "lng"))));
                }
            }
            return Json.obj("status", 0, "results", hits);
        });
        // W1-W8 web pages
        srv.on(null, "/mobile/(\\d{6})/(\\w+)\\.html", r -> {
            Map<String, Object> f = st.fund(r.g[1]);
            if (f == null) {
                return Reply.html("基金不存在", "");
            }
            return Reply.html(s(f, "name") + "(" + s(f, "code") + ")", "<p>类型：" + s(f, "type") + "</p><p>净值："
                    + s(f, "nav") + "（" + s(st.data, "navDate") + "）</p><p>基金公司：" + company(st, f) + "</p><p>基金经理："
                    + String.join("、", names(f)) + "</p>");
        });
        srv.on(null, "/(mobile|mInterface|public/jf|mobilesyb)/[\\w.]+\\.html", r ->
                Reply.html(pageTitle(r.path), "<p>" + r.host + r.path + "</p>"));
    }

    private static String pageTitle(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (name.startsWith("cash_help")) {
            return "现金宝帮助";
        } else if (name.startsWith("cash_agree")) {
            return "现金宝快速取现协议";
        } else if (name.startsWith("tzzn")) {
            return "投资指南";
        } else if (name.startsWith("download")) {
            return "下载客户端";
        } else if (path.contains("/jf/")) {
            return "积分说明";
        }
        return "理财资讯";
    }

    static String company(Store st, Map<String, Object> f) {
        for (Map<String, Object> c : maps(st.data.get("companies"))) {
            if (s(c, "orgid").equals(s(f, "company"))) {
                return s(c, "shortname");
            }
        }
        return "";
    }

    @SuppressWarnings("unchecked")
    private static List<String> names(Map<String, Object> f) {
        Object m = f.get("manager");
        return m instanceof List ? (List<String>) m : new ArrayList<String>();
    }

    /** Return over n working days, in percent. */
    private static String growth(Store st, Map<String, Object> f, int n) {
        if ("0".equals(s(f, "fundType"))) {
            return f2(d(f, "yield") * n / 250);
        }
        return f2((st.series(f, "nav", 0) / st.series(f, "nav", n) - 1) * 100);
    }

    private static Map<String, Object> fundInfo(Store st, Map<String, Object> f) {
        boolean money = "0".equals(s(f, "fundType"));
        Map<String, Object> d = Json.obj("ifnew", "1".equals(s(f, "ifnew")) ? "1" : "0", "rgstart", s(f, "rgstart"),
                "rgend", s(f, "rgend"), "ifgz", s(f, "ifgz"), "mjgm", s(f, "mjgm"), "mz", s(f, "mz"), "hqcode", s(f, "code"),
                "buy", "1", "ztsg", "0", "type", money ? "货币型" : s(f, "type"), "name", s(f, "name"), "code", s(f, "code"),
                "admin", company(st, f), "adminid", s(f, "company"), "date", s(st.data, "navDate"), "asset", s(f, "asset"),
                "manager", names(f));
        d.put("month", growth(st, f, 22));
        d.put("tmonth", growth(st, f, 66));
        d.put("hyear", growth(st, f, 125));
        d.put("year", growth(st, f, 250));
        if (money) {
            d.put("wfsy", s(f, "income"));
            d.put("nhsy", s(f, "yield"));
            d.put("rmbHq", "0.35");
            boolean lcb = "1".equals(s(f, "fundGroup"));
            d.put("dqlc", lcb ? "1" : "0");
            if (lcb) {
                d.put("hbxInfo", Json.obj("lcqx", s(f, "days") + "天", "fx", "低风险", "syfp", "到期一次性支付", "lx", "短期理财债券"));
            }
        } else {
            d.put("totalnet", s(f, "totalNav"));
            d.put("net", s(f, "nav"));
            d.put("rate", s(f, "dayRate"));
            d.put("range", s(f, "dayRate"));
            d.put("syInfo", Json.obj("month", Json.obj("sy", growth(st, f, 22), "avg", "0.85"),
                    "tmonth", Json.obj("sy", growth(st, f, 66), "avg", "2.10"),
                    "year", Json.obj("sy", growth(st, f, 250), "avg", "6.30")));
            Map<String, Object> index = Json.obj("code", "000300", "nav", "3580.00", "fundType", "1", "risk", "4");
            d.put("hspoint", Json.obj("month", growth(st, index, 22), "tmonth", growth(st, index, 66),
                    "hyear", growth(st, index, 125), "year", growth(st, index, 250)));
        }
        d.put("tradeInfo", Json.obj("sgoldfl", s(f, "fee"), "sgfl", s(f, "discount"),
                "zkl", d(f, "fee") > 0 ? f2(d(f, "discount") / d(f, "fee") * 10) : "0", "dt", s(f, "dt")));
        d.put("dt", s(f, "dt"));
        return d;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> holdingsOf(Store st, Map<String, Object> f) {
        List<Object> stock = new ArrayList<Object>();
        List<Object> qdii = new ArrayList<Object>();
        List<Object> bond = new ArrayList<Object>();
        if (f != null && !"0".equals(s(f, "fundType"))) {
            int seed = Math.abs(s(f, "code").hashCode());
            String type = s(f, "type");
            for (int q = 0; q < 2; q++) {
                List<Object> st1 = new ArrayList<Object>();
                List<Object> bo1 = new ArrayList<Object>();
                List<Object> qd1 = new ArrayList<Object>();
                if (!type.contains("债")) {
                    List<String> pool = (List<String>) st.data.get("stocks");
                    for (int k = 0; k < 10; k++) {
                        st1.add(Json.obj("name", pool.get((seed + k + q) % pool.size()), "ccRate", f2(9.5 - k * 0.8 + q * 0.3),
                                "rate", f2(Math.sin(seed + k) * 3)));
                    }
                    List<String> qpool = (List<String>) st.data.get("qdii");
                    for (int k = 0; k < qpool.size() && type.contains("股票"); k++) {
                        qd1.add(Json.obj("name", qpool.get(k), "ccRate", f2(2.5 - k * 0.5), "totalPrice", f2(12000 - k * 3000)));
                    }
                }
                List<String> bpool = (List<String>) st.data.get("bonds");
                for (int k = 0; k < 5; k++) {
                    bo1.add(Json.obj("name", bpool.get((seed + k + q) % bpool.size()), "ccRate", f2(6.2 - k + q * 0.2),
                            "totalPrice", f2(d(f, "asset") * 1000000 * (6.2 - k) / 100)));
                }
                stock.add(st1);
                qdii.add(qd1);
                bond.add(bo1);
            }
        }
        return Json.obj("stock", stock, "qdiistock", qdii, "bond", bond);
    }

    static Map<String, Object> product(Store st, String pcode) {
        for (Map<String, Object> p : maps(st.data.get("products"))) {
            if (s(p, "pcode").equals(pcode)) {
                return p;
            }
        }
        return null;
    }

    /** {bank}_{moneyLo}_{moneyHi}_0_0_{daysLo}_{daysHi}_{currency}_{page}_new_0_{type}_{city} */
    private static Map<String, Object> productList(Store st, String[] a) {
        if (a.length < 13) {
            return Json.obj("res", 0);
        }
        List<Object> hits = new ArrayList<Object>();
        for (Map<String, Object> p : maps(st.data.get("products"))) {
            boolean ok = ("0".equals(a[0]) || a[0].equals(s(p, "bcode")))
                    && inRange(d(p, "qgje"), a[1], a[2]) && inRange(d(p, "lcts"), a[5], a[6])
                    && ("0".equals(a[7]) || ("1".equals(a[7]) == "1".equals(s(p, "currency"))))
                    && ("0".equals(a[11]) || a[11].equals(s(p, "type")))
                    && ("0".equals(a[12]) || "0".equals(s(p, "city")) || a[12].startsWith(s(p, "city")));
            if (ok) {
                hits.add(Json.obj("bcode", s(p, "bcode"), "lcts", s(p, "lcts"), "lpzt", s(p, "lpzt"),
                        "moneyname", s(p, "moneyname"), "pcode", s(p, "pcode"), "pnameshot", s(p, "pnameshot"),
                        "qgje", s(p, "qgje"), "syname", s(p, "syname"), "yqnhsyl", s(p, "yqnhsyl")));
            }
        }
        int size = 10;
        int pageNo = Math.max(integer(a[8], 1), 1);
        int total = (hits.size() + size - 1) / size;
        return Json.obj("res", 1, "current", pageNo, "total", total,
                "list", page(hits, String.valueOf((pageNo - 1) * size + 1), String.valueOf(size)));
    }

    /** "0","0" is any; an empty high bound is open. */
    private static boolean inRange(double v, String lo, String hi) {
        if ("0".equals(lo) && "0".equals(hi)) {
            return true;
        }
        return v >= num(lo) && (hi.isEmpty() || v <= num(hi));
    }

    private static byte[] png(String path) throws Exception {
        BufferedImage img = new BufferedImage(160, 80, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xE8, 0x5D, 0x3A));
        g.fillRect(0, 0, 160, 80);
        g.setColor(Color.WHITE);
        g.fillRect(8, 8 + Math.abs(path.hashCode() % 40), 144, 12);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
