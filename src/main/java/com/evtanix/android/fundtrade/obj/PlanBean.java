/*
 * Carries one plan record as thirty String fields, filled through setters and read through
 * getters, and flattened into an Android Parcel so it can be passed between components. Values are
 * stored exactly as given, with no parsing, trimming or null checks, so amounts, dates, counts and
 * flags all stay as text. writeToParcel emits every field in declared order with nothing else in
 * the stream. The static CREATOR is the field the Parcelable protocol looks up to rebuild an
 * instance from that stream.
 */
package com.evtanix.android.fundtrade.obj;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implements Parcelable, so instances can go into an Intent or Bundle; only the plain fields below
 * travel, as no other state is written.
 */
public class PlanBean implements Parcelable {

	/**
	 * Field order here matches the write order in writeToParcel one for one; keep the two lists
	 * aligned when a field is added, removed or moved.
	 */
	private String capitalMethod;
	private String bankName;
	private String bankAccount;
	private String transActionAccountId;
	private String fundCode;
	private String fundName;
	private String shareType;
	private String firstAppDay;
	private String endType;
	private String purposeOfPeSubs;
	private String frequencyOfPeSubs;
	private String periodSubTimeUnit;
	private String validFlag;
	private String protocolNo;
	private String applicationAmountText;
	private String capitalMethodName;
	private String maxPeriod;
	private String planStatus;
	private String minText;
	private String maxText;
	private String nextAppDay;
	private String agmOpenDay;
	private String confirmedVolText;
	private String shareTypeName;
	private String sumCfmAmount;
	private String investmentCount;
	private String endCondition;
	private String planSubTimeUnit;
	private String validFlagName;
	private String appday;

	/**
	 * Leaves every field null until the matching setter is called.
	 */
	public PlanBean() {
	}

	/**
	 * Returns 0 because the parcel holds only strings and no file descriptors, so the
	 * CONTENTS_FILE_DESCRIPTOR bit is not set.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes all thirty fields as bare strings with no count, name or type tag, so whatever reads
	 * this parcel must call readString thirty times in exactly this order; inserting, removing or
	 * reordering a line here shifts every later value into the wrong field on read. The flags
	 * argument is not consulted.
	 */
	public void writeToParcel(Parcel out, int flags) {
		// Parcel.writeString accepts null and writes a null marker, so unset fields need no
		// default before writing and come back as null from readString.
		out.writeString(capitalMethod);
		out.writeString(bankName);
		out.writeString(bankAccount);
		out.writeString(transActionAccountId);
		out.writeString(fundCode);
		out.writeString(fundName);
		out.writeString(shareType);
		out.writeString(firstAppDay);
		out.writeString(endType);
		out.writeString(purposeOfPeSubs);
		out.writeString(frequencyOfPeSubs);
		out.writeString(periodSubTimeUnit);
		out.writeString(validFlag);
		out.writeString(protocolNo);
		out.writeString(applicationAmountText);
		out.writeString(capitalMethodName);
		out.writeString(maxPeriod);
		out.writeString(planStatus);
		out.writeString(minText);
		out.writeString(maxText);
		out.writeString(nextAppDay);
		out.writeString(agmOpenDay);
		out.writeString(confirmedVolText);
		out.writeString(shareTypeName);
		out.writeString(sumCfmAmount);
		out.writeString(investmentCount);
		out.writeString(endCondition);
		out.writeString(planSubTimeUnit);
		out.writeString(validFlagName);
		// As the last value written, appday is the thirtieth string in the stream; a new field
		// appended after it becomes the thirty-first and must be read last.
		out.writeString(appday);
	}

	/**
	 * Declared with the raw Parcelable.Creator type; Android finds it by reflection as a public
	 * static field named CREATOR, so its name and modifiers must stay as they are.
	 */
	public static final Parcelable.Creator CREATOR = new PlanBeanCreator();

	/**
	 * Getters return the stored reference unchanged, null when the field was never set.
	 */
	public String getAgmOpenDay() {
		return agmOpenDay;
	}

	public String getAppday() {
		return appday;
	}

	public String getApplicationAmountText() {
		return applicationAmountText;
	}

	public String getBankAccount() {
		return bankAccount;
	}

	public String getBankName() {
		return bankName;
	}

	public String getCapitalMethod() {
		return capitalMethod;
	}

	public String getCapitalMethodName() {
		return capitalMethodName;
	}

	public String getConfirmedVolText() {
		return confirmedVolText;
	}

	public String getEndCondition() {
		return endCondition;
	}

	public String getEndType() {
		return endType;
	}

	public String getFirstAppDay() {
		return firstAppDay;
	}

	public String getFrequencyOfPeSubs() {
		return frequencyOfPeSubs;
	}

	public String getFundCode() {
		return fundCode;
	}

	public String getFundName() {
		return fundName;
	}

	public String getInvestmentCount() {
		return investmentCount;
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

	public String getNextAppDay() {
		return nextAppDay;
	}

	public String getPeriodSubTimeUnit() {
		return periodSubTimeUnit;
	}

	public String getPlanStatus() {
		return planStatus;
	}

	public String getPlanSubTimeUnit() {
		return planSubTimeUnit;
	}

	public String getProtocolNo() {
		return protocolNo;
	}

	public String getPurposeOfPeSubs() {
		return purposeOfPeSubs;
	}

	public String getShareType() {
		return shareType;
	}

	public String getShareTypeName() {
		return shareTypeName;
	}

	public String getSumCfmAmount() {
		return sumCfmAmount;
	}

	public String getTransActionAccountId() {
		return transActionAccountId;
	}

	public String getValidFlag() {
		return validFlag;
	}

	public String getValidFlagName() {
		return validFlagName;
	}

	/**
	 * Setters store the argument as passed, with no validation, so an empty or null string is kept
	 * and is later written to the parcel in that form.
	 */
	public void setAgmOpenDay(String agmOpenDay) {
		this.agmOpenDay = agmOpenDay;
	}

	public void setAppday(String appday) {
		this.appday = appday;
	}

	public void setApplicationAmountText(String applicationAmountText) {
		this.applicationAmountText = applicationAmountText;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setCapitalMethod(String capitalMethod) {
		this.capitalMethod = capitalMethod;
	}

	public void setCapitalMethodName(String capitalMethodName) {
		this.capitalMethodName = capitalMethodName;
	}

	public void setConfirmedVolText(String confirmedVolText) {
		this.confirmedVolText = confirmedVolText;
	}

	public void setEndCondition(String endCondition) {
		this.endCondition = endCondition;
	}

	public void setEndType(String endType) {
		this.endType = endType;
	}

	public void setFirstAppDay(String firstAppDay) {
		this.firstAppDay = firstAppDay;
	}

	public void setFrequencyOfPeSubs(String frequencyOfPeSubs) {
		this.frequencyOfPeSubs = frequencyOfPeSubs;
	}

	public void setFundCode(String fundCode) {
		this.fundCode = fundCode;
	}

	public void setFundName(String fundName) {
		this.fundName = fundName;
	}

	public void setInvestmentCount(String investmentCount) {
		this.investmentCount = investmentCount;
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

	public void setNextAppDay(String nextAppDay) {
		this.nextAppDay = nextAppDay;
	}

	public void setPeriodSubTimeUnit(String periodSubTimeUnit) {
		this.periodSubTimeUnit = periodSubTimeUnit;
	}

	public void setPlanStatus(String planStatus) {
		this.planStatus = planStatus;
	}

	public void setPlanSubTimeUnit(String planSubTimeUnit) {
		this.planSubTimeUnit = planSubTimeUnit;
	}

	public void setProtocolNo(String protocolNo) {
		this.protocolNo = protocolNo;
	}

	public void setPurposeOfPeSubs(String purposeOfPeSubs) {
		this.purposeOfPeSubs = purposeOfPeSubs;
	}

	public void setShareType(String shareType) {
		this.shareType = shareType;
	}

	public void setShareTypeName(String shareTypeName) {
		this.shareTypeName = shareTypeName;
	}

	public void setSumCfmAmount(String sumCfmAmount) {
		this.sumCfmAmount = sumCfmAmount;
	}

	public void setTransActionAccountId(String transActionAccountId) {
		this.transActionAccountId = transActionAccountId;
	}

	public void setValidFlag(String validFlag) {
		this.validFlag = validFlag;
	}

	public void setValidFlagName(String validFlagName) {
		this.validFlagName = validFlagName;
	}
}
