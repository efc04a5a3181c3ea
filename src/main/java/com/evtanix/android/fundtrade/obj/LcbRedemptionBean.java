/*
 * Carries one redemption request as text, covering the customer, the fund, the accounts, the
 * allowed volume range and the confirmation details, and moves it between Android components as a
 * Parcelable. There is only a no-argument constructor, so every value is filled through setters
 * and any field not set stays null. writeToParcel puts the 19 fields into the parcel in
 * declaration order, custId first and toAccountTime last, and the reader behind CREATOR must
 * consume them in the same order with matching read calls. Nothing here checks that the values fit
 * together, for instance that nowVol lies between minRedemptionVol and maxRedemptionVol.
 */
package com.evtanix.android.fundtrade.obj;

import android.os.Parcel;
import android.os.Parcelable;

public class LcbRedemptionBean  implements Parcelable{
    
    private String custId;                //客户号，ID
    
    private String bankName;            //银行名称
    
    private String taAccountId;            //TA账号
    
    private String fundCode;            //基金代码
    
    private String fundName;            //基金名称
    
    private String shareType;            //收费方式
    
    private String appDay;                //申请日期
    
    private String transactionAccountId;//基金账号
    
    /**
     * maxRedemptionVol and minRedemptionVol are Strings, so any bound check against nowVol has to
     * parse them first; compared as raw text, "9" sorts after "10".
     */
    private String maxRedemptionVol;    //最大赎回金额-份额
    
    private String minRedemptionVol;    //最小赎回金额-份额
    
    private String transactionCfmDate;    //交易确认日
    
    private String bankAccountSummary;    //银行卡信息（卡号或名称）
    
    private String fundSelectText;        //基金选择文本
    
    /**
     * confirmFlag is a free string; this class defines no allowed values for it.
     */
    private String confirmFlag;            //份额确认状态
    
    private String transactionDate;        //交易日期
    
    private String maturity;            //到期方式
    
    private String nowVol;                //金额或份额
    
    private String confirmVol;            //份额確認
    
    private String toAccountTime;        //到账时间
    
    /**
     * Android unparcels through this public static field named CREATOR; its creator has to read
     * back the same 19 values in the order writeToParcel writes them.
     */
    public static final Creator CREATOR = new LcbRedemptionBeanCreator();

    
    /**
     * Sole constructor; all 19 fields start null. Parcel.writeString accepts null, so a partly
     * filled bean can still be written.
     */
    public LcbRedemptionBean() {
        super();
    }


    public String getAppDay() {
        return appDay;
    }


    public String getBankAccountSummary() {
        return bankAccountSummary;
    }


    public String getBankName() {
        return bankName;
    }


    public String getConfirmFlag() {
        return confirmFlag;
    }


    public String getConfirmVol() {
        return confirmVol;
    }


    public String getCustId() {
        return custId;
    }


    public String getFundCode() {
        return fundCode;
    }


    public String getFundName() {
        return fundName;
    }


    public String getFundSelectText() {
        return fundSelectText;
    }


    public String getMaturity() {
        return maturity;
    }


    public String getMaxRedemptionVol() {
        return maxRedemptionVol;
    }


    public String getMinRedemptionVol() {
        return minRedemptionVol;
    }


    public String getNowVol() {
        return nowVol;
    }


    public String getShareType() {
        return shareType;
    }


    public String getTaAccountId() {
        return taAccountId;
    }


    public String getToAccountTime() {
        return toAccountTime;
    }


    public String getTransactionAccountId() {
        return transactionAccountId;
    }


    

    public String getTransactionCfmDate() {
        return transactionCfmDate;
    }


    public String getTransactionDate() {
        return transactionDate;
    }

    

    public void setAppDay(String appDay) {
        this.appDay = appDay;
    }


    public void setBankAccountSummary(String bankAccountSummary) {
        this.bankAccountSummary = bankAccountSummary;
    }


    public void setBankName(String bankName) {
        this.bankName = bankName;
    }


    public void setConfirmFlag(String confirmFlag) {
        this.confirmFlag = confirmFlag;
    }


    public void setConfirmVol(String confirmVol) {
        this.confirmVol = confirmVol;
    }


    public void setCustId(String custId) {
        this.custId = custId;
    }


    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }


    public void setFundName(String fundName) {
        this.fundName = fundName;
    }


    public void setFundSelectText(String fundSelectText) {
        this.fundSelectText = fundSelectText;
    }


    public void setMaturity(String maturity) {
        this.maturity = maturity;
    }


    public void setMaxRedemptionVol(String maxRedemptionVol) {
        this.maxRedemptionVol = maxRedemptionVol;
    }


    public void setMinRedemptionVol(String minRedemptionVol) {
        this.minRedemptionVol = minRedemptionVol;
    }


    public void setNowVol(String nowVol) {
        this.nowVol = nowVol;
    }


    public void setShareType(String shareType) {
        this.shareType = shareType;
    }


    public void setTaAccountId(String taAccountId) {
        this.taAccountId = taAccountId;
    }


    public void setToAccountTime(String toAccountTime) {
        this.toAccountTime = toAccountTime;
    }


    public void setTransactionAccountId(String transactionAccountId) {
        this.transactionAccountId = transactionAccountId;
    }


    public void setTransactionCfmDate(String transactionCfmDate) {
        this.transactionCfmDate = transactionCfmDate;
    }


    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    

    /**
     * Follows declaration order and prints unset fields as null.
     */
    @Override
    public String toString() {
        return "LcbRedemptionBean [custId=" + custId + ", bankName="
                + bankName + ", taAccountId=" + taAccountId + ", fundCode="
                + fundCode + ", fundName=" + fundName + ", shareType="
                + shareType + ", appDay=" + appDay + ", transactionAccountId="
                + transactionAccountId + ", maxRedemptionVol="
                + maxRedemptionVol + ", minRedemptionVol=" + minRedemptionVol
                + ", transactionCfmDate=" + transactionCfmDate
                + ", bankAccountSummary=" + bankAccountSummary
                + ", fundSelectText=" + fundSelectText + ", confirmFlag="
                + confirmFlag + ", transactionDate=" + transactionDate
                + ", maturity=" + maturity + ", nowVol=" + nowVol
                + ", confirmVol=" + confirmVol + ", toAccountTime="
                + toAccountTime + "]";
    }


    /**
     * Returns 0 since no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * flags is not used. Because a Parcel stores values without names, the read side must mirror
     * this sequence call for call. Adding a field means adding a write here and a matching read in
     * the creator at the same position; otherwise every value after that point lands in the wrong
     * field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(custId);
        dest.writeString(bankName);
        dest.writeString(taAccountId);
        dest.writeSerializable(fundCode);
        dest.writeString(fundName);
        dest.writeString(shareType);
        dest.writeString(appDay);
        dest.writeString(transactionAccountId);
        dest.writeString(maxRedemptionVol);
        dest.writeString(minRedemptionVol);
        dest.writeString(transactionCfmDate);
        dest.writeString(bankAccountSummary);
        dest.writeString(fundSelectText);
        dest.writeString(confirmFlag);
        dest.writeString(transactionDate);
        dest.writeString(maturity);
        dest.writeString(nowVol);
        dest.writeString(confirmVol);        
        dest.writeString(toAccountTime);
    }
    
}
