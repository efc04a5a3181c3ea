/*
 * Serializable record of one product row with string fields plus a long saveTime, plain getters
 * and setters, and a Table annotation naming the table it is stored under. Currency and
 * expect_yearly_yield_rate start as empty strings, while the other string fields start as null.
 */
package com.evtanix.android.manager;

import com.evtanix.fund.database.orm.annotation.Table;

import java.io.Serializable;

@Table(name = "com_evtanix_android_manager_ProductListItem")
public class ProductListItem implements Serializable {
    /**
     * bcode is the one public string field left out of toString.
     */
    public String bcode = null;
    public String financing_expiration = null;
    public String lpzt = null;
    /**
     * Because currency and expect_yearly_yield_rate default to "", they print as empty in
     * toString, unlike the null defaults of the other fields.
     */
    public String currency = "";
    public String id = null;
    public String pnameshot = null;
    public String lowest_invest_money = null;
    public String yield_type = null;
    public String expect_yearly_yield_rate = "";
    /**
     * saveTime is 0 until setSaveTime is called and is not part of toString.
     */
    private long saveTime;

    public String getBcode() {
        return this.bcode;
    }

    public String getCurrency() {
        return this.currency;
    }

    public String getExpect_yearly_yield_rate() {
        return this.expect_yearly_yield_rate;
    }

    public String getFinancing_expiration() {
        return this.financing_expiration;
    }

    public String getId() {
        return this.id;
    }

    public String getLowest_invest_money() {
        return this.lowest_invest_money;
    }

    public String getLpzt() {
        return this.lpzt;
    }

    public String getPnameshot() {
        return this.pnameshot;
    }

    public long getSaveTime() {
        return this.saveTime;
    }

    public String getYield_type() {
        return this.yield_type;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setExpect_yearly_yield_rate(String expect_yearly_yield_rate) {
        this.expect_yearly_yield_rate = expect_yearly_yield_rate;
    }

    public void setFinancing_expiration(String financing_expiration) {
        this.financing_expiration = financing_expiration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLowest_invest_money(String lowest_invest_money) {
        this.lowest_invest_money = lowest_invest_money;
    }

    public void setLpzt(String lpzt) {
        this.lpzt = lpzt;
    }

    public void setPnameshot(String pnameshot) {
        this.pnameshot = pnameshot;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public void setYield_type(String yield_type) {
        this.yield_type = yield_type;
    }

    /**
     * Joins eight fields in a fixed order, each preceded by "||". With only id set to "7", the
     * result is "||null||null||||7||null||null||null||": unset null fields print as null and the
     * two empty-string fields print as nothing.
     */
    @Override
    public String toString() {
        return new StringBuilder().append("||").append(this.financing_expiration).append("||").append(this.lpzt).append("||").append(this.currency).append("||").append(this.id).append("||").append(this.pnameshot).append("||").append(this.lowest_invest_money).append("||").append(this.yield_type).append("||").append(this.expect_yearly_yield_rate).toString();
    }
}
