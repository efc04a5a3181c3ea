/*
 * Plain data holder for one ranking row: twenty String fields plus a long saveTime. It has a
 * no-argument constructor, a constructor that sets every field, a getter and setter per field, and
 * a toString that lists them all. Nothing here parses or checks the strings, so values such as
 * rate or net stay in whatever text form the caller supplies.
 */
package com.evtanix.android.manager;

public class RevenueRank {
    private String buy;
    private String day;
    private String enddate;
    private String hyear;
    private String id;
    private String month;
    private String name;
    private String net;
    private String now;
    private String nowyear;
    private String ranges;
    private String rate;
    /**
     * saveTime is the only non-String field, so it reads 0 rather than null on an object built
     * with the no-argument constructor.
     */
    private long saveTime;
    private String tmonth;
    private String totalnet;
    private String twoyear;
    private String tyear;
    private String type;
    private String updatetime;
    private String year;
    private String ztsg;

    /**
     * Leaves all twenty strings null and saveTime 0, for callers that fill the object through
     * setters.
     */
    public RevenueRank() {
    }

    /**
     * Arguments follow this order, not the alphabetical order of the field declarations: id, name,
     * month, tmonth, year, hyear, nowyear, day, twoyear, tyear, now, buy, ztsg, enddate, type,
     * net, totalnet, ranges, rate, updatetime, then saveTime. Since the first twenty are all
     * Strings, swapping two of them still compiles and silently stores values in the wrong fields.
     */
    public RevenueRank(String id, String name, String month, String tmonth, String year, String hyear, String nowyear, String day, String twoyear, String tyear, String now, String buy, String ztsg, String enddate, String type, String net, String totalnet, String ranges, String rate, String updatetime, long saveTime) {
        this.id = id;
        this.name = name;
        this.month = month;
        this.tmonth = tmonth;
        this.year = year;
        this.hyear = hyear;
        this.nowyear = nowyear;
        this.day = day;
        this.twoyear = twoyear;
        this.tyear = tyear;
        this.now = now;
        this.buy = buy;
        this.ztsg = ztsg;
        this.enddate = enddate;
        this.type = type;
        this.net = net;
        this.totalnet = totalnet;
        this.ranges = ranges;
        this.rate = rate;
        this.updatetime = updatetime;
        this.saveTime = saveTime;
    }

    public String getBuy() {
        return this.buy;
    }

    public String getDay() {
        return this.day;
    }

    public String getEnddate() {
        return this.enddate;
    }

    public String getHyear() {
        return this.hyear;
    }

    public String getId() {
        return this.id;
    }

    public String getMonth() {
        return this.month;
    }

    public String getName() {
        return this.name;
    }

    public String getNet() {
        return this.net;
    }

    public String getNow() {
        return this.now;
    }

    public String getNowyear() {
        return this.nowyear;
    }

    public String getRanges() {
        return this.ranges;
    }

    public String getRate() {
        return this.rate;
    }

    public long getSaveTime() {
        return this.saveTime;
    }

    public String getTmonth() {
        return this.tmonth;
    }

    public String getTotalnet() {
        return this.totalnet;
    }

    public String getTwoyear() {
        return this.twoyear;
    }

    public String getTyear() {
        return this.tyear;
    }

    public String getType() {
        return this.type;
    }

    public String getUpdatetime() {
        return this.updatetime;
    }

    public String getYear() {
        return this.year;
    }

    public String getZtsg() {
        return this.ztsg;
    }

    public void setBuy(String buy) {
        this.buy = buy;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public void setHyear(String hyear) {
        this.hyear = hyear;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public void setNow(String now) {
        this.now = now;
    }

    public void setNowyear(String nowyear) {
        this.nowyear = nowyear;
    }

    public void setRanges(String ranges) {
        this.ranges = ranges;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public void setTmonth(String tmonth) {
        this.tmonth = tmonth;
    }

    public void setTotalnet(String totalnet) {
        this.totalnet = totalnet;
    }

    public void setTwoyear(String twoyear) {
        this.twoyear = twoyear;
    }

    public void setTyear(String tyear) {
        this.tyear = tyear;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setZtsg(String ztsg) {
        this.ztsg = ztsg;
    }

    /**
     * Prints the fields in the full constructor's order, as name=value pairs between "RevenueRank
     * [" and "]". Null strings print as null, so a fresh object gives "RevenueRank [id=null,
     * name=null, ..." ending in "saveTime=0]".
     */
    @Override
    public String toString() {
        return new StringBuilder("RevenueRank [id=").append(this.id).append(", name=").append(this.name).append(", month=").append(this.month).append(", tmonth=").append(this.tmonth).append(", year=").append(this.year).append(", hyear=").append(this.hyear).append(", nowyear=").append(this.nowyear).append(", day=").append(this.day).append(", twoyear=").append(this.twoyear).append(", tyear=").append(this.tyear).append(", now=").append(this.now).append(", buy=").append(this.buy).append(", ztsg=").append(this.ztsg).append(", enddate=").append(this.enddate).append(", type=").append(this.type).append(", net=").append(this.net).append(", totalnet=").append(this.totalnet).append(", ranges=").append(this.ranges).append(", rate=").append(this.rate).append(", updatetime=").append(this.updatetime).append(", saveTime=").append(this.saveTime).append("]").toString();
    }
}
