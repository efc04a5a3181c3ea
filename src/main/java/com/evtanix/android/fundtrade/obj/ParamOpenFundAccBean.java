/*
 * Bundles the fund and account parameters needed to open a fund account before a purchase, as ten
 * Strings passed between screens through Java serialization. Values come from the ten-argument
 * constructor or the setters, and none is checked or normalised here, including buyUrl.
 */
package com.evtanix.android.fundtrade.obj;

import java.io.Serializable;

/**
 * 购买前开户时传递的参数
 */
public class ParamOpenFundAccBean implements Serializable {

    /**
     * The fixed serialVersionUID keeps serialized instances readable after the class changes: with
     * a matching UID, Java serialization sets any field the stream lacks to null and skips stream
     * fields the class no longer has. Changing this number makes older serialized forms fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    
    private String capitalMethod;    //划款方式 结算方式
    
    private String taCode;            //TA代码
    
    private String transActionAccountId; //基金账号
    
    private String fundTradeAccountSummary; //交易账户摘要
    
    private String fundCode;        //产品代码
    
    private String fundName;        //产品名称
    
    /**
     * Held as a single String with no parsing here.
     */
    private String supportShareType;        //支持的费率类型
    
    private String fundType;        //基金类型
    
    private String registrar;        //基金公司
    
    private String   buyUrl;       //申购链接
    
    
    /**
     * Deserialization does not run this constructor; the fields are restored straight from the
     * stream.
     */
    public ParamOpenFundAccBean() {
        super();
    }


    /**
     * All ten parameters are Strings, so swapping two of them, such as fundCode and fundName,
     * compiles and goes unnoticed until the values are shown or sent.
     */
    public ParamOpenFundAccBean(String capitalMethod, String taCode, String transActionAccountId, String fundTradeAccountSummary, String fundCode,
                                String fundName, String supportShareType, String fundType, String registrar, String buyUrl) {
        super();
        this.capitalMethod = capitalMethod;
        this.taCode = taCode;
        this.transActionAccountId = transActionAccountId;
        this.fundTradeAccountSummary = fundTradeAccountSummary;
        this.fundCode = fundCode;
        this.fundName = fundName;
        this.supportShareType = supportShareType;
        this.fundType = fundType;
        this.registrar = registrar;
        this.buyUrl = buyUrl;
    }


    public String getBuyUrl() {
        return buyUrl;
    }


    public String getCapitalMethod() {
        return capitalMethod;
    }


    public String getFundCode() {
        return fundCode;
    }


    public String getFundName() {
        return fundName;
    }


    public String getFundTradeAccountSummary() {
        return fundTradeAccountSummary;
    }


    public String getFundType() {
        return fundType;
    }


    public String getRegistrar() {
        return registrar;
    }


    public String getSupportShareType() {
        return supportShareType;
    }


    public String getTaCode() {
        return taCode;
    }


    public String getTransActionAccountId() {
        return transActionAccountId;
    }


    public void setBuyUrl(String buyUrl) {
        this.buyUrl = buyUrl;
    }


    public void setCapitalMethod(String capitalMethod) {
        this.capitalMethod = capitalMethod;
    }


    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }


    public void setFundName(String fundName) {
        this.fundName = fundName;
    }


    public void setFundTradeAccountSummary(String fundTradeAccountSummary) {
        this.fundTradeAccountSummary = fundTradeAccountSummary;
    }


    public void setFundType(String fundType) {
        this.fundType = fundType;
    }


    public void setRegistrar(String registrar) {
        this.registrar = registrar;
    }


    public void setSupportShareType(String supportShareType) {
        this.supportShareType = supportShareType;
    }


    public void setTaCode(String taCode) {
        this.taCode = taCode;
    }


    public void setTransActionAccountId(String transActionAccountId) {
        this.transActionAccountId = transActionAccountId;
    }


    /**
     * Lists all ten fields in constructor order, with nulls printed as null.
     */
    @Override
    public String toString() {
        return "ParamOpenFundAccBean [capitalMethod=" + capitalMethod + ", taCode=" + taCode + ", transActionAccountId=" + transActionAccountId
                + ", fundTradeAccountSummary=" + fundTradeAccountSummary + ", fundCode=" + fundCode + ", fundName=" + fundName + ", supportShareType="
                + supportShareType + ", fundType=" + fundType + ", registrar=" + registrar + ", buyUrl=" + buyUrl + "]";
    }
    
}
