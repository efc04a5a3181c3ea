/*
 * Mutable holder whose public fields mirror ProductListItem's, plus pcode and an int sale_state,
 * and without id, lpzt or saveTime. Every field has a plain getter and setter, and the class is
 * neither Serializable nor annotated with a table.
 */
package com.evtanix.android.manager;

import com.evtanix.fund.database.orm.annotation.Column;

public class ProductListItemModel {
    /**
     * The KEY_ constants are plain string keys; only KEY_BCODE, KEY_PCODE and KEY_PNAMESHOT equal
     * a field name of this class.
     */
    public static final String KEY_BCODE = "bcode";
    public static final String KEY_BNAME = "bname";
    public static final String KEY_LCTS = "lcts";
    public static final String KEY_LPZT = "lpzt";
    public static final String KEY_MONEYNAME = "moneyname";
    public static final String KEY_PCODE = "pcode";
    public static final String KEY_PNAMESHOT = "pnameshot";
    public static final String KEY_QGJE = "qgje";
    public static final String KEY_SYNAME = "syname";
    public static final String KEY_YQNHSYL = "yqnhsyl";
    public String bcode = null;
    /**
     * pcode is the only field with a Column annotation, which names its column "pcode".
     */
    @Column(name = "pcode")
    public String pcode = null;
    public String pnameshot = null;
    /**
     * currency and expect_yearly_yield_rate start as "" while the other string fields start as
     * null.
     */
    public String expect_yearly_yield_rate = "";
    public String lowest_invest_money = null;
    public String currency = "";
    public String yield_type = null;
    public String financing_expiration = null;
    /**
     * sale_state is a primitive int, so it reads 0 until set rather than null.
     */
    public int sale_state;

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

    public String getLowest_invest_money() {
        return this.lowest_invest_money;
    }

    public String getPcode() {
        return this.pcode;
    }

    public String getPnameshot() {
        return this.pnameshot;
    }

    public int getSale_state() {
        return this.sale_state;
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

    public void setLowest_invest_money(String lowest_invest_money) {
        this.lowest_invest_money = lowest_invest_money;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public void setPnameshot(String pnameshot) {
        this.pnameshot = pnameshot;
    }

    public void setSale_state(int sale_state) {
        this.sale_state = sale_state;
    }

    public void setYield_type(String yield_type) {
        this.yield_type = yield_type;
    }
}
