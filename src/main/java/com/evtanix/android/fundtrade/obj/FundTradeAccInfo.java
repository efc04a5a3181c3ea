/*
 * Holds one trade account's bank and payment details as 19 strings. These cover the bank and
 * branch, the capital method with its text and name forms, identity type and number as known to
 * the bank, pay mode, per-transaction and daily limits, and a validity flag. The object can move
 * between Android components as a Parcelable and can also be written with Java serialization,
 * which are two separate formats over the same fields. It is either built empty and filled through
 * setters, or filled at once by the 19-argument constructor. Declaration order, constructor
 * parameter order, toString order and writeToParcel order all match here.
 */
package com.evtanix.android.fundtrade.obj;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The two interfaces work differently. Parcel transport depends on the order of writes in
 * writeToParcel, while default Java serialization matches the non-static fields by name.
 * Reordering the field declarations therefore affects only the parcel format, and only if
 * writeToParcel is changed to match.
 */
public class FundTradeAccInfo implements Parcelable, Serializable {
    /**
     * Pinned at 1L so serialized data keeps the same class identity when fields change. Under
     * default serialization, a field added later reads back as null from older data, and a field
     * that was removed is skipped.
     */
    private static final long serialVersionUID = 1L;
    private String capitalMethod;
    private String bankName;
    private String branchBank;
    private String bankCode;
    private String capitalAcco;
    private String identityTypeInBank;
    private String identityNoInBank;
    private String bankAccount;
    private String transActionAccountId;
    private String fundTradeAccountSummary;
    private String payMode;
    private String branchBankName;
    private String identityTypeInBankText;
    private String capitalMethodText;
    private String capitalMethodName;
    private String identityTypeInBankName;
    /**
     * one_limit and day_limit are held as text and nothing here parses or compares them, so
     * checking an amount against either limit is left to the caller.
     */
    private String one_limit;
    private String day_limit;
    private String valid;

    /**
     * All 19 fields start null. writeToParcel and toString both handle that: null goes into the
     * parcel, and toString prints the text null.
     */
    public FundTradeAccInfo() {
    }

    /**
     * All 19 parameters are Strings assigned one to one, so swapped arguments compile and go
     * unnoticed. Callers must keep the exact order, from capitalMethod first to valid last. For
     * example, exchanging bankName and branchBank stores each in the other's field with no error.
     */
    public FundTradeAccInfo(String capitalMethod, String bankName, String branchBank,
                            String bankCode, String capitalAcco, String identityTypeInBank,
                            String identityNoInBank, String bankAccount, String transActionAccountId,
                            String fundTradeAccountSummary, String payMode, String branchBankName,
                            String identityTypeInBankText, String capitalMethodText,
                            String capitalMethodName, String identityTypeInBankName, String one_limit,
                            String day_limit, String valid) {
        // Stores each argument as given, with no null check or trimming, so the getters later
        // return exactly these references.
        this.capitalMethod = capitalMethod;
        this.bankName = bankName;
        this.branchBank = branchBank;
        this.bankCode = bankCode;
        this.capitalAcco = capitalAcco;
        this.identityTypeInBank = identityTypeInBank;
        this.identityNoInBank = identityNoInBank;
        this.bankAccount = bankAccount;
        this.transActionAccountId = transActionAccountId;
        this.fundTradeAccountSummary = fundTradeAccountSummary;
        this.payMode = payMode;
        this.branchBankName = branchBankName;
        this.identityTypeInBankText = identityTypeInBankText;
        this.capitalMethodText = capitalMethodText;
        this.capitalMethodName = capitalMethodName;
        this.identityTypeInBankName = identityTypeInBankName;
        this.one_limit = one_limit;
        this.day_limit = day_limit;
        this.valid = valid;
    }


    public String getBankAccount() {
        return bankAccount;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBranchBank() {
        return branchBank;
    }

    public String getBranchBankName() {
        return branchBankName;
    }

    public String getCapitalAcco() {
        return capitalAcco;
    }

    public String getCapitalMethod() {
        return capitalMethod;
    }

    public String getCapitalMethodName() {
        return capitalMethodName;
    }

    public String getCapitalMethodText() {
        return capitalMethodText;
    }

    public String getDay_limit() {
        return day_limit;
    }

    public String getFundTradeAccountSummary() {
        return fundTradeAccountSummary;
    }


    public String getIdentityNoInBank() {
        return identityNoInBank;
    }

    public String getIdentityTypeInBank() {
        return identityTypeInBank;
    }

    public String getIdentityTypeInBankName() {
        return identityTypeInBankName;
    }

    public String getIdentityTypeInBankText() {
        return identityTypeInBankText;
    }

    public String getOne_limit() {
        return one_limit;
    }

    public String getPayMode() {
        return payMode;
    }

    public String getTransActionAccountId() {
        return transActionAccountId;
    }

    public String getValid() {
        return valid;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBranchBank(String branchBank) {
        this.branchBank = branchBank;
    }

    public void setBranchBankName(String branchBankName) {
        this.branchBankName = branchBankName;
    }

    public void setCapitalAcco(String capitalAcco) {
        this.capitalAcco = capitalAcco;
    }

    public void setCapitalMethod(String capitalMethod) {
        this.capitalMethod = capitalMethod;
    }

    public void setCapitalMethodName(String capitalMethodName) {
        this.capitalMethodName = capitalMethodName;
    }

    public void setCapitalMethodText(String capitalMethodText) {
        this.capitalMethodText = capitalMethodText;
    }

    public void setDay_limit(String day_limit) {
        this.day_limit = day_limit;
    }

    public void setFundTradeAccountSummary(String fundTradeAccountSummary) {
        this.fundTradeAccountSummary = fundTradeAccountSummary;
    }

    public void setIdentityNoInBank(String identityNoInBank) {
        this.identityNoInBank = identityNoInBank;
    }

    public void setIdentityTypeInBank(String identityTypeInBank) {
        this.identityTypeInBank = identityTypeInBank;
    }

    public void setIdentityTypeInBankName(String identityTypeInBankName) {
        this.identityTypeInBankName = identityTypeInBankName;
    }

    public void setIdentityTypeInBankText(String identityTypeInBankText) {
        this.identityTypeInBankText = identityTypeInBankText;
    }

    public void setOne_limit(String one_limit) {
        this.one_limit = one_limit;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    public void setTransActionAccountId(String transActionAccountId) {
        this.transActionAccountId = transActionAccountId;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }

    /**
     * Prints all 19 fields in declaration order, each exactly as stored, with null fields shown as
     * the text null. A field added to the class has to be added here by hand, or it will be
     * missing from the output.
     */
    @Override
    public String toString() {
        return "FundTradeAccInfo [capitalMethod=" + capitalMethod + ", bankName=" + bankName
                + ", branchBank=" + branchBank + ", bankCode=" + bankCode + ", capitalAcco="
                + capitalAcco + ", identityTypeInBank=" + identityTypeInBank
                + ", identityNoInBank=" + identityNoInBank + ", bankAccount=" + bankAccount
                + ", transActionAccountId=" + transActionAccountId + ", fundTradeAccountSummary="
                + fundTradeAccountSummary + ", payMode=" + payMode + ", branchBankName="
                + branchBankName + ", identityTypeInBankText=" + identityTypeInBankText
                + ", capitalMethodText=" + capitalMethodText + ", capitalMethodName="
                + capitalMethodName + ", identityTypeInBankName=" + identityTypeInBankName
                + ", one_limit=" + one_limit + ", day_limit=" + day_limit + ", valid=" + valid + "]";
    }

    /**
     * Returns 0 because only strings are written and no file descriptors are involved.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 19 fields in the constructor's parameter order, from capitalMethod to valid, and
     * ignores flags. The reader behind CREATOR must read the same count in the same sequence.
     * Because every value is a String, a dropped or extra line makes each later field pick up its
     * neighbour's value without any error.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(capitalMethod);
        dest.writeString(bankName);
        dest.writeString(branchBank);
        dest.writeString(bankCode);
        dest.writeString(capitalAcco);
        dest.writeString(identityTypeInBank);
        dest.writeString(identityNoInBank);
        dest.writeString(bankAccount);
        dest.writeString(transActionAccountId);
        dest.writeString(fundTradeAccountSummary);
        dest.writeString(payMode);
        dest.writeString(branchBankName);
        dest.writeString(identityTypeInBankText);
        dest.writeString(capitalMethodText);
        dest.writeString(capitalMethodName);
        dest.writeString(identityTypeInBankName);
        // The two limits are written just before valid, so inserting a field here shifts valid
        // onto the wrong slot when read back.
        dest.writeString(one_limit);
        dest.writeString(day_limit);
        dest.writeString(valid);
    }

    /**
     * Android finds this field by the exact name CREATOR, so it must stay public and static and
     * keep that name. Its raw Creator type means the rebuilt object comes back as Object and has
     * to be cast to FundTradeAccInfo.
     */
    public static final Creator CREATOR = new FundTradeAccInfoCreator();
}
