/*
 * Holds one fund's details as 17 strings, among them codes, status, type, risk level, registrar,
 * fee-ratio texts, limit texts and plan status. It implements Parcelable so the object can cross
 * Android component boundaries. Setters and getters store and return values unchanged.
 * writeToParcel flattens them in a fixed order, and the CREATOR field rebuilds the object only if
 * its reader takes the strings back in that same order.
 */
package com.evtanix.android.fundtrade.obj;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * There is no toString, equals or hashCode here, so the Object defaults apply: two beans with
 * identical fields are not equal, and logging one prints only the class name and hash.
 */
public class FundDtBean implements Parcelable {
    private String taCode;
    private String fundCode;
    private String fundStatus;
    private String fundName;
    private String fundType;
    private String shareType;
    private String defDividendMethod;
    private String fundRiskLevel;
    private String registrar;
    private String appDay;
    private String tradeFeeRatioText;
    private String maxPeriod;
    private String planStatus;
    private String minText;
    private String maxText;
    private String tradeFeeRatioByDiscountText;
    private String fundTypeName;

    /**
     * Leaves all fields null, and because Parcel.writeString accepts null, a partly filled bean
     * can still be parcelled.
     */
    public FundDtBean() {
    }

    public String getAppDay() {
        return appDay;
    }

    public String getDefDividendMethod() {
        return defDividendMethod;
    }

    public String getFundCode() {
        return fundCode;
    }

    public String getFundName() {
        return fundName;
    }

    public String getFundRiskLevel() {
        return fundRiskLevel;
    }

    public String getFundStatus() {
        return fundStatus;
    }

    public String getFundType() {
        return fundType;
    }

    public String getFundTypeName() {
        return fundTypeName;
    }

    public String getMaxPeriod() {
        return maxPeriod;
    }

    public String getMaxText() {
        return maxText;
    }

    public String getMinText() {
        return minText;
    }

    public String getPlanStatus() {
        return planStatus;
    }

    public String getRegistrar() {
        return registrar;
    }

    public String getShareType() {
        return shareType;
    }

    public String getTaCode() {
        return taCode;
    }

    public String getTradeFeeRatioByDiscountText() {
        return tradeFeeRatioByDiscountText;
    }

    public String getTradeFeeRatioText() {
        return tradeFeeRatioText;
    }

    public void setAppDay(String appDay) {
        this.appDay = appDay;
    }

    public void setDefDividendMethod(String defDividendMethod) {
        this.defDividendMethod = defDividendMethod;
    }

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public void setFundRiskLevel(String fundRiskLevel) {
        this.fundRiskLevel = fundRiskLevel;
    }

    public void setFundStatus(String fundStatus) {
        this.fundStatus = fundStatus;
    }

    public void setFundType(String fundType) {
        this.fundType = fundType;
    }

    public void setFundTypeName(String fundTypeName) {
        this.fundTypeName = fundTypeName;
    }

    public void setMaxPeriod(String maxPeriod) {
        this.maxPeriod = maxPeriod;
    }

    public void setMaxText(String maxText) {
        this.maxText = maxText;
    }

    public void setMinText(String minText) {
        this.minText = minText;
    }

    public void setPlanStatus(String planStatus) {
        this.planStatus = planStatus;
    }

    public void setRegistrar(String registrar) {
        this.registrar = registrar;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setTaCode(String taCode) {
        this.taCode = taCode;
    }

    public void setTradeFeeRatioByDiscountText(String tradeFeeRatioByDiscountText) {
        this.tradeFeeRatioByDiscountText = tradeFeeRatioByDiscountText;
    }

    public void setTradeFeeRatioText(String tradeFeeRatioText) {
        this.tradeFeeRatioText = tradeFeeRatioText;
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 17 fields mostly in declaration order and ignores flags, so the position of each
     * write is the only thing that tells the reader which field a string belongs to.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taCode);
        dest.writeString(fundCode);
        dest.writeString(fundStatus);
        dest.writeString(fundName);
        dest.writeString(fundType);
        dest.writeString(shareType);
        dest.writeString(defDividendMethod);
        dest.writeString(fundRiskLevel);
        dest.writeString(registrar);
        dest.writeString(appDay);
        dest.writeString(tradeFeeRatioText);
        dest.writeString(maxPeriod);
        dest.writeString(planStatus);
        dest.writeString(minText);
        dest.writeString(maxText);
        // fundTypeName is written before tradeFeeRatioByDiscountText, the reverse of how they are
        // declared. The reader must follow this write order. Since both are strings, a mismatch
        // would silently swap their values instead of failing.
        dest.writeString(fundTypeName);
        dest.writeString(tradeFeeRatioByDiscountText);
    }

    /**
     * Android looks this field up by the exact name CREATOR. Its raw Creator type means rebuilt
     * objects come back typed as Object.
     */
    public static final Creator CREATOR = new FundDtBeanCreator();
}
