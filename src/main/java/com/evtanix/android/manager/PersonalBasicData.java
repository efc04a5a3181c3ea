/*
 * Holds the basic attributes of one fund as text, with a plain getter and setter for each field
 * and a toString that lists all of them. Every field is a String with no initializer, so any value
 * not yet set is null. The accessors neither parse nor validate what they store. The class
 * implements Parcelable through describeContents and writeToParcel.
 */
package com.evtanix.android.manager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 基金基本数据对象.
 * 
 */
public class PersonalBasicData implements Parcelable {

    /**
     * No field here has an initializer, so a new instance holds null in every field until its
     * setter is called.
     */
    private String moneyDqlc;// 定期理财

    private String moneyType;// 基本类型

    private String moneyRisk;// 风险类型

    private String moneyLcqx;// 理财期限

    private String moneySyfp;

    private String admin;// 经理名称

    private String asset;// 规模

    private String buy;// 买入标志

    private String date;// 成立日期

    private String dt;

    private String hqCode;// 市场代码

    private String id;

    private String ifNew;// 货币类基金 是否新基金

    private String ifgz;// 基金是否跟踪指数标志

    private String manager;

    private String mjgm;

    private String mz;

    private String name;

    /**
     * Kept as text like every other field, so any arithmetic on the net value must parse it first,
     * and a null value must be checked for before parsing.
     */
    private String net;// 单位净值

    private String range;

    private String rate;

    private String rgend;

    private String rgstart;

    private String sgfl;// 申购费率

    private String sgoldfl;// 原申购费率

    private String totalnet;

    private String tmonth;

    private String type;// 基金子类型

    private String year;

    private String ztsg;

    private String zkl;

    /**
     * Getters return the stored reference directly, null included.
     */
    public String getAdmin() {
        return admin;
    }

    /**
     * Reads adminid, which is declared after the methods at the end of the class; in Java, where a
     * field is declared does not affect access to it from methods.
     */
    public String getAdminid() {
        return adminid;
    }

    public String getAsset() {
        return asset;
    }

    public String getBuy() {
        return buy;
    }

    public String getDate() {
        return date;
    }

    /**
     * Returning 0 declares that the flattened form holds no special objects such as file
     * descriptors.
     */
    @Override
    public int describeContents() {

        return 0;
    }

    public String getDt() {
        return dt;
    }

    public String getHqCode() {
        return hqCode;
    }

    public String getId() {
        return id;
    }

    public String getIfNew() {
        return ifNew;
    }

    public String getIfgz() {
        return ifgz;
    }

    public String getManager() {
        return manager;
    }

    public String getMjgm() {
        return mjgm;
    }

    public String getMoneyDqlc() {
        return moneyDqlc;
    }

    public String getMoneyLcqx() {
        return moneyLcqx;
    }

    public String getMoneyRisk() {
        return moneyRisk;
    }

    public String getMoneySyfp() {
        return moneySyfp;
    }

    public String getMoneyType() {
        return moneyType;
    }

    public String getMz() {
        return mz;
    }

    public String getName() {
        return name;
    }

    public String getNet() {
        return net;
    }

    public String getRange() {
        return range;
    }

    public String getRate() {
        return rate;
    }

    public String getRgend() {
        return rgend;
    }

    public String getRgstart() {
        return rgstart;
    }

    public String getSgfl() {
        return sgfl;
    }

    public String getSgoldfl() {
        return sgoldfl;
    }

    public String getTmonth() {
        return tmonth;
    }

    public String getTotalnet() {
        return totalnet;
    }

    public String getType() {
        return type;
    }

    public String getYear() {
        return year;
    }

    public String getZkl() {
        return zkl;
    }

    public String getZtsg() {
        return ztsg;
    }

    /**
     * Setters store the argument as given; passing null clears the field, and nothing trims it or
     * checks its format.
     */
    public void setAdmin(String admin) {
        this.admin = admin;
    }

    /**
     * Writes the adminid field declared at the end of the class.
     */
    public void setAdminid(String adminid) {
        this.adminid = adminid;
    }

    public void setAsset(String asset) {
        this.asset = asset;
    }

    public void setBuy(String buy) {
        this.buy = buy;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public void setHqCode(String hqCode) {
        this.hqCode = hqCode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIfNew(String ifNew) {
        this.ifNew = ifNew;
    }

    public void setIfgz(String ifgz) {
        this.ifgz = ifgz;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public void setMjgm(String mjgm) {
        this.mjgm = mjgm;
    }

    public void setMoneyDqlc(String moneyDqlc) {
        this.moneyDqlc = moneyDqlc;
    }

    public void setMoneyLcqx(String moneyLcqx) {
        this.moneyLcqx = moneyLcqx;
    }

    public void setMoneyRisk(String moneyRisk) {
        this.moneyRisk = moneyRisk;
    }

    public void setMoneySyfp(String moneySyfp) {
        this.moneySyfp = moneySyfp;
    }

    public void setMoneyType(String moneyType) {
        this.moneyType = moneyType;
    }

    public void setMz(String mz) {
        this.mz = mz;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setRgend(String rgend) {
        this.rgend = rgend;
    }

    public void setRgstart(String rgstart) {
        this.rgstart = rgstart;
    }

    public void setSgfl(String sgfl) {
        this.sgfl = sgfl;
    }

    public void setSgoldfl(String sgoldfl) {
        this.sgoldfl = sgoldfl;
    }

    public void setTmonth(String tmonth) {
        this.tmonth = tmonth;
    }

    public void setTotalnet(String totalnet) {
        this.totalnet = totalnet;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setZkl(String zkl) {
        this.zkl = zkl;
    }

    public void setZtsg(String ztsg) {
        this.ztsg = ztsg;
    }

    /**
     * Lists every field, adminid included, in a fixed order that differs from the declaration
     * order. String concatenation prints an unset field as the text null, so an instance with only
     * id "1" set begins "PersonalBasicData [id=1, name=null, type=null".
     */
    @Override
    public String toString() {
        return "PersonalBasicData [id=" + id + ", name=" + name + ", type=" + type + ", buy=" + buy + ", ztsg=" + ztsg + ", admin=" + admin + ", adminid=" + adminid + ", tmonth=" + tmonth + ", year=" + year + ", net=" + net + ", totalnet=" + totalnet + ", date=" + date + ", asset=" + asset + ", rate=" + rate + ", manager=" + manager + ", range="
                + range + ", sgoldfl=" + sgoldfl + ", sgfl=" + sgfl + ", zkl=" + zkl + ", dt=" + dt + ", hqCode=" + hqCode + ", ifgz=" + ifgz + ", ifNew=" + ifNew + ", rgstart=" + rgstart + ", rgend=" + rgend + ", mjgm=" + mjgm + ", mz=" + mz + ", moneyDqlc=" + moneyDqlc + ", moneyType=" + moneyType + ", moneyRisk=" + moneyRisk + ", moneyLcqx=" + moneyLcqx
                + ", moneySyfp=" + moneySyfp + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Fund manager id; read by getAdminid, written by setAdminid and included in toString.
     */
    private String adminid;// 基金经理人ID
}
