// Stand-in server: the data in memory (loaded from data.json), the reply envelope and the password check.
package standin;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in server: the data of stubs/server/data.json held in memory, the operations on it, and
 * the reply envelope of the trade server ({code, message, singleData, listData}).
 */
public final class Store {

    /** Reply codes (the values of com.evtanix.android.fundtrade.util.ResponseCode). */
    public static final String OK = "0000";
    public static final String FAIL = "9999";

    public final Map<String, Object> data;
    final List<Map<String, Object>> funds;
    final List<Map<String, Object>> customers;
    final List<Map<String, Object>> cards;
    final List<Map<String, Object>> holdings;
    final List<Map<String, Object>> orders;
    final List<Map<String, Object>> plans;
    final List<Map<String, Object>> bonusRecords;
    /** The app versions the update service has published (package, versionCode, version, message, downloadUrl). */
    final List<Map<String, Object>> versions;
    /** Open-account sequence number to customer id (R51 to R53). */
    final Map<String, String> openSeq = new HashMap<String, String>();
    /** Mobile number to the SMS code sent to it (R52). */
    final Map<String, String> smsSent = new HashMap<String, String>();
    /** Failed logins per certificate number. */
    final Map<String, Integer> loginFails = new HashMap<String, Integer>();
    private final Map<String, String> strings;
    /** The project root the data was read under. */
    final File base;
    private int serial = 200;

    private Store(File base, Map<String, Object> data, Map<String, String> strings) {
        this.base = base;
        this.data = data;
        this.strings = strings;
        funds = maps(data.get("funds"));
        customers = maps(data.get("customers"));
        cards = maps(data.get("cards"));
        holdings = maps(data.get("holdings"));
        orders = maps(data.get("orders"));
        plans = maps(data.get("plans"));
        bonusRecords = maps(data.get("bonusRecords"));
        versions = maps(data.get("versions"));
    }

    /** Reads stubs/server/data.json and the app's string texts under base (the project root). */
    @SuppressWarnings("unchecked")
    static Store load(File base) {
        try {
            String json = new String(Files.readAllBytes(new File(base, "stubs/server/data.json").toPath()),
                    StandardCharsets.UTF_8);
            Map<String, String> strings = new HashMap<String, String>();
            File res = new File(base, "src/main/res/values/strings.xml");
            if (res.isFile()) {
                String xml = new String(Files.readAllBytes(res.toPath()), StandardCharsets.UTF_8);
                Matcher m = Pattern.compile("<string name=\"([^\"]+)\"[^>]*>(.*?)</string>", Pattern.DOTALL).matcher(xml);
                while (m.find()) {
                    strings.put(m.group(1), m.group(2).replace("\\'", "'").replace("\\\"", "\"")
                            .replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
                }
            }
            return new Store(base, (Map<String, Object>) Json.parse(json), strings);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in data not readable under " + base.getAbsolutePath(), e);
        }
    }

    /** The app's text for a string resource, so that messages the app compares with it match. */
    public String text(String name) {
        String t = strings.get(name);
        return t == null ? name : t;
    }

    // ---------------------------------------------------------------- small helpers

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> maps(Object o) {
        List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
        if (o instanceof List) {
            for (Object e : (List<Object>) o) {
                l.add((Map<String, Object>) e);
            }
        }
        return l;
    }

    static String s(Map<String, ?> m, String k) {
        Object v = m == null ? null : m.get(k);
        return v == null ? "" : v.toString();
    }

    static double d(Map<String, ?> m, String k) {
        return num(s(m, k));
    }

    static double num(String v) {
        try {
            return Double.parseDouble(v.replace(",", "").trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static int integer(String v, int dflt) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    static String f2(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String f4(double v) {
        return new BigDecimal(v).setScale(4, RoundingMode.HALF_UP).toPlainString();
    }

    /** Account tail as the screens show it: last four digits. */
    static String tail(String account) {
        return account.length() > 4 ? account.substring(account.length() - 4) : account;
    }

    /** "yyyyMMdd" to "yyyy.MM.dd" (the record screens' form). */
    static String dotted(String ymd) {
        return ymd.length() == 8 ? ymd.substring(0, 4) + "." + ymd.substring(4, 6) + "." + ymd.substring(6) : ymd;
    }

    static String dashed(String ymd) {
        return ymd.length() == 8 ? ymd.substring(0, 4) + "-" + ymd.substring(4, 6) + "-" + ymd.substring(6) : ymd;
    }

    /** "HHmmss" to "HH:mm:ss". */
    static String colon(String hms) {
        return hms.length() == 6 ? hms.substring(0, 2) + ":" + hms.substring(2, 4) + ":" + hms.substring(4) : hms;
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /** The next working day after yyyyMMdd. */
    static String nextWorkDay(String ymd) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(ymd));
            do {
                c.add(Calendar.DAY_OF_MONTH, 1);
            } while (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
            return f.format(c.getTime());
        } catch (Exception e) {
            return ymd;
        }
    }

    /** Rows offer..offer+limit-1 (offer counts from 1, as the app sends it). */
    static <T> List<T> page(List<T> all, String offer, String limit) {
        int from = Math.max(integer(offer, 1), 1) - 1;
        int n = integer(limit, all.size());
        List<T> out = new ArrayList<T>();
        for (int k = from; k < all.size() && k < from + n; k++) {
            out.add(all.get(k));
        }
        return out;
    }

    // ---------------------------------------------------------------- envelopes

    static Map<String, Object> reply(String code, String message, Object singleData, Object listData) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("code", code);
        m.put("message", message);
        m.put("singleData", singleData == null ? "" : singleData);
        m.put("listData", listData == null ? new ArrayList<Object>() : listData);
        return m;
    }

    static Map<String, Object> ok(String message, Object singleData, Object listData) {
        return reply(OK, message, singleData, listData);
    }

    static Map<String, Object> fail(String code, String message) {
        return reply(code, message, "", null);
    }

    // ---------------------------------------------------------------- password

    /**
     * The one password check. The app sends UPPER(PasswordEncryptor.encrypt(plain)) (open-account
     * steps send the plain text, which is stored as "password"); the data holds the plain password,
     * so the server encodes it the same way and compares. After a password change the customer
     * holds the encoded form the app sent ("passwordEnc").
     */
    static boolean passwordOk(Map<String, Object> customer, String sent) {
        String expected = s(customer, "passwordEnc").isEmpty() ? encode(s(customer, "password")) : s(customer, "passwordEnc");
        return sent != null && !sent.isEmpty() && expected.equalsIgnoreCase(sent);
    }

    /** As PasswordEncryptor.encrypt: the MD5 digest of the UTF-8 text in lowercase hex. */
    static String encode(String plain) {
        try {
            byte[] h = MessageDigest.getInstance("MD5").digest(plain.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : h) {
                b.append(String.format("%02x", x & 0xff));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- look-ups

    Map<String, Object> fund(String code) {
        for (Map<String, Object> f : funds) {
            if (s(f, "code").equals(code)) {
                return f;
            }
        }
        return null;
    }

    Map<String, Object> customer(String custId) {
        for (Map<String, Object> c : customers) {
            if (s(c, "custId").equals(custId)) {
                return c;
            }
        }
        return null;
    }

    /** The customer with this certificate number (or 12-character trade account number). */
    Map<String, Object> customerByCertificate(String no) {
        for (Map<String, Object> c : customers) {
            if (s(c, "certificateNo").equalsIgnoreCase(no) || s(c, "tradeAccount").equalsIgnoreCase(no)) {
                return c;
            }
        }
        return null;
    }

    List<Map<String, Object>> cards(String custId) {
        List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : cards) {
            if (s(c, "custId").equals(custId)) {
                l.add(c);
            }
        }
        return l;
    }

    Map<String, Object> card(String custId, String account) {
        for (Map<String, Object> c : cards(custId)) {
            if (s(c, "transActionAccountId").equals(account)) {
                return c;
            }
        }
        List<Map<String, Object>> l = cards(custId);
        return l.isEmpty() ? new HashMap<String, Object>() : l.get(0);
    }

    List<Map<String, Object>> holdings(String custId) {
        List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> h : holdings) {
            if (s(h, "custId").equals(custId) && d(h, "vol") > 0.0001) {
                l.add(h);
            }
        }
        return l;
    }

    /** The holding of a fund on a trade account; created empty when create is set. */
    Map<String, Object> holding(String custId, String fundCode, String account, boolean create) {
        for (Map<String, Object> h : holdings) {
            if (s(h, "custId").equals(custId) && s(h, "fundCode").equals(fundCode)
                    && (account == null || account.isEmpty() || s(h, "account").equals(account))) {
                return h;
            }
        }
        if (!create) {
            return null;
        }
        Map<String, Object> h = Json.obj("custId", custId, "fundCode", fundCode, "account", account, "vol", "0.00",
                "cost", "0.00", "income", "0.00", "dividendMethod", "0");
        holdings.add(h);
        return h;
    }

    Map<String, Object> order(String custId, String serialNo) {
        for (Map<String, Object> o : orders) {
            if (s(o, "custId").equals(custId) && s(o, "serial").equals(serialNo)) {
                return o;
            }
        }
        return null;
    }

    /** The customer's orders, newest first, whose business code is one of codes (all when empty). */
    List<Map<String, Object>> orders(String custId, String... codes) {
        List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
        for (int k = orders.size() - 1; k >= 0; k--) {
            Map<String, Object> o = orders.get(k);
            if (!s(o, "custId").equals(custId)) {
                continue;
            }
            boolean match = codes.length == 0;
            for (String c : codes) {
                match |= c.equals(s(o, "businessCode"));
            }
            if (match) {
                l.add(o);
            }
        }
        return l;
    }

    /** Adds a pending order (accepted today, revocable) and returns it with its serial number. */
    Map<String, Object> newOrder(String custId, String businessCode, String fundCode, String account) {
        String today = now("yyyyMMdd");
        Map<String, Object> o = Json.obj("serial", today + String.format("%06d", ++serial), "custId", custId,
                "businessCode", businessCode, "fundCode", fundCode, "account", account, "amount", "", "vol", "",
                "date", today, "time", now("HHmmss"), "confirmFlag", "0", "cancelFlag", "0", "checkFlag", "0",
                "nav", s(fund(fundCode), "nav"), "confirmedVol", "", "confirmedAmount", "", "charge", "0.00",
                "cfmDate", nextWorkDay(today));
        orders.add(o);
        return o;
    }

    String nextId(String prefix) {
        return prefix + (++serial);
    }

    // ---------------------------------------------------------------- app versions

    /** A release: the update service holds this version of the package from now on. */
    public synchronized void publish(String pkg, int versionCode, String version, String message, String downloadUrl) {
        versions.add(Json.obj("package", pkg, "versionCode", String.valueOf(versionCode), "version", version,
                "message", message, "downloadUrl", downloadUrl));
    }

    /** The newest published version of a package, or null. */
    Map<String, Object> newestVersion(String pkg) {
        Map<String, Object> newest = null;
        for (Map<String, Object> v : versions) {
            if (s(v, "package").equals(pkg) && (newest == null
                    || integer(s(v, "versionCode"), 0) > integer(s(newest, "versionCode"), 0))) {
                newest = v;
            }
        }
        return newest;
    }

    /**
     * The package archive a published version's download serves: the build's own resource package
     * (-Dstandin.package, else target/resources.ap_ under the project root), which a package
     * manager reads as an app.
     */
    File packageArchive() {
        String path = System.getProperty("standin.package");
        return path != null ? new File(path) : new File(base, "target/resources.ap_");
    }

    // ---------------------------------------------------------------- net values

    /** The data's last net-value date minus n working days, as yyyyMMdd. */
    String navDay(int n) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(s(data, "navDate")));
            for (int k = 0; k < n; k++) {
                do {
                    c.add(Calendar.DAY_OF_MONTH, -1);
                } while (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
            }
            return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(c.getTime());
        } catch (Exception e) {
            return now("yyyyMMdd");
        }
    }

    /**
     * The value of a fund's series key ("nav", "totalNav", "income", "yield") n working days before
     * the data's last date: the data value at n = 0, a smooth wave around it before.
     */
    double series(Map<String, Object> fund, String key, int n) {
        double base = d(fund, key);
        boolean money = "0".equals(s(fund, "fundType"));
        if (money && ("nav".equals(key) || "totalNav".equals(key))) {
            return base;
        }
        double seed = (s(fund, "code").hashCode() & 0xff) / 40.0;
        double amp = money ? 0.03 : 0.004 * (1 + integer(s(fund, "risk"), 2));
        double trend = money ? 0 : 0.0006 * n;
        return base * (1 + amp * (Math.sin(seed + n / 6.0) - Math.sin(seed)) - trend);
    }
}
