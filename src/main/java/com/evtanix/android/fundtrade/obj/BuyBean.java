/*
 * Parcelable carrier of one fund purchase: the chosen trade account, fund risk level and status,
 * account-opening parameters, confirmed amount, pay mode, bank, transaction account, buy limits,
 * and old and new discount and charge. Amounts, limits and rates are all strings, so callers must
 * parse them before doing any arithmetic. When a bank account is selected, bankName,
 * transActionAccountId, payMode and fundTradeAccInfo are overwritten, and minBuy is read to build
 * the amount hint.
 */
package com.evtanix.android.fundtrade.obj;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 买入基金信息
 * 
 */
public class BuyBean implements Parcelable {
    /**
     * 账户信息
     */
    private FundTradeAccInfo fundTradeAccInfo;

    /**
     * 基金风险等级
     */
    private String fundRiskLevel;

    /**
     * 基金状态
     */
    private String fundStatus;

    /**
     * 开户信息
     */
    private ParamOpenFundAccBean paramOpenFundAccBean;
    
    /**
     * 确认金额
     */
    private String confirmAmount;
    
    /**
     * 支付方式
     */
    private String payMode;
    
    /**
     * 银行名称
     */
    private String bankName;
    
    /**
     * 交易账户
     */
    private String transActionAccountId;
    
    /**
     * 最小购买金额
     */
    private String minBuy;
    
    /**
     * 最大购买金额
     */
    private String maxBuy;
    
    /**
     * 旧折扣
     */
    private String oldDiscount;
    
    /**
     * 新折扣
     */
    private String nowDiscount;
    
    /**
     * 旧费率
     */
    private String oldCharge;
    
    /**
     * 新费率
     */
    private String nowCharge;
    
    /**
     * Leaves every field null, so getters such as getMinBuy return null until the matching setter
     * runs.
     */
    public BuyBean() {
        super();
    }
    
    /**
     * Takes all fourteen fields in declaration order. Many String parameters sit next to each
     * other, so a swapped pair still compiles; check the order when calling.
     */
    public BuyBean(FundTradeAccInfo fundTradeAccInfo, String fundRiskLevel,
            String fundStatus, ParamOpenFundAccBean paramOpenFundAccBean,
            String confirmAmount, String payMode, String bankName,
            String transActionAccountId, String minBuy, String maxBuy,
            String oldDiscount, String nowDiscount, String oldCharge,
            String nowCharge) {
        super();
        this.fundTradeAccInfo = fundTradeAccInfo;
        this.fundRiskLevel = fundRiskLevel;
        this.fundStatus = fundStatus;
        this.paramOpenFundAccBean = paramOpenFundAccBean;
        this.confirmAmount = confirmAmount;
        this.payMode = payMode;
        this.bankName = bankName;
        this.transActionAccountId = transActionAccountId;
        this.minBuy = minBuy;
        this.maxBuy = maxBuy;
        this.oldDiscount = oldDiscount;
        this.nowDiscount = nowDiscount;
        this.oldCharge = oldCharge;
        this.nowCharge = nowCharge;
    }

    /**
     * Android looks up this field by name when it rebuilds a BuyBean from a Parcel, so it must
     * stay public, static and named CREATOR.
     */
    public static final Creator CREATOR = new BuyBeanCreator();

    @Override
    public int describeContents() {
        // Returns 0 because no member is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The account object goes through Java serialization rather than field-by-field writes, so
        // every object it references must also be serializable or writing fails.
        dest.writeSerializable(fundTradeAccInfo);
        dest.writeString(fundRiskLevel);
        dest.writeString(fundStatus);
        // The account-opening parameters are serialized the same way, between fundStatus and
        // confirmAmount.
        dest.writeSerializable(paramOpenFundAccBean);
        // The remaining ten strings follow in declaration order. A new field needs a write here
        // and a read at the same position in BuyBeanCreator.
        dest.writeString(confirmAmount);
        dest.writeString(payMode);
        dest.writeString(bankName);
        dest.writeString(transActionAccountId);
        dest.writeString(minBuy);
        dest.writeString(maxBuy);
        dest.writeString(oldDiscount);
        dest.writeString(nowDiscount);
        dest.writeString(oldCharge);
        dest.writeString(nowCharge);
    }

    public String getBankName() {
        return bankName;
    }

    public String getConfirmAmount() {
        return confirmAmount;
    }

    public String getFundRiskLevel() {
        return fundRiskLevel;
    }

    public String getFundStatus() {
        return fundStatus;
    }

    public FundTradeAccInfo getFundTradeAccInfo() {
        return fundTradeAccInfo;
    }

    public String getMaxBuy() {
        return maxBuy;
    }

    public String getMinBuy() {
        return minBuy;
    }

    public String getNowCharge() {
        return nowCharge;
    }

    public String getNowDiscount() {
        return nowDiscount;
    }

    public String getOldCharge() {
        return oldCharge;
    }

    public String getOldDiscount() {
        return oldDiscount;
    }

    public ParamOpenFundAccBean getParamOpenFundAccBean() {
        return paramOpenFundAccBean;
    }

    public String getPayMode() {
        return payMode;
    }

    public String getTransActionAccountId() {
        return transActionAccountId;
    }

    /**
     * Set together with the transaction account id, pay mode and account info when a bank account
     * is chosen, so these four describe the same account.
     */
    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setConfirmAmount(String confirmAmount) {
        this.confirmAmount = confirmAmount;
    }

    public void setFundRiskLevel(String fundRiskLevel) {
        this.fundRiskLevel = fundRiskLevel;
    }

    public void setFundStatus(String fundStatus) {
        this.fundStatus = fundStatus;
    }

    public void setFundTradeAccInfo(FundTradeAccInfo fundTradeAccInfo) {
        this.fundTradeAccInfo = fundTradeAccInfo;
    }

    public void setMaxBuy(String maxBuy) {
        this.maxBuy = maxBuy;
    }

    public void setMinBuy(String minBuy) {
        this.minBuy = minBuy;
    }

    public void setNowCharge(String nowCharge) {
        this.nowCharge = nowCharge;
    }

    public void setNowDiscount(String nowDiscount) {
        this.nowDiscount = nowDiscount;
    }

    public void setOldCharge(String oldCharge) {
        this.oldCharge = oldCharge;
    }

    public void setOldDiscount(String oldDiscount) {
        this.oldDiscount = oldDiscount;
    }

    public void setParamOpenFundAccBean(
            ParamOpenFundAccBean paramOpenFundAccBean) {
        this.paramOpenFundAccBean = paramOpenFundAccBean;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    public void setTransActionAccountId(String transActionAccountId) {
        this.transActionAccountId = transActionAccountId;
    }

}
