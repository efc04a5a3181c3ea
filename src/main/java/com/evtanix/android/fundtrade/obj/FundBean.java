/*
 * Carries one fund holding as 32 string fields: fund identity and status, share volumes with
 * matching display-text fields, target-fund fields, money, and bank details. Android can pass it
 * between components because it is Parcelable. Values go in through the no-argument constructor
 * and setters and come out of the getters unchanged. writeToParcel flattens them in one fixed
 * sequence, and toString follows the same sequence. A Parcel is read back by position, so that
 * sequence is the wire format, and whatever reader sits behind CREATOR must take the 32 strings in
 * the same order.
 */
package com.evtanix.android.fundtrade.obj;

import android.os.Parcel;
import android.os.Parcelable;

public class FundBean implements Parcelable {
    private String bankAccountSummary;
    private String transActionAccountId;
    private String fundValue;
    private String fundCode;
    private String fundStatus;
    private String fundName;
    private String shareType;
    private String defDividendMethod;
    private String fundRiskLevel;
    /**
     * Each volume field has a separate Text field beside it, such as maxRedemptionVol and
     * maxRedemptionVolText. Nothing here derives one from the other or keeps them in step, so
     * setting one leaves its partner as it was.
     */
    private String maxRedemptionVol;
    private String maxRedemptionVolText;
    private String minRedemptionVol;
    private String minRedemptionVolText;
    private String totalFrozenVol;
    private String totalFrozenVolText;
    private String totalVol;
    private String totalVolText;
    private String totalUsableVolText;
    private String fundSelectText;
    private String minInterconvertVol;
    private String minInterconvertVolText;
    private String tradeFrozenVol;
    private String tradeFrozenVolText;
    private String money;
    private String largeRedemptionSelect;
    private String targetFundName;
    private String targetFundCode;
    private String targetShareType;
    private String toAccountTime;
    /**
     * bankName is declared near the end but is the first value written to the parcel and the first
     * one toString prints, because the write order does not follow the declaration order.
     */
    private String bankName;
    private String nav;
    private String navText;

    /**
     * Starts with all 32 fields null. Parcel.writeString accepts null and string concatenation
     * prints it as the text null, so a partly filled bean can still be parcelled and logged.
     */
    public FundBean() {

    }

    public String getBankAccountSummary() {
        return bankAccountSummary;
    }

    public String getBankName() {
        return bankName;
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

    public String getFundSelectText() {
        return fundSelectText;
    }

    public String getFundStatus() {
        return fundStatus;
    }


    public String getFundValue() {
        return fundValue;
    }

    public String getLargeRedemptionSelect() {
        return largeRedemptionSelect;
    }


    public String getMaxRedemptionVol() {
        return maxRedemptionVol;
    }

    public String getMaxRedemptionVolText() {
        return maxRedemptionVolText;
    }

    public String getMinInterconvertVol() {
        return minInterconvertVol;
    }

    public String getMinInterconvertVolText() {
        return minInterconvertVolText;
    }

    public String getMinRedemptionVol() {
        return minRedemptionVol;
    }

    public String getMinRedemptionVolText() {
        return minRedemptionVolText;
    }

    public String getMoney() {
        return money;
    }

    public String getNav() {
        return nav;
    }

    public String getNavText() {
        return navText;
    }

    public String getShareType() {
        return shareType;
    }

    public String getTargetFundCode() {
        return targetFundCode;
    }

    public String getTargetFundName() {
        return targetFundName;
    }

    public String getTargetShareType() {
        return targetShareType;
    }

    public String getToAccountTime() {
        return toAccountTime;
    }

    public String getTotalFrozenVol() {
        return totalFrozenVol;
    }

    public String getTotalFrozenVolText() {
        return totalFrozenVolText;
    }

    public String getTotalUsableVolText() {
        return totalUsableVolText;
    }

    public String getTotalVol() {
        return totalVol;
    }

    public String getTotalVolText() {
        return totalVolText;
    }

    public String getTradeFrozenVol() {
        return tradeFrozenVol;
    }

    public String getTradeFrozenVolText() {
        return tradeFrozenVolText;
    }


    public String getTransActionAccountId() {
        return transActionAccountId;
    }

    public void setBankAccountSummary(String bankAccountSummary) {
        this.bankAccountSummary = bankAccountSummary;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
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

    public void setFundSelectText(String fundSelectText) {
        this.fundSelectText = fundSelectText;
    }

    public void setFundStatus(String fundStatus) {
        this.fundStatus = fundStatus;
    }


    public void setFundValue(String fundValue) {
        this.fundValue = fundValue;
    }

    public void setLargeRedemptionSelect(String largeRedemptionSelect) {
        this.largeRedemptionSelect = largeRedemptionSelect;
    }


    public void setMaxRedemptionVol(String maxRedemptionVol) {
        this.maxRedemptionVol = maxRedemptionVol;
    }

    public void setMaxRedemptionVolText(String maxRedemptionVolText) {
        this.maxRedemptionVolText = maxRedemptionVolText;
    }

    public void setMinInterconvertVol(String minInterconvertVol) {
        this.minInterconvertVol = minInterconvertVol;
    }

    public void setMinInterconvertVolText(String minInterconvertVolText) {
        this.minInterconvertVolText = minInterconvertVolText;
    }

    public void setMinRedemptionVol(String minRedemptionVol) {
        this.minRedemptionVol = minRedemptionVol;
    }

    public void setMinRedemptionVolText(String minRedemptionVolText) {
        this.minRedemptionVolText = minRedemptionVolText;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setNav(String nav) {
        this.nav = nav;
    }

    public void setNavText(String navText) {
        this.navText = navText;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setTargetFundCode(String targetFundCode) {
        this.targetFundCode = targetFundCode;
    }

    public void setTargetFundName(String targetFundName) {
        this.targetFundName = targetFundName;
    }

    public void setTargetShareType(String targetShareType) {
        this.targetShareType = targetShareType;
    }

    public void setToAccountTime(String toAccountTime) {
        this.toAccountTime = toAccountTime;
    }

    public void setTotalFrozenVol(String totalFrozenVol) {
        this.totalFrozenVol = totalFrozenVol;
    }

    public void setTotalFrozenVolText(String totalFrozenVolText) {
        this.totalFrozenVolText = totalFrozenVolText;
    }

    public void setTotalUsableVolText(String totalUsableVolText) {
        this.totalUsableVolText = totalUsableVolText;
    }

    public void setTotalVol(String totalVol) {
        this.totalVol = totalVol;
    }

    public void setTotalVolText(String totalVolText) {
        this.totalVolText = totalVolText;
    }


    public void setTradeFrozenVol(String tradeFrozenVol) {
        this.tradeFrozenVol = tradeFrozenVol;
    }


    public void setTradeFrozenVolText(String tradeFrozenVolText) {
        this.tradeFrozenVolText = tradeFrozenVolText;
    }

    public void setTransActionAccountId(String transActionAccountId) {
        this.transActionAccountId = transActionAccountId;
    }

    /**
     * Lists every field in the same order writeToParcel uses, which lets a logged instance be
     * checked field by field against what was parcelled. For example, a bean with only fundCode
     * set to F1 prints bankName=null first and shows fundCode=F1 fifth. A new field has to be
     * added here by hand, or it will not appear in the output.
     */
    @Override
    public String toString() {
        return "FundBean [bankName=" + bankName + ", bankAccountSummary=" + bankAccountSummary
                + ", transActionAccountId=" + transActionAccountId + ", fundValue=" + fundValue
                + ", fundCode=" + fundCode + ", fundStatus=" + fundStatus + ", fundName="
                + fundName + ", shareType=" + shareType + ", defDividendMethod="
                + defDividendMethod + ", fundRiskLevel=" + fundRiskLevel + ", nav=" + nav
                + ", navText=" + navText + ", maxRedemptionVol=" + maxRedemptionVol
                + ", maxRedemptionVolText=" + maxRedemptionVolText + ", minRedemptionVol="
                + minRedemptionVol + ", minRedemptionVolText=" + minRedemptionVolText
                + ", totalFrozenVol=" + totalFrozenVol + ", totalFrozenVolText="
                + totalFrozenVolText + ", totalVol=" + totalVol + ", totalVolText=" + totalVolText
                + ", totalUsableVolText=" + totalUsableVolText + ", fundSelectText="
                + fundSelectText + ", minInterconvertVol=" + minInterconvertVol
                + ", minInterconvertVolText=" + minInterconvertVolText + ", tradeFrozenVol="
                + tradeFrozenVol + ", tradeFrozenVolText=" + tradeFrozenVolText + ", money="
                + money + ", largeRedemptionSelect=" + largeRedemptionSelect + ", targetFundName="
                + targetFundName + ", targetFundCode=" + targetFundCode + ", targetShareType="
                + targetShareType + ", toAccountTime=" + toAccountTime + "]";
    }

    /**
     * Returns 0 because only strings are flattened, with no file descriptors or other special
     * objects that the flag bits would have to announce.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 32 fields one string each, from bankName to toAccountTime, and does not look at
     * flags. Adding, removing or reordering a line shifts every later value onto the wrong field
     * when it is read back. Since every field is a String, that misread raises no error, so any
     * change here needs the same change in the reader behind CREATOR.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bankName);
        dest.writeString(bankAccountSummary);
        dest.writeString(transActionAccountId);
        dest.writeString(fundValue);
        dest.writeString(fundCode);
        dest.writeString(fundStatus);
        dest.writeString(fundName);
        dest.writeString(shareType);
        dest.writeString(defDividendMethod);
        dest.writeString(fundRiskLevel);
        // nav and navText are written right after fundRiskLevel even though they are declared
        // last; that position is part of the format the reader relies on.
        dest.writeString(nav);
        dest.writeString(navText);
        dest.writeString(maxRedemptionVol);
        dest.writeString(maxRedemptionVolText);
        dest.writeString(minRedemptionVol);
        dest.writeString(minRedemptionVolText);
        dest.writeString(totalFrozenVol);
        dest.writeString(totalFrozenVolText);
        dest.writeString(totalVol);
        dest.writeString(totalVolText);
        dest.writeString(totalUsableVolText);
        dest.writeString(fundSelectText);
        dest.writeString(minInterconvertVol);
        dest.writeString(minInterconvertVolText);
        dest.writeString(tradeFrozenVol);
        dest.writeString(tradeFrozenVolText);
        // money, largeRedemptionSelect and the three target-fund fields follow the volume fields.
        // Their place after tradeFrozenVolText must be kept when the volume group changes.
        dest.writeString(money);
        dest.writeString(largeRedemptionSelect);
        dest.writeString(targetFundName);
        dest.writeString(targetFundCode);
        dest.writeString(targetShareType);
        dest.writeString(toAccountTime);
    }

    /**
     * Android finds this field by its exact name CREATOR when unparcelling, so it must stay public
     * and static and keep that name. It is declared with the raw Creator type, so what it produces
     * is typed as Object and callers must cast it to FundBean.
     */
    public static final Creator CREATOR = new FundBeanCreator();
}
