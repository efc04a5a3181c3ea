/*
 * Parcelable description of a bank: its code, name, prefix code and quick-pay flag, plus two
 * further strings, className and capitalMethod. writeToParcel writes the six strings in a fixed
 * order. The BankInfoCreator held in CREATOR must read them back in that same order, or values
 * land in the wrong fields.
 */
package com.evtanix.android.fundtrade.obj;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 银行信息
 * 
 */
public class BankInfo implements Parcelable {
    /**
     * 银行编号
     */
    private String bankCode;
    private String className;
    /**
     * 银行名称
     */
    private String bankName;
    /**
     * 前缀编码
     */
    private String bankPre;
    private String capitalMethod;
    /**
     * 是否支持一键支付
     */
    private String ableQuick;
    
    public BankInfo() {
        super();
    }

    public BankInfo(String bankCode, String className, String bankName,
            String bankPre, String capitalMethod, String ableQuick) {
        super();
        this.bankCode = bankCode;
        this.className = className;
        this.bankName = bankName;
        this.bankPre = bankPre;
        this.capitalMethod = capitalMethod;
        this.ableQuick = ableQuick;
    }

    /**
     * Android looks up this field by name when it rebuilds a BankInfo from a Parcel, so it must
     * stay public, static and named CREATOR.
     */
    public static final Creator CREATOR = new BankInfoCreator();

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel keeps no field names, so reordering these writes without changing the reader
        // would shift every value into the wrong field.
        dest.writeString(bankCode);
        dest.writeString(className);
        dest.writeString(bankName);
        dest.writeString(bankPre);
        dest.writeString(capitalMethod);
        dest.writeString(ableQuick);
    }

    public String getAbleQuick() {
        return ableQuick;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }
    public String getBankPre() {
        return bankPre;
    }

    public String getCapitalMethod() {
        return capitalMethod;
    }

    public String getClassName() {
        return className;
    }

    public void setAbleQuick(String ableQuick) {
        this.ableQuick = ableQuick;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankPre(String bankPre) {
        this.bankPre = bankPre;
    }

    public void setCapitalMethod(String capitalMethod) {
        this.capitalMethod = capitalMethod;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * Prints all six fields, unmasked, in declaration order.
     */
    @Override
    public String toString() {
        return "BankInfo [bankCode=" + bankCode + ", className=" + className
                + ", bankName=" + bankName + ", bankPre=" + bankPre
                + ", capitalMethod=" + capitalMethod + ", ableQuick="
                + ableQuick + "]";
    } 

}
