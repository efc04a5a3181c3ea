/*
 * Holds one income record as seven string fields, set through the full constructor or the setters
 * and read back through the getters. It implements Parcelable so the record can be passed between
 * Android components: writeToParcel writes the fields in a fixed order, and the creator stored in
 * CREATOR is what Android uses to rebuild the object.
 */
package com.evtanix.android.fundtrade.obj;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收益详情实体类
 *
 */
public class SybIncomeDetail implements Parcelable{
	
	String fundCode;
	
	String fundName;

	String totalVol;
	
	String fundIncome;
	
	String yield;
	
	String yesterdayIncome;
	
	/**
	 *  收益日期 
	 */
	String incomeDate;
	
	public SybIncomeDetail() {
		
	}
	
	/**
	 * Stores each argument as given, with no parsing or null checks, so amounts and dates keep
	 * whatever text format the caller passes in.
	 */
	public SybIncomeDetail(String fundCode, String fundName, String totalVol,
			String fundIncome, String yield, String yesterdayIncome,
			String incomeDate) {
		super();
		this.fundCode = fundCode;
		this.fundName = fundName;
		this.totalVol = totalVol;
		this.fundIncome = fundIncome;
		this.yield = yield;
		this.yesterdayIncome = yesterdayIncome;
		this.incomeDate = incomeDate;
	}

	public String getFundCode() {
		return fundCode;
	}
	
	public String getFundIncome() {
		return fundIncome;
	}
	
	public String getFundName() {
		return fundName;
	}
	
	public String getIncomeDate() {
		return incomeDate;
	}
	
	public String getTotalVol() {
		return totalVol;
	}
	
	public String getYesterdayIncome() {
		return yesterdayIncome;
	}
	
	public String getYield() {
		return yield;
	}
	
	public void setFundCode(String fundCode) {
		this.fundCode = fundCode;
	}
	
	public void setFundIncome(String fundIncome) {
		this.fundIncome = fundIncome;
	}
	
	public void setFundName(String fundName) {
		this.fundName = fundName;
	}
	
	public void setIncomeDate(String incomeDate) {
		this.incomeDate = incomeDate;
	}
	
	public void setTotalVol(String totalVol) {
		this.totalVol = totalVol;
	}
	
	public void setYesterdayIncome(String yesterdayIncome) {
		this.yesterdayIncome = yesterdayIncome;
	}
	
	public void setYield(String yield) {
		this.yield = yield;
	}

	@Override
	public String toString() {
		// Includes every field, so null fields print as "null".
		return "SybIncomeDetail [fundCode=" + fundCode + ", fundName="
				+ fundName + ", totalVol=" + totalVol + ", fundIncome="
				+ fundIncome + ", yield=" + yield + ", yesterdayIncome="
				+ yesterdayIncome + ", incomeDate=" + incomeDate + "]";
	}
	 
	/**
	 * Android looks up this static field by the name CREATOR when it unmarshals the object.
	 */
	public static final  Parcelable.Creator CREATOR =  new SybIncomeDetailCreator();
	
	@Override
	public int describeContents() {
		// Returning 0 tells Android that the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The reader must take the seven strings back in exactly this order, or the values will
		// land in the wrong fields.
		dest.writeString(fundCode);
		dest.writeString(fundName);
		dest.writeString(totalVol);
		dest.writeString(fundIncome);
		dest.writeString(yield);
		dest.writeString(yesterdayIncome);
		dest.writeString(incomeDate);
	}

}
