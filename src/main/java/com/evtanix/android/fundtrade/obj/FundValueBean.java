/*
 * Carries the display values of one fund holding as plain text and moves them between Android
 * components through the Parcel mechanism. Values arrive either through the 23-argument
 * constructor or through the setters, and every field is a String, so no number or date is parsed,
 * rounded or checked here. writeToParcel and the reader behind CREATOR share one implicit
 * contract: the 23 strings go into the parcel in declaration order and must be read back in that
 * exact order. Adding, removing or moving a field means changing the field list, writeToParcel,
 * the constructor and toString together.
 */
package com.evtanix.android.fundtrade.obj;

import android.os.Parcel;
import android.os.Parcelable;

public class FundValueBean implements Parcelable {

    private String availableVol;         //可用份额或可用金额
    
    private String profitorlossText;     //累计收益/亏损
    
    /**
     * unpayIncome, yesterdayIncome and the other income fields are all Strings, so summing or
     * comparing them needs parsing outside this class.
     */
    private String unpayIncome;         //未付收益
    
    private String fundIncome;             //基金收益
    
    private String capitalmethodName;     //划款方式(收费方式)
    
    /**
     * yield and profitrate are separate fields even though both carry a rate; each has its own
     * getter, setter and parcel slot, so filling one leaves the other untouched.
     */
    private String yield;                 //收益率
    
    private String fundCode;             //基金代码/产品代码
    
    private String fundName;             //基金/产品名称
    
    private String alternationDate;     //变更日
    
    private String bankName;             //银行名称
    
    private String defDividendMethodName;//分红方式
    
    /**
     * navText and currentValueText are likewise independent strings; neither is derived from the
     * other here.
     */
    private String navText;             //最新净值/金额
    
    private String transActionAccountId; //基金账号
    
    private String yesterdayIncome;     //昨日收益
    
    private String profitrate;             //收益率
    
    private String totalText;             //总金额
    
    private String navRatioText;         //涨幅
    
    private String currentValueText;     //净值/单价
    
    private String fundType;             //产品类型
    
    private String totalFundIncome;         //累计收益
    
    private String fundGroup;             //基金分组
    
    private String bankAccount;         //银行卡信息（卡号或名称）
    
    private String fundCharge;             //基金费用信息
    
    /**
     * Android finds a Parcelable's reader through this public static field named CREATOR, so the
     * name and the static modifier must stay; the creator has to read strings in the same order
     * writeToParcel writes them, availableVol first and fundCharge last.
     */
    public static final Creator CREATOR = new FundValueBeanCreator();

    /**
     * Leaves all 23 fields null; that is still valid for parceling because Parcel.writeString
     * accepts null and the value is read back as null.
     */
    public FundValueBean() {
        super();
    }

    /**
     * Parameters follow the field declaration order, which is also the parcel order. Because every
     * parameter is a String, swapping two of them, such as fundCode and fundName, compiles without
     * error and only shows up as wrong values on screen.
     */
    public FundValueBean(String availableVol, String profitorlossText,
            String unpayIncome, String fundIncome, String capitalmethodName,
            String yield, String fundCode, String fundName,
            String alternationDate, 
            String bankName,
            String defDividendMethodName, String navText,
            String transActionAccountId, String yesterdayIncome,
            String profitrate, String totalText, String navRatioText,
            String currentValueText,  String fundType,
            String totalFundIncome, String fundGroup, 
            String bankAccount, String fundCharge) {
        super();
        this.availableVol = availableVol;
        this.profitorlossText = profitorlossText;
        this.unpayIncome = unpayIncome;
        this.fundIncome = fundIncome;
        this.capitalmethodName = capitalmethodName;
        this.yield = yield;
        this.fundCode = fundCode;
        this.fundName = fundName;
        this.alternationDate = alternationDate;
        this.bankName = bankName;
        this.defDividendMethodName = defDividendMethodName;
        this.navText = navText;
        this.transActionAccountId = transActionAccountId;
        this.yesterdayIncome = yesterdayIncome;
        this.profitrate = profitrate;
        this.totalText = totalText;
        this.navRatioText = navRatioText;
        this.currentValueText = currentValueText;
        this.fundType = fundType;
        this.totalFundIncome = totalFundIncome;
        this.fundGroup = fundGroup;
        this.bankAccount = bankAccount;
        this.fundCharge = fundCharge;
    }




    /**
     * Returns 0 because the parcel holds only strings and no file descriptors, so the
     * CONTENTS_FILE_DESCRIPTOR flag is not needed.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getAlternationDate() {
        return alternationDate;
    }

    public String getAvailableVol() {
        return availableVol;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCapitalmethodName() {
        return capitalmethodName;
    }

    public String getCurrentValueText() {
        return currentValueText;
    }

    public String getDefDividendMethodName() {
        return defDividendMethodName;
    }

    public String getFundCharge() {
        return fundCharge;
    }

    public String getFundCode() {
        return fundCode;
    }

    public String getFundGroup() {
        return fundGroup;
    }

    public String getFundIncome() {
        return fundIncome;
    }

    public String getFundName() {
        return fundName;
    }

    public String getFundType() {
        return fundType;
    }

    public String getNavRatioText() {
        return navRatioText;
    }

    public String getNavText() {
        return navText;
    }

    public String getProfitorlossText() {
        return profitorlossText;
    }

    public String getProfitrate() {
        return profitrate;
    }

    public String getTotalFundIncome() {
        return totalFundIncome;
    }

    

    public String getTotalText() {
        return totalText;
    }

    public String getTransActionAccountId() {
        return transActionAccountId;
    }

    public String getUnpayIncome() {
        return unpayIncome;
    }

    public String getYesterdayIncome() {
        return yesterdayIncome;
    }

    public String getYield() {
        return yield;
    }

    public void setAlternationDate(String alternationDate) {
        this.alternationDate = alternationDate;
    }

    public void setAvailableVol(String availableVol) {
        this.availableVol = availableVol;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCapitalmethodName(String capitalmethodName) {
        this.capitalmethodName = capitalmethodName;
    }

    public void setCurrentValueText(String currentValueText) {
        this.currentValueText = currentValueText;
    }

    public void setDefDividendMethodName(String defDividendMethodName) {
        this.defDividendMethodName = defDividendMethodName;
    }

    public void setFundCharge(String fundCharge) {
        this.fundCharge = fundCharge;
    }

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }

    public void setFundGroup(String fundGroup) {
        this.fundGroup = fundGroup;
    }

    public void setFundIncome(String fundIncome) {
        this.fundIncome = fundIncome;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public void setFundType(String fundType) {
        this.fundType = fundType;
    }

    public void setNavRatioText(String navRatioText) {
        this.navRatioText = navRatioText;
    }

    public void setNavText(String navText) {
        this.navText = navText;
    }

    public void setProfitorlossText(String profitorlossText) {
        this.profitorlossText = profitorlossText;
    }

    public void setProfitrate(String profitrate) {
        this.profitrate = profitrate;
    }

    public void setTotalFundIncome(String totalFundIncome) {
        this.totalFundIncome = totalFundIncome;
    }

    public void setTotalText(String totalText) {
        this.totalText = totalText;
    }

    public void setTransActionAccountId(String transActionAccountId) {
        this.transActionAccountId = transActionAccountId;
    }

    public void setUnpayIncome(String unpayIncome) {
        this.unpayIncome = unpayIncome;
    }

    public void setYesterdayIncome(String yesterdayIncome) {
        this.yesterdayIncome = yesterdayIncome;
    }

    public void setYield(String yield) {
        this.yield = yield;
    }

    /**
     * Lists the fields in declaration order; a null field prints as the text null, so this does
     * not throw on a partly filled bean.
     */
    @Override
    public String toString() {
        return "FundValueBean [availableVol=" + availableVol
                + ", profitorlossText=" + profitorlossText + ", unpayIncome="
                + unpayIncome 
                + ", fundIncome=" + fundIncome + ", capitalmethodName="
                + capitalmethodName + ", yield=" + yield + ", fundCode="
                + fundCode + ", fundName=" + fundName + ", alternationDate="
                + alternationDate + ", bankName="
                + bankName + ", defDividendMethodName=" + defDividendMethodName
                + ", navText=" + navText + ", transActionAccountId="
                + transActionAccountId + ", yesterdayIncome=" + yesterdayIncome
                + ", profitrate=" + profitrate + ", totalText=" + totalText
                + ", navRatioText=" + navRatioText + ", currentValueText="
                + currentValueText + ", fundType=" + fundType
                + ", totalFundIncome=" + totalFundIncome + ", fundGroup="
                + fundGroup + ", bankAccount=" + bankAccount
                + ", fundCharge=" + fundCharge + "]";
    }

    /**
     * The flags argument is ignored because only strings are written. Order matters: a Parcel
     * stores no field names, so if the reader reads one slot fewer or in another order, every
     * later value shifts. For example, swapping fundCode and fundName here without changing the
     * reader makes getFundCode return the name.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(availableVol);
        dest.writeString(profitorlossText);
        dest.writeString(unpayIncome);
        dest.writeString(fundIncome);
        dest.writeString(capitalmethodName);
        dest.writeString(yield);
        dest.writeString(fundCode);
        dest.writeString(fundName);
        dest.writeString(alternationDate);
        dest.writeString(bankName);
        dest.writeString(defDividendMethodName);
        dest.writeString(navText);
        dest.writeString(transActionAccountId);
        dest.writeString(yesterdayIncome);
        dest.writeString(profitrate);
        dest.writeString(totalText);
        dest.writeString(navRatioText);
        dest.writeString(currentValueText);
        dest.writeString(fundType);
        dest.writeString(totalFundIncome);
        dest.writeString(fundGroup);
        dest.writeString(bankAccount);
        dest.writeString(fundCharge);
    }

}
