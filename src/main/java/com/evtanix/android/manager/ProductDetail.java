/*
 * Extends a product list entry with detail fields and collection state. It is Serializable, so
 * instances can be written through Java object streams. Fields are public and also have getters
 * and setters, so both routes reach the same values; toString joins inherited and own fields into
 * one pipe-separated line.
 */
package com.evtanix.android.manager;

import java.io.Serializable;

/**
 * 实体类：产品详情数据
 */
public class ProductDetail extends ProductListItem implements Serializable {
    /**
     * Fixed so the serialized form stays matched across rebuilds; changing it makes streams
     * written with the old value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -6281728577682873891L;

    // 产品详情
    // 资产管理人
    public String bname = "";

    // 产品名称
    public String pname = "";

    // 预期年化收益起止时间
    public String yield_start_date = "";
    /**
     * String fields start as "" rather than null, so a detail that was never filled prints as an
     * empty column in toString.
     */
    public String yield_end_date = "";

    // 投资详情
    public String invest_description = "";

    // 销售起止时间
    public String sale_start_date = "";
    public String sale_expiration_date = "";

    // 可售区域
    public String sale_area = "";

    // 是否收藏
    public boolean isCollected;

    // 收藏时间 long timestamp
    public long collectTime;

    public String getBname() {
        return bname;
    }

    /**
     * collectTime defaults to 0 and isCollected to false until they are set.
     */
    public long getCollectTime() {
        return collectTime;
    }

    public String getInvest_description() {
        return invest_description;
    }

    public String getPname() {
        return pname;
    }

    public String getSale_area() {
        return sale_area;
    }

    public String getSale_expiration_date() {
        return sale_expiration_date;
    }

    public String getSale_start_date() {
        return sale_start_date;
    }

    public String getYield_end_date() {
        return yield_end_date;
    }

    public String getYield_start_date() {
        return yield_start_date;
    }

    /**
     * The getter named isCollected pairs with setCollected, matching the bean property name
     * collected.
     */
    public boolean isCollected() {
        return isCollected;
    }

    public void setBname(String bname) {
        this.bname = bname;
    }

    public void setCollectTime(long collectTime) {
        this.collectTime = collectTime;
    }

    public void setCollected(boolean isCollected) {
        this.isCollected = isCollected;
    }

    public void setInvest_description(String invest_description) {
        this.invest_description = invest_description;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public void setSale_area(String sale_area) {
        this.sale_area = sale_area;
    }

    public void setSale_expiration_date(String sale_expiration_date) {
        this.sale_expiration_date = sale_expiration_date;
    }

    public void setSale_start_date(String sale_start_date) {
        this.sale_start_date = sale_start_date;
    }

    public void setYield_end_date(String yield_end_date) {
        this.yield_end_date = yield_end_date;
    }

    public void setYield_start_date(String yield_start_date) {
        this.yield_start_date = yield_start_date;
    }

    @Override
    public String toString() {
        // id, currency, expect_yearly_yield_rate, yield_type, financing_expiration,
        // lowest_invest_money and lpzt are not declared here, so they come from ProductListItem.
        // Example: with id "A1", pname "P" and the fields of this class left at their defaults,
        // the line starts "A1|P|" and ends "|false|0".
        final StringBuilder sb = new StringBuilder().append(id).append("|").append(pname).append("|").append(currency).append("|").append(expect_yearly_yield_rate).append("|").append(yield_type).append("|").append(financing_expiration).append("|")
                .append(lowest_invest_money) // 起投点
                .append("|").append(yield_start_date).append("|") // 收益起始日
                .append(sale_expiration_date).append("|") // 销售截止日
                .append(lpzt).append("|") // 销售状态
                .append(lpzt).append("|")
                .append(invest_description).append("|").append(isCollected).append("|").append(collectTime);
        return sb.toString();
    }

}
